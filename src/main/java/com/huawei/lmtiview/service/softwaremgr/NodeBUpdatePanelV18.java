/*
 * Builds the V18 NodeB upgrade page of the software update dialog. It is a Swing panel whose
 * checkboxes choose backup, configuration file download, software download, configuration enabling
 * and activation, and it turns those choices into command strings. jbInit places the controls on
 * fixed rows. The checkbox handlers keep the dependent fields, the version selector and the shared
 * SoftwareUpdateDialog.nextBtn in step with the current selection. createCMDStr builds the
 * commands in a fixed order: each set method resets its buffer and builds a command only when its
 * options apply, and a save method wraps the command in a map with cmdStr, labStr and detail keys.
 * These maps go into processInfoVector slots 1 to 4, and the prompt and result-list labels go into
 * SoftwareMgrMoudle.commandStrMap.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
import com.huawei.lmtiview.service.softwaremgr.common.TipComboBox;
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
import javax.swing.border.TitledBorder;

/**
 * 该类是NodeB设备升级配置面板类。
 * <p/>
 * 本类支持V18 。
 */
public class NodeBUpdatePanelV18 extends NodeBUpdatePanel
{
    /**
     * 下载配置文件操作串 STRING
     */
    private StringBuffer downloadConfigrationSbr = null;

    /**
     * 使下载成功的配置文件生效操作串 STRING
     */
    private StringBuffer effectiveConfigrationSbr = null;

    /**
     * 使下载成功的配置文件生效的操作信息
     */
    private HashMap effectiveConfigrationMap = null;

    /**
     * 下载配置文件的操作信息
     */
    private HashMap downloadConfigrationMap = null;

    /**
     * 构造函数。
     */
    public NodeBUpdatePanelV18()
    {
    }

    /**
     * jbInit()方法用于界面的创建和初始化。
     * <p/>
     * 创建并根据指定的属性值初始化配置面板的组件。
     *
     * @throws Exception java.lang.Exception
     */
    protected void jbInit() throws Exception
    {
        // processInfoVector is fetched before anything else because the save methods below write
        // into indexes 1 to 4 of it, so it must hold at least five slots.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();

        // BETWEEN_TWO_TYPE is the gap before each odd row and BETWEEN_ONE_TYPE the gap before each
        // even row and before the last row of the table built below.
        final int PER_Hight = 5;
        final int BETWEEN_TWO_TYPE = 35;
        final int BETWEEN_ONE_TYPE = 30;

        final int FTP_SERVER_TYPE_Y = 10;
        final int BACK_UP_CHECKBOX_Y = 45;
        final int ITEMS_NUM = 11;

        // HEIGHT_ARRAY holds the y coordinate of each of the eleven rows of the null-layout
        // centerPanel; traced, it is 10, 45, 75, 110, 140, 175, 205, 240, 270, 305, 335.
        int[] HEIGHT_ARRAY = new int[ITEMS_NUM];
        HEIGHT_ARRAY[0] = FTP_SERVER_TYPE_Y;
        // The loop bound 10 and the separate assignment to index 10 are fixed numbers, so raising
        // ITEMS_NUM alone adds no rows; both must change together with it.
        for (int i = 1; i < 10; i++)
        {
            if (i % 2 == 1)
            {
                HEIGHT_ARRAY[i] = HEIGHT_ARRAY[i - 1] + BETWEEN_TWO_TYPE;
            }
            else
            {
                HEIGHT_ARRAY[i] = HEIGHT_ARRAY[i - 1] + BETWEEN_ONE_TYPE;
            }
        }
        HEIGHT_ARRAY[10] = HEIGHT_ARRAY[9] + BETWEEN_ONE_TYPE;

        centerPanel = new JPanel();
        linePanel = new JPanel();
        promptInfoLabel = new JLabel();
        backUpDirectoryLabel = new JLabel();
        downLoadDirectoryLabel = new JLabel();
        downloadConfigrationLabel = new JLabel();
        downloadConfigrationCheckBox = new JCheckBox();
        effectiveConfigrationCheckBox = new JCheckBox();
        // The configuration, backup and download directory fields get identical constructor
        // arguments, so all three accept the same input; the configuration field's trimmed text
        // later becomes the DIR value of the configuration download command.
        downloadConfigrationTextField = new MMLParaFilterTextField(
                1, 230, "*?<>\"|;=',");
        downloadConfigrationButton = new JButton();
        versionLabel = new JLabel();
        backUpCheckBox = new JCheckBox();
        downLoadCheckBox = new JCheckBox();
        ActiveCheckBox = new JCheckBox();
        downloadByConfigrationCheckBox = new JCheckBox();
        backUpDirectoryTextField = new MMLParaFilterTextField(
                1, 230, "*?<>\"|;=',");
        downLoadDirectoryTextField = new MMLParaFilterTextField(
                1, 230, "*?<>\"|;=',");

        backUpBrowserButton = new JButton();
        downLoadBrowserButton = new JButton();
        versionComboBox = new TipComboBox();

        titledBorder = new TitledBorder("");

        gridBagLayout1 = new GridBagLayout();
        BorderLayout borderLayout1 = new BorderLayout();
        // Columns are fixed: labels at x 38, fields and the combo box at x 135, buttons at x 380.
        // The version label and combo share row 10 (y 335) and start hidden.
        versionComboBox.setBounds(new Rectangle(135, HEIGHT_ARRAY[10], 335,
                SoftwareMgrPanel.SoftwareSwingWidth));

        versionLabel.setText(SoftwareMgrRes.VERSION_LABEL_TEXT);
        versionLabel.setVisible(false);
        versionLabel.setBounds(new Rectangle(38, HEIGHT_ARRAY[10], 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        // Row map used below: 0 FTP setting, 1 backup checkbox, 2 backup directory, 3
        // configuration download checkbox, 4 its directory, 5 download checkbox, 6 download
        // directory, 7 download-by-configuration checkbox, 8 enable-configuration checkbox, 9
        // activate checkbox.
        downLoadBrowserButton.setBounds(new Rectangle(380, HEIGHT_ARRAY[6],
                SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadBrowserButton.setText(SoftwareMgrRes.DOWNLOAD_BROWER_BTN_TEXT);
        downLoadBrowserButton.setMnemonic('E');
        backUpBrowserButton.setBounds(new Rectangle(380, HEIGHT_ARRAY[2],
                SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        backUpBrowserButton.setMnemonic('W');
        backUpBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
        downLoadDirectoryTextField.setText("");
        downLoadDirectoryTextField.setBounds(new Rectangle(135,
                HEIGHT_ARRAY[6], 240, SoftwareMgrPanel.SoftwareSwingWidth));
        backUpDirectoryTextField.setText("");
        backUpDirectoryTextField.setBounds(new Rectangle(135, HEIGHT_ARRAY[2],
                240, SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downLoadDirectoryLabel.setBounds(new Rectangle(38, HEIGHT_ARRAY[6],
                100, SoftwareMgrPanel.SoftwareSwingWidth));
        backUpDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        backUpDirectoryLabel.setBounds(new Rectangle(38, HEIGHT_ARRAY[2], 100,
                SoftwareMgrPanel.SoftwareSwingWidth));
        // Activate, download, backup and configuration download all start selected, which fits the
        // handlers' rule that Next stays enabled while any of these four is selected.
        ActiveCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
        ActiveCheckBox.setSelected(true);
        ActiveCheckBox.setBounds(new Rectangle(20, HEIGHT_ARRAY[9], 335,
                SoftwareMgrPanel.SoftwareSwingWidth));
        downLoadCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
        downLoadCheckBox.setSelected(true);
        downLoadCheckBox.setBounds(new Rectangle(20, HEIGHT_ARRAY[5], 335,
                SoftwareMgrPanel.SoftwareSwingWidth));
        backUpCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_BACKUP_CHECKBOX_TEXT);
        backUpCheckBox.setSelected(true);
        backUpCheckBox.setBounds(new Rectangle(20, HEIGHT_ARRAY[1], 335,
                SoftwareMgrPanel.SoftwareSwingWidth));

        downloadConfigrationCheckBox.setText(SoftwareMgrRes.DOWNLOAD_NODEB_CFGFILE_TXT);
        downloadConfigrationCheckBox.setSelected(true);
        downloadConfigrationCheckBox.setBounds(new Rectangle(20,
                HEIGHT_ARRAY[3], 335, SoftwareMgrPanel.SoftwareSwingWidth));
        downloadConfigrationButton.setBounds(new Rectangle(380,
                HEIGHT_ARRAY[4], SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));
        downloadConfigrationButton.setText(SoftwareMgrRes.DOWNLOAD_CFGFILE_BUTTON_TXT);
        downloadConfigrationButton.setMnemonic('R');
        downloadConfigrationTextField.setText("");
        downloadConfigrationTextField.setBounds(new Rectangle(135,
                HEIGHT_ARRAY[4], 240, SoftwareMgrPanel.SoftwareSwingWidth));
        downloadConfigrationLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downloadConfigrationLabel.setBounds(new Rectangle(38, HEIGHT_ARRAY[4],
                100, SoftwareMgrPanel.SoftwareSwingWidth));
        // The enable-configuration checkbox starts selected; afterwards its enabled state follows
        // the configuration download checkbox through
        // downloadConfigrationCheckBox_actionPerformed.
        effectiveConfigrationCheckBox.setText(SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT);
        effectiveConfigrationCheckBox.setBounds(new Rectangle(20,
                HEIGHT_ARRAY[8], 335, SoftwareMgrPanel.SoftwareSwingWidth));
        effectiveConfigrationCheckBox.setVisible(true);
        effectiveConfigrationCheckBox.setSelected(true);

        // The white, opaque prompt label sits in the NORTH area above the bordered option panel.
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setAlignmentY((float) 0.5);
        promptInfoLabel.setPreferredSize(new Dimension(500, 80));
        promptInfoLabel
                .setText(SoftwareMgrRes.NODEBUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT);

        downLoadBrowserButton
                .addActionListener(new NodeBUpdatePanel_downLoadBrowserButton_actionAdapter(
                        this));
        backUpBrowserButton
                .addActionListener(new NodeBUpdatePanel_backUpBrowserButton_actionAdapter(
                        this));
        ActiveCheckBox
                .addActionListener(new NodeBUpdatePanel_ActiveCheckBox_actionAdapter(
                        this));
        downLoadCheckBox
                .addActionListener(new NodeBUpdatePanel_downLoadCheckBox_actionAdapter(
                        this));
        backUpCheckBox
                .addActionListener(new NodeBUpdatePanel_backUpCheckBox_actionAdapter(
                        this));
        // The configuration download button and checkbox are wired to NodeBUpdatePanelV18
        // adapters, while the other shown controls use NodeBUpdatePanel adapters; all adapters
        // receive this panel.
        downloadConfigrationButton
                .addActionListener(new NodeBUpdatePanelV18_downloadConfigrationButton_actionAdapter(
                        this));
        downloadConfigrationCheckBox
                .addActionListener(new NodeBUpdatePanelV18_downloadConfigrationCheckBox_actionAdapter(
                        this));

        // The panel uses BorderLayout, linePanel uses GridBagLayout, and centerPanel is given a
        // null layout below, so the setBounds coordinates above are what position its children.
        this.setLayout(borderLayout1);
        linePanel.setBorder(titledBorder);
        linePanel.setMinimumSize(new Dimension(480, 324));
        linePanel.setPreferredSize(new Dimension(520, 320));
        linePanel.setLayout(gridBagLayout1);
        linePanel.setSize(new Dimension(500, 460));
        downloadByConfigrationCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CFG);
        downloadByConfigrationCheckBox.setBounds(new Rectangle(35,
                HEIGHT_ARRAY[7], 362, SoftwareMgrPanel.SoftwareSwingWidth));
        // ftpSettingLabel, ftpServerType and modifyButton are not created in jbInit, so they must
        // already be non-null when it runs; all three sit on row 0.
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(24, HEIGHT_ARRAY[0], 100,
                SoftwareMgrPanel.SoftwareSwingWidth));

        // The caret goes to position 0 so the start of a long server description is shown; the
        // field is read-only, so changes go through modifyButton.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(135, HEIGHT_ARRAY[0], 240,
                SoftwareMgrPanel.SoftwareSwingWidth));

        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton
                .addActionListener(new NodeBUpdatePanel_modifyButton_actionAdapter(
                        this));
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(
                380, HEIGHT_ARRAY[0],
                SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));

        // Reads "isShow" from the "Upgrade NodeB Software" entry of smConfigFileMap; a missing
        // entry or key throws NullPointerException out of jbInit. When the value is not "yes" the
        // checkbox is disabled, and the shown handlers re-enable it only when the value is "yes".
        if (!((HashMap) SoftwareMgrMoudle.smConfigFileMap
                .get("Upgrade NodeB Software")).get(
                "isShow").equals("yes"))
        {
            downloadByConfigrationCheckBox.setEnabled(false);
        }
        // The checkbox is selected even when it was just disabled, so its selection is independent
        // of the isShow setting.
        downloadByConfigrationCheckBox.setSelected(true);
        centerPanel.setLayout(null);
        this.setPreferredSize(new Dimension(520, 460));
        centerPanel.setOpaque(true);
        centerPanel.add(ftpSettingLabel, null);
        centerPanel.add(ftpServerType, null);
        centerPanel.add(modifyButton, null);
        centerPanel.add(downloadByConfigrationCheckBox, null);
        centerPanel.add(backUpCheckBox, null);
        centerPanel.add(downLoadDirectoryLabel, null);
        centerPanel.add(ActiveCheckBox, null);
        centerPanel.add(downLoadCheckBox, null);
        centerPanel.add(backUpDirectoryLabel, null);
        centerPanel.add(versionLabel, null);
        centerPanel.add(backUpDirectoryTextField, null);
        centerPanel.add(downLoadDirectoryTextField, null);
        centerPanel.add(backUpBrowserButton, null);
        centerPanel.add(downLoadBrowserButton, null);
        centerPanel.add(versionComboBox, null);
        centerPanel.add(downloadConfigrationTextField, null);
        centerPanel.add(downloadConfigrationCheckBox, null);
        centerPanel.add(downloadConfigrationLabel, null);
        centerPanel.add(downloadConfigrationButton, null);
        centerPanel.add(effectiveConfigrationCheckBox, null);
        centerPanel.setSize(new Dimension(500, 400));

        this.add(linePanel, BorderLayout.CENTER);
        // The cell fills linePanel in both directions with weight 1.0, and the internal padding of
        // 441 by 540 enlarges the cell beyond centerPanel's own minimum size.
        linePanel.add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(1, 6, 0, 20), 441, 540));
        this.add(promptInfoLabel, BorderLayout.NORTH);
        neinfo = SoftwareMgrMoudle.getLmtNEInfo();
        // Both Activate and Download start selected, and the version controls are visible only
        // when Activate is selected without Download, so hiding them here matches that rule.
        versionComboBox.setVisible(false);
        this.setSize(new Dimension(480, 400));
    }

    /**
     * 设置下载配置文件的操作串方法. 设置 downloadConfigrationSbr
     */
    private boolean setDownloadConfigrationCMDStr()
    {
        try
        {
            // The buffer is reset first so a command from an earlier call cannot remain. An
            // unchecked box or a blank directory returns true with a null buffer, meaning nothing
            // to send rather than failure, and createCMDStr carries on; nothing is written to
            // processInfoVector then.
            downloadConfigrationSbr = null;
            if (!this.downloadConfigrationCheckBox.isSelected())
            {
                return true;
            }

            // trim() makes a whitespace-only directory count as blank.
            if ((downloadConfigrationTextField.getText() == null)
                    || (downloadConfigrationTextField.getText().trim().length() <= 0))
            {
                return true;
            }
            // The buffer is allocated before checkUser, so when the check fails the method returns
            // false with an empty, non-null buffer and nothing saved.
            downloadConfigrationSbr = new StringBuffer();
            final String ip = SoftwareMgrMoudle.getIpAddress();
            final String userName = SoftwareMgrMoudle.getUserName();
            final String pwd = SoftwareMgrMoudle.getPwd();
            final boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this,
                    userName, pwd);

            if (cmdCreateFlag)
            {
                // Example: a directory typed as " cfg " yields DLD CFGFILE:DIR="cfg", IP="<ip>",
                // USR="<user>", PWD="<pwd>"; the appended "\"," and the leading space of " IP="
                // form the comma-space separator.
                downloadConfigrationSbr.append("DLD CFGFILE:DIR=\"")
                        .append(downloadConfigrationTextField.getText().trim())
                        .append("\",").append(
                                " IP=\"" + ip + "\", USR=\"" + userName
                                        + "\", PWD=\"" + pwd + "\";");
                // Saving happens only after the whole command is appended, so slot 1 never
                // receives a partly built string.
                saveDownloadConfigrationLabelAndCMDStr();
                return true;
            }
            return false;
        }
        catch (Exception ex)
        {
            // Any exception is traced and reported as false, which makes createCMDStr stop before
            // building the software download command.
            DebugTracer.trace(ex);
            return false;
        }
    }

    /**
     * 设置使下载的配置文件生效的操作串方法.
     * <p/>
     * 设置 effectiveConfigrationSbr
     */
    private void setEffectiveConfigrationCMDStr()
    {
        try
        {
            // Reset first; if either checkbox is off, the method returns with the buffer null and
            // the save step is skipped.
            effectiveConfigrationSbr = null;

            // Only the two checkboxes are consulted, not downloadConfigrationSbr, so this command
            // is built even when the configuration directory field was blank.
            if (!downloadConfigrationCheckBox.isSelected())
            {
                return;
            }
            if (!effectiveConfigrationCheckBox.isSelected())
            {
                return;
            }
            effectiveConfigrationSbr = new StringBuffer();
            // The enabling command is a fixed string with no user input.
            effectiveConfigrationSbr
                    .append("SET CFGFILEENB: FLAG=ENABLE, RSTMODE=LATER;");
            saveEffectiveConfigrationLabelAndCMDStr();
        }
        catch (Exception ex)
        {
            // The method returns void, so a traced exception here is invisible to createCMDStr,
            // which goes on to build the activate command.
            DebugTracer.trace(ex);
        }
    }

    /**
     * 保存下载配置文件的按钮面板和操作串的方法.
     */
    private void saveDownloadConfigrationLabelAndCMDStr()
    {
        try
        {
            // A null buffer means the option is off, so nothing is queued. The map stores the
            // buffer object itself under cmdStr, with a label and a detail text used alongside it.
            if (downloadConfigrationSbr != null)
            {
                downloadConfigrationMap = new HashMap();
                downloadConfigrationMap.put("cmdStr",
                        downloadConfigrationSbr);
                downloadConfigrationMap.put("labStr",
                        SoftwareMgrRes.DOWNLOAD_NODEB_CFGFILE_TXT);
                downloadConfigrationMap.put("detail",
                        SoftwareMgrRes.SEND_DOWNLOAD_CFGFILE);
                // Each save method in this class writes the same promptInfoLabel value to the
                // shared commandStrMap, so the key ends with the same text whichever runs last.
                SoftwareMgrMoudle.commandStrMap.put(
                        "promptInfoLabel",
                        SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);

                // A fresh Vector replaces slot 1, so repeated command builds leave exactly one map
                // there instead of adding duplicates.
                processInfoVector[1] = new Vector();
                processInfoVector[1]
                        .add(downloadConfigrationMap);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Queues the software download command from downloadSbr into slot 2, using the same cmdStr,
     * labStr and detail keys as the other slots; a null downloadSbr leaves the slot untouched.
     */
    protected void saveDownloadLabelAndCMDStr()
    {
        try
        {
            if (downloadSbr != null)
            {
                downloadMap = new HashMap();
                downloadMap.put("cmdStr", downloadSbr);
                downloadMap.put("labStr",
                        SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
                downloadMap.put("detail",
                        SoftwareMgrRes.DOWNLOAD_NODEB_SOFTWARE_TIP);
                SoftwareMgrMoudle.commandStrMap.put(
                        "promptInfoLabel",
                        SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);

                // Replacing the slot's Vector keeps a single download entry across repeated
                // builds.
                processInfoVector[2] = new Vector();
                processInfoVector[2]
                        .add(downloadMap);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Queues the configuration enabling command into slot 3 and also sets the success and failure
     * board-list labels in commandStrMap.
     */
    private void saveEffectiveConfigrationLabelAndCMDStr()
    {
        try
        {
            if (effectiveConfigrationSbr != null)
            {
                effectiveConfigrationMap = new HashMap();
                effectiveConfigrationMap.put(
                        "cmdStr",
                        effectiveConfigrationSbr);
                effectiveConfigrationMap.put("labStr",
                        SoftwareMgrRes.CONFIM_EFFECTIVE_CFGFILE_TXT);
                effectiveConfigrationMap.put("detail",
                        SoftwareMgrRes.SEND_EFFECTIVE_CFGFILE);
                processInfoVector[3] = new Vector();
                processInfoVector[3]
                        .add(effectiveConfigrationMap);

                // The same successList and failedList values are written by
                // saveActivateLabelAndCMDStr, so either one alone sets them.
                SoftwareMgrMoudle.commandStrMap.put(
                        "successList",
                        SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put(
                        "failedList",
                        SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put(
                        "promptInfoLabel",
                        SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Queues the activation command from activateSbr into slot 4, together with the board-list and
     * prompt labels.
     */
    protected void saveActivateLabelAndCMDStr()
    {
        try
        {
            if (activateSbr != null)
            {
                activateMap = new HashMap();
                activateMap.put("cmdStr", activateSbr);
                activateMap.put("labStr",
                        SoftwareMgrRes.NODEBUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
                activateMap.put("detail",
                        SoftwareMgrRes.ACTIVATE_NODEB_SOFTWARE_TIP);

                processInfoVector[4] = new Vector();
                processInfoVector[4]
                        .add(activateMap);
                SoftwareMgrMoudle.commandStrMap.put(
                        "successList",
                        SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put(
                        "failedList",
                        SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put(
                        "promptInfoLabel",
                        SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 对象资源的释放方法。
     */
    public void disposePanel()
    {
        // Only the activate and the two configuration buffers are cleared. The maps already placed
        // in processInfoVector still hold their own references to the buffer objects, so queued
        // commands are unaffected.
        this.activateSbr = null;
        this.effectiveConfigrationSbr = null;
        this.downloadConfigrationSbr = null;
    }

    /**
     * 配置文件下载目录的选择.
     * <p/>
     * 显示目录选择框，并记住所选的路径。
     *
     * @param e BTN触发
     */
    void downloadConfigrationButton_actionPerformed(ActionEvent e)
    {
        // The chooser starts at the last remembered path, and its return value becomes the new
        // starting path for the next time the button is pressed.
        MyFileChooser myFileChooser = new MyFileChooser(true, true, 0,
                downloadConfigrationDefaultPath);
        downloadConfigrationDefaultPath = myFileChooser
                .showFileChooser(downloadConfigrationTextField);
    }

    /**
     * 备份选择框改变动作事件触发的响应.
     */
    void backUpCheckBox_actionPerformed(ActionEvent e)
    {
        try
        {
            // Checking backup enables its directory field and browse button and focuses the field.
            // Next is turned on because at least one operation is now selected.
            if (backUpCheckBox.isSelected())
            {
                this.backUpDirectoryTextField.setEnabled(true);
                this.backUpBrowserButton.setEnabled(true);
                this.backUpDirectoryTextField.requestFocus();

                if (!SoftwareUpdateDialog.nextBtn.isEnabled())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(true);
                }
            }
            else
            {
                this.backUpDirectoryTextField.setEnabled(false);
                this.backUpBrowserButton.setEnabled(false);
                // Next is disabled only when none of the four operations (backup, download,
                // activate, configuration download) remains selected; every handler applies this
                // same rule.
                if (!downLoadCheckBox.isSelected()
                        && !ActiveCheckBox.isSelected()
                        && !downloadConfigrationCheckBox.isSelected())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(false);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    void downLoadCheckBox_actionPerformed(ActionEvent e)
    {
        try
        {
            if (downLoadCheckBox.isSelected())
            {
                // Checking download enables its directory field and button; the
                // download-by-configuration checkbox follows the download checkbox only when
                // isShow is "yes".
                this.downLoadDirectoryTextField.setEnabled(true);
                this.downLoadBrowserButton.setEnabled(true);
                this.downLoadDirectoryTextField.requestFocus();
                /**
                 * 对升级文件的下载可以通过配置来控制是否显示该选项
                 */
                if (((HashMap) SoftwareMgrMoudle.smConfigFileMap
                        .get("Upgrade NodeB Software"))
                        .get("isShow").equals("yes"))
                {
                    downloadByConfigrationCheckBox.setEnabled(true);
                }
                // The version controls are visible only when Activate is selected and Download is
                // not, so checking Download hides them.
                if (ActiveCheckBox.isSelected())
                {
                    versionComboBox.setVisible(false);
                    versionLabel.setVisible(false);
                }
                if (!SoftwareUpdateDialog.nextBtn.isEnabled())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(true);
                }
            }
            else
            {
                this.downLoadDirectoryTextField.setEnabled(false);
                this.downLoadBrowserButton.setEnabled(false);
                /**
                 * 对升级文件的下载可以通过配置来控制是否显示该选项
                 */
                if (((HashMap) SoftwareMgrMoudle.smConfigFileMap
                        .get("Upgrade NodeB Software"))
                        .get("isShow").equals("yes"))
                {
                    downloadByConfigrationCheckBox.setEnabled(false);
                }
                // Unchecking Download while Activate is selected shows the version controls, and
                // Next needs no change because Activate is still selected.
                if (ActiveCheckBox.isSelected())
                {
                    versionComboBox.setVisible(true);
                    versionLabel.setVisible(true);
                }
                else
                {
                    // In this branch downLoadCheckBox.isSelected() is already false, so the test
                    // depends only on backup and configuration download.
                    if (!downLoadCheckBox.isSelected()
                            && !backUpCheckBox.isSelected()
                            && !downloadConfigrationCheckBox.isSelected())
                    {
                        SoftwareUpdateDialog.nextBtn.setEnabled(false);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 配置文件下载的选择.
     *
     * @param e BTN触发
     */
    void downloadConfigrationCheckBox_actionPerformed(ActionEvent e)
    {
        try
        {
            if (downloadConfigrationCheckBox.isSelected())
            {
                // The enable-configuration checkbox is enabled and disabled here but its selection
                // is never changed, so checking the box again restores the earlier choice.
                this.downloadConfigrationTextField.setEnabled(true);
                this.downloadConfigrationButton.setEnabled(true);
                this.downloadConfigrationTextField.requestFocus();
                this.effectiveConfigrationCheckBox.setEnabled(true);
                if (!SoftwareUpdateDialog.nextBtn.isEnabled())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(true);
                }
            }
            else
            {
                this.downloadConfigrationTextField.setEnabled(false);
                this.downloadConfigrationButton.setEnabled(false);
                this.effectiveConfigrationCheckBox.setEnabled(false);

                // Unchecking configuration download disables Next only when download, backup and
                // activate are also unchecked.
                if (!downLoadCheckBox.isSelected()
                        && !backUpCheckBox.isSelected()
                        && !ActiveCheckBox.isSelected())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(false);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * ACTIVE选择框改变动作事件触发的响应。
     * <p/>
     * ACTIVE选择框选中时，显示版本号；ACTIVE选择框取消选中时，隐藏版本号。
     *
     * @param e ActionEvent触发点
     */
    void ActiveCheckBox_actionPerformed(ActionEvent e)
    {
        try
        {
            if (ActiveCheckBox.isSelected() == true)
            {
                // Selecting Activate shows the version controls only when Download is unchecked,
                // which keeps the same visibility rule as the download handler.
                if (!downLoadCheckBox.isSelected())
                {
                    versionComboBox.setVisible(true);
                    versionLabel.setVisible(true);
                }
                if (!SoftwareUpdateDialog.nextBtn.isEnabled())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(true);
                }
            }
            else
            {
                // Without Activate the version controls are always hidden, whatever the download
                // box shows.
                versionComboBox.setVisible(false);
                versionLabel.setVisible(false);
                if (!downLoadCheckBox.isSelected()
                        && !backUpCheckBox.isSelected()
                        && !downloadConfigrationCheckBox.isSelected())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(false);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    public boolean createCMDStr()
    {
        // Commands are built in order: backup, configuration download, software download,
        // configuration enabling, activation. The first of the three boolean builders that returns
        // false ends the sequence with false.
        boolean cmdCreateFlag = setBackupCMDStr();
        if (cmdCreateFlag == false)
        {
            return false;
        }

        // 创建上传目录，失败时只记录跟踪信息。
        boolean createFlag = createUpLoadDir();
        if (createFlag == false)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBUpdatePanel",
                    "createCMDStr(ActionEvent)",
                    "[Create Upload dir failed] Error!");
        }

        cmdCreateFlag = setDownloadConfigrationCMDStr();
        if (cmdCreateFlag == false)
        {
            return false;
        }
        cmdCreateFlag = setDownloadCMDStr();
        if (cmdCreateFlag == false)
        {
            return false;
        }
        // Configuration enabling and activation return nothing, so once the earlier builders
        // succeed the method always returns true.
        setEffectiveConfigrationCMDStr();

        setActivateCMDStr();

        return true;
    }

}
