/*
 * Edits the function column of the filter columns table through one shared combo box. Each time
 * editing starts, the combo box is refilled with the functions accepted for the type of the field
 * named in column 0 of that row. The entry whose function name equals the cell's current value is
 * preselected. Editing ends when the combo box loses focus, and the value returned to the table is
 * the selected function's name, not the function object. Mouse-started edits need
 * clickCountToStart clicks.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.ilmt.service.tracereview.tracefilter.func.BaseFilterFunc;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * <p>
 * 类描述：Columns表格中的“函数“列的编辑器类
 * </p>
 */
public class FuncCellEditor extends AbstractCellEditor implements TableCellEditor
{
    /**
     * Shared across all rows and edits, which is why it is emptied at the start of each edit.
     */
    private JComboBox box = new JComboBox();
    
    /**
     * Looked up by name to find the type of the row being edited.
     */
    private FilterField[] fields = null;
    
    /**
     * 开始编辑所需的鼠标点击次数
     */
    protected int clickCountToStart = 1;
    
    /**
     * <p>
     * 构造函数描述
     * </p>
     * 
     * @param fields
     *            列的集合
     */
    public FuncCellEditor(FilterField[] fields)
    {
        // Kept as the given array and searched on every edit.
        this.fields = fields;
        
        // 失去焦点时结束编辑
        box.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                // Losing focus commits the edit, so the table then reads getCellEditorValue.
                fireEditingStopped();
            }
        });
        
    }
    
    /**
     * 函数描述：得到combox
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // 渲染之前一定要先remove
        box.removeAllItems();
        // Caution: 目前这里只使用到了String name这一列
        String name = (String)table.getValueAt(row, 0);
        // The field is found from the row's column-0 name, not from the edited column.
        FilterField field = getFilterFieldByName(name);
        // Only functions valid for this field's type are offered.
        BaseFilterFunc[] funcs = FilterDefineDialog.getAcceptedFuncs(field.getType());
        
        // 填充该字段类型可用的函数，并找出当前值对应的函数
        BaseFilterFunc selectedFunc = null;
        // Adds every accepted function and keeps the first one whose name equals the cell value.
        // For example, with three functions where only the second matches, the second is selected.
        // With no match, the selection stays null.
        for (int i = 0; i < funcs.length; i++)
        {
            box.addItem(funcs[i]);
            if (null == selectedFunc && funcs[i].getFuncName().equals(value))
            {
                selectedFunc = funcs[i];
            }
        }
        
        // A null selection leaves the box with nothing chosen, and getCellEditorValue then returns
        // null.
        box.setSelectedItem(selectedFunc);
        return box;
    }
    
    /**
     * <p>
     * 函数描述：根据名称得到过滤的字段（这里为“列”）
     * </p>
     * 
     * @param fieldName
     * @return 过滤字段（这里为“列”），找不到时为null
     */
    private FilterField getFilterFieldByName(String fieldName)
    {
        // Linear search that returns the first field with an equal name.
        for (int i = 0; i < fields.length; i++)
        {
            if (fields[i].getName().equals(fieldName))
            {
                return fields[i];
            }
        }
        // Logs a warning with the missing name before returning null.
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "[TraceFilter] FuncCellEditor",
          "getFilterFieldByName(String fieldName)",
          new StringBuffer().append("cannot find filterField by name,name=").append(fieldName).toString());
        return null;
    }
    
    /**
     * <p>
     * 函数描述：设置开始编辑所需要的点击次数
     * </p>
     * 
     * @param count
     *            int
     */
    public void setClickCountToStart(int count)
    {
        // Used by isCellEditable to decide when a mouse edit may start.
        clickCountToStart = count;
    }
    
    /**
     * <p>
     * 函数描述：判断cell是否可编辑
     * </p>
     * 
     * @param anEvent
     *            EventObject
     * @return boolean
     */
    public boolean isCellEditable(EventObject anEvent)
    {
        // For mouse events, editing starts only at the required click count. For example, with a
        // count of 2, a single click returns false. Any non-mouse event always starts editing.
        if (anEvent instanceof MouseEvent)
        {
            return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
        }
        return true;
    }
    
    /**
     * <p>
     * 函数描述：得到cellEditor中的value
     * </p>
     * 
     * @return 选中函数的名称，未选中时为null
     */
    public Object getCellEditorValue()
    {
        // Items are added only as BaseFilterFunc in getTableCellEditorComponent, so the cast
        // matches what the box holds.
        BaseFilterFunc func = (BaseFilterFunc)box.getSelectedItem();
        if (null == func)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[TraceFilter] FuncCellEditor", "getCellEditorValue",
              "null == func");
            return null;
        }
        // The table stores the function name string, which is compared against on the next edit.
        return func.getFuncName();
    }
}
