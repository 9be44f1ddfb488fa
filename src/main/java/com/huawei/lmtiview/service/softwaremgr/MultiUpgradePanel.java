/*
 * Lets the user choose which of three packages (base software, cold patch, hot patch) to download
 * over FTP in one step, and whether to activate the version afterwards, then turns those choices
 * into MML command strings. Checkbox listeners enable or disable the matching directory rows and
 * recompute whether the shared dialog's Next button is enabled. When createCMDStr runs, it checks
 * the user and builds one DLD MULTISW command for the selected combination, storing it in slot 0
 * of the process-info array. If activation is ticked, it also stores ACT MULTISW:; in slot 1. The
 * static default paths carry each folder chooser's result into the next chooser call, across all
 * instances of the panel.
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

/**
 * this class is used to create and display the panel for downloading multiple
 * software packages and activating the version.
 *
 */
public class MultiUpgradePanel extends SoftwareMgrPanel
{
    /**
     * Download command text; stays null until setMultiUpgradeCMDStr first runs past the master
     * checkbox, and is read by checkMMLCommandExist.
     */
    private StringBuffer multiUpgradeCMDSbr = null;

    /**
     * Holds the keys cmdStr, labStr and detail for the download step; a fresh map is made on each
     * save and put in processInfoVector[0].
     */
    private HashMap multiUpgradeMap = null;

    /**
     * Activation command text; non-null only once a createCMDStr call has found the activation
     * checkbox ticked.
     */
    private StringBuffer activateVersionSbr = null;

    /**
     * Same three keys as multiUpgradeMap, but for the activation step, which goes into
     * processInfoVector[1].
     */
    private HashMap activateVersionMap = null;

    /**
     * Array returned by SoftwareMgrMoudle.getCommandStrVector during init; this panel writes only
     * index 0 (download) and index 1 (activate), replacing any Vector already there.
     */
    private Vector[] processInfoVector = null;

    //upgrade prompt infomation
    JLabel promptInfoLabel = new JLabel();

    //the line panel to layout following panels.
    JPanel linePanel = new JPanel();

    //line panel's boder.
    TitledBorder titledBorder;

    /**
     * Uses no layout manager, so every child is placed by the absolute setBounds calls in jbInit.
     */
    JPanel centerPanel = new JPanel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    BorderLayout borderLayout1 = new BorderLayout();

    //------------------------------------------ display ftp's relative info
    // ---------------------------------------

    //ftp related label
    JLabel ftpSettingLabel = new JLabel();

    //display ftp info.
    JTextField ftpServerSetting = new JTextField();

    //ftp modify button.
    JButton ftpModifyButton = new JButton();

    /**
     * Master switch for the three package rows; unticking it clears and disables every row, which
     * makes getMultiSoftwareType return an empty string.
     */
    private JCheckBox downLoadMultiSoftwareCheckBox = new JCheckBox();
    private JCheckBox downLoadNodbBCheckBox = new JCheckBox();
    private JLabel downLoadNodeBDirectoryLabel = new JLabel();
    /**
     * Built with a character string that includes the double quote and the semicolon, which the
     * command built below uses as its value and statement delimiters.
     */
    private JTextField downLoadNodeBDirTextField = new MMLParaFilterTextField(
            1, 230, "*?<>\"|;=',");
    private JButton downLoadNodeBBrowseButton = new JButton();
    /**
     * Static, so it is shared by every panel instance; it starts empty and is replaced by each
     * browse result for the base software row.
     */
    private static String downLoadNodeBDefaultPath = "";
    
    private JCheckBox downLoadColdPatchCheckBox = new JCheckBox();
    private JLabel downLoadColdPatchDirectoryLabel = new JLabel();
    private JTextField downLoadColdPatchDirTextField = new MMLParaFilterTextField(
            1, 230, "*?<>\"|;=',");
    private JButton downLoadColdPatchBrowseButton = new JButton();
    private static String downLoadColdPatchDefaultPath = "";
    
    private JCheckBox downLoadHotPatchCheckBox = new JCheckBox();
    private JLabel downLoadHotPatchDirectoryLabel = new JLabel();
    private JTextField downLoadHotPatchDirTextField = new MMLParaFilterTextField(
            1, 230, "*?<>\"|;=',");
    private JButton downLoadHotPatchBrowseButton = new JButton();
    private static String downLoadHotPatchDefaultPath = "";
    
    private JCheckBox activeVersionCheckBox = new JCheckBox();
   
    // software's multi-upgrade type.
    public static final String SW_CP = "SW_CP";

    /**
     * Base software plus hot patch, without the cold patch.
     */
    public static final String SW_HP = "SW_HP";

    /**
     * All three packages selected.
     */
    public static final String SW_CP_HP = "SW_CP_HP";
    
    /**
     * Cold and hot patch only, without the base software.
     */
    public static final String CP_HP = "CP_HP";

    /**
     * the construct method.
     */
    public MultiUpgradePanel()
    {
        // Any exception from jbInit is only traced, so a failure partway through leaves a partly
        // built panel instead of failing construction.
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
     * initialize.
     */
    private void jbInit() throws Exception
    {
        // Fetched before any command is built so the save methods have an array to write slots 0
        // and 1 into.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();

        //linePanel's jborder.
        titledBorder = new TitledBorder("");
        //promptInfoLabel's layout.
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setMaximumSize(new Dimension(400, 100));
        promptInfoLabel.setMinimumSize(new Dimension(300, 80));
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setPreferredSize(new Dimension(300, 80));
        promptInfoLabel
                .setText(SoftwareMgrRes.MULTIUPGRADE_PANEL_PROMPT_INFO_LABEL_TEXT);
        //outter panel's layout.
        setLayout(borderLayout1);
        //display panel's layout.
        linePanel.setLayout(gridBagLayout1);
        linePanel.setBorder(titledBorder);
        //set line panel's size.
        linePanel.setPreferredSize(new Dimension(520, 320));

        //-------------------------------basic layout
        // --------------------------------
        centerPanel.setLayout(null);

        // -----------------------------init ftp's setting display
        // ---------------------------------------
        //ftp relatived label.
        ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
        // Rectangle takes x, y, width, height, so the inherited SoftwareSwingWidth is used here as
        // the row height; the same pattern sets every row below.
        ftpSettingLabel.setBounds(new Rectangle(13, 15, 100,
                SoftwareSwingWidth));
        //ftp info display text field,only one line,can not modify.
        ftpServerSetting.setText(FtpSettingUtilities.getFtpServerInfo());
        // Moves the caret to the start so a long FTP description shows its beginning instead of
        // its end.
        ftpServerSetting.setCaretPosition(0);
        ftpServerSetting.setBackground(new Color(230, 240, 255));
        // Read-only; the text changes only through the modify button handler or updateFtpInfo.
        ftpServerSetting.setEditable(false);
        ftpServerSetting.setBounds(new Rectangle(125, 15, 255,
                SoftwareSwingWidth));

        //ftp's modify button.
        ftpModifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
        ftpModifyButton.setMnemonic('M');
        ftpModifyButton.setBounds(new Rectangle(385, 15,
                SoftwareBrowserButtonLength, SoftwareSwingWidth));
        ftpModifyButton.addActionListener(new MultiUpgradePanel_ftpModifyButton_actionAdapter(this));
        
        //----------------------down load multi software check box
        //---------------------------------
	    downLoadMultiSoftwareCheckBox.setText(SoftwareMgrRes.DOWNLOAD_MULTI_SOFTWARE);
	    // Every checkbox starts selected, so the panel's first state is all three packages plus
	    // activation, which getMultiSoftwareType maps to SW_CP_HP.
	    downLoadMultiSoftwareCheckBox.setSelected(true);
	    downLoadMultiSoftwareCheckBox.setBounds(new Rectangle(13, 55, 335,
	            SoftwareSwingWidth));
	    downLoadMultiSoftwareCheckBox.addActionListener(new MultiUpgradePanel_downLoadMultiSoftwareCheckBox_actionAdapter(this));
        
        
        // ------------------------down load node B software version
        // ---------------------------------
        downLoadNodbBCheckBox.setText(SoftwareMgrRes.DOWNLOAD_SOFTWARE_VERSION);
        downLoadNodbBCheckBox.setSelected(true);
        // Package rows sit at y = 90, 155 and 220, each 65 pixels apart, with their directory row
        // 30 pixels below the checkbox.
        downLoadNodbBCheckBox.setBounds(new Rectangle(23, 90, 130,
                SoftwareSwingWidth));
        
		// the relative label of source path.
		downLoadNodeBDirectoryLabel
				.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
		downLoadNodeBDirectoryLabel.setBounds(new Rectangle(35, 120,
				100, SoftwareSwingWidth));
		// the text field of source path.
		downLoadNodeBDirTextField.setText("");
		downLoadNodeBDirTextField.setBounds(new Rectangle(125, 120, 255,
				SoftwareSwingWidth));
		// the source's browse button.
		downLoadNodeBBrowseButton
				.setBounds(new Rectangle(385, 120, SoftwareBrowserButtonLength, SoftwareSwingWidth));
		downLoadNodeBBrowseButton.setPreferredSize(new Dimension(SoftwareBrowserButtonLength,SoftwareSwingWidth));
		downLoadNodeBBrowseButton.setText(SoftwareMgrRes.IDS_SOURCE_BROWSE_BUTTON);
		// The base, cold and hot browse buttons use W, E and R, and the FTP button uses M, so no
		// two Alt shortcuts on this panel collide.
		downLoadNodeBBrowseButton.setMnemonic('W');
		
		downLoadNodbBCheckBox.addActionListener(new MultiUpgradePanel_downLoadNodbBCheckBox_actionAdapter(this));
		downLoadNodeBBrowseButton.addActionListener(new MultiUpgradePanel_downLoadNodeBBrowserButton_actionAdapter(this));
		
		//------------------------down load cold patch ---------------------
		downLoadColdPatchCheckBox.setText(SoftwareMgrRes.DOWNLOAD_COLD_PATCH);
        downLoadColdPatchCheckBox.setSelected(true);
        downLoadColdPatchCheckBox.setBounds(new Rectangle(23, 155, 130,
                SoftwareSwingWidth));
        
		// the relative label of source path.
        downLoadColdPatchDirectoryLabel
				.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downLoadColdPatchDirectoryLabel.setBounds(new Rectangle(35, 185,
				100, SoftwareSwingWidth));
		// the text field of source path.
        downLoadColdPatchDirTextField.setText("");
        downLoadColdPatchDirTextField.setBounds(new Rectangle(125, 185, 255,
				SoftwareSwingWidth));
		// the source's browse button.
        downLoadColdPatchBrowseButton.setText(SoftwareMgrRes.IDS_DEST_BROWSE_BUTTON);
        downLoadColdPatchBrowseButton.setMnemonic('E');
        downLoadColdPatchBrowseButton
				.setBounds(new Rectangle(385, 185, SoftwareBrowserButtonLength, SoftwareSwingWidth));
		
		downLoadColdPatchCheckBox.addActionListener(new MultiUpgradePanel_downLoadColdPatchCheckBox_actionAdapter(this));
		downLoadColdPatchBrowseButton.addActionListener(new MultiUpgradePanel_downLoadColdPatchBrowserButton_actionAdapter(this));
	
		//------------------------down load hot patch ---------------------
		downLoadHotPatchCheckBox.setText(SoftwareMgrRes.DOWNLOAD_HOT_PATCH);
        downLoadHotPatchCheckBox.setSelected(true);
        downLoadHotPatchCheckBox.setBounds(new Rectangle(23, 220, 130,
                SoftwareSwingWidth));
        
		// the relative label of source path.
        downLoadHotPatchDirectoryLabel
				.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
        downLoadHotPatchDirectoryLabel.setBounds(new Rectangle(35, 250,
				100, SoftwareSwingWidth));
		// the text field of source path.
        downLoadHotPatchDirTextField.setText("");
        downLoadHotPatchDirTextField.setBounds(new Rectangle(125, 250, 255,
				SoftwareSwingWidth));
		// the source's browse button.
        downLoadHotPatchBrowseButton.setText(SoftwareMgrRes.DOWNLOAD_CFGFILE_BUTTON_TXT);
        downLoadHotPatchBrowseButton.setMnemonic('R');
        downLoadHotPatchBrowseButton
				.setBounds(new Rectangle(385, 250, SoftwareBrowserButtonLength, SoftwareSwingWidth));
		
        downLoadHotPatchCheckBox.addActionListener(new MultiUpgradePanel_downLoadHotPatchCheckBox_actionAdapter(this));
        downLoadHotPatchBrowseButton.addActionListener(new MultiUpgradePanel_downLoadHotPatchBrowserButton_actionAdapter(this));
		
		//-----------------------------active new version 	
		activeVersionCheckBox.setText(SoftwareMgrRes.ACTIVE_VERSION);
		activeVersionCheckBox.setSelected(true);
		// Placed at x = 10, level with the master checkbox rather than indented like the package
		// rows, since it does not depend on the master switch.
		activeVersionCheckBox.setBounds(new Rectangle(10, 290, 335,SoftwareSwingWidth));
		activeVersionCheckBox.addActionListener(new MultiUpgradePanel_activeVersionCheckBox_actionAdapter(this));

		// ----------------------------initial linePanel
		// ------------------------------
		setPreferredSize(new Dimension(520, 460));
		// Sizes centerPanel by hand because a panel with no layout manager does not compute a size
		// from its children.
		centerPanel.setSize(500, 320);

		// add ftp's info to the centerPanel.
		centerPanel.add(ftpSettingLabel, null);
		centerPanel.add(ftpServerSetting, null);
		centerPanel.add(ftpModifyButton, null);
		centerPanel.add(downLoadMultiSoftwareCheckBox, null);
		centerPanel.add(downLoadNodbBCheckBox, null);
        centerPanel.add(downLoadNodeBDirectoryLabel, null);
        centerPanel.add(downLoadNodeBDirTextField, null);
        centerPanel.add(downLoadNodeBBrowseButton, null);
        centerPanel.add(downLoadColdPatchCheckBox, null);
        centerPanel.add(downLoadColdPatchDirectoryLabel, null);
        centerPanel.add(downLoadColdPatchDirTextField, null);
        centerPanel.add(downLoadColdPatchBrowseButton, null);
        centerPanel.add(downLoadHotPatchCheckBox, null);
        centerPanel.add(downLoadHotPatchDirectoryLabel, null);
        centerPanel.add(downLoadHotPatchDirTextField, null);
        centerPanel.add(downLoadHotPatchBrowseButton, null);
        centerPanel.add(activeVersionCheckBox, null);
		
		//add the prompt label and the line panel.
		add(promptInfoLabel, BorderLayout.NORTH);
		add(linePanel, BorderLayout.CENTER);
		// Weights of 1.0 with fill BOTH let centerPanel take all spare space in linePanel, and the
		// internal padding adds 441 by 540 pixels to its requested size.
		linePanel.add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 6, 0, 20), 441, 540));

		add(promptInfoLabel, BorderLayout.NORTH);
    }        

	/**
	 * Called from the master checkbox handler. Ticking reselects and enables all three rows;
	 * unticking clears and disables them. The directory labels are left alone here, and only the
	 * per-row reset methods change them.
	 */
	public void resetDownLoadMultiSoftwareCheckBox()
	{
		if (downLoadMultiSoftwareCheckBox.isSelected()) {
			downLoadNodbBCheckBox.setSelected(true);
			downLoadNodbBCheckBox.setEnabled(true);
			downLoadNodeBDirTextField.setEnabled(true);
			// Puts the cursor in the base software directory field, because that row comes first.
			downLoadNodeBDirTextField.requestFocus();
			downLoadNodeBBrowseButton.setEnabled(true);
			downLoadColdPatchCheckBox.setSelected(true);
			downLoadColdPatchCheckBox.setEnabled(true);
			downLoadColdPatchDirTextField.setEnabled(true);
			downLoadColdPatchBrowseButton.setEnabled(true);
			downLoadHotPatchCheckBox.setSelected(true);
			downLoadHotPatchCheckBox.setEnabled(true);
			downLoadHotPatchDirTextField.setEnabled(true);
			downLoadHotPatchBrowseButton.setEnabled(true);
		} else {
			downLoadNodbBCheckBox.setSelected(false);
			downLoadNodbBCheckBox.setEnabled(false);
			downLoadNodeBDirTextField.setEnabled(false);
			downLoadNodeBBrowseButton.setEnabled(false);
			downLoadColdPatchCheckBox.setSelected(false);
			downLoadColdPatchCheckBox.setEnabled(false);
			downLoadColdPatchDirTextField.setEnabled(false);
			downLoadColdPatchBrowseButton.setEnabled(false);
			downLoadHotPatchCheckBox.setSelected(false);
			downLoadHotPatchCheckBox.setEnabled(false);
			downLoadHotPatchDirTextField.setEnabled(false);
			downLoadHotPatchBrowseButton.setEnabled(false);
		}
	}
	
	/**
	 * Only enables or disables the row's label, field and browse button; it never changes the
	 * checkbox selection itself.
	 */
	public void resetDownLoadNodeBCheckBox()
    {
        if (downLoadNodbBCheckBox.isSelected())
        {
        	downLoadNodeBDirTextField.requestFocus();
	        downLoadNodeBDirectoryLabel.setEnabled(true);
	        downLoadNodeBDirTextField.setEnabled(true);
	        downLoadNodeBBrowseButton.setEnabled(true);
        }
        else
        {
        	downLoadNodeBDirectoryLabel.setEnabled(false);
	        downLoadNodeBDirTextField.setEnabled(false);
	        downLoadNodeBBrowseButton.setEnabled(false);
        }
    }
	
	public void resetDownLoadColdPatchCheckBox()
    {
        if (downLoadColdPatchCheckBox.isSelected())
        {
        	downLoadColdPatchDirTextField.requestFocus();
	        downLoadColdPatchDirectoryLabel.setEnabled(true);
	        downLoadColdPatchDirTextField.setEnabled(true);
	        downLoadColdPatchBrowseButton.setEnabled(true);
        }
        else
        {
        	downLoadColdPatchDirectoryLabel.setEnabled(false);
	        downLoadColdPatchDirTextField.setEnabled(false);
	        downLoadColdPatchBrowseButton.setEnabled(false);
        }
    }
	
	public void resetDownLoadHotPatchCheckBox()
    {
        if (downLoadHotPatchCheckBox.isSelected())
        {
        	downLoadHotPatchDirTextField.requestFocus();
	        downLoadHotPatchDirectoryLabel.setEnabled(true);
	        downLoadHotPatchDirTextField.setEnabled(true);
	        downLoadHotPatchBrowseButton.setEnabled(true);
        }
        else
        {
        	downLoadHotPatchDirectoryLabel.setEnabled(false);
	        downLoadHotPatchDirTextField.setEnabled(false);
	        downLoadHotPatchBrowseButton.setEnabled(false);
        }
    }
	
	/**
	 * Decides Next from the current selections. With the master checkbox off, Next follows the
	 * activation checkbox alone. With it on, any two of the three packages are enough and
	 * activation is ignored. For example, with the master on, base off, and cold and hot on, the
	 * third branch enables Next.
	 */
	public void setNextButton()
	{
        if (!downLoadMultiSoftwareCheckBox.isSelected())
        {
        	if (activeVersionCheckBox.isSelected()){
        		SoftwareUpdateDialog.nextBtn.setEnabled(true);
        	}else{
		    	SoftwareUpdateDialog.nextBtn.setEnabled(false);
        	}
        }
        else
        {
        	// at least two of the three packages must be selected.
        	if(downLoadNodbBCheckBox.isSelected()&&downLoadColdPatchCheckBox.isSelected()){
        		SoftwareUpdateDialog.nextBtn.setEnabled(true);
        	}else if(downLoadNodbBCheckBox.isSelected()&&downLoadHotPatchCheckBox.isSelected()){
        		SoftwareUpdateDialog.nextBtn.setEnabled(true);
        	}else if(downLoadColdPatchCheckBox.isSelected()&&downLoadHotPatchCheckBox.isSelected()){
        		SoftwareUpdateDialog.nextBtn.setEnabled(true);
        	}else{
		    	SoftwareUpdateDialog.nextBtn.setEnabled(false);
        	}
        }
	}
	
	/**
	 * The four conditions are mutually exclusive, so at most one assignment runs. Fewer than two
	 * selected packages leaves the result as an empty string. Example: base and cold ticked, hot
	 * unticked, matches only the first test and returns SW_CP.
	 */
	public String getMultiSoftwareType(){
        String strMultiType = "";
        if(downLoadNodbBCheckBox.isSelected()&&downLoadColdPatchCheckBox.isSelected()&&!downLoadHotPatchCheckBox.isSelected()){
    		strMultiType = SW_CP;
    	}
    	if(downLoadNodbBCheckBox.isSelected()&&downLoadHotPatchCheckBox.isSelected()&&!downLoadColdPatchCheckBox.isSelected()){
    		strMultiType = SW_HP;
    	}
    	if(downLoadColdPatchCheckBox.isSelected()&&downLoadHotPatchCheckBox.isSelected()&&!downLoadNodbBCheckBox.isSelected()){
    		strMultiType = CP_HP;
    	}
    	// All three selected; the earlier tests each require one package to be unticked, so none
    	// of them can also match here.
    	if(downLoadColdPatchCheckBox.isSelected()&&downLoadHotPatchCheckBox.isSelected()&&downLoadNodbBCheckBox.isSelected()){
    		strMultiType = SW_CP_HP;
    	}	
        return strMultiType;
	}
	
    /**
     * set create software upgrade command string according to panel's input
     */
    private boolean setMultiUpgradeCMDStr()
    {
        // Returns true meaning "nothing blocks the next step", including the case where no
        // download is requested.
        try
        {
        	if (!downLoadMultiSoftwareCheckBox.isSelected())
            {
            	// With the master checkbox off, nothing is rebuilt, so multiUpgradeCMDSbr and slot
            	// 0 keep whatever an earlier call left in them.
            	return true;
            }
        	
            // A new buffer on each call keeps repeated previews from appending to an earlier
            // command.
            multiUpgradeCMDSbr = new StringBuffer();
            String ip = SoftwareMgrMoudle.getIpAddress();
            String userName = SoftwareMgrMoudle.getUserName();
            String pwd = SoftwareMgrMoudle.getPwd();
            String strMultiType = getMultiSoftwareType();

            // Checked before any text is appended; on failure the buffer stays empty, so
            // checkMMLCommandExist then reports false.
            boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName,
                    pwd);

            //the user check failed.
            if (!cmdCreateFlag)
            {
                return false;
            }

            // Shape of the result: DLD MULTISW:IP="ip", USR="user", PWD="pwd", TYPE="SW_CP",
            // BASICDIR="dir", CPATCHDIR="dir"; with the directories trimmed. Each branch adds only
            // the directory parameters for the packages in its TYPE.
            if((strMultiType != null) & (strMultiType.equals(SW_CP))){
            	multiUpgradeCMDSbr.append("DLD MULTISW:IP=\"").append(ip)
                .append("\", USR=\"").append(userName).append("\", PWD=\"")
                .append(pwd).append("\", TYPE=\"").append(SW_CP)
                .append("\", BASICDIR=\"").append(downLoadNodeBDirTextField.getText().trim())
                .append("\", CPATCHDIR=\"").append(downLoadColdPatchDirTextField.getText().trim())
                .append("\";");
            }else if((strMultiType != null) & (strMultiType.equals(SW_HP))){
            	multiUpgradeCMDSbr.append("DLD MULTISW:IP=\"").append(ip)
                .append("\", USR=\"").append(userName).append("\", PWD=\"")
                .append(pwd).append("\", TYPE=\"").append(SW_HP)
                .append("\", BASICDIR=\"").append(downLoadNodeBDirTextField.getText().trim())
                .append("\", HPATCHDIR=\"").append(downLoadHotPatchDirTextField.getText().trim())
                .append("\";");
            }else if((strMultiType != null) & (strMultiType.equals(CP_HP))){
            	multiUpgradeCMDSbr.append("DLD MULTISW:IP=\"").append(ip)
                .append("\", USR=\"").append(userName).append("\", PWD=\"")
                .append(pwd).append("\", TYPE=\"").append(CP_HP)
                .append("\", CPATCHDIR=\"").append(downLoadColdPatchDirTextField.getText().trim())
                .append("\", HPATCHDIR=\"").append(downLoadHotPatchDirTextField.getText().trim())
                .append("\";");
            }else if((strMultiType != null) & (strMultiType.equals(SW_CP_HP))){
            	multiUpgradeCMDSbr.append("DLD MULTISW:IP=\"").append(ip)
                .append("\", USR=\"").append(userName).append("\", PWD=\"")
                .append(pwd).append("\", TYPE=\"").append(SW_CP_HP)
                .append("\", BASICDIR=\"").append(downLoadNodeBDirTextField.getText().trim())
                .append("\", CPATCHDIR=\"").append(downLoadColdPatchDirTextField.getText().trim())
                .append("\", HPATCHDIR=\"").append(downLoadHotPatchDirTextField.getText().trim())
                .append("\";");
            }else{
            	// Reached when fewer than two packages are ticked (empty type); createCMDStr then
            	// returns false and skips activation.
            	return false;
            }     
            
            // save command string to the process info.
            saveMultiUpgradeCMDStr();

            return true;
        }
        catch (Exception ex)
        {
            // Any exception during the build is traced and turned into a false result, which stops
            // createCMDStr.
            DebugTracer.trace(ex);
            return false;
        }
    }

    /**
     * save upgrade relative command to the HashMap.
     */
    private void saveMultiUpgradeCMDStr()
    {
        try
        {
            // The guard matters only if this is called on its own; within setMultiUpgradeCMDStr
            // the buffer has just been created.
            if (multiUpgradeCMDSbr != null)
            {
                multiUpgradeMap = new HashMap();
                multiUpgradeMap.put("cmdStr", multiUpgradeCMDSbr.toString());
                multiUpgradeMap.put("labStr",
                        SoftwareMgrRes.DOWNLOAD_MULTI_SOFTWARE);
                multiUpgradeMap.put("detail",
                        SoftwareMgrRes.DOWNLOAD_MULTI_SOFTWARE);
                // Writes the shared progress prompt under a fixed key; saveActivateLabelAndCMDStr
                // writes the same key and value, so the order of the two calls does not change the
                // result.
                SoftwareMgrMoudle.commandStrMap
                        .put(
                                "promptInfoLabel",
                                SoftwareMgrRes.MULTIUPGRADE_PROCESS_PROMPT_INFO_LABEL_TEXT);
                // Replaces slot 0 with a one-element Vector, discarding any entry an earlier build
                // put there.
                processInfoVector[0] = new Vector();
                processInfoVector[0].add(multiUpgradeMap);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * set activate version command string according to panel's input
     */
    public void setActiveVersionCMDStr()
    {
        try
        {
        	// When activation is unticked, nothing is written, so activateVersionSbr and slot 1
        	// keep whatever an earlier call left in them.
        	if (!activeVersionCheckBox.isSelected())
            {
            	return;
            }
        	activateVersionSbr = new StringBuffer();
        	// A fixed command with no parameters; the packages to activate are not named in it.
        	activateVersionSbr.append("ACT MULTISW:;");
            // save command and labels to the process info.
            saveActivateLabelAndCMDStr();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * save activate version relative command to the HashMap.
     */
    public void saveActivateLabelAndCMDStr()
    {
        try
        {
            // Non-null whenever setActiveVersionCMDStr has run with activation ticked at least
            // once; before that, this method writes nothing.
            if (activateVersionSbr != null)
            {
                activateVersionMap = new HashMap();
                activateVersionMap.put("cmdStr", activateVersionSbr);
                activateVersionMap.put("labStr",
                        SoftwareMgrRes.ACTIVE_VERSION);
                activateVersionMap.put("detail",
                        SoftwareMgrRes.ACTIVE_VERSION);
                SoftwareMgrMoudle.commandStrMap
                        .put(
                                "promptInfoLabel",
                                SoftwareMgrRes.MULTIUPGRADE_PROCESS_PROMPT_INFO_LABEL_TEXT);
                // Like slot 0, this slot is replaced by a new one-element Vector on each save.
                processInfoVector[1] = new Vector();
                processInfoVector[1].add(activateVersionMap);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Sets help information of help button.
     */
    @Override
    public void setHelpInfo(SoftwareUpdateDialog dialog)
	{
		// Binds the help key for the dialog's internal frame to the topic for this input step.
		HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(dialog),"iLMT.SoftwareMgr.SoftwareUpdate.SupplyNodeBSoftware");
        // Sets a static field on the progress panel class, so the next progress screen's help
        // topic is decided here.
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.SupplyingNodeBSoftwareProgress";
	}

    /**
     * create the command string to be previewed.
     */
    @Override
    public boolean createCMDStr()
    {
    	// The download step runs first; if it fails (user check, too few packages, or an
    	// exception), activation is never built.
    	boolean cmdCreateFlag = setMultiUpgradeCMDStr();
        if (!cmdCreateFlag)
        {
            return false;
        }
        
        // Its outcome does not affect the return value, which is true once the download step has
        // succeeded or been skipped.
        setActiveVersionCMDStr();
        
        return true;
    }

    /**
     * check whether the upgrade MML command already exists.
     */
    @Override
    public boolean checkMMLCommandExist()
    {
        // The buffer is null before the first build past the master checkbox, and empty after a
        // failed user check; both count as "not present".
        if (multiUpgradeCMDSbr == null || multiUpgradeCMDSbr.length() == 0)
        {
            return false;
        }

        // The trimmed command text is compared through SoftwareMgrMoudle.isExist, so leading or
        // trailing whitespace does not affect the check.
        return SoftwareMgrMoudle.isExist(multiUpgradeCMDSbr.toString().trim());
    }

    public void ftpModifyButton_actionPerformed(ActionEvent e)
    {
        // The FTP text is re-read as soon as the dialog constructor returns, so the field shows
        // whatever settings exist at that point.
        new FtpEditerDialog();
        ftpServerSetting.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerSetting.setCaretPosition(0);
    }
    
    /**
     * Each checkbox handler first updates that checkbox's rows, then recomputes Next from the new
     * selection state.
     */
    public void downLoadMultiSoftwareCheckBox_actionPerformed(ActionEvent e)
    {
    	resetDownLoadMultiSoftwareCheckBox();
    	setNextButton();
    }
    
    public void downLoadNodbBCheckBox_actionPerformed(ActionEvent e)
    {
    	resetDownLoadNodeBCheckBox();
    	setNextButton();
    }
    
    public void downLoadNodeBBrowserButton_actionPerformed(ActionEvent e)
    {
    	try
        { 
            // view for folder.
            final MyFileChooser myFileChooser = new MyFileChooser(true, true, 0, downLoadNodeBDefaultPath);
            // The chooser also receives the text field, and its return value becomes the starting
            // path for the next base software browse.
            downLoadNodeBDefaultPath = myFileChooser.showFileChooser(downLoadNodeBDirTextField);            
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }
    
    public void downLoadColdPatchCheckBox_actionPerformed(ActionEvent e)
    {
    	resetDownLoadColdPatchCheckBox();
    	setNextButton();
    }
    
    public void downLoadColdPatchBrowserButton_actionPerformed(ActionEvent e)
    {
    	try
        { 
            // view for folder.
            final MyFileChooser myFileChooser = new MyFileChooser(true, true, 0, downLoadColdPatchDefaultPath);
            // Same pattern as the base software row, but it keeps its own static start path for
            // the cold patch directory.
            downLoadColdPatchDefaultPath = myFileChooser.showFileChooser(downLoadColdPatchDirTextField);            
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }
    
    public void downLoadHotPatchCheckBox_actionPerformed(ActionEvent e)
    {
    	resetDownLoadHotPatchCheckBox();
    	setNextButton();
    }
    
    public void downLoadHotPatchBrowserButton_actionPerformed(ActionEvent e)
    {
    	try
        { 
            // view for folder.
            final MyFileChooser myFileChooser = new MyFileChooser(true, true, 0, downLoadHotPatchDefaultPath);
            // Same pattern again, with a separate static start path for the hot patch directory.
            downLoadHotPatchDefaultPath = myFileChooser.showFileChooser(downLoadHotPatchDirTextField);            
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }
    
    /**
     * Only Next is recomputed; no rows change, and activation decides Next only while the master
     * checkbox is off.
     */
    public void activeVersionCheckBox_actionPerformed(ActionEvent e)
    {
    	setNextButton();
    }
    
    /**
     * update the FTP information area after call the FTP setting dialog
     */
    @Override
    public void updateFtpInfo()
    {
        // Same refresh as the modify button handler, for callers that change FTP settings
        // elsewhere.
        ftpServerSetting.setText(FtpSettingUtilities.getFtpServerInfo());
        ftpServerSetting.setCaretPosition(0);
    }
}
