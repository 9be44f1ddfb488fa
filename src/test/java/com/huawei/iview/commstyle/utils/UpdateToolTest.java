/*
 * Copies the updatetool sample and runs UpdateTool from its new folder with the old folder and the
 * current one as arguments. It then checks the look-and-feel values and the user's toolbar in the
 * new folder.
 */
package com.huawei.iview.commstyle.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateToolTest {
    @Test
    void carriesTheOldSettingsIntoTheNewWorkingFolder(@TempDir File dir) throws Exception {
        ToolSample.copy("updatetool", dir);
        // Both paths resolve from the working folder new, so ../old names the old folder beside
        // it.
        TestKit.Result r = TestKit.run(new File(dir, "new"), null, UpdateTool.class.getName(), "../old", ".");
        assertEquals(0, r.code(), r.out());

        String laf = ToolSample.read(dir, "new/style/defaultstyle/conf/mainfrm/lookandfeel.xml");
        assertTrue(laf.contains("\"fontsize\" value=\"14\"") && laf.contains("\"font\" value=\"SansSerif\""), laf);
        // the user's toolbar gets the new Lock button and keeps the user's choices
        String bar = ToolSample.read(dir, "new/style/users/admin/conf/mainfrm/toolbar.xml");
        assertTrue(bar.contains("descname=\"Lock\""), bar);
        // (?s) lets .* cross line ends; only whitespace may stand between the Window entry and its
        // isSelected false flag.
        assertTrue(bar.matches("(?s).*value=\"Window\"/>\\s*<PARA name=\"isSelected\" value=\"false\"/>.*"), bar);
    }
}
