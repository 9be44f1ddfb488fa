/*
 * Shows a dialog that edits a realtime alarm print configuration in place. The constructor keeps
 * the caller's config object and `init` builds the checkboxes, the event-type and column lists and
 * the module-number field from its arrays. The OK handler checks the input and then writes every
 * setting back into that same object. Cancel leaves the object alone. After the dialog closes,
 * callers read `hasConfirm` or `getRTPrintCfgInfo`, both driven by the `isConfig` flag.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.childpanel.LmtAlarmList;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmRTPrintConfig;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * LmtRealtimePrintSetDlg is the realtime print dialog
 */

public class LmtRealtimePrintSetDlg extends BaseDialog {
    /**
     * Read once per instance, before the constructor body runs. When true, the alarm-type panel is
     * left out of the layout and the event checkbox is cleared.
     */
    private boolean isSupportEventLogQuery =
            LmtAlarmManager.getInstance().isSupportEventLogQuery();

    /**
     * alarm type: Fault Alarm
     */
    private static final int FAULT_ALARM = 0;

    /**
     * alarm type: Event Alarm
     */
    private static final int EVENT_ALARM = 2;

    /**
     * Replaced in the constructor by the caller's object, so the OK handler's writes land directly
     * in the caller's config.
     */
    private LmtAlarmRTPrintConfig sysConfig = new LmtAlarmRTPrintConfig();
    /**
     * Set true only by the OK handler after every check passes; cancel sets it false.
     */
    private boolean isConfig = false;
    // event type selection list
    private LmtAlarmList eventTypeList = null;

    // current column set
    private LmtAlarmList columnList = null;

    // filter area
    private JCheckBox eventCheckBox = new JCheckBox();
    private JCheckBox faultCheckBox = new JCheckBox();
    private JCheckBox warningCheckBox = new JCheckBox();
    private JCheckBox majorCheckBox = new JCheckBox();
    private JCheckBox criticalCheckBox = new JCheckBox();
    private JCheckBox minorCheckBox = new JCheckBox();
    /**
     * Starts with bounds 1 to 255, which `init` may replace with a range from the adaptor.
     */
    private LmtFieldText moduleNoTextField = new LmtFieldText(1L, 255L);
    private JCheckBox moduleNoCheckBox = new JCheckBox();

    // column boolean array
    private boolean[] columnsBool = new boolean[LmtAlarmConstant.tableColSet.length];
    private LmtAlarmAdaptorMgr alarmAdaptor = new LmtAlarmAdaptorMgr
            ("RealtimePrintSetting");
    /**
     * Room for the start and end values of a module-number range.
     */
    private static final int INITIAL_CAPACITY = 2;

    public LmtRealtimePrintSetDlg(LmtAlarmRTPrintConfig cfginfo) {
        super(FrameworkUtilities.getMainFrame(),
                LmtAlarmConstant.getString("Alarm_RealTimePrint"));
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtRealtimePrintSetDlg",
                "LmtRealtimePrintSetDlg(LmtAlarmRTPrintConfig cfginfo) ", "enter the " +
                        "method.");

        // Any exception from building the UI is only traced, so the dialog may come up partly
        // built.
        try {
            sysConfig = cfginfo;
            init();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtRealtimePrintSetDlg",
                    "LmtRealtimePrintSetDlg(LmtAlarmRTPrintConfig cfginfo) ", e
                            .getMessage());
        }
    }

    private void init() throws Exception {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtRealtimePrintSetDlg", "jbInit() ",
                "enter the method.");
        // check boxes; severity indexes: 0 critical, 1 major, 2 minor, 3 warning
        faultCheckBox.setSelected(sysConfig.bAlarmType[FAULT_ALARM]);
        eventCheckBox.setSelected(sysConfig.bAlarmType[EVENT_ALARM]);
        criticalCheckBox.setSelected(sysConfig.bAlarmLevel[0]);
        majorCheckBox.setSelected(sysConfig.bAlarmLevel[1]);
        minorCheckBox.setSelected(sysConfig.bAlarmLevel[2]);
        warningCheckBox.setSelected(sysConfig.bAlarmLevel[3]);

        // init column layout boolean array
        int iFieldOrderSize = sysConfig.iFieldOrder.size();
        String field = null;

        // Field order entries are column indexes kept as strings; an entry "3" sets
        // `columnsBool[3]` true.
        for (int i = 0; i < iFieldOrderSize; ++i) {
            field = (String) sysConfig.iFieldOrder.get(i);
            columnsBool[Integer.parseInt(field)] = true;
        }

        // Either event-type label set is paired with `bAlarmClass`, so the indexes the list
        // reports later map straight onto `bAlarmClass` positions.
        if (!"true".equalsIgnoreCase(LmtAlarmManager.getInstance()
                .getCfgValue("IsSupportSecurityAlarm"))) {
            eventTypeList = new LmtAlarmList(LmtAlarmConstant.getString
                    ("Event_Type_Real"),
                    LmtAlarmConstant.eventType, sysConfig.bAlarmClass);
        } else {
            eventTypeList = new LmtAlarmList(LmtAlarmConstant.getString
                    ("Event_Type_Real"),
                    LmtAlarmConstant.appendedEventType, sysConfig.bAlarmClass);
        }

        columnList = new LmtAlarmList(LmtAlarmConstant.getString("Column_Set_Real"),
                LmtAlarmConstant.tableColSet, columnsBool);
        eventCheckBox.setText(LmtAlarmConstant.getString("Event"));
        faultCheckBox.setText(LmtAlarmConstant.getString("Fault"));
        warningCheckBox.setText(LmtAlarmConstant.getString("Warning"));
        majorCheckBox.setText(LmtAlarmConstant.getString("Major"));
        criticalCheckBox.setText(LmtAlarmConstant.getString("Critical"));
        minorCheckBox.setText(LmtAlarmConstant.getString("Minor"));

        moduleNoTextField.setEnabled(sysConfig.moduleNoCheck);
        moduleNoCheckBox.setSelected(sysConfig.moduleNoCheck);
        PanelBuilder.binding(this.moduleNoCheckBox, this.moduleNoTextField);
        moduleNoCheckBox.setText(LmtAlarmConstant.getString("Alarm_Module_No_Real"));

        // One builder makes the type, severity, module, right and main panels in turn. The order
        // of the add calls and `doLayout` calls therefore decides which components end up in which
        // panel.
        PanelBuilder panelBuilder = new PanelBuilder();

        // the first column
        panelBuilder.setGap(0, 5, new Insets(0, 10, 0, 10));
        panelBuilder.addln(this.faultCheckBox, true);
        panelBuilder.addln(eventCheckBox, true);

        JPanel typePanel = panelBuilder.doLayout();
        typePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                LmtAlarmConstant.getString("Alarm_Type_Real")));

        panelBuilder.addln(this.criticalCheckBox, true);
        panelBuilder.addln(this.majorCheckBox, true);
        panelBuilder.addln(this.minorCheckBox, true);
        panelBuilder.addln(this.warningCheckBox, true);

        JPanel severityPanel = panelBuilder.doLayout();
        severityPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                LmtAlarmConstant.getString("Alarm_Severity_Real")));

        panelBuilder.add(moduleNoCheckBox);
        panelBuilder.addln(moduleNoTextField, true);
        moduleNoTextField.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);

        JPanel modulePanel = panelBuilder.doLayout();

        panelBuilder.setGap(0, 10, new Insets(0, 0, 0, 0));

        // With event log query supported, the type panel is hidden and the event box is cleared.
        // OK then stores false for the event type, while the fault flag keeps its configured
        // value.
        if (isSupportEventLogQuery) {
            this.eventCheckBox.setSelected(false);
        } else {
            panelBuilder.addln(typePanel, true);
        }

        panelBuilder.addln(severityPanel, true);
        panelBuilder.addln(modulePanel, true);
        JPanel rightPanel = panelBuilder.doLayout();

        panelBuilder.setGap(10, 0, new Insets(0, 0, 0, 0));

        // Fixed list sizes apply only in the layout without the type panel.
        if (isSupportEventLogQuery) {
            eventTypeList.setPreferredSize(new Dimension(120, 60));
            columnList.setPreferredSize(new Dimension(147, 60));
        }

        // add the two list to the main panel
        panelBuilder.addBFill(this.eventTypeList);
        panelBuilder.addBFill(this.columnList);

        panelBuilder.addln(rightPanel);
        JPanel mainPanel = panelBuilder.doLayout();

        addPanel(mainPanel);

        // Packing comes before centering so that the window is placed using its final size.
        pack();
        setResizable(false);

        ScreenToolKit.centerLocateToScreen(this);

        // Help File
        LmtAlarmConstant.helpComponent(this.getRootPane(),
                "iLmt.alarm.AlarmRealTimePrintSetDialog");

        moduleNoTextField.setValidateMode(2);

        Vector startAndEnd = new Vector(INITIAL_CAPACITY);

        // apply a configured module number range, if any
        if (alarmAdaptor.isCmpnntRangeSetted("ModuleNo", startAndEnd)) {
            String start = (String) startAndEnd.get(0);
            String end = (String) startAndEnd.get(1);
            moduleNoTextField.setRange(Integer.parseInt(start), Integer.parseInt(end));
        }

        // The field text is set after the range so that the stored module number is shown under
        // the final bounds.
        moduleNoTextField.setText(sysConfig.moduleNo);
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtRealtimePrintSetDlg",
                "btn_actionPerformed(ActionEvent e) ",
                "object == this.btnCancel.");
        // Clearing the flag makes `getRTPrintCfgInfo` return null after a cancel.
        isConfig = false;
        dispose();
    }

    /**
     * The checks run in order: at least one column, then a non-empty module number when filtering
     * is on, then that number within range. Each failure throws with the offending component and
     * leaves `sysConfig` untouched, because all writes come after the checks.
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException {
        int[] columnsArray = columnList.getItemArray();

        // A null array from the column list is treated as no column selected.
        if (null == columnsArray) {
            throw new OperationException(LmtAlarmConstant.getString("Column_Selected_Real"),
                    columnList);
        }

        if (this.moduleNoCheckBox.isSelected() && "".equals(moduleNoTextField.getText())) {
            throw new OperationException(LmtAlarmConstant.getString("Input_moduleID_QDet"),
                    moduleNoTextField);
        }

        // The number is parsed and compared with the field's current min and max. With the default
        // 1 to 255 bounds, "300" is rejected.
        if (this.moduleNoCheckBox.isSelected() && !"".equals(moduleNoTextField.getText())) {
            long iTemp = Integer.parseInt(moduleNoTextField.getText());

            if ((iTemp < moduleNoTextField.getMin()) || (iTemp > moduleNoTextField.getMax())) {
                throw new OperationException(LmtAlarmConstant.getString("Invalid_moduleID_QDet"
                ), moduleNoTextField);
            }
        }

        // The text is stored even when the module filter is off, so the number is kept for the
        // next time the dialog opens.
        sysConfig.moduleNo = moduleNoTextField.getText();
        sysConfig.moduleNoCheck = moduleNoCheckBox.isSelected();

        // The field order is rebuilt in the list's order, using the same string-index format that
        // `init` reads.
        this.sysConfig.iFieldOrder.removeAllElements();

        for (int i = 0; i < columnsArray.length; ++i) {
            sysConfig.iFieldOrder.add(String.valueOf(columnsArray[i]));
        }

        sysConfig.bAlarmType[FAULT_ALARM] = this.faultCheckBox.isSelected();
        sysConfig.bAlarmType[EVENT_ALARM] = this.eventCheckBox.isSelected();

        sysConfig.bAlarmLevel[0] = this.criticalCheckBox
                .isSelected();
        sysConfig.bAlarmLevel[1] = this.majorCheckBox.isSelected();
        sysConfig.bAlarmLevel[2] = this.minorCheckBox.isSelected();
        sysConfig.bAlarmLevel[3] = this.warningCheckBox.isSelected();

        // clear all event classes before marking the selected ones
        for (int i = 0; i < sysConfig.bAlarmClass.length; ++i) {
            // Without this reset, classes that were deselected would stay true from the earlier
            // config.
            sysConfig.bAlarmClass[i] = false;
        }

        // Each selected index marks one class; a null array leaves every class false.
        int[] tempInt = this.eventTypeList.getItemArray();

        if (null != tempInt) {
            for (int i = 0; i < tempInt.length; ++i) {
                sysConfig.bAlarmClass[tempInt[i]] = true;
            }
        }

        // The flag is set before disposal so callers that check after the dialog closes see the
        // confirmation.
        this.isConfig = true;
        setVisible(false);
        dispose();
    }

    /**
     * Returns the edited config only after OK; otherwise returns null, even though the object may
     * be the caller's own.
     */
    public LmtAlarmRTPrintConfig getRTPrintCfgInfo() {
        if (this.isConfig) {
            return this.sysConfig;
        } else {
            return null;
        }
    }

    /**
     * True only after OK completed its checks and wrote the settings back.
     */
    public boolean hasConfirm() {
        return this.isConfig;
    }
}
