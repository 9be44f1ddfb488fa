/*
 * Plugs the Python script tool into the LMT client as a module. It adds a script item to the Tool
 * menu. The first use of that item starts the Python engine through ManageDLLFile, attaches an
 * asynchronous MML listener for the current network element, and opens one shared script window.
 * The online check, the info handler and the listener all read the network element stored by
 * getTreeNode. The frame and the info handler are static, so every instance shares one window.
 * stop removes the menu, window, Python engine, native library name and listener, and resets the
 * start flag so that after reinitialize a click starts everything again.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.framework.AsynMMLManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

/**
 * ScriptModule入口
 *
 */
public class LMTScriptModule extends BaseModule implements LmtModule
{
    // 主菜单的manager
    private final static String MAIN_MENU_NAME = "mainmenumanager";
    // EXE句柄
    private static ScriptModuleInfoHandler mscriptmoduleInfoHandler;
    // 判断是否退出
    private static boolean bIsSystemExit = false;
    // 主菜单中TOOL的menu名称
    private static final String STR_MENU_TOOL = "Tool";
    /**
     * Key under which the Tool menu definitions are loaded, added and unloaded; it is paired with
     * STR_MENU_TOOL to look the menu up.
     */
    private static final String STR_TOOL_MENU = "ToolMenu";

    /**
     * Network element set by getTreeNode and cleared by stop; it is used for the online check, the
     * info handler and the async MML listener.
     */
    private LmtNEInfo mlmtNEInfo;

    /**
     * Guards the one-time Python start in the menu action; stop resets it.
     */
    private boolean bIsStartFun = false;

    /**
     * Static, so the window is created once and reused by every module instance until stop closes
     * it.
     */
    private static ScriptmoduleInternalFrame mScriptFrame;

    /**
     * Listener added on the first use of the menu item, then removed and disposed in stop.
     */
    private ScriptAsynMMLListener mScriptAsynMMLListener;

    /**
     * 构造函数
     *
     * @param moduleMgr
     * @param orbRef
     * @param terminalID
     *            unique identifier for member
     * @param instanceID
     *            unique identifier for group
     * @throws ModuleManagementException
     */
    public LMTScriptModule(ModuleManager moduleMgr, ORB orbRef, String terminalID, String instanceID)
            throws ModuleManagementException
    {
        super(moduleMgr, orbRef, terminalID, instanceID);
    }

    /**
     * 构造函数
     *
     * @param moduleMgr
     * @throws ModuleManagementException
     */
    public LMTScriptModule(ModuleManager moduleMgr) throws ModuleManagementException
    {
        super(moduleMgr);
    }

    /**
     * 获得模块名称
     */
    public String getModuleName()
    {
        return this.getClass().getName();
    }

    /**
     * 打开界面
     *
     */
    private void makeWindow()
    {
        // Without a window manager nothing is opened and only a trace is left.
        WindowManager windowManager = FrameworkUtilities.getWindowManager();
        if (null == windowManager)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getModuleName(), "makeWindow",
                    "[windowManager == null] Error!");
            return;
        }
        ImapCommMgr mlmtFramework = ScriptModuleUtilities.getLmtFramework();
        if (null != mlmtFramework)
        {
            // The first open builds the info handler, the panel (published through
            // ScriptModuleUtilities for event handling) and the frame. Later opens only
            // re-register the existing frame and bring it forward, without maximizing it.
            if (null == mScriptFrame)
            {
                mscriptmoduleInfoHandler = new ScriptModuleInfoHandler(mlmtNEInfo);

                ScriptModulePanel panel = new ScriptModulePanel(mscriptmoduleInfoHandler);
                ScriptModuleUtilities.setScriptModulePanel(panel);

                mScriptFrame = new ScriptmoduleInternalFrame(panel);

                registerWindow(windowManager, mScriptFrame);

                // 最大化窗口并提到窗口前面
                windowManager.maximizeWindow(mScriptFrame.getWindowId());
                windowManager.activateWindow(mScriptFrame.getWindowId());
            }
            else
            {
                registerWindow(windowManager, mScriptFrame);
                windowManager.activateWindow(mScriptFrame.getWindowId());
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getModuleName(), "makeWindow()",
                    "[lmtFramework == null] Error!");
        }
    }

    /**
     * 初始化模块
     */
    public void initialize()
    {
        // Registers the module before the menu is built; CMDSendAndIncept reaches the info handler
        // through ScriptModuleUtilities.getModule().
        bIsSystemExit = false;
        ScriptModuleUtilities.setModule(this);
        LmtFrameworkUtilities.addModule(this.getModuleName(), this);
        this.addScriptMenu();
    }

    /**
     * 初始化模块
     */
    @Override
    public void reinitialize()
    {
        // Unlike initialize, this does not register the module again; it only clears the exit flag
        // and rebuilds the menu that stop removed.
        bIsSystemExit = false;
        this.addScriptMenu();
        super.reinitialize();
    }

    public void clear()
    {
        super.clear();
    }

    /**
     * 停止模块
     */
    @SuppressWarnings("deprecation")
    public void stop()
    {
        // All steps run in order inside one try, so an exception in any step skips every later one
        // and is only traced.
        super.stop();
        try
        {
            bIsSystemExit = true;
            MenuManager menuManager = (MenuManager) this.getLocalReference(MAIN_MENU_NAME);
            if (null != menuManager)
            {
                menuManager.unloadMenus(STR_TOOL_MENU);
            }
            if (ManageDLLFile.isInstanced())
            {
                ManageDLLFile.getIns().exit();
            }

            if (null != mScriptFrame)
            {
                mScriptFrame.close();
                mScriptFrame = null;
            }
            mscriptmoduleInfoHandler = null;

            ScriptModuleUtilities.exit();
            // Uses the class loader of ManageDLLFile's class, whose native library list
            // freePythonDll searches for PythonManage.dll.
            freePythonDll(ManageDLLFile.getIns().getClass().getClassLoader());
            if (null != mScriptAsynMMLListener)
            {
                // The listener is removed from the manager of the same network element it was
                // added to, which is why mlmtNEInfo is cleared only after this step.
                AsynMMLManager.getInstance(mlmtNEInfo).removeAsynMMLListener(mScriptAsynMMLListener);
                mScriptAsynMMLListener.dispose();
                mScriptAsynMMLListener = null;
            }
            mlmtNEInfo = null;
            bIsStartFun = false;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        if (null == lmtNEInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getModuleName(), "getTreeNode(LmtNEInfo)",
                    "[LmtNEInfo == null]");
            return null;
        }
        // Only stores the element and loads its resources; no tree node is built, so null is
        // returned even for valid input.
        mlmtNEInfo = lmtNEInfo;
        // 资源初始化
        ScriptModuleUtilities.initResInfo(mlmtNEInfo);

        return null;
    }

    /**
     *
     * returns the main panel to be displayed on double click
     *
     * @param lmtNEInfo
     * @return JPanel
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String strName, Object param)
    {
        return null;
    }

    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String strName, Object param)
    {
        return null;
    }

    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String strName, Object param)
    {
    }

    public void processCommonEvent(int id, Object object)
    {
        switch (id)
        {
            // Break asks the running Python script to stop and only traces a false result. It then
            // locks the panel's buttons, tree editing and tab menu, whether or not the stop
            // succeeded; the resume event below unlocks all three.
            case DefaultConstValue.BREAK_EVENT:
                if (ManageDLLFile.isInstanced() && !ManageDLLFile.getIns().stopPythonRuned())
                {
                    DebugTracer
                            .trace(
                                    4,
                                    this.getModuleName(),
                                    "processCommonEvent",
                                    " if ( !ManageDLLFile.getIns().StopPythonRuned() )");
                }
                // 禁止按钮和菜单
                ScriptModulePanel smpan = ScriptModuleUtilities.getScriptModulePanel();
                if (null != smpan)
                {
                    smpan.setButtonEnable(false);
                    smpan.setTreeEdit(false);
                    smpan.setTabMenuEnable(false);
                }
                break;
            case DefaultConstValue.RESUME_EVENT:
                // 允许按钮和菜单
                ScriptModulePanel smpan2 = ScriptModuleUtilities.getScriptModulePanel();
                if (null != smpan2)
                {
                    smpan2.setButtonEnable(true);
                    smpan2.setTreeEdit(true);
                    smpan2.setTabMenuEnable(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports a single panel instance for every name.
     */
    public boolean isSinglePanelInstance(String strName)
    {
        return true;
    }

    public LmtNEInfo getLmtNEInfo()
    {
        return this.mlmtNEInfo;
    }

    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    /**
     * 注册和显示python相关窗口
     *
     * @param windowManager
     * @param scriptInternalFrame
     */
    private void registerWindow(final WindowManager windowManager, final ScriptmoduleInternalFrame scriptInternalFrame)
    {
        // 注册窗口IScriptFrame
        if (SwingUtilities.isEventDispatchThread())
        {
            // Window registration runs on the Swing event thread. When called from any other
            // thread it is queued there and happens after this method returns.
            windowManager.registerWindow(scriptInternalFrame);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    windowManager.registerWindow(scriptInternalFrame);
                }
            });
        }
    }

    /**
     * 主菜单加入"Tool"菜单
     */
    private JMenu makeMainMenuTool()
    {
        try
        {
            // Returns the Tool menu if it is already loaded, so it is not loaded twice. Otherwise
            // it loads the menu and adds it, returning null on any failure.
            MenuManager menuManager = (MenuManager) this.getLocalReference(MAIN_MENU_NAME);
            if (null == menuManager)
            {
                return null;
            }
            JMenu menu1 = menuManager.getMenu(STR_TOOL_MENU, STR_MENU_TOOL);
            if (menu1 != null)
            {
                return menu1;
            }
            // The path from the style directory, as the other menus of the adaptor build it.
            String strMenuPath = ScriptModuleUtilities.getResPath() + "scriptmodule/scriptMenu";
            // For example, a resource path "C:/lmt/adaptor/res/" becomes
            // "../../../adaptor/res/scriptmodule/scriptMenu". If the path contains no "adaptor",
            // substring(-1) throws and the catch below returns null.
            strMenuPath = "../../../" + strMenuPath.substring(strMenuPath.indexOf("adaptor"));
            if (!menuManager.loadMenus(strMenuPath, STR_TOOL_MENU))
            {
                return null;
            }
            if (menuManager.addMenu(STR_TOOL_MENU, STR_MENU_TOOL))
            {
                menu1 = menuManager.getMenu(STR_TOOL_MENU, STR_MENU_TOOL);
                return menu1;
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getModuleName(), "addScriptMenu1", ex
                    .getMessage());
        }
        return null;
    }

    public void addScriptMenu()
    {
        try
        {
            JMenu scriptMenu = this.makeMainMenuTool();
            if (null != scriptMenu)
            {
                JMenuItem binParseMenuItem = new JMenuItem(ScriptModuleUtilities.getResource().getString(
                        "ScriptMenuName"));
                binParseMenuItem.setMnemonic('J');
                binParseMenuItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        // Python is started only on the first click after start or stop, and only
                        // when ManageDLLFile reports its library loaded. A failed initPython is
                        // only traced; the listener is still added and the flag set, so the start
                        // is not tried again until stop.
                        if (!bIsStartFun && ManageDLLFile.bInitDLLOK)
                        {
                            String strPath = ScriptModuleUtilities.getVerStylePath();
                            // add InitPython here, because there is only
                            // one time to invoke this function
                            if (!ManageDLLFile.getIns().initPython(strPath))
                            {
                                DebugTracer.trace(DebugTracer.EXCEPTION, LMTScriptModule.this.getModuleName(),
                                        "initialize", "if(!ManageDLLFile.getIns().Init())");
                            }
                            mScriptAsynMMLListener = new ScriptAsynMMLListener();
                            AsynMMLManager.getInstance(mlmtNEInfo).addAsynMMLListener(mScriptAsynMMLListener);
                            bIsStartFun = true;
                        }
                        // The window opens on every click, whether or not Python was started by
                        // it.
                        makeWindow();
                    }
                });
                // 如果没有在线的网元，python脚本菜单默认为无效的
                if (!CommunicateUtil.isOnline(this.mlmtNEInfo))
                {
                    binParseMenuItem.setEnabled(false);
                }
                scriptMenu.add(binParseMenuItem);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getModuleName(), "addScriptMenu", ex
                    .getMessage());
        }
    }

    /**
     * 获得EXE句柄
     *
     * @return ScriptModuleInfoHandler
     */
    public ScriptModuleInfoHandler getHandler()
    {
        // Null until the window is first opened, and null again after stop; CMDSendAndIncept
        // registers it as the message handler for binary command replies.
        return mscriptmoduleInfoHandler;
    }

    /**
     * Getter method for property bIsSystemExit.
     *
     * @return the bIsSystemExit property.
     */
    public static boolean isBIsSystemExit()
    {
        return bIsSystemExit;
    }

    /**
     * Setter method for property bIsSystemExit.
     *
     * @param isSystemExit
     *            the bIsSystemExit to set
     */
    public static void setBIsSystemExit(boolean isSystemExit)
    {
        LMTScriptModule.bIsSystemExit = isSystemExit;
    }

    /**
     * the fun is used to free dll ,make it be unloaded from jvm.
     *
     * @param loader
     *            dll loader
     * @return true if successful;false otherwise.
     */
    @SuppressWarnings("unchecked")
    private static boolean freePythonDll(ClassLoader loader)
    {
        // With a null loader nothing is changed and false is returned.
        if (loader == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LMTScriptModule", "freePythonDll", "loader is null.");
            return false;
        }
        try
        {
            // get the ClassLoader.nativeLibraries
            Field nativeLibraries = ClassLoader.class.getDeclaredField("nativeLibraries");
            // Reads the loader's private native library records by reflection. If a field is
            // missing or inaccessible, the exception is caught below and false is returned.
            nativeLibraries.setAccessible(true);
            // get dll that has been loaded
            Vector<Object> libs = (Vector<Object>) nativeLibraries.get(loader);

            // get the ClassLoader.loadedLibraryNames
            Field loadedLibraryNames = ClassLoader.class.getDeclaredField("loadedLibraryNames");
            loadedLibraryNames.setAccessible(true);
            // get names of dll
            Vector<Object> loadedLibraryNameslib = (Vector<Object>) loadedLibraryNames.get(loader);

            Iterator<Object> it = libs.iterator();
            // Holds the name list's lock while entries are removed from it.
            synchronized (loadedLibraryNameslib)
            {
                while (it.hasNext())
                {
                    Object o = it.next();
                    // get the "name" of dll
                    Field f = o.getClass().getDeclaredField("name");
                    f.setAccessible(true);

                    // Only names ending in PythonManage.dll are removed, and only from the
                    // loaded-name list. The library entry itself stays in nativeLibraries, so a
                    // later load no longer finds its name recorded.
                    String strTmp = f.get(o).toString();
                    // compare the name of dll with PythonManage.dll
                    if (strTmp.endsWith("PythonManage.dll"))
                    {
                        // delete the names of dll
                        loadedLibraryNameslib.remove(f.get(o));
                    }
                }
            }
            // Only requests a garbage collection; true is returned whether or not any name was
            // removed.
            System.gc();
            return true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return false;
        }
    }

}
