/*
 * Queries the shield severity currently set on the alarm box and shows it in a read-only dialog.
 * The constructor builds and packs the layout once. Either messageSend overload can then run the
 * query before the dialog is shown: on success it only puts the severity text into serverityText,
 * and on failure it pops up its own message and returns -1. The no-argument overload sends command
 * 271 with no parameters, and the String overload sends the same command with a single boxloc
 * parameter. The Ok handler only disposes the dialog.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmBoxStatusReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  It is the alarm box mask query dialog.
 */

public class LmtAlarmBoxMaskGetDlg extends BaseDialog
{

    /**
     * Return value when the message send fails.
     */
    private static final int MESSAGE_SEND_FAILURE = -1;

    /**
     * Return value when the message send succeeds.
     */
    private static final int MESSAGE_SEND_SUCCESS = 0;

    /**
     * Control mask display.
     */
    private JLabel serverityLabel = new JLabel();

    /**
     * Display the querying results on mask alarm.
     */
    private JLabel serverityText = new JLabel();

    /**
     * Constructs a new <code>LmtAlarmBoxMaskGetDlg</code> instance.
     */
    public LmtAlarmBoxMaskGetDlg()
    {
        super(ImapWorkbench.getInstance().getMainFrame(), LmtAlarmConstant
                .getString("AlarmBox_Shield_Severity_Get"));
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskGetDlg", "LmtAlarmBoxMaskGetDlg()",
                "enter the method.");
        // Binds the help topic for this dialog to its root pane, so help requests from anywhere in
        // the dialog resolve to that topic.
        LmtAlarmConstant.helpComponent(this.getRootPane(),
                "iLmt.alarm.QueryAlarmBoxShieldLevelSetDialog");
        // The layout is built and packed here, before any query result exists, so the dialog's
        // size cannot depend on the severity text that messageSend fills in later.
        jBInit();
    }

    /**
     * This method initialize all UI of this panel.
     */
    public void jBInit()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskGetDlg", "jBInit()",
                "enter the method.");
        serverityLabel.setText(LmtAlarmConstant.getString("Shield_Severity_Get"));
        // pack() runs while serverityText is still empty, so this fixed preferred size is what
        // gives the result label its width; without it the label would be packed to nothing.
        serverityText.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        PanelBuilder panelBuilder = new PanelBuilder();
        // Sets the builder gaps and a 10-pixel inset on every side of the panel.
        panelBuilder.setGap(10, 10, new Insets(10, 10, 10, 10));
        // The horizontal and vertical glue placed around the label keep it and the result text
        // together as one row.
        panelBuilder.addHGlue();
        panelBuilder.add(serverityLabel);
        panelBuilder.addVGlue();
        panelBuilder.addln(serverityText, true);
        JPanel mainPanel = panelBuilder.doLayout();
        addPanel(mainPanel);
        pack();
        ScreenToolKit.centerLocateToScreen(this);
        setButtonVisible(2, false);
        setButtonAlignment(1);
    }

    /**
     * This method query alarm level mask.
     * 
     * @return int 0:query success. -1:query failed.
     */
    public int messageSend()
    {

        DebugTracer
                .trace(0, "LmtAlarmBoxMaskGetDlg", "messageSend()", "enter the method.");

        // get default NE from the factory
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();

        // get the msg header from the factory
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);

        // The same command ID is used by the boxloc overload; the only difference between the two
        // requests is the parameter payload.
        header.CommandID = 271;

        AlarmBoxStatusReportHolder alarmBoxStatusReportHolder = new AlarmBoxStatusReportHolder();

        // No command holder is passed, unlike the boxloc overload, which wraps a one-parameter
        // AlarmCommand; the holder receives the NE's status report.
        int result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header,
                null, alarmBoxStatusReportHolder);

        // There are two failure layers: a non-zero result from the send itself, checked here, and
        // a non-zero Result inside the returned report, checked next. Each returns
        // MESSAGE_SEND_FAILURE.
        if (0 != result) {
            String errorMessage = LmtAlarmConstant.getErrInfo(result);
            // getErrInfo can return null for a code it has no text for; in that case the failure
            // is only traced and no message box appears, though -1 is still returned.
            if (null != errorMessage)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskGetDlg", "messageSend()",
                        new StringBuffer().append("result: ").append(result)
                                .append(errorMessage).toString());

                OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                        .getMainFrame(), ResUtil.wrapMsg(errorMessage),
                        LmtAlarmConstant.getString("Title_Message"), 1);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskGetDlg",
                        "actionPerformed(ActionEvent et)", new StringBuffer().append("result: ").append(
                                result).append("LmtAlarmConstant.getErrInfo(result):null").toString());

            }

            return MESSAGE_SEND_FAILURE;
        }

        // The report carries a failure result
        if (0 != alarmBoxStatusReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskGetDlg", "messageSend()",
                    new StringBuffer().append(
                            "alarmBoxStatusReportHolder.value.Result: ").append(
                            alarmBoxStatusReportHolder.value.Result).toString());
            String title = LmtAlarmConstant.getString("Title_Message");

            // The NE's ErrorInfo is passed through MiscUtil.convertEncode before it is shown.
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                    .getMainFrame(), MiscUtil
                    .convertEncode(alarmBoxStatusReportHolder.value.ErrorInfo),
                    title, 1);
            return MESSAGE_SEND_FAILURE;
        }

        // Only the first status entry is read. If its level value is null the label keeps its
        // previous text and the method still returns success.
        if (null != alarmBoxStatusReportHolder.value.StatusSeq[0].LevelStatus.Value)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskGetDlg", "messageSend()",
                    new StringBuffer().append("status sequence :").append(
                            alarmBoxStatusReportHolder.value.StatusSeq[0].LevelStatus.Value)
                            .toString());
            // The level arrives as a string and must hold a decimal integer for parseInt. The
            // parsed number is mapped to display text by getSeverity, so a value of "3" shows
            // getSeverity(3).
            int tempInt = Integer.parseInt(alarmBoxStatusReportHolder.value.StatusSeq[0].LevelStatus.Value);
            String stringSeverity = LmtAlarmConstant.getSeverity(tempInt);

            serverityText.setText(stringSeverity);
        }
        return MESSAGE_SEND_SUCCESS;
    }

    /**
     * This method query the alarm level mask according to the position of the
     * box.
     * 
     * @param boxloc
     *            String The box frame and slot information.
     * @return int -1:query failure. 0:query success.
     */
    public int messageSend(String boxloc)
    {

        DebugTracer
                .trace(0, "LmtAlarmBoxMaskGetDlg", "messageSend()", "enter the method.");

        // get default NE from the factory
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();

        // get the msg header from the factory
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);

        header.CommandID = 271;

        AlarmBoxStatusReportHolder alarmBoxStatusReportHolder = new AlarmBoxStatusReportHolder();

        // Builds the one-element parameter list for this query: the boxloc pair, with its value
        // converted by LmtAlarmConstant.getBoxLocationParam from the raw frame and slot string.
        NamedValue[] namedValue = new NamedValue[1];
        NamedValue namedValue1 = new NamedValue(
                "boxloc", LmtAlarmConstant.getBoxLocationParam(boxloc),(byte)0);
        namedValue[0] = namedValue1;

        // The first array of the AlarmCommand is left empty and the boxloc pair goes in the
        // second, the same layout the mask set dialog uses for its AlarmSeverity parameter.
        NamedValue[] namedNullValue = new NamedValue[0];
        

        AlarmCommand alarmCommand = new AlarmCommand(namedNullValue, namedValue);
        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(
                alarmCommand);

        // Apart from the command holder, the send and the two-level result handling below match
        // the no-argument overload, including the silent trace when no error text exists.
        int result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header,
                alarmCommandHolder, alarmBoxStatusReportHolder);
        if (0 != result) {
            String errorMessage = LmtAlarmConstant.getErrInfo(result);
            if (null != errorMessage)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskGetDlg",
                        "messageSend(String boxloc)", new StringBuffer().append("result: ").append(
                                result).append(errorMessage).toString());

                OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                        .getMainFrame(), ResUtil.wrapMsg(errorMessage),
                        LmtAlarmConstant.getString("Title_Message"), 1);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskGetDlg",
                        "actionPerformed(ActionEvent et)", new StringBuffer().append("result: ").append(
                                result).append("LmtAlarmConstant.getErrInfo(result):null").toString());
            }

            return MESSAGE_SEND_FAILURE;
        }

        // The report carries a failure result
        if (0 != alarmBoxStatusReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxMaskGetDlg", "messageSend()",
                    new StringBuffer().append(
                            "alarmBoxStatusReportHolder.value.Result: ").append(
                            alarmBoxStatusReportHolder.value.Result).toString());

            OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                    .getMainFrame(), MiscUtil
                    .convertEncode(alarmBoxStatusReportHolder.value.ErrorInfo),
                    LmtAlarmConstant.getString("Title_Message"), 1);
            return MESSAGE_SEND_FAILURE;
        }

        if (null != alarmBoxStatusReportHolder.value.StatusSeq[0].LevelStatus.Value)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxMaskGetDlg", "messageSend()",
                    new StringBuffer().append("status sequence :").append(
                            alarmBoxStatusReportHolder.value.StatusSeq[0].LevelStatus.Value)
                            .toString());
            int tempInt = Integer.parseInt(alarmBoxStatusReportHolder.value.StatusSeq[0].LevelStatus.Value);
            String stringSeverity = LmtAlarmConstant.getSeverity(tempInt);

            serverityText.setText(stringSeverity);
        }
        return MESSAGE_SEND_SUCCESS;
    }

    /**
     * This method is the response event for Ok button. <br>
     * 
     * @param e
     *            ActionEvent The event when the button is pressed.
     * @throws OperationException
     *             if any error exists in performing this method
     */
    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "", "", "LmtAlarmBoxMaskGetDlg okButton_actionPerformed()");
        // Disposal only; the Ok button triggers no further query or change.
        this.dispose();
    }

}
