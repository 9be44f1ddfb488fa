/*
 * Wizard page that lets the user pick or type the installation folder, validates it in a fixed
 * sequence of checks and publishes the accepted path. initUI fills the path field from a registry
 * value or the InstallDisk default, and both the Browse button and the Enter key work on that same
 * field. On Next, toContinue normalizes separators and runs the frame's long-running-work helper
 * with this page; the page's doCostTimeWork stores the path and calls check, which in turn uses
 * checkDirRight and checkDirExist. Directories this page creates are tracked in createByTool and
 * isNeedCallBack so that cancel can remove them.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallDiskLocale;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.gui.LimitedDocument;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.DirectoryChooser;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.IsAllowInstallManager;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SelectInstallFolderUtil;
import com.huawei.install.util.UIUtil;
import com.huawei.install.util.UpgradeManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * 选择安装目录页面
 * 主要用于给用户选定要安装文件的目标目录,默认目录可从注册表中读取
 * 选择后的路径会保存到安装配置类中,供后面页面使用。
 * <br>&nbsp;&nbsp;
 * （1）程序会检查所选的目录是否存在，如果不存在，会询问用户后创建<br>&nbsp;&nbsp;
 * （2）程序还会检查所选的目录是否可写，如果不可写，会提示用户<br>&nbsp;&nbsp;
 * （3）用户从所选择的文件中选择目录后，允许用户手工输入安装目录<br>&nbsp;&nbsp;
 * （4）程序会对用户输入的目录进行合法性检查，如果目录有非法字符等，会提示用户出错，并恢复原来的目录
 * 
 */
public class SelectInstallFolder extends GUIWizardPage
{
    /**
     *选择目录的网格布局
     */
    private GridBagLayout dlgGridBagLayout = new GridBagLayout();

    /**
     *选择目录按钮
     */
    private JButton selectPathButton = new JButton();

    /**
     *页面的网格布局
     */
    private GridBagLayout loginGridBagLayout = new GridBagLayout();

    /**
     *该选择目录页面上的说明信息文本域
     */
    private JTextArea noteTextArea = new JTextArea();

    /**
     *安装目录文本域
     */
    private JTextField pathField = new JTextField();

    /**
     *存放显示安装目录的面板
     */
    private JPanel pathPanel = new JPanel();

    /**
     *选择目录按钮的事件监听类实例
     */
    private ActionListener selectActionListener;
    
    /**
     *回车按键实例
     */
    private KeyStroke enterKeyStroke;
    
    //通用键盘事件监听器
    private ActionListener genericKeyListener;
    
    //当前操作系统的实例
    private OS os = OS.getOS();
    
    /**
     * 取消时是否需要清理目录
     */
    private boolean isNeedCallBack = false;

    /**
     * 安装目录
     */
    private String strInstallDir = "";

    /**
     * 工具创建的目录
     */
    private String createByTool = "";
    
    /**
     * 向导页上显示的提示信息
     */
    private String strInstallNote = "";
    
    /**
     *  判断工具是否建目录
     */
    public static boolean isToolMakeDir = false;
    
    //是否正在显示选择目录对话框
    private boolean isShowDlg = false;
    // 保存原始的字符串，恢复时候用
    private String strOrigalInstallDir = "";
    
    //安装路径框是否可选，默认为可用
    private boolean isAllowChoose = true;
    
    /**
     * 构造方法
     */
    public SelectInstallFolder()
    {
        super();
    }

    /**
     * 初始化界面控件，完成后将控件加到面板上
     * 
     * @return 初始化完成返回真
     */
    public boolean initUI()
    {
        setLayout(dlgGridBagLayout);
        setLayout(loginGridBagLayout);
        selectPathButton.setText(resBundle.getString("SelectInstallFolder.Browse"));
        selectPathButton.setFont(UIUtil.getDefaultFont());
        selectPathButton.setPreferredSize(new Dimension(100, 21));
        selectPathButton.setName("selectPathButton");
        pathField.setPreferredSize(new Dimension(90, 21));
        // The guard ignores a click while the chooser is already open.
        // selectButton_actionPerformed sets isShowDlg to true, and this listener clears it only
        // after that method returns, because showOpenDialog blocks until the dialog closes.
        selectActionListener = new ActionListener()
        {
            //默认实现事件的处理
            public void actionPerformed(ActionEvent e)
            {
                //对话框已显示时不再响应
                if (isShowDlg)
                {
                    return;
                }
                selectButton_actionPerformed();
                isShowDlg = false;
            }
        };
        selectPathButton.addActionListener(selectActionListener);
        // The product name from InstallDisk is substituted as the first MessageFormat argument of
        // the note text; the reinstall note below is built the same way.
        strInstallNote = resBundle.getString("SelectInstallFolder.InstallNote");
        strInstallNote = MessageFormat.format(strInstallNote, new String []{InstallDisk.getInstance()
            .getProductName()});
        noteTextArea.setText(strInstallNote);
        // The note area is read-only, uses the page background and wraps at word boundaries, so it
        // reads like a label.
        noteTextArea.setBackground(getBackground());
        noteTextArea.setLineWrap(true);
        //说明文本域不获取焦点
        noteTextArea.setFocusable(false);
        noteTextArea.setWrapStyleWord(true);
        noteTextArea.setEditable(false);
        pathPanel.setFocusable(false);
        setFocusable(false);
        pathPanel.setBackground(getBackground());
        pathPanel.setLayout(new GridBagLayout());
        LimitedDocument document = new LimitedDocument(60);
        pathField.setDocument(document);
        // The text field in column 0 takes all extra width (weightx 1.0 with HORIZONTAL fill),
        // while the Browse button in column 1 keeps its preferred 100x21 size.
        pathPanel.add(pathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
        pathPanel.add(selectPathButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 6, 6, 0), 0, 0));
        TitledBorder pathBorder = new TitledBorder(BorderFactory.createEmptyBorder(), resBundle
            .getString("SelectInstallFolder.DestinationFolder"));
        pathPanel.setBorder(pathBorder);
        //加助记符
        selectPathButton.setMnemonic('B');

        // The note area takes all vertical slack (weighty 1.0), so the path panel below stays at
        // its natural height.
        add(noteTextArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
            GridBagConstraints.BOTH, new Insets(0, 12, 0, 12), 0, 0));
        add(pathPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(12, 12, 6, 12), 0, 0));
        String regValue = null;
        
        //注册表路径后添加安装目录文件夹名
        String installDir = InstallInfo.getInstallInfo().getInstallFolderName();
        
        //安装目录文件夹名为空，则用默认值
        if ("".equals(installDir))
        {
            installDir = "InstallFolder";
        }
        // The registry key is the configured register prefix followed by the folder name; with an
        // empty folder name the lookup uses the prefix plus "InstallFolder".
        regValue = os.getRegister(InstallInfo.getInstallInfo().getInstallFolderRegister() + installDir);
        // A stored registry path wins only when the configuration does not ask for the default
        // first. Otherwise, or when there is no registry entry, the InstallDisk default is shown.
        // Either way the value shown becomes strOrigalInstallDir, the text that most failed checks
        // put back into the field.
        if (regValue != null && !InstallInfo.getInstallInfo().isDefaultValueFirst())
        {
            pathField.setText(regValue);
            strOrigalInstallDir = regValue;
            
            //老版本号为固定路径，则安装/卸载路径不能修改、浏览
            if (InstallInfo.getInstallInfo().isFixedInstallFolder())
            {
                // With a fixed folder the page shows the reinstall note and locks both the field
                // and the Browse button. It also clears isAllowChoose, which makes check end the
                // installation instead of asking the user when the old version is incompatible.
                strInstallNote = resBundle.getString("SelectInstallFolder.InstallAgainNote");
                strInstallNote = MessageFormat.format(strInstallNote, new String []{InstallDisk.getInstance()
                    .getProductName()});
                noteTextArea.setText(strInstallNote);
                pathField.setEditable(false);
                pathField.setEnabled(false);
                selectPathButton.setEnabled(false);
                //安装路径框不可选
                isAllowChoose = false;
            }
        }
        else
        {
            pathField.setText(InstallDisk.getInstance().getInstallDir());
            strOrigalInstallDir = InstallDisk.getInstance().getInstallDir();
        }      
        // The adapter sends key presses to pathField_keyReleased, so pressing Enter in the field
        // clicks Next.
        pathField.addKeyListener(new PathFieldKeyAdapter(this));
        initListeners();
        return true;
    }

    /**
     * 界面初始化完成后重绘向导窗口。
     * 
     * @see com.huawei.install.gui.GUIWizardPage#doAfterInitUI()
     */
    public void doAfterInitUI()
    {
        GUIWizardFrame.getInstance().repaint();
        installLogger.debug("SelectInstallFolder page init completed.");
    }

    /**
     * 用户按“下一步”时调用的处理函数。
     * @return 成功为真，失败为假
     */
    public boolean toContinue()
    {
        //get button status.
        boolean selectPathButtonAbleFlag = selectPathButton.isEnabled();
        //设置路径分隔符
        pathField.setText(OS.getOS().getFileSeparatorString(pathField.getText()));
        // Separators are normalized first, so this empty test and all later checks see the OS
        // form. A blank or whitespace-only path stops here, before any long-running work starts.
        if (pathField.getText().trim() == null || "".equals(pathField.getText().trim()))
        {
            OptionPane.showErrorDialog(resBundle.getString("SelectInstallFolder.DiretoryNull"));
            return false;
        }
        //set button status.
        selectPathButton.setEnabled(false);

        // Browse is disabled while the frame runs the long work with this page. Its earlier
        // enabled state, saved above, is restored whether the work succeeds or fails, so a
        // fixed-folder page keeps the button disabled.
        boolean flag = GUIWizardFrame.getInstance().doCostTimeWork(this,
            resBundle.getString("SelectInstallFolder.hint"),
            resBundle.getString("SelectInstallFolder.InitBeforeInstall"));
        // On failure, focus returns to the field with the caret at the end, so the user can edit
        // the restored or rejected path.
        if (!flag)
        {
            //restore button status.
            selectPathButton.setEnabled(selectPathButtonAbleFlag);
            pathField.requestFocusInWindow();
            pathField.setCaretPosition(pathField.getText().length());
            return false;
        }
        //restore button status.
        selectPathButton.setEnabled(selectPathButtonAbleFlag);
        //保存主安装目录宏
        MacroManager.getInstance().addMacro("@{INSTALLROOT}", strInstallDir);
        // strInstallDir now holds the value that check finalized, with one trailing separator
        // removed; this is also what the @{INSTALLROOT} macro above received.
        installLogger.info("InstallFolder is : " + strInstallDir);
        pathField.requestFocusInWindow();
        pathField.setCaretPosition(pathField.getText().length());

        
        // Once a new folder is accepted, any earlier isSuccessInstall marker is dropped from the
        // shared storage.
        if (InstallStorage.getInstance().get("isSuccessInstall") != null)
        {
            InstallStorage.getInstance().remove("isSuccessInstall");
        }
        
        //将重新调用检查许可证的方法标志置位true
        SelectInstallFolderUtil.setCheckLicenseFlag(true);
        return true;
    }

    /**
     * 执行后台操作。
     * 
     * @return 布尔值，如果为真，会继续向导流程的下一步，否则等待用户动作并保持
     * 　　　　当前向导页不变
     */
    public boolean doCostTimeWork()
    {
        //得到输入框中的路径
        strInstallDir = pathField.getText().trim();
        // InstallDisk receives the trimmed raw text before check runs; check replaces it with the
        // formatted and trimmed value once the early stages pass.
        InstallDisk.getInstance().setInstallDir(strInstallDir);

        // Without a package manager instance none of the package-based checks can run, so the page
        // stops with a dependency error.
        if (PackageManager.getInstance() == null)
        {
            OptionPane.showErrorDialog(resBundle.getString("SelectInstallFolder.DependenceError"));
            return false;
        }
        // The page advances only when check passes every one of its stages.
        return check();
    }

    /**
     * 获取该界面的标题
     * 
     * @return 路径选择页的国际化标题
     */
    public String getTitle()
    {
        return resBundle.getString("SelectInstallFolder.Title");
    }

    /**
     * 检查用户所选择的目录
     * 考虑目录的存在性，可写性。如果目录不存在就创建，不可写就报错
     * 
     * @return 合法返回真，出错返回假
     */
    private boolean check()
    {
        // check runs its stages in a fixed order and stops at the first failure. Apart from the
        // permission check and the version-upgrade test, every failure puts strOrigalInstallDir
        // back into the field.
        String strInputDir = pathField.getText();

        boolean isContainblank = false;

        // 首先检查是否允许安装到该路径
        if (!IsAllowInstallManager.getInstance().isAllowInstaling(pathField.getText().trim()))
        {
            String msg = IsAllowInstallManager.getInstance().getMsg();
            OptionPane.showErrorDialog(msg);
            return false;
        }

        // A null result from getPathAfterFormat is reported as a path containing characters that
        // are not allowed.
        strInstallDir = SelectInstallFolderUtil.getPathAfterFormat(strInputDir);
        if (strInstallDir == null)
        {
            String errorLabel = resBundle.getString("SelectInstallFolder.Error");
            String errorTxt = resBundle.getString("SelectInstallFolder.DirectoryError") + strInputDir;
            errorTxt += '\n';
            errorTxt += resBundle.getString("SelectInstallFolder.DirectoryMustBeCharAndNum");
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            pathField.setText(strOrigalInstallDir);
            return false;
        }
        //检查路径空格的支持性，如果不支持的情况下
        if (!InstallInfo.getInstallInfo().isSupportPathBlank())
        {
            // Only configurations that forbid blanks test the formatted path for spaces.
            isContainblank = SelectInstallFolderUtil.isContainSpaceInPath(strInstallDir);
            if (isContainblank)
            {
                String errorTxt = resBundle.getString("SelectInstallFolder.DirectoryError") + strInputDir;
                errorTxt += '\n';
                errorTxt += resBundle.getString("SelectInstallFolder.NoSupportPathBlank");
                OptionPane.showErrorDialog(errorTxt);
                pathField.setText(strOrigalInstallDir);
                return false;
            }
        }
        //用户选择或输入的目录非法，提示并返回假
        if (!checkDirRight())
        {
            pathField.setText(strOrigalInstallDir);
            return false;
        }
        //去掉末尾多余的路径分隔符
        if(strInstallDir.endsWith(File.separator)){
            // Only one trailing separator is removed: "/opt/app/" becomes "/opt/app", and
            // "/opt/app//" becomes "/opt/app/".
            strInstallDir = strInstallDir.substring(0, strInstallDir.length() - 1);
        }
        //覆盖安装不删除空目录
        if (!InstallDisk.getInstance().isInstallAgain())
        {
            // For a first installation, delUninstallDir runs on the final path before that path is
            // stored. A reinstall skips this step, so an existing folder is left as it is.
            SelectInstallFolderUtil.delUninstallDir(strInstallDir);
        }
        InstallDisk.getInstance().setInstallDir(strInstallDir);

        // Files already present in the folder are allowed only if the packages declare reserve
        // files and nothing outside that list is found. If there is no reserve list at all, a
        // plain error is shown; if leftover files are found, a detail dialog lists each one.
        if (SelectInstallFolderUtil.isSomeOtherFileInTheInstallDir(strInstallDir))
        {       
            //初始化所有安装包的保留文件清单，如果保留文件清单为空而安装目录中已有文件，则提示
            ReserveFilesManager.getInstance().initReserveFileListWithAllPkg();
            if (!ReserveFilesManager.getInstance().isHaveReserveFile())
            {
                String message = null;
                message = resBundle.getString("SelectInstallFolder.SomeOtherFileInTheInstallDir");
                String[] token = {strInstallDir};
                message = MessageFormat.format(message,token);
                OptionPane.showErrorDialog(message);
                pathField.setText(strOrigalInstallDir);
                return false;
            }
            else
            {
                // 保留文件清单不为空，判断安装路径中保留文件之外是否还存在其他文件
                ArrayList unReserveFiles = ReserveFilesManager.getInstance().getAllUnReserveFilesByPackage(strInstallDir);
                if (unReserveFiles != null && unReserveFiles.size() > 0)
                {
                    String message = null;
                    String errorLabel = resBundle.getString("SelectInstallFolder.Error");
                    message = resBundle.getString("SelectInstallFolder.IllegalFilesInFolder");
                    String[] token = {strInputDir};
                    message = MessageFormat.format(message,token);
                    StringBuffer detail = new StringBuffer(
                        resBundle.getString("SelectInstallFolder.IllegalFilesList"));
                    int j = 0;
                    for (j = 0; j < unReserveFiles.size(); j++)
                    {
                        detail.append("\n" + unReserveFiles.get(j));
                    }
                    installLogger.debug("" + detail.length());
                    installLogger.debug(detail);
                    // The detail dialog offers a single OK button with the mnemonic O.
                    char [] keys = { 'O'};
                    OptionPane.showDetailDialog(errorLabel, message, detail.toString(),
                        0, false, OptionPane.STRING_OK, null, keys);
                    pathField.setText(strOrigalInstallDir);
                    return false;
                }
            }
        }
        
        // 如果不是重新安装模式，则需要判断安装目录是否存在，否则也需要判断版本是否可以覆盖
        if (!InstallDisk.getInstance().isInstallAgain())
        {
            // A first installation needs a folder that exists and is writable, or the user must
            // agree to create it. On reinstall the folder is never created here, so isToolMakeDir
            // is cleared.
            if (!checkDirExist())
            {
                pathField.setText(strOrigalInstallDir);
                return false;
            }
        }
        // 如果是重新安装模式，工具未建目录
        else
        {
            isToolMakeDir = false;
        }
        
        // 只在重新安装模式下才会判断版本兼容性和升级包
        if (InstallDisk.getInstance().isInstallAgain())
        {
            // When the previous version is incompatible, the user is asked to confirm if the path
            // is selectable; if the folder is fixed, the installation is cancelled with an error.
            // In either case the value returned is then decided by isCompatibleflag, not by the
            // dialog answer.
            if (!UpgradeManager.getInstance().isCompatible())
            {
                //版本不兼容时提示用户，路径可选时由用户决定是否继续
                if(isAllowChoose)
                {
                    String msg = resBundle.getString("SelectInstallFolder.SystemIsNotCompatible");
                    int choice = OptionPane.showInfoConfirmDialog(msg, OptionPane.STRING_CONFIRMATION,
                        JOptionPane.YES_NO_OPTION);
                    if (JOptionPane.YES_OPTION == choice)
                    {
                        logger.debug("Detect that the previous version is not compatible with this version," +
                        		"continue to install.");
                    }
                    else if (JOptionPane.NO_OPTION == choice)
                    {
                        logger.debug("Detect that the previous version is not compatible with this version," +
                        		" cancel the  installation.");
                        GUIWizardFrame.getInstance().doCancel(false);
                    }
                }
                else
                {
                    String msg = resBundle.getString("SelectInstallFolder.SystemIsNotCompatibleExit");
                    OptionPane.showErrorDialog(msg);
                    logger.debug("Detect that the previous version is not compatible with this version," +
                            " exit installation.");
                    GUIWizardFrame.getInstance().doCancel(false);
                }               
            }
            //版本兼容，但版本是否可升级
            if (!UpgradeManager.getInstance().isCompatibleflag)
            {
                return false;
            }
        }

        // 设置需要升级的安装包的安装状态
        ArrayList needUpgradePkgs = UpgradeManager.getInstance().getNeedUpgradePkgs();

        // Every package that needs upgrading gets installedState 2 before the path is accepted.
        // This loop also runs for first installations, over whatever list UpgradeManager returns.
        Iterator iter = needUpgradePkgs.iterator();
        while (iter.hasNext())
        {
            ((com.huawei.install.packagemgr.Package) iter.next()).installedState = 2;
        }

        // delPrePath receives a freshly formatted copy of the field text rather than
        // strInstallDir.
        SelectInstallFolderUtil.delPrePath(SelectInstallFolderUtil.getPathAfterFormat(pathField.getText()));
        return true;
    }

    /**
     *当用户点击浏览按钮时要执行的动作
     */
    private void selectButton_actionPerformed()
    {
        // This sets the reentrancy flag that selectActionListener checks; the listener clears it
        // after this method returns.
        isShowDlg = true;
        // The chooser opens at whatever the field currently holds.
        DirectoryChooser chooser = new DirectoryChooser(pathField.getText());
        int ret = chooser.showOpenDialog(this);
        if (ret == JFileChooser.APPROVE_OPTION)
        {
            String tmp = chooser.getSelectedFile().getPath();
            try
            {
                // A chosen folder reaches the field only if SelectInstallFolderUtil.checkDirRight
                // accepts it without throwing. The same utility check runs again from
                // checkDirRight when the user clicks Next.
                SelectInstallFolderUtil.checkDirRight(tmp);
                pathField.setText(tmp);
            }
            catch (InstallException e)
            {
                //路径过长时截断显示
                if (tmp.length() > 65)
                {
                    tmp = tmp.substring(0, 60) + "...";
                }
                String errorLabel = resBundle.getString("SelectInstallFolder.Error");
                String errorTxt = resBundle.getString("SelectInstallFolder.DirectoryError") + tmp;
                errorTxt += '\n';
                errorTxt += resBundle.getString("SelectInstallFolder.DirectoryMustBeCharAndNum");
                OptionPane.showErrorDialog(errorTxt, errorLabel);
                pathField.setText(strOrigalInstallDir);
                //设置焦点到下一个按钮
                GUIWizardFrame.getInstance().getNextButton().getParent().requestFocusInWindow();
                GUIWizardFrame.getInstance().getNextButton().requestFocusInWindow();
            }
        }
        // Whatever the outcome, including a cancelled chooser, focus ends on the Next button.
        GUIWizardFrame.getInstance().getNextButton().requestFocus();
    }
    
    /**
     * 安装路径框回车响应事件，主要是相当于下一步按钮单击的事件
     * 当焦点进入文本域，使用回车时，触发下一步按钮单击的事件。
     * 
     */
    final void pathField_keyReleased(KeyEvent e)
    {
        // It is reached from keyPressed despite the name.
        if(e.getKeyCode() == KeyEvent.VK_ENTER)//按了回车键
            GUIWizardFrame.getInstance().getNextButton().doClick();
    }

    /**
     * 用于初始化键盘的事件监听器，该类中定义了一个通用事件监听内部类，它的实现是触发源的单击事件。
     */
    private void initListeners()
    {
        // Both objects are created lazily and only once, so repeated calls keep the same
        // instances. The generic listener clicks whichever AbstractButton fired the event, and the
        // stroke is Enter with no modifiers, fired on key release.
        if (genericKeyListener == null)
        {
            genericKeyListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    (((AbstractButton) e.getSource())).doClick();
                }
            };
        }

        if (enterKeyStroke == null)
        {
            enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
        }
    }

    /**
     * 检查要安装的路径是否存在，如果不存在，则要创建它
     * @return boolean 成功返回真，失败返回假
     */
    private boolean checkDirExist()
    {
    	// This local variable shadows the field of the same name and holds the current text only
    	// for error messages; the restore value is left unchanged.
    	String strOrigalInstallDir = pathField.getText();
        String installDir = strInstallDir;
        String message = null;
        String errorLabel = null;
        int choice = 0;
        File dir = new File(installDir);
        String errorTxt = null;
        if (!dir.exists())
        {
            try
            {
                //目录在校验前并不存在，询问
                message = resBundle.getString("SelectInstallFolder.DirNotExistCreateIt");
                String[] token = {strInstallDir};
                message = MessageFormat.format(message, token);
                //判断是否为中文
                if ("zh".equalsIgnoreCase(InstallDiskLocale.getInstance().getLanguage())
                    && message.length() > 40)
                {
                    // For Chinese messages longer than 40 characters, a line break is inserted
                    // after 36 characters, or after 37 when the character at index 36 is one of
                    // the two listed quote marks. For example, a 50-character message becomes 36
                    // characters, a newline, and the remaining 14.
                    if (message.charAt(36) == ('\u201c') || message.charAt(36) == '\u2019')
                    {
                        message = message.substring(0, 37) + '\n' + message.substring(37, message.length());
                    }
                    else
                    {
                        message = message.substring(0, 36) + '\n' + message.substring(36, message.length());
                    }
                }
       
                choice = OptionPane.showInfoConfirmDialog(message, OptionPane.STRING_CONFIRMATION,
                    JOptionPane.YES_NO_OPTION);
                
                // No or closing the dialog leaves the directory uncreated.
                if (choice != JOptionPane.YES_OPTION)
                {
                    return false;
                }
                else
                {
                    // A directory this page created earlier is removed, and the first-path record
                    // cleared, before a new directory is made; createByTool tracks only one
                    // folder.
                    if (!createByTool.equals(""))
                    {
                        FileUtil.deleteWithoutParent(createByTool, false);
                        SelectInstallFolderUtil.setFirstPath("");
                    }
                    // From this point on, cancel knows this page may have left a directory to
                    // clean up.
                    isNeedCallBack = true;
                    int j = 0;
                    boolean hasMakeDir = false;
                    // j counts the separators in the target path, which limits how many parent
                    // levels the fallback below can strip.
                    for (int i = 0; i < installDir.length(); i++)
                    {
                        if (installDir.charAt(i) == File.separatorChar)
                        {
                            j++;
                        }
                    }

                    // If the target cannot be made in one step, the loop strips one trailing
                    // segment at a time and stops at the first ancestor that mkdir creates,
                    // recording it in createByTool. For "/opt/a/b" with /opt present but /opt/a
                    // missing, mkdir on the target fails, then "/opt/a" is created and becomes
                    // createByTool.
                    if (!dir.mkdir())
                    {
                        for (int i = 0; i < j; i++)
                        {
                            installDir = installDir.substring(0, installDir.lastIndexOf(File.separator));
                            if (new File(installDir).mkdir())
                            {
                                createByTool = installDir;
                                break;
                            }
                        }
                    } else {
                        hasMakeDir = true;
                        createByTool = installDir;
                    }

                    InstallStorage.getInstance().add("toolMadeDir", createByTool);
                    // isToolMakeDir is set when the target itself was made, or when
                    // createDirectoryNotSuccess returns true for the target after the fallback;
                    // otherwise it keeps its earlier value.
                    if(hasMakeDir){
                        isToolMakeDir = true;
                    }else if(SelectInstallFolderUtil.createDirectoryNotSuccess(dir)){
                        isToolMakeDir = true;
                    }
                    
                    // Even a newly created folder must pass the write test. A failure here leaves
                    // isNeedCallBack set, so cancel still removes what was created.
                    if (!SelectInstallFolderUtil.isWritable(dir))
                    {
                        errorLabel = resBundle.getString("SelectInstallFolder.Error");
                        errorTxt = resBundle.getString("SelectInstallFolder.CanntBeWrite");
                        
                        OptionPane.showErrorDialog(errorTxt, errorLabel);
                        
                        return false;
                    }
                    
                    return true;
                }
            }
            //目录创建出错，提示创建失败
            catch (InstallException e)
            {
                // An InstallException from the creation steps is reported as a create failure,
                // quoting the field text.
                errorLabel = resBundle.getString("SelectInstallFolder.Error");
                message = strOrigalInstallDir + ' ' + resBundle.getString("SelectInstallFolder.CreateDirFail");
                OptionPane.showErrorDialog(message, errorLabel);
                
                return false;
            }
        }
        //判断目录可写不可写、
        else
        {
            try
            {
                // For an existing path, isNotDirectory may throw an InstallException, which is
                // reported below as a directory error before the write test is reached.
                SelectInstallFolderUtil.isNotDirectory(dir);
                if (!SelectInstallFolderUtil.isWritable(dir))
                {
                    errorLabel = resBundle.getString("SelectInstallFolder.Error");
                    errorTxt = resBundle.getString("SelectInstallFolder.CanntBeWrite");
                    OptionPane.showErrorDialog(errorTxt, errorLabel);
                    
                    return false;
                }
                
                // An earlier created directory survives only if the new path lies inside it,
                // e.g. "/opt/a" is kept for "/opt/a/b" and removed for "/srv/x" or "/opt/ab".
                if (!createByTool.equals(""))
                {
                    if (!installDir.equals(createByTool)
                        && !installDir.startsWith(createByTool + File.separator))
                    {
                        FileUtil.deleteWithoutParent(createByTool, false);
                        SelectInstallFolderUtil.setFirstPath("");
                        // After the earlier created folder is deleted, there is nothing left for
                        // cancel to clean up.
                        isNeedCallBack = false;
                    }
                }
                else
                {
                    // When nothing was created earlier, cancel has nothing to remove either.
                    isNeedCallBack = false;
                }
                
                return true;
            }
            catch (InstallException e)
            {
                errorLabel = resBundle.getString("SelectInstallFolder.Error");
                errorTxt = resBundle.getString("SelectInstallFolder.DirectoryError");
                errorTxt += strOrigalInstallDir;
                OptionPane.showErrorDialog(errorTxt, errorLabel);
                return false;
            }
        }
    }

    /**
     * 用户取消安装时调用的清理方法
     * 只清理安装工具建立的文件夹及文件
     */
    public void cancel()
    {
        // cancel acts only after checkDirExist agreed to create a folder and no later
        // existing-folder choice cleared the flag, and never on reinstall. If this page made a
        // directory, it deletes createByTool; otherwise it clears strInstallDir through
        // deleteWithoutRoot.
        if (!isNeedCallBack)
        {
            return;
        }
        if (!InstallDisk.getInstance().isInstallAgain())
        {
            if (isToolMakeDir)
            {
                FileUtil.deleteWithoutParent(createByTool, true);
            }
            else
            {
                FileUtil.deleteWithoutRoot(strInstallDir, true);
            }
        }
    }

    /**
     * 检查安装目录的驱动盘和路径是否合法
     * @return 合法返回真，否则提示并返回假
     */
    private boolean checkDirRight()
    {
        // This local variable shadows the restore field and only supplies the current field text
        // to the messages.
        String strOrigalInstallDir = pathField.getText();
        String errorLabel = null;
        String errorTxt = null;
        String installDir = strInstallDir;

        //驱动盘合法性判断
        if (!SelectInstallFolderUtil.isDiskDriverValid(installDir))
        {
            errorLabel = resBundle.getString("SelectInstallFolder.Error");
            errorTxt = resBundle.getString("SelectInstallFolder.InvalidDiskDriver") + strOrigalInstallDir;
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            return false;
        }
        //判断路径合法性
        try
        {
            SelectInstallFolderUtil.checkDirRight(installDir);
            if (!SelectInstallFolderUtil.isPathMatchOS())
            {
                String errorMsg = resBundle.getString("SelectInstallFolder.InvalidPath");
                OptionPane.showErrorDialog(errorMsg);
                return false;
            }
            return true;
        }
        catch (InstallException e)
        {
            errorLabel = resBundle.getString("SelectInstallFolder.Error");
            errorTxt = resBundle.getString("SelectInstallFolder.DirectoryError") + strOrigalInstallDir;
            errorTxt += '\n';
            errorTxt += resBundle.getString("SelectInstallFolder.DirectoryMustBeCharAndNum");
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            return false;
        }
    }
    
}
