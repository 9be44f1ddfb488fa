package com.huawei.iview.framework.outputmanagement;

import com.huawei.iview.util.DebugTracer;
import com.huawei.mdi.ExtendedWindow;

/**
 *类<code>OutputFrame</code>的功能描述: 显示信息窗口，不允许用户点击X
 */
public class OutputFrame
    extends ExtendedWindow
{
    /**
     * Construct with no parameter
     */
    public OutputFrame()
    {
        // An exception from jbInit is only traced. The frame is still created, just without a
        // title.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Layout all child window 
     * @throws Exception when error happened
     */
    private void jbInit()
        throws Exception
    {
        this.setTitle(OutputManager.res.getString("OutputFrame_Title"));
    }
    
    /**
     * 窗口不允许关闭
     * @see com.huawei.mdi.ExtendedWindow#isClosable()
     */
    public boolean isClosable()
    {
        // Always false, so the user cannot close this window.
        return false;
    }

}
