/*
 * Carries one attribute's settings as public mutable fields: numeric identifiers, type, key,
 * limits and ordering; a visibility flag; several strings; and three arrays holding values,
 * descriptions and default marks. It is built either empty or from a full argument list, and
 * SParaItem points to one through oAttrItem. print writes every field to a PrintStream as a
 * labelled block, and toString captures that same block as a String, so a field added to the class
 * must also be added to the full constructor and to print to appear anywhere.
 */
package com.huawei.ilmt.common.util.commstruct;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// 表示一个属性
public class SAttributeItem
{
	/**
	 * Nothing here range-checks the numeric fields, and nothing keeps iLowLimit at or below
	 * iUpLimit.
	 */
	public int        iAttributeID;                       // 属性ID
	public int        iValueType;                         // 值的类型
	public int        iKey;                               // 控制参数快捷键值
	public int        iLowLimit;                          // 小边界
	public int        iUpLimit;                           // 大边界
	public int        iAttributeOrder;                    // 属性序号
	public int        iKeyAttributeOrder;                 // 控制参数快捷键的属性序号
	public boolean    blVisible;                          // 属性是否可见
	public String     strAttributeName;                   // 属性名
	public String     strDefaultValue;                    // 默认值的数据集合
	public String     strFlagSet;                         // 设置下发命令的标识列表
	public String     strRptBlockName;                    // 根据上报的位串命名对应属性的节点名称
	public String     strEventSubscribe;                  // 订阅的事件
	/**
	 * The three arrays are set and printed independently, and no code here checks that their
	 * lengths agree.
	 */
	public String[]   strAttributeValues;                 // 参数取值
	public String[]   strAttributeValueDescs;             // 数据取值描述
	public boolean[]  blDefaults;                         // 默认值标记
	    
	// 无参数构造函数
	public SAttributeItem()
	{
	    // All reference fields start null, so code reading a default instance must expect nulls.
	    iAttributeID        =  0;
	    // PT_NULL is -1 and KEY_NONE is 0, so a default item reports no value type and no shortcut
	    // key, while blVisible false leaves it hidden.
	    iValueType          = ParaTypeEnum.PT_NULL;
	    iKey                = KeyTypeEnum.KEY_NONE;
	    iLowLimit           =  0;
	    iUpLimit            =  0;
	    iAttributeOrder     =  0;
	    iKeyAttributeOrder  =  0;
	    blVisible           = false;
        strAttributeName    = null;
	    strDefaultValue     = null;
	    strFlagSet          = null;
	    strRptBlockName     = null;
	    strEventSubscribe   = null;
	    strAttributeValues  = null;
	    strAttributeValueDescs = null;
	    blDefaults          = null;
	}
	
	// 全参数构造函数
    public SAttributeItem(int        iAttrID,                       // 属性ID
                          int        iType,                         // 值的类型
                          int        iKeyValue,                     // 控制参数快捷键值
                          int        iLowValue,                     // 小边界
                          int        iUpValue,                      // 大边界
                          int        iAttrOrder,                    // 属性序号
                          int        iKeyAttrOrder,                 // 控制参数快捷键的属性序号
                          boolean    blVisibility,                  // 属性是否可见
                          String     strAttrName,                   // 属性名
                          String     strDefault,                    // 默认值
                          String     strFlags,                      // 设置下发命令的标识列表
                          String     strReportBlockName,            // 根据上报的位串命名对应属性的节点名称
                          String     strEvent,                      // 订阅的事件
                          String[]   strAttrValueArray,             // 数据取值
                          String[]   strAttrValueDescArray,         // 数据取值描述
                          boolean[]  blDefaultArray)                // 默认值标记   	    
    {
        // Each argument is assigned as given with no checks. The arrays are kept by reference, not
        // copied, so later edits to the caller's arrays show up in this item and in its printed
        // output.
        iAttributeID        =  iAttrID;
        iValueType          =  iType;
        iKey                =  iKeyValue;
        iLowLimit           =  iLowValue;
        iUpLimit            =  iUpValue;
        iAttributeOrder     =  iAttrOrder;
        iKeyAttributeOrder  =  iKeyAttrOrder;
        blVisible           =  blVisibility;
        strAttributeName    =  strAttrName;
        strDefaultValue     =  strDefault;
        strFlagSet          =  strFlags;
        strRptBlockName     =  strReportBlockName;
        strEventSubscribe   =  strEvent;
        strAttributeValues  =  strAttrValueArray;
        strAttributeValueDescs = strAttrValueDescArray;
        blDefaults          = blDefaultArray;
    }
    
    /**
     * Writes the fields in declaration order, each as a "name = value;" line, between a header
     * line and a closing "};" line. Null strings print as the word null through PrintStream.print.
     */
    public void print(PrintStream os)
    {
        os.println("{ -- SAttributeItem SEQUENCE --");        
        
        os.print("iAttributeID = ");
        os.print(iAttributeID);
        os.println(";");
        
        os.print("iValueType = ");
        os.print(iValueType);
        os.println(";");
        
        os.print("iKey = ");
        os.print(iKey);
        os.println(";");
        
        os.print("iLowLimit = ");
        os.print(iLowLimit);
        os.println(";");
        
        os.print("iUpLimit = ");
        os.print(iUpLimit);
        os.println(";");
        
        os.print("iAttributeOrder = ");
        os.print(iAttributeOrder);
        os.println(";");
        
        os.print("iKeyAttributeOrder = ");
        os.print(iKeyAttributeOrder);
        os.println(";");
        
        os.print("blVisible = ");
        os.print(blVisible);
        os.println(";");
        
        os.print("strAttributeName = ");
        os.print(strAttributeName);
        os.println(";");
        
        os.print("strDefaultValue = ");
        os.print(strDefaultValue);
        os.println(";");

        os.print("strFlagSet = ");
        os.print(strFlagSet);
        os.println(";");

        os.print("strRptBlockName = ");
        os.print(strRptBlockName);
        os.println(";");

        os.print("strEventSubscribe = ");
        os.print(strEventSubscribe);
        os.println(";");
        
        // A null array prints as "strAttributeValues[] = null;" and an empty one as
        // "strAttributeValues[] = {};", so the two cases stay distinguishable in the dump.
        if (null != strAttributeValues)                                      
        {
            os.print("strAttributeValues[] = {");
            for (int i = 0; i < strAttributeValues.length; i++)
            {
                os.print(strAttributeValues[i]);
                // The separator goes only between elements: {"0","1"} gives "strAttributeValues[]
                // = {0, 1};" with no trailing comma.
                if (i < strAttributeValues.length - 1)
                {
                    os.print(", ");
                }
            }
            os.println("};");
        }
        else
        {
            os.println("strAttributeValues[] = null;");
        }

        if (null != strAttributeValueDescs)                   
        {
            os.print("strAttributeValueDescs[] = {");
            for (int i = 0; i < strAttributeValueDescs.length; i++)
            {
                os.print(strAttributeValueDescs[i]);
                if (i < strAttributeValueDescs.length - 1)
                {
                    os.print(", ");
                }
            }
            os.println("};");
        }
        else
        {
            os.println("strAttributeValueDescs[] = null;");
        }
        
        // Each boolean prints as true or false, with the same between-elements comma rule.
        if (null != blDefaults) 
        {
            os.print("blDefaults[] = {");
            for (int i = 0; i < blDefaults.length; i++)
            {
                os.print(blDefaults[i]);
                if (i < blDefaults.length - 1)
                {
                    os.print(", ");
                }
            }
            os.println("};");
        }
        else
        {
            os.println("blDefaults[] = null;");
        }        
        
        os.println("};");
    }
    
    /**
     * Routes print into an in-memory buffer. Closing the PrintStream flushes it before the bytes
     * are turned into a String with the platform default charset.
     */
    public String toString()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos); 
        print(ps);
        ps.close();
        return baos.toString();
    }

}
