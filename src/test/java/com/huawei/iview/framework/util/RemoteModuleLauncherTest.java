/*
 * Runs RemoteModuleLauncher in its own process, with output going to a file, and lists one real
 * module and one class name that does not exist. Once the output names the second, the test checks
 * that the first module was invoked, that exactly one exception trace was printed, and that the
 * process is still running. The process is killed at the end in every case.
 */
package com.huawei.iview.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteModuleLauncherTest {
    @Test
    void loadsEachListedModuleAndKeepsTheOrbRunning(@TempDir File dir) throws Exception {
        File log = new File(dir, "out.txt");
        Process p = TestKit.start(dir, log, "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                RemoteModuleLauncher.class.getName(), "-showtrace", "true", "-enabledebug", "true", "-terminalid", "vm",
                "-instanceid", "1", "-modulelist", "com.huawei.ilmt.service.adapt.AdaptModule", "no.such.Module");
        try {
            // the modules load one after the other: a failing one is traced and the rest still load
            TestKit.await("the second module", () -> ToolSample.read(dir, "out.txt").contains("no.such.Module"));
            String out = ToolSample.read(dir, "out.txt");
            assertTrue(out.contains("Begin invoke className com.huawei.ilmt.service.adapt.AdaptModule"), out);
            // Splitting gives one piece more than the marker has occurrences: one trace gives two
            // pieces, and 2 - 1 = 1.
            assertEquals(1, out.split("Exception trace").length - 1, out);
            assertTrue(p.isAlive(), out);
        } finally {
            p.destroyForcibly();
        }
    }
}
