/*
 * Lets the user set the filters for an alarm configuration query and turns them into a list of
 * name/value pairs. jBInit fills the controls from the shared LmtAlarmConfQuery held by the
 * LmtAlarmManager singleton and, when a query range is configured, narrows both ID fields to it.
 * The two ID checkboxes turn their fields on and off through actionPerformed. On OK,
 * checkParaValid must pass first; then each control's value is written back into that shared
 * object, and the pairs are copied into the manager's alarmConfQueryVec before the dialog is
 * disposed. Cancel only clears confirm, so getParams returns null unless OK succeeded.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmConfQuery;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener, registered only on the two ID checkboxes.
 */
public class LmtAlarmCfgQueryDlg extends BaseDialog implements ActionListener
{
    /**
     * Set true only by a successful OK, cleared each time the dialog is shown and on cancel, and
     * read by getParams and getConfirm.
     */
    private boolean confirm = false;

    /**
     * Rebuilt on every successful OK; getParams returns this Vector itself, not a copy.
     */
    private Vector param = new Vector(10);

    /**
     * Scratch reference that gets a fresh pair before each add, so every entry in param is a
     * separate object.
     */
    private LmtAlarmQueryPair pair;

    private JCheckBox criticalAlarmCheckBox = new JCheckBox();

    private JCheckBox minorlAlarmCheckBox = new JCheckBox();

    private JCheckBox warningAlarmCheckBox = new JCheckBox();

    private JCheckBox majorlAlarmCheckBox = new JCheckBox();

    private JLabel returnNumLabel = new JLabel();

    private IntegerSpinner reportNumSpinner = new IntegerSpinner(1000L, 1L, 1000L, 1L);

    /**
     * Starts with the bounds 1 and 65533, the same values actionPerformed falls back to when no
     * range is configured; jBInit may replace them.
     */
    private LmtFieldText startID = new LmtFieldText(1L, 65533L);

    private LmtFieldText endID = new LmtFieldText(1L, 65533L);

    private JLabel shieldFlagLabel = new JLabel();

    private JLabel reportalarmboxLabel = new JLabel();

    private JComboBox reportalarmboxComboBox = new JComboBox(LmtAlarmConstant.BoxFlag);

    private JComboBox shieldComboBox = new JComboBox(LmtAlarmConstant.ShieldFlag);

    private JComboBox modifyComboBox = new JComboBox(LmtAlarmConstant.ModifiedFlag);

    private JLabel modifyLabel = new JLabel();

    private JCheckBox fromCbox = new JCheckBox(LmtAlarmConstant.getString("Start_Alarm_ID_Cfg"));

    private JCheckBox toCbox = new JCheckBox(LmtAlarmConstant.getString("End_Alarm_ID_Cfg"));

    /**
     * Shared with LmtAlarmManager: the dialog reads its initial state from this object and writes
     * confirmed choices back into it, so the next dialog built starts from the last confirmed
     * choices.
     */
    private LmtAlarmConfQuery confQuery = LmtAlarmManager.getInstance().confQuery;

    /**
     * Consulted once in jBInit to decide whether the alarm-box combo is enabled.
     */
    private LmtAlarmAdaptorMgr alarmAdaptor = new LmtAlarmAdaptorMgr(
            "AlarmConfigQuery");

    /**
     * Severity codes joined with "|" into the AlarmSeverity value; their order matches
     * alarmSeverity indexes 0 to 3.
     */
    private static final String CRITICAL = "0";

    private static final String MAJOR = "1";

    private static final String MINOR = "2";

    private static final String WARNING = "3";

    /**
     * Passed to setValidateMode on both ID fields at the end of jBInit.
     */
    private static final int NONE_MODE = 2;

    /**
     * Tooltip template whose "%" is replaced with the multi-range string from LmtAlarmConfQuery.
     */
    private static String toolTipModule = "DEC:{%}";

    public LmtAlarmCfgQueryDlg()
    {
        super(FrameworkUtilities.getMainFrame(),
                LmtAlarmConstant.getString("Alarm_CfgQuery"));
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmCfgQueryDlg",
                "LmtAlarmCfgQueryDlg()", "enter the method.");
        try
        {
            // An exception while building is only traced, so the constructor still returns a
            // dialog, possibly with some controls unset or not laid out.
            jBInit();
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 
     * <p>
     * function: component define.
     * </p>
     * 
     */
    private void jBInit()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmCfgQueryDlg",
                "jbInit()", "enter the method.");
        reportNumSpinner.setNeedDefaultValue(false);
        fromCbox.addActionListener(this);
        toCbox.addActionListener(this);

        criticalAlarmCheckBox.setText(LmtAlarmConstant.getString("Critical"));

        minorlAlarmCheckBox.setText(LmtAlarmConstant.getString("Minor"));

        warningAlarmCheckBox.setText(LmtAlarmConstant.getString("Warning"));

        majorlAlarmCheckBox.setText(LmtAlarmConstant.getString("Major"));

        returnNumLabel.setText(LmtAlarmConstant.getString("Report_Num_Cfg"));

        shieldFlagLabel.setText(LmtAlarmConstant.getString("Shield_Flag_Cfg"));

        modifyLabel.setText(LmtAlarmConstant.getString("Modification_Flag_Cfg"));

        reportalarmboxLabel.setText(LmtAlarmConstant.getString("Alarmbox_Flag_Cfg"));
        // Indexes 0 to 3 of alarmSeverity map to critical, major, minor and warning, the same
        // order okButton_actionPerformed writes back.
        criticalAlarmCheckBox.setSelected(confQuery.alarmSeverity[0]);
        majorlAlarmCheckBox.setSelected(confQuery.alarmSeverity[1]);
        minorlAlarmCheckBox.setSelected(confQuery.alarmSeverity[2]);
        warningAlarmCheckBox.setSelected(confQuery.alarmSeverity[3]);

        reportNumSpinner.setValue(String.valueOf(confQuery.returnCount));
        // Each field's enabled state follows its checkbox, but its text is restored even when
        // disabled, because okButton_actionPerformed saves the text in both cases.
        fromCbox.setSelected(confQuery.startID.isEnable);
        toCbox.setSelected(confQuery.endID.isEnable);
        startID.setEnabled(confQuery.startID.isEnable);
        endID.setEnabled(confQuery.endID.isEnable);
        startID.setText(confQuery.startID.value);
        endID.setText(confQuery.endID.value);
        // Stored flags are combo indexes and are sent and saved as indexes on OK; setSelectedIndex
        // throws for an index outside the item count, which the constructor's catch would absorb.
        shieldComboBox.setSelectedIndex(confQuery.sheildFlag);
        modifyComboBox.setSelectedIndex(confQuery.modifyFlag);
        reportalarmboxComboBox.setSelectedIndex(confQuery.alarmboxFlag);

        // One builder produces four panels in turn: the ID row, the severity row, the labelled
        // flag grid, and the main panel stacking those three.
        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, 10, new Insets(0, 0, 0, 0));

        panelBuilder.add(fromCbox);
        panelBuilder.add(startID);
        startID.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);

        panelBuilder.add(toCbox);
        panelBuilder.addln(endID);
        endID.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);

        final JPanel alarmIdPanel = panelBuilder.doLayout();
        alarmIdPanel.setBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(), LmtAlarmConstant.getString("Alarm_ID_Cfg")));

        panelBuilder.add(criticalAlarmCheckBox, true);
        panelBuilder.add(majorlAlarmCheckBox, true);
        panelBuilder.add(minorlAlarmCheckBox, true);
        panelBuilder.addln(warningAlarmCheckBox, true);

        final JPanel severityPanel = panelBuilder.doLayout();
        severityPanel.setBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(), LmtAlarmConstant
                .getString("Alarm_Severity_Cfg")));

        panelBuilder.add(modifyLabel, true);
        panelBuilder.addln(modifyComboBox);
        modifyComboBox.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);

        panelBuilder.add(shieldFlagLabel, true);
        panelBuilder.addln(shieldComboBox);
        shieldComboBox.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);

        panelBuilder.add(reportalarmboxLabel, true);
        panelBuilder.addln(reportalarmboxComboBox);
        reportalarmboxComboBox.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);

        panelBuilder.add(returnNumLabel, true);
        panelBuilder.addln(reportNumSpinner);
        reportNumSpinner.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);

        final JPanel flagPanel = panelBuilder.doLayout();
        // Gives the untitled flag grid a 10-pixel top and left margin.
        flagPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

        // Zero gaps for the outer stack, so the three panels sit directly below each other.
        panelBuilder.setGap(0, 0);

        panelBuilder.addln(alarmIdPanel, true);
        panelBuilder.addln(severityPanel, true);
        panelBuilder.addln(flagPanel, true);

        final JPanel mainPanel = panelBuilder.doLayout();

        addPanel(mainPanel);

        // pack sizes the dialog to the finished layout before it is centred on screen; resizing is
        // then disabled.
        pack();

        setResizable(false);

        ScreenToolKit.centerLocateToScreen(this);

        LmtAlarmConstant.helpComponent(getRootPane(),
                "iLmt.alarm.AlarmConfigQuerySetDialog");

        // With a configured range, both fields are bounded by its two ends, parsed from strings;
        // e.g. a range of "100" and "200" replaces the initial 1..65533 bounds with 100..200.
        if (LmtAlarmConfQuery.isRangeConfiged)
        {
            final String start = LmtAlarmConfQuery.alarmCfgQueryRange[0];
            final String end = LmtAlarmConfQuery.alarmCfgQueryRange[1];
            startID.setRange(Integer.parseInt(start), Integer.parseInt(end));
            endID.setRange(Integer.parseInt(start), Integer.parseInt(end));
            // In multi-range mode the tooltip shows the whole range string, and checkParaValid
            // tests each ID against its comma-separated parts.
            if (LmtAlarmConfQuery.isMutilRange)
            {
                startID.setToolTipText(toolTipModule.replaceFirst("%",
                        LmtAlarmConfQuery.alarmCfgRangeStr));
                endID.setToolTipText(toolTipModule.replaceFirst("%",
                        LmtAlarmConfQuery.alarmCfgRangeStr));
            }
        }

        // Set after the range and tooltip so the field's own checking stays at NONE_MODE; the ID
        // checks are made in checkParaValid.
        startID.setValidateMode(NONE_MODE);
        endID.setValidateMode(NONE_MODE);

        // Disabled when the adaptor reports ToAlarmBox unavailable; okButton_actionPerformed then
        // leaves BoxFlag out of the query and keeps the stored alarmboxFlag.
        reportalarmboxComboBox.setEnabled(alarmAdaptor
                .isComponentEnable("ToAlarmBox"));
    }

    public void setVisible(boolean flag)
    {
        // Showing resets confirm so a result from an earlier showing is not reported; hiding
        // leaves confirm as it is.
        if (flag)
        {
            confirm = false;
        }
        // Focus is requested before the window is shown, on every call including a hide.
        fromCbox.requestFocus();
        super.setVisible(flag);
    }

    public void actionPerformed(ActionEvent et)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmCfgQueryDlg",
                "actionPerformed(ActionEvent et)", "enter the method.");
        // Unticking a box resets its field to the lower or upper bound: the configured range ends,
        // or "1" and "65533" without a range. The disabled field then holds a value that still
        // passes the checks in checkParaValid.
        if (et.getSource().equals(fromCbox))
        {
            startID.setEnabled(fromCbox.isSelected());

            // Ticking moves focus into the field and selects its text so it can be typed over.
            if (fromCbox.isSelected())
            {
                startID.requestFocus();
                startID.selectAll();
            }
            else
            {
                if (LmtAlarmConfQuery.isRangeConfiged)
                {
                    startID.setText(LmtAlarmConfQuery.alarmCfgQueryRange[0]);
                }
                else
                {
                    startID.setText("1");
                }
            }
        }
        if (et.getSource().equals(toCbox))
        {
            endID.setEnabled(toCbox.isSelected());
            if (toCbox.isSelected())
            {
                endID.requestFocus();
                endID.selectAll();
            }
            else
            {
                if (LmtAlarmConfQuery.isRangeConfiged)
                {
                    endID.setText(LmtAlarmConfQuery.alarmCfgQueryRange[1]);
                }
                else
                {
                    endID.setText("65533");
                }
            }
        }
    }

    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException
    {

        // Nothing is saved or sent unless every check passes; on failure the dialog stays open
        // with focus on the bad field.
        if (checkParaValid())
        {
            // Cleared first so repeated OK presses do not accumulate pairs.
            param.removeAllElements();
            // An ID is sent only when its box is ticked, but its text is saved either way so the
            // dialog restores it next time; ignoreZero is applied to both the sent and the saved
            // value.
            if (fromCbox.isSelected())
            {
                pair = new LmtAlarmQueryPair();
                pair.name = "StartAlarmID";
                pair.value = LmtAlarmConstant.ignoreZero(startID.getText().trim());
                param.add(pair);
                confQuery.startID.isEnable = true;
                confQuery.startID.value = LmtAlarmConstant.ignoreZero(startID.getText().trim());
            }
            else
            {
                confQuery.startID.isEnable = false;
                confQuery.startID.value = LmtAlarmConstant.ignoreZero(startID.getText().trim());
            }

            if (toCbox.isSelected())
            {
                pair = new LmtAlarmQueryPair();
                pair.name = "EndAlarmID";
                pair.value = LmtAlarmConstant.ignoreZero(endID.getText().trim());
                param.add(pair);
                confQuery.endID.isEnable = true;
                confQuery.endID.value = LmtAlarmConstant.ignoreZero(endID.getText().trim());
            }
            else
            {
                confQuery.endID.isEnable = false;
                confQuery.endID.value = LmtAlarmConstant.ignoreZero(endID.getText().trim());
            }

            // Builds the severity list in the fixed order critical, major, minor, warning; e.g.
            // ticking critical and minor gives "0|2", and ticking only warning gives "3".
            String tempAlarmLevels = "";

            if (criticalAlarmCheckBox.isSelected())
            {
                tempAlarmLevels = CRITICAL;
                confQuery.alarmSeverity[0] = true;
            }
            else
            {
                confQuery.alarmSeverity[0] = false;
            }
            if (majorlAlarmCheckBox.isSelected())
            {
                if ("".equals(tempAlarmLevels))
                    tempAlarmLevels = MAJOR;
                else
                    tempAlarmLevels = tempAlarmLevels + "|"
                            + MAJOR;
                confQuery.alarmSeverity[1] = true;
            }
            else
            {
                confQuery.alarmSeverity[1] = false;
            }
            if (minorlAlarmCheckBox.isSelected())
            {
                if ("".equals(tempAlarmLevels))
                    tempAlarmLevels = MINOR;
                else
                    tempAlarmLevels = tempAlarmLevels + "|"
                            + MINOR;
                confQuery.alarmSeverity[2] = true;
            }
            else
            {
                confQuery.alarmSeverity[2] = false;
            }
            if (warningAlarmCheckBox.isSelected())
            {
                if ("".equals(tempAlarmLevels))
                    tempAlarmLevels = WARNING;
                else
                    tempAlarmLevels = tempAlarmLevels + "|"
                            + WARNING;
                confQuery.alarmSeverity[3] = true;
            }
            else
            {
                confQuery.alarmSeverity[3] = false;
            }

            // With no severity ticked, the AlarmSeverity pair is left out entirely rather than
            // sent empty.
            if (!"".equals(tempAlarmLevels))
            {
                pair = new LmtAlarmQueryPair();
                pair.name = "AlarmSeverity";
                pair.value = tempAlarmLevels;
                param.add(pair);
            }

            // ReturnNum is always sent; ignoreZero is applied to the sent text, while the saved
            // count is parsed from the raw spinner value.
            pair = new LmtAlarmQueryPair();
            pair.name = "ReturnNum";
            pair.value = LmtAlarmConstant.ignoreZero(reportNumSpinner.getValue().toString());
            param.add(pair);
            confQuery.returnCount = Integer.parseInt(reportNumSpinner.getValue().toString());

            // The modification and shield flags are sent as the selected combo index, e.g. the
            // third item sends "2".
            pair = new LmtAlarmQueryPair();
            pair.name = "ModifiedFlag";
            pair.value = String.valueOf(modifyComboBox.getSelectedIndex());
            param.add(pair);
            confQuery.modifyFlag = modifyComboBox.getSelectedIndex();

            pair = new LmtAlarmQueryPair();
            pair.name = "ShieldFlag";
            pair.value = String.valueOf(shieldComboBox.getSelectedIndex());
            param.add(pair);
            confQuery.sheildFlag = shieldComboBox.getSelectedIndex();

            // Skipped when the combo is disabled, leaving the stored alarmboxFlag unchanged.
            if (reportalarmboxComboBox.isEnabled())
            {
                pair = new LmtAlarmQueryPair();
                pair.name = "BoxFlag";
                pair.value = String.valueOf(reportalarmboxComboBox.getSelectedIndex());
                param.add(pair);
                confQuery.alarmboxFlag = reportalarmboxComboBox.getSelectedIndex();
            }

            // Replaces the manager's shared query list with this dialog's pairs; clear then addAll
            // copies the entries, so a later removeAllElements on param does not empty it.
            LmtAlarmManager.getInstance().alarmConfQueryVec.clear();
            LmtAlarmManager.getInstance().alarmConfQueryVec.addAll(param);
            // confirm is set before dispose so getParams and getConfirm report the result once the
            // dialog is gone.
            confirm = true;
            this.dispose();
        }
    }

    public void cancelButton_actionPerformed(ActionEvent e)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmCfgQueryDlg",
                "cancelButton_actionPerformed", "begin");
        // Cancel leaves confQuery and the manager's list untouched.
        confirm = false;

        this.dispose();
    }

    /**
     * Returns null unless the latest showing ended with a successful OK.
     */
    public Vector getParams()
    {
        if (confirm)
        {
            return param;
        }
        return null;
    }

    public boolean getConfirm()
    {
        return confirm;
    }

    /**
     * Checks run in order and stop at the first failure, which shows a message and focuses the
     * offending control. Each ticked ID must be non-empty and at least 1; no upper bound is tested
     * here.
     */
    public boolean checkParaValid()
    {
        if (fromCbox.isSelected())
        {
            if ("".equals(startID.getText()))
            {
                infoDialog(LmtAlarmConstant.getString("Input_stID_QDet"));
                startID.requestFocus();
                startID.selectAll();
                return false;
            }

            final int startIDInt = Integer.parseInt(startID.getText().trim());
            if (1 > startIDInt)
            {
                infoDialog(LmtAlarmConstant.getString("Invalid_Start_Alarm_ID_Cfg"));
                startID.requestFocus();
                startID.selectAll();
                return false;
            }
        }

        if (toCbox.isSelected())
        {
            if ("".equals(endID.getText()))
            {
                infoDialog(LmtAlarmConstant.getString("Input_endID_QDet"));
                endID.requestFocus();
                endID.selectAll();
                return false;
            }
            final int endIDInt = Integer.parseInt(endID.getText().trim());
            if (1 > endIDInt)
            {
                infoDialog(LmtAlarmConstant.getString("Invalid_End_Alarm_ID_Cfg"));
                endID.requestFocus();
                endID.selectAll();
                return false;
            }
        }

        // Order is checked only when both boxes are ticked; e.g. start 300 and end 200 fails and
        // focuses the start field, while equal values pass.
        if (fromCbox.isSelected() && toCbox.isSelected())
        {
            final int startIDInt = Integer.parseInt(startID.getText().trim());
            final int endIDInt = Integer.parseInt(endID.getText().trim());
            if (startIDInt > endIDInt)
            {
                infoDialog(LmtAlarmConstant.getString("StartID_Should_LessThan_EndID_Cfg"));
                startID.requestFocus();
                startID.selectAll();
                return false;
            }

        }

        // In multi-range mode both IDs are tested against the comma-separated range parts whether
        // or not their boxes are ticked, so an unticked field's text still matters here.
        if (LmtAlarmConfQuery.isMutilRange)
        {
            if (!LmtAlarmAdaptorMgr
                    .mutilRangeCheck(Integer.parseInt(startID.getText().trim()),
                            LmtAlarmConfQuery.alarmCfgRangeStr.split(",")))
            {
                infoDialog(LmtAlarmConstant.getString("Invalid_Start_Alarm_ID_Cfg"));
                startID.requestFocus();
                startID.selectAll();
                return false;
            }
            if (!LmtAlarmAdaptorMgr
                    .mutilRangeCheck(Integer.parseInt(endID.getText().trim()),
                            LmtAlarmConfQuery.alarmCfgRangeStr.split(",")))
            {
                infoDialog(LmtAlarmConstant.getString("Invalid_End_Alarm_ID_Cfg"));
                endID.requestFocus();
                endID.selectAll();
                return false;
            }
        }

        // The return count only needs a non-empty value here; its bounds are left to the spinner.
        if (null == reportNumSpinner.getValue()
                || "".equals(reportNumSpinner.getValue().toString().trim()))
        {
            infoDialog(LmtAlarmConstant.getString("Invalid_RTN_Cfg"));
            reportNumSpinner.requestFocus();
            reportNumSpinner.selectAll();
            return false;
        }

        return true;
    }

    /**
     * Shows the message as an information box owned by this dialog and traces it at detail level.
     */
    public void infoDialog(String errorInfo)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmCfgQueryDlg",
                "infoDialog(String errorInfo)", errorInfo);
        final String title = LmtAlarmConstant.getString("Title_Message");
        final String message = errorInfo;
        final int messageType = JOptionPane.INFORMATION_MESSAGE;
        OptionPane.showMessageDialog(this, message, title, messageType);
    }

}
