/*
 * Module entry for batch MML commands. Unless running embedded, initialize loads the security
 * commands and menus and looks up the menu item. showBatchMMLFrame chooses the NE, creates one
 * BatchInternalFrame, initialises and registers it when unregistered, disables its panel while
 * offline, then activates and maximises it. processCommonEvent forwards MML-port events only to
 * that frame's panel, while getModulePanel keeps a separate BatchPanel per NE in batchPanelMap.
 * stop sets isGlobalClose, closes the frame's panel and unregisters the window.
 */
package com.huawei.ilmt.service.batchmml;

import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commandmng.ICommandProcessor;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

/**
 * This class is the entrance of the batch MML module.
 *
 */
public class BatchModule extends BaseModule implements LmtModule, ICommandProcessor
{
    public static final String MODULE_NAME = "ILMT_BatchModule";
    private static final String SYSTEM_MENU = "System";
    private static final String MAIN_SETID = "mainMenu";

    /**
     * Relative path conf/ilmt/batchmml/menu built with the platform file separator.
     */
    private static final String MENU_PATH = "conf" + File.separator + "ilmt"
                                            + File.separator + "batchmml"
                                            + File.separator + "menu";
    private static final String COMMAND_PATH = "conf" + File.separator + "ilmt"
                                               + File.separator + "batchmml"
                                               + File.separator + "commands";

    private static final int INITIAL_SIZE = 10;

    /**
     * True from stop until the next initialize; BatchInternalFrame.preProcess reads it through
     * getGlobalClose to skip a second panel close.
     */
    private boolean isGlobalClose = false;

    /**
     * Created on the first showBatchMMLFrame and reused afterwards.
     */
    private BatchInternalFrame batchInternalFrame = null;

    /**
     * BatchPanel per LmtNEInfo for getModulePanel; lookups rely on LmtNEInfo equality and hash
     * codes.
     */
    private HashMap batchPanelMap = new HashMap(INITIAL_SIZE);

    /**
     * Stays null when running embedded or when the lookup fails; initUI and stop both check it.
     */
    private MenuManager menuManager = null;

    private JMenuItem batchMenuItem = null;

    //Stores the neinfo before input command
    private LmtNEInfo neInfo = null;

    public BatchModule(ModuleManager moduleMgr, ORB orbRef,
                       String terminalIdValue, String instanceIdValue)
            throws ModuleManagementException

    {
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
    }

    public BatchModule(ModuleManager moduleMgr)
            throws ModuleManagementException
    {
        super(moduleMgr);

        // Unlike the four-argument constructor, this one registers the module with the integrate
        // manager under MODULE_NAME.
        IntegrateManagerFactory.getManager().addModule(MODULE_NAME, this);
    }

    public String getModuleName()
    {
        return MODULE_NAME;
    }

    public void initialize()
    {
        // Resets the global-close flag so that a restarted module's frame asks its panel again
        // before closing.
        isGlobalClose = false;

        //Run embedded, do no initialization.
        if (!ConfUtil.isRunEmbeded())
        {
            initUI();
        }
    }

    private void initUI()
    {
        //Add module command to command manager.
        CommandManager commandManager = CommandManager.getInstance();
        // Loads the module's security commands from COMMAND_PATH under the "batchmml" name.
        commandManager.loadSecurityCommands(COMMAND_PATH,
                                            "batchmml");

        //Get the main menu manager.
        try
        {
            // A failed lookup is traced and leaves menuManager null, so no menus are loaded.
            this.menuManager = (MenuManager) (Object) getLocalReference(
                    "mainmenumanager");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "BatchModule", "initUI()", e.toString());
        }

        if (null != menuManager)
        {
            //Load dynamic menus.
            menuManager.loadDynamicMenus(MENU_PATH, MAIN_SETID);

            //Get module menu item.
            batchMenuItem = (JMenuItem) menuManager.getMenuItem(MAIN_SETID,
                    SYSTEM_MENU, "BatchCommand");
        }
    }

    public void stop()
    {
        //Remove the menuitem from menubar when not running embedded.
        if (!ConfUtil.isRunEmbeded() && (null != menuManager))
        {
            menuManager.removeMenuItem(MAIN_SETID, SYSTEM_MENU,
                                       "BatchCommand");
        }

        //Unregister the batch internal frame.
        try
        {
            if (null != batchInternalFrame)
            {
                // Set before the panel is closed, so a later preProcess on the frame skips calling
                // closeBatchPanel again.
                isGlobalClose = true;

                //Close the BatchPanel.
                batchInternalFrame.getBatchPanel().closeBatchPanel();

                //Unregister the window.
                FrameworkUtilities.getWindowManager().unregisterWindow(batchInternalFrame.
                        getWindowId());
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "BatchModule", "stop",
                              "stop() faild!" + ex);
        }
    }

    public void clear()
    {
    }

    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String strModuleName,
                                 Object objParam)
    {
        //Save the neinfo before batch commands displaying.
        neInfo = lmtNEInfo;

        // Calling twice with equal NE info returns the same panel; the NE info is also kept for
        // showBatchMMLFrame when running embedded.
        BatchPanel batchPanel = (BatchPanel) batchPanelMap.get(lmtNEInfo);

        // If the instance of BatchPanel has been existed,return directly.
        if (null == batchPanel)
        {
            batchPanel = new BatchPanel(this, lmtNEInfo);

            batchPanelMap.put(lmtNEInfo, batchPanel);
        }

        return batchPanel;
    }

    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String strModuleName,
                                   Object objParam)
    {
        return null;
    }

    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String strModuleName,
                                     Object objParam)
    {
    }

    /**
     * processCommonEvent
     * Forwards common events of the MML port to the batch panel.
     *
     * @param event int
     * @param objExInfo java.lang.Object
     */

    public void processCommonEvent(int event, Object objExInfo)
    {
        //Run embedded, do nothing.
        if (ConfUtil.isRunEmbeded())
        {
            return;
        }

        String mmlPort = PortCommMgr.getInstance().getPort("MML");
        String eventPort = null;
        // Expects a list whose element at index 1 is the event's port string.
        ArrayList exInfo = (ArrayList) objExInfo;

        if (null != exInfo)
        {
            eventPort = (String) exInfo.get(1);
        }

        // Forwards when the event port equals the MML port or parses to 0; for example "0" always
        // matches, while a non-numeric port that differs from the MML port makes parseInt throw.
        if ((null != eventPort)
            && ((mmlPort.equals(eventPort)) || (0 == Integer.parseInt(eventPort))))
        {
            postEventToBatchPanel(event);
        }
        else
        {
            return;
        }
    }

    /**
      * PostEvent
       *
     * @param event int
     */
    private void postEventToBatchPanel(int event)
    {
        // Only the frame's own panel receives events, not the panels cached in batchPanelMap.
        if (null != batchInternalFrame)
        {
            BatchPanel batchPanel = batchInternalFrame.getBatchPanel();

            if (null != batchPanel)
            {
                batchPanel.postCommonEvent(event);
            }
        }
    }

    public boolean isSinglePanelInstance(String strModuleName)
    {
        return true; //Single instance
    }

    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    /**
     * Unregister batch map.
     *
     * @param neInfo Current lmtNEInfo.
     */
    public void unregisterBatchMap(LmtNEInfo neInfo)
    {
        // Lets a panel built for this NE be created fresh by the next getModulePanel call.
        batchPanelMap.remove(neInfo);
    }

    /**
     * Show batch command dialog.
     */
    public void showBatchMMLFrame()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "BatchMoudle", "showBatchMMLFrame()", "Enter method.");

        try
        {
            WindowManager windowManager = FrameworkUtilities.getWindowManager();

            if (!ConfUtil.isRunEmbeded())
            {
                // Outside embedded mode the login manager's default NE replaces any stored one;
                // embedded mode uses the NE last passed to getModulePanel.
                neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
            }

            if (null == neInfo)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "BatchMoudle", "showBatchMMLFrame()",
                                  "neInfo = null");

                return;
            }

            //Create the batch frame on first use.
            if (null == batchInternalFrame)
            {
                // The frame keeps the NE it was created with, so a later different NE does not
                // rebuild it.
                batchInternalFrame = new BatchInternalFrame(
                       this, neInfo);
            }

            //When the frame is not registered, initialise it and register it.
            if (!batchInternalFrame.isRegistered())
            {
                // init runs only while the frame is unregistered, so each registration gets a new
                // panel before the window manager takes it.
                batchInternalFrame.init();
                windowManager.registerWindow(batchInternalFrame);
            }

            //If the current MML link is in the offline state, set the current panel in the offline state.
            if (!ImapLoginMgr.getInstance().isOnline())
            {
                // While the login manager reports offline, the panel is switched to its disabled
                // state.
                batchInternalFrame.getBatchPanel().disableBatchPanel();
            }

            // The window is activated first and then maximised.
            windowManager.activateWindow(batchInternalFrame.getWindowId());
            windowManager.maximizeWindow(batchInternalFrame.getWindowId());
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "BatchMoudle", "showBatchMMLFrame()",
                              ex.toString());

            // On any failure the frame is unregistered; if the frame was never created, that call
            // fails too and the inner catch traces it.
            try
            {
                //Unregister batch window.
                batchInternalFrame.unregister();
            }
            catch (Exception ex1)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "BatchMoudle",
                                  "showBatchMMLFrame()",
                                  "unregister error!" + ex1);
            }
        }
    }

    public boolean getGlobalClose()
    {
        return isGlobalClose;
    }

    public BatchInternalFrame getBatchInternalFrame()
    {
        return batchInternalFrame;
    }

    public void setTitleFileName(String strTitle)
    {
        if (null != batchInternalFrame)

        {
            batchInternalFrame.setTitleFileName(strTitle);
        }
        else

        {
            // Calls made before the frame exists are traced as software errors and leave no title.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "BatchMoudle", "setTitleFileName()",
                              "batchInternalFrame is null.");
        }
    }
}
