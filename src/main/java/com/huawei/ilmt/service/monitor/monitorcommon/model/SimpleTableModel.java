/*
 * Table model that lets callers address columns by ID instead of position. The constructor records
 * each entry of columnIDArray against its index in a map, and the ID-based getValueAt and
 * setValueAt translate the ID to that index before calling the inherited index-based methods.
 * getColumnID and getColumnIndex scan the map in opposite directions, the latter ignoring case,
 * while the ID-based value accessors match IDs exactly.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SimpleTableModel extends SortableTableModel
{
    private static final int INIT_LENGTH = 20;
    
    private Map map = null;
    
    private Object[] columnIDArray = null;
    
    private static final int GET_COLUMNID_ERR = -1;
    
    private static final String ZERO_LEN_STR = "";
    
    public SimpleTableModel(Object[] columnNameArray, Object[] columnIDArray, int rowCount)
    {
        // A negative row count is clamped to zero.
        super(columnNameArray, 0 > rowCount ? 0 : rowCount);
        this.columnIDArray = columnIDArray;
        // Sized to the number of IDs, or 20 when no IDs are given; initMap must run after this so
        // the map exists.
        map = new HashMap(null == columnIDArray ? INIT_LENGTH : columnIDArray.length);
        
        initMap();
    }
    
    /**
     * 根据表中Column的索引号，取得该列的列ID。<br>
     * 如果有错误则返回空字符串。
     * 
     * @param index 表中列对象的索引号
     * 
     * @return 列ID
     */
    public String getColumnID(int index)
    {
        // Reverse lookup by linear scan: each key is converted with String.valueOf and its index
        // compared, and "" comes back for an index with no ID, such as one out of range.
        String columnID = null;
        int columnIdx = GET_COLUMNID_ERR;
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            if (null == columnID)
            {
                columnID = String.valueOf(iter.next());
            }
            
            columnIdx = ((Integer)map.get(columnID)).intValue();
            if (columnIdx == index)
            {
                return columnID;
            }
            else
            {
                columnID = null;
            }
        }
        
        return ZERO_LEN_STR;
    }
    
    /**
     * 通过列Name的ID，获取相应的列索引。
     * 
     * @param columnID 列ID。
     * 
     * @return 索引号。返回-1,则表示该列ID不存在于表中。
     */
    public int getColumnIndex(String columnID)
    {
        
        if (null == columnID || ZERO_LEN_STR.equals(columnID.trim()))
        {
            return GET_COLUMNID_ERR;
        }
        
        String columnIDInMap = null;
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            columnIDInMap = String.valueOf(iter.next());
            // If two IDs differ only in case, whichever the HashMap iteration reaches first wins.
            if (columnID.equalsIgnoreCase(columnIDInMap))
            {
                return ((Integer)map.get(columnIDInMap)).intValue();
            }
        }
        
        return GET_COLUMNID_ERR;
    }
    
    /**
     * 获得某行某列的值.参数：rowIdx 行索引。columnID 列ID。
     */
    public Object getValueAt(int rowIdx, String columnID)
    {
        
        // Exact, case-sensitive lookup; an unknown ID yields null rather than an exception.
        if (null == map.get(columnID))
        {
            return null;
        }
        
        return getValueAt(rowIdx, ((Integer)map.get(columnID)).intValue());
    }
    
    /**
     * 设置某行某列的值。 参数：value 对象。rowIdx 行索引。columnID 列ID。
     */
    public void setValueAt(Object value, int rowIdx, String columnID)
    {
        // An unknown ID is ignored without any change to the table.
        if (null == map.get(columnID))
        {
            return;
        }
        
        setValueAt(value, rowIdx, ((Integer)map.get(columnID)).intValue());
    }
    
    /**
     * 内部函数。进行内部map的初始化动作
     */
    private void initMap()
    {
        if (null == columnIDArray)
        {
            return;
        }
        else
        {
            for (int i = 0; i < columnIDArray.length; i++)
            {
                // A duplicate ID overwrites its earlier entry, so it maps to its last position and
                // getColumnID returns "" for the earlier index.
                map.put(columnIDArray[i], new Integer(i));
            }
        }
    }
}
