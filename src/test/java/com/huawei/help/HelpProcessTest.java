package com.huawei.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.huawei.help.TestKit.Result;
import com.huawei.help.adapter.LmtHelpAdapter;

import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The help process LmtHelpAdapter, which the main program's side (LmtHelpIntegrator, LmtHelpManager) starts for F1
 * and the help menu (shown pages: MainHelpTest).
 */
class HelpProcessTest {
    @TempDir
    Path tmp;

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
