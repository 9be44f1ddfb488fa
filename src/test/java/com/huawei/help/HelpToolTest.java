/*
 * Checks the index builder HelpTool, each run in a new JVM through TestKit.run on a fresh copy of
 * the sample book that book() makes without its index. The console test runs HelpTool itself and
 * then reads the Lucene index it wrote next to help.hs. The window tests run this class's main
 * instead. It starts HelpTool on the main thread, while a daemon thread finds its SWT window,
 * drives it through syncExec calls and prints what it sees. That thread then halts the JVM, so the
 * printed lines and the exit code come back as the Result.
 */
package com.huawei.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.help.TestKit.Result;
import com.huawei.help.common.Tools;
import com.huawei.help.tools.HelpTool;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarFile;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.FSDirectory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The index builder HelpTool: console -index &lt;help.hs&gt;, its window, and its wrong arguments. */
class HelpToolTest {
    @TempDir
    Path tmp;

    /** A copy of the sample book without its index: returns its help.hs. */
    private File book() throws Exception {
        // The path is relative to the test JVM's working directory.
        Path src = Path.of("help/sample");
        Path dst = Files.createDirectories(tmp.resolve("book/sample"));
        try (var files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path rel = src.relativize(p);
                // The empty relative path is the root, which already exists. The index is left out
                // so that the tool must build it. Files.walk visits a folder before its contents,
                // so copying the folder first creates it and its files can then be copied into it.
                if (!rel.toString().isEmpty() && !rel.startsWith("index")) {
                    Files.copy(p, dst.resolve(rel.toString()));
                }
            }
        }
        return dst.resolve("help.hs").toFile();
    }

    @Test
    void consoleBuildsTheSearchIndex() throws Exception {
        File hs = book();
        Result r = TestKit.run(tmp.toFile(), null, HelpTool.class.getName(), "-index", hs.getPath());
        assertEquals(0, r.code(), r.out());
        // a word only the body of one page holds finds that page, under its HTML title
        File index = new File(hs.getParentFile(), "index");
        // The second argument opens the index read-only.
        IndexSearcher s = new IndexSearcher(FSDirectory.open(index), true);
        TopDocs hits = s.search(new TermQuery(new Term("contents", "signalling")), 10);
        assertEquals(1, hits.totalHits);
        assertEquals("Message Tracing", s.doc(hits.scoreDocs[0].doc).get("title"));
        s.close();
    }

    @Test
    void windowPacksTheBookIntoAJar() throws Exception {
        File hs = book();
        File jar = tmp.resolve("out.jar").toFile();
        // The -D properties reach this class's main, and -Dbook is what makes it go on from
        // reporting the window to packing the jar.
        Result r = TestKit.run(tmp.toFile(), null, "-Dbook=" + hs, "-Djar=" + jar, getClass().getName());
        assertTrue(r.out().contains("window: " + Tools.getString("gui_dialog_title"))
                && r.out().contains("Build jar package complete."), r.out());
        try (JarFile j = new JarFile(jar)) {
            String conf = new String(j.getInputStream(j.getEntry("help.conf")).readAllBytes(), "UTF-8");
            assertTrue(conf.contains("<help name=\"Sample Help\" type=\"main\"")
                    && conf.contains(">sample/help.hs</help>") && conf.contains("<gathers>Public</gathers>"), conf);
            // index/segments.gen was left out by book(), so finding it shows that Build indexed
            // the book and packed that index too.
            for (String e : new String[] {"sample/map.xml", "sample/pages/trace.html", "sample/index/segments.gen"}) {
                assertTrue(null != j.getEntry(e), e);
            }
        }
    }

    @Test
    void wrongArgumentsPrintUsageAndOpenTheWindow() throws Exception {
        String usage = "HelpTool [-index <help.hs_file_path>]";
        // nosuch.hs is resolved in tmp, where it does not exist.
        Result r = TestKit.run(tmp.toFile(), null, getClass().getName(), "-index", "nosuch.hs");
        assertTrue(r.out().contains(usage) && r.out().contains("nosuch.hs is directory or not exists!")
                && r.out().contains("window: " + Tools.getString("gui_dialog_title")), r.out());
        r = TestKit.run(tmp.toFile(), null, getClass().getName(), "-index");
        assertTrue(r.out().contains(usage) && r.out().contains("window: "), r.out());
    }

    /**
     * Runs in a new JVM: starts HelpTool with the arguments and reports its window; with -Dbook and
     * -Djar it then packs the book as a user would (fields, type "main", Build) and reports the progress.
     */
    public static void main(String[] args) throws Exception {
        // SWT ties a Display to the thread that created it, so the user thread later finds
        // HelpTool's display through this thread.
        Thread main = Thread.currentThread();
        Thread user = new Thread(() -> {
            int code = 1;
            try {
                use(main);
                code = 0;
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            System.out.flush();
            // halt ends the JVM even though HelpTool's event loop still runs on the main thread,
            // and its code becomes Result.code: 0 when use() finished, 1 on any failure. Output is
            // flushed first because halt does not flush it.
            Runtime.getRuntime().halt(code);
        });
        user.setDaemon(true);
        user.start();
        // This call blocks while the window runs.
        HelpTool.main(args);
    }

    private static void use(Thread main) throws Exception {
        Display[] d = new Display[1];
        Shell[] shell = new Shell[1];
        // Polls until HelpTool has created its display and shows a shell. sync returns true, so
        // the scan can sit inside this condition and still run on the UI thread. If several shells
        // are visible, the last one is kept.
        TestKit.await("the window", () -> null != (d[0] = Display.findDisplay(main)) && sync(d[0], () -> {
            for (Shell s : d[0].getShells()) {
                if (s.isVisible()) {
                    shell[0] = s;
                }
            }
        }) && null != shell[0]);
        sync(d[0], () -> System.out.println("window: " + shell[0].getText()));
        // Without -Dbook only the window is reported, which is all the wrong-arguments test
        // checks.
        if (null == System.getProperty("book")) {
            return;
        }
        // the progress is caught as it is written: the box that follows is native and modal
        AtomicReference<String> progress = new AtomicReference<>();
        sync(d[0], () -> {
            // The filter is added before Build is pressed, so no update of the progress text is
            // missed.
            d[0].addFilter(SWT.Modify, e -> {
                if (e.widget instanceof Text t && t.getText().contains("Build jar package complete.")) {
                    progress.set(t.getText());
                }
            });
            List<Control> c = controls(shell[0], new ArrayList<>());
            List<Text> texts = new ArrayList<>();
            for (Control x : c) {
                if (x instanceof Text t) {
                    texts.add(t);
                } else if (x instanceof Combo combo) {
                    // The type main is what help.conf is later checked for.
                    combo.select(combo.indexOf("main"));
                }
            }
            // This relies on the order of the Text widgets, depth first: book file, jar file, help
            // name. The name is checked in help.conf.
            texts.get(0).setText(System.getProperty("book"));
            texts.get(1).setText(System.getProperty("jar"));
            texts.get(2).setText("Sample Help");
            for (Control x : c) {
                if (x instanceof Button b && b.getText().equals(Tools.getString("gui_build_button"))) {
                    // asyncExec lets this syncExec return before the build runs. A box that the
                    // build opens then blocks only the UI thread, not this one.
                    d[0].asyncExec(() -> b.notifyListeners(SWT.Selection, new Event()));
                }
            }
        });
        // Waits up to 30 s.
        TestKit.await("the jar", () -> null != progress.get());
        System.out.println(progress.get());
    }

    /**
     * Returns true so that a UI-thread call can be chained inside a boolean wait condition.
     */
    private static boolean sync(Display d, Runnable r) {
        d.syncExec(r);
        return true;
    }

    /**
     * Depth first, with each parent before its children, all gathered into the one list passed
     * down.
     */
    private static List<Control> controls(Composite parent, List<Control> all) {
        for (Control c : parent.getChildren()) {
            all.add(c);
            if (c instanceof Composite k) {
                controls(k, all);
            }
        }
        return all;
    }
}
