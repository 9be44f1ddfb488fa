/*
 * Drives the logged-in main program through its service jobs end to end, checking each result both
 * on screen and in the agent's own answers to MML commands. All tests share one agent and one main
 * window, set up once before any test and torn down after the last. Dialogs are closed after each
 * test so the next one starts from the main window. Every Swing read or write goes through edt,
 * and every wait for something to appear goes through await, which polls. ReviewProbe runs in a
 * separate JVM to drive the monitor review program and print what it shows, and the helpers at the
 * end find showing windows, tables, rows and menu items.
 */
package com.huawei.ilmt.service;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.edt;
import static com.huawei.help.TestKit.rowMenu;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.disposeDialogs;
import static com.huawei.ilmt.LmtTestKit.menu;
import static com.huawei.ilmt.LmtTestKit.menuItem;
import static com.huawei.ilmt.LmtTestKit.startMainAndLogIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.lang.management.ManagementFactory;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuAddTaskDlg;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MemoryAddTaskDlg;
import com.huawei.ilmt.service.progress.ProgressTablePanel;
import com.huawei.iview.framework.Main;
import com.huawei.iview.templates.beans.selectlist.SelectList;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.lmtiview.DevicePanelJobsTest;

import lmtagent.Agent;

/**
 * The service modules' jobs from the running main program (logged in as admin to office LOCALNE, the agent on
 * 127.0.0.1:9101): the CPU and memory usage monitors with the board list the event subscription keeps, recording a
 * monitor file and reviewing it, the memory dump, the monitor review launcher, the progress tab, the password policy,
 * changing the own password, adding, modifying and deleting operators (and what the agent refuses), adding a
 * workstation, naming and filling command groups, and the version's adaptor modules.
 */
class ServiceModulesJobsTest {
    /**
     * The agent the main program talks to; its mml method is how tests check the model behind the
     * GUI, with "RETCODE = 0" marking a successful command.
     */
    static Agent agent;
    /**
     * Temporary folder handed to the agent; the progress test writes two files into it, so the CRC
     * check reports 2/2.
     */
    static Path files;
    /** Where the CPU usage is exported: kept to the end, as the monitor makes its next file in the folder it saved to. */
    static Path exported;
    /**
     * The main window returned by the login, shared by every test; no test restarts it, so tests
     * depend on dialogs being closed between them.
     */
    static JFrame frame;

    @BeforeAll
    static void login() throws Exception {
        files = Files.createTempDirectory("ftp");
        exported = Files.createTempDirectory("export");
        // The agent is started before the main program, so the login that follows has this agent
        // to reach.
        agent = agent(files);
        // Logs in to the office that the agent serves and keeps the resulting main frame for all
        // tests.
        frame = startMainAndLogIn("LOCALNE", "Security");
    }

    @AfterAll
    static void stop() throws Exception {
        // Both temporary folders are passed so that the exported monitor files are removed along
        // with the agent's files.
        closeAndCleanUp(agent, files, exported);
    }

    /** Message and task dialogs a job leaves open go, so that the next job starts from the main window. */
    @AfterEach
    void closeDialogs() throws Exception {
        disposeDialogs();
    }

    @Test
    void cpuUsageMonitorWatchesABoardRecordsAFileAndTheReviewOpensIt() throws Exception {
        // Opening the CPU Usage node shows the add-task dialog, which is then found by its class.
        openNode("Monitor", "CPU Usage");
        // The predicate accepts any dialog, so the first showing CpuAddTaskDlg is taken.
        Dialog add = awaitShowing(CpuAddTaskDlg.class, x -> true);
        JTable boards = edt(() -> find(add, JTable.class, x -> true));
        // The board list fills from the agent asynchronously, so the test polls for the board at
        // slot 0, module 2 before selecting it.
        await("the agent's boards listed", () -> edt(() -> row(boards, "0", "2")) >= 0);
        edt(() -> {
            int r = row(boards, "0", "2");
            boards.setRowSelectionInterval(r, r);
            return null;
        });
        // Timer threads that already exist are recorded before the task is added, so the threads
        // the new task starts can be told apart at the end of the test.
        List<Thread> timers = timerThreads();
        click(add, "Add");
        // The task table is recognised by its Usage(%) column, which only the monitor's task table
        // has.
        JTable tasks = awaitTable("Usage(%)");
        // Ready once the single task row shows a usage made only of digits, meaning the agent has
        // answered at least one query.
        await("a usage figure of the board", () -> edt(() -> tasks.getRowCount() == 1
                && String.valueOf(tasks.getValueAt(0, column(tasks, "Usage(%)"))).matches("\\d+")));
        assertEquals("0-0", edt(() -> tasks.getValueAt(0, 0)));
        // The sample list is the table with a Time/Task column; its row count grows by one per
        // sample.
        JTable samples = awaitTable("Time/Task");
        int before = edt(samples::getRowCount);
        await("the list updated", () -> edt(samples::getRowCount) > before);
        // The chart is looked up inside the same internal frame as the task table, so a chart from
        // another page cannot be picked up.
        ChartGraphPanelEx chart = edt(() -> find(SwingUtilities.getAncestorOfClass(JInternalFrame.class,
                tasks), ChartGraphPanelEx.class, x -> true));
        await("the board's curve", () -> edt(() -> chart.getTaskList().length) == 1);
        // The curve's last horizontal value is recorded, and the test then waits for it to grow,
        // which shows new points are still being drawn.
        double drawn = edt(() -> chart.getTaskList()[0].getLastHorizontalValue());
        await("the curve drawn on", () -> edt(() -> chart.getTaskList()[0].getLastHorizontalValue()) > drawn);
        // the chart's Set Y Axis Range dialog, cancelled, is let go: no key handler of it stays behind
        JMenuItem yAxis = edt(() -> find(chart.getPopupMenu(), JMenuItem.class,
                x -> "Set Y Axis Range...".equals(x.getText())));
        // The click is queued with invokeLater rather than run through edt, so this thread stays
        // free to wait for the dialog that the click opens.
        SwingUtilities.invokeLater(yAxis::doClick);
        // Only a weak reference is kept to the dialog, so the test itself does not stop it from
        // being collected.
        WeakReference<Dialog> yDialog = new WeakReference<>(awaitDialog("Set Y Axis Range"));
        click(yDialog.get(), "Cancel");
        // Garbage collection is requested on each poll until the weak reference clears; if any
        // listener still holds the dialog, the await times out and the test fails.
        await("the closed dialog let go", () -> {
            System.gc();
            return null == yDialog.get();
        });

        // The monitor file path offered by the dialog is read before saving, as the .mrf text
        // field's content.
        String file = edt(() -> find(add, JTextField.class, x -> x.getText().endsWith(".mrf")).getText());
        click(add, "Save");
        await("saving", () -> "Saving".equals(edt(() -> tasks.getValueAt(0, column(tasks, "Status")))));
        int saved = edt(samples::getRowCount);
        // More than saved + 2 rows means at least three new samples arrived while saving.
        await("three samples saved", () -> edt(samples::getRowCount) > saved + 2);
        click(add, "Stop Saving");
        // Stopping a save asks for confirmation; the file is only complete once the status returns
        // to Not saved.
        click(awaitDialog("Confirm"), "Yes");
        await("the file written", () -> new File(file).length() > 0
                && "Not saved".equals(edt(() -> tasks.getValueAt(0, column(tasks, "Status")))));
        // ISO-8859-1 maps every byte to exactly one char, so the binary file can be searched as
        // text and written back byte for byte.
        assertTrue(new String(Files.readAllBytes(Path.of(file)), StandardCharsets.ISO_8859_1)
                .contains("Monitor Review 2.0"));

        // with its samples 4,996 ms apart, the list shows the whole seconds since the first sample in each row
        String data = new String(Files.readAllBytes(Path.of(file)), StandardCharsets.ISO_8859_1);
        // Matches each run of 13 digits that follows three NUL bytes and a carriage return; these
        // are the millisecond timestamps of the samples.
        Matcher date = Pattern.compile("(?<=\0\0\0\r)\\d{13}").matcher(data);
        StringBuffer apart = new StringBuffer();
        String times = "times:";
        // first is fixed at the first match, and match n is rewritten to first + n × 4996. For
        // example, n = 2 gives first + 9992 ms, which is 9 whole seconds and is listed as
        // 00:00:09, while n = 1 gives 00:00:04.
        for (long n = 0, first = 0; date.find(); n++) {
            first = 0 == n ? Long.parseLong(date.group()) : first;
            // The replacement has only digits and keeps 13 digits for timestamps of this size, so
            // the file length and every later offset stay unchanged.
            date.appendReplacement(apart, String.valueOf(first + n * 4996));
            times += String.format(" 00:00:%02d", n * 4996 / 1000);
        }
        // appendTail adds the bytes after the last match, and the edited file replaces the
        // original.
        Files.write(Path.of(file), date.appendTail(apart).toString().getBytes(StandardCharsets.ISO_8859_1));
        // the monitor review opens the file chosen
        TestKit.Result review = review(file);
        // times + "\n" requires the probe's times line to end exactly after the expected entries,
        // because println adds the only newline after it.
        assertTrue(review.out().contains("frame: CPU Usage Review") && review.out().contains("row: 0-0 ")
                && review.out().contains(times + "\n"), review.out());
        // samples at one clock time on two days (reading 1 and 2), the others 9,995 s later (reading 3): the review
        // leaves its cursor on the second day's sample, and the list shows that day's reading, not the first day's
        ByteBuffer days = ByteBuffer.wrap(Files.readAllBytes(Path.of(file)));
        Matcher day = Pattern.compile("(?<=\0\0\0\r)\\d{13}")
                .matcher(new String(days.array(), StandardCharsets.ISO_8859_1));
        for (int n = 0; day.find(); n++) {
            // Sample 0 gets the base time, sample 1 gets base + 86,400,000 ms (one day later), and
            // every later sample gets base + one day + 9,995,000 ms.
            long at = 1577880000000L + Math.min(n, 1) * 86_400_000L + (n < 2 ? 0 : 9_995_000L);
            // Overwrites the 13 timestamp digits in place with the ASCII digits of the new time.
            days.put(day.start(), String.valueOf(at).getBytes(), 0, 13);
            // past the task item record to the usage's size and digits
            int usage = day.end() + 8 + days.getInt(day.end() + 4) + 8;
            for (int i = 0; i < days.getInt(usage - 4); i++) {
                // Every usage digit is set to '1' + min(n, 2): the first sample reads all 1s, the
                // second all 2s and the rest all 3s.
                days.put(usage + i, (byte) ('1' + Math.min(n, 2)));
            }
        }
        // The edited bytes go to a new file in the exported folder, so the earlier monitor file is
        // left as it was.
        review = review(Files.write(exported.resolve("days.mrf"), days.array()).toString());
        // A usage made only of 2s in the first row's text means the list shows the second day's
        // sample.
        assertTrue(review.out().matches("(?s).*Usage\\(%\\)=2+ \\|.*"), review.out());
        // a file of another format is named in the error it shows, as it is
        Path wrong = Files.writeString(exported.resolve("it's{b.mrf"), "no monitor data");
        review = review(wrong.toString());
        assertTrue(review.out().contains("message: The format of the file it's{b.mrf is wrong."), review.out());
        // a file of another kind dropped on the window is named as it is in the error it shows
        Path other = Files.writeString(exported.resolve("it's{b.txt"), "no monitor data");
        review = review(other.toString());
        assertTrue(review.out().contains("message: The file it's{b.txt is not a monitor file (*.mrf)."), review.out());
        // the drop is taken as a copy: the file manager keeps the file dragged from it
        assertTrue(Files.exists(other), review.out());

        // exported as CSV: the file chosen by its suffix, with CSV Files as its type (the chooser opens on MRF)
        Path csv = exported.resolve("cpu.csv");
        // The "..." button opens the Save chooser for the export target.
        click(add, "...");
        Dialog chooser = awaitDialog("Save");
        edt(() -> {
            JFileChooser c = find(chooser, JFileChooser.class, x -> true);
            // The CSV filter is set before the file is selected, so the chooser's type matches the
            // suffix of the chosen file.
            c.setFileFilter(DefaultFileFilter.FILEFILTER_CSV);
            c.setSelectedFile(csv.toFile());
            c.approveSelection();
            return null;
        });
        // The dialog's path field shows the chosen CSV path once the chooser has handed it over.
        await("the CSV file chosen", () -> null != edt(() -> find(add, JTextField.class,
                x -> x.getText().equals(csv.toString()))));
        click(add, "Save");
        int exportedRows = edt(samples::getRowCount);
        await("a sample exported", () -> edt(samples::getRowCount) > exportedRows);
        click(add, "Stop Saving");
        click(awaitDialog("Confirm"), "Yes");
        // At least two lines are needed: the header and one sample row.
        await("the CSV written", () -> Files.exists(csv) && Files.readString(csv).lines().count() >= 2);
        List<String> lines = Files.readAllLines(csv);
        assertEquals("Time,Task,CPU,Usage(%),Available(KB)", lines.get(0));
        // The row holds a time, the task 0-0, a CPU name, a digits-only usage and an empty
        // Available(KB) field after the last comma.
        assertTrue(lines.get(1).matches("[\\d:]+,0-0,\\w+,\\d+,"), lines.get(1));

        // two more boards in service are sampled
        for (String[] b : new String[][] {{"1", "3"}, {"2", "4"}}) {
            edt(() -> {
                int r = row(boards, b[0], b[1]);
                boards.setRowSelectionInterval(r, r);
                return null;
            });
            click(add, "Add");
        }
        // The third task row showing a numeric usage means all three boards are being queried.
        await("the last board's usage", () -> edt(() -> tasks.getRowCount() == 3
                && String.valueOf(tasks.getValueAt(2, column(tasks, "Usage(%)"))).matches("\\d+")));
        // another board's change leaves every task valid and sampled
        assertTrue(agent.mml("ADD BRD:SRN=0,SN=4,BT=BBP,MN=8;").contains("RETCODE = 0"));
        await("the added board listed", () -> edt(() -> row(boards, "4", "8")) >= 0);
        int listed = edt(samples::getRowCount);
        // More than listed + 1 rows means at least two more samples arrived after the board
        // change.
        await("sampled on", () -> edt(samples::getRowCount) > listed + 1);
        assertTrue(agent.mml("RMV BRD:SRN=0,SN=4;").contains("RETCODE = 0"));
        await("the removed board gone", () -> edt(() -> row(boards, "4", "8")) < 0);
        // Each of the three tasks must still read Not saved, neither Invalid nor stopped, after
        // another board came and went.
        for (int r = 0; r < 3; r++) {
            int row = r;
            assertEquals("Not saved", edt(() -> tasks.getValueAt(row, column(tasks, "Status"))), "task " + r);
        }

        // the task menu opens on the press (the popup trigger on X11): the two tasks are deleted from it
        edt(() -> {
            // Selecting rows 1 and 2 first makes the row menu's Delete Task act on both tasks.
            tasks.setRowSelectionInterval(1, 2);
            return null;
        });
        // rowMenu opens the task menu on row 1, which is inside the selection.
        rowMenu(tasks, 1, "Delete Task");
        click(awaitDialog("Confirm"), "Yes");
        await("the two tasks deleted", () -> edt(tasks::getRowCount) == 1);

        // Save Monitor Data... offers a new monitor file: saved under the name offered, it stays a .mrf file
        rowMenu(tasks, 0, "Save Monitor Data...");
        // Accepts the chooser as it opens, so the file keeps the name that was offered.
        click(awaitDialog("Save"), "Save");
        await("saving", () -> "Saving".equals(edt(() -> tasks.getValueAt(0, column(tasks, "Status")))));
        rowMenu(tasks, 0, "Stop Saving");
        click(awaitDialog("Confirm"), "Yes");
        // Matches the non-empty files whose names start with CPU Review, the name the offer uses
        // in the exported folder.
        FileFilter written = f -> f.getName().startsWith("CPU Review") && f.length() > 0;
        await("the monitor file written", () -> "Not saved".equals(edt(() -> tasks.getValueAt(0,
                column(tasks, "Status")))) && 0 < exported.toFile().listFiles(written).length);
        File[] made = exported.toFile().listFiles(written);
        // Exactly one such file must exist, or the array shows what was made instead.
        assertEquals(1, made.length, Arrays.toString(made));
        assertTrue(made[0].getName().endsWith(".mrf"), made[0].getName());

        // Save Monitor Data... cancelled: the task dialog's "..." still opens the chooser, and the file chosen is taken
        rowMenu(tasks, 0, "Save Monitor Data...");
        Dialog cancelled = awaitDialog("Save");
        edt(() -> {
            // Cancelling goes through the chooser itself, as the chooser's Cancel button would.
            find(cancelled, JFileChooser.class, x -> true).cancelSelection();
            return null;
        });
        // Waits until the cancelled chooser has closed before the task dialog's own chooser is
        // opened.
        await("the chooser closed", () -> !edt(cancelled::isShowing));
        Path next = exported.resolve("cpu2.mrf");
        click(add, "...");
        Dialog browse = awaitDialog("Save");
        edt(() -> {
            JFileChooser c = find(browse, JFileChooser.class, x -> true);
            c.setSelectedFile(next.toFile());
            c.approveSelection();
            return null;
        });
        // The path field reading cpu2.mrf shows the task dialog took the choice after the earlier
        // cancel.
        await("the file chosen", () -> null != edt(() -> find(add, JTextField.class,
                x -> x.getText().equals(next.toString()))));

        // the last task deleted, the timer thread that its queries started with ends
        List<Thread> started = timerThreads();
        // Only the timer threads that did not exist before the first Add are kept.
        started.removeAll(timers);
        rowMenu(tasks, 0, "Delete Task");
        click(awaitDialog("Confirm"), "Yes");
        await("the last task deleted", () -> edt(tasks::getRowCount) == 0);
        // Passes once any of those threads has ended after the last task is deleted.
        await("its timer thread ended", () -> started.stream().anyMatch(t -> !t.isAlive()));
    }

    /** The threads of the java.util.Timer objects now running. */
    static List<Thread> timerThreads() {
        List<Thread> out = new ArrayList<>();
        // getAllStackTraces covers every live thread in the JVM, and only its key set is used.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) {
                out.add(t);
            }
        }
        return out;
    }

    @Test
    void memoryUsageMonitorFollowsTheBoardsTheAgentBroadcasts() throws Exception {
        openNode("Monitor", "Memory Usage");
        // Opening Memory Usage shows its own add-task dialog, which is found by its class.
        Dialog add = awaitShowing(MemoryAddTaskDlg.class, x -> true);
        JTable boards = edt(() -> find(add, JTable.class, x -> true));
        // At least five boards must be listed before a new one is added, so the added board comes
        // in as an update.
        await("the agent's boards listed", () -> edt(boards::getRowCount) >= 5);
        // Board slot 3, module 7 is added on the agent; the dialog must list it through the
        // agent's broadcast.
        assertTrue(agent.mml("ADD BRD:SRN=0,SN=3,BT=BBP,MN=7;").contains("RETCODE = 0"));
        await("the added board listed", () -> edt(() -> row(boards, "3", "7")) >= 0);
        edt(() -> {
            int r = row(boards, "3", "7");
            boards.setRowSelectionInterval(r, r);
            return null;
        });
        click(add, "Add");
        // The memory task table is recognised by its Available(KB) column.
        JTable tasks = awaitTable("Available(KB)");
        await("the memory usage of the new board", () -> edt(() -> tasks.getRowCount() == 1
                && String.valueOf(tasks.getValueAt(0, column(tasks, "Available(KB)"))).matches("[\\d.]+")));
        // in KB: about the machine's free memory (not the agent's own board), within 8 times either way
        double kb = Double.parseDouble(String.valueOf(edt(() -> tasks.getValueAt(0, column(tasks, "Available(KB)")))));
        // The cast to the com.sun.management interface gives access to getFreeMemorySize, which
        // the standard interface lacks.
        long free = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
                .getFreeMemorySize();
        // With integer division, 8 GiB free is 8,388,608 KB, so the reading must lie between
        // 1,048,576 and 67,108,864 KB.
        assertTrue(kb > free / 1024 / 8 && kb < free / 1024 * 8, kb + " KB of " + free + " bytes free");
        // the same board again is no second task
        edt(() -> {
            int r = row(boards, "3", "7");
            boards.setRowSelectionInterval(r, r);
            return null;
        });
        // Adding the same board a second time must be refused with a message instead of creating a
        // second row.
        click(add, "Add");
        Dialog again = awaitDialog("Message");
        assertTrue(texts(again).contains("1 of the selected tasks already exist and were not added."),
                texts(again).toString());
        edt(() -> {
            // The message is disposed directly, as closing it is not what is being tested.
            again.dispose();
            return null;
        });
        assertEquals(1, (int) edt(tasks::getRowCount));
        assertTrue(agent.mml("RMV BRD:SRN=0,SN=3;").contains("RETCODE = 0"));
        await("the removed board gone", () -> edt(() -> row(boards, "3", "7")) < 0);
        // Once the agent removes the board, its task is marked Invalid instead of being dropped.
        await("its task invalid", () -> "Invalid".equals(edt(() -> tasks.getValueAt(0, column(tasks, "Status")))));
    }

    @Test
    void memoryDumpOfABoardFillsTheTableAndTheFile() throws Exception {
        openNode("Monitor", "Memory Dump");
        // The module combo is the one whose first item is "2", waited for until its items have
        // loaded.
        JComboBox<?> module = awaitShowing(JComboBox.class, x -> x.getItemCount() > 0 && "2".equals(x.getItemAt(0)));
        List<RadixIntTextField> range = edt(() -> all(frame, RadixIntTextField.class));
        String file = edt(() -> {
            // The range fields take hex: 1000 to 10FF is 0x100, which is 256 bytes.
            range.get(0).setText("1000");
            range.get(1).setText("10FF");
            // The dump file path is read from the .dat text field in the same call to the event
            // thread.
            return find(frame, JTextField.class, x -> x.getText().endsWith(".dat")).getText();
        });
        assertEquals("2", edt(module::getSelectedItem));
        click(frame, "Dump");
        Dialog done = awaitDialog("Message");
        assertTrue(texts(done).contains("The memory dump is complete."), texts(done).toString());
        click(done, "OK");
        JTable table = awaitTable("Content");
        // 256 bytes at 16 per row make 16 table rows.
        assertEquals(16, (int) edt(table::getRowCount));
        // Addresses are shown as 0x followed by eight hex digits.
        assertEquals("0x00001000", edt(() -> table.getValueAt(0, 0)));
        byte[] dumped = Files.readAllBytes(Path.of(file));
        // The file holds the raw 256 bytes, with no header.
        assertEquals(256, dumped.length);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // %02X prints each byte as two uppercase hex digits, as the signed byte is formatted
            // unsigned; trim drops the final space so the result matches the table's first row.
            hex.append(String.format("%02X ", dumped[i]));
        }
        assertEquals(hex.toString().trim(), edt(() -> table.getValueAt(0, 1)));
    }

    @Test
    void monitorReviewToolbarButtonStartsTheReviewProgram() throws Exception {
        click(frame, "Monitor Review");
        // A one-element array lets the polling lambda hand the found process out.
        ProcessHandle[] review = new ProcessHandle[1];
        try {
            await("the review program started", () -> {
                // The review program is the descendant process whose command line names the
                // framework's main class.
                review[0] = ProcessHandle.current().descendants().filter(p -> p.info().commandLine().orElse("")
                        .contains("com.huawei.iview.framework.Main")).findFirst().orElse(null);
                return null != review[0];
            });
            // The review must be given the trace review library folder, which is found relative to
            // its working folder.
            assertTrue(review[0].info().commandLine().get().contains("../tracereview/lib"));
        } finally {
            // Every descendant process of this JVM is killed, whether or not the review was found,
            // so no review window is left behind.
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroyForcibly);
        }
    }

    @Test
    void progressTabShowsTheCrcCheckOfTheDevicesFiles() throws Exception {
        // Two files in the agent's folder give the 2/2 the progress row must reach.
        Files.writeString(files.resolve("a.txt"), "first file");
        Files.writeString(files.resolve("b.txt"), "second file");
        // The Output Pane holds both the progress tab and the MML console.
        menuItem("View", "Output Pane");
        ProgressTablePanel progress = edt(() -> find(frame, ProgressTablePanel.class, x -> true));
        assertNotNull(progress, "the progress tab");
        edt(() -> {
            // The progress panel's own tab is selected so that it is showing.
            JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, progress);
            tabs.setSelectedComponent(progress);
            return null;
        });
        // The console is found by its class, and its input line is then located within it.
        Container console = edt(() -> find(frame, om.extern.business.mml.CommandInputFunction.class, x -> true));
        edt(() -> {
            // The command line is the text field whose parent also holds the "MML:" label, which
            // tells it apart from the console's other fields.
            JTextField line = find(console, JTextField.class, f -> f.getParent() != null
                    && null != TestKit.find(f.getParent(), JLabel.class, l -> "MML:".equals(l.getText())));
            line.setText("CHK CRC:;");
            // postActionEvent fires the field's action listeners as Enter would.
            line.postActionEvent();
            return null;
        });
        JTable table = edt(() -> find(progress, JTable.class, x -> true));
        // Scans every progress row for one mentioning CRC that has reached 2/2.
        await("the CRC check finished in the progress tab", () -> edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                String line = rowText(table, r);
                if (line.contains("CRC") && line.contains("2/2")) {
                    return true;
                }
            }
            return false;
        }));
        // Only the first file's CRC-32 is computed; the report must contain it as eight uppercase
        // hex digits.
        CRC32 crc = new CRC32();
        crc.update("first file".getBytes(StandardCharsets.UTF_8));
        JTextArea report = edt(() -> find(console, JTextArea.class, x -> true));
        await("the sums reported", () -> edt(report::getText).contains(String.format("%08X", crc.getValue())));
    }

    @Test
    void passwordPolicyIsSetFromTheSecurityMenu() throws Exception {
        menuPath("Security", "Password Policy...");
        Dialog policy = awaitDialog("Password Policy");
        edt(() -> {
            // The first text field holds the minimum length; 5 must be refused.
            find(policy, JTextField.class, x -> true).setText("5");
            return null;
        });
        click(policy, "OK");
        Dialog tooShort = awaitDialog("Message");
        assertTrue(texts(tooShort).contains("The minimum password length is invalid."), texts(tooShort).toString());
        edt(() -> {
            tooShort.dispose();
            // The message is closed and the same field is set to 8, which must be accepted.
            find(policy, JTextField.class, x -> true).setText("8");
            return null;
        });
        click(policy, "OK");
        Dialog prompt = awaitDialog("Prompt");
        assertTrue(texts(prompt).contains("The password policy was set."), texts(prompt).toString());
        // \b stops a longer number such as 80 from matching 8.
        assertTrue(agent.mml("LST PWDPOLICY:;").matches("(?s).*Minimum Password Length\\s*=\\s*8\\b.*"));
    }

    @Test
    void operatorIsAddedWithItsLevelFromTheSecurityMenu() throws Exception {
        menuPath("Security", "Operators", "Add Operator...");
        Dialog add = awaitDialog("Operator");
        // The command group table is the one with more than two rows; row 2 must be the agent's
        // guest group.
        JTable groups = edt(() -> find(add, JTable.class, x -> x.getRowCount() > 2));
        assertTrue(edt(() -> rowText(groups, 2)).contains("G_0(Guest commands)"), "the agent's command groups listed");
        edt(() -> {
            List<com.huawei.imap12.util.InmLengthLimitTextField> fields = all(add,
                    com.huawei.imap12.util.InmLengthLimitTextField.class);
            // The first length-limited field is the operator name and the second is its
            // description.
            fields.get(0).setText("tester");
            fields.get(1).setText("Night shift");
            find(add, JComboBox.class, x -> true).setSelectedItem("Operator");
            // Both password fields, the password and its confirmation, get the same value, so they
            // match.
            for (LMTPasswordField p : all(add, LMTPasswordField.class)) {
                p.setText("abcdef123");
            }
            return null;
        });
        click(add, "OK");
        Dialog more = awaitDialog("Confirm");
        assertTrue(texts(more).contains("Added successfully. Do you want to add another?"), texts(more).toString());
        click(more, "No");
        // Polled, because the agent's model may change after the confirmation is already showing.
        await("the operator in the agent's model", () -> agent.mml("LST OP:OP=\"tester\";").contains("OPERATOR"));
        String op = agent.mml("LST OP:OP=\"tester\";");
        assertTrue(op.contains("Night shift") && op.contains("No Limit"), op);
    }

    @Test
    void operatorIsDeletedFromTheSecurityMenu() throws Exception {
        // the second name, with a dollar sign in it, is asked about and deleted the same way
        List<String> names = List.of("leaver", "pay$roll");
        for (String name : names) {
            // Each operator is added on the agent as a guest; the name is placed in quotes in the
            // MML text as it stands, dollar sign included.
            assertTrue(agent.mml("ADD OP:OP=\"" + name + "\",PWD=\"abcdef123\",CFM=\"abcdef123\",UG=GUEST;")
                    .contains("RETCODE = 0"));
        }
        menuPath("Security", "Operators", "Delete Operator...");
        Dialog delete = awaitDialog("Delete Operator");
        JTable ops = edt(() -> find(delete, JTable.class, x -> true));
        // Waits for the list to load from the agent before reading the Status column.
        await("the operator listed", () -> edt(() -> rows(ops).contains("leaver")));
        // the Status column: whether the operator is logged in now
        assertEquals("Online", edt(() -> ops.getValueAt(rows(ops).indexOf("admin"), 1)));
        assertEquals("Offline", edt(() -> ops.getValueAt(rows(ops).indexOf("leaver"), 1)));
        for (String name : names) {
            edt(() -> {
                // Rows are found by the name in column 0 each time, as deleting one changes the
                // row indexes.
                int r = rows(ops).indexOf(name);
                ops.setRowSelectionInterval(r, r);
                return null;
            });
            click(delete, "Delete");
            Dialog confirm = awaitDialog("Confirm");
            // The confirmation must show the name exactly, dollar sign included.
            assertTrue(texts(confirm).contains("Delete operator " + name + "?"), texts(confirm).toString());
            click(confirm, "Yes");
            await("the operator gone from the list", () -> !edt(() -> rows(ops).contains(name)));
            // The agent no longer has the operator, not just the list.
            assertTrue(agent.mml("LST OP:OP=\"" + name + "\";").contains("No matching record"));
        }
    }

    @Test
    void operatorIsModifiedFromTheSecurityMenu() throws Exception {
        // The operator starts as a guest with the description Night, which the dialog must load.
        assertTrue(agent.mml("ADD OP:OP=\"shifter\",PWD=\"abcdef123\",CFM=\"abcdef123\",UG=GUEST,DESC=\"Night\";")
                .contains("RETCODE = 0"));
        menuPath("Security", "Operators", "Modify Operator...");
        Dialog list = awaitDialog("Modify Operator");
        JTable ops = edt(() -> find(list, JTable.class, x -> true));
        await("the operator listed", () -> edt(() -> rows(ops).contains("shifter")));
        edt(() -> {
            int r = rows(ops).indexOf("shifter");
            ops.setRowSelectionInterval(r, r);
            return null;
        });
        click(list, "Modify");
        Dialog modify = awaitDialog("Operator");
        edt(() -> {
            List<com.huawei.imap12.util.InmLengthLimitTextField> fields = all(modify,
                    com.huawei.imap12.util.InmLengthLimitTextField.class);
            // The dialog opens filled in with the selected operator's name and description.
            assertEquals("shifter", fields.get(0).getText());
            assertEquals("Night", fields.get(1).getText());
            fields.get(1).setText("Day shift");
            // Selecting User in the level combo must be listed as USER on the agent.
            find(modify, JComboBox.class, x -> true).setSelectedItem("User");
            return null;
        });
        click(modify, "OK");
        Dialog done = awaitDialog("Prompt");
        assertTrue(texts(done).contains("Modified successfully."), texts(done).toString());
        String op = agent.mml("LST OP:OP=\"shifter\";");
        // The listing's order is checked as well: the operator level comes before the description.
        assertTrue(op.matches("(?s).*Operator Level\\s*=\\s*USER.*Operator Description\\s*=\\s*Day shift.*"), op);
    }

    /** The operator dialog keeps what the agent refuses (a name in use), naming why. */
    @Test
    void operatorDialogShowsWhyTheAgentRefusesAnOperator() throws Exception {
        menuPath("Security", "Operators", "Add Operator...");
        Dialog add = awaitDialog("Operator");
        edt(() -> {
            List<com.huawei.imap12.util.InmLengthLimitTextField> fields = all(add,
                    com.huawei.imap12.util.InmLengthLimitTextField.class);
            // guest is already on the agent, so the agent refuses the add.
            fields.get(0).setText("guest");
            for (LMTPasswordField p : all(add, LMTPasswordField.class)) {
                p.setText("abcdef123");
            }
            return null;
        });
        click(add, "OK");
        Dialog why = awaitDialog("Message");
        assertTrue(texts(why).contains("The record already exists"), texts(why).toString());
        edt(() -> {
            why.dispose();
            return null;
        });
        // After the message closes, the Operator dialog is still showing, so the entries can be
        // corrected.
        await("the dialog kept", () -> edt(add::isShowing));
        // The existing guest keeps its own description, so nothing was overwritten.
        assertTrue(agent.mml("LST OP:OP=\"guest\";").contains("Default guest"));
    }

    @Test
    void workstationIsAddedWithItsLevelFromTheSecurityMenu() throws Exception {
        menuPath("Security", "Workstations", "Add Workstation...");
        Dialog add = awaitDialog("Add Workstation");
        edt(() -> {
            find(add, com.huawei.imap12.util.InmLengthLimitTextField.class, x -> true).setText("desk");
            // The workstation's IP address is typed into the address field.
            find(add, IPAddressTextField.class, x -> true).setText("127.0.0.1");
            // The Operator level radio button maps to the G_OPERATOR command group on the agent.
            find(add, JRadioButton.class, x -> "Operator".equals(x.getText())).doClick();
            return null;
        });
        click(add, "OK");
        assertTrue(texts(awaitDialog("Confirm")).contains("Added successfully. Do you want to add another?"));
        String ws = agent.mml("LST WS:WS=\"desk\";");
        assertTrue(ws.matches("(?s).*IP Address\\s*=\\s*127\\.0\\.0\\.1.*Command Group\\s*=\\s*G_OPERATOR.*"), ws);
    }

    @Test
    void ownPasswordIsChangedAndTheOldOneNoLongerAccepted() throws Exception {
        // Changes admin123 to admin456; success is answered in a Prompt dialog.
        Dialog done = changePassword("admin123", "admin456", "Prompt");
        assertTrue(texts(done).contains("The password was changed."), texts(done).toString());
        // Dialogs are closed between the steps, as @AfterEach only runs after the whole test.
        closeDialogs();
        // The old password no longer works, and the refusal comes in a Message dialog.
        Dialog refused = changePassword("admin123", "admin789", "Message");
        assertTrue(texts(refused).contains("The old password is not correct."), texts(refused).toString());
        closeDialogs();
        // Changes the password back to admin123, so the shared login's password is what it was at
        // the start.
        assertTrue(texts(changePassword("admin456", "admin123", "Prompt")).contains("The password was changed."));
    }

    /** Changes the operator's own password in the Security menu's dialog; returns the answer's dialog. */
    static Dialog changePassword(String old, String pwd, String answerTitle) throws Exception {
        menuPath("Security", "Change Password...");
        Dialog change = awaitDialog("Change Password");
        edt(() -> {
            // Fields in order: the old password, the new password and its confirmation, which is
            // given the same value.
            List<LMTPasswordField> fields = all(change, LMTPasswordField.class);
            fields.get(0).setText(old);
            fields.get(1).setText(pwd);
            fields.get(2).setText(pwd);
            return null;
        });
        click(change, "OK");
        // The title to wait for is passed in because success and refusal come in different
        // dialogs.
        return awaitDialog(answerTitle);
    }

    @Test
    void commandGroupsAreNamedAndFilledFromTheSecurityMenu() throws Exception {
        menuPath("Security", "Command Groups", "Set Command Group Names...");
        Dialog names = awaitDialog("Set Command Group Names");
        JTable groups = edt(() -> find(names, JTable.class, x -> true));
        // Exactly four rows: the groups the agent holds.
        await("the agent's own groups listed", () -> edt(groups::getRowCount) == 4);
        assertEquals("G_5", edt(() -> groups.getValueAt(1, 0)));
        edt(() -> {
            // Column 1 is the group name, edited in the table for the group in row 1.
            groups.setValueAt("Night shift", 1, 1);
            return null;
        });
        click(names, "OK");
        Dialog prompt = awaitDialog("Prompt");
        assertTrue(texts(prompt).contains("Modified successfully."), texts(prompt).toString());
        assertTrue(agent.mml("LST CCGN:CG=G_5;").matches("(?s).*Group Name\\s*=\\s*Night shift.*"));
        click(prompt, "OK");
        // The prompt must be gone before the next menu is clicked, or awaitDialog could pick up a
        // stale dialog.
        await("the prompt closed", () -> !edt(prompt::isShowing));

        menuPath("Security", "Command Groups", "Modify Command Group...");
        Dialog modify = awaitDialog("Modify Command Group");
        SelectList commands = edt(() -> find(modify, SelectList.class, x -> true));
        // the first group, empty on the agent, is loaded once "clear all" is marked; OK is enabled after that
        await("the first group's commands loaded", () -> edt(() -> commands.getRowCount() > 2 && commands.isRowSelected(1)));
        // OK is looked up by its text, and the test waits for it to be enabled before marking a
        // command.
        JButton ok = edt(() -> find(modify, JButton.class, b -> "OK".equals(b.getText())));
        await("OK enabled", () -> edt(ok::isEnabled));
        edt(() -> {
            for (int r = 0; r < commands.getRowCount(); r++) {
                // Marks the LST BRD command, which the agent then lists for group G_4.
                if ("LST BRD".equals(commands.getValueAt(r))) {
                    commands.setRowSelected(r, true);
                }
            }
            return null;
        });
        click(modify, "OK");
        assertTrue(texts(awaitDialog("Prompt")).contains("Modified successfully."));
        assertTrue(agent.mml("LST CCG:CG=G_4;").matches("(?s).*Command\\s*=\\s*LST BRD.*"));
    }

    @Test
    void devicePanelOpensTheShelfWithItsBoardsAndFollowsABoardChange() throws Exception {
        // Navigation tree helpers come from the device panel test class.
        JTree tree = DevicePanelJobsTest.navigationTree(frame);
        await("the shelf reported by the device",
                () -> edt(() -> null != DevicePanelJobsTest.shelfNode(tree, "BTS3812:0")));
        // the version's device panel settings name the shelf, frame and boards the device reports
        DevicePanelJobsTest.doubleClick(tree, "BTS3812:0");
        await("the shelf's boards shown", () -> null != DevicePanelJobsTest.boardState("BBP", 1));
        // The board's state text names the shelf, frame, slot side, board and its state.
        assertEquals("BTS3812:0 Baseband:0 Front:1 BBP:3  Normal", DevicePanelJobsTest.boardState("BBP", 1));
        assertEquals(List.of("Normal", "Faulty", "Blocked, normal", "Powered off"), DevicePanelJobsTest.legend(frame));
        try {
            // The board state is set on the agent, and the panel must follow it without being
            // reopened.
            agent.mml("SET BRD:SRN=0,SN=1,STAT=FAULTY;");
            await("the faulty board shown", () -> "BTS3812:0 Baseband:0 Front:1 BBP:3  Faulty"
                    .equals(DevicePanelJobsTest.boardState("BBP", 1)));
        } finally {
            // Restores the board in finally, so later tests see it Normal even if the wait fails.
            agent.mml("SET BRD:SRN=0,SN=1,STAT=NORMAL;");
        }
    }

    /** The monitor review, started in its own working folder as its launcher starts it, through ReviewProbe. */
    static TestKit.Result review(String file) throws Exception {
        // Runs ReviewProbe in a separate process with the monitorreview folder as its working
        // folder, two system properties and the file path as its argument.
        return TestKit.run(new File("monitorreview"), null,
                "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true", "-Djava.library.path=../tracereview/lib",
                ReviewProbe.class.getName(), file);
    }

    /**
     * Started in the monitor review's folder: runs the review program, chooses the file (args[0]) in the open dialog
     * it shows at start (a file other than a .mrf file: cancels the dialog and drags the file onto the window) and
     * prints the review windows it opens, or the message it shows.
     */
    public static final class ReviewProbe {
        public static void main(String[] args) throws Exception {
            // The review program runs on a daemon thread, so the probe decides when the process
            // ends.
            Thread t = new Thread(() -> Main.main(new String[0]), "main");
            t.setDaemon(true);
            t.start();
            // Only a .mrf file is opened through the chooser; any other file is dropped on the
            // window.
            boolean drop = !args[0].endsWith(".mrf");
            // A one-element array lets the lambda report that it cancelled a chooser.
            boolean[] cancelled = {false};
            // Gives up after 60 seconds of polling.
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
            while (System.nanoTime() < end) {
                String seen = edt(() -> {
                    // Until the review program has built its main frame, nothing is read and the
                    // loop tries again.
                    JFrame f = FrameworkUtilities.getMainFrame();
                    if (null == f) {
                        return null;
                    }
                    for (Window w : Window.getWindows()) {
                        // Only showing windows are searched; an open chooser is either cancelled
                        // or given the file and approved.
                        JFileChooser open = w.isShowing() ? find((Container) w, JFileChooser.class, x -> true) : null;
                        if (null != open && drop) {
                            open.cancelSelection();
                            cancelled[0] = true;
                        } else if (null != open) {
                            open.setSelectedFiles(new File[] {new File(args[0])});
                            open.approveSelection();
                        }
                        // A message pane ends the probe with its message as the output.
                        JOptionPane message = w.isShowing() ? find((Container) w, JOptionPane.class, x -> true) : null;
                        if (null != message) {
                            return "message: " + message.getMessage();
                        }
                    }
                    for (JInternalFrame i : all(f, JInternalFrame.class)) {
                        for (JTable table : all(i, JTable.class)) {
                            // The task table is the one with rows and a Task column; its first row
                            // is printed.
                            if (table.getRowCount() > 0 && column(table, "Task") >= 0) {
                                StringBuilder times = new StringBuilder("\ntimes:");
                                for (JTable list : all(i, JTable.class)) {
                                    // Times are taken from the tables whose column 0 is Time/Task,
                                    // one entry per row.
                                    for (int r = 0; column(list, "Time/Task") == 0 && r < list.getRowCount(); r++) {
                                        times.append(' ').append(list.getValueAt(r, 0));
                                    }
                                }
                                // Removing "Task=" gives a row line starting with the task name,
                                // such as row: 0-0.
                                return "frame: " + i.getTitle() + "\nrow: " + rowText(table, 0).replace("Task=", "")
                                        + times;
                            }
                        }
                    }
                    return null;
                });
                // a drop is seen to its end at the file manager before the probe ends
                for (int i = 0; null != seen && drop && !dragEnded && i < 50; i++) {
                    Thread.sleep(100);
                }
                if (null != seen) {
                    System.out.println(seen);
                    System.exit(0);
                }
                // The drag runs on this thread and not the event thread, because a Robot's
                // waitForIdle cannot be called from the event thread.
                if (cancelled[0]) {
                    cancelled[0] = false;
                    drag(new File(args[0]));
                }
                // Polls every 200 ms until something is seen or the deadline passes.
                Thread.sleep(200);
            }
            System.out.println("no review window");
            // Exit status 1 tells the caller that nothing was seen.
            System.exit(1);
        }

        /**
         * Written by dragDropEnd on the event thread and read by the polling loop; volatile makes
         * the write visible there.
         */
        static volatile boolean dragEnded;

        /**
         * Drags the file with the mouse, as from a file manager, from a window of its own onto the main window; like a
         * file manager it offers a copy or a move, and deletes the file once the drop has taken it as a move.
         */
        static void drag(File file) throws Exception {
            Point[] ends = edt(() -> {
                // A small window at the screen's top-left corner, holding a label with the file's
                // name, serves as the drag source.
                JWindow from = new JWindow();
                JLabel label = new JLabel(file.getName());
                from.add(label);
                from.setBounds(0, 0, 200, 40);
                from.setVisible(true);
                // The gesture recognizer starts the drag when the robot drags across the label,
                // offering copy or move.
                DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(label,
                        DnDConstants.ACTION_COPY_OR_MOVE, g -> g.startDrag(null, new Transferable() {
                            public DataFlavor[] getTransferDataFlavors() {
                                // Only the Java file list flavor is offered, holding just this one
                                // file.
                                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
                            }

                            public boolean isDataFlavorSupported(DataFlavor flavor) {
                                return DataFlavor.javaFileListFlavor.equals(flavor);
                            }

                            public Object getTransferData(DataFlavor flavor) {
                                return List.of(file);
                            }
                        }, new DragSourceAdapter() {
                            public void dragDropEnd(DragSourceDropEvent e) {
                                // The file is deleted only if the drop succeeded as a move; a copy
                                // keeps it.
                                if (e.getDropSuccess() && DnDConstants.ACTION_MOVE == e.getDropAction()) {
                                    file.delete();
                                }
                                // Set after any drop end, success or not, so the probe's wait
                                // always ends.
                                dragEnded = true;
                            }
                        }));
                Window f = FrameworkUtilities.getMainFrame();
                // The drag starts at (20, 20), inside the source window's label, and ends at the
                // centre of the main frame.
                return new Point[] {new Point(20, 20),
                    new Point(f.getX() + f.getWidth() / 2, f.getY() + f.getHeight() / 2)};
            });
            Robot robot = new Robot();
            // Waits for pending events, so the source window is on screen before the press.
            robot.waitForIdle();
            robot.setAutoDelay(30);
            robot.mouseMove(ends[0].x, ends[0].y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            // Moves in 20 equal steps; from (20, 20) to (520, 420), step 1 is (45, 40) and step 10
            // is (270, 220).
            for (int i = 1; i <= 20; i++) {
                robot.mouseMove(ends[0].x + (ends[1].x - ends[0].x) * i / 20,
                        ends[0].y + (ends[1].y - ends[0].y) * i / 20);
            }
            // The pause before release lets the drop target register the drag over it.
            robot.delay(300);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
    }

    // ------------------------------------------------------------------------------------------

    /** Double-clicks a node of the maintenance tree, as a user opens a monitor page. */
    static void openNode(String... names) throws Exception {
        edt(() -> {
            // Selects the Maintenance tab, so its tree is the one showing.
            JTabbedPane tabs = NaviTreeManager.getInstance().getTabPane();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("Maintenance".equals(tabs.getTitleAt(i))) {
                    tabs.setSelectedIndex(i);
                }
            }
            return null;
        });
        // Polled, since the tree's nodes may load after the tab is shown.
        await("the node " + Arrays.toString(names), () -> edt(() -> {
            for (JTree tree : all(frame, JTree.class)) {
                Object node = tree.getModel().getRoot();
                TreePath path = new TreePath(node);
                for (String name : names) {
                    Object next = null;
                    // Children are matched by their string form; if several match, the last one
                    // wins.
                    for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
                        if (name.equals(String.valueOf(tree.getModel().getChild(node, i)))) {
                            next = tree.getModel().getChild(node, i);
                        }
                    }
                    if (null == next) {
                        break;
                    }
                    node = next;
                    path = path.pathByAddingChild(node);
                }
                // Skips a tree where the path stopped early or that is not showing.
                if (path.getPathCount() != names.length + 1 || !tree.isShowing()) {
                    continue;
                }
                // The parent is expanded so the node has a visible row and getPathBounds returns
                // bounds for it.
                tree.expandPath(path.getParentPath());
                tree.setSelectionPath(path);
                Rectangle r = tree.getPathBounds(path);
                // Sends press, release and click with click count 1, then again with count 2, as a
                // real double-click arrives.
                for (int clicks = 1; clicks <= 2; clicks++) {
                    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED,
                        MouseEvent.MOUSE_CLICKED}) {
                        // Events are dispatched 5 pixels inside the node's bounds, so they land on
                        // the node's row.
                        tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5,
                                clicks, false, MouseEvent.BUTTON1));
                    }
                }
                return true;
            }
            return false;
        }));
    }

    static JTable awaitTable(String columnName) throws Exception {
        // Waits for a showing table with the named column.
        return awaitShowing(JTable.class, t -> column(t, columnName) >= 0);
    }

    /**
     * Returns the index of the first column with exactly this name, or -1 if there is none.
     */
    static int column(JTable t, String name) {
        for (int c = 0; c < t.getColumnCount(); c++) {
            if (name.equals(t.getColumnName(c))) {
                return c;
            }
        }
        return -1;
    }

    /** The row of the board at a slot with a module number in an add-task board table, or -1. */
    static int row(JTable boards, String slot, String module) {
        for (int r = 0; r < boards.getRowCount(); r++) {
            // Values go through String.valueOf, so numeric cells compare as their text.
            if (slot.equals(String.valueOf(boards.getValueAt(r, column(boards, "Slot No."))))
                    && module.equals(String.valueOf(boards.getValueAt(r, column(boards, "Module No."))))) {
                return r;
            }
        }
        return -1;
    }

    /** The first column of each row. */
    static List<String> rows(JTable t) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < t.getRowCount(); r++) {
            // Column 0 of each row as text, as used to find operators by name.
            out.add(String.valueOf(t.getValueAt(r, 0)));
        }
        return out;
    }

    static String rowText(JTable t, int r) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < t.getColumnCount(); c++) {
            // Writes each column as name=value followed by " | ", for example "Task=0-0 |
            // Usage(%)=12 | ".
            b.append(t.getColumnName(c)).append('=').append(t.getValueAt(r, c)).append(" | ");
        }
        return b.toString();
    }

    static List<String> texts(Container c) throws Exception {
        // Reads the container's texts on the event thread.
        return edt(() -> LmtTestKit.texts(c));
    }

    /** Clicks a menu item under the main window's menus, e.g. "Security", "Operators", "Add Operator...". */
    static void menuPath(String... names) throws Exception {
        JMenuItem item = edt(() -> {
            JMenuItem cur = menu(names[0]);
            // Walks down from the top menu; each name before the last must be a JMenu, and a name
            // that is not found stops the walk with null.
            for (int i = 1; i < names.length && null != cur; i++) {
                JMenuItem next = null;
                for (Component c : ((JMenu) cur).getMenuComponents()) {
                    if (c instanceof JMenuItem && names[i].equals(((JMenuItem) c).getText())) {
                        next = (JMenuItem) c;
                    }
                }
                cur = next;
            }
            return cur;
        });
        assertNotNull(item, Arrays.toString(names));
        // Queued with invokeLater, so a modal dialog opened by the item does not block the test
        // thread.
        SwingUtilities.invokeLater(item::doClick);
    }

    static Dialog awaitDialog(String title) throws Exception {
        // Waits for a showing dialog whose title is exactly this one.
        return awaitShowing(Dialog.class, d -> title.equals(d.getTitle()));
    }

    /** Waits for a showing component (or window) of the type that the test accepts. */
    static <T extends Component> T awaitShowing(Class<T> type, Predicate<T> test) throws Exception {
        // A list collects each attempt, because the lambda cannot assign a local; await stops at
        // the first non-null result, which is then the last entry.
        List<T> found = new ArrayList<>();
        await("a " + type.getSimpleName(), () -> {
            T t = showing(type, test);
            found.add(t);
            return null != t;
        });
        return found.get(found.size() - 1);
    }

    static <T extends Component> T showing(Class<T> type, Predicate<T> test) throws Exception {
        return edt(() -> {
            // Each showing window is tested itself first, then its showing components of the type.
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) {
                    continue;
                }
                if (type.isInstance(w) && test.test(type.cast(w))) {
                    return type.cast(w);
                }
                for (T t : all(w, type)) {
                    if (t.isShowing() && test.test(t)) {
                        return t;
                    }
                }
            }
            return null;
        });
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // For a JFrame the search starts at its root pane; the first match is returned, and the
        // caller must already be on the event thread.
        for (T t : all(root instanceof JFrame ? ((JFrame) root).getRootPane() : root, type)) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    static void await(String what, TestKit.Check check) throws Exception {
        // Every wait in this class uses the same limit of 40 in TestKit.await.
        TestKit.await(what, 40, null, check);
    }
}
