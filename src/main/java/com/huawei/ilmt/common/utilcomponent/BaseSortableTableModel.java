/*
 * Keeps table rows in one Vector, where a row is normally a Vector of cell values read and written
 * through getColumnInRow and setColumnInRow, which subclasses may override. sort stores column and
 * direction in fields that the inner comparator reads while Collections.sort runs. Each add,
 * remove or cell edit either fires a Swing event at once or, when blFireChangeByTimer is true,
 * only sets blTableDataChanged, read by isDataChanged and reset by setDataChanged; clear and sort
 * do neither.
 */
package com.huawei.ilmt.common.utilcomponent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * 表格Model，扩展自AbstractTableModel，加入排序及其他维护内部数据方法
 *
 */
public class BaseSortableTableModel extends AbstractTableModel
{
    /**
     * 数据集
     */
    private Vector dataList;
    
    /**
     * 表头列名集合
     */
    private String[] columnNames;
    
    /**
     * 数字排序标志，true：进行数字排序
     */
    private boolean blDigitalSort;
    
    /**
     * 排序列
     */
    protected int iSortColumn = -1;
    
    /**
     * 升序/降序，true：升序，false：降序
     */
    protected boolean blUpSort = false;
    
    /**
     * 表格数据变化标识，true：表格数据是新的，需要刷新
     */
    protected boolean blTableDataChanged = false;
    
    /**
     * true：数据变化时不立即通知表格，只置blTableDataChanged为true，由定时刷新
     */
    protected boolean blFireChangeByTimer = false;
    
    /**
     * 建议的初始数据容量
     */
    protected static final int MODEL_INIT_DATA_SIZE = 2000;
    
    /**
     * Created on the first sort and reused; it holds no state and reads iSortColumn, blUpSort and
     * blDigitalSort from this model on each comparison.
     */
    private Compara comparator = null;
    
    
    
    
    /**
     * 构造方法
     * 
     * @param columnNames 表头
     * @param initSize 初始容量
     */
    public BaseSortableTableModel(String[] columnNames, int initSize)
    {
        dataList = new Vector(initSize);
        this.columnNames = columnNames;
    }
    
    
    /**
     * 构造方法
     * 
     * @param columnNames 表头
     * @param initSize 初始容量
     */
    public BaseSortableTableModel(Vector columnNames, int initSize)
    {
        int iColumnCount = columnNames.size();
        
        this.columnNames = new String[iColumnCount];
        
        for(int i = 0; i < iColumnCount; i++)
        {
            this.columnNames[i] = columnNames.get(i).toString();
        }
        
        dataList = new Vector(initSize);
    }
    
    
    /**
     * 获取所有列的名称
     * 
     * @return 列名集合
     */
    public String[] getColumnNames()
    {
        // Returns the internal array itself, so writing into it renames columns without any table
        // event.
        return columnNames;
    }
    
    
    /**
     * 获取表格数据变化标识
     * 
     * @return 表格数据变化标识，true为数据变化
     */
    public boolean isDataChanged()
    {
        return blTableDataChanged;
    }
    
    
    /**
     * 设置表格数据变化标识
     * 
     * @param dataChanged 表格数据变化标识，true为数据变化
     */
    public void setDataChanged(boolean dataChanged)
    {
        blTableDataChanged = dataChanged;
    }
    
    
    /**
     * 获取该列的名称
     * 
     * @param iColumn 列索引
     * @return 列名称
     */
    public String getColumnName(int iColumn)
    {
        // A column outside 0..length-1, such as -1 or 3 with three headers, gives null instead of
        // throwing.
        if((0 <= iColumn) && (iColumn <= columnNames.length - 1))
        {
            return columnNames[iColumn];
        }
        
        return null;
    }
    
    
    /**
     * 获取数据集
     * 
     * @return 数据集
     */
    public List getDataList()
    {
        // The live Vector is returned, so edits through it bypass both table events and the
        // blTableDataChanged flag.
        return dataList;
    }
    
    
    
    /**
     * 获取列数
     */
    public int getColumnCount()
    {
        return columnNames.length;
    }
    
    
    /**
     * 获取行数
     */
    public int getRowCount()
    {
        return dataList.size();
    }
    
    
    /**
     * 获取指定行的行数据
     * 
     * @param rowIndex 行索引
     * @return 行数据，索引越界时返回null
     */
    public Object getRowData(int rowIndex)
    {
        if((0 <= rowIndex) && (rowIndex <= dataList.size() - 1))
        {
            return dataList.get(rowIndex);
        }
        
        return null;
    }
    
    
    /**
     * 清空表
     */
    public void clear()
    {
        // Rows are dropped without an event or the flag, so the caller must refresh the view.
        dataList.clear();
    }
    
    
    /**
     * 是否需要数字排序，若true则进行数字排序，默认为false
     * 
     * @param blDigitalSort 排序类型
     */
    public void setDigitalSort(boolean blDigitalSort)
    {
        this.blDigitalSort = blDigitalSort;
    }
    
    
    /**
     * 表格排序
     * 
     * @param column 排序列
     * @param upSort 升序标志，true：升序，false：降序
     */
    public void sort(int column, boolean upSort)
    {
        // Both fields must be set before sorting because the comparator reads them during
        // Collections.sort; sortAgain replays them later.
        iSortColumn = column;
        blUpSort = upSort;
        
        if(null == comparator)
        {
            comparator = new Compara();
        }
        
        // Collections.sort is stable, so rows that compare equal keep their order; no table event
        // is fired.
        Collections.sort(dataList, comparator);
    }
    
    
    /**
     * 获取排序列
     * 
     * @return 顺序列索引
     */
    public int getSortedColumn()
    {
        return iSortColumn;
    }
    
    
    /**
     * 根据列名获取列索引
     * 
     * @param columnName 列名
     * @return 列的索引
     */
    public int getColumnNum(String columnName)
    {
        if(null == columnName)
        {
            return -1;
        }
        
        for(int i = 0; i < columnNames.length; i++)
        {
            if(columnName.equals(columnNames[i]))
            {
                return i;
            }
        }
        
        return -1;
    }
    
    
    /**
     * 删除指定行
     * 
     * @param row 行号
     * @return 删除的行，如果未删除到记录，则返回null
     */
    public Object removeRow(int row)
    {
        // An out-of-range row returns null and changes nothing; otherwise timer mode only sets the
        // flag and normal mode fires a single-row delete.
        if((0 <= row) && (row <= dataList.size() - 1))
        {
            Object removedRow = dataList.remove(row);
            
            if(blFireChangeByTimer == true)
            {
                blTableDataChanged = true;
            }
            else
            {
                fireTableRowsDeleted(row, row);
            }
            
            return removedRow;
        }
        
        return null;
    }
    
    
    /**
     * 删除指定的多行
     * 
     * @param rows 待删除行集
     */
    public void removeRows(int[] rows)
    {
        // Sorts the caller's array in place, then removes from the highest index down so earlier
        // removals do not shift rows still to go: with {1, 3}, row 3 goes first.
        Arrays.sort(rows);
        
        for(int i = rows.length - 1; i >= 0; i--)
        {
            // The row count is re-read as it shrinks and out-of-range indices are skipped; {2, 2}
            // removes row 2, then the row that moved into slot 2.
            if((rows[i] < getRowCount()) && (rows[i] >= 0))
            {
                dataList.remove(rows[i]);
            }
        }
        
        if(blFireChangeByTimer == true)
        {
            blTableDataChanged = true;
        }
        else
        {
            fireTableDataChanged();
        }
    }
    
    
    /**
     * 增加一行数据
     * 
     * @param rowData 待增加的行
     */
    public void addRow(Object rowData)
    {
        dataList.add(rowData);
        
        if(blFireChangeByTimer == true)
        {
            blTableDataChanged = true;
        }
        else
        {
            // Fires a whole-table change rather than an insert event for the one appended row.
            fireTableDataChanged();
        }
    }
    
    
    /**
     * 增加多行数据
     * 
     * @param recordVct 待增加的数据行集
     */
    public void addRows(Vector recordVct)
    {
        dataList.addAll(recordVct);
        
        if(blFireChangeByTimer == true)
        {
            blTableDataChanged = true;
        }
        else
        {
            fireTableDataChanged();
        }
    }
    
    
    /**
     * 在指定位置插入一条数据
     * 
     * @param iRow 待插入的行
     * @param rowData 待插入的数据
     */
    protected void insertRow(int iRow, Object rowData)
    {
        dataList.add(iRow, rowData);
        
        if(blFireChangeByTimer == true)
        {
            blTableDataChanged = true;
        }
        else
        {
            fireTableRowsInserted(iRow, iRow);
        }
    }
    
    
    /**
     * 取得指定坐标的单元格数据
     */
    public Object getValueAt(int iRow, int iCol)
    {
        // An out-of-range row returns null; Vector rows are read directly and throw for a bad
        // column, other rows go through getColumnInRow.
        if((0 <= iRow) && (iRow <= dataList.size() - 1))
        {
            Object rowData = dataList.get(iRow);
            
            if(rowData instanceof Vector)
            {
                return ((Vector)rowData).elementAt(iCol);
            }
            
            return getColumnInRow(rowData, iCol);
        }
        
        return null;
    }
    
    
    /**
     * 设定指定坐标的单元格数据
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        // Unlike getValueAt there is no row check, so a bad rowIndex throws from Vector.get.
        Object rowData = dataList.get(rowIndex);
        
        if(rowData instanceof Vector)
        {
            ((Vector)rowData).setElementAt(value, columnIndex);
        }
        else
        {
            setColumnInRow(rowData, columnIndex, value);
        }
        
        if(blFireChangeByTimer == true)
        {
            blTableDataChanged = true;
        }
        else
        {
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }
    
    
    public void sortAgain()
    {
        // Before any sort the column is -1, so every cell reads as null, all rows compare equal,
        // and the stable sort leaves the order unchanged.
        sort(iSortColumn, blUpSort);
    }
    
    
    public boolean isFireChangeByTimer()
    {
        return blFireChangeByTimer;
    }
    
    
    public void setFireChangeByTimer(boolean blFlag)
    {
        this.blFireChangeByTimer = blFlag;
    }
    
    
    /**
     * 找到对应的数据再真实数据集中所在行的位置
     * 
     * @param keyElementArray 主键元数组
     * @param keyColumn 主键所在列
     * @return 真实的数据所在的索引数组
     */
    protected int[] findRealRow(Object[] keyElementArray, int keyColumn)
    {
        // Stays null when keyElementArray is null or empty, whereas keys with no match give an
        // empty array.
        int[] returnArray = null;
        
        int iArrayLength = (null == keyElementArray) ? 0 : keyElementArray.length;
        
        if((null != keyElementArray) && (0 < iArrayLength))
        {
            returnArray = new int[keyElementArray.length];
            
            int iReturnCount = 0;
            int iRowCount = 0;
            
            synchronized(this)
            {
                // 行的总和 没有必要每次循环都计算一次了
                iRowCount = getRowCount();
            }
            
            // Each row's keyColumn cell is compared by toString with the unmatched keys only; a
            // row matches at most one key, null keys are skipped, and a null cell throws
            // NullPointerException.
            for(int i = 0; i < iRowCount; i++)
            {
                for(int j = iReturnCount; j < iArrayLength; j++)
                {
                    if(null != keyElementArray[j])
                    {
                        if(getValueAt(i, keyColumn).toString().equals(keyElementArray[j].toString()))
                        {
                            // 将尚未匹配的主键移到已匹配位置，之后只在未匹配部分查找
                            if(j != iReturnCount)
                            {
                                // The matched slot takes the first unmatched key, changing the
                                // caller's array: keys {A, B, C} with row 0 matching C become {A,
                                // B, A}, and later rows search slots 1 and 2 only.
                                keyElementArray[j] = keyElementArray[iReturnCount];
                            }
                            
                            returnArray[iReturnCount] = i;
                            
                            iReturnCount++;
                            
                            break;
                        }
                    }
                }
                
                if(iReturnCount == iArrayLength)
                {
                    break;
                }
            }
            
            if(0 == iReturnCount)
            {
                // 如果没有找到，返回0长度的整型数组
                returnArray = new int[0];
                
                return returnArray;
            }
            
            // Indices come out in row order, not key order; three keys with two matches give an
            // array of length 2.
            if(keyElementArray.length > iReturnCount)
            {
                // 只找到部分时，截取已找到的索引返回
                int[] tmpRets = new int[iReturnCount];
                System.arraycopy(returnArray, 0, tmpRets, 0, iReturnCount);
                
                returnArray = tmpRets;
            }
            
            return returnArray;
        }
        
        return returnArray;
    }
    
    
    /**
     * 内部比较器
     */
    private final class Compara implements Comparator
    {
        public int compare(Object firstobject, Object secondobject)
        {
            // An out-of-range sort column reads as null here and is treated below as an empty
            // string.
            Object ioTemp = getColumnInRow(firstobject, iSortColumn);
            Object joTemp = getColumnInRow(secondobject, iSortColumn);
            
            // 数字类型排序：先比较长度，再按字符串比较
            if(blDigitalSort)
            {
                // Digit mode orders by length, then lexicographically, so "9" sorts before "10"
                // ascending; this matches numeric order only for unsigned integers without leading
                // zeros, e.g. "-5" sorts after "3".
                String strIoTemp = null == ioTemp ? "" : ioTemp.toString(); // 出现空者按空字符串处理
                String strJoTemp = null == joTemp ? "" : joTemp.toString();
                
                if(strIoTemp.length() < strJoTemp.length())
                {
                    return blUpSort ? -1 : 1;
                }
                else if(strIoTemp.length() > strJoTemp.length())
                {
                    return blUpSort ? 1 : -1;
                }
                else
                {
                    int iResult = strIoTemp.compareTo(strJoTemp);
                    
                    return (blUpSort) ? (iResult) : (-iResult);
                }
            }
            
            // 实现了Comparable接口的，使用Comparable接口
            if((ioTemp instanceof Comparable) && (null != joTemp))
            {
                Comparable coTemp = (Comparable)ioTemp;
                
                int iResult = coTemp.compareTo(joTemp);
                
                return (blUpSort) ? (iResult) : (-iResult);
            }
            
            // 其他类型按字符串处理
            String strIoTemp = null == ioTemp ? "" : ioTemp.toString(); // 出现空者按空字符串处理
            // Reached when either cell is null or the first is not Comparable; a null cell becomes
            // "", sorting before any non-empty text ascending.
            String strJoTemp = null == joTemp ? "" : joTemp.toString();
            
            int iResult = strIoTemp.compareTo(strJoTemp);
            
            return (blUpSort) ? (iResult) : (-iResult);
        }
    }
    
    
    /**
     * 设置一行的某一列的值，在表格数据行rowData中设置其第iColumnIndex列的值为columnValue
     * 
     * @param rowData 表格自身数据的某一行
     * @param iColumnIndex 列序号，从0开始
     * @param columnValue 指定列的当前设定的值
     */
    protected void setColumnInRow(Object rowData, int iColumnIndex, Object columnValue)
    {
        
        // The base version assumes Vector rows, so other row types throw ClassCastException unless
        // a subclass overrides it; a column outside the row is ignored.
        if((iColumnIndex < 0) || (iColumnIndex > ((Vector)rowData).size() - 1))
        {
            return;
        }
        
        ((Vector)rowData).setElementAt(columnValue, iColumnIndex);
    }
    
    
    /**
     * 获取表格数据行rowData中第iColumnIndex列的值
     * 
     * @param rowData 表格自身数据的某一行
     * @param iColumnIndex 列序号，从0开始
     * @return 指定列的当前值
     */
    protected Object getColumnInRow(Object rowData, int iColumnIndex)
    {
        
        // Returns null for a column outside the row, which is how sort column -1 is handled.
        if((iColumnIndex < 0) || (iColumnIndex > ((Vector)rowData).size() - 1))
        {
            return null;
        }
        
        return ((Vector)rowData).get(iColumnIndex);
    }
}
