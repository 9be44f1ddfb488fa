/*
 * Runs end-to-end checks of the trace review program against trace files recorded once for the
 * whole class. Setup starts a test agent, logs the main program in, and records three trace files
 * into TRACE_DIR, appending each to TMF so that index 0 and 2 are IUB interface traces and index 1
 * is SCTP. Each test then runs the nested Review class in its own JVM in tracereview/ through
 * review or start and gets back its standard output. Review does one job through menus, choosers
 * and dialogs, then prints the showing windows as "window:", "frame:", "table:" and "row:" lines,
 * which the tests read with rows and plain string matching.
 */
package com.huawei.ilmt.service;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.disposeWindows;
import static com.huawei.ilmt.LmtTestKit.menu;
import static com.huawei.ilmt.LmtTestKit.startNodeBAndLogIn;
import static com.huawei.ilmt.LmtTestKit.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.service.tracereview.msgproxy.MemMapFile;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.beans.selectlist.SelectList;

import lmtagent.Agent;

/**
 * The trace review's jobs on trace files the trace job wrote. The main program, logged in to the agent standing for a
 * NodeB (office LOCALNODEB, device type 99, which the files' one-byte NE type holds), traces the agent's messages
 * (traces from the navigation tree) into .tmf files; then the trace review starts as trace_review_en.bat starts it (the
 * main program in the trace review's working folder tracereview/, whose module list holds TraceReviewModule) and does
 * one job a run.
 */
@org.junit.jupiter.api.Timeout(value = 5, unit = TimeUnit.MINUTES)
class TraceReviewJobsTest {
    /**
     * The agent answering as the NodeB; stop closes it only if setup got far enough to create it.
     */
    static Agent agent;
    /**
     * Temporary folder given to the agent; stop deletes it.
     */
    static Path files;
    /**
     * The main program's window after log-in; startTrace and closeAllTraces search its internal
     * frames, and startTrace also lends it to AlarmTraceJobsTest.
     */
    static JFrame frame;
    /** The trace files: IUB interface, SCTP, IUB interface. */
    static final List<File> TMF = new ArrayList<>();
    /**
     * A path relative to the process's working folder, so it only matches the trace job's output
     * when the tests run from the project folder; it is emptied before and after the class.
     */
    static final File TRACE_DIR = new File("output/nodeb/V100R005/trace");

    /**
     * Every test reads TMF by index, so all three traces must be recorded, in this order, before
     * any test runs.
     */
    @BeforeAll
    static void traceThreeFiles() throws Exception {
        // Leftover user settings and trace files from an earlier run are removed first.
        deleteTree(new File("style/users"));
        deleteTree(TRACE_DIR);
        files = Files.createTempDirectory("ftp");
        // The agent serves from the temporary folder, with device type 99 as the class comment
        // describes.
        agent = agent(files, (short) 99, 120);
        // the local FTP server needs its Windows program: LmtTestKit confirms its message
        frame = startNodeBAndLogIn(60, TraceReviewJobsTest::windowsOfMain, d -> { }, () -> null != menu("Trace"));
        // two IUB interface traces and an SCTP trace, each closed (and so saved) after a few of the agent's messages
        traceIntoFile("IUB Interface Trace");
        // The order fixes the indices that the tests use: TMF.get(1) is the only SCTP file, so
        // get(0) and get(1) hold different trace kinds and get(0) and get(2) hold the same kind.
        traceIntoFile("SCTP Trace");
        traceIntoFile("IUB Interface Trace");
    }

    /**
     * Snapshots the trace folder, starts a trace, waits for three messages, closes every trace so
     * that the file is saved, and then appends the one new .tmf file to TMF.
     */
    static void traceIntoFile(String kind) throws Exception {
        // listFiles gives null while the folder does not exist yet, as on the first call after
        // setup deleted it; an empty array stands for no earlier files.
        List<File> before = Arrays.asList(Objects.requireNonNullElse(TRACE_DIR.listFiles(), new File[0]));
        JTable table = startTrace(kind);
        // Waiting for three rows is what lets the tests assert at least three messages per file.
        await("traced messages", () -> edt(table::getRowCount) >= 3);
        closeAllTraces();
        // Passes only when exactly one new file is present and it is non-empty; TMF.add is reached
        // only after those checks through &&, and it returns true, so the file is added once and
        // the wait stops.
        await("the trace file written", () -> {
            File[] f = TRACE_DIR.listFiles((x, n) -> n.endsWith(".tmf") && !before.contains(new File(x, n)));
            return null != f && f.length == 1 && f[0].length() > 0 && TMF.add(f[0]);
        });
        // the files are named by the second they are written
        Thread.sleep(1100);
    }

    /**
     * The cleanup sits in finally, so files and folders are removed even if disposing the windows
     * throws.
     */
    @AfterAll
    static void stop() throws Exception {
        try {
            disposeWindows();
        } finally {
            // Null when setup failed before the agent was created.
            if (null != agent) {
                agent.close();
            }
            deleteTree(files.toFile());
            deleteTree(new File("style/users"));
            deleteTree(TRACE_DIR);
            // the review's filters and last folder
            deleteTree(new File("output/tracereview"));
            // The review's last folder file in its working folder; delete just returns false when
            // it is absent.
            new File("tracereview/path.txt").delete();
        }
    }

    /**
     * The open job shows both files first in separate windows and then merged into a third, so all
     * three titles appear in the final print.
     */
    @Test
    void oneAndSeveralTraceFilesAreOpened() throws Exception {
        // A merged window is titled with both file names joined by two spaces, as the last
        // assertion spells out.
        String out = review("open", TMF.get(0), TMF.get(2));
        int first = rows(out, TMF.get(0).getAbsolutePath());
        int second = rows(out, TMF.get(2).getAbsolutePath());
        // rows returns -1 for a title that was never printed, so this also fails when a window is
        // missing.
        assertTrue(first >= 3 && second >= 3, out);
        // merged: one window named by both files, holding the messages of both
        assertEquals(first + second, rows(out, TMF.get(0).getName() + "  " + TMF.get(2).getName()), out);
    }

    /**
     * The find job searches for the second message's time and then for AUDIT with Find All.
     */
    @Test
    void findSelectsTheNextMessageAndFindAllListsEveryOne() throws Exception {
        // One file only, so the single message window is frames().get(0).
        String out = review("find", TMF.get(0));
        // the second message's time was looked for
        assertTrue(out.contains("found: 1"), out);
        // A window for one file is titled with its absolute path.
        String frame = TMF.get(0).getAbsolutePath();
        // The count printed for that window; Find All adds a second table to the same frame.
        int messages = rows(out, frame);
        // The main table comes right after the frame line with five columns; Find All's result
        // table has the same row count, so every message matched AUDIT, and it has four columns,
        // with the newline marking the end of its header.
        assertTrue(out.contains("frame: " + frame + "\ntable: " + messages + " rows, | No. | Time | Direction | Message Type | Message Body")
                && out.contains("table: " + messages + " rows, | No. | Time | Direction | Message Type\n"), out);
    }

    /**
     * The filter job filters by No. 2, undoes the filter, then filters by a bracket, printing
     * "filtered:", "undone:" and "bracket filtered:" in that order.
     */
    @Test
    void aFilterShowsTheMatchingMessageAndUndoShowsAllAgain() throws Exception {
        // Only one file, so the filter applies to its window.
        String out = review("filter", TMF.get(0));
        String frame = TMF.get(0).getAbsolutePath();
        // indexOf finds the first "filtered:", which is the print after the first filter, since
        // "bracket filtered:" comes later.
        String filtered = out.substring(out.indexOf("filtered:"));
        // A filtered window's title is prefixed with the count of messages it shows.
        assertEquals(1, rows(filtered, "[Filtered messages: 1] " + frame), out);
        // The one message left is number 2.
        assertTrue(filtered.contains("\nrow: | 2 | "), out);
        // rows keeps the last match of the plain title, which is the "undone:" print, because both
        // filtered prints carry the prefix.
        assertTrue(rows(out, frame) >= 3, out);
        // a filter's text is taken as it is: no message type holds a bracket
        assertEquals(0, rows(out.substring(Math.max(0, out.indexOf("bracket filtered:"))), "[Filtered messages: 0] " + frame), out);
        // the filter is kept for the files' version and trace type (IUB interface: 1)
        assertTrue(Files.readString(new File("output/tracereview/nodeb/V100R005/style/defaultstyle/conf/trace/traceFilterCfg.xml")
                .toPath()).matches("(?s).*<filters traceType=\"1\">\\s*<filter name=\"second message\".*"), out);
    }

    /**
     * The columnfilter job checks the value 2 in the No. column's filter and saves the one
     * remaining message as text.
     */
    @Test
    void aColumnsValueFiltersTheMessagesAndTheyAreSavedAsShown() throws Exception {
        // TMF.get(1) is the SCTP file.
        String out = review("columnfilter", TMF.get(1));
        // One row matches the filter, and the window title shows that count.
        assertEquals(1, rows(out, "[Filtered messages: 1] " + TMF.get(1).getAbsolutePath()), out);
        // The remaining row is message number 2.
        assertTrue(out.contains("\nrow: | 2 | "), out);
        // saved as text, the message keeps the body its row shows
        String row = out.substring(out.lastIndexOf("\nrow: | 2 | ") + 1).split("\n")[0];
        // The body is the row's last cell, after its last " | ", which is the Message Body column.
        String body = row.substring(row.lastIndexOf(" | ") + 3);
        // The saved text must hold a "[Message Body" label, padded with any number of spaces,
        // followed by exactly that body on one line; quote keeps regex characters in the body
        // literal.
        assertTrue(!body.isBlank() && out.matches("(?s).*saved:.*\\[Message Body *\\] " + java.util.regex.Pattern.quote(body) + "\n.*"), out);
    }

    /**
     * The start job only waits for a window, so the file comes only from the tmfFileName.param
     * property.
     */
    @Test
    void aFileNamedAtTheStartIsOpened() throws Exception {
        // the file a start hands on (property tmfFileName.param) opens without the file chooser
        String out = start(TMF.get(1));
        // The message count of the unmodified file, reused for the modified copy below.
        int messages = rows(out, TMF.get(1).getAbsolutePath());
        assertTrue(messages >= 3, out);
        // the same file with one more top-level header block that the review has no field for (a time localisation
        // flag, before the task information block) opens with all its messages
        byte[] tmf = Files.readAllBytes(TMF.get(1).toPath());
        // Walks the top-level header blocks from offset 4: each block is a 4-character tag, a
        // 4-byte big-endian length and its payload, so a block with length 20 moves the offset by
        // 28. The walk stops at the "info" block.
        int at = 4;
        while (!"info".equals(new String(tmf, at, 4))) {
            at += 8 + java.nio.ByteBuffer.wrap(tmf).getInt(at + 4);
        }
        // The copy is the file up to "info", then the new block, then the rest of the file
        // unchanged.
        java.io.ByteArrayOutputStream flagged = new java.io.ByteArrayOutputStream();
        flagged.write(tmf, 0, at);
        // A 13-byte block: the 4-byte tag, the length 5 as a big-endian int (ByteBuffer's default
        // order, matching getInt above) and the 5 payload bytes.
        flagged.write(java.nio.ByteBuffer.allocate(13).put("bstl".getBytes()).putInt(5).put("false".getBytes()).array());
        flagged.write(tmf, at, tmf.length - at);
        // The copy lies outside TRACE_DIR and is deleted in finally.
        File copy = File.createTempFile("flagged", ".tmf");
        try {
            Files.write(copy.toPath(), flagged.toByteArray());
            out = start(copy);
            // No message may be lost because of the extra block.
            assertEquals(messages, rows(out, copy.getAbsolutePath()), out);
        } finally {
            copy.delete();
        }
    }

    /** Starts the trace review with the file named at the start; what it printed. */
    static String start(File tmf) throws Exception {
        // Uses the same JVM flags and working folder as review, but the file goes in as a system
        // property with the start job instead of as an argument.
        return TestKit.run(new File("tracereview"), null, "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                "-Djava.library.path=lib", "-DtmfFileName.param=" + tmf.getAbsolutePath(), Review.class.getName(),
                "start").out();
    }

    /**
     * The about job opens a file and prints the texts of the About dialog.
     */
    @Test
    void aboutTellsTheCopyright() throws Exception {
        // A file is chosen first, because the review starts by asking for one.
        String out = review("about", TMF.get(0));
        assertTrue(out.contains("about: [Trace Review, Version: ") && out.contains("Copyright (C) 2004-2009"), out);
    }

    /**
     * The saveas job saves every message of the first file as text.
     */
    @Test
    void messagesAreSavedAsText() throws Exception {
        // The number of messages counted from the window print is compared with the saved file
        // below.
        String out = review("saveas", TMF.get(0));
        int messages = rows(out, TMF.get(0).getAbsolutePath());
        String saved = out.substring(out.indexOf("saved:"));
        // The saved text states the total message count.
        assertTrue(saved.contains("Total " + messages + " records"), out);
        // The -1 limit keeps trailing empty pieces, so pieces minus one is the number of "[Message
        // Type] AUDIT" labels; this needs every agent message to be of type AUDIT.
        assertEquals(messages, saved.split("\\[Message Type\\] AUDIT", -1).length - 1, out);
    }

    /**
     * The batch job converts the folder of the given file, which holds all three traces, to text.
     */
    @Test
    void aFolderOfTraceFilesIsConvertedToText() throws Exception {
        // One file is passed, but the job uses its parent folder.
        String out = review("batch", TMF.get(0));
        for (File f : TMF) {
            String name = f.getName().replace(".tmf", ".txt");
            // The newline after the name rules out a longer name that only starts the same way.
            assertTrue(out.contains("converted: " + name + "\n"), out);
        }
        // INIT chunks come from the SCTP trace and AUDIT messages from the IUB traces, so both
        // kinds were converted.
        assertTrue(out.contains("[Chunk Type  ] INIT") && out.contains("[Message Type] AUDIT"), out);
    }

    /**
     * The columns job merges files of two trace kinds, which makes the review ask first and then
     * offer a column choice.
     */
    @Test
    void filesOfTwoTraceKindsAreMergedWithTheChosenColumns() throws Exception {
        // Index 0 is an IUB trace and index 1 is SCTP.
        String out = review("columns", TMF.get(0), TMF.get(1));
        // The question text is printed after "asked:".
        assertTrue(out.contains("hold different trace types. Merge them into one window?"), out);
        // The title of a merged window of mixed kinds starts with "Merged" with no space before
        // the first name.
        String merged = "Merged" + TMF.get(0).getName() + "  " + TMF.get(1).getName();
        // Direction was cleared; the trace kind of each message is shown
        assertTrue(out.contains("frame: " + merged + "\ntable: " + (rows(out, TMF.get(0).getAbsolutePath())
                + rows(out, TMF.get(1).getAbsolutePath())) + " rows, | No. | Protocol type | Time | Message Type | "), out);
        // The merged window lists the SCTP file's messages first, and its new column names each
        // message's trace kind.
        assertTrue(out.contains("\nrow: | 1 | SCTP Trace | "), out);
    }

    /**
     * The config job toggles "Allow several instances" twice and prints the box and the stored
     * flag each time.
     */
    @Test
    void severalInstancesAreAllowedInTheConfiguration() throws Exception {
        // No file is given, because the job cancels the starting chooser.
        String out = review("config");
        // The first round shows false and stores true after the click, and the second shows true
        // and stores false, so the setting ends as it started.
        assertTrue(out.contains("several instances shown: false\nseveral instances kept: true\n"
                + "several instances shown: true\nseveral instances kept: false\n"), out);
    }

    /** The rows of the message window with the title, as last printed. */
    static int rows(String out, String title) {
        // Matches the "frame:" line followed directly by its first "table:" line as windows prints
        // them; quote keeps paths and brackets literal.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("frame: " + java.util.regex.Pattern.quote(title)
                + "\ntable: (\\d+) rows").matcher(out);
        // Stays -1 when the title never appears.
        int rows = -1;
        // Each print overwrites the count, so the last one printed wins.
        while (m.find()) {
            rows = Integer.parseInt(m.group(1));
        }
        return rows;
    }

    /** Runs the trace review (its start script's class and folder) with the job, on the files; what it printed. */
    static String review(String job, File... tmf) throws Exception {
        // The same flags for every job; lib resolves against the tracereview folder the child runs
        // in.
        List<String> cmd = new ArrayList<>(List.of("-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                "-Djava.library.path=lib", Review.class.getName(), job));
        for (File f : tmf) {
            cmd.add(f.getAbsolutePath());
        }
        // TestKit.run starts the child in tracereview/, as the start script does, and only its
        // standard output is returned.
        return TestKit.run(new File("tracereview"), null, cmd.toArray(new String[0])).out();
    }

    /**
     * The trace review's program in its own JVM: the main program as trace_review_en.bat starts it (no arguments, in
     * tracereview/), which asks for the files to open; they are chosen, then the job is done through the review's
     * menus and dialogs. Prints what the user sees, in lines "name: value".
     */
    public static final class Review {
        /**
         * Starts the main program on a daemon thread, waits until it is ready, does the job named
         * by the first argument, prints the windows and halts the JVM.
         */
        public static void main(String[] args) throws Exception {
            // Main.main gets no arguments, as the start script gives none.
            Thread t = new Thread(() -> Main.main(new String[0]), "main");
            // A daemon thread, so it does not keep the JVM alive.
            t.setDaemon(true);
            t.start();
            try {
                // Ready means the main frame exists, the modules have loaded and the File menu can
                // be found; windows() supplies the diagnostics if the wait fails.
                TestKit.await("the trace review", 60, Review::windows, () -> null != FrameworkUtilities.getMainFrame()
                        && Main.moduleInfoHasLoaded && null != menu("File"));
                String job = args[0];
                // Every argument after the job is a file path.
                File[] tmf = Arrays.stream(args).skip(1).map(File::new).toArray(File[]::new);
                switch (job) {
                    // Answering No keeps two windows; answering Yes after opening again adds a
                    // merged third, while the first two stay open.
                    case "open":
                        // both files, one window each
                        choose(tmf);
                        TestKit.click(awaitDialog("Confirm"), "No");
                        awaitFrames(2);
                        // both again, merged into one window
                        menuItem("File", "Open...");
                        choose(tmf);
                        TestKit.click(awaitDialog("Confirm"), "Yes");
                        awaitFrames(3);
                        break;
                    // The Time column is column 1, and row 1 is the second message, so Find Next
                    // from the start should select row 1.
                    case "find": {
                        choose(tmf[0]);
                        awaitFrames(1);
                        JTable messages = edt(() -> all(frames().get(0), JTable.class).get(0));
                        // Read on the event thread like every other access to the Swing
                        // components.
                        String time = edt(() -> String.valueOf(messages.getValueAt(1, 1)));
                        menuItem("Operation", "Find...");
                        Dialog find = awaitDialog("Find");
                        type(find, time);
                        TestKit.click(find, "Find Next");
                        // Any selected row means the search finished; the index is printed for the
                        // test.
                        TestKit.await("a message found", 60, Review::windows, () -> edt(messages::getSelectedRow) >= 0);
                        System.out.println("found: " + edt(messages::getSelectedRow));
                        // All messages are AUDIT, so Find All lists every one.
                        type(find, "AUDIT");
                        TestKit.click(find, "Find All");
                        TestKit.await("the messages found", 60, Review::windows,
                                () -> edt(() -> all(frames().get(0), JTable.class).size()) == 2);
                        break;
                    }
                    // The file came from the tmfFileName.param property, so no chooser is
                    // answered.
                    case "start":
                        awaitFrames(1);
                        break;
                    case "about":
                        choose(tmf[0]);
                        awaitFrames(1);
                        menuItem("Help", "About...");
                        // texts lists the dialog's visible strings.
                        System.out.println("about: " + texts(awaitDialog("About")));
                        break;
                    // Filters by a value of the No. column from row 1's context menu, then saves
                    // what is shown.
                    case "columnfilter": {
                        choose(tmf[0]);
                        awaitFrames(1);
                        // the No. column's menu of the second message
                        JTable messages = edt(() -> all(frames().get(0), JTable.class).get(0));
                        // Row 1 is the second message.
                        TestKit.rowMenu(messages, 1, "Filter by Column...");
                        Dialog byColumn = awaitDialog("Filter by Column");
                        // the value 2 checked in the column's list (Space checks the highlighted value)
                        edt(() -> {
                            com.huawei.ilmt.service.tracereview.tracefilter.ui.TraceFilterCheckCombox values = TestKit.find(
                                    byColumn, com.huawei.ilmt.service.tracereview.tracefilter.ui.TraceFilterCheckCombox.class,
                                    x -> true);
                            // Highlights the entry whose text is "2"; the Space key below is what
                            // checks it.
                            for (int i = 0; i < values.getItemCount(); i++) {
                                if ("2".equals(String.valueOf(values.getItemAt(i)))) {
                                    values.setSelectedIndex(i);
                                }
                            }
                            // The KeyEvent has no modifiers and is sent straight to the combo's
                            // text field.
                            values.getTextField().dispatchEvent(new java.awt.event.KeyEvent(values.getTextField(),
                                    java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                    java.awt.event.KeyEvent.VK_SPACE, ' '));
                            return null;
                        });
                        TestKit.click(byColumn, "OK");
                        // One row left means the filter applied.
                        TestKit.await("the messages filtered", 60, Review::windows,
                                () -> edt(() -> all(frames().get(0), JTable.class).get(0).getRowCount()) == 1);
                        saveAsText();
                        break;
                    }
                    // Defines and applies two filters around an undo, printing the windows after
                    // each step.
                    case "filter": {
                        choose(tmf[0]);
                        awaitFrames(1);
                        // the filter: No. includes 2
                        Dialog filters = filter("second message", "No.", "2", 1);
                        // The Filter dialog is closed before the print, which marks where the test
                        // starts reading.
                        TestKit.click(filters, "Close");
                        System.out.println("filtered:" + windows());
                        // Undo counts as done once the table has more than one row again.
                        menuItem("Operation", "Undo Filter...");
                        TestKit.await("the filter undone", 60, Review::windows,
                                () -> edt(() -> all(frames().get(0), JTable.class).get(0).getRowCount()) > 1);
                        System.out.println("undone:" + windows());
                        // a second filter, on text with a bracket: Message Type includes "("
                        filter("bracket", "Message Type", "(", 0);
                        System.out.println("bracket filtered:" + windows());
                        break;
                    }
                    case "saveas":
                        choose(tmf[0]);
                        awaitFrames(1);
                        saveAsText();
                        break;
                    // Converts the folder of the first file into a temporary folder and prints
                    // each output file after "converted:".
                    case "batch": {
                        choose(tmf[0]);
                        awaitFrames(1);
                        menuItem("File", "Batch Convert...");
                        Dialog batch = awaitDialog("Batch Convert");
                        // Deleted in finally together with the converted files.
                        File out = Files.createTempDirectory("converted").toFile();
                        try {
                            edt(() -> {
                                // Chooses folder input and text output before browsing.
                                TestKit.find(batch, javax.swing.JRadioButton.class, x -> "Files in a folder".equals(x.getText())).doClick();
                                TestKit.find(batch, javax.swing.JRadioButton.class, x -> "Text (*.txt)".equals(x.getText())).doClick();
                                return null;
                            });
                            // the folder of the trace files, then the folder to save to, each in its chooser
                            List<AbstractButton> browse = edt(() -> all(batch, AbstractButton.class).stream()
                                    .filter(x -> "...".equals(x.getText())).toList());
                            // The "..." buttons are clicked later on the event thread so this
                            // thread is free to find the chooser they open and approve it with
                            // choose; the first is the source folder and the second the target.
                            SwingUtilities.invokeLater(browse.get(0)::doClick);
                            choose(tmf[0].getParentFile());
                            SwingUtilities.invokeLater(browse.get(1)::doClick);
                            choose(out);
                            TestKit.click(batch, "OK");
                            TestKit.click(awaitDialog("Information"), "OK");
                            // listFiles gives null if the folder is gone; requireNonNull fails
                            // loudly then.
                            for (File f : Objects.requireNonNull(out.listFiles())) {
                                System.out.println("converted: " + f.getName() + "\n" + Files.readString(f.toPath()));
                            }
                        } finally {
                            deleteTree(out);
                        }
                        break;
                    }
                    // Yes merges the two files and brings up the column dialog, where Direction is
                    // unchecked.
                    case "columns": {
                        choose(tmf);
                        Dialog confirm = awaitDialog("Confirm");
                        // The question is printed so the test can check its text.
                        System.out.println("asked: " + String.join(" ", texts(confirm)));
                        TestKit.click(confirm, "Yes");
                        Dialog columns = awaitDialog("Column Display");
                        // the Direction column left out of the merged window
                        edt(() -> {
                            for (SelectList list : all(columns, SelectList.class)) {
                                for (int r = 0; r < list.getRowCount(); r++) {
                                    // Every column and its checked state are printed for
                                    // diagnostics.
                                    System.out.println("column: " + list.getValueAt(r) + " " + list.isRowSelected(r));
                                    if ("Direction".equals(list.getValueAt(r))) {
                                        JTable rows = TestKit.find(list, JTable.class, x -> true);
                                        java.awt.Rectangle cell = rows.getCellRect(r, 1, true);
                                        // A click 2 pixels inside column 1 of the Direction row,
                                        // sent straight to the list's table, toggles that column
                                        // off.
                                        rows.dispatchEvent(new java.awt.event.MouseEvent(rows,
                                                java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                                cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                                    }
                                }
                            }
                            return null;
                        });
                        TestKit.click(columns, "OK");
                        // Only the merged window exists, so waiting for one window waits for it.
                        awaitFrames(1);
                        break;
                    }
                    // Toggles the several-instances setting twice with no file open.
                    case "config": {
                        // no file: the chooser the review starts with is cancelled
                        TestKit.await("a file chooser", 60, Review::windows, () -> null != edt(Review::chooser));
                        edt(() -> {
                            chooser().cancelSelection();
                            return null;
                        });
                        // Two rounds show the flag being stored both ways.
                        for (int i = 0; i < 2; i++) {
                            menuItem("File", "Configuration...");
                            Dialog config = awaitDialog("Trace Review");
                            AbstractButton several = edt(() -> TestKit.find(config, AbstractButton.class,
                                    x -> "Allow several instances".equals(x.getText())));
                            System.out.println("several instances shown: " + edt(several::isSelected));
                            edt(() -> {
                                several.doClick();
                                return null;
                            });
                            TestKit.click(config, "OK");
                            // The dialog must have closed before the stored flag is read.
                            TestKit.await("the dialog closed", 60, Review::windows, () -> !edt(config::isShowing));
                            System.out.println("several instances kept: " + MemMapFile.isAllowMultiInstances());
                        }
                        break;
                    }
                    // Drags the file from a plain window onto the review's main frame with a real
                    // mouse and checks that the file opens and stays where it is.
                    case "drop": {
                        // no file chosen: the chooser the review starts with is cancelled
                        TestKit.await("a file chooser", 60, Review::windows, () -> null != edt(Review::chooser));
                        edt(() -> {
                            chooser().cancelSelection();
                            return null;
                        });
                        // the file dragged from a folder's window (which offers it to be copied or moved, and moves it
                        // when told so) onto the review's window, with no key held
                        java.awt.Point[] from = new java.awt.Point[1];
                        // Set by dragDropEnd, whatever the result, so the job can wait for the
                        // drag to finish.
                        java.util.concurrent.atomic.AtomicBoolean ended = new java.util.concurrent.atomic.AtomicBoolean();
                        edt(() -> {
                            // A 200 by 80 window at the screen's top-left whose label can be
                            // dragged as a file list.
                            JFrame folder = new JFrame("Folder");
                            javax.swing.JLabel file = new javax.swing.JLabel(tmf[0].getName());
                            folder.add(file);
                            folder.setBounds(0, 0, 200, 80);
                            // The recognizer allows copy or move; a null cursor leaves the choice
                            // of cursor to the drag source.
                            java.awt.dnd.DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(file,
                                    java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE, g -> g.startDrag(null,
                                            new java.awt.datatransfer.Transferable() {
                                                public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
                                                    return new java.awt.datatransfer.DataFlavor[] {
                                                            java.awt.datatransfer.DataFlavor.javaFileListFlavor };
                                                }

                                                public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor f) {
                                                    return java.awt.datatransfer.DataFlavor.javaFileListFlavor.equals(f);
                                                }

                                                public Object getTransferData(java.awt.datatransfer.DataFlavor f) {
                                                    // Gives the one file for any flavor requested;
                                                    // javaFileListFlavor is the only one offered.
                                                    return List.of(tmf[0]);
                                                }
                                            }, new java.awt.dnd.DragSourceAdapter() {
                                                public void dragDropEnd(java.awt.dnd.DragSourceDropEvent e) {
                                                    System.out.println("drop ended: " + e.getDropSuccess());
                                                    // As the folder's window comment says, a move
                                                    // deletes the source, so "file kept: true" holds
                                                    // only if the review took the drop as a copy.
                                                    if (java.awt.dnd.DnDConstants.ACTION_MOVE == e.getDropAction()) {
                                                        tmf[0].delete();
                                                    }
                                                    ended.set(true);
                                                }
                                            }));
                            folder.setVisible(true);
                            // Read after setVisible, because getLocationOnScreen needs a showing
                            // component.
                            from[0] = file.getLocationOnScreen();
                            return null;
                        });
                        // Gives the new window time to appear before the mouse moves.
                        Thread.sleep(500);
                        java.awt.Rectangle to = edt(() -> FrameworkUtilities.getMainFrame().getBounds());
                        java.awt.Robot robot = new java.awt.Robot();
                        robot.setAutoDelay(20);
                        // The press starts 20 pixels right of and 10 below the label's corner,
                        // inside the label.
                        robot.mouseMove(from[0].x + 20, from[0].y + 10);
                        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                        // Thirty even steps toward the main frame's centre with integer division;
                        // for example, going from x 40 to a centre at 500, step 15 is at 40 + 460
                        // * 15 / 30 = 270, and step 30 lands on 500.
                        for (int i = 1; i <= 30; i++) {
                            robot.mouseMove(from[0].x + 20 + (to.x + to.width / 2 - from[0].x - 20) * i / 30,
                                    from[0].y + 10 + (to.y + to.height / 2 - from[0].y - 10) * i / 30);
                        }
                        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                        // The dropped file's window appearing shows that the drop was taken.
                        awaitFrames(1);
                        // Waits for dragDropEnd, which has printed the drop result and may have
                        // deleted the file.
                        TestKit.await("the drag ended", 60, Review::windows, ended::get);
                        System.out.println("file kept: " + tmf[0].exists());
                        break;
                    }
                    default:
                }
                System.out.println(windows());
            } catch (Throwable e) {
                e.printStackTrace(System.out);
                System.out.println(windows());
            }
            // halt runs no shutdown hooks, so the output is flushed first.
            System.out.flush();
            // Ends the JVM even though the review's windows and threads are still alive; the exit
            // code is always 0, and the test judges by the text.
            Runtime.getRuntime().halt(0);
        }

        /**
         * Defines a filter of one condition (the field includes the value) in Operation > Filter... and filters the
         * first window with it, until it shows that many rows; the Filter dialog.
         */
        static Dialog filter(String name, String field, String value, int rows) throws Exception {
            // The filter is created, selected and applied within one Filter dialog, which is left
            // open for the caller.
            menuItem("Operation", "Filter...");
            Dialog filters = awaitDialog("Filter");
            TestKit.click(filters, "New...");
            Dialog define = awaitDialog("New Filter");
            type(define, name);
            TestKit.click(define, "Add");
            edt(() -> {
                // The conditions table is the one with exactly one row, the row that Add just
                // created.
                JTable conditions = TestKit.find(define, JTable.class, x -> x.getRowCount() == 1);
                // Column 0 takes the field and column 3 the value; the columns in between keep
                // their defaults.
                conditions.setValueAt(field, 0, 0);
                conditions.setValueAt(value, 0, 3);
                return null;
            });
            TestKit.click(define, "OK");
            edt(() -> {
                // The saved filters table is the first table with rows; the row named like the new
                // filter is selected.
                JTable saved = TestKit.find(filters, JTable.class, x -> x.getRowCount() > 0);
                for (int r = 0; r < saved.getRowCount(); r++) {
                    if (name.equals(String.valueOf(saved.getValueAt(r, 0)))) {
                        saved.setRowSelectionInterval(r, r);
                    }
                }
                return null;
            });
            // Filter applies to the first message window, and the wait ends when it shows exactly
            // the expected count.
            TestKit.click(filters, "Filter");
            TestKit.await("the messages filtered", 60, Review::windows,
                    () -> edt(() -> all(frames().get(0), JTable.class).get(0).getRowCount()) == rows);
            return filters;
        }

        /** Saves the first window's messages as text (File > Save As...); prints what the file holds. */
        static void saveAsText() throws Exception {
            // A fresh unique path that is deleted at once, so a length above 0 below means the
            // review wrote it.
            File out = File.createTempFile("saved", ".txt");
            out.delete();
            try {
                menuItem("File", "Save As...");
                TestKit.await("a file chooser", 60, Review::windows, () -> null != edt(Review::chooser));
                edt(() -> {
                    JFileChooser c = chooser();
                    // The filter whose description starts with "Text" is chosen; if several match,
                    // the last one wins.
                    for (javax.swing.filechooser.FileFilter f : c.getChoosableFileFilters()) {
                        if (f.getDescription().startsWith("Text")) {
                            c.setFileFilter(f);
                        }
                    }
                    c.setSelectedFile(out);
                    c.approveSelection();
                    return null;
                });
                // The row count shown decides how many separator lines the file must hold.
                int messages = edt(() -> all(frames().get(0), JTable.class).get(0).getRowCount());
                // a line of '=' before each message and after the last
                TestKit.await("the file saved", 60, Review::windows, () -> out.length() > 0
                        && Files.readString(out.toPath()).split("\n=====", -1).length > messages + 1);
                System.out.println("saved:\n" + Files.readString(out.toPath()));
            } finally {
                // The saved file is removed whether or not the save worked.
                out.delete();
            }
        }

        /** Waits for n message windows with messages; prints each one's title and rows. */
        static void awaitFrames(int n) throws Exception {
            // Counts internal frames holding at least one non-empty table, so an empty window just
            // opened is not counted.
            TestKit.await(n + " message windows", 60, Review::windows, () -> edt(() -> frames().stream()
                    .filter(f -> all(f, JTable.class).stream().anyMatch(x -> x.getRowCount() > 0)).count() >= n));
        }

        static List<JInternalFrame> frames() {
            // Every internal frame in the main frame's root pane; the jobs treat get(0) as the
            // first message window.
            return all(FrameworkUtilities.getMainFrame().getRootPane(), JInternalFrame.class);
        }

        /** Clicks (later, on the event thread) the item of the top menu. */
        static void menuItem(String menu, String item) throws Exception {
            // Looks up the first item of the named top menu whose text matches exactly, or null if
            // none does.
            JMenuItem i = edt(() -> {
                menu(menu).setSelected(true);
                menu(menu).setSelected(false);
                return Arrays.stream(menu(menu).getMenuComponents()).filter(c -> c instanceof JMenuItem
                        && item.equals(((JMenuItem) c).getText())).map(c -> (JMenuItem) c).findFirst().orElse(null);
            });
            // A missing item fails the job with the menu path in the message.
            if (null == i) {
                throw new AssertionError("no menu item " + menu + " > " + item);
            }
            // The click runs later on the event thread, because it may open a modal dialog that
            // would hold this thread, which must go on to await that dialog.
            SwingUtilities.invokeLater(i::doClick);
        }

        /** Picks the files in the showing file chooser and approves. */
        static void choose(File... files) throws Exception {
            // Waits for a showing chooser first, because the jobs call this right after the action
            // that opens one.
            TestKit.await("a file chooser", 60, Review::windows, () -> null != edt(Review::chooser));
            edt(() -> {
                JFileChooser c = chooser();
                // A single-selection chooser takes only the first file.
                if (c.isMultiSelectionEnabled()) {
                    c.setSelectedFiles(files);
                } else {
                    c.setSelectedFile(files[0]);
                }
                c.approveSelection();
                return null;
            });
        }

        /** Types the text in the first text field of the dialog. */
        static void type(Dialog d, String text) throws Exception {
            edt(() -> {
                // Sets the first JTextField that TestKit.find returns in the dialog.
                TestKit.find(d, JTextField.class, x -> true).setText(text);
                return null;
            });
        }

        /**
         * Waits for a showing dialog with exactly this title and returns it; the one-element array
         * carries the result out of the lambda.
         */
        static Dialog awaitDialog(String title) throws Exception {
            Dialog[] d = new Dialog[1];
            TestKit.await(title, 60, Review::windows,
                    () -> null != (d[0] = edt(() -> TestKit.showingDialog(x -> title.equals(x.getTitle())))));
            return d[0];
        }

        /**
         * The first showing dialog that holds a JFileChooser, or null when none is showing.
         */
        static JFileChooser chooser() {
            Dialog d = TestKit.showingDialog(x -> null != TestKit.find(x, JFileChooser.class, c -> true));
            return null == d ? null : TestKit.find(d, JFileChooser.class, c -> true);
        }

        /**
         * Builds the text the tests parse: for each showing window, its title and texts, then each
         * internal frame's title and, for each of its tables, the row count, the column names and
         * every cell.
         */
        static String windows() throws Exception {
            return edt(() -> {
                StringBuilder b = new StringBuilder();
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        // Only dialogs and frames have titles; other windows print an empty one.
                        b.append("\nwindow: ").append(w instanceof Dialog ? ((Dialog) w).getTitle()
                                : w instanceof Frame ? ((Frame) w).getTitle() : "").append(" ").append(texts(w));
                        // Only root pane containers can hold internal frames.
                        if (w instanceof RootPaneContainer) {
                            for (JInternalFrame f : all(((RootPaneContainer) w).getRootPane(), JInternalFrame.class)) {
                                b.append("\nframe: ").append(f.getTitle());
                                for (JTable t : all(f, JTable.class)) {
                                    // "table: N rows," is the exact form the rows regex looks for
                                    // after a frame line.
                                    b.append("\ntable: ").append(t.getRowCount()).append(" rows,");
                                    for (int c = 0; c < t.getColumnCount(); c++) {
                                        b.append(" | ").append(t.getColumnName(c));
                                    }
                                    for (int r = 0; r < t.getRowCount(); r++) {
                                        b.append("\nrow:");
                                        for (int c = 0; c < t.getColumnCount(); c++) {
                                            b.append(" | ").append(t.getValueAt(r, c));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return b.toString();
            });
        }
    }

    // ------------------------------------------------------------------------------------------

    /** Starts a trace of that kind from the navigation tree with its dialog's defaults; its message table. */
    static JTable startTrace(String kind) throws Exception {
        // the trace job's own way to the navigation tree's node, on this class's main window
        AlarmTraceJobsTest.frame = frame;
        // The node is clicked on this class's window, because the frame field was lent just above.
        AlarmTraceJobsTest.clickTraceNode(kind, true);
        // The trace's dialog has the trace kind as its title, and its defaults are kept.
        TestKit.click(awaitDialog(kind), "OK");
        JTable[] table = new JTable[1];
        await("the trace window", () -> edt(() -> {
            for (JInternalFrame f : all(frame.getRootPane(), JInternalFrame.class)) {
                // The trace's window title starts with the kind; windows already closed are
                // skipped, and if several match, the last one found is used.
                if (null != f.getTitle() && f.getTitle().startsWith(kind) && !f.isClosed()) {
                    table[0] = all(f, JTable.class).get(0);
                }
            }
            return null != table[0];
        }));
        return table[0];
    }

    /** Closes every trace task from the Trace menu, as the user confirms it. */
    static void closeAllTraces() throws Exception {
        // get throws if the Trace menu has no "Close All Tasks" item.
        JMenuItem item = edt(() -> {
            JMenu trace = menu("Trace");
            trace.setSelected(true);
            trace.setSelected(false);
            return Arrays.stream(trace.getMenuComponents()).filter(c -> c instanceof JMenuItem
                    && "Close All Tasks".equals(((JMenuItem) c).getText())).map(c -> (JMenuItem) c).findFirst().get();
        });
        SwingUtilities.invokeLater(item::doClick);
        // The confirmation is told apart from other dialogs only by showing a "Yes" text.
        await("the confirmation", () -> null != edt(() -> TestKit.showingDialog(d -> texts(d).contains("Yes"))));
        TestKit.click(edt(() -> TestKit.showingDialog(d -> texts(d).contains("Yes"))), "Yes");
        // Done when no internal frame of the class TrcInternalFrame is still showing.
        await("the trace windows closed", () -> edt(() -> all(frame.getRootPane(), JInternalFrame.class).stream()
                .noneMatch(f -> f.getClass().getSimpleName().equals("TrcInternalFrame") && f.isShowing())));
    }

    /**
     * The main program's version of Review.awaitDialog, reporting the main program's windows on
     * failure.
     */
    static Dialog awaitDialog(String title) throws Exception {
        Dialog[] d = new Dialog[1];
        await(title, () -> null != (d[0] = edt(() -> TestKit.showingDialog(x -> title.equals(x.getTitle())))));
        return d[0];
    }

    /**
     * Every wait in the main program has the same limit of 60 and prints the showing windows if it
     * fails.
     */
    static void await(String what, TestKit.Check check) throws Exception {
        TestKit.await(what, 60, TraceReviewJobsTest::windowsOfMain, check);
    }

    /**
     * Lists each showing window's class name and texts, which is enough to diagnose a stuck wait.
     */
    static String windowsOfMain() throws Exception {
        return edt(() -> {
            StringBuilder b = new StringBuilder();
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    b.append("\n  ").append(w.getClass().getSimpleName()).append(texts(w));
                }
            }
            return b.toString();
        });
    }

    /**
     * Drags a copy of the SCTP file onto the review and checks that it opens and is not moved
     * away.
     */
    @Test
    void aTraceFileDraggedOntoTheWindowIsOpenedAndStaysInItsFolder() throws Exception {
        // a copy, for the folder's window moves a file away when the review takes it as moved
        File copy = File.createTempFile("dragged", ".tmf");
        try {
            // REPLACE_EXISTING is needed because createTempFile has already created the empty
            // target.
            Files.copy(TMF.get(1).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            String out = review("drop", copy);
            assertTrue(rows(out, copy.getAbsolutePath()) >= 3, out);
            // The drop must succeed and the dragged file must still exist afterwards.
            assertTrue(out.contains("drop ended: true\n") && out.contains("file kept: true\n"), out);
        } finally {
            copy.delete();
        }
    }

}
