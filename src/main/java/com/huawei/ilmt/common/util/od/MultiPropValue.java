/*
 * Wraps an array of row values for one property that has several results. getType returns the
 * fixed code 1 and the display text is always ODConstants.EX_DISPLAY_NAME. clone copies the array
 * so the copy's rows are independent of the original's.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.iview.util.DebugTracer;

/**
 * 描述属性值是存在多个属性值的情况。
 * Row代表前提条件，只在插入列头的时候才会类同列，结果中的值代表某个被监视的属性值在某个前提条件下的值
 *<br>如：tcpMax->300;前提条件->172.16.128.128:1522;<br>
 *则：strRowVectorsList中存放数据格式为 ”tcpMax”为strRowVectorsList中的向量；
 *”172.16.128.128:1522”向量中的值；“300” 向量中值；
 */

public class MultiPropValue extends AbstractPropValue
{
    /** 结果存储字符串列表*/
    private String[] strRowValuesArray = null;
    
    public MultiPropValue(String[] strRowValuesArray)
    {
        // The caller's array is kept as is, so later writes to it show up in this value.
        this.strRowValuesArray = strRowValuesArray;
    }
    
    /**
     * 获取值类型
     * @return int 值类型
     */
    public int getType()
    {
        return 1;
    }

    /**
     * 获取描述字符串
     * @return String 显示字符串
     */
    public String getDisplayValue()
    {
        return ODConstants.EX_DISPLAY_NAME;
    }

    /**
     * 返回各行属性值
     * @return String[] 属性值
     */
    public final String[] getValue()
    {
        // Returns the stored array itself rather than a copy.
        return this.strRowValuesArray;
    }
    
    /**
     * 对当前多属性值进行深克隆
     * @return Object 复制的新对象
     */
    public Object clone() 
    {
        MultiPropValue objClone = null;
        
        try
        {
            objClone = (MultiPropValue)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            DebugTracer.trace(ex);
            return null;
        }
        
        // super.clone would share the array, so it is copied to keep the clone's rows independent.
        objClone.strRowValuesArray = this.strRowValuesArray.clone();
        
        return objClone;
    }
    
    /** 
     * 以{val1,val2,...}格式输出各行值
     * @return String
     */
    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        int iLength = strRowValuesArray.length;

        sb.append("{");
        // A comma goes before every value except the first, so ["a", "b"] prints as {a,b}. A null
        // entry prints as the text null.
        for(int i=0; i<iLength; i++)
        {
            if(0 != i)
            {
                sb.append(",");
            }
            sb.append(strRowValuesArray[i]);
        }
        sb.append("}");

        return sb.toString();
    }
}
