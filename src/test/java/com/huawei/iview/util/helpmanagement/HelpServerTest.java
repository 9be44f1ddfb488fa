/*
 * Starts HelpServer in its own process under a chosen locale, then talks to it over UDP on
 * loopback port 5555. The test polls until the port is open and sends the help ID login; for en_US
 * it waits for the login page text in the output. It then sends mainprogramexit and expects the
 * process to end within 30 seconds with exit code 0. Help IDs go through HelpManagerUtil.putSalt,
 * but the probe datagram does not.
 */
package com.huawei.iview.util.helpmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class HelpServerTest {
    /**
     * The sample book is help/en_US: the ID's page is shown (the windows' texts are printed by the installer tests'
     * driver); for fr_FR there is none, and a help ID must not stop the server.
     */
    @ParameterizedTest
    @CsvSource({"en, US, true", "fr, FR, false"})
    void servesHelpIdsUntilTheMainProgramExits(String language, String country, boolean shown, @TempDir File dir)
            throws Exception {
        Process p = TestKit.start(ToolSample.copy("helpserver", dir), new File(dir, "out.txt"),
                "-Djavax.accessibility.assistive_technologies=com.huawei.install.InstallDiskJobsTest$Driver",
                "-Duser.language=" + language, "-Duser.country=" + country, HelpServer.class.getName());
        String page = "Press F1 in the login dialog to open this page.";
        try (DatagramSocket s = new DatagramSocket()) {
            s.connect(InetAddress.getLoopbackAddress(), 5555);
            // With a 300 millisecond timeout, a probe that gets no reply returns quickly instead
            // of blocking the poll.
            s.setSoTimeout(300);
            TestKit.await("the help server", () -> listening(s));
            send(s, "login");
            if (shown) {
                TestKit.await("the login page", () -> ToolSample.read(dir, "out.txt").contains(page));
            }
            send(s, "mainprogramexit");
            assertTrue(p.waitFor(30, TimeUnit.SECONDS), ToolSample.read(dir, "out.txt"));
            assertEquals(0, p.exitValue());
            // The output is checked again after the exit, so for fr_FR the page must never have
            // appeared.
            assertEquals(shown, ToolSample.read(dir, "out.txt").contains(page), ToolSample.read(dir, "out.txt"));
        } finally {
            p.destroyForcibly();
        }
    }

    /** Sends a datagram without the marker (the server drops it); false when the port is closed. */
    private static boolean listening(DatagramSocket s) throws Exception {
        // On a connected UDP socket, a closed port can show up as a PortUnreachableException on
        // the following receive. A timeout, or any reply, means the datagram was taken.
        s.send(new DatagramPacket(new byte[1], 1));
        try {
            s.receive(new DatagramPacket(new byte[1], 1));
        } catch (SocketTimeoutException e) {
            return true;
        } catch (PortUnreachableException e) {
            return false;
        }
        return true;
    }

    private static void send(DatagramSocket s, String id) throws Exception {
        byte[] b = HelpManagerUtil.getInstance().putSalt(id);
        s.send(new DatagramPacket(b, b.length));
    }
}
