/*
 * Drives the running application through its user interface to check its debugging jobs against a
 * device, from a JUnit Jupiter class whose @BeforeAll and @AfterAll reuse the login and stop of
 * LmtiviewModulesTest. Each test finds components by visible text, tooltip, type or a private
 * field read by reflection. It clicks them through SwingUtilities.invokeLater so the test thread
 * stays free, then polls with await until the expected output appears. The one logged-in main
 * frame is the state all tests share. Helpers such as openTopology, redirect and stopRedirection
 * bundle steps several tests repeat, while member, field, treeNode, menuItem and awaitWindow do
 * the lookups.
 */
package com.huawei.lmtiview;

import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.lmtiview.LmtiviewModulesTest.await;
import static com.huawei.lmtiview.LmtiviewModulesTest.edt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.common.uibuilder.BuilderDialog;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.lmtiview.service.getinfo.GetInfoNaviTreeNode;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141NaviTreeNode;
import com.huawei.lmtiview.service.nodebtest.ui.commredirect.NodeBTestInternalFrame;
import com.huawei.lmtiview.service.nodebtest.ui.commredirect.NodeBTestInternalPanel;
import com.huawei.lmtiview.service.nodebtest.ui.nodebtrans.NodeBTransInternalFrame;
import com.huawei.lmtiview.service.scriptmodule.ManageDLLFile;
import com.huawei.lmtiview.service.scriptmodule.ScriptModuleUtilities;
import com.huawei.lmtiview.service.scriptmodule.ScriptOutEditorCtr;
import com.huawei.lmtiview.service.scriptmodule.ScriptmoduleInternalFrame;
import com.huawei.lmtiview.service.toporru.TopoCabinetTreeNode;
import com.huawei.lmtiview.service.toporru.TopoDeviceStruct;
import com.huawei.lmtiview.service.toporru.TopoFloorLoacteDlg;
import com.huawei.lmtiview.service.toporru.TopoMap;
import com.huawei.lmtiview.service.toporru.TopoNeNodeBElement;
import com.huawei.lmtiview.service.toporru.TopoOverViewDialog;
import com.huawei.lmtiview.service.toporru.TopoRRULayoutMgr;
import com.huawei.lmtiview.service.toporru.TopoRRUResource;
import com.huawei.lmtiview.service.toporru.TopoRRUTreeNode;
import com.huawei.lmtiview.service.nodebtest.ui.nodebtrans.TransDialog;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

/**
 * The NodeB's debugging jobs from the running program (logged in as LmtiviewModulesTest does): the board test
 * message of the Test menu, the communication redirection of a board and the list of redirected PIDs, the Python
 * script window of the Tools menu, the RRU topology map with its toolbar and its devices' popup menus, the main
 * cabinet's device panel, and the info-collection and RF self-test nodes, which stop at their Windows programs.
 */
class NodeBDebugJobsTest {
    /**
     * Runs once before all tests and logs in through the shared setup, so that
     * LmtiviewModulesTest.frame is the main window that most lookups here start from.
     */
    @BeforeAll
    static void login() throws Exception {
        LmtiviewModulesTest.login();
    }

    /**
     * Ends the shared session once all tests have run.
     */
    @AfterAll
    static void stop() throws Exception {
        LmtiviewModulesTest.stop();
    }

    /**
     * Board test round trip: CPU 2, PID 65 and a line of hex bytes go out, and the answer window
     * must show the message code, CPU number and content that come back.
     */
    @Test
    void boardTestMessageIsLoopedBackByTheBoard() throws Exception {
        // The item is found by its visible text anywhere in the menu bar; a null result means no
        // such text, which the next assertion reports.
        JMenuItem item = edt(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(), "Board Test and Simulated Message..."));
        assertNotNull(item, "the Test menu's board test item");
        // invokeLater queues the click on the event thread and returns at once, so the test thread
        // is not held up if the dialog it opens is modal; awaitWindow then polls for that dialog.
        SwingUtilities.invokeLater(item::doClick);
        TransDialog dialog = (TransDialog) awaitWindow(TransDialog.class);
        // The dialog's entry fields are private, so field reads them by reflection from
        // TransDialog's own declared fields.
        edt(() -> {
            ((JTextField) field(dialog, "receivecpuTextField")).setText("2");
            ((JTextField) field(dialog, "receivepidTextField")).setText("65");
            ((JTextArea) field(dialog, "inputTextArea")).setText("00 10 00 00 00 01 48 49");
            return null;
        });
        JButton ok = edt(() -> TestKit.find(dialog.getContentPane(), JButton.class, b -> "OK".equals(b.getText())));
        SwingUtilities.invokeLater(ok::doClick);
        // The answer arrives asynchronously in a NodeBTransInternalFrame inside the main frame;
        // the check passes only once that frame and its text area exist and all three fragments
        // are present, with the content placed after a platform line separator.
        await("the board's answer shown", () -> edt(() -> {
            NodeBTransInternalFrame f = TestKit.find(LmtiviewModulesTest.frame.getRootPane(),
                    NodeBTransInternalFrame.class, x -> true);
            JTextArea text = null == f ? null : TestKit.find(f.getContentPane(), JTextArea.class, x -> true);
            return null != text && text.getText().contains("MsgContent   = " + System.lineSeparator() + "HI")
                    && text.getText().contains("MessageCode  = 0x 10") && text.getText().contains("Cpu No       = 0x 2");
        }));
    }

    /**
     * Expects no board under redirection; each test here that starts a redirection also stops it
     * before it ends.
     */
    @Test
    void pidListTellsThatNoBoardIsRedirected() throws Exception {
        JMenuItem item = edt(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(), "View All PIDs"));
        assertNotNull(item, "the communication redirection menu's PID list item");
        SwingUtilities.invokeLater(item::doClick);
        // The text area is picked by its header line, so other text areas in the main frame do not
        // match.
        await("the PID list shown", () -> edt(() -> {
            JTextArea text = TestKit.find(LmtiviewModulesTest.frame.getRootPane(), JTextArea.class,
                    t -> t.getText().contains("All redirected PIDs"));
            return null != text && text.getText().contains("No board is under communication redirection.");
        }));
    }

    /**
     * Opens a redirection on subrack 0, slot 1 with the OM process, checks the shell's start and
     * trace-level lines, then stops it through the shell's popup menu.
     */
    @Test
    void communicationRedirectionShowsTheBoardsShellAndStops() throws Exception {
        JMenuItem item = edt(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(),
                "Communication Redirection Terminal..."));
        assertNotNull(item, "the communication redirection menu's start item");
        SwingUtilities.invokeLater(item::doClick);
        BuilderDialog dialog = (BuilderDialog) awaitWindow(BuilderDialog.class);
        // the boards of the device (DSP BRD): the main cabinet's subrack 0, slot 1 (a BBP); its OM process at
        // the third trace level
        await("the boards and PIDs listed", () -> edt(() -> 0 < ((javax.swing.JComboBox<?>) ((BuilderWorkable) dialog)
                .getComponent("PIDNo")).getItemCount()));
        // Values go through BuilderWorkable's named components; the cabinet is only checked, and
        // reading PIDNo back confirms the combo accepted "OM" from the items loaded above.
        edt(() -> {
            BuilderWorkable w = dialog;
            assertEquals("Main Cabinet", w.getComponentValue("CabinetNo"));
            w.setComponentValue("FrameNo", "0");
            w.setComponentValue("SlotNo", "1");
            w.setComponentValue("PIDNo", "OM");
            w.setComponentValue("TraceRank", "Level 3");
            assertEquals("OM", w.getComponentValue("PIDNo"));
            return null;
        });
        JButton ok = edt(() -> TestKit.find(dialog.getContentPane(), JButton.class, b -> "OK".equals(b.getText())));
        SwingUtilities.invokeLater(ok::doClick);
        // A one-element array lets the await lambda hand the found panel out, since a lambda can
        // only capture effectively final locals.
        NodeBTestInternalPanel[] panel = new NodeBTestInternalPanel[1];
        // The panel is matched by board ID "0-0-1-0", built from subrack 0 and slot 1; Level 3 is
        // expected to appear as VOS_SetTraceLevel(101,2), and the expected texts keep the shell's
        // own line ends, a lone \r in the success line and \r\n before the value line.
        await("the board's shell shown", () -> edt(() -> {
            panel[0] = TestKit.find(LmtiviewModulesTest.frame.getRootPane(), NodeBTestInternalPanel.class,
                    p -> "0-0-1-0".equals(p.getBoardID()));
            String text = null == panel[0] ? "" : TestKit.find(panel[0], JTextArea.class, x -> true).getText();
            return text.contains("Communication redirection started.")
                    && text.contains("Command VOS_SetTraceLevel(101,2)\r Success!")
                    && text.contains("VOS_SetTraceLevel(101,2)\r\nvalue = 0 = 0x0");
        }));
        // a right press on the shell (the popup trigger on X11) opens its menu, whose Stop ends the redirection
        JMenuItem stop = edt(() -> {
            JTextArea shell = TestKit.find(panel[0], JTextArea.class, x -> true);
            // The trailing MouseEvent arguments mark the press as a popup trigger with button 3,
            // so a listener that checks isPopupTrigger sees a right press; the Stop item counts
            // only while it is showing.
            shell.dispatchEvent(new MouseEvent(shell, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return TestKit.find(panel[0].getPopMenu(), JMenuItem.class,
                    m -> m.isShowing() && "Stop".equals(m.getText()));
        });
        assertNotNull(stop, "the shell's menu with Stop");
        SwingUtilities.invokeLater(stop::doClick);
        // Done once the shell reports the stop success line for the same board ID.
        await("the redirection stopped", () -> edt(() -> TestKit.find(panel[0], JTextArea.class, x -> true).getText()
                .contains("Board(0-0-1-0)STOP_OK_wCmdCode(0x7545):Stop_Success")));
    }

    @Test
    void scriptWindowListsTheScriptsOfTheTreeFileAndKeepsTheSelection() throws Exception {
        openScriptWindow();
        // The script tree is told apart from other trees by its root's text, and only
        // DefaultMutableTreeNode roots are accepted, so the cast below holds.
        JTree tree = edt(() -> TestKit.find(LmtiviewModulesTest.frame.getRootPane(), JTree.class,
                t -> t.getModel().getRoot() instanceof DefaultMutableTreeNode
                        && "Python Script Management".equals(String.valueOf(t.getModel().getRoot()))));
        assertNotNull(tree, "the script tree");
        // The tree file must hold exactly one group, "Maintenance"; selecting it goes through the
        // tree's selection model, and the script panel reports that selection back through
        // getSelectTreePath.
        TreePath group = edt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            assertEquals(1, root.getChildCount());
            assertEquals("Maintenance", String.valueOf(root.getChildAt(0)));
            TreePath p = new TreePath(((DefaultMutableTreeNode) root.getChildAt(0)).getPath());
            tree.setSelectionPath(p);
            return p;
        });
        assertEquals(group, edt(() -> ScriptModuleUtilities.getScriptModulePanel().getSelectTreePath()));
        // a group is no script: nothing to run
        assertFalse(edt(() -> ScriptModuleUtilities.getScriptModulePanel().getRunFile()));
    }

    @Test
    void scriptAskingForInputGetsTheLineTheUserTypes() throws Exception {
        openScriptWindow();
        // Holds the line the script thread receives; it is read only after join.
        String[] answer = new String[1];
        // a script thread, as the script window runs one: its output tab, then it asks the user
        Thread script = new Thread(() -> answer[0] = ManageDLLFile.getIns().getUserInput("Your name: ", 0));
        // Both registrations are keyed by the thread's ID and made before the thread starts, so
        // the prompt has an output tab to go to when getUserInput runs.
        edt(() -> {
            ScriptModuleUtilities.getScriptModulePanel().setScriptHashMapValue(script.getId(), false);
            ScriptModuleUtilities.getScriptModulePanel().addTab("ask.py", script.getId());
            return null;
        });
        script.start();
        // The editor is fetched by the same thread ID the tab was added under.
        ScriptOutEditorCtr editor = edt(() -> ScriptModuleUtilities.getScriptModulePanel().getEditor(script.getId()));
        // Input is ready once the editor is editable, ends with the prompt, and has its caret at
        // the end of the document, where the typed text has to go.
        await("the input asked for", () -> edt(() -> editor.isEditable() && editor.getText().endsWith("Your name: ")
                && editor.getCaretPosition() == editor.getDocument().getLength()));
        edt(() -> {
            // replaceSelection inserts at the caret as typing would; the Enter key press is what
            // hands the line to the waiting script thread.
            editor.replaceSelection("abc");
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_ENTER, '\n'));
            return null;
        });
        // Waits at most 30 seconds; join returns quietly on timeout, so a script still blocked
        // shows up as a null answer in the next assertion.
        script.join(TimeUnit.SECONDS.toMillis(30));
        assertEquals("abc", answer[0]);
        // Afterwards the editor holds the prompt, the typed line and a "\n", and is read-only
        // again.
        assertEquals("Your name: abc\n", edt(editor::getText));
        assertFalse(edt(editor::isEditable));
    }

    @Test
    void twoScriptsSendingCommandsAtOnceGetEachTheReportOfItsOwnCommand() throws Exception {
        openScriptWindow();
        // two script threads side by side, each sending its own MML command again and again
        String[] commands = {"LST INTVER:;", "DSP BRD:;"};
        // Two scripts times 40 sends each; each thread writes only its own row, so no two threads
        // touch the same slot.
        String[][] reports = new String[2][40];
        Thread[] scripts = new Thread[2];
        for (int k = 0; k < 2; k++) {
            int script = k;
            scripts[k] = new Thread(() -> {
                for (int i = 0; i < reports[script].length; i++) {
                    // Both threads call the shared ManageDLLFile instance at the same time; a
                    // report counts only if it quotes its own command between "%%", so a reply
                    // handed to the wrong thread fails.
                    reports[script][i] = ManageDLLFile.getIns().sendMMLCMD(commands[script]);
                }
            });
            scripts[k].start();
        }
        for (int k = 0; k < 2; k++) {
            // join waits at most 60 seconds per thread; a slot left null because its thread had
            // not finished fails the assertion, with "null" as the message.
            scripts[k].join(TimeUnit.SECONDS.toMillis(60));
            for (String report : reports[k]) {
                assertTrue(null != report && report.contains("%%" + commands[k] + "%%"), report);
            }
        }
    }

    /**
     * Clicks the Tools menu item and returns once a showing frame with the script window's title
     * is found; callers take the script panel from ScriptModuleUtilities, not from this frame.
     */
    static void openScriptWindow() throws Exception {
        JMenuItem item = edt(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(), "Python Script Management..."));
        assertNotNull(item, "the Tools menu's script item");
        SwingUtilities.invokeLater(item::doClick);
        await("the script window shown", () -> edt(() -> null != TestKit.find(LmtiviewModulesTest.frame.getRootPane(),
                ScriptmoduleInternalFrame.class, f -> f.isShowing() && "Python Script Management".equals(f.getTitle()))));
    }

    /**
     * Walks the topology toolbar in turn: floor location, a floor picture set and deleted, zoom
     * and actual size, the overview on and off, a dragged device with saved positions, and back to
     * the whole building.
     */
    @Test
    void topologyToolbarShowsAFloorWithItsPictureZoomsShowsTheOverviewAndSavesTheDraggedPositions() throws Exception {
        TopoRRUTreeNode node = openTopology();
        // topoMap is a private field of the layout manager, reached through member.
        TopoRRULayoutMgr layout = node.topoRRULayoutMgr;
        TopoMap map = (TopoMap) member(layout, "topoMap");
        IlvManagerView view = edt(() -> map.getTopoViewMgr().getManagerView());
        // the floor of the BBU (subrack 0)
        short floor = edt(() -> device(node, 0).PosZ);
        tool(map, "Floor Location");
        TopoFloorLoacteDlg floors = (TopoFloorLoacteDlg) awaitWindow(TopoFloorLoacteDlg.class);
        edt(() -> {
            // The floor combo holds Integer items, so the short is boxed as an Integer to match by
            // equals.
            TestKit.find(floors.getContentPane(), JComboBox.class, x -> true).setSelectedItem(Integer.valueOf(floor));
            return null;
        });
        TestKit.click(floors, "OK");
        // The layout title ends with " - Floor" plus the number once that floor is on screen; with
        // floor 3 that is " - Floor3".
        await("the floor shown", () -> edt(() -> String.valueOf(layout.getTitle()).endsWith(" - Floor" + floor)));

        // the floor's picture: copied into the version's common folder, named by the device's address and the floor
        File pictures = Files.createTempDirectory("floor").toFile();
        // A 4 by 4 GIF written to a temporary folder serves as the floor picture.
        File gif = new File(pictures, "plan.gif");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "gif", gif);
        String copy = TopoRRUResource.NEPATH + "common/" + layout.neinfo.strNeIP + "-" + floor;
        // Recorded so that the common folder is removed at the end only if this test created it.
        boolean hadCommon = new File(copy).getParentFile().exists();
        // The graphic named "fileName" before the change; the wait below requires a different
        // object, so a picture already on the map cannot pass.
        IlvGraphic before = edt(() -> view.getManager().getObject("fileName"));
        tool(map, "Floor Picture");
        // The chooser sits inside some showing dialog, so TestKit.showingDialog is asked for one
        // that contains a JFileChooser.
        await("the file chooser", () -> null != edt(() -> TestKit.showingDialog(d -> null != TestKit.find(d,
                JFileChooser.class, x -> true))));
        edt(() -> {
            JFileChooser chooser = TestKit.find(TestKit.showingDialog(d -> null != TestKit.find(d, JFileChooser.class,
                    x -> true)), JFileChooser.class, x -> true);
            chooser.setSelectedFile(gif);
            // approveSelection acts as the user's confirmation of the chosen file.
            chooser.approveSelection();
            return null;
        });
        await("the picture behind the floor", () -> edt(() -> {
            IlvGraphic picture = view.getManager().getObject("fileName");
            return null != picture && before != picture && copy.equals(picture.getProperty("fileName"));
        }));
        // A byte-for-byte comparison shows the picture was copied to the common folder, not just
        // referenced.
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(new File(copy).toPath()));
        tool(map, "Delete Floor Picture");
        // Deletion must remove both the copied file and the graphic from the manager.
        await("the picture deleted", () -> !new File(copy).exists()
                && null == edt(() -> view.getManager().getObject("fileName")));
        deleteTree(pictures);
        if (!hadCommon) {
            // File.delete removes only an empty folder, so the folder goes only if nothing else
            // was placed in it.
            new File(copy).getParentFile().delete();
        }

        // zoom in by 1.2, back to the actual size; the overview window, closed by the same button
        double factor = edt(() -> view.getTransformer().zoomFactor());
        tool(map, "Zoom In");
        await("zoomed in", () -> edt(() -> Math.abs(view.getTransformer().zoomFactor() - 1.2 * factor) < 1e-6));
        tool(map, "Actual Size");
        await("the actual size", () -> edt(() -> 1.0 == view.getTransformer().zoomFactor()));
        tool(map, "Overview");
        TopoOverViewDialog overview = (TopoOverViewDialog) awaitWindow(TopoOverViewDialog.class);
        assertEquals("Overview", edt(overview::getTitle));
        // A second click on the same button must hide the overview window found above.
        tool(map, "Overview");
        await("the overview closed", () -> edt(() -> !overview.isShowing()));

        // the user drags the BBU 30 to the right and 20 down, then saves the floor's positions
        TopoNeNodeBElement element = edt(() -> (TopoNeNodeBElement) ((Map<?, ?>) member(layout, "neMap")).get("1000"));
        IlvPoint at = edt(element::getElementPosition);
        edt(() -> {
            // The element position is in manager coordinates; applying the view transformer gives
            // the view pixel where the press must land, and at actual size the 30 and 20 pixel
            // drag maps to the 30 and 20 units checked below.
            IlvPoint p = new IlvPoint(at);
            view.getTransformer().apply(p);
            int x = Math.round(p.x);
            int y = Math.round(p.y);
            long now = System.currentTimeMillis();
            // Press, drag and release share one timestamp; the drag has no button in its button
            // field but keeps BUTTON1_DOWN_MASK in its modifiers, as a real drag event does.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y,
                    1, false, MouseEvent.BUTTON1));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, x + 30,
                    y + 20, 1, false, MouseEvent.NOBUTTON));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, now, 0, x + 30, y + 20, 1, false,
                    MouseEvent.BUTTON1));
            return null;
        });
        // Before saving, the element must have moved by exactly 30 across and 20 down.
        assertEquals(new IlvPoint(at.x + 30, at.y + 20), edt(element::getElementPosition));
        tool(map, "Save Positions");
        TestKit.click(MonitorScanJobsTest.awaitDialog("Save the positions of the devices on this floor?"), "Yes");
        // The saved place is checked in the device data: floor unchanged, PosY (vertical) equal to
        // at.y + 20 and PosX (horizontal) equal to at.x + 30, cut to int.
        awaitDeviceAt(node, 0, floor, (int) (at.y + 20), (int) (at.x + 30));

        // back to the whole building
        tool(map, "Whole Building");
        // The whole-building view is also marked by the layout state leaving map mode.
        await("the whole building shown", () -> edt(() -> layout.getTitle().endsWith(" - Whole Building")
                && !layout.topoState.bTopoMapMode));
    }

    @Test
    void rruPopupMenuShowsTheDevicesAnswerAndSetsThePosition() throws Exception {
        TopoRRUTreeNode node = openTopology();
        JPopupMenu menu = edt(() -> {
            // The RRU's element and its private popMenu are taken from the layout's neMap by
            // reflection, so the menu's items can be clicked without showing it.
            Object element = ((java.util.Map<?, ?>) member(node.topoRRULayoutMgr, "neMap")).get("30610");
            return (JPopupMenu) member(element, "popMenu");
        });
        assertNotNull(menu, "the popup menu of the RRU in subrack 61");
        JMenuItem serial = edt(() -> menuItem(menu, "Display RRU Serial No."));
        SwingUtilities.invokeLater(serial::doClick);
        ResultInfoDlg result = (ResultInfoDlg) awaitWindow(ResultInfoDlg.class);
        // the answer's table: the RRU of physical ID 3
        await("the RRU's serial number shown", () -> edt(() -> null != TestKit.find(result.getContentPane(),
                JTable.class, t -> {
                    // Every cell is scanned, so the serial number may sit in any row or column of
                    // the answer table.
                    for (int r = 0; r < t.getRowCount(); r++) {
                        for (int c = 0; c < t.getColumnCount(); c++) {
                            if ("2102310RRU0061".equals(String.valueOf(t.getValueAt(r, c)))) {
                                return true;
                            }
                        }
                    }
                    return false;
                })));
        edt(() -> {
            result.dispose();
            return null;
        });
        JMenuItem position = edt(() -> menuItem(menu, "Set Position..."));
        SwingUtilities.invokeLater(position::doClick);
        BuilderDialog dialog = (BuilderDialog) awaitWindow(BuilderDialog.class);
        // FrameNo comes preset from the chosen RRU as 61; FLR, VT and HZ carry floor, vertical and
        // horizontal, which awaitDeviceAt then expects in PosZ, PosY and PosX.
        edt(() -> {
            assertEquals("61", dialog.getComponentValue("FrameNo"));
            dialog.setComponentValue("FLR", "4");
            dialog.setComponentValue("VT", "40");
            dialog.setComponentValue("HZ", "400");
            TestKit.find(dialog.getContentPane(), JButton.class, b -> "OK".equals(b.getText())).doClick();
            return null;
        });
        awaitDeviceAt(node, 61, 4, 40, 400);
    }

    @Test
    void mainCabinetOpensTheDevicePanelOnItsShelf() throws Exception {
        // the user double-clicks the main cabinet: the device's racks (past its RRUs' rack) give the shelf type
        doubleClick(TopoCabinetTreeNode.class);
        // the device panel opens that shelf as the main cabinet (0xFF00), with the device's boards
        await("the main cabinet's boards shown", () -> edt(() -> {
            // The panel is looked up again on each poll for the default device's info, since it is
            // null until the double click has been handled.
            LmtDevpanelAbstractPanel panel = LmtDevpanelAbstractPanel.getDevpanelPanel(CommunicateUtil.getDefaultNeInfo());
            // The component is asked for with false so the lookup does not create it, and it must
            // turn out to be a Card of type BBP.
            DevicePanelComponent board = null == panel ? null : panel.getDevicePanelComponent("32_-256_0_1", false);
            return board instanceof Card && "BBP".equals(((Card) board).getType());
        }));
    }

    @Test
    void infoCollectionAndRfSelfTestStopAtTheirWindowsPrograms() throws Exception {
        // the info-collection tool is a Windows program (GetInfo.exe), the RF self-test a Windows library
        doubleClick(GetInfoNaviTreeNode.class);
        // Each double click must end in an error dialog naming the program or library that failed,
        // which the test closes with OK.
        TestKit.click(MonitorScanJobsTest.awaitDialog("Failed to start GetInfo.exe."), "OK");
        doubleClick(N141NaviTreeNode.class);
        TestKit.click(MonitorScanJobsTest.awaitDialog("Failed to load RFTestShell.dll."), "OK");
    }

    /**
     * Finds the navigation tree that holds the RRU topology node, opens the node with a synthetic
     * double click, and waits until its layout has exactly three devices, which the topology tests
     * rely on.
     */
    static TopoRRUTreeNode openTopology() throws Exception {
        TopoRRUTreeNode node = edt(() -> {
            JTree tree = TestKit.find(LmtiviewModulesTest.frame.getRootPane(), JTree.class,
                    t -> null != treeNode(t.getModel().getRoot(), TopoRRUTreeNode.class));
            return null == tree ? null : treeNode(tree.getModel().getRoot(), TopoRRUTreeNode.class);
        });
        assertNotNull(node, "the RRU topology node of the navigation tree");
        // The tree is looked up again on the event thread to serve as the event source;
        // processMouseClicked is called directly with a click count of 2 rather than dispatching
        // through the tree.
        edt(() -> {
            JTree tree = TestKit.find(LmtiviewModulesTest.frame.getRootPane(), JTree.class,
                    t -> null != treeNode(t.getModel().getRoot(), TopoRRUTreeNode.class));
            node.processMouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5,
                    2, false, MouseEvent.BUTTON1), CommunicateUtil.getDefaultNeInfo());
            return null;
        });
        await("the devices shown", () -> edt(() -> null != node.topoRRULayoutMgr
                && null != node.topoRRULayoutMgr.topoDataStructClass.getDeviceStruct()
                && 3 == node.topoRRULayoutMgr.topoDataStructClass.getDeviceStruct().length));
        return node;
    }

    /** Double-clicks (later, on the event thread) the navigation tree's node of that type, as the user does. */
    static void doubleClick(Class<? extends DefaultMutableTreeNode> type) throws Exception {
        // The tree chosen is the first whose model holds a node of that type anywhere under its
        // root.
        JTree tree = edt(() -> TestKit.find(LmtiviewModulesTest.frame.getRootPane(), JTree.class,
                t -> null != treeNode(t.getModel().getRoot(), type)));
        assertNotNull(tree, "the navigation tree with the " + type.getSimpleName());
        SwingUtilities.invokeLater(() -> {
            // The path is built from the node's ancestors and selected, and the release is aimed 5
            // pixels inside the node's row bounds with a click count of 2.
            TreePath path = new TreePath(treeNode(tree.getModel().getRoot(), type).getPath());
            tree.setSelectionPath(path);
            java.awt.Rectangle r = tree.getPathBounds(path);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, r.x + 5,
                    r.y + 5, 2, false, MouseEvent.BUTTON1));
        });
    }

    /** Clicks (later, on the event thread) the map's toolbar button of that tooltip once it is enabled. */
    static void tool(TopoMap map, String tip) throws Exception {
        JButton[] button = new JButton[1];
        // button[0] is set inside the poll, so when await returns it holds the enabled button;
        // while the button is missing or disabled the wait goes on.
        await(tip, () -> null != (button[0] = edt(() -> TestKit.find(map, JButton.class,
                b -> tip.equals(b.getToolTipText()) && b.isEnabled()))));
        SwingUtilities.invokeLater(button[0]::doClick);
    }

    /** The device of that subrack as the map last received it. */
    static TopoDeviceStruct device(TopoRRUTreeNode node, int frame) {
        // Returns the first device whose FrameNo matches, or null when none does; frame 0, for
        // example, gives the BBU.
        for (TopoDeviceStruct d : node.topoRRULayoutMgr.topoDataStructClass.getDeviceStruct()) {
            if (frame == d.FrameNo) {
                return d;
            }
        }
        return null;
    }

    /** Waits until the map shows the device of that subrack on that floor at that place. */
    static void awaitDeviceAt(TopoRRUTreeNode node, int frame, int floor, int vertical, int horizontal)
            throws Exception {
        await("the moved device shown", () -> edt(() -> {
            // A null device, for a subrack not yet listed, just keeps the wait going.
            TopoDeviceStruct d = device(node, frame);
            return null != d && floor == d.PosZ && vertical == d.PosY && horizontal == d.PosX;
        }));
    }

    /** The field of that name the object's class or one of its superclasses declares. */
    static Object member(Object owner, String name) throws Exception {
        // Climbs from the object's own class through its superclasses, so a private field declared
        // in a parent class is found too; if no class up to Object declares it,
        // NoSuchFieldException is thrown.
        for (Class<?> c = owner.getClass(); null != c; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Depth-first pre-order search: the node itself first, then each child in turn, returning the
     * first match of that type or null; an object that is neither a match nor a TreeNode ends its
     * branch.
     */
    static <T> T treeNode(Object node, Class<T> type) {
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        if (node instanceof TreeNode) {
            for (int i = 0; i < ((TreeNode) node).getChildCount(); i++) {
                T found = treeNode(((TreeNode) node).getChildAt(i), type);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The menu item of that text anywhere in the menus. */
    static JMenuItem menuItem(MenuElement menu, String text) {
        // Each element is matched before its children are searched, so a menu whose own text
        // matches is returned ahead of the items under it, and the first match in menu order wins.
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = menuItem(e, text);
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls all windows the application has for a showing instance of that type and returns the
     * first found; found[0] carries it out of the lambda.
     */
    static Window awaitWindow(Class<?> type) throws Exception {
        Window[] found = new Window[1];
        await(type.getSimpleName() + " shown", () -> edt(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /**
     * Unlike member, reads only fields that the object's own class declares, not inherited ones,
     * which suits TransDialog's private entry fields.
     */
    static Object field(Container owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * A message with a byte removed from its middle must still go out: the double space left
     * behind must not break the parsing, and the answer must show the content of the bytes that
     * remain.
     */
    @Test
    void boardTestMessageWithAByteDeletedFromItsMiddleIsSent() throws Exception {
        JMenuItem item = edt(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(), "Board Test and Simulated Message..."));
        SwingUtilities.invokeLater(item::doClick);
        TransDialog dialog = (TransDialog) awaitWindow(TransDialog.class);
        edt(() -> {
            ((JTextField) field(dialog, "receivecpuTextField")).setText("2");
            ((JTextField) field(dialog, "receivepidTextField")).setText("65");
            JTextArea input = (JTextArea) field(dialog, "inputTextArea");
            input.setText("00 10 00 00 00 01 48 49 4A");
            // deleting the byte 49 leaves two spaces between 48 and 4A
            input.getDocument().remove(21, 2);
            return null;
        });
        JButton ok = edt(() -> TestKit.find(dialog.getContentPane(), JButton.class, b -> "OK".equals(b.getText())));
        SwingUtilities.invokeLater(ok::doClick);
        // Any text area in the main frame satisfies the check, as long as it carries the expected
        // content line.
        await("the board's answer to the bytes left shown", () -> edt(() -> null != TestKit.find(
                LmtiviewModulesTest.frame.getRootPane(), JTextArea.class,
                t -> t.getText().contains("MsgContent   = " + System.lineSeparator() + "HJ"))));
    }

    /**
     * A board test followed by a simulated message checks that the dialog keeps the entries of
     * each message type apart.
     */
    @Test
    void boardTestEntriesAreGivenBackAfterASimulatedMessageWasSent() throws Exception {
        TransDialog board = openTransDialog();
        edt(() -> {
            ((JTextField) field(board, "receivecpuTextField")).setText("2");
            ((JTextField) field(board, "receivepidTextField")).setText("65");
            ((JTextArea) field(board, "inputTextArea")).setText("00 10 00 00 00 01 48 49");
            return null;
        });
        TestKit.click(board, "OK");
        TransDialog simulated = openTransDialog();
        edt(() -> {
            ((JComboBox<?>) field(simulated, "messageTypeCmb")).setSelectedIndex(1);
            for (String name : new String[] {"sendcpuTextField", "sendpidTextField", "receivecpuTextField",
                    "receivepidTextField"}) {
                ((JTextField) field(simulated, name)).setText("1");
            }
            ((JTextArea) field(simulated, "inputTextArea")).setText("01 02");
            return null;
        });
        TestKit.click(simulated, "OK");
        // The simulated message is confirmed by an information dialog, which must be closed before
        // the next step.
        TestKit.click(MonitorScanJobsTest.awaitDialog("The message has been sent."), "OK");
        // opened again, the dialog restores the simulated message; turning to the board test gives back its entries
        TransDialog again = openTransDialog();
        String[] entries = edt(() -> {
            ((JComboBox<?>) field(again, "messageTypeCmb")).setSelectedIndex(0);
            return new String[] {((JTextField) field(again, "receivecpuTextField")).getText(),
                ((JTextField) field(again, "receivepidTextField")).getText(),
                ((JTextArea) field(again, "inputTextArea")).getText()};
        });
        TestKit.click(again, "OK");
        assertArrayEquals(new String[] {"2", "65", "00 10 00 00 00 01 48 49"}, entries);
    }

    /**
     * Opens the board test dialog through its menu text and returns it once it is showing.
     */
    static TransDialog openTransDialog() throws Exception {
        SwingUtilities.invokeLater(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(),
                "Board Test and Simulated Message...").doClick());
        return (TransDialog) awaitWindow(TransDialog.class);
    }

    /**
     * Redirects slots 2 and 1 of subrack 0, stops slot 2, then redirects slot 1 again at another
     * level to show its shell still gets answers, and finally stops it.
     */
    @Test
    void stoppingOneRedirectedBoardKeepsTheOtherBoardsShell() throws Exception {
        // The expected texts pair Level 3 with VOS_SetTraceLevel(101,2) and Level 2 with
        // VOS_SetTraceLevel(101,1).
        NodeBTestInternalPanel first = redirect("2", "Level 3", "VOS_SetTraceLevel(101,2)\r\nvalue = 0 = 0x0");
        NodeBTestInternalPanel second = redirect("1", "Level 3", "Communication redirection started.");
        stopRedirection(first, "0-0-2-0");
        // the other board's shell still reaches its window
        redirect("1", "Level 2", "VOS_SetTraceLevel(101,1)\r\nvalue = 0 = 0x0");
        stopRedirection(second, "0-0-1-0");
    }

    /**
     * Opens the redirection dialog and sets subrack 0, the given slot, the OM process and the
     * trace level; it returns the shell panel of board "0-0-" + slot + "-0" once that shell's text
     * contains the expected line.
     */
    static NodeBTestInternalPanel redirect(String slot, String level, String shown) throws Exception {
        SwingUtilities.invokeLater(() -> menuItem(LmtiviewModulesTest.frame.getJMenuBar(),
                "Communication Redirection Terminal...").doClick());
        BuilderDialog dialog = (BuilderDialog) awaitWindow(BuilderDialog.class);
        // Values are set only after the PID combo has items, since "OM" must be among them.
        await("the PIDs listed", () -> edt(() -> 0 < ((JComboBox<?>) dialog.getComponent("PIDNo")).getItemCount()));
        // Name and value pairs, applied two at a time in this order.
        String[] values = {"FrameNo", "0", "SlotNo", slot, "PIDNo", "OM", "TraceRank", level};
        edt(() -> {
            for (int i = 0; i < values.length; i += 2) {
                dialog.setComponentValue(values[i], values[i + 1]);
            }
            return null;
        });
        JButton ok = edt(() -> TestKit.find(dialog.getContentPane(), JButton.class, b -> "OK".equals(b.getText())));
        SwingUtilities.invokeLater(ok::doClick);
        NodeBTestInternalPanel[] panel = new NodeBTestInternalPanel[1];
        await("the board's shell shows " + shown, () -> edt(() -> {
            panel[0] = TestKit.find(LmtiviewModulesTest.frame.getRootPane(), NodeBTestInternalPanel.class,
                    p -> ("0-0-" + slot + "-0").equals(p.getBoardID()));
            return null != panel[0] && TestKit.find(panel[0], JTextArea.class, x -> true).getText().contains(shown);
        }));
        return panel[0];
    }

    /**
     * Brings the panel's tab to the front of the redirection frame first, so its shell and popup
     * menu can show; the Stop item counts only while it is showing.
     */
    static void stopRedirection(NodeBTestInternalPanel panel, String board) throws Exception {
        JMenuItem stop = edt(() -> {
            TestKit.find(LmtiviewModulesTest.frame.getRootPane(), NodeBTestInternalFrame.class, x -> true)
                    .activeTabPanel(panel);
            JTextArea shell = TestKit.find(panel, JTextArea.class, x -> true);
            shell.dispatchEvent(new MouseEvent(shell, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return TestKit.find(panel.getPopMenu(), JMenuItem.class, m -> m.isShowing() && "Stop".equals(m.getText()));
        });
        SwingUtilities.invokeLater(stop::doClick);
        // Done once the shell reports the stop for the named board ID.
        await("the redirection stopped", () -> edt(() -> TestKit.find(panel, JTextArea.class, x -> true).getText()
                .contains("Board(" + board + ")STOP_OK_wCmdCode(0x7545):Stop_Success")));
    }
}
