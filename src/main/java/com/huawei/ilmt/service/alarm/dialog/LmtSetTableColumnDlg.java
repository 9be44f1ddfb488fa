/*
 * Lets the user choose which of ten alarm table columns are shown, with one checkbox per column
 * laid out in two side-by-side groups. The constructor copies the caller's visibility flags into a
 * private array. jBInit then builds the checkboxes, the titled panel and the extra button, and
 * ticks the boxes from those flags. On OK the boxes are read into columnsVisibleArray, and at
 * least one must be ticked. The flags then go to the manager's stored array for the table's kind,
 * to the table itself and to modifyColumnSetting before the dialog closes. Cancel only closes, and
 * the apply handler ticks every box without saving.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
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

public class LmtSetTableColumnDlg
    extends BaseDialog
{

    /**
     * ALARM_SERIALNO
     */
    public static final int ALARM_SERIALNO = 0;

    /**
     * ALARM_NAME
     */
    public static final int ALARM_NAME = 1;

    /**
     * ALARM_SERVERITY
     */
    public static final int ALARM_SERVERITY = 2;

    /**
     * ALARM_RAISED_OR_CLEARED_TIME
     */
    public static final int ALARM_RAISED_OR_CLEARED_TIME = 3;

    /**
     * ALARM_LOCATION_INFO
     */
    public static final int ALARM_LOCATION_INFO = 4;

    /**
     * ALARM_ID
     */
    public static final int ALARM_ID = 5;

    /**
     * ALARM_MODULE_NO
     */
    public static final int ALARM_MODULE_NO = 6;

    /**
     * ALARM_EVENT_TYPE
     */
    public static final int ALARM_EVENT_TYPE = 7;

    /**
     * ALARM_TYPE
     */
    public static final int ALARM_TYPE = 8;

    /**
     * ALARM_OFFICE_NAME
     */
    public static final int ALARM_OFFICE_NAME = 9;

    /**
     * Ten columns, matching the index constants 0 to 9; this sizes all three arrays below, bounds
     * every loop and sets how many flags are copied into the manager's arrays, which therefore
     * need at least ten entries.
     */
    private static final int iColumnsNum = 10;

    /**
     * One checkbox per column, filled by jBInit at the positions given by the index constants.
     */
    private JCheckBox[] columnsCheckBoxArray = new JCheckBox[iColumnsNum];

    /**
     * Flags read from the boxes on OK; starts all false and is what getColumnsVisibleArray
     * returns.
     */
    private boolean[] columnsVisibleArray = new boolean[iColumnsNum];

    /**
     * Private copy of the flags passed to the constructor, used only to set the boxes' initial
     * state.
     */
    private boolean[] initColumnsVisibleArray = new boolean[iColumnsNum];

    private LmtAlarmTable alarmTable = null;

    /**
     * Passed as the first gap to PanelBuilder.setGap, while INSERT_GAP gives the left and right
     * insets.
     */
    private static final int HORIZONTAL_GAP = 50;

    private static final int INSERT_GAP = 15;

    /**
     * The constructor, creates a new dialog.
     * 
     * @param alarmTable LmtAlarmTable
     * @param ColumnsVisibleArray boolean[]
     */
    public LmtSetTableColumnDlg(LmtAlarmTable alarmTable, boolean[] ColumnsVisibleArray)
    {
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant.getString("Alarm_ColumnSet_Title"));

        // A null argument is only traced and building still goes on; a null array leaves every box
        // unticked, and the table must be non-null before OK is pressed.
        if (null == alarmTable || null == ColumnsVisibleArray)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg",
                "LmtSetTableColumnDlg(AlarmTable alarmTable, boolean[] ColumnsVisibleArray)",
                "The parameter is null.");
        }

        this.alarmTable = alarmTable;
        // Copies rather than keeps the caller's array; fewer than ten entries leave the rest
        // false, and more than ten make arraycopy throw.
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

        // Box labels come from localized keys; the box in slot i becomes the flag at index i when
        // OK reads the boxes.
        columnsCheckBoxArray[0] = new JCheckBox(LmtAlarmConstant.getString("Alarm_SerialNo"));
        columnsCheckBoxArray[1] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Name"));
        columnsCheckBoxArray[2] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Severity"));
        columnsCheckBoxArray[3] = new JCheckBox(LmtAlarmConstant
            .getString("Alarm_raised/Clear_time"));
        columnsCheckBoxArray[4] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Location_info"));
        columnsCheckBoxArray[5] = new JCheckBox(LmtAlarmConstant.getString("AlarmID"));
        columnsCheckBoxArray[6] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Module_No"));
        columnsCheckBoxArray[7] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Event_Type"));
        columnsCheckBoxArray[8] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Type"));
        columnsCheckBoxArray[9] = new JCheckBox(LmtAlarmConstant.getString("Alarm_Office_Name"));
        
        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(HORIZONTAL_GAP, 10, new Insets(0, INSERT_GAP, 10, INSERT_GAP));

        // Boxes go in pairs, i with i+5, through add then addln, so indices 0 to 4 sit on one side
        // and 5 to 9 on the other.
        panelBuilder.add(columnsCheckBoxArray[0]);
        panelBuilder.addln(columnsCheckBoxArray[5]);

        panelBuilder.add(columnsCheckBoxArray[1]);
        panelBuilder.addln(columnsCheckBoxArray[6]);

        panelBuilder.add(columnsCheckBoxArray[2]);
        panelBuilder.addln(columnsCheckBoxArray[7]);

        panelBuilder.add(columnsCheckBoxArray[3]);
        panelBuilder.addln(columnsCheckBoxArray[8]);

        panelBuilder.add(columnsCheckBoxArray[4]);
        panelBuilder.addln(columnsCheckBoxArray[9]);

        JPanel mainPanel = panelBuilder.doLayout();
        mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant
            .getString("Alarm_Columns_Title")));

        // Button 3 of the base dialog is shown, enabled and given the localized Default label.
        setButtonVisible(3, true);
        setButtonEnable(3, true);
        setButtonText(3, LmtAlarmConstant.getString("Default"), ' ');

        addPanel(mainPanel);
        // pack must run before centering so that the dialog's final size is used for its position.
        pack();

        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);

        // Ticks each box from the constructor's copy, so the dialog opens showing the flags the
        // caller passed.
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
        LmtAlarmConstant.helpComponent(getRootPane(),
            "iLmt.alarm.AlarmTableColumnSetDialog");
    }

    /**
     * The method is invoked when press ok button.
     * 
     * @param e ActionEvent
     * @throws OperationException
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException 
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtSetTableColumnDlg",
            "okButton_actionPerformed(ActionEvent e)", "enter the method.");

        // Counts ticked boxes while overwriting columnsVisibleArray, so even a rejected OK leaves
        // its flags changed.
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

        // With no box ticked nothing is saved and dispose is not reached; the exception carries
        // the first box along with the message.
        if (0 == iSelectedColumns)
        {
            throw new OperationException(LmtAlarmConstant.getString("Invalid_Display_Cols"),
                columnsCheckBoxArray[0]);
        }
        // Save the column settings for the kind of table this dialog was opened on
        LmtAlarmTableModel tableModel = (LmtAlarmTableModel) alarmTable.getSortableTableModel();
        // The invoke program ID picks which of the manager's stored arrays gets the copy; an ID
        // matching none of the three updates no array, yet the table and modifyColumnSetting are
        // still called with the empty flag.
        String strTableFlag = "";
        if("faultAlarm".equals(tableModel.getInvokeProgramID())){
            strTableFlag ="faultAlarm";
            System.arraycopy(columnsVisibleArray, 0, LmtAlarmManager.getInstance()
                    .getConfiguredTableColumn().faultTableColumnArray, 0, iColumnsNum);
        }
        if("eventAlarm".equals(tableModel.getInvokeProgramID())){
            strTableFlag ="eventAlarm";
            System.arraycopy(columnsVisibleArray, 0, LmtAlarmManager.getInstance()
                    .getConfiguredTableColumn().eventTableColumnArray, 0, iColumnsNum);
        }
        if("logAlarm".equals(tableModel.getInvokeProgramID())){
            strTableFlag ="logAlarm";
            System.arraycopy(columnsVisibleArray, 0, LmtAlarmManager.getInstance()
                    .getConfiguredTableColumn().logTableColumnArray, 0, iColumnsNum);
        }
        // Applies the flags to the open table first, then passes them with the table kind to
        // modifyColumnSetting.
        alarmTable.setColumnsVisible(columnsVisibleArray);

        LmtAlarmConstant.modifyColumnSetting(columnsVisibleArray,strTableFlag );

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

        // Ticks every box as a reset to all columns; nothing is stored until OK.
        for (int i = 0; iColumnsNum > i; i++)
        {
            columnsCheckBoxArray[i].setSelected(true);
        }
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

        // Closes without reading the boxes, so the table and stored settings keep their earlier
        // state.
        this.dispose();
    }

    /**
     * The method is invoked when get columns visible status.
     * 
     * @return boolean[]
     */
    public boolean[] getColumnsVisibleArray()
    {
        // Returns the field itself, not a copy; it holds the last OK's flags, or all false if OK
        // never ran.
        return columnsVisibleArray;
    }

}
