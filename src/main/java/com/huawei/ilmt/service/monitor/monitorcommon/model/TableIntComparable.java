/*
 * Wraps a table cell value so that sorting orders digit-only strings by numeric value, puts them
 * before any other value, and treats all other values as equal to one another.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import java.util.regex.Pattern;

/**
 * 实现list sort 的int类型的比较
 */
public class TableIntComparable implements Comparable
{
    
    private Object value = null;
    
    /**
     * 构造方法
     * 
     * @param desc 被数字化的string表述
     */
    public TableIntComparable(Object desc)
    {
        this.value = desc;
    }
    
    /**
     * 
     * {@inheritDoc}
     */
    public String toString()
    {
        return String.valueOf(value);
    }
    
    /**
     * 所有对象返回相同的哈希值，以保证与equals的判断一致
     * 
     * @return 0
     */
    public int hashCode()
    {
        return 0;
    }
    
    /**
     * 比较两个值是否相等
     * 
     * @param o 要比较的值
     * 
     * @return 如果相等的话返回true,否则返回false
     */
    public boolean equals(Object o)
    {
        // Compares the wrapped value with the other object's toString, so equality works against a
        // raw string or another wrapper; the constant hashCode keeps equal objects in one bucket.
        return null == value ? null == o : null != o && value.equals(o.toString());
    }
    
    /**
     * 比较当前的值和给定的值的大小
     * 
     * @param o 要比较的值
     * 
     * @return int 当前值大则返回1，当前值小则返回-1，否则返回0、
     */
    public int compareTo(Object o)
    {
        int result = 0;
        
        // Example: "9" against "10" gives -1 numerically, where string order would give 1; "5"
        // against "abc" gives -1, and "abc" against "5" gives 1. The pattern \d+ accepts neither a
        // sign nor empty text.
        if (Pattern.matches("\\d+", String.valueOf(value)) && Pattern.matches("\\d+", String.valueOf(o)))
        {
            if (Integer.parseInt(String.valueOf(value)) > Integer.parseInt(String.valueOf(o)))
            {
                result = 1;
            }
            else if (Integer.parseInt(String.valueOf(value)) == Integer.parseInt(String.valueOf(o)))
            {
                result = 0;
            }
            else
            {
                result = -1;
            }
        }
        else if (Pattern.matches("\\d+", String.valueOf(value)))
        {
            result = -1;
        }
        else if (Pattern.matches("\\d+", String.valueOf(o)))
        {
            result = 1;
        }
        else
        {
            result = 0;
        }
        
        return result;
    }
}
