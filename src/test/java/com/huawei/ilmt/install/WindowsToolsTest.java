/*
 * Runs two installer tools in a separate JVM on a copy of the install sample. System properties
 * make the tools act as on Windows: os.name, CRLF line ends, and a home folder and LMT.windir that
 * both point into the temp folder. The ini test records a client version and removes it again, and
 * expects the file back line for line. The shell-cache test expects the icon cache file to be
 * gone.
 */
package com.huawei.ilmt.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The installer's Windows-only tools, run as on Windows (os.name, Windows folder) on a copy of the sample. */
class WindowsToolsTest {
    /**
     * JUnit gives each test a fresh temp folder, so the sample is copied anew for every test.
     */
    @TempDir
    File dir;

    @Test
    void readWriterIniFileRecordsTheClientVersionAndRemovesItAgain() throws Exception {
        Path ini = new File(ToolSample.copy("install", dir), "WINDOWS/system32/hwwcdmaui.ini").toPath();
        List<String> before = Files.readAllLines(ini);
        // The tool's arguments in order; only the last one, the action, changes between the two
        // runs.
        String[] args = {"C:\\zh", "C:\\iLMT\\V100R005C01\\client", "en", "NodeBV100R005", "V100R005C01", "ADD"};
        runAs("Windows XP", ReadWriterIniFile.class, args);
        assertEquals(List.of("[ver]", "V100R005C01=C:\\iLMT\\V100R005C01\\client", before.get(1), before.get(2),
                before.get(3), "[NodeBV100R005]", "LMT=V100R005C01"), Files.readAllLines(ini));

        // The same arguments with only the action changed, so the removal targets exactly what was
        // added.
        args[5] = "REM";
        runAs("Windows XP", ReadWriterIniFile.class, args);
        assertEquals(before, Files.readAllLines(ini));
    }

    @Test
    void delShellCacheDeletesTheIconCache() throws Exception {
        ToolSample.copy("install", dir);
        runAs("Windows 2000", DelShellCache.class);
        assertFalse(new File(dir, "WINDOWS/ShellIconCache").exists());
    }

    private void runAs(String os, Class<?> tool, String... args) throws Exception {
        // The -D options come before the class name, so the JVM takes them as system properties;
        // the tool's own arguments are appended after it.
        List<String> cmd = new ArrayList<>(List.of("-Dos.name=" + os, "-Dline.separator=\r\n",
                "-Duser.home=" + dir, "-DLMT.windir=" + dir + "/WINDOWS", tool.getName()));
        cmd.addAll(List.of(args));
        TestKit.run(new File(dir, "client"), null, cmd.toArray(new String[0]));
    }
}
