/*
 * Starts the main program once for the class in this JVM, works offline and keeps the main window
 * in frame; each test then drives one menu job through the real Swing components and checks what
 * it shows or saves. The static helpers are also used by MainExitTest and MainHelpTest. launch
 * starts Main.main on a daemon thread, and offline answers the login and version dialogs.
 * menuItem, click and popup find a component on the event thread and queue the click, so callers
 * must then await the dialog or state they expect. All tests share one running program, so a test
 * that leaves a dialog open or changes settings affects later ones; only the window test carries
 * an Order, which makes it run first.
 */
package com.huawei.iview.framework;

import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.ilmt.LmtTestKit.awaitLoginDialog;
import static com.huawei.ilmt.LmtTestKit.menu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.iview.framework.util.FrameworkUtilities;

/**
 * The framework's own jobs in the main window, started as a user starts it (from runtime/client, working offline
 * from the login dialog, which loads the modules of the module list).
 */
@org.junit.jupiter.api.TestMethodOrder(org.junit.jupiter.api.MethodOrderer.OrderAnnotation.class)
class MainWindowJobsTest {
    /**
     * Shared style files that the settings test writes; stop copies both back from the project's
     * runtime/client.
     */
    static final String LOOK = "style/defaultstyle/conf/mainfrm/lookandfeel.xml";
    static final String TITLE = "style/defaultstyle/conf/mainfrm/mainframesetting.xml";
    /**
     * Main window of the one program started in start, used to check its title, toolbar and
     * showing state.
     */
    static JFrame frame;

    @BeforeAll
    static void start() throws Exception {
        // One program serves the whole class, so every test works on this frame's state.
        frame = startOffline("-showsplashscreen", "false", "-I", "main#show");
    }

    /** Starts the main program with these arguments in this JVM and works offline from the login dialog. */
    static JFrame startOffline(String... args) throws Exception {
        return offline(launch(args));
    }

    /** Starts the main program with these arguments in this JVM; returns its login dialog. */
    static Dialog launch(String... args) throws Exception {
        // Removes user files left by earlier runs, so each launch starts without any user's saved
        // settings.
        deleteTree(new File("style/users"));
        // a login in an earlier test class names its user here; offline work then goes to that user's files
        new File("style/defaultstyle/conf/ilmt/lastlogin.xml").delete();
        // Main.main runs on its own daemon thread, so the caller stays free to drive the UI and
        // the JVM can end without main returning.
        Thread t = new Thread(() -> Main.main(args), "main");
        t.setDaemon(true);
        t.start();
        // Blocks until the login dialog is up; callers then either work offline or act on its
        // fields.
        return awaitLoginDialog();
    }

    /** Works offline from the login dialog; returns the main window once the modules are loaded. */
    static JFrame offline(Dialog login) throws Exception {
        click(login, "Offline");
        // with more than one product version on disk the terminal asks which one to work with
        TestKit.await("offline", () -> !login.isShowing() || null != showingDialog("Select Version"));
        Dialog versions = showingDialog("Select Version");
        // With several rows reading ilmt, each one replaces the selection, so the last such row
        // stays selected.
        if (null != versions) {
            edt(() -> {
                JTable table = find(versions, JTable.class, x -> true);
                for (int r = 0; r < table.getRowCount(); r++) {
                    if ("ilmt".equals(String.valueOf(table.getValueAt(r, 0)))) {
                        table.setRowSelectionInterval(r, r);
                    }
                }
                return null;
            });
            click(versions, "OK");
        }
        // The Security menu, together with the closed login, is taken as the sign that the
        // modules' menus are in.
        TestKit.await("modules loaded", () -> null != FrameworkUtilities.getMainFrame()
                && null != menu("Security") && !login.isShowing());
        // Then waits for the loading flag and for any Loading dialog to close before returning the
        // frame.
        TestKit.await("loading finished", () -> Main.moduleInfoHasLoaded && null == showingDialog("Loading"));
        return FrameworkUtilities.getMainFrame();
    }

    @AfterAll
    static void stop() throws Exception {
        // the settings test changed the working copy's shared style files: put them back
        for (String f : new String[] {LOOK, TITLE}) {
            // Each file is copied from the project's runtime/client over the working copy,
            // replacing the test's changes.
            Files.copy(new File(System.getProperty("project.root"), "runtime/client/" + f).toPath(),
                    new File(f).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        deleteTree(new File("style/users"));
        // Every window is disposed on the event thread, so nothing of this class stays open
        // afterwards.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void aboutShowsTheProductAndVersion() throws Exception {
        menuItem("About...");
        Dialog about = awaitDialog("About");
        // The label must match exactly, with the product name and version together.
        assertNotNull(find(about, JLabel.class, l -> "Maintenance Terminal, version 1".equals(l.getText())));
        edt(() -> {
            about.dispose();
            return null;
        });
        // named alone, the command has no processor for its method: it is skipped, not thrown
        edt(() -> {
            // Invoked on the event thread as a menu would invoke it; showingDialog below then
            // proves no About dialog came up.
            com.huawei.iview.commstyle.commandmng.CommandManager.getInstance().invoke("About");
            return null;
        });
        assertNull(showingDialog("About"));
    }

    @Test
    void systemSettingsAreAppliedAndSaved() throws Exception {
        menuItem("System Settings...");
        Dialog d = awaitDialog("System Settings");
        edt(() -> {
            // The last item of the first combo box is chosen; the saved look-and-feel must then
            // hold fontsize 13.
            JComboBox<?> font = find(d, JComboBox.class, c -> true);
            font.setSelectedIndex(font.getItemCount() - 1);
            // The first text field inside the window settings panel takes the title, which the
            // frame and the title file must both show.
            TestKit.find(find(d, com.huawei.iview.framework.windowmanagement.WindowSettingPanel.class, x -> true),
                    JTextField.class, x -> true).setText("Test Terminal");
            // 321 must show up as maxlinenum in the user's outputpane.xml.
            find(d, com.huawei.iview.framework.outputmanagement.IntegerTextField.class, x -> true).setText("321");
            Container idle = find(d, com.huawei.iview.framework.terminalmanagement.IdleTimeSettingPanel.class, x -> true);
            // Ticks the idle check and sets 7, expected as idleTime in terminalmanager.xml.
            TestKit.find(idle, JCheckBox.class, x -> true).setSelected(true);
            TestKit.find(idle, com.huawei.iview.templates.textfield.IntegerTextField.class, x -> true).setText("7");
            return null;
        });
        click(d, "OK");
        TestKit.await("title applied", () -> "Test Terminal".equals(frame.getTitle()));
        // All four files are read as GB2312 and polled together until each holds its new value; a
        // file not yet written reads as empty and keeps the poll going.
        TestKit.await("settings saved", () -> read("style/users/conf/mainfrm/outputpane.xml")
                .contains("name=\"maxlinenum\" value=\"321\"")
                && read("style/users/conf/mainfrm/terminalmanager.xml").contains("name=\"idleTime\" value=\"7\"")
                && read(LOOK).contains("name=\"fontsize\" value=\"13\"")
                && read(TITLE).contains("value=\"Test Terminal\""));
    }

    @Test
    void maxLinesBelowTheMinimumAreRefusedNamingIt() throws Exception {
        menuItem("Output Pane Settings...");
        Dialog d = awaitDialog("System Settings");
        edt(() -> {
            // An empty field must be refused, with the minimum of 30 named in the message.
            find(d, com.huawei.iview.framework.outputmanagement.IntegerTextField.class, x -> true).setText("");
            return null;
        });
        click(d, "OK");
        Dialog refused = awaitDialog("Message");
        assertNotNull(edt(() -> find(refused, JLabel.class,
                l -> "The minimum number should be 30.".equals(l.getText()))));
        click(refused, "OK");
        // Cancel closes the settings so later tests do not find this dialog still open.
        click(d, "Cancel");
        TestKit.await("the settings closed", () -> !d.isShowing());
    }

    @Test
    void outputSettingPanelsShowTheLoadedMaxLinesEditable() throws Exception {
        // both settings panels, built while the output pane exists, show its max lines in a field that can be edited
        com.huawei.iview.framework.modulemanagement.ModuleManager mm = FrameworkUtilities.getOutputManager()
                .getModuleManager();
        // The running output manager's value, which both panels must display.
        String lines = String.valueOf(FrameworkUtilities.getOutputManager().getMaxLineNum());
        // One panel comes from the module loader with the running manager's ORB and ids, and the
        // other is built directly with a fresh ModuleManager; both must still show the running
        // pane's value in an enabled field.
        for (com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings s : edt(() ->
                new com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings[] {
                    (com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings) FrameworkUtilities
                            .loadModule("com.huawei.iview.framework.outputmanagement.DefaultSetting", mm,
                                    mm.getORB(), mm.getTerminalId(), mm.getInstanceId()),
                    new com.huawei.iview.framework.outputmanagement.MaxLineNumSetting(
                            new com.huawei.iview.framework.modulemanagement.ModuleManager())})) {
            JTextField field = edt(() -> find(s.getSettingsPanel(),
                    com.huawei.iview.framework.outputmanagement.IntegerTextField.class, x -> true));
            assertEquals(lines, field.getText());
            assertTrue(field.isEnabled());
        }
    }

    @Test
    void outputPaneClearSaveAndFind() throws Exception {
        menuItem("Output Pane");
        // The text area is searched inside the output manager's pane on the event thread.
        JTextArea area = edt(() -> find(FrameworkUtilities.getOutputManager().getOutputPane(),
                JTextArea.class, a -> true));
        TestKit.await("output pane shown", area::isShowing);
        FrameworkUtilities.getOutputManager().addMessage("test", "first line");
        FrameworkUtilities.getOutputManager().addMessage("test", "second line");
        TestKit.await("messages shown", () -> area.getText().contains("second line"));

        // The nanoTime suffix makes the name unique, and the absolute path gives the chooser a
        // full location.
        File saved = new File("target-output-" + System.nanoTime() + ".txt").getAbsoluteFile();
        popup(area, "Save...");
        // The chooser is shown in a dialog, and awaitIn searches every showing dialog for it.
        JFileChooser chooser = awaitIn(JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
            return null;
        });
        // Polls until the file holds the second message, then deletes it.
        TestKit.await("file saved", () -> saved.exists() && Files.readString(saved.toPath()).contains("second line"));
        saved.delete();

        popup(area, "Find...");
        edt(() -> {
            // The caret goes to the start so Find Next searches forward from the first line.
            area.setCaretPosition(0);
            return null;
        });
        Dialog find = awaitDialog("Find");
        edt(() -> {
            find(find, JTextField.class, f -> true).setText("second");
            return null;
        });
        click(find, "Find Next");
        TestKit.await("found text selected", () -> "second".equals(area.getSelectedText()));
        edt(() -> {
            find.dispose();
            return null;
        });

        popup(area, "Clear");
        TestKit.await("pane cleared", () -> area.getText().isEmpty());
    }

    @Test
    void oldOutputLinesAreSavedToTheDefaultFile() throws Exception {
        // Deleted first so the check below sees only lines written in this run.
        File saved = new File("output/output.txt");
        saved.delete();
        menuItem("Output Pane Settings...");
        Dialog d = awaitDialog("System Settings");
        edt(() -> {
            JCheckBox save = find(d, JCheckBox.class, b -> "Save old lines to a file".equals(b.getText()));
            if (!save.isSelected()) {
                save.doClick();
            }
            java.util.List<com.huawei.iview.framework.outputmanagement.IntegerTextField> numbers = TestKit.all(
                    d, com.huawei.iview.framework.outputmanagement.IntegerTextField.class);
            numbers.get(0).setText("30");
            numbers.get(1).setText("20");
            return null;
        });
        click(d, "OK");
        TestKit.await("the dialog closed", () -> !d.isShowing());
        for (int i = 0; i < 40; i++) {
            FrameworkUtilities.getOutputManager().addMessage("test", "old line " + i);
        }
        TestKit.await("old lines in the file", () -> saved.exists()
                && Files.readString(saved.toPath()).contains("old line 0"));
        // chosen again, the file exists: asked whether to append; No keeps the chooser, Yes takes the file
        menuItem("Output Pane Settings...");
        Dialog again = awaitDialog("System Settings");
        // The ... button opens the chooser; Save then picks the same existing file, which brings
        // up the append question.
        click(again, "...");
        JFileChooser chooser = awaitIn(JFileChooser.class);
        click(chooser, "Save");
        Dialog ask = awaitDialog("Confirm");
        assertNotNull(edt(() -> find(ask, JLabel.class,
                l -> "The file already exists. Do you want to append to it?".equals(l.getText()))));
        click(ask, "No");
        TestKit.await("the chooser kept", () -> !ask.isShowing() && chooser.isShowing());
        click(chooser, "Save");
        click(awaitDialog("Confirm"), "Yes");
        TestKit.await("the chooser closed", () -> !chooser.isShowing());
        click(again, "OK");
        TestKit.await("the dialog closed", () -> !again.isShowing());
        // Another 40 lines push out the new ones; the regex requires them after the old lines in
        // the same file, so it was appended to and not replaced.
        for (int i = 0; i < 40; i++) {
            FrameworkUtilities.getOutputManager().addMessage("test", "new line " + i);
        }
        TestKit.await("appended", () -> Files.readString(saved.toPath()).matches("(?s).*old line 0.*new line 0.*"));
    }

    @Test
    void customizeToolbarHidesAGroup() throws Exception {
        // The toolbar's Window group is a component named Window that must be showing before and
        // hidden after.
        assertNotNull(edt(() -> find(frame, JComponent.class, c -> "Window".equals(c.getName()) && c.isShowing())));
        menuItem("Customize Toolbar...");
        Dialog d = awaitDialog("Customize Toolbar");
        // a group's buttons, all on the toolbar: listed under Shown, none under Available
        click(d, "Advanced >>");
        // Advanced >> shows the two titled lists that buttonList reads.
        assertTrue(edt(() -> buttonList(d, "Available").isEmpty() && !buttonList(d, "Shown").isEmpty()));
        edt(() -> {
            JTable table = find(d, JTable.class, t -> true);
            for (int r = 0; r < table.getRowCount(); r++) {
                // A row counts as the Window group if its first or last column mentions Window.
                if (String.valueOf(table.getValueAt(r, 0)).contains("Window")
                        || String.valueOf(table.getValueAt(r, table.getColumnCount() - 1)).contains("Window")) {
                    table.editCellAt(r, 0);
                    ((JCheckBox) table.getEditorComponent()).setSelected(false);
                    // stopCellEditing writes the unticked checkbox into the table model; without
                    // it the model keeps the old value.
                    table.getCellEditor().stopCellEditing();
                }
            }
            return null;
        });
        click(d, "OK");
        TestKit.await("window group hidden", () -> null == edt(() -> find(frame, JComponent.class,
                c -> "Window".equals(c.getName()) && c.isShowing())));
        // The saved toolbar must put the false isSelected flag right after the Window entry.
        TestKit.await("saved in the user's toolbar file", () -> read("style/users/conf/mainfrm/toolbar.xml")
                .matches("(?s).*value=\"Window\"/>\\s*<PARA name=\"isSelected\" value=\"false\"/>.*"));
    }

    @Test
    @org.junit.jupiter.api.Order(1)
    void windowsCascadeTileAndCloseAll() throws Exception {
        // Running first, this test still finds the MML window that login opened.
        TestKit.await("the MML window opened at login", () -> edt(() -> frames().length) > 0);
        menuItem("Cascade");
        menuItem("Tile");
        // The Window menu lists open windows by number and title.
        assertTrue(edt(() -> windowList().contains("1 MML Command")));
        menuItem("Close All");
        TestKit.await("all windows closed", () -> edt(() -> frames().length) == 0);
        assertFalse(edt(() -> windowList().contains("1 MML Command")));
    }

    @Test
    void secondStartHandsExitToTheRunningOneWhichAsks() throws Exception {
        File log = File.createTempFile("second", ".txt");
        // A second program in its own process with -I main#exit; its output goes to a temporary
        // log file.
        Process p = TestKit.start(new File("."), log, Main.class.getName(), "-I", "main#exit");
        try {
            Dialog exit = awaitDialog("Exit");
            assertNotNull(find(exit, JLabel.class, l -> "Are you sure to exit?".equals(l.getText())));
            // Cancel keeps the first program running; the second must end by itself with code 0.
            click(exit, "Cancel");
            TestKit.await("second start ended", () -> !p.isAlive());
            assertEquals(0, p.exitValue());
            assertTrue(frame.isShowing());
        } finally {
            // Killed in every case, so a timed-out wait leaves no process behind.
            p.destroyForcibly();
            log.delete();
        }
    }

    // ------------------------------------------------------------------------------------------

    static JInternalFrame[] frames() {
        return FrameworkUtilities.getWindowManager().getDesktopPane().getAllFrames();
    }

    /** The items of the customize dialog's button list with that title. */
    static java.util.List<String> buttonList(Dialog d, String title) {
        // The list is found through its scroll pane's titled border, with the title matched
        // exactly.
        javax.swing.JScrollPane pane = find(d, javax.swing.JScrollPane.class, p -> p.getBorder() instanceof
                javax.swing.border.TitledBorder && title.equals(((javax.swing.border.TitledBorder) p.getBorder()).getTitle()));
        javax.swing.ListModel<?> items = ((javax.swing.JList<?>) pane.getViewport().getView()).getModel();
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < items.getSize(); i++) {
            out.add(String.valueOf(items.getElementAt(i)));
        }
        return out;
    }

    static String read(String path) throws Exception {
        File f = new File(path);
        // A missing file reads as an empty string, so polls keep waiting instead of throwing.
        return f.exists() ? Files.readString(f.toPath(), java.nio.charset.Charset.forName("GB2312")) : "";
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Searching from the root pane of a JDialog or JFrame also covers its menu bar and layered
        // parts; any other container is searched as it is.
        Container c = root instanceof JDialog ? ((JDialog) root).getRootPane() : root instanceof JFrame ? ((JFrame) root).getRootPane() : root;
        return TestKit.find(c, type, test);
    }

    /** The texts of the Window menu's items (its list of open windows at the end). */
    static java.util.List<String> windowList() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only JMenuItem entries are kept, so separators are skipped.
        for (Component c : menu("Window").getMenuComponents()) {
            if (c instanceof JMenuItem) {
                out.add(((JMenuItem) c).getText());
            }
        }
        return out;
    }

    /** Clicks the first item of that text in the menu bar the program built (later, on the event thread). */
    static void menuItem(String text) throws Exception {
        JMenuItem item = edt(() -> {
            // Only the direct items of each top-level menu are searched; a submenu can still match
            // by its own text, since JMenu is a JMenuItem.
            for (MenuElement m : FrameworkUtilities.getMainFrame().getJMenuBar().getSubElements()) {
                for (Component c : ((JMenu) m).getMenuComponents()) {
                    if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, text);
        // The click is queued and not waited for, so a modal dialog it opens does not block the
        // test thread.
        SwingUtilities.invokeLater(item::doClick);
    }

    static void click(Container root, String text) throws Exception {
        AbstractButton b = edt(() -> find(root, AbstractButton.class, x -> text.equals(x.getText())));
        assertNotNull(b, text);
        // Queued like menuItem's click, so the caller must await whatever it opens.
        SwingUtilities.invokeLater(b::doClick);
    }

    static Dialog showingDialog(String title) {
        return TestKit.showingDialog(d -> title.equals(d.getTitle()));
    }

    static Dialog awaitDialog(String title) throws Exception {
        // A one-slot array lets the polling lambda hand out the dialog it found.
        Dialog[] d = new Dialog[1];
        TestKit.await("dialog " + title, () -> null != (d[0] = showingDialog(title)));
        return d[0];
    }

    static <T extends Component> T awaitIn(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        // Polls every showing dialog on the event thread and takes the first component of that
        // type found.
        TestKit.await(type.getSimpleName(), () -> edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog) {
                    found[0] = find(w, type, x -> true);
                    if (null != found[0]) {
                        return true;
                    }
                }
            }
            return false;
        }));
        return type.cast(found[0]);
    }

    /** Right-clicks the text area and picks the item of its pop-up menu. */
    static void popup(JTextArea area, String item) throws Exception {
        edt(() -> {
            // A right-click with the popup flag set, sent straight to the area, opens its pop-up
            // menu.
            area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
                    true, MouseEvent.BUTTON3));
            return null;
        });
        JMenuItem mi = edt(() -> {
            // The opened pop-up is reached through the menu selection path, not through the area.
            for (MenuElement e : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()) {
                if (e instanceof JPopupMenu) {
                    for (Component c : ((JPopupMenu) e).getComponents()) {
                        if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                            return (JMenuItem) c;
                        }
                    }
                }
            }
            return null;
        });
        assertNotNull(mi, item);
        // Clicks later and then clears the selection path, so no menu stays selected for the next
        // popup call.
        SwingUtilities.invokeLater(() -> {
            mi.doClick();
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
        });
    }

    /**
     * All event-thread work goes through TestKit.edt, which returns the callable's result to the
     * test thread.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        return TestKit.edt(c);
    }
}
