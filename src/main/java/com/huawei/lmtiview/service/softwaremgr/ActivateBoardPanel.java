/*
 * Lets the user activate board software or BootROM, either for every board of a chosen type or for
 * one board given by cabinet, subrack and slot, and turns that choice into an "ACT SOFTWARE"
 * command string. jbInit reads the "Active Board" section of SoftwareMgrMoudle.smConfigFileMap to
 * fill the board-type list and the allowed ranges of the three number fields, and the radio-button
 * adapters switch which of the two input sets is visible. The dialog calls preSpecialDispose to
 * validate the visible fields, then createCMDStr to build the command, label and detail text and
 * store them in processInfoVector[0] and SoftwareMgrMoudle.commandStrMap. checkMMLCommandExist
 * only reports true after createCMDStr has built a non-empty command.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.MultiRangeIntergerTextField;
import com.huawei.lmtiview.service.softwaremgr.common.ParseNodeBSMConfigFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class ActivateBoardPanel extends SoftwareMgrPanel
{
    BorderLayout borderLayout = new BorderLayout();
    TitledBorder titledBorder;
    /**
     * the "Active Board" config section; its "Board Type" entry is a map whose keys become the
     * combo items, and "Cabinet No", "Subrack No" and "Slot No" are maps holding "range" and
     * "default" strings
     */
    private HashMap activeBoard_MAP = null;
    private HashMap activateMap = null;
    /**
     * array taken from SoftwareMgrMoudle; slot 0 is replaced with a one-entry Vector each time a
     * command is saved
     */
    private Vector[] processInfoVector = null ;
    /**
     * command and label buffers, created anew on every createCMDStr so repeated builds never pile
     * up text
     */
    private StringBuffer activateSbr = null ;
    private StringBuffer labSbr = null;    
    JPanel componentPanel = new JPanel(); 
    JPanel centerPanel = new JPanel();     
    JLabel promptInfoLabel = new JLabel();
    JLabel activeSoftwareLabel = new JLabel();
    JLabel activeROOTROMLabel = new JLabel();
    JLabel cabinetNoLabel = new JLabel();
    JLabel subRackNoLabel = new JLabel();
    JLabel slotNoLabel = new JLabel();
    JLabel boardTypeLabel = new JLabel();
    JRadioButton softwareTypeRadioButton = new JRadioButton();
    JRadioButton bootRomTypeRadioButton = new JRadioButton();
    JRadioButton softwareSingleRadioButton = new JRadioButton();
    JRadioButton bootRomSingleRadioButton = new JRadioButton();
    ButtonGroup boardGroup = new ButtonGroup();
    MultiRangeIntergerTextField cabinetNoTextField = null;
    MultiRangeIntergerTextField subRackNoTextField = null;
    MultiRangeIntergerTextField slotNoTextField = null;
    JComboBox boardTypeComboBox = new JComboBox();
    GridBagLayout gridBagLayout = new GridBagLayout();
    //the detail text saved with the activate command
    String detailMessage = "";    
    
    /**
     * Exceptions from jbInit are traced and swallowed, so construction never throws, but a failure
     * part-way leaves the remaining components unset.
     */
    public ActivateBoardPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
    }
    
    protected void jbInit() throws Exception
    {
        // The command map built in saveActiveCMDStr is later written into slot 0 of this array.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
        activeBoard_MAP = (HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Active Board");        
        titledBorder = new TitledBorder("");
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        promptInfoLabel.setPreferredSize(new Dimension(361,80));
        promptInfoLabel.setAlignmentY((float)0.5);
        promptInfoLabel.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_PROMPT_INFO_LABEL_TEXT);
        setLayout(borderLayout);
        // No layout manager, so every child of componentPanel is placed by the absolute Rectangles
        // given to setBounds below.
        componentPanel.setLayout(null);
        centerPanel.setBorder(titledBorder);
        centerPanel.setPreferredSize(new Dimension(520, 320));
        centerPanel.setLayout(gridBagLayout);
        centerPanel.setBounds(new Rectangle(-1, 92, 444, 262));

        activeSoftwareLabel.setText(SoftwareMgrRes.ACTIVESOFTWARE_TEXT);
        // SoftwareMgrPanel.SoftwareSwingWidth is passed as the height of every row component.
        activeSoftwareLabel.setBounds(new Rectangle(23, 15, 110, SoftwareMgrPanel.SoftwareSwingWidth));

        activeROOTROMLabel.setText(SoftwareMgrRes.ACTIVEROOTROM_TEXT);
        activeROOTROMLabel.setBounds(new Rectangle(23, 65, 110, SoftwareMgrPanel.SoftwareSwingWidth));

        softwareTypeRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT);
        // Software-by-type is the starting choice, which is why jbInit ends by hiding the
        // single-board number fields and leaving the board-type inputs shown.
        softwareTypeRadioButton.setSelected(true);
        softwareTypeRadioButton.setBounds(new Rectangle(150, 15, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        
        softwareTypeRadioButton.addActionListener(new ActivateBoardPanel_softwareTypeRadioButton_actionAdapter(this));
        // Both type buttons carry the same text; the row labels at the left tell the software and
        // BootROM rows apart.
        bootRomTypeRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT);
        bootRomTypeRadioButton.setBounds(new Rectangle(150, 65, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        
        bootRomTypeRadioButton.addActionListener(new ActivateBoardPanel_bootRomTypeRadioButton_actionAdapter(this));
        softwareSingleRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT);        
        softwareSingleRadioButton.setBounds(new Rectangle(300, 15, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        
        softwareSingleRadioButton.addActionListener(new ActivateBoardPanel_softwareSingleRadioButton_actionAdapter(this));
        bootRomSingleRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT);        
        bootRomSingleRadioButton.setBounds(new Rectangle(300, 65, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        
        bootRomSingleRadioButton.addActionListener(new ActivateBoardPanel_bootRomSingleRadioButton_actionAdapter(this));

        cabinetNoLabel.setText(SoftwareMgrRes.CABINET_NO_LABEL_TEXT);
        cabinetNoLabel.setBounds(new Rectangle(153, 115, 80, SoftwareMgrPanel.SoftwareSwingWidth));
        
        subRackNoLabel.setText(SoftwareMgrRes.SUBRACK_NO_LABEL_TEXT);
        subRackNoLabel.setBounds(new Rectangle(153, 165, 80, SoftwareMgrPanel.SoftwareSwingWidth));
        
        slotNoLabel.setText(SoftwareMgrRes.SLOT_NO_LABEL_TEXT);
        slotNoLabel.setBounds(new Rectangle(153, 215, 80, SoftwareMgrPanel.SoftwareSwingWidth));
        
        // The number fields are null until this call; if building them fails, the error is traced
        // inside and the setBounds calls below throw, which the constructor then catches.
        initIntegerTextField();       
        cabinetNoTextField.setBounds(new Rectangle(235, 115, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        subRackNoTextField.setBounds(new Rectangle(235, 165, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        slotNoTextField.setBounds(new Rectangle(235, 215, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        
        boardTypeLabel.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_BOARD_TYPE_LAB);
        // The board-type label and combo use the same bounds as the cabinet row, so the show
        // methods always make only one of the two sets visible.
        boardTypeLabel.setBounds(new Rectangle(153, 115, 80, SoftwareMgrPanel.SoftwareSwingWidth));
        boardTypeComboBox.setBounds(new Rectangle(235, 115, 120, SoftwareMgrPanel.SoftwareSwingWidth));
        // The combo lists the keys of the "Board Type" map in HashMap iteration order, so the item
        // order is not fixed by the config file.
        Object [] names = ((HashMap)activeBoard_MAP.get("Board Type")).keySet().toArray();
        if(names != null)
        {
            DefaultComboBoxModel boardModel = new DefaultComboBoxModel(names);
            boardTypeComboBox.setModel(boardModel);
        }
        componentPanel.setPreferredSize(new Dimension(450, 300));        
        componentPanel.add(activeSoftwareLabel, null);
        componentPanel.add(activeROOTROMLabel, null);
        componentPanel.add(bootRomSingleRadioButton, null);
        componentPanel.add(softwareSingleRadioButton, null);
        componentPanel.add(bootRomTypeRadioButton, null);
        componentPanel.add(softwareTypeRadioButton, null);
        componentPanel.add(boardTypeLabel, null);
        componentPanel.add(boardTypeComboBox, null);
        componentPanel.add(cabinetNoLabel, null);
        componentPanel.add(cabinetNoTextField, null);
        componentPanel.add(subRackNoLabel, null);
        componentPanel.add(subRackNoTextField, null);
        componentPanel.add(slotNoTextField, null);
        componentPanel.add(slotNoLabel, null);        
        add(centerPanel, BorderLayout.CENTER);        
        // componentPanel fills centerPanel (fill BOTH, weights 1.0) with internal padding of 434
        // by 242 pixels.
        centerPanel.add(componentPanel, new GridBagConstraints(0, 0, 1 , 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 14, 17, 14),434, 242));
        
        // All four buttons share one group, so exactly one of them is selected, which
        // setActiveCMDStr's if/else chain relies on.
        boardGroup.add(softwareTypeRadioButton);
        boardGroup.add(softwareSingleRadioButton);
        boardGroup.add(bootRomTypeRadioButton);
        boardGroup.add(bootRomSingleRadioButton);
        add(promptInfoLabel, BorderLayout.NORTH);
        cabinetNoLabel.setVisible(false);
        cabinetNoTextField.setVisible(false);
        subRackNoLabel.setVisible(false);
        slotNoLabel.setVisible(false);
        subRackNoTextField.setVisible(false);
        slotNoTextField.setVisible(false);
    }
    /**
     * Each field's allowed values come from the "range" string and its default from the "default"
     * string, both parsed by ParseNodeBSMConfigFile.getAllRangeList. A missing key throws on
     * toString, and the catch leaves every field built after that point null.
     */
    private void initIntegerTextField()
    {
        try
        {
            //Cabinet no;
            String rangeStr  = ((HashMap)activeBoard_MAP.get("Cabinet No")).get("range").toString();
            ArrayList allRangeList = new ArrayList();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
            // A clone is handed over so the clear() calls further down never empty the list the
            // field holds.
            cabinetNoTextField = new MultiRangeIntergerTextField((ArrayList)allRangeList.clone());
            
            String defaultStr  = ((HashMap)activeBoard_MAP.get("Cabinet No")).get("default").toString();
            ArrayList defaultRangeList = new ArrayList();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            cabinetNoTextField.setDefaultRanges((ArrayList)defaultRangeList.clone());
            
            //Subrack no;
            rangeStr  = ((HashMap)activeBoard_MAP.get("Subrack No")).get("range").toString();
            // This clears the list parsed for the cabinet field, which the field only holds as a
            // clone, and the variable is then pointed at a new parse result.
            allRangeList.clear();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
            subRackNoTextField = new MultiRangeIntergerTextField((ArrayList)allRangeList.clone());
            // Only the first parsed range is applied with resetRange; the size check keeps get(0)
            // from failing on an empty range string.
            if(allRangeList.size() > 0)
            {
                subRackNoTextField.resetRange((ArrayList)((ArrayList)allRangeList.get(0)).clone());
            }
            
            defaultStr  = ((HashMap)activeBoard_MAP.get("Subrack No")).get("default").toString();
            defaultRangeList.clear();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            subRackNoTextField.setDefaultRanges((ArrayList)defaultRangeList.clone());
            
            //Slot no;
            rangeStr  = ((HashMap)activeBoard_MAP.get("Slot No")).get("range").toString();
            allRangeList.clear();
            allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
            slotNoTextField = new MultiRangeIntergerTextField((ArrayList)allRangeList.clone());
            if(allRangeList.size() > 0)
            {
                slotNoTextField.resetRange((ArrayList)((ArrayList)allRangeList.get(0)).clone());
            }
            defaultStr  = ((HashMap)activeBoard_MAP.get("Slot No")).get("default").toString();
            defaultRangeList.clear();
            defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
            slotNoTextField.setDefaultRanges((ArrayList)defaultRangeList.clone());    
            // Links cabinet to subrack and subrack to slot, so each field knows the next one in
            // the chain.
            cabinetNoTextField.setRelatedTextField(subRackNoTextField);
            subRackNoTextField.setRelatedTextField(slotNoTextField);            
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
    }
    /**
     * Radio buttons also fire on a click while already selected; the isSelected check keeps the
     * view switch tied to the selected state.
     */
    void softwareTypeRadioButton_actionPerformed(ActionEvent e)
    {
        if(softwareTypeRadioButton.isSelected())
        {
            showBoardTypeComboBoxAndLabel();
        }            
    }
    
    void softwareSingleRadioButton_actionPerformed(ActionEvent e)
    {
        if(softwareSingleRadioButton.isSelected())
        {
            showSingleBoardTextFieldAndLabel();
        }
    }
    
    void bootRomTypeRadioButton_actionPerformed(ActionEvent e)
    {
        if(bootRomTypeRadioButton.isSelected())
        {
            showBoardTypeComboBoxAndLabel();
        }
    }    
    
    void bootRomSingleRadioButton_actionPerformed(ActionEvent e)
    {
        if(bootRomSingleRadioButton.isSelected())
        {
            showSingleBoardTextFieldAndLabel();
        }        
    }
    
    /**
     * Shared by both type buttons; hides every number field and label so only the board-type
     * choice is visible.
     */
    private void showBoardTypeComboBoxAndLabel()
    {
        boardTypeLabel.setVisible(true);
        boardTypeComboBox.setVisible(true);
        slotNoLabel.setVisible(false);
        subRackNoLabel.setVisible(false);
        cabinetNoLabel.setVisible(false);
        slotNoTextField.setVisible(false);
        subRackNoTextField.setVisible(false);
        cabinetNoTextField.setVisible(false);  
    }
    
    /**
     * Shared by both single-board buttons; the inverse of showBoardTypeComboBoxAndLabel.
     */
    private void showSingleBoardTextFieldAndLabel()
    {
        boardTypeLabel.setVisible(false);
        boardTypeComboBox.setVisible(false);
        slotNoLabel.setVisible(true);
        subRackNoLabel.setVisible(true);
        cabinetNoLabel.setVisible(true);
        slotNoTextField.setVisible(true);
        subRackNoTextField.setVisible(true);
        cabinetNoTextField.setVisible(true);         
    }
    
    /**
     * Builds the command from the selected button. For example, software on one board with cabinet
     * 0, subrack 1 and slot 3 gives "ACT SOFTWARE:SWT=ONEBRDSW, CN=0, SRN=1, SN=3;", while
     * software by type gives "ACT SOFTWARE:SWT=HOMOBRDSW, BT=" plus the chosen type and ";". Any
     * exception is traced and the command is not saved.
     */
    private void setActiveCMDStr()
    {
        try
        {
            activateSbr = new StringBuffer();
            labSbr = new StringBuffer();
            activateSbr.append("ACT SOFTWARE:SWT=");
            if(softwareTypeRadioButton.isSelected())
            {
                activateSbr.append("HOMOBRDSW");
                getBoardTypeLabStr(activateSbr, labSbr);
            }
            else if(bootRomTypeRadioButton.isSelected())
            {
                activateSbr.append("HOMOBRDROM");
                getBoardTypeLabStr(activateSbr, labSbr);
            }
            else if(softwareSingleRadioButton.isSelected())
            {
                activateSbr.append("ONEBRDSW");
                // The label begins with a resource prefix, and getSlotSubRackStr adds subrack,
                // slot and a closing "]"; the cabinet number is not part of the label.
                labSbr.append(SoftwareMgrRes.ACTIVATE_SOFTWARE_SUBRACK_LAB);
                getSlotSubRackStr(activateSbr, labSbr);
            }
            else if(bootRomSingleRadioButton.isSelected())
            {
                activateSbr.append("ONEBRDROM");
                labSbr.append(SoftwareMgrRes.ACTIVATE_BOOTROM_SUBRACK_LAB);
                getSlotSubRackStr(activateSbr, labSbr);
            }
            // The terminating ";" is added in every case, even when no parameters were appended.
            activateSbr.append(";");
            saveActiveCMDStr();
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Appends parameters only when all three fields hold non-blank text; otherwise nothing is
     * added, the command ends "SWT=ONEBRDSW;" or "SWT=ONEBRDROM;", and detailMessage keeps
     * whatever value it had. The field text is appended as typed, without trimming.
     */
    private void getSlotSubRackStr(StringBuffer activateSbr, StringBuffer labSbr)
    {        
        if(cabinetNoTextField.getText() != null && subRackNoTextField.getText() != null && slotNoTextField.getText() != null
        && cabinetNoTextField.getText().trim().length() > 0 && subRackNoTextField.getText().trim().length() > 0 && slotNoTextField.getText().trim().length() > 0)
        {
            activateSbr.append(", CN=").append(cabinetNoTextField.getText()).append(", SRN=").append(subRackNoTextField.getText()).append(", SN=").append(slotNoTextField.getText());
            labSbr.append(subRackNoTextField.getText()).append(SoftwareMgrRes.SLOT).append(slotNoTextField.getText()).append("]");
            if(softwareSingleRadioButton.isSelected())
            {
                detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATE_SOFTWARE_ONE_BOARD_TIP, cabinetNoTextField.getText(), subRackNoTextField.getText(), slotNoTextField.getText());                
            }
            else if(bootRomSingleRadioButton.isSelected())
            {
                detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATE_BOOTROM_ONE_BOARD_TIP, cabinetNoTextField.getText(), subRackNoTextField.getText(), slotNoTextField.getText());
            }
        }                
    }    
    
    /**
     * Uses the selected item, or the first item when nothing is selected; with an empty combo the
     * type is "" and the command gets a bare ", BT=".
     */
    private void getBoardTypeLabStr(StringBuffer activateSbr, StringBuffer labSbr)
    {
        String boardType = "";        
        if(boardTypeComboBox.getItemCount() > 0 && boardTypeComboBox.getSelectedObjects().length > 0)
        {
            boardType = (String)boardTypeComboBox.getSelectedItem();
        }
        else if(boardTypeComboBox.getItemCount() > 0)
        {
            boardType = (String)boardTypeComboBox.getItemAt(0);
        }        
        activateSbr.append(", BT=").append(boardType);        
        if(softwareTypeRadioButton.isSelected())
        {
            labSbr.append(SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATEBOARD_PANEL_ACTIVATE_SOFTWARE_BOARD_TYPE_LAB, boardType));
            
            detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATE_SOFTWARE_BOARD_TYPE_TIP, boardType);
        }
        else if(bootRomTypeRadioButton.isSelected())
        {
            labSbr.append(SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATEBOARD_PANEL_ACTIVATE_BOOTROM_BOARD_TYPE_LAB, boardType));
            detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATE_BOOTROM_BOARD_TYPE_TIP, boardType);
        }
    }
    
    /**
     * Stores the command under "cmdStr", the label under "labStr" and detailMessage under "detail"
     * in a fresh map, so each build leaves exactly one entry in processInfoVector[0]. A null
     * processInfoVector throws here, and the catch traces it without saving.
     */
    private void saveActiveCMDStr()
    {
        try
        {
            if(activateSbr != null)
            {
                activateMap = new HashMap();
                activateMap.put("cmdStr", activateSbr.toString());
                activateMap.put("labStr", labSbr.toString());
                labSbr.toString();
                activateMap.put("detail", detailMessage);
                processInfoVector[0] = new Vector();
                processInfoVector[0].add(activateMap);
                // The success list, failure list and prompt texts are resource constants and are
                // the same for every activation mode.
                SoftwareMgrMoudle.commandStrMap.put("successList", SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);            
                SoftwareMgrMoudle.commandStrMap.put("failedList", SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel", SoftwareMgrRes.ACTIVATEBOARD_PROCESS_PROMPT_INFO_LABEL_TEXT);
            }
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Registers the help key on the dialog's internal frame and sets the static help id used by
     * SoftwareMgrProcessPanel, which stays in effect for later progress panels until another panel
     * changes it.
     */
    @Override
    public void setHelpInfo(SoftwareUpdateDialog dialog)
    {
        HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(dialog), "iLMT.SoftwareMgr.SoftwareUpdate.ActiveBoard");
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.ActivatingBoardProgress";
    }
        
    /**
     * Errors while building are traced inside setActiveCMDStr, so this returns true in every case.
     */
    @Override
    public boolean createCMDStr()
    {
        setActiveCMDStr();
        return true;
    }    
        
    /**
     * Lets the dialog proceed only when checkBoardInfo passes.
     */
    @Override
    public boolean preSpecialDispose()
    {
        return checkBoardInfo();
    }
    
	/* check the board is valid*/
    public boolean checkBoardInfo()
    {
    	// Hidden fields are skipped, so in board-type mode every check passes. The first invalid
    	// field shows a failure dialog with its text, takes the focus and returns false without
    	// checking the fields after it.
    	if(cabinetNoTextField.isVisible() && !cabinetNoTextField.isValidValue())
		{
    		IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.CANINET_NO_INPUT_ERROR,
    				cabinetNoTextField.toString()));
			
			cabinetNoTextField.requestFocus();
			return false;
		}
		if(subRackNoTextField.isVisible() && !subRackNoTextField.isValidValue())
		{
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.SUBRACK_NO_INPUT_ERROR,
					subRackNoTextField.toString()));
			subRackNoTextField.requestFocus();
			return false;
		}
		if(slotNoTextField.isVisible() && !slotNoTextField.isValidValue())
		{
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.SLOT_NO_INPUT_ERROR,
					slotNoTextField.toString()));
						
			slotNoTextField.requestFocus();
			return false;
		}        
        return true;
    }
    
    /**
     * Asks SoftwareMgrMoudle whether the trimmed command already exists; before any command has
     * been built, activateSbr is null and the result is false.
     */
    @Override
    public boolean checkMMLCommandExist()
    {
        if(activateSbr != null && activateSbr.length() != 0)
        {            
            return SoftwareMgrMoudle.isExist(activateSbr.toString().trim());            
        }
        return false;
    }
}

/**
 * Forwards action events from the software-by-type button to the panel's package-private handler.
 */
class ActivateBoardPanel_softwareTypeRadioButton_actionAdapter implements ActionListener
{
    ActivateBoardPanel adaptee;

    ActivateBoardPanel_softwareTypeRadioButton_actionAdapter(ActivateBoardPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.softwareTypeRadioButton_actionPerformed(e);
    }
}
