package com.huawei.lmtiview;

import static com.huawei.lmtiview.LmtiviewModulesTest.await;
import static com.huawei.lmtiview.LmtiviewModulesTest.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.ilmt.service.devmap.datastruct.JCTreeTableHistoryForm;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.view.DrawingPanel;
import com.huawei.lmtiview.adaptor.service.devmap.cdr.NodeBLightPortStruct;
import com.huawei.lmtiview.adaptor.service.devmap.cdr.NodeBShelfStruct;
import com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap.NodeBDevpanelAdapter;
import com.klg.jclass.util.treetable.JCTreeTableModel;

/**
 * The device panel (LmtDevpanelModule with the NodeB adaptor named by DevicePanelAdapter.xml) from the running
 * program, logged in to the agent standing for a NodeB: the shelf tree the device reports, the shelf's boards with
 * their states, a board's popup command (made from the board's object description) with its result, the shelf tree's
 * popups, and the board loading window with its history saved.
 */
public class DevicePanelJobsTest {
    static final String TAB = "Device Panel";

    @BeforeAll
    static void login() throws Exception {
        LmtiviewModulesTest.startAndLogin(null);
    }

    @AfterAll
    static void stop() throws Exception {
        LmtiviewModulesTest.stop();
    }

    @Test
    void shelfPanelShowsTheBoardsAndTheirStates() throws Exception {
        JTree tree = navigationTree(LmtiviewModulesTest.frame);
        await("the shelf reported by the device", () -> edt(() -> null != shelfNode(tree, "BTS3812:0")));

        // a double click on the shelf opens its panel: the boards of the device's board table, with their states
        doubleClick(tree, "BTS3812:0");
        await("the shelf's boards shown", () -> null != boardState("BBP", 1));
        assertEquals("BTS3812:0:0 Baseband:0 Front:1 BBP:3  Normal", boardState("BBP", 1));
        assertEquals("BTS3812:0:0 Baseband:0 Front:0 MPT:2  Normal", boardState("MPT", 0));
        assertEquals(List.of("Normal", "Faulty", "Blocked, normal", "Powered off"), legend(LmtiviewModulesTest.frame));

        // the device faults a board (MML on its console): the panel shows the new state
        LmtiviewModulesTest.agent.mml("SET BRD:SRN=0,SN=1,STAT=FAULTY;");
        await("the faulty board shown",
                () -> "BTS3812:0:0 Baseband:0 Front:1 BBP:3  Faulty".equals(boardState("BBP", 1)));
        assertEquals("BTS3812:0:0 Baseband:0 Front:2 BBP:4  Normal", boardState("BBP", 2));
        // a board added, then removed: the panel drops it
        LmtiviewModulesTest.agent.mml("ADD BRD:SRN=0,SN=5,BT=TRX,MN=9;");
        await("the board added shown", () -> null != boardState("TRX", 5));
        LmtiviewModulesTest.agent.mml("RMV BRD:SRN=0,SN=5;");
        await("the board removed gone", () -> null == boardState("TRX", 5));
    }

    @Test
    void aShelfAndAnEmptySlotAtOneHeightShareTheirPage() throws Exception {
        // a frame of pages 205 high below its 20 high area: at y 620 both lie on the third page, 190 below its top
        Frame frame = new Frame("frame", "BTS3812", new java.awt.Rectangle(0, 0, 540, 225));
        frame.setAreaHeight(20);
        frame.setIsFacility(true);
        frame.setRelatedTreeNode(new DefaultMutableTreeNode(frame));
        DevicePanelComponent[] children = {new Shelf("shelf", "Baseband", new java.awt.Rectangle(10, 620, 520, 10)),
            new EmptyComponent(new java.awt.Rectangle(10, 620, 24, 10))};
        for (DevicePanelComponent c : children) {
            c.setRelatedTreeNode(new DefaultMutableTreeNode(c));
            frame.getRelatedTreeNode().add(c.getRelatedTreeNode());
        }
        frame.adjustToAbsaluteCordination(0, 0);
        assertEquals(List.of(2, 2), List.of(children[0].getBelongingPageIndex(), children[1].getBelongingPageIndex()));
        assertEquals(List.of(212, 210), List.of(children[0].getStartY(), children[1].getStartY()));
    }

    @Test
    void boardPopupRunsItsCommandAndShowsTheResult() throws Exception {
        JTree tree = navigationTree(LmtiviewModulesTest.frame);
        await("the shelf reported by the device", () -> edt(() -> null != shelfNode(tree, "BTS3812:0")));
        doubleClick(tree, "BTS3812:0");
        await("the shelf's boards shown", () -> null != boardState("BBP", 2));

        // a right click on the board in slot 2 opens its popup menu (the board's object description, 143)
        edt(() -> {
            DrawingPanel drawing = TestKit.find(LmtiviewModulesTest.frame.getRootPane(), DrawingPanel.class, x -> true);
            DevicePanelComponent board = LmtDevpanelAbstractPanel.getDevpanelPanel(CommunicateUtil.getDefaultNeInfo())
                    .getDevicePanelComponent("32_0_0_2", false);
            int x = board.getStartX() + board.getWidth() / 2;
            int y = board.getStartY() + board.getHeight() / 2;
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                drawing.dispatchEvent(new MouseEvent(drawing, id, System.currentTimeMillis(), 0, x, y, 1, true,
                        MouseEvent.BUTTON3));
            }
            return null;
        });
        await("the board's popup menu", () -> null != popupItem("Display Board"));
        JMenuItem display = popupItem("Display Board");
        edt(() -> {
            display.doClick();
            return null;
        });

        // the command the description makes for that board (DSP BRD:CN=MASTER,SRN=0,SN=2;) is answered from the
        // device's board table: the result window, titled by the menu item, shows that board only (a single record
        // as a table of names and values)
        await("the result shown", () -> edt(() -> null != result()));
        assertEquals("Display Board: Cabinet No.=Main Cabinet; Subrack No.=0; Slot No.=2; Board Type=BBP;"
                + " Standby Status=NULL;", edt(DevicePanelJobsTest::result));
        assertEquals("Name Value", edt(() -> {
            JTable table = TestKit.find(resultWindow().getRootPane(), JTable.class, x -> true);
            return table.getColumnName(0) + " " + table.getColumnName(1);
        }));
        edt(() -> {
            resultWindow().dispose();
            return null;
        });
    }

    @Test
    void shelfTreePopupsRunTheirCommands() throws Exception {
        JTree tree = navigationTree(LmtiviewModulesTest.frame);
        await("the shelf reported by the device", () -> edt(() -> null != shelfNode(tree, "BTS3812:0")));

        // the tree's root (the NE) offers the NE's software version (LST SOFTWARE of the main control board's object
        // description, 145), answered by the device: its storage areas with their versions
        rightClick(tree, "Shelf Management", "Query Software Version");
        await("the result shown", () -> edt(() -> null != result()));
        assertEquals("Query Software Version: MAIN=V100R005C00SPC100=Active; STANDBY=V100R005C00SPC090=Inactive;",
                edt(DevicePanelJobsTest::result));
        edt(() -> {
            resultWindow().dispose();
            return null;
        });

        // a shelf's popup closes the shelf panel open and opens the shelf's again
        doubleClick(tree, "BTS3812:0");
        await("the shelf's boards shown", () -> null != boardState("BBP", 2));
        rightClick(tree, "BTS3812:0", "Close Shelf");
        await("the shelf panel closed", () -> edt(() -> null == LmtDevpanelAbstractPanel.getDevpanelPanel(
                CommunicateUtil.getDefaultNeInfo())));
        rightClick(tree, "BTS3812:0", "Open Shelf");
        await("the shelf's boards shown again", () -> null != boardState("BBP", 2));
    }

    @Test
    void aShelfTheDeviceReportsChangedIsChangedInTheTree() throws Exception {
        JTree tree = navigationTree(LmtiviewModulesTest.frame);
        await("the shelf reported by the device", () -> edt(() -> null != shelfNode(tree, "BTS3812:0")));
        NodeBDevpanelAdapter adapter = (NodeBDevpanelAdapter) LmtDevpanelAdapterXMLPaser
                .getInstance(CommunicateUtil.getDefaultNeInfo()).getDevicePanelAdapter();
        try {
            // the device reports shelf 0 (type 32) under a new name: its node is found by shelf number and type
            edt(() -> adapter.CreateNodeBShelfTree(new NodeBShelfStruct[] {new NodeBShelfStruct(
                    OperateType.MODIFY_OPERATE, (short) 0, (short) 32, "Main", (byte) 0, new NodeBLightPortStruct[0])}));
            assertNotNull(edt(() -> shelfNode(tree, "Main:0")), "the shelf under its new name");
        } finally {
            edt(() -> adapter.CreateNodeBShelfTree(new NodeBShelfStruct[] {new NodeBShelfStruct(
                    OperateType.MODIFY_OPERATE, (short) 0, (short) 32, "BTS3812", (byte) 0, new NodeBLightPortStruct[0])}));
        }
    }

    /** Right-clicks the node of that text (selecting it) and chooses that item of its popup menu, as a user does. */
    static void rightClick(JTree tree, String node, String item) throws Exception {
        // clicked again while the tree is being rebuilt (the device sends it afresh after a board change)
        await("the popup menu of " + node, () -> {
            edt(() -> {
                DefaultMutableTreeNode n = shelfNode(tree, node);
                java.awt.Rectangle r = null == n ? null : tree.getPathBounds(new TreePath(n.getPath()));
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    if (null != r) {
                        tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5,
                                1, MouseEvent.MOUSE_RELEASED == id, MouseEvent.BUTTON3));
                    }
                }
                return null;
            });
            return null != popupItem(item);
        });
        JMenuItem menuItem = popupItem(item);
        edt(() -> {
            // as a click on the item does: the menu closes, then the item acts
            MenuSelectionManager.defaultManager().clearSelectedPath();
            menuItem.doClick();
            return null;
        });
    }

    /** The item of that text in the popup menu showing, or null. */
    static JMenuItem popupItem(String text) throws Exception {
        return edt(() -> {
            for (Window w : Window.getWindows()) {
                List<JPopupMenu> menus = w.isShowing() && w instanceof javax.swing.RootPaneContainer
                        ? TestKit.all(((javax.swing.RootPaneContainer) w).getRootPane(), JPopupMenu.class)
                        : List.of();
                for (JPopupMenu menu : menus) {
                    JMenuItem item = menu.isShowing() ? TestKit.find(menu, JMenuItem.class,
                            i -> text.equals(i.getText())) : null;
                    if (null != item) {
                        return item;
                    }
                }
            }
            return null;
        });
    }

    /** The title of the result window showing and the rows of its table (cells joined by '='), or null. */
    static String result() {
        ResultInfoDlg w = resultWindow();
        if (null == w) {
            return null;
        }
        JTable table = TestKit.find(w.getRootPane(), JTable.class, x -> true);
        StringBuilder b = new StringBuilder(w.getTitle()).append(':');
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                b.append(0 == c ? " " : "=").append(table.getValueAt(r, c));
            }
            b.append(';');
        }
        return b.toString();
    }

    static ResultInfoDlg resultWindow() {
        for (Window w : Window.getWindows()) {
            if (w instanceof ResultInfoDlg && w.isShowing()) {
                return (ResultInfoDlg) w;
            }
        }
        return null;
    }

    @Test
    void boardLoadingShowsTheLoadOfABoardAdded() throws Exception {
        JTree tree = navigationTree(LmtiviewModulesTest.frame);
        doubleClick(tree, "Board Loading");
        JCTreeTableHistoryForm history = edt(() -> TestKit.find(LmtiviewModulesTest.frame.getRootPane(),
                JCTreeTableHistoryForm.class, x -> true));
        assertNotNull(history, "the board loading window's history");
        LmtiviewModulesTest.agent.mml("ADD BRD:SRN=0,SN=3,BT=TRX,MN=7;");
        // the device loads the new board's software: the load ends in the history as complete
        await("the load in the history", () -> edt(() -> rows(history.getTreeTableFormModel(),
                history.getTreeTableFormModel().getRoot(), new ArrayList<>()).stream()
                .anyMatch(r -> r.contains("TRX.bin") && r.contains("Complete"))));

        // the history's popup saves it to the text file chosen
        edt(() -> {
            history.dispatchEvent(new MouseEvent(history, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        await("the history's popup menu", () -> null != popupItem("Save History..."));
        JMenuItem save = popupItem("Save History...");
        SwingUtilities.invokeLater(save::doClick);
        Path file = Files.createTempDirectory("boardload").resolve("history.txt");
        try {
            await("the file chooser", () -> null != edt(DevicePanelJobsTest::fileChooser));
            edt(() -> {
                JFileChooser chooser = fileChooser();
                chooser.setSelectedFile(file.toFile());
                chooser.approveSelection();
                return null;
            });
            await("the history saved", () -> Files.exists(file) && Files.readString(file).contains("TRX.bin"));
            List<String> lines = Files.readAllLines(file);
            assertEquals("\t\t\t\t##### Board Loading #####", lines.get(0));
            // the column names, a rule, then each date on its own line with its loads indented under it
            assertTrue(lines.get(2).startsWith("Load Date       Board Location"), lines.get(2));
            assertTrue(lines.get(3).matches("=+"), lines.get(3));
            assertTrue(lines.get(4).matches("\\d{4}-\\d{2}-\\d{2}.*"), lines.get(4));
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("    ") && l.contains("TRX.bin")
                    && l.contains("Complete")), String.join("\n", lines));
        } finally {
            TestKit.deleteTree(file.getParent().toFile());
        }
    }

    /** The file chooser showing, or null. */
    static JFileChooser fileChooser() {
        for (Window w : Window.getWindows()) {
            JFileChooser c = w.isShowing() && w instanceof javax.swing.JDialog
                    ? TestKit.find(((javax.swing.JDialog) w).getRootPane(), JFileChooser.class, x -> true) : null;
            if (null != c) {
                return c;
            }
        }
        return null;
    }

    /** The device panel's navigation tree, its tab selected (which starts the panel service). */
    public static JTree navigationTree(JFrame frame) throws Exception {
        JTabbedPane tabs = edt(() -> TestKit.find(frame.getRootPane(), JTabbedPane.class,
                t -> t.indexOfTab(TAB) >= 0));
        assertNotNull(tabs, "the device panel's navigation tab");
        return edt(() -> {
            tabs.setSelectedIndex(tabs.indexOfTab(TAB));
            return TestKit.find((java.awt.Container) tabs.getComponentAt(tabs.indexOfTab(TAB)), JTree.class,
                    x -> true);
        });
    }

    /** Selects the node of that text and double-clicks it, as the user does. */
    public static void doubleClick(JTree tree, String node) throws Exception {
        edt(() -> {
            TreePath path = new TreePath(shelfNode(tree, node).getPath());
            tree.setSelectionPath(path);
            java.awt.Rectangle r = tree.getPathBounds(path);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** Each row of the tree table under the node: its column values joined. */
    static List<String> rows(JCTreeTableModel model, Object node, List<String> out) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < model.getColumnCount(); c++) {
            b.append(model.getValueAt(node, c)).append('|');
        }
        out.add(b.toString());
        for (int i = 0; i < model.getChildCount(node); i++) {
            rows(model, model.getChild(node, i), out);
        }
        return out;
    }

    /**
     * The tooltip the open shelf panel shows for the board in that slot of subrack 0 (its type and state, as drawn),
     * null if that board is not shown.
     */
    public static String boardState(String type, int slot) throws Exception {
        return edt(() -> {
            LmtDevpanelAbstractPanel panel = LmtDevpanelAbstractPanel.getDevpanelPanel(CommunicateUtil.getDefaultNeInfo());
            DevicePanelComponent board = null == panel ? null : panel.getDevicePanelComponent("32_0_0_" + slot, false);
            if (!(board instanceof Card) || !type.equals(((Card) board).getType())
                    || null == ((Card) board).getStateObject()) {
                return null;
            }
            return board.getToolTipText();
        });
    }

    /** The state names the legend of the open shelf panel shows. */
    public static List<String> legend(JFrame frame) throws Exception {
        return edt(() -> {
            JTable t = TestKit.find(frame.getRootPane(), JTable.class,
                    x -> 2 == x.getColumnCount() && "name".equals(x.getColumnName(1)));
            List<String> names = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                names.add(String.valueOf(t.getValueAt(r, 1)));
            }
            return names;
        });
    }

    public static DefaultMutableTreeNode shelfNode(JTree tree, String text) {
        java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (text.equals(String.valueOf(n.getUserObject()))) {
                return n;
            }
        }
        return null;
    }
}
