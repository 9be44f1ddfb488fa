/*
 * Draws a 512-entry spreading-code tree as four side-by-side sub-tree graphics with a colour
 * legend above them, and keeps the drawing in step with report data. A report map reaches
 * sendRptDataNotify, which checks the task and flags, decodes the raw bytes into aCellCodeTree,
 * then calls refresh. refresh hands every entry to the sub-trees and repaints, and the same array
 * is then saved through the task. paintComponent draws the legend first and then each sub-tree,
 * and hover text comes from the sub-tree under the mouse. The constructor must obtain the resource
 * bundle before initCodeTreeView, because the legend strings are read from it.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

@SuppressWarnings("serial")
public class CodeTreeViewPanel extends JPanel implements IRefreshObserver,
        ISetAttribute {
    /**
     * Source of tasks by number, of the task list and of the resource bundle; it stays null when
     * the constructor is given null.
     */
    private GraphicPanel graphicPanel;
    // 弹出菜单是否禁用的状态
    private boolean isPopupMenuDisable;

    // 弹出的菜单
    private JPopupMenu popupMenu;

    private LmtResourceBundle lmtResourceBundle;

    // 码树数据
    private CELL_CODE_INFO_STRU[] aCellCodeTree;

    // 子码树图形对象
    private SubCodeTree[] dispSubCodeTree;

    // 图例对象
    private CodeTreeLedgend dispLegend;

    // 图例内容
    public String[] strLedgend;

    // 码树格宽高度
    public int iCellWidth;

    public int iCellHeight;

    // 原点
    private Point ptOrg;

    // 空闲
    Color clr_free = null;

    // 无效
    Color clr_unavailabel = null;

    // 已使用 CCH
    Color clr_busy_CCH = null;

    // 已使用 DCH
    Color clr_busy_DCH = null;

    // 已使用 预留码
    Color clr_reserved = null;

    // 已使用 码	HS-PDSCH	包括   SPS
    Color clr_busy_HSPDSCH = null;

    // 已使用 码	HS-SCCH
    Color clr_busy_HSSCCH = null;

    // 已使用 码"E-AGCH"
    Color clr_busy_EAGCH = null;

    // 已使用 码"E-RGCH"
    Color clr_busy_ERGCH = null;

    // 已使用 码"MBMS"
    Color clr_busy_MBMS = null;

    // 已使用 码"FDPCH"
    Color clr_busy_FDPCH = null;
    
    // 码树格宽度
    public static final int CODE_CELL_WIDTH = 35;

    // 码树格高度
    public static final int CODE_CELL_HEIGHT = 12;

    // 码树间隔
    public static final int CODE_SPACE = 40;

    // 原点
    public static final Point PT_GRAPH_ORG = new Point(20, 40);

    // 空闲颜色
    public static final Color CELL_COLOR_FREE = new Color(57, 109, 165);

    // 无效颜色
    public static final Color CELL_COLOR_UNAVAILABLE = new Color(138, 138, 138);

    // 已使用DCH颜色
    public static final Color CELL_COLOR_BUSY_DCH = new Color(209, 33, 36);

    // 已使用 CCH颜色
    public static final Color CELL_COLOR_BUSY_CCH = new Color(196, 36, 196);

    // 已使用 预留码颜色
    public static final Color CELL_COLOR_BUSY_RESERVED = new Color(128, 63, 0);

    // 已使用 码	HS-PDSCH	包括   SPS颜色
    public static final Color CELL_COLOR_BUSY_HSPDSCH = new Color(215, 187, 104);

    // 已使用 码	HS-SCCH 颜色
    public static final Color CELL_COLOR_BUSY_HSSCCH = new Color(135, 184, 150);

    // 已使用 码	E-AGCH 颜色
    public static final Color CELL_COLOR_BUSY_EAGCH = new Color(0, 180, 110);

    // 已使用 码	E-RGCH 颜色
    public static final Color CELL_COLOR_BUSY_ERGCH = new Color(0, 128, 128);

    // "MBMS"　颜色
    public static final Color CELL_COLOR_BUSY_MBMS = new Color(99, 104, 49);

    // "FDPCH"　颜色
    public static final Color CELL_COLOR_BUSY_FDPCH = new Color(148, 114, 86);

    // 子码树深度
    public static final int SUB_TREE_DEPTH = 7;

    // 子码树高度
    public static final int SUB_TREE_HEIGHT = 64;

    // 子码树数量
    public static final int CODE_TREE_NUM = 4;

    // 码树状态数量
    public static final int CODE_STATE_NUM = 11;

    /**
     * 构造函数
     */
    public CodeTreeViewPanel(GraphicPanel graphicPanel) {
        // Registration and the bundle lookup happen only for a non-null panel, and
        // initCodeTreeView reads lmtResourceBundle for every legend string.
        if (null != graphicPanel) {
            this.graphicPanel = graphicPanel;
            this.graphicPanel.registPanels(this);
            this.lmtResourceBundle = graphicPanel.getLmtResourceBoundle();
        }
        // All 512 slots are null until convertCodeTreeData (or main) fills them, and resetView
        // reads each slot's fields.
        this.aCellCodeTree = new CELL_CODE_INFO_STRU[512];
        initCodeTreeView();
    }

    /**
     *
     * <p>功能描述 初始化图形</p>
     */
    public void initCodeTreeView() {
        this.iCellWidth = CODE_CELL_WIDTH;
        this.iCellHeight = CODE_CELL_HEIGHT;
        this.ptOrg = PT_GRAPH_ORG;

        // Worked size: width 35*7*4 + 20 + 20 = 1020, height 12*64 + 40 + 20 + 40 = 868, which
        // lets an enclosing scroll pane show the whole tree.
        Dimension codeTreeViewDimension = new Dimension(
        		CODE_CELL_WIDTH * SUB_TREE_DEPTH * CODE_TREE_NUM + ptOrg.x + 20,
        		CODE_CELL_HEIGHT * SUB_TREE_HEIGHT + ptOrg.y + 20 + CODE_SPACE);
        this.setPreferredSize(codeTreeViewDimension);

        this.clr_free = CELL_COLOR_FREE;
        this.clr_unavailabel = CELL_COLOR_UNAVAILABLE;
        this.clr_busy_CCH = CELL_COLOR_BUSY_CCH;
        this.clr_busy_DCH = CELL_COLOR_BUSY_DCH;
        this.clr_reserved = CELL_COLOR_BUSY_RESERVED;
        this.clr_busy_HSPDSCH = CELL_COLOR_BUSY_HSPDSCH;
        this.clr_busy_HSSCCH = CELL_COLOR_BUSY_HSSCCH;
        this.clr_busy_EAGCH = CELL_COLOR_BUSY_EAGCH;
        this.clr_busy_ERGCH = CELL_COLOR_BUSY_ERGCH;
        this.clr_busy_MBMS = CELL_COLOR_BUSY_MBMS;
        this.clr_busy_FDPCH = CELL_COLOR_BUSY_FDPCH;
        this.dispSubCodeTree = new SubCodeTree[CODE_TREE_NUM];

        int temp;
        for (int i = 0; i < CODE_TREE_NUM; i++) {
        	// Sub-tree i starts 245 pixels (7 cells of 35) plus i extra pixels to the right of the
        	// previous one; for i = 2, temp = 492, so it sits at (512, 80), below the legend band.
        	temp = SUB_TREE_DEPTH * CODE_CELL_WIDTH * i + (i);
            Point newPt = new Point(ptOrg.x + temp, ptOrg.y + CODE_SPACE);
            this.dispSubCodeTree[i] = new SubCodeTree(i, newPt, this);
            dispSubCodeTree[i].setVisible(true);
        }

        // The legend sits 30 pixels above the origin, at (20, 10).
        Point ptLegend = new Point(ptOrg.x, ptOrg.y - 30);
        this.dispLegend = new CodeTreeLedgend(ptLegend, this);
        // Slot order is fixed: 0 free, 1 CCH, 2 DCH, 3 unavailable, 4 reserved, 5 HS-PDSCH, 6
        // HS-SCCH, 7 E-AGCH, 8 E-RGCH, 9 FDPCH, 10 MBMS, so slots 9 and 10 are not in the order of
        // the colour fields.
        this.strLedgend = new String[CODE_STATE_NUM];
        strLedgend[0] = lmtResourceBundle
                .getString("STR_Legend_CodeFree");
        strLedgend[1] = lmtResourceBundle
                .getString("STR_Legend_CodeCCH");
        strLedgend[2] = lmtResourceBundle
                .getString("STR_Legend_CodeDCH");
        strLedgend[3] = lmtResourceBundle
                .getString("STR_Legend_CodeUnavailable");
        strLedgend[4] = lmtResourceBundle
                .getString("STR_Legend_CodeReserved");
        strLedgend[5] = lmtResourceBundle
                .getString("STR_Legend_CodeHSPDSCH");
        strLedgend[6] = lmtResourceBundle
                .getString("STR_Legend_CodeHSSCCH");
        strLedgend[7] = lmtResourceBundle
                .getString("STR_Legend_CodeEAGCH");
        strLedgend[8] = lmtResourceBundle
                .getString("STR_Legend_CodeERGCH");
        strLedgend[9] = lmtResourceBundle
                .getString("STR_Legend_CodeFDPCH");
        strLedgend[10]  = lmtResourceBundle
                .getString("STR_Legend_CodeMBMS");

        // 启动浮动提示
        ToolTipManager.sharedInstance().setEnabled(true);
        // Registering with the shared ToolTipManager makes Swing ask getToolTipText(MouseEvent)
        // for text while the mouse hovers.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public LmtResourceBundle getLmtResourceBundle() {
        return lmtResourceBundle;
    }

    /**
     * 数据通知
     * @param dataMap
     */
    public void sendRptDataNotify(HashMap dataMap) {
        // A null map is only traced, and the view keeps its previous tree.
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                "CodeTreeViewPanel.sendRptDataNotify", "dataMap is null.");
            return;
        }

        int iTaskNo = 0;
        // TASKNO arrives as text; a missing or non-numeric value makes Integer.valueOf throw
        // NumberFormatException out of this method.
        String strTaskNo = (String) dataMap.get("TASKNO");
        iTaskNo = Integer.valueOf(strTaskNo);
        Task task = this.graphicPanel.getTask(iTaskNo);
        if (null == task) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                "CodeTreeViewPanel.sendRptDataNotify", "task is null.");
            return;
        }
        
        // Reports are dropped while the task state is 2, 3, 4, 5 or 6; any other state goes on to
        // update the tree.
        if (task.getTaskStates() == 5
                || task.getTaskStates() == 2
                || task.getTaskStates() == 3
                || task.getTaskStates() == 4
                || task.getTaskStates() == 6) {
            return;
        }
        
        String strRncExtern = (String) dataMap.get("EXTERN_RNC");
        // An EXTERN_RNC value of -1 ends processing before the tree is touched.
        int iRncExtern = Integer.valueOf(strRncExtern);
        if (-1 == iRncExtern) {
            return;
        }
        
        // Boolean.valueOf yields true only for the text "true" in any letter case, so a null or
        // any other CODETREE value skips the update.
        boolean bCODETREE = Boolean.valueOf((String) dataMap.get("CODETREE")).booleanValue();
        if (!bCODETREE) {
            return;
        }

        byte[] tempCodeTreeData = (byte[]) dataMap.get("CODETREEDATA");

        // Decoding must come before refresh so the redraw and the following save both use the new
        // entries; if CODETREEDATA is null, the conversion leaves the old entries and both steps
        // still run on them.
        convertCodeTreeData(tempCodeTreeData, aCellCodeTree);
        refresh();
        
        if (null == task) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "CodeTreeViewPanel.sendRptDataNotify",
                    "task is null when save codetree data.");
            return;
        }
        
        // A failed save is traced and swallowed, so the view keeps the update that was already
        // drawn.
        try {
            task.saveRptCodeTreeDataToFile(aCellCodeTree);
        } catch (Exception e) {
            String strExceptionInfo = "Catch exception when save codetree data, TaskNo is: " + strTaskNo;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "CodeTreeViewPanel.sendRptDataNotify", strExceptionInfo);
            DebugTracer.trace(e);
            return;
        }
        
    }

    /**
     *
     * <p>功能描述 码树数据转换，原始字节数据转为码树结构</p>
     * @param srcByteDataArray 原始数据
     * @param dstCodeDataArray 处理后数据
     */
    private void convertCodeTreeData(byte[] srcByteDataArray,
            CELL_CODE_INFO_STRU[] dstCodeDataArray) {
        // Either null argument is traced, and the method returns with the destination unchanged.
        if (null == srcByteDataArray) {
            DebugTracer
                    .trace(1, "RealMonitor",
                            "CodeTreeViewPanel.convertCodeTreeData",
                            "srcByteDataArray is null.");
            return;
        }
        if (null == dstCodeDataArray) {
            DebugTracer
                    .trace(1, "RealMonitor",
                            "CodeTreeViewPanel.convertCodeTreeData",
                            "dstCodeDataArray is null.");
            return;
        }
        // Entry i occupies 6 bytes from offset 6*i: a big-endian SF, a big-endian code number, a
        // state byte and a channel-type byte. The source must hold 6 * length bytes (3072 for 512
        // entries), or indexing throws ArrayIndexOutOfBoundsException. Example: 00 80 00 05 02 01
        // gives usSf 128, usCodeNo 5, state 2, type 1.
        short iTemp1 = 0;
        short iTemp2 = 0;

        for (int i = 0; i < dstCodeDataArray.length; i++) {
            // Every slot gets a new object, so entries from an earlier report are replaced, not
            // updated.
            dstCodeDataArray[i] = new CELL_CODE_INFO_STRU();
            
            // Casting a byte sign-extends it, so masks strip the extra bits: the low byte 0x80
            // (-128) becomes 128 after & 0x00FF. A high byte of 0x80 or more still gives a
            // negative short, for example 0x8000 becomes -32768.
            iTemp1 = (short) (((short) srcByteDataArray[i * 6]) << 8 & 0XFF00);
            iTemp2 = (short) (((short) srcByteDataArray[i * 6 + 1]) & 0X00FF);
            dstCodeDataArray[i].usSf = (short) (iTemp1 + iTemp2);

            iTemp1 = (short) (((short) srcByteDataArray[i * 6 + 2]) << 8 & 0XFF00);
            iTemp2 = (short) (((short) srcByteDataArray[i * 6 + 3]) & 0X00FF);
            dstCodeDataArray[i].usCodeNo = (short) (iTemp1 + iTemp2);
           
            // State and channel type are copied as raw signed bytes without masking.
            dstCodeDataArray[i].ucCodeState = srcByteDataArray[i * 6 + 4];
            dstCodeDataArray[i].ucChType = srcByteDataArray[i * 6 + 5];
        }
    }    

    /**
     * 子任务启动通知
     * <p>
     *
     * @param iTaskNo
     *            任务号
     */
    public void sendStartTaskNotify(int iTaskNo) {
    }

    /**
     * 子任务停止通知
     * <p>
     *
     * @param iTaskNo
     *            任务号
     */
    public void sendStopTaskNotify(int iTaskNo) {
    }

    /**
     * 子任务删除通知
     * <p>
     *
     * @param iTaskNo
     *            任务号
     */
    public void sendDelTaskNotify(int iTaskNo) {
        // Closes the save file of the first task whose number matches and stops searching; nothing
        // happens when no task matches.
        Vector taskVec = graphicPanel.getTaskVec();
        for (int i = 0; i < taskVec.size(); i++) {
            Task task = (Task) taskVec.elementAt(i);
            if (task.getTaskNo() == iTaskNo) {
                task.closeSaveFile();
                break;
            }
        }
    }

    /**
     * 子任务添加通知
     * <p>
     *
     * @param task
     *            任务
     */
    public void sendAddTaskNotify(Task task) {
    }

    public void sendTaskStatesNotify(int iTaskNo, byte byTaskStatesIndex) {
    }

    public void sendDelTaskNotify(int iTaskNo, String subTaskNo) {
    }

    public void sendChangTaskSaveNotify(int iTaskNo) {
    }

    /**
     * Only the state of each entry is zeroed; SF, code number and channel type are kept, and
     * refresh redraws with the cleared states.
     */
    public void resetView() {
        for (int i = 0; i < 512; i++) {
            this.aCellCodeTree[i].ucCodeState = 0;
        }
        refresh();
    }

    public void setPopupMenuEnable(boolean isEnable) {
        this.isPopupMenuDisable = isEnable;
    }

    public void setPopupMenu(JPopupMenu pMenu) {
        this.popupMenu = pMenu;
    }

    /**
     *
     * <p>功能描述 子码树浮点提示</p>
     * @param event
     * @return String
     */
    public String getToolTipText(MouseEvent event) {
        // Returns null (no tooltip) outside the panel or outside every sub-tree; otherwise the
        // first sub-tree containing the point supplies the text.
        Point pt = event.getPoint();
        if (!contains(pt)) {
            return null;
        }

        for (int i = 0; i < CODE_TREE_NUM; i++) {
            if (dispSubCodeTree[i].contains(pt)) {
                return dispSubCodeTree[i].getStringTips(pt);
            }
        }

        return null;
    }

    /**
     *
     * <p>功能描述 更新码树状态</p>
     */
    public void refresh() {
        // Each entry is offered to sub-trees 0 to 3 in turn and stops at the first whose
        // refreshData returns true; an entry no sub-tree accepts is not drawn.
        for (int iIndex = 0; iIndex < 512; iIndex++) {
            for (int iSub = 0; iSub < CODE_TREE_NUM; iSub++) {
                if (dispSubCodeTree[iSub].refreshData(aCellCodeTree[iIndex])) {
                    break;
                }
            }
        }
        repaint();
    }

    /**
     *
     * <p>功能描述 重绘作图</p>
     */
    protected void paintComponent(Graphics g) {
        // The superclass call clears the background first; the legend and sub-trees are then
        // painted over it.
        super.paintComponent(g);
        dispLegend.paintComponent(g);
        for (int i = 0; i < CODE_TREE_NUM; i++) {
            dispSubCodeTree[i].paintComponent(g);
        }
    }

    /**
     *
     * <p>功能描述 供测试使用主函数</p>
     *
     * @param args
     *            void
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(800, 800);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Test harness that builds the panel without a GraphicPanel and feeds it a synthetic tree
        // instead of report bytes.
        CodeTreeViewPanel graph = new CodeTreeViewPanel(null);

        graph.aCellCodeTree = new CELL_CODE_INFO_STRU[512];
        short sf = 4;
        short codeNo = 0;
        // Fills the tree level by level: SF 4 codes 0-3 at indices 0-3, SF 8 at 4-11, SF 16 at
        // 12-27, up to SF 256 at 252-507, then SF 512 codes 0-3 at 508-511.
        for (int iIndex = 0; iIndex < 512; iIndex++) {
            graph.aCellCodeTree[iIndex] = new CELL_CODE_INFO_STRU(sf,
                    codeNo);
            codeNo++;
            if (codeNo == sf) {
                sf *= 2;
                codeNo = 0;
            }
        }

        // By that layout, index 257 is SF 256 code 5; indices 128, 64, 32, 16 and 8 are code 4 at
        // SF 128, 64, 32, 16 and 8, and index 4 is SF 8 code 0.
        graph.aCellCodeTree[257].ucCodeState = 1;
        graph.aCellCodeTree[257].ucChType = 0;
        graph.aCellCodeTree[128].ucCodeState = 2;
        graph.aCellCodeTree[64].ucCodeState = 2;
        graph.aCellCodeTree[32].ucCodeState = 2;
        graph.aCellCodeTree[16].ucCodeState = 2;
        graph.aCellCodeTree[8].ucCodeState = 2;
        graph.aCellCodeTree[4].ucCodeState = 2;

        // Sample states are pushed into the sub-trees before the frame is shown.
        graph.refresh();

        JScrollPane paneScroll = new JScrollPane(graph);
        frame.getContentPane().add(paneScroll);
        paneScroll.setVisible(true);
        graph.setVisible(true);
        frame.setVisible(true);
    }
}
