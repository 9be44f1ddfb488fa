/*
 * Wraps a CParaItemAdapter as both a Swing table cell editor and a property-form IEditorInterface.
 * Every editor request returns the adapter's component and every value request returns the
 * adapter's getValue result, so all editing state lives in the adapter.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PropertyCellEditor extends AbstractCellEditor
        implements IEditorInterface, TableCellEditor {
    private CParaItemAdapter paraItemAdapter = null;

    public PropertyCellEditor(CParaItemAdapter inParaItemAdapter) {
        paraItemAdapter = inParaItemAdapter;
    }

    public JComponent getEditor(Object value) {
        return paraItemAdapter.getJComponent();
    }

    /**
     * Editing starts on a single click in the parent editor.
     */
    public void setParentEditor(PropertyFormCellEditor editor) {
        editor.setClickCountToStart(1);
    }

    public Object getValue() {
        return paraItemAdapter.getValue();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSeleted, int rowIndex, int vColIndex) {
        return paraItemAdapter.getJComponent();
    }

    public Object getCellEditorValue() {
        return paraItemAdapter.getValue();
    }

    public boolean blMustGive() {
        return paraItemAdapter.blMustGive;
    }
}
