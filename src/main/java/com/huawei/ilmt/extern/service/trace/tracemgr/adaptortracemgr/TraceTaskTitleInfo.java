/*
 * A value object passed to TraceTaskTitleListener.updateTaskTitle. It pairs an event code from the
 * TITLEUPDATEEVENT_ constants with the task's new title text.
 * AdaptorTraceTaskMgr.updateTraceTaskTitle builds a fresh instance for each notification, and the
 * listener reads both fields back. No setter checks its value.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr;

/**
 * 
 * <注册Adaptor接口的跟踪任务，标题变更时的封装类>
 */
public class TraceTaskTitleInfo
{
    /**
     * 保存标题变更事件的变量
     */
    private int iTitleUpdateEvent = -1;

    /**
     * 保存跟踪任务变更后的标题信息的变量
     */
    private String  strTitleContent       = null;

    //停止跟踪任务时标题信息事件常量
    public static final int TITLEUPDATEEVENT_STOPTRACETASK           = 0;

    //重置跟踪任务时标题信息的事件常量
    public static final int TITLEUPDATEEVENT_RESETTRACETASK          = 1;

    //网元控制台端存储时发生失败事件常量
    public static final int TITLEUPDATEEVENT_FAILTRACETASK           = 2;

    //重建跟踪任务时标题信息的事件常量
    public static final int TITLEUPDATEEVENT_REBUILDTRACETASK        = 3;

    //跟踪任务出现异常的事件常量
    public static final int TITLEUPDATEEVENT_EXCEPTIONTRACETASK      = 4;

    //跟踪任务出现异常后恢复的事件常量
    public static final int TITLEUPDATEEVENT_EXCEPTIONTRACETASKRECOVER = 5;

    //跟踪超速之显示非屏蔽报文事件常量
    public static final int TITLEUPDATEEVENT_DISPLAYFLOWCTROL       = 6;

    //跟踪超速之存储非屏蔽报文事件常量
    public static final int TITLEUPDATEEVENT_SAVEFLOWCTROL           = 7;

    //跟踪超速之终止跟踪任务事件常量
    public static final int TITLEUPDATEEVENT_OVERLOADFLOWCTROL       = 8;

    //跟踪超速之终止跟踪任务恢复事件常量
    public static final int TITLEUPDATEEVENT_OVERLOADFLOWCTROLRECOVER = 9;

    //跟踪超速之存储非屏蔽报文恢复事件常量
    public static final int TITLEUPDATEEVENT_SAVEFLOWCTROLRECOVER   = 10;

    //跟踪超速之显示非屏蔽报文恢复事件常量
    public static final int TITLEUPDATEEVENT_DISPLAYFLOWCTROLRECOVER = 11;

    /**
     * 获取标题变更事件码
     * 
     * @return the event
     */
    public int getTitleUpdateEvent()
    {
        // Returns -1 until setTitleUpdateEvent is called; -1 matches none of the TITLEUPDATEEVENT_
        // constants.
        return iTitleUpdateEvent;
    }

    
    /**
     * 设置标题变更事件码
     * 
     * @param titleUpdateEvent
     *            the event to set
     */
    public void setTitleUpdateEvent(int titleUpdateEvent)
    {
        // The code is stored as given; the notifying manager passes through whatever event code it
        // receives.
        this.iTitleUpdateEvent = titleUpdateEvent;
    }

    /**
     * 获取跟踪任务变更后的标题信息
     * 
     * @return the title information
     */
    public String getTitleContent()
    {
        // Returns null until setTitleContent is called, and may still be null if the notifying
        // code passed a null title.
        return strTitleContent;
    }


    /**
     * 设置跟踪任务变更后的标题信息
     * 
     * @param titleContent the title of task
     */
    public void setTitleContent(String titleContent)
    {
        this.strTitleContent = titleContent;
    }
}
