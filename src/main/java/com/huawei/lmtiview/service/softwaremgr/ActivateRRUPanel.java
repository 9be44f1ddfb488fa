/*
 * Builds a Swing panel where the user picks one of ten activation targets (software or BOOTROM,
 * for all RRUs, all NRRIs, all NDRUs, one board or one RRU) and turns that choice into an ACT
 * RRUVER MML command. jbInit reads the subrack and slot ranges from the "Active RRU" entry of
 * SoftwareMgrMoudle.smConfigFileMap and builds two range-checked text fields. It also wires every
 * radio button to a handler that shows or hides those fields. checkBoardInfo validates only the
 * visible fields, so the selected button decides what gets checked. createCMDStr builds the
 * command and a display label and stores them in slot 0 of the shared process vector, with list
 * and prompt texts in SoftwareMgrMoudle.commandStrMap; checkMMLCommandExist returns false until
 * that has happened.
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * Description: sub panel of activation of RRU
 * </p>
 */
public class ActivateRRUPanel extends SoftwareMgrPanel {
    // the information retuned by process.
    private Vector[] processInfoVector = null;

    // activation MML command string params
    private HashMap activateMap = null;

    // store the data range of active RRU
    private HashMap activeRRU_MAP = null;

    // store the activation MML command string
    private StringBuffer activateSbr = null;

    // store the lab
    private StringBuffer labSbr = null;

    /**
     * One etched border instance is the base of both group panels' titled borders, which jbInit
     * creates.
     */
    Border border = BorderFactory.createEtchedBorder();

    /**
     * Created in jbInit with an empty title and set on centerPanel, so it frames that panel
     * without a caption.
     */
    TitledBorder titledBorder;

    JPanel centerPanel = new JPanel();

    JPanel activeSoftwareGroupPanel = new JPanel();

    JLabel promptInfoLabel = new JLabel();

    JLabel slotNoLabel = new JLabel();

    JLabel subrackNoLabel = new JLabel();

    /**
     * Holds all ten radio buttons from both the software and the BOOTROM group panels, so
     * selecting a button in one panel clears any selection in the other.
     */
    ButtonGroup boardGroup = new ButtonGroup();

    JRadioButton activeSoftwareAllRRURadioButton = new JRadioButton();

    JRadioButton activeSoftwareSingleBoardRadioButton = new JRadioButton();

    JRadioButton activeSoftwareSinglelRRURadioButton = new JRadioButton();

    JRadioButton activeSoftwareAllNDRURadioButton = new JRadioButton();

    JRadioButton activeSoftwareAllNRRIRadioButton = new JRadioButton();

    JRadioButton activeBOOTROMAllNDRURadioButton = new JRadioButton();

    JRadioButton activeBOOTROMSingleRRURadioButton = new JRadioButton();

    JRadioButton activeBOOTROMAllNRRIRadioButton = new JRadioButton();

    JRadioButton activeBOOTROMSingleBoardRadioButton = new JRadioButton();

    /**
     * Given a null layout in jbInit, so its labels and fields are placed only by their absolute
     * bounds.
     */
    JPanel textPanel = new JPanel();

    JPanel activeBOOTROMGroupPanel = new JPanel();

    /**
     * Null until initIntegerTextField runs; jbInit calls that before any line that touches these
     * two fields.
     */
    MultiRangeIntergerTextField slotNoTextField = null;

    MultiRangeIntergerTextField subrackNoTextField = null;

    BorderLayout borderLayout = new BorderLayout();

    JRadioButton activeBOOTROMAllRRURadioButton = new JRadioButton();

    GridLayout gridLayout1 = new GridLayout();

    GridLayout gridLayout2 = new GridLayout();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Constructor.
     */
    public ActivateRRUPanel() {
        // Any exception during construction is only traced, for example a missing key in the
        // config map read by initIntegerTextField, and the panel is then left partly built.
        try {
            jbInit();
        }
        catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * Initialize the ActivaRRUPanel.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // This is the shared array that saveActiveCMDStr later writes into at index 0.
        processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
        // The map must hold "Subrack No" and "Slot No" entries, each itself a map with "range" and
        // "default" values; initIntegerTextField reads them straight after this.
        activeRRU_MAP =
                (HashMap) SoftwareMgrMoudle.smConfigFileMap.get("Active RRU");
        titledBorder = new TitledBorder("");
        // initialize
        initIntegerTextField();
        promptInfoLabel.setBackground(Color.white);
        promptInfoLabel.setOpaque(true);
        // Fixed 80-pixel height, while the maximum width of Integer.MAX_VALUE lets the prompt
        // stretch across the NORTH area.
        promptInfoLabel.setPreferredSize(new Dimension(162, 80));
        promptInfoLabel.setAlignmentY((float) 0.5);
        promptInfoLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 80));
        promptInfoLabel.setMinimumSize(new Dimension(44, 80));
        promptInfoLabel.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_PROMPT_INFO_LABEL_TEXT);
        promptInfoLabel.setBounds(new Rectangle(1, 0, 439, 90));
        // Both group panels use the shared etched border with left-aligned titles.
        activeSoftwareGroupPanel.setBorder(BorderFactory.createTitledBorder(
            border, SoftwareMgrRes.ACTIVESOFTWARE_TEXT, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        activeBOOTROMGroupPanel.setBorder(BorderFactory.createTitledBorder(
            border, SoftwareMgrRes.ACTIVEROOTROM_TEXT, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        this.setLayout(borderLayout);
        centerPanel.setLayout(gridBagLayout1);
        activeSoftwareGroupPanel.setLayout(gridLayout1);
        activeBOOTROMGroupPanel.setLayout(gridLayout2);

        // set radio button text
        activeSoftwareAllRRURadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        // This is the initial selection; the hideTextField call at the end of jbInit makes field
        // visibility match it.
        activeSoftwareAllRRURadioButton.setSelected(true);
        activeSoftwareAllRRURadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_ALLRRU_RADIO_BTN_TEXT);
        activeSoftwareAllRRURadioButton.addActionListener(
                new ActivateRRUPanel_activeSoftwareAllRRURadioButton_actionAdapter(
                        this));
        activeSoftwareSingleBoardRadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeSoftwareSingleBoardRadioButton.setHorizontalTextPosition(
            SwingConstants.TRAILING);
        activeSoftwareSingleBoardRadioButton.setText(SoftwareMgrRes.ACTIVATERRU_PANEL_SINGLEBOARD_RADIO_BTN_TEXT);
        activeSoftwareSingleBoardRadioButton.addActionListener(
                new ActivateRRUPanel_activeSoftwareSingleBoardRadioButton_actionAdapter(
                        this));
        activeSoftwareSinglelRRURadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeSoftwareSinglelRRURadioButton.setText(SoftwareMgrRes.ACTIVATERRU_PANEL_SINGLERRU_RADIO_BTN_TEXT);
        activeSoftwareSinglelRRURadioButton.addActionListener(new ActivateRRUPanel_activeSoftwareSinglelRRURadioButton_actionAdapter(this));
        activeSoftwareAllNDRURadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeSoftwareAllNDRURadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_AllNDRU_RADIO_BTN_TEXT);
        activeSoftwareAllNDRURadioButton.addActionListener(
                new ActivateRRUPanel_activeSoftwareAllNDRURadioButton_actionAdapter(
                        this));
        activeSoftwareAllNRRIRadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeSoftwareAllNRRIRadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_AllNRRI_RADIO_BTN_TEXT);
        activeSoftwareAllNRRIRadioButton.addActionListener(
                new ActivateRRUPanel_activeSoftwareAllNRRIRadioButton_actionAdapter(
                        this));
        activeBOOTROMAllNDRURadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeBOOTROMAllNDRURadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_AllNDRU_RADIO_BTN_TEXT);
        activeBOOTROMAllNDRURadioButton.addActionListener(
                new ActivateRRUPanel_activeBOOTROMAllNDRURadioButton_actionAdapter(
                        this));
        activeBOOTROMSingleRRURadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeBOOTROMSingleRRURadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_SINGLERRU_RADIO_BTN_TEXT);
        activeBOOTROMSingleRRURadioButton.addActionListener(
                new ActivateRRUPanel_activeBOOTROMSingleRRURadioButton_actionAdapter(
                        this));
        activeBOOTROMAllNRRIRadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeBOOTROMAllNRRIRadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_AllNRRI_RADIO_BTN_TEXT);
        activeBOOTROMAllNRRIRadioButton.addActionListener(
                new ActivateRRUPanel_activeBOOTROMAllNRRIRadioButton_actionAdapter(
                        this));
        activeBOOTROMSingleBoardRadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeBOOTROMSingleBoardRadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_SINGLEBOARD_RADIO_BTN_TEXT);
        activeBOOTROMSingleBoardRadioButton.addActionListener(
                new ActivateRRUPanel_activeBOOTROMSingleBoardRadioButton_actionAdapter(
                        this));
        centerPanel.setBorder(titledBorder);
        centerPanel.setPreferredSize(new Dimension(502, 320));
        textPanel.setLayout(null);
        // Overrides the bounds set in initIntegerTextField, moving the subrack field to x=130,
        // right of its label at x=30; the slot label sits at x=230 and the slot field keeps x=330
        // from initIntegerTextField.
        subrackNoTextField.setBounds(new Rectangle(130, 15, 90,
                SoftwareSwingWidth));
        slotNoLabel.setPreferredSize(new Dimension(100, SoftwareSwingWidth));
        slotNoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        slotNoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        slotNoLabel.setText(SoftwareMgrRes.SLOT_NO_LABEL_TEXT);
        slotNoLabel.setVerticalAlignment(SwingConstants.TOP);
        slotNoLabel.setBounds(new Rectangle(230, 16, 90, SoftwareSwingWidth));
        subrackNoLabel.setPreferredSize(new Dimension(100, SoftwareSwingWidth));
        subrackNoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        subrackNoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        subrackNoLabel.setText(SoftwareMgrRes.SUBRACK_NO_LABEL_TEXT);
        subrackNoLabel.setVerticalAlignment(SwingConstants.TOP);
        subrackNoLabel.setBounds(new Rectangle(30, 16, 100, SoftwareSwingWidth));
        activeBOOTROMAllRRURadioButton.setHorizontalAlignment(
            SwingConstants.CENTER);
        activeBOOTROMAllRRURadioButton.setText(
                SoftwareMgrRes.ACTIVATERRU_PANEL_ALLRRU_RADIO_BTN_TEXT);
        activeBOOTROMAllRRURadioButton.setVerticalAlignment(
            SwingConstants.CENTER);
        activeBOOTROMAllRRURadioButton.addActionListener(
                new ActivateRRUPanel_activeBOOTROMAllRRURadioButton_actionAdapter(
                        this));
        // Two rows by three columns for each group panel; each gets five buttons, so one cell
        // stays empty.
        gridLayout1.setColumns(3);
        gridLayout1.setRows(2);
        gridLayout2.setColumns(3);
        gridLayout2.setRows(2);
        this.setPreferredSize(new Dimension(520, 400));
        // The prompt label takes the NORTH area and centerPanel fills the rest.
        this.add(centerPanel, BorderLayout.CENTER);
        this.add(promptInfoLabel, BorderLayout.NORTH);
        activeSoftwareGroupPanel.add(activeSoftwareAllRRURadioButton, null);
        activeSoftwareGroupPanel.add(activeSoftwareAllNRRIRadioButton, null);
        activeSoftwareGroupPanel.add(activeSoftwareSingleBoardRadioButton, null);
        activeSoftwareGroupPanel.add(activeSoftwareSinglelRRURadioButton, null);
        activeSoftwareGroupPanel.add(activeSoftwareAllNDRURadioButton, null);
        // The grid rows stack the panels: software group at gridy 0, BOOTROM group at gridy 1, and
        // the subrack/slot text panel at gridy 2; the internal padding values enlarge each cell
        // beyond its preferred size.
        centerPanel.add(textPanel,
                        new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                               , GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(8, 20, 10, 20), 395,
                                               55));
        centerPanel.add(activeBOOTROMGroupPanel,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                               , GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(16, 17, 0, 24), 373,
                                               47));
        activeBOOTROMGroupPanel.add(activeBOOTROMAllRRURadioButton, null);
        activeBOOTROMGroupPanel.add(activeBOOTROMAllNRRIRadioButton, null);
        activeBOOTROMGroupPanel.add(activeBOOTROMSingleBoardRadioButton, null);
        activeBOOTROMGroupPanel.add(activeBOOTROMSingleRRURadioButton, null);
        activeBOOTROMGroupPanel.add(activeBOOTROMAllNDRURadioButton, null);
        textPanel.add(subrackNoTextField, null);
        textPanel.add(subrackNoLabel, null);
        textPanel.add(slotNoLabel, null);
        textPanel.add(slotNoTextField, null);
        centerPanel.add(activeSoftwareGroupPanel,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                               , GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(10, 17, 0, 24), 373,
                                               54));
        // set button group.
        boardGroup.add(activeSoftwareAllRRURadioButton);
        boardGroup.add(activeSoftwareAllNRRIRadioButton);
        boardGroup.add(activeSoftwareSinglelRRURadioButton);
        boardGroup.add(activeSoftwareAllNDRURadioButton);
        boardGroup.add(activeSoftwareSingleBoardRadioButton);
        boardGroup.add(activeBOOTROMSingleRRURadioButton);
        boardGroup.add(activeBOOTROMAllNRRIRadioButton);
        boardGroup.add(activeBOOTROMAllNDRURadioButton);
        boardGroup.add(activeBOOTROMSingleBoardRadioButton);
        boardGroup.add(activeBOOTROMAllRRURadioButton);
        // Runs after all buttons are grouped; hides both fields to match the default all-RRU
        // software selection.
        hideTextField();
    }

    /**
     * Initialize the data range of TextField components.
     */
    private void initIntegerTextField() {
        // Range strings are parsed into a list of ranges by ParseNodeBSMConfigFile; each field
        // receives a clone, so the later clear() and reassignment of the local lists cannot alter
        // the list handed over.
        String rangeStr = ((HashMap) activeRRU_MAP.
                           get("Subrack No")).get("range").toString();
        ArrayList allRangeList = new ArrayList();
        allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
        subrackNoTextField = new MultiRangeIntergerTextField(
            (ArrayList) allRangeList.clone());
        this.subrackNoTextField.setPreferredSize(new Dimension(100, 22));
        // jbInit later replaces these bounds, moving the subrack field to x=130.
        subrackNoTextField.setBounds(new Rectangle(330, 15, 90,
                SoftwareSwingWidth));
        String defaultStr = ((HashMap) activeRRU_MAP.
                             get("Subrack No")).get("default").toString();
        ArrayList defaultRangeList = new ArrayList();
        defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(
                defaultStr);
        // Defaults are parsed the same way as the full range and also passed as a copy.
        this.subrackNoTextField.setDefaultRanges(
            (ArrayList) defaultRangeList.clone());
        rangeStr = ((HashMap) activeRRU_MAP.
                    get("Slot No")).get("range").toString();
        // Clears the list whose copy went to the subrack field; that field holds the clone and is
        // unaffected. The variable is then reassigned to a freshly parsed list anyway.
        allRangeList.clear();
        allRangeList = ParseNodeBSMConfigFile.getAllRangeList(rangeStr);
        slotNoTextField = new MultiRangeIntergerTextField(
            (ArrayList) allRangeList.clone());
        slotNoTextField.setPreferredSize(new Dimension(100, 22));
        slotNoTextField.setBounds(new Rectangle(330, 15, 90, SoftwareSwingWidth));
        // Each element of the parsed list is itself a list; only the first range goes to
        // resetRange, and an empty parse skips the call instead of failing on get(0).
        if (allRangeList.size() > 0) {
            this.slotNoTextField.resetRange(
                (ArrayList) ((ArrayList)allRangeList.get(0)).clone());
        }
        defaultStr = ((HashMap) activeRRU_MAP.
                      get("Slot No")).get("default").toString();
        defaultRangeList.clear();
        defaultRangeList = ParseNodeBSMConfigFile.getAllRangeList(
                defaultStr);
        slotNoTextField.setDefaultRanges(
                (ArrayList) defaultRangeList.clone());
        // Links the subrack field to the slot field; done last so both are fully configured before
        // the link is made.
        subrackNoTextField.setRelatedTextField(slotNoTextField);
    }

    /**
     * When active all RRU is selected.
     * @param e ActionEvent
     */
    void activeSoftwareAllRRURadioButton_actionPerformed(ActionEvent e) {
        // Every handler acts only when the event leaves its button selected. All-target choices
        // hide both fields, single-board choices show both, and single-RRU choices show only the
        // subrack field.
        if (activeSoftwareAllRRURadioButton.isSelected()) {
            subrackNoLabel.setVisible(false);
            subrackNoTextField.setVisible(false);
            slotNoTextField.setVisible(false);
            slotNoLabel.setVisible(false);
        }
    }

    /**
     * When active all NRRIs is selected.
     * @param e ActionEvent
     */
    void activeSoftwareAllNRRIRadioButton_actionPerformed(ActionEvent e) {
        if (activeSoftwareAllNRRIRadioButton.isSelected()) {
            subrackNoLabel.setVisible(false);
            subrackNoTextField.setVisible(false);
            slotNoTextField.setVisible(false);
            slotNoLabel.setVisible(false);
        }
    }

    /**
     * When activate software in a single board is selected.
     * @param e ActionEvent
     */
    void activeSoftwareSingleBoardRadioButton_actionPerformed(ActionEvent e) {
        if (activeSoftwareSingleBoardRadioButton.isSelected()) {
            subrackNoLabel.setVisible(true);
            subrackNoTextField.setVisible(true);
            slotNoTextField.setVisible(true);
            slotNoLabel.setVisible(true);
        }
    }

    /**
     * When activate software in a RRU is selected.
     * @param e ActionEvent
     */
    void activeSoftwareSinglelRRURadioButton_actionPerformed(ActionEvent e) {
        // A single RRU is addressed by subrack only, so the slot field and label are hidden and
        // checkBoardInfo skips the slot value.
        if (activeSoftwareSinglelRRURadioButton.isSelected()) {
            subrackNoLabel.setVisible(true);
            subrackNoTextField.setVisible(true);
            slotNoTextField.setVisible(false);
            slotNoLabel.setVisible(false);
        }
    }

    /**
     * When active all NDRUs is selected.
     * @param e ActionEvent
     */
    void activeSoftwareAllNDRURadioButton_actionPerformed(ActionEvent e) {
        if (activeSoftwareAllNDRURadioButton.isSelected()) {
            subrackNoLabel.setVisible(false);
            subrackNoTextField.setVisible(false);
            slotNoTextField.setVisible(false);
            slotNoLabel.setVisible(false);
        }
    }

    /**
     * When active bootrom all RRUs is selected.
     * @param e ActionEvent
     */
    void activeBOOTROMAllRRURadioButton_actionPerformed(ActionEvent e) {
        if (activeBOOTROMAllRRURadioButton.isSelected()) {
            // Same effect as the software all-target handlers, which inline these four setVisible
            // calls.
            hideTextField();
        }
    }

    /**
     * When active bootrom all NRRIs is selected.
     * @param e ActionEvent
     */
    void activeBOOTROMAllNRRIRadioButton_actionPerformed(ActionEvent e) {
        if (activeBOOTROMAllNRRIRadioButton.isSelected()) {
            hideTextField();
        }
    }

    /**
     * When active bootrom in a single board is selected.
     * @param e ActionEvent
     */
    void activeBOOTROMSingleBoardRadioButton_actionPerformed(ActionEvent e) {
        // Same visibility as the software single-board handler, since this command also needs both
        // subrack and slot.
        if (activeBOOTROMSingleBoardRadioButton.isSelected()) {
            subrackNoLabel.setVisible(true);
            subrackNoTextField.setVisible(true);
            slotNoTextField.setVisible(true);
            slotNoLabel.setVisible(true);
        }
    }

    /**
     * When active bootrom in a RRU is selected.
     * @param e ActionEvent
     */
    void activeBOOTROMSingleRRURadioButton_actionPerformed(ActionEvent e) {
        if (activeBOOTROMSingleRRURadioButton.isSelected()) {
            subrackNoLabel.setVisible(true);
            subrackNoTextField.setVisible(true);
            slotNoTextField.setVisible(false);
            slotNoLabel.setVisible(false);
        }
    }

    /**
     * When active bootrom all NDRUs is selected.
     * @param e ActionEvent
     */
    void activeBOOTROMAllNDRURadioButton_actionPerformed(ActionEvent e) {
        if (activeBOOTROMAllNDRURadioButton.isSelected()) {
            hideTextField();
        }
    }

    /**
     * Set all the text fields invisible.
     */
    private void hideTextField() {
        // With both fields hidden, checkBoardInfo checks neither and returns true.
        subrackNoLabel.setVisible(false);
        slotNoLabel.setVisible(false);
        subrackNoTextField.setVisible(false);
        slotNoTextField.setVisible(false);
    }

    /**
     * Set activation MML command string.
     */
    private void setActiveCMDStr() {
        try {
            // Both buffers are rebuilt from scratch on each call, so text from a previous command
            // is not carried into the next one.
            activateSbr = new StringBuffer();
            labSbr = new StringBuffer();
            // The if/else chain takes the first selected button; with all ten in one ButtonGroup
            // at most one is selected. Example: software single board with subrack "1" and slot
            // "3" gives "ACT RRUVER:AT=ONEBRDSW, CN=0, SRN=1, SN=3;".
            activateSbr.append("ACT RRUVER:AT=");
            if (activeSoftwareAllRRURadioButton.isSelected()) {
                activateSbr.append("ALLRRUSW");
                labSbr.append(
                        SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_RRUS);
            }
            else if (activeSoftwareAllNRRIRadioButton.isSelected()) {
                activateSbr.append("HOMOBRDSW, BT=NRRI");
                labSbr.append(
                        SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_NRRIS);
            }
            else if (activeSoftwareSingleBoardRadioButton.isSelected()) {
                // Both fields must be non-blank for the target to be appended; otherwise neither
                // buffer gets target or label text, and only the prefix plus the final ";" remain.
                if (subrackNoTextField.getText() != null &&
                    slotNoTextField.getText() != null &&
                    subrackNoTextField.getText().trim().length() > 0 &&
                    slotNoTextField.getText().trim().length() > 0) {
                    activateSbr.append("ONEBRDSW, CN=0, SRN=").append(subrackNoTextField.getText().trim()).
                            append(", SN=").append(slotNoTextField.getText().trim());
                    // The label uses the untrimmed field text, while the command above uses the
                    // trimmed text.
                    labSbr.append(SoftwareMgrRes.ACTIVATE_SOFTWARE_SUBRACK_LAB).
                            append(subrackNoTextField.getText()).append(
                            SoftwareMgrRes.SLOT).append(
                            slotNoTextField.getText()).append("]");
                }
            }
            else if (activeSoftwareSinglelRRURadioButton.isSelected()) {
                if (subrackNoTextField.getText() != null &&
                    subrackNoTextField.getText().trim().length() > 0) {
                    // Example: subrack "2" gives "ACT RRUVER:AT=ONERRUSW, CN=0, SRN=2;"; the slot
                    // field is not read even if it holds a value.
                    activateSbr.append("ONERRUSW, CN=0, SRN=").append(subrackNoTextField.getText().trim());
                    labSbr.append(
                            SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_A_RRU);
                }
            }
            else if (activeSoftwareAllNDRURadioButton.isSelected()) {
                activateSbr.append("HOMOBRDSW, BT=NDRU");
                labSbr.append(
                        SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_NDRUS);
            }
            else if (activeBOOTROMAllRRURadioButton.isSelected()) {
                activateSbr.append("ALLRRUROM");
                labSbr.append(
                        SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_RRUS);
            }
            else if (activeBOOTROMAllNRRIRadioButton.isSelected()) {
                activateSbr.append("HOMOBRDROM, BT=NRRI");
                labSbr.append(
                        SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_NRRIS);
            }
            else if (activeBOOTROMSingleBoardRadioButton.isSelected()) {
                if (subrackNoTextField.getText() != null &&
                    slotNoTextField.getText() != null &&
                    subrackNoTextField.getText().trim().length() > 0 &&
                    slotNoTextField.getText().trim().length() > 0) {
                    // Unlike the software single-board branch, the field text goes into the
                    // command without trimming.
                    activateSbr.append("ONEBRDROM, CN=0, SRN=").append(subrackNoTextField.getText()).
                            append(", SN=").append(slotNoTextField.getText());
                    labSbr.append(SoftwareMgrRes.ACTIVATE_BOOTROM_SUBRACK_LAB).
                            append(subrackNoTextField.getText()).append(
                            SoftwareMgrRes.SLOT).append(
                            slotNoTextField.getText()).append("]");
                }
            }
            else if (activeBOOTROMSingleRRURadioButton.isSelected()) {
                if (subrackNoTextField.getText() != null &&
                    subrackNoTextField.getText().trim().length() > 0) {
                    // The single-RRU BOOTROM command uses AT=ONERRUROM, while the software
                    // counterpart uses ONERRUSW. Neither one includes a slot.
                    activateSbr.append("ONERRUROM, CN=0, SRN=").append(subrackNoTextField.getText());
                    labSbr.append(SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_A_RRU);
                }
            }
            else if (activeBOOTROMAllNDRURadioButton.isSelected()) {
                activateSbr.append("HOMOBRDROM, BT=NDRU");
                labSbr.append(
                        SoftwareMgrRes.ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_NDRUS);
            }
            // The terminator is added after every branch, including those that appended no target.
            this.activateSbr.append(";");
            // Saving sits inside the same try, so an exception while building skips it and leaves
            // the earlier processInfoVector[0] content in place.
            saveActiveCMDStr();
        }
        catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * Save the activation MML command string.
     */
    private void saveActiveCMDStr() {
        try {
            // When called from setActiveCMDStr the buffer has just been created, so this check
            // passes there.
            if (this.activateSbr != null) {
                activateMap = new HashMap();
                activateMap.put("cmdStr", activateSbr.toString());
                activateMap.put("labStr", labSbr.toString());
                String temp = labSbr.toString();
                // The detail text is the label, a space, then the failure text, e.g. label L
                // becomes "L " followed by FAILURE.
                activateMap.put("detail", temp
                                        + " " + SoftwareMgrRes.FAILURE);
                // Replaces whatever was at index 0 with a one-element vector holding the new map;
                // the array must already exist with at least one slot, or the exception is traced
                // and the commandStrMap entries below are not written.
                processInfoVector[0] = new Vector();
                processInfoVector[0].add(activateMap);
                // These three entries go into the static map on SoftwareMgrMoudle, so they outlast
                // this panel.
                SoftwareMgrMoudle.commandStrMap.
                        put("successList",
                            SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.
                        put("failedList", SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.
                        put("promptInfoLabel",
                            SoftwareMgrRes.ACTIVATERRU_PROCESS_PROMPT_INFO_LABEL_TEXT);
            }
        }
        catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * Set the help info for this panel.
     */
    public void setHelpInfo(SoftwareUpdateDialog dialog) {
        // Binds the help key of the dialog's internal frame to this panel's topic, then sets the
        // static help ID that SoftwareMgrProcessPanel uses for the progress step.
        HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(dialog),
            "iLMT.SoftwareMgr.SoftwareUpdate.ActiveRRU");
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID =
                "iLMT.SoftwareMgr.SoftwareUpdate.ActivatingRRUProgress";
    }

    /**
     * Set the MML command string.
     * @return boolean true : no error
     */
    public boolean createCMDStr() {
        // Any failure inside setActiveCMDStr is traced there and never reaches this caller, so the
        // result is always true.
        this.setActiveCMDStr();
        return true;
    }

    /**
     * Check the board information just before disposing.
     * @return boolean true:validate
     */
    public boolean preSpecialDispose() {
        // Delegates wholly to checkBoardInfo, so only the visible fields decide whether dispose
        // may go on.
        return checkBoardInfo();
    }

    /**
     * Check the data in text fields.
     * @return boolean true : valid
     */
    public boolean checkBoardInfo() {
        //check the subrackNo value first.
        if (subrackNoTextField.isVisible() &&
            !subrackNoTextField.isValidValue()) {
            // Subrack is checked before slot, so when both are invalid only the subrack error is
            // shown and focus moves there.
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.SUBRACK_NO_INPUT_ERROR,subrackNoTextField.toString()));
            subrackNoTextField.requestFocus();
            return false;
        }
        if (slotNoTextField.isVisible() && !slotNoTextField.isValidValue()) {
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.Format(SoftwareMgrRes.SLOT_NO_INPUT_ERROR,slotNoTextField.toString()));
            slotNoTextField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Returns false until createCMDStr has built a non-empty buffer; otherwise asks
     * SoftwareMgrMoudle.isExist about the trimmed command text.
     */
    public boolean checkMMLCommandExist(){
    if (activateSbr == null ||
        activateSbr.length() == 0)
        return false;
    return SoftwareMgrMoudle.isExist(this.activateSbr.toString().trim());
}

}
