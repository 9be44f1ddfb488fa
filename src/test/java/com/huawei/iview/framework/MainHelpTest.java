/*
 * Starts the main program in this JVM with the product's help class, presses F1 on the login
 * dialog, then picks Help Topics, waiting each time until the help process shows the expected
 * page. A free UDP port is chosen and passed as the helpport property. The test holds the start
 * lock during the first F1 so it must report an error, then releases it for the second. The
 * finally block disposes the help manager, clears the property and deletes the lock, after which
 * the port file named after the port must disappear.
 */
package com.huawei.iview.framework;

import static com.huawei.iview.framework.MainWindowJobsTest.edt;
import static com.huawei.iview.framework.MainWindowJobsTest.find;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.nio.channels.FileLock;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.help.adapter.LmtHelpIntegrator;
import com.huawei.help.adapter.LmtHelpManager;

/**
 * Help in the main program started with the product's help class ({@code -DProductHelpClass
 * com.huawei.help.adapter.LmtHelpIntegrator}): F1 and Help Topics show their pages in the help process.
 */
class MainHelpTest {
    @AfterAll
    static void stop() throws Exception {
        // Removes saved user files and disposes every window on the event thread, so none of this
        // test's windows stays open.
        com.huawei.help.TestKit.deleteTree(new File("style/users"));
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void f1AtLoginAndHelpTopicsShowTheirPagesInTheHelpProcess() throws Exception {
        int port;
        // Port 0 makes the system pick a free port; the socket closes at once and only the number
        // is kept.
        try (DatagramSocket s = new DatagramSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("helpport", String.valueOf(port));
        File portFile = new File("lib/filelock/onlinehelp/" + port + ".dat");
        File startLock = new File("lib/filelock/onlinehelp/start.lock");
        // Snapshot of the trace files before the program starts, given to every helpPageShown
        // check that follows.
        List<File> old = TestKit.traceFiles();
        try {
            // The help class is passed as two program arguments, not as a JVM property.
            Dialog login = MainWindowJobsTest.launch("-showsplashscreen", "false", "-DProductHelpClass",
                    LmtHelpIntegrator.class.getName());
            JTextField field = edt(() -> find(login, JTextField.class, f -> f.isShowing()));
            // F1 goes through the field's key bindings as a pressed-key event; it is always queued
            // with invokeLater so it runs on the event thread.
            Runnable f1 = () -> SwingUtilities.processKeyBindings(new KeyEvent(field,
                    KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
            // while the start lock can't be taken the start fails; once it is free, F1 starts the help
            startLock.getParentFile().mkdirs();
            // The lock is released only after the Error dialog is answered, so the second F1 below
            // finds it free.
            try (RandomAccessFile f = new RandomAccessFile(startLock, "rw"); FileLock l = f.getChannel().lock()) {
                SwingUtilities.invokeLater(f1);
                MainWindowJobsTest.click(MainWindowJobsTest.awaitDialog("Error"), "OK");
            }
            SwingUtilities.invokeLater(f1);
            TestKit.await("the login dialog's page", () -> null != TestKit.helpPageShown(old, "login.html"));

            // menuItem searches the main window's menu bar, so the test must work offline and
            // reach the main window first.
            MainWindowJobsTest.offline(login);
            MainWindowJobsTest.menuItem("Help Topics");
            TestKit.await("the home page", () -> null != TestKit.helpPageShown(old, "home.html"));
        } finally {
            LmtHelpManager.getInstance().dispose();
            System.clearProperty("helpport");
            startLock.delete();
        }
        // Waited for after the finally block, so the process gets time to end once the manager is
        // disposed.
        TestKit.await("the help process to end", () -> !portFile.exists());
    }
}
