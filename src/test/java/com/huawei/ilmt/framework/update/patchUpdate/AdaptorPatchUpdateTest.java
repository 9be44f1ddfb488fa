package com.huawei.ilmt.framework.update.patchUpdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;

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
}
