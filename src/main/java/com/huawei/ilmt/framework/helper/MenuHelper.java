/*
 * Builds and maintains the main window's menus for the module. The constructor loads the framework
 * commands and dynamic menus, adds the View menu, and adapts the System menu's Logout and
 * Reconnect items to the login state. initiate() then removes System items that the version
 * configuration marks as not loaded, attaches a listener that refreshes View check boxes each time
 * that menu opens, sets enabled states from the login state and user type, and tidies separators.
 * processEvent() turns numeric connection events into UI updates queued on the Swing event thread,
 * while clear() detaches the listener and unloads the dynamic menus.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.ilmt.framework.main.LmtOutputManager;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.ilmt.framework.main.OutputPage;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.ilmt.service.mml.MMLModule;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.Menu;
import com.huawei.iview.commstyle.commini.ToolGroup;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Description of the class:It is the menu helper for the module
 *
 */
public class MenuHelper {
    /**
     * Path of the dynamic menu configuration
     */
    private static final String MENU_PATH = new StringBuffer("conf").append(
            File.separator).append("mainfrm").append(File.separator).append(
            "lmtmenu").toString();

    /**
     * main menu name
     */
    public static final String MAINMENU_SETID = "mainMenu";

    /**
     * The name of manu "System"
     */
    public static final String SYSTEM_MENU = "System";

    /**
     * The name of the manu "View"
     */
    public static final String VIEW_MENU = "View";

    // ----------------menu manager-----------
    /**
     * The menu management for the module
     */
    private MenuManager menuManager = null;

    /**
     * The reference of the FrameworkManager.
     */
    private FrameworkManager imapIntegrateManager = null;

    /**
     * It is a menu listener
     */
    private ViewMenuListener viewMenuListener = null;

    /**
     * The output manager for the module
     */
    private LmtOutputManager outputManager = null;

    /**
     * The menu of "Logout" or "ReLogin offline" of the upper left System menu
     */
    private JMenuItem logoutMenuItem = null;

    /**
     * "Reconnect" of the upper left System menu
     */
    private JMenuItem reconnectMenuItem = null;

    /**
     * Main frame looked up once in the constructor; the View listener reads its bottom component
     * to decide whether the output panel counts as shown.
     */
    private MDIFrame mainframe = null;

    /**
     * @param imapIntegrateManager
     */
    public MenuHelper(FrameworkManager imapIntegrateManager) {
        // Kept so the View listener can look up the command module later; the output manager is
        // read once here and reused by every output-page refresh below.
        this.imapIntegrateManager = imapIntegrateManager;
        this.outputManager = imapIntegrateManager.getOutputManager();
        // The framework command definitions under conf/mainfrm/frameworkcommand are loaded before
        // the dynamic menus are built.
        CommandManager.getInstance()
                .loadSecurityCommands(
                        new StringBuffer().append("conf").append(
                                File.separator).append("mainfrm").append(
                                File.separator).append("frameworkcommand")
                                .toString());
        // If the lookup fails, menuManager stays null and all of the menu setup below is skipped;
        // clear() and processSeparator() check for this case.
        try {
            this.menuManager = (MenuManager) imapIntegrateManager
                    .getLocalReference("mainmenumanager");
        } catch (ModuleManagementException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MenuHelper", "MenuHelper",
                    ex.toString());
        }
        mainframe = (MDIFrame) FrameworkUtilities.getMainFrame();
        if (null != menuManager) {
            // Menus from conf/mainfrm/lmtmenu go into the "mainMenu" set, and the View menu is
            // added to the same set so later lookups by VIEW_MENU find it.
            menuManager.loadDynamicMenus(MENU_PATH, MAINMENU_SETID);
            menuManager.addMenu(MAINMENU_SETID, VIEW_MENU);
            logoutMenuItem = (JMenuItem) menuManager.getMenuItem(MAINMENU_SETID,
                    SYSTEM_MENU, "Logout");
            reconnectMenuItem = (JMenuItem) menuManager.getMenuItem(
                    MAINMENU_SETID, SYSTEM_MENU, "Reconnect");
            // Reconnect is kept only when the connect-reform flag is on and the login status is
            // not 2; it is then enabled only while the status equals 6. Example: reformed with
            // status 6 keeps it enabled, reformed with status 2 removes it.
            if (reconnectMenuItem != null)
            {

                if (LmtCommMgr.getInstance().isConnectReformed()
                        && (ImapLoginMgr.getInstance().getStatus() != 2))
                {
                    reconnectMenuItem.setEnabled(ImapLoginMgr.getInstance()
                            .getStatus() == 6);
                } else {
                    menuManager.removeMenuItem(MAINMENU_SETID, SYSTEM_MENU,
                            "Reconnect");
                    // Nulling the field makes the updates queued by setReconnectMenuItemEnable
                    // skip the removed item.
                    reconnectMenuItem = null;
                }
            }

            // One item serves two roles: online it shows the logout text with mnemonic T and
            // Alt+T; offline it shows the relogin text with mnemonic O and Ctrl+O.
            boolean isLogin = ImapLoginMgr.getInstance().isOnline();
            if (isLogin) {
                logoutMenuItem.setText(Constant.getString("logoutMenuItem"));
                logoutMenuItem
                        .setMnemonic('T');
                logoutMenuItem
                        .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK));
            } else {
                logoutMenuItem.setText(Constant.getString("ReLoginOfflineOverride"));
                logoutMenuItem
                        .setMnemonic('O');
                logoutMenuItem
                        .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
            }

        }

    }

    /**
     * parse menu from configuration xml file
     */
    private void parseMenuCfg() {
        // The version path for the default NE is made absolute and "versionCfg.xml" is joined to
        // it with no separator inserted between them.
        String strVerPath = VersionPathManager.getInstance()
                .getLmtVersionPath(ImapLoginMgr.getInstance().getDefaultNeInfo());
        strVerPath = new StringBuffer().append(VersionPathManager.getInstance()
                .getAbsolutePath(strVerPath)).append(
                "versionCfg.xml").toString();
        CommStyleInfo info = CommStyleManager.getInstance()
                .getCommonStyleFileByPath(strVerPath, false);

        // A missing file, MAIN area or mainfrmMenu container each only traces and returns, so
        // every System item stays in place.
        if (null == info) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MenuHelper", "parseMenuCfg()",
                    "Info is null.");
            return;
        }

        AreaDescContainer area = info.getAreaDescContainer("MAIN");
        if (null == area) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MenuHelper", "parseMenuCfg()",
                    "Main area does not exsit.");
            return;
        }

        DescContainer areaDesc = area
                .getDescContainer("mainfrmMenu");
        if (null == areaDesc) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MenuHelper", "parseMenuCfg()",
                    "MainfrmMenu areaDesc is null.");
            return;
        }
        int iCount = areaDesc.getDescContainerCount();
        DescContainer tabDesc = null;
        String descName = null;
        boolean blLoad = true;
        String strValue = null;

        for (int i = 0; i < iCount; i++) {
            tabDesc = areaDesc.getDescContainer(i);
            descName = tabDesc.getDescName();
            // Child containers without a name are skipped.
            if (null == descName) {
                continue;
            } else {
                // Only the text "false", in any case, suppresses an item; a missing value or any
                // other text counts as loaded. Example: "FALSE" removes the item, "no" keeps it.
                strValue = tabDesc.getParasItemValue("loading");
                if ("false".equalsIgnoreCase(strValue)) {
                    blLoad = false;
                } else {
                    blLoad = true;
                }
                if (false == blLoad) {
                    // Each descriptor name maps to one System item: OutputDlg to OutputCfg,
                    // TimeoutDlg to TimeoutSetting, SaveCmdDlg to Save. Other names are ignored
                    // even when marked not loaded.
                    if ("OutputDlg".equals(descName)) {
                        menuManager
                                .removeMenuItem(
                                        MenuHelper.MAINMENU_SETID,
                                        MenuHelper.SYSTEM_MENU,
                                        "OutputCfg");
                    } else if ("TimeoutDlg".equals(descName)) {
                        menuManager.removeMenuItem(MenuHelper.MAINMENU_SETID,
                                MenuHelper.SYSTEM_MENU,
                                "TimeoutSetting");
                    } else if ("SaveCmdDlg".equals(descName)) {
                        menuManager.removeMenuItem(MenuHelper.MAINMENU_SETID,
                                MenuHelper.SYSTEM_MENU, "Save");
                    }
                }
            }

        }

    }

    /**
     * 添加视图菜单的监听器
     *
     */
    private void addMenuListener() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MenuHelper", "addMenuListener",
                "ImapIntegerateManager.addMenuListener()");
        Menu menu = null;
        // The listener is stored in a field so clear() can remove the same instance; any exception
        // here is traced and leaves the View menu without a listener.
        try {
            menu = this.menuManager.getMenu(MenuHelper.MAINMENU_SETID,
                    MenuHelper.VIEW_MENU);
            if (null != menu) {
                this.viewMenuListener = new ViewMenuListener();
                menu.addMenuListener(this.viewMenuListener);
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MenuHelper",
                    "addMenuListener", e.toString());
        }
    }

    /**
     * For ids 11, 12, 16, 21 and 22 the object is read as an ArrayList whose element at index 1 is
     * the port number as a String; a null list returns at once. Ids 11 and 12 resync the
     * output-page items for that port, 16 does the same and also re-enables Logout when the port
     * is the MML port, 20 enables Reconnect, 21 and 22 disable it only for the MML port, and 66
     * disables it outright. Any other id is only traced.
     */
    public void processEvent(int iEventId, Object object) {
        ArrayList arrList = null;
        String portNum = null;
        // The MML port is fetched on every call, whatever the event; only cases 21 and 22 compare
        // against it.
        String mmlPort = PortCommMgr.getInstance().getPort("MML");
        switch (iEventId) {
            // modify menu state
            case 11:

                arrList = (ArrayList) object;
                if (null == arrList)
                    return;
                portNum = (String) arrList.get(1);
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MenuHelper",
                        "processEvent", new StringBuffer().append(
                                "CONNECT_INTERRUPT_EVENTID,port:").append(
                                portNum).toString());
                processDebugMenuSatae(portNum);
                break;

            case 12:
                arrList = (ArrayList) object;
                if (null == arrList)
                    return;
                portNum = (String) arrList.get(1);
                processDebugMenuSatae(portNum);
                break;

            case 16:
                arrList = (ArrayList) object;
                if (null == arrList)
                    return;
                portNum = (String) arrList.get(1);
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MenuHelper",
                        "processEvent", new StringBuffer().append(
                                "CLIENT_RELOGIN_SUCCESS_EVENTID,port:").append(
                                portNum).toString());
                if (portNum.equals(PortCommMgr.getInstance().getPort(
                        "MML")))
                {
                    // Swing components are changed on the event dispatch thread, so the update is
                    // queued with invokeLater rather than applied on the calling thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (null != MenuHelper.this.logoutMenuItem) {
                                MenuHelper.this.logoutMenuItem.setEnabled(true);
                            }

                        }
                    });

                }
                processDebugMenuSatae(portNum);

                break;
            // "Reconnect" of the upper left System menu
            case 20:

                setReconnectMenuItemEnable(true);
                break;
            case 21:
            case 22:
                arrList = (ArrayList) object;
                if (null == arrList)
                    return;
                portNum = (String) arrList.get(1);
                if (mmlPort.equals(portNum)) {
                    setReconnectMenuItemEnable(false);
                }
                break;

            case 66:
                setReconnectMenuItemEnable(false);
                break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MenuHelper",
                        "processEvent", "unkown iEventId");
                break;
        }

    }
    /**
     * The null check runs later on the event thread, so an item the constructor removed is skipped
     * there.
     */
    private void setReconnectMenuItemEnable(final boolean b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (null != reconnectMenuItem) {
                    reconnectMenuItem.setEnabled(b);
                }

            }
        });
    }

    /**
     * Refreshes the selection state of the output page menu items bound to
     * the given port.
     *
     * @param strPort
     */
    private void processDebugMenuSatae(final String strPort) {

         // Ports are matched as decimal text: a page whose short port is 5000 matches "5000" but
         // not "05000", and a null port matches no page. Each matching page's item is checked
         // exactly when that page is visible.
         SwingUtilities.invokeLater(new Runnable() {
             public void run() {
                  OutputPage outputPage = null;
                 short tmpPort = 0;
                 JMenuItem menuItem = null;
                 Collection outputPages = outputManager.getOutputPages();
                 for (Iterator it = outputPages.iterator(); it.hasNext();) {
                     outputPage = (OutputPage) it.next();
                     tmpPort = outputPage.getPort();
                     if (strPort != null
                             && (strPort.equals(String.valueOf(tmpPort)) )){
                         menuItem = outputPage.getMenuItem();
                         menuItem.setSelected(outputPage.isVisible());

                     }
                 }
             }
         });
    }

    /**
     * Set the status of the output page menu items
     */
    public void setOutputMenuItem() {
        // Unlike processDebugMenuSatae, this runs on the caller's thread and syncs every output
        // page regardless of port; the View listener calls it when the menu opens.
        Collection outputPages = this.outputManager.getOutputPages();
        JMenuItem menuItem = null;
        OutputPage outputPage = null;
        for (Iterator it = outputPages.iterator(); it.hasNext();) {
            outputPage = (OutputPage) it.next();
            menuItem = outputPage.getMenuItem();
            menuItem.setSelected(outputPage.isVisible());
        }
    }

    /**
     * Initializes the menus from configuration and sets their status.
     */
    public void initiate() {
        // Removals from the version configuration happen first, so setMenuStatus finds removed
        // items as null, and separator cleanup runs last to tidy any gaps the removals left.
        parseMenuCfg();
        addMenuListener();
        setMenuStatus();
        processSeparator();
    }

    /**
     * Removes the view menu and unloads the dynamic menus.
     */
    public void clear() {
        // Nothing to undo when the constructor found no MenuManager.
        if (null == this.menuManager) {
            return;
        }
        // The listener is detached before the View items are cleared; then the dynamic menus are
        // unloaded from the same path and set they were loaded into.
        Menu menu = this.menuManager.getMenu(MAINMENU_SETID, VIEW_MENU);
        if (null != menu) {
            menu.removeMenuListener(this.viewMenuListener);
            menu.removeAll();
        }

        menuManager.unloadDynamicMenus(MENU_PATH, MAINMENU_SETID);

    }

    /**
     * Enables or disables menu items according to the login state.
     */
    private void setMenuStatus() {
        // Every output-page item mirrors its page's visibility and is enabled only while online.
        boolean isLogin = ImapLoginMgr.getInstance().isOnline();
        Collection outputPages = this.outputManager.getOutputPages();
        OutputPage outputPage = null;
        JMenuItem menuItem = null;

        for (Iterator it = outputPages.iterator(); it.hasNext();) {
            outputPage = (OutputPage) it.next();
            menuItem = outputPage.getMenuItem();
            menuItem.setSelected(outputPage.isVisible());
            menuItem.setEnabled(isLogin);
        }

        // For an LI user, the Performance and Debug entries of View are disabled; an entry that is
        // absent is left alone.
        boolean isLIUser = ImapLoginMgr.getInstance().getOnlineEntry().blLIUser;
        if (isLIUser) {
            Menu menu = menuManager.getMenu(MAINMENU_SETID, VIEW_MENU);

            menuItem = (JMenuItem) menu
                    .getMenuItem("Performance");
            if (null != menuItem) {
                menuItem.setEnabled(false);
            }

            menuItem = (JMenuItem) menu.getMenuItem("Debug");
            if (null != menuItem) {
                menuItem.setEnabled(false);
            }
        }

        // Offline, TimeoutSetting is disabled; the null check covers the case where parseMenuCfg
        // already removed it.
        if (false == isLogin) {

            JMenuItem timeoutSettingMenuItem = (JMenuItem) menuManager
                    .getMenuItem(MAINMENU_SETID, SYSTEM_MENU,
                            "TimeoutSetting");
            if (null != timeoutSettingMenuItem) {
                timeoutSettingMenuItem.setEnabled(false);
            }
        }
    }

    // Inner Classes
    /**
     * 视图菜单监听器，用于加载菜单之前进行处理
     *
     */
    private final class ViewMenuListener implements MenuListener {

        /**
         * These action commands name the View check boxes the listener refreshes; any other check
         * box falls through to a full output-page resync.
         */
        private static final String SHOWSYSTEMTOOLBARGROUP_COMMAND = "showSystemToolBarGroup";

        private static final String COMMANDPANEL_COMMAND = "commandPanel";

        private static final String OUTPUTPANEL_COMMAND = "outputPanel";

        private static final String NAVITREE_COMMAND = "naviTree";

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
         */
        public void menuCanceled(MenuEvent e) {

        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
         */
        public void menuDeselected(MenuEvent e) {

        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
         */
        public void menuSelected(MenuEvent e) {
            // Runs each time View opens, so the check boxes reflect the current state even when
            // panels were shown or hidden by other means.
            Menu menu = (Menu) e.getSource();

            if (null != menu) {
                int count = menu.getItemCount();

                JMenuItem m = null;
                JCheckBoxMenuItem menuItem = null;
                String actionCommand = null;
                boolean display = false;
                MMLModule mmlModule = null;
                ToolbarManager tool = null;
                for (int i = 0; i < count; i++) {
                    m = menu.getItem(i);

                    // Only check-box items with a non-null action command are touched; plain items
                    // and separators are skipped.
                    if (m instanceof JCheckBoxMenuItem) {
                        menuItem = (JCheckBoxMenuItem) m;
                        actionCommand = menuItem.getActionCommand();
                        if (null != actionCommand) {
                            if (NAVITREE_COMMAND.equals(actionCommand)) {
                                boolean displayNaviTree = NaviTreeManager
                                        .getInstance().isVisible();
                                menuItem.setSelected(displayNaviTree);
                            } else if (OUTPUTPANEL_COMMAND
                                    .equals(actionCommand)) {
                                display = false;
                                // The output panel counts as shown only when the main frame has a
                                // bottom component and that component is visible.
                                if (null != mainframe.getBottomComponent()
                                        && mainframe.getBottomComponent()
                                                .isVisible()) {
                                    display = true;
                                }
                                menuItem.setSelected(display);
                            } else if (COMMANDPANEL_COMMAND
                                    .equals(actionCommand)) {
                                display = false;
                                // If the command module cannot be looked up, the exception is
                                // traced and the box is cleared, since display stays false.
                                try {
                                    mmlModule = (MMLModule) imapIntegrateManager
                                            .getLocalReference("ILMT_MMLModule");
                                    display = mmlModule.isRegistered();
                                } catch (ModuleManagementException ex) {
                                    DebugTracer.trace(DebugTracer.EXCEPTION,
                                            "MenuHelper", "menuSelected", ex
                                                    .toString());
                                }
                                menuItem.setSelected(display);
                            } else if (SHOWSYSTEMTOOLBARGROUP_COMMAND
                                    .equals(actionCommand)) {
                                tool = FrameworkUtilities.getToolbarManager();
                                // The box follows the visibility of the System tool group in the
                                // "mainTool" toolbar.
                                ToolGroup toolGroup = tool.getToolGroup(
                                        "mainTool",
                                        MenuHelper.SYSTEM_MENU);
                                boolean displayToolGroup = toolGroup.isVisible();
                                menuItem.setSelected(displayToolGroup);
                            } else {

                                // Each unrecognised check box triggers a full resync, so with
                                // three such boxes all output-page items are synced three times.
                                setOutputMenuItem();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Make some separators more nature
     *
     */
    private void processSeparator(){
        // Both View and System are cleaned, since either may contain items removed by the
        // configuration.
        if(null != menuManager){
            Menu menu = menuManager.getMenu(MenuHelper.MAINMENU_SETID, MenuHelper.VIEW_MENU);
            if(null != menu){
                removeSeparator(menu);
            }
            menu = menuManager.getMenu(MenuHelper.MAINMENU_SETID, MenuHelper.SYSTEM_MENU);
            if(null !=menu){
                removeSeparator(menu);
            }
        }
    }

    /**
     * Remove trailing and consecutive separator components
     *
     * @param viewMenu
     */
    public static void removeSeparator(Menu viewMenu){
        // A null menu is ignored.
        if(null == viewMenu){
            return;
        }
        // The component array is a snapshot, but the walk runs from last to first, so removing
        // index i never shifts an index still to be visited.
        Component[] coms = viewMenu.getMenuComponents();
        int iLength = coms.length;
        int iFactLength = iLength;
        boolean blLastSeparator = false;
        // iFactLength tracks the live component count after removals, so a separator that becomes
        // last is also removed. Example: [A, S1, S2] removes S2, then S1 is now last and is
        // removed too, leaving [A]. Separators at the start of the menu are kept.
        for (int i = iLength - 1; 0 <= i; i--) {
            if (coms[i] instanceof JSeparator) {

                if (iFactLength == i + 1) {
                    viewMenu.remove(i);
                    blLastSeparator = false;
                    iFactLength--;
                } else {
                    // Inside a run of separators the later one survives: [A, S1, S2, B] keeps S2
                    // and removes S1, giving [A, S2, B].
                    if (blLastSeparator) {
                        viewMenu.remove(i);
                        iFactLength--;
                    }
                    blLastSeparator = true;
                }
            } else {
                blLastSeparator = false;
            }
        }
    }

}
