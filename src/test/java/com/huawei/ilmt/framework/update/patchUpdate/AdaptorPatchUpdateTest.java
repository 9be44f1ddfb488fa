package com.huawei.ilmt.framework.update.patchUpdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdaptorPatchUpdateTest {
    @Test
    void takesTheDownloadedPatchUpToTheWindowsProcessCheck(@TempDir File dir) throws Exception {
        ToolSample.copy("patchupdate", dir);
        // the run lock belongs in the temp folder, named (as on Linux) without a closing separator;
        // the name beside it is taken
        new File(dir, "tmp").mkdir();
        new File(dir, "tmp~patchIsRun.tmp").mkdir();
        TestKit.Result r = TestKit.run(new File(dir, "client"), null, "-Djava.io.tmpdir=" + dir + "/tmp",
                AdaptorPatchUpdate.class.getName());
        // an interactive update (type 5) consumes the update information and empties the batch file
        assertFalse(new File(dir, "download/updateInfo.tmp").exists(), r.out());
        assertEquals(0, new File(dir, "uninstall/ilmt_bat/PatchUpdate.bat").length(), r.out());
        // the processes named in the patch are looked up through the Windows library
        assertTrue(r.out().contains("no osjni in java.library.path"), r.out());
    }

    @Test
    void holdsTheRunLockWhileItUpdates(@TempDir File dir) throws Exception {
        ToolSample.copy("patchupdate", dir);
        File run = new File(dir, "tmp/~patchIsRun.tmp");
        run.getParentFile().mkdir();
        Process p = TestKit.start(new File(dir, "client"), new File(dir, "out.txt"), "-Djava.io.tmpdir=" + dir + "/tmp",
                AdaptorPatchUpdate.class.getName());
        try {
            TestKit.await("the run lock", run::exists);
            // the updater waits 1.5 s before it updates; a second one started then finds the lock taken
            Thread.sleep(500);
            try (FileChannel c = FileChannel.open(run.toPath(), StandardOpenOption.WRITE)) {
                assertNull(c.tryLock());
            }
        } finally {
            p.destroyForcibly().waitFor();
        }
    }
}
