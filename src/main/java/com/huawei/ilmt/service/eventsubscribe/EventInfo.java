/*
 * Holds the configuration of one subscribed event, read by EventAble to filter report commands,
 * choose how each one is handled and map report fields to table columns.
 */
package com.huawei.ilmt.service.eventsubscribe;

public class EventInfo
{
    public int    iEventID;            // 事件ID
    
    /**
     * "***" matches every command; otherwise EventAble checks whether a command occurs anywhere in
     * this text.
     */
    public String strEvents;           // 关注的事件名称
    
    public int    iEventType;          // 事件的类型
                                       // 0-直接通知
                                       // 1-组初始化 --执行初始化命令后直接返回
                                       // 其他-按上报命令的操作类型处理
    
    public String strInitCmd;          // 组初始化命令
    
    public boolean blToUpperCase;        // 命令是否要求转换为大写

    public String strBlockName;        // 上报命令报文名

    /**
     * strValue is the property name in the report and strKey is the column key used in the table.
     */
    public ObjectPack[] strColname;    // 列名

    // 命令关键字--报文上报关键字
    // 事件中可以有多组关键字，每一组关键字都可以用来查询Hashtable中的数据。
    // 每组为ObjectPack数组，其中的strKey为报文的实际关键字
    public ObjectPack[][] strKeys;
    
    /**
     * strKey names a report parameter, and strValue lists the accepted alternatives separated by
     * semicolons.
     */
    public ObjectPack []strAdditions;   //  命令后附件的处理
                               
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append(" Event ID:[").append(iEventID).append("] Events:[").append(strEvents).append("]  EventType:[")
         .append(iEventType).append("] InitCmd:[").append(strInitCmd)
         .append("] BlockName:[").append(strBlockName).append(']');
      return buf.toString();
   }
}
