package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.common.utilcomponent.SmartComboBox;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.SerializationTrans;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSC;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSCHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class handles the communication redirect dialog, with the configured
 * boards kept as a cabinet/frame/slot/board name tree.
 */
public class NodeBCommRedDlgHandler extends AbstractEventHandler {

    private LmtNEInfo neInfo;

    /**
     * The resource
     */
    private NodeBTestRes res;

    /**
     * The board tree
     */
    private DefaultMutableTreeNode boardTree = null;

    /**
     * The componentSerilization
     */
    private SerializationTrans componentSerilization = null;

    /**
     * Constructor
     *
     * @param workable builder work obj
     * @param neInfo   LmtNEInfo ne info
     */
    public NodeBCommRedDlgHandler(final BuilderWorkable workable, LmtNEInfo neInfo) {
        super(workable);
        this.neInfo = neInfo;
        res = NodeBTestRes.getInstance(neInfo);
        componentSerilization = new SerializationTrans(res.getAdapterFilePath(neInfo)
            + "data\\CommRedirectDialogSerilization.txt");
    }

    /**
     * This method is to query the configured boards and build the board tree
     */
    public void dialogOpening() {
        MMLReport lmtMMLReport = new MMLReport();

        try {
            // Step1. Send MML to request for board type
            //
            final String DSP_BOARD = "DSP BRD:;";
            // The return value is not used. Success is judged from the report's ResultCode in
            // generateBoardTree().
            sendMML(neInfo, DSP_BOARD, lmtMMLReport);
            boardTree = generateBoardTree(lmtMMLReport);

        } catch (BoardConfigException ex) {
            // The dialog is closed here, so boardTree keeps its previous value.
            workable.closeDialog();
            workable.showMessageDialog(res.getString("info"), res.getString("strErrorBoardConfInit"));
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeBCommReDlgHandle", "dialogOpening()", "sendMML Error!");

        }

    }

    /**
     * Send mml to request for board type
     * <p/>
     *
     * @param lmtNEInfo    ne info
     * @param strMML       mml to send
     * @param lmtMMLReport Operation result
     * @return result of the synchronized send
     * @throws BoardConfigException operation exception
     */
    private static int sendMML(LmtNEInfo lmtNEInfo, String strMML, MMLReport lmtMMLReport)
            throws BoardConfigException {
        final int MML_COMMAND_ID = 0x8;
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNEInfo);

        header.CommandID = MML_COMMAND_ID;

        // Set Message TimeOut.
        header.TimeOut = 5;

        // Sync MML send
        return CommunicateUtil.sendSynchronizedMML(header, strMML, lmtMMLReport);
    }

    /**
     * Builds root -> cabinet -> frame -> slot -> board name, so combo box indexes match child
     * indexes. Rows must arrive grouped by cabinet, then frame, because only neighbouring rows are
     * compared. Example: rows (A,0,1,X),(A,0,2,Y),(A,1,3,Z),(B,0,1,W) give A{0{1{X},2{Y}},1{3{Z}}}
     * and B{0{1{W}}}.
     */
    private DefaultMutableTreeNode generateBoardTree(final MMLReport lmtMMLReport)
            throws BoardConfigException {
        // Define MML report parameter,and set default value
        // Set it to be index of message body parameter for board info
        // (Cabinet )
        final int CABINET_INDEX = 0;
        // (Frame )
        final int FRAME_INDEX = 1;
        // (Slot )
        final int SLOT_INDEX = 2;
        // (Board name )
        final int BOARD_NAME_INDEX = 3;

        // Store all board info in current system
        PairProperty[] boardConf = null;

        // Board info, return by PropertyPairs
        String[] cabinetList = null;
        String[] frameList = null;
        String[] slotList = null;
        String[] boardNameList = null;

        // -------------Step1. Check MMLReport content first--------------
        // if MML Result is not correct, means report is not right,throw
        // exception
        //
        if (0 != lmtMMLReport.ResultCode) {
            // A non-zero result code stops the tree build, and dialogOpening() closes the dialog.
            throw new BoardConfigException(lmtMMLReport);
        }
        // Only the first report element is read. Its properties 0..3 are parallel arrays, one
        // entry per board.
        boardConf = lmtMMLReport.Elements[0].Properties;
        cabinetList = boardConf[CABINET_INDEX].Values;
        frameList = boardConf[FRAME_INDEX].Values;
        slotList = boardConf[SLOT_INDEX].Values;
        boardNameList = boardConf[BOARD_NAME_INDEX].Values;
        // The board count comes from the cabinet array alone, so the other three arrays must be at
        // least as long.
        final int BOARD_NUM = cabinetList.length;
        if (0 == BOARD_NUM) {
            // With no boards the root has no children, so the cabinet list stays empty.
            return new DefaultMutableTreeNode();
        } else {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode();
            // The first row always opens a full cabinet/frame/slot/board path.
            DefaultMutableTreeNode cabinetNode = new DefaultMutableTreeNode(cabinetList[0]);
            DefaultMutableTreeNode frameNode = new DefaultMutableTreeNode(frameList[0]);
            DefaultMutableTreeNode slotNode = new DefaultMutableTreeNode(slotList[0]);
            DefaultMutableTreeNode boardNameNode = new DefaultMutableTreeNode(boardNameList[0]);
            cabinetNode.add(frameNode);
            frameNode.add(slotNode);
            slotNode.add(boardNameNode);

            root.add(cabinetNode);

            for (int i = 1; i < BOARD_NUM; i++) {

                // A new cabinet always starts a new frame node, even when the frame value matches
                // the row before.
                if (!cabinetList[i].equals(cabinetList[i - 1])) {
                    cabinetNode = new DefaultMutableTreeNode(cabinetList[i]);
                    root.add(cabinetNode);

                    frameNode = new DefaultMutableTreeNode(frameList[i]);
                    cabinetNode.add(frameNode);

                } else if (!frameList[i].equals(frameList[i - 1])) {
                    frameNode = new DefaultMutableTreeNode(frameList[i]);
                    cabinetNode.add(frameNode);
                }
                // Every row gets its own slot node, so a repeated slot value shows up twice in the
                // slot list.
                slotNode = new DefaultMutableTreeNode(slotList[i]);
                slotNode.add(new DefaultMutableTreeNode(boardNameList[i]));

                frameNode.add(slotNode);

            }

            return root;
        }
    }

    /**
     * Override dialogOpened()
     */
    @Override
    public void dialogOpened() {
        // Step1: Get related component
        // 
        SmartComboBox cabinetComboBox = (SmartComboBox) workable.getComponent("CabinetNo");
        // Steps run in a fixed order. Each list depends on the selection above it, and the
        // listeners are added last. Because of that, restoring the saved values does not reach
        // them, and the ranges are refreshed by explicit calls.
        SmartComboBox frameNoInput = (SmartComboBox) workable.getComponent("FrameNo");
        SmartComboBox slotNoInput = (SmartComboBox) workable.getComponent("SlotNo");

        // Step2. Refresh cabinet info
        //
        cabinetComboBox.removeAllItems();
        // Cabinets must be filled first. setFrameNoInputRange() and the steps after it index
        // boardTree by the cabinet selection.
        refreshComboBoxItem(cabinetComboBox, boardTree);

        // Step3. Set the range of Frame/Slot/CPU
        // Set them before set value, ensure no exception throw by setting
        // over range value for a spinner
        //
        setFrameNoInputRange();
        setSlotNoInputRange();
        setCPUNoInputRange();

        // Step4. Resume cabinet info
        if (null != componentSerilization.readComponentData("CabinetNo")) {
            workable.setComponentValue("CabinetNo", (String) componentSerilization
                .readComponentData("CabinetNo"));
        }

        // Step5. Resume Frame No info
        //
        setFrameNoInputRange();
        // Called again because restoring the cabinet may change the selection, and the frame list
        // belongs to the selected cabinet.
        if (null != componentSerilization.readComponentData("FrameNo")) {
            workable.setComponentValue("FrameNo", (String) componentSerilization
                .readComponentData("FrameNo"));
        }

        // Step6. Resume Slot No info
        //
        setSlotNoInputRange();
        // The slot list is rebuilt for the restored frame before the saved slot is applied.
        if (null != componentSerilization.readComponentData("SlotNo")) {
            workable.setComponentValue("SlotNo", (String) componentSerilization
                .readComponentData("SlotNo"));
        }

        // Step7. Resume CPU No info
        //
        setCPUNoInputRange();
        // The CPU range depends on the board in the restored slot, so it is reset before the saved
        // CPU number is applied.
        if (null != componentSerilization.readComponentData("CPUNo")) {
            workable.setComponentValue("CPUNo", (String) componentSerilization
                .readComponentData("CPUNo"));
        }

        // Step8. Resume Trace Rank info
        //
        if (null != componentSerilization.readComponentData("TraceRank")) {
            workable.setComponentValue("TraceRank", (String) componentSerilization
                .readComponentData("TraceRank"));
        }

        // Step9. Refresh pid info base on CFSC
        changePidListByCFSC();
        // The PID list is rebuilt for the restored board first, so the saved PID can be selected
        // from it.
        if (null != componentSerilization.readComponentData("PIDNo")) {
            workable.setComponentValue("PIDNo", (String) componentSerilization
                .readComponentData("PIDNo"));
        }

        // Step10. Add action listener for SmartComboBox
        //
        cabinetComboBox.addActionListener(new ActionListener() {

            // Only the frame list is refreshed directly here. The slot and CPU ranges follow from
            // the frame combo box's own events, if any.
            @Override
            public void actionPerformed(ActionEvent e) {
                setFrameNoInputRange();
                changePidListByCFSC();
            }

        });

        frameNoInput.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setSlotNoInputRange();
                changePidListByCFSC();
            }
        });

        slotNoInput.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setCPUNoInputRange();
                changePidListByCFSC();
            }
        });

    }

    /**
     * Refresh the combo box items with the children of the given node
     *
     * @param scb   JComboxBox pane
     * @param items parent node of the items
     */
    private void refreshComboBoxItem(SmartComboBox scb, DefaultMutableTreeNode items) {
        // Items are added in child order, so a selected index is also the child index in
        // boardTree.
        Enumeration values = items.children();
        scb.removeAllItems();
        while (values.hasMoreElements()) {
            scb.addItem(values.nextElement().toString());
        }

    }

    /**
     * <Set frameNoInput current range>
     */
    private void setFrameNoInputRange() {
        SmartComboBox cabinetComboBox = (SmartComboBox) workable.getComponent("CabinetNo");
        SmartComboBox frameNoInput = (SmartComboBox) workable.getComponent("FrameNo");

        if (null != cabinetComboBox.getSelectedItem()) {
            // This relies on the cabinet combo box holding exactly the children of boardTree, in
            // the same order.
            refreshComboBoxItem(frameNoInput, (DefaultMutableTreeNode) boardTree.getChildAt(cabinetComboBox
                .getSelectedIndex()));

        }
    }

    /**
     * <Set slotNoInput current range>
     */
    private void setSlotNoInputRange() {
        SmartComboBox cabinetComboBox = (SmartComboBox) workable.getComponent("CabinetNo");
        SmartComboBox frameNoInput = (SmartComboBox) workable.getComponent("FrameNo");
        SmartComboBox slotNoInput = (SmartComboBox) workable.getComponent("SlotNo");

        if ((null != cabinetComboBox.getSelectedItem()) && (null != frameNoInput.getSelectedItem())) {
            refreshComboBoxItem(slotNoInput, (DefaultMutableTreeNode) boardTree.getChildAt(
                cabinetComboBox.getSelectedIndex()).getChildAt(frameNoInput.getSelectedIndex()));

        }
    }

    /**
     * <Set CPUNoInput current range>
     */
    private void setCPUNoInputRange() {
        MultiRangeSpinner cpuNoInput = (MultiRangeSpinner) workable.getComponent("CPUNo");
        String boardName = getBoardName();
        ArrayList ranges = new ArrayList();

        // An NDTI board allows CPU numbers 0 and 1. Every other board, including an empty name,
        // allows only 0.
        if (boardName.equals("NDTI")) {
            ranges.add(new Range(0L, 1L));
            cpuNoInput.setRange(ranges);
        } else {
            ranges.add(new Range(0L, 0L));
            cpuNoInput.setRange(ranges);
        }

        // A value left over from the previous board is reset to the new minimum when it falls
        // outside the range.
        if (!cpuNoInput.isInRange()) {
            cpuNoInput.getInputComponent().setText("" + cpuNoInput.getMinimum());
        }
    }

    /**
     * <get pid information base on given CFSC>
     */
    private void changePidListByCFSC() {
        String boardName = getBoardName();
        SmartComboBox pidComboBox = (SmartComboBox) workable.getComponent("PIDNo");

        // An empty name means something is not selected. The PID list is then just cleared and the
        // panel title is left as it was.
        if ((null != boardName) && (!boardName.equals(""))) {
            // Change the title of info parameter panel
            JPanel infoPanel = (JPanel) workable.getComponent("InfoPanel");
            TitledBorder tb = (TitledBorder) infoPanel.getBorder();
            tb.setTitle(res.getString("InfoParameter") + " ( " + boardName + " )");
            infoPanel.repaint();

            // Change the item of PID name list
            pidComboBox.removeAllItems();
            // The list was emptied just above, so readBoardPID() fills it from scratch.
            readBoardPID(boardName, (byte) 0);
        } else {
            pidComboBox.removeAllItems();
        }
    }

    /**
     * This method is to return selected board's name
     * <p/>
     *
     * @return selected board name, or an empty string if nothing is selected
     */
    private String getBoardName() {
        SmartComboBox cabinetComboBox = (SmartComboBox) workable.getComponent("CabinetNo");
        SmartComboBox frameNoInput = (SmartComboBox) workable.getComponent("FrameNo");
        SmartComboBox slotNoInput = (SmartComboBox) workable.getComponent("SlotNo");

        if ((null != cabinetComboBox.getSelectedItem()) && (null != frameNoInput.getSelectedItem())
            && (null != slotNoInput.getSelectedItem())) {
            // The board name is the only child of the slot node.
            String boardName = boardTree.getChildAt(cabinetComboBox.getSelectedIndex())
                .getChildAt(frameNoInput.getSelectedIndex()).getChildAt(slotNoInput.getSelectedIndex())
                .getChildAt(0).toString();
            return boardName;
        }
        // Returns "" rather than null when any of the three combo boxes has no selection.
        return "";
    }

    /**
     * This method is to read board PID
     *
     * @param board  board description
     * @param option option to diffrent disposal
     */
    public void readBoardPID(final String board, final byte option) {
        // fetching formated board PID value
        final Set pidList = res.getBoardPidValues(board, option);
        // A null set leaves the PID list as the caller left it.
        if (null == pidList) {
            return;
        }
        Object[] sortedPidList = pidList.toArray();
        // Sorted by natural order, and every element is cast to String below.
        Arrays.sort(sortedPidList);

        for (int i = 0; i < sortedPidList.length; i++) {
            // One value change is fired per PID, in sorted order.
            getChangeSupport().fireValueChanged("PIDNo", (String) sortedPidList[i], 0);
        }

    }

    /**
     * Get the give CFSC param
     *
     * @return the parse cfsc params
     */
    public String getCFSCParam() {
        String strCPUNo = workable.getComponentValue("CPUNo");

        // Example: main cabinet, frame "0", slot "3", CPU "1" gives "0-0-3-1".
        String givenboard = getBoardParam() + "-" + strCPUNo;
        return givenboard;
    }

    /**
     * Get the give board param
     *
     * @return the parse board params
     */
    public String getBoardParam() {
        String strCabinetNo = null;
        // The cabinet is matched by its displayed resource label. The main cabinet maps to "0" and
        // the second to "1".
        if (workable.getComponentValue("CabinetNo").equals(res.getString("strMainCabinet"))) {
            strCabinetNo = "0";
        } else {
            if (workable.getComponentValue("CabinetNo").equals(res.getString("strSecondCabinet"))) {
                strCabinetNo = "1";
            }
        }

        String strFrameNo = workable.getComponentValue("FrameNo");
        String strSlotNo = workable.getComponentValue("SlotNo");

        // An empty frame or slot makes the whole board part "".
        if ((!"".equals(strSlotNo)) && !"".equals(strFrameNo)) {
            String givenboard = strCabinetNo + "-" + strFrameNo + "-" + strSlotNo;
            return givenboard;
        }

        return "";
    }

    /**
     * Get Pid and track information
     *
     * @return String
     */
    private String getInputPIDRankParam() {
        String strPidDesc = workable.getComponentValue("PIDNo");
        componentSerilization.writeComponentData("PIDNo", strPidDesc);

        // Get PID by board-info
        // 
        int iPid = res.getPIDbyName(getBoardName(), strPidDesc);
        // Example: PID 12 with the fourth trace rank selected gives "VOS_SetTraceLevel(12,3)\r".
        // Calling this also saves PIDNo and TraceRank.
        return "VOS_SetTraceLevel(" + iPid + "," + getTrackState() + ")" + "\r";
    }

    /**
     * Get the task track state
     *
     * @return the task track state
     */
    private int getTrackState() {

        int byTraceState = 5;
        SmartComboBox traceRankCB = (SmartComboBox) workable.getComponent("TraceRank");
        // The trace level sent is the combo box index, and it always replaces the initial 5.
        byTraceState = traceRankCB.getSelectedIndex();

        // The displayed label is saved, not the index, because dialogOpened() restores it through
        // setComponentValue().
        componentSerilization.writeComponentData("TraceRank", workable.getComponentValue("TraceRank"));

        return byTraceState;
    }

    /**
     * okActionEvent
     *
     * @param actionEvent the ok action event
     */
    public void okActionEvent(final ActionEvent actionEvent) {

        // These saved values are what dialogOpened() restores the next time the dialog opens.
        componentSerilization.writeComponentData("CabinetNo", workable.getComponentValue("CabinetNo"));
        componentSerilization.writeComponentData("FrameNo", workable.getComponentValue("FrameNo"));
        componentSerilization.writeComponentData("SlotNo", workable.getComponentValue("SlotNo"));
        componentSerilization.writeComponentData("CPUNo", workable.getComponentValue("CPUNo"));

        final int CABINET_POS = 0;
        final int FRAME_POS = 1;
        final int SLOT_POS = 2;
        final int CPU_POS = 3;

        String givenboard = getCFSCParam();

        // Convert the board string into CFSC bytes
        byte[] boardCFSC = CommMsgInfoHandle.parseStringToByte(givenboard);

        // Bytes 0..3 are taken as cabinet, frame, slot and CPU, so the parsed string must yield
        // four bytes.
        NodeBTestCFSC cdrContent = new NodeBTestCFSC(boardCFSC[0], boardCFSC[1], boardCFSC[2],
            boardCFSC[3]);

        NodeBTestCFSCHolder cdrcontentHolder = new NodeBTestCFSCHolder(cdrContent);

        byte[] sendCFSC = NodeBTestUtilities.getLmtFramework().struct2Byte(cdrcontentHolder);

        // Send its pid and track info 
        String pidRank = getInputPIDRankParam();
        // The PID, trace rank and board name are read from the dialog components before
        // closeDialog() below.
        String boardName = getBoardName();

        // Release dialog resource
        workable.closeDialog();

        // To build nodebtest internal frame
        NodeBTestModule.getMsgHandler().getNodeBTestInternalFrame(neInfo, givenboard, sendCFSC, pidRank,
            boardName);

    }

}
