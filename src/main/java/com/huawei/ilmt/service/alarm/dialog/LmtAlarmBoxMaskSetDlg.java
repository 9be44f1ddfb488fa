/*
 * Lets the user choose an alarm severity and sends it to the NE as the alarm box shield level. The
 * constructor builds a one-row panel with a severity combo box. The Ok handler checks login, sends
 * command 270 with a single AlarmSeverity parameter through LmtAlarmManager.sendSynchronizedCmd,
 * and ends every path by throwing an OperationException: when offline, when either result code is
 * non-zero, and on success. Cancel disposes the dialog.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.CommonReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 *  It is the Alarm Box mask Dialog.
 */

public class LmtAlarmBoxMaskSetDlg extends BaseDialog
{

    /**
     * Severity JComboBox.
     */
    private JComboBox alarmSeverityComboBox = null;


    /**
     * Constructs a new <code>LmtAlarmBoxMaskSetDlg</code> instance.
     */
    public LmtAlarmBoxMaskSetDlg()
    {
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant
                .getString("Alarmbox_Shield_Severity_Set"));
        this.jBInit();
    }

    /**
     * This method Initialize the components of the dialog.
     */
    private void jBInit()
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskSetDlg", "jBInit ()",
                "enter the method.");

        // the different AlarmSeverity situations
        alarmSeverityComboBox = new JComboBox(LmtAlarmConstant.alarmLevel);

        // Fixes the combo's width to the shared text-field size so that the packed dialog has a
        // stable width.
        alarmSeverityComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);

        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(20, 10, new Insets(10, 10, 20, 10));
        panelBuilder.add(LmtAlarmConstant.getString("Shield_Severity_Set"));
        panelBuilder.addln(alarmSeverityComboBox);
        JPanel mainPanel = panelBuilder.doLayout();
        mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                LmtAlarmConstant.getString("Alarmbox_Shield_Set")));
        this.setButtonVisible(2, true);
        this.addPanel(mainPanel);
        this.pack();
        this.setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);

        // Registers the help topic on the root pane after the layout is packed and centred.
        LmtAlarmConstant.helpComponent(this.getRootPane(),
                "iLmt.alarm.SetAlarmBoxShieldLevelDialog");
    }

    /**
     * This method is the respond event for Ok botton.
     * 
     * Sends the selected shield severity to the NE. The outcome, failure or
     * success, is reported by throwing an OperationException carrying the
     * message.
     * 
     * @param e
     *            ActionEvent The event when the button is pressed.
     * @throws OperationException
     *             with the failure or success message
     */
    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskSetDlg",
                "okButton_actionPerformed(ActionEvent e)",
                "enter the method.");
        // The dialog is hidden, not disposed, before the synchronous send, so it is off screen on
        // every outcome below while the instance and its combo selection remain.
        this.setVisible(false);

        // The login check comes before any header is built, so nothing is sent when offline.
        if (!ImapLoginMgr.getInstance().isOnline())
        {

            throw new OperationException(LmtAlarmConstant
                    .getString("Unlogin_Set_Alarmbox_Shield_Set"));
        }

        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        header.CommandID = 270;

        NamedValue[] namedValue = new NamedValue[1];
        // The severity travels as the combo's selected index in decimal. Selecting the third
        // entry, for example, sends "2", so the order of LmtAlarmConstant.alarmLevel decides the
        // value the NE receives.
        NamedValue namedValue1 = new NamedValue(
                "AlarmSeverity",
                String.valueOf(alarmSeverityComboBox.getSelectedIndex()),(byte)0);
        namedValue[0] = namedValue1;

        // As in the mask query, the first AlarmCommand array stays empty and the parameter goes in
        // the second.
        NamedValue[] namedNullValue = new NamedValue[0];
        AlarmCommand alarmCommand = new AlarmCommand(namedNullValue, namedValue);
        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(
                alarmCommand);


        // The send fills this holder; its Result and ErrorInfo are read only when the send itself
        // returned 0.
        CommonReportHolder commonReportHolder = new CommonReportHolder();

        int result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header,
                alarmCommandHolder, commonReportHolder);

        if (0 != result)
        {
            // Determine the result if is a failure
            String errorMessage = ResUtil.wrapMsg(LmtAlarmConstant
                    .getErrInfo(result));
            if (null != errorMessage)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskSetDlg", "okButton_actionPerformed()",
                        new StringBuffer().append("result: ").append(result)
                                .append(errorMessage).toString());

            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)", new StringBuffer()
                        .append("result: ").append(result).append("LmtAlarmConstant.getErrInfo(result):null").toString());

            }
            throw new OperationException(errorMessage);


        } else if (0 != commonReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskSetDlg",
                    "actionPerformed (ActionEvent et)",
                    new StringBuffer().append("commonReportHolder.value.Result: ").append(
                            commonReportHolder.value.Result).toString());
            // The NE's ErrorInfo is re-encoded by MiscUtil.convertEncode before it becomes the
            // exception message.
            throw new OperationException(MiscUtil
                    .convertEncode(commonReportHolder.value.ErrorInfo));
        }


        // Reached only when both the send result and the report Result are 0.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskSetDlg",
                "okButton_actionPerformed(ActionEvent e)",
                "Alarmbox Shield Severity setting succeeded.");

        throw new OperationException(LmtAlarmConstant
                .getString("Set_AlarmBox_Sheild_Success_Set"));


    }


    /**
     * This method is the respond event for Cancel botton.
     * Describes the behaviors after pressing the Cancel button.
     * @param e
     *            ActionEvent The event when the button is pressed.
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // dispose this dialog
        this.dispose();
    }
}
