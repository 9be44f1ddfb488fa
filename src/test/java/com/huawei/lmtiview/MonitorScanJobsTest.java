/*
 * Drives the running client, logged in to the agent, through the real-time monitor and the
 * interference scan from end to end, and adds a few checks of single UI building blocks. login
 * starts the agent and waits until the monitor node shows in the navigation tree. Each scenario
 * then posts a double click on a tree node, fills the BuilderDialog that opens, and polls through
 * await and edt for the internal frame, its tables, labels and message dialogs. The agent, the
 * temporary folder, the main frame and the scanned flag are static and shared by every test. The
 * agent's board model is changed only inside a try whose finally restores it.
 */
package com.huawei.lmtiview;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.await;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.help.TestKit.rowMenu;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.startNodeBAndLogIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.common.uibuilder.BuilderDialog;
import com.huawei.ilmt.common.uibuilder.component.ComponentAttribute;
import com.huawei.ilmt.common.uibuilder.component.NumericFieldAdaptor;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.lmtiview.common.graphic.DisturbLineChart;

import lmtagent.Agent;

/**
 * The real-time monitor and the interference scan of the device-specific layer from the running program, logged in to
 * the agent standing for a NodeB (office LOCALNODEB, device type 99): the navigation tree's nodes, their dialogs, the
 * monitor window and its task menu, the scan window and the files the device uploads, against the agent's board model.
 */
class MonitorScanJobsTest {
    /**
     * The monitor's tree node title; it is also the title of its dialog, the start of each monitor
     * window's title and the start of each saved file's name.
     */
    static final String NODE = "Board Resource Monitoring";
    /**
     * Used as the scan's tree node title, as its dialog's title and as its window's title.
     */
    static final String SCAN = "Interference Scan";
    static Agent agent;
    /**
     * Temporary folder handed to the agent; the CSV task and the in-use test also put their save
     * files here.
     */
    static Path files;
    /**
     * Main window returned by the login; monitorWindows and scan search its root pane for internal
     * frames.
     */
    static JFrame frame;
    static boolean scanned;

    @BeforeAll
    static void login() throws Exception {
        // Saved user settings and the saved scan dialog file are removed so the first scan dialog
        // opens on its defaults, which scan asserts while scanned is false.
        deleteTree(new File("style/users"));
        // no scan dialog values saved by an earlier run
        new File("../adaptor/clientadaptor/nodeb/V100R005/style/defaultstyle/conf/frescan/dlg/freScan.dsf").delete();
        files = Files.createTempDirectory("ftp");
        agent = agent(files, (short) 99, 120);
        // Sets the system property named by PARAM_STYLE_NAME to the current style name before the
        // client is started.
        System.setProperty(UIStyleManager.PARAM_STYLE_NAME, UIStyleManager.getCurrentUIStyle());
        // logging in and loading every module takes longer than one wait on a slow machine: up to two minutes
        frame = startNodeBAndLogIn(120, null, d -> { }, () -> null != edt(() -> treeRow(NODE)));
    }

    /**
     * Besides stopping the agent, removes the output and dlgpara folders the client writes under
     * the adaptor tree during these tests.
     */
    @AfterAll
    static void stop() throws Exception {
        closeAndCleanUp(agent, files);
        deleteTree(new File("../adaptor/clientadaptor/nodeb/V100R005/output"));
        deleteTree(new File("../adaptor/clientadaptor/nodeb/V100R005/dlgpara"));
    }

    @Test
    void monitorABoardThenStopRestartStopSavingAndDelete() throws Exception {
        // Saving is on, so the task writes to the file the dialog proposed under the realmonitor
        // output folder.
        JInternalFrame window = addTask("0", "0", true);
        // The task list has 10 columns and the data list has 3 columns, and table tells them apart
        // by that count.
        JTable tasks = table(window, 10);
        JTable data = table(window, 3);
        // Two task rows, one per figure: column 9 holds the item, column 5 the state and column 6
        // whether it saves; two data rows show reports have arrived.
        await("the board's CPU and memory reported", () -> edt(() -> 2 == tasks.getRowCount()
                && "CPU Usage(%)".equals(tasks.getValueAt(0, 9)) && "Memory Usage(%)".equals(tasks.getValueAt(1, 9))
                && "Running".equals(tasks.getValueAt(0, 5)) && "Yes".equals(tasks.getValueAt(0, 6))
                && 2 <= data.getRowCount()));
        assertTrue(window.getTitle().contains("Subrack No.:0 - Slot No.:0"), window.getTitle());
        // the line type and width cells show their pictures
        edt(() -> {
            assertTrue(((javax.swing.Icon) tasks.getValueAt(0, 3)).getIconWidth() > 0, "line type picture");
            assertTrue(((javax.swing.Icon) tasks.getValueAt(0, 4)).getIconWidth() > 0, "line width picture");
            return null;
        });
        // every figure is a percentage of the board (the MPT: the agent's own process)
        edt(() -> {
            // Columns 1 and 2 of the data list hold the CPU and memory figures, each parsed as a
            // whole number from 0 to 100.
            for (int c = 1; c <= 2; c++) {
                int v = Integer.parseInt(String.valueOf(data.getValueAt(0, c)));
                assertTrue(0 <= v && v <= 100, "usage " + v);
            }
            return null;
        });

        taskMenu(window, "Stop Task");
        await("stopped", () -> edt(() -> "Stopped".equals(tasks.getValueAt(0, 5))));
        // Rows counted after the stop; after 2.5 seconds with no reports the count must be
        // unchanged.
        int rows = edt(data::getRowCount);
        Thread.sleep(2500);
        assertEquals(rows, (int) edt(data::getRowCount), "no reports while stopped");

        taskMenu(window, "Restart Task");
        // Restarting must both set the state back to Running and add data rows beyond the count
        // taken while stopped.
        await("running and reporting again", () -> edt(() -> "Running".equals(tasks.getValueAt(0, 5))
                && data.getRowCount() > rows));

        taskMenu(window, "Stop Saving");
        await("not saved", () -> edt(() -> "No".equals(tasks.getValueAt(0, 6))));
        // The saved file's name ends with the subrack and slot written with dashes, because the
        // window title's colons cannot appear in a file name.
        File[] saved = new File("../adaptor/clientadaptor/nodeb/V100R005/output/realmonitor")
                .listFiles(f -> f.getName().endsWith("Subrack No.-0_Slot No.-0.txt"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        List<String> lines = Files.readAllLines(saved[0].toPath());
        assertTrue(saved[0].getName().startsWith(NODE + "_"), saved[0].getName());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Time") && l.contains("CPU Usage(%)")
                && l.contains("Memory Usage(%)")), lines.toString());
        // Each report line is a timestamp such as 2024-05-01 12:00:00 followed by two whole
        // numbers; there must be at least as many as the data rows seen at the stop.
        assertTrue(lines.stream().filter(l -> l.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\s+\\d+\\s+\\d+"))
                .count() >= rows, lines.toString());

        taskMenu(window, "Delete Task");
        await("the task gone", () -> edt(() -> 0 == tasks.getRowCount()));

        // a task on a file named as the dialog names a CSV one: Start Saving renews the time, keeping .csv and its type
        File csv = new File(files.toFile(), NODE + "_2020-01-01-00-00-00.csv");
        // Saving is off and the file is a CSV name, so saving starts only from the row menu below.
        JTable task = table(addTask("0", "0", false, csv.getPath()), 10);
        await("the CSV task", () -> edt(() -> 0 < task.getRowCount()));
        rowMenu(task, 0, "Start Saving");
        // The chooser opens in its own dialog, found by the JFileChooser inside it.
        Dialog chooser = awaitDialog(d -> null != TestKit.find(d, JFileChooser.class, c -> true));
        File chosen = edt(() -> {
            JFileChooser c = TestKit.find(chooser, JFileChooser.class, x -> true);
            // approveSelection accepts the proposed name, which must keep the CSV filter and
            // extension but carry a new time, so it differs from the file given.
            assertEquals(DefaultFileFilter.FILEFILTER_CSV, c.getFileFilter());
            c.approveSelection();
            return c.getSelectedFile();
        });
        assertTrue(chosen.getName().endsWith(".csv") && !chosen.equals(csv), chosen.getName());
        // The file appears on disk only once saving has begun.
        await("the CSV written", () -> chosen.isFile());
    }

    @Test
    void boardsOutOfServiceAreRefusedAndStopTheirTasks() throws Exception {
        // a slot without a board: the device refuses the task and the client shows why
        addTaskDialog("0", "5", false);
        // Slot 5 has no board in the agent's model, so the device refuses and the client names the
        // reason.
        Dialog refused = awaitDialog(d -> "Failed to add the monitoring task.".equals(d.getTitle()));
        assertTrue(String.join(" ", texts(refused)).contains("The board does not exist"), texts(refused).toString());
        // The refusal dialog is disposed on the EDT so that later awaitDialog calls do not match
        // it again.
        edt(() -> {
            refused.dispose();
            return null;
        });

        JInternalFrame window = addTask("0", "1", false);
        JTable tasks = table(window, 10);
        await("running", () -> edt(() -> 2 == tasks.getRowCount() && "Running".equals(tasks.getValueAt(0, 5))));
        // The finally block puts the board back to NORMAL even if an assertion fails, so later
        // tests using slot 1 find it in service.
        try {
            // Marking the board faulty makes the device stop reporting; the client shows that in a
            // message and moves the task to Stopped.
            agent.mml("SET BRD:SRN=0,SN=1,STAT=FAULTY;");
            answerOk(awaitDialog("The NE stopped reporting the task:"), "The board is not in service");
            await("stopped", () -> edt(() -> "Stopped".equals(tasks.getValueAt(0, 5))));

            taskMenu(window, "Restart Task");
            // While the board is still faulty a restart is refused and the state stays Stopped.
            answerOk(awaitDialog("Failed to restart the monitoring task."), "The board is not in service");
            assertEquals("Stopped", edt(() -> tasks.getValueAt(0, 5)));
        } finally {
            agent.mml("SET BRD:SRN=0,SN=1,STAT=NORMAL;");
        }
        // After the board is NORMAL again the same menu item succeeds.
        taskMenu(window, "Restart Task");
        await("running again", () -> edt(() -> "Running".equals(tasks.getValueAt(0, 5))));
        taskMenu(window, "Delete Task");
        await("the task gone", () -> edt(() -> 0 == tasks.getRowCount()));
    }

    @Test
    void scanUploadsTheIqAndPowerFilesAndDrawsTheSpectrumAndPower() throws Exception {
        File out = Files.createTempDirectory("scan").toFile();
        // Slot 2, UARFCN 9612 to 9650, saving into a fresh folder that the finally block removes.
        JInternalFrame window = scan("2", "9612", "9650", out);
        try {
            // The file table and the data table both have 3 columns; the header of column 0 tells
            // them apart.
            JTable files = table(window, 3, "File");
            await("both frequencies scanned", () -> edt(() -> null != label(window, "Finished")));
            // UARFCN 9612..9650: two scans (9621 and 9640), each an IQ and a power file
            List<String> names = new ArrayList<>();
            edt(() -> {
                for (int r = 0; r < files.getRowCount(); r++) {
                    names.add(new File(String.valueOf(files.getValueAt(r, 0))).getName());
                    // Column 1 is the upload progress, 100 for a complete file, and column 2 its
                    // result.
                    assertEquals(100, files.getValueAt(r, 1));
                    assertEquals("Success", files.getValueAt(r, 2));
                }
                return null;
            });
            // Files are listed scan by scan, each scan's IQ file before its power file.
            assertEquals(List.of("IqData_MASTER_2_0_9621.dat", "RxPower_MASTER_2_0_9621.dat",
                    "IqData_MASTER_2_0_9640.dat", "RxPower_MASTER_2_0_9640.dat"), names);
            for (String n : names) {
                assertTrue(new File(out, n).isFile(), n);
            }
            // the spectrum of both receivers: a noise floor and the interferer 0.48 MHz above the centre
            JTable data = table(window, 3, "Time/Task");
            // min starts at 0 and max at -200 so that the first negative readings replace them;
            // readings of -100 and -50 give {-100, -50}.
            int[] range = edt(() -> {
                int min = 0;
                int max = -200;
                for (int r = 0; r < data.getRowCount(); r++) {
                    for (int c = 1; c <= 2; c++) {
                        int v = Integer.parseInt(String.valueOf(data.getValueAt(r, c)));
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                }
                return new int[] {min, max};
            });
            // The noise floor must go below -95 and the interferer peak must fall between -60 and
            // -40.
            assertTrue(range[0] < -95 && -60 < range[1] && range[1] < -40, range[0] + ".." + range[1]);

            // a double click on the spectrum near the first centre (UARFCN 9621, 1924.2 MHz) shows its power file
            DisturbLineChart chart = edt(() -> TestKit.find(window.getRootPane(), DisturbLineChart.class, c -> true));
            // Posted rather than run through edt because the dialog it opens is awaited from this
            // thread.
            SwingUtilities.invokeLater(() -> chart.drawPowerGraph(1924.2));
            Dialog power = awaitDialog(d -> "Received Power".equals(d.getTitle()));
            edt(() -> {
                // 300 power values of each receiver, about -105 and -107 dBm
                JTable values = TestKit.find(power, JTable.class, t -> 3 == t.getColumnCount());
                assertEquals(300, values.getRowCount());
                for (int r = 0; r < values.getRowCount(); r++) {
                    for (int c = 1; c <= 2; c++) {
                        double v = Double.parseDouble(String.valueOf(values.getValueAt(r, c)));
                        assertTrue(-115 < v && v < -95, "power " + v);
                    }
                }
                power.dispose();
                return null;
            });
        } finally {
            // The window is closed and the folder deleted whatever the assertions did, so later
            // scans start from a clean state.
            close(window);
            deleteTree(out);
        }
    }

    @Test
    void runningScanIsStoppedFromTheFileMenu() throws Exception {
        File out = Files.createTempDirectory("scan").toFile();
        // UARFCN 9612..9888: some fifteen scans, longer than the test runs
        JInternalFrame window = scan("2", "9612", "9888", out);
        try {
            JTable files = table(window, 3, "File");
            await("an upload started", () -> edt(() -> 0 < files.getRowCount()));
            // The stop is chosen from the row menu of the first uploaded file.
            rowMenu(files, 0, "Stop Task");
            // the device stops the scan and writes no more files
            await("the scan stopped", () -> edt(() -> null != label(window, "Stopped")));
            // The file count is taken once the stop shows and must not grow over the next 3
            // seconds.
            int written = out.list().length;
            Thread.sleep(3000);
            assertEquals(written, out.list().length, "files written after the stop");
            // Fifteen scans of two files each would make 30, so fewer than 30 shows the scan ended
            // before it was complete.
            assertTrue(written < 30, String.valueOf(written));
        } finally {
            close(window);
            deleteTree(out);
        }
    }

    @Test
    void scanOnASlotWithoutABoardFailsToStart() throws Exception {
        File out = Files.createTempDirectory("scan").toFile();
        // Slot 5 has no board, so the device refuses to start the scan.
        JInternalFrame window = scan("5", "9612", "9650", out);
        try {
            answerOk(awaitDialog("Failed to start the scan."), "The board does not exist");
            await("the failure shown", () -> edt(() -> null != label(window, "Failed to start the scan")));
            // A refused scan must leave the save folder empty.
            assertEquals(0, out.list().length);
        } finally {
            close(window);
            deleteTree(out);
        }
    }

    // ------------------------------------------------------------------------------------------

    /** Double-clicks the scan node and confirms its dialog for that slot, UARFCN range and save folder. */
    static JInternalFrame scan(String slot, String start, String end, File out) throws Exception {
        doubleClick(SCAN);
        // The dialog is matched by type and title, because message dialogs can be showing as well.
        BuilderDialog dlg = (BuilderDialog) awaitDialog(d -> d instanceof BuilderDialog && SCAN.equals(d.getTitle()));
        // opened: the save folder (the one field that only the chooser sets) holds the default or last folder
        await("the dialog opened", () -> edt(() -> null != saveFolder(dlg)));
        edt(() -> {
            dlg.setComponentValue("SN", slot);
            dlg.setComponentValue("StartNo", start);
            dlg.setComponentValue("EndNo", end);
            // the address the last scan saved; before the first, the dialog's default
            assertEquals(scanned ? "127.0.0.2" : "127.0.0.1", dlg.getComponentValue("IP"));
            dlg.setComponentValue("IP", "127.0.0.2");
            scanned = true;
            // The folder is written straight into the field, since only the chooser normally fills
            // it.
            saveFolder(dlg).setText(out.getPath());
            button(dlg, "OK").doClick();
            return null;
        });
        // One-element array so the polling lambda can hand the found window back.
        JInternalFrame[] found = new JInternalFrame[1];
        await("the scan window", () -> null != (found[0] = edt(() -> {
            for (JInternalFrame f : all(frame.getRootPane(), JInternalFrame.class)) {
                if (SCAN.equals(f.getTitle())) {
                    return f;
                }
            }
            return null;
        })));
        return found[0];
    }

    /** The save folder field the scan dialog puts in its SaveDir panel, once filled. */
    static JTextComponent saveFolder(BuilderDialog dlg) {
        // Returns null until the SaveDir panel exists and holds a non-empty text component, so it
        // can serve as a readiness test.
        Container panel = dlg.getComponent("SaveDir");
        return null == panel ? null : TestKit.find(panel, JTextComponent.class, t -> !t.getText().isEmpty());
    }

    static javax.swing.JLabel label(Container c, String text) {
        // Matches by prefix, so a label that adds detail after the given text still matches.
        return TestKit.find(c, javax.swing.JLabel.class, l -> null != l.getText() && l.getText().startsWith(text));
    }

    static void close(JInternalFrame window) throws Exception {
        edt(() -> {
            // Closes the window the way its close button would, then waits until it is no longer
            // showing.
            window.doDefaultCloseAction();
            return null;
        });
        await("the scan window closed", () -> edt(() -> !window.isShowing()));
    }

    /** Double-clicks the monitor node and confirms its dialog for that subrack and slot. */
    static void addTaskDialog(String frameNo, String slotNo, boolean save, String... file) throws Exception {
        doubleClick(NODE);
        BuilderDialog dlg = (BuilderDialog) awaitDialog(d -> d instanceof BuilderDialog && NODE.equals(d.getTitle()));
        // opened: the dialog has proposed a file name
        await("the dialog opened", () -> edt(() -> !dlg.getComponentValue("TextFile").isEmpty()));
        edt(() -> {
            dlg.setComponentValue("FrameNo", frameNo);
            dlg.setComponentValue("SlotNo", slotNo);
            // The boolean is passed as "true" or "false".
            dlg.setComponentValue("SaveSetting", String.valueOf(save));
            // With no file the proposed name is kept; with several the last one wins.
            for (String f : file) {
                dlg.setComponentValue("TextFile", f);
            }
            // Clicked on the EDT inside edt; if the client answers with a modal message, this call
            // waits until that message is closed.
            button(dlg, "OK").doClick();
            return null;
        });
    }

    static JInternalFrame addTask(String frameNo, String slotNo, boolean save, String... file) throws Exception {
        // For example "Board Resource Monitoring - Subrack No.:0 - Slot No.:0".
        String title = NODE + " - Subrack No.:" + frameNo + " - Slot No.:" + slotNo;
        // Windows already open under this title are remembered so that only a new one is returned.
        List<JInternalFrame> before = edt(() -> monitorWindows(title));
        addTaskDialog(frameNo, slotNo, save, file);
        JInternalFrame[] found = new JInternalFrame[1];
        await("the monitor window", () -> edt(() -> {
            // If several new windows appear, the last one found is taken.
            for (JInternalFrame f : monitorWindows(title)) {
                if (!before.contains(f)) {
                    found[0] = f;
                }
            }
            return null != found[0];
        }));
        return found[0];
    }

    static List<JInternalFrame> monitorWindows(String title) {
        List<JInternalFrame> out = new ArrayList<>();
        for (JInternalFrame f : all(frame.getRootPane(), JInternalFrame.class)) {
            // Matched by containment, since the window's title may carry more than the built
            // string.
            if (null != f.getTitle() && f.getTitle().contains(title)) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * A table of the window, once shown: the task list has 10 columns (index, show, colour, line type and width,
     * state, saved, subrack, slot, item), the data list 3 (time, then a column per figure).
     */
    static JTable table(JInternalFrame window, int columns) throws Exception {
        // Matches on the column count alone.
        return table(window, columns, null);
    }

    /** A table of the window with that many columns (and that first column, if given), once shown. */
    static JTable table(JInternalFrame window, int columns, String first) throws Exception {
        JTable[] found = new JTable[1];
        // Polls until a table with that many columns, and the given first header if any, is inside
        // the window.
        await("the table", () -> null != (found[0] = edt(() -> TestKit.find(window.getRootPane(), JTable.class,
                t -> columns == t.getColumnCount() && (null == first || first.equals(t.getColumnName(0)))))));
        return found[0];
    }

    /** Right-clicks the first task and chooses an item of its menu. */
    static void taskMenu(JInternalFrame window, String item) throws Exception {
        // Always acts on row 0 of the 10-column task list.
        rowMenu(table(window, 10), 0, item);
    }

    /** Double-clicks the node: the node opens a modal dialog, so the double click is posted, not waited for. */
    static void doubleClick(String node) {
        // Tree lookup and event both run later on the EDT so that this thread can go on to await
        // the dialog.
        SwingUtilities.invokeLater(() -> {
            Object[] at = treeRow(node);
            JTree tree = (JTree) at[0];
            int row = (Integer) at[1];
            tree.setSelectionRow(row);
            Rectangle r = tree.getRowBounds(row);
            // A single release event carrying a click count of 2 with the left button, placed 5
            // pixels into the row's bounds.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
        });
    }

    /** The navigation tree and row of a node, or null. */
    static Object[] treeRow(String node) {
        // Searches every window and every tree, returning the first row whose last path element
        // reads as the node.
        for (Window w : Window.getWindows()) {
            for (JTree tree : all(w, JTree.class)) {
                for (int i = 0; i < tree.getRowCount(); i++) {
                    // getRowCount is read again on each pass, so rows that appear while expanding
                    // are expanded too and nested nodes become visible.
                    tree.expandRow(i);
                }
                for (int i = 0; i < tree.getRowCount(); i++) {
                    if (node.equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
                        return new Object[] {tree, i};
                    }
                }
            }
        }
        return null;
    }

    static Dialog dialog(String title) {
        // Matches the exact title among the showing dialogs.
        return TestKit.showingDialog(d -> title.equals(d.getTitle()));
    }

    /** A showing dialog whose texts contain the text. */
    static Dialog awaitDialog(String text) throws Exception {
        // Uses the joined texts of labels, text components and table cells anywhere inside the
        // dialog.
        return awaitDialog(d -> String.join(" ", texts(d)).contains(text));
    }

    static Dialog awaitDialog(java.util.function.Predicate<Dialog> test) throws Exception {
        Dialog[] found = new Dialog[1];
        await("a dialog", () -> edt(() -> {
            for (Window w : Window.getWindows()) {
                // Dialogs titled Loading are skipped; if several match, the last one in window
                // order is kept.
                if (w instanceof Dialog && w.isShowing() && !"Loading".equals(((Dialog) w).getTitle())
                        && test.test((Dialog) w)) {
                    found[0] = (Dialog) w;
                }
            }
            return null != found[0];
        }));
        return found[0];
    }

    /** Checks that the dialog's texts hold the text, then answers OK. */
    static void answerOk(Dialog d, String text) throws Exception {
        // The assertion message lists every text found, so a failure shows what the dialog said.
        assertTrue(String.join(" ", texts(d)).contains(text), texts(d).toString());
        edt(() -> {
            button(d, "OK").doClick();
            return null;
        });
    }

    static AbstractButton button(Container c, String text) {
        // Only showing buttons match, so a hidden button with the same text is never clicked.
        return TestKit.find(c, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    static List<String> texts(Container c) {
        List<String> out = new ArrayList<>();
        for (Component x : c.getComponents()) {
            // Only labels and text components add their own text; each entry is trimmed.
            String s = x instanceof javax.swing.JLabel ? ((javax.swing.JLabel) x).getText()
                    : x instanceof JTextComponent ? ((JTextComponent) x).getText() : null;
            if (null != s) {
                out.add(s.trim());
            }
            // Table cells are added row by row, each column in turn.
            if (x instanceof JTable) {
                JTable t = (JTable) x;
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (int k = 0; k < t.getColumnCount(); k++) {
                        out.add(String.valueOf(t.getValueAt(r, k)).trim());
                    }
                }
            }
            // Recurses into every child container, so nested panels are searched too.
            if (x instanceof Container) {
                out.addAll(texts((Container) x));
            }
        }
        return out;
    }

    @Test
    void clearedStartUarfcnIsRefusedWithAMessage() throws Exception {
        doubleClick(SCAN);
        BuilderDialog dlg = (BuilderDialog) awaitDialog(d -> d instanceof BuilderDialog && SCAN.equals(d.getTitle()));
        await("the dialog opened", () -> edt(() -> null != saveFolder(dlg)));
        edt(() -> {
            // An empty start UARFCN is out of the band.
            dlg.setComponentValue("StartNo", "");
            return null;
        });
        // the message is modal: the click is posted, not waited for
        SwingUtilities.invokeLater(() -> button(dlg, "OK").doClick());
        answerOk(awaitDialog("The start UARFCN is out of the band."), "The start UARFCN is out of the band.");
        // The refusal must leave the scan dialog open, and Cancel then closes it.
        assertTrue(edt(dlg::isShowing), "the scan dialog stays open");
        edt(() -> {
            button(dlg, "Cancel").doClick();
            return null;
        });
        await("the scan dialog closed", () -> edt(() -> !dlg.isShowing()));
    }

    @Test
    void slotRangeComesBackWhenTheSubrackLeavesARemoteOne() throws Exception {
        doubleClick(SCAN);
        BuilderDialog dlg = (BuilderDialog) awaitDialog(d -> d instanceof BuilderDialog && SCAN.equals(d.getTitle()));
        await("the dialog opened", () -> edt(() -> null != saveFolder(dlg)));
        // subrack 20 takes only slot 0; back on subrack 0, slot 9 of its {0~19} is taken again
        Object[] slot = edt(() -> {
            // Choosing subrack 20 limits the slot to 0; going back to subrack 0 must widen the
            // slot range again.
            dlg.setComponentValue("SRN", "20");
            dlg.setComponentValue("SRN", "0");
            dlg.setComponentValue("SN", "9");
            MultiRangeSpinner sn = (MultiRangeSpinner) dlg.getComponent("SN");
            // Cancel is pressed inside the same EDT call; the spinner's value is read from the
            // reference already held.
            button(dlg, "Cancel").doClick();
            return new Object[] {sn.getValue(), sn.isInRange()};
        });
        // The spinner reports its value as a Long.
        assertEquals(9L, slot[0]);
        assertTrue((Boolean) slot[1], "slot 9 in range");
    }

    @Test
    void rangesCompareTheSameEitherWayRound() {
        // a spinner sorts its ranges (the scan dialog's subrack number: {0~7,20~254})
        Range outer = new Range(1, 10);
        Range inner = new Range(3, 4);
        // The two results must be exact negatives of each other, such as 1 and -1, so the order
        // found does not depend on which range is compared first.
        assertEquals(-outer.compareTo(inner), inner.compareTo(outer));
    }

    @Test
    void aNumericFieldWithoutARangeTakesAnyNumber() throws Exception {
        ComponentAttribute attr = new ComponentAttribute();
        // Only the type is set; the attribute is given no range.
        attr.iType = 25;
        assertEquals("42", edt(() -> {
            // The handler's okActionEvent is left empty.
            NumericFieldAdaptor field = new NumericFieldAdaptor(attr, new AbstractEventHandler(null) {
                public void okActionEvent(ActionEvent e) {
                }
            });
            field.getComponent();
            field.setValue("42");
            // A value outside the range returns a marker, so the assertion shows which case
            // happened.
            return field.isInRange() ? field.getValue() : "out of range";
        }));
    }

    @Test
    void aFileARunningTaskSavesToIsShownInUse() throws Exception {
        File file = new File(files.toFile(), NODE + "_in-use.txt");
        // Slot 2 with saving on to a file in the temporary folder, so the file is in use while the
        // task runs.
        JInternalFrame window = addTask("0", "2", true, file.getPath());
        JTable tasks = table(window, 10);
        await("saving", () -> edt(() -> 0 < tasks.getRowCount() && "Yes".equals(tasks.getValueAt(0, 6))));
        // a second task on the same file: the client says the file is in use and keeps its dialog open
        // (its OK waits for the message, so it is pressed from another thread)
        Thread second = new Thread(() -> {
            try {
                addTaskDialog("0", "1", true, file.getPath());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        second.start();
        answerOk(awaitDialog("The selected file is in use."), "The selected file is in use.");
        // Joined only after the message is answered, since that is what lets the OK click return.
        second.join();
        edt(() -> {
            // The monitor dialog stays open after the refusal and is closed by its Cancel, found
            // by the dialog's title.
            button(dialog(NODE), "Cancel").doClick();
            return null;
        });
        taskMenu(window, "Delete Task");
        await("the task gone", () -> edt(() -> 0 == tasks.getRowCount()));
        // The task is deleted before its window is closed.
        close(window);
    }

    @Test
    void aYRangeFromZeroToTwoPointNineIsTaken() throws Exception {
        JInternalFrame window = addTask("0", "0", false);
        JTable tasks = table(window, 10);
        await("running", () -> edt(() -> 0 < tasks.getRowCount() && "Running".equals(tasks.getValueAt(0, 5))));
        JMenuItem left = edt(() -> {
            // The chart's own popup menu holds the Set Y range submenu with the Left axis item.
            JPopupMenu menu = TestKit.find(window.getRootPane(), ChartGraphPanelEx.class,
                    c -> null != c.getPopupMenu()).getPopupMenu();
            JMenu range = TestKit.find(menu, JMenu.class, m -> "Set Y range...".equals(m.getText()));
            return TestKit.find(range.getPopupMenu(), JMenuItem.class, i -> "Left axis".equals(i.getText()));
        });
        // Posted because it opens the modal Set Range dialog that is awaited next.
        SwingUtilities.invokeLater(left::doClick);
        Dialog set = awaitDialog(d -> "Set Range".equals(d.getTitle()));
        edt(() -> {
            List<JTextComponent> fields = all(set, JTextComponent.class);
            // The first text field gets 2.9 and the second gets 0.
            fields.get(0).setText("2.9");
            fields.get(1).setText("0");
            return null;
        });
        // the range is a whole number of tenths (0.29 each): taken, the dialog closes
        SwingUtilities.invokeLater(() -> button(set, "OK").doClick());
        // The dialog closing is taken as the range being accepted; a refused range would leave it
        // showing.
        await("the range taken", () -> edt(() -> !set.isShowing()));
        taskMenu(window, "Delete Task");
        await("the task gone", () -> edt(() -> 0 == tasks.getRowCount()));
        close(window);
    }
}
