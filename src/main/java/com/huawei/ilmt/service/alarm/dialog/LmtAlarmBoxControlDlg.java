/*
 * Lets the user send one of three control commands, chosen by exclusive radio buttons: reset, stop
 * sound or stop lamp. The severity controls are enabled only while the stop-lamp button is
 * selected. A box-location row is laid out only when the "IsSupportBoxLocation" config value is
 * "true". On OK the dialog closes, checks that the user is online and reads the same flag to pick
 * sendMessage or sendMessageHasBoxlocation. Both methods build a header for the default NE, set a
 * command ID, add any named-value parameters and send synchronously. They then report a send
 * failure, a failed reply result or success in a message dialog.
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
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class LmtAlarmBoxControlDlg extends BaseDialog implements ActionListener
{
    /**
     * <p>警告等级</p>
     */
    private JLabel alarmSeverityLabel = new JLabel();
    /**
     * This label and its combo are added to the layout only when the location flag is true;
     * otherwise they exist but are never shown.
     */
    private JLabel boxLocationLabel = new JLabel(LmtAlarmConstant.getString("Box_Location_Label"));

    /**
     * Its items come from LmtAlarmConstant.alarmLevel; the selected index, not the text, is what
     * gets sent.
     */
    private JComboBox alarmSeverityComboBox = new JComboBox(LmtAlarmConstant.alarmLevel);

    /**
     * The selected display text is turned into the "boxloc" parameter by
     * LmtAlarmConstant.getBoxLocationParam when a command is sent.
     */
    private JComboBox boxLocationComboBox = new JComboBox(new String[] {
        LmtAlarmConstant.getString("Box_Location_Local"), LmtAlarmConstant.getString("Box_Location_BAM")
    });

    private JRadioButton stopSoundRadioButton = new JRadioButton();

    private JRadioButton resetRadioButton = new JRadioButton();

    private JRadioButton stopLampRadioButton = new JRadioButton();

    /**
     * The group keeps exactly one of the three buttons selected once reset is preselected, so each
     * send method always matches one branch.
     */
    private ButtonGroup controlGrp = new ButtonGroup();

    public LmtAlarmBoxControlDlg()
    {
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant.getString("AlarmBox_Con"));
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxControlDlg", "LmtAlarmBoxControlDlg()", "enter the method.");
        init();
    }

    private void init()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxControlDlg", "jbInit()", "enter the method.");
        // All three buttons share this dialog as listener, so actionPerformed can toggle the
        // severity controls on each selection.
        stopLampRadioButton.addActionListener(this);
        stopSoundRadioButton.addActionListener(this);
        resetRadioButton.addActionListener(this);
        // setSelected does not fire an ActionEvent, so the disabled severity state matching reset
        // is set directly below.
        resetRadioButton.setSelected(true);
        controlGrp.add(stopSoundRadioButton);
        controlGrp.add(resetRadioButton);
        controlGrp.add(stopLampRadioButton);
        this.alarmSeverityComboBox.setEnabled(false);
        this.alarmSeverityComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        this.resetRadioButton.setText(LmtAlarmConstant.getString("Reset_AlarmBox_Con"));
        this.stopSoundRadioButton.setText(LmtAlarmConstant.getString("Stop_AlarmSound_Con"));
        this.stopLampRadioButton.setText(LmtAlarmConstant.getString("Stop_AlarmStatus_Lamp_Con"));
        this.alarmSeverityLabel.setText(LmtAlarmConstant.getString("Alarm_Severity_Con"));
        this.alarmSeverityLabel.setEnabled(false);

        PanelBuilder panelBuilder = new PanelBuilder();
        // Severity and optional location rows form a nested panel, added as the last row of the
        // main panel under the radio buttons.
        panelBuilder.setGap(10, 10, new Insets(0, 10, 0, 0));
        panelBuilder.add(this.alarmSeverityLabel);
        panelBuilder.addln(this.alarmSeverityComboBox);

        // The comparison ignores case; null or any other value leaves the location row out.
        // okButton_actionPerformed reads the same key to choose the send method, so while the
        // value is unchanged, "boxloc" is sent only when the row was shown.
        String isSupportLocation = LmtAlarmManager.getInstance().getCfgValue("IsSupportBoxLocation");
        if ("true".equalsIgnoreCase(isSupportLocation))
        {
            panelBuilder.add(this.boxLocationLabel);
            panelBuilder.addln(this.boxLocationComboBox);
            this.boxLocationComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        }
        JPanel valuePanel = panelBuilder.doLayout();

        panelBuilder.setGap(10, 5, new Insets(10, 20, 10, 80));
        panelBuilder.addln(this.resetRadioButton);
        panelBuilder.addln(this.stopSoundRadioButton);
        panelBuilder.addln(this.stopLampRadioButton);
        panelBuilder.addln(valuePanel);
        JPanel mainPanel = panelBuilder.doLayout();
        mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                LmtAlarmConstant.getString("Function_Operate_Con")));

        addPanel(mainPanel);
        pack();
        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);
        // Registers a help topic for this dialog's root pane.
        LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.AlarmBoxControlDialog");
    }

    public void cancelButton_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    public void okButton_actionPerformed(ActionEvent e) throws OperationException
    {
        // The dialog closes before anything is checked or sent, so the later error messages are
        // parented to the main frame instead.
        this.dispose();

        // When the user is not online, only an information message is shown and no command is
        // sent.
        if (!ImapLoginMgr.getInstance().isOnline())
        {
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("Unlogin_Control_Alarmbox_Con"),
                    LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        String isSupportLocation = LmtAlarmManager.getInstance().getCfgValue("IsSupportBoxLocation");
        if ("true".equalsIgnoreCase(isSupportLocation))
        {
            sendMessageHasBoxlocation();
        }
        else
        {
            sendMessage();
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)",
                "enter the method.");

        // Only stop lamp takes a severity; choosing reset or stop sound disables the combo and
        // label again.
        if (event.getSource().equals(stopSoundRadioButton))
        {
            this.alarmSeverityComboBox.setEnabled(false);
            this.alarmSeverityLabel.setEnabled(false);
        }
        else if (event.getSource().equals(resetRadioButton))
        {
            this.alarmSeverityComboBox.setEnabled(false);
            this.alarmSeverityLabel.setEnabled(false);
        }
        else if (event.getSource().equals(stopLampRadioButton))
        {
            this.alarmSeverityComboBox.setEnabled(true);
            this.alarmSeverityLabel.setEnabled(true);
        }
    }

    private void sendMessage()
    {
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        CommonReportHolder commonReportHolder = new CommonReportHolder();
        // sendSynchronizedCmd's return value lands here; 0 means the command went through and a
        // reply was filled in.
        int result = 0;
        if (this.resetRadioButton.isSelected())
        {
            // 设置命令
            header.CommandID = 0x010B;
            // In this path reset and stop sound carry no parameters, so a null command body is
            // passed.
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, null, commonReportHolder);
        }
        else if (this.stopSoundRadioButton.isSelected())
        {
            header.CommandID = 0x010D;
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, null, commonReportHolder);
        }
        else if (this.stopLampRadioButton.isSelected())
        {
            header.CommandID = 0x010C;
            // The severity is sent as its index in string form; for example, choosing the third
            // item sends "2".
            NamedValue[] namedValue = {new NamedValue("AlarmSeverity", String.valueOf(this.alarmSeverityComboBox
                    .getSelectedIndex()), (byte)0)};
            // AlarmCommand takes two arrays; the first stays empty and all parameters go in the
            // second.
            NamedValue[] namedNullValue = new NamedValue[] {};
            AlarmCommand alarmCommand = null;
            AlarmCommandHolder alarmCommandHolder = null;
            alarmCommand = new AlarmCommand(namedNullValue, namedValue);
            alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, alarmCommandHolder, commonReportHolder);
        }

        // A nonzero send result is mapped to text by getErrInfo. If there is text, it is traced
        // and shown; if not, it is only traced and the user sees nothing. Both cases stop before
        // the reply is read.
        if (0 != result)
        {
            String errorMessage = LmtAlarmConstant.getErrInfo(result);
            if (null != errorMessage)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)",
                        new StringBuffer().append("result: ").append(result).append(errorMessage).toString());
                OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                        ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)",
                        new StringBuffer().append("result: ").append(result).append(
                                "LmtAlarmConstant.getErrInfo(result):null").toString());
            }
            return;
        }

        // The send succeeded, but the reply's own Result can still report failure; its ErrorInfo
        // is re-encoded by MiscUtil.convertEncode before being shown.
        if (0 != commonReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)",
                    new StringBuffer().append("commonReportHolder.value.Result: ").append(
                            commonReportHolder.value.Result).toString());
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), MiscUtil
                    .convertEncode(commonReportHolder.value.ErrorInfo), LmtAlarmConstant.getString("Title_Message"),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Reached only when both the send result and the reply result are 0.
        OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Modified_AlarmBox_Success_Con"),
                LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
    }

    private void sendMessageHasBoxlocation()
    {
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        CommonReportHolder commonReportHolder = new CommonReportHolder();
        int result = 0;
        if (this.resetRadioButton.isSelected())
        {
            // 设置命令
            header.CommandID = 0x010B;
            // Unlike sendMessage, reset here carries a body with the single "boxloc" parameter
            // built from the location combo's text.
            NamedValue[] namedValue = {new NamedValue("boxloc", LmtAlarmConstant.getBoxLocationParam(this.boxLocationComboBox
                    .getSelectedItem().toString()), (byte)0)};

            NamedValue[] namedNullValue = new NamedValue[] {};
            AlarmCommand alarmCommand = null;
            AlarmCommandHolder alarmCommandHolder = null;
            alarmCommand = new AlarmCommand(namedNullValue, namedValue);
            alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, alarmCommandHolder, commonReportHolder);
        }
        else if (this.stopSoundRadioButton.isSelected())
        {
            header.CommandID = 0x010D;

            // Stop sound likewise sends only "boxloc".
            NamedValue[] namedValue = {new NamedValue("boxloc", LmtAlarmConstant.getBoxLocationParam(this.boxLocationComboBox
                    .getSelectedItem().toString()), (byte)0)};

            NamedValue[] namedNullValue = new NamedValue[] {};
            AlarmCommand alarmCommand = null;
            AlarmCommandHolder alarmCommandHolder = null;
            alarmCommand = new AlarmCommand(namedNullValue, namedValue);
            alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, alarmCommandHolder, commonReportHolder);
        }
        else if (this.stopLampRadioButton.isSelected())
        {
            header.CommandID = 0x010C;

            // Stop lamp sends two parameters, severity index first and "boxloc" second.
            NamedValue[] namedValue = {
                    new NamedValue("AlarmSeverity", String.valueOf(this.alarmSeverityComboBox.getSelectedIndex()),
                            (byte)0),
                    new NamedValue("boxloc", LmtAlarmConstant.getBoxLocationParam(this.boxLocationComboBox
                            .getSelectedItem().toString()), (byte)0)};

            NamedValue[] namedNullValue = new NamedValue[] {};
            AlarmCommand alarmCommand = null;
            AlarmCommandHolder alarmCommandHolder = null;
            alarmCommand = new AlarmCommand(namedNullValue, namedValue);
            alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
            result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, alarmCommandHolder, commonReportHolder);
        }

        // Error handling matches sendMessage: a send failure returns before the reply is read, and
        // the error is shown only when getErrInfo finds text.
        if (0 != result)
        {
            String errorMessage = LmtAlarmConstant.getErrInfo(result);
            if (null != errorMessage)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "sendMessageHasBoxlocation()",
                        new StringBuffer().append("result: ").append(result).append(errorMessage).toString());
                OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                        ResUtil.wrapMsg(errorMessage), LmtAlarmConstant.getString("Title_Message"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBoxControlDlg", "sendMessageHasBoxlocation()",
                        new StringBuffer().append("result: ").append(result).append(
                                "LmtAlarmConstant.getErrInfo(result):null").toString());
            }
            return;
        }

        if (0 != commonReportHolder.value.Result)
        {
            // A failed reply result is traced here at warning level, where sendMessage uses debug
            // level.
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "LmtAlarmBoxControlDlg", "actionPerformed(ActionEvent et)",
                    new StringBuffer().append("commonReportHolder.value.Result: ").append(
                            commonReportHolder.value.Result).toString());
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), MiscUtil
                    .convertEncode(commonReportHolder.value.ErrorInfo), LmtAlarmConstant.getString("Title_Message"),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Reached only when both the send result and the reply result are 0.
        OptionPane.showMessageDialog(this, LmtAlarmConstant.getString("Modified_AlarmBox_Success_Con"),
                LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
    }
}
