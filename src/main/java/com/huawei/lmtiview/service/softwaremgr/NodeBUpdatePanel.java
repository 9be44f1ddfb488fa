/*
 * Presents the NodeB upgrade step of a software update wizard: the user picks any of backup,
 * download and activate, and the choices become MML command strings for a later progress step.
 * jbInit lays the widgets out at fixed positions, and specialDispose sends LST SOFTWARE so the
 * reply can fill the version combo with the versions already stored on the node. The checkbox
 * handlers keep the directory fields, the configuration option, the version combo and the wizard's
 * shared Next button consistent with each other. createCMDStr builds the backup, upload-folder,
 * download and activate steps in that order. Each command goes with its label into slot 0, 1 or 2
 * of the shared processInfoVector, with prompt texts added to SoftwareMgrMoudle.commandStrMap.
 * Small adapter classes at the end forward each button's events to the matching handler method.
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
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class NodeBUpdatePanel extends SoftwareMgrPanel
{
	
	//ne information
	protected LmtNEInfo neinfo = null;
	
	/**
	 * Message header from CommunicateUtil for neinfo; rebuilt on every LST SOFTWARE query.
	 */
	protected LmtMsgHeader header = null;
		
	//software version info returned by LST SOFTWARE
	  protected String[] storageArea = null;
	  	
	  protected String[] softwareVersion = null;
	 	
	  protected String[] softwareStatus = null;
	  	  
	  //cmd string
	  protected StringBuffer backupSbr = null;
	  
	  protected StringBuffer downloadSbr = null;
	  
	  protected StringBuffer activateSbr = null;
	  
	  //process prompt info vector
	  
	  protected Vector[] processInfoVector = null;
	  
	  //HashMap
	  
	  protected HashMap backupMap = null;
	  
	  protected HashMap downloadMap = null;
	  
	  protected HashMap activateMap = null;
	
	  protected JPanel centerPanel = null;
  
	  protected JPanel linePanel = null;
  
	  protected JLabel promptInfoLabel = null;
  
	  protected JLabel backUpDirectoryLabel = null;
  
	  protected JLabel downLoadDirectoryLabel = null;
  
	  protected JLabel versionLabel = null;
  
	  protected JCheckBox backUpCheckBox = null;
  
	  protected JCheckBox downLoadCheckBox = null;
  
	  protected JCheckBox ActiveCheckBox = null;
	  
	  protected JCheckBox downloadByConfigrationCheckBox = null;
  
	  protected JTextField backUpDirectoryTextField = null;
  
	  protected JTextField downLoadDirectoryTextField = null;
  
	  protected JButton backUpBrowserButton = null;
  
	  protected JButton downLoadBrowserButton = null;
  
	  protected TipComboBox versionComboBox = null;
  
	  protected TitledBorder titledBorder = null;
  
	  protected GridBagLayout gridBagLayout1 = null;
 
	  
	  protected  JLabel ftpSettingLabel = new JLabel();
	  
	  protected  JTextField ftpServerType = new JTextField();
	  
	  protected  JButton  modifyButton = new JButton();
	  
	  /**
	   * Static, so the last folder chosen in any instance becomes the starting folder of the next
	   * backup chooser; the download and configuration paths below work the same way.
	   */
	  protected static String backupDefaultPath = "";
	  
	  protected static String downloadDefaultPath = "";
	  
	  protected JTextField downloadConfigrationTextField = null;
	  
	  protected JLabel downloadConfigrationLabel = null;
	  
	  protected JCheckBox downloadConfigrationCheckBox = null;
	  
	  protected JButton downloadConfigrationButton = null;
	  
	  protected JCheckBox effectiveConfigrationCheckBox = null;
	  
	  protected static String downloadConfigrationDefaultPath = "";
	  
 	  
  public NodeBUpdatePanel() 
  {

    try 
    {
      // Any exception from building the UI is only traced, so the panel can stay partly built.
      jbInit();
    }
    catch (Exception e) 
    {
      DebugTracer.trace(e);
    }
  }

    /**
     * get current version for NodeB UI
     */
    protected void getBamVersion()
    {
        // Reading the version is a plain LST SOFTWARE query; the result reaches the UI through
        // parseMMLReport.
        getListSoftware();
    }
   
    protected void jbInit() throws Exception
    {

  
      //get process info vector from SoftwareMgrMoudule
      processInfoVector  = SoftwareMgrMoudle.getCommandStrVector();
      centerPanel = new JPanel();
      linePanel = new JPanel();
      promptInfoLabel = new JLabel();
      backUpDirectoryLabel = new JLabel();
      downLoadDirectoryLabel = new JLabel();
      versionLabel = new JLabel();
      backUpCheckBox = new JCheckBox();
      downLoadCheckBox = new JCheckBox();
      ActiveCheckBox = new JCheckBox();
      downloadByConfigrationCheckBox = new JCheckBox();
      // Both directory fields are MMLParaFilterTextField instances given a set of characters,
      // among them the quote, semicolon, comma and equals signs that the built MML commands use as
      // delimiters.
      backUpDirectoryTextField = new MMLParaFilterTextField(1, 230, "*?<>\"|;=',");
      downLoadDirectoryTextField = new MMLParaFilterTextField(1, 230, "*?<>\"|;=',");
      backUpBrowserButton = new JButton();
      downLoadBrowserButton = new JButton();
      versionComboBox = new TipComboBox();
      titledBorder = new TitledBorder("");
      gridBagLayout1 = new GridBagLayout();
      BorderLayout borderLayout1 = new BorderLayout();
      versionComboBox.setBounds(new Rectangle(135, 265, 335, SoftwareSwingWidth));
      versionLabel.setText(SoftwareMgrRes.VERSION_LABEL_TEXT);
      versionLabel.setVisible(false);
      versionLabel.setBounds(new Rectangle(38, 265, 100, SoftwareSwingWidth));
      downLoadBrowserButton.setBounds(new Rectangle(380, 155, SoftwareBrowserButtonLength, SoftwareSwingWidth));
      downLoadBrowserButton.setText(SoftwareMgrRes.DOWNLOAD_BROWER_BTN_TEXT);
      downLoadBrowserButton.setMnemonic('E');
      backUpBrowserButton.setBounds(new Rectangle(380, 85, SoftwareBrowserButtonLength, SoftwareSwingWidth));
      backUpBrowserButton.setMnemonic('W');
      backUpBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
      downLoadDirectoryTextField.setText("");
      downLoadDirectoryTextField.setBounds(new Rectangle(135, 155, 240, SoftwareSwingWidth));
      backUpDirectoryTextField.setText("");
      backUpDirectoryTextField.setBounds(new Rectangle(135, 85, 240, SoftwareSwingWidth));
      downLoadDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
      downLoadDirectoryLabel.setBounds(new Rectangle(38, 155, 100, SoftwareSwingWidth));
      backUpDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
      backUpDirectoryLabel.setBounds(new Rectangle(38, 85, 100, SoftwareSwingWidth));
      ActiveCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
      // All three steps start selected, which matches the Next button rule in the handlers: it is
      // disabled only when every step is cleared.
      ActiveCheckBox.setSelected(true);
      ActiveCheckBox.setBounds(new Rectangle(20, 230, 335, SoftwareSwingWidth));
      downLoadCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
      downLoadCheckBox.setSelected(true);
      downLoadCheckBox.setBounds(new Rectangle(20, 120, 335, SoftwareSwingWidth));
      backUpCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_BACKUP_CHECKBOX_TEXT);
      backUpCheckBox.setSelected(true);
      backUpCheckBox.setBounds(new Rectangle(20, 50, 335, SoftwareSwingWidth));
      promptInfoLabel.setBackground(Color.white);
      promptInfoLabel.setOpaque(true);
      promptInfoLabel.setAlignmentY((float) 0.5);
      promptInfoLabel.setPreferredSize(new Dimension(500, 80));
      promptInfoLabel.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT);
      downLoadBrowserButton.addActionListener(
          new NodeBUpdatePanel_downLoadBrowserButton_actionAdapter(this));
      backUpBrowserButton.addActionListener(new
          NodeBUpdatePanel_backUpBrowserButton_actionAdapter(this));
      ActiveCheckBox.addActionListener(new
                                              NodeBUpdatePanel_ActiveCheckBox_actionAdapter(this));
      downLoadCheckBox.addActionListener(new
                                                NodeBUpdatePanel_downLoadCheckBox_actionAdapter(this));
      backUpCheckBox.addActionListener(new
                                            NodeBUpdatePanel_backUpCheckBox_actionAdapter(this));
      // The panel itself uses a BorderLayout: the prompt label goes north and the titled linePanel
      // fills the centre, wrapping centerPanel, whose null layout honours the setBounds calls
      // above.
      this.setLayout(borderLayout1);
      linePanel.setBorder(titledBorder);
      linePanel.setMinimumSize(new Dimension(480, 324));
      linePanel.setPreferredSize(new Dimension(520, 320));
      linePanel.setLayout(gridBagLayout1);
      linePanel.setSize(new Dimension(500, 500));
      
      downloadByConfigrationCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CFG);
      downloadByConfigrationCheckBox.setBounds(new Rectangle(35, 190, 362, SoftwareSwingWidth));
      
      //ftp server setting 
      ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
      ftpSettingLabel.setBounds(new Rectangle(24, 10, 100, SoftwareSwingWidth));
      
      
      // The read-only field shows the current FTP server description; modifyButton and
      // updateFtpInfo refresh it.
      ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
      ftpServerType.setCaretPosition(0);
      ftpServerType.setBackground(new Color(230,240,255));      
      ftpServerType.setEditable(false);     
      ftpServerType.setBounds(new Rectangle(135, 10,  240, SoftwareSwingWidth)); 
  
      
      modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
      modifyButton.addActionListener(new   NodeBUpdatePanel_modifyButton_actionAdapter(this));
      modifyButton.setMnemonic('M');      
      modifyButton.setBounds(new Rectangle(380, 10,  SoftwareBrowserButtonLength, SoftwareSwingWidth));        
      
      //the download-by-configuration option is enabled only when the config says "isShow" = yes
      HashMap tempMap = (HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade NodeB Software");
      
      // If the module config map has no entry under this key, or no "isShow" value, this line
      // throws and the constructor only traces it; any value other than "yes" disables the option.
      if(!tempMap.get("isShow").equals("yes"))
		{
    	  // While disabled, setDownloadCMDStr adds no DC parameter at all, whatever the selection
    	  // state.
    	  downloadByConfigrationCheckBox.setEnabled(false);
		}      
    
      // Selected even when disabled, so the box already shows as selected if the download handler
      // enables it later.
      downloadByConfigrationCheckBox.setSelected(true);
      centerPanel.setLayout(null);
      centerPanel.add(ftpSettingLabel, null);
      centerPanel.add(ftpServerType, null);
      centerPanel.add(modifyButton,  null);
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
      centerPanel.setSize(new Dimension(500, 500));
      add(linePanel, BorderLayout.CENTER);
      linePanel.add(centerPanel,                     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 6, 16, 20), 441, 294));
      add(promptInfoLabel, BorderLayout.NORTH);


      //get nodeb neinfo
      neinfo = SoftwareMgrMoudle.getLmtNEInfo();
      
        // The combo starts hidden because download and activate both start selected;
        // ActiveCheckBox_actionPerformed shows it only when activation is chosen without download.
        versionComboBox.setVisible(false);
      
        this.setSize( new Dimension(480, 426));
  
    
    }
  

    
  /**
   * get node b version
   */
  protected void getListSoftware()
  {
      try
    {  

      MMLReport report = new MMLReport();
      // A fresh header is taken for each query, and its CommandID is set before sending.
      header = CommunicateUtil.getMsgHeader(neinfo);
      header.CommandID = 8;
      
      //send MML
      long ret = SoftwareMgrMoudle.sendSynchronizedMML(header,"LST SOFTWARE:;", report);
      
      if(0 != ret)
      {
          return;
      }
   
      if(report.ResultCode == 0)
      {
      
        // A successful result is parsed only when the echoed command text matches the one sent, so
        // a reply to some other command is never parsed as a version list.
        if(report.CmdString == null || !(report.CmdString.trim().equals("LST SOFTWARE:;")))
        {
            // the language maybe not synchronized.
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED, report, false, true);
        }
        else
        {
            //parse MML report
            this.parseMMLReport(report.Elements);      
        }
        
      }
      else
      {
        
          // A non-zero ResultCode means the node rejected the query; the failure dialog is given
          // the report so its details can be shown.
          IViewMessageDialog.showFailureDialog(SoftwareMgrRes.GET_VER_FAIL, report, false, true);
      }
     
      
    }
      catch(Exception e)
      {
        
          DebugTracer.trace(e);
      }
  
  }
  
  /**
   * parse MML Report
   */ 
  protected void parseMMLReport(ReportElement[] element)
  {
      try
    {

      // The search stops at the first element whose name equals the version resource text; only
      // when no element matches does the parse-failure dialog appear.
      for (int i = 0; i < element.length; i++)
        {  
            if (SoftwareMgrRes.NODEBUPDATE_PANEL_NODEB_VERSION.equals(element[i].Name))
            {
                this.getNodeBSoftwareVersion(element[i].Properties);
                // The combo is filled only when all three arrays arrived and have the same length,
                // so setVersionComboBox can index them together; otherwise the combo keeps its old
                // items and no error is shown.
                if((storageArea != null)
                && (softwareVersion != null)
                && (softwareStatus != null)
                && (storageArea.length == softwareVersion.length)
                && (softwareVersion.length == softwareStatus.length))
                {
                    this.setVersionComboBox();
                }
                //get list software finish
                return;
            }  
        }
      //parse report failed
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBUpdatePanel", "parseMMLReport",
        		"pareseMMLReport "  + "failed, the language maybe not synchronized. \n");
      IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
      
     }
    catch(Exception e)
      {
        
          DebugTracer.trace(e);
        
      }
  }
  
  /**
   * set ComboBox software version 
   */
  protected void setVersionComboBox()
  {
  	try
  	{
      	// Builds one entry per storage area in array order, so combo index i still matches
      	// softwareVersion[i] for setActivateCMDStr; for example version "A", area "B" and status
      	// "C" become the item "A(B,C)".
      	if(versionComboBox != null)
      	{
      		// The combo edits are placed in call() of an IViewSwingThread and run through
      		// startCall instead of being made inline.
      		IViewSwingThread mythread = new IViewSwingThread()
      		{
      			@Override
      			public Object call()
      			{
      			  versionComboBox.removeAllItems();
      			  for(int i = 0; i < storageArea.length; i++)
      			  {
      			  	versionComboBox.addItem(softwareVersion[i] + "(" + storageArea[i] + "," + softwareStatus[i] + ")");
      			  }
      			  return null;
      			}
      		};
      		mythread.startCall();
      	}
      }
     catch(Exception e)
      {
        
          DebugTracer.trace(e);
        
      }
      	
  }
  
  // get software version from the returned report
  protected void getNodeBSoftwareVersion(PairProperty[] tempProperties)
    {
        try
        {
            // Properties are matched by their exact names from SoftwareMgrRes; if a name repeats,
            // the later values win, and an array missing from this report keeps what it held
            // before.
            for (int i = 0; i < tempProperties.length; i++)
            {
                String tempName = tempProperties[i].Name;
                if (tempName.equals(SoftwareMgrRes.STORAGE_AREA))
                {
                    storageArea = tempProperties[i].Values;
                }
                else if (tempName.equals(SoftwareMgrRes.SOFTWARE_VERSION))
                {
                    softwareVersion = tempProperties[i].Values;
                }
                else if (tempName.equals(SoftwareMgrRes.SOFTWARE_STATUS))
                {
                    softwareStatus = tempProperties[i].Values;
                }
            }
        }
        catch (Exception e)
        {
        	 DebugTracer.trace(e);
        }
    }
  
  void backUpCheckBox_actionPerformed(ActionEvent e)
  {
        // Keeps the backup field and Browse button usable only while backup is chosen, and keeps
        // the wizard's static Next button disabled only while no step at all is chosen.
        try{
            
      //if backup check box selected, set the back up text field focus
      if(backUpCheckBox.isSelected())
      {
  
           backUpDirectoryTextField.setEnabled(true); 
           backUpBrowserButton.setEnabled(true);
           backUpDirectoryTextField.requestFocus();
         
      if(!SoftwareUpdateDialog.nextBtn.isEnabled())
      {
        SoftwareUpdateDialog.nextBtn.setEnabled(true);
      }
        
      }
      else
      {
          
          backUpDirectoryTextField.setEnabled(false);
          backUpBrowserButton.setEnabled(false);
          // Next is disabled only when download and activate are also cleared.
          if(!downLoadCheckBox.isSelected()&&!ActiveCheckBox.isSelected())
          {
            SoftwareUpdateDialog.nextBtn.setEnabled(false);
          }
        
      }
      
     }
     catch(Exception ex)
     {
        
          DebugTracer.trace(ex);
        
     }
  }
  
  
  void downLoadCheckBox_actionPerformed(ActionEvent e)
  {
        // Turning download on re-enables the configuration option, if the config allows it, and
        // hides the version combo, because a freshly downloaded package needs no version choice;
        // turning it off reverses both.
        try{
            
             //if download check box selected, set the download text field focus
             if(downLoadCheckBox.isSelected())
             {
              
               downLoadDirectoryTextField.setEnabled(true);
               downLoadBrowserButton.setEnabled(true);
               downLoadDirectoryTextField.requestFocus();
               
               HashMap tempMap3 = (HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade NodeB Software");
               
        	   if(tempMap3.get("isShow").equals("yes"))
        		{
        		 downloadByConfigrationCheckBox.setEnabled(true);
        		}
               // With download chosen the combo is hidden, so setActivateCMDStr sends activation
               // without an SV parameter.
               if(ActiveCheckBox.isSelected())
               {
         
                  versionComboBox.setVisible(false);  
                  versionLabel.setVisible(false);
               }
               
               
                if(!SoftwareUpdateDialog.nextBtn.isEnabled())
                {
                    SoftwareUpdateDialog.nextBtn.setEnabled(true);
                }
             }
             else
             {
            	
                 
                 downLoadDirectoryTextField.setEnabled(false);
                 downLoadBrowserButton.setEnabled(false);
                 HashMap tempMap1 = (HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade NodeB Software");
                   
            	   if(tempMap1.get("isShow").equals("yes"))
            		{
            		   downloadByConfigrationCheckBox.setEnabled(false);
            		}
                 // If activation is still chosen, the combo reappears so the user can pick a
                 // stored version. Next stays enabled, since at least one step remains.
                 if(ActiveCheckBox.isSelected())
                 { 
                    versionComboBox.setVisible(true);  
                    versionLabel.setVisible(true);
                 }
                 else if(!downLoadCheckBox.isSelected()&&!backUpCheckBox.isSelected())
                 {
                   SoftwareUpdateDialog.nextBtn.setEnabled(false);
                 }  
             }
            
     }
     catch(Exception ex)
     {
        
          DebugTracer.trace(ex);
        
     }
  }
  
  void ActiveCheckBox_actionPerformed(ActionEvent e)
  {
        try{
            
             //if activate check box selected, set the versionComboBox visible
             if(ActiveCheckBox.isSelected())
             {
                 //only active check box selected, set the comboBox visible
                 if(!downLoadCheckBox.isSelected())
                 {
                    this.versionComboBox.setVisible(true);
                    this.versionLabel.setVisible(true);
                 }                 
             if(!SoftwareUpdateDialog.nextBtn.isEnabled())
             {
               SoftwareUpdateDialog.nextBtn.setEnabled(true);
             }
                
             }
             else
             {

                 // Hiding the combo here means setActivateCMDStr will not read a selection from
                 // it.
                 this.versionComboBox.setVisible(false);
                 this.versionLabel.setVisible(false);
                 if(!downLoadCheckBox.isSelected()&&!backUpCheckBox.isSelected())
                 {
                   SoftwareUpdateDialog.nextBtn.setEnabled(false);
                 }   
            }
              
     }
     catch(Exception ex)
     {
       
          DebugTracer.trace(ex);
        
     }
    
  }
  
  //create the backup command string
  protected boolean setBackupCMDStr()
  {
      try
      {
          // An unchecked box or a blank directory both count as success with no command built, so
          // createCMDStr continues to the next step.
          if(!backUpCheckBox.isSelected())
          {
              return true;
          }
          if(backUpDirectoryTextField.getText() == null || backUpDirectoryTextField.getText().trim().length() <= 0)
          {
              return true;
          }
          // The buffer is created before the user check, so on failure it is left empty;
          // checkMMLCommandExist skips empty buffers.
          backupSbr = new StringBuffer();
          String ip = SoftwareMgrMoudle.getIpAddress(); 
          String userName = SoftwareMgrMoudle.getUserName();
          String pwd = SoftwareMgrMoudle.getPwd();
        
        // If checkUser returns false, this method returns false and createCMDStr stops.
        boolean createFlag = SoftwareMgrMoudle.checkUser(this,userName, pwd);
      
        if(!createFlag)
        {
            return false;        	
        }  
          backupSbr.append("ULD CFGFILE:DIR=");
          // The target is the trimmed directory plus a backslash plus the node's neId; for a field
          // " D:\bak " and neId 7 the parameter reads DIR="D:\bak\7", the same folder
          // createUpLoadDir prepares.
          backupSbr.append("\"" + this.backUpDirectoryTextField.getText().trim() + "\\" + SoftwareMgrMoudle.getLmtNEInfo().neId+"\"");
          backupSbr.append(","); 
          // IP, user and password come from SoftwareMgrMoudle, so the node transfers the file with
          // those account settings.
          backupSbr.append(" IP=\"" + ip + "\", USR=\"" + userName + "\", PWD=\"" + pwd + "\";");
          saveBackupLabelAndCMDStr();
          return true;
        }
        catch(Exception e)
      {
        
          DebugTracer.trace(e);
          return false;
        
      }     
   }
  
  //create the download command string
  protected boolean setDownloadCMDStr()
    {
        try
        {
            // As with backup, an unchecked box, and likewise a blank directory, both return true
            // with no command built.
            if (!downLoadCheckBox.isSelected())
            {
                return true;
            }
            if (downLoadDirectoryTextField.getText() != null && downLoadDirectoryTextField.getText().trim().length() > 0)
            {
                int temp = 0;
                downloadSbr = new StringBuffer();
                String ip = SoftwareMgrMoudle.getIpAddress();
                String userName = SoftwareMgrMoudle.getUserName();
                String pwd = SoftwareMgrMoudle.getPwd();
                boolean createFlag = SoftwareMgrMoudle.checkUser(this,userName, pwd);
                if (!createFlag)
                {
                    return false;
                }
               
                // The finished command looks like DLD SOFTWARE:IP="ip", USR="user", PWD="pwd",
                // DIR="dir", SWT=ALLSWPCK, followed by the optional DC part and a semicolon.
                downloadSbr.append("DLD SOFTWARE:IP=\"" + ip + "\", USR=\"" + userName + "\", PWD=\"" + pwd
                                   + "\", DIR=\"");
                
                
                downloadSbr.append(downLoadDirectoryTextField.getText().trim());
                downloadSbr.append("\", SWT=ALLSWPCK");
                // The DC parameter is sent only while the option is enabled; if the user leaves it
                // cleared, a confirm dialog must return 0 before DC =NO is added, and any other
                // answer returns false so createCMDStr stops.
                if(downloadByConfigrationCheckBox.isEnabled())
                {
                	if(downloadByConfigrationCheckBox.isSelected())
                	{
                		downloadSbr.append(", DC =YES");
                	}
                	else
                	{
                		temp = IViewMessageDialog.showExtConfirmDialog(SoftwareMgrRes.NOT_DOWNLOAD_BY_CONFIGRATION_WARING, 2, true, null);
                		if(temp ==0)
                		{
                			downloadSbr.append(", DC =NO");
                		}
                		else
                		{
                			return false;
                		}
                	}
                }
                downloadSbr.append(";");
                saveDownloadLabelAndCMDStr();
            }
            return true;
            
        }
        catch (Exception e)
        {
           
        	 DebugTracer.trace(e);
        	 return false;
            
        }
    }
  
  /**
   * created activate software str
   */
  protected void setActivateCMDStr()
  {
      try
      {
          // Activation is always for all software packages; SV is added only when the version
          // combo is visible and has items.
          if(!ActiveCheckBox.isSelected())
          {
          	return;
          }
          activateSbr = new StringBuffer();
          activateSbr.append("ACT SOFTWARE:SWT=ALLSWPCK");
          
          if(versionComboBox.isVisible())
          {
              // An empty combo, for example after a failed LST SOFTWARE query, leaves SV out.
              if(versionComboBox.getItemCount() > 0)
              {
                  //has nodeb
                  if(versionComboBox.getSelectedObjects().length > 0)
                  {
                    activateSbr.append(", SV=\"" + softwareVersion[versionComboBox.getSelectedIndex()] + "\"");
               }
               else
               {
                   activateSbr.append(", SV=\"" + softwareVersion[0] + "\"");
               }
              }
          }
          // Unlike the other two builders, this one returns nothing and never stops createCMDStr.
          activateSbr.append(";");
          saveActivateLabelAndCMDStr();
      }
      catch(Exception e)
     {
        
          DebugTracer.trace(e);
        
     }
  }
  
  /**
   * save backup commandStr and Label.
   */
  protected void saveBackupLabelAndCMDStr()
  {
      try
      {
          // Each call replaces slot 0 with a new single-entry Vector, so only the latest backup
          // command is kept.
          if(backupSbr != null)
          {
              backupMap = new HashMap();
              backupMap.put("cmdStr", backupSbr);
              
              backupMap.put("labStr", SoftwareMgrRes.NODEBUPDATE_PANEL_BACKUP_CHECKBOX_TEXT);
              backupMap.put("detail", SoftwareMgrRes.BACKUP_NODEB_SOFTWARE_TIP);
              SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel", SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
              // Slot 0 is written only when a backup command is built; slots for steps not chosen
              // are never touched here.
              processInfoVector[0] = new Vector<HashMap>();
              processInfoVector[0].add(backupMap);
              
          }
      }
      catch(Exception e)
      {
         
          DebugTracer.trace(e);
      }
  }
  
  /**
   * save download commandStr and Label.
   */
  protected void saveDownloadLabelAndCMDStr()
  {
      try
      {
          if(downloadSbr != null)
          {
              downloadMap = new HashMap();
              downloadMap.put("cmdStr", downloadSbr);
              downloadMap.put("labStr", SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT);
              downloadMap.put("detail", SoftwareMgrRes.DOWNLOAD_NODEB_SOFTWARE_TIP);
              SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel", SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
              // Slot 1 is replaced the same way for the download step.
              processInfoVector[1] = new Vector<HashMap>();
              processInfoVector[1].add(downloadMap);
              
          }
      }
      catch(Exception e)
      {
        
          DebugTracer.trace(e);
      }
  }
  
  /**
   * save active commandStr and Label.
   */
  protected void saveActivateLabelAndCMDStr()
  {
      try
      {
          if(activateSbr != null)
          {
              activateMap = new HashMap();
              activateMap.put("cmdStr", activateSbr);
              activateMap.put("labStr", SoftwareMgrRes.NODEBUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT);
              activateMap.put("detail", SoftwareMgrRes.ACTIVATE_NODEB_SOFTWARE_TIP);
              
              // Slot 2 holds the activate step, and this save also registers the success and
              // failure board list titles that only activation adds to commandStrMap.
              processInfoVector[2] = new Vector<HashMap>();
              processInfoVector[2].add(activateMap);
              SoftwareMgrMoudle.commandStrMap.put("successList", SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
              SoftwareMgrMoudle.commandStrMap.put("failedList", SoftwareMgrRes.FAILED_BOARD_LIST);
              SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel", SoftwareMgrRes.NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT);
          }
      }
      catch(Exception e)
      {
        
          DebugTracer.trace(e);
      }
  }
  
  @Override
  public void disposePanel()
  {
      
  }

  void backUpBrowserButton_actionPerformed(ActionEvent e)
  {
	  try
	  {
		  // The chosen path is written into the text field, and the value returned here becomes
		  // the shared starting folder for the next backup chooser.
		  MyFileChooser myFileChooser = new MyFileChooser(true, false, 0,backupDefaultPath);
		  backupDefaultPath = myFileChooser.showFileChooser(backUpDirectoryTextField);
	  }
	  catch(Exception ex)
	  {
		 
		  DebugTracer.trace(ex);
	  }
  }
  
  void downLoadBrowserButton_actionPerformed(ActionEvent e)
  {
      // Same pattern for the download folder; the two boolean arguments differ from the backup
      // chooser's.
      MyFileChooser myFileChooser = new MyFileChooser(true, true, 0,downloadDefaultPath);
	  downloadDefaultPath =myFileChooser.showFileChooser(downLoadDirectoryTextField);
  }
  
  @Override
  public void setHelpInfo(SoftwareUpdateDialog p_SoftwareUpdateDialog)
  {
	  // Registers the help key on the wizard's internal frame and sets the static help id that the
	  // progress panel will use.
	  String key = "iLMT.SoftwareMgr.SoftwareUpdate.UpgradeNodeBSoftware";
	  HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(p_SoftwareUpdateDialog),key);
	  
	  //Set process dialog help key [UpgradingNodeBSoftwareProgress] value.
      SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.UpgradingNodeBSoftwareProgress";
	 
  }
  
  @Override
  public boolean createCMDStr()
  {
	  // Steps run in a fixed order: backup, then its local folder, then download, then activate;
	  // only a false from the backup or download builder stops the sequence.
	  boolean createFlag = false;
	  //begin create backup MML
	  createFlag = this.setBackupCMDStr();
	  if(!createFlag)
	  {
	     //if create backup command failed, return
		  return false;
	  }
	  //create upload dir
	  createFlag = this.createUpLoadDir();
	  if(!createFlag)
	  {
		  DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBUpdatePanel", "createCMDStr(ActionEvent)",
	        		"[Create Upload dir failed] Error!");
	  }
	  
	  //create download command
	  createFlag = this.setDownloadCMDStr();
	  if(!createFlag)
	  {
		     return false;
	  }
	
	  // Returns true even when no step produced a command, because each builder treats an
	  // unchecked box as success.
	  this.setActivateCMDStr();    
	  return true;
  }

  @Override
  public void specialDispose()
  {
	  // Fills the version combo each time the wizard reaches this panel through specialDispose.
	  getBamVersion();
	  
  }
  
  /**
   * create update dir
   * @return true: success, false: fail
   */
  protected boolean createUpLoadDir()
  {
     try
	  {
	     // Prepares the local folder named in the backup command: the backup directory plus the
	     // node's neId, created with any missing parents.
	     if(!this.backUpCheckBox.isSelected())
	     {
    	      return true; 
	     }
		 File dir = new File(backUpDirectoryTextField.getText().trim() + File.separator + SoftwareMgrMoudle.getLmtNEInfo().neId);
		 //if the path is not exists  
		 if(!dir.exists())
		 {
			//create file   
			return dir.mkdirs(); 
		 }
		 // An existing path that is a plain file counts as failure.
		 if(!dir.isDirectory())
		 {
	       return false;
		 }
	     return true;
		 
    } 
    catch (Exception e) 
    {
       
        // Any exception counts as failure and is not traced here; createCMDStr traces the false
        // result.
        return false;
    }
  }
  
  
    @Override
    public boolean checkMMLCommandExist()
    {
        // Returns true as soon as any built command, checked in backup, download, activate order,
        // is reported by SoftwareMgrMoudle.isExist; empty or null buffers are skipped.
        if(backupSbr != null && backupSbr.length() != 0)
        {
            if(SoftwareMgrMoudle.isExist(backupSbr.toString().trim()))//返回true表示选择的备份文件待有曾存在执行记录，返回false表示没有
            {
                return true;
            }
        }
        if(downloadSbr != null && downloadSbr.length() != 0)
        {
            if(SoftwareMgrMoudle.isExist(downloadSbr.toString().trim()))
            {
                return true;
            }
        }
        if(activateSbr != null && activateSbr.length() != 0)
        {
            if(SoftwareMgrMoudle.isExist(activateSbr.toString().trim()))
            {
                return true;
            }
        }
        
        return false;
    }
  
    //FTP设置
    void modifyButton_actionPerformed(ActionEvent e)
    {
		// The dialog is only constructed here, and the server text is read again straight
		// afterwards to pick up any change.
		new FtpEditerDialog();
		ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
   	 	ftpServerType.setCaretPosition(0);
    }
 
	
	@Override
	public void updateFtpInfo()
	{
		// Re-reads the FTP server description so this panel shows changes made elsewhere, and
		// scrolls the field back to its start.
		ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
	    ftpServerType.setCaretPosition(0);
	}
	
}

/**
 * Forwards clicks on the backup Browse button to the panel's handler; the adapters below do the
 * same for their own widgets.
 */
class NodeBUpdatePanel_backUpBrowserButton_actionAdapter implements ActionListener
{
  private NodeBUpdatePanel adaptee;
  NodeBUpdatePanel_backUpBrowserButton_actionAdapter(NodeBUpdatePanel adaptee) 
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) 
  {
    adaptee.backUpBrowserButton_actionPerformed(e);
  }
}


class NodeBUpdatePanel_backUpCheckBox_actionAdapter implements ActionListener
{
  private NodeBUpdatePanel adaptee;
  NodeBUpdatePanel_backUpCheckBox_actionAdapter(NodeBUpdatePanel adaptee) 
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) 
  {
    adaptee.backUpCheckBox_actionPerformed(e);
  }
}

class NodeBUpdatePanel_downLoadCheckBox_actionAdapter implements ActionListener
{
  private NodeBUpdatePanel adaptee;
  NodeBUpdatePanel_downLoadCheckBox_actionAdapter(NodeBUpdatePanel adaptee) 
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) 
  {
    adaptee.downLoadCheckBox_actionPerformed(e);
  }
}

class NodeBUpdatePanel_ActiveCheckBox_actionAdapter implements ActionListener
{
  private NodeBUpdatePanel adaptee;
  NodeBUpdatePanel_ActiveCheckBox_actionAdapter(NodeBUpdatePanel adaptee) 
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) 
  {
    adaptee.ActiveCheckBox_actionPerformed(e);
  }
}

class NodeBUpdatePanel_downLoadBrowserButton_actionAdapter implements ActionListener
{
  private NodeBUpdatePanel adaptee;
  NodeBUpdatePanel_downLoadBrowserButton_actionAdapter(NodeBUpdatePanel adaptee) 
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) 
  {
    adaptee.downLoadBrowserButton_actionPerformed(e);
  }
}

/**
 * Forwards clicks on the FTP modify button to modifyButton_actionPerformed.
 */
class NodeBUpdatePanel_modifyButton_actionAdapter implements ActionListener 
{
	private NodeBUpdatePanel adaptee;

	NodeBUpdatePanel_modifyButton_actionAdapter(NodeBUpdatePanel adaptee)
	{
		this.adaptee = adaptee;
	}

	
	public void actionPerformed(ActionEvent e)
	{
		adaptee.modifyButton_actionPerformed(e);
	}

}
