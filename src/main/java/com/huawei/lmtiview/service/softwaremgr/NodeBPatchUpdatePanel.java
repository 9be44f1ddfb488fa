/*
 * Builds a wizard page that turns one chosen NodeB patch operation into MML command strings. Four
 * grouped radio buttons pick patchUpdate, patchDea, patchRemove or patchBack. Under patchUpdate,
 * three check boxes pick the download, activate and confirm steps, and the download step also uses
 * a directory and the FTP settings shown on the page. Event adapters route clicks to handlers that
 * enable or disable dependent controls and the dialog's Next button. When createCMDStr is called,
 * each chosen command is built in a StringBuffer and wrapped with label and detail texts in a
 * HashMap. That map goes into a slot of the vector array from SoftwareMgrMoudle, prompt and
 * board-list texts go into SoftwareMgrMoudle.commandStrMap, and checkMMLCommandExist later checks
 * the built commands with SoftwareMgrMoudle.isExist.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Title: NodeBPatchUpdatePanel
 */
public class NodeBPatchUpdatePanel extends SoftwareMgrPanel
{
  /**
   * Array obtained from SoftwareMgrMoudle in jbInit; each save method replaces slot 0, 1 or 2 with
   * a one-element Vector holding its step map.
   */
  private Vector[] processInfoVector = null;

  /**
   * Command buffers, one per operation; each stays null until its set method runs, and
   * checkMMLCommandExist reads all of them.
   */
  private StringBuffer downloadSbr = null;

  private StringBuffer activateSbr = null;

  private StringBuffer confirmSbr = null;

  private StringBuffer deaSbr = null;

  private StringBuffer removeSbr = null;

  private StringBuffer backSbr = null;

  /**
   * Step maps, one per command buffer, with keys cmdStr (the buffer itself), labStr and detail
   * (resource texts).
   */
  private HashMap downloadMap = null;

  private HashMap activateMap = null;

  private HashMap confirmMap = null;

  private HashMap deaMap = null;

  private HashMap removeMap = null;

  private HashMap backMap = null;

  private BorderLayout borderLayout = new BorderLayout();

  private JPanel centerPanel = new JPanel();

  private JLabel promptInfoLabel = new JLabel();

  private JLabel downLoadDirectoryLabel = new JLabel();

  private JPanel componentPanel = new JPanel();

  private JCheckBox downLoadCheckBox = new JCheckBox();

  private JCheckBox activeCheckBox = new JCheckBox();

  private JCheckBox confirmCheckBox = new JCheckBox();

  /**
   * Its trimmed text becomes the DIR value of the download command; it is enabled only while
   * patchUpdate is chosen and the download box is checked.
   */
  private JTextField downLoadDirectoryTextField = new MMLParaFilterTextField(
      1, 230, "*?<>\"|;=',");

  private JButton downLoadBrowserButton = new JButton();

  private TitledBorder titledBorder;

  private GridBagLayout gridBagLayout = new GridBagLayout();

  JLabel ftpSettingLabel = new JLabel();

  /**
   * Read-only field showing FtpSettingUtilities.getFtpServerInfo(); each refresh resets the caret
   * to 0 so the start of a long text stays visible.
   */
  JTextField ftpServerType = new JTextField();

  JButton   modifyButton = new JButton();

  /**
   * Static, so the folder last returned by the file chooser is shared by every instance of this
   * panel and reused as the next start folder.
   */
  private static String defaultPath = "";

  private JRadioButton patchUpdate = new JRadioButton();

  private JRadioButton patchDea    = new JRadioButton();

  private JRadioButton patchRemove = new JRadioButton();

  private JRadioButton patchBack   = new JRadioButton();

  /**
   * Makes the four operation radio buttons mutually exclusive; patchUpdate starts selected.
   */
  private ButtonGroup patchUpdateGroup = new ButtonGroup();

  /**
   * Constructor
   */
  public NodeBPatchUpdatePanel()
  {
    // Exceptions from jbInit are only traced, so a failure leaves a partly built panel instead of
    // failing construction.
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
    // Must be set before any save method runs, since they all index into this array.
    processInfoVector = SoftwareMgrMoudle.getCommandStrVector();

    titledBorder = new TitledBorder("");

    patchUpdate.setText(SoftwareMgrRes.UPGRADE_NODEB_PATCH_CHECKBOX_TEXT);
    patchUpdate.setSelected(true);
    // The upgrade check boxes and directory row start checked and enabled, matching the
    // preselected patchUpdate, so no reset method is needed at startup.
    patchUpdate.setBounds(new Rectangle(2, 5, 335, SoftwareMgrPanel.SoftwareSwingWidth));
    patchUpdate.addActionListener(new NodeBPatchUpdatePanel_patchUpdate_actionAdapter(this));

    ftpSettingLabel.setText(SoftwareMgrRes.FTP_SERVER_SETTING);
    ftpSettingLabel.setBounds(new Rectangle(33, 40, 100, SoftwareMgrPanel.SoftwareSwingWidth));
    ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
    ftpServerType.setCaretPosition(0);
    ftpServerType.setBackground(new Color(230, 240, 255));
    ftpServerType.setEditable(false);
    ftpServerType.setBounds(new Rectangle(140, 40, 240, SoftwareMgrPanel.SoftwareSwingWidth));
    modifyButton.setText(SoftwareMgrRes.FTP_SERVER_MODIFY);
    modifyButton.addActionListener(new NodeBPatchUpdatePanel_modifyButton_actionAdapter(this));
    modifyButton.setMnemonic('M');
    modifyButton.setBounds(new Rectangle(385, 40, SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));

    downLoadCheckBox.setText(SoftwareMgrRes.PACKAGEUPDATE_NODEB_DOWNLOAD_CHECKBOX_TEXT);
    downLoadCheckBox.setSelected(true);
    downLoadCheckBox.setBounds(new Rectangle(30, 75, 335, SoftwareMgrPanel.SoftwareSwingWidth));

    downLoadBrowserButton.setBounds(new Rectangle(385, 110,
        SoftwareMgrPanel.SoftwareBrowserButtonLength, SoftwareMgrPanel.SoftwareSwingWidth));
    downLoadBrowserButton.setText(SoftwareMgrRes.BROWER_BTN_TEXT);
    downLoadBrowserButton.setMnemonic('W');

    downLoadDirectoryTextField.setText("");
    downLoadDirectoryTextField.setBounds(new Rectangle(140, 110, 240,
        SoftwareMgrPanel.SoftwareSwingWidth));
    downLoadDirectoryLabel.setText(SoftwareMgrRes.DIRECTORY_NAME_LABEL_TEXT);
    downLoadDirectoryLabel.setBounds(new Rectangle(48, 110, 100, SoftwareMgrPanel.SoftwareSwingWidth));

    activeCheckBox.setText(SoftwareMgrRes.PACKAGEUPDATE_NODEB_ACTIVE_CHECKBOX_TEXT);
    activeCheckBox.setSelected(true);
    activeCheckBox.setBounds(new Rectangle(30, 145, 335, SoftwareMgrPanel.SoftwareSwingWidth));

    confirmCheckBox.setText(SoftwareMgrRes.CONFIRM_PATCH);
    confirmCheckBox.setSelected(true);
    confirmCheckBox.setBounds(new Rectangle(30, 180, 335, SoftwareMgrPanel.SoftwareSwingWidth));
    confirmCheckBox.addActionListener(new NodeBPatchUpdatePanel_confirmCheckBox_actionAdapter(this));

    patchDea.setText(SoftwareMgrRes.DEA_PATCH);
    patchDea.setBounds(new Rectangle(2, 220, 335, SoftwareMgrPanel.SoftwareSwingWidth));
    patchDea.addActionListener(new NodeBPatchUpdatePanel_patchDea_actionAdapter(this));

    patchRemove.setText(SoftwareMgrRes.REMOVE_PATCH);
    patchRemove.setBounds(new Rectangle(2, 260, 335, SoftwareMgrPanel.SoftwareSwingWidth));
    patchRemove.addActionListener(new NodeBPatchUpdatePanel_patchRemove_actionAdapter(this));

    patchBack.setText(SoftwareMgrRes.BACK_PATCH);
    patchBack.setBounds(new Rectangle(2, 300, 335, SoftwareMgrPanel.SoftwareSwingWidth));
    patchBack.addActionListener(new NodeBPatchUpdatePanel_patchBack_actionAdapter(this));

    patchUpdateGroup.add(patchUpdate);
    patchUpdateGroup.add(patchDea);
    patchUpdateGroup.add(patchRemove);
    patchUpdateGroup.add(patchBack);

    promptInfoLabel.setBackground(Color.white);
    promptInfoLabel.setOpaque(true);
    promptInfoLabel.setPreferredSize(new Dimension(401, 80));
    promptInfoLabel.setAlignmentY((float) 0.5);
    promptInfoLabel.setText(SoftwareMgrRes.UPGRADE_NODEB_PATCH);

    downLoadBrowserButton.addActionListener(new NodeBPatchUpdatePanel_downLoadBrowserButton_actionAdapter(this));
    downLoadCheckBox.addActionListener(new NodeBPatchUpdatePanel_downLoadCheckBox_actionAdapter(this));
    activeCheckBox.addActionListener(new NodeBPatchUpdatePanel_ActiveCheckBox_actionAdapter(this));

    this.setLayout(borderLayout);
    centerPanel.setPreferredSize(new Dimension(520, 320));
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.setLayout(gridBagLayout);
    centerPanel.setBorder(titledBorder);
    // With a null layout the setBounds rectangles given above are the final positions of every
    // control.
    componentPanel.setLayout(null);
    // The grid bag cell fills the centre with internal padding of 421 by 233 pixels, giving the
    // absolutely placed controls room, since a null-layout panel reports no useful preferred size.
    centerPanel.add(componentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(7, 12, 15, 12), 421, 233));
    componentPanel.add(ftpSettingLabel, null);
    componentPanel.add(ftpServerType, null);
    componentPanel.add(modifyButton, null);

    componentPanel.add(activeCheckBox, null);
    componentPanel.add(confirmCheckBox, null);

    componentPanel.add(downLoadDirectoryLabel, null);
    componentPanel.add(downLoadDirectoryTextField, null);
    componentPanel.add(downLoadBrowserButton, null);
    componentPanel.add(downLoadCheckBox, null);

    componentPanel.add(patchUpdate, null);
    componentPanel.add(patchDea,null);
    componentPanel.add(patchRemove,null);
    componentPanel.add(patchBack,null);

    this.add(promptInfoLabel, BorderLayout.NORTH);
  }

  void downLoadCheckBox_actionPerformed(ActionEvent e)
  {
    // Dependent controls are updated first, then Next is re-evaluated, because unchecking download
    // may leave no step selected.
    resetDownLoadCheckBox();
    resetNextButton();
  }

  private void resetDownLoadCheckBox()
  {
    // Only the directory row follows this box; turning it on also moves focus to the directory
    // field.
    if (this.downLoadCheckBox.isSelected())
    {
      this.downLoadDirectoryTextField.requestFocus();
      this.downLoadDirectoryLabel.setEnabled(true);
      this.downLoadDirectoryTextField.setEnabled(true);
      this.downLoadBrowserButton.setEnabled(true);
    }
    else
    {
      this.downLoadDirectoryLabel.setEnabled(false);
      this.downLoadDirectoryTextField.setEnabled(false);
      this.downLoadBrowserButton.setEnabled(false);
    }
  }

  /**
   * Activate has no dependent controls, so only Next is re-evaluated.
   */
  void ActiveCheckBox_actionPerformed(ActionEvent e)
  {
    resetNextButton();
  }

  void downLoadBrowserButton_actionPerformed(ActionEvent e)
  {
    try
    {
      // The chooser is given the directory field, and its return value becomes the next default
      // folder.
      MyFileChooser myFileChooser = new MyFileChooser(true, true,
          0, defaultPath);
      defaultPath = myFileChooser.showFileChooser(downLoadDirectoryTextField);
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  /**
   * Returns true both when the download step is skipped (box unchecked or directory blank) and
   * when the command is built; it returns false only when checkUser rejects the user or an
   * exception is thrown, and that false stops createCMDStr.
   */
  private boolean setDownloadCMDStr()
  {
    try
    {
      if (!this.downLoadCheckBox.isSelected())
      {
        return true;
      }

      // A blank directory skips the step without building a command or touching slot 0.
      if (this.downLoadDirectoryTextField.getText()== null||
    	   this.downLoadDirectoryTextField.getText().trim().length()<=0)
      {
        return true;
      }

      downloadSbr = new StringBuffer();
      String ip = SoftwareMgrMoudle.getIpAddress();
      String userName = SoftwareMgrMoudle.getUserName();
      String pwd = SoftwareMgrMoudle.getPwd();

      // The user and password come from SoftwareMgrMoudle and are checked, with this panel passed
      // along, before any text is appended.
      boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);

      if (cmdCreateFlag)
      {
        // Example: directory text " patch1 " ends the command with DIR="patch1"; after the IP, USR
        // and PWD values, each quoted and comma separated, the command closes with a semicolon.
        downloadSbr.append("DLD PATCH:IP=\"" + ip + "\", USR=\"" + userName + "\", PWD=\"" + pwd +
            "\", DIR=\"").append(this.downLoadDirectoryTextField.getText().trim()).append("\";");

        saveDownloadLabelAndCMDStr();

        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
      return false;
    }
  }

  private void saveDownloadLabelAndCMDStr()
  {
    try
    {
      // Download fills slot 0 and sets only the prompt label; the board-list texts are added by
      // the activate or confirm step.
      if (downloadSbr != null)
      {
        downloadMap = new HashMap();
        downloadMap.put("cmdStr", downloadSbr);
        downloadMap.put("labStr", SoftwareMgrRes.DOWNLOAD_NODEB_PATCH);
        downloadMap.put("detail", SoftwareMgrRes.DOWNLOAD_NODEB_PATCH_TIP);

        SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
            SoftwareMgrRes.UPGRADE_NODEB_PATCH_PROCESS);
        // A fresh Vector replaces whatever slot 0 held before.
        processInfoVector[0] = new Vector();
        processInfoVector[0].add(downloadMap);
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  /**
   * Activate and confirm need no input and have no failure path, so unlike download they return
   * nothing.
   */
  private void setActivateCMDStr()
  {
    if (!this.activeCheckBox.isSelected())
    {
      return;
    }

    activateSbr = new StringBuffer();
    activateSbr.append("ACT PATCH:;");

    saveActivateLabelAndCMDStr();
  }

  private void saveActivateLabelAndCMDStr()
  {
    try
    {
      if (activateSbr != null)
      {
        activateMap = new HashMap();
        activateMap.put("cmdStr", activateSbr);
        activateMap.put("labStr", SoftwareMgrRes.ACTIVE_NODEB_PATCH);
        activateMap.put("detail", SoftwareMgrRes.ACTIVATE_NODEB_PATCH_TIP);

        // Activate fills slot 1.
        processInfoVector[1] = new Vector();
        processInfoVector[1].add(activateMap);

        // Activate and confirm both set the success and failed board-list titles in commandStrMap.
        SoftwareMgrMoudle.commandStrMap.put("successList",
            SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
        SoftwareMgrMoudle.commandStrMap.put("failedList",
            SoftwareMgrRes.FAILED_BOARD_LIST);

        SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
              SoftwareMgrRes.UPGRADE_NODEB_PATCH_PROCESS);
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  private void setConfirmCMDStr()
  {
    if (!this.confirmCheckBox.isSelected())
    {
      return;
    }

    confirmSbr = new StringBuffer();
    confirmSbr.append("CON PATCH:;");

    saveConfirmLabelAndCMDStr();
  }

  private void saveConfirmLabelAndCMDStr()
  {
    try
    {
      if (confirmSbr != null)
      {
    	confirmMap = new HashMap();
    	confirmMap.put("cmdStr", confirmSbr);
    	confirmMap.put("labStr", SoftwareMgrRes.CONFIRM_PATCH);
    	confirmMap.put("detail", SoftwareMgrRes.CONFIRM_PATCH_TIP);

    	// Confirm fills slot 2, so with all three steps chosen the slots run download, activate,
    	// confirm.
    	processInfoVector[2] = new Vector();
    	processInfoVector[2].add(confirmMap);

        SoftwareMgrMoudle.commandStrMap.put("successList",
            SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
        SoftwareMgrMoudle.commandStrMap.put("failedList",
            SoftwareMgrRes.FAILED_BOARD_LIST);

        SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
              SoftwareMgrRes.UPGRADE_NODEB_PATCH_PROCESS);
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  /**
   * The patchDea, patchRemove and patchBack operations each build one command with no parameters
   * and fill slot 0 only.
   */
  private void setDeaCMDStr()
  {
    if (!this.patchDea.isSelected())
    {
      return;
    }

    deaSbr = new StringBuffer();
    deaSbr.append("DEA PATCH:;");

    saveDeaLabelAndCMDStr();
  }

  private void saveDeaLabelAndCMDStr()
  {
    try
    {
      if (deaSbr != null)
      {
    	deaMap = new HashMap();
    	deaMap.put("cmdStr", deaSbr);
    	deaMap.put("labStr", SoftwareMgrRes.DEA_PATCH);
    	deaMap.put("detail", SoftwareMgrRes.DEA_PATCH_TIP);

    	processInfoVector[0] = new Vector();
    	processInfoVector[0].add(deaMap);

        SoftwareMgrMoudle.commandStrMap.put("successList",
            SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
        SoftwareMgrMoudle.commandStrMap.put("failedList",
            SoftwareMgrRes.FAILED_BOARD_LIST);

        SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
              SoftwareMgrRes.UPGRADE_NODEB_PATCH_PROCESS);
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  private void setRemoveCMDStr()
  {
    if (!this.patchRemove.isSelected())
    {
      return;
    }

    removeSbr = new StringBuffer();
    removeSbr.append("RMV PATCH:;");

    saveRemoveLabelAndCMDStr();
  }

  private void saveRemoveLabelAndCMDStr()
  {
    try
    {
      if (removeSbr != null)
      {
    	removeMap = new HashMap();
    	removeMap.put("cmdStr", removeSbr);
    	removeMap.put("labStr", SoftwareMgrRes.REMOVE_PATCH);
    	removeMap.put("detail", SoftwareMgrRes.REMOVE_PATCH_TIP);

    	// Slot 0 is shared by download, dea, remove and back; which map is there depends on the
    	// last createCMDStr call.
    	processInfoVector[0] = new Vector();
    	processInfoVector[0].add(removeMap);

        SoftwareMgrMoudle.commandStrMap.put("successList",
            SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
        SoftwareMgrMoudle.commandStrMap.put("failedList",
            SoftwareMgrRes.FAILED_BOARD_LIST);

        SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
              SoftwareMgrRes.UPGRADE_NODEB_PATCH_PROCESS);
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  private void setBackCMDStr()
  {
    if (!this.patchBack.isSelected())
    {
      return;
    }

    backSbr = new StringBuffer();
    backSbr.append("RBK PATCH:;");

    saveBackLabelAndCMDStr();
  }

  private void saveBackLabelAndCMDStr()
  {
    try
    {
      if (backSbr != null)
      {
    	backMap = new HashMap();
    	backMap.put("cmdStr", backSbr);
    	backMap.put("labStr", SoftwareMgrRes.BACK_PATCH);
    	backMap.put("detail", SoftwareMgrRes.BACK_PATCH_TIP);

    	processInfoVector[0] = new Vector();
    	processInfoVector[0].add(backMap);

        SoftwareMgrMoudle.commandStrMap.put("successList",
            SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
        SoftwareMgrMoudle.commandStrMap.put("failedList",
            SoftwareMgrRes.FAILED_BOARD_LIST);

        SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
              SoftwareMgrRes.UPGRADE_NODEB_PATCH_PROCESS);
      }
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  /**
   * Enables the help key for this page on the frame found for the dialog and sets the static help
   * ID on SoftwareMgrProcessPanel for the progress page.
   */
  public void setHelpInfo(SoftwareUpdateDialog dialog)
  {
    HelpManager.getInstance().enableHelpKey(
        SoftwareMgrMoudle.getInternalFrame(dialog),
        "iLMT.SoftwareMgr.SoftwareUpdate.UpgradeNodeBPatch");

    SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID =
        "iLMT.SoftwareMgr.SoftwareUpdate.UpgradingNodeBPatchProgress";
  }

  /**
   * Builds commands only for the selected radio button. Under patchUpdate a false from the
   * download step stops before activate and confirm, while unchecked steps are skipped, so true
   * can come back with nothing newly built. Returns false when no radio button is selected.
   */
  public boolean createCMDStr()
  {
    if (this.patchUpdate.isSelected())
    {
      boolean cmdCreateFlag = setDownloadCMDStr();
      if (!cmdCreateFlag)
      {
        return false;
      }
      setActivateCMDStr();
      setConfirmCMDStr();
    }
    else if (this.patchDea.isSelected())
    {
      setDeaCMDStr();
    }
    else if (this.patchRemove.isSelected())
    {
      setRemoveCMDStr();
    }
    else if (this.patchBack.isSelected())
    {
      setBackCMDStr();
    }
    else
    {
      return false;
    }
    return true;
  }

  /**
   * True if any built download, activate, confirm, dea, remove or back command, trimmed, is reported by
   * SoftwareMgrMoudle.isExist. Empty or null buffers are skipped.
   */
  public boolean checkMMLCommandExist()
  {
	if ( (downloadSbr != null) && (downloadSbr.length() != 0))
	{
	  if (SoftwareMgrMoudle.isExist(downloadSbr.toString().trim()))
	 {
	   return true;
	 }
	}
	if ( (activateSbr != null) && (activateSbr.length() != 0)) {
	  if (SoftwareMgrMoudle.isExist(activateSbr.toString().trim())) {
		return true;
	  }
	}
	if ( (confirmSbr != null) && (confirmSbr.length() != 0)) {
	  if (SoftwareMgrMoudle.isExist(confirmSbr.toString().trim())) {
		return true;
	  }
	}
	if ( (deaSbr != null) && (deaSbr.length() != 0))
	{
	  if (SoftwareMgrMoudle.isExist(deaSbr.toString().trim()))
	 {
	   return true;
	 }
	}
	if ( (removeSbr != null) && (removeSbr.length() != 0))
	{
	  if (SoftwareMgrMoudle.isExist(removeSbr.toString().trim()))
	 {
	   return true;
	 }
	}
	if ( (backSbr != null) && (backSbr.length() != 0))
	{
	  if (SoftwareMgrMoudle.isExist(backSbr.toString().trim()))
	 {
	   return true;
	 }
	}

   // Reached when no built command was found by isExist, or no buffer holds text.
   return false;
}

/**
 * The server text is re-read right after the FtpEditerDialog is constructed, so the field shows
 * the settings as they stand when construction returns.
 */
void modifyButton_actionPerformed(ActionEvent e) {
	new FtpEditerDialog();
	ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
	ftpServerType.setCaretPosition(0);
}

/**
 * Update FTP Server Information.
 */
public void updateFtpInfo()
{
	// Same refresh as after modifyButton, so the field can be updated without opening the editor.
	ftpServerType.setText(FtpSettingUtilities.getFtpServerInfo());
	ftpServerType.setCaretPosition(0);
}

private void resetNextButton()
{
	try
	{
		// Under patchUpdate, Next is disabled only when all three steps are unchecked; for
		// example, clearing download and activate while confirm stays checked still enables Next.
		// Any other operation always enables Next.
		if ( this.patchUpdate.isSelected())
		{
 			 if(!this.downLoadCheckBox.isSelected() && !this.activeCheckBox.isSelected() && !this.confirmCheckBox.isSelected())
			 {
				 SoftwareUpdateDialog.disableNextButton();
			 }
			 else
			 {
				 SoftwareUpdateDialog.enableNextButton();
			 }
		}else
		{
			SoftwareUpdateDialog.enableNextButton();
		}
    }
    catch (Exception ex)
    {
		DebugTracer.trace(ex);
    }
  }

  /**
   * Only enabled states change; the check boxes keep their checked state while disabled, so
   * returning to patchUpdate restores the earlier choices.
   */
  private void resetPatchUpdateButton()
   {
	try
	{
	  if (this.patchUpdate.isSelected())
	  {
		 // Called first so the directory row follows the download box instead of being enabled
		 // regardless of it.
		 resetDownLoadCheckBox();

		 this.downLoadCheckBox.setEnabled(true);
		 this.activeCheckBox.setEnabled(true);
		 this.confirmCheckBox.setEnabled(true);
		 this.ftpSettingLabel.setEnabled(true);
		 this.ftpServerType.setEnabled(true);
		 this.modifyButton.setEnabled(true);

	  }
	  else
	  {
		// The directory row is disabled directly here, since resetDownLoadCheckBox would enable it
		// again whenever download is still checked.
		this.downLoadDirectoryLabel.setEnabled(false);
		this.downLoadDirectoryTextField.setEnabled(false);
		this.downLoadBrowserButton.setEnabled(false);

		this.downLoadCheckBox.setEnabled(false);
		this.activeCheckBox.setEnabled(false);
	    this.confirmCheckBox.setEnabled(false);
		this.ftpSettingLabel.setEnabled(false);
		this.ftpServerType.setEnabled(false);
		this.modifyButton.setEnabled(false);
	   }
	}catch (Exception ex)
	{
	  DebugTracer.trace(ex);
	}
  }

  /**
   * All four radio handlers run the same pair: control enabling first, then the Next check that
   * depends on it.
   */
  void patchUpdate_actionPerformed(ActionEvent e) {
      resetPatchUpdateButton();
      resetNextButton();
  }

  void patchDea_actionPerformed(ActionEvent e) {
      resetPatchUpdateButton();
      resetNextButton();
  }

  void patchRemove_actionPerformed(ActionEvent e) {
      resetPatchUpdateButton();
      resetNextButton();
  }

  void patchBack_actionPerformed(ActionEvent e) {
      resetPatchUpdateButton();
      resetNextButton();
  }

  /**
   * Confirm has no dependent controls, so only Next is re-evaluated.
   */
  void confirmCheckBox_actionPerformed(ActionEvent e) {
      resetNextButton();
  }

}
