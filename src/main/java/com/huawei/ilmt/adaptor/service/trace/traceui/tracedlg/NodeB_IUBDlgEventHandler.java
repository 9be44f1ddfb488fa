package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.conf.Configuration;
import com.huawei.ilmt.adaptor.service.trace.conf.LineAnalyzer;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_IUBTaskStruct;
import com.huawei.ilmt.adaptor.service.trace.util.FormatChange;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.templates.beans.selectlist.SelectList;
import com.huawei.iview.util.DebugTracer;

import java.util.Iterator;
import java.util.Vector;

/**
 * IUASNodeB IUB task dialog Event Handler.
 */
public class NodeB_IUBDlgEventHandler extends TrcEventHandler {
    private final String strNBAPListName = "NBAPMsgList";
    private final String strALCAPListName = "ALCAPMsgList";
    private TraceDlgRes res = null;
    private Serialization ser = null;
    private NodeB_IUBTaskStruct trcStruct = null;
    private String fileName = "";

    /**
     * Constructor of NodeB_IUBDlgEventHandler.
     *
     * @param workable
     *            The Dialog object, which dispatch actions to event handler.
     * @param taskMgr
     *            The TaskManager object.
     * @param strNodeName
     *            The ne name. format = IP:userName:SSLPort
     * @param sTaskType
     *            TaskType
     */
    public NodeB_IUBDlgEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr, String strNodeName,
            Short sTaskType) {
        super(workable, taskMgr, strNodeName, sTaskType);
        TraceDlgRes.initResource(this.lmtNEInfo);
        this.res = TraceDlgRes.getInstance();

        // Saved input is stored under the handler's class name (see fileName), not a fixed file
        // path.
        this.ser = new NodeBSerailization(this.workable, this.lmtNEInfo);
        this.fileName = this.getClass().getName();

        trcStruct = new NodeB_IUBTaskStruct(new Configuration(this.lmtNEInfo));
    }

    /**
     * Initial MsgFilterMap
     *
     * @param msgHandler
     *            LineAnalyzer
     * @param panelComponentName
     *            String
     * @param tips
     *            Vector
     */
    private void initMsgFilterMap(LineAnalyzer msgHandler, String panelComponentName, Vector tips) {
        // Only keys whose selection state is known are pushed to the list and added to tips. Keys
        // with unknown state are only logged.
        Iterator iter = msgHandler.keyIterator();
        String currentKey = "";
        Boolean checker = null;
        while (iter.hasNext()) {
            currentKey = (String) iter.next();
            checker = msgHandler.isSelected(currentKey);
            if (checker != null) {
                tips.add(currentKey);
                this.getChangeSupport().fireValueChanged(panelComponentName,
                        FormatChange.formatComboBoxItem(currentKey, checker.booleanValue()), 0);
            } else {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBTraceBinProcess",
                        "private void initMsgFilterMap(LineAnalyzer msgHandler,String panelComponentName)",
                        "msgHandler.isSelected(" + currentKey + ")= null");
            }
        }
    }

    @Override
    public void dialogOpened() {
        super.dialogOpened();
        // One tips vector collects keys from both handlers, and all of them go to the NBAP list's
        // tooltip.
        Vector tips = new Vector(100);
        if (TraceDlgRes.isFilterPreset()) {
            initMsgFilterMap(trcStruct.NBAPMsgHandler, strNBAPListName, tips);
            initMsgFilterMap(trcStruct.ALCAPMsgHandler, strALCAPListName, tips);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTraceBinProcess", "public void dialogOpened()",
                    "initMsgFilterMap:NBAPMsgHandler+ALCAPMsgHandler");
        }

        SelectList list = (SelectList) workable.getComponent(strNBAPListName);
        list.setToolTip(tips);
        // This runs after the preset selections are fired, so the restored saved input is applied
        // last.
        ser.readComponentData(fileName);
    }

    /**
     * Check the task data from dialog is valid or not.
     *
     * @return True if data is valid, otherwise return False.
     */
    public boolean checkValid() {
        int NBAPFiltered = 0;
        int ALCAPFiltered = 0;
        // Both handlers are updated before the count is checked, so the selections are stored even
        // when the check fails.
        NBAPFiltered = changeMsgFilterMap(trcStruct.NBAPMsgHandler, strNBAPListName);
        ALCAPFiltered = changeMsgFilterMap(trcStruct.ALCAPMsgHandler, strALCAPListName);
        // The check fails only when neither list has any message selected.
        if (0 == (ALCAPFiltered + NBAPFiltered)) {
            if (0 == ALCAPFiltered) {
                workable.showMessageDialog(strALCAPListName, res.strMTSelectError);
            } else {
                workable.showMessageDialog(strNBAPListName, res.strMTSelectError);
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTraceBinProcess", "public boolean checkValid()",
                    res.strMTSelectError);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check date from dialog is valid or not, and valid auto save times.
     *
     * @throws OperationException
     *             If input data is invalid
     * @return True if date is valid, otherwise return False
     */
    @Override
    public boolean checkTimeandAutoSaveValid() throws OperationException {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTraceBinProcess",
                "public boolean checkTimeandAutoSaveValid() throws OperationException", "AM<->PM");
        // Both fields get the same fixed value before the base check runs.
        trcStruct.startDateTime = trcStruct.endDateTime = "1980-01-01 01:01";

        return super.checkTimeandAutoSaveValid();
    }

    void setDlgData() {
        ser.writeComponentData(this.fileName);
    }

    /**
     * Get the number of selected filter item in specific list, and set it to
     * specific MsgHandler.
     *
     * @param msgHandler
     *            LineAnalyzer
     * @param panelComponentName
     *            String
     * @return int
     */
    private int changeMsgFilterMap(LineAnalyzer msgHandler, String panelComponentName) {
        int totalSelected = 0;
        String endToken = workable.getComponentValue(panelComponentName);
        // The list value has the form "name=count;name=count". For example, "A=1;B=0" selects A,
        // clears B and returns 1. Entries without exactly one "=" are skipped, and a non-numeric
        // count throws.
        String[] msgSelectionSet = endToken.split(";");
        String[] msgSelection = null;
        for (int index = 0; index < msgSelectionSet.length; index++) {
            msgSelection = msgSelectionSet[index].split("=");
            if (2 == msgSelection.length) {
                if (Integer.parseInt(msgSelection[1].trim()) > 0) {
                    totalSelected++;
                    msgHandler.setSelected(true, msgSelection[0].trim());
                } else {
                    msgHandler.setSelected(false, msgSelection[0].trim());
                }
            }
        }
        return totalSelected;
    }

    /**
     * Get the task data from dialog.
     *
     * @return the task data from dialog.
     */
    public TraceTaskStruct getTraceTaskStruct() {
        // The filter selections were already written into the handlers by checkValid. This only
        // saves the dialog and sets the title.
        setDlgData();
        trcStruct.sTaskTitleInfo = res.strIUBTitle;
        return trcStruct;

    }

    /**
     * Get the task data for list table. The data will be show in the show panel.
     *
     * @return the task data for list table.
     */
    public Vector getPropertyTableData() {
        // This dialog adds no rows to the show panel.
        Vector propertyTable = new Vector();

        return propertyTable;
    }
}
