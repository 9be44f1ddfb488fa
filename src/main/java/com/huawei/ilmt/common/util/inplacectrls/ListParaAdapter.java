/*
 * Adapts an enumerated parameter item to a combo box whose index 0 is a blank entry and whose
 * index i+1 shows attribute i as "value(description)". strRealValue holds the chosen description
 * and iValueIndex the zero-based index into the attribute arrays. format maps that index back to
 * the raw value, while getValue returns the description. Values and descriptions are matched
 * ignoring case in init, setValue and getJComponent. Picking an item, closing the popup or
 * pressing Enter ends editing in the parent table through fireEditingStoped, and isCanFormat uses
 * the filled, must-give and default state to decide whether the parameter goes into the control
 * queue.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.extern.common.utilcomponent.SmartComboBox;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

public class ListParaAdapter extends CParaItemAdapter
{
    /**
     * The combo box
     */
    private SmartComboBox comboBox = null;
    
    /**
     * The attribute item`s value selected index in combobox
     */
    private int iValueIndex = -1;
    
    /**
     * Entry count taken once in init from strAttributeValues; strAttributeValueDescs is read with
     * the same indexes, so both arrays are expected to have at least this many entries.
     */
    private int iAttrItemLength = 0;
    
    /**
     * The constructor
     * @param inSParaItem
     */
    public ListParaAdapter(SParaItem inSParaItem)
    {
        super(inSParaItem);
        
        init();
    }

    /**
     * formate the value before sending to NE
     * @return the formatted value
     */
    public String format() {
        
        // For a constant, strConstant is matched against the descriptions ignoring case, e.g.
        // "enable" with descriptions {"Disable","Enable"} and values {"0","1"} sends "1"; an
        // unmatched constant is sent as is.
        if (paraItem.blConstant == true) {
            
            for (int i = 0; i < paraItem.oAttrItem.strAttributeValueDescs.length; ++i) {
                
                if (paraItem.strConstant.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValueDescs[i])) {
                    
                    return paraItem.oAttrItem.strAttributeValues[i];
                }
            }
            return paraItem.strConstant;
        }
        
        // iValueIndex stays -1 for the blank entry or no selection, and the empty string is sent
        // then.
        if (-1 < iValueIndex && iValueIndex < paraItem.oAttrItem.strAttributeValues.length) {
            
            return paraItem.oAttrItem.strAttributeValues[iValueIndex]; 
        }
        else {
            
            return "";
        }
    }
    
    /**
     * Judge whether the paramters have a value whatever the value is useful or not
     * @return true if has given ,othersize false
     */
    public boolean hasGive() {
    	
        return !strRealValue.trim().equals("");
    }
    
    /**
     * get the property template value
     * @return the property template value
     */
    public String getValue() {
        
        if (paraItem.blConstant == true) {
            
            return paraItem.strConstant;
        }
        else {
            
            //get selected index
            int iItemIndex = comboBox.getSelectedIndex();   
            // The combo index is one above the array index because of the blank entry at 0, so
            // index 0 or -1 gives an empty value.
            if (0 < iItemIndex && iItemIndex <= paraItem.oAttrItem.strAttributeValueDescs.length) {
                
                strRealValue = paraItem.oAttrItem.strAttributeValueDescs[(iItemIndex - 1)];                
            }
            else {
                
                strRealValue = "";
            }
            return strRealValue;
        }
    }

    
	//Check whether the parameter can be added to ctrl-que
	public boolean isCanFormat(int iActType)
	{
		// An invalid item is never queued unless it is constant.
		if(blValid == false  && paraItem.blConstant == false)
		{
			return false;
		}
				
		// Only non-constant items that are optional or still empty need the checks below; every
		// other item is queued.
		if((paraItem.blConstant == false  && (blMustGive == false || "".equals(strRealValue)) ) )
		{
			// An item with a positive iKey is queued whenever it holds a value.
			if(0 < paraItem.oAttrItem.iKey && false == "".equals(strRealValue))
			{
				return true;
			}
			
			// For action types other than 5 and 8, a filled item with a value is queued.
			if(blFilled == true  && (("".equals(strRealValue)) == false) && 
			   ((5 != iActType) && (8 != iActType)) ){
				
				return true;
			}
			// For action types 5 and 8, an item is queued only when it has a value that differs,
			// ignoring case, from strFillValue; e.g. fill "Enable" and current "enable" is not
			// queued.
			if((5 == iActType) || (8 == iActType)) 
			{
				if("".equals(strRealValue))
				{
					return false;
				}
				return !strFillValue.equalsIgnoreCase(strRealValue);
			}
			else
			{
				// Otherwise an item is queued only when it holds a value that is not the default.
				if(("".equals(strRealValue)) == false && isDefaultValue(strRealValue) == false)
				{
					return true;
				}
				return false;
			}
		}
		return true; 
	}

    /**
     * initialize the list combobox
     */
    private void init() {
        
    	iAttrItemLength = paraItem.oAttrItem.strAttributeValues.length;
        
        //If it is constant parameter then get the value, if not,then get 
        //the default value for tipinfo.
        //That is to say,when the value can not be modified by the operator, 
        //use the real value, otherwise the value is abcdefghij or abcd{kk,self,0x},
        //then if it is a kk or self format,the real value will be set, otherwize the value is set null.
        if (paraItem.blConstant == true) {
            // A constant shows strConstant; a tip-only default sets the tooltip from the text
            // after its first character and leaves the value alone; any other default becomes the
            // filled value.
            strRealValue = paraItem.strConstant;
        } else {
            if (isDefValueForTipinfo()) {
                strTipText = paraItem.oAttrItem.strDefaultValue.substring(1);
            } else {
                strRealValue = paraItem.oAttrItem.strDefaultValue;
                blFilled = true;
                strFillValue = paraItem.oAttrItem.strDefaultValue;
             }
        }

        // Closing the popup, whether by a click or otherwise, ends editing in the parent table.
        PopupMenuListener popmenuListener = new PopupMenuListener() {

        	public void popupMenuCanceled( final PopupMenuEvent e ) {
          
        	}

        	public void popupMenuWillBecomeInvisible( final PopupMenuEvent e ) {
        		
                fireEditingStoped();
            }

        	public void popupMenuWillBecomeVisible( final PopupMenuEvent e ) {
        		
        	}
        };
        
        comboBox = new SmartComboBox(){
            
            public void processKeyEvent(KeyEvent e)
            {
                // A pressed Enter never reaches super: with the popup open it commits the
                // highlighted row and ends editing, and with the popup closed it is dropped.
                if (KeyEvent.VK_ENTER == e.getKeyCode()
                    && KeyEvent.KEY_PRESSED == e.getID())
                {
                    if (isPopupVisible())
                    {
                        try
                        {
                            // The popup is taken as the UI's first accessible child; a failed cast
                            // or lookup is traced and the key is left unconsumed.
                            BasicComboPopup menu = (BasicComboPopup)getUI().getAccessibleChild(this, 0);
                            setSelectedIndex(menu.getList().getSelectedIndex());
                            
                            // The popup listener is removed while the popup hides, so
                            // fireEditingStoped runs once here instead of a second time from
                            // popupMenuWillBecomeInvisible.
                            removePopupMenuListener(popmenuListener);
                            fireEditingStoped();
                            menu.setVisible(false);
                            addPopupMenuListener(popmenuListener);
                            
                            e.consume();
                        }
                        catch (Exception ex)
                        {
                            DebugTracer.trace(ex);
                        }
                    }   
                }
                else
                {
                    super.processKeyEvent(e);
                }
            }
        };
        
	    comboBox.addPopupMenuListener(popmenuListener);

        comboBox.setToolTipText(strTipText);
        // The blank first entry lets the user clear the value and shifts every attribute to index
        // i+1.
        comboBox.addItem("");
        for (int i = 0; i < iAttrItemLength; ++i) {
        
            comboBox.addItem(new StringBuffer().append(paraItem.oAttrItem.strAttributeValues[i])
                             .append('(')
                             .append(paraItem.oAttrItem.strAttributeValueDescs[i])
                             .append(')')
                             .toString());      
         }
         // This listener keeps iValueIndex and strRealValue in step with the selection; it is
         // added before the initial selection below so that selection also sets them.
         comboBox.addItemListener(new ItemListener()
         {
                public void itemStateChanged(ItemEvent e)
                {
                    if (ItemEvent.SELECTED == e.getStateChange())
                    {
                        iValueIndex = ((SmartComboBox)e.getSource()).getSelectedIndex() - 1;
                        if (0 <= iValueIndex)
                        {
                            strRealValue = paraItem.oAttrItem.strAttributeValueDescs[iValueIndex];
                        }
                        else
                        {
                            strRealValue = "";
                        }
                	}
                }
            }
        );
     
        // The starting value may be either a description or a raw value, e.g. default "1" matching
        // value "1" at i=1 selects index 2, and the listener then stores that entry's description.
        if (false == "".equals(strRealValue)) {
   	    
            for (int i = 0; i < iAttrItemLength; i++) {
                
                if (strRealValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValueDescs[i]) ||
                    strRealValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValues[i])) {
                    
                    comboBox.setSelectedIndex(i + 1);
                    break; 
                }
            }
        
            // A default that matches no entry is traced and cleared from both strRealValue and
            // strFillValue.
            if (0 >= comboBox.getSelectedIndex()) { 
                
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                                  "ListParaAdapter",
                                  "init()",
                                  new StringBuffer("The default value(").append(strRealValue)
                                                .append(") of para(").append(paraItem.strMmlName)
                                                .append(") hasn't configured in macro").toString()); 

                strRealValue = ""; //set the default value to null
                strFillValue = "";
            }
		}
		else
		{
			comboBox.setSelectedIndex(-1);
		}
		
   		// Added after the initial selection, so setting up the box does not end editing;
   		// selections made while the popup is open are left to the popup listener.
   		comboBox.addItemListener( new ItemListener()
        						{
   									public void itemStateChanged( final ItemEvent e ){ 
   						
   										if (ItemEvent.SELECTED == e.getStateChange()
   											&& !comboBox.isPopupVisible())
        								{
   											fireEditingStoped();
        								}
   									}
        						} );
    }
    /**
     * set the value for the property template
     * @param strValue the value for the property template
     */
    public void setValue(String strValue) {

        // Null values and constant items are ignored; a value matching no entry leaves the
        // selection and strRealValue unchanged but still marks the item as filled.
        if (null == strValue || true == paraItem.blConstant) {
            
            return;
        }

        String strVlaueDesc = null;
        String strVlaue = null;
        for (int i = 0; i < iAttrItemLength; ++i) {
            
            strVlaueDesc = paraItem.oAttrItem.strAttributeValueDescs[i];
            strVlaue = paraItem.oAttrItem.strAttributeValues[i];
            if (strValue.equalsIgnoreCase(strVlaue) ||
            	strValue.equalsIgnoreCase(strVlaueDesc)) {
                
                iValueIndex = i;
                strFillValue = strVlaueDesc;

            	strRealValue= strVlaueDesc;
                comboBox.setSelectedIndex(i + 1);
                break;
            }
        }
        blFilled = true; 
    }

    /**
     * get the property template component
     * @return the property template component
     */
    public JComponent getJComponent() {

        // The selection is rebuilt from strRealValue each time the box is handed out; an empty
        // value shows no selection at all rather than the blank entry.
        if (null != strRealValue && 0 < strRealValue.length()) {

        	for (int i = 0; i < iAttrItemLength; i++) {

        		if (strRealValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValueDescs[i]) ||
        			strRealValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValues[i])) {

        			iValueIndex = i;
        			comboBox.setSelectedIndex(i + 1);
        			break; 
        		}
        	}
        }
        else {

            comboBox.setSelectedIndex(-1);
        }

        return comboBox; 
    }

    /**
     * Check whether the value is default value
     * @para strParaValue the parameter value
     * @return true if is default value,false if the it  is not
     */
    private boolean isDefaultValue(String strParaValue) {
        
       // Besides a direct match with the default, the first attribute whose raw value equals the
       // default lets its description count as default, and the first whose description equals the
       // default lets its raw value count; e.g. default "1", values {"0","1"}, descriptions
       // {"Off","On"} makes "On" a default.
       if (null == strParaValue) {
           return false;
       }

       if (strParaValue.equalsIgnoreCase(paraItem.oAttrItem.strDefaultValue)) {
           
           return true;
       }
        
       if (null != paraItem.oAttrItem.strAttributeValues) {
           
           for (int i = 0; i < paraItem.oAttrItem.strAttributeValues.length; ++i) {
                
                if (paraItem.oAttrItem.strDefaultValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValues[i])){
                    
                    return strParaValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValueDescs[i]);
                }
            }
       }

       if (null != paraItem.oAttrItem.strAttributeValueDescs) {
            
           for (int i = 0; i < paraItem.oAttrItem.strAttributeValueDescs.length ; ++i) {
            
               if (paraItem.oAttrItem.strDefaultValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValueDescs[i])) {
                
                    return strParaValue.equalsIgnoreCase(paraItem.oAttrItem.strAttributeValues[i]);
               }
           }
       }
        
       // A non-empty default found in neither array is traced before returning false.
       if (false == "".equals(paraItem.oAttrItem.strDefaultValue)) {
           
           DebugTracer.trace(DebugTracer.EXCEPTION,
                             "ListParaAdapter",
                             "isDefaultValue(String)",
                             new StringBuffer("The default value(")
                                               .append(paraItem.oAttrItem.strDefaultValue)
                                               .append(") of the parameter:")
                                               .append(paraItem.strMmlName)
                                               .append(" doesn't exist in macro")
                                               .toString());  
       }
        
       return false;
    }
    
	private void fireEditingStoped()
    {
    	// Works with two parent kinds: a PropertyFormTemplate, whose editor is used only if it is
    	// a PropertyFormCellEditor, and a TreePropertyForm, whose editor of any type is used; any
    	// other parent returns at once.
    	int focusRow = -1;
    	
    	javax.swing.JTable parentTable = null;
        javax.swing.CellEditor cellEditor = null;        
                
        if (comboBox.getParent() instanceof PropertyFormTemplate)
        {
            parentTable = 
                (PropertyFormTemplate)(comboBox.getParent());
            focusRow = parentTable.getEditingRow();
            cellEditor = (parentTable.getCellEditor() instanceof PropertyFormCellEditor)
                    ? (PropertyFormCellEditor)(parentTable.getCellEditor()) : null;            
        }
        else if (comboBox.getParent() instanceof com.huawei.iview.templates.treepropertyform.TreePropertyForm)
        {        	
            parentTable = 
                (com.huawei.iview.templates.treepropertyform.TreePropertyForm)(comboBox.getParent());
            
            focusRow = parentTable.getEditingRow();
            cellEditor = parentTable.getCellEditor();            
        }
        else
        {
        	return;
        }
        
        if (null != cellEditor) 
        {
            if (cellEditor instanceof PropertyFormCellEditor)
            {
                ((PropertyFormCellEditor)cellEditor).fireEditingStopped();
            }
            else
            {
                ((javax.swing.table.TableCellEditor)cellEditor).stopCellEditing();                    
            } 
        }

        
        // The editing row is reselected after editing stops; if that fails, the failure is traced
        // with the row count and no key press follows.
        try  
        {              
            //set current editing row selected
            parentTable.setRowSelectionInterval(focusRow, focusRow);
        } 
        catch (Exception ex) 
        { 
            DebugTracer.trace(new IllegalArgumentException(new StringBuffer()
                    .append("The focusing row has a illegal value = ")
                    .append(focusRow).append(",the row count of table is").append(parentTable.getRowCount()).toString())); 
            DebugTracer.trace(ex); 
            return ;
        }    
        try
        {
            // Robot sends a native space press and release to whichever component has focus once
            // the row is reselected; an AWTException from creating it is only traced.
            java.awt.Robot robot = new java.awt.Robot();
            robot.keyPress(KeyEvent.VK_SPACE); //simulate a space key press
            robot.keyRelease(KeyEvent.VK_SPACE);
            robot = null;
        }
        catch (java.awt.AWTException ex)
        {    
            DebugTracer.trace(ex);
        }
    }
}
