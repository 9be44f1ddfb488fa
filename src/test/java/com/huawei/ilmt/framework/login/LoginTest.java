package com.huawei.ilmt.framework.login;

import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.disposeWindows;
import static com.huawei.ilmt.LmtTestKit.startMain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.huawei.help.TestKit;
import com.huawei.ilmt.extern.framework.login.DefaultLoginPanel;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.util.FrameworkUtilities;

import lmtagent.Agent;

/**
 * Logging in to the agent from the main program's start: from the login dialog (a wrong password first, refused with
 * the agent's message), and from the command line; then, in the program started by the dialog test (it starts once a
 * run), logging out and in again, the link dropped and taken up again, a forced logout by the agent (KICKOP), locking
 * when idle and unlocking with the password, and a forced login with a version the agent names as not adapted. The
 * agent is started by the test on 127.0.0.1:9101, where the client's office LOCALNE points (NE port 6000).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
    static final int NE_PORT = 6000;

    /** Logged-in sessions on the NE port, as the agent's model has them (a connected-state report is harmless). */
    static int loggedIn(Agent agent) {
        return agent.setPortState(NE_PORT, 2);
    }

    // runs first: the in-process start below would otherwise take over a second start's arguments
    @Test
    @Order(1)
    void commandLineLogsIn() throws Exception {
        deleteTree(new File("style/users"));
        Path files = Files.createTempDirectory("ftp");
        File log = File.createTempFile("cmdline", ".txt");
        Process p = null;
        try (Agent agent = agent(files)) {
            p = TestKit.start(new File("."), log, "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                    Main.class.getName(), "-u", "admin", "-p", "admin123", "-o", "LOCALNE", "-nip", "127.0.0.1",
                    "-t", "32765");
            Process proc = p;
            try {
                await("the agent sees admin's session", 40, () -> {
                    if (!proc.isAlive()) {
                        fail("the program ended: " + Files.readString(log.toPath()));
                    }
                    return loggedIn(agent) == 1;
                });
            } catch (AssertionError e) {
                throw new AssertionError(e.getMessage() + "\n" + Files.readString(log.toPath()), e);
            }
            assertTrue(p.isAlive());
        } finally {
            if (null != p) {
                p.destroyForcibly();
                p.waitFor(20, TimeUnit.SECONDS);
            }
            log.delete();
            deleteTree(files.toFile());
            deleteTree(new File("style/users"));
        }
    }

    @Test
    @Order(2)
    void dialogRefusesAWrongPasswordThenLogsIn() throws Exception {
        Agent agent = program();
        {
            Dialog login = awaitDialog("User Login");

            type(login, "admin", "wrong1");
            click(login, "Login");
            Window[] refusal = new Window[1];
            await("the agent's refusal shown", 40, () -> null != (refusal[0] = windowShowing(
                    "Incorrect user name or password")));
            assertEquals(0, loggedIn(agent));
            click(refusal[0], "OK");
            await("back in the login dialog", 40, () -> login.isShowing() && null == windowShowing(
                    "Incorrect user name or password"));

            type(login, "admin", "admin123");
            click(login, "Login");
            await("connected", 40, () -> !login.isShowing() && null != FrameworkUtilities.getMainFrame()
                    && null != edt(() -> TestKit.find(((JFrame) FrameworkUtilities.getMainFrame()).getRootPane(),
                            JLabel.class, l -> "Connected".equals(l.getText()) && l.isShowing())));
            await("module menus loaded", 40, () -> Main.moduleInfoHasLoaded && null != menu("Security"));
            assertEquals(1, loggedIn(agent));
            await("the MML console greets admin@LOCALNE", 40, () -> edt(() -> collect(FrameworkUtilities.getMainFrame(),
                    new ArrayList<>())).stream().anyMatch(x -> x.startsWith("Welcome to admin@LOCALNE.")));
            assertTrue(edt(() -> menus().containsAll(List.of("Fault", "Trace"))), "module menus");
        }
    }

    @Test
    @Order(3)
    void logsOutAndInAgain() throws Exception {
        logIn();
        int before = loggedIn(shared);
        logout();
        await("the agent sees the logout", 40, () -> before - 1 == loggedIn(shared));
        logIn();
        assertEquals(before, loggedIn(shared));
    }

    @Test
    @Order(4)
    void reconnectsAfterTheLinkDrops() throws Exception {
        logIn();
        JFrame frame = (JFrame) FrameworkUtilities.getMainFrame();
        javax.swing.JTextField line = edt(() -> TestKit.find(frame.getRootPane(), javax.swing.JTextField.class,
                f -> null != f.getParent() && null != TestKit.find(f.getParent(), JLabel.class,
                        l -> "MML:".equals(l.getText()))));
        assertNotNull(line, "the MML command line");
        shared.dropLinks();
        // the client links up again on its own and registers its session anew: still logged in, and a command runs
        Thread.sleep(1000);
        await("the session back on a new link", 60, () -> 1 == loggedIn(shared));
        javax.swing.SwingUtilities.invokeLater(() -> {
            line.setText("LST NE:;");
            line.postActionEvent();
        });
        await("the command answered over the new link", 60, () -> edt(() -> collect(frame, new ArrayList<>()))
                .stream().anyMatch(x -> x.contains("%%LST NE:;%%") && x.contains("NE Name")));
        assertTrue(online());
    }

    @Test
    @Order(5)
    void agentForcesTheOperatorOut() throws Exception {
        logIn();
        int before = loggedIn(shared);
        assertTrue(shared.kick("admin") >= 1, "KICKOP report sent");
        Window[] tip = new Window[1];
        await("the forced logout told", 60, () -> null != (tip[0] = windowShowing("forcibly logged out")));
        click(tip[0], "OK");
        await("the login dialog again", 60, () -> null != titled("User Login"));
        assertTrue(loggedIn(shared) < before, "admin's session ended");
        logIn();
    }

    @Test
    @Order(6)
    void locksWhenIdleAndUnlocksWithThePassword() throws Exception {
        logIn();
        idleLock(true);
        try {
            Dialog[] lock = new Dialog[1];
            await("the terminal locked after a minute idle", 150, () -> null != (lock[0] = titled("Terminal Locked")));
            javax.swing.SwingUtilities.invokeLater(() -> lock[0].dispatchEvent(new java.awt.event.KeyEvent(lock[0],
                    java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.ALT_DOWN_MASK,
                    java.awt.event.KeyEvent.VK_U, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
            Dialog unlock = awaitDialog("Unlock Terminal");
            password(unlock, "wrong1");
            click(unlock, "OK");
            Window[] refused = new Window[1];
            await("the wrong password refused", 40, () -> null != (refused[0] = windowShowing("valid password")));
            click(refused[0], "OK");
            await("still locked", 40, () -> null == windowShowing("valid password") && unlock.isShowing());
            password(unlock, "admin123");
            click(unlock, "OK");
            await("unlocked", 40, () -> !unlock.isShowing() && null == titled("Terminal Locked"));
            assertTrue(online());
        } finally {
            if (null == titled("Terminal Locked") && null == titled("Unlock Terminal")) {
                idleLock(false);
            }
        }
    }

    @Test
    @Order(7)
    void forcesALoginWithAnUnadaptedVersion() throws Exception {
        logIn();
        logout();
        // the agent now names its version as not adapted (id -1)
        shared.close();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(40);
        while (true) {
            Agent a = new Agent("127.0.0.1", 9101, sharedFiles, "V100R005", (short) -1, (short) 32765, 10,
                    java.nio.charset.StandardCharsets.UTF_8);
            try {
                shared = a.start();
                break;
            } catch (java.net.BindException e) {
                a.close();
                if (System.nanoTime() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        Dialog login = titled("User Login");
        type(login, "admin", "admin123");
        click(login, "Login");
        // the terminal asks: download a matching version or log in with an unmatched one
        await("the unmatched version question", 60, () -> null != titled("Unmatched Version")
                || null != windowShowing("forcibly log in?"));
        Dialog choice = titled("Unmatched Version");
        if (null != choice) {
            click(choice, "Forcibly log by using the unmatched version.");
            click(choice, "OK");
        } else {
            click(windowShowing("forcibly log in?"), "Yes");
        }
        Dialog versions = awaitDialog("Select Version");
        edt(() -> {
            javax.swing.JTable table = TestKit.find(((RootPaneContainer) versions).getRootPane(),
                    javax.swing.JTable.class, x -> true);
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        click(versions, "OK");
        await("logged in with the unmatched version", 90, LoginTest::online);
        assertEquals(1, loggedIn(shared));
    }

    /** System > Log Out, confirmed: back in the login dialog. */
    static void logout() throws Exception {
        javax.swing.JMenuItem logout = edt(() -> {
            for (Component c : menu("System").getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && List.of("Log Out", "Logout").contains(
                        ((javax.swing.JMenuItem) c).getText())) {
                    return (javax.swing.JMenuItem) c;
                }
            }
            return null;
        });
        assertNotNull(logout, "System > Log Out");
        javax.swing.SwingUtilities.invokeLater(logout::doClick);
        Window[] confirm = new Window[1];
        await("the logout question", 40, () -> null != (confirm[0] = windowShowing("Are you sure to log out?")));
        click(confirm[0], "OK");
        await("the login dialog again", 60, () -> null != titled("User Login"));
    }

    // ------------------------------------------------------------------------------------------

    static Agent shared;
    static Path sharedFiles;
    static boolean started;

    /** The agent and the main program the tests from the dialog on share (the program starts once a run). */
    static synchronized Agent program() throws Exception {
        if (null == shared) {
            deleteTree(new File("style/users"));
            sharedFiles = Files.createTempDirectory("ftp");
            shared = agent(sharedFiles);
        }
        if (!started) {
            started = true;
            startMain();
        }
        return shared;
    }

    @org.junit.jupiter.api.AfterAll
    static void closeProgram() throws Exception {
        if (started) {
            disposeWindows();
        }
        if (null != shared) {
            shared.close();
            deleteTree(sharedFiles.toFile());
        }
        deleteTree(new File("style/users"));
    }

    /** Logs admin in to LOCALNE from the login dialog, unless logged in already. */
    static void logIn() throws Exception {
        program();
        await("the login dialog or the main window", 90, () -> null != titled("User Login") || online());
        if (!online()) {
            Dialog login = titled("User Login");
            type(login, "admin", "admin123");
            click(login, "Login");
            await("logged in", 60, LoginTest::online);
        }
    }

    /** Logged in, modules loaded, the link state Connected and no login or loading window. */
    static boolean online() throws Exception {
        return edt(() -> Main.moduleInfoHasLoaded && null != ImapLoginMgr.getInstance()
                && ImapLoginMgr.getInstance().isOnline() && null == titled("User Login") && null == titled("Loading")
                && null != menu("Security") && null != TestKit.find(((JFrame) FrameworkUtilities.getMainFrame())
                        .getRootPane(), JLabel.class, l -> "Connected".equals(l.getText()) && l.isShowing()));
    }

    /** The showing dialog with the title, or null. */
    static Dialog titled(String title) throws Exception {
        java.util.concurrent.Callable<Dialog> find = () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            return null;
        };
        return javax.swing.SwingUtilities.isEventDispatchThread() ? find.call() : edt(find);
    }

    static void password(Dialog d, String password) throws Exception {
        edt(() -> {
            TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JPasswordField.class, x -> true)
                    .setText(password);
            return null;
        });
    }

    /** System Settings > Terminal Lock: lock after a minute idle, or not at all. */
    static void idleLock(boolean on) throws Exception {
        com.huawei.ilmt.LmtTestKit.menuItem("System", "System Settings...");
        javax.swing.JTabbedPane[] tabs = new javax.swing.JTabbedPane[1];
        await("the Terminal Lock settings", 40, () -> null != (tabs[0] = edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog) {
                    javax.swing.JTabbedPane t = TestKit.find(((RootPaneContainer) w).getRootPane(),
                            javax.swing.JTabbedPane.class, x -> x.indexOfTab("Terminal Lock") >= 0);
                    if (null != t) {
                        return t;
                    }
                }
            }
            return null;
        })));
        Window settings = javax.swing.SwingUtilities.getWindowAncestor(tabs[0]);
        edt(() -> {
            tabs[0].setSelectedIndex(tabs[0].indexOfTab("Terminal Lock"));
            javax.swing.JCheckBox box = TestKit.find(tabs[0], javax.swing.JCheckBox.class,
                    x -> String.valueOf(x.getText()).startsWith("Lock the terminal"));
            if (box.isSelected() != on) {
                box.doClick();
            }
            if (on) {
                TestKit.find(box.getParent(), javax.swing.JTextField.class, x -> true).setText("1");
            }
            return null;
        });
        click(settings, "OK");
        await("the settings closed", 40, () -> !settings.isShowing());
    }

    static void await(String what, int seconds, TestKit.Check check) throws Exception {
        TestKit.await(what, seconds, () -> edt(LoginTest::texts), check);
    }

    /** Fills in user and password and picks the office LOCALNE. */
    static void type(Dialog login, String user, String password) throws Exception {
        edt(() -> {
            DefaultLoginPanel p = TestKit.find(((RootPaneContainer) login).getRootPane(), DefaultLoginPanel.class,
                    x -> true);
            assertNotNull(p, "login panel");
            JComboBox<?> office = p.officeComboBox;
            for (int i = 0; i < office.getItemCount(); i++) {
                if (String.valueOf(office.getItemAt(i)).contains("LOCALNE")) {
                    office.setSelectedIndex(i);
                }
            }
            assertTrue(String.valueOf(office.getSelectedItem()).contains("LOCALNE"), "office " + office.getSelectedItem());
            p.userNameField.setText(user);
            p.pwdField.setText(password);
            return null;
        });
    }

    /** The showing window (other than the main one) with a text containing that. */
    static Window windowShowing(String text) throws Exception {
        return edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog && collect(w, new ArrayList<>()).stream()
                        .anyMatch(s -> s.contains(text))) {
                    return w;
                }
            }
            return null;
        });
    }

    static String texts() {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                b.append("\n  ").append(w instanceof Dialog ? ((Dialog) w).getTitle() : w.getClass().getSimpleName())
                        .append(": ").append(collect(w, new ArrayList<>()));
            }
        }
        return b.toString();
    }

    static List<String> collect(Container c, List<String> out) {
        for (Component x : c.getComponents()) {
            String s = x instanceof JLabel ? ((JLabel) x).getText()
                    : x instanceof JTextComponent ? ((JTextComponent) x).getText()
                    : x instanceof AbstractButton ? ((AbstractButton) x).getText() : null;
            if (null != s && !s.isBlank() && x.isShowing()) {
                out.add(s.trim());
            }
            if (x instanceof Container) {
                collect((Container) x, out);
            }
        }
        return out;
    }

    static JMenu menu(String text) {
        for (String m : menus()) {
            if (m.equals(text)) {
                JFrame f = (JFrame) FrameworkUtilities.getMainFrame();
                for (MenuElement e : f.getJMenuBar().getSubElements()) {
                    if (text.equals(((JMenu) e).getText())) {
                        return (JMenu) e;
                    }
                }
            }
        }
        return null;
    }

    static List<String> menus() {
        List<String> out = new ArrayList<>();
        JFrame f = (JFrame) FrameworkUtilities.getMainFrame();
        if (null != f && null != f.getJMenuBar()) {
            for (MenuElement m : f.getJMenuBar().getSubElements()) {
                out.add(((JMenu) m).getText());
            }
        }
        return out;
    }

    static Dialog awaitDialog(String title) throws Exception {
        Dialog[] d = new Dialog[1];
        await("dialog " + title, 40, () -> null != (d[0] = TestKit.showingDialog(x -> title.equals(x.getTitle()))));
        return d[0];
    }
}
