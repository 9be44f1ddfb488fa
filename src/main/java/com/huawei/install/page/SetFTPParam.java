/*
 * A Swing wizard page that collects an FTP server address, user name, password and directory,
 * validates them, and publishes them as installer macros. initUI builds the form and prefills the
 * address with the local host's address. toContinue first runs check. Only when every test passes
 * does it write the trimmed values, plus an encrypted copy of the password, into the shared
 * MacroManager under @{FTP...} keys. check applies the SetFTPParamUtil tests in a fixed order and
 * stops at the first failure, and setWizardFrame enables both navigation buttons.
 */
package com.huawei.install.page;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.CryptPasswdUtil;
import com.huawei.install.util.IPUtil;
import com.huawei.install.util.SetFTPParamUtil;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * 设置FTP参数页面.
 */
public class SetFTPParam extends GUIWizardPage
{
    /** FTP服务器IP标签. */
    private JLabel ftpIPLabel;

    /** FTP服务器IP. */
    private IPAddressTextField ftpIPInput;

    /** FTP用户名标签. */
    private JLabel ftpUserNameLabel;

    /** FTP用户名. */
    private JTextField ftpUserNameInput;

    /** FTP用户密码标签. */
    private JLabel ftpUserPasswdLabel;

    /** FTP用户密码. */
    private JPasswordField ftpUserPasswdInput;

    /** FTP路径标签. */
    private JLabel ftpFileDirLabel;

    /** FTP路径. */
    private JTextField ftpFileDirInput;

    /** 主布局. */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /** 主滚动面板. */
    private JScrollPane mainScrollPane = new JScrollPane();

    /** 主面板. */
    private JPanel mainPane = new JPanel();

    /**
     *
     * 初始化函数.
     *
     * @return boolean
     */
    public boolean initUI()
    {
        // The page itself uses gridBagLayout1 and holds a single scroll pane; the labels and
        // fields live in mainPane, which has its own GridBagLayout.
        setLayout(gridBagLayout1);
        ftpIPLabel = new JLabel(resBundle.getString("SetFTPParam.FTPIP"));
        ftpIPInput = new IPAddressTextField();

        try
        {
            // If the local host name cannot be resolved, the field stays empty and the exception
            // is only logged at debug level, so the page still builds and returns true.
            ftpIPInput.setText(InetAddress.getLocalHost().getHostAddress());
        }
        catch (UnknownHostException e)
        {
            logger.debug(e.toString(), e);
        }

        ftpUserNameLabel = new JLabel(resBundle.getString("SetFTPParam.FTPUserName"));
        ftpUserNameInput = new JTextField();

        ftpUserPasswdLabel = new JLabel(resBundle.getString("SetFTPParam.FTPUserPasswd"));
        ftpUserPasswdInput = new JPasswordField();

        ftpFileDirLabel = new JLabel(resBundle.getString("SetFTPParam.FTPFileDir"));
        ftpFileDirInput = new JTextField();

        // Every cell shares these insets: 6 px above, 12 px to the left, 28 px to the right and
        // none below.
        int iTop = 6;
        int iLeft = 12;
        int iBottom = 0;
        int iRight = 28;
        GridBagLayout mainLayout = new GridBagLayout();
        mainPane.setLayout(mainLayout);
        // Inputs sit in column 1, rows 1 to 4, with weightx 1.0 and HORIZONTAL fill, so they take
        // all extra width as the page widens.
        mainPane.add(ftpIPInput,
        				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        						GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));

        mainPane.add(ftpUserNameInput,
    				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
    						GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));

        mainPane.add(ftpUserPasswdInput,
				new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));

        mainPane.add(ftpFileDirInput,
				new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));

        // Each label sits in column 0 on the same row as its input, with weightx 0 and NONE fill,
        // so it keeps its natural width.
        mainPane.add(ftpIPLabel,
        				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        						GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(ftpUserNameLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(ftpUserPasswdLabel,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(ftpFileDirLabel,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));

        // Wrapping mainPane in a scroll pane lets the form scroll when the wizard area is smaller
        // than the form; the empty borders remove the default frame around it.
        mainScrollPane.setViewportView(mainPane);
        mainScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // Weights of 1.0 on both axes with BOTH fill make the scroll pane fill the whole page.
        add(mainScrollPane,
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        													GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        setBorder(BorderFactory.createEmptyBorder());

        return true;
    }

    public void doAfterInitUI()
    {

    }

    /**
     * 如果需要继续安装，返回true；如果不需要继续安装，返回false.
     * @return boolean
     */
    public boolean toContinue()
    {
        // Nothing is written to MacroManager unless check passes, so rejected input leaves any
        // earlier macro values as they were.
        if (!check())
            return false;

        // The char array from getPassword is turned into a String and trimmed, so leading and
        // trailing spaces are dropped from both the plain and the encrypted password macros.
        String ftpUserPasswd = new String(ftpUserPasswdInput.getPassword()).trim();
        MacroManager macroMgr = MacroManager.getInstance();
        // The address is normalised with IPUtil.trim, the same call check uses, so the stored
        // value is the one that was validated.
        macroMgr.addMacro("@{FTPIP}", IPUtil.trim(ftpIPInput.getText()));
        macroMgr.addMacro("@{FTPUserName}", ftpUserNameInput.getText().trim());
        macroMgr.addMacro("@{FTPUserPasswd}", ftpUserPasswd);
        CryptPasswdUtil cryptPasswdUtil = new CryptPasswdUtil();
        macroMgr.addMacro("@{FTPUserEncryptedPasswd}", cryptPasswdUtil.encrypt(ftpUserPasswd));
        macroMgr.addMacro("@{FTPFileDir}", ftpFileDirInput.getText().trim());

        return true;
    }

    /**
     * 获取当前页面的标题.
     * @return String
     */
    public String getTitle()
    {
        return resBundle.getString("SetFTPParam.Title");
    }

    /**
     * 设置向导窗口的上一步和下一步按钮为可用.
     */
    public void setWizardFrame()
    {
        GUIWizardFrame.getInstance().setPreEnabled(true);
        GUIWizardFrame.getInstance().setNextEnabled(true);
    }

    /**
     * 校验.
     *
     * @return boolean true 校验通过 , false 校验不通过
     */
    private boolean check()
    {
        // The order is fixed: address format, user name, directory, and ipIsUseful last. That
        // means ipIsUseful runs only once the three format checks pass. This method shows no
        // message itself; the utility is given resBundle for its own text.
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
