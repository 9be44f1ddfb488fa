package com.huawei.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.huawei.help.TestKit;

/** The installer's two command-line tools, each run in its own JVM in a folder of the test's own. */
class InstallerToolsTest {

    @TempDir
    Path tmp;

    TestKit.Result run(String... cmd) throws Exception {
        TestKit.Result r = TestKit.run(tmp.toFile(), null, cmd);
        assertEquals(0, r.code(), r.out());
        return r;
    }

    String read(Path f) throws Exception {
        return new String(Files.readAllBytes(f), "GB2312");
    }

    @Test
    void versionTableAddThenDelete() throws Exception {
        String tool = ModifyVersionTable.class.getName();
        Path dir = Files.createDirectory(tmp.resolve("release"));
        Path table = dir.resolve("versionTable.xml");
        String d = dir.toString();

        run(tool, d, "ADD", "V100R005C00", "1.0.1", "V1");
        run(tool, d, "add", "V100R005C01", "1.0.2", "V2");
        run(tool, d, "ADD", "V100R005C01SPC1", "1.0.2", "V3");
        String both = read(table);
        assertTrue(both.contains("<DESC descname=\"V100R005C00\">") && both.contains("value=\"1.0.1\""), both);
        assertTrue(both.contains("<DESC descname=\"V100R005C01SPC1\">") && both.contains("value=\"V3\""), both);
        assertFalse(both.contains("\"V2\"") || both.contains("\"V100R005C01\""), both);

        // Wrong operation, wrong argument count and a blank argument: the table stays as it is.
        run(tool, d, "MOD", "V100R005C00", "1.0.1", "V1");
        run(tool, d, "DEL", "V100R005C00", "1.0.1");
        run(tool, d, "DEL", "V100R005C00", " ", "V1");
        assertEquals(both, read(table));

        run(tool, d, "DEL", "V100R005C00", "1.0.1", "V1");
        String left = read(table);
        assertFalse(left.contains("1.0.1") || left.contains("\"V100R005C00\""), left);
        assertTrue(left.contains("<DESC descname=\"V100R005C01SPC1\">") && left.contains("value=\"1.0.2\""), left);
        assertEquals(both.trim(), read(dir.resolve("versionTable.xml.bak")).trim());
    }

    @Test
    void outputPathMainMovedUp() throws Exception {
        String tool = com.huawei.install.page.ILMTUpdateOutputPathPage.class.getName();
        Path output = tmp.resolve("root/client/output");
        Path main = Files.createDirectories(output.resolve("main/sub"));
        Files.createDirectory(output.resolve("main/empty"));
        Files.write(output.resolve("main/a.txt"), "new".getBytes());
        Files.write(main.resolve("b.txt"), "b".getBytes());
        Files.write(output.resolve("a.txt"), "old".getBytes());
        Files.write(output.resolve("c.txt"), "kept".getBytes());

        run(tool); // no root: nothing to do, no failure
        assertTrue(Files.exists(output.resolve("main/a.txt")));

        run(tool, tmp.resolve("root") + File.separator);
        assertFalse(Files.exists(output.resolve("main")));
        assertEquals("new", read(output.resolve("a.txt")));
        assertEquals("b", read(output.resolve("sub/b.txt")));
        assertEquals("kept", read(output.resolve("c.txt")));
        assertTrue(Files.isDirectory(output.resolve("empty")));
    }

    /** Replaces the one package variable PWD = "a$1b" in the file named. */
    public static class PackageVariable {
        public static void main(String[] args) {
            com.huawei.n2000install.N2000MacroManager macros = new com.huawei.n2000install.N2000MacroManager();
            macros.addMacro("@{PWD}", "a$1b");
            macros.replaceMacrosInFile(args[0]);
        }
    }

    @Test
    void packageVariableWithADollarSignIsWrittenAsItIs() throws Exception {
        Path cfg = Files.write(tmp.resolve("imap.cfg"), "pwd=@{PWD}\n".getBytes());
        run("-Djava.library.path=" + System.getProperty("project.root") + "/target/runtime/installdisk/lib",
            PackageVariable.class.getName(), cfg.toString());
        assertEquals("pwd=a$1b", read(cfg).trim());
    }

    /** Replaces PWD in the first file with MacroManager and in the second with N2000MacroManager. */
    public static class ScriptMacros {
        public static void main(String[] args) {
            com.huawei.install.macro.MacroManager.getInstance().addMacro("@{PWD}", "a");
            com.huawei.install.macro.MacroManager.getInstance().replaceMacrosInFile(args[0]);
            PackageVariable.main(new String[] {args[1]});
        }
    }

    @Test
    void macroReplacedScriptStaysRunnableAndWritableOnlyByItsOwner() throws Exception {
        Path one = Files.write(tmp.resolve("one.sh"), "echo @{PWD}\n".getBytes());
        Path two = Files.write(tmp.resolve("two.sh"), "echo @{PWD}\n".getBytes());
        run("-Djava.library.path=" + System.getProperty("project.root") + "/target/runtime/installdisk/lib",
            ScriptMacros.class.getName(), one.toString(), two.toString());
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(one)));
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(two)));
    }

    /**
     * Runs the class in a new JVM in the test's folder, with shell commands of the test's own (name, then body,
     * pairwise) first on the PATH; returns the output.
     */
    String runWithCommands(Class<?> main, String... commands) throws Exception {
        Path bin = Files.createDirectory(tmp.resolve("bin"));
        for (int i = 0; i < commands.length; i += 2) {
            Files.write(bin.resolve(commands[i]), ("#!/bin/sh\n" + commands[i + 1] + "\n").getBytes());
            bin.resolve(commands[i]).toFile().setExecutable(true);
        }
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-Djava.library.path=" + System.getProperty("project.root")
            + "/target/runtime/installdisk/lib", main.getName()).directory(tmp.toFile()).redirectErrorStream(true);
        pb.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.start();
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    /** Runs Oracle's sqlplus check and an SQL script as user system, password pw1, on server ORCL. */
    public static class SqlPlus {
        public static void main(String[] args) {
            InstallDisk.getInstance().setLocale(java.util.Locale.ENGLISH);
            com.huawei.install.db.Oracle db = new com.huawei.install.db.Oracle();
            db.adminUser = "system";
            db.adminPassword = "pw1";
            db.serverName = "ORCL";
            System.out.println("results " + db.checkSqlPlus() + " " + db.execSQLScript("a.sql"));
        }
    }

    @Test
    void sqlplusReadsTheAdminPasswordFromItsInput() throws Exception {
        // A sqlplus of the test's own, first on the PATH, notes its arguments and its input.
        String out = runWithCommands(SqlPlus.class, "sqlplus", "echo \"$@\" >>args.txt\ncat >>input.txt");
        assertTrue(out.contains("results true true"), out);
        assertEquals("system@ORCL\nsystem@ORCL @a.sql\n", read(tmp.resolve("args.txt")));
        assertEquals("pw1\npw1\n", read(tmp.resolve("input.txt")));
    }

    /** Asks the disk manager, in the two-machine mode, for the free space of disk groups dg1 and dg2. */
    public static class DiskGroupSpace {
        public static void main(String[] args) {
            com.huawei.install.macro.MacroManager.getInstance().addMacro("@{isDualModel}", "true");
            com.huawei.install.os.DefaultDiskManager disks = new com.huawei.install.os.DefaultDiskManager();
            System.out.println("space " + disks.getFreeDiskSpace("dg1") + " " + disks.getFreeDiskSpace("dg2"));
        }
    }

    @Test
    void diskGroupWithoutASizeFigureHasNoFreeSpace() throws Exception {
        // the volume manager's commands: both groups exist; vxassist gives dg1 a size and dg2 a message
        String out = runWithCommands(DiskGroupSpace.class, "vradmin", "", "vxprint", "", "vxassist",
            "[ \"$2\" = dg1 ] && echo 'Maximum volume size: 4194304 (2048Mb)' || echo 'No volume can be created'");
        assertTrue(out.contains("space 2147483648 0"), out);
    }

    @Test
    void outputPathFailedCopyKeepsMain() throws Exception {
        Path main = Files.createDirectories(tmp.resolve("root/client/output/main"));
        Files.write(main.resolve("a.txt"), "new".getBytes());
        Files.createDirectories(main.resolve("../a.txt/old")); // a folder where a.txt goes: the copy fails

        run(com.huawei.install.page.ILMTUpdateOutputPathPage.class.getName(), tmp.resolve("root").toString());
        assertEquals("new", read(main.resolve("a.txt")));
    }
}
