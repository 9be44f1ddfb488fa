package com.huawei.install;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.file.StandardCopyOption.COPY_ATTRIBUTES;
import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.WRITE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.huawei.install.page.CopyFilesCMD;
import com.huawei.install.util.CallBackForExtract;
import com.huawei.install.util.CopyFilesTypeManager;

/**
 * The installer's jobs, each started as the README says: the loader runs in its own JVM from a fresh copy of
 * the install disk and starts the wizard in a child JVM. Their temporary folder (the install registry
 * installDir.txt, the lock, the log) is a folder of the test's own. An install goes no further than the CD-key
 * page: no key is supplied.
 */
class InstallDiskJobsTest {

    @TempDir
    Path tmp;

    Path disk;

    Path app;

    String javaOptions;

    record Run(int code, String out) {
    }

    @BeforeEach
    void copyDisk() throws Exception {
        disk = tmp.resolve("disk");
        copy(Paths.get(System.getProperty("project.root"), "target/runtime/installdisk"), disk);
        app = tmp.resolve("app");
        javaOptions = "-Djava.io.tmpdir=" + Files.createDirectory(tmp.resolve("tmpdir"));
    }

    static void copy(Path src, Path dst) throws Exception {
        Files.createDirectories(dst.getParent());
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dst.resolve(src.relativize(f).toString()), COPY_ATTRIBUTES);
            }
        }
    }

    /**
     * Runs a command with the given input. With {@code until}, the input stays open (a prompt waits for more)
     * and the run is stopped once the output holds that text.
     */
    Run run(Path dir, String input, String until, String... command) throws Exception {
        Path out = Files.createTempFile(tmp, "out", ".txt");
        ProcessBuilder pb = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(out.toFile());
        pb.environment().put("JAVA_TOOL_OPTIONS", javaOptions);
        Process p = pb.start();
        boolean ended = false;
        String text = "";
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes());
            in.flush();
            if (until == null) {
                in.close();
            }
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(150);
            while (!(ended = p.waitFor(300, TimeUnit.MILLISECONDS)) && System.nanoTime() < end
                    && (until == null || !(text = new String(Files.readAllBytes(out))).contains(until))) {
            }
        } finally {
            p.descendants().forEach(ProcessHandle::destroyForcibly);
            p.destroyForcibly();
        }
        text = new String(Files.readAllBytes(out));
        assertTrue(ended || until != null && text.contains(until), "still running:\n" + text);
        return new Run(ended ? p.exitValue() : -1, text);
    }

    Run install(String input, String until, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.library.path=lib", "-cp", "resource:lib/*", InstallDiskLoader.class.getName(), "-runway",
                "install"));
        cmd.addAll(List.of(args));
        return run(disk, input, until, cmd.toArray(new String[0]));
    }

    Run uninstall(String answers) throws Exception {
        return run(app.resolve("uninstall"), answers, null, "./uninstall.sh", "-mode", "cmd");
    }

    /** Starts the GUI wizard with {@link Driver} in its JVMs; returns what the windows showed. */
    Run installWithWindows(String until, String... args) throws Exception {
        String file = Driver.class.getName().replace('.', '/') + ".class";
        Files.createDirectories(disk.resolve("resource/" + file).getParent());
        Files.copy(Driver.class.getResourceAsStream("/" + file), disk.resolve("resource/" + file));
        Files.writeString(disk.resolve("etc/config/DefaultValues.properties"), "InstallDir=" + app + "\n");
        javaOptions += " -Djavax.accessibility.assistive_technologies=" + Driver.class.getName();
        return install("", until, args);
    }

    /** The install folder, where one was made, holds no file: nothing got past the CD-key page. */
    void assertNothingInstalled(Run run) throws Exception {
        assertTrue(run.out.contains("< Enter the CD key >") || run.out.contains("Enter the CD key |"), run.out);
        if (Files.exists(app)) {
            try (Stream<Path> files = Files.walk(app)) {
                assertEquals(List.of(), files.filter(Files::isRegularFile).toList());
            }
        }
    }

    @Test
    void guiWizardStaysOnTheCDKeyPage() throws Exception {
        // the driver goes forward to the key page, types a key there and presses Enter
        Run run = installWithWindows("ABCDE-12345");
        for (String page : new String[] {"Select the language", "Welcome", "Choose the installation folder"}) {
            assertTrue(run.out.contains(page), page + " not shown:\n" + run.out);
        }
        String last = run.out.substring(run.out.lastIndexOf("[windows]"));
        assertTrue(last.contains("Enter the CD key | ") && last.contains("Next >> (off)"), last);
        assertNothingInstalled(run);
    }

    @Test
    void consoleWizardAsksForTheCDKeyAgain() throws Exception {
        // language, Next, folder, create it, Next, a key: the same page asks again
        Run run = install("0\nn\n" + app + "\ny\nn\nABCDE-12345\n", "Enter the CD key[ABCDE-12345]", "-mode", "cmd");
        assertNothingInstalled(run);
    }

    @Test
    void silentInstallEndsAtTheCDKeyPage() throws Exception {
        // the answer is the entry's name, which the bundle (holding no key) hands back for the missing entry
        Path defaults = Files.writeString(tmp.resolve("silent-defaults.properties"), // a hyphen in a value
                "InstallDir=" + app + "\nInstallLang=en\nSelectAllPackage=true\ncdkey=ILMTCDKeyGUIWizardPage.cdkey\n");
        // while another installer holds the lock, this one is refused and leaves that lock in place
        Path lock = Files.createDirectories(tmp.resolve("tmpdir/InstallDiskLock")).resolve("InstallDisk.lock");
        try (FileChannel other = FileChannel.open(lock, CREATE, WRITE); FileLock held = other.lock()) {
            Run refused = install("", null, "-mode", "silent", "-file", defaults.toString());
            assertTrue(refused.out.contains("Another installer or uninstaller is running."), refused.out);
            assertTrue(Files.exists(lock), "the other installer's lock kept");
        }
        Run run = install("", null, "-mode", "silent", "-file", defaults.toString());
        assertTrue(run.out.contains("Enter the CD key[]") && run.out.contains("The installer exits."), run.out);
        assertNothingInstalled(run);
        assertFalse(Files.exists(lock.getParent()), "lock folder removed at exit");
    }

    @Test
    void consoleWizardStartsWithALogFileNamedByAPlainPath() throws Exception {
        Path config = disk.resolve("etc/config/log.properties");
        Path log = tmp.resolve("installdisk.log");
        Files.writeString(config, Files.readString(config).replace("${java.io.tmpdir}/installdisk.log", log.toString()));
        Run run = install("0\n", "Welcome", "-mode", "cmd");
        assertTrue(run.out.contains("Welcome") && Files.exists(log), run.out);
    }

    /** Unpacks the package args[0] into the install folder args[1] as the copy step does; prints what it noted. */
    public static class Unpack {
        public static void main(String[] args) throws Exception {
            InstallDisk.getInstance().setInstallDir(args[1]);
            CopyFilesTypeManager.getInstance().extract(new CopyFilesCMD(), CallBackForExtract.getInstance(), args[0],
                    args[1]);
            System.out.println("copied " + CallBackForExtract.getInstance().getAlreadyCopiedFiles());
        }
    }

    @Test
    void packFileThatIsNotUnpackedIsKept() throws Exception {
        // a 7z package holding a pack200 file, which no unpack200 here turns into its jar
        Path pkg = disk.resolve("data/SampleTools.7z");
        try (SevenZOutputFile zip = new SevenZOutputFile(pkg.toFile())) {
            SevenZArchiveEntry e = new SevenZArchiveEntry();
            e.setName("lib/tools.pack");
            zip.putArchiveEntry(e);
            zip.write("packed classes".getBytes());
            zip.closeArchiveEntry();
        }
        Run run = run(disk, "", null, Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                "resource:lib/*:" + Paths.get(System.getProperty("project.root"), "target/test-classes"),
                Unpack.class.getName(), pkg.toString(), app.toString());
        Path pack = app.resolve("lib/tools.pack");
        assertTrue(Files.exists(pack) && run.out.contains("copied [" + pack + "]"), run.out);
    }

    @Test
    void verifyReportsADamagedJar() throws Exception {
        byte[] content = "entry of a jar".getBytes();
        CRC32 crc = new CRC32();
        crc.update(content);
        ZipEntry e = new ZipEntry("a.txt");
        e.setMethod(ZipEntry.STORED);
        e.setSize(content.length);
        e.setCrc(crc.getValue());
        Path broken = disk.resolve("data/Broken.jar");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(broken))) {
            zip.putNextEntry(new ZipEntry("META-INF/"));
            zip.putNextEntry(e);
            zip.write(content);
        }
        Files.writeString(broken, Files.readString(broken, ISO_8859_1).replace("entry of", "ENTRY OF"), ISO_8859_1);

        Run run = installWithWindows(null, "-verify", "yes");
        assertTrue(run.out.contains("SampleClient.jar......OK") && run.out.contains("Broken.jar......DAMAGED"), run.out);
        assertFalse(Files.exists(app), "verify installs nothing");
    }

    @Test
    void loaderRefusesBadArguments() throws Exception {
        // an unknown mode, -file or -verify in the wrong mode, a bad -verify value, a flag where a value goes, an
        // uninstall flag, a missing defaults file
        String[][] refused = {{"-mode", "foo"}, {"-mode", "gui", "-file", "x"}, {"-mode", "cmd", "-verify", "yes"},
            {"-verify", "no"}, {"-mode", "-file"}, {"-lang", "en"}, {"-mode", "silent", "-file", "missing.properties"}};
        for (String[] args : refused) {
            Run run = install("", null, args);
            assertEquals(1, run.code, String.join(" ", args));
            assertTrue(run.out.contains("Usage: setup") || run.out.contains("The default file cannot find"), run.out);
            assertFalse(run.out.contains("Welcome"), "no wizard started");
        }
        Run bare = run(disk, "", null, Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                "resource:lib/*", InstallDiskLoader.class.getName(), "-runway"); // the flag without its value
        assertEquals(1, bare.code, bare.out);
        assertTrue(bare.out.contains("Usage: setup"), bare.out);
    }

    /**
     * Lays out the tree an install leaves (the install itself stands behind the CD-key page; the uninstaller is
     * a run of its own, with a page list holding no key page): the files of both packages, the uninstaller (the
     * disk's program and settings), what each package copied, the package records, the storage (in the plain
     * form the code also reads) and the registration.
     */
    void layOutInstalledTree() throws Exception {
        Path un = app.resolve("uninstall");
        for (String d : new String[] {"resource", "etc/config", "lib", "jre"}) {
            copy(disk.resolve(d), un.resolve(d));
        }
        Files.copy(disk.resolve("scripts/uninstall.sh"), un.resolve("uninstall.sh"), COPY_ATTRIBUTES);
        Files.createDirectories(un.resolve("etc/package/packages_01"));
        for (String d : new String[] {"data", "scripts", "shortcuts"}) {
            Files.createDirectories(un.resolve(d));
        }
        String[][] packages = {{"SampleClient", "1", "", "conf", "conf/client.properties", "bin", "bin/client.sh"},
            {"SampleDocs", "2", "SampleClient;", "docs", "docs/guide", "docs/guide/index.txt", "docs/readme.txt"}};
        for (String[] p : packages) {
            StringBuilder copied = new StringBuilder("<CopiedFiles>");
            for (int i = 3; i < p.length; i++) {
                Path f = app.resolve(p[i]);
                Files.createDirectories(p[i].contains(".") ? f.getParent() : f);
                if (p[i].contains(".")) {
                    Files.writeString(f, p[0]);
                }
                copied.append("<File>").append(f).append("</File>");
            }
            Files.writeString(un.resolve("data/" + p[0] + ".xml"), copied + "</CopiedFiles>");
            Files.writeString(un.resolve("etc/package/packages_01/" + p[0] + "_" + p[1] + ".xml"),
                    "<packagegroup name=\"SampleProduct\"><package name=\"" + p[0] + "\" type=\"typical\"><dependency>"
                            + p[2] + "</dependency></package></packagegroup>");
        }
        Files.writeString(un.resolve("data/InstallStorage.properties"),
                "SetupLanguage=en\ntoolMadeDir=" + app + "\nisSuccessInstall=yes\n");
        Properties registry = new Properties();
        registry.setProperty("HKEY_LOCAL_MACHINE\\SOFTWARE\\SampleVendor\\Folder\\SampleClient", app.toString());
        try (OutputStream out = new FileOutputStream(tmp.resolve("tmpdir/installDir.txt").toFile())) {
            registry.store(out, null);
        }
    }

    @Test
    void uninstallKeepsWhatOtherPackagesNeedAndRemovesTheRest() throws Exception {
        layOutInstalledTree();
        Path registry = tmp.resolve("tmpdir/installDir.txt");

        // the client without the documents that need it is refused; the answer to "exit?" is yes
        Run refused = uninstall("y\nn\no\ny\n");
        assertTrue(refused.out.contains("A chosen package needs packages that are not chosen."), refused.out);
        assertTrue(Files.exists(app.resolve("docs/readme.txt")));

        // the documents alone: packages, Next, confirm
        uninstall("n\ny\nn\ny\n");
        assertFalse(Files.exists(app.resolve("docs/readme.txt")));
        assertTrue(Files.exists(app.resolve("conf/client.properties")));
        assertTrue(Files.readString(registry).contains(app.toString()));

        Run rest = uninstall("y\nn\ny\n");
        assertTrue(rest.out.contains("Sample Client is uninstalled."), rest.out);
        assertFalse(Files.exists(app), "install folder removed");
        assertFalse(Files.readString(registry).contains(app.toString()), "registration removed");
    }

    @Test
    void uninstallPackageWhoseNameEndsAnothers() throws Exception {
        // Client needs the documents, which need SampleClient: a chain, no circle
        layOutInstalledTree();
        Path un = app.resolve("uninstall");
        Files.writeString(un.resolve("data/Client.xml"), "<CopiedFiles></CopiedFiles>");
        Files.writeString(un.resolve("etc/package/packages_01/Client_3.xml"), "<packagegroup name=\"SampleProduct\">"
                + "<package name=\"Client\" type=\"typical\"><dependency>SampleDocs;</dependency></package></packagegroup>");
        Run run = uninstall("y\ny\ny\nn\ny\n");
        assertTrue(run.out.contains("Sample Client is uninstalled."), run.out);
        assertFalse(Files.exists(app), "install folder removed");
    }

    @Test
    void uninstallReadsABackupPolicyWithABlankLine() throws Exception {
        layOutInstalledTree();
        Files.writeString(app.resolve("uninstall/etc/config/DefaultBackupPolicy.cfg"),
                "DBNames\nDBName=master\n[FullSet]\n[Daily]\nTime=02:00\nDay=1\nType=1\n[Task]\n\n");
        Run run = uninstall("y\ny\nn\ny\n");
        assertTrue(run.out.contains("Sample Client is uninstalled."), run.out);
    }

    @Test
    void uninstallOnUnixKeepsTheFolderNamedByTheInstallFoldersFirstWord() throws Exception {
        // as on Solaris, where the uninstaller ends with rm; the install folder's name holds a space
        app = tmp.resolve("my app");
        Path neighbour = Files.createDirectory(tmp.resolve("my"));
        Files.writeString(neighbour.resolve("notes.txt"), "kept");
        layOutInstalledTree();
        copy(app.resolve("uninstall/jre/jre_linux"), app.resolve("uninstall/jre/jre_unix")); // its Java there
        javaOptions += " -Dos.name=SunOS";
        Run run = uninstall("y\ny\nn\ny\n");
        assertTrue(run.out.contains("Sample Client is uninstalled."), run.out);
        assertFalse(Files.exists(app), "install folder removed");
        assertTrue(Files.exists(neighbour.resolve("notes.txt")), "the folder beside it kept");
    }

    /**
     * Put on the installer's class path (resource/) and named as its assistive technology, it is started by
     * AWT in the installer's JVMs: every 0.7 s it prints the texts of the showing windows (and the buttons, those
     * that are off marked so) if they changed, or else types a key into an empty CD-key field and presses Enter
     * there, or presses "Select all" once or the last enabled OK, Yes, Next or Finish button, as a user going
     * forward would.
     */
    public static class Driver {

        static final java.util.Set<Object> PRESSED_ONCE = new java.util.HashSet<>();

        public Driver() {
            Thread t = new Thread(Driver::drive);
            t.setDaemon(true);
            t.start();
        }

        static void drive() {
            String shown = "";
            while (true) {
                try {
                    Thread.sleep(700);
                    StringBuilder text = new StringBuilder();
                    Component[] forward = {null, null, null};
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w.isShowing()) {
                                scan(w, text, forward);
                            }
                        }
                    });
                    if (!text.toString().equals(shown)) {
                        shown = text.toString();
                        System.out.println("[windows] " + shown);
                    } else if (forward[2] instanceof JTextComponent key) {
                        SwingUtilities.invokeLater(() -> {
                            key.setText("ABCDE-12345");
                            KeyEvent enter = new KeyEvent(key, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
                            for (KeyListener l : key.getKeyListeners()) {
                                l.keyReleased(enter);
                            }
                        });
                    } else if (forward[1] != null || forward[0] != null) {
                        AbstractButton b = (AbstractButton) (forward[1] != null ? forward[1] : forward[0]);
                        PRESSED_ONCE.add(b);
                        SwingUtilities.invokeLater(b::doClick);
                    }
                } catch (Exception e) {
                    // windows changed during the scan: look again
                }
            }
        }

        static void scan(Component c, StringBuilder text, Component[] forward) {
            String s = c instanceof Frame f ? f.getTitle() : c instanceof Dialog d ? d.getTitle()
                : c instanceof JLabel l ? l.getText() : c instanceof JTextComponent t ? t.getText() : null;
            if (s != null) {
                text.append(s).append(" | ");
            }
            if (c instanceof AbstractButton b && b.getText() != null) {
                text.append(b.getText()).append(b.isEnabled() ? " | " : " (off) | ");
            }
            if (c instanceof JTextComponent t && c.getClass().getSimpleName().equals("CdkeyField") && t.getText().isEmpty()) {
                forward[2] = t;
            }
            if (c instanceof AbstractButton b && b.isEnabled() && b.getText() != null) {
                if (b.getText().matches("OK|Yes|Next.*|Finish.*")) {
                    forward[0] = b;
                } else if (b.getText().equals("Select all") && !PRESSED_ONCE.contains(b)) {
                    forward[1] = b;
                }
            }
            if (c instanceof Container k) {
                for (Component child : k.getComponents()) {
                    if (child.isVisible()) {
                        scan(child, text, forward);
                    }
                }
            }
        }
    }
}
