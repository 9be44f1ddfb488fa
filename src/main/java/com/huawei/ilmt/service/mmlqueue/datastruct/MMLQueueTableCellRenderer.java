package com.huawei.ilmt.service.mmlqueue.datastruct;

import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.mmlqueue.util.MMLQueueResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for the MML queue table
 * 
 */
public final class MMLQueueTableCellRenderer extends DefaultTableCellRenderer
{
    // the string can be displayed in the table cell when its length is not larger Max_Length.
    private static final int Max_Length = 180;
    // length after which the tooltip breaks the line
    private static final int Max_BR_Length = 90;
    
    /**
     * Holds the table last rendered. The cast below means this renderer works only with
     * MMLQueueTable.
     */
    private MMLQueueTable mmlQueueTable = null;
    
    private static final String EMPTY_STRING = "";
    
    /**
     * Returns null when table is null. Finished rows are drawn in gray unless selected.
     */
    public  Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        if (null == table)
        {
            return null;
        }
        
        mmlQueueTable = (MMLQueueTable)table;
        
        // set select background color
        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
            // set different color for finished record
            if (null != mmlQueueTable && mmlQueueTable.isFinished(row))
            {
                setForeground(Color.GRAY);
            }
            else
            {
                setForeground(Color.black);
            }
            setBackground(table.getBackground());
        }
        
        // use the table's font
        setFont(table.getFont());
        
        // focus effect
        if (hasFocus)
        {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        }
        else
        {
            // Keeps a 1 pixel top and bottom and a 2 pixel left and right inset when the cell has
            // no focus border.
            setBorder(new EmptyBorder(1, 2, 1, 2));
        }
        
        // show field on table cell
        String strValue = EMPTY_STRING;
        
        if (null != value)
        {
            strValue = String.valueOf(value);
        }
        
        // if there is a password in the value, hide it
        strValue = FrameworkUtil.hidePassword(strValue);
        
        // Example: a 200 character value shows its first 180 characters plus "...", 183 in all.
        if (Max_Length < strValue.length())
        {
            // if the length of string > Max_Length, show Max_Length of the string
            strValue = new StringBuffer().append(
                strValue.substring(0, Max_Length)).append("...").toString();
        }
        setText(strValue);
        
        // show text on the field Of Tooltips
        if ("--".equals(strValue))
        {
            setToolTipText(MMLQueueResource.STR_TIP_FINISHED);
        }
        else
        {
            // long values are split over two lines in the tooltip
            if (null != strValue && Max_BR_Length < strValue.length())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("<html>").append(strValue.substring(0, Max_BR_Length)).append("<br>").append(
                    strValue.substring(Max_BR_Length)).append("</html>");
                setToolTipText(sb.toString());
            }
            else
            {
                setToolTipText(strValue);
            }
        }
        
        return this;
    }
}
