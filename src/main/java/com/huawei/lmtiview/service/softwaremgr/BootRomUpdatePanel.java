/*
 * A wizard page that lets the user choose to download and/or activate the boot ROM software
 * package. It turns those choices into MML command strings and stores each step in a slot of the
 * shared processInfoVector: slot 0 holds download, slot 1 holds activate. jbInit lays out
 * components at fixed positions. specialDispose sends a synchronous LST SOFTWARE query; if the
 * report carries the boot ROM version element, the code fills three parallel arrays and the
 * version combo, and clears isNewCmd. The checkbox handlers toggle the shared next button of
 * SoftwareUpdateDialog and show the version combo only for activation without download under the
 * old command form. createCMDStr fills the command buffers that checkMMLCommandExist later reads,
 * so it must run first.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
import com.huawei.lmtiview.service.softwaremgr.common.TipComboBox;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class BootRomUpdatePanel extends SoftwareMgrPanel
{
    /**
     * Taken from SoftwareMgrMoudle in jbInit and used to build the message header for the software
     * query.
     */
    private LmtNEInfo neinfo = null;

    /**
     * Rebuilt from neinfo on every getListSoftware call, then given its command ID before the
     * command is sent.
     */
    private LmtMsgHeader header = null;

    /**
     * Shared step array from SoftwareMgrMoudle; saveDownloadLabelAndCMDStr writes index 0 and
     * saveActivateLabelAndCMDStr writes index 1, each as a one-element Vector holding a map.
     */
    private Vector[] processInfoVector = null;

    //针对NodeB的变量
    private String[] storageArea = null;

    /**
     * storageArea, bootromVersion and bootromStatus are parallel: index i of each describes the
     * same entry, and the combo is filled only when all three are non-null and equally long.
     */
    private String[] bootromVersion = null;

    private String[] bootromStatus = null;

    /**
     * Null until setDownloadCMDStr runs with download checked; may then be empty if the user check
     * fails, which checkMMLCommandExist treats as absent.
     */
    protected StringBuffer downloadSbr = null;

    /**
     * Null until setActivateCMDStr runs with activation checked.
     */
    private StringBuffer activateSbr = null;

    /**
     * Holds the keys cmdStr, labStr and detail, the entry form placed into processInfoVector for
     * the download step.
     */
    private HashMap downloadMap = null;

    /**
     * Same three-key form as downloadMap, for the activation step.
     */
    private HashMap activateMap = null;

    //声明swing组件

    protected JLabel promptInfoLabel = new JLabel();

    protected JLabel downLoadDirectoryLabel = new JLabel();

    protected JLabel versionLabel = new JLabel();

    protected JButton downLoadBrowserButton = new JButton();

    protected TipComboBox versionComboBox = new TipComboBox();

    protected JCheckBox ActiveCheckBox = new JCheckBox();

    protected JCheckBox downloadByConfigrationCheckBox = new JCheckBox();

    protected JCheckBox downLoadCheckBox = new JCheckBox();

    protected JTextField downLoadDirectoryTextField = new MMLParaFilterTextField(1,
                                                                                 230, "*?<>\"|;=',");

    protected JPanel centerPanel = new JPanel();

    protected JPanel componentPanel = new JPanel();

    protected TitledBorder titledBorder;

    protected BorderLayout borderLayout = new BorderLayout();

    protected GridBagLayout gridBagLayout = new GridBagLayout();

    JLabel ftpSettingLabel = new JLabel();

    /**
     * Read-only display of the current FTP server setting, refreshed by
     * modifyButton_actionPerformed and updateFtpInfo.
     */
    JTextField ftpServerType = new JTextField();

    JButton modifyButton = new JButton();

    /**
     * Static, so the last directory chosen in the file chooser is shared by every instance of this
     * panel and becomes the chooser's start path next time.
     */
    private static String defaultPath = "";

    /**
     * Starts true and becomes false only when the query report contains the boot ROM version
     * element; while true the version combo is never shown, so no SV parameter is added to the
     * activate command.
     */
    protected boolean isNewCmd = true; // 和oam交互的命令是不是新命令

    /**
     * Exceptions from jbInit are traced and swallowed, so construction always completes even if
     * the layout was only partly built.
     */
    public BootRomUpdatePanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            DebugTracer.trace(exception);
        }
    }

    /**
     * Delegates to getListSoftware, which does the real query and parsing.
     */
    private void getBamVersion()
    {
        getListSoftware();
    }

    /**
     * Builds the page. Both checkboxes start selected, so the download and activate steps are both
     * on by default, and the version row at y 215 starts hidden.
     */
    protected void jbInit() throws Exception
    {
        // Loads the shared step array and NE info first; the save methods and the query both
        // depend on them.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
        neinfo = SoftwareMgrMoudle.getLmtNEInfo();

        titledBorder = new TitledBorder("");
        versionLabel.setText(SoftwareMgrRes.VERSION_LABEL_TEXT);
        versionLabel.setBounds(new Rectangle(38, 215, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        versionLabel.setVisible(false);

        versionComboBox.setBounds(new Rectangle(135, 215, 335, SoftwareMgrPanel.SoftwareSwingWidth));
        versionComboBox.setVisible(false);

        downLoadDirectoryTextField.setText("");
        downLoadDirectoryTextField.setBounds(new Rectangle(135, 115, 240, SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        downLoadBrowserButton.setMnemonic('W');
        downLoadBrowserButton.setBounds(new Rectangle(380, 115, SoftwareMgrPanel.SoftwareBrowserButtonLength,
                                                      SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadBrowserButton.addActionListener(new BootRomUpdatePanel_downLoadBrowserButton_actionAdapter(this));

        downLoadDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);

        ActiveCheckBox.setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
        ActiveCheckBox.setSelected(true);
        ActiveCheckBox.setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
        ActiveCheckBox.setBounds(new Rectangle(20, 165, 335, SoftwareMgrPanel.SoftwareSwingWidth));
        ActiveCheckBox.addActionListener(new BootRomUpdatePanel_ActiveCheckBox_actionAdapter(this));
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setPreferredSize(new Dimension(403, 80));
        promptInfoLabel.setHorizontalAlignment(SwingConstants.LEADING);
        promptInfoLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        promptInfoLabel.setAlignmentY((float) 0.5);
        promptInfoLabel.setDebugGraphicsOptions(0);
        promptInfoLabel.setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT);
        promptInfoLabel.setVerticalAlignment(SwingConstants.CENTER);
        promptInfoLabel.setVerticalTextPosition(SwingConstants.CENTER);
        downLoadCheckBox.setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
        downLoadCheckBox.setSelected(true);
        downLoadCheckBox.setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
        downLoadCheckBox.setBounds(new Rectangle(20, 65, 335, SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadCheckBox.addActionListener(new BootRomUpdatePanel_downLoadCheckBox_actionAdapter(this));
        downLoadDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downLoadDirectoryLabel.setBounds(new Rectangle(38, 115, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        centerPanel.setBorder(titledBorder);
        centerPanel.setPreferredSize(new Dimension(520, 320));
        this.setLayout(borderLayout);
        centerPanel.setLayout(gridBagLayout);

        // A null layout makes every setBounds call below give absolute pixel positions inside
        // componentPanel.
        componentPanel.setLayout(null);

        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(24, 15, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(135, 15, 240, SoftwareMgrPanel.SoftwareSwingWidth));
        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton.addActionListener(new BootRomUpdatePanel_modifyButton_actionAdapter(this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(380, 15, SoftwareMgrPanel.SoftwareBrowserButtonLength,
                                             SoftwareMgrPanel.SoftwareSwingWidth));

        this.add(promptInfoLabel, BorderLayout.NORTH);
        this.add(centerPanel, BorderLayout.CENTER);
        // componentPanel fills the bordered center panel, with the insets as margins and 483 by
        // 253 as internal padding.
        centerPanel.add(componentPanel,
                        new GridBagConstraints(0, 0, 1, 1, 1,1, GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(8, 9, 7, 10), 483, 253));
        componentPanel.add(ftpSettingLabel, null);
        componentPanel.add(ftpServerType, null);
        componentPanel.add(modifyButton, null);
        componentPanel.add(downLoadDirectoryLabel, null);
        componentPanel.add(downLoadDirectoryTextField, null);
        componentPanel.add(downLoadCheckBox, null);
        componentPanel.add(versionComboBox, null);
        componentPanel.add(ActiveCheckBox, null);
        componentPanel.add(versionLabel, null);
        componentPanel.add(downLoadBrowserButton, null);
        componentPanel.add(downLoadDirectoryTextField, null);
        componentPanel.add(downLoadBrowserButton, null);
        componentPanel.add(versionComboBox, null);
        componentPanel.add(ActiveCheckBox, null);
        componentPanel.add(downLoadCheckBox, null);
        componentPanel.add(downLoadDirectoryLabel, null);
    }

    /**
     * 向OAM发送命令，获取当前软件版本
     */
    private void getListSoftware()
    {
        // A non-zero return from sendSynchronizedMML ends the method silently, with no failure
        // dialog. A report is parsed only when its result code is 0 and its echoed command matches
        // the one sent.
        try
        {
            MMLReport report = new MMLReport();
            header = CommunicateUtil.getMsgHeader(neinfo);
            header.CommandID = 8;

            if (0 != SoftwareMgrMoudle.sendSynchronizedMML(header, "LST SOFTWARE:;", report))
            {
                return;
            }

            if (report.ResultCode == 0)
            {
                // The echo is trimmed before comparing, so trailing spaces still match, but a
                // report for any other command shows the parse-failure dialog.
                if ((report.CmdString != null) && report.CmdString.trim().equals("LST SOFTWARE:;"))
                {
                    parseMMLReport(report.Elements);
                }
                else
                {
                    IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED, report, false, true);
                }
            }
            else
            {
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.GET_VER_FAIL, report, false, true);
            }
        }
        catch (Exception exception)
        {
            DebugTracer.trace(exception);
        }
    }

    /**
     * downLoadCheckBox的监听事件
     */
    void downLoadCheckBox_actionPerformed(ActionEvent e)
    {
        // Unchecking download disables the directory input, and also disables next if activation
        // is off too, since then no step remains.
        if (!downLoadCheckBox.isSelected())
        {
            if (!ActiveCheckBox.isSelected())
            {
                SoftwareUpdateDialog.nextBtn.setEnabled(false);
            }

            downLoadDirectoryTextField.setEnabled(false);
            downLoadBrowserButton.setEnabled(false);

            // With activation alone under the old command form, the user must pick which stored
            // version to activate, so the version row appears.
            if (ActiveCheckBox.isSelected() && !isNewCmd)
            {
                versionComboBox.setVisible(true);
                versionLabel.setVisible(true);
            }
        }
        else
        {
            // Hiding the combo here means the activate command built later carries no SV
            // parameter, because setActivateCMDStr appends SV only while the combo is visible.
            downLoadDirectoryTextField.requestFocus();
            versionComboBox.setVisible(false);
            versionLabel.setVisible(false);
            downLoadDirectoryTextField.setEnabled(true);
            downLoadBrowserButton.setEnabled(true);
            SoftwareUpdateDialog.nextBtn.setEnabled(true);
        }
    }

    /**
     * ActiveCheckBox的监听事件
     */
    void ActiveCheckBox_actionPerformed(ActionEvent e)
    {
        // Mirrors the download handler: next is disabled only when both boxes are unchecked, and
        // hiding the combo drops the SV parameter.
        if (!ActiveCheckBox.isSelected())
        {
            if (!downLoadCheckBox.isSelected())
            {
                SoftwareUpdateDialog.nextBtn.setEnabled(false);
            }

            versionComboBox.setVisible(false);
            versionLabel.setVisible(false);
        }
        else
        {
            SoftwareUpdateDialog.nextBtn.setEnabled(true);

            // The combo appears only when activation stands alone and the old command form was
            // detected; otherwise it stays hidden.
            if (!downLoadCheckBox.isSelected() && !isNewCmd)
            {
                versionComboBox.setVisible(true);
                versionLabel.setVisible(true);
            }
        }
    }

    /**
     * 下载目录的监听事件
     */
    void downLoadBrowserButton_actionPerformed(ActionEvent e)
    {
        try
        {
            // The chooser opens at the previously chosen path, and its returned path is stored
            // back for the next browse.
            MyFileChooser myFileChooser = new MyFileChooser(true, true, 0, defaultPath);
            defaultPath = myFileChooser.showFileChooser(downLoadDirectoryTextField);
        }
        catch (Exception ea)
        {
            DebugTracer.trace(ea);
        }
    }

    /**
     * Scans the report elements for the first one named as the boot ROM version element and stops
     * after it. If none matches, isNewCmd stays true. A null array throws inside the try, and the
     * exception is only traced.
     */
    private void parseMMLReport(ReportElement[] reportElements)
    {
        try
        {
            for (int i = 0; i < reportElements.length; i++)
            {
                if (SoftwareMgrRes.BOOTROMUPDATE_PANEL_NODEB_BOOTROM_VERSION.equals(reportElements[i].Name))
                {
                    // The flag is cleared before the arrays are checked, so the old form is chosen
                    // even if the parsed lengths then disagree and the combo is left unfilled.
                    isNewCmd = false;
                    getNodeB_BOOTROM_SoftwareVersion(reportElements[i].Properties);

                    if (storageArea != null && bootromVersion != null && bootromStatus != null &&
                        storageArea.length == bootromVersion.length &&
                        bootromVersion.length == bootromStatus.length)
                    {
                        setVersionComboBox();
                    }

                    return;
                }
            }
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
        }
    }

    /**
     * 解析BOOTROM软件信息
     */
    private void getNodeB_BOOTROM_SoftwareVersion(PairProperty[] p)
    {
        // Picks the three value arrays by property name. A later property with the same name
        // overwrites an earlier one, unknown names are ignored, and an array stays at its earlier
        // value if its property is absent.
        try
        {
            for (int i = 0; i < p.length; i++)
            {
                String name = p[i].Name;

                if (name.equals(SoftwareMgrRes.STORAGE_AREA))
                {
                    storageArea = p[i].Values;
                }
                else if (name.equals(SoftwareMgrRes.BOOTROM_VERSION))
                {
                    bootromVersion = p[i].Values;
                }
                else if (name.equals(SoftwareMgrRes.BOOTROM_STATUS))
                {
                    bootromStatus = p[i].Values;
                }
            }
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
        }
    }

    /**
     * 设置版本combox
     */
    private void setVersionComboBox()
    {
        try
        {
            if (versionComboBox != null)
            {
                // The items are built inside IViewSwingThread.call and launched with startCall.
                // Each item reads as version(area,status): versions {"a","b"}, areas {"x","y"} and
                // statuses {"s","t"} give "a(x,s)" and "b(y,t)", so item index i matches array
                // index i.
                IViewSwingThread swingThread = new IViewSwingThread()
                {
                    public Object call()
                    {
                        versionComboBox.removeAllItems();

                        for (int i = 0; i < storageArea.length; i++)
                        {
                            versionComboBox.addItem(bootromVersion[i] + "(" + storageArea[i] + "," + bootromStatus[i] +
                                                    ")");
                        }

                        return null;
                    }
                };

                swingThread.startCall();
            }
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
        }
    }

    /**
     * 根据用户的配置创建升级软件时下载的MML命令
     * @return boolean
     */
    protected boolean setDownloadCMDStr()
    {
        try
        {
            // Download is optional: with it unchecked this succeeds at once, so createCMDStr goes
            // on to build the activation step alone.
            if (!downLoadCheckBox.isSelected())
            {
                return true;
            }

            // 判断不输入下载目录的情况
            if ((downLoadDirectoryTextField.getText() != null) && (downLoadDirectoryTextField.getText().trim().length() > 0))
            {
                downloadSbr = new StringBuffer();

                String ip = SoftwareMgrMoudle.getIpAddress();
                String userName = SoftwareMgrMoudle.getUserName();
                String pwd = SoftwareMgrMoudle.getPwd();
                // A failed user check returns false after downloadSbr has already been replaced by
                // an empty buffer and before any entry is saved.
                boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);

                if (!cmdCreateFlag)
                {
                    return false;
                }

                // With ip "h", user "u", password "p" and directory " d " this yields DLD
                // SOFTWARE:IP="h", USR="u", PWD="p", DIR="d", SWT=ALLROMPCK; the directory is
                // trimmed.
                downloadSbr.append("DLD SOFTWARE:IP=\"" + ip + "\", USR=\"" + userName + "\", PWD=\"" + pwd +
					"\", DIR=\"").append(downLoadDirectoryTextField.getText().trim()).append("\", SWT=ALLROMPCK;");
                saveDownloadLabelAndCMDStr();
                return true;
            }

            downLoadDirectoryTextField.requestFocus();
            return false;
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
            return false;
        }
    }

    /**
     * 根据用户的配置创建升级软件时激活的MML命令
     */
    private void setActivateCMDStr()
    {
        try
        {
            // With activation unchecked, activateSbr and slot 1 keep whatever they held before.
            if (!ActiveCheckBox.isSelected())
            {
                return;
            }

            activateSbr = new StringBuffer();
            activateSbr.append("ACT SOFTWARE:SWT=ALLROMPCK");

            // SV is added only when the combo is visible and has items, which happens only under
            // the old command form with activation alone.
            if (versionComboBox.isVisible() && versionComboBox.getItemCount() > 0)
            {
                // The selected combo index is used directly as the bootromVersion index, which
                // relies on the combo order matching the arrays. Versions {"a","b"} with index 1
                // selected give ACT SOFTWARE:SWT=ALLROMPCK, SV="b";
                if (versionComboBox.getSelectedObjects().length > 0)
                {
                    activateSbr.append(", SV=\"").append(bootromVersion[versionComboBox.getSelectedIndex()
                                                         ]).append("\"");
                }
                else
                {
                    // With no selection the first stored version is used.
                    activateSbr.append(", SV=\"").append(bootromVersion[0]).append("\"");
                }
            }

            activateSbr.append(";");

            saveActivateLabelAndCMDStr();
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
        }
    }

    /**
     * 将激活软件时的提示信息与MML命令关联起来
     */
    private void saveActivateLabelAndCMDStr()
    {
        try
        {
            if (activateSbr != null)
            {
                // The step map holds the StringBuffer itself, with the checkbox label as its title
                // and the activation tip as its detail.
                activateMap = new HashMap();
                activateMap.put("cmdStr", activateSbr);
                activateMap.put("labStr", SoftwareMgrRes.BOOTROMUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
                activateMap.put("detail", SoftwareMgrRes.ACT_BOOTROM_SOFTWARE_TIP);

                // Slot 1 is replaced with a fresh one-element Vector each time, so repeated builds
                // do not pile up entries.
                processInfoVector[1] = new Vector();
                processInfoVector[1].add(activateMap);

                // Only the activation path sets the success and failed board-list labels in the
                // shared commandStrMap; both paths set the progress prompt label.
                SoftwareMgrMoudle.commandStrMap.put("successList", SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("failedList", SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
                                                    SoftwareMgrRes.BOOTROMUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
            }
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
        }
    }

    /**
     * 将下载软件时的提示信息与MML命令关联起来
     */
    protected void saveDownloadLabelAndCMDStr()
    {
        try
        {
            if (downloadSbr != null)
            {
                downloadMap = new HashMap();
                downloadMap.put("cmdStr", downloadSbr);
                downloadMap.put("labStr", SoftwareMgrRes.BOOTROMUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
                downloadMap.put("detail", SoftwareMgrRes.DOWNLOAD_BOOTROM_SOFTWARE_TIP);

                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
                                                    SoftwareMgrRes.BOOTROMUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
                // Slot 0 is replaced the same way as slot 1 is for activation.
                processInfoVector[0] = new Vector();
                processInfoVector[0].add(downloadMap);
            }
        }
        catch (Exception anyException)
        {
            DebugTracer.trace(anyException);
        }
    }

    /**
     * 设置帮助信息
     * @param softwareUpdateDialog SoftwareUpdateDialog
     */
    public void setHelpInfo(SoftwareUpdateDialog softwareUpdateDialog)
    {
        // Binds the help key of the dialog's internal frame to this page's topic, and sets the
        // static progress-panel help ID so the next wizard page shows boot ROM progress help.
        HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(softwareUpdateDialog),
                                                "iLMT.SoftwareMgr.SoftwareUpdate.UpgradeBOOTROM");
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate." +
                                                           "UpgradingBOOTROMProgress";
    }

    /**
     * This panel holds nothing that needs releasing.
     */
    public void disposePanel()
    {
    }

    /**
     * 创建命令行。
     * 返回值：当命令行生成成功时返回true；当命令行生成不成功时返回false。以决定是否进入下一步的升级操作。
     * false: 生成命令行不成功，系统进入重新输入参数状态。
     * true: 生成命令行成功，系统进入下一步的升级操作。
     * @return boolean: true: 生成命令行成功
     */
    public boolean createCMDStr()
    {
        // The download step is built first, and a failure there returns before activation is
        // built, so no activate command is made when the directory is blank or the user check
        // fails.
        boolean cmdCreateFlag = setDownloadCMDStr();

        if (!cmdCreateFlag)
        {
            return false;
        }

        setActivateCMDStr();
        return true;
    }

    /**
     * Runs the software query, which is what fills the version combo and decides isNewCmd; without
     * it the new command form is assumed.
     */
    public void specialDispose()
    {
        // 获得Bam版本
        getBamVersion();
    }

    /**
     * Returns true when SoftwareMgrMoudle.isExist reports either trimmed command string as
     * existing, checking download before activation. Null or empty buffers are skipped, and false
     * means neither was found.
     */
    public boolean checkMMLCommandExist()
    {
        if (downloadSbr != null && downloadSbr.length() != 0)
        {
            if (SoftwareMgrMoudle.isExist(downloadSbr.toString().trim()))
            {
                return true;
            }
        }

        if (activateSbr != null && activateSbr.length() != 0)
        {
            if (SoftwareMgrMoudle.isExist(activateSbr.toString().trim()))
            {
                return true;
            }
        }

        return false;
    }

    void modifyButton_actionPerformed(ActionEvent e)
    {
        // The server field is refreshed right after the edit dialog is created, so it shows
        // whatever FtpSettingUtilities reports at that moment.
        new FtpEditerDialog();
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo()); // 更改FTP时，显示所选的FTP服务器
        ftpServerType.setCaretPosition(0);
    }

    /**
     * Lets other code refresh the FTP display in the same way as the modify button does.
     */
    public void updateFtpInfo()
    {
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo()); // 更改FTP时，显示所选的FTP服务器
        ftpServerType.setCaretPosition(0);
    }
}
