/*
 * Carries the outcome of unregistering a trace task back to the caller. It holds a success flag
 * and the user's choice about saving the trace file, taken from the USEROPTION_ constants. Both
 * are set by the unregistering code and read through the getters.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr;

/**
 * 
 * <注销一个跟踪任务的结果信息>
 */
public class AdaptorTaskUnregisterResult
{
    /**
     * 保存注销跟踪任务结果的变量，true:成功，注销跟踪任务，false：失败，用户取消注销跟踪任务
     */
    private boolean blResult = false;
    
    /**
     * 注销时保存跟踪文件信息，
     * 用户选择存储跟踪文件，返回USEROPTION_OK，
     * 用户选择不存储跟踪文件，返回USEROPTION_NO
     * 用户取消此操作，返回USEROPTION_CANCEL
     * 用户选择自动保存跟踪文件，返回USEROPTION_AUTOSAVE
     */
    private int iUserOption = -1;
    
    /**
     * 在注销过程中，选择存储，USEROPTION_OK
     */
    public static final int USEROPTION_OK = 0;
    
    /**
     * 在注销过程中，选择不存储，USEROPTION_NO
     */
    public static final int USEROPTION_NO = 1;
    
    /**
     * 在注销过程中，取消注销操作，USEROPTION_CANCEL
     */
    public static final int USEROPTION_CANCEL = 2;
    
    /**
     * 在注销过程中，选择自动保存，USEROPTION_AUTOSAVE
     */
    public static final int USEROPTION_AUTOSAVE = 3;
    
    /**
     * True only after the unregistering code calls setResult(true); a new instance reports false.
     */
    public boolean getResult()
    {
        return blResult;
    }
    
    /**
     * 获取用户在注销过程中的选择
     */
    public int getUserOption()
    {
        // Returns -1 until setUserOption is called; the manager sets USEROPTION_AUTOSAVE first and
        // then overwrites it only if it prompts the user.
        return iUserOption;
    }
    
    /**
     * 注销结果
     * 
     * @param blTemp true为成功，注销跟踪任务，false，用户取消注销跟踪任务
     */
    public void setResult(boolean blTemp)
    {
        this.blResult = blTemp;
    }
    
    /**
     * 注销跟踪任务时，如果是点叉的注销，需要用户选择“是”, “否”,“取消”。
     * @param iTemp 用户选择存储跟踪文件，返回USEROPTION_OK，
     *              用户选择不存储跟踪文件，返回USEROPTION_NO
     *              用户取消此操作，返回USEROPTION_CANCEL
     * 用户选择自动保存跟踪文件，返回USEROPTION_AUTOSAVE
     */
    public void setUserOption(int iTemp)
    {
        this.iUserOption = iTemp;
    }
}
