/*
 * Supplies the port row's editor: one NumericField limited to 0 to 65534, reused for every edit,
 * whose text becomes the cell value.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.common.uibuilder.component.NumericField;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.ilmt.extern.common.utilcomponent.Range;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * 端口列编辑器
 */
final class PortEditor implements IEditorInterface
{
    private static final long serialVersionUID = -4493630544291628164L;

    private NumericField field = null;
    
    PortEditor()
    {
        field = new NumericField();
        ArrayList list = new ArrayList();
        list.add(new Range(0L, 65534L));
        field.setRanges(list);
    }

    public JComponent getEditor(Object value)
    {
        // The field is refilled from the cell's current value each time editing starts.
        field.setText(value.toString());
        return field;
    }

    public Object getValue()
    {
        return field.getText();
    }

    /**
     * Does nothing; the parent editor is not stored.
     */
    public void setParentEditor(PropertyFormCellEditor editor)
    {
    }

}
