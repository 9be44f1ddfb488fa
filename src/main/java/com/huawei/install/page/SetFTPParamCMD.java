/*
 * The command-line counterpart of the Swing FTP page. initUI adds each label followed by its text
 * field, with the address field defaulting to the local host address. toContinue validates with
 * the same SetFTPParamUtil checks in the same order and, on success, stores the same @{FTP...}
 * macros. The password is entered in an ordinary CTextField and read with getText.
 */
package com.huawei.install.page;

import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CTextField;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.CryptPasswdUtil;
import com.huawei.install.util.IPUtil;
import com.huawei.install.util.SetFTPParamUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 命令行方式设置FTP参数页面.
 */
public class SetFTPParamCMD extends CMDWizardPage
{
    /** FTP服务器IP标签. */
    private CLabel ftpIPLabel;

    /** FTP用户名标签. */
    private CLabel ftpUserNameLabel;

    /** FTP用户密码标签. */
    private CLabel ftpUserPasswdLabel;

    /** FTP路径标签. */
    private CLabel ftpFileDirLabel;

    /** FTP服务器IP. */
    private CTextField ftpIPInput;

    /** FTP用户名. */
    private CTextField ftpUserNameInput;

    /** FTP用户密码. */
    private CTextField ftpUserPasswdInput;

    /** FTP路径. */
    private CTextField ftpFileDirInput;

    /**
     * 校验通过后保存FTP参数，返回true；否则返回false.
     *
     * @return boolean
     */
    public boolean toContinue()
    {
        // Validation comes first, and nothing is stored when it fails.
        if (!check())
            return false;

        // The trimmed password feeds both the plain macro and the encrypted one, so the two always
        // come from the same text.
        String ftpUserPasswd = ftpUserPasswdInput.getText().trim();
        MacroManager macroMgr = MacroManager.getInstance();
        macroMgr.addMacro("@{FTPIP}", IPUtil.trim(ftpIPInput.getText()));
        macroMgr.addMacro("@{FTPUserName}", ftpUserNameInput.getText().trim());
        macroMgr.addMacro("@{FTPUserPasswd}", ftpUserPasswd);
        CryptPasswdUtil cryptPasswdUtil = new CryptPasswdUtil();
        macroMgr.addMacro("@{FTPUserEncryptedPasswd}", cryptPasswdUtil.encrypt(ftpUserPasswd));
        macroMgr.addMacro("@{FTPFileDir}", ftpFileDirInput.getText().trim());

        return true;
    }

    /**
     * 进行页面初始化.
     *
     * @return boolean true操作成功 , false 操作失败
     */
    public boolean initUI()
    {
        ftpIPLabel = new CLabel(resBundle.getString("SetFTPParam.FTPIP"));
        add(ftpIPLabel);

        // The empty default keeps the address field usable when the local host lookup fails; the
        // exception is only logged.
        String defaultFTPIP = "";

        try
        {
            defaultFTPIP = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e)
        {
            logger.debug(e.toString(), e);
        }

        // defaultFTPIP is passed as the second constructor argument, the same position that gets
        // an empty string for the other fields.
        ftpIPInput = new CTextField("", defaultFTPIP);
        add(ftpIPInput);

        ftpUserNameLabel = new CLabel(resBundle.getString("SetFTPParam.FTPUserName"));
        add(ftpUserNameLabel);

        ftpUserNameInput = new CTextField("", "");
        add(ftpUserNameInput);

        ftpUserPasswdLabel = new CLabel(resBundle.getString("SetFTPParam.FTPUserPasswd"));
        add(ftpUserPasswdLabel);

        /**
         * 密码框
         */
        ftpUserPasswdInput = new CTextField("", "");
        add(ftpUserPasswdInput);

        ftpFileDirLabel = new CLabel(resBundle.getString("SetFTPParam.FTPFileDir"));
        add(ftpFileDirLabel);

        ftpFileDirInput = new CTextField("", "");
        add(ftpFileDirInput);

        return true;
    }

    public void doAfterInitUI()
    {

    }

    /** 获取当前页面的标题. */
    public String getTitle()
    {
        return resBundle.getString("SetFTPParam.Title");
    }

    public String getSummary()
    {
        // This page supplies no summary text.
        return null;
    }

    /**
     * 校验.
     *
     * @return boolean true 校验通过 , false 校验不通过
     */
    private boolean check()
    {
        // Same sequence as the Swing page: address format, user name, directory, then ipIsUseful;
        // the first failure returns false.
        SetFTPParamUtil setFTPParamUtil = new SetFTPParamUtil(resBundle);

        String ftpServerIP = IPUtil.trim(ftpIPInput.getText());
        if (!setFTPParamUtil.ipIsValid(ftpServerIP))
            return false;

        String ftpUserName = ftpUserNameInput.getText().trim();
        if (!setFTPParamUtil.ftpUserNameIsValid(ftpUserName))
            return false;

        String ftpFileDir = ftpFileDirInput.getText().trim();
        if (!setFTPParamUtil.isPathValid(ftpFileDir))
            return false;

        if (!setFTPParamUtil.ipIsUseful(ftpServerIP))
            return false;

        return true;
    }
}
