/*
 * Abstract Swing form for a software update step: a read-only FTP server line with a refresh
 * button, a download checkbox with a directory field and browse button, an activate checkbox and a
 * prompt label. The constructor lays out the widgets in jbInit, then wires the listeners. The
 * checkboxes enable or disable the shared static Next button in SoftwareUpdateDialog. When the
 * dialog asks for commands, createCMDStr runs the subclass download builder first and the activate
 * builder only if that succeeds; checkMMLCommandExist then tests the resulting downloadSbr and
 * activateSbr buffers.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MyFileChooser;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Subclasses supply the two command builders and fill downloadSbr and activateSbr; everything
 * else, including layout and checkbox logic, is shared here.
 */
public abstract class BasicUpdatePanel extends SoftwareMgrPanel {

    protected JLabel promptInfoLabel = new JLabel(""); // 提示信息


    protected JCheckBox ActiveCheckBox = new JCheckBox(""); // 激活复选框

    protected JCheckBox downLoadCheckBox = new JCheckBox(""); // 下载复选框

    /**
     * Filled from SoftwareMgrMoudle.getCommandStrVector() during jbInit, before any widget is
     * configured.
     */
    protected Vector[] processInfoVector;

    /**
     * Read by checkMMLCommandExist; it stays null here unless a subclass assigns it, and null or
     * empty means there is no download command to check.
     */
    protected StringBuffer downloadSbr;

    protected StringBuffer activateSbr;
    

	// 浏览按钮
	private JButton downLoadBrowserButton = new JButton(SoftwareMgrRes.BROWER_BTN_TEXT);


	/**
	 * The quoted string is passed to MMLParaFilterTextField as its character set, alongside the
	 * two numeric arguments.
	 */
	protected JTextField downLoadDirectoryTextField = new MMLParaFilterTextField(1, 230,
			"*?<>\"|;=',");

	private JTextField ftpServerType = new JTextField();

	private JButton modifyButton = new JButton();
	
	//文件选择器默认路径，保存用户上次选择的路径
	private static String defaultPath = "";

    public BasicUpdatePanel() {
        // jbInit must run before addListener because listeners read the widgets' state; any
        // exception is only traced, so the panel can end up partly built without the caller
        // knowing.
        try {
            jbInit();
            addListener();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    private void addListener() {
        downLoadBrowserButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                downLoadBrowserButton_actionPerformed();
            }
        });
        modifyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyButton_actionPerformed();
			}
		});
        ActiveCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ActiveCheckBox_actionPerformed();
			}
		});
        downLoadCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downLoadCheckBox_actionPerformed();
			}
		});
    }

    /**
     * 初始化面板
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Command data is fetched when the panel is built, not when an update starts.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();

        TitledBorder titledBorder = new TitledBorder("");

        // 下载目录输入框
        downLoadDirectoryTextField.setText("");
        downLoadDirectoryTextField.setBounds(new Rectangle(135, 115, 240,
                SoftwareMgrPanel.SoftwareSwingWidth));

        // 下载浏览按钮

        downLoadBrowserButton.setMnemonic('W');
        downLoadBrowserButton
                .setBounds(new Rectangle(380, 115,
                        SoftwareMgrPanel.SoftwareBrowserButtonLength,
                        SoftwareMgrPanel.SoftwareSwingWidth));

        JLabel downLoadDirectoryLabel = new JLabel(
                SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);

       // 激活复选框
        ActiveCheckBox.setSelected(true);
        ActiveCheckBox
                .setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
        ActiveCheckBox
                .setBounds(new Rectangle(20, 165, 335,
                        SoftwareMgrPanel.SoftwareSwingWidth));


        // 提示信息
        promptInfoLabel.setBackground(Color.white);

        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setPreferredSize(new Dimension(403, 80));
        promptInfoLabel.setHorizontalAlignment(SwingConstants.LEADING); // 文本内容居左
        promptInfoLabel
                .setHorizontalTextPosition(SwingConstants.TRAILING);
        promptInfoLabel.setAlignmentY(0.5f);
        promptInfoLabel.setDebugGraphicsOptions(0);
        promptInfoLabel.setVerticalAlignment(SwingConstants.CENTER); // 文本垂直居中
        promptInfoLabel.setVerticalTextPosition(SwingConstants.CENTER);

       // 下载复选框
        downLoadCheckBox.setSelected(true);
        downLoadCheckBox
                .setText(SoftwareMgrRes.BOOTROMUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
        downLoadCheckBox
                .setBounds(new Rectangle(20, 65, 335,
                        SoftwareMgrPanel.SoftwareSwingWidth));

        downLoadDirectoryLabel
                .setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downLoadDirectoryLabel.setBounds(new Rectangle(38, 115, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));

        // 初始化用户界面面板
        JPanel centerPanel = new JPanel();

        JPanel componentPanel = new JPanel();

        centerPanel.setBorder(titledBorder);
        centerPanel.setPreferredSize(new Dimension(520, 320));

        this.setLayout(new BorderLayout());
        centerPanel.setLayout(new GridBagLayout());
        // No layout manager: every child in componentPanel is placed only by its setBounds
        // rectangle, so a child without bounds would not appear.
        componentPanel.setLayout(null);

        // 初始化FTP服务器设置部分
        JLabel ftpSettingLabel = new JLabel();
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        ftpSettingLabel.setBounds(new Rectangle(24, 15, 100,
                SoftwareMgrPanel.SoftwareSwingWidth));

        // The caret is set to 0 so a long server description shows its beginning rather than its
        // end.
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
        ftpServerType.setBackground(new java.awt.Color(230, 240, 255));
        ftpServerType.setEditable(false);
        ftpServerType.setBounds(new Rectangle(135, 15, 240,
                SoftwareMgrPanel.SoftwareSwingWidth));

        modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        modifyButton.setMnemonic('M');
        modifyButton.setBounds(new Rectangle(380, 15,
                SoftwareMgrPanel.SoftwareBrowserButtonLength,
                SoftwareMgrPanel.SoftwareSwingWidth));

        this.add(promptInfoLabel, BorderLayout.NORTH);
        this.add(centerPanel, BorderLayout.CENTER);
        // A null-layout panel reports no useful preferred size, so the internal padding (483 by
        // 253) is what gives componentPanel its room inside the grid cell.
        centerPanel.add(componentPanel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(8, 9, 7, 10), 483, 253));
        componentPanel.add(ftpSettingLabel, null);
        componentPanel.add(ftpServerType, null);
        componentPanel.add(modifyButton, null);
        componentPanel.add(downLoadDirectoryLabel, null);
        componentPanel.add(downLoadDirectoryTextField, null);
        componentPanel.add(downLoadCheckBox, null);
        componentPanel.add(ActiveCheckBox, null);
        componentPanel.add(downLoadBrowserButton, null);
        // Container.add on a child that is already present removes it and appends it again, so
        // these repeated adds change only the child order, not the set of components.
        componentPanel.add(downLoadDirectoryTextField, null);
        componentPanel.add(downLoadBrowserButton, null);
        componentPanel.add(ActiveCheckBox, null);
        componentPanel.add(downLoadCheckBox, null);
        componentPanel.add(downLoadDirectoryLabel, null);
    }

    /**
     * 单击下载复选框事件处理
     */
    private void downLoadCheckBox_actionPerformed() {
        boolean dldSelected = downLoadCheckBox.isSelected();

        boolean actSelected = ActiveCheckBox.isSelected();
        // 选择下载版本
        downLoadDirectoryTextField.setEnabled(dldSelected);
        downLoadBrowserButton.setEnabled(dldSelected);
        // Next is usable while either action is chosen; for example, clearing download while
        // activate is already cleared disables it.
        SoftwareUpdateDialog.nextBtn.setEnabled(dldSelected || actSelected);

        // 设置焦点
        if (dldSelected) {
            // Focus moves to the directory field only when it has just become enabled.
            downLoadDirectoryTextField.requestFocus();
        }

    }

    /**
     * 单击激活复选框事件处理
     */
    private void ActiveCheckBox_actionPerformed() {
        SoftwareUpdateDialog.nextBtn.setEnabled(ActiveCheckBox.isSelected()
                || downLoadCheckBox.isSelected());
    }

    /**
     * 下载目录单击浏览按钮事件处理
     */
    private void downLoadBrowserButton_actionPerformed() {
    	
    	try {
			// Only files can be picked; the chooser opens at the shared defaultPath and is given
			// the directory field, and its result becomes the next starting path.
			MyFileChooser myFileChooser = new MyFileChooser(true, true,
					JFileChooser.FILES_ONLY, defaultPath);
			defaultPath = myFileChooser.showFileChooser(downLoadDirectoryTextField);
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
    }

    /**
     * 构造走下载流程的软件操作命令
     * 
     */
    protected abstract boolean setDownloadCMDStr();

    /**
     * 构造走激活流程的软件操作命令
     * 
     */
    protected abstract void setActivateCMDStr();


    /**
     * 业务模块扩展的帮助代码放这里
     * 
     */
    @Override
    public void setHelpInfo(SoftwareUpdateDialog dialog) {
    	// Binds the help key on the dialog's internal frame to a BOOTROM upgrade topic for every
    	// subclass.
    	HelpManager.getInstance().enableHelpKey(
				SoftwareMgrMoudle.getInternalFrame(dialog),
				"iLMT.SoftwareMgr.SoftwareUpdate.UpgradeBOOTROM");

	// This sets a static field, so the progress panel's help topic changes for every later user of
	// SoftwareMgrProcessPanel, not just this dialog.
	SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.UpgradingBOOTROMProgress";
    }

    /**
     * 业务模块扩展的dispose代码放这儿
     * 
     */
    @Override
    public void disposePanel() {
    }


    /* 构造软件操作命令，参数校验未通过时返回false */
    @Override
    public boolean createCMDStr() {
        // 构造走下载流程的软件操作命令
        boolean cmdCreateFlag = setDownloadCMDStr();
        // When the download builder rejects the input, the activate builder is skipped and the
        // caller gets false.
        if (!cmdCreateFlag) { // 界面上参数校验未通过
            return false;
        }

        // 构造走激活流程的软件操作命令
        setActivateCMDStr();

        return true;
    }

    /**
     * 界面销毁，提供给业务特殊处理使用
     * 
     */
    @Override
    public void specialDispose() {
    }
    
    @Override
    public boolean checkMMLCommandExist() {
    	// Download is checked first; each buffer must be non-null and non-empty, and its trimmed
    	// text is looked up with SoftwareMgrMoudle.isExist. The result is true if either command
    	// is found.
    	if(downloadSbr!=null&&downloadSbr.length() != 0 && 
    		SoftwareMgrMoudle.isExist(downloadSbr.toString().trim())) {
    		return true;
    	}
    	if(activateSbr !=null&& activateSbr.length() != 0 && 
    		SoftwareMgrMoudle.isExist(activateSbr.toString().trim())) {
    	    	return true;
    	    }
    	return false;
    }


    /**
     * Only re-reads and redisplays the FTP server description; the field itself stays read-only.
     */
    private void modifyButton_actionPerformed() {

		ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
		ftpServerType.setCaretPosition(0);

	}

	/*
	 * 刷新面板FTP服务器信息
	 */
	@Override
	public void updateFtpInfo() {
		// Same refresh as the modify button, exposed so the dialog can update this panel after FTP
		// settings change elsewhere.
		ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
		ftpServerType.setCaretPosition(0);
	}
}
