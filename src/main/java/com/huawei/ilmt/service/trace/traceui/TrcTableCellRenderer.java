/*
 * Renders trace table cells through a shared optimized label, writing the cell text and choosing
 * colors from the selection state and a per-row color value. The first table it renders for is
 * kept as a TrcMsgView, and that table's sortable model supplies the color column. Parsed colors
 * are cached by their string, so each distinct value is parsed only once.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeLabel;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeRenderer;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

 
public class TrcTableCellRenderer extends TextOptimizeRenderer
{
    private TrcMsgView sTable = null;
    
    /**
     * Cache from color string to Color; entries are never removed.
     */
    private Map colorMap = new HashMap(6, 2);
    
    private static final String EMPTY_SPACE = "";
    public TextOptimizeLabel getOptimizeLabel(JTable table, int row, int column)
    {
        if (null == sTable)
        {
            // Cast and kept on the first call; later calls reuse this table's model for row
            // colors.
            sTable = (TrcMsgView)table;
        }
        
        // Null cell values render as empty text.
        Object value = table.getValueAt(row, column);
        if (null == value)
        {
            label.setText(EMPTY_SPACE);
        }
        else
        {
            label.setText(value.toString());
        }
        
        // Selected cells get white text on the selection background; unselected ones take the
        // row's own text color on the table background.
        boolean isSelected = table.isCellSelected(row, column);
        if (isSelected)
        {
            label.setTextColor(Color.WHITE);
            label.setBackground(table.getSelectionBackground());
        }
        else
        {
            label.setTextColor(this.getSortColorValue(row));
            label.setBackground(table.getBackground());
        }
        
        return label;
    }
    
    private Color getSortColorValue(int row)
    {
        SortableTableModel model = sTable.getSortableTableModel();
        // The second to last column holds the row color as an RGB integer
        String sColor = String.valueOf(model.getValueAt(row, model.getColumnCount() - 2));
        
        if (null == sColor || EMPTY_SPACE.equals(sColor))
        {
            return Color.black;
        }
        else
        {
            Color c = (Color)colorMap.get(sColor);
            if (null != c)
            {
                return c;
            }
            else
            {
                try
                {
                    int iColor = Integer.parseInt(sColor);
                    c = new Color(iColor);
                    colorMap.put(sColor, c);
                    return c;
                }
                catch (Exception e)
                {
                    DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR,e,new StringBuffer()
                        .append("[Trace] Invalid color value = ").append(sColor)
                        .append(", and return the black color").toString());
                    return Color.black;
                }
            }
        }
    }
}
