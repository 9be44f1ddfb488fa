package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.util.Vector;

/**
 * 该类是Lmt的表格模型，继承于可以排序的表格模型
 * 
 */
public class LmtTableModel extends SortableTableModel
{
    
    /**
     * 构造函数 <p>
     * 
     * @param tableColumnNames 表格列名称数组
     * @param pageRowCount 一页中的表格行数
     */
    public LmtTableModel(Object[] tableColumnNames, int pageRowCount)
    {
        super(tableColumnNames, pageRowCount);
    }

    /**
     * 获取表表格栏列名<p>
     * 
     * @return Vector 本表的表格栏列名
     */
    public Vector getColumnIdentifiers()
    {
        // Returns the inherited field itself, so changes made through this reference change the
        // model's column names.
        return columnIdentifiers;
    }
}
