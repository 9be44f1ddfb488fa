/*
 * Starts the desktop client: the static entry point reads the command line and, in integrated
 * mode, first tries to hand its command to an already running instance over a local socket before
 * building a new one. The private constructor sets locale and resources, resolves the security
 * class and platform type, creates the module manager, and then builds the frame's settings,
 * window, menu, toolbar, status bar, output and terminal managers in a fixed order before loading
 * the security module and showing the frame. The single instance is kept in a static field and
 * handed to the command processor, which later calls back for login and exit. Commands arriving
 * through the command server go through execute, which waits on a shared lock until module
 * information is marked loaded. Shutdown goes through exitTerminal or exitWhileLoading, which stop
 * module loading, shut modules down and end the JVM.
 */
package com.huawei.iview.framework;

import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.communicate.CommManager;
import com.huawei.iview.communicate.client.CommandConnector;
import com.huawei.iview.communicate.server.CommandListener;
import com.huawei.iview.communicate.server.CommandResult;
import com.huawei.iview.communicate.server.CommandServer;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.modulemanagement.ModuleList;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.systemsettingsmanagement.SystemSettingsManager;
import com.huawei.iview.framework.terminalmanagement.TerminalManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.framework.windowmanagement.basedialog.AbstractConfirmDialog;
import com.huawei.iview.framework.windowmanagement.basedialog.CustomDialogManager;
import com.huawei.iview.templates.utils.timer.IviewTimerTask;
import com.huawei.iview.templates.utils.timer.IviewUtilTimer;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SplashScreen;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Receives textual commands from the command server as its registered listener and owns the
 * lifecycle of the single terminal instance.
 */
public final class Main implements CommandListener {
    /**
     * Lazily loaded framework message bundle; initResource also assigns it directly during
     * construction.
     */
    static ResourceBundle res = null;

    public static final String CONFIG_PROPERTIES = "config.properties";
    
    /**
     * Set in the constructor once resources load and read by main, so a second call to main reuses
     * the same object instead of building another frame.
     */
    private static Main instance=null;
    public static ResourceBundle productRes = null;
    

    /**
     * Flag whose following argument ("true" or "false") turns the startup splash on or off.
     */
    private static final String IS_SHOW_SPLASH_SCREEN = "-showsplashscreen";

    /**
     * Defaults to a fixed id and is replaced by the local host name in the constructor; the value
     * is passed to the module, output and terminal managers.
     */
    private String sTerminalId = "11";
    private String sInstanceId = "1";
    private MDIFrame mdiframe = null;
    ModuleManager mm = null;
    private TerminalManager terminalManager = null;
    private static SplashScreen welcomeSplash = null;
    private AbstractConfirmDialog exitConfirmDialog = null;
    
    ORB orb = null;
    private POA rootPOA = null;

    private String[] runtimeArgs = null;
    /**
     * Read from the system property at field initialization; if absent, the constructor falls back
     * to the security style file and writes the result back as a system property.
     */
    private String platform = System.getProperty("platform");
    
    public String[] getRuntimeArgs() {
        return runtimeArgs;
    }

    /**
     * Synchronized so concurrent first callers load the bundle once; later calls return the cached
     * one.
     */
    static final synchronized ResourceBundle getResourceBundle() {
        if (null == res) {
            res = ResourceBundle.getBundle("com.huawei.iview.framework.Res");
        }
        return res;
    }

    /**
     * Gets the specific product resource bundle
     * 
     * @return the ResourceBundle
     */
    public static final synchronized ResourceBundle getProductResourceBundle() {
        // Loaded through the resource manager's property-file lookup rather than the class loader,
        // so it follows the configured style directory.
        if (null == productRes) {
            productRes = ResourceMng.getInstance().getResourceBundleFromPropertyFile("mainfrm/Res");
        }

        return productRes;
    }

    /**
     * initialize the resource.
     */
    private boolean initResource() {
        try {
            // The resource manager may have no language configured, in which case getLocale leads
            // to a NullPointerException and US English is used instead.
            Locale.setDefault(ResourceMng.getInstance().getLocale());
        } catch (NullPointerException e) {// there is no language
            Locale.setDefault(Locale.US);
        }

        res = ResourceBundle.getBundle("com.huawei.iview.framework.Res");
        productRes = ResourceMng.getInstance().getResourceBundleFromPropertyFile("mainfrm/Res");

        // Either bundle missing means no messages can be shown, so the constructor stops and
        // schedules the resource failure dialog.
        if (res == null || productRes == null) {
            return false;
        }

        return true;
    }

    /**
     * Depends on runtimeArgs, which the constructor assigns before calling this; with no arguments
     * the splash is shown.
     */
    private boolean checkRunTimeArgsForSplash() {
        if (runtimeArgs == null || runtimeArgs.length == 0) {
            DebugTracer.trace("Run time argument is not defined");
            return true;
        }

        boolean shouldSplash = true;
        // Scans for the flag case-insensitively; for "-showsplashscreen false" the result is
        // false, while a flag at the end with no value is skipped and the default true stays.
        for (int i = 0, len = runtimeArgs.length; i < len; i++) {
            if (runtimeArgs[i] == null) {
                continue;
            }
            if (runtimeArgs[i].equalsIgnoreCase(IS_SHOW_SPLASH_SCREEN)) {
                if (i + 1 < len && runtimeArgs[i + 1] != null) {
                    DebugTracer.trace("-showsplashscreen Run time argument found.");
                    String arg = runtimeArgs[i + 1];
                    try {
                        // Boolean.valueOf returns false for any text other than "true" in any
                        // case, so "no" or "0" also turns the splash off.
                        shouldSplash = Boolean.valueOf(arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugTracer
                                .trace("The input of -showsplashscreen is not correct. Unidentified value : " + arg);
                    }

                    break;
                }
            }
        }

        return shouldSplash;
    }

    /**
     * Creates the main terminal frame and its managers.
     */
    private Main(String[] runtimeArgs) {
        // Debug parameters are read before anything is traced so that later trace calls use the
        // requested settings.
        DebugTracer.identifyDebugParam(runtimeArgs);

        new IViewTimeZone().setTimeZone();
        DebugTracer.resetCalendar();

        // On failure the constructor returns early, leaving the static instance unset; the
        // scheduled dialog then ends the process.
        if (!initResource()) {
        	initResourceFailed();
            return;
        }
        
        
        instance = this;
        	// Hook for actions before configuration is merged; it is empty here.
        	beforeAction();
        
        this.runtimeArgs = runtimeArgs;

        UIStyleManager.loadUIStyleName();
       
        // Values from config.properties are merged with the system properties, so the tooltip
        // delay and other later lookups can come from that file.
        ResourceMng.propertiesMerge(System.getProperties(),ResourceMng.getProperties(CONFIG_PROPERTIES));

        try {
            sTerminalId = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            DebugTracer.trace(e);
        }
        
        
        // Set the delay time for tooltip.
        int iDelayTime = 4;
        // The property is seconds; a missing property throws on trim and a non-number throws on
        // parse, and both keep the 4 second default. For "10" the dismiss delay becomes 10000 ms.
        try{
        	iDelayTime=Integer.parseInt(System.getProperty("iview.tooltip.delaytime").trim());
        }catch(Exception e){
        	DebugTracer.trace(e);
        }
        ToolTipManager.sharedInstance().setDismissDelay(iDelayTime*1000);
        
        //Process the RunTime Arguments to be prepared for Splash
        boolean shouldSplash = checkRunTimeArgsForSplash();

        if (shouldSplash) {
            ImageIcon icon = (ImageIcon) ResourceMng.getInstance().getIcon("MainSplash");
            welcomeSplash = new SplashScreen(icon);
        }

        String security = System.getProperty("security");

        // Only reads the style file when a value is missing from the system properties; a value
        // already set on the command line always wins over the file.
        if ((security == null) || (platform == null)) {
            /* get the class file name of local security module (if any). */
            CommStyleInfo mainSecurityModuleInfo = CommStyleManager.getInstance().getCommonStyleFile(
                    "conf/mainfrm/security");

            if (mainSecurityModuleInfo != null) {
                // Takes the "security" container of the first area in the style file; both the
                // class name and the platform type come from its parameters.
                DescContainer system = mainSecurityModuleInfo.getAreaDescContainer(0).getDescContainer("security");

                // security class name
                security = (security != null) ? security : system
                        .getParasItemValue("security");

                // platform type
                platform = (platform != null) ? platform : system
                        .getParasItemValue("platform");
                if (platform != null)
                    System.setProperty("platform", platform);
                if (security != null)
                    System.setProperty("security", security);
            }

            // Neither the security class name nor the platform type may be null.
            if ((security == null) || (platform == null)) {
                // initFail only posts the exit to the event thread, so the code below still runs
                // until that task executes.
                initFail(res.getString("MAIN_NO_SECURITY_CLASS"));
            }
        }

        /* 1. initialize the ModuleManager. */
        if ("1.5".equals(platform)) {
            // Platform "1.5" uses a local module manager and registers the security module under
            // "SecurityModule", the name used at step 2.8.
            mm = new ModuleManager();

            FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME = "SecurityModule";
        } else if ("1.2".equals(platform)) {
            // Platform "1.2" builds the distributed module manager from the POA, ORB, terminal id
            // and instance id, and registers a communication service; a failure there is only
            // traced.
            mm = new ModuleManager(true, rootPOA, orb, sTerminalId, sInstanceId);

            try {
                CommManager uc = new CommManager(mm);
                mm.register("communicateservice", uc);
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        } else {
            // an unknown platform, so exit.
            initFail(welcomeSplash, productRes.getString("MAIN_SECURITY_INCOMPATIBLE"));
        }
        
        // versionID is declared further down with a null initializer, but field initializers run
        // before this constructor body, so this assignment is kept.
        this.versionID = productRes.getString("VersionID");
        DebugTracer.trace("versionID = " + versionID);

        /*
         * Notifies to command manager that the module manager has initialized. It uses to load commands which the
         * framework needs to process.
         */
        CommandManager.getInstance().setModuleManager(mm);
        // Framework commands must load after the command manager has the module manager; each
        // extension directory's commands then load in sorted directory order.
        CommandManager.getInstance().loadSecurityCommands("conf/mainfrm/frameworkcommand");

        if (extPaths != null) {
            for (int i = 0; i < extPaths.length; i++) {
                CommandManager.getInstance().loadSecurityCommands(
                        "conf/" + extPaths[i] + "/commands");
            }
        }
        		
        /* 2. Initialize and show the MDIFrame. */
        mdiframe = new MDIFrame(productRes.getString("Main_MDIFrame_Title"));
        FrameworkUtilities.setMainFrame(mdiframe);
        
        exitConfirmDialog = CustomDialogManager.getInstance().getExitDialog();
        // Gives the exit dialog a default title only when the custom dialog provides none.
        if(exitConfirmDialog.getTitle()==null||exitConfirmDialog.getTitle().length()==0)
        	exitConfirmDialog.setTitle(res.getString("Main_Exit_confirm"));
        
        // Closing is handled by the listener below, so the frame stays open unless the user
        // confirms the exit dialog.
        mdiframe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        mdiframe.addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {        		
        		exitInstanceWithConfirm();
        	}
        	

            /*
             * Dispose some heavyWeightWindows
             */
            public void windowIconified(WindowEvent e) {
                // On minimize, heavyweight Swing popups owned by the main frame are found by
                // comparing the class text and disposed so they are not left on screen.
                Window[] win = FrameworkUtilities.getMainFrame().getOwnedWindows();
                for (int i = 0; i < win.length; i++) {
                    if ("class javax.swing.Popup$HeavyWeightWindow".equalsIgnoreCase(win[i].getClass().toString())) {
                        win[i].dispose();
                    }
                }
            }
        });
        
        // The command processor keeps this object so it can later call login, exit and the
        // post-login steps.
        FrameworkCommandProcessor.getInstance().setMainClass(this);

        mdiframe.pack();

        Toolkit tk = Toolkit.getDefaultToolkit();

        // When maximizing is supported these bounds become the restored size and the frame is
        // maximized later; otherwise it fills the screen minus 30 pixels in height.
        if (tk.isFrameStateSupported(JFrame.MAXIMIZED_BOTH)) {
            mdiframe.setBounds(150, 150, 600, 500);
        } else {
            DebugTracer.trace("The state MAXIMIZED_BOTH is not supported on this platform.");

            mdiframe.setBounds(0, 0, ScreenToolKit.getScreenWidth(), ScreenToolKit.getScreenHeight() - 30);
        }

        SystemSettingsManager sms = null;
        WindowManager wm = null;
        StatusBarManager sbm = null;
        OutputManager om = null;

        // 2.1 Initialize SystemSettingsManager.
        try {
            // creating SystemSettingsManager
            sms = new SystemSettingsManager(mm);
            // put SystemSettingsManager in framework utilities
            FrameworkUtilities.setSystemSettingsManager(sms);

            // Any failure at a step from 2.1 to 2.7 is traced and schedules a generic framework
            // failure exit.
            sms.customizeSettingsDialog(productRes.getString("Main_System_Setting"), true);
            sms.loadClientSettingsFromStyleFile();
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(res.getString("Framework_init_fail"));
        }

        /* 2.2 Initialize WindowManager. */
        try {
            /* creating a WindowManager and loading settings. */
            wm = new WindowManager(mm, "mainwindowmanager");

            /* set background image for desktop */
            ImageIcon icon = (ImageIcon) ResourceMng.getInstance().getIconDirect("mainfrm/background.gif");
            // The background image is read directly from the style path rather than by icon key.
            wm.getDesktopPane().setBackGroundImage(icon);

            /* make windowmanager be the layout manager of container. */
            mdiframe.setWindowManager(wm);

            /* put windowmanager manager in framework utilities. */
            FrameworkUtilities.setWindowManager(wm);
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(res.getString("Framework_init_fail"));
        }

        /* 2.3 Initialize MenuManager. */
        loadMenubar();

        /* 2.4 Initialize ToolbarManager. */
        loadToolbar();

        /* 2.5 Initialize StatusBar. */
        try {
            /* creating a StatusBarManager and loading settings. */
            sbm = new StatusBarManager(mm, "mainstatusbarmanager");
            // The status bar layout comes from the conf/mainfrm/statusbar style file.
            sbm.loadStatusBar("conf/mainfrm/statusbar");

            /* put StatusBarManager in MDIFrame. */
            mdiframe.setStatusBarmanager(sbm);

            /* put StatusBarManager in framework utilities. */
            FrameworkUtilities.setStatusBarManager(sbm);

            mdiframe.showStatusbar(true);
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(res.getString("Framework_init_fail"));
        }

        /* 2.6 Initialize OutputBar. */
        try {
            /* creating outputManager and loading settings. */
            om = new OutputManager(mm, "mainoutputbarmanager");
            // Output bar settings are stored under "mainoutputbarsetting"; postLoginAction uses
            // the same key when it replaces this manager.
            om.setSettingItemName("mainoutputbarsetting");
            om.loadOutputStyle("conf/mainfrm/outputpane");

            /* put outputbar manager in MDIFrame. */
            mdiframe.setOutputmanager(om);

            /* put outputmanager manager in framework utilities. */
            FrameworkUtilities.setOutputManager(om);
            mdiframe.showOutputPane(true);
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(res.getString("Framework_init_fail"));
        }

        /* 2.7 Initialize TerminalManager. */
        try {
            // A local terminal manager is created here; postLoginAction later replaces it with one
            // built with the ORB and ids.
            terminalManager = new TerminalManager(mm);
            FrameworkUtilities.setTerminalManager(terminalManager);
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(res.getString("Framework_init_fail"));
        }

        /* 2.8 Initialize security service. */
        try {
            // The module class named by the security setting is loaded and registered before its
            // type is checked, so an incompatible class is registered and the exit is then
            // scheduled.
            BaseModule mgr = FrameworkUtilities.loadModule(security, mm);

            mm.register(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, mgr);

            if (!(mgr instanceof SecurityService)) {
                initFail(res.getString("MAIN_SECURITY_INCOMPATIBLE"));
            }
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(res.getString("MAIN_SECURITY_INIT_FAIL"));
        }

        if (shouldSplash) {
            // Closed only after every manager is set up, so the splash stays visible through the
            // whole startup.
            welcomeSplash.close();
            welcomeSplash = null;
        }

        mdiframe.setExtendedState(JFrame.MAXIMIZED_BOTH);
        /* if integrate env, set the framework size from openview.properties */
        if (isIntegrateEnv) {
            // In integrated mode each of width and height is read from openview.properties: a
            // value in (0,1] scales the current size, a value above 1 replaces it only if not
            // larger, and a negative or zero value is added only if the result stays positive.
            // With width 1000: 0.8 gives 800, 600 gives 600, 1200 keeps 1000, -100 gives 900,
            // -1200 keeps 1000.
            ScreenToolKit.adjustToScreen(mdiframe);
            double[] defaultSize = new double[]{mdiframe.getWidth(), mdiframe.getHeight()};
            String[] size = new String[]{"width", "height"};
            FileInputStream fis = null;
            try {
                Properties properties = new Properties();
                fis = new FileInputStream("openview.properties");
                properties.load(fis);
                for (int i = 0; i < 2; i++) {
                    double size1 = Double.parseDouble(properties.getProperty(size[i]));
                    if (size1 > 0) {
                        if (size1 <= 1) {
                            defaultSize[i] = defaultSize[i] * size1;
                        } else if (size1 <= defaultSize[i]) {
                            defaultSize[i] = size1;
                        }
                    } else {
                        if (defaultSize[i] + size1 > 0) {
                            defaultSize[i] = defaultSize[i] + size1;
                        }
                    }
                }
            } catch (Exception e) {
                // A missing file or a missing or non-numeric entry stops the loop, so dimensions
                // already handled keep their new value and the rest keep the current size.
                DebugTracer.trace(e);
            } finally {
                try {
                    fis.close();
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }

            mdiframe.setSize((int) defaultSize[0], (int) defaultSize[1]);
        }

        /* 3. Show the MDIFrame. */
        
        
        mdiframe.show();

        // With these framework system goes down elegantly .
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                // The shutdown hook lets the tracer release its resources on any normal JVM exit,
                // including System.exit.
                DebugTracer.cleanup();
            }
        });
        // The timer and login are the last constructor steps, so the frame and every manager exist
        // before login starts.
        startGCTimer();

        FrameworkCommandProcessor.getInstance().login();
    }

    public ModuleManager getModuleManager() {
        return mm;
    }

    public String getsTerminalId() {
        // Answers from the module manager rather than the field, so the id is whatever the manager
        // was created with.
        return getModuleManager().getTerminalId();
    }

    public String getsInstanceId() {
        return getModuleManager().getInstanceId();
    }
    
    
    public void exitInstanceWithConfirm(){

        // A locked terminal ignores close requests entirely.
        if ((FrameworkUtilities.getTerminalManager()!= null) && FrameworkUtilities.getTerminalManager().isTerminalLocked()) {
            return;
        }
        

        exitConfirmDialog = CustomDialogManager.getInstance().getExitDialog();
        // If the dialog manager returns null, it is asked once more and the result traced.
        if( exitConfirmDialog ==null)
        {
        	DebugTracer.trace("ExitConfirDialog is null.");
        	exitConfirmDialog = CustomDialogManager.getInstance().getExitDialog();
        	DebugTracer.trace("Reinit: "+exitConfirmDialog);
        }
        
        // A close request while the dialog is already open is ignored, so repeated clicks do not
        // stack dialogs.
        if(exitConfirmDialog.isShowing())
        	return;
        
        if(exitConfirmDialog.confirmShow()!=JOptionPane.YES_OPTION)
        	return;
        
        
        exitTerminal();
    }
    
    /**
     * Volatile because it is set by exit paths on one thread and read through isCallExit from
     * others.
     */
    volatile boolean callExit=false;
	/**
	 * @return Returns the callExit.
	 */
	public boolean isCallExit() {
		return callExit;
	}
    
    public void exitTerminal() {
    	DebugTracer.trace("--- Exit Terminal ---");
    	
        // Order matters: modules are told of the exit first, then module loading is stopped and
        // joined so no module is still loading when all modules are shut down.
        ScreenToolKit.setComponentCursorBusy(FrameworkUtilities.getMainFrame(), true);
        callExit=true;
        DebugTracer.trace("processEvent:MSG_EXIT_TERMINAL begin");        
        ((BaseModule)FrameworkUtilities.getMenuManager()).broadcastEvent(InternalLocalMsg.MSG_EXIT_TERMINAL);
        DebugTracer.trace("processEvent:MSG_EXIT_TERMINAL end");
        
        
        //wait load module finish.
        Thread thread = FrameworkCommandProcessor.getInstance().getLoadThread();
        if ((thread != null) && thread.isAlive()) {
        	// Loading threads are killed only if the load thread is still running, but join runs
        	// whenever the thread exists.
        	getModuleManager().killLoadModuleThreads();
        }
        
        if (thread != null) {
        	try {
				thread.join();
			} catch (InterruptedException e) {
				DebugTracer.trace(e);
			}
        }
        
        //shutdown all modules
        if (mm != null) {
        	mm.shutdownAllModules();
        }

        ScreenToolKit.setComponentCursorBusy(FrameworkUtilities.getMainFrame(), false);

        //close command server
        if (server != null) {
        	server.close();
        }

        try {
            // Disposing must happen on the event thread; off it, the dispose is queued and
            // System.exit in the finally block ends the process with status 0 either way.
            if (SwingUtilities.isEventDispatchThread()) {
                disposeTerminal();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        disposeTerminal();
                    }
                }); 
            }
        } catch (Exception e) {
            DebugTracer.trace(e);
        } finally {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Main", "exitTerminal()", "System exit!");
            System.exit(0);
        }
    }
    
    /**
     * Disposes the frame first, then moves the slow part, stopping loaders, shutting modules, the
     * ORB and the command server, to a new thread so the caller is not blocked.
     */
    public void exitWhileLoading() {
    	DebugTracer.trace("--- Exit while loading ---");
    	callExit=true;
        //dispose desktop first.
        if (SwingUtilities.isEventDispatchThread()) {
            disposeTerminal();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    disposeTerminal();
                }
            });
        }
        
        //use another thread to shutdown all modules.
        Thread thread = new Thread() {
        	public void run() {
                //wait load module finish.
                Thread thread = FrameworkCommandProcessor.getInstance().getLoadThread();
                if ((thread != null) && thread.isAlive()) {
                	getModuleManager().killLoadModuleThreads();
                }
                
                if (thread != null) {
                	try {
        				thread.join();
        			} catch (InterruptedException e) {
        				DebugTracer.trace(e);
        			}
                }
                
                //shutdown all modules
                if (mm != null) {
                	mm.shutdownAllModules();
                }
                
                //force the orb to shutdown.
                if (orb != null) {
                	// Waits for pending ORB requests to complete before the process exits with
                	// status 0.
                	orb.shutdown(true);
                }
                
            	//close command server
                if (server != null) {
                	server.close();
                }
                
	            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Main", "exitWhileLoading()", "System exit!");
	            System.exit(0);
        	}
        };

        thread.start();        
    }
    

    final void disposeTerminal() {        
        // Does nothing if no main frame has been registered.
        Window terminalWin=FrameworkUtilities.getMainFrame();
        if(terminalWin!=null) 
        	terminalWin.dispose();
    }


    public static void main(String[] args) {
    	// Sets isIntegrateEnv and command before anything else so both branches below can use
    	// them.
    	identifyParam(args);
    	
    	if(isIntegrateEnv){
	    	CommandConnector connector;
	    	try{
	    		// throws an exception if no command server can be connected.
	    		connector = new CommandConnector(OPENVIEW_PORT);
	    		connector.sendCommand(command);
	    		connector.close();
	    	}catch(Exception e){
	    		// With no running instance to receive it, an exit command simply ends this
	    		// process.
	    		if(command!=null && command.indexOf("main#exit")>=0){
	    			System.exit(0);
	    		}else{
	        		if(instance==null)
	        			instance=new Main(args);
	        		// The new instance starts its own server so later launches can reach it, then
	        		// runs the command itself; execute blocks until module information is marked
	        		// loaded.
	        		instance.startCommandServer();
	        		if(command!=null)
	        			instance.execute(command);
	    		}
	    	}
    	}else{
    		if(instance==null)
    			instance=new Main(args);
    	}
    }
    
    
    public static final Main instance(){
    	return instance;
    }
    
    
    /**
     * Matches only directories whose names start with "ext_", for example "ext_report".
     */
    private static FileFilter pathFilter = new FileFilter() {
        public boolean accept(File pathname) {
            if (pathname.isDirectory() && pathname.getName().indexOf("ext_") == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Computed at class load; pathFilter is declared above, so it is already set when getExtPath
     * runs during static initialization.
     */
    public static String[] extPaths = getExtPath();
    public static final int OPENVIEW_PORT = 9808;

    public static String[] getExtPath() {
        // Relative to the working directory; each returned entry is a directory name used as
        // "conf/<name>/..." for commands, menus and module lists.
        String extPath = "style/defaultstyle/conf/";

        File f = new File(extPath);
        if (f.exists()) {
            final File[] dirs = f.listFiles(pathFilter);
            if (dirs != null && dirs.length > 0) {
                String[] paths = new String[dirs.length];
                for (int i = 0; i < dirs.length; i++) {
                    paths[i] = dirs[i].getName();
                }

                // Sorted so extensions load in name order, for example ext_a before ext_b,
                // regardless of file system listing order; null when the directory is missing or
                // has no match.
                Arrays.sort(paths);
                return paths;
            }
        }

        return null;
    }

    public void loadExtModules(ModuleList modulelst) {
        if (extPaths != null && extPaths.length > 0) {
            for (int i = 0; i < extPaths.length; i++) {
                // Each extension adds its module list on top of the list passed in, in the sorted
                // directory order.
                modulelst.loadExtModuleList("conf/" + extPaths[i] + "/modulelist");
            }
        }
    }

    
    //---------------------------------------------------------------------------------------------
    private boolean loadMenubar() {
        try {
            /* Creating & loading MenuManager */
            traceMessage("loadMenubar()", "Start to load menu bar...");

            /* creating a MenuManager and loading settings. */
            MenuManager menumg = new MenuManager(mm, "mainmenumanager");

            /* put MenuManager in framework utilities. */
            FrameworkUtilities.setMenuManager(menumg);

            // The base menu set comes from conf/mainfrm/menu, and each extension's menus are then
            // added into the same "mainMenu" set.
            boolean menubarOK = menumg.loadMenus("conf/mainfrm/menu", "mainMenu");
            traceMessage("loadMenubar()", "MenuManager loading result is " + menubarOK);

            if (extPaths != null) {
                for (int i = 0; i < extPaths.length; i++) {
                    menumg.loadDynamicMenus("conf/" + extPaths[i] + "/menu", "mainMenu");
                }
            }

            menumg.setBaseMenuSetId("mainMenu");
            menumg.setInsertIndex(FrameworkGlobalInfo.MenuStyle.INSERT_INDEX);

            return true;
        } catch (Exception e) {
            // Any failure is traced and reported as false; the constructor ignores the result, so
            // startup continues without a menu bar.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Main", "loadMenubar", e.getMessage());
            return false;
        }
    }

    private boolean loadToolbar() {
        // Reads the frame from the utilities, so it works only after the constructor has
        // registered the frame.
        MDIFrame mdiframe = (MDIFrame) FrameworkUtilities.getMainFrame();
        try {
            /* creating & loading ToolbarManager */
            ToolbarManager toolbarmg = new ToolbarManager(mm, "maintoolbarmanager");
            FrameworkUtilities.setToolbarManager(toolbarmg);
            mdiframe.setToolbarManager(toolbarmg);
            mdiframe.showToolbar(true);

            return true;
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Main", "loadToolbar", e.getMessage());

            return false;
        }
    }    
    
    private void initFail(final Component parentComponent, final String message) {
        // Queued on the event thread so window disposal and the dialog happen there; the process
        // exits with EXIT, which is -1.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                disposeAllWindows();

                // The error dialog is shown only when the parent is visible, so a hidden parent
                // means a silent exit after the trace.
                if ((parentComponent != null) && parentComponent.isVisible()) {
                    OptionPane.showMessageDialog(parentComponent, message, res.getString("MAIN_INIT_FAIL"),
                            JOptionPane.ERROR_MESSAGE);
                }

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Main", "initFail()", "System exit!");
                callExit=true;
                System.exit(EXIT);
            }
        });
    }    
    
    
    private void initResourceFailed() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	// Reads messages from res, the same bundle whose load just failed.
            	OptionPane.showMessageDialog(null, res.getString("MAIN_RES_INIT_FAIL"), res
                        .getString("MAIN_INIT_FAIL"), JOptionPane.ERROR_MESSAGE);

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Main", "initResourceFailed()", "System exit!");
                System.exit(EXIT);
            }
        });
    }        
    
    final void disposeAllWindows() {
        // Disposes every window owned by the main frame, such as dialogs, before the failure
        // message is shown.
        Window[] win = FrameworkUtilities.getMainFrame().getOwnedWindows();

        if (win == null || win.length == 0) {
            return;
        }

        for (int i = 0; i < win.length; i++) {
            win[i].dispose();
        }
    }

    public void unloadMenuAndToolbar() {
        MDIFrame mf = (MDIFrame) FrameworkUtilities.getMainFrame();
        // Detaches the menu and toolbar from the frame before unregistering their managers by
        // name.
        mf.setMenuManager(null);
        mf.showToolbar(false);
        mf.setToolbarManager(null);

        try {
            mm.unregister("mainmenumanager", 1);
            mm.unregister("maintoolbarmanager", 1);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Main", "unloadMenuAndToolbar", e.getMessage());
        }
    }  
    
    
    /**
     * Rebuilds the output and terminal managers with the ORB, terminal id and instance id,
     * replacing the local ones created during startup.
     */
    public void postLoginAction() {
        OutputManager output = null;

        /* Initialize OutputBar. */
        try {
            /* creating outputManager and loading settings. */
            output = new OutputManager(mm, orb, sTerminalId, sInstanceId,
                    "mainoutputbarmanager");
            output.setSettingItemName("mainoutputbarsetting");
            mdiframe.setOutputmanager(output);

            /* put outputmanager manager in framework utilities. */
            FrameworkUtilities.setOutputManager(output);
            mdiframe.showOutputPane(true);
        } catch (Exception e) {
            DebugTracer.trace(e);
            // Failures here pass the main frame as the parent, so the error dialog shows over it
            // when it is visible.
            initFail(mdiframe, res.getString("OutputManager_init_fail"));
        }

        /* Initialize TerminalManager. */
        try {
            terminalManager = new TerminalManager(mm, orb, sTerminalId, sInstanceId);

            FrameworkUtilities.setTerminalManager(terminalManager);
        } catch (Exception e) {
            DebugTracer.trace(e);
            initFail(mdiframe, res.getString("TerminalManager_init_fail"));
        }
    }    
    
    
    /**
     * If the openview is used in integration env
     */
    private static boolean isIntegrateEnv = false;
    /**
     * Holds the arguments after "-I" joined by single spaces; stays null when "-I" is last or
     * absent.
     */
    private static String command=null;
    
    public static final String INTEGRATE_ENV_PARAM="-I";
    public static final String COMMAND_SEPERATOR="#";
    /**
     * execute waits on Lock until this is true, so another thread must set it and call
     * Lock.notifyAll before commands are handled.
     */
    public static boolean moduleInfoHasLoaded = false;
    public static final Object Lock = new Object();
    CommandServer server=null;

    private void startCommandServer(){
        try{
            if(server!=null)
            	server.close();
        	
            // Any existing server is closed first so only one server listens on the port; this
            // object is added as its listener.
            server=new CommandServer(OPENVIEW_PORT);
            server.addCommandListener(this);
        }catch(Exception e){
            DebugTracer.trace(e);
        }
    }
    
    public void initFail(String msg) {
    	// The parent is chosen as the splash, else the main frame, else a new JFrame; a new JFrame
    	// is not visible, so in that case the process exits without a dialog.
    	if(welcomeSplash!=null)
            initFail(welcomeSplash, msg);
    	else if(FrameworkUtilities.getMainFrame()!=null)
    		initFail(FrameworkUtilities.getMainFrame(), msg);
    	else{
    		DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Main","initFail",msg);
    		initFail(new JFrame(), msg);
    	}
    }      
    
    private  String versionID = null;
    public static final int EXIT = -1;             
    
    /**
     * Collect garbage period
     */
    private static final long GCPERIOD=1000*60*5;
    
	/**
	 * get the version ID of the terminal
	 */
	public String getVersionID() {
	    return versionID;
	} 
    
    public boolean isIntegrateEnv(){
        return isIntegrateEnv;
    }
    
    
    /**
     * Only the first "-I" counts. For ["-debug","-I","main#exit","now"] the mode is integrated and
     * command becomes "main#exit now".
     */
    private static void identifyParam(String[] args){
    	if(args==null || args.length==0)
    		return;
    	int idx_I=-1;
    	boolean found=false;
    	for(int i=0,len=args.length;i<len;i++){
    		if(INTEGRATE_ENV_PARAM.equals(args[i])){
    			isIntegrateEnv=true;
    			idx_I=i;
    			found=true;
    			break;
    		}
    	}
    	
    	if(!found)
    		return;
    	if(idx_I<args.length-1){
	    	StringBuffer command_buffer=new StringBuffer(args[idx_I+1]);
	    	for(int i=idx_I+2,len=args.length;i<len;i++)
	    		command_buffer.append(' ').append(args[i]);
	    	command=command_buffer.toString();
    	}
    }

    
    
    
    /**
     * 
     * @param command the command line, "module#action" followed by arguments
     * @return always null
     */
    public CommandResult execute(String command){
    	String moduleName=null;
    	String[] params=null;
    	// Splits on whitespace; the first token holds the module name and first parameter joined
    	// by "#", and the remaining tokens follow as extra parameters.
    	StringTokenizer tnz=new StringTokenizer(command);
    	String[] tempParams=new String[tnz.countTokens()];
    	int i=0;
    	while(tnz.hasMoreTokens())
    		tempParams[i++]=tnz.nextToken();

        int tempParamsLen = tempParams.length;
        if (tempParamsLen > 0) {
            String firstParam = tempParams[0];
            int separatorIndex=firstParam.indexOf(COMMAND_SEPERATOR);
    		String secondParam=null;
    		// For "main#exit" the separator is at 4, giving module "main" and params ["exit"]; for
    		// "abc# x" the part after "#" is empty, so params stays null. A "#" at position 0
    		// leaves the module name null.
    		if(separatorIndex>0&&separatorIndex<command.length()-1){
    			moduleName=
    				firstParam.substring(0,separatorIndex);
    			secondParam=
    				firstParam.substring(separatorIndex+1);    			
    		}
    		
    		if(secondParam==null||secondParam.trim().length()==0)
    		{
    			params=null;
    		}else{
                params = new String[tempParamsLen];
                params[0] = secondParam;
                System.arraycopy(tempParams, 1, params, 1, tempParamsLen - 1);
    		}
    	}
    	
    	final InternalLocalMsg msg=
    		new InternalLocalMsg();
    	// -1000 is the message id processEvent checks for text commands.
    	msg.ID=-1000;
    	msg.data=params;
    	
    	try{
    		// wait until the module information has been loaded
			synchronized (Lock) {
				try {
					while (!moduleInfoHasLoaded) {
						Lock.wait();
					}
				} catch (InterruptedException ex) {
					DebugTracer.trace(ex);
				}
			}
    		// Hiding, iconifying, showing and restoring the frame in this order returns it to a
    		// visible normal state whatever its earlier state.
    		FrameworkUtilities.
    		getMainFrame().setVisible(false);
    		FrameworkUtilities.
    		getMainFrame().setState(Frame.ICONIFIED);
    		FrameworkUtilities.
    		getMainFrame().setVisible(true);
    		FrameworkUtilities.
    		getMainFrame().setState(Frame.NORMAL);
    		// "main" is handled here; any other name is looked up in the module manager and the
    		// message is dropped if no local module has that name.
    		if("main".equalsIgnoreCase(moduleName))
    			processEvent(msg);
    		else{
    			final BaseModule module=
    			mm.getLocalReference(moduleName);
    			if(module!=null)
    				module.processEvent(msg);
    		}
    	}catch(Exception e){
    		DebugTracer.trace(e);
    	}

    	// Every path returns null; exceptions are traced.
    	return null;
    }
    
    
    public void exit(){
    	callExit=true;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Main", "exit()", "System exit!");
        // Traces an exception so the log shows the stack of the caller that requested the exit.
        DebugTracer.trace(new Exception("The exception for who invoke the exit method."));
        System.exit(EXIT);
    }
    
    private void processEvent(InternalLocalMsg msg) {
        switch (msg.ID) {
        case -1000:

        	// Only a first parameter of "exit", in any case, is acted on, and it goes through the
        	// confirmation dialog like a window close.
        	if(msg.data!=null){
        		Object[] objs=(Object[])msg.data;
        		if(objs.length>0)
        			if("exit".equalsIgnoreCase(objs[0].toString()))
        				exitInstanceWithConfirm();
        	}
            return;

        default:
        	DebugTracer.trace("Main-processEvent,switch to the difault branch.");
        }
    }    
    
    protected void beforeAction(){
    	
    }
    
    private static void traceMessage(String operation, String message) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Main", operation, message);
    }    
    
	private void startGCTimer(){
		// Forces garbage collection every five minutes, the first run five minutes after startup.
		new IviewUtilTimer().schedule(new IviewTimerTask(){
            public void run(){
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"Main","startGCTimer","invoke GC");
                System.gc();
            }
        },GCPERIOD,GCPERIOD);

	}
}
