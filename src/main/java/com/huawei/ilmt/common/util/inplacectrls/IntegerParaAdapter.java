/*
 * Adapts one integer parameter item to an editable text field that checks the allowed range and
 * shows it in a tooltip. init builds the field from one of two sources: a multi-value flag set
 * that lists several ranges, or the item's low and up limits. It then takes the starting value
 * from the default value, and the default can also carry extra tooltip lines. The typed text and
 * strRealValue are kept in step by getValue, setValue and focus loss, while a constant item always
 * reports its strConstant. setLinkageChanged narrows the range to one named tooltip entry when a
 * linked parameter changes. When blFlagCtrlPath is set, each document edit is written into the
 * enclosing PropertyFormTemplate cell.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeTextField;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntDocument;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class IntegerParaAdapter extends CParaItemAdapter
{
    /**
     * The integer textfield
     */
    private MultiRangeTextField integerTextField = null;
    
    /**
     * Marker searched for anywhere in strFlagSet; when it is present, the flag set supplies a list
     * of ranges instead of the single iLowLimit/iUpLimit pair.
     */
    public static final String MULTI_VALUE_PREFIX = "MULTI_VALUE:";
    private boolean isMultiValue = false;
    /**
     * Starting capacity of the list of Range objects built by getMultiRangs.
     */
    private static final int INITIAL_CAPACITY = 8;

    /**
     * The constructor
     * @param inSParaItem
     */
    public IntegerParaAdapter(SParaItem inSParaItem)
    {
        super(inSParaItem);

        // Exceptions thrown while building the field are only traced and not rethrown, so
        // construction does not fail on malformed item data.
        try {
            init();
        }
        catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    /**
     * formate the value before sending to NE
     * @return the formatted value
     */
    public String format() {
        
        // A constant item sends its configured constant and ignores whatever the field holds.
        if (paraItem.blConstant == true) {

            return paraItem.strConstant;
        }
        
        return strRealValue;
    }

    /**
     * Judge whether the paramters have a value whatever the value is useful or not
     * @return true if has given ,othersize false
     */
    public boolean hasGive() {
        
        // strRealValue is refreshed only by getValue, setValue, focus loss and setLinkageChanged,
        // so text typed without any of these is not seen here yet.
        return !strRealValue.trim().equals("");
    }
    
    /**
     * Get the value of property template
     * @return the property template component
     */
    public String getValue() {
        
        if (paraItem.blConstant == true) {
            
            return paraItem.strConstant;
        }
        else {
            
        	// Reading the field also stores its text in strRealValue, so later calls to hasGive
        	// and format see what was typed.
        	strRealValue = integerTextField.getText();
            return strRealValue;
        }
    }

    /**
     * initialize the component
     */
    private void init() {

        StringBuffer strTipBuf = new StringBuffer();
        
        // Multi-value mode is decided once here; setLinkageChanged also checks it and skips
        // linkage for such items.
        this.isMultiValue = this.isMultiValue(paraItem.strFlagSet);
        if (isMultiValue)
        {
            // The tooltip shows the range text wrapped in braces, e.g. strFlagSet
            // "MULTI_VALUE:[1~5],[9];" gives "{[1~5],[9]}", since the text after the first ':' is
            // kept and the last character is dropped.
            strTipBuf.append("{").append(getMultiRangString(paraItem.strFlagSet)).append("}");
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "IntegerParaAdapter", "init()", paraItem.strFlagSet);    
            // The subclass returns a MultiRowToolTip bound to this field, which then receives the
            // '\n'-separated tip text built below.
            integerTextField = new MultiRangeTextField()
                                            {
                                                public JToolTip createToolTip() 
                                                {
                                                    MultiRowToolTip mulRowTip = new MultiRowToolTip();
                                                    mulRowTip.setComponent(this);                       
                                                    return mulRowTip;
                                                }         
                                            };
            // The ranges are parsed from the same substring that was put into the tooltip, so the
            // shown ranges and the checked ranges match.
            integerTextField.setRange(getMultiRangs(getMultiRangString(paraItem.strFlagSet)));
        }
        else
        {
            // Single-range tooltip, e.g. limits 0 and 100 give "{0~100}".
            strTipBuf.append("{");
            //append integer range
            strTipBuf.append(paraItem.oAttrItem.iLowLimit);
            strTipBuf.append("~");
            strTipBuf.append(paraItem.oAttrItem.iUpLimit);
            strTipBuf.append("}");
            
            integerTextField = new MultiRangeTextField(paraItem.oAttrItem.iLowLimit, paraItem.oAttrItem.iUpLimit, 10)
            {
                public JToolTip createToolTip() 
                {
                    MultiRowToolTip mulRowTip = new MultiRowToolTip();
                    mulRowTip.setComponent(this);                       
                    return mulRowTip;
                }
            }; 
        }
        // strTipText keeps only the range part; any lines appended to strTipBuf later go only into
        // the field's own tooltip.
        strTipText = strTipBuf.toString(); 
      
        //If it is constant parameter then get the value, if not,then get 
        //the default value for tipinfo.
        //That is to say,when the value can not be modified by the operator, 
        //use the real value, otherwise the value is abcdefghij or abcd[0~100][0~200],
        //then if it is a[ ][ ] format,the real value will be set, otherwize the value is set null.
        if (paraItem.blConstant == true) {
            // A constant item shows its default value in the field, while format and getValue
            // still return strConstant.
            strRealValue = paraItem.oAttrItem.strDefaultValue;
        }
        else {
            
            // When isDefValueForTipinfo holds, the default after its first character is used only
            // as tip text, and strRealValue is not set in this branch.
            if (isDefValueForTipinfo()) {

                strTipBuf.append('\n');
                //get the tip info
                String strExTip = paraItem.oAttrItem.strDefaultValue.substring(1); 
                // Each "] " becomes "]\n" so every bracketed entry gets its own tooltip row, e.g.
                // "a[0~100] b[0~200]" turns into the rows "a[0~100]" and "b[0~200]".
                strExTip = strExTip.replaceAll("] ", 
                                                new StringBuffer().append(']').append(Character.toString('\n')).toString());
                strTipBuf.append(strExTip);
            }
            else
            {
                //abcd@[0~15]
                int iPositon = getIdentifierPosition();
                if (-1 == iPositon)
                { // abcd
                    strRealValue = paraItem.oAttrItem.strDefaultValue;
                }
                else
                { //get the default value
                    strRealValue = paraItem.oAttrItem.strDefaultValue.substring(0, iPositon);
                    strTipBuf.append('\n');
                    //get the tip info
                    String strExTip = paraItem.oAttrItem.strDefaultValue.substring(iPositon + 1); 
                    strExTip = strExTip.replaceAll("] ", 
                                                new StringBuffer().append(']').append(Character.toString('\n')).toString());
                    strTipBuf.append(strExTip);                    
                }
            } 
        }
        //check the value is in the range dofined by macro
        if (!((RadixIntDocument)integerTextField.getDocument()).isInRange(strRealValue)) {
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "IntegerParaAdapter",
                              "init()",
                              new StringBuffer("Invalid Default Value : Name = ")
                                                .append(paraItem.strMmlName)
                                                .append(", strRealValue = ")
                                                .append(strRealValue)
                                                .toString());
            strRealValue = "";                                
        }
        
        integerTextField.setValidateMode(2); 
        integerTextField.setText(strRealValue);
        
        // The starting value, including an empty one cleared above, is recorded as both the filled
        // value and the fill value.
        blFilled = true;
        strFillValue = strRealValue;      
        integerTextField.setToolTipText(strTipBuf.toString());
        super.setIsLimitedRange(true);
        
        //add the mouse listener to show tip when mouse enter
        integerTextField.addMouseListener(new MouseAdapter(){
            
            // The initial delay is set to zero for one synthetic MOUSE_MOVED event so the tooltip
            // appears as soon as the mouse enters, then the saved delay is restored for every
            // other component that shares the ToolTipManager.
            public void mouseEntered(MouseEvent e) {
                
                ToolTipManager tipMgr = ToolTipManager.sharedInstance();
                int iInitDelay = tipMgr.getInitialDelay();
                tipMgr.setInitialDelay(0);
                tipMgr.mouseMoved(new MouseEvent((JComponent)e.getSource(),
                                                  MouseEvent.MOUSE_MOVED,
                                                  System.currentTimeMillis(),
                                                  MouseEvent.BUTTON1_DOWN_MASK,0,0,0,false));
                tipMgr.setInitialDelay(iInitDelay);
            } 
        });

        //add the focus listener be convient for saving data
        integerTextField.addFocusListener(new FocusAdapter(){

        	public void focusLost(FocusEvent e) {
        		
        		// Saves the typed text when focus leaves, so format and hasGive see it without a
        		// call to getValue.
        		strRealValue = ((MultiRangeTextField)e.getComponent()).getText(); 
        	}
        	
        });
        
        // The listener forwards edits to the table only for items with blFlagCtrlPath set; see
        // updateValue.
        DocumentListenerAdapter documentListenerAdapter = new DocumentListenerAdapter();
        this.integerTextField.getDocument().addDocumentListener(documentListenerAdapter);
    }

    /**
     * Get the '@' identifier position in the default value
     * @return the position index
     */
    private int getIdentifierPosition() {
        
        // A null or empty default gives -1, the same result as a default without '@'; otherwise
        // the index of the first '@' is returned.
        if (null == paraItem.oAttrItem.strDefaultValue || 
            0 >= paraItem.oAttrItem.strDefaultValue.length()) {
           
            return -1; 
        }
        else {
            
            return paraItem.oAttrItem.strDefaultValue.indexOf("@");
        }
    }
    /**
     * set the value for the property template
     * @param strValue the value for the property template
     */
   public void setValue(String strValue) {
        
        // Null values and constant items are ignored; otherwise the field, strRealValue and
        // strFillValue all take the value without any range check here.
        if (null == strValue || true == paraItem.blConstant) {
            
            return;
        }
        integerTextField.setText(strValue);
        strRealValue = strValue;
        strFillValue = strValue;
        blFilled = true;
    }

    /**
     * get the property template component
     * @return the property template component
     */
    public JComponent getJComponent() {
        
        // The field is reloaded from strRealValue and its text selected each time it is handed
        // out, so typing replaces the old value.
        integerTextField.setText(strRealValue);
        integerTextField.selectAll();
        return integerTextField;
    }

    /**
     * When a parameter's value is changed, its dependent parameters need to be changed.
     * @param strKey the value of the changed parameter
     */
    public void setLinkageChanged(String strKey) {
        
        //currently as a same rule--value dependency,if defaultvalue is not A[xx][xx] format, return
        if (false == this.isDefValueForTipinfo() || this.isMultiValue) {
            
            return;
        }
        
        // The tip entries are rebuilt the same way as in init, one per '\n'-separated line.
        String strExTip = paraItem.oAttrItem.strDefaultValue.substring(1);
        strExTip = strExTip.replaceAll("] ", 
                        new StringBuffer().append(']').append(Character.toString('\n')).toString());
        // An empty or null key restores the item's own limits and a tooltip listing every entry.
        if (null == strKey || 0 == strKey.trim().length()) 
        {
            StringBuffer strTipBuf = new StringBuffer();
            strTipBuf.append("{");
            //append integer range
            strTipBuf.append(paraItem.oAttrItem.iLowLimit);
            strTipBuf.append("~");
            strTipBuf.append(paraItem.oAttrItem.iUpLimit);
            strTipBuf.append("}");
            strTipText = strTipBuf.toString();
            strTipBuf.append('\n');
            //get the tip info
            strTipBuf.append(strExTip);
            integerTextField.setRange(paraItem.oAttrItem.iLowLimit, paraItem.oAttrItem.iUpLimit);
            integerTextField.setToolTipText(strTipBuf.toString());
            return;
        }
        //find the range whose name is same as the key
        int iLowLimit = -1;
        int iUpLimit = -1;
        // After the replacement above, entries are separated by '\n', so each array element is one
        // named entry.
        String[] strSpilt = strExTip.split(Character.toString('\n'));
        String[] strRange = null;
        int iStart = 0;
        int iEnd = 0;
        for (int i = 0; i < strSpilt.length ; i++) 
        {
            // The name before '[' must equal the key, so key "1" does not match a line for "10".
            // The loop stops at that line even if it has no usable range.
            int iKeyEnd = strSpilt[i].indexOf('[');
            String strName = (-1 == iKeyEnd) ? strSpilt[i] : strSpilt[i].substring(0, iKeyEnd);
            if (!strName.trim().equals(strKey.trim()))
            { // the key value
                continue;
            }
            else
            {
                //get the range
                iStart = strSpilt[i].indexOf('[');
                iEnd = strSpilt[i].indexOf(']');
                if (-1 != iStart && -1 != iEnd)
                {
                    // Example: entry "10[5~20]" with key "10" yields "5~20", giving limits 5 and
                    // 20; non-numeric bounds fall back to -1.
                    strRange = strSpilt[i].substring(iStart + 1, iEnd).split("~");
                    if (2 == strRange.length)
                    {
                        try
                        {
                            iLowLimit = Integer.parseInt(strRange[0]);
                            iUpLimit = Integer.parseInt(strRange[1]);
                        }
                        catch(NumberFormatException ex)
                        {//if has not number
                            iLowLimit = -1;
                            iUpLimit = -1;
                        }
                    }
                }  
                break; //finish getting the range               
            }
        }
        // -1 also marks "no match", so an entry with a -1 bound or with low above up leaves the
        // range and tooltip unchanged.
        if (-1 == iLowLimit || -1 == iUpLimit || iLowLimit > iUpLimit)
        {
            return;
        }
        //set the tip string
        StringBuffer strTipBuf = new StringBuffer();
        strTipBuf.append("{");
        //append integer range
        strTipBuf.append(iLowLimit);
        strTipBuf.append("~");
        strTipBuf.append(iUpLimit);
        strTipBuf.append("}");
        //set the range
        integerTextField.setRange(iLowLimit, iUpLimit);
        integerTextField.setToolTipText(strTipBuf.toString());
        strTipText = strTipBuf.toString();
        
        //make sure the old value has not been out of range
        if (0 < strRealValue.length())
        {
            int iCurValue = Integer.parseInt(strRealValue);
            if (iCurValue >= iLowLimit && iCurValue <= iUpLimit)
            {
                return;   //the old value is in range
            }
            else
            {
                setValue("");
            }
        }
        return;
    }  
    
    private boolean isMultiValue(String strMultiValue)
    {
        // True when the marker appears anywhere in the flag set; a null flag set is treated as
        // single-range.
        return null != strMultiValue && -1 < strMultiValue.indexOf(MULTI_VALUE_PREFIX);
    }
    
    private String getMultiRangString(String strFlag)
    {
        // Keeps the text after the first ':' and drops the final character, e.g.
        // "MULTI_VALUE:[1~5],[9];" gives "[1~5],[9]".
        return strFlag.substring(strFlag.indexOf(':')+1, strFlag.length()-1);
    }

    private Collection getMultiRangs(String rangString)
    {
        Collection list = new ArrayList(INITIAL_CAPACITY);
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IntegerParaAdapter", "getMultiRangs(String)", rangString);
        // Each comma-separated area loses its first and last character after trimming, so "[9]"
        // becomes Range(9,9) and "[1~5]" becomes Range(1,5); an area with more than one '~' stops
        // parsing and returns the ranges collected so far.
        String[] rangAreas = rangString.split(",");
        String tempString = null;
        String[] strAreas = null;
        Range range = null;
        for (int i = 0; i < rangAreas.length; i++)
        {
            tempString = rangAreas[i].trim().substring(1, rangAreas[i].trim().length()-1);
            strAreas = tempString.split("~");
            if (1 == strAreas.length)
            {
                range = new Range(Long.parseLong(strAreas[0].trim()), 
                                  Long.parseLong(strAreas[0].trim()));
            }
            else if (2 == strAreas.length)
            {
                range = new Range(Long.parseLong(strAreas[0].trim()), 
                                  Long.parseLong(strAreas[1].trim()));
            }
            else
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerParaAdapter", "getMultiRangs(String)", strAreas.toString());
                return list;
            }
            list.add(range);
        }
        return list;
    }
    
    /**
     * Writes the field text into the editing cell of a parent PropertyFormTemplate, but only when
     * its cell editor is a PropertyFormCellEditor, and then reselects the editing row; any other
     * parent is left alone.
     */
    private void updateValue()
    {
        int focusRow = -1;
        int focusColumn = -1;
        PropertyFormTemplate parentTable = null;
        PropertyFormCellEditor cellEditor = null;
        
        if (this.integerTextField.getParent() instanceof PropertyFormTemplate)
        {
            parentTable = 
                (PropertyFormTemplate)(this.integerTextField.getParent());
            focusRow = parentTable.getEditingRow();
            focusColumn = parentTable.getEditingColumn();
            cellEditor = (parentTable.getCellEditor() instanceof PropertyFormCellEditor)
                    ? (PropertyFormCellEditor)(parentTable.getCellEditor()) : null; 
            if (null != cellEditor) 
            {
                parentTable.setValueAt(this.integerTextField.getText(), focusRow, focusColumn);
            }
            try  
            {              
                // An editing row of -1 or past the row count makes the selection call throw; the
                // failure is traced together with the table's row count.
                parentTable.setRowSelectionInterval(focusRow, focusRow);
            } 
            catch (Exception ex1) 
            { 
                DebugTracer.trace(new IllegalArgumentException(new StringBuffer()
                        .append("The focusing row has a illegal value = ")
                        .append(focusRow).append(",the row count of table is").append(parentTable.getRowCount()).toString())); 
                DebugTracer.trace(ex1); 
            }    
            
        }
        return;
    }
    
    /**
     * Ends editing through the parent table's PropertyFormCellEditor; nothing happens when the
     * parent or the editor is of another type.
     */
    public void fireEditingStoped()
    {
        PropertyFormTemplate parentTable = null;
        PropertyFormCellEditor cellEditor = null;
        
        if (this.integerTextField.getParent() instanceof PropertyFormTemplate)
        {
            parentTable = 
                (PropertyFormTemplate)(this.integerTextField.getParent());
            cellEditor = (parentTable.getCellEditor() instanceof PropertyFormCellEditor)
            ? (PropertyFormCellEditor)(parentTable.getCellEditor()) : null;
            
            if (null != cellEditor) 
            {
                cellEditor.fireEditingStopped();
            }
        }
        return;
    }
    
    private class DocumentListenerAdapter implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e) 
		{
			// Runs on every insert, so each keystroke updates the table cell when the item is
			// flagged.
			if (getParaItem().blFlagCtrlPath)			{
				
				updateValue();
			}
		}

		public void removeUpdate(DocumentEvent e) 
		{
			if (getParaItem().blFlagCtrlPath)			{
				
				updateValue();
			}
		}

		/**
		 * Attribute-only changes do not alter the number text, so they are ignored.
		 */
		public void changedUpdate(DocumentEvent e) 
		{
		}
	}
}
