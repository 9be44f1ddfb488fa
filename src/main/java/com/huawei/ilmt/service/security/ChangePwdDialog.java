/*
 * Implements a modal dialog that lets the logged-in user change their password. The three
 * constructors differ in owner window and optional prompt key; each loads strings, builds the form
 * in `jbInit` and binds the help key. `showDlg` blocks until the dialog is disposed and returns
 * `iRtnValue`. The OK handler validates the fields and picks a `MOD PWD` command form from the
 * user type and login state. It sends the command through `sendCmd`, and on success stores the new
 * password in the login manager's online entry before closing.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class ChangePwdDialog extends BaseDialog {
    /**
     * First login to use the default password.
     * 
     * */
    public static final String FIRST_USE_DEFULT_PWD = "FstUseDefPwd";
    /**
     * Password expiry.
     * 
     * */
    public static final String PWD_EXPIRY = "PwdExpiry";    
    
    /**
     * Result for `showDlg`: stays 0 until the dialog ends, 1 after a successful change, 2 after
     * Cancel or closing the window.
     */
    private int iRtnValue = 0;

    /**
     * Prompt key chosen by the caller. Null removes the message row; a value other than the two
     * constants keeps the row with empty text.
     */
    private String strPromptMsg = null;

    private JLabel msgLabel = new JLabel();

    private JPanel contentPanel = new JPanel();

    private JLabel userLabel = new JLabel();

    private JTextField userTextField = new JTextField();

    private JLabel oldPwdLabel = new JLabel();

    private JLabel newPwdLabel = new JLabel();

    private LMTPasswordField newPwdField = new LMTPasswordField();

    private JLabel cfmPwdLabel = new JLabel();

    private LMTPasswordField cfmPwdField = new LMTPasswordField();

    private LMTPasswordField oldPwdField = new LMTPasswordField();

    private LmtResourceBundle strRes = null;

    /**
     * True only while `okButton_actionPerformed` waits on `sendCmd`;
     * `cancelButton_actionPerformed` asks for confirmation in that window.
     */
    private boolean blSending = false;

    private String helpId = "iLMT.safety.changePassword_dialog";
    private static final int CODE_SUCCESS = 0;
    /**
     * @param dlg
     */
    public ChangePwdDialog(JDialog dlg) {

        // No prompt is given here, so `strPromptMsg` stays null and `jbInit` removes the message
        // row.
        super(dlg, "");

        strRes = LmtResourceBundle.getLmtResBundle(new 
            StringBuffer().append("security").append(File.separator). 
            append("StrResource").toString());
        if (null == strRes) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                "ChangePwdDialog", "ChangePwdDialog constractor", 
                "Can not find StrResource file .");
        }

        setTitle(strRes.getString("ChangePwdTitle"));
        try {
            jbInit();

        } catch (Exception ex) {

            DebugTracer.trace(DebugTracer.EXCEPTION, "ChangePwdDialog",
                    "constructor", ex.toString());
        }
        ExHelpManager.getInstance().enableHelpKey(getRootPane(),
            CommunicateUtil.getDefaultNeInfo(), helpId);
    }

    /**
     * @param dlg
     * @param strMsg
     */
    public ChangePwdDialog(JDialog dlg, String strMsg) {
        super(dlg, "");
        // Must be assigned before `jbInit`, which reads it to choose or remove the message text.
        strPromptMsg = strMsg;
        strRes = LmtResourceBundle.getLmtResBundle(new 
            StringBuffer().append("security").append(File.separator). 
            append("StrResource").toString());
        if (null == strRes) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "ChangePwdDialog", "ChangePwdDialog constractor", 
                "Can not find StrResource file .");
        }

        setTitle(strRes.getString("ChangePwdTitle"));
        try {
            jbInit();

        } catch (Exception ex) {

            DebugTracer.trace(DebugTracer.EXCEPTION, "ChangePwdDialog",
                    "constructor", ex.toString());
        }
        ExHelpManager.getInstance().enableHelpKey(getRootPane(),
            CommunicateUtil.getDefaultNeInfo(), helpId);
    }

   /**
     * @param frame
     */
    public ChangePwdDialog(Frame frame, SafetyModule secModule) {
        super(frame, "");

        strRes = LmtResourceBundle.getLmtResBundle(new 
            StringBuffer().append("security").append(File.separator). 
            append("StrResource").toString());
        if (null == strRes) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "ChangePwdDialog", "ChangePwdDialog constractor", 
                "Can not find StrResource file .");
        }
        setTitle(strRes.getString("ChangePwdTitle"));
        try {
            jbInit();

        } catch (Exception ex) {

            DebugTracer.trace(DebugTracer.EXCEPTION, "ChangePwdDialog",
                    "constructor", ex.toString());
        }
        ExHelpManager.getInstance().enableHelpKey(getRootPane(),
            CommunicateUtil.getDefaultNeInfo(), helpId);

    }

    private void jbInit() {
        // Together with modality, disposing on close is what lets the blocked `show()` in
        // `showDlg` return.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        // Closing from the window frame records 2, the same result as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                iRtnValue = 2;
            }
        });

        // Every label is fixed at 120x20 and every input field at 220x20 so the rows line up.
        userLabel.setMaximumSize(new Dimension(120, 20));
        userLabel.setMinimumSize(new Dimension(120, 20));
        userLabel.setPreferredSize(new Dimension(120, 20));
        userLabel.setText(strRes.getString("OpAccount"));

        oldPwdLabel.setMaximumSize(new Dimension(120, 20));
        oldPwdLabel.setMinimumSize(new Dimension(120, 20));
        oldPwdLabel.setPreferredSize(new Dimension(120, 20));
        oldPwdLabel.setText(strRes.getString("OldPassword"));

        newPwdLabel.setMaximumSize(new Dimension(120, 20));
        newPwdLabel.setMinimumSize(new Dimension(120, 20));
        newPwdLabel.setPreferredSize(new Dimension(120, 20));
        newPwdLabel.setText(strRes.getString("NewPassword"));

        cfmPwdLabel.setMaximumSize(new Dimension(120, 20));
        cfmPwdLabel.setMinimumSize(new Dimension(120, 20));
        cfmPwdLabel.setPreferredSize(new Dimension(120, 20));
        cfmPwdLabel.setText(strRes.getString("CfmPassword"));

        userTextField.setMaximumSize(new Dimension(220, 20));
        userTextField.setMinimumSize(new Dimension(220, 20));
        userTextField.setPreferredSize(new Dimension(220, 20));
        userTextField.setText(ImapLoginMgr.getInstance()
                .getUsername());
        userTextField.setEditable(false);
        userTextField.setEnabled(false);

        oldPwdField.setMaximumSize(new Dimension(220, 20));
        oldPwdField.setMinimumSize(new Dimension(220, 20));
        oldPwdField.setPreferredSize(new Dimension(220, 20));

        newPwdField.setMaximumSize(new Dimension(220, 20));
        newPwdField.setMinimumSize(new Dimension(220, 20));
        newPwdField.setPreferredSize(new Dimension(220, 20));

        cfmPwdField.setMaximumSize(new Dimension(220, 20));
        cfmPwdField.setMinimumSize(new Dimension(220, 20));
        cfmPwdField.setPreferredSize(new Dimension(220, 20));

        contentPanel = (JPanel) getContentPane();
        contentPanel.setLayout(new GridBagLayout());

        contentPanel.add(msgLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        12, 0, 0, 0), 0, 0));
        // Each label shares its grid cell with its field, both anchored east. The right inset of
        // 230 (220 field width plus a 10 gap) puts the label just left of the field, so each row
        // needs only one grid column.
        contentPanel.add(userLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 230), 0, 0));

        contentPanel.add(userTextField, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 0), 0, 0));

        contentPanel.add(oldPwdLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 230), 0, 0));

        contentPanel.add(oldPwdField, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 0), 0, 0));

        contentPanel.add(newPwdLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 230), 0, 0));

        contentPanel.add(newPwdField, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 0), 0, 0));

        contentPanel.add(cfmPwdLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 230), 0, 0));

        contentPanel.add(cfmPwdField, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 0), 0, 0));

        // With no prompt, row 0 is taken out of the layout rather than left as an empty label.
        if (null == strPromptMsg) {
            contentPanel.remove(msgLabel);
        }

        if (FIRST_USE_DEFULT_PWD.equals(strPromptMsg)) {
            msgLabel.setText(strRes.getString("ForceChgPwdFirstUse"));
        } else if (PWD_EXPIRY.equals(strPromptMsg)) {
            msgLabel.setText(strRes.getString("ForceChgPwdExpired"));
        }

        // Packing and centering come after all rows are added, so the size and screen position
        // match the final content.
        pack();
        ScreenToolKit.centerLocateToScreen(this);
    }

    /**
     * <showDlg> show dialog
     * 
     * @return int
     */
    public int showDlg() {
        // `show()` blocks here because the dialog is modal; `iRtnValue` is read only after a
        // dispose.
        show();

        return this.iRtnValue;
    }

    /**
     * <okButton_actionPerformed>
     * 
     * @param e
     *            ActionEvent
     * @throws OperationException
     */
    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException {

        // Checks run in order, and the first failure throws `OperationException` with its message
        // key and the field concerned. A separate empty check on the confirmation field is not
        // needed: a non-empty new password that equals the confirmation implies the confirmation
        // is non-empty too.
        if (0 == oldPwdField.getPassword().length) {
            throw new OperationException(strRes.getString("OldPwdIsNull"),
                    oldPwdField);
        }

        // The old password is compared with the value held in the online entry; a successful
        // change replaces that value, so a later change compares against the new password.
        if (!getPasswordValue(oldPwdField).equals(ImapLoginMgr
                .getInstance().getOnlineEntry().pwd)) {
            throw new OperationException(strRes.getString("OldPwdNotCorrect"),
                    oldPwdField);
        }
        if (0 == newPwdField.getPassword().length) {
            throw new OperationException(strRes.getString("NewPwdIsNull"),
                    newPwdField);
        }

        if (!Arrays.equals(newPwdField.getPassword(), cfmPwdField
                .getPassword())) {
            throw new OperationException(strRes.getString("PwdShouldSame"),
                    newPwdField);
        }

        // The new password is rejected whenever `ErrorCodeMgr.haveTwoSpace` returns true for it.
        if (ErrorCodeMgr.haveTwoSpace(getPasswordValue(newPwdField))) {
            throw new OperationException(strRes.getString("MoreThanTwoSapce"),
                newPwdField);
        }

        LmtNEInfo neInfo = CommunicateUtil.getDefaultNeInfo();
        String userType = CommunicateUtil.getUserType(neInfo);
        String strOldPwd = String.valueOf(oldPwdField.getPassword());
        String strNewPwd = String.valueOf(newPwdField.getPassword());
        String strCfmPwd = String.valueOf(cfmPwdField.getPassword());

        // Only for the "EMS" user type before login has finished are the three values passed
        // through `EncryptHelper.blowfishEncrypt`. The "EMS" branch below then appends
        // `ENCRYPTPWD=Encrypted`.
        if (!ImapLoginMgr.getInstance().isLoginFinished() && 
            "EMS".equals(userType)) {
            strOldPwd = EncryptHelper.blowfishEncrypt(strOldPwd);
            strNewPwd = EncryptHelper.blowfishEncrypt(strNewPwd);
            strCfmPwd = EncryptHelper.blowfishEncrypt(strCfmPwd);
        }

        // Command choice: a null user type, or "Local"/"LI" after login, gets the plain form plus
        // the confirm parameter. "EMS" gets the `ENCRYPTPWD` form. "Local" before login, when
        // `isLocalUserModPWD` holds, gets the raw field values with no confirm parameter. Any
        // other case leaves this null; for example, "LI" before login returns below without
        // sending or showing anything.
        StringBuffer modPwdCmd = null;

        if (null == userType) {
            // 16 is only the starting capacity; the buffer grows to fit the whole command.
            modPwdCmd = new StringBuffer(16);
            modPwdCmd.append("MOD PWD:OLD=\"").append(strOldPwd)
                .append("\",NEW=\"").append(strNewPwd).append("\",CFM=\"")
                .append(strCfmPwd).append('"').append(SafetyModule
                .strCmdParmConfirmComma).append(';');
        
        } else if ("EMS".equals(userType)) {
           
            modPwdCmd = new StringBuffer(16);
            modPwdCmd.append("MOD PWD:OLD=\"").append(strOldPwd).
                append("\",NEW=\"").append(strNewPwd).append("\",CFM=\"").
                append(strCfmPwd).append("\",ENCRYPTPWD=Encrypted;");
            
        } else if (!ImapLoginMgr.getInstance().isLoginFinished() && 
            "Local".equals(userType) && ImapLoginMgr.getInstance().
            isLocalUserModPWD()) {

                modPwdCmd = new StringBuffer(16);
                modPwdCmd.append("MOD PWD:OLD=\"").append(getPasswordValue(
                    oldPwdField)).append("\",NEW=\"").append(getPasswordValue(
                    newPwdField)).append("\",CFM=\"").append(getPasswordValue(
                    cfmPwdField)).append("\";");
         } else if (ImapLoginMgr.getInstance().isLoginFinished() && ( 
            "Local".equals(userType) || "LI".equals(userType))) {
            modPwdCmd = new StringBuffer(16);
            modPwdCmd.append("MOD PWD:OLD=\"").append(strOldPwd).
                append("\",NEW=\"").append(strNewPwd).
                append("\",CFM=\"").append(strCfmPwd).
                append('"').append(SafetyModule.strCmdParmConfirmComma).
                append(';');
         }

        if (null == modPwdCmd) {
            return;
        }

        // While the command is in flight the wait cursor is shown, button 1 is disabled and
        // `blSending` is set. The cursor and flag are restored whatever the outcome.
        this.blSending = true;

        Cursor oldCursor = this.getCursor();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setButtonEnable(1, false);
        String command = modPwdCmd.toString();
        boolean blSuccess = this.sendCmd(command);
        this.setCursor(oldCursor);
        this.blSending = false;

        if (blSuccess) {

            // The new password is read again from the field because `strNewPwd` may hold the
            // encrypted form. The online entry keeps the plain text that the old-password check
            // compares against.
            char[] pwd = newPwdField.getPassword();
            String strPwd = new String(pwd);

            ImapLoginMgr.getInstance().getOnlineEntry().pwd = strPwd;
            OptionPane.showMessageDialog(this, strRes
                    .getString("PwdChangeSuccess"), strRes
                    .getString("Prompt"), 1);
            // Setting 1 and disposing releases the blocked `showDlg`, which then returns success.
            iRtnValue = 1;
            this.dispose();
            return;
        }
        // `sendCmd` has already shown the error, so the dialog stays open with the button enabled
        // again for another try.
        setButtonEnable(1, true);
    }

    /**
     * <cancelButton_actionPerformed>
     * 
     * @param e
     *            ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e) {

        // Only a confirm-dialog result of 0 goes on to close during a send; any other answer keeps
        // the dialog open.
        if (this.blSending) {
            int ret = OptionPane.showConfirmDialog(this, strRes
                    .getString("ReciveingData"),
                    strRes.getString("Confirm"), 0);

            if (0 != ret) {
                return;
            }
        }

        // Recorded before `dispose` so `showDlg` returns 2 once the modal wait ends.
        iRtnValue = 2;
        this.dispose();

    }

    /**
     * <getPasswordValue>
     * 
     * @param pField
     *            LMTPasswordField
     * @return String
     */
    private String getPasswordValue(LMTPasswordField pField) {
        // Builds a new `String` from the field's characters on each call.
        return new String(pField.getPassword());
    }

    /**
     * <sendCmd> send command
     * 
     * @param cmd
     *            cmd
     * @return boolean true: success ; false:fail
     */
    private boolean sendCmd(String cmd) {
        LmtNEInfo neInfo = null;
        LmtMsgHeader msgHeader = null;
        MMLReport report = new MMLReport();
        boolean blResult = true;

        // A null `neInfo` is only traced here and still passed on to `getMsgHeader`.
        neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();

        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChangePwdDialog",
                "sendCmd", "Default net information is null.");
        }
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);

        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChangePwdDialog",
                "sendCmd", "Message header is null.");
        }
        // The version and command fields of the header are set to fixed values for every password
        // command.
        msgHeader.VersionID = 32767;
        msgHeader.NEVersion = 32767;
        msgHeader.CommandID = 8;
        
        int retCode = 0;

        // After login the command goes through `sendMML` with the network element info; before
        // login it goes through `sendSynchronizedInnerMML`, which takes no `neInfo`.
        if (ImapLoginMgr.getInstance().isLoginFinished()) {
            retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);

        } else {
            retCode = FrameworkUtil.sendSynchronizedInnerMML(msgHeader, cmd,
                    report);
        }
        
        // The same two-level check as in `Account.sendMML`: transport code first, then the
        // report's `ResultCode`. Here the message is shown directly with this dialog as parent,
        // and it has closed before the caller restores the cursor.
        if(CODE_SUCCESS != retCode) {
            String strMsg = ErrorCodeMgr.getErrInfo(retCode);
            OptionPane.showMessageDialog(this, strMsg);

            blResult = false;
        } else if (CODE_SUCCESS != report.ResultCode) {
            String strMsg = report.ResultDesc;
            OptionPane.showMessageDialog(this, strMsg);
            blResult = false;

        }

        return blResult;
    }

}
