/*
 * Offers the same column choice as the alarm version, here for the event log table, over the same
 * ten column slots. The constructor copies the given flags, and jBInit builds the boxes and ticks
 * them from that copy. It then hides the severity and alarm-type boxes, which are also left out of
 * the panel. On OK the flags of all ten boxes are read and at least one must be ticked. They are
 * then stored in the manager's event log array, applied to the table and passed to
 * modifyColumnSetting under the eventLog flag. The apply handler ticks every box except the two
 * hidden ones.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class LmtSetTableColumnEvtDlg
    extends BaseDialog
{
    /**
     * EVENT_SERIALNO
     */
    public static final int EVENT_SERIALNO = 0;

    /**
     * EVENT_NAME
     */
    public static final int EVENT_NAME = 1;

    /**
     * ALARM_SERVERITY
     */
    public static final int ALARM_SERVERITY = 2;

    /**
     * EVENT_OCCUR_TIME
     */
    public static final int EVENT_OCCUR_TIME = 3;

    /**
     * EVENT_LOCATION_INFO
     */
    public static final int EVENT_LOCATION_INFO = 4;

    /**
     * EVENT_ID
     */
    public static final int EVENT_ID = 5;

    /**
     * EVENT_MODULE_NO
     */
    public static final int EVENT_MODULE_NO = 6;

    /**
     * EVENT_EVENT_TYPE
     */
    public static final int EVENT_EVENT_TYPE = 7;

    /**
     * ALARM_TYPE
     */
    public static final int ALARM_TYPE = 8;

    /**
     * EVENT_OFFICE_NAME
     */
    public static final int EVENT_OFFICE_NAME = 9;

    /**
     * iColumnsNum
     */
    private static final int iColumnsNum = 10;

    /**
     * One box per slot, including the severity and alarm-type slots that are never placed in the
     * panel.
     */
    private JCheckBox[] columnsCheckBoxArray = new JCheckBox[iColumnsNum];

    /**
     * Flags read from all ten boxes on OK, hidden ones included, and returned as is by
     * getColumnsVisibleArray.
     */
    private boolean[] columnsVisibleArray = new boolean[iColumnsNum];

    /**
     * Copy of the constructor's flags, used only to tick the boxes in jBInit.
     */
    private boolean[] initColumnsVisibleArray = new boolean[iColumnsNum];

    private LmtAlarmTable alarmTable = null;

    private static final int HORIZONTAL_GAP = 50;

    private static final int INSERT_GAP = 15;

    /**
     * The constructor, creates a new dialog.
     * 
     * @param alarmTable LmtAlarmTable
     * @param ColumnsVisibleArray boolean[]
     */
    public LmtSetTableColumnEvtDlg(LmtAlarmTable alarmTable, boolean[] ColumnsVisibleArray)
    {
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant.getString("Event_ColumnSet_Title"));

        // A null argument is only traced; a null array leaves every box unticked, and the table
        // must be non-null before OK is pressed.
        if (null == alarmTable || null == ColumnsVisibleArray)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg",
                "LmtSetTableColumnDlg(AlarmTable alarmTable, boolean[] ColumnsVisibleArray)",
                "The parameter is null.");
        }

        this.alarmTable = alarmTable;
        // At most ten flags may be passed; fewer leave the remaining slots false, and more make
        // arraycopy throw.
        if (null != ColumnsVisibleArray)
        {
            System.arraycopy(ColumnsVisibleArray, 0, initColumnsVisibleArray, 0,
                ColumnsVisibleArray.length);
        }

        jBInit();
    }

    private void jBInit()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg", "jBInit ()",
            "enter the method.");

        // Slots 2 and 8 still get boxes, so every index touched by the loops and by the severity
        // and type constants is filled.
        columnsCheckBoxArray[0] = new JCheckBox(LmtAlarmConstant.getString("Table_Event_SerialNo"));
        columnsCheckBoxArray[1] = new JCheckBox(LmtAlarmConstant.getString("Table_Event_Name"));
        columnsCheckBoxArray[2] = new JCheckBox(LmtAlarmConstant.getString("Table_Event_Level"));
        columnsCheckBoxArray[3] = new JCheckBox(LmtAlarmConstant
            .getString("Table_Event_Occur_Time"));
        columnsCheckBoxArray[4] = new JCheckBox(LmtAlarmConstant
            .getString("Table_Event_Location_info"));
        columnsCheckBoxArray[5] = new JCheckBox(LmtAlarmConstant.getString("Table_EventID"));
        columnsCheckBoxArray[6] = new JCheckBox(LmtAlarmConstant.getString("Table_Event_Module_No"));
        columnsCheckBoxArray[7] = new JCheckBox(LmtAlarmConstant
            .getString("Table_Event_Event_Type"));
        columnsCheckBoxArray[8] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Type"));
        columnsCheckBoxArray[9] = new JCheckBox(LmtAlarmConstant.getString("Table_Event_Office_Name"));

        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(HORIZONTAL_GAP, 10, new Insets(0, INSERT_GAP, 10, INSERT_GAP));

        // Pairs slots 0 with 5, 1 with 6, 3 with 7 and 4 with 9; slots 2 and 8 are skipped, so the
        // panel holds eight boxes.
        panelBuilder.add(columnsCheckBoxArray[0]);
        panelBuilder.addln(columnsCheckBoxArray[5]);

        panelBuilder.add(columnsCheckBoxArray[1]);
        panelBuilder.addln(columnsCheckBoxArray[6]);

        panelBuilder.add(columnsCheckBoxArray[3]);
        panelBuilder.addln(columnsCheckBoxArray[7]);

        panelBuilder.add(columnsCheckBoxArray[4]);

        panelBuilder.addln(columnsCheckBoxArray[9]);

        
        JPanel mainPanel = panelBuilder.doLayout();
        mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant
            .getString("Event_Columns_Title")));

        // Button 3 of the base dialog is shown, enabled and labelled with the localized Default
        // text.
        setButtonVisible(3, true);
        setButtonEnable(3, true);
        setButtonText(3, LmtAlarmConstant.getString("Default"), ' ');

        addPanel(mainPanel);
        // pack runs before centering so that the position uses the final size.
        pack();

        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);

        // Every slot is ticked from the copy, the hidden two as well, so their passed flags carry
        // through to OK.
        for (int i = 0; iColumnsNum > i; i++)
        {
            if (initColumnsVisibleArray[i])
            {
                columnsCheckBoxArray[i].setSelected(true);
            }
            else
            {
                columnsCheckBoxArray[i].setSelected(false);
            }
        }

        // Severity and alarm type are not offered for events
        columnsCheckBoxArray[ALARM_SERVERITY].setVisible(false);
        columnsCheckBoxArray[ALARM_TYPE].setVisible(false);

        LmtAlarmConstant.helpComponent(getRootPane(),
            "iLmt.alarm.AlarmTableColumnSetEvtDialog");
    }

    /**
     * The method is invoked when press ok button.
     * 
     * @param e ActionEvent
     * @throws OperationException
     */
    public void okButton_actionPerformed(ActionEvent e)
        throws OperationException
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg",
            "okButton_actionPerformed(ActionEvent e)", "enter the method.");
        // All ten boxes are read, so a hidden box ticked from the initial flags counts toward the
        // one-column minimum and stays set in the saved flags.
        int iSelectedColumns = 0;
        for (int i = 0; i < columnsCheckBoxArray.length; i++)
        {
            if (columnsCheckBoxArray[i].isSelected())
            {
                columnsVisibleArray[i] = true;
                iSelectedColumns++;
            }
            else
            {
                columnsVisibleArray[i] = false;
            }
        }
        // With nothing ticked the exception leaves the dialog undisposed and nothing stored,
        // though columnsVisibleArray has already been overwritten.
        if (0 == iSelectedColumns)
        {
            throw new OperationException(LmtAlarmConstant.getString("Invalid_Display_Cols"),
                columnsCheckBoxArray[0]);
        }

        // Unlike the alarm dialog, the target is fixed: the manager's event log array always
        // receives the ten flags.
        System.arraycopy(columnsVisibleArray, 0,
            LmtAlarmManager.getInstance().getConfiguredTableColumn().eventLogTableColumnArray, 0,
            iColumnsNum);

        alarmTable.setColumnsVisible(columnsVisibleArray);

        // The flags are applied to the table first, then passed to modifyColumnSetting under the
        // eventLog kind.
        LmtAlarmConstant.modifyColumnSetting(columnsVisibleArray, "eventLog");

        this.dispose();
    }

    /**
     * The method is invoked when press apply button.
     * 
     * @param e ActionEvent
     */
    public void applyButton_actionPerformed(ActionEvent e)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg",
            "applyButton_actionPerformed(ActionEvent e)", "enter the method.");

        // Ticks every slot, then clears severity and alarm type so the hidden columns stay off
        // after a reset.
        for (int i = 0; iColumnsNum > i; i++)
        {
            columnsCheckBoxArray[i].setSelected(true);
        }

        columnsCheckBoxArray[ALARM_SERVERITY].setSelected(false);
        columnsCheckBoxArray[ALARM_TYPE].setSelected(false);
    }

    /**
     * The method is invoked when press cancel button.
     * 
     * @param e ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg",
            "cancelButton_actionPerformed(ActionEvent e)", "enter the method.");

        // Closes without reading the boxes, leaving the table and stored settings unchanged.
        this.dispose();
    }

    /**
     * The method is invoked when get columns visible status.
     * 
     * @return boolean[]
     */
    public boolean[] getColumnsVisibleArray()
    {
        // Returns the field, not a copy; it stays all false until an OK has run.
        return columnsVisibleArray;
    }

}
