package com.huawei.ilmt;

import static com.huawei.help.TestKit.edt;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JComboBox;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.huawei.help.TestKit;
import com.huawei.ilmt.extern.framework.login.DefaultLoginPanel;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;

import lmtagent.Agent;

/** Shared by the main program's tests: the agent, starting and logging in, the menus. */
public final class LmtTestKit {
    private LmtTestKit() {
    }

    /** Starts the agent of the main program's device on 127.0.0.1:9101 (waiting 40 s should a run still hold it). */
    public static Agent agent(Path files) throws Exception {
        return agent(files, (short) 32765, 40);
    }

    /** Starts the agent with the product id on 127.0.0.1:9101, waiting up to seconds should a run still hold it. */
    public static Agent agent(Path files, short productId, int seconds) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (true) {
            Agent a = new Agent("127.0.0.1", 9101, files, "V100R005", (short) 1, productId, 10,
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

    /** Starts the main program without its splash screen, with the further arguments. */
    public static void startMain(String... args) {
        String[] line = new String[args.length + 2];
        line[0] = "-showsplashscreen";
        line[1] = "false";
        System.arraycopy(args, 0, line, 2, args.length);
        Thread t = new Thread(() -> Main.main(line), "main");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the main program (style/users cleared first) and logs in as admin from its login dialog to the office;
     * waits (40 s each) for the modules with the top menu of that name and for the Loading window to go. The main
     * window.
     */
    public static JFrame startMainAndLogIn(String office, String menu) throws Exception {
        TestKit.deleteTree(new File("style/users"));
        startMain();
        Dialog[] login = {awaitLoginDialog()};
        fillLogin(login[0], office);
        TestKit.click(login[0], "Login");
        TestKit.await("logged in and modules loaded", 40, null, () -> !login[0].isShowing()
                && null != FrameworkUtilities.getMainFrame() && Main.moduleInfoHasLoaded && null != menu(menu));
        TestKit.await("loading finished", 40, null,
                () -> edt(() -> null == TestKit.showingDialog(d -> "Loading".equals(d.getTitle()))));
        return FrameworkUtilities.getMainFrame();
    }

    /**
     * Waits (40 s) for the login dialog, shown by the program's thread, and for the event thread to run the dialog's
     * modal loop: a click dispatched before runs that loop inside the dialogs the click opens (Offline's version
     * choice, Office Management), which then never return. The dialog.
     */
    public static Dialog awaitLoginDialog() throws Exception {
        Dialog[] login = new Dialog[1];
        TestKit.await("dialog User Login", 40, null, () -> null != (login[0] = edt(() -> Arrays.stream(
                Thread.currentThread().getStackTrace()).anyMatch(s -> s.getClassName().startsWith(
                        "java.awt.WaitDispatchSupport")) ? TestKit.showingDialog(d -> "User Login".equals(d.getTitle()))
                                : null)));
        return login[0];
    }

    /**
     * Starts the main program logged in from its command line as admin to the NodeB (office LOCALNODEB on 127.0.0.1,
     * device type 99); waits up to seconds (on time-out telling the windows state gives, if any) for the main window,
     * the modules and what loaded checks, answering OK meanwhile to the local FTP server's start-up message (its
     * Windows program is missing here) and handing every showing dialog to answer (on the event thread). The main
     * window.
     */
    public static JFrame startNodeBAndLogIn(int seconds, Callable<String> windows, Consumer<Dialog> answer,
            TestKit.Check loaded) throws Exception {
        startMain("-u", "admin", "-p", "admin123", "-o", "LOCALNODEB", "-nip", "127.0.0.1", "-t", "99");
        TestKit.await("logged in and loaded", seconds, windows, () -> {
            edt(() -> {
                // a modal dialog that another thread shows and that is closed before that thread runs its loop
                // leaves the thread waiting for good: answer only dialogs whose loops run
                if (Thread.getAllStackTraces().values().stream().anyMatch(t -> Arrays.stream(t).anyMatch(
                        e -> "java.awt.Dialog".equals(e.getClassName()) && "show".equals(e.getMethodName()))
                        && Arrays.stream(t).noneMatch(
                                e -> e.getClassName().startsWith("java.awt.WaitDispatchSupport")))) {
                    return null;
                }
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) {
                        answer.accept((Dialog) w);
                    }
                    AbstractButton ok = w instanceof Dialog && w.isShowing() && "FTP Server".equals(((Dialog) w)
                            .getTitle()) ? TestKit.find(((RootPaneContainer) w).getRootPane(), AbstractButton.class,
                                    b -> "OK".equals(b.getText())) : null;
                    if (null != ok) {
                        ok.doClick();
                    }
                }
                return null;
            });
            return null != FrameworkUtilities.getMainFrame() && Main.moduleInfoHasLoaded && loaded.ok();
        });
        return FrameworkUtilities.getMainFrame();
    }

    /** Disposes of every window, closes the agent (if started), deletes the temp folders and style/users. */
    public static void closeAndCleanUp(Agent agent, Path... tempFolders) throws Exception {
        try {
            disposeWindows();
        } finally {
            if (null != agent) {
                agent.close();
            }
            for (Path folder : tempFolders) {
                TestKit.deleteTree(folder.toFile());
            }
            TestKit.deleteTree(new File("style/users"));
        }
    }

    /** Disposes of every showing dialog, so that the next job starts from the main window. */
    public static void disposeDialogs() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    w.dispose();
                }
            }
            return null;
        });
    }

    /** Fills in admin/admin123 (a local user) and picks the office in the login dialog. */
    public static void fillLogin(Dialog login, String office) throws Exception {
        edt(() -> {
            DefaultLoginPanel p = TestKit.find(((RootPaneContainer) login).getRootPane(), DefaultLoginPanel.class,
                    x -> true);
            JComboBox<?> offices = p.officeComboBox;
            for (int i = 0; i < offices.getItemCount(); i++) {
                if (String.valueOf(offices.getItemAt(i)).contains(office)) {
                    offices.setSelectedIndex(i);
                }
            }
            localUser(p);
            p.userNameField.setText("admin");
            p.pwdField.setText("admin123");
            return null;
        });
    }

    /**
     * Picks the user type Local where the office's product offers user types (EMS first): the agent's operators are
     * local ones.
     */
    public static void localUser(DefaultLoginPanel p) {
        for (int i = 0; i < p.userTypeComboBox.getItemCount(); i++) {
            if ("Local".equals(String.valueOf(p.userTypeComboBox.getItemAt(i)))) {
                p.userTypeComboBox.setSelectedIndex(i);
            }
        }
    }

    /** Disposes of every window. */
    public static void disposeWindows() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** The main window's top menu with the text, or null. */
    public static JMenu menu(String text) {
        JFrame f = FrameworkUtilities.getMainFrame();
        if (null == f || null == f.getJMenuBar()) {
            return null;
        }
        for (MenuElement m : f.getJMenuBar().getSubElements()) {
            if (text.equals(((JMenu) m).getText())) {
                return (JMenu) m;
            }
        }
        return null;
    }

    /** Clicks (later, on the event thread) the item with the text in the top menu. */
    public static void menuItem(String menu, String text) throws Exception {
        JMenuItem item = edt(() -> {
            for (Component c : menu(menu).getMenuComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
            return null;
        });
        assertNotNull(item, text);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** The loaded module of that name, or null. */
    public static BaseModule module(String name) {
        for (BaseModule m : Main.instance().getModuleManager().getAllLocalModules()) {
            if (name.equals(m.getModuleName())) {
                return m;
            }
        }
        return null;
    }

    /** The showing windows, each as its class name and its texts (to tell on a time-out). */
    public static String windows() {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                b.append("\n ").append(w.getClass().getSimpleName()).append(texts(w));
            }
        }
        return b.toString();
    }

    /** The texts (trimmed, none blank) of the labels, text fields and buttons showing under c. */
    public static List<String> texts(Container c) {
        List<String> out = new ArrayList<>();
        for (Component x : (c instanceof RootPaneContainer ? ((RootPaneContainer) c).getRootPane() : c)
                .getComponents()) {
            String s = x instanceof JLabel ? ((JLabel) x).getText()
                    : x instanceof JTextComponent ? ((JTextComponent) x).getText()
                    : x instanceof AbstractButton ? ((AbstractButton) x).getText() : null;
            if (null != s && !s.isBlank() && x.isShowing()) {
                out.add(s.trim());
            }
            if (x instanceof Container) {
                out.addAll(texts((Container) x));
            }
        }
        return out;
    }
}
