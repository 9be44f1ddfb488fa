package com.huawei.help;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Shared by the help and tool tests: waits, finds Swing components, runs programs in a new JVM. */
public final class TestKit {
    /** A condition that may throw while it is not met yet. */
    public interface Check {
        boolean ok() throws Exception;
    }

    /** Exit code and output (stdout and stderr) of a program run. */
    public record Result(int code, String out) {
    }

    private TestKit() {
    }

    /** Waits up to 30 s for the check to pass. */
    public static void await(String what, Check check) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!check.ok()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /** The first component of the type under root (depth first) that the test accepts. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T t = find((Container) c, type, test);
                if (null != t) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The trace files in tracefile/ now, to tell the ones a run writes later. */
    public static List<File> traceFiles() {
        File[] files = new File("tracefile").listFiles();
        return List.of(null == files ? new File[0] : files);
    }

    /** The address of the page the help process's browser went to, from trace files not in old; else null. */
    public static String helpPageShown(List<File> old, String page) throws Exception {
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(
                "Browser Locaction changed : (http://\\S+/sample/pages/" + java.util.regex.Pattern.quote(page) + ")$");
        for (File f : traceFiles()) {
            if (!old.contains(f)) {
                for (String line : Files.readAllLines(f.toPath())) {
                    java.util.regex.Matcher m = p.matcher(line);
                    if (m.find()) {
                        return m.group(1);
                    }
                }
            }
        }
        return null;
    }

    /** Starts a JVM on the test class path in dir; cmd holds JVM options, the main class, its arguments. */
    public static Process start(File dir, File log, String... cmd) throws Exception {
        List<String> line = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        line.addAll(List.of(cmd));
        return new ProcessBuilder(line).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
    }

    /** Runs a program to its end (at most 120 s), typing input (if any) on its console. */
    public static Result run(File dir, String input, String... cmd) throws Exception {
        File log = File.createTempFile("run", ".txt");
        Process p = start(dir, log, cmd);
        try {
            if (null != input) {
                p.getOutputStream().write(input.getBytes());
            }
            p.getOutputStream().close();
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                fail("still running after 120 s: " + new String(Files.readAllBytes(log.toPath())));
            }
            return new Result(p.exitValue(), new String(Files.readAllBytes(log.toPath())));
        } finally {
            p.destroyForcibly();
            log.delete();
        }
    }
}
