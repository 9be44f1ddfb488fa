/*
 * Describes one parameter of an operation. It records which attribute the parameter uses, its type
 * and position, boolean flags for path control, mandatory, range, constant and editable, strings
 * for selection paths, command flags, MML name and constant text, and an optional link to a full
 * SAttributeItem. print dumps every field in order and nests the linked attribute's own dump, and
 * toString returns that text.
 */
package com.huawei.ilmt.common.util.commstruct;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// 表示一个操作项的参数
public class SParaItem
{
	/**
	 * iAttributeID is set independently of oAttrItem, and neither constructor checks it against
	 * oAttrItem.iAttributeID.
	 */
	public int          iAttributeID;                     // 属性ID  
	public int          iParaType;                        // 参数类型,缺省为-1;
	public int          iParaOrder;                       // 参数序号,缺省为0;
	public boolean      blFlagCtrlPath;                   // 本参数是否控制路径; 缺省为false;
	public boolean      blMustGive;                       // 本参数是否必给参; 缺省为true;
	public boolean      blCanRange;                       // 本参数是否可范围填写, 嵌入在MML命令中的参数可容许使用范围; 缺省为false;
	public boolean      blConstant;                       // 本参数是否为常量; 缺省为false;
	public boolean      blCanEdit;                        // 本参数是否可编辑; 缺省为true;
	public String       strSelPaths;                      // 本参数影响的选择路径; 缺省为null
	public String       strFlagSet;                       // 本参数影响的下发命令的标识位列表; 缺省为null;
	public String       strMmlName;                       // 对应MML命令中的参数名称; 缺省为null
	public String       strConstant;                      // 常量内容; 缺省为null
	/**
	 * The linked attribute may be null, which print reports as "oAttrItem = null;".
	 */
	public SAttributeItem oAttrItem;
	    
	/**
	 * Defaults: iParaType is PT_NULL. blMustGive and blCanEdit start true, so
	 * a default instance counts as a required, editable parameter. All strings and oAttrItem start
	 * null.
	 */
	public SParaItem()
	{
	    iAttributeID   = 0;
	    iParaType      = ParaTypeEnum.PT_NULL;
	    iParaOrder     = 0;
	    blFlagCtrlPath = false;
	    blMustGive     = true;
	    blCanRange     = false;
	    blConstant     = false;
	    blCanEdit      = true;
	    strSelPaths    = null;
        strFlagSet     = null;
        strMmlName     = null;
        strConstant    = null;
        oAttrItem      = null;
	}
	    
	/**
	 * Assigns every argument as given, with no checks. attrItem is shared by reference, so a
	 * change made through either holder is visible to both.
	 */
	public SParaItem(int iAttrID,                    // 属性ID
	                 int iParamerterType,            // 参数类型  
	                 int iParamerterOrder,           // 参数序号
                     boolean blFlagPath,             // 本参数是否控制路径
                     boolean blGive,                 // 本参数是否必给参, 不必给参也可以获取该参数数据.
                     boolean blRange,                // 本参数是否可范围填写, 嵌入在MML命令中的参数可容许使用范围 
                     boolean blConst,                // 本参数是否为常量
                     boolean blEdit,                 // 本参数是否可编辑
                     String strSelPath,              // 本参数影响的选择路径
                     String strFlags,                // 本参数影响的下发命令的标识位列表
                     String strMml,                  // 对应MML命令中的参数名称
                     String strConst,                // 常量内容
                     SAttributeItem attrItem)        // 对应的属性
	{
	    iAttributeID   = iAttrID;
	    iParaType      = iParamerterType;
	    iParaOrder     = iParamerterOrder;
	    blFlagCtrlPath = blFlagPath;
	    blMustGive     = blGive;
	    blCanRange     = blRange;
	    blConstant     = blConst;
	    blCanEdit      = blEdit;
	    strSelPaths    = strSelPath;
        strFlagSet     = strFlags;
        strMmlName     = strMml;
        strConstant    = strConst;
        oAttrItem      = attrItem;
	}
	
	public void print(PrintStream os)
	{
	    os.println("{ -- SParaItem SEQUENCE --");
	    
        os.print("iAttributeID = ");
        os.print(iAttributeID);
        os.println(";");
        
        os.print("iParaType = ");
        os.print(iParaType);
        os.println(";");
        
        os.print("iParaOrder = ");
        os.print(iParaOrder);
        os.println(";");
        
        os.print("blFlagCtrlPath = ");
        os.print(blFlagCtrlPath);
        os.println(";");

        os.print("blMustGive = ");
        os.print(blMustGive);
        os.println(";");
        
        os.print("blCanRange = ");
        os.print(blCanRange);
        os.println(";");

        os.print("blConstant = ");
        os.print(blConstant);
        os.println(";");
        
        os.print("blCanEdit = ");
        os.print(blCanEdit);
        os.println(";");

        os.print("strSelPaths = ");
        os.print(strSelPaths);
        os.println(";");
 
        os.print("strFlagSet = ");
        os.print(strFlagSet);
        os.println(";");

        os.print("strMmlName = ");
        os.print(strMmlName);
        os.println(";");

        os.print("strConstant = ");
        os.print(strConstant);
        os.println(";");
        
        // oAttrItem.toString() ends with its own "};" and a line break. The ";" printed after it
        // therefore lands on a separate line, giving "oAttrItem = { -- SAttributeItem SEQUENCE --"
        // ... "};" and then ";".
        if (null != oAttrItem) 
        {
            os.print("oAttrItem = ");
            os.print(oAttrItem.toString());
            os.println(";");
        }
        else
        {
            os.println("oAttrItem = null;");
        }

        os.println("};");
	}

    /**
     * Uses the same buffer approach as SAttributeItem.toString. The linked attribute's whole dump
     * is embedded, so the result grows with that attribute's arrays.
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
