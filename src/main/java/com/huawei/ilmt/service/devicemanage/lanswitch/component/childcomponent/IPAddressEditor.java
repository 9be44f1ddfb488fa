/*
 * Adapts one IPAddressTextField as a property-form cell editor. getEditor returns that same field
 * for every cell value, and getValue turns its text into the edited value.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;

import javax.swing.JComponent;

final class IPAddressEditor implements IEditorInterface
{
    private static final long serialVersionUID = 4693790236547281111L;
    IPAddressTextField ipAddTextField = new IPAddressTextField();
    
    public IPAddressEditor()
    {
	    
    }

    @Override
    public JComponent getEditor(Object cellValue)
    {
        return ipAddTextField;
    }

    @Override
    public void setParentEditor(PropertyFormCellEditor parentTable)
    {
        
    }

    public void setValue(String strIPAddress)
    {
        ipAddTextField.setText(strIPAddress);
    }

    public Object getValue()
    {
       String  str= ipAddTextField.getText();
       // Null or blank text, or text that ParamTable.isIPNull accepts, is reported as an empty
       // string; any other text is returned unchanged.
       if(str!=null&&!"".equals(str.trim()))
       {
           if(ParamTable.isIPNull(str))
           {
               return "";
           }
           return str;
       }
       return "";        
    }

}
