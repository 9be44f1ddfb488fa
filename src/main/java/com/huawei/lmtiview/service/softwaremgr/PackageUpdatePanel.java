/*
 * Builds the patch-upgrade page of the software update dialog and turns the user's choices into
 * command strings for the progress step. jbInit lays out the FTP server display, the patch-type
 * radio buttons, the download directory row and the download and activate check boxes. The check
 * box handlers keep the dialog's next button in step with the two boxes. createCMDStr first builds
 * the DLD download command and then, only if that step did not fail, the ACT activate command.
 * Each command is wrapped in a map and stored in a slot of the shared step array read from
 * SoftwareMgrMoudle, while prompt and board-list texts go into SoftwareMgrMoudle.commandStrMap.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpEditerDialog;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 功能说明：软件升级对话框的补丁升级界面类，该类中包括补丁下载部分的用户界面和补丁下载、激活命令的生成
 */
public class PackageUpdatePanel extends SoftwareMgrPanel {
    
    /**
     * Step array shared with SoftwareMgrMoudle. Slot 0 receives the download step and slot 1 the
     * activate step, each as a one-element Vector holding a map with cmdStr, labStr and detail
     * keys.
     */
    private Vector[] processInfoVector = null;
    
    /**装载下载补丁命令的缓冲区对象*/
    protected StringBuffer downloadSbr = null;
    
    /**装载激活补丁命令的缓冲区对象*/
    private StringBuffer activateSbr = null;
    
    /**处理下载补丁命令和标签*/
    private HashMap downloadMap = null;
    
    /**处理激活补丁命令和标签*/
    private HashMap activateMap = null;
    
    private BorderLayout borderLayout = new BorderLayout();

    private JPanel centerPanel = new JPanel();

    private JLabel promptInfoLabel = new JLabel();

    private JLabel patchTypeLabel = new JLabel();
    
    /** 软件补丁单选类型按钮. */
    protected JRadioButton softwareTypeButton = new JRadioButton();
    
    /** bootrom补丁单选类型按钮.  */
    protected JRadioButton bootromTypeButton = new JRadioButton();
           
    /**用于把多个按钮在逻辑上跟默认的按钮绑定在一起*/
    private ButtonGroup boardGroup = new ButtonGroup();
           
    private JLabel downLoadDirectoryLabel = new JLabel();           
    
    /** 补丁类型和下载补丁目录对应的复合面板. */
    protected JPanel componentPanel = new JPanel();
       
    /** 下载补丁复选框. */
    protected JCheckBox downLoadCheckBox = new JCheckBox();
    
    /** 下载补丁按配置文件平台提供的配置文件下载文件. */
    protected JCheckBox downloadByConfigrationCheckBox = new JCheckBox();
               
    /** 激活补丁复选框. */
    protected JCheckBox ActiveCheckBox = new JCheckBox();
    
    /** 下载补丁的本地目录输入框 */
    protected JTextField downLoadDirectoryTextField = new MMLParaFilterTextField(1, 230, "*?<>\"|;=',");    
    
    /** 下载补丁的本地目录浏览按钮. */
    protected JButton downLoadBrowserButton = new JButton();
              
    private TitledBorder titledBorder;
    private GridBagLayout gridBagLayout = new GridBagLayout();
    
    JLabel ftpSettingLabel = new JLabel();
    /**
     * Read-only display of the FTP server info. It is refilled from FtpSettingUtilities at
     * start-up, after the modify button is used and in updateFtpInfo.
     */
    JTextField ftpServerType = new JTextField();
    JButton modifyButton = new JButton();
    /**
     * Static, so the path last returned by the file chooser is shared by every instance of this
     * panel and its subclass, and becomes the start path of the next browse.
     */
    private static String defaultPath = ""; //默认查询路径
    
    /**
     * 创建补丁升级界面类的实例
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>创建补丁升级界面类的实例
     */    
    public PackageUpdatePanel() {
        try {               
            // jbInit is overridable, so a subclass version runs here before that subclass's own
            // field initializers. An exception leaves the panel partly built and is only traced.
            jbInit();
        } catch (Exception e) {
            com.huawei.iview.util.DebugTracer.trace(e);
        }
    }    
    
    /**
     * 功能说明：初始化补丁升级界面的组件. <p>
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>初始化补丁升级界面的组件
     */
    protected void jbInit() throws Exception {  
        // 获取保存各步骤命令信息的向量数组
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
        
        titledBorder = new TitledBorder("");       
       
        patchTypeLabel.setText(SoftwareMgrRes.PACKAGEUPDATE_PANEL_PATCH_TYPE_LABEL_TEXT);
        // The component panel has a null layout, so these absolute bounds alone place each
        // control. Rows sit at y = 10 (FTP), 60 (patch type), 110 (download), 160 (directory) and
        // 210 (activate).
        patchTypeLabel.setBounds(new Rectangle(24, 60, 100, SoftwareSwingWidth));
        softwareTypeButton.setText(SoftwareMgrRes.PACKAGEUPDATE_PANEL_SOFTWARE_PATCH_RADIOBUTTON_TEXT);
        softwareTypeButton.setBounds(new Rectangle(130, 60, 150, SoftwareSwingWidth));
        // Software patch is the default. The two radio buttons are made mutually exclusive by
        // boardGroup further down, so one type is always selected.
        softwareTypeButton.setSelected(true);
        bootromTypeButton.setText(SoftwareMgrRes.PACKAGEUPDATE_PANEL_BOOTROM_PATCH_RADIOBUTTON_TEXT);
        bootromTypeButton.setBounds(new Rectangle(280, 60, 150, SoftwareSwingWidth));
        
        downLoadBrowserButton.setBounds(new Rectangle(380, 160, SoftwareBrowserButtonLength, SoftwareSwingWidth));
        downLoadBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        downLoadBrowserButton.setMnemonic('W');
        downLoadDirectoryTextField.setText("");
        downLoadDirectoryTextField.setBounds(new Rectangle(135, 160, 240, SoftwareSwingWidth));
        downLoadDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downLoadDirectoryLabel.setBounds(new Rectangle(38, 160, 100, SoftwareSwingWidth));
                
        ActiveCheckBox.setText(SoftwareMgrRes.PACKAGEUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
        // Both activate and download start checked, so by default createCMDStr builds both
        // commands.
        ActiveCheckBox.setSelected(true);
        ActiveCheckBox.setBounds(new Rectangle(20, 210, 335, SoftwareSwingWidth));
        
        downLoadCheckBox.setText(SoftwareMgrRes.PACKAGEUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
        downLoadCheckBox.setSelected(true);
        downLoadCheckBox.setBounds(new Rectangle(20, 110, 335, SoftwareSwingWidth));
        
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setPreferredSize(new Dimension(401, 80));
        promptInfoLabel.setAlignmentY((float) 0.5);
        promptInfoLabel.setText(SoftwareMgrRes.PACKAGEUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT);
        
        // Each adapter forwards its event to the matching package-private handler method below.
        downLoadBrowserButton.addActionListener(new PackageUpdatePanel_downLoadBrowserButton_actionAdapter(this));
        downLoadCheckBox.addActionListener(new PackageUpdatePanel_downLoadCheckBox_actionAdapter(this));
        ActiveCheckBox.addActionListener(new PackageUpdatePanel_ActiveCheckBox_actionAdapter(this));
        
        //增加FTP服务器类型
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(24, 10, 100, SoftwareSwingWidth));
        // Setting the caret to 0 keeps the start of a long server description visible in the
        // 240-pixel field.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(135, 10, 240, SoftwareSwingWidth));
        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton.addActionListener(new PackageUpdatePanel_modifyButton_actionAdapter(this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(380, 10, SoftwareBrowserButtonLength, SoftwareSwingWidth));
                
        setLayout(borderLayout);   
        
        centerPanel.setPreferredSize(new Dimension(520, 320));
        add(centerPanel, BorderLayout.CENTER);
        centerPanel.setLayout(gridBagLayout);
        centerPanel.setBorder(titledBorder);  
        
        componentPanel.setLayout(null);
        // The single grid cell is stretched in both directions, and ipadx 421 and ipady 233 add
        // internal padding that gives the absolutely placed controls room inside the titled
        // border.
        centerPanel.add(componentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 
            1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
            new Insets(7, 12, 15, 12), 421, 233));
        
        //增加FTP服务器类型显示
        componentPanel.add(ftpSettingLabel, null);
        componentPanel.add(ftpServerType, null);               
        componentPanel.add(modifyButton, null);
        
        componentPanel.add(ActiveCheckBox, null);                   
        componentPanel.add(downLoadDirectoryLabel, null);
        componentPanel.add(downLoadDirectoryTextField, null);
        componentPanel.add(downLoadBrowserButton, null);
        componentPanel.add(downLoadCheckBox, null);
        componentPanel.add(patchTypeLabel, null);
        componentPanel.add(softwareTypeButton, null);  
        componentPanel.add(bootromTypeButton, null);
        // Grouping makes selecting one radio button clear the other; softwareTypeButton was
        // preselected above.
        boardGroup.add(softwareTypeButton);    
        boardGroup.add(bootromTypeButton);       
        
        
        add(promptInfoLabel, BorderLayout.NORTH); 
        
           
        
    }    
    
    /** 
     * 功能说明：下载本地目录复选框单击事件的响应，使激活复选框、下载本地目录输入框和浏览按钮恢复到原来状态<p>
     *   <br>前置条件：单击下载补丁和激活补丁复选框，使激活复选框、下载本地目录输入框和浏览按钮恢复到原来状态
     */
    void downLoadCheckBox_actionPerformed(ActionEvent e) {
        // Turning download on makes the directory field and browse button usable and calls the
        // dialog's eableComonent. Turning it off disables them and, if activate is also off,
        // disables next, since neither command would then be built.
        if (downLoadCheckBox.isSelected()) {
            downLoadDirectoryTextField.requestFocus();
            downLoadDirectoryTextField.setEnabled(true);
            downLoadBrowserButton.setEnabled(true);
            SoftwareUpdateDialog.eableComonent();
        } else{
            downLoadDirectoryTextField.setEnabled(false);
            downLoadBrowserButton.setEnabled(false);
            if (!ActiveCheckBox.isSelected()) {
                SoftwareUpdateDialog.nextBtn.setEnabled(false);
            }    
        }       
       
    }   

    /** 
     * 功能说明：激活复选框框单击事件的响应，使按钮恢复到原来状态<p>
     *   <br>前置条件：当激活复选框置为未选状态时，使激活复选框时按钮恢复到原来状态
     */
    void ActiveCheckBox_actionPerformed(ActionEvent e) {
        // Next is disabled only when both boxes are cleared; checking activate calls the dialog's
        // eableComonent.
        if (!ActiveCheckBox.isSelected() ) {
            if (!downLoadCheckBox.isSelected()) {
                SoftwareUpdateDialog.nextBtn.setEnabled(false);
            }           
        } else {
            SoftwareUpdateDialog.eableComonent();
        }
    }
    
    /**
     * 功能说明：浏览按钮操作. <p>
     *   <br><b>前置条件:</b> 点击浏览按钮
     *   <br><b>后置条件:</b> 弹出文件选择器并提供用户选择文件
     */    
    void downLoadBrowserButton_actionPerformed(ActionEvent e) {
        try {
            // The chooser starts at defaultPath and is given the directory field. The value
            // returned by showFileChooser becomes the next start path, while an exception is only
            // traced and leaves defaultPath unchanged.
            MyFileChooser myFileChooser = new MyFileChooser(true, true,
                JFileChooser.FILES_ONLY, defaultPath);
            defaultPath = myFileChooser.showFileChooser(downLoadDirectoryTextField);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }               
    }   
    
    /**
     * 功能说明：创建下载补丁的命令，把该命令放入装载对象downloadSbr中 <p>
     *   <br><b>前置条件:</b>必要的数据都不可为空，否则提示用户
     *   <br><b>后置条件:</b>创建下载补丁的命令的缓冲区对象实例，并操纵此对象的内容来构造命令字符串
     */
    protected boolean setDownloadCMDStr() {
        try {
            // An unchecked download box is not an error, so true lets createCMDStr go on to
            // activation; downloadSbr is not rebuilt.
            if(!downLoadCheckBox.isSelected()) return true;
            // A null, empty or all-space directory also returns true without building a command.
            if (null != downLoadDirectoryTextField.getText()
                && downLoadDirectoryTextField.getText().trim().length() > 0) {
            
                downloadSbr = new StringBuffer();                
            
                String ip = SoftwareMgrMoudle.getIpAddress();                                             
                
                String userName = SoftwareMgrMoudle.getUserName();
                String pwd = SoftwareMgrMoudle.getPwd();
                // checkUser receives this panel and the stored credentials. A false result returns
                // false, which stops createCMDStr before activation, and downloadSbr stays an
                // empty buffer.
                boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
                if(cmdCreateFlag){                
                    // Example: with directory " pkg " and software patch selected, the buffer
                    // becomes DLD SOFTWARE:IP="<ip>", USR="<user>", PWD="<pwd>", DIR="pkg",
                    // SWT=ALLPATCH; with ip, user and password taken from SoftwareMgrMoudle.
                    downloadSbr.append("DLD " + "SOFTWARE:" + "IP=\"" + ip + "\", "
                        + "USR=\"" + userName + "\", " + "PWD=\"" + pwd + "\", " + "DIR=\"");                    
                    downloadSbr.append(downLoadDirectoryTextField.getText().trim());
                    if(softwareTypeButton.isSelected()){
                        downloadSbr.append(
                            "\", " + "SWT=ALLPATCH" + ";");
                    }else{
                        downloadSbr.append(
                            "\", " + "SWT=ALLROMPATCH" + ";");
                    }
                    // Registers the finished buffer as step 0 for the progress panel.
                    saveDownloadLabelAndCMDStr();
                    return true;
                }else{
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            // Any exception is traced and reported as failure, so the activate command is not
            // built either.
            DebugTracer.trace(ex);
            return false;
        }
    }
    
    /**
     * 功能说明：创建激活补丁的命令，把该命令放入装载对象activateSbr中 <p>
     *   <br><b>前置条件:</b>激活补丁复选框被选中
     *   <br><b>后置条件:</b>创建激活补丁的命令的缓冲区对象实例，并操纵此对象的内容来构造命令字符串
     */
    private void setActivateCMDStr() {
        // When activation is not wanted, activateSbr and step slot 1 are left untouched.
        if(!ActiveCheckBox.isSelected()) return;
        activateSbr = new StringBuffer();
        if(softwareTypeButton.isSelected()){
            // Activation uses the same SWT value as the download: ALLPATCH for software patches,
            // ALLROMPATCH for bootrom patches.
            activateSbr.append("ACT " + "SOFTWARE:" + "SWT=ALLPATCH" + ";");
        }else{
            activateSbr.append("ACT " + "SOFTWARE:" + "SWT=ALLROMPATCH" + ";");
        }
        saveActivateLabelAndCMDStr();
    }
    
    /**
     * 功能说明：保存激活补丁命令的缓冲对象activateSbr和进度面板显示的label文本内容，在进度面板启动时，操作进度面板的组件label <p>
     *   <br><b>前置条件:</b> 激活补丁命令，和命令处理提示label
     *   <br><b>后置条件:</b>无
     */
    private void saveActivateLabelAndCMDStr() {
        try {
            if (null != activateSbr) {
                // A fresh map is made on each call. The buffer object itself is stored under
                // cmdStr, next to the step label and the detail tip text.
                activateMap = new HashMap();
                activateMap.put("cmdStr", activateSbr);
                activateMap.put("labStr", SoftwareMgrRes.ACTIVE_PATCH);
                activateMap.put("detail", SoftwareMgrRes.ACTIVATE_PATCH_TIP);
                // Replacing slot 1 with a new single-element Vector means repeated calls never
                // pile up entries.
                processInfoVector[1] = new Vector();
                processInfoVector[1].add(activateMap);                                                               
                // The board-list keys are written here only when an activate step exists; the
                // download path sets promptInfoLabel alone.
                SoftwareMgrMoudle.commandStrMap.put("successList", SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("failedList", SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",SoftwareMgrRes.PACKAGEUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }
    
    /**
     * 功能说明：保存下载补丁文件命令的缓冲对象downloadSbr和进度面板显示的label文本内容，在进度面板启动时，操作进度面板的组件label <p>
     *   <br><b>前置条件:</b> 下载补丁文件命令，和命令处理提示label
     *   <br><b>后置条件:</b>无
     */
    protected void saveDownloadLabelAndCMDStr() {
        try {
            if (null != downloadSbr) {
                // Mirrors the activate case for slot 0, using the download check box text as the
                // step label.
                downloadMap = new HashMap();
                downloadMap.put("cmdStr", downloadSbr);
                downloadMap.put("labStr", SoftwareMgrRes.PACKAGEUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);                    
                downloadMap.put("detail", SoftwareMgrRes.DOWNLOAD_PATCH_TIP);
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
                SoftwareMgrRes.PACKAGEUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
                // A new Vector replaces any earlier download step, so slot 0 always holds exactly
                // one map after this call.
                processInfoVector[0] = new Vector();                
                processInfoVector[0].add(downloadMap);    
            } 
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }  
    
    /**
      * 功能说明：为软件升级对话框填充必要的帮助信息 <p>
      * @param smDialog 对话框
      * <br><b>前置条件:</b>smDialog可用
      * <br><b>后置条件:</b>必要的帮助信息填充入软件升级对话框
      */
    @Override
    public void setHelpInfo(SoftwareUpdateDialog smDialog){
        // 为内部窗口设置帮助项，同时设置进度面板的帮助项
        HelpManager.getInstance().enableHelpKey(
               SoftwareMgrMoudle.getInternalFrame(smDialog),
               "iLMT.SoftwareMgr.SoftwareUpdate.UpgradePatch");
        // Static assignment, so this sets the help topic of the progress panel globally, not just
        // for this dialog.
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.UpgradingPatchProgress";       
    }
    
    /**
     * 功能说明：创建命令字符串。<p>
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>创建命令字符串
     * @return boolean 创建命令成功返回true,否则返回false。
     */    
    @Override
    public boolean createCMDStr(){
        // Download goes first. A false result, from a failed user check or an exception, returns
        // false without building the activate command.
        boolean cmdCreateFlag = setDownloadCMDStr();
        if(!cmdCreateFlag) return false;
        // setActivateCMDStr reports no failure, so once the download step passes the result is
        // always true.
        setActivateCMDStr();
        return true;
    }
    
    /**
     * 功能说明：是否存在命令字符串。 <p>
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>是否存在命令字符串
     * @return boolean 存在命令则返回true,否则返回false
     */
    @Override
    public boolean checkMMLCommandExist(){        
        // Checks the download command first and the activate command second, passing each trimmed
        // text to SoftwareMgrMoudle.isExist. The result is true if either check passes and false
        // when neither buffer holds text.
        if (downloadSbr != null
            && downloadSbr.length() != 0
            && SoftwareMgrMoudle.isExist(downloadSbr.toString().trim())) {
            return true;
        } else if (activateSbr != null
            && activateSbr.length() != 0
            && SoftwareMgrMoudle.isExist(activateSbr.toString().trim())) {
            return true;
        } else {
            return false;
        }
    }    

    /**
     * 功能说明：FTP服务器设置修改 <p>
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>FTP服务器设置修改
     * @param e 触发事件。
     */    
    void modifyButton_actionPerformed(ActionEvent e) {
        // 启动FTP设置修改界面
        new FtpEditerDialog();
        // 设置显示界面上的FTP服务器类型
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        // The field is reread from FtpSettingUtilities once the FtpEditerDialog constructor has
        // returned, and the caret is reset so the text starts visible.
        ftpServerType.setCaretPosition(0);
    }    
    
    /**
     * 功能说明：更新FTP服务器的类型。 <p>
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>FTP服务器类型信息显示
     */
    @Override
    public void updateFtpInfo() {
        // 设置显示界面上的FTP服务器类型
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        // 设置光标位置
        ftpServerType.setCaretPosition(0);
    }    
}
