/*
 * The wizard page for supplying software. It shows the current FTP server info as read-only text,
 * with a Modify button, and has a directory field with a Browse button. createCMDStr first
 * validates the user name and password through SoftwareMgrMoudle.checkUser. Only if that succeeds
 * does it build an MML command of the form SPL SOFTWARE:IP=..., USR=..., PWD=..., DIR=...; from
 * module values and the trimmed directory, wrap it with label and detail strings in a map, and
 * place that map in slot 0 of the command vector array fetched from the module.
 * checkMMLCommandExist then asks the module whether that command already exists, and answers false
 * when no command has been built.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <p>标题: 供应LTE软件面板类</p>
 * <p>描述: iLMT特性</p>
 */
public class SupplyNodeBPanel extends SoftwareMgrPanel
{
	/**
	 * 供应LTE软件命令字符串中
	 */
	private StringBuffer supplyCMDSbr = null;
	/**
	 * 供应软件LAB字符串
	 */
	private StringBuffer labSbr = null;
	/**
	 * 供应软件命令Map
	 */
	private HashMap supplyMap = null;
	/**
	 * 处理供应LTE软件队列信息
	 */
	private Vector[] processInfoVector = null;
	
	JLabel promptInfoLabel = new JLabel();
	
    /**
     * The character string given to the field contains, among others, the double quote and
     * semicolon that delimit the DIR="..." parameter in the command built by setSupplyCMDStr.
     */
    JTextField supplyDirectoryTextField = new MMLParaFilterTextField(
        1, 230, "*?<>\"|;=',");
	
	JButton supplyBrowserButton = new JButton();
	
	JPanel linePanel = new JPanel();
	
	TitledBorder titledBorder;
	
	JPanel centerPanel = new JPanel();
	
	JLabel suppllyDirectoryLabel = new JLabel();
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	BorderLayout borderLayout1 = new BorderLayout();
	
	JLabel ftpSettingLabel = new JLabel();
	
	JTextField ftpServerType = new JTextField();
	
	JButton modifyButton = new JButton();
	
	/**
	 * The field is static, so every instance's chooser opens at the last path returned by any
	 * instance.
	 */
	private static String defaultPath = "";	
	
	/**
	 * 构造函数
	 */
	public SupplyNodeBPanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}

	private void jbInit() throws Exception
	{
		// The panel keeps the array returned by getCommandStrVector. saveSupplyCMDStr writes into
		// its slot 0, so the array needs at least one element.
		this.processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
	    titledBorder = new TitledBorder("");
	    promptInfoLabel.setBackground(Color.white);
	    promptInfoLabel.setMaximumSize(new Dimension(400, 100));
	    promptInfoLabel.setMinimumSize(new Dimension(300, 80));
	    promptInfoLabel.setOpaque(true);
	    promptInfoLabel.setPreferredSize(new Dimension(300, 80));
	    promptInfoLabel.setText(SoftwareMgrRes.SUPPLYNODEB_PANEL_PROMPT_INFO_LABEL_TEXT);
	    this.setLayout(borderLayout1);
	    linePanel.setLayout(gridBagLayout1);
	    supplyDirectoryTextField.setText("");
	    supplyDirectoryTextField.setBounds(new Rectangle(110, 65, 255,
	                SoftwareMgrPanel.SoftwareSwingWidth));
	    supplyBrowserButton.setBounds(new Rectangle(370, 65,
	                SoftwareMgrPanel.SoftwareBrowserButtonLength,
	                SoftwareMgrPanel.SoftwareSwingWidth));
	    supplyBrowserButton.setPreferredSize(new Dimension(
	            SoftwareMgrPanel.SoftwareBrowserButtonLength, 
	            SoftwareMgrPanel.SoftwareSwingWidth));
	    supplyBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
	    supplyBrowserButton.setMnemonic('W');
	    supplyBrowserButton.addActionListener(
		        new com.huawei.lmtiview.service.softwaremgr.SupplyNodeBPanel_supplyBrowserButton_actionAdapter(this));
	    linePanel.setBorder(titledBorder);
	    linePanel.setPreferredSize(new Dimension(520, 320));
	    // With a null layout the setBounds values are absolute. The labels sit at x 13, the
	    // 255-wide fields at x 110 and the buttons at x 370, with the FTP row at y 15 and the
	    // directory row at y 65.
	    centerPanel.setLayout(null);
	    suppllyDirectoryLabel.setText(
	            SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
	    suppllyDirectoryLabel.setBounds(new Rectangle(13, 65, 100,
	                SoftwareMgrPanel.SoftwareSwingWidth));
	    ftpSettingLabel.setText(
	            SoftwareMgrRes.FTP_SERVER_SETTING);
	    ftpSettingLabel.setBounds(new Rectangle(13, 15, 100,
	                SoftwareMgrPanel.SoftwareSwingWidth));
	    // Setting the caret to 0 keeps the start of long server info visible in the narrow
	    // read-only field.
	    ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo()); 
	    ftpServerType.setCaretPosition(0);
	    ftpServerType.setBackground(new Color(230, 240, 255));
	    ftpServerType.setEditable(false);
	    ftpServerType.setBounds(new Rectangle(110, 15, 255,
	                SoftwareMgrPanel.SoftwareSwingWidth));
	    modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);     
	    modifyButton.addActionListener(
		        new com.huawei.lmtiview.service.softwaremgr.SupplyNodeBPanel_modifyButton_actionAdapter(this));
	    modifyButton.setMnemonic('M');
	    modifyButton.setBounds(new Rectangle(370, 15,
	                SoftwareMgrPanel.SoftwareBrowserButtonLength,
	                SoftwareMgrPanel.SoftwareSwingWidth));
	    this.setPreferredSize(new Dimension(520, 400));
	    centerPanel.add(ftpSettingLabel, null);
	    centerPanel.add(ftpServerType, null);
	    centerPanel.add(modifyButton, null);
	    centerPanel.add(suppllyDirectoryLabel, null);
	    centerPanel.add(supplyDirectoryTextField, null);
	    centerPanel.add(supplyBrowserButton, null);
	    this.add(promptInfoLabel, BorderLayout.NORTH);
	    this.add(linePanel, BorderLayout.CENTER);
	    // The bottom inset of 82 and the internal padding of 417 by 148 reserve the area used by
	    // the absolutely placed children of centerPanel.
	    linePanel.add(centerPanel, new GridBagConstraints(0, 0, 1, 1,
					1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(9, 17, 82, 3),
					417, 148));

	}
	
	void supplyBrowserButton_actionPerformed(ActionEvent e)
	{
		try
		{
			// The chooser starts at defaultPath and is given the directory field. Its return value
			// becomes the new shared defaultPath.
			MyFileChooser myFileChooser = new MyFileChooser(true,true,
					0,defaultPath);
			defaultPath = myFileChooser.
					showFileChooser(supplyDirectoryTextField);
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}
	
    /*
	 * 设置供应NodeB或LTE软件命令字符串
	 */
	private boolean setSupplyCMDStr()
	{
		try
		{
		    boolean cmdCreateFlag = true;
			// Both buffers are reset before the credential check. On rejection, supplyCMDSbr is
			// therefore left empty, and checkMMLCommandExist returns false.
			supplyCMDSbr = new StringBuffer();
			labSbr = new StringBuffer();
			String ip = SoftwareMgrMoudle.getIpAddress();
			String userName = SoftwareMgrMoudle.getUserName();			
			String pwd = SoftwareMgrMoudle.getPwd();
			
			cmdCreateFlag = SoftwareMgrMoudle.checkUser(this,userName,pwd);
			if(!cmdCreateFlag)
			{
			    // When checkUser rejects the credentials, no command is built and nothing is
			    // saved.
			    return false;
			}
			
			// As a trace, an IP of a, user u, password p and a directory field of "  pkg  " give
			// SPL SOFTWARE:IP="a", USR="u", PWD="p", DIR="pkg"; because the directory is trimmed.
			supplyCMDSbr.append("SPL SOFTWARE:IP=\"").append(ip)
			        .append("\", USR=\"").append(userName).
					append("\", PWD=\"").append(pwd).
					append("\", DIR=\"").
					append(supplyDirectoryTextField.getText().trim()).
					append("\";");
			labSbr.append(SoftwareMgrRes.SUPPLYNODEB_PANEL_LABSBR);
			this.saveSupplyCMDStr();
			return true;
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
			// An exception is reported as false, the same result as rejected credentials.
			return false;
		}
	}
	
	/*
	 * 作用：保存供应NodeB或LTE命令信息，供应软件通用
	 */
	private void saveSupplyCMDStr()
	{
		try
		{
			// supplyCMDSbr is null only before the first setSupplyCMDStr call, and in that case
			// nothing is published.
			if(supplyCMDSbr != null)
			{
				// A new map is created on each save, so a map stored by an earlier save is not
				// changed.
				this.supplyMap = new HashMap();
				supplyMap.put("cmdStr",supplyCMDSbr.toString());
				supplyMap.put("labStr",labSbr.toString());
				labSbr.toString();
				supplyMap.put("detail", 
				        SoftwareMgrRes.SUPPLY_NODEB_SOFTWARE_TIP);
				
				// The prompt shown by the later process step is stored under the promptInfoLabel
				// key of the module's shared command map.
				SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
				        SoftwareMgrRes.
				        SUPPLYNODEB_PROCESS_PROMPT_INFO_LABEL_TEXT);
				// Slot 0 is replaced by a new one-element Vector, which drops any map queued there
				// by an earlier call.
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
	 * 给窗口设置帮助信息的方法
	 * @param dialog 软件升级对话框
	 */
	public void setHelpInfo(SoftwareUpdateDialog dialog)
	{
		HelpManager.getInstance().enableHelpKey(
				SoftwareMgrMoudle.getInternalFrame(dialog),
				"iLMT.SoftwareMgr.SoftwareUpdate.SupplyNodeBSoftware");
		// The static help ID is set here so that the progress panel shown later uses the
		// supply-progress help topic.
		SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = 
			"iLMT.SoftwareMgr.SoftwareUpdate.SupplyingNodeBSoftwareProgress";
	}

	/**
	 * 调用设置供应LTE软件命令字符串方法
	 * @return boolean 创建命令成功返回真，失败返回假
	 */
	public boolean createCMDStr()
	{
		return this.setSupplyCMDStr();
	}
	
	/**
	 * 检查命令字符串非空时对应的命令是否已存在
	 * @return boolean 存在返回真，否则返回假
	 */
    public boolean checkMMLCommandExist()
	{
		// A null or empty command returns false without querying the module. The trimmed command
		// text is what is checked.
		if(supplyCMDSbr != null && supplyCMDSbr.length()!=0)
		{
			return SoftwareMgrMoudle.isExist(
					this.supplyCMDSbr.toString().trim());
		}
		
		return false;
	}
    
    /**
     * The FTP server info is read again right after FtpEditerDialog is constructed, the same
     * refresh that updateFtpInfo performs.
     */
    void modifyButton_actionPerformed(ActionEvent e)
    {
        //显示修改窗口
        new FtpEditerDialog();
        //更新ftp服务器的设置信息
    	ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
    	ftpServerType.setCaretPosition(0);
    }

    /**
     * Callers outside this panel can use this to redisplay the current FTP server info, with the
     * caret reset to the start.
     */
    public void updateFtpInfo()
    {
        ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerType.setCaretPosition(0);
    }

}
