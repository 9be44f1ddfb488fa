/*
 * Keeps one shared internal window that holds one tab per Telnet host, and drives each tab's
 * connection. showTelnetPanel either builds a new tab or selects the existing one. A new tab gets
 * its own state object, TelnetCommImpl and TelnetManager, and the manager is stored in a map keyed
 * by host. Connecting, disconnecting and reconnecting run on background threads, while Swing
 * changes are handed to the event thread. The singleton, frame, tab pane and map live until
 * close(); after that, getInstance() builds them anew. Stop, restart and tab closing all report
 * failures through each tab's state object.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.extern.common.telnet.TelnetCommImpl;
import com.huawei.ilmt.extern.common.telnet.TelnetCommInterface;
import com.huawei.ilmt.extern.common.telnet.TelnetManager;
import com.huawei.ilmt.extern.common.telnet.TelnetStateInterface;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.ilmt.service.telnet.frame.TelnetInternalFrame;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * 提供多Telnet登录的适配器类.
 */
public final class TelnetMultiInstanceAdaptor
{

    /**
     * Resource bundle handed to every state object and TelnetCommImpl so they can look up window
     * title strings.
     */
    private LmtResourceBundle res = null;

    private static TelnetMultiInstanceAdaptor telnetMultiInstanceAdaptor = null;

    private TelnetInternalFrame internalFrame = null;

    private JTabbedPane tabbedPane = null;

    private JPanel mainPanel = null;

    /**
     * Maps a host string to its TelnetManager and is also passed into every TelnetCommImpl. Tab
     * lookups rely on each tab panel's name being equal to its key. close() nulls the map, which
     * is why the methods below test it for null.
     */
    private Map ipAndPanelHashMap = null;

    /**
     * Port passed to connect for every tab opened through showTelnetPanel.
     */
    private static final short TELNET_PORT = 6006;

    /**
     * Builds the frame, the tab pane inside mainPanel and the empty map. Closing the frame from
     * its own window controls goes through close(), so both ways of closing tear down identically.
     */
    private TelnetMultiInstanceAdaptor()
    {
        internalFrame = new TelnetInternalFrame();
        internalFrame.addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameClosing(InternalFrameEvent e)
            {
                close();
            }
        });

        tabbedPane = new JTabbedPane();
        tabbedPane.addMouseListener(new TabMouseEvents());

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(tabbedPane, BorderLayout.CENTER);
        // The frame carries only mainPanel, so every host's tab lives in this one window.
        internalFrame.addServicePanel(mainPanel);

        ipAndPanelHashMap = new HashMap();

        res = LmtResourceBundle.getLmtResBundle(TelnetConstant.RES_PATH);
    }

    /**
     * 单实例.
     * 
     * @return 本类实例
     * 
     */
    public static synchronized TelnetMultiInstanceAdaptor getInstance()
    {
        // close() resets this field before tearing down, so the next call after a close builds a
        // fresh frame, tab pane and map.
        if (null == telnetMultiInstanceAdaptor)
        {
            telnetMultiInstanceAdaptor = new TelnetMultiInstanceAdaptor();
        }
        return telnetMultiInstanceAdaptor;
    }

    /**
     * 显示Telnet面板，已存在则激活.
     * 
     * @param lmtNEInfo LmtNEInfo
     * @param host String
     */
    public void showTelnetPanel(LmtNEInfo lmtNEInfo, String host)
    {
        // A null NE info is only logged; no tab or connection is created.
        if (null == lmtNEInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[TelnetMultiInstance] TelnetMultiInstanceAdaptor",
                              "showTelnetPanel()",
                              "null == lmtNEInfo");
            return;
        }

        // A host already in the map is only brought forward, so calling twice for the same host
        // never opens a second connection. If close() has already nulled the map, neither branch
        // runs and the call does nothing.
        if (null != ipAndPanelHashMap && !ipAndPanelHashMap.containsKey(host))
        {
            createTelnetPanel(lmtNEInfo, host, TELNET_PORT);
        }
        else if (null != ipAndPanelHashMap && ipAndPanelHashMap.containsKey(host))
        {
            activateTelnetPanel(((TelnetManager) ipAndPanelHashMap.get(host)).getTelnetPanel());
        }

    }

    /**
     * 创建Telnet面板并建立连接.
     * 
     * @param lmtNEInfo LmtNEInfo
     * @param host String
     * @param port short
     */
    private void createTelnetPanel(LmtNEInfo lmtNEInfo, String host, short port)
    {
        // Each tab gets its own state object, but all of them write the one shared frame title.
        // The title therefore shows whichever tab reported a state last.
        final TelnetStateInterface telnetStateObj = new TelnetMultiInstanceSateImp(internalFrame,
                                                                                   res);
        final TelnetCommImpl telnetCommImpl = new TelnetCommImpl(lmtNEInfo,
                                                                 telnetStateObj, tabbedPane, res, ipAndPanelHashMap);
        final TelnetManager telnetManager = new TelnetManager(telnetCommImpl,
                                                              telnetStateObj, lmtNEInfo);
        Runnable runnable = new Runnable()
        {
            public void run()
            {

                // Moves the tab to state 2, which TelnetMultiInstanceSateImp shows as the
                // connectingTitle resource, unless it is already there.
                if (2 != telnetStateObj.getTelnetState(telnetCommImpl))
                {
                    telnetStateObj.notifyTelnetStateChange(telnetCommImpl,
                            2);
                }

                JPanel telnetPanel = telnetManager.getTelnetPanel();
                // Naming the panel after the host is what lets TabMouseEvents and
                // doMouseClickedTwice find its TelnetManager through component.getName().
                telnetPanel.setName(host);
                tabbedPane.add(host, telnetPanel);
                tabbedPane.setSelectedComponent(telnetPanel);
                tabbedPane.setFocusable(true);

                showTelnetInternalFrame();

                /* 打开连接 */
                Thread thread = new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            telnetManager.connect(host, port);
                        }
                        catch (IOException e)
                        {
                            if (3 != telnetStateObj.getTelnetState(telnetCommImpl))
                            {
                                telnetStateObj.notifyTelnetStateChange(telnetCommImpl,
                                        3);
                            }
                        }
                    }
                };
                thread.start();
            }
        };
        LanSwitchConstant.invokeSwing(runnable, false);

        MDIFrame mainFrame = (MDIFrame) FrameworkUtilities.getMainFrame();
        WindowManager windowManager = mainFrame.getWindowManager();
        windowManager.minimizeWindow(internalFrame.getWindowId());
        windowManager.maximizeWindow(internalFrame.getWindowId());

        telnetManager.requestEditorFocus();

        /* 保存Telnet管理对象 */
        ipAndPanelHashMap.put(host, telnetManager);

    }

    /**
     * 激活Telnet组件.
     * 
     * @param panel 具体的面板
     */
    private void activateTelnetPanel(JPanel panel)
    {
        // Scans the tabs for the given panel by equals and selects the first match. If none
        // matches, the current selection stays as it is and the frame is still shown.
        JPanel component = null;
        int iCount = tabbedPane.getTabCount();
        for (int i = 0; i < iCount; i++)
        {
            component = (JPanel) tabbedPane.getComponentAt(i);
            if (null != component && component.equals(panel))
            {
                tabbedPane.setSelectedIndex(i);
                break;
            }
        }
        showTelnetInternalFrame();
    }

    /**
     * 显示内部窗口.
     */
    private void showTelnetInternalFrame()
    {
        // Registers the frame with the main window's manager on first use, then activates and
        // maximizes it. Any exception is logged and the frame is unregistered, and a failure of
        // that unregister is logged too.
        try
        {
            MDIFrame mainFrame = (MDIFrame) FrameworkUtilities.getMainFrame();
            WindowManager windowManager = mainFrame.getWindowManager();
            if (!internalFrame.isRegistered())
            {
                windowManager.registerWindow(internalFrame);
            }
            windowManager.activateWindow(internalFrame.getWindowId());
            windowManager.maximizeWindow(internalFrame.getWindowId());
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            try
            {
                internalFrame.unregister();
            }
            catch (Exception ex1)
            {
                DebugTracer.trace(ex1);
            }
        }
    }

    /**
     * 获取当前的Tab.
     * 
     * @return gui组件
     */
    public JPanel getTelnetTabPanel()
    {
        if (null != mainPanel)
        {
            return mainPanel;
        }

        return null;
    }

    /**
     * 停止所有正在运行的Telnet连接.
     * 
     */
    public void stopAllTelnetServer()
    {
        // Disconnects every stored manager in turn. When a disconnect throws,
        // removeDataChangeListener is skipped for that manager and it is marked state 3, and the
        // loop goes on with the rest. Entries stay in the map, so restartAllTelnetServer can
        // reconnect them later.
        debug("stopAllTelnetServer()", "stopAllTelnetServer");

        TelnetManager telnetManager = null;
        final Collection collection = ipAndPanelHashMap.values();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext())
        {
            telnetManager = (TelnetManager) iterator.next();

            try
            {
                telnetManager.disconnect();
                telnetManager.removeDataChangeListener();
            }
            catch (IOException e)
            {
                debug("stopAllTelnetServer()", "stopAllTelnetServer exceptions.");

                TelnetStateInterface telnetStateObj = telnetManager.getTelnetStateObj();
                TelnetCommInterface telnetComm = telnetManager.getTelnetCommmImpl();
                if (3 != telnetStateObj.getTelnetState(telnetComm))
                {
                    telnetStateObj.notifyTelnetStateChange(telnetComm, 3);
                }
            }
        }
    }

    /**
     * 重新链接所有的服务器.
     * 
     */
    public void restartAllTelnetServer()
    {
        // Every tab is set to state 2 without first checking its current state, then reconnected.
        // A failed reconnect leaves that tab at state 3 and the loop continues.
        debug("restartAllTelnetServer()", "restartAllTelnetServer");
        TelnetManager telnetManager = null;
        final Collection collection = ipAndPanelHashMap.values();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext())
        {
            telnetManager = (TelnetManager) iterator.next();
            TelnetStateInterface telnetStateObj = telnetManager.getTelnetStateObj();
            TelnetCommInterface telnetComm = telnetManager.getTelnetCommmImpl();
            telnetStateObj.notifyTelnetStateChange(telnetComm, 2);
            try
            {
                telnetManager.reconnect();
            }
            catch (IOException e)
            {
                debug("restartAllTelnetServer()", "restartAllTelnetServer exceptions.");
                if (3 != telnetStateObj.getTelnetState(telnetComm))
                {
                    telnetStateObj.notifyTelnetStateChange(telnetComm, 3);
                }
            }
        }
    }

    private void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[TelnetMultiInstance] TelnetMultiInstanceAdaptor",
                          methodName,
                          msg);
    }

    /**
     * 在后台线程中关闭所有Telnet连接并释放窗口.
     */
    public void close()
    {
        // Runs asynchronously, so this method returns before anything is torn down. The singleton
        // reference is cleared first, connections are stopped before the frame is disposed, and the
        // Swing teardown runs on the event thread.
        synchronized (TelnetMultiInstanceAdaptor.class)
        {
            // The singleton is cleared only if it still points at this instance, so closing an
            // older instance cannot drop a newer one.
            if (telnetMultiInstanceAdaptor == this)
            {
                telnetMultiInstanceAdaptor = null;
            }
        }
        Thread closeThread = new Thread()
        {

            public void run()
            {
                stopAllTelnetServer();
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        internalFrame.unregister();
                        internalFrame.dispose();
                        internalFrame = null;

                        // Once the map is nulled, showTelnetPanel on this instance does nothing,
                        // and pending tab-close runnables skip their removal.
                        ipAndPanelHashMap.clear();
                        ipAndPanelHashMap = null;
                        tabbedPane.removeAll();
                        tabbedPane = null;
                        mainPanel = null;
                    }
                });
            }
        };
        closeThread.start();

    }

    public boolean isStartedTelnet()
    {
        // False once close() has torn down the tab pane, and also while no tab is open.
        return (tabbedPane != null) && tabbedPane.getTabCount() > 0 ? true : false;
    }

    /**
     * Brings the frame forward only when at least one tab exists, so an empty frame is never
     * registered or activated from here.
     */
    public void activeCurrentTelnetFrame()
    {
        boolean isstart = isStartedTelnet();
        debug("activeCurrentTelnetPanel", "isStartTelnet=" + isstart);

        if (isstart)
        {
            showTelnetInternalFrame();
        }
    }

    /**
     * Swing delivers a click with count 1 before the one with count 2. A double-click therefore
     * refreshes the selected tab's title and focus first, then closes that tab.
     */
    private class TabMouseEvents extends MouseAdapter
    {

        /**
         * 鼠标点击的事件.
         * 
         * @param e 鼠标事件
         */
        public void mouseClicked(MouseEvent e)
        {
            if (MouseEvent.BUTTON1 == e.getButton() && 2 == e.getClickCount())
            {
                /* 双击关闭当前Telnet页签 */
                doMouseClickedTwice();
            }

            if (MouseEvent.BUTTON1 == e.getButton() && 1 == e.getClickCount())
            {
                Component component = tabbedPane.getSelectedComponent();
                if (null != component)
                {
                    String strTabName = component.getName();
                    TelnetManager telnetManager = (TelnetManager) ipAndPanelHashMap.get(strTabName);
                    if (null != telnetManager)
                    {
                        TelnetStateInterface telnetStateObj = telnetManager.getTelnetStateObj();
                        TelnetCommInterface telnetComm = telnetManager.getTelnetCommmImpl();
                        // Re-sending the tab's current state rewrites the shared frame title for
                        // the selected tab, which another tab may have overwritten.
                        telnetStateObj.notifyTelnetStateChange(telnetComm,
                                telnetStateObj.getTelnetState(telnetComm));

                        telnetManager.requestEditorFocus();
                    }
                }
            }
        }
    }

    private void doMouseClickedTwice()
    {

        final Component component = tabbedPane.getSelectedComponent();
        if (null != component)
        {
            // getComponentCount counts the tab panels in the pane. With one tab or fewer left, the
            // whole window is closed instead of removing just that tab.
            if (1 >= tabbedPane.getComponentCount())
            {
                close();
                /* 最后一个Telnet的,把Frame也关闭 */
                return;
            }

            final String strTabName = component.getName();
            /* 以防万一 */
            if (null != ipAndPanelHashMap && ipAndPanelHashMap.containsKey(strTabName))
            {
                final TelnetManager telnetManager = (TelnetManager) ipAndPanelHashMap.get(strTabName);
                // Disconnecting happens off the event thread. Map and tab removal follow on the
                // event thread only after disconnect returns or fails, and they are skipped if
                // close() has nulled the map in the meantime.
                Thread thread = new Thread()
                {
                    public void run()
                    {
                        /* 先断开连接 */
                        try
                        {
                            telnetManager.disconnect();
                            telnetManager.removeDataChangeListener();
                        }
                        catch (IOException ioe)
                        {
                            debug("mouseReleased()", "disconnect exceptions.");
                            TelnetStateInterface telnetStateObj = telnetManager.getTelnetStateObj();
                            TelnetCommInterface telnetComm = telnetManager.getTelnetCommmImpl();
                            if (3 != telnetStateObj.getTelnetState(telnetComm))
                            {
                                telnetStateObj.notifyTelnetStateChange(telnetComm,
                                        3);
                            }
                        }

                        /* 更新GUI的相关内容 */
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                if (null != ipAndPanelHashMap)
                                {
                                    ipAndPanelHashMap.remove(strTabName);
                                    tabbedPane.remove(component);
                                }
                            }
                        });
                    }
                };
                thread.start();
            }
        }
    }
}
