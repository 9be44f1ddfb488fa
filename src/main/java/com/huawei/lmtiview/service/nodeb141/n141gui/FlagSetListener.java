/*
 * Drives dependent parameter editors from a "flag set" rule when a combo box selection changes.
 * The constructor removes spaces and parses the rule into indexTable, mapping each trigger value
 * to an action string. On a change, the action is found by the selected item or else by the
 * selected index. It is split into entries of id, value, enable flag and an optional range, and
 * each entry updates the combo box or LongTextFiled registered for that id. Editing moves to each
 * target row and then back to this combo's row. Range and default changes on text fields are also
 * written into the current flow's editor vectors.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Module;
import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Trc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * <p>
 * Description: FlagSetListener
 * </p>
 */
class FlagSetListener implements ActionListener {

    ValueCellEditor cellEditor = null;
    
    JComboBox combo = null;
        
    String strFlagSet = null;
    
    Hashtable idTable = null;
    
    /**
     * Trigger value (translated to enum text when the owning parameter has an enum) mapped to its
     * action string; filled once by preParse.
     */
    Hashtable indexTable = new Hashtable();
    
    /**
     * Stays false when any item lacks ':', which turns actionPerformed into a no-op; items parsed
     * before the bad one stay in indexTable.
     */
    boolean bParseSucceed = false;
    
    JParamTable jParamTable = null;
    
    /**
     * Table row of this combo; used to find its id and to return editing to this row after other
     * rows are updated.
     */
    int selfIndex = 0;
    
    /**
     * Maps a parameter id to its table row as an Integer.
     */
    Hashtable idIndex = null;
    
    /**
     * Per-row editable flags, indexed by table row.
     */
    Vector bEditableVector = null;
    
    FlagSetListener(ValueCellEditor cellEditor,JComboBox combo,int selfIndex,String strFlagSet,Hashtable idTable,Hashtable idIndex,JParamTable jParamTable,Vector bEditableVector) {
        this.cellEditor = cellEditor;
        this.combo = combo;
        // Spaces are stripped from the whole rule, so ids, values and ranges in it cannot contain
        // spaces.
        this.strFlagSet = strFlagSet.replaceAll(" ","");
        this.idTable = idTable;
        this.jParamTable = jParamTable;
        this.selfIndex = selfIndex;
        this.idIndex = idIndex;
        this.bEditableVector = bEditableVector;
        preParse();
    }

    /**
     * Items are separated by ';' and split at their first ':', so the action may hold more colons.
     * For example, "1:A,2,1;0:A,3,0" gives "1"→"A,2,1" and "0"→"A,3,0"; with the enum "On-1;Off-0"
     * the keys become "On" and "Off".
     */
    private void preParse() {
        String[] strItem = strFlagSet.split(";");
        for (int i = 0; i < strItem.length; i++) {
            int index1 = strItem[i].indexOf(":");
            if (index1 == -1) {
                N141Trc.Error("FlagSetListener::preParse", strFlagSet + "Format Error,can't find ':'.");
                return;
            }
            String strItemValue = strItem[i].substring(0,index1);
            String strIndexValue = strItem[i].substring(index1 + 1,strItem[i].length());
            
            // The id comes from this combo's own row, so every item uses the same enum.
            String strID = (String)cellEditor.index_idMap.get(new Integer(selfIndex));
            if (cellEditor.EnumMap.get(strID) != null) {
                String[] strEnum = ((String)cellEditor.EnumMap.get(strID)).split(";");
                for (int i1 = 0; i1 < strEnum.length; i1++) {
                    // The text after the first '-' must equal the value, ignoring case; the
                    // indexOf test alone would also match "X-10" for value "1", which
                    // equalsIgnoreCase then rejects.
                    if (strEnum[i1].indexOf("-" + strItemValue) != -1 && strEnum[i1].substring(strEnum[i1].indexOf("-") + 1,strEnum[i1].length()).equalsIgnoreCase(strItemValue)) {
                        strItemValue = strEnum[i1].substring(0,strEnum[i1].indexOf("-"));
                    }
                }
            }
            indexTable.put(strItemValue,strIndexValue);
        }
        bParseSucceed = true;
    }
    
    public void actionPerformed(ActionEvent e) { 
        if (!bParseSucceed) {
            return;
        }
        // Events fired while the combo is not displayed are ignored, so only a visible editor
        // updates other rows.
        if (!combo.isShowing()) {
            return;
        }
         int index = combo.getSelectedIndex();
         String strValue =  null;
         // The lookup tries the selected item first (enum text or raw value) and then the selected
         // index as a string; for example, when item "On" has no entry, index 1 looks up "1".
         Object keyItem = indexTable.get(combo.getSelectedItem());
         if (keyItem == null) {
               strValue = (String)indexTable.get(Integer.toString(index));
         } else {
             strValue = keyItem.toString();
         }
         if (strValue != null) {
             // Entries are separated by ':' and hold id, value and enable flag, plus an optional
             // "min~max" range; an entry with fewer than three fields ends processing of it and of
             // every later entry.
             String[] strItem = strValue.split(":");
             for (int i = 0; i < strItem.length; i++) {
                 String[] strSubItem = strItem[i].split(",");
                 if (strSubItem.length < 3) {
                     return;
                 }
                 String strID = strSubItem[0];
                 String strItemValue = strSubItem[1];
                 if (cellEditor.EnumMap.get(strID) != null) {
                     String[] strEnum = ((String)cellEditor.EnumMap.get(strID)).split(";");
                     for (int i1 = 0; i1 < strEnum.length; i1++) {
                         if (strEnum[i1].indexOf("-" + strItemValue) != -1 && strEnum[i1].substring(strEnum[i1].indexOf("-") + 1,strEnum[i1].length()).equalsIgnoreCase(strItemValue)) {
                             strItemValue = strEnum[i1].substring(0,strEnum[i1].indexOf("-"));
                             cellEditor.valueMap.put("","");
                         }
                     }
                 }
                 String strEnable = strSubItem[2];
                 // Ids not registered in idTable are skipped.
                 Object objItem = idTable.get(strID);
                 if (objItem != null) {
                     try {
                         if (objItem instanceof JComboBox) {
                             JComboBox tempComboBox = (JComboBox)objItem;
                             // With a range field, the target combo is refilled with each integer
                             // from min to max, each translated to enum text; the bounds go
                             // through Integer.parseInt, so a non-decimal or missing bound throws
                             // into the handler below.
                             if (strSubItem.length == 4) {
                                 if (tempComboBox != null) {
                                     tempComboBox.removeAllItems();
                                 }
                                 String tempRange = strSubItem[3];
                                 String[] rangeArr = parseParamRange(tempRange);
                                 for (int j = Integer.parseInt(rangeArr[0]); j <= Integer.parseInt(rangeArr[1]); j++) {
                                     String str = String.valueOf(j);
                                     if (cellEditor.EnumMap.get(strID) != null) {
                                         String[] strEnum = ((String)cellEditor.EnumMap.get(strID)).split(";");
                                         for (int i1 = 0; i1 < strEnum.length; i1++) {
                                             if (strEnum[i1].indexOf("-" + str) != -1 && strEnum[i1].substring(strEnum[i1].indexOf("-") + 1,strEnum[i1].length()).equalsIgnoreCase(str)) {
                                                 str = strEnum[i1].substring(0,strEnum[i1].indexOf("-"));
                                             }
                                         }
                                     }
                                     tempComboBox.addItem(str);
                                 }
                             }
                             Integer ctrIndex = (Integer)idIndex.get(strID);
                             // The target row is edited first so its editor component is active
                             // while its value and enabled state are set; editCellAt(selfIndex)
                             // then returns editing to this row.
                             jParamTable.editCellAt(ctrIndex.intValue(),1);
                             tempComboBox.setSelectedItem(strItemValue);
                             // A nonzero enable field enables the control, and "0" disables it.
                             tempComboBox.setEnabled(Integer.parseInt(strEnable) != 0 ? true : false);
                             jParamTable.editCellAt(selfIndex,1);
                         } else if (objItem instanceof LongTextFiled) {
                             LongTextFiled tempTextFiled = (LongTextFiled)objItem;
                             Integer ctrIndex = (Integer)idIndex.get(strID);
                             jParamTable.editCellAt(ctrIndex.intValue(), 1);
                             // Integer.decode also accepts "0x" forms; the flag is stored at the
                             // target row of the editable vector.
                             bEditableVector.setElementAt(Integer.decode(strEnable), ctrIndex);
                             tempTextFiled.setEnabled(Integer.parseInt(strEnable) != 0 ? true : false);
                             if (strSubItem.length == 4) {
                                 String tempRange = strSubItem[3];
                                 String[] rangeArr = parseParamRange(tempRange);
                                 tempTextFiled.setRange(rangeArr[0], rangeArr[1]);
                                 // Removing and re-adding at the same index replaces the entry in
                                 // place; the same change goes into the current flow's editor so
                                 // the range and default stay with the flow.
                                 cellEditor.paramRangeVector.remove(ctrIndex.intValue());
                                 cellEditor.paramRangeVector.add(ctrIndex.intValue(), rangeArr);
                                 cellEditor.defaultValueVector.remove(ctrIndex.intValue());
                                 cellEditor.defaultValueVector.add(ctrIndex.intValue(), strItemValue);
                                 
                                 // write the param range into the flowInfo param range
                                 updateCurrentFlowRangeInfo(ctrIndex, rangeArr);
                                 updateCurrentFlowDefaultValueInfo(ctrIndex, strItemValue);
                             }
                             tempTextFiled.setText(strItemValue);
                             jParamTable.editCellAt(selfIndex, 1);
                         }
                     } catch (Exception ex) {
                         N141Trc.Error("FlagSetListener::actionPerformed", "strID=" + strID + " strItemValue=" + strItemValue + " strEnable=" + strEnable);
                         N141Trc.Error("FlagSetListener::actionPerformed", strItem[i] + " Format Error");
                         DebugTracer.trace(ex);
                         return;
                     }
                 }
             }
         }
    }

    /**
     * The current flow is reached through the static N141Module.n141InternalFrame; index must lie
     * inside the vector, or remove throws.
     */
    private void updateCurrentFlowRangeInfo(int index, String[] rangeArr) {
        Vector tempRangeVector = N141Module.n141InternalFrame.currFlowInfo.valueCellEditor.paramRangeVector;
        tempRangeVector.remove(index);
        tempRangeVector.add(index, rangeArr);
    }

    private void updateCurrentFlowDefaultValueInfo(int index, String defaultValue) {
        Vector tempDefaultVector = N141Module.n141InternalFrame.currFlowInfo.valueCellEditor.defaultValueVector;
        tempDefaultVector.remove(index);
        tempDefaultVector.add(index, defaultValue);
    }

    /**
     * Splits at the first '~' and trims both sides. "0x00 ~ 0xFF" has "0x" in both bounds and is
     * checked with Long.decode; "-5~10.5" is checked with Double.parseDouble. With no '~', or an
     * unparsable bound, both slots stay null.
     */
    private String[] parseParamRange(String strRange) {
        String[] rangeArr = new String[2];
        int index = strRange.indexOf("~");
        if (index != -1) {
            try {
                String strMin = strRange.substring(0, index).trim();
                String strMax = strRange.substring(index+1, strRange.length()).trim();
                int iMin0xPos = strMin.indexOf("0x");
                int iMax0xPos = strMax.indexOf("0x");
                // only validates that both bounds are numbers
                if (iMin0xPos != -1 && iMax0xPos != -1) {
                    Long.decode(strMin).longValue();
                    Long.decode(strMax).longValue();
                } else {
                    Double.parseDouble(strMin);
                    Double.parseDouble(strMax);
                }
                
                rangeArr[0] = strMin;
                rangeArr[1] = strMax;
                return rangeArr;
            } catch (NumberFormatException nex) {
                DebugTracer.trace(nex);
                return rangeArr;
            }
        } else {
            N141Trc.Error("FlagSetListener::parseParamRange", strRange + " Format Error");
            return rangeArr;
        }
    }
}
