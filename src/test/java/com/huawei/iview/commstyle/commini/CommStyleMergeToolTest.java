package com.huawei.iview.commstyle.commini;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommStyleMergeToolTest {
    @Test
    void rewritesTheUserStyleInTheDefaultLayout(@TempDir File dir) throws Exception {
        TestKit.Result r = TestKit.run(ToolSample.copy("stylemerge", dir), null, CommStyleMergeTool.class.getName());
        assertTrue(r.out().contains("Delete history. Result is true"), r.out());

        String xml = ToolSample.read(dir, "style/users/admin/conf/mainfrm/outputpane.xml");
        assertTrue(xml.contains("\"maxlinenum\" value=\"3000\"") && xml.contains("\"lockscroll\" value=\"true\""), xml);
        assertTrue(xml.contains("\"showtime\" value=\"true\""), xml);
        // a reserved parameter keeps the default's value
        assertTrue(xml.contains("\"defaultheight\" type=\"reserved\" value=\"8\""), xml);
        assertFalse(xml.contains("history"), xml);
    }
}
