/*
 * Hosts an MML command console inside a larger client and runs it in one of two modes, chosen by
 * ConfUtil.isRunEmbeded(). In standalone mode, initialize builds the internal frame and loads
 * command, menu and toolbar configuration. Later, integerateLoadingFinished builds the default
 * MMLFacade, wires its handlers, fills the frame, inserts a navigation panel into the navigation
 * tree and shows the frame on the event thread. In embedded mode, getTreePanel builds a facade and
 * navigate panel for each NE, and getModulePanel later builds a command panel from the cached
 * facade. mmlTabbedPaneMap, keyed by LmtNEInfo, is the shared state: addMessage routes reports
 * through it, while unregisterCMDManager and stop empty it. getTreeNode must run first, because
 * several handlers read the lmtNEInfo it stores.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.DataSourceImpl;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LazyTaskManager;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.common.LMTHelpHandler;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commandmng.ICommandProcessor;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import om.extern.business.mml.CMDNotifyListener;
import om.extern.business.mml.CommandInputFunction;
import om.extern.business.mml.MMLFacade;
import om.extern.business.mml.MMLRecord;
import om.extern.common.util.AbstractHelpHandler;
import om.extern.common.util.ConfigMapTool;

import org.omg.CORBA.ORB;

/**
 * description: define ILMT_MMLModule
 * 
 */
public class MMLModule extends BaseModule implements LmtModule, ICommandProcessor
{
    public static final String MACRO_PATH_KEY = "ILMT_MACRO_FILE_PATH";
    /**
     * Returned by getModuleName; the one-argument constructor also registers this module with
     * IntegrateManagerFactory under this key.
     */
    public static final String MODULE_NAME = "ILMT_MMLModule";
    
    // define MMLFrame
    private InternalFrame internalframe = null;
    
    // store current neinfo
    private LmtNEInfo lmtNEInfo = null;
    
    /**
     * Fetched in initUI only when not embedded and stays null otherwise, so stop tests both
     * conditions before removing the menu item.
     */
    private MenuManager menuManager = null;
    
    /**
     * Like menuManager, set only by initUI; a failed lookup leaves it null and the toolbar load is
     * then skipped.
     */
    private ToolbarManager toolbarManager = null;
    
    // an MMLNavigatePanel is bound to each LmtNEInfo node
    private Map mmlTabbedPaneMap = new HashMap();
    
    /**
     * Set from the NaviTreeManager singleton in integerateLoadingFinished; it is null until then.
     */
    private NaviTreeManager naviTreeManager;
    
    //Res
    static ResourceBundle res = ResourceBundle
        .getBundle("com.huawei.ilmt.framework.util.Res");
    
    /**
     * The only sub-service id for which getModulePanel returns a panel; any other id yields null.
     */
    private static final String DEFAULT_PANEL_ID = "ILMT_MMLModule_DefaultPanel";
    
    /**
     * Menu set id used both when loading dynamic menus and when removing the item in stop; the two
     * uses must stay equal.
     */
    private static final String MAIN_SETID = "mainMenu";
    private static final String VIEW_MENU = "View";
    /**
     * Relative command directory built with the platform separator, e.g. conf/ilmt/mml/commands on
     * Unix or conf\ilmt\mml\commands on Windows.
     */
    private final String COMMAND_PATH = new StringBuffer("conf")
        .append(File.separator).append("ilmt").append(File.separator).append(
            "mml").append(File.separator).append("commands").toString();
    /**
     * Menu definition directory, built the same way as COMMAND_PATH and passed to
     * loadDynamicMenus.
     */
    private final String MENU_PATH = new StringBuffer("conf").append(
        File.separator).append("ilmt").append(File.separator).append("mml")
        .append(File.separator).append("menu").toString();
    /**
     * Toolbar definition directory, passed to loadDynamicToolbarGroup together with MAIN_TOOL.
     */
    private final String TOOLBAR_PATH = new StringBuffer("conf").append(
    File.separator).append("ilmt").append(File.separator).append("mml")
    .append(File.separator).append("toolbar").toString();
    private static final String MAIN_TOOL = "mainTool";
    
    /**
     * True only for the duration of the closeWindow call in showMMLPanel; preProcess then skips
     * the close check and internalFrameClosed leaves the command input open.
     */
    private boolean blHide = false;
    
    /**
     * Reset by initialize and set by stop before the frame is torn down, so a close that happens
     * during shutdown is not vetoed in preProcess.
     */
    private boolean isModuleClose = false;
    
    /**
     * Overwritten each time a facade is built, so it holds the handler created most recently.
     */
    private AbstractHelpHandler  helpHandler = null;
    
    /**
     * Built only by integerateLoadingFinished; until then processCommonEvent does nothing and
     * getAllCmd returns null.
     */
    private MMLFacade defaultMMLFacade = null;
    
    /**
     * Constructor of the class
     * 
     * @param moduleMgr :one parameter
     * @exception ModuleManagementException :Throw the error
     */
    public MMLModule(ModuleManager moduleMgr, ORB orbRef,
            String terminalIdValue, String instanceIdValue)
            throws ModuleManagementException
    {
        // Only delegates to the base class; this constructor does not itself register the module
        // with IntegrateManagerFactory.
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
        
    }
    
    /**
     * Constructor of the class
     * 
     * @param moduleMgr :one parameter
     * @exception ModuleManagementException :Throw the error
     */
    public MMLModule(ModuleManager moduleMgr) throws ModuleManagementException
    {
        super(moduleMgr);
        
        // Registering under MODULE_NAME lets the integration framework look this instance up by
        // name.
        IntegrateManagerFactory.getManager().addModule(MODULE_NAME, this);
    }
    
    public String getModuleName()
    {
        return MODULE_NAME;
    }
    
    /**
     * module initialize
     */
    public void initialize()
    {
        // Cleared on each initialize, so a restarted module's frame can once again refuse a close
        // through preCloseWindow.
        isModuleClose = false;
        try
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModule",
                    "initialize", "MMLModule.initialize():begin");
            // Any exception in frame creation is only traced; initUI below still runs when not
            // embedded.
            internalframe = new MMLInternalFrame();
            
            internalframe.setTitle(res.getString("cmdTitle"));
                       
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModule",
                    "initialize", "MMLModule.initialize():end");
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MMLModule",
                    "initialize", new StringBuffer().append(
                            "MMLModule.initialize() error!").append(ex)
                            .toString());
        }
        
        // Commands, menus and toolbars are loaded only in standalone mode; in embedded mode the
        // host supplies the surrounding UI.
        if(!ConfUtil.isRunEmbeded())
        {
            initUI();
        }
        
    }
    
    private void initUI()
    {
        // Command definitions under the "mml" key are loaded before the manager lookup, so they
        // are present even when that lookup fails.
        CommandManager.getInstance().loadSecurityCommands(COMMAND_PATH,"mml");
        try
        {
            // A failed lookup is traced and leaves the managers null; each load below checks for
            // null first.
            menuManager = (MenuManager) getLocalReference("mainmenumanager");
            toolbarManager = (ToolbarManager) getLocalReference("maintoolbarmanager");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"MMLModule", 
                    "initUI()",e.toString());
        }

        if(null!=menuManager)
        {
            menuManager.loadDynamicMenus(MENU_PATH,MAIN_SETID);
        }
        
        if(null!=toolbarManager)
        {
            toolbarManager.loadDynamicToolbarGroup(TOOLBAR_PATH,MAIN_TOOL);
        }
    }
    
    public void stop()
    {
        // menuManager can only be non-null in standalone mode, so the menu item is removed only
        // there.
        if (!ConfUtil.isRunEmbeded() && null != menuManager)
        {
            menuManager.removeMenuItem(MAIN_SETID, VIEW_MENU, "CommandPanel");
        }
        
        try
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModule", "stop",
                    "MMLModule.stop():begin");
            // isModuleClose is set before teardown; preCloseWindow is called but its result is
            // ignored, so shutdown continues even if the command input refuses to close.
            if (null != internalframe)
            {
                isModuleClose = true;
                preCloseWindow();
                internalframe.unregister();
                internalframe = null;
            }
            
            // Each cached navigate panel is cleared before the map is emptied, so no panel keeps
            // its resources after stop.
            Iterator mmlTabbedPaneIterator = this.mmlTabbedPaneMap.values()
                    .iterator();
            MMLNavigatePanel mmlTabbedPane = null;
            while (mmlTabbedPaneIterator.hasNext())
            {
                mmlTabbedPane = (MMLNavigatePanel) mmlTabbedPaneIterator.next();
                mmlTabbedPane.clear();
            }
            
            mmlTabbedPaneMap.clear();
            // Clears the parameter-association state for the NE last passed to getTreeNode, which
            // may be null if that method never ran.
            MMLParaAssocMgr.clear(this.lmtNEInfo);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModule", "stop",
                    "MMLModule.stop():end");
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MMLModule", "stop",
                    new StringBuffer().append("MMLModule.stop():error!")
                            .append(ex).toString());
        }
        
    }
    
    /**
     * Clearing the module is the same as stopping it.
     */
    public void clear()
    {
        stop();
    }
    
    /**
     * Only remembers the NE for later use by the default facade's handlers and the rights check;
     * returning null contributes no tree node.
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        this.lmtNEInfo = lmtNEInfo;
        return null;
    }
    
    /**
     * Only in embedded mode does each call build a new facade and navigate panel for the given NE;
     * in standalone mode it returns null.
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
       if(ConfUtil.isRunEmbeded())
        {
         
            // 获取配置MAP
            LMTHelpHandler mmlHelpHandler = new LMTHelpHandler(lmtNEInfo);
            // The help handler is put into the configuration map before createMMLFacade so the
            // facade receives it as part of its configuration.
            Map mmlConfigMap = MMLModuleHelper.getMMLConfig(lmtNEInfo);
            mmlConfigMap.put("CONFIG_HELPHANDLER", mmlHelpHandler);
            // When no facade can be built, no panel is returned and nothing is cached for this NE.
            MMLFacade mmlFacade = MMLFacade.createMMLFacade(mmlConfigMap);
            if (null == mmlFacade)
            {
                return null;
            }
            // MMLFacade对象不能为null啊
            mmlFacade.initRunStatus(1);
            mmlFacade.setCommParamHandler(new LMTCommParamHandler(
                    lmtNEInfo));
            // Commands go to a CMDHandler bound to this NE, with a data source that refers back to
            // this module.
            CMDHandler cmdHandler = new CMDHandler(lmtNEInfo, null,
                    new DataSourceImpl(this, lmtNEInfo));
            mmlFacade.setMMLCMDHandle(cmdHandler);
            // The listener performs the operation-right check in preCMDParamGen before a typed
            // command runs.
            mmlFacade.setCMDNotifyListener(new MMLModule.CMDNotifyListenerImp());
            mmlFacade.setMMLParaAssociateHandler(MMLParaAssocMgr
                    .getInstance(lmtNEInfo));
            // initHelpHandler resolves its path from CommunicateUtil's default NE, not from the
            // lmtNEInfo passed in here.
            helpHandler = initHelpHandler();
            mmlFacade.setMMLHelpHandle(helpHandler);
            
            // The navigate panel is initialized with the frame built by initialize and loads its
            // data at once, unlike the deferred load in integerateLoadingFinished.
            MMLNavigatePanel mmlNavigateTabPane = new MMLNavigatePanel(mmlFacade, this);
            // initialize navigate
            mmlNavigateTabPane.initialize(internalframe, lmtNEInfo);
            mmlNavigateTabPane.loadData();
            
            // Drops any command panel that getModulePanel registered earlier for this NE.
            PanelManager.getInstance().unRegister(lmtNEInfo);
            
            // The first navigate panel cached for an NE is kept; later calls build a new panel but
            // addMessage and getModulePanel keep using the cached one.
            if (!this.mmlTabbedPaneMap.containsKey(lmtNEInfo))
            {
                this.mmlTabbedPaneMap.put(lmtNEInfo, mmlNavigateTabPane);
            }
            // 返回mmlPanel
            MMLPanel mmlPanel = new MMLPanel(mmlNavigateTabPane, this, lmtNEInfo);
            
            // bind accelerator
            bindAccelerator(mmlPanel, mmlFacade, lmtNEInfo, mmlConfigMap);
            
            // The returned panel also carries the F5–F9 and Ctrl+Q bindings made just above.
            return mmlPanel;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Reads the facade of the navigate panel cached for this NE, so getTreePanel or
     * integerateLoadingFinished must already have cached one for it.
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String strSubServiceID,
            Object object)
    {
        {
            if (DEFAULT_PANEL_ID.equals(strSubServiceID))
            {
                MMLNavigatePanel navigateTabPane = (MMLNavigatePanel) 
                this.mmlTabbedPaneMap.get(lmtNEInfo);
                MMLFacade manager = navigateTabPane.getMMLFacade();
                if (null != manager)
                {
                    MMLCommandPanel tmpPanel = new MMLCommandPanel(manager);
                    // Registering the panel lets a later getTreePanel for the same NE unregister
                    // it.
                    PanelManager.getInstance().registerPanel(lmtNEInfo, tmpPanel);
                    return tmpPanel;
                }
            }
        }
        
        return null;
    }
    
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String subServiceId,
            Object data)
    {
        return null;
    }
    
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String subServiceId,
            Object data)
    {
    }

    /**
     * eventInfo is read as an ArrayList whose element at index 1 is the port string; in embedded
     * mode all events are ignored.
     */
    public void processCommonEvent(int eventID, Object eventInfo)
    {
       
        if(ConfUtil.isRunEmbeded())
        {
            return;
        }
        
        String mmlPort = PortCommMgr.getInstance().getPort("MML");
        ArrayList exInfo = (ArrayList)eventInfo;
        String eventPort = null;
        // A null eventInfo leaves eventPort null, which neither equals mmlPort nor counts as port
        // 0, so the event is dropped below.
        if(null != exInfo)
        {
            eventPort = ( String ) exInfo.get(1);
        }
       
        
        // only events of the MML port or of port 0 are handled
        if (!mmlPort.equals(eventPort) && !isZeroPort(eventPort))
        {	
            return;
        }
       
        // Status changes are pushed only to the default facade, which exists once
        // integerateLoadingFinished has succeeded.
        if (null == defaultMMLFacade)
        {
            return;
        }
        // Events 20 and 66 share one status value; any event id not listed leaves the facade
        // unchanged.
        switch (eventID)
        {
            case 20:
            case 66:
                {
                    defaultMMLFacade.statusChanged(3,
                            null);
                }
                break;
            
            case 11:
            {
                defaultMMLFacade.statusChanged(2, null);
                break;
            }
            case 22:

                defaultMMLFacade.statusChanged(1, null);
                
                break;
            default:
                ;
        }
    }
    
    /**
     * Numeric comparison, so "0", "00" and "-0" all count as port 0, while null, "" and "abc" do
     * not (the last two through NumberFormatException).
     */
    private static boolean isZeroPort(String port)
    {
        try
        {
            return null != port && 0 == Integer.parseInt(port);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
    
    /**
     * Every sub-service is limited to a single panel instance.
     */
    public boolean isSinglePanelInstance(String subServiceId)
    {
        return true;
    }
    
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }
    
    /**
     * show MMLPanel, or hide it when it is already maximized and selected
     */
    public void showMMLPanel()
    {
        // Works as a toggle: a frame that is registered, maximized and selected is closed; in
        // every other case the frame is registered if needed, then activated, maximized and the
        // MML tab selected.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModule", "showMMLPanel",
                "MMLModule.showMMLPanel():begin");
        
        try
        {
            JFrame mainframe = FrameworkUtilities.getMainFrame();
            // The main frame is cast to MDIFrame; if this or any later step throws, the catch
            // below unregisters the frame.
            WindowManager windowManager = ((MDIFrame) mainframe)
                    .getWindowManager();
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLModule",
                    "showMMLPanel",
                    new StringBuffer().append(
                            "MMLModule.showMMLPanel():internalframe.isRegistered()=")
                            .append(internalframe.isRegistered()).toString());
            
            if (this.internalframe.isRegistered())
            {
                // need to close the window
                if (internalframe.isMaximum()
                        && internalframe.isSelected())
                {
                    // Setting blHide around closeWindow makes preProcess approve the close without
                    // asking the command input, and makes internalFrameClosed keep the input open.
                    blHide = true;// non popup
                    windowManager.closeWindow(internalframe.getWindowId());
                    blHide = false;
                    // After hiding, focus returns to the main frame's root pane rather than
                    // staying on the closed frame.
                    FrameworkUtilities.getMainFrame().getRootPane()
                            .requestFocus();
                    return;
                }
            }
            else
            {
                // Registration happens only on the first show; later calls go straight to
                // activation.
                windowManager.registerWindow(internalframe);
            }
            
            // Activation comes before maximizing, and both happen on every show, including a
            // reopen after a hide.
            windowManager.activateWindow(internalframe.getWindowId());
            windowManager.maximizeWindow(internalframe.getWindowId());
            
            // Auto select mml navigate tab pane
            selectMMLNaviTabPane();
        }
        catch (Exception ex)
        {
            // Unregistering after a failure means the next call starts again from registerWindow.
            DebugTracer.trace(DebugTracer.EXCEPTION, "MMLMoudle",
                    "showMMLPanel()", ex.toString());
            
            try
            {
                internalframe.unregister();
            }
            catch (Exception ex1)
            {
                // A failure while unregistering is also only traced, so showMMLPanel never throws.
                DebugTracer.trace(DebugTracer.EXCEPTION, "MMLMoudle",
                        "showMMLPanel()", ex1.toString());
            }
        }
        
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModule", "showMMLPanel",
                "MMLModule.showMMLPanel():end");
    }
    
    
    private void selectMMLNaviTabPane()
    {
    	// Leaves the selection alone if an MMLPanel tab is already shown; otherwise selects the
    	// first MMLPanel tab, e.g. tabs [A, MMLPanel, MMLPanel] select index 1. With no MMLPanel
    	// tab, nothing changes.
    	JTabbedPane tabbedPane = NaviTreeManager.getInstance().getTabPane();
    	Component pageSelected = tabbedPane.getSelectedComponent();
    	if(pageSelected instanceof MMLPanel)
    	{
    		return;
    	}
    	else
    	{
    		Component page = null;
    		int tabCount = tabbedPane.getTabCount();
    		for(int i = 0; i < tabCount; i++)
        	{
        		page = tabbedPane.getComponentAt(i);
        		if(page instanceof MMLPanel)
        		{
        			tabbedPane.setSelectedIndex(i);
        			break;
        		}
        	}
    		return;
    	}
    }
    
    /**
     * description: Check the MMLFrame if opened.
     * 
     * @return
     */
    public boolean isRegistered()
    {
        // Delegates to the frame, so this needs initialize to have created it.
        return internalframe.isRegistered();
    }
    
    /**
     * Standalone set-up that runs once the framework has loaded: it builds the default facade for
     * the login manager's default NE and makes it the one that processCommonEvent and getAllCmd
     * use.
     */
    public void integerateLoadingFinished()
    {
        try
        {
            // 获取默认网元配置的MAP
            LmtNEInfo neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
            Map mmlConfigMap = MMLModuleHelper.getMMLConfig(neInfo);
            MMLFacade mmlFacade = MMLFacade.createMMLFacade(mmlConfigMap);
            // On failure this only traces and returns, so defaultMMLFacade stays null and nothing
            // is added to the frame or the navigation tree.
            if (null == mmlFacade)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLModule",
                        "integerateLoadingFinished",
                        "create mmlFacade failed.");
                return;
            }
            // Stored before the remaining wiring, so the facade stays the default even if a later
            // step throws.
            this.defaultMMLFacade = mmlFacade;
            
            // set MMLCommParamHandler
            mmlFacade.setCommParamHandler(new LMTCommParamHandler(lmtNEInfo));
            // The command handler, comm parameter handler and association handler use
            // this.lmtNEInfo from getTreeNode, while the config map, accelerators and map key use
            // neInfo from the login manager.
            CMDHandler cmdHandler = new CMDHandler(this.lmtNEInfo, null,
                    new DataSourceImpl(this, lmtNEInfo));
            mmlFacade.setMMLCMDHandle(cmdHandler);
            mmlFacade.setCMDNotifyListener(new MMLModule.CMDNotifyListenerImp());
            mmlFacade.setMMLParaAssociateHandler(MMLParaAssocMgr
                    .getInstance(this.lmtNEInfo));
            helpHandler = initHelpHandler();
            mmlFacade.setMMLHelpHandle(helpHandler);
            
            final MMLNavigatePanel mmlNavigateTabPane = new MMLNavigatePanel(mmlFacade, this);
            // initialize navigate
            mmlNavigateTabPane.initialize(this.internalframe, lmtNEInfo);
            
            // Data loading is queued on LazyTaskManager instead of running inline; the navigate
            // panel is still inserted into the tree below before its data is loaded.
            LazyTaskManager.getInstance().addTask(10 , new Runnable (){

				public void run() {
					mmlNavigateTabPane.loadData();					
				}});
            
            // 增加MMLCommandPanel
            final MMLCommandPanel commandPanel = new MMLCommandPanel(mmlFacade);
          
            // The command panel goes into the frame's content pane at component index 0 with the
            // CENTER constraint.
            this.internalframe.getContentPane().add(commandPanel, BorderLayout.CENTER,0);
            
            // bind accelerator
            bindAccelerator(internalframe, mmlFacade, neInfo, mmlConfigMap);
            
            naviTreeManager =  NaviTreeManager.getInstance();
            // The MML panel is inserted at tab position 1 when the maintenance panel is visible,
            // otherwise at position 0.
            if(naviTreeManager.isMaintenanceVisible())
            {
                naviTreeManager.insertNaviTreePanel(
                		new MMLPanel(mmlNavigateTabPane,this, this.lmtNEInfo), 1);
            }
            else
            {
            	naviTreeManager.insertNaviTreePanel(
                		new MMLPanel(mmlNavigateTabPane,this, this.lmtNEInfo), 0);
            }
            
            
            // cache in mmlTabbedPaneMap unless the default NEInfo is already there
            if (!this.mmlTabbedPaneMap.containsKey(neInfo))
            {
                this.mmlTabbedPaneMap.put(neInfo, mmlNavigateTabPane);
            }
            
            // invokeLater defers showing the frame until this set-up has returned and the event
            // thread is free.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    showMMLPanel();
                }
            });
        }
        catch (Exception ex)
        {
            // Any exception is only traced; whatever wiring finished before it stays in place.
            DebugTracer.trace(ex);
        }
        
    }
    
    /**
     * Reads the JarName and ClassName items of the HelpEncrypt entry in versionCfg.xml under the
     * default NE's version path and instantiates that class; if the result is null or not an
     * AbstractHelpHandler, this returns null.
     */
    private AbstractHelpHandler initHelpHandler()
    {
        
        String strVerAdpPath = VersionPathManager.getInstance().getLmtVersionPath(CommunicateUtil.getDefaultNeInfo());               
        String[] strItem = {"JarName", "ClassName"};
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, ">>>>>", ">>>>>", "strVerAdpPath : " + strVerAdpPath);
        Object adapterClass = CommonUtil.getRefactorInstance(strVerAdpPath, "versionCfg.xml" , "HelpEncrypt", strItem);
        if(adapterClass instanceof AbstractHelpHandler)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ">>>>>", ">>>>>", "adapterClass : " + adapterClass.getClass().getName());
            return  (AbstractHelpHandler)adapterClass;
        }
        
        return null;
    }
    
    /**
     * Synchronized on the module so reports for different NEs are added one at a time; a report
     * for an NE with no cached panel, or with a panel that has no facade, is dropped.
     */
    public synchronized void addMessage(MMLRecord mmlRecord, LmtNEInfo neInfo)
    {
        MMLNavigatePanel mmlTabbedPaneTmp = (MMLNavigatePanel) this.mmlTabbedPaneMap
                .get(neInfo);
        if(null == mmlTabbedPaneTmp)
        {
            return;
        }
        if (null == mmlTabbedPaneTmp.getMMLFacade())
        {
            return ;
        }
        CommandInputFunction comandInputFunction = mmlTabbedPaneTmp
        .getMMLFacade().getComandInputFunction();

        String strMsg = mmlRecord.getReport();

        // When the NE needs passwords hidden, the report is trimmed and masked and written back
        // into the caller's record before display.
        if (FrameworkUtil.isNeedHidePassword(neInfo) && null != strMsg)
        {
            strMsg = FrameworkUtil.hidePassword(strMsg.trim());
            mmlRecord.setReport(strMsg);
        }

        comandInputFunction.addMessage(mmlRecord);
    }
    
    /**
     * Clears the NE's navigate panel if one is cached, then removes the map entry; an NE that is
     * not cached is a no-op.
     */
    public void unregisterCMDManager(LmtNEInfo neInfo)
    {
        MMLNavigatePanel mmlTabPane = (MMLNavigatePanel) this.mmlTabbedPaneMap.get(neInfo);
        if( null != mmlTabPane)
        {
            mmlTabPane.clear();
        }
        this.mmlTabbedPaneMap.remove(neInfo);
    }
    
    /**
     * Lists commands from the default facade only; returns null before integerateLoadingFinished
     * has built it.
     */
    public Vector getAllCmd()
    {
        if(null != defaultMMLFacade)
        {
            return defaultMMLFacade.getAllCmd();
       }
        return null;
    }
    
    /**
     * Picks whichever panel the HashMap yields first; with one cached NE that is the only panel,
     * but with several the choice does not follow insertion order.
     */
    private MMLNavigatePanel getDefaultMMLNavigateTabPane()
    {
        if (this.mmlTabbedPaneMap.isEmpty())
        {
            return null;
        }
        MMLNavigatePanel mmlTabbedPaneTmp = (MMLNavigatePanel)
        this.mmlTabbedPaneMap.values().toArray()[0];
        return mmlTabbedPaneTmp;
    }

    /**
     * Internal frame of the MML window.
     * Determines whether the user can close the internalframe;
     * sets the focus to the input area when the internalframe is
     * activated or deactivated.
     * 
     */
    private final class MMLInternalFrame extends InternalFrame
    {
    	public MMLInternalFrame()
    	{
    	}
    	/**
    	 * Both activation and deactivation move focus within the default panel's command input,
    	 * using the same setFocus argument as the F5 key.
    	 */
    	public void internalFrameActivated(InternalFrameEvent e)
    	{
            MMLNavigatePanel mmlTabbedPaneTmp = getDefaultMMLNavigateTabPane();
            if( null != mmlTabbedPaneTmp)
            {
                mmlTabbedPaneTmp.getMMLFacade()
                    .getComandInputFunction().setFocus(
                            6);
            }
        }

        public void internalFrameDeactivated(InternalFrameEvent e)
        {
            MMLNavigatePanel mmlTabbedPaneTmp = getDefaultMMLNavigateTabPane();
            if( null != mmlTabbedPaneTmp)
            {
                mmlTabbedPaneTmp.getMMLFacade()
                    .getComandInputFunction().setFocus(
                            6);
            }
        }

        /**
         * A real close shuts the command input of the default panel; a hide by showMMLPanel does
         * not.
         */
        public void internalFrameClosed(InternalFrameEvent internalFrameEvent)
        {
            MMLNavigatePanel mmlTabbedPaneTmp = getDefaultMMLNavigateTabPane();
            // close the command input unless the frame is only being hidden
            if (!blHide && null != mmlTabbedPaneTmp)
            {
                mmlTabbedPaneTmp.getMMLFacade().getComandInputFunction()
                        .close();
            }
        }

        /*
         *
         * The function is called when clicked close button;
         *
         */
        public boolean preProcess()
        {
            // hidden by showMMLPanel, non check
            if (blHide)
            {
                return true;
            }
            // Can close
            if (isModuleClose)
            {
                return true;
            }

            // In all other cases the command input decides; returning false keeps the frame open.
            return preCloseWindow();
        }
    }
    
    /**
     * Asks the default panel's command input whether it may close; returns true when there is no
     * panel, otherwise that input's answer.
     */
    private boolean preCloseWindow()
    {
        MMLNavigatePanel mmlTabbedPaneTmp = getDefaultMMLNavigateTabPane();
        // With no navigate panel in the map there is nothing to refuse the close.
        if (null == mmlTabbedPaneTmp)
        {
            return true;
        }
        CommandInputFunction commandInputFun = mmlTabbedPaneTmp
                .getMMLFacade().getComandInputFunction();
        final boolean blPreClose = commandInputFun.preClosed();
        if (false == blPreClose)
        {
            WindowManager windowManager = FrameworkUtilities
                    .getWindowManager();
            // When the close is refused and the MML frame is not the active window, it is
            // maximized and activated so it comes to the front.
            if(internalframe != windowManager.getActiveWindow())
            {
              windowManager
              .maximizeWindow(internalframe.getWindowId());
              windowManager.activateWindow(internalframe.getWindowId());
            }
        }
        return blPreClose;
    }
    
    /**
     * Appends "versionCfg.xml" directly to the absolute version path, with no separator added
     * between them.
     */
    private String getReConfPath(LmtNEInfo neinfo)
    {
        String versionPath = VersionPathManager.getInstance()
                .getLmtVersionPath(neinfo);
        String strMmlPath = new StringBuffer().append(
                VersionPathManager.getInstance().getAbsolutePath(versionPath))
                .append("versionCfg.xml").toString();
        return strMmlPath.toString();
    }
    
    /**
     * description:控制台绑定快捷键 param: JComponent component 各个组件之间的容器
     */
    private void bindAccelerator(JComponent component, MMLFacade mmlFacade,
            LmtNEInfo neinfo, Map mmlConfigMap)
    {
        // 绑定F5键
        KeyAction f5Action = new KeyAction(KeyAction.F5, mmlFacade, neinfo,
                mmlConfigMap);
        // WHEN_IN_FOCUSED_WINDOW makes each key fire from anywhere in the component's window, so
        // KeyAction checks itself whether the MML frame is selected; the input-map name and
        // action-map name must match for each key.
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5Action");
        component.getActionMap().put("F5Action", f5Action);
        // 绑定F6键
        KeyAction f6Action = new KeyAction(KeyAction.F6, mmlFacade, neinfo,
                mmlConfigMap);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6Action");
        component.getActionMap().put("F6Action", f6Action);
        // 绑定F7键
        KeyAction f7Action = new KeyAction(KeyAction.F7, mmlFacade, neinfo,
                mmlConfigMap);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7Action");
        component.getActionMap().put("F7Action", f7Action);
        // 绑定F8键
        KeyAction f8Action = new KeyAction(KeyAction.F8, mmlFacade, neinfo,
                mmlConfigMap);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8Action");
        component.getActionMap().put("F8Action", f8Action);
        // 绑定F9键
        KeyAction f9Action = new KeyAction(KeyAction.F9, mmlFacade, neinfo,
                mmlConfigMap);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9Action");
        component.getActionMap().put("F9Action", f9Action);

        // 绑定abort键, ctrl+q (on release)
        KeyAction stopPingAction = new KeyAction(KeyAction.STOP_PING_KEY,
                mmlFacade, neinfo, mmlConfigMap);
        // Ctrl+Q is bound with onKeyRelease set to true, so it fires on release, while F5–F9 fire
        // on press.
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                        KeyEvent.CTRL_DOWN_MASK, true), "stopPingAction");
        component.getActionMap().put("stopPingAction", stopPingAction);
    }
    
    /**
     * KeyAction
     * 
     */
    private class KeyAction extends AbstractAction
    {
        /**
         * Holds one of the constants below and selects which branch actionPerformed takes.
         */
        private int key;
        
        /**
         * The six constants, 0 through 5, only tell the actions apart and carry no other meaning.
         */
        static final int F5 = 0;
        
        static final int F6 = 1;
        
        static final int F7 = 2;
        
        static final int F8 = 3;
        
        static final int F9 = 4;
        
        static final int STOP_PING_KEY = 5;
        
        private MMLFacade mmlFacade;
        
        private LmtNEInfo neInfo;
        
        /**
         * Read only in the stop-ping branch, for the CONFIG_PING_SUPPORT flag.
         */
        private Map mmlConfigMap;
        
        public KeyAction(int key, MMLFacade mmlFacade, LmtNEInfo neinfo,
                Map mmlConfigMap)
        {
            this.key = key;
            this.mmlFacade = mmlFacade;
            this.neInfo = neinfo;
            this.mmlConfigMap = mmlConfigMap;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // The bindings are window-wide, so in standalone mode a key pressed while another
            // internal frame is selected is ignored.
            if(!ConfUtil.isRunEmbeded())
            {
                // only act while the MML frame is selected
                if(!internalframe.isSelected())
                {
                    return;
                }
            }
           
            // F5 moves focus within the command input, F6 clears the report, F7 and F8 step to the
            // previous and next command, and F9 runs the command.
            if (F5 == this.key)
            {
                this.mmlFacade.getComandInputFunction().setFocus(
                        6);
            }
            else if (F7 == this.key)
            {
                this.mmlFacade.getComandInputFunction().activePreExcute();
            }
            else if (F8 == this.key)
            {
                this.mmlFacade.getComandInputFunction().activeNextExcute();
            }
            else if (F6 == this.key)
            {
                this.mmlFacade.getComandInputFunction().clearReport();
            }
            else if (F9 == this.key)
            {
                // skip when logged out
                if (ConfUtil.isRunEmbeded() || 6 != ImapLoginMgr.getInstance()
                        .getStatus())
                {
                    // In embedded mode the command always runs; in standalone mode it runs only
                    // when the login status is not 6.
                    this.mmlFacade.getComandInputFunction().runExcute();
                }
            }
            else if (STOP_PING_KEY == this.key)
            {
                // This is the inverse of the F9 check: in standalone mode with login status 6
                // nothing happens; otherwise a stop is sent only if CONFIG_PING_SUPPORT is true,
                // which defaults to false when the key is absent.
                if (!ConfUtil.isRunEmbeded() && 6 == ImapLoginMgr
                        .getInstance().getStatus())
                {
                    return;
                }

                boolean blSupportStopPing = ConfigMapTool.getbooleanValue(
                        "CONFIG_PING_SUPPORT",
                        this.mmlConfigMap, false);
                if (blSupportStopPing)
                {
                    stopPing(this.neInfo);
                }
            }
        }
    }
    
    /**
     * Fixed MML text that stopPing sends to the NE.
     */
    private final String STOP_PING_COMMAND = "__STP:;";

    /**
     * description: stop the ping from the productuser.
     * 
     * @param neinfo
     *            void
     */
    private void stopPing(final LmtNEInfo neinfo)
    {
        // Each call sends on a new thread, so the key handler returns without waiting for the send
        // to finish.
        Thread commandThread = new Thread()
        {
            public void run()
            {
                LmtMsgHeader msgHeader = CommunicateUtil
                        .getMsgHeader(CommunicateUtil.getOnlineEntry(neinfo));
                // With no message header for the NE's online entry, nothing is sent and the
                // attempt is only traced.
                if (null == msgHeader)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "CommandInputPanel", "stopPingCommand",
                            "null == msgHeader");
                    return;
                }
                // Command id 7 is set on the header, and each send takes a fresh request id from
                // ImapCommMgr.
                msgHeader.CommandID = 7;
                msgHeader.RequestID = ImapCommMgr.getInstance()
                        .getRequestID();
                MMLReport lmtReport = new MMLReport();
                int resultValue = -1;
                // The return value and report result code are only traced and are not shown to the
                // user.
                resultValue = ImapCommMgr.getInstance().sendMML(msgHeader,
                        STOP_PING_COMMAND, lmtReport);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "CommandInputPanel", "stopPingCommand()",
                        new StringBuffer().append(
                                "Send __STP  and resultValue = ").append(
                                resultValue).append(" ,lmtReport.ResultCode = ")
                                .append(lmtReport.ResultCode).toString());
            }
        };
        commandThread.start();
    }

    /**
     * 
     * description:命令对话框中命令执行增加权限的监听类
     */
    private class CMDNotifyListenerImp extends CMDNotifyListener
    {
        /**
         * Shadows the outer static bundle of the same name, loading the same resource bundle
         * again.
         */
        ResourceBundle res = ResourceBundle
                .getBundle("com.huawei.ilmt.framework.util.Res");
        
        /**
         * Kept as a field so that the Runnable passed to invokeAndWait can read the message.
         */
        private String strRightMessage = null;
        
        /**
         * Filled by checkMMLOperationRight; the message is read from its ILMT_MML_RIGHT_MESSAGE
         * key.
         */
        private HashMap mapRightMessage = new HashMap();
        
        /**
         * Returns false only in embedded mode, for a typed non-empty command that fails the right
         * check; tree-node commands, empty or null commands, standalone mode and a missing
         * RightAndLog all allow the command.
         */
        public boolean preCMDParamGen(String strCMD, boolean blFromTreeNode)
        {
            if (blFromTreeNode || null == strCMD || 0 == strCMD.length())
            {
                return true;
            }
            else
            {
                if (ConfUtil.isRunEmbeded())
                {
                    if (!blFromTreeNode)
                    {
                        RightAndLog rightAndLog = ImapIntegrateModule
                                .getLmtEmsIntegration().getRightAndLog();
                        if (null == rightAndLog)
                        {
                            return true;
                        }
                        // The right check uses the module's stored lmtNEInfo from getTreeNode
                        // together with the command text.
                        if (!rightAndLog.checkMMLOperationRight(
                                MMLModule.this.lmtNEInfo, strCMD,
                                this.mapRightMessage))
                        {
                            if (null != mapRightMessage
                                    .get("ILMT_MML_RIGHT_MESSAGE"))
                            {
                                this.strRightMessage = mapRightMessage
                                        .get("ILMT_MML_RIGHT_MESSAGE")
                                        .toString();
                            }
                            else
                            {
                                this.strRightMessage = res
                                        .getString("right_and_log_fail");
                            }
                            // On the event thread the dialog is shown directly; from any other
                            // thread invokeAndWait blocks the caller until the dialog closes. If
                            // that wait fails, it is only traced and the command is still refused.
                            if (SwingUtilities.isEventDispatchThread())
                            {
                                OptionPane
                                        .showMessageDialog(FrameworkUtilities
                                                .getMainFrame(),
                                                this.strRightMessage);
                            }
                            else
                            {
                                try
                                {
                                    SwingUtilities
                                            .invokeAndWait(new Runnable()
                                            {
                                                public void run()
                                                {
                                                    OptionPane
                                                            .showMessageDialog(
                                                                    FrameworkUtilities
                                                                            .getMainFrame(),
                                                                    CMDNotifyListenerImp.this.strRightMessage);

                                                }
                                            });
                                }
                                catch (Exception ex)
                                {
                                    DebugTracer.trace(ex);
                                }
                            }
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        
    }
}
