/*
 * A plain holder for the outcome of registering a trace task. The registering code creates it,
 * sets a result code from the RESULTSTATE_ constants, and on success also sets the handle, the
 * task name and the panel. Callers read it back through the getters. No setter checks its
 * argument, and nothing ties the fields to each other, so the registering code has to set them
 * consistently.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr;

/**
 * 
 * <注册一个新的跟踪任务的结果信息>
 */
public class AdaptorTaskRegisterResult
{
    /**
     * 注册成功时resultState的值
     */
    public static final int         RESULTSTATE_SUCCESS                   = 0;
    
    /**
     * 重复创建跟踪任务失败时resultState的值
     */
    public static final int RESULTSTATE_DUPLICATETRACETASKFAIL    = 1;
    
    /**
     * 封装创建跟踪任务报文失败时resultState的值
     */
    public static final int         RESULTSTATE_WRAPMSGFAIL               = 2;
    
    /**
     * 超过创建跟踪任务最大数目时resultState的值
     */
    public static final int RESULTSTATE_OVERMAXTRACENUMFAIL       = 3;

    /**
     * 与网元握手失败时resultState的值
     */
      public static final int         RESULTSTATE_SHAKEHANDFAIL             = 4;
    
    /**
     * 注册失败，其余未知原因时resultState的值
     */
    public static final int RESULTSTATE_UNKNOWNFAIL              = 5;
    
    /**
     * 保存注册结果返回状态的变量，返回前述的RESULTSTATE_XXX常量的值，在状态成功时，该成员为RESULTSTATE_SUCCESS；<br>
     * 在状态失败时，该成员为RESULTSTATE_DUPLICATETRACETASKFAIL、RESULTSTATE_WRAPMSGFAIL、<br>
     * RESULTSTATE_OVERMAXTRACENUMFAIL、RESULTSTATE_SHAKEHANDFAIL、或者RESULTSTATE_UNKNOWNFAIL其中之一。
     */
    private int iResultState = -1;
    
    /**
     * 保存注册跟踪任务时需要保存的任务名称
     */
    private String  strTaskName = null;

    /**
     * 保存注册跟踪任务时返回的跟踪任务句柄
     */
    private short sTaskHandle = -1;

    /**
     * 保存注册跟踪任务时需要返回的跟踪任务的panel
     */
    private javax.swing.JPanel      contentPanel = null;
   
    /**
     * 返回成功注册跟踪任务时需要保存的任务名称
     * 
     * @return
     */
    public String getTaskName()
    {
        return this.strTaskName;
    }
    
    /**
     * 设置成功注册跟踪任务时需要保存的任务名称
     * 
     * @param strTemp 需要保存的任务名称
     */
    public void setTaskName(String strTemp)
    {
        this.strTaskName = strTemp;
    }
    
    /**
     * 获取注册跟踪任务结果的任务句柄
     * 
     * @return sTaskHandle, 任务句柄
     */
    public short getHandle()
    {
        // Stays -1 unless the registering code calls setHandle; on the manager's failure paths it
        // is never set, so -1 is what a failed result returns.
        return sTaskHandle;
    }
    
    /**
     * 设置注册跟踪任务结果的任务句柄
     * 
     * @param sTemp, 任务句柄
     */
    public void setHandle(short sTemp)
    {
        this.sTaskHandle = sTemp;
    }
    
    /**
     * 返回成功注册跟踪任务后需要返回的JPanel
     * 如果注册跟踪任务不成功，则不需要调用该方法
     * 
     * @return
     */
    public javax.swing.JPanel getTracePanel()
    {
        // On the failure paths the manager sets this to null explicitly, so a non-null panel comes
        // only from a successful registration.
        return this.contentPanel;
    }
    
    /**
     * 设置成功注册跟踪任务后需要返回的JPanel
     * 如果注册跟踪任务不成功，则不需要调用该方法
     * 
     * @param jpTemp 跟踪任务需要返回显示的panel
     */
    public void setTracePanel(javax.swing.JPanel jpTemp)
    {
        this.contentPanel = jpTemp;
    }

    /**
     * 获取跟踪任务注册结果
     * 任务注册成功，结果为AdaptorTaskRegisterResult.RESULTSTATE_SUCCESS
     * 任务注册失败，查看结果常量，查看失败原因
     */
    public int getResult()
    {
        // Returns -1, the field's initial value, until setResult is called; -1 matches none of the
        // RESULTSTATE_ constants.
        return this.iResultState;
    }

    /**
     * 设置跟踪任务注册结果
     * 任务注册成功，结果为AdaptorTaskRegisterResult.RESULTSTATE_SUCCESS
     * 任务注册失败，查看结果常量，查看失败原因
     */
    public void setResult(int iResultState)
    {
        // The value is stored as given, with no check that it is one of the RESULTSTATE_
        // constants.
        this.iResultState = iResultState;
    }

}
