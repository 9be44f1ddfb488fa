package com.huawei.ilmt.common.util.commstruct;

// 表示一个配置对象的固定描述; 各对象类(SComObjxxxx)在构造时填写这些字段
public class SComObj
{
    public int              iObjID;           // 对象ID
    public int              iNextObjID;       // 下级对象ID, 0表示没有
    public String           strDisplayName;   // 对象显示名称
    public int[]            iSonIDs;          // 子对象ID
    public String[]         strSonNames;      // 子对象名称
    public SAttributeItem[] oAttrItems;       // 属性
    public SCmd[]           oCmds;            // 命令
    public SOpGrpItem[]     opGrpItems;       // 业务分组

    /**
     * Everything starts empty; a subclass fills the fields in its own constructor.
     */
    public SComObj()
    {
        iObjID         = -1;
        iNextObjID     = 0;
        strDisplayName = "";
        iSonIDs        = new int[0];
        strSonNames    = new String[0];
        oAttrItems     = new SAttributeItem[0];
        oCmds          = new SCmd[0];
        opGrpItems     = new SOpGrpItem[0];
    }
}
