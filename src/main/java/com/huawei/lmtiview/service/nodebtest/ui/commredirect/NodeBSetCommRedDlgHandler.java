package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.SmartComboBox;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.SerializationTrans;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSC;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSCHolder;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Set;

/**
 * This class is to display CFSC set dialog.
 *
 */
public class NodeBSetCommRedDlgHandler extends AbstractEventHandler {
    /**
     * The resource
     */
    private NodeBTestRes res;

    /**
     * The neInfo
     */
    private LmtNEInfo neInfo;

    /**
     * The givenBoardID
     */
    private String givenBoardID;

    /**
     * The boardName
     */
    private String boardName;

    /**
     * The componentSerilization
     */
    private SerializationTrans componentSerilization = null;

    /**
     * Constructor
     *
     * @param workable     builder work obj
     * @param neInfo       LmtNEInfo ne info
     * @param givenBoardID given board
     * @param boardName    board name
     */
    public NodeBSetCommRedDlgHandler(final BuilderWorkable workable, LmtNEInfo neInfo, String givenBoardID,
        String boardName) {
        super(workable);
        this.neInfo = neInfo;
        res = NodeBTestRes.getInstance(neInfo);
        componentSerilization = new SerializationTrans(res.getAdapterFilePath(neInfo)
            + "data\\SetCommRedirectDialogSerilization.txt");

        this.givenBoardID = givenBoardID;
        this.boardName = boardName;
    }

    /**
     * Ok action event
     *
     * @param actionEvent the ok action event
     */
    public void okActionEvent(final ActionEvent actionEvent) {
        final int LENGTH_OF_CFSC = 4;
        final int THIRD_BYTE = 2;
        final int FOURTH_BYTE = 3;
        // givenBoardID must parse to exactly four bytes (cabinet, frame, slot, CPU).
        byte[] tempCFSC = CommMsgInfoHandle.parseStringToByte(givenBoardID);

        if (tempCFSC.length != LENGTH_OF_CFSC) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTestInternalFrame", "sendStop()", "Send text data"
                + " length error.");
            // On a bad length the error is only traced and the dialog stays open.
            return;
        }

        // Same byte order as NodeBCommRedDlgHandler: cabinet, frame, slot, CPU.
        NodeBTestCFSC cdrContent = new NodeBTestCFSC(tempCFSC[0], tempCFSC[1], tempCFSC[THIRD_BYTE],
            tempCFSC[FOURTH_BYTE]);

        NodeBTestCFSCHolder cdrcontentHolder = new NodeBTestCFSCHolder(cdrContent);
        byte[] sendCFSC = NodeBTestUtilities.getLmtFramework().struct2Byte(cdrcontentHolder);

        // To build nodebtest internal frame
        NodeBTestModule.getMsgHandler().getNodeBTestInternalFrame(neInfo, givenBoardID, sendCFSC,
            getInputPIDRankParam(), boardName);

        // Closed after the frame is built. getInputPIDRankParam() has already run as an argument,
        // so the components were read while still open.
        workable.closeDialog();

    }

    /**
     * Override dialogOpened()
     */
    @Override
    public void dialogOpened() {
        // Step1. Read pid by given board name
        readBoardPID(boardName, (byte) 0);

        // Step2. Set last trace rank setting
        //
        if (null != componentSerilization.readComponentData("TraceRank")) {
            // The saved label is restored, matching what getTrackState() writes.
            workable.setComponentValue("TraceRank", (String) componentSerilization.readComponentData("TraceRank"));
        }

        // Step3. Read last PID selection
        //
        if (null != componentSerilization.readComponentData("PIDNo")) {
            // The PIDs were loaded in Step1, so the saved PID can match one of the list items.
            workable.setComponentValue("PIDNo", (String) componentSerilization.readComponentData("PIDNo"));
        }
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
        if (null == pidList) {
            return;
        }

        Object[] sortedPidList = pidList.toArray();
        Arrays.sort(sortedPidList);

        for (int i = 0; i < sortedPidList.length; i++) {
            getChangeSupport().fireValueChanged("PIDNo", (String) sortedPidList[i], 0);
        }

    }

    /**
     * Get Pid and track information
     *
     * @return String pid name
     */
    private String getInputPIDRankParam() {
        String strPidDesc = workable.getComponentValue("PIDNo");
        componentSerilization.writeComponentData("PIDNo", strPidDesc);

        // Get PID by board-info
        // 
        int iPid = res.getPIDbyName(boardName, strPidDesc);
        // Example: PID 7 with the first trace rank selected gives "VOS_SetTraceLevel(7,0)\r".
        // Calling this also saves PIDNo and TraceRank.
        return "VOS_SetTraceLevel(" + iPid + "," + getTrackState() + ")" + "\r";
    }

    /**
     * Get the task track state
     *
     * @return the task track state
     */
    private int getTrackState() {

        // The initial 5 is always replaced by the selected index.
        int byTraceState = 5;
        SmartComboBox traceRankCB = (SmartComboBox) workable.getComponent("TraceRank");
        byTraceState = traceRankCB.getSelectedIndex();

        componentSerilization.writeComponentData("TraceRank", workable.getComponentValue("TraceRank"));

        return byTraceState;
    }

}
