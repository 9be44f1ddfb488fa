/*
 * Offers a drop-down of a MultiPropValue's entries as a cell editor. The combo box lists the "..."
 * placeholder first and then each value. Whatever the user picks, both value methods return the
 * placeholder, so the cell's stored value never changes through this editor.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.od.AbstractPropValue;
import com.huawei.ilmt.common.util.od.MultiPropValue;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

public class PropertyListCellEditor extends AbstractCellEditor
        implements IEditorInterface, TableCellEditor {
    /**
     * Placeholder shown as the first combo item and returned as the edited value.
     */
    private static final String THP = "...";

    private JComboBox comBox = new JComboBox();

    private AbstractPropValue abstractPropValue;

    public PropertyListCellEditor(AbstractPropValue v) {
        abstractPropValue = v;
        // Each item is drawn in the list's colours, with its text repeated as the tooltip.
        comBox.setRenderer(new ListCellRenderer() {
            JLabel label = new JLabel();

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                label.setText(value.toString());
                label.setToolTipText(label.getText());
                label.setForeground(list.getForeground());
                label.setBackground(list.getBackground());
                return label;
            }
        });

        // Only a MultiPropValue fills the combo box; any other value leaves it empty.
        if (v instanceof MultiPropValue) {
            reloadComboBox((MultiPropValue) v);
        }

    }

    public JComponent getEditor(Object value) {
        return comBox;
    }

    /**
     * Editing starts on a single click in the parent editor.
     */
    public void setParentEditor(PropertyFormCellEditor editor) {
        editor.setClickCountToStart(1);
    }

    public Object getValue() {
        return THP;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSeleted, int rowIndex, int vColIndex) {
        return comBox;
    }

    public Object getCellEditorValue() {
        return THP;
    }


    /**
     * Clears the box before refilling it so items are not duplicated; values come from the stored
     * property value in array order, after the placeholder.
     */
    private void reloadComboBox(MultiPropValue propValue) {
        String[] valueArr = ((MultiPropValue) abstractPropValue).getValue();

        comBox.removeAllItems();
        comBox.addItem(THP);
        for (int i = 0; i < valueArr.length; i++) {
            comBox.addItem(valueArr[i]);
        }
    }
}
