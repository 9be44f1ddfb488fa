package com.huawei.ilmt.framework.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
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
 * the agent's message), and from the command line. The agent is started by the test on 127.0.0.1:9101, where the
 * client's office LOCALNE points (NE port 6000).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
    static final int NE_PORT = 6000;

    /** The agent on 127.0.0.1:9101 (waiting up to 40 s for the port, should another run still hold it). */
    static Agent agent(Path files) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(40);
        while (true) {
            Agent a = new Agent("127.0.0.1", 9101, files, "V100R005", (short) 1, (short) 32765, 10,
                    StandardCharsets.UTF_8);
            try {
                return a.start();
            } catch (java.net.BindException e) {
                a.close();
                if (System.nanoTime() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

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
        deleteTree(new File("style/users"));
        Path files = Files.createTempDirectory("ftp");
        try (Agent agent = agent(files)) {
            Thread t = new Thread(() -> Main.main(new String[] {"-showsplashscreen", "false"}), "main");
            t.setDaemon(true);
            t.start();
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
        } finally {
            deleteTree(files.toFile());
            deleteTree(new File("style/users"));
            edt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }

    // ------------------------------------------------------------------------------------------

    static void await(String what, int seconds, TestKit.Check check) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (!check.ok()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what + "; windows: " + edt(LoginTest::texts));
            }
            Thread.sleep(100);
        }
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

    static void click(Window w, String text) throws Exception {
        AbstractButton b = edt(() -> TestKit.find(((RootPaneContainer) w).getRootPane(), AbstractButton.class,
                x -> text.equals(x.getText()) && x.isShowing()));
        assertNotNull(b, text);
        SwingUtilities.invokeLater(b::doClick);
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
        await("dialog " + title, 40, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    d[0] = (Dialog) w;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    static <T> T edt(Callable<T> c) throws Exception {
        FutureTask<T> f = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(f);
        return f.get();
    }

    static void deleteTree(File f) {
        File[] in = f.listFiles();
        if (null != in) {
            for (File x : in) {
                deleteTree(x);
            }
        }
        f.delete();
    }
}
