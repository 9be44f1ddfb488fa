/*
 * Holds one row of display strings plus an instance ID, which stays ID_INVALID until a container
 * such as DynData assigns one. A row can be built from a plain array, by looking up header names
 * in a DetailData, or by matching command parameter adapters against header names. The last route
 * is also used by setValuesByCmd to update an existing row in place. clone copies the element
 * array so the copy and the original can be changed independently.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.iview.util.DebugTracer;

import java.util.Arrays;
import java.util.Vector;

/**
 * <p>
 * 实例数据类,当存在维护记录(可唯一标识该类数据)时，该类数据可设置和获取该Id.<br>
 * 该类可管理通过实例数据仅仅管理一个列表的场景。
 * </p>
 */

public class InstData implements Cloneable
{
    /** 无效Id*/
    public final static int ID_INVALID = -1;

    /** 该实例对象id值*/
    private int             iInstId    = ID_INVALID;

    /** 实例对象关联的元素（一般是列表中的列）*/
    private String[]        strElements;

    /**
     * 根据传入数据构建一个对象
     * @param strSrc 满足构建要求的数据
     */
    public InstData(String[] strSrc)
    {
        // A null source gives a row of length zero instead of failing later in length or getValue.
        if (null == strSrc)
        {
            strElements = new String[0];

            return;
        }

        // The input is copied, so later writes to the caller's array do not reach this row.
        strElements = new String[strSrc.length];

        System.arraycopy(strSrc, 0, strElements, 0, strSrc.length);
    }
    
    //从通过mml命令获取的详情数据中构建一条Instdata
    public InstData(String[] strInstInfoes, DetailData detailData)
    {
        // Names not found as keys in detailData leave their slot null. For example, names ["A",
        // "B"] with only "A" present give [valueOfA, null].
        strElements = new String[strInstInfoes.length];
        for(int i=0; i<strInstInfoes.length; i++)
        {
            if(detailData.containsKey(strInstInfoes[i]))
            {
                strElements[i] = detailData.getPropValue(strInstInfoes[i]).getDisplayValue();
            }
        }
    }

    public InstData(String[] strInstInfoes, CCmd cmd)
    {
        if (null == strInstInfoes || null == cmd)
        {
            DebugTracer.trace(new NullPointerException("param can't be null"));

            strElements = new String[0];

            return;
        }

        // 注册命令所拥有的参数适配器元素
        CParaItemAdapter    paraItemAdapter[] = cmd.getParaItemAdapters();
        int iCountPara = paraItemAdapter.length;                  // 命令所注册参数个数
        
        int iCountItem = strInstInfoes.length;                   // 实例Item信息个数
        
        strElements = new String[iCountItem];
        // Prefilling with "" means headers that no parameter matches read as empty strings rather
        // than null.
        Arrays.fill(strElements, "");
        
        String itemInfo = null;
        
        for(int i=0; i<iCountPara; i++)
        {
            for(int j=0; j<iCountItem; j++)
            {
                itemInfo = strInstInfoes[j];
                
                if(paraItemAdapter[i].isMatch(itemInfo, 1))
                {
                    strElements[j] = paraItemAdapter[i].getValue();
                    break;
                }
            }
        }
        
        // 实例创建期间实例id恒置为ID_INVALID
        setInstDataID(ID_INVALID);
    }
    
    /**
     * 根据cmd和动态树的Header信息更新当前InstData值，
     * @param strDisplayHeader 更新InstData值使用的动态树Header信息(显示)
     * @param cmd 根据命令参数获取的更新InstData值
     */
    public void setValuesByCmd(String[] strDisplayHeader, CCmd cmd)
    {
        if (null == strDisplayHeader || null == cmd)
        {
            DebugTracer.trace(new NullPointerException("param can't be null"));

            return;
        }
        
        CParaItemAdapter paraItemAdapter[] = cmd.getParaItemAdapters();
        int iParaCount    = paraItemAdapter.length;
        int iHeaderCount = strDisplayHeader.length;
        
        String itemInfo     = null;
        String tempValue    = null;
        // Headers are matched by position, so strDisplayHeader must line up with this row's
        // columns. Only the first header each parameter matches is considered, and a null or empty
        // parameter value keeps the old cell.
        for (int i = 0; i < iParaCount; i++)
        {
            for (int j = 0; j < iHeaderCount; j++)
            {
                itemInfo = strDisplayHeader[j];

                if (!paraItemAdapter[i].isMatch(itemInfo, 1))
                {
                    continue;
                }

                tempValue = paraItemAdapter[i].getValue();

                // 仅在参数值非空时覆盖原值
                if (null != tempValue && 0 < tempValue.length())
                {
                    strElements[j] = tempValue;
                }

                break;
            }
        }
    }

    /**
     * 设置实例对象Id
     * @param iInstId 实例对象id
     */

    public final void setInstDataID(int iInstId)
    {
        this.iInstId = iInstId;
    }

    public final int getInstDataID()
    {
        return this.iInstId;
    }

    /**
     * 返回关联元素个数
     * @return int 数组长度
     */
    public int length()
    {
        return strElements.length;
    }

    /**
     * 根据列号返回实例关联字符串内容
     * @param iColNum 列号
     * @return String 对应列的内容（若大于列号或非法，直接返回空串）
     */

    public String getValue(int iColNum)
    {
        // Out-of-range columns, including negative ones, return "" instead of throwing.
        return (iColNum < length() && 0 <= iColNum) ? strElements[iColNum] : "";//$NON-NLS-1$
    }

    /**
     * 将实例数据转换为字符串数组
     * @return String[]返回实例数据元素构成的字符串数组
     */
    public String[] asArray()
    {
        // The internal array is returned without copying, so writes to it change this row, unlike
        // the copy made by clone.
        return strElements;
    }

    /**
     * 将实例对象转化为Vector
     * @return Vector
     */
    public Vector asVector()
    {
        Vector v = new Vector(length());

        for (int i = 0; i < strElements.length; i++)
        {
            v.add(strElements[i]);
        }

        return v;
    }

    /**
     * 对象克隆（复制元素数组，字符串本身为不可变对象，共享即可）
     * @return Object
     */

    public final Object clone()
    {
        // 先浅复制
        InstData obj = null;

        try
        {
            obj = (InstData) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            DebugTracer.trace(ex);

            return null;
        }

        obj.iInstId = this.iInstId;

        // 复制元素数组，防止联动修改；字符串(immutable)不需要处理
        obj.strElements = new String[strElements.length];
        System.arraycopy(strElements, 0, obj.strElements, 0, strElements.length);

        return obj;
    }

    /**
     * 格式化显示实例对象的id和元素内容
     * @return String
     */
    public String toString()
    {
        // Example: ID 3 with elements ["a", "b"] prints as {INSTID =3DATA[a, b]}.
        StringBuffer sb = new StringBuffer();

        sb.append("{");

        sb.append("INSTID =" + iInstId);

        sb.append("DATA" + Arrays.toString(strElements));

        sb.append("}");

        return sb.toString();
    }
}
