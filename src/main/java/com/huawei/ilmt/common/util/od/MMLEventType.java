package com.huawei.ilmt.common.util.od;

/**
 * 枚举类，封装MML事件发生的动作类型
 * 
 */

public final class MMLEventType
{
    /** 初始化数据事件*/
    public final static int WM_DATA_INIT = 0;
    
    /** 添加单条实例事件*/
    public final static int WM_DATA_ADD = 1;
    
    /** 删除单条实例事件*/
    public final static int WM_DATA_DEL = 2;
    
    /** 修改单条实例事件*/
    public final static int WM_DATA_MOD = 3;
    
    /** 更新历史数据事件*/
    public final static int WM_DATA_UPDATE = 4;
    
    /********************************************
    整合批量操作和实例详细视图
    *********************************************/
    
    /** 查看实例详细信息事件*/
    public final static int WM_DATA_DETAILVIEW = 5;
    
    /** 批量操作*/
    public final static int WM_DATA_BATCH = 6;
    
    /** MML命令执行请求*/
    public final static int WM_SEND_MML = 7;
    
    /** 通知创建或者激活侦听窗口*/
    public final static int WM_CREATEORACTIVE_OBJWND = 8;
}
