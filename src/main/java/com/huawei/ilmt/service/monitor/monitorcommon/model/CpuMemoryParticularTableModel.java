/*
 * Sortable table model that also exposes its column identifiers.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.util.Vector;

/*
 * CPU一般性能监视表格模型
 * 
 */
public class CpuMemoryParticularTableModel extends SortableTableModel
{
    /**
     * 类构造函数
     * 
     * @param columnNames 模型中各列的名称
     * @param iRowCount 行数
     */
    public CpuMemoryParticularTableModel(Object[] columnNames, int iRowCount)
    {
        super(columnNames, iRowCount);
    }

    /**
     * 获取列的标识
     * 
     * @return 列标识
     */
    public Vector getColumnIdentifiers()
    {
        // Returns the inherited columnIdentifiers vector itself, so changes made through it change
        // the vector the model holds.
        return columnIdentifiers;
    }
}
