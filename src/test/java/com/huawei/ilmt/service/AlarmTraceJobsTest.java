/*
 * Exercises the fault and trace features of the running main program through its Swing UI, with
 * one login shared by the whole class. Results are checked against the agent (its alarms, traces
 * and MML replies) and against the files the program writes. All tests share one program, one
 * agent and one main frame, so alarms, windows and user settings left by one test can be seen by
 * the next. That is why many tests close their trace windows in finally blocks. Helpers find
 * menus, dialogs, internal frames and tables by title or by class simple name, touch components
 * inside edt, and poll with await, whose failure message dumps the showing windows. Two tests
 * marshal alarm records through OpenORB CDR streams without any UI.
 */
package com.huawei.ilmt.service;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.menu;
import static com.huawei.ilmt.LmtTestKit.startMainAndLogIn;
import static com.huawei.ilmt.LmtTestKit.texts;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.GIOP.Version;
import org.openorb.iiop.CDRInputStream;
import org.openorb.iiop.CDROutputStream;
import org.openorb.io.MarshalBuffer;
import org.openorb.io.StorageBuffer;

import com.huawei.help.TestKit;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableList;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceMsgCenter;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg.NodeBSerailization;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg.NodeB_Serailization;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecordHelper;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecordHelper;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.service.alarm.struct.AlarmRecordParser;

import lmtagent.Agent;

/**
 * The fault (alarm) and trace jobs from the running main program, logged in once through the login dialog to the
 * agent (office LOCALNE, 127.0.0.1:9101): each job from the Fault and Trace menus and the navigation tree, checked
 * against what the agent's model holds and what the program writes.
 */
@org.junit.jupiter.api.Timeout(value = 4, unit = TimeUnit.MINUTES)
class AlarmTraceJobsTest {
    /**
     * Created in login and handed to closeAndCleanUp in stop, with both temp folders.
     */
    static Agent agent;
    static Path files;
    /** Where the tests save traces: kept to the end, as the program remembers the folders it saved to. */
    static Path saved;
    /**
     * The main frame returned by the login. internalFrames, runMml and the tree and button lookups
     * all search its root pane.
     */
    static JFrame frame;
    /** The user's common traces and alarm settings, which the program reads when it starts. */
    static final File COMMON = new File("style/usersettings/ilmt_127.0.0.1_admin/commonTracesConf.xml");
    /**
     * Deleted before the program starts and again at the end, so each run begins with the
     * program's default alarm settings.
     */
    static final File ALARM_SETTINGS = new File("style/usersettings/ilmt_127.0.0.1_admin/AlarmSysCfgInfo.xml");

    @BeforeAll
    static void login() throws Exception {
        // Both files are removed before startMainAndLogIn, because the program reads them when it
        // starts.
        COMMON.delete();
        ALARM_SETTINGS.delete();
        files = Files.createTempDirectory("ftp");
        // Trace saves go here. closeAndCleanUp removes this folder together with the agent's
        // folder.
        saved = Files.createTempDirectory("saved");
        agent = agent(files);
        // Logs in to office LOCALNE; the menu name "Fault" is passed along to startMainAndLogIn.
        frame = startMainAndLogIn("LOCALNE", "Fault");
    }

    @AfterAll
    static void stop() throws Exception {
        closeAndCleanUp(agent, files, saved);
        // The program writes trace files under this version folder during the tests; they are
        // removed after the run.
        deleteTree(new File("output/ilmt/V100R005/trace"));
        COMMON.delete();
        ALARM_SETTINGS.delete();
    }

    @Test
    void alarmBrowseShowsAPushedAlarmAndClearsItByHand() throws Exception {
        // menuItem clicks later on the event thread, so the browse frame is polled for below
        // instead of being read at once.
        menuItem("Fault", "Browse Alarm");
        // Returns null until a frame titled Browse Alarm exists, which keeps awaitValue polling;
        // after that it returns that frame's first table.
        JTable table = awaitValue("the fault alarm table", () -> edt(() -> {
            for (JInternalFrame f : internalFrames()) {
                if ("Browse Alarm".equals(f.getTitle())) {
                    return all(f, JTable.class).get(0);
                }
            }
            return null;
        }));
        // The agent returns the new alarm's serial number. A value above zero means the alarm was
        // accepted, and the failure message lists the agent's alarms.
        int serial = agent.raiseAlarm(1004, "0", "6");
        assertTrue(serial > 0, agent.alarms());
        // rowOf gives -1 while the alarm is absent; that is turned into null so the wait
        // continues, and the found row is then used as an Integer.
        int row = awaitValue("the pushed alarm shown", () -> edt(() -> {
            int r = rowOf(table, String.valueOf(serial));
            return r < 0 ? null : r;
        }));
        // Column 1 holds the alarm name the agent gave for id 1004.
        assertEquals("Board Fault", edt(() -> table.getValueAt(row, 1)));
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            return null;
        });
        // This button on the main frame acts on the row selected just above.
        click(frame, "Manually Recover Alarm");
        // The confirmation is recognised by having a Yes button, not by its title.
        Dialog confirm = awaitDialog(d -> null != TestKit.find(d, AbstractButton.class, b -> "Yes".equals(b.getText())));
        click(confirm, "Yes");
        // Each line of the agent's alarm list starts with the serial and a space. The space keeps
        // serial 12 from matching a line for serial 123.
        await("the agent's alarm cleared", () -> agent.alarms().lines().noneMatch(l -> l.startsWith(serial + " ")));
    }

    @Test
    void alarmLogQueryListsTheAgentsAlarms() throws Exception {
        menuItem("Fault", "Query Alarm Log...");
        Dialog d = awaitDialog(x -> x.getClass().getSimpleName().equals("LmtAlarmLogQueryDlg"));
        click(d, "OK");
        // Returns null while the log frame is missing, has no table, or has no rows, so the wait
        // ends only once the query results have arrived.
        JTable table = awaitValue("the alarm log table", () -> edt(() -> {
            for (JInternalFrame f : internalFrames()) {
                if (f.getClass().getSimpleName().equals("LmtAlarmQueryLogFrame")) {
                    List<JTable> t = all(f, JTable.class);
                    return t.isEmpty() || t.get(0).getRowCount() == 0 ? null : t.get(0);
                }
            }
            return null;
        }));
        // Expects a row whose first column reads "1". On failure the message lists the showing
        // windows.
        assertTrue(edt(() -> rowOf(table, "1")) >= 0, edt(AlarmTraceJobsTest::windows));
    }

    @Test
    void anUncheckedListOfAnAlarmLogPanelKeepsNoSelection() throws Exception {
        // The CheckableList is built on the event thread but never shown. Once its box is
        // unchecked, the value B set before must read back as an empty string.
        assertEquals("", edt(() -> {
            CheckableList list = new CheckableList("Board Type");
            list.setRange("{A,B}");
            list.setValue("B");
            list.getCheckBox().setSelected(false);
            return list.getValue();
        }));
    }

    @Test
    void traceShowsTheAgentsMessagesAndSavesThemOnClose() throws Exception {
        // A one-element array carries the trace file name out of startTrace.
        String[] file = new String[1];
        JTable table = startTrace("IUB Interface Trace", file);
        File tmf = new File(file[0]);
        // The file name starts with the office name and the trace kind, with each space turned
        // into an underscore.
        assertTrue(tmf.getName().startsWith("LOCALNE_IUB_Interface_Trace_"), file[0]);
        runMml("LST BRD:;");
        // runMml sends an MML command; the trace table counts as working once at least one row
        // arrives for it.
        await("a traced message", () -> edt(table::getRowCount) > 0);
        closeAllTraces();
        // The file is written when the trace closes, so its length is polled for after
        // closeAllTraces.
        await("the trace file written", () -> tmf.length() > 0);
        // a trace message file: the TMF begin flag F634F634 first
        assertEquals(0xF634F634, java.nio.ByteBuffer.wrap(Files.readAllBytes(tmf.toPath())).getInt());
    }

    @Test
    void eventLogQueryListsTheOperatorsLogin() throws Exception {
        menuItem("Fault", "Query Event Log...");
        Dialog d = awaitDialog(x -> "Query Event Log".equals(x.getTitle()));
        // the NE's own events are in module 0, which the version's dlgCfg.xml lets the module field take
        click(d, "Module ID:");
        edt(() -> {
            // The checkbox is found by its label, and its parent container is taken as the row;
            // the first text field in that row is the module field.
            Container row = TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JCheckBox.class,
                    x -> "Module ID:".equals(x.getText())).getParent();
            TestKit.find(row, javax.swing.JTextField.class, x -> true).setText("0");
            return null;
        });
        click(d, "OK");
        JTable table = awaitTable("LmtEventLogQueryFrame");
        // Row 0 is expected to be the login event: column 1 holds its name and column 4 its
        // details with the operator.
        assertEquals("Operator Logged In", edt(() -> table.getValueAt(0, 1)));
        assertTrue(String.valueOf(edt(() -> table.getValueAt(0, 4))).contains("Operator=admin"));
    }

    @Test
    void alarmConfigurationIsQueriedAndModified() throws Exception {
        menuItem("Fault", "Alarm Configuration", "Modify Alarm Configuration...");
        Dialog d = awaitDialog(x -> "Modify Alarm Configuration".equals(x.getTitle()));
        edt(() -> {
            // The alarm ID field is told apart as the first text field that is both showing and
            // editable.
            javax.swing.JTextField id = TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JTextField.class,
                    x -> x.isShowing() && x.isEditable());
            id.setText("1005");
            JComboBox<?> severity = TestKit.find(((RootPaneContainer) d).getRootPane(), JComboBox.class, x -> true);
            // Items are compared through String.valueOf. If no item reads Critical, the severity
            // keeps its current selection.
            for (int i = 0; i < severity.getItemCount(); i++) {
                if ("Critical".equals(String.valueOf(severity.getItemAt(i)))) {
                    severity.setSelectedIndex(i);
                }
            }
            return null;
        });
        click(d, "OK");
        click(awaitDialog(x -> "Confirm".equals(x.getTitle())), "Yes");
        // The success dialog is recognised by its message text, not by its title.
        click(awaitDialog(x -> texts(x).contains("The alarm configuration is modified successfully.")), "OK");
        menuItem("Fault", "Alarm Configuration", "Query Alarm Configuration...");
        click(awaitDialog(x -> "Query Alarm Configuration".equals(x.getTitle())), "OK");
        // Polls the query frame for row 1005 with Critical in column 3. Every open configuration
        // query frame is checked, because earlier tests may have left one open.
        await("the new severity shown", () -> edt(() -> {
            for (JInternalFrame f : internalFrames()) {
                if (f.getClass().getSimpleName().equals("LmtAlarmConfQueryFrame")) {
                    JTable t = all(f, JTable.class).get(0);
                    int row = rowOf(t, "1005");
                    if (row >= 0 && "Critical".equals(String.valueOf(t.getValueAt(row, 3)))) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }

    @Test
    void anEventsAlarmBoxFlagIsNotOfferedForChange() throws Exception {
        menuItem("Fault", "Alarm Configuration", "Query Alarm Configuration...");
        click(awaitDialog(x -> "Query Alarm Configuration".equals(x.getTitle())), "OK");
        JTable table = awaitTable("LmtAlarmConfQueryFrame");
        // 2003 (Operator Logged In) is an event, which the alarm box does not take
        await("the event listed", () -> edt(() -> rowOf(table, "2003")) >= 0);
        // rowOf is evaluated again on the event thread so that the row passed to the popup is the
        // current one.
        TestKit.rowMenu(table, edt(() -> rowOf(table, "2003")), "Modify Alarm Configuration...");
        Dialog d = awaitDialog(x -> "Modify Alarm Configuration".equals(x.getTitle()));
        // The alarm-box flag combo is told apart from the others as the one offering a "Report"
        // item.
        JComboBox<?> box = edt(() -> TestKit.find(((RootPaneContainer) d).getRootPane(), JComboBox.class, x -> {
            for (int i = 0; i < x.getItemCount(); i++) {
                if ("Report".equals(String.valueOf(x.getItemAt(i)))) {
                    return true;
                }
            }
            return false;
        }));
        // For an event the flag must be shown but disabled.
        assertFalse(edt(box::isEnabled));
        click(d, "Cancel");
    }

    @Test
    void alarmBoxShieldSeverityIsSetAndQueried() throws Exception {
        menuItem("Fault", "Alarm Box", "Set Alarm Box Mask Level...");
        Dialog set = awaitDialog(x -> "Alarm Box Shield Severity Setting".equals(x.getTitle()));
        edt(() -> {
            TestKit.find(((RootPaneContainer) set).getRootPane(), JComboBox.class, x -> true).setSelectedItem("Major");
            return null;
        });
        click(set, "OK");
        // The agent's alarm list reports the mask level it received; the prefix checked here is
        // what the test expects after choosing Major.
        await("the agent's mask level set", () -> agent.alarms().contains("mask level {loc=1"));
        await("the setting dialog closed", () -> edt(() -> !set.isShowing()));
        // A result dialog may or may not appear; dialog(x -> true) takes any showing dialog, and
        // OK is clicked only if one was found.
        Dialog done = edt(() -> dialog(x -> true));
        if (null != done) {
            click(done, "OK");
        }
        menuItem("Fault", "Alarm Box", "Query Alarm Box Mask Level...");
        Dialog get = awaitDialog(x -> "Alarm Box Shield Severity Query".equals(x.getTitle()));
        // texts(get) is read twice, once for the check and once for the failure message.
        assertTrue(edt(() -> texts(get)).contains("Major"), edt(() -> texts(get)).toString());
        click(get, "OK");
    }

    @Test
    void mctAlarmQueryListsTheActiveFaults() throws Exception {
        menuItem("Fault", "Query MCT Alarm...");
        click(awaitDialog(x -> "Query MCT Alarm".equals(x.getTitle())), "OK");
        JTable table = awaitTable("LmtMCTAlarmQueryFrame");
        assertTrue(edt(() -> rowOf(table, "1")) >= 0, edt(AlarmTraceJobsTest::windows));
        // rowOf is called twice on the event thread; row 1 must carry the fan alarm name.
        assertEquals("Fan Speed Abnormal", edt(() -> table.getValueAt(rowOf(table, "1"), 1)));
    }

    @Test
    void alarmCustomizationIsKeptInTheUsersSettings() throws Exception {
        File settings = ALARM_SETTINGS;
        // Deleted first, so the file polled for below can only come from this OK.
        settings.delete();
        menuItem("Fault", "Alarm Customization...");
        Dialog d = awaitDialog(x -> "Alarm Customization".equals(x.getTitle()));
        String[] value = new String[1];
        edt(() -> {
            JLabel label = TestKit.find(((RootPaneContainer) d).getRootPane(), JLabel.class,
                    l -> "Initial Display Amount:".equals(l.getText()));
            // The amount field is taken as the component right after the label in the same parent.
            List<Component> row = List.of(label.getParent().getComponents());
            javax.swing.JTextField amount = (javax.swing.JTextField) row.get(row.indexOf(label) + 1);
            // Toggles between 150 and 160 so that the saved value always differs from the shown
            // one: 150 becomes 160, and anything else becomes 150.
            amount.setText("150".equals(amount.getText()) ? "160" : "150");
            // The value is kept in an array so that it can leave the event-thread lambda.
            value[0] = amount.getText();
            return null;
        });
        click(d, "OK");
        await("the user's alarm settings written", () -> settings.exists()
                && Files.readString(settings.toPath()).contains("name=\"initAlarmNo\" value=\"" + value[0] + "\""));
    }

    @Test
    void aCriticalAlarmWithASoundDurationOfZeroIsPlayedOnce() throws Exception {
        menuItem("Fault", "Alarm Customization...");
        Dialog d = awaitDialog(x -> "Alarm Customization".equals(x.getTitle()));
        edt(() -> {
            AbstractButton critical = TestKit.find(((RootPaneContainer) d).getRootPane(), AbstractButton.class,
                    b -> "Critical:".equals(b.getText()));
            List<Component> row = List.of(critical.getParent().getComponents());
            ((javax.swing.JTextField) row.get(row.indexOf(critical) + 1)).setText("0");
            return null;
        });
        click(d, "OK");
        await("the dialog closed", () -> !d.isShowing());
        menuItem("Fault", "Browse Alarm");
        JTable table = awaitTable("LmtAlarmBrowseFrame");
        // The alarm is raised only after the customization is closed, so the new duration applies
        // to it.
        int serial = agent.raiseAlarm(1003, "0", "7");
        await("the pushed alarm shown", () -> edt(() -> rowOf(table, String.valueOf(serial))) >= 0);
        // the sound is played on the same thread right after the row is added
        Thread.sleep(1000);
        // isSoundPlay must be false a second after the row appears, which means the zero duration
        // played the sound only once.
        assertFalse(com.huawei.ilmt.service.alarm.struct.LmtAlarmSoundToolkit.getInstance().isSoundPlay(),
                "the critical sound left looping");
        // The alarm is cleared so that it does not remain in the agent for later tests.
        agent.clearAlarm(serial);
    }

    @Test
    void alarmBoxVersionIsTheAgents() throws Exception {
        // a value other than the one the agent starts with
        assertTrue(agent.mml("SET ALMBOX:VER=\"ALMBOX V300R002\";").contains("RETCODE = 0"));
        menuItem("Fault", "Alarm Box", "Query Alarm Box Version...");
        Dialog d = awaitDialog(x -> "Query Result".equals(x.getTitle()));
        assertTrue(edt(() -> texts(d)).contains("ALMBOX V300R002"), edt(() -> texts(d)).toString());
        click(d, "OK");
    }

    @Test
    void alarmsAreSavedAndTheSavedFileBrowsed() throws Exception {
        // createTempFile only reserves a unique name; the file is deleted at once so that the save
        // creates it.
        File out = File.createTempFile("alarms", ".csv");
        out.delete();
        try {
            saveAllAlarms(out);
            menuItem("Fault", "Browse Saved Alarm File...");
            Dialog open = awaitDialog(x -> null != TestKit.find(x, javax.swing.JFileChooser.class, c -> true));
            // it opens in the NE version's alarm folder
            assertEquals(new File("output/ilmt/V100R005/alarm").getCanonicalFile(), edt(() -> TestKit.find(open,
                    javax.swing.JFileChooser.class, x -> true).getCurrentDirectory().getCanonicalFile()));
            // The file is selected and approved in one event-thread task.
            edt(() -> {
                javax.swing.JFileChooser c = TestKit.find(open, javax.swing.JFileChooser.class, x -> true);
                c.setSelectedFile(out);
                c.approveSelection();
                return null;
            });
            JTable table = awaitTable("LocalFileBrowseFrame");
            // The file saved above is reloaded, and row 1 must show the fan alarm name.
            assertEquals("Fan Speed Abnormal", edt(() -> table.getValueAt(rowOf(table, "1"), 1)));
        } finally {
            out.delete();
        }
    }

    @Test
    void alarmsAreSavedAsTextAndWebPage() throws Exception {
        File text = File.createTempFile("alarms", ".txt");
        File page = File.createTempFile("alarms", ".htm");
        try {
            // The page is saved first; its content must contain a table tag, in any case.
            saveAllAlarms(page);
            assertTrue(Files.readString(page.toPath()).toLowerCase().contains("<table"));
            saveAllAlarms(text);
            // the version the file was saved with: the name of the NE version's folder
            assertTrue(Files.readAllLines(text.toPath()).stream().anyMatch(l -> l.matches("Version:\\s*V100R005\\s*")),
                    Files.readString(text.toPath()));
        } finally {
            text.delete();
            page.delete();
        }
    }

    @Test
    void alarmSeverityIsModifiedFromTheBrowser() throws Exception {
        menuItem("Fault", "Browse Alarm");
        awaitTable("LmtAlarmBrowseFrame");
        // The alarm is raised only after the browse frame shows rows, so the pushed alarm arrives
        // in a frame that is already open.
        int serial = agent.raiseAlarm(1006, "0", "5");
        assertTrue(serial > 0, agent.alarms());
        JTable table = awaitValue("the pushed alarm shown", () -> edt(() -> {
            JTable t = all(internalFrame("LmtAlarmBrowseFrame"), JTable.class).get(0);
            return rowOf(t, String.valueOf(serial)) < 0 ? null : t;
        }));
        TestKit.rowMenu(table, edt(() -> rowOf(table, String.valueOf(serial))), "Modify Alarm Severity...");
        Dialog d = awaitDialog(x -> "Modify Alarm Severity".equals(x.getTitle()));
        edt(() -> {
            TestKit.find(((RootPaneContainer) d).getRootPane(), JComboBox.class, x -> true).setSelectedItem("Critical");
            return null;
        });
        click(d, "OK");
        // The agent lists the alarm as serial, id, name and severity in upper case.
        await("the agent's severity changed", () -> agent.alarms().contains(serial + " 1006 Link Disconnected CRITICAL"));
        await("the new severity shown", () -> edt(() -> {
            int row = rowOf(table, String.valueOf(serial));
            // Every column is searched for the severity. The row >= 0 test stops the loop when the
            // alarm has left the table.
            for (int c = 0; row >= 0 && c < table.getColumnCount(); c++) {
                if ("Critical".equals(String.valueOf(table.getValueAt(row, c)))) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    void theAlarmMenuOpensWhereTheEmptyAreaIsClicked() throws Exception {
        menuItem("Fault", "Browse Alarm");
        JTable table = awaitTable("LmtAlarmBrowseFrame");
        javax.swing.JViewport port = edt(() -> (javax.swing.JViewport) table.getParent());
        java.awt.Point at = edt(() -> {
            // a right click below the rows
            java.awt.Point p = new java.awt.Point(20, table.getHeight() + 10);
            // If the rows fill the viewport there is no empty area to click, and the test stops
            // here.
            assertTrue(p.y < port.getHeight(), "no room below the rows");
            // Closes any open popup first, so the popup found below can only be the one opened by
            // this click.
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            port.dispatchEvent(new java.awt.event.MouseEvent(port, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, 1, false,
                    java.awt.event.MouseEvent.BUTTON3));
            // Converts p in place after the event has been dispatched, so the point returned is in
            // screen coordinates.
            SwingUtilities.convertPointToScreen(p, port);
            return p;
        });
        javax.swing.JPopupMenu menu = awaitValue("the alarm menu", () -> edt(() -> {
            // Searches every showing window for a showing popup, since a popup may be placed in
            // its own window.
            for (Window w : Window.getWindows()) {
                javax.swing.JPopupMenu m = w.isShowing() ? TestKit.find(w, javax.swing.JPopupMenu.class,
                        javax.swing.JPopupMenu::isShowing) : null;
                if (null != m) {
                    return m;
                }
            }
            return null;
        }));
        // The menu's top-left corner on screen must equal the click point.
        assertEquals(at, edt(menu::getLocationOnScreen));
        edt(() -> {
            // Closes the popup so that it does not remain for the following tests.
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
    }

    @Test
    void browsedAlarmsAreDetailedFoundAndTheirColumnsSet() throws Exception {
        // The user's column settings file; it is deleted in finally because the test changes it.
        File columns = new File("style/usersettings/ilmt_127.0.0.1_admin/alarmTableColumnCfg.xml");
        menuItem("Fault", "Browse Alarm");
        awaitTable("LmtAlarmBrowseFrame");
        int serial = agent.raiseAlarm(1006, "0", "7");
        JTable table = awaitValue("the pushed alarm shown", () -> edt(() -> {
            JTable t = all(internalFrame("LmtAlarmBrowseFrame"), JTable.class).get(0);
            return rowOf(t, String.valueOf(serial)) < 0 ? null : t;
        }));
        int row = edt(() -> rowOf(table, String.valueOf(serial)));
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            return null;
        });
        // The double click is queued with invokeLater rather than run inside edt, so this thread
        // is not waiting on the event thread while the detail dialog opens.
        SwingUtilities.invokeLater(() -> {
            java.awt.Rectangle r = table.getCellRect(row, 1, true);
            // Click count 2 with the left button at a point inside cell (row, 1) makes the event a
            // double click on that cell.
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 2, false, java.awt.event.MouseEvent.BUTTON1));
        });
        Dialog detail = awaitDialog(x -> ("Alarm Detailed Information " + serial).equals(x.getTitle()));
        assertTrue(edt(() -> texts(detail)).stream().anyMatch(t -> t.contains("Location Info  =  Subrack No.=0, Slot No.=7")),
                edt(() -> texts(detail)).toString());
        click(detail, "Close");
        edt(() -> {
            // Row 0 is selected so that Find starts its search from the top of the table.
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        TestKit.rowMenu(table, 0, "Find...");
        Dialog find = awaitDialog(x -> "Find".equals(x.getTitle()));
        edt(() -> {
            TestKit.find(((RootPaneContainer) find).getRootPane(), javax.swing.JTextField.class, x -> true)
                    .setText("Slot No.=7");
            return null;
        });
        click(find, "Find Next");
        // The search must select the raised alarm's row; the text used matches its location info
        // checked above.
        await("the found alarm selected", () -> edt(() -> table.getSelectedRow() == rowOf(table, String.valueOf(serial))));
        click(find, "Cancel");
        try {
            TestKit.rowMenu(table, 0, "Set Alarm Table Columns...");
            Dialog set = awaitDialog(x -> "Set Alarm Table Columns".equals(x.getTitle()));
            click(set, "Module ID");
            click(set, "OK");
            // The column counts as hidden once no header in the column model reads "Module ID".
            await("the column hidden", () -> edt(() -> java.util.Collections.list(table.getColumnModel().getColumns())
                    .stream().noneMatch(c -> "Module ID".equals(c.getHeaderValue()))));
            // kept in the user's settings: the fault table's seventh column (Module ID) hidden
            String kept = Files.readString(columns.toPath());
            // Cuts the text between the fault section and the event section. indexOf gives -1 when
            // a section name is absent, and substring then throws.
            kept = kept.substring(kept.indexOf("FaultTableClmnDisplaySetting"), kept.indexOf("EventTableClmnDisplaySetting"));
            assertTrue(kept.contains("name=\"6\" value=\"false\""), kept);
            TestKit.rowMenu(table, 0, "Set Alarm Table Columns...");
            Dialog reset = awaitDialog(x -> "Set Alarm Table Columns".equals(x.getTitle()));
            // Default brings the column back; the await below checks that it is shown again.
            click(reset, "Default");
            click(reset, "OK");
            await("the column shown again", () -> edt(() -> java.util.Collections.list(table.getColumnModel().getColumns())
                    .stream().anyMatch(c -> "Module ID".equals(c.getHeaderValue()))));
        } finally {
            columns.delete();
        }
    }

    @Test
    void alarmBoxLampsShowTheActiveAlarmsUntilStopped() throws Exception {
        // Raises a critical alarm on a board slot, so the Critical lamp count must be above zero
        // before the stop.
        agent.raiseAlarm(1003, "0", "4");
        assertTrue(lamps("Critical") > 0, agent.alarms());
        menuItem("Fault", "Alarm Box", "Control Alarm Box...");
        Dialog d = awaitDialog(x -> "Alarm Box Control".equals(x.getTitle()));
        click(d, "Stop Alarm Status Lamp");
        edt(() -> {
            // The first enabled combo is set to its first item before OK.
            TestKit.find(((RootPaneContainer) d).getRootPane(), JComboBox.class, x -> x.isEnabled()).setSelectedIndex(0);
            return null;
        });
        click(d, "OK");
        click(awaitDialog(x -> texts(x).contains("Succeeded in modifying alarm box setting.")), "OK");
        // After the stop the Critical count must be exactly zero, although the alarm raised above
        // stays active.
        assertEquals(0, lamps("Critical"));
    }

    @Test
    void realtimePrintSettingsAreKept() throws Exception {
        menuItem("Fault", "Realtime Print Settings...");
        Dialog d = awaitDialog(x -> "Alarm Realtime Print Set".equals(x.getTitle()));
        // The current state of Minor is read first, so that the test works from either starting
        // state.
        boolean minor = edt(() -> TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JCheckBox.class,
                x -> "Minor".equals(x.getText())).isSelected());
        click(d, "Minor");
        click(d, "OK");
        await("the settings closed", () -> edt(() -> !d.isShowing()));
        menuItem("Fault", "Realtime Print Settings...");
        // x != d demands a new dialog instance, so a lingering old one is not mistaken for the
        // reopened one.
        Dialog again = awaitDialog(x -> "Alarm Realtime Print Set".equals(x.getTitle()) && x != d);
        assertEquals(!minor, edt(() -> TestKit.find(((RootPaneContainer) again).getRootPane(),
                javax.swing.JCheckBox.class, x -> "Minor".equals(x.getText())).isSelected()));
        click(again, "Cancel");
    }

    @Test
    void allTraceTasksArePausedRestartedClearedAndSaved() throws Exception {
        // A subfolder of the saved folder, separate from the saves of other tests.
        Path dir = saved.resolve("all");
        Files.createDirectories(dir);
        JTable table = startTrace("IP Trace");
        runMml("LST BRD:;");
        await("a traced message", () -> edt(table::getRowCount) > 0);
        menuItem("Trace", "Pause All Tasks");
        click(awaitDialog(x -> texts(x).contains("Yes") && texts(x).contains("No")), "Yes");
        // The agent's trace list marks a paused task with " stopped".
        await("the agent's task stopped", () -> agent.traces().contains(" stopped"));
        menuItem("Trace", "Clear All Task Messages");
        click(awaitDialog(x -> texts(x).contains("Yes") && texts(x).contains("No")), "Yes");
        await("the messages cleared", () -> edt(table::getRowCount) == 0);
        menuItem("Trace", "Restart All Tasks");
        click(awaitDialog(x -> texts(x).contains("Yes") && texts(x).contains("No")), "Yes");
        // The restart counts once no task in the agent's list is marked stopped.
        await("the agent's task running", () -> !agent.traces().contains(" stopped"));
        runMml("LST BRD:;");
        await("a traced message", () -> edt(table::getRowCount) > 0);
        menuItem("Trace", "Save All Tasks");
        // Saving asks with Yes and Cancel, unlike the other Trace menu jobs, which ask with Yes
        // and No.
        click(awaitDialog(x -> texts(x).contains("Yes") && texts(x).contains("Cancel")), "Yes");
        Dialog d = awaitDialog(x -> null != TestKit.find(x, javax.swing.JFileChooser.class, c -> true));
        // the folders-only chooser shows its folder's path in the name field
        assertEquals(edt(() -> TestKit.find(d, javax.swing.JFileChooser.class, x -> true).getCurrentDirectory().getPath()),
                edt(() -> TestKit.find(d, javax.swing.JTextField.class, x -> true).getText()));
        edt(() -> {
            javax.swing.JFileChooser c = TestKit.find(d, javax.swing.JFileChooser.class, x -> true);
            // Picks the filter that takes .csv but not .txt, so a filter that accepts everything
            // is passed over.
            for (javax.swing.filechooser.FileFilter f : c.getChoosableFileFilters()) {
                if (f.accept(new File("a.csv")) && !f.accept(new File("a.txt"))) {
                    c.setFileFilter(f);
                }
            }
            c.setCurrentDirectory(dir.toFile());
            // The chooser's own name field receives the file name run.csv.
            TestKit.find(c, javax.swing.JTextField.class, x -> true).setText("run.csv");
            return null;
        });
        // The approve button's label is read from the chooser's UI, so the click does not depend
        // on what that label says.
        click(d, edt(() -> {
            javax.swing.JFileChooser c = TestKit.find(d, javax.swing.JFileChooser.class, x -> true);
            return c.getUI().getApproveButtonText(c);
        }));
        try {
            await("the messages saved as CSV", () -> {
                // The save creates a folder named after the file, without the extension, and
                // places a single CSV inside it.
                File[] f = dir.resolve("run").toFile().listFiles((x, n) -> n.endsWith(".csv"));
                // the traced request's body: "LST BRD:;"
                return null != f && f.length == 1
                        && Files.readString(f[0].toPath()).contains("4C 53 54 20 42 52 44 3A 3B");
            });
        } finally {
            closeAllTraces();
        }
    }

    @Test
    void aChangeOfAnAlarmTheAgentLacksIsRefused() throws Exception {
        menuItem("Fault", "Alarm Configuration", "Modify Alarm Configuration...");
        Dialog d = awaitDialog(x -> "Modify Alarm Configuration".equals(x.getTitle()));
        edt(() -> {
            TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JTextField.class,
                    x -> x.isShowing() && x.isEditable()).setText("1999");
            TestKit.find(((RootPaneContainer) d).getRootPane(), JComboBox.class, x -> true).setSelectedItem("Critical");
            return null;
        });
        click(d, "OK");
        click(awaitDialog(x -> "Confirm".equals(x.getTitle())), "Yes");
        // The refusal is recognised by its message text.
        Dialog refused = awaitDialog(x -> texts(x).contains("No matching record."));
        click(refused, "OK");
        // the dialog comes back with the user's input for another try
        await("the dialog shown again", () -> edt(() -> d.isShowing() && texts(d).contains("1999")));
        click(d, "Cancel");
    }

    /** An alarm record with non-ASCII text, marshalled as the link does, reads back as it was written. */
    @Test
    void anAlarmRecordsTextReadsBackAsWritten() {
        AlarmRecord r = new AlarmRecord();
        // The escapes give non-ASCII letters, so a one-byte encoding of this text would not read
        // back equal.
        r.AlarmName = "L\u00fcfter ausgefallen";
        r.raiseTime = "2024-05-06 07:08:09";
        r.FDN = new NamedValue[] {new NamedValue("Office", "B\u00fcro 2", (byte) 0)};
        r.ExtInfo = new NamedValue[0];
        r.AlarmLocation = "Geh\u00e4use 0";
        // fileEncoding is a static setting shared with the rest of the program, so its value is
        // kept here and restored in finally.
        String encoding = AlarmRecordHelper.fileEncoding;
        AlarmRecordHelper.fileEncoding = "UTF-8";
        try {
            // The record is written to a CDR stream and then read from the bytes of that same
            // stream.
            AlarmRecord back = AlarmRecordHelper.read(cdr(out -> AlarmRecordHelper.write(out, r)));
            assertEquals(List.of(r.AlarmName, "B\u00fcro 2", r.AlarmLocation),
                    List.of(back.AlarmName, back.FDN[0].Value, back.AlarmLocation));
        } finally {
            AlarmRecordHelper.fileEncoding = encoding;
        }
    }

    /** A browsed alarm record, marshalled as the link does, reads back with the members after its time. */
    @Test
    void aBrowsedAlarmRecordReadsBackAsWritten() {
        LmtAlarmRecord r = new LmtAlarmRecord();
        r.alarmID = 7;
        r.alarmName = "Fan fault";
        r.alarmSerial = 9;
        r.alarmSeverity = AlarmRecordParser.MAJOR_ALARM;
        r.raisedOrClearTime = "2024-05-06 07:08:09";
        r.locationInfo = "Cabinet 0";
        LmtAlarmRecord back = LmtAlarmRecordHelper.read(cdr(out -> LmtAlarmRecordHelper.write(out, r)));
        // Name, serial and location must come back; the location is read after the time member.
        assertEquals(List.of("Fan fault", 9, "Cabinet 0"), List.of(back.alarmName, back.alarmSerial, back.locationInfo));
    }

    /** The stream over what write puts out, built as the program's link builds them (GIOP 1.0). */
    static CDRInputStream cdr(Consumer<org.omg.CORBA.portable.OutputStream> write) {
        Version giop = new Version((byte) 1, (byte) 0);
        // Collects what the output stream writes; its last fragment is then flattened into one
        // byte array.
        MarshalBuffer buffer = new MarshalBuffer(null, null);
        write.accept(new CDROutputStream(ORB.init(), giop, buffer));
        byte[] bytes = buffer.lastFragment().linearize();
        // The input stream reads the whole byte array with the same GIOP version the output stream
        // used.
        return new CDRInputStream(ORB.init(), true, giop, new StorageBuffer(bytes, 0, bytes.length));
    }

    /** Saves every alarm of the browse window through its Save All Alarms button, in the file's format. */
    static void saveAllAlarms(File out) throws Exception {
        // The extension with its dot, such as ".csv" for a temp name ending in .csv; it selects
        // the matching file filter below.
        String kind = out.getName().substring(out.getName().lastIndexOf('.'));
        // Deleted so that the await below can only see a file written by this save.
        out.delete();
        menuItem("Fault", "Browse Alarm");
        awaitTable("LmtAlarmBrowseFrame");
        click(frame, "Save All Alarms...");
        Dialog d = awaitDialog(x -> "Save".equals(x.getTitle()));
        edt(() -> {
            javax.swing.JFileChooser c = TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JFileChooser.class,
                    x -> true);
            for (javax.swing.filechooser.FileFilter f : c.getChoosableFileFilters()) {
                // Picks the filter that takes the extension but not an unknown one, so a filter
                // that accepts everything is not chosen.
                if (f.accept(new File("a" + kind)) && !f.accept(new File("a.other"))) {
                    c.setFileFilter(f);
                }
            }
            c.setSelectedFile(out);
            c.approveSelection();
            return null;
        });
        // a web page keeps its spaces as &nbsp
        await("the alarm file written", () -> out.length() > 0
                && Files.readString(out.toPath()).replace("&nbsp", " ").contains("Fan Speed Abnormal"));
    }

    /** The count of lit lamps of the severity that Fault > Alarm Box > Query Alarm Box Lamp State shows. */
    static int lamps(String severity) throws Exception {
        menuItem("Fault", "Alarm Box", "Query Alarm Box Lamp State...");
        // The lamp dialog is recognised by a text starting "There are a total of".
        Dialog d = awaitDialog(x -> texts(x).stream().anyMatch(t -> t.startsWith("There are a total of")));
        // Takes the first text ending in " Critical alarms currently." when the severity is
        // Critical. orElseThrow fails if no such line is shown.
        String line = edt(() -> texts(d)).stream().filter(t -> t.endsWith(" " + severity + " alarms currently."))
                .findFirst().orElseThrow();
        AbstractButton ok = edt(() -> TestKit.find(((RootPaneContainer) d).getRootPane(), AbstractButton.class,
                x -> "OK".equals(x.getText().trim())));
        // The click is queued rather than run inside edt, and the closing of the dialog is then
        // polled for.
        SwingUtilities.invokeLater(ok::doClick);
        await("the lamp state closed", () -> edt(() -> !d.isShowing()));
        // \D removes every non-digit, so "There are 3 Critical alarms currently." gives 3. Any
        // other digits in that line would be joined to the count.
        return Integer.parseInt(line.replaceAll("\\D", ""));
    }

    /**
     * Returns the first internal frame with that class simple name that is not closed, or null if
     * there is none; callers run it inside edt.
     */
    static JInternalFrame internalFrame(String frameClass) {
        for (JInternalFrame f : internalFrames()) {
            if (f.getClass().getSimpleName().equals(frameClass) && !f.isClosed()) {
                return f;
            }
        }
        return null;
    }

    @Test
    void traceMessagesAreSavedAsTextAndTraceFile() throws Exception {
        String[] running = new String[1];
        // running receives the file the trace itself writes; the .tmf save below is aimed at that
        // file first.
        JTable table = startTrace("SCTP Trace", running);
        runMml("LST BRD:;");
        await("a traced message", () -> edt(table::getRowCount) > 0);
        try {
            for (String kind : new String[] {".txt", ".tmf"}) {
                File out = saved.resolve("trace" + kind).toFile();
                TestKit.rowMenu(table, 0, "Save All Messages...");
                Dialog d = awaitDialog(x -> null != TestKit.find(x, javax.swing.JFileChooser.class, c -> true));
                javax.swing.JFileChooser c = edt(() -> TestKit.find(d, javax.swing.JFileChooser.class, x -> true));
                edt(() -> {
                    for (javax.swing.filechooser.FileFilter f : c.getChoosableFileFilters()) {
                        // Picks the filter that accepts the wanted extension and exactly one of
                        // the three names, so broader filters are skipped.
                        if (f.accept(new File("a" + kind)) && 1 == java.util.stream.Stream.of("a.txt", "a.csv", "a.tmf")
                                .filter(n -> f.accept(new File(n))).count()) {
                            c.setFileFilter(f);
                        }
                    }
                    // the file the running trace writes is refused first
                    c.setSelectedFile(new File(".tmf".equals(kind) ? running[0] : out.getPath()));
                    // Approval is queued, because for .tmf it brings up a lock message that this
                    // thread must be free to wait for.
                    SwingUtilities.invokeLater(c::approveSelection);
                    return null;
                });
                if (".tmf".equals(kind)) {
                    click(awaitDialog(x -> texts(x).contains("The selected file is locked.")), "OK");
                    edt(() -> {
                        // After the refusal the real target is selected and approved in the same
                        // chooser.
                        c.setSelectedFile(out);
                        c.approveSelection();
                        return null;
                    });
                }
                try {
                    // text: the decoded messages; trace file: the TMF begin flag F634F634 first
                    await("the messages written", () -> out.length() > 4 && (".txt".equals(kind)
                            ? Files.readString(out.toPath()).contains("INIT")
                            : java.nio.ByteBuffer.wrap(Files.readAllBytes(out.toPath())).getInt() == 0xF634F634));
                } finally {
                    out.delete();
                }
            }
        } finally {
            closeAllTraces();
        }
    }

    @Test
    void aTraceIsSetAsACommonTrace() throws Exception {
        // Passing false right-clicks the node, which opens the tree's popup menu.
        javax.swing.JTree tree = clickTraceNode("ICP Trace", false);
        JMenuItem add = awaitValue("the tree's menu", () -> edt(() -> {
            for (Window w : Window.getWindows()) {
                JMenuItem i = w.isShowing() ? TestKit.find(w, JMenuItem.class,
                        x -> "Set as Common Trace".equals(x.getText()) && x.isShowing()) : null;
                if (null != i) {
                    return i;
                }
            }
            return null;
        }));
        assertTrue(edt(add::isEnabled));
        // The click is queued on the event thread; the tree is then polled until the new node
        // appears.
        SwingUtilities.invokeLater(add::doClick);
        await("a common trace node", () -> edt(() -> {
            // getRowCount is read again on each pass, so rows that appear through expansion are
            // expanded too.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
            for (int i = 0; i < tree.getRowCount(); i++) {
                javax.swing.tree.TreePath p = tree.getPathForRow(i);
                // The node must sit directly under a node named Common Traces.
                if (p.getPathCount() > 1 && "Common Traces".equals(String.valueOf(p.getParentPath()
                        .getLastPathComponent())) && "ICP Trace".equals(String.valueOf(p.getLastPathComponent()))) {
                    return true;
                }
            }
            return false;
        }));
        // kept by trace type (ICP Trace is type 4 in traceinit.xml)
        await("the common traces kept", () -> COMMON.exists()
                && Files.readString(COMMON.toPath()).contains("<PARA name=\"4\" value=\"true\"/>"));
    }

    @Test
    void anIcpTraceWithoutASlotTellsTheSlotsRange() throws Exception {
        openTraceNode("ICP Trace");
        Dialog d = awaitDialog(x -> "ICP Trace".equals(x.getTitle()));
        edt(() -> {
            // The SlotID component may be the text field itself or a container that holds one.
            javax.swing.JComponent slot = ((com.huawei.ilmt.common.uibuilder.BuilderDialog) d).getComponent("SlotID");
            (slot instanceof javax.swing.JTextField ? (javax.swing.JTextField) slot
                    : TestKit.find(slot, javax.swing.JTextField.class, x -> true)).setText("");
            return null;
        });
        click(d, "OK");
        // The error is recognised by its text: it starts with Slot No. and gives the allowed
        // range.
        click(awaitDialog(x -> texts(x).stream()
                .anyMatch(t -> t.startsWith("Slot No.") && t.contains("must be in the range"))), "OK");
        click(d, "Cancel");
    }

    @Test
    void anIpTraceWithoutACabinetIsNotStarted() throws Exception {
        openTraceNode("IP Trace");
        Dialog d = awaitDialog(x -> "IP Trace".equals(x.getTitle()));
        edt(() -> {
            TestKit.find(((com.huawei.ilmt.common.uibuilder.BuilderDialog) d).getComponent("CabinetNo"),
                    javax.swing.JTextField.class, x -> true).setText("");
            return null;
        });
        click(d, "OK");
        await("the dialog closed", () -> edt(() -> !d.isShowing()));
        // no trace is started from the half-read dialog
        assertTrue(edt(() -> internalFrames().stream().noneMatch(f -> !f.isClosed()
                && f.getClass().getSimpleName().equals("TrcInternalFrame"))), "a trace window opened");
    }

    @Test
    void aSaalTraceOnALinkAbove127IsStartedWithThatLink() throws Exception {
        openTraceNode("SAAL Trace");
        Dialog d = awaitDialog(x -> "SAAL Trace".equals(x.getTitle()));
        edt(() -> {
            TestKit.find(((com.huawei.ilmt.common.uibuilder.BuilderDialog) d).getComponent("LinkNo"),
                    javax.swing.JTextField.class, x -> true).setText("200");
            return null;
        });
        click(d, "OK");
        JTable table = awaitValue("the trace window", () -> edt(() -> {
            JInternalFrame f = internalFrame("TrcInternalFrame");
            return null == f ? null : all(f, JTable.class).get(0);
        }));
        try {
            runMml("LST BRD:;");
            await("a traced message", () -> edt(table::getRowCount) > 0);
            TestKit.rowMenu(table, 0, "Properties");
            Dialog p = awaitDialog(x -> "Trace Task Properties".equals(x.getTitle()));
            JTable properties = edt(() -> all(p, JTable.class).get(0));
            // Looks up the Link No. row in the properties table; null makes the comparison fail if
            // there is no such row.
            assertEquals("200", edt(() -> {
                for (int i = 0; i < properties.getRowCount(); i++) {
                    if ("Link No.".equals(properties.getValueAt(i, 0))) {
                        return properties.getValueAt(i, 1);
                    }
                }
                return null;
            }));
            click(p, "OK");
        } finally {
            closeAllTraces();
        }
    }

    @Test
    void everyKindOfTraceShowsTheAgentsMessages() throws Exception {
        // Each kind is started and then closed before the next one starts, so only one trace
        // window is open at a time.
        for (String kind : new String[] {"SAAL Trace", "SCTP Trace", "IP Trace", "MAC Trace", "HDLC Trace",
                "Inner Message Trace", "ICP Trace", "1588 Timer Trace", "User Trace", "Cell Trace", "DSP Trace"}) {
            JTable table = startTrace(kind);
            runMml("LST BRD:;");
            await(kind + " messages", () -> edt(table::getRowCount) > 0);
            // each message shows the time the agent traced it
            assertTrue(edt(() -> {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    // Expects a four-digit year, one- or two-digit month, day, hour, minute and
                    // second, followed by at least one non-digit character. A value that ends
                    // right after the seconds does not match.
                    if (String.valueOf(table.getValueAt(0, c)).matches("\\d{4}-\\d\\d?-\\d\\d? \\d\\d?:\\d\\d?:\\d\\d?\\D.*")) {
                        return true;
                    }
                }
                return false;
            }), kind + ": " + edt(AlarmTraceJobsTest::windows));
            closeAllTraces();
        }
    }

    @Test
    void aRunningTraceIsSetToSaveItsMessages() throws Exception {
        openTraceNode("HDLC Trace");
        Dialog start = awaitDialog(x -> "HDLC Trace".equals(x.getTitle()));
        // started without saving to a file
        edt(() -> {
            AbstractButton save = TestKit.find(((RootPaneContainer) start).getRootPane(), AbstractButton.class,
                    x -> "Auto save to file".equals(x.getText()));
            // Clicks the box only if it is selected, so the trace starts without saving whichever
            // state the dialog opened with.
            if (save.isSelected()) {
                save.doClick();
            }
            return null;
        });
        click(start, "OK");
        // The trace window is found by class instead of through startTrace, because that helper
        // expects the save file name to be filled in.
        JTable table = awaitValue("the trace window", () -> edt(() -> {
            JInternalFrame f = internalFrame("TrcInternalFrame");
            return null == f ? null : all(f, JTable.class).get(0);
        }));
        String[] name = new String[1];
        try {
            runMml("LST BRD:;");
            await("a traced message", () -> edt(table::getRowCount) > 0);
            TestKit.rowMenu(table, 0, "Auto Save...");
            Dialog d = awaitDialog(x -> "Auto Save to File".equals(x.getTitle()));
            // Ticking the box enables saving; the .tmf name it fills in is read right after.
            click(d, "Auto Save to File");
            name[0] = edt(() -> TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JTextField.class,
                    x -> x.getText().endsWith(".tmf")).getText());
            click(d, "OK");
            await("the dialog closed", () -> edt(() -> !d.isShowing()));
            // The current row count, taken so that the wait below only passes for a message traced
            // after the change.
            int shown = edt(table::getRowCount);
            runMml("LST BRD:;");
            await("a message traced since", () -> edt(table::getRowCount) > shown);
        } finally {
            closeAllTraces();
        }
        // the messages went to the named file (numbered as it is written in parts)
        File base = new File(name[0].substring(0, name[0].length() - ".tmf".length()));
        await("the messages saved", () -> {
            // Takes the first file the listing returns; its length must exceed 4 bytes and it must
            // start with the begin flag.
            File[] f = base.getParentFile().listFiles((x, n) -> n.startsWith(base.getName()) && n.endsWith(".tmf"));
            return null != f && f.length > 0 && f[0].length() > 4
                    && java.nio.ByteBuffer.wrap(Files.readAllBytes(f[0].toPath())).getInt() == 0xF634F634;
        });
    }

    @Test
    void aTracesPropertiesShowItsSettings() throws Exception {
        String[] file = new String[1];
        JTable table = startTrace("SCTP Trace", file);
        try {
            runMml("LST BRD:;");
            await("a traced message", () -> edt(table::getRowCount) > 0);
            TestKit.rowMenu(table, 0, "Properties");
            Dialog d = awaitDialog(x -> "Trace Task Properties".equals(x.getTitle()));
            JTable properties = edt(() -> all(d, JTable.class).get(0));
            List<String> rows = edt(() -> {
                List<String> r = new java.util.ArrayList<>();
                for (int i = 0; i < properties.getRowCount(); i++) {
                    r.add(properties.getValueAt(i, 0) + ": " + properties.getValueAt(i, 1));
                }
                return r;
            });
            // The properties must name the trace type, the file from the start dialog, and the
            // office.
            assertTrue(rows.contains("Trace type: SCTP Trace") && rows.contains("File name: " + file[0])
                    && rows.contains("Element name: LOCALNE"), rows.toString());
            click(d, "OK");
        } finally {
            closeAllTraces();
        }
    }

    @Test
    void nodeBSerializationsAreMadeWithOnlyTheDialog() {
        // the message filter tables then come from the NE logged in to
        assertDoesNotThrow(() -> new NodeBSerailization(null));
        assertDoesNotThrow(() -> new NodeB_Serailization(null));
    }

    @Test
    void aTraceCenterMadeWithoutALoaderFindsItsProcessors() {
        // Takes the version path of the program's default NE from the shared version path manager.
        String version = VersionPathManager.getInstance().getLmtVersionPath(CommunicateUtil.getDefaultNeInfo());
        // With that version path the trace center must find a processor for type 4.
        assertTrue(new TraceMsgCenter(version).findTraceProcessObj(4));
    }

    /** Closes every trace task from the Trace menu, as the user confirms it. */
    static void closeAllTraces() throws Exception {
        menuItem("Trace", "Close All Tasks");
        click(awaitDialog(x -> texts(x).contains("Yes") && texts(x).contains("No")), "Yes");
        // Waits until no trace window is still showing.
        await("the trace windows closed", () -> edt(() -> internalFrames().stream()
                .noneMatch(f -> f.getClass().getSimpleName().equals("TrcInternalFrame") && f.isShowing())));
    }

    /** Starts a trace of that kind from the navigation tree with its dialog's defaults; its message table. */
    static JTable startTrace(String kind) throws Exception {
        // The file name goes into a one-element array that is then thrown away.
        return startTrace(kind, new String[1]);
    }

    /** As startTrace; file gets the file the dialog names for saving the messages as they come (on by default). */
    static JTable startTrace(String kind, String[] file) throws Exception {
        openTraceNode(kind);
        Dialog d = awaitDialog(x -> kind.equals(x.getTitle()));
        // Waits for the dialog's .tmf field to be filled, because file is set from it before OK is
        // pressed.
        file[0] = awaitValue("the file to save to", () -> edt(() -> {
            javax.swing.JTextField f = TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JTextField.class,
                    x -> x.getText().endsWith(".tmf"));
            return null == f ? null : f.getText();
        }));
        click(d, "OK");
        return awaitValue("the trace window", () -> edt(() -> {
            for (JInternalFrame f : internalFrames()) {
                // The first open internal frame whose title starts with the kind counts as the new
                // trace window.
                if (null != f.getTitle() && f.getTitle().startsWith(kind) && !f.isClosed()) {
                    return all(f, JTable.class).get(0);
                }
            }
            return null;
        }));
    }

    /**
     * Returns the first table of the first frame with that class simple name, or null while it has
     * no rows. Only that first matching frame is looked at, so the wait ends only once it holds
     * data.
     */
    static JTable awaitTable(String frameClass) throws Exception {
        return awaitValue(frameClass + " rows", () -> edt(() -> {
            for (JInternalFrame f : internalFrames()) {
                if (f.getClass().getSimpleName().equals(frameClass)) {
                    List<JTable> t = all(f, JTable.class);
                    return t.isEmpty() || t.get(0).getRowCount() == 0 ? null : t.get(0);
                }
            }
            return null;
        }));
    }

    /**
     * Returns the first row whose first column reads first, or -1 if none does. String.valueOf
     * lets numeric cells match text such as "1".
     */
    static int rowOf(JTable t, String first) {
        for (int r = 0; r < t.getRowCount(); r++) {
            if (first.equals(String.valueOf(t.getValueAt(r, 0)))) {
                return r;
            }
        }
        return -1;
    }

    /**
     * Like a supplier, but get may throw a checked exception, such as one from edt.
     */
    interface Find<T> {
        T get() throws Exception;
    }

    /**
     * Polls find until it returns a non-null value and then returns that value. The one-element
     * array carries the value out of the lambda. The unchecked cast only ever sees results of
     * find.
     */
    static <T> T awaitValue(String what, Find<T> find) throws Exception {
        Object[] out = new Object[1];
        await(what, () -> null != (out[0] = find.get()));
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    static void runMml(String command) throws Exception {
        edt(() -> {
            // Finds the MML console in the main frame and its input line, which is the text field
            // whose parent also holds a label reading "MML:".
            Container console = TestKit.find(frame.getRootPane(), om.extern.business.mml.CommandInputFunction.class, x -> true);
            javax.swing.JTextField line = TestKit.find(console, javax.swing.JTextField.class, f -> f.getParent() != null
                    && null != TestKit.find(f.getParent(), JLabel.class, l -> "MML:".equals(l.getText())));
            line.setText(command);
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            line.postActionEvent();
            return null;
        });
    }

    /** Double-clicks the trace node in the navigation tree's maintenance tab. */
    static void openTraceNode(String name) throws Exception {
        clickTraceNode(name, true);
    }

    /** Double-clicks (left) or clicks with the right button the node of the navigation tree's maintenance tab. */
    static javax.swing.JTree clickTraceNode(String name, boolean open) throws Exception {
        return edt(() -> {
            javax.swing.JTree tree = null;
            // The last JTree whose class name contains NaviTreePanel is used.
            for (javax.swing.JTree t : all(frame.getRootPane(), javax.swing.JTree.class)) {
                if (t.getClass().getName().contains("NaviTreePanel")) {
                    tree = t;
                }
            }
            javax.swing.JTabbedPane tabs = com.huawei.ilmt.framework.main.NaviTreeManager.getInstance().getTabPane();
            // Selects the tab that holds that tree, so that row bounds and clicks apply to a tree
            // that is showing.
            tabs.setSelectedIndex(tabs.indexOfComponent(SwingUtilities.getAncestorOfClass(
                    com.huawei.ilmt.framework.panel.NaviTreePanel.class, tree)));
            // getRowCount is read again on each pass, so nested nodes that become rows are
            // expanded too.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
            for (int i = 0; i < tree.getRowCount(); i++) {
                if (name.equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
                    tree.setSelectionRow(i);
                    java.awt.Rectangle r = tree.getRowBounds(i);
                    javax.swing.JTree on = tree;
                    // Opening sends a left release with click count 2. Otherwise it sends a right
                    // release with popupTrigger true, which opens the node's menu.
                    java.awt.event.MouseEvent e = open
                            ? new java.awt.event.MouseEvent(on, java.awt.event.MouseEvent.MOUSE_RELEASED,
                                    System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_MASK, r.x + 5,
                                    r.y + 5, 2, false, java.awt.event.MouseEvent.BUTTON1)
                            : new java.awt.event.MouseEvent(on, java.awt.event.MouseEvent.MOUSE_RELEASED,
                                    System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_MASK, r.x + 5,
                                    r.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3);
                    // The event is queued, so a modal dialog the node opens cannot keep this edt
                    // call from returning.
                    SwingUtilities.invokeLater(() -> on.dispatchEvent(e));
                    return on;
                }
            }
            // fail throws, so the return below only satisfies the compiler.
            fail("no node " + name);
            return null;
        });
    }

    // ------------------------------------------------------------------------------------------

    static String windows() {
        // Builds the text that await adds to its failure message: each showing window with its
        // title and texts, and each internal frame with up to five rows of each of its tables.
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                b.append("\n  ").append(w.getClass().getName()).append(' ')
                        .append(w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "")
                        .append(": ").append(texts(w));
            }
        }
        for (JInternalFrame f : internalFrames()) {
            b.append("\n  internal ").append(f.getClass().getName()).append(' ').append(f.getTitle()).append(": ")
                    .append(texts(f));
            for (JTable t : all(f, JTable.class)) {
                b.append("\n    table ").append(t.getRowCount()).append(" rows");
                for (int r = 0; r < Math.min(5, t.getRowCount()); r++) {
                    b.append("\n     ");
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        b.append(t.getValueAt(r, c)).append(" | ");
                    }
                }
            }
        }
        return b.toString();
    }

    static List<JInternalFrame> internalFrames() {
        // Every JInternalFrame that all finds under the main frame's root pane.
        return all(frame.getRootPane(), JInternalFrame.class);
    }


    static void menuItem(String... path) throws Exception {
        JMenuItem item = edt(() -> {
            // opening the menu sets its items' states
            menu(path[0]).setSelected(true);
            menu(path[0]).setSelected(false);
            Component[] in = menu(path[0]).getMenuComponents();
            JMenuItem found = null;
            // Each path level takes the last item at that level whose text matches. A submenu's
            // items become the next level to search. If any level has no match, null is returned.
            for (int i = 1; i < path.length; i++) {
                found = null;
                for (Component c : in) {
                    if (c instanceof JMenuItem && path[i].equals(((JMenuItem) c).getText())) {
                        found = (JMenuItem) c;
                    }
                }
                if (null == found) {
                    return null;
                }
                if (found instanceof JMenu) {
                    in = ((JMenu) found).getMenuComponents();
                }
            }
            return found;
        });
        // On failure the message shows the path joined by " > ", such as Fault > Alarm Box.
        assertNotNull(item, String.join(" > ", path));
        // The click is queued, so a modal dialog the item opens cannot block this thread.
        SwingUtilities.invokeLater(item::doClick);
    }

    static Dialog dialog(Predicate<Dialog> test) {
        // Returns a showing dialog that matches test, or null, as TestKit.showingDialog gives it.
        return TestKit.showingDialog(test);
    }

    static Dialog awaitDialog(Predicate<Dialog> test) throws Exception {
        Dialog[] d = new Dialog[1];
        // Checks on the event thread on each poll and stores the match in the array so that it can
        // be returned.
        await("dialog", () -> null != (d[0] = edt(() -> dialog(test))));
        return d[0];
    }

    static void await(String what, TestKit.Check check) throws Exception {
        // Passes 40 as TestKit.await's limit; on failure the showing windows are dumped through
        // windows().
        TestKit.await(what, 40, () -> edt(AlarmTraceJobsTest::windows), check);
    }

    @Test
    void anIubTraceRecreatedAfterTheLinkCameBackOffersItsOverloadPromptAgain() throws Exception {
        JTable table = startTrace("IUB Interface Trace");
        // The trace's internal frame; its title is used to tell whether the task is invalid.
        JInternalFrame window = edt(() -> (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, table));
        try {
            runMml("LST BRD:;");
            await("a traced message", () -> edt(table::getRowCount) > 0);
            // the agent's link to the NE drops: the task turns invalid; the user reconnects from the error dialog
            assertEquals(1, agent.setPortState(6000, 3));
            click(awaitDialog(x -> texts(x).stream().anyMatch(t -> t.contains("connection to the LMT server"))),
                    "Reconnect");
            await("the task invalid", () -> edt(window::getTitle).startsWith("[Invalid Task]"));
            // Waits until the login manager reports online and a showing label reads Connected.
            await("online again", () -> edt(() -> com.huawei.ilmt.framework.login.ImapLoginMgr.getInstance().isOnline()
                    && null != TestKit.find(frame.getRootPane(), JLabel.class,
                            l -> "Connected".equals(l.getText()) && l.isShowing())));
            TestKit.rowMenu(table, 0, "Recreate Trace");
            await("the task recreated", () -> !edt(window::getTitle).contains("Invalid Task"));
            runMml("LST BRD:;");
            // The row count is taken after the command is sent, so the wait below needs a message
            // beyond those already counted.
            int shown = edt(table::getRowCount);
            await("a message traced since", () -> edt(table::getRowCount) > shown);
            // the recreated task's menu offers the overload prompt again (turned off here)
            TestKit.rowMenu(table, 0, "Prompt when overload control occurs");
        } finally {
            closeAllTraces();
        }
    }
}
