/*
 * Dialog for editing an alarm's severity, shield flag and alarm-box flag. It works in one of two
 * modes, chosen in the constructor. In fixed mode the alarm ID cannot be edited, the adaptor
 * decides which rows are shown, and only combo values that differ from the incoming ones are
 * collected. In blank mode the ID is editable, every combo gets a leading blank item, a
 * restore-defaults button is added, and the OK and restore buttons follow the ID text through
 * RadixIntDocumentEx. The incoming HashMap is copied into getValue, and those strings become combo
 * indexes. OK turns the selections into LmtAlarmQueryPair name/value entries in param. The caller
 * reads getActionType, getParams and getAlarmId after the dialog closes, and actionType, shared by
 * the button handlers and the window listener, records how it was closed.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntDocument;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Dialog for modifying the configuration of an alarm.
 */ 
public class LmtAlarmCfgModifyDlg extends BaseDialog {
 
    /**Cancel operation.*/
    public static final int TYPE_ACTION_CANCER = 0;
    
    /**"OK"operation.*/
    public static final int TYPE_ACTION_OK = 1;
    
    /**"restore defaults"operation.*/
    public static final int TYPE_ACTION_RESTORE = 2;
    
    /**
     * Display text of the leading item that insertBlankItem adds to each combo in blank mode.
     */
    private static final String STR_EMPTY = "  ";
    
    /** Operation. */
    private int actionType = TYPE_ACTION_CANCER;
    
    /** Data to pass.*/
    private Vector param = new Vector(10);
    
    /** get Data.*/
    private String[] getValue = new String[5];
    
    
    /**
     * Reassigned to a new pair for each entry that okButton_actionPerformed adds to param.
     */
    private LmtAlarmQueryPair alarmQueryPair = null;
    
    
    /**
     * Built in the constructor as a RadixIntTextField subclass limited to 1..MAX_ALARM_ID in radix
     * 10.
     */
    private JTextField alarmIDTextField = null;
    
    /**
     * In fixed mode a combo's index equals the value code, for example index 2 is sent as "2".
     * Blank mode replaces these combos in the constructor.
     */
    private JComboBox alarmSeverityComboBox = new JComboBox(LmtAlarmConstant.alarmLevel);
    
    private JComboBox shieldFlagComboBox = new JComboBox(LmtAlarmConstant.ShieldFlag1);
    
    private JComboBox boxFlagComboBox = new JComboBox(LmtAlarmConstant.BoxFlag1);
    
    /**
     * In fixed mode, decides which rows are shown; in both modes it can also disable the box flag
     * combo.
     */
    private LmtAlarmAdaptorMgr alarmAdaptor = new LmtAlarmAdaptorMgr(
    "AlarmConfigModify");
    
    /**
     * These indexes select slots in getValue, and getIndexValue compares against the same slots.
     */
    private static final int INT_ALARM_ID = 0;
    private static final int INT_ALARM_TYPE = 1;
    private static final int INT_ALARM_SEVERITY = 2;
    private static final int INT_ISHIELD_FLAG = 3;
    private static final int INT_IBOX_FLAG = 4;
    
    /** Alarm ID. */
    private static final String ALARM_ID = "AlarmID";
    
    /** Alarm type. */
    private static final String ALARM_TYPE = "AlarmType";
    
    /** Alarm severity. */
    private static final String ALARM_SEVERITY = "AlarmSeverity";
    
    /** Shield flag. */
    private static final String SHIELD_FLAG = "ShieldFlag";
    
    /** To alarm box. */
    private static final String TO_ALARM_BOX = "ToAlarmBox";
    
    /**Whether the dialog is opened blank, with an editable alarm ID.*/
    private boolean isBlankDlg = false;
    
    /** restore defaults button. */
    private JButton restoreButton = new JButton(LmtAlarmConstant.getString(
    "Alarm_Conf_Reset_Button"));
    
    /**Maximum Alarm ID*/
    private static final int MAX_ALARM_ID = 65533;
    
    /**
     * Sentinel for "no selection or unchanged"; okButton_actionPerformed leaves out any field that
     * gets this value.
     */
    private static final String STR_NULL_ITEM = "-1";
    
    /**
     * Constructor for a dialog with a fixed alarm ID.
     *
     * @param inValue the current alarm configuration.
     */ 
    public LmtAlarmCfgModifyDlg(HashMap inValue) {
    
        // Fixed-ID mode.
        this(inValue, false);
    }
    
    /**
     * constructor.
     */ 
    public LmtAlarmCfgModifyDlg(HashMap inValue, boolean isBlankDlg) { 
    
        super(FrameworkUtilities.getMainFrame(),
                LmtAlarmConstant.getString("Alarm_CfgModify"));
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmCfgModifyDlg",
        "LmtAlarmCfgModifyDlg (HashMap, boolean)",
        "enter method.");
        this.isBlankDlg = isBlankDlg;
        // In this subclass the tooltip changes only in blank mode. Each setRange call installs a
        // new RadixIntDocumentEx with the same bounds before delegating, so every edit also
        // refreshes the button state.
        alarmIDTextField = new RadixIntTextField(1, MAX_ALARM_ID, 10){
            protected void changedTooltip(int iRadix)
            {
                if (isBlankDlg)
                {
                    super.changedTooltip(iRadix);
                }
            }
            public void setRange(long lMinValue, long lMaxValue)
            {
                document = new RadixIntDocumentEx(lMinValue, lMaxValue, 10);
                setDocument(document);
                
                super.setRange(lMinValue, lMaxValue);
            }
        };
                
        LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.AlarmConfigModifyDialog");
        
        
        try {  
            // Each key must be present, or toString throws; the catch below then traces the error
            // and init never runs. The box flag is read under "BoxFlag", the same name OK writes,
            // while TO_ALARM_BOX serves only as an adaptor component name.
            getValue[INT_ALARM_ID] = inValue.get(ALARM_ID).toString();
            getValue[INT_ALARM_TYPE] = inValue.get(ALARM_TYPE).toString();
            getValue[INT_ALARM_SEVERITY] = inValue.get(ALARM_SEVERITY).toString();
            getValue[INT_ISHIELD_FLAG] = inValue.get(SHIELD_FLAG).toString();
            getValue[INT_IBOX_FLAG] = inValue.get("BoxFlag").toString();
            if(isBlankDlg){
                // Must run before init, which puts these combo instances into the layout; the
                // leading blank item shifts every real item up one index.
                alarmSeverityComboBox = new JComboBox(insertBlankItem(LmtAlarmConstant.alarmLevel));
                shieldFlagComboBox = new JComboBox(insertBlankItem(LmtAlarmConstant.ShieldFlag1));
                boxFlagComboBox = new JComboBox(insertBlankItem(LmtAlarmConstant.BoxFlag1));
            }
            // Runs inside the try block, so a parse or index error in initValue is only traced.
            init();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmCfgModifyDlg",
            "LmtAlarmCfgModifyDlg (HashMap, boolean)",
            e.getMessage());
        }
    }
  
    /**
     * Initialize UI interface.
     */
    private void init() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmCfgModifyDlg", "jbInit ()",
                "enter the method."); 
        // initialize the value
        initValue();
        
        // construct components in the main window
        JPanel mainPanel = genComponentsPanel();
        mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                LmtAlarmConstant.getString("Paras_Configuration_Mod")));
        
        // add the main dialog panel to current dialog
        addPanel(mainPanel);
        
        // Only blank mode gets the restore button and the initial state derived from the ID text.
        if(isBlankDlg){
            //Add restore button
            initRestoreButton();
            //Initialize button state
            updateButtonState();
        }
        
        // reset the action type when the window is opened or activated
        addWindowListener(new WindowAdapter() {
            /**
             * when window opened, this function to call super class method
             * @param e WindowEvent
             */
            public void windowOpened(WindowEvent e) {                
                // Any close that bypasses OK and restore therefore leaves CANCER, and getParams
                // returns null.
                actionType = TYPE_ACTION_CANCER;
                super.windowOpened(e);
            }
            
            /**
             * when the window is activated, reset the action type
             * @param e WindowEvent
             */
            public void windowActivated(WindowEvent e) {
                // Each time the dialog regains focus, any earlier choice is cleared again.
                actionType = TYPE_ACTION_CANCER;
                super.windowClosed(e);
            }
            
        });
        
        // the size of current window can not be changed
        this.pack();
        // The dialog is packed before it is centered, so centering uses its final size.
        this.setResizable(false);
        
        ScreenToolKit.centerLocateToScreen(this);
    }
    
    /**
     * Initialize component values.
     */
    private void initValue() {
        debug(1, "initValue()", "enter method.");
        alarmIDTextField.setText(getValue[INT_ALARM_ID]);
        // Selecting the text means typing replaces the shown ID.
        alarmIDTextField.selectAll();
        alarmIDTextField.setEnabled(isBlankDlg);
        //The value of display list
        alarmSeverityComboBox.setSelectedIndex(Integer.parseInt(getValue[INT_ALARM_SEVERITY]));        
        shieldFlagComboBox.setSelectedIndex(Integer.parseInt(getValue[INT_ISHIELD_FLAG]));
        boxFlagComboBox.setSelectedIndex(Integer.parseInt(getValue[INT_IBOX_FLAG])); 
    }
    
    private void initRestoreButton()
    {
        debug(1, "initRestoreButton()", "enter method.");
        restoreButton.setMargin(new Insets(0, 0, 0, 0));
        // Fixed size in pixels, with no margins, so the label fits at 100 by 21.
        restoreButton.setPreferredSize(new Dimension(100, 21));
        restoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                restoreButton_actionPerformed();
            }
        });
        // Inserted at child index 2 of the base dialog's button panel.
        super.getButtonPanel().add(restoreButton, 2);
    }
  
    /**
     * Create all the components in the main dialog.
     * @return JPanel the main window
     */
    private JPanel genComponentsPanel() {
        
        // create GUI component labels
        JLabel alarmIDLabel = new JLabel(LmtAlarmConstant.getString("Alarm_Conf_Alarm_ID_Mod"));
        JLabel alarmSeverityLabel = new JLabel(LmtAlarmConstant.getString("Alarm_Conf_Alarm_Severity_Mod"));
        JLabel shieldFlagLabel = new JLabel(LmtAlarmConstant.getString("Alarm_Conf_Alarm_Shield_Flag_Mod"));
        JLabel boxFlagLabel = new JLabel(LmtAlarmConstant.getString("Alarm_Conf_To_AlarmBox_Flag_Mod"));
        
        // create a layout to manage GUI components
        PanelBuilder panelBuilder = new PanelBuilder();
        
        panelBuilder.setGap(10, 10, new Insets(10, 10, 10, 10));  
        
        // All four inputs share one preferred size, so the rows line up.
        alarmIDTextField.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);        
        alarmSeverityComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        shieldFlagComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
        boxFlagComboBox.setPreferredSize(PanelBuilder.TEXTFIELD_SIZE);
            
        // place the different components in the layout
        panelBuilder.add(alarmIDLabel);
        panelBuilder.addln(alarmIDTextField);
        // Blank mode always shows all three combos, whatever the adaptor says.
        if(isBlankDlg)
        {
            panelBuilder.add(alarmSeverityLabel);
            panelBuilder.addln(alarmSeverityComboBox);
            panelBuilder.add(shieldFlagLabel);
            panelBuilder.addln(shieldFlagComboBox);
            panelBuilder.add(boxFlagLabel);
            panelBuilder.addln(boxFlagComboBox);
        }
        else{
            // A hidden combo keeps the selection from initValue, so getIndexValue sees it as
            // unchanged and leaves it out of param.
            if (alarmAdaptor.isComponentUsed(ALARM_SEVERITY)) {
                panelBuilder.add(alarmSeverityLabel);
                panelBuilder.addln(alarmSeverityComboBox);
            } else {
                debug(1, "genComponentsPanel()",
                "Alarm Severity component is not used!");
            }  
            
            if (alarmAdaptor.isComponentUsed(SHIELD_FLAG)) {
                panelBuilder.add(shieldFlagLabel);
                panelBuilder.addln(shieldFlagComboBox);
            } else {
                debug(1, "genComponentsPanel()",
                "Shield Flag component is not used!");
            }
    
            if (alarmAdaptor.isComponentUsed(TO_ALARM_BOX)) {
                panelBuilder.add(boxFlagLabel);
                panelBuilder.addln(boxFlagComboBox);
                // Alarms whose type equals the localized "Event" string cannot change the box flag
                // here.
                if(getValue[INT_ALARM_TYPE].equals(LmtAlarmConstant.getString("Event"))) {
                    boxFlagComboBox.setEnabled(false);
                }
            } else {
                debug(1, "genComponentsPanel()",
                "To Alarm Box component is not used!");
            }
        
        }
        
        // Runs in both modes: the adaptor can disable the combo but never re-enables one that was
        // already disabled.
        boxFlagComboBox.setEnabled(boxFlagComboBox.isEnabled()
                && alarmAdaptor.isComponentEnable(TO_ALARM_BOX));
                    
        return panelBuilder.doLayout();
    }
    
    private void updateButtonState()
    {
        String text = alarmIDTextField.getText();
        // The length check stops parseInt from running on empty text. For example "" and "0"
        // disable the buttons, and "12" enables them.
        boolean isVilidID = (text.length() > 0 && Integer.parseInt(text) > 0);
        setButtonEnable(1, isVilidID);
        setEnterKeyEnable(isVilidID);   
        restoreButton.setEnabled(isVilidID);
    }
    
    /**
     * For example {"A","B"} becomes {"  ","A","B"}.
     */
    private Vector insertBlankItem(String[] srcData)
    {
        Vector data = new Vector();        
        data.add(STR_EMPTY);
        data.addAll(Arrays.asList(srcData));
        return data;
    }
    
    /**
     * Get the alarm ID entered in the dialog.
     *
     * @return String The alarm ID text.
     */
    public String getAlarmId() {
    
        // Raw text, which can be empty in blank mode.
        return alarmIDTextField.getText();
    }
  
    /**
     * Get the modified parameters.
     *
     * @return Vector Returns a collection of parameters, or null if cancelled.
     */
    public Vector getParams() {
        // The label is built only for the trace below.
        String strAction = "CANCER";
        if(actionType == TYPE_ACTION_OK){
            strAction = "OK";
        }else if(actionType == TYPE_ACTION_RESTORE){
            strAction = "RESTORE";
        }
        debug(0, "getParams ()", "actionType=" + strAction);
        // For RESTORE this is whatever the last OK left in param, or empty if OK was never
        // pressed, since only OK clears it.
        if(actionType != TYPE_ACTION_CANCER){
            return param;
        }else{
            return null;
        }
    }

  
    /**
     * Processing the cancel event.
     * Cancel setting parameters
     *
     * @param e Operation Events.
     *
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        actionType = TYPE_ACTION_CANCER;
        dispose();
    }
    
    public void restoreButton_actionPerformed() {
        debug(0, "restoreButton_actionPerformed", 
        "enter method.");
        // an alarm ID is required to restore defaults
        String text = alarmIDTextField.getText();
        // With no ID the click is ignored and the dialog stays open.
        if(null == text || text.length() == 0){
            return;
        }
        actionType = TYPE_ACTION_RESTORE;
        // Hides the dialog without disposing it, as blank-mode OK also does.
        this.setVisible(false); 
    }
    
    private String getIndexValue(int index, JComboBox box)
    {
        int selectedIndex = box.getSelectedIndex();
        // -1 means the combo has no selection.
        if(selectedIndex == -1){
            return STR_NULL_ITEM;
        }
        if(isBlankDlg)
        {
            // Removes the blank item's offset: index 3 gives "2", and the blank item at index 0
            // gives "-1", which matches STR_NULL_ITEM, so that field is left out.
            return Integer.toString(selectedIndex - 1);
        }
        else
        {
            String strRet = Integer.toString(selectedIndex);
            // An unchanged value is left out: stored "2" with index 2 gives "-1", and index 1
            // gives "1".
            if(strRet.equals(getValue[index])){
                return STR_NULL_ITEM;
            }else{
                return strRet;
            }
        } 
    }
    
    /**
     * Processing OK event.
     * Collects the changed parameters.
     *
     * @param e Operation Events.
     *
     */
    public void okButton_actionPerformed(ActionEvent e) {
        debug(0, "okButton_actionPerformed", 
        "enter method: " + "isBlankDlg=" + isBlankDlg);
        
        // Cleared first, so a repeated OK after the blank-mode error does not pile up pairs.
        param.removeAllElements();
        //First format the data prepare to the statement it executes next
        //Alarm severity
        String strValue = getIndexValue(INT_ALARM_SEVERITY, alarmSeverityComboBox);
        if(!STR_NULL_ITEM.equals(strValue)){
            // A new pair is made each time because param keeps a reference to every added pair.
            alarmQueryPair = new LmtAlarmQueryPair();
            alarmQueryPair.name = ALARM_SEVERITY;
            alarmQueryPair.value = strValue;
            param.add(alarmQueryPair);
        }
                
        // shielded flag
        strValue = getIndexValue(INT_ISHIELD_FLAG, shieldFlagComboBox);
        if(!STR_NULL_ITEM.equals(strValue)){
            alarmQueryPair = new LmtAlarmQueryPair();
            alarmQueryPair.name = SHIELD_FLAG;
            alarmQueryPair.value = strValue;
            param.add(alarmQueryPair);
        }
                
        // alarm box flag
        strValue = getIndexValue(INT_IBOX_FLAG, boxFlagComboBox);
        if(!STR_NULL_ITEM.equals(strValue)){
            alarmQueryPair = new LmtAlarmQueryPair();
            alarmQueryPair.name = "BoxFlag";
            alarmQueryPair.value = strValue;
            param.add(alarmQueryPair);
        }
        
        // if click the OK button, then do the following
        actionType = TYPE_ACTION_OK;     
        
        // Fixed mode closes even when nothing changed; getParams then returns an empty vector.
        if(!isBlankDlg){
            dispose();
        }
        else{
            // Blank mode needs at least one field set: it shows an error, moves focus to severity,
            // resets to CANCER and stays open.
            if(param.isEmpty()){              
                OptionPane.showErrorDialog(this, OptionPane.separateStringWith(
                        LmtAlarmConstant.getString("Alarm_Conf_Selected_Error_Msg"),
                        String.valueOf('\n')));
                alarmSeverityComboBox.requestFocus();
                actionType = TYPE_ACTION_CANCER;
                return;
            }
            this.setVisible(false);
        }
    }

    
    public int getActionType()
    {
        return actionType;
    }
    
    /**
     * Delegates each insert and remove to the base document, then recomputes the button state, so
     * OK and restore follow the ID text as it is typed.
     */
    private final class RadixIntDocumentEx extends RadixIntDocument{
        public RadixIntDocumentEx(long lMinValue, long lMaxValue, int iRadix){
            super(lMinValue, lMaxValue, iRadix);
        }
        
        public void insertString(int offs, String str, AttributeSet attr)
        throws BadLocationException
        {
            // The superclass runs first, so updateButtonState reads the text after the change.
            super.insertString(offs, str, attr);
            updateButtonState();
        }
        
        public void remove(int offs, int len)
        throws BadLocationException
        {
            super.remove(offs, len);
            updateButtonState();
        }
    }
    
    /**
     * Print level debug information
     * @param level debug information level
     * @param methodName the name of current method
     * @param msg debug information
     */
    private static void debug(int level, String methodName, String msg) {
        
        // Tags each trace with an "[Alarm]" prefix and this class name.
        DebugTracer.trace(level, "[Alarm] LmtAlarmCfgModifyDlg", methodName, msg);
    }
}
