package com.huawei.install;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.file.StandardCopyOption.COPY_ATTRIBUTES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's jobs, each started as the README says: the loader runs in its own JVM from a fresh copy of
 * the install disk and starts the wizard in a child JVM. Their temporary folder (the install registry
 * installDir.txt, the lock, the log) is a folder of the test's own.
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
        Path src = Paths.get(System.getProperty("project.root"), "target/runtime/installdisk");
        disk = tmp.resolve("disk");
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, disk.resolve(src.relativize(f).toString()), COPY_ATTRIBUTES);
            }
        }
        app = tmp.resolve("app");
        javaOptions = "-Djava.io.tmpdir=" + Files.createDirectory(tmp.resolve("tmpdir"));
    }

    Run run(Path dir, String input, String... command) throws Exception {
        Path out = Files.createTempFile(tmp, "out", ".txt");
        ProcessBuilder pb = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(out.toFile());
        pb.environment().put("JAVA_TOOL_OPTIONS", javaOptions);
        Process p = pb.start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes());
        }
        boolean ended = p.waitFor(150, TimeUnit.SECONDS);
        p.descendants().forEach(ProcessHandle::destroyForcibly);
        p.destroyForcibly();
        String text = new String(Files.readAllBytes(out));
        assertTrue(ended, "still running:\n" + text);
        return new Run(p.exitValue(), text);
    }

    Run install(String input, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.library.path=lib", "-cp", "resource:lib/*", InstallDiskLoader.class.getName(), "-runway",
                "install"));
        cmd.addAll(List.of(args));
        return run(disk, input, cmd.toArray(new String[0]));
    }

    Run uninstall(String answers) throws Exception {
        return run(app.resolve("uninstall"), answers, "./uninstall.sh", "-mode", "cmd");
    }

    Run installSilently() throws Exception {
        Path defaults = Files.writeString(tmp.resolve("silent-defaults.properties"), // a hyphen in a value
                "InstallDir=" + app + "\nInstallLang=en\nSelectAllPackage=true\n");
        return install("", "-mode", "silent", "-file", defaults.toString());
    }

    /** Starts the GUI wizard with {@link Driver} in its JVMs; returns what the windows showed. */
    Run installWithWindows(String... args) throws Exception {
        String file = Driver.class.getName().replace('.', '/') + ".class";
        Files.createDirectories(disk.resolve("resource/" + file).getParent());
        Files.copy(Driver.class.getResourceAsStream("/" + file), disk.resolve("resource/" + file));
        Files.writeString(disk.resolve("etc/config/DefaultValues.properties"), "InstallDir=" + app + "\n");
        javaOptions += " -Djavax.accessibility.assistive_technologies=" + Driver.class.getName();
        return install("", args);
    }

    void assertInstalled(Run run) {
        assertTrue(run.out.contains("Sample Client is installed in " + app), run.out);
        assertTrue(Files.isRegularFile(app.resolve("docs/guide/index.txt")), "7z payload unpacked");
        assertTrue(Files.isRegularFile(app.resolve("uninstall/uninstall.sh")), "uninstall data written");
    }

    @Test
    void guiWizardInstallsFromLanguageChoiceToExitPage() throws Exception {
        Run run = installWithWindows();
        for (String page : new String[] {"Select the language", "Welcome", "Choose the installation folder",
            "Choose the packages to install", "Summary", "Installation complete"}) {
            assertTrue(run.out.contains(page), page + " not shown:\n" + run.out);
        }
        assertInstalled(run);
    }

    @Test
    void consoleWizardTakesItsAnswersFromStandardInput() throws Exception {
        // language, Next, folder, create it, Next, both packages, Next, Next on the summary
        assertInstalled(install("0\nn\n" + app + "\ny\nn\ny\ny\nn\nn\n", "-mode", "cmd"));
    }

    @Test
    void silentInstallCopiesThePackagesAndReplacesTheMacros() throws Exception {
        Run run = installSilently();
        assertEquals(0, run.code, run.out);
        assertInstalled(run);
        String conf = Files.readString(app.resolve("conf/client.properties"));
        assertTrue(conf.contains("installRoot=" + app) && conf.contains("product=Sample Client"), conf);
        assertTrue(Files.readString(app.resolve("bin/client.sh")).contains("Sample Client installed in " + app));
        assertTrue(Files.isRegularFile(app.resolve("uninstall/data/InstallStorage.properties")));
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

        Run run = installWithWindows("-verify", "yes");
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
            Run run = install("", args);
            assertEquals(1, run.code, String.join(" ", args));
            assertTrue(run.out.contains("Usage: setup") || run.out.contains("The default file cannot find"), run.out);
            assertFalse(run.out.contains("Welcome"), "no wizard started");
        }
    }

    @Test
    void uninstallKeepsWhatOtherPackagesNeedAndRemovesTheRest() throws Exception {
        installSilently();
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

    /**
     * Put on the installer's class path (resource/) and named as its assistive technology, it is started by
     * AWT in the installer's JVMs: every 0.7 s it prints the texts of the showing windows if they changed, or
     * else presses "Select all" once or the last enabled OK, Yes, Next or Finish button, as a user going forward
     * would.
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
                    AbstractButton[] forward = {null, null};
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
                    } else if (forward[1] != null || forward[0] != null) {
                        AbstractButton b = forward[1] != null ? forward[1] : forward[0];
                        PRESSED_ONCE.add(b);
                        SwingUtilities.invokeLater(b::doClick);
                    }
                } catch (Exception e) {
                    // windows changed during the scan: look again
                }
            }
        }

        static void scan(Component c, StringBuilder text, AbstractButton[] forward) {
            String s = c instanceof Frame f ? f.getTitle() : c instanceof Dialog d ? d.getTitle()
                : c instanceof JLabel l ? l.getText() : c instanceof JTextComponent t ? t.getText() : null;
            if (s != null) {
                text.append(s).append(" | ");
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
