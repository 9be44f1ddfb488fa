package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Table cell renderer that shows boolean values as a centered check box.
 *
 */
public class CheckBoxCellRenderer extends DefaultTableCellRenderer {

	
    ///check box used for rendering.
    private JCheckBox checkBox = new JCheckBox();
    
    /** 
	 * constructor.
	 */
	public CheckBoxCellRenderer() 
	{
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	}

    /**
     * get rendering component object
     * @param table 
     * @param value 
     * @param isSelected 
     * @param hasFocus 
     * @param row 
     * @param column 
     * @see DefaultTableCellRenderer#getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)
     * @return	
     */
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) 
    {
    	// A null value yields no component from this renderer.
    	if(null == value)
          {
                return null;
          }

        if (isSelected) 
        {
            checkBox.setBackground(table.getSelectionBackground());
        }
        else
        {
               checkBox.setForeground(table.getSelectionForeground());
        }
 
    	// Only Boolean values set the check state; any other value returns the shared box with
    	// whatever state the last cell left in it.
    	if ((value instanceof Boolean)) 
    	{
            checkBox.setSelected(((Boolean) value).booleanValue());
            checkBox.setBackground(table.getBackground());
            return checkBox;
    	}
    	 
        return checkBox;
    }
}
