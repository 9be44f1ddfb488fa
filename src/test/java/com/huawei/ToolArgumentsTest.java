/*
 * Runs command-line tools with wrong or incomplete arguments in a temporary directory and checks
 * that each exits with code 0, prints the expected text and leaves neither a.properties nor
 * tracefile behind. Each table row names the tool class under the package root, its
 * space-separated arguments and the text expected in its output.
 */
package com.huawei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.help.TestKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The tools given wrong arguments, or run where their Windows parts are missing: they say so and stop. */
class ToolArgumentsTest {
    /**
     * An empty column reaches the method as null: a null argument column means no arguments, and a
     * null expected text means the output must be empty, as in the first row.
     */
    @ParameterizedTest(name = "{0} {1}")
    @CsvSource(delimiter = '|', textBlock = """
            iview.commstyle.utils.UpdateTool             | ../old                 |
            iview.commstyle.resource.GenerateProperties  | a.properties           | java com.huawei.iview.commstyle.resource.GenerateProperties
            iview.commstyle.resource.GenerateProperties  | no.such.Res a.properties | can not instance the list resource bundle.
            ilmt.install.paramcfg.JVMParamCfg            | .. V1                  | the number of main arguments has not equal to 4.
            ilmt.install.utill.VersionSPTools            |                        | Arguments error!
            ilmt.install.ReadWriterIniFile               | a b c                  | the main argument less than 5
            ilmt.install.ReadWriterIniFile               | a b en N1 V1 ADD       | Operating System  is not supported.
            ilmt.install.DelShellCache                   |                        | is not supported.
            iview.templates.tree.TreeXMLFileReader       | tree.xml               | Usage: <Source XML File Name> <Destination Object File name>
            iview.framework.util.RemoteModuleLauncher    | -showtrace true -enabledebug true -terminalid vm | started with insufficient parameters
            """)
    void saysWhatIsWrongAndWritesNothing(String tool, String args, String says, @TempDir File dir) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("com.huawei." + tool));
        if (null != args) {
            // Arguments are split on single spaces, so "a b en N1 V1 ADD" becomes six arguments.
            cmd.addAll(List.of(args.split(" ")));
        }
        TestKit.Result r = TestKit.run(dir, null, cmd.toArray(new String[0]));
        // The tool's output is the message of each assertion, showing what it printed when a check
        // fails.
        assertEquals(0, r.code(), r.out());
        assertTrue(null == says ? r.out().isEmpty() : r.out().contains(says), r.out());
        assertFalse(new File(dir, "a.properties").exists() || new File(dir, "tracefile").exists(), r.out());
    }
}
