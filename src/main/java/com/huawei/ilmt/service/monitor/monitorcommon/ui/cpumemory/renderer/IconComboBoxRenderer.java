package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/** List cell renderer that shows icons and marks the selected one with a red border.
 *
 */
public class IconComboBoxRenderer extends JLabel implements ListCellRenderer {
	
	 /**
     * get panel object.
     * @param list list
     * @param value string value.
     * @param index string index.
     * @param isSelected whether selected or not.
     * @param cellHasFocus
     * @return component
     * @see ListCellRenderer#getListCellRendererComponent(JList,Object,int,boolean,boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,boolean cellHasFocus)
    {
        // The empty border is 2 pixels, the same width as the red line, so a cell keeps its size
        // when it is selected.
        Border selectedBorder = BorderFactory.createLineBorder(Color.red, 2);
        Border noFocusBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        // Values that are neither icon type leave the icon set by the previous call on this shared
        // label.
        if (value instanceof ColorIcon)
        {
            setIcon((ColorIcon) value);
        }
        else if (value instanceof ImageIcon)
        {
            setIcon((ImageIcon) value);
        }
       
        if (isSelected == true)
        {
            setBorder(selectedBorder);
        }
        else
        {
            setBorder(noFocusBorder);
        }
        return this;
    }
    
    
}
