/*
 * Runs JVMParamCfg in a separate JVM on a copy of the install sample. It first adds a version's
 * JVM options and then removes them. After each run it checks the merged [BootParamValue] line of
 * bootParam.ini and the per-version sections.
 */
package com.huawei.ilmt.install.paramcfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JVMParamCfgTest {
    /**
     * This path is relative to the root of the sample copy, as ToolSample.read takes it.
     */
    private static final String INI = "adaptor/clientadaptor/ilmt/common/bootParam.ini";

    @Test
    void keepsTheLargestOptionsOfTheInstalledVersions(@TempDir File dir) throws Exception {
        File client = new File(ToolSample.copy("install", dir), "client");
        String opts = "-Xms64m -Xmx1g -XX:MaxPermSize=128m";
        // The arguments are the install folder relative to the client folder, the version, its
        // options and the action.
        TestKit.run(client, null, JVMParamCfg.class.getName(), "..", "V100R006C00", opts, "ADD");
        String added = ToolSample.read(dir, INI);
        // per option the largest of all versions (1g > 512m > 64m)
        assertEquals(Set.of("-Xms128m", "-Xmx1g", "-XX:MaxPermSize=128m"), bootValues(added));
        assertTrue(added.contains("[V100R005C01]") && added.contains("[V100R006C00]\nArguments=" + opts), added);

        TestKit.run(client, null, JVMParamCfg.class.getName(), "..", "V100R006C00", "", "REM");
        String removed = ToolSample.read(dir, INI);
        // After removal MaxPermSize is gone from the merged line. Only options that some remaining
        // version still sets survive, at their largest value.
        assertEquals(Set.of("-Xms128m", "-Xmx512m"), bootValues(removed));
        assertFalse(removed.contains("V100R006C00"), removed);
    }

    /** The options of the generated [BootParamValue] section. */
    private static Set<String> bootValues(String ini) {
        // The dot does not cross lines, so the group ends at the end of the Arguments line. \s*
        // lets the key sit on the line after the section header.
        Matcher m = Pattern.compile("\\[BootParamValue]\\s*Arguments=(.*)").matcher(ini);
        assertTrue(m.find(), ini);
        // Set.of throws IllegalArgumentException if the merged line lists the same option twice,
        // so the test also fails on duplicates.
        return Set.of(m.group(1).trim().split(" "));
    }
}
