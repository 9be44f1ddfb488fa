/*
 * Table model for a hex dump. Each row of datas holds DLLExplainer.COLSIZE byte strings. Column 0
 * shows the offset of the row's first byte in hex, and columns 1 onwards show that row's strings.
 * null data is treated as an empty dump, and updateData swaps the data and refreshes every row.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;

import javax.swing.table.AbstractTableModel;

/**
 * <ul>
 * <li>16进制表格模型。</li>
 * <li>第0列是该行首字节的地址，第1列起是每行DLLExplainer.COLSIZE个字节的16进制内容。</li>
 * </ul>
 */
public class HexTableModel extends AbstractTableModel
{
    /**
     * 16进制数据，每行DLLExplainer.COLSIZE个
     */
    private String[][] datas;

    /**
     * 构造函数
     *
     * @param datas 16进制数据
     */
    public HexTableModel(String[][] datas)
    {
        // With null, the model has 0 rows and getValueAt is never asked for data.
        this.datas = (null == datas) ? new String[0][] : datas;
    }

    /**
     * 重新设置数据并刷新表格
     *
     * @param datas 16进制数据
     */
    public void updateData(String[][] datas)
    {
        this.datas = (null == datas) ? new String[0][] : datas;
        fireTableDataChanged();
    }

    public int getRowCount()
    {
        return datas.length;
    }

    public int getColumnCount()
    {
        return DLLExplainer.COLSIZE + 1;
    }

    /**
     * 地址列无表头，数据列的表头是列内偏移（0-F）
     */
    public String getColumnName(int column)
    {
        if (0 == column)
        {
            return "";
        }
        // The data column index minus 1, in upper-case hex: column 1 gives "0" and column 11 gives
        // "A".
        return Integer.toHexString(column - 1).toUpperCase();
    }

    public Object getValueAt(int row, int column)
    {
        if (0 == column)
        {
            // The offset is row × COLSIZE, left-padded with zeros to 4 digits. For example, with
            // 16 bytes per row, row 3 gives 48, which is "30" and becomes "0030". Offsets that
            // need more than 4 digits are not cut.
            String address = Integer.toHexString(row * DLLExplainer.COLSIZE).toUpperCase();
            while (address.length() < 4)
            {
                address = "0" + address;
            }
            return address;
        }
        String[] rowData = datas[row];
        // A short last row or a null entry shows as an empty cell.
        return (column - 1 < rowData.length && null != rowData[column - 1]) ? rowData[column - 1] : "";
    }
}
