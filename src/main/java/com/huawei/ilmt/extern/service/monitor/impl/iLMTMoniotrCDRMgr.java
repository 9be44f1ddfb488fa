package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;

/**
 * Read access to the table of a received monitor CDR. A row is found by its position or by its
 * row key (a task ID, or "total"); a value by its key within the row. Missing rows or keys give
 * null.
 */
public class iLMTMoniotrCDRMgr
{
    private iLMT_MonitorCDR monitorCDR = null;

    public iLMTMoniotrCDRMgr(iLMT_MonitorCDR monitorCDR)
    {
        this.monitorCDR = monitorCDR;
    }

    /**
     * @return the number of rows of the table, 0 when it has none
     */
    public int getRowCount()
    {
        if (null == monitorCDR || null == monitorCDR.table_of_monitor_)
        {
            return 0;
        }
        return monitorCDR.table_of_monitor_.length;
    }

    /**
     * @return the raw data block of the CDR
     */
    public byte[] getData()
    {
        return null == monitorCDR ? null : monitorCDR.data_;
    }

    /**
     * Value of a key in the row at the given position.
     */
    public String getValueAt(int iRowNo, String key)
    {
        if (0 > iRowNo || iRowNo >= getRowCount())
        {
            return null;
        }
        return getValue(monitorCDR.table_of_monitor_[iRowNo], key);
    }

    /**
     * Value of a key in the first row whose row key equals rowKey.
     */
    public String getValueAt(String rowKey, String key)
    {
        int iRowCount = getRowCount();
        for (int i = 0; i < iRowCount; i++)
        {
            if (null != rowKey && rowKey.equals(monitorCDR.table_of_monitor_[i].row_key_))
            {
                return getValue(monitorCDR.table_of_monitor_[i], key);
            }
        }
        return null;
    }

    /**
     * Value of a key in the first row that holds it.
     */
    public String getValueAt(String key)
    {
        String value = null;
        int iRowCount = getRowCount();
        for (int i = 0; i < iRowCount && null == value; i++)
        {
            value = getValue(monitorCDR.table_of_monitor_[i], key);
        }
        return value;
    }

    private String getValue(Monitor_Table_Row row, String key)
    {
        if (null == row || null == row.key_value_pairs_ || null == key)
        {
            return null;
        }
        Key_Value_Pair pair = null;
        for (int i = 0; i < row.key_value_pairs_.length; i++)
        {
            pair = row.key_value_pairs_[i];
            if (null != pair && key.equals(pair.key_))
            {
                return pair.value_;
            }
        }
        return null;
    }
}
