package com.huawei.lmtiview.service.nodebtest.ui.nodebtrans;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 类说明: The entrance of nodeb unicon components,responsible for module initialization and communication between modules. <br>
 * 
 */
public class NodeBTransModule extends BaseModule implements LmtModule
{

    /**
     * name of nodeb menu.
     */
    private static final String NODEB_TEST_MENU = "NodeBTestMenu";

    /**
     * menu location.
     */
    private static final String NODEB_TEST_FRAME_MENU = "NodeBTestFrameMenu";

    /**
     * main menu manager.
     */
    private static final String MAIN_MENU_MANAGER = "mainmenumanager";

    /**
     * Name of this module.
     */
    private static final String NODEB_TRANS_MODULE = "NodeBTransModule";

    /**
     * The common msg process handle of nodeb test.
     */
    private static TransMsgInfoHandle msgHandler = null;

    /**
     * 网元信息.
     */
    private static LmtNEInfo neinfo;

    /**
     * Common module communication bus.
     */
    private ImapCommMgr lmtFramework;

    /**
     * The resource.
     */
    private NodeBTestRes res;

    /**
     * Constructs a <CODE>NodeBTransModule</CODE> instance.
     * 
     * @param moduleManager
     *            the module manager
     */
    public NodeBTransModule(ModuleManager moduleManager)
    {
        super(moduleManager);
    }

    /**
     * Returns the name of this module.
     * 
     * @return the name of this module
     */
    public String getModuleName()
    {
        return NODEB_TRANS_MODULE;
    }

    /**
     * add menu for this module.
     */
    @SuppressWarnings("deprecation")
    public void addMenu()
    {
        // obtain the instance of the menu manager
        MenuManager menuManager = null;

        try
        {
            // If the lookup throws, menuManager stays null and the else branch only traces the
            // error, so no menu is added.
            menuManager = (MenuManager)getLocalReference(MAIN_MENU_MANAGER);
        }
        catch (ModuleManagementException ex)
        {
            ex.printStackTrace();
        }

        if (menuManager != null)
        {
            // add NodeB Test menu.
            JMenu menu = menuManager.getMenu(NODEB_TEST_FRAME_MENU, NODEB_TEST_MENU);

            // The NodeB test menu is loaded and added only when it is not already present, so an
            // existing menu is reused.
            if (null == menu)
            {
                String path = VersionPathManager.getInstance().getLmtVersionPath(neinfo)
                        + LmtResourceBundle.getResourcePath() + "nodebtest/" + NODEB_TEST_MENU;
                // The resource path must contain "adaptor"; otherwise indexOf returns -1 and
                // substring throws StringIndexOutOfBoundsException.
                path = path.substring(path.indexOf("adaptor"));
                // 加载Menu
                menuManager.loadMenus("../../../" + path, NODEB_TEST_FRAME_MENU);
                menuManager.addMenu(NODEB_TEST_FRAME_MENU, NODEB_TEST_MENU);
            }

            // add Node B trans menu.
            JMenuItem transItem = new JMenuItem(res.getString("strTransMsg"));
            transItem.setMnemonic('T');
            transItem.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    // The static fields are read when the item is clicked, not when it is created.
                    // msgHandler is still null if the NE was never online in getTreeNode.
                    new TransDialog(msgHandler, neinfo);

                }

            });
            // 添加菜单项
            menuManager.addMenuItem(NODEB_TEST_FRAME_MENU, NODEB_TEST_MENU, transItem);

            // The enabled state is set once, when the item is created; this method does not update
            // it later.
            if (!CommunicateUtil.isOnline(neinfo))
            {
                transItem.setEnabled(false);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    NODEB_TRANS_MODULE,
                    "addMenu",
                                    "NodeBTestMenuManager is null!");

        }
    }

    /**
     * Processes the common event that is triggered by other modules. <br>
     * 
     * @param eventID
     *            the identifier for common event
     * @param param
     *            the input parameter
     */
    public void processCommonEvent(int eventID, Object param)
    {
        switch (eventID)
        {
        case 11:
            if (param != null && param instanceof LmtNEInfo)
            {
                LmtNEInfo neInfo = (LmtNEInfo)param;
            }
            break;
        case 12:
            if (param != null && param instanceof LmtNEInfo)
            {
                LmtNEInfo neInfo = (LmtNEInfo)param;
            }
            break;
        case 13:
            if (param != null && param instanceof LmtNEInfo)
            {
                LmtNEInfo neInfo = (LmtNEInfo)param;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Initializes this module.
     */
    public void initialize()
    {
        reinitialize();
    }

    /**
     * Reinitializes this module.
     */
    @Override
    public void reinitialize()
    {
        // The module is registered and the menu is added only when the communication framework
        // exists; otherwise only a trace is written.
        lmtFramework = ImapCommMgr.getInstance();
        if (null == lmtFramework)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    NODEB_TRANS_MODULE,
                    "reinitialize()",
                                    "[lmtFramework == null] Error!");

        }
        else
        {
            LmtFrameworkUtilities.addModule(NODEB_TRANS_MODULE, this);
            // 设置动态数据模块类。
            NodeBTransUtilities.setNodeBTransModule(this);
            addMenu();
        }
    }

    /**
     * Stops this module.
     */
    @Override
    public void stop()
    {

        MenuManager menuManager = null;

        try
        {
            menuManager = (MenuManager)getLocalReference(MAIN_MENU_MANAGER);

        }
        catch (ModuleManagementException ex)
        {
            ex.printStackTrace();
        }

        if (menuManager != null)
        {
            // Unloads the whole frame menu group that addMenu loaded, not just the trans item.
            menuManager.unloadMenus(NODEB_TEST_FRAME_MENU);
        }

        lmtFramework = null;
        // The handler is cleared through a static call, so the state it clears is shared by all
        // instances of this module.
        TransMsgInfoHandle.clear();
        // The menu and the handler are released before the base class stops the module.
        super.stop();
    }

    /**
     * Clears this module.
     */
    @Override
    public void clear()
    {
        // Clearing is the same as stopping.
        stop();
    }

    /**
     * Returns the tree node which was created by this module.
     * 
     * @param lmtNEInfo
     *            the NE info
     * @return the tree node which was created by this module
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        // neinfo is static, so the last NE passed here is used by every instance, including by
        // menu actions created earlier.
        neinfo = lmtNEInfo;
        // Initialize the resource information.
        res = NodeBTestRes.getInstance(lmtNEInfo);

        if (CommunicateUtil.isOnline(neinfo))
        {
            // When the NE is offline, msgHandler is left unchanged and keeps the earlier handler
            // or null.
            msgHandler = TransMsgInfoHandle.instance(neinfo);
        }

        // This module never adds a tree node; the call is used only to record the NE and load
        // resources.
        return null;
    }

    /**
     * Returns the module panel which are defined by this module and were displayed on the NE tree panel.
     * 
     * @param lmtNEInfo
     *            the NE info
     * @return always null for this module
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    /**
     * Returns the module panel which are defined by this module and were displayed on the workspace by the name of
     * moduleName.
     * 
     * @param lmtNEInfo
     *            the NE info
     * @param moduleName
     *            the name of the node
     * @param param
     *            Object
     * @return always null for this module
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String moduleName, Object param)
    {
        return null;
    }

    /**
     * Returns the dialog which are defined by this module and were displayed on the workspace by the name of
     * moduleName.
     * 
     * @param lmtNEInfo
     *            the NE info
     * @param moduleName
     *            the name of the node
     * @param param
     *            Object
     * @return always null for this module
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String moduleName, Object param)
    {
        return null;
    }

    /**
     * for the module which has single panel instance, this function will be invoked to activate the single panel
     * instance.
     * 
     * @param lmtNEInfo
     *            the NE info
     * @param moduleName
     *            the name of the node
     * @param param
     *            Object
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String moduleName, Object param)
    {

    }

    /**
     * To check if a module has a single panel instance.
     * 
     * @param moduleName
     *            String
     * @return boolean
     */
    public boolean isSinglePanelInstance(String moduleName)
    {
        return false;
    }

    /**
     * Returns the moNodeId of every kind of devices of this module, and the related neType to indicate the device type.
     * 
     * @return always null for this module
     */
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    /**
     * Register the window.
     * 
     * @param windowManager
     *            WindowManager
     * @param transInternalFrame
     *            NodeBTransInternalFrame
     */
    public void registerWindow(final WindowManager windowManager, final NodeBTransInternalFrame transInternalFrame)
    {
        // Window registration must happen on the event dispatch thread. From any other thread it
        // is queued, so it may complete after this method returns.
        if (SwingUtilities.isEventDispatchThread())
        {
            windowManager.registerWindow(transInternalFrame);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    windowManager.registerWindow(transInternalFrame);
                }
            });
        }
    }

}
