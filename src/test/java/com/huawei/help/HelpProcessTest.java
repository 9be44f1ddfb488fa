package com.huawei.help;

import static com.huawei.help.TestKit.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.help.TestKit.Result;
import com.huawei.help.adapter.LmtHelpAdapter;
import com.huawei.help.adapter.LmtHelpIntegrator;
import com.huawei.help.adapter.LmtHelpManager;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.net.URL;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The help process LmtHelpAdapter, started and driven over UDP by the main program's side
 * (LmtHelpIntegrator, LmtHelpManager) as F1 and the help menu do.
 */
class HelpProcessTest {
    @TempDir
    Path tmp;

    @Test
    void f1AndHelpTopicsShowTheirPagesInTheHelpProcess() throws Exception {
        int port;
        try (DatagramSocket s = new DatagramSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("helpport", String.valueOf(port));
        List<File> old = TestKit.traceFiles();
        File portFile = new File("lib/filelock/onlinehelp/" + port + ".dat");
        LmtHelpIntegrator help = new LmtHelpIntegrator();
        try {
            // after login the main program hands the help folder over (ExHelpManager)
            LmtHelpManager.getInstance().updateHelpSet(new File("help").getAbsoluteFile(), null, null);
            // F1 in a field of the login dialog
            JPanel dialog = new JPanel();
            JTextField field = new JTextField();
            dialog.add(field);
            help.enableHelpKey(dialog, "iMap.framework.LoginDialog");
            AtomicBoolean started = new AtomicBoolean();
            SwingUtilities.invokeLater(() -> started.set(SwingUtilities.processKeyBindings(new KeyEvent(field,
                    KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED))));
            await("the help process to start", started::get);
            await("the F1 page", 60, null, () -> null != TestKit.helpPageShown(old, "login.html"));
            assertTrue(portFile.isFile());

            // a help topic with an anchor, sent to the running help process over UDP
            SwingUtilities.invokeAndWait(() -> help.launchHelper("iVIEW.systemsetting.output", "top"));
            String[] url = new String[1];
            await("the topic page", () -> null != (url[0] = TestKit.helpPageShown(old, "output.html#top")));
            String page = new String(new URL(url[0]).openStream().readAllBytes(), "UTF-8");
            assertTrue(page.contains("<h1>Output Pane</h1>"), page);
        } finally {
            // the main program's exit ends the help process, which removes its port file
            LmtHelpManager.getInstance().dispose();
            System.clearProperty("helpport");
        }
        await("the help process to end", () -> !portFile.exists());
    }

    @Test
    void refusesToStartWhenLockedOrThePortIsTaken() throws Exception {
        String main = LmtHelpAdapter.class.getName();
        // another help process holds the port: exit -2, and the port file tells the waiting client
        try (DatagramSocket taken = new DatagramSocket(0)) {
            Result r = TestKit.run(tmp.toFile(), null, "-Dhelpport=" + taken.getLocalPort(), main);
            assertEquals(254, r.code(), r.out());
            assertEquals("start help server error.", Files.readString(
                    tmp.resolve("lib/filelock/onlinehelp/" + taken.getLocalPort() + ".dat")).trim());
        }
        // the help lock is held (e.g. during an update): exit -1 before any server starts
        Path lock = Files.createDirectories(tmp.resolve("lib/filelock")).resolve("onlinehelp.lock");
        try (RandomAccessFile f = new RandomAccessFile(lock.toFile(), "rw"); FileLock l = f.getChannel().lock()) {
            int port;
            try (DatagramSocket s = new DatagramSocket(0)) {
                port = s.getLocalPort();
            }
            Result r = TestKit.run(tmp.toFile(), null, "-Dhelpport=" + port, main);
            assertEquals(255, r.code(), r.out());
            assertFalse(tmp.resolve("lib/filelock/onlinehelp/" + port + ".dat").toFile().exists());
        }
    }
}
