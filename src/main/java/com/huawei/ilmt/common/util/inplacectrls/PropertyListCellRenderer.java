/*
 * Renders a property cell as a JLabel that shows a display value and repeats it as the tooltip.
 * The text starts from the constructor's value and is replaced for each cell only when that cell
 * holds a SinglePropValue; for any other cell the previous text is drawn again.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.od.AbstractPropValue;
import com.huawei.ilmt.common.util.od.SinglePropValue;
import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PropertyListCellRenderer extends JLabel
        implements IRendererInterface, TableCellRenderer {
    private static final String THP = "...";

    private AbstractPropValue propValue;

    public PropertyListCellRenderer(AbstractPropValue v) {
        propValue = v;
        setText(propValue.getDisplayValue());
        setToolTipText(getText());
    }

    /**
     * Returns the label as it is, ignoring the argument.
     */
    public Component getRenderer(Object v) {
        return this;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        if (value instanceof SinglePropValue) {
            setText(((SinglePropValue) value).getDisplayValue());
            setToolTipText(getText());
        }
        return this;
    }
}
