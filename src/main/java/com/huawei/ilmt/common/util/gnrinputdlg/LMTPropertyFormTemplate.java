/*
 * Property form that moves the selection to the value column of a chosen row. That row is the
 * first required row whose editor value is empty, the first editable row, or a row passed in.
 * GnrParamPanel's focus methods call into it, and processFocus can consume the key event that
 * triggered it.
 */
package com.huawei.ilmt.common.util.gnrinputdlg;

import com.huawei.ilmt.common.util.inplacectrls.PropertyCellEditor;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormStyleInformation;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;

import java.awt.event.KeyEvent;

final class LMTPropertyFormTemplate extends PropertyFormTemplate
{
    LMTPropertyFormTemplate(PropertyFormStyleInformation styleInfor)
    throws NullPointerException
    {
        super(styleInfor);
    }

    /**
     * Moves the selection to the first necessary property whose value is
     * empty, consuming the key event if one is found.
     */
    public boolean processFocus(KeyEvent e)
    {
        //获得所选的行
        int iSelRow = getSelectedRow();
        // If no row is selected, or the selected row has a blank name, nothing moves.
        if(0 > iSelRow)
        {
            return true;
        }
	String strSelName = (String)getValueAt(iSelRow,0);
        if((null == strSelName)||(0 == strSelName.length()))
        {
            return true;
        }
        getPropertyValue(strSelName);
		
	int iRowNum = getRowCount();
        //存储参数名字
        String strName = null;
        //获取参数节点
        IEditorInterface iEditorInterface = null;
        //获取参数输入控制节点
        PropertyCellEditor propertyCellEditor = null;

        // The scan ends at the first row with a blank name or no editor, so required rows after it
        // are not checked.
        for(int i=0;i<iRowNum;i++)
        {
            strName = (String)getValueAt(i,0);
            if((null == strName)||(0 == strName.length()))
            {
                return true;
            }

            iEditorInterface = getPropertyEditor(strName);
            /**
             * the editor of cell is null
             */
            if(null == iEditorInterface)
            {
                return true;
            }
            // Each editor the scan reaches must be a PropertyCellEditor, or this cast throws.
            propertyCellEditor = (PropertyCellEditor)iEditorInterface;
            if(propertyCellEditor.blMustGive())//if is necessary property
            {
                String strValue = (String)iEditorInterface.getValue();
                if((null == strValue)||(0 == strValue.length()))
                {
                    setRowSelectionInterval(i,i);
                    // Column 1 is the value column; column 0 holds the property name.
                    setColumnSelectionInterval(1,1);
                    if (null != e)
                    {
                        e.consume();
                    }
                    return true;
                }
            }
        }
        // Returns true on every path, whether or not a row was selected.
        return true;
    }

    /**
     * selects the value cell of the first editable row
     */
    public void resetFocus()
    {
       // Assumes there is at least one row, since row 0's name is read first.
       getPropertyValue((String) getValueAt(0,0));
       int iRowNum = getRowCount();
       for(int i = 0;i < iRowNum;i ++)
       {
           // If no row is editable, the selection is left as it was.
           if(isCellEditable(i, 1))
           { 
               setRowSelectionInterval(i,i);
               setColumnSelectionInterval(1,1);  
               break; 
           }
       }
    }
    
    public void setFocusInRow(int errorRow)
    {
		getPropertyValue((String) getValueAt(0,0));
        // errorRow must be a valid row index of the form.
        setRowSelectionInterval(errorRow, errorRow);
        setColumnSelectionInterval(1, 1);
    }
    
}
