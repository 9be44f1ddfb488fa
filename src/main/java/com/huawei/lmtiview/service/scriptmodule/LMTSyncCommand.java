/*
 * Base for synchronous commands run through SyncCommand. Subclasses put their work in lmtCall, and
 * call wraps it so any exception is traced and returned as the result object instead of being
 * thrown.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

/**
  * LMTSyncCommand.java
  * LMT同步线程框架
  */
public class LMTSyncCommand extends SyncCommand
{
    /**
     * 同步锁
     */
    public final Object mSyncObject = new Object();

    /**
     * Outcome flag that subclasses set and callers read; it stays false until setBResult is
     * called.
     */
    private boolean bResult = false;

    /*
     * （非 Javadoc）
     *
     * @see com.huawei.iview.util.SyncCommand#call()
     */
    public Object call() throws Exception
    {
        try
        {
            return this.lmtCall();
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return e;
        }
    }

    /**
     * 需要运行的代码。
     *
     * @return 运行结果
     */
    public Object lmtCall()
    {
        return null;
    }

    /**
     * 得到运行结果。
     *
     * @return bResult
     */
    public boolean isBResult()
    {
        return this.bResult;
    }

    /**
     * 设置结果值。
     *
     * @param bResultCopy
     */
    public void setBResult(boolean bResultCopy)
    {
        this.bResult = bResultCopy;
    }

    /**
     * 信号量释放锁。
     */
    public void unSyncLock()
    {
        // notifyAll needs the monitor of mSyncObject, hence this block; it wakes every thread
        // waiting on that object.
        synchronized (this.mSyncObject)
        {
            this.mSyncObject.notifyAll();
        }
    }
}
