package com.huawei.help;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/** Shared by the tests: waits, finds and clicks Swing components, runs programs in a new JVM. */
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
        await(what, 30, null, check);
    }

    /** Waits up to seconds for the check to pass; on time-out tells what, and the windows state gives (if any). */
    public static void await(String what, int seconds, Callable<String> windows, Check check) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (!check.ok()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what + (null == windows ? "" : "; windows: " + windows.call()));
            }
            Thread.sleep(100);
        }
    }

    /** Runs c on the event thread and returns its result; after 60 s fails with what every thread is doing. */
    public static <T> T edt(Callable<T> c) throws Exception {
        FutureTask<T> f = new FutureTask<>(c);
        SwingUtilities.invokeLater(f);
        try {
            return f.get(60, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            StringBuilder b = new StringBuilder("the event thread did not answer; threads:");
            // the event thread first: a long dump is cut short where it is shown
            List<ThreadInfo> threads = new ArrayList<>(
                    List.of(ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)));
            threads.sort(java.util.Comparator.comparing(t -> !t.getThreadName().startsWith("AWT-EventQueue")));
            for (ThreadInfo t : threads) {
                b.append("\n\"").append(t.getThreadName()).append("\" ").append(t.getThreadState())
                        .append(" on ").append(t.getLockName()).append(" held by ").append(t.getLockOwnerName());
                for (StackTraceElement s : t.getStackTrace()) {
                    b.append("\n    at ").append(s);
                }
            }
            throw new AssertionError(b.toString(), e);
        }
    }

    /** All components of the type under root (depth first). */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                out.addAll(all((Container) c, type));
            }
        }
        return out;
    }

    /** Clicks (later, on the event thread) the showing button with the text under root (a window: its root pane). */
    public static void click(Container root, String text) throws Exception {
        AbstractButton b = edt(() -> find(root instanceof RootPaneContainer ? ((RootPaneContainer) root).getRootPane()
                : root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing()));
        assertNotNull(b, text);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Right-clicks the table's row as on X11 (the press is the popup trigger) and clicks the menu item it shows. */
    public static void rowMenu(JTable table, int row, String item) throws Exception {
        edt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            Rectangle r = table.getCellRect(row, 0, true);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON3_MASK,
                        r.x + 3, r.y + 3, 1, MouseEvent.MOUSE_PRESSED == id, MouseEvent.BUTTON3));
            }
            return null;
        });
        JMenuItem[] i = new JMenuItem[1];
        await(item, () -> null != (i[0] = edt(() -> {
            for (Window w : Window.getWindows()) {
                JMenuItem m = w.isShowing() ? find(w, JMenuItem.class,
                        x -> item.equals(x.getText()) && x.isShowing() && x.isEnabled()) : null;
                if (null != m) {
                    return m;
                }
            }
            return null;
        })));
        SwingUtilities.invokeLater(i[0]::doClick);
    }

    /** Deletes f and all under it. */
    public static void deleteTree(File f) {
        File[] in = f.listFiles();
        if (null != in) {
            for (File x : in) {
                deleteTree(x);
            }
        }
        f.delete();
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

    /** The first showing dialog that the test accepts, or null. */
    public static Dialog showingDialog(Predicate<Dialog> test) {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing() && test.test((Dialog) w)) {
                return (Dialog) w;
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
