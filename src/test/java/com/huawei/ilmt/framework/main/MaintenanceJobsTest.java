/*
 * Drives the running maintenance terminal from tests against one local agent that the suite starts
 * once, logging in once in the class setup. Every test then searches the shared main frame for its
 * windows, dialogs and fields. Swing state is read and changed through edt calls on the event
 * thread. Actions that may open a modal dialog are posted with invokeLater, then the test polls
 * with await, awaitFound or awaitDialog until the expected window or text shows. Settings that
 * later tests would see, such as the command timeout and the certificate config file, are put back
 * in finally blocks. The last two tests exercise the MML macro reader and a synchronous command
 * directly, without the GUI.
 */
package com.huawei.ilmt.framework.main;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.menuItem;
import static com.huawei.ilmt.LmtTestKit.startMainAndLogIn;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.security.auth.x500.X500Principal;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.framework.helper.TimeoutSettingHelper;
import com.huawei.ilmt.framework.login.LinkStateLabel;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.util.SyncCommand;
import com.huawei.lmtiview.templates.mmlcommand.immws.ComBuffer;
import com.huawei.lmtiview.templates.mmlcommand.immws.JIntTextField;
import com.huawei.lmtiview.templates.mmlcommand.immws.MMLReader;

import lmtagent.Agent;
import om.extern.business.mml.CommandInputFunction;
import textComponent.component.Editor;

/**
 * The maintenance framework's jobs after logging in to the agent (office LOCALNE, 127.0.0.1:9101, NE port 6000),
 * and the MML console, batch MML, MML queue and telnet: logged in once through the login dialog, then each job
 * from the running program.
 */
class MaintenanceJobsTest {
    /**
     * The agent port that the port-state test switches through setPortState; the client is logged
     * in on it.
     */
    static final int NE_PORT = 6000;
    /**
     * Started in login before the client logs in, shared by every test for direct MML checks, and
     * closed together with the temp folder in stop.
     */
    static Agent agent;
    /**
     * Temp folder handed to the agent when it starts; the macro-reader test also writes its
     * command file here, and closeAndCleanUp removes it.
     */
    static Path files;
    /**
     * One pattern serves both the NE time parsed from the agent's LST EMSTZ report and the
     * status-bar clock labels, so the two parse into comparable LocalDateTime values.
     */
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Main window returned by the login; every component search starts from it, so all tests act
     * on this single logged-in session.
     */
    static JFrame frame;

    @BeforeAll
    static void login() throws Exception {
        // The folder must exist before the agent starts, because the agent is created with it.
        files = Files.createTempDirectory("ftp");
        agent = agent(files);
        // Logging in needs the agent to be up already, which is why this call comes last.
        frame = startMainAndLogIn("LOCALNE", "Security");
    }

    @AfterAll
    static void stop() throws Exception {
        // Shuts down the shared agent and deletes its temp folder after all tests have run.
        closeAndCleanUp(agent, files);
    }

    @Test
    void mmlConsoleRunsACommandAndShowsTheAgentsReport() throws Exception {
        // Looked up anew in each test, because tests may run in any order and earlier ones may
        // open other windows.
        Container console = console();
        // The first text area in the console is taken as the report area where command echoes and
        // device reports appear.
        JTextArea report = edt(() -> find(console, JTextArea.class, x -> true));
        // a command chosen in the command tree, its parameters filled in the inputs
        JTree tree = edt(() -> find(frame, JTree.class,
                t -> "MML Command".equals(String.valueOf(t.getModel().getRoot()))));
        // Fails early with a clear message if no tree's root reads exactly "MML Command".
        assertNotNull(tree, "the MML command tree");
        edt(() -> {
            // The tree sits in a tab of a tabbed pane, so the MMLCommand tab is selected first to
            // make the tree showing.
            JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, tree);
            tabs.setSelectedIndex(tabs.indexOfTab("MMLCommand"));
            // getRowCount is read again on every pass, so rows revealed by one expansion are
            // expanded later in the same loop, opening the whole tree.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
            for (int i = 0; i < tree.getRowCount(); i++) {
                if ("DSP BRD".equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
                    Rectangle r = tree.getRowBounds(i);
                    // A synthetic double click (click count 2) on the left button, 5 px into the
                    // row and at half its height, is passed straight to the tree's own listeners
                    // rather than through the event queue.
                    MouseEvent e = new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                            r.x + 5, r.y + r.height / 2, 2, false, MouseEvent.BUTTON1);
                    for (MouseListener l : tree.getMouseListeners()) {
                        l.mouseClicked(e);
                    }
                }
            }
            return null;
        });
        // DSP BRD has two integer inputs; waiting for exactly two makes sure the form for this
        // command has been built before it is filled.
        await("the inputs of DSP BRD", () -> edt(() -> all(console, JIntTextField.class).size()) == 2);
        edt(() -> {
            List<JIntTextField> in = all(console, JIntTextField.class);
            // Filling the inputs in order gives SRN=0 and SN=16, which the console turns into the
            // command line checked just below.
            in.get(0).setText("0");
            in.get(1).setText("16");
            return null;
        });
        // The command line must be rebuilt from the inputs, including the spaces after the colon
        // and the comma.
        assertEquals("DSP BRD: SRN=0, SN=16;", edt(() -> commandLine(console).getText()));
        click(console, "Run");
        // The console wraps each echoed command in %% markers; FAN must appear in the board
        // listing that the agent returns.
        await("the board shown", () -> edt(report::getText).contains("%%DSP BRD: SRN=0, SN=16;%%")
                && edt(report::getText).contains("FAN"));
        // a typed command that changes the device
        runMml(console, "SET PWDPOLICY:PWDMINLEN=9;");
        await("the report of the SET shown", () -> edt(report::getText).contains("%%SET PWDPOLICY:PWDMINLEN=9;%%"));
        // The result is read back from the agent directly, not through the GUI, so it proves the
        // SET reached the device; the full listing is the failure message.
        assertTrue(agent.mml("LST PWDPOLICY:;").matches("(?s).*Minimum Password Length\\s*=\\s*9.*"),
                agent.mml("LST PWDPOLICY:;"));
    }

    @Test
    void mmlConsoleRefusesAMissingParameterAndShowsErrorReports() throws Exception {
        Container console = console();
        JTextArea report = edt(() -> find(console, JTextArea.class, x -> true));
        // SN and SRN are given but a mandatory parameter is missing, so the console must refuse
        // the command with a dialog before anything is sent.
        runMml(console, "ADD BRD:SRN=0,SN=5;");
        Dialog refusal = awaitDialog("MML");
        assertTrue(edt(() -> text(refusal)).contains("A mandatory parameter is not given."));
        click(refusal, "OK");
        // No listing row starting with 0 and 5 may exist, which would only appear if the ADD had
        // been sent after all.
        assertFalse(agent.mml("LST BRD:;").matches("(?s).*\\n\\s*0\\s+5\\s.*"), "nothing was sent");
        // a typed value that its input refuses
        runMml(console, "LST BRD:SRN=abc;");
        Dialog invalid = awaitDialog("MML");
        assertTrue(edt(() -> text(invalid)).contains("Invalid value of parameter SRN."), edt(() -> text(invalid)));
        click(invalid, "OK");
        // and again when run again
        runMml(console, "LST BRD:SRN=abc;");
        click(awaitDialog("MML"), "OK");
        // An unknown command passes the client checks and reaches the agent, whose error text then
        // shows in the report.
        runMml(console, "LST XYZ:;");
        await("the agent's error shown", () -> edt(report::getText).contains("Unknown command: LST XYZ"));
        // The refused command was never echoed, so it never left the client.
        assertFalse(edt(report::getText).contains("SRN=abc"), "the refused command was sent");
    }

    @Test
    void mmlConsoleStepsThroughTheCommandsRun() throws Exception {
        Container console = console();
        JTextArea report = edt(() -> find(console, JTextArea.class, x -> true));
        // Each command is awaited before the next is run, so the history holds both in a known
        // order.
        for (String command : new String[] {"LST NE:;", "LST BRD:SRN=0,SN=6;"}) {
            runMml(console, command);
            await(command + " run", () -> edt(report::getText).contains("%%" + command + "%%"));
        }
        JTextField line = edt(() -> commandLine(console));
        edt(() -> {
            ((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, console)).setSelected(true);
            return null;
        });
        // F7 steps back through the history: first to the latest command, then to the one before;
        // F8 then steps forward to LST BRD again.
        String[] expected = {"LST BRD:SRN=0,SN=6;", "LST NE:;", "LST BRD:SRN=0,SN=6;"};
        int[] keys = {KeyEvent.VK_F7, KeyEvent.VK_F7, KeyEvent.VK_F8};
        for (int i = 0; i < keys.length; i++) {
            int key = keys[i];
            edt(() -> {
                // Only KEY_PRESSED is sent, since the history keys are function keys with no typed
                // character.
                line.dispatchEvent(new KeyEvent(line, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key,
                        KeyEvent.CHAR_UNDEFINED));
                return null;
            });
            assertEquals(expected[i], edt(line::getText), KeyEvent.getKeyText(key) + " (" + i + ")");
        }
    }

    @Test
    void batchMmlRunsAScriptFile() throws Exception {
        // A single temp script is rewritten for each case and deleted in the finally block.
        Path script = Files.createTempFile("batch", ".txt");
        try {
            menuItem("System", "Batch MML Command");
            // The batch window is matched by its class's simple name and by being showing.
            JInternalFrame batch = awaitFound("the batch window", () -> find(frame, JInternalFrame.class,
                    f -> f.isShowing() && f.getClass().getSimpleName().equals("BatchInternalFrame")));
            JTextField file = edt(() -> find(batch.getContentPane(), JTextField.class, JComponent::isShowing));
            JTextArea out = edt(() -> find(batch.getContentPane(), JTextArea.class, JComponent::isShowing));
            // a line that is no command: the script is refused before anything runs
            Files.writeString(script, "SET PWDPOLICY:PROMPTDAYS=9;\r\nXYZ;\r\n");
            edt(() -> {
                file.setText(script.toString());
                return null;
            });
            click(batch.getContentPane(), "Run");
            Dialog error = awaitDialog("Error");
            assertTrue(edt(() -> text(error)).contains("at line 2"), edt(() -> text(error)));
            click(error, "OK");
            // The SET on the first line must not have run, so the agent still reports 7 prompt
            // days.
            assertTrue(agent.mml("LST PWDPOLICY:;").matches("(?s).*Prompt Days Before Expiry\\s*=\\s*7.*"));
            // good lines run, a line the device refuses is reported at its number, passwords are hidden
            Files.writeString(script, "SET PWDPOLICY:PROMPTDAYS=9;\r\nLST XYZ:;\r\nLST PWDPOLICY:;\r\n"
                    + "ADD OP:OP=\"batchop\",PWD=\"abcdef123\",CFM=\"abcdef123\",UG=GUEST;\r\n");
            edt(() -> {
                // The output is cleared before each run so "Batch finished." from an earlier run
                // can't satisfy the wait.
                out.setText("");
                return null;
            });
            click(batch.getContentPane(), "Run");
            await("the batch finished", () -> edt(out::getText).contains("Batch finished."));
            String text = edt(out::getText);
            // The failed line is reported alone by its number, and the summary lists only that
            // line.
            assertTrue(text.contains("Line 2 failed") && text.contains("failed lines: [2]"), text);
            // The password values are masked in the output and the plain password never appears.
            assertTrue(text.contains("PWD=\"*****\"") && !text.contains("abcdef123"), text);
            assertTrue(agent.mml("LST OP:;").contains("batchop"));
            // The LST on the third line ran after the SET on the first, so its report in the
            // output already shows 9.
            assertTrue(text.matches("(?s).*Prompt Days Before Expiry\\s*=\\s*9.*"), text);
            assertTrue(agent.mml("LST PWDPOLICY:;").matches("(?s).*Prompt Days Before Expiry\\s*=\\s*9.*"));
            // a line with two inline comments: they are left out and the three pieces make one command
            Files.writeString(script, "LST /* the */PWDPOLICY:/* policy */;\r\n");
            edt(() -> {
                out.setText("");
                return null;
            });
            click(batch.getContentPane(), "Run");
            await("the commented batch finished", () -> edt(out::getText).contains("Batch finished."));
            text = edt(out::getText);
            assertTrue(text.matches("(?s).*Prompt Days Before Expiry\\s*=\\s*9.*"), text);
        } finally {
            Files.deleteIfExists(script);
        }
    }

    @Test
    void mmlQueueShowsTheCommandsOnTheirWay() throws Exception {
        // Makes the output pane visible if needed, so the queue page can be selected.
        JTabbedPane tabs = outputTabs();
        Component page = edt(() -> {
            tabs.setSelectedIndex(tabs.indexOfTab("MML Queue"));
            return tabs.getSelectedComponent();
        });
        // The queue page's first table; column 0 holds the command and column 1 its place.
        JTable table = edt(() -> find((Container) page, JTable.class, x -> true));
        // the command's place as each change of the page shows it
        List<String> seen = new CopyOnWriteArrayList<>();
        // Each model change records the command's current place, with a semicolon appended so the
        // places can later be joined and matched as one string.
        TableModelListener l = e -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("LST BRD:;".equals(table.getValueAt(r, 0))) {
                    seen.add(table.getValueAt(r, 1) + ";");
                }
            }
        };
        edt(() -> {
            // Added on the event thread and removed in the finally block, so later tests don't
            // feed this list.
            table.getModel().addTableModelListener(l);
            return null;
        });
        try {
            runMml(console(), "LST BRD:;");
            // waiting for the device, at its place in the device's queue, done, then gone with its report; a row
            // the page draws only after the device's queue report (or its answer) shows the place reached by then
            await("the command in the queue", () -> !seen.isEmpty());
            // The row is gone once its report arrives, which ends the recording.
            await("the queue empty after its report", () -> edt(table::getRowCount) == 0);
            String places = String.join("", seen);
            // Places must appear in order: any number of Waiting, then numeric places, then at
            // least one "--". For example "Waiting;2;1;--;" matches, while "--;Waiting;" does not.
            assertTrue(places.matches("(Waiting;)*(\\d+;)*(--;)*") && places.contains("--;"), places);
        } finally {
            edt(() -> {
                table.getModel().removeTableModelListener(l);
                return null;
            });
        }
    }

    @Test
    void telnetRunsACommandOnTheDeviceAndSavesItsOutput() throws Exception {
        // The telnet window is matched by its title and awaited, as it may still be opening.
        JInternalFrame telnet = awaitFound("the telnet window", () -> find(frame, JInternalFrame.class,
                f -> "Telnet".equals(f.getTitle())));
        // The greeting confirms the session is logged in before anything is typed.
        Editor editor = awaitFound("the telnet greeting", () -> find(telnet.getContentPane(), Editor.class,
                e -> e.getText().contains("Welcome to admin@")));
        edt(() -> {
            // Each character is sent as its own KEY_TYPED event, as a keyboard would send it.
            for (char ch : "LST BRD:;".toCharArray()) {
                editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_UNDEFINED, ch));
            }
            // Enter is sent both as a key press and as a typed newline character.
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_ENTER, '\n'));
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, '\n'));
            return null;
        });
        await("the agent's answer in the terminal", () -> edt(editor::getText).contains("%%LST BRD:;%%")
                && edt(editor::getText).contains("Board Information"));
        // the output saved through the terminal's popup menu
        File saved = File.createTempFile("telnet", ".txt");
        saved.delete();
        try {
            telnetMenu(editor, "Save As...");
            JFileChooser chooser = awaitFound("the file chooser", () -> {
                for (Window w : Window.getWindows()) {
                    // The chooser is searched in any showing dialog, since its window has no title
                    // to match.
                    JFileChooser c = w.isShowing() && w instanceof Dialog ? find(w, JFileChooser.class, x -> true)
                            : null;
                    if (null != c) {
                        return c;
                    }
                }
                return null;
            });
            edt(() -> {
                // The file is selected and approved on the event thread, as a user choosing it
                // would.
                chooser.setSelectedFile(saved);
                chooser.approveSelection();
                return null;
            });
            await("the output in the file", () -> saved.exists()
                    && Files.readString(saved.toPath()).contains("Board Information"));
        } finally {
            saved.delete();
        }
        // a value refused in the settings keeps the dialog open; Cancel then keeps every earlier value
        telnetMenu(editor, "Settings...");
        Dialog settings = awaitDialog("Telnet Settings");
        // The fields have no names, so each is told apart by its tooltip range: lines from 100 to
        // 10000, redirect size from 64 to 5120.
        JTextField lines = edt(() -> find(settings, JTextField.class,
                f -> "[100, 10000]".equals(f.getToolTipText())));
        String before = edt(lines::getText);
        edt(() -> {
            // A value inside the lines range that differs from the current one is chosen: 600 if
            // it was 500, otherwise 500, so a change is really made.
            lines.setText("500".equals(before) ? "600" : "500");
            // An empty redirect size is out of range, so OK must be refused with an error.
            find(settings, JTextField.class, f -> "[64, 5120]".equals(f.getToolTipText())).setText("");
            return null;
        });
        click(settings, "OK");
        Dialog refused = awaitDialog("Error");
        // Whitespace is collapsed so a line break inside the shown message can't split the phrase.
        assertTrue(text(refused).replaceAll("\\s+", " ").contains("redirect file size must be from 64 to 5120 KB"),
                text(refused));
        click(refused, "OK");
        await("the refusal closed", () -> !edt(refused::isShowing));
        click(settings, "Cancel");
        await("the settings closed", () -> !edt(settings::isShowing));
        telnetMenu(editor, "Settings...");
        Dialog reopened = awaitDialog("Telnet Settings");
        // After Cancel, the lines field reopens with its earlier value, not the changed one.
        assertEquals(before, edt(() -> find(reopened, JTextField.class,
                f -> "[100, 10000]".equals(f.getToolTipText())).getText()));
        click(reopened, "Cancel");
    }

    @Test
    void neClockShowsTheAgentsTime() throws Exception {
        awaitNeClock();
    }

    @Test
    void portStateLabelFollowsConnectReports() throws Exception {
        JLabel state = edt(() -> find(frame, LinkStateLabel.class, x -> true));
        assertEquals("Connected", edt(state::getText));
        // State 1 is set on the NE port; the label must then leave "Connected".
        assertEquals(1, agent.setPortState(NE_PORT, 1));
        await("reconnecting shown", () -> !"Connected".equals(edt(state::getText)));
        // The intermediate text is kept only for the failure message of the next wait.
        String connecting = edt(state::getText);
        assertEquals(1, agent.setPortState(NE_PORT, 2));
        await("connected again (was " + connecting + ")", () -> "Connected".equals(edt(state::getText)));
        // the agent asks for a new login on the port: the client logs in again and the NE clock comes back
        assertEquals(1, agent.setPortState(NE_PORT, 4));
        awaitNeClock();
        assertEquals("Connected", edt(state::getText));
    }

    @Test
    void aboutShowsTheVersion() throws Exception {
        menuItem("Help", "About Maintenance Terminal...");
        Dialog about = awaitDialog(d -> d.getTitle() != null && d.getTitle().startsWith("About"));
        String texts = edt(() -> text(about));
        edt(() -> {
            // Disposed before the checks, so a failing assertion doesn't leave the dialog open for
            // later tests.
            about.dispose();
            return null;
        });
        // the product, then the version of the device logged in to
        assertTrue(texts.startsWith("ilmt Maintenance Terminal\nVersion: V100R005\n"), texts);
        assertTrue(texts.contains("Copyright (C) 2004-2010. All rights reserved."), texts);
        // the website, as the framework's Help > About gives it
        assertTrue(texts.contains(">http://localhost/</a>"), texts);
    }

    @Test
    void sslSettingsStoreTheTerminalsCertificate() throws Exception {
        // Paths are relative to the working directory; the config file's bytes are saved here and
        // written back in the finally block.
        File dir = new File("../server/lmtserver/cert");
        File config = new File(dir, "certificateConfig.xml");
        File stored = new File(dir, "client.pfx");
        File crl = new File(dir, "revoked.crl");
        byte[] configBefore = Files.readAllBytes(config.toPath());
        // keytool has to create the keystore itself, since an existing empty file would not load
        // as one, so only the temp name is kept.
        Path key = Files.createTempFile("terminal", ".p12");
        Files.delete(key);
        try {
            // The running JDK's keytool makes a PKCS12 store with one RSA key pair, using the same
            // password for store and key.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "lmt", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=lmt", "-validity", "30",
                    "-storetype", "PKCS12", "-keystore", key.toString(), "-storepass", "secret1", "-keypass",
                    "secret1").redirectErrorStream(true).start();
            // Fails if keytool runs longer than 60 seconds or exits with a nonzero code.
            assertTrue(p.waitFor(60, TimeUnit.SECONDS) && 0 == p.exitValue(), "keytool");
            menuItem("System", "SSL Settings...");
            Dialog ssl = awaitDialog("SSL Settings");
            edt(() -> {
                // The path field is the only text field that is not a password field.
                find(ssl, JTextField.class, f -> !(f instanceof JPasswordField)).setText(key.toString());
                find(ssl, JPasswordField.class, x -> true).setText("wrong1");
                return null;
            });
            click(ssl, "OK");
            Dialog refusal = awaitDialog("Message");
            assertTrue(edt(() -> text(refusal)).contains("The password is wrong"), edt(() -> text(refusal)));
            click(refusal, "OK");
            // After the wrong password, nothing may have been stored in the cert folder.
            assertFalse(stored.exists());
            edt(() -> {
                find(ssl, JPasswordField.class, x -> true).setText("secret1");
                return null;
            });
            click(ssl, "OK");
            await("the dialog closed", () -> !ssl.isShowing());
            // The stored file must be a byte-for-byte copy of the keystore that was chosen.
            assertArrayEquals(Files.readAllBytes(key), Files.readAllBytes(stored.toPath()));
            // both passwords stored, encrypted; the dialog opens again
            String saved = Files.readString(config.toPath());
            // Both attributes must have non-empty values, and the plain password must not appear
            // anywhere in the config.
            assertTrue(saved.matches("(?s).*\"storePassword\" value=\"[^\"]+\".*\"keyPassword\" value=\"[^\"]+\".*")
                    && !saved.contains("secret1"), saved);
            // a revocation list without the optional next update is listed with an empty "Valid to"
            byte[] alg = der(0x30, der(0x06, new byte[] {0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1,
                    1, 0x0b}), der(0x05));
            // A minimal revocation list: a SEQUENCE of the to-be-signed part (algorithm, issuer
            // name, one UTCTime), the algorithm again, and a one-byte BIT STRING, with no next
            // update and no entries.
            Files.write(crl.toPath(), der(0x30, der(0x30, alg, new X500Principal(
                    "CN=Test CA").getEncoded(), der(0x17, "250101120000Z".getBytes())), alg, der(0x03, new byte[1])));
            menuItem("System", "SSL Settings...");
            Dialog again = awaitDialog("SSL Settings");
            // Expected: one row, the issuer's CN, the UTCTime shown as a day, then an empty third
            // column; the table is found as the one with four columns.
            assertEquals("1|Test CA|2025-01-01|", edt(() -> {
                JTable t = find(again, JTable.class, x -> x.getModel().getColumnCount() == 4);
                return t.getRowCount() + "|" + t.getValueAt(0, 0) + "|" + t.getValueAt(0, 1) + "|"
                        + t.getValueAt(0, 2);
            }));
            click(again, "Cancel");
        } finally {
            // Restored whatever happens, along with deleting the stored keystore, the list and the
            // temp key, so other runs start from the same files.
            Files.write(config.toPath(), configBefore);
            stored.delete();
            crl.delete();
            Files.deleteIfExists(key);
        }
    }

    @Test
    void commandTimeoutIsCheckedAndKept() throws Exception {
        try {
            menuItem("System", "Command Timeout...");
            Dialog d = awaitDialog("Timeout Setting");
            JTextField value = edt(() -> find(d, JTextField.class, x -> true));
            edt(() -> {
                // 10 is below the allowed range of 20 to 600, so OK must be refused with a
                // message.
                value.setText("10");
                return null;
            });
            click(d, "OK");
            Dialog refusal = awaitDialog("Message");
            assertTrue(edt(() -> text(refusal)).contains("from 20 to 600"));
            click(refusal, "OK");
            // The refusal leaves the timeout at 180, the value the finally block also restores.
            assertEquals(180, ConfUtil.getCmdTimeout());
            edt(() -> {
                value.setText("45");
                return null;
            });
            click(d, "OK");
            await("the dialog closed", () -> !d.isShowing());
            assertEquals(45, ConfUtil.getCmdTimeout());
            // The user's timeout.xml is found by name anywhere under style/users, and the first
            // match is used.
            File saved = Files.walk(new File("style/users").toPath()).map(Path::toFile)
                    .filter(f -> f.getName().equals("timeout.xml")).findFirst().orElseThrow();
            assertTrue(Files.readString(saved.toPath()).contains("name=\"mmltimeout\" value=\"45\""));
        } finally {
            // Set back to 180 so later tests, and this test's own first check on a rerun, see the
            // same starting value.
            TimeoutSettingHelper.setCmdTimeout((short) 180);
        }
    }

    @Test
    void maintenanceOutputGoesToAFile() throws Exception {
        // One second is taken off so files whose modification time is rounded to whole seconds
        // still count as new.
        long start = System.currentTimeMillis() - 1000;
        menuItem("System", "Output Settings...");
        Dialog d = awaitDialog("Output Configuration");
        AbstractButton export = edt(() -> find(d, AbstractButton.class,
                b -> "Export to File:".equals(b.getText()) && b.isShowing()));
        AbstractButton auto = edt(() -> find(d, AbstractButton.class,
                b -> "Auto Save".equals(b.getText()) && b.isShowing()));
        edt(() -> {
            // doClick toggles, so each option is clicked only when not yet selected; this leaves
            // both turned on whatever the earlier state was.
            if (!export.isSelected()) {
                export.doClick();
            }
            if (!auto.isSelected()) {
                auto.doClick();
            }
            return null;
        });
        click(d, "OK");
        await("the dialog closed", () -> !d.isShowing());
        runMml(console(), "LST TZ:;");
        await("the command and its report in the maintenance file", () -> {
            // Maintenance output goes to files in folders named ilmtframe; any new one holding
            // both the command and the agent's time zone report passes.
            for (File f : outputFiles("ilmtframe", start)) {
                String text = Files.readString(f.toPath());
                if (text.contains("LST TZ:;") && text.contains("GMT+08:00")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    void timedSaveWritesToTheOfferedFile() throws Exception {
        menuItem("System", "Output Settings...");
        Dialog d = awaitDialog("Output Configuration");
        edt(() -> {
            AbstractButton export = find(d, AbstractButton.class,
                    b -> "Export to File:".equals(b.getText()) && b.isShowing());
            if (!export.isSelected()) {
                export.doClick();
            }
            // Timed Save is clicked without checking its state, unlike the export option.
            find(d, AbstractButton.class, b -> "Timed Save".equals(b.getText()) && b.isShowing()).doClick();
            return null;
        });
        click(d, "selBtn");
        Dialog save = awaitDialog(x -> null != find(x, JFileChooser.class, c -> true));
        JFileChooser chooser = edt(() -> find(save, JFileChooser.class, c -> true));
        // The file the chooser offers by default is kept, so the test can look for the command in
        // it later.
        File offered = edt(chooser::getSelectedFile);
        // Approval is posted later and then awaited through the dialog disappearing.
        SwingUtilities.invokeLater(chooser::approveSelection);
        await("the offered file taken", () -> !save.isShowing());
        click(d, "OK");
        await("the dialog closed", () -> !d.isShowing());
        runMml(console(), "LST TZ:;");
        await("the command in the offered file",
                () -> offered.exists() && Files.readString(offered.toPath()).contains("LST TZ:;"));
    }

    @Test
    void successfulCommandsAreSavedToAFile() throws Exception {
        long start = System.currentTimeMillis() - 1000;
        menuItem("System", "Save Commands...");
        Dialog d = awaitDialog("Save Input Command");
        edt(() -> {
            // Only successful commands are to be saved; failed ones are turned off.
            find(d, JCheckBox.class, b -> "Save Successful Command".equals(b.getText())).setSelected(true);
            find(d, JCheckBox.class, b -> "Save Failed Command".equals(b.getText())).setSelected(false);
            return null;
        });
        click(d, "OK");
        await("the dialog closed", () -> !d.isShowing());
        Container console = console();
        runMml(console, "LST OP:;");
        runMml(console, "LST NOSUCH:;");
        JTextArea report = edt(() -> find(console, JTextArea.class, x -> true));
        // Waiting for the failing command's report makes sure both commands were processed before
        // the files are checked.
        await("both reports shown", () -> edt(report::getText).contains("Unknown command: LST NOSUCH"));
        // An unreadable file counts as not matching, so the next poll tries it again.
        await("the successful command saved", () -> outputFiles("MML", start).stream().anyMatch(f -> {
            try {
                return Files.readString(f.toPath()).contains("LST OP:;");
            } catch (java.io.IOException e) {
                return false;
            }
        }));
        // No new file in an MML folder may hold the failed command.
        for (File f : outputFiles("MML", start)) {
            assertFalse(Files.readString(f.toPath()).contains("LST NOSUCH"), "a failed command saved");
        }
    }

    @Test
    void aFolderChoiceCancelledKeepsSavingToTheFileInUse() throws Exception {
        // the first folder is an MML folder under output, where the test above looks too
        File kept = new File("output/cancelled-choice/MML").getAbsoluteFile();
        File other = new File("output/cancelled-choice/other").getAbsoluteFile();
        // The parent is cleared first, so the kept folder starts empty and the single-file check
        // at the end is exact.
        TestKit.deleteTree(kept.getParentFile());
        // Two rounds: the kept folder is chosen and confirmed with OK, then the other folder is
        // chosen and the dialog cancelled.
        for (File folder : new File[] {kept, other}) {
            folder.mkdirs();
            menuItem("System", "Save Commands...");
            Dialog d = awaitDialog("Save Input Command");
            edt(() -> {
                JCheckBox success = find(d, JCheckBox.class, b -> "Save Successful Command".equals(b.getText()));
                // Clicked only when unselected, since doClick toggles the box.
                if (!success.isSelected()) {
                    success.doClick();
                }
                return null;
            });
            click(d, "...");
            Dialog save = awaitDialog(x -> null != find(x, JFileChooser.class, c -> true));
            edt(() -> {
                JFileChooser chooser = find(save, JFileChooser.class, c -> true);
                chooser.setSelectedFile(folder);
                chooser.approveSelection();
                return null;
            });
            await("the folder taken", () -> !save.isShowing());
            // the first choice is confirmed, the second cancelled
            click(d, folder == kept ? "OK" : "Cancel");
            await("the dialog closed", () -> !d.isShowing());
        }
        runMml(console(), "LST OP:;");
        await("the command saved in the file in use", () -> {
            File[] saved = kept.listFiles();
            // Exactly one file must exist in the kept folder and it must hold the command; nothing
            // is checked in the cancelled folder.
            return null != saved && 1 == saved.length && Files.readString(saved[0].toPath()).contains("LST OP:;");
        });
    }

    @Test
    void debugAndPerformanceOutputPagesShowTheAgentsReports() throws Exception {
        JTabbedPane tabs = outputTabs();
        // Each row holds the View menu item, the tab title it adds, and text from the agent
        // expected on that page.
        for (String[] page : new String[][] {{"Debug Output", "Debug", "Debug output of admin opened"},
            {"Performance Output", "Performance", "request(s) in 5 s"}}) {
            // The same menu item opens the page here and closes it again below.
            menuItem("View", page[0]);
            await(page[1] + " page", () -> edt(() -> tabs.indexOfTab(page[1])) >= 0);
            Container c = edt(() -> (Container) tabs.getComponentAt(tabs.indexOfTab(page[1])));
            await("the agent's report on the " + page[1] + " page",
                    () -> edt(() -> text(c)).contains(page[2]));
            menuItem("View", page[0]);
            await(page[1] + " page closed", () -> edt(() -> tabs.indexOfTab(page[1])) < 0);
        }
    }

    @Test
    void navigationTreeShowsTheDevicesServices() throws Exception {
        // The service tree is the one whose root reads "Service".
        JTree services = edt(() -> find(frame, JTree.class, t -> "Service".equals(String.valueOf(t.getModel()
                .getRoot()))));
        assertNotNull(services, "the service tree");
        List<String> nodes = edt(() -> {
            List<String> out = new ArrayList<>();
            // Expanded first, re-reading the row count on each pass, so nested nodes such as CPU
            // Usage become rows.
            for (int i = 0; i < services.getRowCount(); i++) {
                services.expandRow(i);
            }
            for (int i = 0; i < services.getRowCount(); i++) {
                out.add(String.valueOf(services.getPathForRow(i).getLastPathComponent()));
            }
            return out;
        });
        assertTrue(nodes.containsAll(List.of("Trace Manager", "Monitor", "CPU Usage")), nodes.toString());
        JTabbedPane pane = edt(() -> (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, services));
        // The service tree shares its tabbed pane with the MMLCommand tab.
        assertTrue(edt(() -> pane.indexOfTab("MMLCommand")) >= 0);
        // The first visibility is recorded, and toggling twice must return to it, leaving the
        // frame as found.
        boolean shown = edt(pane::isShowing);
        menuItem("View", "Navigation Tree");
        await("the tree toggled", () -> edt(pane::isShowing) != shown);
        menuItem("View", "Navigation Tree");
        await("the tree toggled back", () -> edt(pane::isShowing) == shown);
    }

    /** Types a command on the MML console's command line and runs it (later, on the event thread). */
    static void runMml(Container console, String command) throws Exception {
        // The field is found through a synchronous edt call, but typing and running are posted
        // later, so the test thread is not held while the action runs, for example while a refusal
        // dialog is up.
        JTextField line = edt(() -> commandLine(console));
        SwingUtilities.invokeLater(() -> {
            line.setText(command);
            line.postActionEvent();
        });
    }

    static JTextField commandLine(Container console) {
        // The command line is the text field whose parent also holds a label reading "MML:".
        return find(console, JTextField.class, f -> f.getParent() != null
                && null != TestKit.find(f.getParent(), JLabel.class, l -> "MML:".equals(l.getText())));
    }

    static Container console() throws Exception {
        // The console is the CommandInputFunction component inside the main frame.
        Container console = edt(() -> find(frame, CommandInputFunction.class, x -> true));
        assertNotNull(console, "the MML command window");
        return console;
    }

    /** The output pane's tabs, the pane shown. */
    static JTabbedPane outputTabs() throws Exception {
        // The output manager is fetched from the framework's registry under
        // "mainoutputbarmanager"; the View menu is used only when the pane is hidden, because that
        // item toggles it.
        JTabbedPane tabs = ((OutputManager) FrameworkManager.getInstance().getLocalReference("mainoutputbarmanager"))
                .getOutputTabbedPane();
        if (!edt(tabs::isShowing)) {
            menuItem("View", "Output Pane");
            await("the output pane", () -> edt(tabs::isShowing));
        }
        return tabs;
    }

    /** The text files under output/.../folder written since the time. */
    static List<File> outputFiles(String folder, long since) throws Exception {
        // Walks the whole output tree and keeps regular files whose direct parent folder has the
        // given name and that were modified at or after the given time; the walk stream is closed
        // by try-with-resources.
        try (Stream<Path> s = Files.walk(new File("output").toPath())) {
            return s.map(Path::toFile).filter(f -> f.isFile() && f.getParentFile().getName().equals(folder)
                    && f.lastModified() >= since).collect(Collectors.toList());
        }
    }

    /** Waits for a status-bar clock within a minute of the agent's NE time. */
    static void awaitNeClock() throws Exception {
        // The agent's NE time is read from its LST EMSTZ report, and the test fails if the report
        // has none.
        Matcher ne = Pattern.compile("NE time\\s*=\\s*(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d)")
                .matcher(agent.mml("LST EMSTZ:;"));
        assertTrue(ne.find());
        LocalDateTime agentTime = LocalDateTime.parse(ne.group(1), CLOCK);
        // Any showing label holding a clock within 60 seconds either way passes. With the agent at
        // 10:00:00, a label reading 10:00:59 passes, while 10:01:00 does not, since 60 is not
        // below 60.
        await("a status-bar clock within a minute of the agent's " + agentTime, () -> edt(() -> {
            for (JLabel l : labels(frame)) {
                if (l.getText() != null && l.getText().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
                        && Math.abs(Duration.between(agentTime, LocalDateTime.parse(l.getText(), CLOCK))
                                .getSeconds()) < 60) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Waits (on the event thread) for a component to be found. */
    static <T> T awaitFound(String what, Callable<T> find) throws Exception {
        // A one-element array carries the value out of the lambda; it holds the result of the poll
        // that succeeded.
        Object[] found = new Object[1];
        await(what, () -> null != (found[0] = edt(find)));
        @SuppressWarnings("unchecked")
        T t = (T) found[0];
        return t;
    }

    static List<JLabel> labels(Container c) {
        List<JLabel> out = new ArrayList<>();
        // Recurses into every container, labels included, but only showing labels are collected.
        for (Component x : c.getComponents()) {
            if (x instanceof JLabel && x.isShowing()) {
                out.add((JLabel) x);
            }
            if (x instanceof Container) {
                out.addAll(labels((Container) x));
            }
        }
        return out;
    }

    static String text(Container c) {
        return String.join("\n", texts(c));
    }

    static List<String> texts(Container c) {
        List<String> out = new ArrayList<>();
        // For windows, the search starts at the root pane; label and text-component texts are
        // collected depth first in component order, and blank ones are skipped.
        for (Component x : (c instanceof RootPaneContainer ? ((RootPaneContainer) c).getRootPane() : c)
                .getComponents()) {
            String s = x instanceof JLabel ? ((JLabel) x).getText()
                    : x instanceof JTextComponent ? ((JTextComponent) x).getText() : null;
            if (null != s && !s.isBlank()) {
                out.add(s);
            }
            if (x instanceof Container) {
                out.addAll(texts((Container) x));
            }
        }
        return out;
    }

    static Dialog awaitDialog(Predicate<Dialog> test) throws Exception {
        Dialog[] d = new Dialog[1];
        // Polls TestKit until a showing dialog passes the test, then returns that dialog.
        await("dialog", () -> null != (d[0] = TestKit.showingDialog(test)));
        return d[0];
    }

    // ------------------------------------------------------------------------------------------

    static void await(String what, TestKit.Check check) throws Exception {
        // Every wait in this class goes through this one call with the same fixed arguments.
        TestKit.await(what, 40, null, check);
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Windows are searched from their root pane, so content, layered and glass parts are all
        // covered.
        return TestKit.find(root instanceof RootPaneContainer ? ((RootPaneContainer) root).getRootPane() : root, type,
                test);
    }

    static Dialog windowShowing(String title) {
        // A dialog with a null title never matches, because the equality is called on the given
        // title.
        return TestKit.showingDialog(d -> title.equals(d.getTitle()));
    }

    static Dialog awaitDialog(String title) throws Exception {
        Dialog[] d = new Dialog[1];
        await("dialog " + title, () -> null != (d[0] = windowShowing(title)));
        return d[0];
    }

    /** A short DER element (contents under 128 bytes): the tag, the length and the contents. */
    static byte[] der(int tag, byte[]... parts) {
        // For example, der(0x05) gives the bytes 05 00, and der(0x03, new byte[1]) gives 03 01 00.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // The length is written as the single byte that the contents size gives, so callers keep
        // every element's contents small.
        out.write(Stream.of(parts).mapToInt(p -> p.length).sum());
        Stream.of(parts).forEach(out::writeBytes);
        return out.toByteArray();
    }

    /** Clicks (later, on the event thread) the item with the text in the telnet terminal's popup menu. */
    static void telnetMenu(Editor editor, String text) throws Exception {
        edt(() -> {
            // Any open menu selection is cleared first, so a stale popup can't be taken for the
            // new one.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            // A right click at (20, 20) is dispatched straight to the editor to open its popup
            // menu.
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 20, 20, 1, false, MouseEvent.BUTTON3));
            return null;
        });
        JMenuItem item = awaitFound("the popup menu", () -> {
            // The open popup is reached through the menu selection manager's path, and its item
            // with exactly the given text is returned.
            for (MenuElement m : MenuSelectionManager.defaultManager().getSelectedPath()) {
                for (Component c : m instanceof JPopupMenu ? ((JPopupMenu) m).getComponents() : new Component[0]) {
                    if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        // The click is posted later, because the item may open a modal dialog such as a file
        // chooser or the settings.
        SwingUtilities.invokeLater(item::doClick);
    }

    /** A command file's enumeration given without value names ("AUTO MANUAL") is read with the parameters after it. */
    @Test
    void anEnumerationWithoutValueNamesKeepsTheCommandsParameters() throws Exception {
        // A small INI-style command file: a version section, then one command with two parameters,
        // the first an enumeration listing AUTO and MANUAL with no value names.
        Path macro = files.resolve("macro.ini");
        Files.write(macro, List.of("[VERSION]", "VERSION=1.1.0", "[SET MODE]", "macro_code=1", "para_num=2",
                "1=MODE (Mode) AUTO MANUAL", "2=SRN (Subrack No.)"));
        ComBuffer command = (ComBuffer) new MMLReader(null).makemmlset(macro.toString(), "ne1").getValue("SET MODE");
        // Both parameters must be read, showing the enumeration did not swallow the one after it.
        assertEquals(2, command.getCount());
        // The first parameter's values must be the two bare enumeration words, in their order.
        assertArrayEquals(new Object[] {"AUTO", "MANUAL"}, ((ComBuffer) command.getValue(0)).getValues());
    }

    /** A synchronous command whose call ends in an Error on the event thread frees the wait (the window stays usable). */
    @Test
    void aSynchronousCallEndingInAnErrorFreesTheEventThread() throws Exception {
        AtomicBoolean back = new AtomicBoolean();
        // startCall runs on the event thread; the flag is set only if it returns after call throws
        // an AssertionError, otherwise the wait below times out.
        SwingUtilities.invokeLater(() -> {
            new SyncCommand() {
                public Object call() {
                    throw new AssertionError("the call failed");
                }
            }.startCall(null, false);
            back.set(true);
        });
        await("startCall returned", back::get);
    }
}
