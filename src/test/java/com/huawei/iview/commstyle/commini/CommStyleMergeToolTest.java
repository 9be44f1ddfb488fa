/*
 * Runs the style merge tool against a copy of the stylemerge sample and checks the user's output
 * pane file it rewrites. Defaults must be carried in, reserved parameters must take the default's
 * value, and no history entries may remain. A user value holding Chinese text must survive the
 * file's GB2312 encoding.
 */
package com.huawei.iview.commstyle.commini;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommStyleMergeToolTest {
    @Test
    void rewritesTheUserStyleInTheDefaultLayout(@TempDir File dir) throws Exception {
        // The tool runs in the folder that ToolSample.copy returns, so the relative style paths it
        // reads and writes land in the temporary copy.
        TestKit.Result r = TestKit.run(ToolSample.copy("stylemerge", dir), null, CommStyleMergeTool.class.getName());
        assertTrue(r.out().contains("Delete history. Result is true"), r.out());

        String xml = ToolSample.read(dir, "style/users/admin/conf/mainfrm/outputpane.xml");
        assertTrue(xml.contains("\"maxlinenum\" value=\"3000\"") && xml.contains("\"lockscroll\" value=\"true\""), xml);
        assertTrue(xml.contains("\"showtime\" value=\"true\""), xml);
        // a reserved parameter keeps the default's value
        assertTrue(xml.contains("\"defaultheight\" type=\"reserved\" value=\"8\""), xml);
        assertFalse(xml.contains("history"), xml);
    }

    @Test
    void keepsAUserValueInChinese(@TempDir File dir) throws Exception {
        File user = new File(ToolSample.copy("stylemerge", dir), "style/users/admin/conf/mainfrm/outputpane.xml");
        String path = "./\u8f93\u51fa/output.txt";
        // The file is decoded and re-encoded as GB2312 so the Chinese characters keep their bytes.
        // Only the first PARAS tag gets the new displacefile entry, placed ahead of the sample's
        // own parameters.
        Files.write(user.toPath(), new String(Files.readAllBytes(user.toPath()), "GB2312")
                .replaceFirst("<PARAS>", "<PARAS><PARA name=\"displacefile\" value=\"" + path + "\"/>").getBytes("GB2312"));
        TestKit.run(dir, null, CommStyleMergeTool.class.getName());
        String xml = new String(Files.readAllBytes(user.toPath()), "GB2312");
        // The merged file is read back with the same charset, and the whole entry must match
        // exactly.
        assertTrue(xml.contains("\"displacefile\" value=\"" + path + "\""), xml);
    }
}
