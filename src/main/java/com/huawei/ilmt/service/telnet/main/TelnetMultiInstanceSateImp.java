/*
 * Holds one integer connection state for one Telnet tab and mirrors it into the shared window
 * title. notifyTelnetStateChange stores any value it is given. For 1, 2 and 3 it then queues a
 * title update with the telnetTitle, connectingTitle or disconnectTitle resource through
 * LanSwitchConstant.invokeSwing; any other value is only logged. Neither method reads the
 * connection argument, so the state belongs to this object rather than to a connection. Both
 * methods are synchronized, so background connect threads and the event thread read and write the
 * same value under one lock.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.extern.common.telnet.TelnetCommInterface;
import com.huawei.ilmt.extern.common.telnet.TelnetStateInterface;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.ilmt.service.telnet.frame.TelnetInternalFrame;
import com.huawei.iview.util.DebugTracer;

/**
 * Telnet的状态.
 */
public class TelnetMultiInstanceSateImp implements TelnetStateInterface
{
    /**
     * Stays at -1 until the first notification. Callers comparing against 2 or 3 therefore treat a
     * fresh object as being in neither state.
     */
    private int telnetState = -1;

    private TelnetInternalFrame internalFrame = null;

    private LmtResourceBundle res = null;

    /**
     * 构造函数.
     * @param internalFrame Frame
     * @param res 资源
     */
    TelnetMultiInstanceSateImp(TelnetInternalFrame internalFrame, LmtResourceBundle res)
    {
        this.internalFrame = internalFrame;
        this.res = res;
    }

    /**
     * 记录新状态并更新窗口标题.
     * 
     * @param connection Telnet连接
     * @param telnetState 状态
     */
    public synchronized void notifyTelnetStateChange(TelnetCommInterface connection,
                                                     final int telnetState)
    {
        // Stored before the switch, so an unknown value is still kept and later returned by
        // getTelnetState, even though it changes no title.
        this.telnetState = telnetState;

        switch (telnetState)
        {
            case 1:
                Runnable runnable = new Runnable()
                {

                    public void run()
                    {
                        if (null != internalFrame)
                        {
                            internalFrame.updateTitle(res.getString("telnetTitle"));
                        }
                    }
                };
                LanSwitchConstant.invokeSwing(runnable, false);
                break;
            case 2:
                Runnable runnableConn = new Runnable()
                {

                    public void run()
                    {
                        if (null != internalFrame)
                        {
                            internalFrame.updateTitle(res.getString("connectingTitle"));
                        }
                    }
                };
                LanSwitchConstant.invokeSwing(runnableConn, false);
                break;
            case 3:
                Runnable runnableDis = new Runnable()
                {

                    public void run()
                    {
                        if (null != internalFrame)
                        {
                            internalFrame.updateTitle(res.getString("disconnectTitle"));
                        }
                    }
                };
                LanSwitchConstant.invokeSwing(runnableDis, false);
                break;
            default:
                debug("notifyTelnetStateChange()", "unknown state: " + telnetState);
                break;
        }
    }

    /**
     * 获取当前状态.
     * 
     * @param connection Telnet连接
     * @return 状态
     */
    public synchronized int getTelnetState(TelnetCommInterface connection)
    {
        return telnetState;
    }

    private void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[TelnetMultiInstance] TelnetMultiInstanceSateImp",
                          methodName,
                          msg);
    }
}
