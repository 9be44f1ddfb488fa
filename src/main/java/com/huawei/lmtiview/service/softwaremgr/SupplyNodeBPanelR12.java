/*
 * A Swing panel that collects a software package directory and an optional patch directory, and
 * shows the current FTP server settings. From these it builds an "SPL SOFTWARE" MML command and
 * stores it for a progress display. The constructor runs jbInit, which places every control by
 * absolute bounds and wires the adapter listeners. createCMDStr calls setSupplyCMDStr, which
 * checks the user through SoftwareMgrMoudle, assembles the command and then calls saveSupplyCMDStr
 * to put it into slot 0 of the shared vector array. checkMMLCommandExist gives a meaningful answer
 * only after createCMDStr has run, because the command buffer stays null until then.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SupplyNodeBPanelR12 extends SoftwareMgrPanel
{
    /** 替换升级包命令串 */
    private StringBuffer supplyCMDSbr = null;

    /** 标签串 */
    private StringBuffer labSbr = null;
    /** 保存数据的Map对象 **/
    private HashMap supplyMap = null;

    /** 进度信息Vector向量 */
    private Vector[] processInfoVector = null;

    JLabel promptInfoLabel = new JLabel();

    /** 升级包路径名 */
    JTextField supplyDirectoryTextField = new MMLParaFilterTextField(
        1,
        230,
        "*?<>\"|;=',");

    JButton supplyBrowserButton = new JButton();

    JPanel linePanel = new JPanel();

    TitledBorder titledBorder;

    JPanel centerPanel = new JPanel();

    JLabel suppllyDirectoryLabel = new JLabel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    BorderLayout borderLayout1 = new BorderLayout();

    JLabel ftpSettingLabel = new JLabel();

    /**
     * Read-only display that is refreshed from FtpSettingUtilities in jbInit, after the modify
     * dialog and in updateFtpInfo.
     */
    JTextField ftpServerType = new JTextField();

    JButton modifyButton = new JButton();

    /**
     * Static, so the last folder picked for the package is reused as the starting folder by every
     * instance of this panel.
     */
    private static String supplyDefaultPath = "";

    /**
     * Starts selected; its state decides whether PATCHDIR goes into the command and whether the
     * patch controls are enabled.
     */
    private JCheckBox supplyPatchSoftwareCheckBox = new JCheckBox();

    private JLabel supplyPatchCheckBoxLabel = new JLabel();

    private JLabel supplyPatchPathLabel = new JLabel();

    private JTextField supplyPatchDirTextField = new MMLParaFilterTextField(
        1,
        230,
        "*?<>\"|;=',");

    private JButton supplyPatchBrowserButton = new JButton();

    /**
     * Static for the same reason as supplyDefaultPath, but tracked separately so the package and
     * patch browsers each remember their own folder.
     */
    private static String supplyPatchDefaultPath = "";

    /**
     * SupplyNodeBPanelR12 入口
     */
    public SupplyNodeBPanelR12()
    {
        // Any exception from jbInit is only traced, so the constructor always returns, even if
        // some controls were not added.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * 界面初始化
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // Fetched first so that saveSupplyCMDStr has the shared array to write into, whichever
        // call comes later.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
        titledBorder = new TitledBorder("");
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setMaximumSize(new Dimension(400, 100));
        promptInfoLabel.setMinimumSize(new Dimension(300, 80));
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setPreferredSize(new Dimension(300, 80));
        promptInfoLabel.setText(SoftwareMgrRes.SUPPLYNODEB_PANEL_PROMPT_INFO_LABEL_TEXT);
        setLayout(borderLayout1);
        linePanel.setLayout(gridBagLayout1);
        // FTP 设置
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        // Every setBounds call matters because centerPanel has a null layout, so these rectangles
        // are the only positioning its children get.
        ftpSettingLabel.setBounds(new Rectangle(13, 15, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        // Moving the caret to 0 keeps the start of a long server description visible in the narrow
        // field.
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(120, 15, 255, SoftwareMgrPanel.SoftwareSwingWidth));
        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton.addActionListener(new SupplyNodeBPanelR12_modifyButton_actionAdapter(this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(380, 15,
            SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        supplyDirectoryTextField.setText("");
        supplyDirectoryTextField.setBounds(new Rectangle(120, 65, 255, SoftwareMgrPanel.SoftwareSwingWidth));
        supplyBrowserButton.setBounds(new Rectangle(380, 65,
            SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        supplyBrowserButton.setPreferredSize(new Dimension(
            SoftwareMgrPanel.SoftwareBrowserButtonLength,
            SoftwareMgrPanel.SoftwareSwingWidth));
        supplyBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        supplyBrowserButton.setMnemonic('W');
        supplyBrowserButton.addActionListener(new SupplyNodeBPanelR12_supplyBrowserButton_actionAdapter(
            this));
        linePanel.setBorder(titledBorder);
        linePanel.setPreferredSize(new Dimension(520, 320));
        // With no layout manager, a child added without bounds would have zero size and would not
        // show.
        centerPanel.setLayout(null);
        suppllyDirectoryLabel.setText(SoftwareMgrRes.SOFTWARE_VERSION_DIRECTORY_NAME_LABEL);
        suppllyDirectoryLabel.setBounds(new Rectangle(13, 65, 125,
            SoftwareMgrPanel.SoftwareSwingWidth));        
        
        //补丁升级
        supplyPatchSoftwareCheckBox.setText(SoftwareMgrRes.SUPPLY_PATCH_SOFTWARE_LABEL_TEXT);
        // resetSupplyPatchCheckBox is not called here; the patch controls start enabled, which
        // matches this initial selected state.
        supplyPatchSoftwareCheckBox.setSelected(true);
        supplyPatchSoftwareCheckBox.setBounds(new Rectangle(13, 100, 335,
            SoftwareMgrPanel.SoftwareSwingWidth));
        
        supplyPatchPathLabel.setText(SoftwareMgrRes.PATCH_DIRECTORY);
        supplyPatchPathLabel.setBounds(new Rectangle(30, 135, 100,
            SoftwareMgrPanel.SoftwareSwingWidth));
        
        supplyPatchDirTextField.setText("");
        supplyPatchDirTextField.setBounds(new Rectangle(120, 135, 255,
            SoftwareMgrPanel.SoftwareSwingWidth));
        
        supplyPatchBrowserButton.setText(SoftwareMgrRes.DOWNLOAD_CFGFILE_BUTTON_TXT);
        supplyPatchBrowserButton.setMnemonic('E');
        supplyPatchBrowserButton.setBounds(new Rectangle(380, 135,
            SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
        
        // Each toggle runs resetSupplyPatchCheckBox through the adapter to enable or disable the
        // patch label, field and button together.
        supplyPatchSoftwareCheckBox
        .addActionListener(new SupplyNodeBPanelR12_supplyPatchSoftwareCheckBox_actionAdapter(this));
        
        supplyPatchBrowserButton
        .addActionListener(new SupplyNodeBPanelR12_supplyPatchBrowserButton_actionAdapter(this));
        
        setPreferredSize(new Dimension(520, 400));

        centerPanel.add(ftpSettingLabel, null);
        centerPanel.add(ftpServerType, null);
        centerPanel.add(modifyButton, null);
        centerPanel.add(suppllyDirectoryLabel, null);
        centerPanel.add(supplyDirectoryTextField, null);
        centerPanel.add(supplyBrowserButton, null);
        centerPanel.add(supplyPatchSoftwareCheckBox, null);
        centerPanel.add(supplyPatchPathLabel,null);
        centerPanel.add(supplyPatchDirTextField, null);
        centerPanel.add(supplyPatchBrowserButton, null);
        add(promptInfoLabel, BorderLayout.NORTH);
        add(linePanel, BorderLayout.CENTER);
        // centerPanel fills the whole grid cell (BOTH, weights 1.0), and its internal padding of
        // 417 by 148 gives the null-layout panel room for its absolutely placed children.
        linePanel.add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 17, 82, 3), 417, 148));
    }

    /**
     * 升级包浏览按钮事件处理
     * @param e
     */
    void supplyBrowserButton_actionPerformed(ActionEvent e)
    {
        try
        {
            // The chooser starts at the last returned path, and its return value becomes the next
            // starting point for every instance.
            MyFileChooser myFileChooser = new MyFileChooser(true, true, 0,
                supplyDefaultPath);
            supplyDefaultPath = myFileChooser.showFileChooser(supplyDirectoryTextField);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /*
     * 补丁软件复选框事件处理
     */
    void supplyPatchSoftwareCheckBox_actionPerformed(ActionEvent e)
    {
        resetSupplyPatchCheckBox();
    }
    
    /**
     * 补丁包浏览按钮事件处理
     * @param e
     */
    void supplyPatchBrowserButton_actionPerformed(ActionEvent e)
    {
        try 
        {
            MyFileChooser myFileChooser = new MyFileChooser(true, true, 0,
                supplyPatchDefaultPath);
            supplyPatchDefaultPath = myFileChooser.showFileChooser(supplyPatchDirTextField);
        }
        catch (Exception ex) 
        {
            DebugTracer.trace(ex);
        }
    }


    /**
     * 根据supplyPatchSoftwareCheckBox的状态，改变其他控件的状态。
     *
     */
    public void resetSupplyPatchCheckBox()
    {
        //选中补丁软件描述复选框
        if (supplyPatchSoftwareCheckBox.isSelected())
        {
            // Runs only when the box is selected; in the other branch the three patch controls are
            // disabled, so a stale patch path cannot be edited while it is left out of the
            // command.
            supplyPatchDirTextField.requestFocus();
            supplyPatchPathLabel.setEnabled(true);
            supplyPatchDirTextField.setEnabled(true);
            supplyPatchBrowserButton.setEnabled(true);
        }
        else 
        {
            supplyPatchPathLabel.setEnabled(false);
            supplyPatchDirTextField.setEnabled(false);
            supplyPatchBrowserButton.setEnabled(false);
        }
    }
    
    /**
     * 组装替换升级包的MML命令
     * @return boolean 成功，true 不成功， false
     */
    private boolean setSupplyCMDStr()
    {
        try
        {
            // 定义替换升级包的命令串
            supplyCMDSbr = new StringBuffer();
            labSbr = new StringBuffer();
            String ip = SoftwareMgrMoudle.getIpAddress();
            String userName = SoftwareMgrMoudle.getUserName();
            String pwd = SoftwareMgrMoudle.getPwd();
            // 检查用户名和密码
            boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
            if (!cmdCreateFlag)
                return false;
            // 增加补丁软件描述命令串
            if (supplyPatchSoftwareCheckBox.isSelected())
            {
                 // Example: with IP A, user U, password P, directory D and patch directory Q, the
                 // result is SPL SOFTWARE:IP="A", USR="U", PWD="P", DIR="D",PATCHDIR="Q"; after
                 // both fields are trimmed.
                 supplyCMDSbr.append("SPL SOFTWARE:IP=\"").append(ip).append("\", USR=\"")
                     .append(userName).append("\", PWD=\"").append(pwd).append("\", DIR=\"")
                     .append(supplyDirectoryTextField.getText().trim()).append("\",PATCHDIR=\"")
                    .append(supplyPatchDirTextField.getText().trim()).append("\";");            
            }
            else
            {
                // Without the check box, PATCHDIR is left out even if the patch field still holds
                // text.
                supplyCMDSbr.append("SPL SOFTWARE:IP=\"").append(ip).append("\", USR=\"")
                    .append(userName).append("\", PWD=\"").append(pwd).append("\", DIR=\"")
                    .append(supplyDirectoryTextField.getText().trim()).append("\";");
            }
            labSbr.append(SoftwareMgrRes.SUPPLYNODEB_PANEL_LABSBR);
            // The command is saved only after it has been fully built, so a thrown exception skips
            // the save and the method returns false.
            saveSupplyCMDStr();
            return true;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            return false;
        }
    }

    /**
     * 构建保存信息的Map对象，加入到进度信息Vector向量中
     */
    private void saveSupplyCMDStr()
    {
        try
        {
            // 保存替换升级包的命令串
            if (supplyCMDSbr != null)
            {
                supplyMap = new HashMap();
                // The keys cmdStr, labStr and detail are what the progress vector's consumers
                // receive for this step.
                supplyMap.put("cmdStr", supplyCMDSbr.toString());
                supplyMap.put("labStr", labSbr.toString());
                labSbr.toString();
                supplyMap.put("detail", SoftwareMgrRes.SUPPLY_NODEB_SOFTWARE_TIP);
                // This also writes the progress prompt text into SoftwareMgrMoudle's shared
                // commandStrMap, next to the vector entry.
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel", SoftwareMgrRes.SUPPLYNODEB_PROCESS_PROMPT_INFO_LABEL_TEXT);
                // Slot 0 gets a new one-element vector each time, so building the command again
                // replaces the step instead of adding a duplicate.
                processInfoVector[0] = new Vector();
                processInfoVector[0].add(supplyMap);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 增加替换软件业务帮助
     * @param softwareUpdateDialog
     */
    @Override
    public void setHelpInfo(SoftwareUpdateDialog softwareUpdateDialog)
    {
        // Binds the help key to the internal frame that belongs to the given dialog, under this
        // panel's help topic.
        HelpManager.getInstance().enableHelpKey(
            SoftwareMgrMoudle.getInternalFrame(softwareUpdateDialog),
            "iLMT.SoftwareMgr.SoftwareUpdate.SupplyNodeBSoftware");
        // This static field is shared, so this assignment sets the help topic of the progress
        // panel for the whole program until something else sets it.
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.SupplyingNodeBSoftwareProgress";
    }

    /**
     * 创建MML命令串
     */
    @Override
    public boolean createCMDStr()
    {
        // Returns false if the user check fails or an exception occurs, and true once the command
        // is built and saved.
        return setSupplyCMDStr();
    }

    /**
     * 检查MML命令是否存在
     * @return boolean 存在，返回true，否则返回false
     */
    @Override
    public boolean checkMMLCommandExist()
    {
        // The buffer is null before the first createCMDStr and empty after a failed user check;
        // both cases count as no command.
        if ((supplyCMDSbr == null) || (supplyCMDSbr.length() == 0))
        {
            return false;
        }
        else
        {
            return SoftwareMgrMoudle.isExist(supplyCMDSbr.toString().trim());
        }
    }

    /**
     * Ftp 更新
     * @param e
     */
    void modifyButton_actionPerformed(ActionEvent e)
    {
        // The FTP field is read again right after the dialog is constructed, so it shows whatever
        // FtpSettingUtilities holds at that point.
        new FtpEditerDialog();
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
    }

    /**
     * 更新Ftp 属性
     */
    @Override
    public void updateFtpInfo()
    {
        // Same refresh as after the modify dialog, available to callers through the
        // SoftwareMgrPanel override.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
    }
}
