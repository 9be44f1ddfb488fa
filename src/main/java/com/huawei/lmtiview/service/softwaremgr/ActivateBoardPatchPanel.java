/*
 * Builds a board-patch command from a Swing form with eight radio buttons in one group. For each
 * of activate, confirm, deactivate and remove, one button targets every board of a type picked
 * from a combo box, and the other targets one board given by subrack, slot and patch ID. The radio
 * handlers switch which inputs are visible, and checkBoardInfo validates only the visible ones.
 * createCMDStr runs setBoardCMDStr, which builds the command, label and tip text and then calls
 * saveActiveCMDStr to store them in the shared process vector and in
 * SoftwareMgrMoudle.commandStrMap. checkMMLCommandExist returns false until a command has been
 * built, then asks SoftwareMgrMoudle whether that command exists.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IntegerFieldRange;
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

/**
 * Panel for activating, confirming, deactivating and removing board patches.<br>
 */
public class ActivateBoardPatchPanel extends SoftwareMgrPanel
{
	BorderLayout borderLayout = new BorderLayout();

	TitledBorder titledBorder;

	/**
	 * The "Activate Board Patch" section of SoftwareMgrMoudle.smConfigFileMap. Its "Board Type"
	 * sub-map supplies the combo box items, and its "Subrack No" and "Slot No" sub-maps supply the
	 * range and default strings.
	 */
	private HashMap activeBoard_MAP = null;
	
	/**
	 * Recreated on every saveActiveCMDStr call and filled with the keys cmdStr, labStr and detail.
	 */
	private HashMap activateMap = null;

	/**
	* Definition is the process information Vector; the first element holds
	* the process information HashMap built by this panel.
	*/
	private Vector[] processInfoVector = null;

	/**
	 * Command text built by setBoardCMDStr; it stays null until the first build, and
	 * checkMMLCommandExist treats null or empty as no command.
	 */
	private StringBuffer activateSbr = null;

	/**
	 * Readable label text, built alongside activateSbr and stored under labStr.
	 */
	private StringBuffer labSbr = null;

	/**
	 * Uses a null layout, so every child is placed only by the absolute bounds set in jbInit.
	 */
	JPanel componentPanel = new JPanel();

	JPanel centerPanel = new JPanel();

	JLabel promptInfoLabel = new JLabel();

	JLabel activeLabel = new JLabel();

	JLabel confirmLabel = new JLabel();

	JLabel deaLabel = new JLabel();

	JLabel removeLabel = new JLabel();

	JLabel subRackNoLabel = new JLabel();

	JLabel slotNoLabel = new JLabel();

	JLabel boardTypeLabel = new JLabel();

	JLabel patchIDLabel = new JLabel();

	JRadioButton activeTypeRadioButton = new JRadioButton();

	JRadioButton activeSingleRadioButton = new JRadioButton();

	JRadioButton confirmTypeRadioButton = new JRadioButton();

	JRadioButton confirmSingleRadioButton = new JRadioButton();

	JRadioButton deaTypeRadioButton = new JRadioButton();

	JRadioButton deaSingleRadioButton = new JRadioButton();

	JRadioButton removeTypeRadioButton = new JRadioButton();

	JRadioButton removeSingleRadioButton = new JRadioButton();

	/**
	 * Holds all eight radio buttons, so only one operation-and-scope choice can be selected, and
	 * setBoardCMDStr relies on that to emit a single command.
	 */
	ButtonGroup boardGroup = new ButtonGroup();

	/**
	 * Created in initIntegerTextField from the configured ranges; it stays null until that runs,
	 * and so does slotNoTextField.
	 */
	MultiRangeIntergerTextField subRackNoTextField = null;

	MultiRangeIntergerTextField slotNoTextField = null;
	
	/**
	 * Patch ID input, built with a single range of 1 to 65535.
	 */
	MultiRangeIntergerTextField patchIDTextField = new MultiRangeIntergerTextField(new IntegerFieldRange(1, 65535));

	JComboBox boardTypeComboBox = new JComboBox();

	GridBagLayout gridBagLayout = new GridBagLayout();

	/**
	 * Tip text for the chosen operation, set by setBoardCMDStr and stored under the detail key.
	 */
	String detailMessage = "";
	

	/**
	 * Definition is the constructor.
	 * Creates a new ActivateBoardPatchPanel instance.<br>
	 */
	public ActivateBoardPatchPanel()
	{
		super();
		try
		{
			// An exception while building the form is only traced, so construction still
			// completes, leaving the panel partly built.
			jbInit();
		}
		catch (Exception e)
		{
			DebugTracer.trace(e);
		}
	}

	/**
	 * Definition is used to initialize iView panel.<br>
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
	    // Keeps the array returned by getCommandStrVector; saveActiveCMDStr writes each new result
	    // into element 0 of this array.
	    processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
	    this.activeBoard_MAP = (HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Activate Board Patch");
		titledBorder = new TitledBorder("");
		promptInfoLabel.setBackground(Color.white);
		promptInfoLabel.setOpaque(true);
		promptInfoLabel.setPreferredSize(new Dimension(361, 80));
		promptInfoLabel.setAlignmentY((float) 0.5);
		promptInfoLabel.setText(SoftwareMgrRes.ACTIVATE_BOARD_PATCH);

		this.setLayout(borderLayout);
		componentPanel.setLayout(null);
		centerPanel.setBorder(titledBorder);
		centerPanel.setPreferredSize(new Dimension(520, 320));
		centerPanel.setLayout(gridBagLayout);
		centerPanel.setBounds(new Rectangle(-1, 92, 444, 262));

		activeLabel.setText(SoftwareMgrRes.ACTIVE_PATCH_SOFTWARE_TEXT);
		activeLabel.setBounds(new Rectangle(23, 10, 125, SoftwareMgrPanel.SoftwareSwingWidth));

		activeTypeRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT);
		activeTypeRadioButton.setSelected(true);
		activeTypeRadioButton.setBounds(
			new Rectangle(150, 10, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		activeTypeRadioButton
			.addActionListener(new ActivateBoardPatchPanel_activeTypeRadioButton_actionAdapter(this));

		activeSingleRadioButton.setText(
			SoftwareMgrRes.ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT);
		activeSingleRadioButton.setBounds(
			new Rectangle(300, 10, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		activeSingleRadioButton
			.addActionListener(new ActivateBoardPatchPanel_activeSingleRadioButton_actionAdapter(this));

		confirmLabel.setText(SoftwareMgrRes.CONFIRM_PATCH_SOFTWARE_TEXT);
		confirmLabel.setBounds(new Rectangle(23, 50, 125, SoftwareMgrPanel.SoftwareSwingWidth));

		confirmTypeRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT);
		confirmTypeRadioButton.setSelected(true);
		confirmTypeRadioButton.setBounds(
			new Rectangle(150, 50, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		confirmTypeRadioButton
			.addActionListener(new ActivateBoardPatchPanel_confirmTypeRadioButton_actionAdapter(this));

		confirmSingleRadioButton.setText(
			SoftwareMgrRes.ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT);
		confirmSingleRadioButton.setBounds(
			new Rectangle(300, 50, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		confirmSingleRadioButton
			.addActionListener(
				new ActivateBoardPatchPanel_confirmSingleRadioButton_actionAdapter(this));

		deaLabel.setText(SoftwareMgrRes.DEA_PATCH_SOFTWARE_TEXT);
		deaLabel.setBounds(new Rectangle(23, 90, 125, SoftwareMgrPanel.SoftwareSwingWidth));

		deaTypeRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT);
		deaTypeRadioButton.setSelected(true);
		deaTypeRadioButton.setBounds(
			new Rectangle(150, 90, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		deaTypeRadioButton
			.addActionListener(new ActivateBoardPatchPanel_deaTypeRadioButton_actionAdapter(this));

		deaSingleRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT);
		deaSingleRadioButton.setBounds(
			new Rectangle(300, 90, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		deaSingleRadioButton
			.addActionListener(new ActivateBoardPatchPanel_deaSingleRadioButton_actionAdapter(this));

		removeLabel.setText(SoftwareMgrRes.REMOVE_PATCH_SOFTWARE_TEXT);
		removeLabel.setBounds(new Rectangle(23, 130, 125, SoftwareMgrPanel.SoftwareSwingWidth));

		removeTypeRadioButton.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT);
		removeTypeRadioButton.setSelected(true);
		removeTypeRadioButton.setBounds(
			new Rectangle(150, 130, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		removeTypeRadioButton
			.addActionListener(new ActivateBoardPatchPanel_removeTypeRadioButton_actionAdapter(this));

		removeSingleRadioButton.setText(
			SoftwareMgrRes.ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT);
		removeSingleRadioButton.setBounds(
			new Rectangle(300, 130, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		removeSingleRadioButton
			.addActionListener(
				new ActivateBoardPatchPanel_removeSingleRadioButton_actionAdapter(this));

		subRackNoLabel.setText(SoftwareMgrRes.SUBRACK_NO_LABEL_TEXT);
		subRackNoLabel.setBounds(new Rectangle(153, 180, 80, SoftwareMgrPanel.SoftwareSwingWidth));

		slotNoLabel.setText(SoftwareMgrRes.SLOT_NO_LABEL_TEXT);
		slotNoLabel.setBounds(new Rectangle(153, 220, 80, SoftwareMgrPanel.SoftwareSwingWidth));
		// Must run before the setBounds calls below, because it creates the subrack and slot
		// fields, which are still null here.
		initIntegerTextField();
		subRackNoTextField.setBounds(new Rectangle(235, 180, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		slotNoTextField.setBounds(new Rectangle(235, 220, 120, SoftwareMgrPanel.SoftwareSwingWidth));

		boardTypeLabel.setText(SoftwareMgrRes.ACTIVATEBOARD_PANEL_BOARD_TYPE_LAB);
		// Placed at the same spot as subRackNoLabel, and the combo box below sits where
		// subRackNoTextField does. Only one of the two sets is visible at a time, so they never
		// overlap on screen.
		boardTypeLabel.setBounds(new Rectangle(153, 180, 80, SoftwareMgrPanel.SoftwareSwingWidth));

		boardTypeComboBox.setBounds(new Rectangle(235, 180, 120, SoftwareMgrPanel.SoftwareSwingWidth));

		// The combo items are the keys of the "Board Type" sub-map in HashMap iteration order, so
		// their order does not follow the config file. A non-empty DefaultComboBoxModel selects
		// its first item by default.
		Object[] names = ((HashMap)activeBoard_MAP.get("Board Type")).keySet()
				.toArray();
		if (names != null)
		{
			DefaultComboBoxModel boardModel = new DefaultComboBoxModel(names);
			boardTypeComboBox.setModel(boardModel);
		}
		
		this.patchIDLabel.setText(SoftwareMgrRes.PATCH_ID);
		this.patchIDLabel.setBounds(new Rectangle(153, 260, 80, SoftwareMgrPanel.SoftwareSwingWidth));
		this.patchIDTextField.setBounds(new Rectangle(235, 260, 120, SoftwareMgrPanel.SoftwareSwingWidth));
		

		componentPanel.setPreferredSize(new Dimension(450, 300));
		componentPanel.add(activeLabel, null);
		componentPanel.add(activeSingleRadioButton, null);
		componentPanel.add(activeTypeRadioButton, null);
		componentPanel.add(confirmLabel, null);
		componentPanel.add(confirmSingleRadioButton, null);
		componentPanel.add(confirmTypeRadioButton, null);
		componentPanel.add(deaLabel, null);
		componentPanel.add(deaSingleRadioButton, null);
		componentPanel.add(deaTypeRadioButton, null);
		componentPanel.add(removeLabel, null);
		componentPanel.add(removeSingleRadioButton, null);
		componentPanel.add(removeTypeRadioButton, null);

		componentPanel.add(boardTypeLabel, null);
		componentPanel.add(boardTypeComboBox, null);
		componentPanel.add(subRackNoLabel, null);
		componentPanel.add(subRackNoTextField, null);
		componentPanel.add(slotNoTextField, null);
		componentPanel.add(slotNoLabel, null);
		componentPanel.add(patchIDTextField, null);
		componentPanel.add(patchIDLabel, null);

		this.add(centerPanel, BorderLayout.CENTER);
		// ipadx 434 and ipady 242 enlarge the component panel's cell beyond its minimum size, and
		// the insets keep it clear of the titled border.
		centerPanel.add(componentPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(8, 14, 17, 14), 434, 242));
			
		// Add order matters. ButtonGroup.add deselects a selected button when the group already
		// has a selection, so activeTypeRadioButton, added first, stays selected and the three
		// other pre-selected type buttons are cleared. That matches the combo box being the
		// visible input at start.
		boardGroup.add(activeTypeRadioButton);
		boardGroup.add(activeSingleRadioButton);
		boardGroup.add(confirmTypeRadioButton);
		boardGroup.add(confirmSingleRadioButton);
		boardGroup.add(deaTypeRadioButton);
		boardGroup.add(deaSingleRadioButton);
		boardGroup.add(removeTypeRadioButton);
		boardGroup.add(removeSingleRadioButton);

		this.add(promptInfoLabel, BorderLayout.NORTH);
		
		// Start in type mode: the single-board inputs are hidden, so only the board type combo box
		// shows under the radio rows.
		this.subRackNoLabel.setVisible(false);
		this.slotNoLabel.setVisible(false);
		this.subRackNoTextField.setVisible(false);
		this.slotNoTextField.setVisible(false);
		this.patchIDLabel.setVisible(false);
		this.patchIDTextField.setVisible(false);
	}

	/**
	 * The initialize iView integer textfield<br>
	 */
	private void initIntegerTextField()
	{
	   try{
		   // Each "range" or "default" entry is a string that getAllRangeList parses into a list
		   // of ranges. A missing section or key throws here, and the exception is only traced
		   // below.
		   String rangeStr = ((HashMap)activeBoard_MAP.get("Subrack No")).get("range").toString();
		   ArrayList allRangeList = new ArrayList();
		   allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
		   // A clone is passed so that the later clear call on this local list cannot empty the
		   // ranges held by the field.
		   subRackNoTextField = new MultiRangeIntergerTextField((ArrayList)allRangeList.clone());
		   
		   String defaultStr = ((HashMap)activeBoard_MAP.get("Subrack No")).get("default").toString();
		   ArrayList defaultRangeList = new ArrayList();
		   defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
		   subRackNoTextField.setDefaultRanges((ArrayList)defaultRangeList.clone());
		   
		   rangeStr = ((HashMap)activeBoard_MAP.get("Slot No")).get("range").toString();
       allRangeList.clear();
		   allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
		   slotNoTextField = new MultiRangeIntergerTextField((ArrayList)allRangeList.clone());
		   // Each element of the parsed list is itself a list; the slot field is reset to a clone
		   // of the first one. An empty list skips the reset.
		   if(allRangeList.size() > 0)
		   {
		   	 slotNoTextField.resetRange((ArrayList)((ArrayList)allRangeList.get(0)).clone());
		   }
		  
		   defaultStr = ((HashMap)activeBoard_MAP.get("Slot No")).get("default").toString();
		   defaultRangeList.clear();
		   defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(defaultStr);
		   slotNoTextField.setDefaultRanges((ArrayList)defaultRangeList.clone());
		   this.subRackNoTextField.setRelatedTextField(slotNoTextField);
	   }catch(Exception e)
	   {
		   DebugTracer.trace(e);
	   }
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void activeTypeRadioButton_actionPerformed(ActionEvent e)
	{
		// Each of the eight handlers acts only when its own button ends up selected. The four type
		// handlers call showBoardTypeComboBoxAndLabel, and the four single handlers call
		// showSingleBoardTextFieldAndLabel.
		if (activeTypeRadioButton.isSelected())
		{
			showBoardTypeComboBoxAndLabel();
		}
	}

	
	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void activeSingleRadioButton_actionPerformed(ActionEvent e)
	{
		if (activeSingleRadioButton.isSelected())
		{
			showSingleBoardTextFieldAndLabel();
		}
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void confirmTypeRadioButton_actionPerformed(ActionEvent e)
	{
		if (confirmTypeRadioButton.isSelected())
		{
			showBoardTypeComboBoxAndLabel();
		}
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void confirmSingleRadioButton_actionPerformed(ActionEvent e)
	{
		if (confirmSingleRadioButton.isSelected())
		{
			showSingleBoardTextFieldAndLabel();
		}
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void deaTypeRadioButton_actionPerformed(ActionEvent e)
	{
		if (deaTypeRadioButton.isSelected())
		{
			showBoardTypeComboBoxAndLabel();
		}
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void deaSingleRadioButton_actionPerformed(ActionEvent e)
	{
		if (deaSingleRadioButton.isSelected())
		{
			showSingleBoardTextFieldAndLabel();
		}
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void removeTypeRadioButton_actionPerformed(ActionEvent e)
	{
		if (removeTypeRadioButton.isSelected())
		{
			showBoardTypeComboBoxAndLabel();
		}
	}

	/**
	 * Definition is used to deal with event.<br>
	 * @param e    This is parameter.
	 */
	void removeSingleRadioButton_actionPerformed(ActionEvent e)
	{
		if (removeSingleRadioButton.isSelected())
		{
			showSingleBoardTextFieldAndLabel();
		}
	}

	/**
	 * Definition is used to show board type combobox and label.<br>
	 */
	private void showBoardTypeComboBoxAndLabel()
	{
		// The exact inverse of showSingleBoardTextFieldAndLabel. Hiding the single-board fields
		// also exempts them from checkBoardInfo, which tests only visible fields.
		this.boardTypeLabel.setVisible(true);
		this.boardTypeComboBox.setVisible(true);
		this.slotNoLabel.setVisible(false);
		this.subRackNoLabel.setVisible(false);
		this.slotNoTextField.setVisible(false);
		this.subRackNoTextField.setVisible(false);
		this.patchIDLabel.setVisible(false);
		this.patchIDTextField.setVisible(false);

	}

	/**
	 * Definition is used to show sinle board type textfield and label.<br>
	 */
	protected void showSingleBoardTextFieldAndLabel()
	{
		// Shows the subrack, slot and patch ID inputs where the board type controls were, and
		// hides those controls.
		this.boardTypeLabel.setVisible(false);
		this.boardTypeComboBox.setVisible(false);
		this.slotNoLabel.setVisible(true);
		this.subRackNoLabel.setVisible(true);
		this.slotNoTextField.setVisible(true);
		this.subRackNoTextField.setVisible(true);
		this.patchIDLabel.setVisible(true);
		this.patchIDTextField.setVisible(true);
	}

	/**
	 * The process command string of active process information. <br>
	 */
	private void setBoardCMDStr()
	{
		try
		{
			// Fresh buffers on each call make a rebuild replace the earlier text rather than
			// extend it.
			activateSbr = new StringBuffer();
			labSbr = new StringBuffer();
			// The four if/else-if pairs are independent, but the button group keeps one button
			// selected, so only one pair appends. For example, confirm by type gives "CON
			// PATCH:OT=HOMOBRDPATCH, BT=" followed by the selected type, before the closing
			// semicolon.
			if (activeTypeRadioButton.isSelected())
			{
				activateSbr.append("ACT PATCH:OT=HOMOBRDPATCH");

				//get board type
				String boardType = getBoardType();

				activateSbr.append(
					", BT=").append(boardType);

				labSbr.append(
					SoftwareMgrRes.Format(SoftwareMgrRes.ALL_ACTIVATE_ALL_PATCH_BOARD_TYPE_LAB,
					boardType));
					
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.ACTIVATE_PATCH_BOARD_TYPE_TIP,
						boardType);

			}
			else if (activeSingleRadioButton.isSelected())
			{
				activateSbr.append("ACT PATCH:OT=ONEBRDPATCH");
				labSbr.append(SoftwareMgrRes.ACTIVATE_PATCH_SOFTWARE_SUBRACK_LAB);
				// Adds the location parameters only when both subrack and slot are non-blank;
				// otherwise the command holds just the operation and object type.
				getSlotSubRackStr(activateSbr, labSbr);
				// The tip uses the trimmed values from the getters, while the command and label
				// use the raw field text.
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.
                        ACTIVATE_PATCH_ONE_BOARD_TIP, this.getSubrackNo(), this.getSlotNo(), this.getPatchID());
			}

			if (confirmTypeRadioButton.isSelected())
			{
				activateSbr.append(
					"CON PATCH:OT=HOMOBRDPATCH");

				String boardType = getBoardType();
				activateSbr.append(
					", BT=").append(boardType);

				labSbr.append(
					SoftwareMgrRes.Format(
						SoftwareMgrRes.CONFIRM_ALL_PATCH_BOARD_TYPE_LAB,
						boardType));
						
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.CONFIRM_PATCH_BOARD_TYPE_TIP,
						boardType);

			}
			else if (confirmSingleRadioButton.isSelected())
			{
				activateSbr.append(
					"CON PATCH:OT=ONEBRDPATCH");
				labSbr.append(SoftwareMgrRes.CONFIRM_PATCH_SOFTWARE_SUBRACK_LAB);
				getSlotSubRackStr(activateSbr, labSbr);
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.
                        CONFIRM_PATCH_ONE_BOARD_TIP, this.getSubrackNo(), this.getSlotNo(), this.getPatchID());
			}

			if (deaTypeRadioButton.isSelected())
			{
				activateSbr.append(
					"DEA PATCH:OT=HOMOBRDPATCH");

				String boardType = getBoardType();

				activateSbr.append(
					", BT=").append(boardType);


				labSbr.append(
					SoftwareMgrRes.Format(SoftwareMgrRes.DEA_ALL_PATCH_BOARD_TYPE_LAB,
					boardType));
					
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.DEA_PATCH_BOARD_TYPE_TIP,
						boardType);

			}
			else if (deaSingleRadioButton.isSelected())
			{
				activateSbr.append(
					"DEA PATCH:OT=ONEBRDPATCH");
				labSbr.append(SoftwareMgrRes.DEA_PATCH_SOFTWARE_SUBRACK_LAB);
				getSlotSubRackStr(activateSbr, labSbr);
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.
                        DEA_PATCH_ONE_BOARD_TIP, this.getSubrackNo(), this.getSlotNo(), this.getPatchID());
			}

			if (removeTypeRadioButton.isSelected())
			{
				activateSbr.append(
					"RMV PATCH:OT=HOMOBRDPATCH");

				String boardType = getBoardType();

				activateSbr.append(", BT=").append(boardType);

                labSbr.append(SoftwareMgrRes.Format(SoftwareMgrRes.
                	REMOVE_ALL_PATCH_BOARD_TYPE_LAB, boardType));
                	
                detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.REMOVE_PATCH_BOARD_TYPE_TIP,
						boardType);

			}
			else if (removeSingleRadioButton.isSelected())
			{
				activateSbr.append(
					"RMV PATCH:OT=ONEBRDPATCH");
				labSbr.append(SoftwareMgrRes.REMOVE_PATCH_SOFTWARE_SUBRACK_LAB);
				getSlotSubRackStr(activateSbr, labSbr);
				detailMessage = SoftwareMgrRes.Format(SoftwareMgrRes.
                        REMOVE_PATCH_ONE_BOARD_TIP, this.getSubrackNo(), this.getSlotNo(), this.getPatchID());
			}

			// Ends the command; saving comes last so the stored map receives the complete strings.
			activateSbr.append(";");
			this.saveActiveCMDStr();
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}

	}

	/**
	 * get slot,subRack string.<br>
	 * @param activateSbr   activateSbr is parameter.
	 *  @param labSbr  labSbr is parameter.
	 */
	protected void getSlotSubRackStr(StringBuffer activateSbr, StringBuffer labSbr)
	{
		// Subrack and slot must both be non-null and non-blank. Patch ID is not tested here;
		// checkBoardInfo rejects a blank one while it is visible.
		if(this.subRackNoTextField.getText() != null && 
				this.slotNoTextField.getText()!= null &&
				this.subRackNoTextField.getText().trim().length() >0 &&
				this.slotNoTextField.getText().trim().length() >0)
		{
			// Example: subrack 0, slot 3 and patch ID 12 append ", CN=0, SRN=0, SN=3, PID=12".
			// After setBoardCMDStr adds the semicolon, the activate command is "ACT
			// PATCH:OT=ONEBRDPATCH, CN=0, SRN=0, SN=3, PID=12;". CN is always 0.
			activateSbr.append(", CN=0, SRN=").append(this.subRackNoTextField.getText()).append(
				", SN=").append(this.slotNoTextField.getText()).append(", PID=")
				.append(this.patchIDTextField.getText());

			// Continues the prefix the caller already appended, adding subrack, slot text, slot,
			// patch ID text, patch ID and a closing bracket.
			labSbr.append(
				this.subRackNoTextField.getText()).append(
					SoftwareMgrRes.SLOT).append(
					this.slotNoTextField.getText()).append(SoftwareMgrRes.PATCH_ID_LAB).append(this.patchIDTextField.getText()).append("]");
		}
		
	}

    /**
     * Returns subrack No..<br>
     */
    private String getSubrackNo()
    {
        // Returns the trimmed text, or an empty string for null or blank input; getSlotNo and
        // getPatchID follow the same rule.
        if(this.subRackNoTextField.getText() != null && this.subRackNoTextField.getText().trim().length() >0)
		{
            return this.subRackNoTextField.getText().trim();
		}
        return "";
    }
    
    /**
     * Returns slot no.<br>
     */
    private String getSlotNo()
    {
        if(this.slotNoTextField.getText() != null && this.slotNoTextField.getText().trim().length() >0)
		{
            return this.slotNoTextField.getText().trim();
		}
        return "";
    }
	
	/**
     * Returns patch ID.<br>
     */
    private String getPatchID()
    {
        if(this.patchIDTextField.getText() != null && this.patchIDTextField.getText().trim().length() >0)
		{
            return this.patchIDTextField.getText().trim();
		}
        return "";
    }

	/**
	 * get board type<br>
	 * @return boardType return board type.
	 */
	private String getBoardType()
	{
		String boardType = "";
		// Prefers the selected item. getSelectedObjects is empty when nothing is selected, and
		// then the first item is used. An empty combo box yields an empty string.
		if (boardTypeComboBox.getItemCount() > 0
			&& boardTypeComboBox.getSelectedObjects().length > 0)
		{
			boardType = (String) boardTypeComboBox.getSelectedItem();
		}
		else if (boardTypeComboBox.getItemCount() > 0)
		{
			boardType = (String) boardTypeComboBox.getItemAt(0);
		}
		return boardType;
	}

	/**
	 * Stores the built command, label and detail strings as process information.<br>
	 */
	private void saveActiveCMDStr()
	{
		try
		{
			// Replaces element 0 with a new one-entry Vector, so only the latest command is kept.
			if (activateSbr != null)
			{
				activateMap = new HashMap();
				activateMap.put("cmdStr", activateSbr.toString());
			
				activateMap.put("labStr", labSbr.toString());
				
				String systemName = labSbr.toString();
			
				activateMap.put("detail", this.detailMessage);
			
				processInfoVector[0] = new Vector();
				processInfoVector[0].add(activateMap);
				// These static commandStrMap entries are overwritten with this panel's texts on
				// every save.
				SoftwareMgrMoudle.commandStrMap.put("successList", SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
				SoftwareMgrMoudle.commandStrMap.put("failedList", SoftwareMgrRes.FAILED_BOARD_LIST);
				SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel", SoftwareMgrRes.ACTIVATE_BOARD_PATCH_PROCESS);
			}

		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.huawei.lmtiview.service.softwaremgr.SoftwareMgrPanel#setHelpInfo(SoftwareUpdateDialog)
	 */
	public void setHelpInfo(SoftwareUpdateDialog dialog)
	{
		// Registers this panel's help key on the dialog's internal frame. It also sets the static
		// help ID on SoftwareMgrProcessPanel, a value shared by every use of that class.
		HelpManager.getInstance().enableHelpKey(
				SoftwareMgrMoudle.getInternalFrame(dialog),
				"iLMT.SoftwareMgr.SoftwareUpdate.ActiveBoardPatch");
		
		SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.ActivatingBoardPatchProgress";
	}


	/* (non-Javadoc)
	 * @see com.huawei.lmtiview.service.softwaremgr.SoftwareMgrPanel#createCMDStr()
	 */
	public boolean createCMDStr()
	{
		// Always returns true; any failure inside setBoardCMDStr is traced, not reported to the
		// caller.
		this.setBoardCMDStr();
		return true;
	}


	/* (non-Javadoc)
	 * @see com.huawei.lmtiview.service.softwaremgr.SoftwareMgrPanel#preSpecialDispose()
	 */
	public boolean preSpecialDispose()
	{
		// The only check before the command is built is checkBoardInfo.
		return this.checkBoardInfo();
	}


	/**
	 * Checks the visible subrack, slot and patch ID inputs.<br>
	 * @return true if the inputs are valid.
	 */
	public boolean checkBoardInfo()
	{
		// Checks subrack, then slot, then patch ID, and stops at the first failure with a dialog
		// and focus on that field. In type mode all three are hidden, so the method returns true.
		if(this.subRackNoTextField.isVisible() &&
        		!this.subRackNoTextField.isValidValue())
        {
		   
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.
            		SUBRACK_NO_INPUT_ERROR, this.subRackNoTextField.toString()));
			this.subRackNoTextField.requestFocus();
			return false;
        }
		if(this.slotNoTextField.isVisible() &&
        		!this.slotNoTextField.isValidValue())
        {
		   
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.
            		SLOT_NO_INPUT_ERROR, this.slotNoTextField.toString()));
			this.slotNoTextField.requestFocus();
			return false;
        }
		
		// Only emptiness is tested for the patch ID; isValidValue is not called for it.
		if(this.patchIDTextField.isVisible() && 
				(this.patchIDTextField.getText() == null ||
				this.patchIDTextField.getText().trim().length() ==0))
		{
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PATCH_ID_IS_EMPTY);
			this.patchIDTextField.requestFocus();
			return false;
		}
		
		return true;
	}


	/* (non-Javadoc)
	 * @see com.huawei.lmtiview.service.softwaremgr.SoftwareMgrPanel#checkMMLCommandExist()
	 */
	public boolean checkMMLCommandExist()
	{
		 // Returns false before the first build or when the buffer is empty. Otherwise the trimmed
		 // command, semicolon included, goes to SoftwareMgrMoudle.isExist.
		 if(this.activateSbr == null || this.activateSbr.length() ==0 )
		 {
			 return false;
		 }
		
		 return SoftwareMgrMoudle.isExist(this.activateSbr.toString().trim());
	}
}
