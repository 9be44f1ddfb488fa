/*
 * Shows a modal dialog that reads the password policy with an "LST PWDPOLICY" MML command and
 * writes it back with "SET PWDPOLICY". The constructor builds the layout once through jbInit;
 * callers then use showDlg, which loads the current minimum length and complexity flags into the
 * controls and shows the dialog only if that load succeeds. The OK handler checks the length,
 * turns the controls into a SET command and sends it. Reads and writes both go through sendCmd,
 * which shows its own error messages. The blShowSpecialChar flag, read from configuration in
 * jbInit, decides both whether the special character box is laid out and whether its term is sent.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.uicomponent.ImapmText;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * This class can generate pwd policy set dialog
 * 
 * 
 */
public class PwdPolicyDlg extends BaseDialog
{
    /**
     * Outer panel holding the length row and the complexity panel, laid out in jbInit.
     */
    private JPanel contentPanel = new JPanel();

    // Label of minimum length of operate password
    private JLabel pwdMinLengthLabel = new JLabel();

    // Minimum and maximum length of operate password
    private final static int PWD_MIN_LENGTH = 6;

    /**
     * Upper bound shown in the length field's tooltip; okButton_actionPerformed checks only the
     * lower bound, PWD_MIN_LENGTH.
     */
    private final static int PWD_MAX_LENGTH = 32;

    /**
     * Entry field for the minimum password length, filled from the LST report and read back when
     * OK is pressed.
     */
    private ImapmText pwdMinLengthText = new ImapmText(1,
            PWD_MAX_LENGTH);

    // Panel of operate password complexity
    private JPanel pwdComPanel = new JPanel();

    // lowercase
    private JCheckBox lowerCaseCheckBox = new JCheckBox();

    // uppercase
    private JCheckBox upperCaseCheckBox = new JCheckBox();

    // number
    private JCheckBox digitCheckBox = new JCheckBox();

    // special char
    private JCheckBox specialCharCheckBox = new JCheckBox();

    // whether the special char option is shown
    private boolean blShowSpecialChar = false;

    /**
     * True only while the SET command is being sent in okButton_actionPerformed;
     * cancelButton_actionPerformed asks for confirmation before closing when it is set.
     */
    private boolean blSending = false;

    // SUCCESS
    private static final int RETURN_SUCCESS = 0;

    // FAILURE
    private static final int RETURN_FAILURE = -1;

    /**
     * Context help key registered on the root pane in the constructor.
     */
    private String helpId = "iLMT.safety.pwd_policy_set";

    /**
     * Localized strings come from the "security/StrResource" bundle, built with the platform file
     * separator.
     */
    private LmtResourceBundle strRes = LmtResourceBundle
            .getLmtResBundle(new StringBuffer().append("security").append(
                    File.separator).append("StrResource").toString());

    /**
     * Creates the dialog without loading any data; call showDlg afterwards to fetch the policy and
     * display it.
     */
    public PwdPolicyDlg(javax.swing.JFrame frame)
    {
        super(frame, "");
        try
        {
            // A failure while building the layout is only traced, so the object is still created
            // and the help key is still registered below.
            jbInit();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Dialog", "Dialog", ex
                    .toString());
        }

        // Set context helpID
        ExHelpManager.getInstance().enableHelpKey(getRootPane(),
                CommunicateUtil.getDefaultNeInfo(), helpId);
    }

    /**
     * Generate the dialog components.
     */
    private void jbInit()
    {
        // Set the dialog as a Modal dialog.
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        // Modal, so show() in showDlg blocks until the dialog is disposed.
        setModal(true);
        setResizable(false);
        this.setTitle(strRes.getString("PwdPolicyTitle"));
        pwdMinLengthLabel.setText(strRes.getString("PwdMinLength"));

        lowerCaseCheckBox.setText(strRes.getString("Lowercase"));
        upperCaseCheckBox.setText(strRes.getString("Uppercase"));
        digitCheckBox.setText(strRes.getString("Number"));
        specialCharCheckBox.setText(strRes.getString("SpecChar"));

        // when the pwd length is 0, select it so the next key replaces it
        pwdMinLengthText.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // When the field holds a value that parses to 0 (for example "0"), its first
                // character is selected, so the next key typed, say "8", replaces it and the field
                // reads "8" instead of "08".
                if(null != pwdMinLengthText.getText()
                        && !"".equals(pwdMinLengthText.getText())
                        && 0 == Integer.parseInt(pwdMinLengthText.getText()))
                {
                    pwdMinLengthText.setSelectionStart(0);
                    pwdMinLengthText.setSelectionEnd(1);
                }
            }
        });
        String language = Locale.getDefault().getLanguage();
        // The two widths add up to 320 in either branch (170+150 or 100+220), so the row keeps one
        // total width while the label gets the room the language needs.
        if ("en".equals(language))
        {
            pwdMinLengthLabel.setMaximumSize(new Dimension(170, 21));
            pwdMinLengthLabel.setMinimumSize(new Dimension(170, 21));
            pwdMinLengthLabel.setPreferredSize(new Dimension(170, 21));
            pwdMinLengthText.setMaximumSize(new Dimension(150, 21));
            pwdMinLengthText.setMinimumSize(new Dimension(150, 21));
            pwdMinLengthText.setPreferredSize(new Dimension(150, 21));
        }
        else
        {
            pwdMinLengthLabel.setMaximumSize(new Dimension(100, 21));
            pwdMinLengthLabel.setMinimumSize(new Dimension(100, 21));
            pwdMinLengthLabel.setPreferredSize(new Dimension(100, 21));
            pwdMinLengthText.setMaximumSize(new Dimension(220, 21));
            pwdMinLengthText.setMinimumSize(new Dimension(220, 21));
            pwdMinLengthText.setPreferredSize(new Dimension(220, 21));
        }
        // With the constants above the tooltip reads "{6~32}".
        pwdMinLengthText.setToolTipText("{" + PWD_MIN_LENGTH + "~"
                + PWD_MAX_LENGTH + "}");
        pwdComPanel.setBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(), strRes.getString("PwdCplx")));

        // get configuration parameter
        String strSpecialChar = SafetyModule.getXMLNodeValue("SecurityMgr",
                "GlobalPara", "ShowSpecialCharCfg");

        // Boolean.valueOf yields true only for "true" in any letter case; a missing value (null)
        // or any other text hides the special character option.
        blShowSpecialChar = Boolean.valueOf(strSpecialChar).booleanValue();
        pwdComPanel.setLayout(new GridBagLayout());

        // With the special character box shown, the four boxes form two rows. Each pair shares one
        // grid cell and is split by left insets of 17 and 160, which fits the 120 and 160 pixel
        // widths set above.
        if (blShowSpecialChar)
        {
            lowerCaseCheckBox.setMaximumSize(new Dimension(120, 20));
            lowerCaseCheckBox.setMinimumSize(new Dimension(120, 20));
            lowerCaseCheckBox.setPreferredSize(new Dimension(120, 20));
            upperCaseCheckBox.setMaximumSize(new Dimension(160, 20));
            upperCaseCheckBox.setMinimumSize(new Dimension(160, 20));
            upperCaseCheckBox.setPreferredSize(new Dimension(160, 20));
            digitCheckBox.setMaximumSize(new Dimension(120, 20));
            digitCheckBox.setMinimumSize(new Dimension(120, 20));
            digitCheckBox.setPreferredSize(new Dimension(120, 20));
            specialCharCheckBox.setMaximumSize(new Dimension(160, 20));
            specialCharCheckBox.setMinimumSize(new Dimension(160, 20));
            specialCharCheckBox.setPreferredSize(new Dimension(160, 20));
            // Lowercase and uppercase share cell (0,0); the 160 pixel left inset on the uppercase
            // box places it to the right.
            pwdComPanel.add(lowerCaseCheckBox, new GridBagConstraints(0, 0, 1,
                    1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 17, 0, 0), 0, 0));
            pwdComPanel.add(upperCaseCheckBox, new GridBagConstraints(0, 0, 1,
                    1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 160, 0, 0), 0, 0));
            pwdComPanel.add(digitCheckBox, new GridBagConstraints(0, 1, 1, 1,
                    1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 17, 6, 0), 0, 0));
            pwdComPanel.add(specialCharCheckBox, new GridBagConstraints(0, 1,
                    1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 160, 6, 0), 0, 0));
        }
        else
        {
            lowerCaseCheckBox.setMaximumSize(new Dimension(100, 20));
            lowerCaseCheckBox.setMinimumSize(new Dimension(100, 20));
            lowerCaseCheckBox.setPreferredSize(new Dimension(100, 20));
            upperCaseCheckBox.setMaximumSize(new Dimension(100, 20));
            upperCaseCheckBox.setMinimumSize(new Dimension(100, 20));
            upperCaseCheckBox.setPreferredSize(new Dimension(100, 20));
            digitCheckBox.setMaximumSize(new Dimension(100, 20));
            digitCheckBox.setMinimumSize(new Dimension(100, 20));
            digitCheckBox.setPreferredSize(new Dimension(100, 20));
            // Without the option, the box is cleared and never added. Only three columns in one
            // row are used, and okButton_actionPerformed leaves out the Spechar term.
            specialCharCheckBox.setSelected(false);
            pwdComPanel.add(lowerCaseCheckBox, new GridBagConstraints(0, 0, 1,
                    1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 17, 6, 0), 0, 0));
            pwdComPanel.add(upperCaseCheckBox, new GridBagConstraints(1, 0, 1,
                    1, 1.0, 1.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));
            pwdComPanel.add(digitCheckBox, new GridBagConstraints(2, 0, 1, 1,
                    1.0, 1.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));
        }

        // The content panel is handed to the base dialog before its own layout and children are
        // set.
        addPanel(contentPanel);
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.add(pwdMinLengthLabel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 2, 0, 0), 0, 0));
        // Label and text field share cell (0,0); the WEST and EAST anchors push them to opposite
        // edges of the same row.
        contentPanel.add(pwdMinLengthText, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(pwdComPanel, new GridBagConstraints(0, 1, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(6, 0, 0, -2), 0, 0));

        // Packing uses the preferred sizes set above, so the dialog size depends on the language
        // and special character branches taken earlier.
        pack();
        ScreenToolKit.centerLocateToScreen(this);
    }

    /**
     * Show dlg
     */
    public void showDlg()
    {
        // Set the cursor to WAIT_CURSOR
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Fetches the policy with a wait cursor shown. A non-zero return leaves the dialog hidden,
        // and any error was already reported inside sendCmd.
        int iReturn = getPwdPolicy();
        // Set the cursor to DEFAULT_CURSOR
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (RETURN_SUCCESS == iReturn)
        {
            this.show();
        }
    }

    /**
     * Get operate password parameters.
     */
    private int getPwdPolicy()
    {
        MMLReport report = new MMLReport();
        // Builds the query "LST PWDPOLICY:;" with no parameters.
        String strLstPwdPolicy = new StringBuffer().append("LST PWDPOLICY:")
                .append(";").toString();
        // The report object is passed to sendCmd and read afterwards, so the parse below sees the
        // reply sendMML produced.
        boolean blSend = sendCmd(strLstPwdPolicy, report);

        // Failed to send cmd
        if (!blSend)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PwdPolicy", "getPwdPolicy",
                    "Failed to send LST PWDPOLICY cmd");
            return RETURN_FAILURE;
        }

        // Result is not 0
        if (0 != report.ResultCode)
        {
            String strLog = new StringBuffer().append(
                    "send LST PWDPOLICY:BAM return error code = ").append(
                    report.ResultCode).append(",error desc = ").append(
                    report.ResultDesc).toString();
            DebugTracer
                    .trace(1, "PwdPolicyDlg", "getPwdPolicy",
                            strLog);
            return report.ResultCode;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PwdPolicyDlg", "getPwdPolicy",
                new StringBuffer().append("LST PWDPOLICY report is").append(System.getProperty("line.separator")).append(
                        report.Report).toString());

        // The report elements is null
        if (null == report.Elements || 0 == report.Elements.length
                || null == report.Elements[0])
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PwdPolicy", "getPwdPolicy",
                    "Failed to parse reportreport.Elements is null or empty");
            return RETURN_FAILURE;
        }
        // Only the first report element is read; any further elements are ignored.
        ReportElement reportElement = report.Elements[0];
        PairProperty[] pairProperty = reportElement.Properties;
        if (null == pairProperty || 0 == pairProperty.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PwdPolicy", "getPwdPolicy",
                    "Failed to parse reportpairProperty is null or empty");
            return RETURN_FAILURE;
        }
        ReportResourceUtil rptResUtil = ReportResourceUtil.getInstance();

        int iPairPropertySize = pairProperty.length;
        int iLength = 0;
        String strPolicy = null;
        // Property names are matched against localized report strings from ReportResourceUtil, not
        // fixed text. A property whose name matches neither key is skipped.
        for (int i = 0; i < iPairPropertySize; i++)
        {
            // minimum length
            if (rptResUtil.getReportString("ReportPwdMinLength").equals(
                    pairProperty[i].Name))
            {
                // Only the first value of the minimum length property is used.
                strPolicy = pairProperty[i].Values[0];
                pwdMinLengthText.setText(strPolicy);
            }
            // COMPLICACY
            else if (rptResUtil.getReportString("ReportPwdCplx").equals(
                    pairProperty[i].Name))
            {
                // The complexity property can carry several values, one per enabled rule. Each
                // match only sets its box to selected, and boxes start unselected, so rules
                // missing from the report stay unchecked.
                iLength = pairProperty[i].Values.length;
                for (int j = 0; j < iLength; j++)
                {
                    // lowercase
                    strPolicy = pairProperty[i].Values[j];
                    if (rptResUtil.getReportString("ReportLowercase").equals(
                            strPolicy))
                    {
                        lowerCaseCheckBox.setSelected(true);
                    }
                    else if (rptResUtil.getReportString("ReportUppercase")
                            .equals(strPolicy))
                    {
                        upperCaseCheckBox.setSelected(true);
                    }
                    else if (rptResUtil.getReportString("ReportDigit").equals(
                            strPolicy))
                    {
                        digitCheckBox.setSelected(true);
                    }
                    else if (rptResUtil.getReportString("ReportSpechar")
                            .equals(strPolicy))
                    {
                        specialCharCheckBox.setSelected(true);
                    }
                }
            }
        }
        // Focus goes to the length field with the caret after its last character, ready for
        // editing when the dialog appears.
        pwdMinLengthText.requestFocusInWindow();
        pwdMinLengthText.setCaretPosition(pwdMinLengthText.getText().length());

        return RETURN_SUCCESS;
    }

    /**
     * cancelButtonActionPerformed
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // Prompt user if recive data
        if (blSending)
        {
            int iRtn = OptionPane.showConfirmDialog(this, strRes
                    .getString("ReciveingData"), strRes.getString("Confirm"),
                    0);
            // Any answer other than 0 keeps the dialog open while data is being received.
            if (0 != iRtn)
            {
                return;
            }
        }
        dispose();
    }

    /**
     * confirmButtonActionPerformed
     */
    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException
    {
        // check operator password length
        if ("".equals(pwdMinLengthText.getText()))
        {
            // An empty field stops the command before it is built; the exception names the field.
            throw new OperationException(strRes.getString("PwdMinLengthNull"),
                    pwdMinLengthText);
        }

        // check if operator password length >= 6
        if (PWD_MIN_LENGTH > Integer.parseInt(pwdMinLengthText.getText()))
        {
            // A value below 6, such as "5", is rejected here. For "8" the command continues to be
            // built.
            throw new OperationException(strRes
                    .getString("PwdMinLengthInvalid"), pwdMinLengthText);
        }

        // MML string
        StringBuffer setPwdPolicy = new StringBuffer("SET PWDPOLICY:");

        // set password length
        setPwdPolicy.append("PWDMINLEN=").append(pwdMinLengthText.getText())
                .append(",COMPLICACY=");

        // set Lowercase
        if (lowerCaseCheckBox.isSelected())
        {
            // Each complexity rule is always sent as 1 or 0. For example, length 8 with lowercase
            // and digit checked and the option hidden gives "SET
            // PWDPOLICY:PWDMINLEN=8,COMPLICACY=Lowercase-1&Uppercase-0&Digit-1;".
            setPwdPolicy.append("Lowercase-1");
        }
        else
        {
            setPwdPolicy.append("Lowercase-0");
        }

        // set Uppercase
        if (upperCaseCheckBox.isSelected())
        {
            setPwdPolicy.append("&Uppercase-1");
        }
        else
        {
            setPwdPolicy.append("&Uppercase-0");
        }

        // set Digit
        if (digitCheckBox.isSelected())
        {
            setPwdPolicy.append("&Digit-1");
        }
        else
        {
            setPwdPolicy.append("&Digit-0");
        }


        // set SpecialChar
        if (blShowSpecialChar && specialCharCheckBox.isSelected())
        {
            // The Spechar term is appended only when the option is shown, making the example above
            // end "&Digit-1&Spechar-0;" when that box is visible and unchecked.
            setPwdPolicy.append("&Spechar-1");
        }
        else if (blShowSpecialChar && !specialCharCheckBox.isSelected())
        {
            setPwdPolicy.append("&Spechar-0");
        }
        // The semicolon ends the MML command, as in the LST query.
        setPwdPolicy.append(';');
        MMLReport report = new MMLReport();
        // Set before the send so a cancel request during it triggers the confirmation prompt.
        blSending = true;
        // Set the cursor to WAIT_CURSOR
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The button addressed as 1 stays disabled while sending and is enabled again only on
        // failure; on success the dialog is closed.
        setButtonEnable(1, false);
        boolean blSend = sendCmd(setPwdPolicy.toString(), report);
        // Set the cursor to DEFAULT_CURSOR
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        blSending = false;
        // A success prompt is shown only when sendCmd reports both a zero send status and a zero
        // result code.
        if (blSend)
        {
            OptionPane.showMessageDialog(this, strRes
                    .getString("PwdPolicySetSuccess"), strRes
                    .getString("Prompt"), 1);
            dispose();
        }
        else
        {
            // sendCmd has already shown the error, so re-enabling the button lets the user correct
            // the values and retry.
            setButtonEnable(1, true);
        }
    }

    /**
     * Send command to NE
     * 
     * @param cmd
     *            command
     * @param report
     *            report
     * @return whether the command succeeded
     */
    private boolean sendCmd(String cmd, MMLReport report)
    {
        // LmtNEInfo
        LmtNEInfo neInfo = null;

        // MsgHeader
        LmtMsgHeader msgHeader = null;

        // return result
        boolean blResult = true;
        // A null NE info is only traced; the call still continues to build the header from it.
        neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PwdPolicyDlg", "sendCmd",
                    "Default net information is null.");
        }

        // A missing header stops the send without a user message; only a trace is written.
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        if (null == msgHeader)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PwdPolicyDlg", "sendCmd",
                    "Message header is null.");
            return false;
        }
        // Set msg header version.
        msgHeader.VersionID = 0x7FFF;
        // The version and command fields of the header are set to these fixed values before every
        // send from this dialog.
        msgHeader.NEVersion = 0x7FFF;
        // Set msg header command.
        msgHeader.CommandID = 8;
        // Sends the command text with the filled header; the reply is read from the report the
        // caller passed in.
        int iReturn = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);
        // failed to send cmd
        if (0 != iReturn)
        {
            // A non-zero transport status is turned into a message by ErrorCodeMgr and shown, so
            // callers don't show it again.
            String strMsg = ErrorCodeMgr.getErrInfo(iReturn);
            OptionPane.showMessageDialog(this, strMsg);
            blResult = false;
        }
        // result is not 0
        else if (0 != report.ResultCode)
        {
            // The command reached its target but was refused; the reply's own description is
            // shown.
            String strMsg = report.ResultDesc;
            OptionPane.showMessageDialog(this, strMsg);
            blResult = false;
        }
        // True only when both the send status and the report's result code are zero.
        return blResult;
    }
}
