/*
 * Holds a table of strings for one property that has several values: a list of column headers and
 * a list of rows, each row a String[] sized to the column count when it was created. Headers must
 * exist before values can be put in their column, and rows can only grow at the end. getType
 * returns the fixed code 2 and the display text is always "...". getValue returns null, so row
 * data is read through getExtRow and the column accessors.
 */
package com.huawei.ilmt.common.util.od;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 当值中有多个属性值的时候使用该对象。使用{@link  AbstractPropValue}进行一级抽象，避免在客户端修改过程中影响多个地方。
 * 该类内部维护一个二维动态数组，<br>其中：row为“extRowValuesList”变量，表征多值结果
 *,而col为“colHeaderNamesList”变量，表明扩展属性内部各列的列头名称。
 *可按行通过{@link #getExtRow(int)}访问
 */
public class ExtMultiPropValue extends AbstractPropValue
{
    /** 初始容量*/
    private final int  ARRAYLIST_DEFAULT_SIZE = 10;
    
    /** 列头名称列表*/
    private ArrayList colHeaderNamesList       = null;
    
    /** 每行数值的对应List*/
    private ArrayList extRowValuesList        = null;
    
    public ExtMultiPropValue()
    {
        this.colHeaderNamesList = new ArrayList(ARRAYLIST_DEFAULT_SIZE);
        
        this.extRowValuesList = new ArrayList(ARRAYLIST_DEFAULT_SIZE);
    }
    
    /**
     * 获取指定行的值
     * @param iRowIndex int 行号
     * @return String[] 该行各列的值，行号非法时返回空数组
     */
    public String[] getExtRow(int iRowIndex)
    {
        // An out-of-range index yields an empty array rather than null or an exception.
        String[] strResults = new String[0];
        
        if (0 <= iRowIndex && iRowIndex < this.extRowValuesList.size())
        {
            // The stored row array itself is returned, so writes to it change this table.
            strResults = (String[])this.extRowValuesList.get(iRowIndex);
        }
        
        return strResults;
    }
    
    /**
     * 清空该多列属性值
     * 
     */
    public void clear()
    {
        this.colHeaderNamesList.clear();

        this.extRowValuesList.clear();
    }

    /**
     * 获取扩展属性的所有列头列表
     * @return String[] 列头字符串入口
     */
    public String[] getExtColHeaderDispNames()
    {
        return (String[])this.colHeaderNamesList.toArray(new String[0]);
    }
    
    /**
     * 获取扩展属性的列头个数
     * @return int int
     */
    public int getExtColHeaderCount()
    {
        return this.colHeaderNamesList.size();
    }
    
    /**
     * 当前扩展属性中的行数
     * @return int int
     */
    public int getExtRowCount()
    {
        return this.extRowValuesList.size();
    }
    
    /**
     * 向当前扩展属性中加入列头显示值数组。
     * @param iColIndex int 列索引（只能为0或当前列数，否则返回false）
     * @param strName String 列头显示值
     * @return boolean 加入是否成功
     */
    public boolean addColumnName(int iColIndex, String strName)
    {
        int iColCount = this.colHeaderNamesList.size();
        
        // Only index 0 (insert at the front) or the current count (append) is accepted. With two
        // headers, index 0 and 2 succeed and index 1 returns false.
        if (0 > iColIndex || !(0 == iColIndex || iColCount == iColIndex))
        {
            return false;
        }
        else
        {
            this.colHeaderNamesList.add(iColIndex, strName);
            
            return true;
        }
    }
    
    /**
     * 根据行号和列号插入特定值
     * @param iRowIndex int 行号
     * @param iColIndex int 列号
     * @param strVal String 插入值
     * @return boolean 加入是否成功(如果iRowIndex大于当前行数，插入大于当前行数的一行数据)
     */
    public boolean addRowValue(int iRowIndex, int iColIndex, String strVal)
    {
        if (0 > iRowIndex || 0 > iColIndex)
        {
            return false;
        }
        
        // The column must already have a header; values cannot create columns.
        if (iColIndex >= this.colHeaderNamesList.size())
        {
            return false;
        }
        
        int      iRowCount      = this.extRowValuesList.size();
        
        String[] stringArray      = null;
        
        // Any index at or past the end appends exactly one row. With two rows, addRowValue(5, 1,
        // "x") creates row 2 with only column 1 set and the other cells null.
        if (iRowIndex >= iRowCount)
        {
            //直接插入至数组的尾部
            stringArray = new String[this.colHeaderNamesList.size()];
            
            stringArray[iColIndex] = strVal;
            
            this.extRowValuesList.add(stringArray);
        }
        else
        {
            stringArray = (String[])this.extRowValuesList.get(iRowIndex);
            
            // A row created before later headers were added is shorter than the header list. It is
            // copied into an array of the current column count and replaced in the list before the
            // cell is written.
            if (iColIndex >= stringArray.length)
            {
                String[] widenedArray = new String[this.colHeaderNamesList.size()];
                
                System.arraycopy(stringArray, 0, widenedArray, 0, stringArray.length);
                
                stringArray = widenedArray;
                
                this.extRowValuesList.set(iRowIndex, stringArray);
            }
            
            stringArray[iColIndex] = strVal;
        }
        
        return true;
    }
    
    /**
     * 获取值类型
     * @return int 值类型
     */
    public int getType()
    {
        return 2;
    }
    
    /**
     * 获取描述字符串
     * @return String 显示字符串
     */
    public String getDisplayValue()
    {
        return "...";
    }
    
    /**
     * 返回属性值
     * @return HashMap 始终返回null
     */
    public HashMap getValue()
    {
        return null;
    }
}
