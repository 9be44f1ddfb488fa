/*
 * Runs VersionSPTools in a separate JVM with a patch name and a note. It then checks
 * version.property: the first two lines stay as they were, and the file ends with the patch, the
 * note and an update stamp, each written as a comment line.
 */
package com.huawei.ilmt.install.utill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionSPToolsTest {
    @Test
    void recordsThePatchInTheVersionFile(@TempDir File dir) throws Exception {
        File client = new File(ToolSample.copy("install", dir), "client");
        TestKit.run(client, null, VersionSPTools.class.getName(), "SP01", "hot fix");

        List<String> lines = Files.readAllLines(new File(client, "version.property").toPath());
        // subList(n - 3, n - 1) takes the second- and third-to-last lines; the last line, the
        // stamp, is checked on its own below.
        int n = lines.size();
        assertEquals(List.of("version=V100R005C01", "versionID=V100R005C01B010"), lines.subList(0, 2));
        assertEquals(List.of("#patch=SP01", "#hot fix"), lines.subList(n - 3, n - 1));
        assertTrue(lines.get(n - 1).startsWith("#LAST UPDATE :"), lines.toString());
    }
}
