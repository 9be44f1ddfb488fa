/*
 * Runs the trace-review module in the MDI framework. It sets up the menus, toolbar and status bar,
 * then opens trace (.tmf) files named on the command line, passed to onDataReady or picked in the
 * file chooser. Single requests queue in tmfBuffer, and a 300 ms timer drains them one per tick
 * through fresh and openTMF on the event thread; chooser selections go through openMutiTmfFiles.
 * Each file is screened by chkOpenFiles, sorted by TraceReviewMgr into direct, convert, upgrade or
 * newer-version cases, and shown in an internal frame kept in the static OpenFileMap, so a repeat
 * request reactivates that frame. The total loaded size is checked against max_msg_size, and the
 * last activated frame drives find, filter and save.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.extern.service.tracereview.TraceDropTarget;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;
import com.huawei.ilmt.framework.dialog.AboutDlg;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.tracereview.batchchange.BatchChangeDialog;
import com.huawei.ilmt.service.tracereview.msgproxy.BroadcastMsgObserver;
import com.huawei.ilmt.service.tracereview.msgproxy.MemMapFile;
import com.huawei.ilmt.service.tracereview.msgproxy.MessageProxy;
import com.huawei.ilmt.service.tracereview.search.SearchDlg;
import com.huawei.ilmt.service.tracereview.search.findall.FindAllUtil;
import com.huawei.ilmt.service.tracereview.search.findall.TaskQueue;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.IInternalFrameInterface;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**  <p>Title :  TraceReviewModule class.</p><br>
*  <p>Description :  TraceReviewModule is class to process request of Module.</p><br>
*/
public class TraceReviewModule extends BaseModule implements BroadcastMsgObserver{
	/**
	 * Upper bound passed to the open chooser's setFileNameMaxLength in
	 * openFileDialogInDispatchThread.
	 */
	private static final int FILE_NAME_MAX_LENGTH = 2000;

	/**
	 * Returned by getModuleName, and also used as the history key for the file choosers and as the
	 * TimeLocalization run mode.
	 */
	public static final String TRACEREVIEW_MODULE = "TraceReviewModule"; //$NON-NLS-1$

	public static final String TRACEREVIEW_EXPLAIN_MODULE = "TraceReview_Explain_Module";

    /**
     * Replaced in the constructor by the localized TMF.READY text, so this default only applies
     * before that point.
     */
    private String strReady = " Ready";												// Status bar ready message
    /**
     * Temporary root made of the working directory, then temp, then a trailing separator.
     * getModuleDir appends a random number to it to build the per-module work directory that stop
     * deletes.
     */
    private static final String PATH = new StringBuffer().append(System.getProperty("user.dir"))
        .append(File.separator).append("temp").append(File.separator).toString();
    /**
     * Cached by getModuleDir: null until the first call, then fixed for the life of the module.
     */
    private String moduleDir;        
	/**
	 * The main frame is disabled here and only re-enabled by postSystemLoadingFinished or at the
	 * end of an open attempt, so no user input reaches the module during start-up. The file to
	 * open comes from the tmfFileName.param property. A snapshot argument whose file exists, or a
	 * plain path without '=' and longer than four characters, goes to onDataReady; any other value
	 * opens the chooser.
	 */
	public TraceReviewModule(ModuleManager moduleManager) throws ModuleManagementException {
		super(moduleManager);
        CommonUtil.adjustTimeZone();
        // The proxy gets this module as its BroadcastMsgObserver and is destroyed again in stop.
        proxy = new MessageProxy(this);        
        mainFrame.setEnabled(false);
        // Registers the main frame as a drop target, so files dropped on it are handed to this
        // module.
        TraceDropTarget.addDropTargetComponent(mainFrame, this);
		removeEmbededAboutMenu();
		HelpManager.setShowHelpMenuFlg(false);
		ExHelpManager.updateDefaultHelpSet();
		// The localized strings are loaded before any open path runs, because onDataReady and
		// openTMF show strFileOpen1 and strAppName in their dialogs.
		strReady = MessageResources.getInstance().getString("TMF.READY");
		strAppName = MessageResources.getInstance().getString("APPNAME");
		strFileOpen1 = MessageResources.getInstance().getString("TMF.FILE.NOTFOUND1");
		strFileOpen2 = MessageResources.getInstance().getString("TMF.FILE.NOTFOUND2");
		this.moduleManager = moduleManager;
		//Obtains a reference to the main menu manager
		menuManager = (MenuManager) getLocalReference("mainmenumanager"); //$NON-NLS-1$

		//Obtains a reference to the main toolbar manager and then the toolbar it
		//manages.  Finally, set the toolbar to be visible.
		toolbarManager = (ToolbarManager) getLocalReference("maintoolbarmanager"); //$NON-NLS-1$
		toolbarManager.getToolbar().setVisible(true);

		// initMenuItems reads menuManager and toolbarManager, so it must come after both
		// references are fetched.
		this.initMenuItems();
		statusBarMgr = (StatusBarManager) getLocalReference("mainstatusbarmanager"); //$NON-NLS-1$
		statusBarMgr.refreshItem("NotificationMessageItem", strReady);

		// The context class loader is captured once here, so that onDataReady can put it back on a
		// thread that has none.
		if (null == currentClassLoader){
		    if(null != Thread.currentThread().getContextClassLoader()){
		        currentClassLoader = Thread.currentThread().getContextClassLoader();
		    }
		}

		TimeLocalization.getInstance().setRunMode(TRACEREVIEW_MODULE);
		
		//open the file given by the tmfFileName.param property, or show the open dialog
		String strFilePath = System.getProperty("tmfFileName.param");
		// Example: "C:\t\snap.tmf#@@#(1)Title" splits into the path and the title. A value without
		// the separator yields null and is treated as a plain path.
		String[] strSnapshotParas = initSnapshotParas(strFilePath);
		String snapshotFilePath = "";
		if(null != strSnapshotParas && 2 == strSnapshotParas.length)
		{
		    snapshotFilePath = strSnapshotParas[0];
		}
		File snapshotFile = null;
		if(null != snapshotFilePath && !"".equals(snapshotFilePath))
		{
		    snapshotFile = new File(snapshotFilePath);
		}
        
		// The snapshot route is taken only if the snapshot file exists. onDataReady receives the
		// whole argument and splits it again itself.
		if(null != snapshotFile && snapshotFile.exists())
		{
		    try
            {
		        // Clearing this flag keeps openTmfFile from recording a converted file's original
		        // folder as the remembered chooser path.
		        blOpenFileDialogForSaveMemorialPath = false;
                onDataReady(strFilePath);
            }
            catch (Exception ioe)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] -- TraceReviewModule", "public TraceReviewModule()", ioe.toString());
            }
		}
		else if(null != strFilePath && -1 == strFilePath.indexOf('=') && 4 < strFilePath.trim().length())
		{
		    // Reached for a path with no '=' and more than four characters after trimming, for
		    // example "x.tmf" with five. Values containing '=' fall through to the chooser.
		    blOpenFileDialogForSaveMemorialPath = false;
		    onDataReady(strFilePath);
		}
		else
		{
		    // No usable argument, so the chooser is shown instead. openFileDialog itself returns
		    // early when 20 windows are already open.
		    DebugTracer.trace(DebugTracer.LEVEL_1, TRACEREVIEW_MODULE, TRACEREVIEW_MODULE, 
		            new StringBuffer().append("enter openFileDialog(), strFilePath : ")
                    .append(strFilePath).toString());
		    openFileDialog();
		}
	    // Recomputes TMFReaderImpl.lTrcMsgSize from OpenFileMap after whatever the start-up path
	    // opened.
	    updateOpenedFileSize(); 
		
		//Init explain area
		Thread initThread = new Thread() {							
            public void run()
            {
                ExplainManager.getInstance().preInit();
            }
        };
        // The explain preinit runs on its own thread, so the constructor does not wait for it.
        initThread.start();
	}

	@Override
    public String getModuleName() {
		return TRACEREVIEW_MODULE;
	}

	/**
	 * Reads TMFREADER/MAX_MSG_SIZE, given in megabytes, from ReviewConfig.xml under the style
	 * folder of the working directory. The 15 MB default is set first. A missing style file, area,
	 * entry, a non-number, or a value of zero or less all leave max_msg_size at 15728640 bytes. A
	 * value of "20" gives 20 × 1048576 = 20971520 bytes.
	 */
	public void initialize() {
	    max_msg_size = DEFAULT_MAX_MSG_SIZE;
	    
	    String strRootDir = System.getProperty("user.dir");
        
        StringBuffer buf = new StringBuffer(strRootDir)
            .append(File.separatorChar).append("style").append(File.separatorChar)
            .append("defaultstyle").append(File.separatorChar).append("conf")
            .append(File.separatorChar).append("tracereview")
            .append(File.separatorChar).append("ReviewConfig.xml");
            
        String styleFile = buf.toString();
        
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(styleFile,false);
        if(null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "initialize()", 
                    new StringBuffer().append("failed to get CommStyleInfo from : ")
                    .append(styleFile).toString());
            
            return;
        }
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0); 
        
        if(null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "initialize()", 
                    new StringBuffer().append("failed to get AreaDescContainer from : ")
                    .append(styleFile).toString());
            
            return;
        }
        
        String strMaxMsgSize = null;
        
        DescContainer tmpReaderDesc = areaContainer.getDescContainer("TMFREADER");
        
        if(null != tmpReaderDesc)
        {
            strMaxMsgSize = tmpReaderDesc.getParasItemValue("MAX_MSG_SIZE");
        }
        
        try
        {
            // A null strMaxMsgSize, meaning no TMFREADER entry, makes parseInt throw
            // NumberFormatException. The catch below logs it and keeps the default.
            int tmp_max_msg_size = Integer.parseInt(strMaxMsgSize);
            if(tmp_max_msg_size>0)
            {
                max_msg_size = tmp_max_msg_size*ONE_M;
            }
            
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "initialize()", 
                    new StringBuffer().append("failed to parse maximum message size. not a vaild integer : ")
                    .append(strMaxMsgSize).toString());
        }
	}

	/**
	 * Builds a non-floating toolbar with open, search and help buttons. Each tooltip is read from
	 * the pop-up resource bundle through getLmtResBundle, and the search button starts disabled.
	 */
	protected void addButtons()
    {
        toolBar.setFloatable(false);

        JButton button = null;

        //FIRST button
        button = new JButton(new ImageIcon(ICON_OPEN));

        // resourceBundle is set through the lazy getter, which loads the bundle once and then
        // reuses it.
        resourceBundle = getLmtResBundle();
        String strTip = resourceBundle.getString("OpenTip");

        button.setToolTipText(strTip);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openFileDialog();
            }
        });
        toolBar.add(button);

        //Second button
        button = new JButton(new ImageIcon(ICON_SEARCH));
        strTip = resourceBundle.getString("Find");
        button.setEnabled(false);
        button.setToolTipText(strTip);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openFileDialog();
            }
        });
        toolBar.add(button);

        //third button
        button = new JButton(new ImageIcon(ICON_HELP));
        strTip = resourceBundle.getString("HelpTip");
        button.setToolTipText(strTip);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showHelpDlg();
            }
        });
        toolBar.add(button);

        Border etched = BorderFactory.createEtchedBorder();
        toolBar.setBorder(etched);
    }

	/**
	 * Shows the About dialog with the product picture, title and version text from the mainfrm
	 * resource bundle. A click anywhere on the dialog hides and disposes it. getIsNotShowInver
	 * runs first, so isNotShowInver reflects the active window.
	 */
	public void showAboutDlg()
	{
        Icon logoImage = ResourceMng.getInstance().getIconDirect(IMAGE_PRODUCT); 
        String productName = LmtResourceBundle.getLmtResBundle(PATH_RES).getString("Main_MDIFrame_Title"); 
        String versionName = LmtResourceBundle.getLmtResBundle(PATH_RES).getString("AboutDialog_Version_Informatoin");;
        getIsNotShowInver();
        
        final AboutDlg dlg = new AboutDlg(logoImage, productName, versionName,isNotShowInver);
        dlg.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e)
            {
                dlg.setVisible(false);
                dlg.dispose();
            }   
        });
        
        dlg.setVisible(true);
	}
	
	/**
	 * Sets isNotShowInver from the IsNotShowInver entry of versionCfg.xml in the active trace
	 * frame's version path. With no active TraceReviewInternalFrame it is reset to false. When the
	 * XML gives no value, the previous setting stays.
	 */
	private void getIsNotShowInver()
	{
	    String versionPath = null;
        InternalFrame internalFrame = (InternalFrame) FrameworkUtilities.getWindowManager().getActiveWindow();
        if(internalFrame instanceof TraceReviewInternalFrame)
        {
            versionPath= ((TraceReviewInternalFrame)internalFrame).getTMFReader().getVersionPath();
        }
        else
        {
            isNotShowInver = false;
            return;
        }
        String[] strItem = new String[]{"IsNotShowInver"};
        String[] strValue = CommonUtil.getValueFromXML(versionPath, "versionCfg.xml","IsNotShowInver",strItem);
        if(null !=strValue && 0 < strValue.length)
        {
            try
            {
                // Only the text "true", in any case, yields true; any other text yields false.
                isNotShowInver = Boolean.valueOf(strValue[0]);
            }
            catch(Exception e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"AboutDlg", "getIsNotShowInver", "error config IsNotShowInver.");
            }
        }
	}

	/**
	 * Called once framework loading ends. The flag set here unblocks fresh, which until now
	 * returned without opening the buffered files, and the main frame then accepts input again.
	 */
	protected void postSystemLoadingFinished()
	{
		super.postSystemLoadingFinished();
		blLoadModuleFinished = true;
        MessageProxy.CreateJVMMutex();
        mainFrame.setEnabled(true);
    }

	public void reinitialize() {
		// reinitialize
	}

	/**
	 * Shutdown: sets the flag read through isClosedFrameWork, destroys the message proxy and
	 * deletes the module's temporary directory. getModuleDir builds a fresh directory name if none
	 * was made before.
	 */
	public void stop() {
		bClosedFrameWork = true;

        proxy.destroy();

        FindAllUtil.delete(new File(getModuleDir()));  

    }

	public void clear() {
		// clear
	}

	/**
	 * These three return empty names, so no POA tie, interface or helper class is given for this
	 * module.
	 */
	public String getPOATieClassName() {
		return "";
	}

	public String getModuleInterfaceClassName() {
		return "";
	}

	public String getModuleHelperClassName() {
		return "";
	}


	/**
	 * Wraps the selected files in one TMFReaderImpl and keeps it as the current reader for
	 * ProgressRun and the error dialogs, then shows it.
	 */
	public boolean showInternalFrame(File[] filePath) {
		TMFReader tMFReader = new TMFReaderImpl(filePath);

		this.tMFReader = tMFReader;
		return showInternalFrame(tMFReader);

	}

	/**
	 * Returns true when the frame is shown, or when an existing frame for the same multi-file name
	 * is activated. Returns false on any error, after showing a dialog. There are three cases: the
	 * very first open in the process, a name already in OpenFileMap (activate it, or rebuild it if
	 * activation fails), and a new name. Whatever happens, the finally block recomputes the loaded
	 * size and calls lockMemory.
	 */
	public boolean showInternalFrame(TMFReader tMFReader) {
	    DebugTracer.trace(DebugTracer.LEVEL_1, TRACEREVIEW_MODULE, "showInternalFrame", "[trc] in");

        TraceReviewInternalFrame internalFrame = null;

        try
        {
        	String strMultiFileName = tMFReader.getMutiFileName();
        	// isFirstOpened is static and is cleared after the first frame is built, so this
        	// branch runs once per process and skips the OpenFileMap lookup.
        	if(isFirstOpened)
        	{
                internalFrame = new TraceReviewInternalFrame(this, tMFReader);
                // A null message table marks a failed load. User-trace readers are still let
                // through; other readers end with the read-error dialog naming their files.
                if(internalFrame.getMessageTable() == null)
                {
                    if(! tMFReader.isUserTraceType())
                    {                        
                        DebugTracer.trace(DebugTracer.LEVEL_1, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                                "public boolean showInternalFrame(TMFReader tMFReader)", 
                                "InternalFrame create error.");
                        tMFReader.setOpenFinish(true);
                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),MessageResources.getInstance().getString("TMF.READERROR.EXPECTION1").replaceFirst("\\{0\\}",tMFReader.getFileNames()));
                        internalFrame.dispose();
                        return false;
                    }
                }
                else
                {
                    // Pre-explain work is queued only for frames that loaded a table.
                    initPreExplain(internalFrame);
                }
                
                OpenFileMap.put(strMultiFileName, internalFrame);
                
                isFirstOpened = false;
                // The listener keeps the static internalFrame and the search dialog in step with
                // whichever frame is active.
                internalFrame.addInternalFrameListener(new TrcInternalFrameListener());
                
            }
        	else if(OpenFileMap.containsKey(strMultiFileName))
            {
        		// The name is already open, so this tries to bring that frame to the front instead
        		// of reading the file again.
        		internalFrame = (TraceReviewInternalFrame) OpenFileMap.get(strMultiFileName);
                boolean blActiveWin = true;
        		try
                {
                    blActiveWin  = FrameworkUtilities.getWindowManager().activateWindow(internalFrame.getWindowId());
                } 
        		catch (Exception e)
                {
                    try
                    {
                        internalFrame.unregister();
                    } 
                    catch (Exception ex)
                    {
                        DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace] -- InternalFrame unregister error." );
                    }

                    DebugTracerWrap.trace( DebugTracer.LEVEL_4, e, "[Trace] -- activate window error." );
                }
        		
                // On success the listener is added only if absent, so repeated opens of the same
                // file do not stack listeners.
                if(blActiveWin)
                {
                    if(!hasTrcListener(internalFrame))
                    {
                        internalFrame.addInternalFrameListener(new TrcInternalFrameListener());
                    }
                    return true;
                }
                else
                {
                    // Activation reported false, so a new frame replaces the stale entry under the
                    // same key.
                    internalFrame = new TraceReviewInternalFrame(this, tMFReader);
                    if(internalFrame.getMessageTable() == null)
                    {
                        if(! tMFReader.isUserTraceType())
                        {
                            DebugTracer.trace(DebugTracer.LEVEL_1, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                                    "public boolean showInternalFrame(TMFReader tMFReader)", 
                                    "InternalFrame create error.");
                            tMFReader.setOpenFinish(true);
                            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),MessageResources.getInstance().getString("TMF.READERROR.EXPECTION1").replaceFirst("\\{0\\}",tMFReader.getFileNames()));
                            internalFrame.dispose();
                            return false;
                        }
                    }
                    else
                    {
                        initPreExplain(internalFrame);
                    }
                    
                    OpenFileMap.put(strMultiFileName, internalFrame);
                }
            }
        	else
            {
        	    DebugTracer.trace(DebugTracer.LEVEL_1, TRACEREVIEW_MODULE, "showInternalFrame", 
        	    		new StringBuffer().append("strMultiFileName is : ").append(strMultiFileName).toString());
        	    internalFrame = new TraceReviewInternalFrame(this, tMFReader);
                if(internalFrame.getMessageTable() == null)
                {
                    if(! tMFReader.isUserTraceType())
                    {
                        DebugTracer.trace(DebugTracer.LEVEL_1, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                                "public boolean showInternalFrame(TMFReader tMFReader)", 
                                "InternalFrame create error.");
                        tMFReader.setOpenFinish(true);
                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),MessageResources.getInstance().getString("TMF.READERROR.EXPECTION1").replaceFirst("\\{0\\}",tMFReader.getFileNames()));
                        internalFrame.dispose();
                        return false;
                    }
                }
                else
                {
                    initPreExplain(internalFrame);
                }
                
        		internalFrame.addInternalFrameListener(new TrcInternalFrameListener());	
                OpenFileMap.put(strMultiFileName, internalFrame);
            }
        	
        	// An empty error text means the frame loaded. It is registered with the window manager
        	// if needed, maximized unless several files are being cascaded, and made visible.
        	if("".equals(internalFrame.getErrorInfo()))
            {
        		if (!internalFrame.isRegistered())
                {
                    try
                    {
                        FrameworkUtilities.getWindowManager().registerWindow(internalFrame);
                    }
                    catch(Exception e)
                    {
                        try
                        {                            
                            internalFrame.unregister();
                        }
                        catch(Exception ex)
                        {
                            DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace] -- InternalFrame  unregister error." );
                        }
                        DebugTracerWrap.trace( DebugTracer.LEVEL_4, e, "[Trace] -- InternalFrame register error." );
                    }
                }
        		if(!bolCascade)
                {
                    internalFrame.setMaximum(true);
                }
        		internalFrame.setVisible(true);
                
                // For converted files the title is the original path that convertedFileMap holds
                // under this multi-file name.
                if (bConverted)
                {
                    internalFrame.setTitle((String)convertedFileMap.get(strMultiFileName));
                }
                
        		return true;
            }
            else
            {
            	// Load error: the reader is marked finished so ProgressRun stops, and the frame is
            	// discarded and its map entry removed before the message is shown.
            	tMFReader.setOpenFinish(true);
            	internalFrame.setVisible(false);
            	internalFrame.dispose();
            	OpenFileMap.remove(strMultiFileName);
            	OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),internalFrame.getErrorInfo());
            	return false;
            }
        }
        catch (Exception ex)
        {
        	// An exception from any step also ends the progress display. It shows the frame's
        	// error text if a frame exists, otherwise the reader's.
        	tMFReader.setOpenFinish(true);
        	OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
        	        (null != internalFrame) ? internalFrame.getErrorInfo() : tMFReader.getErrorInfo());
            DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace] -- failed to load internal frame." );
            return false;
        }
        finally
        {
            // Runs on every exit, including the early returns, so lTrcMsgSize is rebuilt from
            // OpenFileMap on every return path.
            updateOpenedFileSize();
            MemoryTools.getInstance().lockMemory();
        }
	}
	
	/**
	 * Adds the frame's pre-explain task to the shared TaskQueue and ties the task to the frame.
	 * Closing the frame removes the task and updates the tab count; activating it asks the queue
	 * to schedule the task.
	 */
	private void initPreExplain(final TraceReviewInternalFrame internalFrame)
	{
	    final TaskQueue taskQueue = TaskQueue.getInstance();
	    taskQueue.addTask(internalFrame.getPreExplainTask());
        internalFrame.addInternalFrameListener(new InternalFrameAdapter(){
            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                taskQueue.removeTask(internalFrame.getPreExplainTask());
                internalFrame.updateTabCount();
            }

            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                taskQueue.schedulePreExplainTask(internalFrame.getPreExplainTask());
            }
            
        });
	}
	
	/**
	 * Sums getCurrFileSize over every TMFReaderImpl behind a TraceReviewInternalFrame in
	 * OpenFileMap and stores the total in the static TMFReaderImpl.lTrcMsgSize. getConvertedFiles
	 * and fresh compare that total with max_msg_size. Merge and adaptor frames add nothing.
	 * Example: two frames of 4 MB and 6 MB give 10 MB.
	 */
	private void updateOpenedFileSize()
	{
	    long totalFileSizeInMap = 0;
	    Set keySet = OpenFileMap.keySet();
	    
	    Iterator iter = keySet.iterator();
	    
	    while(iter.hasNext())
        {
	        Object objFrame = OpenFileMap.get(iter.next());
	        if(objFrame instanceof TraceReviewInternalFrame)
	        {
	            TMFReader tempTmfReader = ((TraceReviewInternalFrame)objFrame).getTMFReader();	            	            
                if(tempTmfReader instanceof TMFReaderImpl)
                {
                    totalFileSizeInMap += ((TMFReaderImpl)tempTmfReader).getCurrFileSize();
                }
            }            
        }
        
        TMFReaderImpl.lTrcMsgSize = totalFileSizeInMap;
        
    }


	//the main frame
	private MDIFrame mainFrame = (MDIFrame) FrameworkUtilities.getMainFrame();

	/**
	 * Refreshed from ProgressRun's thread as well as from the open methods, always on the
	 * NotificationMessageItem slot.
	 */
	StatusBarManager statusBarMgr = null;
	/**
	 * strFileOpen1 is the file-not-found text shown by openTMF and by the chooser loop.
	 * strFileOpen2 and strAppName are read from the same bundle in the constructor.
	 */
	String strFileOpen1 = null;
	String strFileOpen2 = null;
	String strAppName = null;

	//tool bar
	JToolBar toolBar = null;

	/**
	 * Initial capacity for the static maps and list below. OpenFileMap maps a reader's multi-file
	 * name to its open frame; being static, it is the one set that every instance and
	 * BatchChangeDialog work on.
	 */
	private static final int INIT_SIZE = 10;

    //HashMap to maintain the reference of openned files
	public static HashMap OpenFileMap = new HashMap(INIT_SIZE);

	public static int iOpenedWinID = 0;

	//Flag to identity whether do cascade window
	private boolean bolCascade = false;

	//Flag to identity whether first trace file opened
	public static boolean isFirstOpened = true;

	/**
	 * Loaded lazily by getLmtResBundle from PATH_POPUPRES.
	 */
	private LmtResourceBundle resourceBundle;

	/**
	 * The current reader. It is replaced for every file opened and read by ProgressRun,
	 * promptErrorDlg, isOverSize, executeUpg and the error helpers, so those must run while it
	 * still refers to the file in hand.
	 */
	private TMFReader tMFReader = null;

	//Thread for refresh status bar for displaying openning process
	private Thread progressThread = null;

	private static final String STR_UNDERLINE = "_";

	/**
	 * Longest default name that getDefaultFileName proposes.
	 */
	private static final int MAX_FILE_NAME_LEN = 100;

	/**
	 * Extension that getOpenTMFFile matches and appends, and that getDefaultFileName strips.
	 */
	private static final String SUFFIX_TMF = ".tmf";

	/**
	 * Toolbar icon paths relative to the working directory, built with the platform separator.
	 */
	private static final String ICON_OPEN = new StringBuffer("style").append(File.separatorChar).append("defaultstyle")
	.append(File.separatorChar).append("conf").append(File.separatorChar).append("mainfrm")
	.append(File.separatorChar).append("open.gif").toString();
	private static final String ICON_SEARCH = new StringBuffer("style").append(File.separatorChar).append("defaultstyle")
	.append(File.separatorChar).append("conf").append(File.separatorChar).append("mainfrm")
	.append(File.separatorChar).append("icon_search.gif").toString();
	private static final String ICON_HELP = new StringBuffer("style").append(File.separatorChar).append("defaultstyle")
	.append(File.separatorChar).append("conf").append(File.separatorChar).append("mainfrm")
	.append(File.separatorChar).append("helpicon.gif").toString();
	/**
	 * Resource paths looked up through ResourceMng and LmtResourceBundle for the About dialog.
	 */
	private static final String IMAGE_PRODUCT = new StringBuffer("mainfrm").append(File.separatorChar)
	.append("productpicture.gif").toString();
	private static final String PATH_RES = new StringBuffer("mainfrm").append(File.separatorChar)
	.append("Res").toString();

	/**
	 * Status-bar progress: one more mark per second for at most 40 seconds of unpaused time, then
	 * the ready text. It reads the module's tMFReader field on every pass, so it follows whichever
	 * reader was assigned last, and it stops early once that reader reports open finished.
	 */
	private final class ProgressRun implements Runnable
	{
		private static final int BAR_SLEEP_TIME = 1000;

		private static final int WAIT_TIME = 300;

		private static final int LOOP_COUNT = 40;

		public void run()
		{
			int i = 0;
			StringBuffer strProcess = new StringBuffer();
			while (LOOP_COUNT > i)
			{
				// While the reader is paused, for example during the upgrade prompt in executeUpg,
				// it polls every 300 ms so the mark count does not grow.
				while (tMFReader.isPaused())
				{
					try
					{
						Thread.sleep(WAIT_TIME);
					}
					catch (InterruptedException e)
					{
						DebugTracerWrap.trace( DebugTracer.LEVEL_4, e, "[Trace]" );
					}
				}

				// After n passes the bar shows n marks. At pass 40 the loop ends and the ready
				// text replaces the marks.
				strProcess.append("\u25a0");
				if(tMFReader.isOpenFinish())
				{
					statusBarMgr.refreshItem("NotificationMessageItem", strReady);
					break;
				}
				statusBarMgr.refreshItem("NotificationMessageItem", strProcess.toString());
				try
				{
					Thread.sleep(BAR_SLEEP_TIME);
				}
				catch (InterruptedException e)
				{
					DebugTracerWrap.trace( DebugTracer.LEVEL_4, e, "[Trace]" );
				}
				i++;
			}
			// The ready text is set again on exit, covering both the 40-pass limit and the break.
			statusBarMgr.refreshItem("NotificationMessageItem", strReady);
		}

	}

	//Remove the About menu item when the showabout property is false
	private void removeEmbededAboutMenu()
	{
		String strShowAbout = null;
		boolean blShowAbout = true;

		strShowAbout = System.getProperty("showabout");

		if(null != strShowAbout && !"".equals(strShowAbout))
		{
			// Boolean.valueOf keeps the item only for "true" in any case. Any other non-empty
			// value, such as "no", removes the About item; an absent or empty value keeps it.
			blShowAbout = Boolean.valueOf(strShowAbout).booleanValue();
		}

		if(!blShowAbout)
		{
			try
			{
				MenuManager menuManager = (MenuManager) getLocalReference("mainmenumanager");
				
				JMenu jMenuHelp = menuManager.getMenu("mainMenu", "Help");
				JMenuItem jMenuAbout = (JMenuItem) menuManager.getMenuItem("mainMenu", "Help", "About ...");
				
				jMenuHelp.remove(jMenuAbout);
			} 
			catch (ModuleManagementException ex)
			{
				DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace]" );
			}			
		}
	}

	/**
	 * Set while the chooser loop runs, so a second openFileDialog call returns at once instead of
	 * stacking choosers.
	 */
	private boolean isFileChooserDlgOpened = false;

	/**
	 * Appended to user.dir by getDefaultTMFPath. With a working directory of /opt/app the fallback
	 * folder is /opt/app/../output/.
	 */
	private static final String PATH_DEFAULT_SAVE = new StringBuffer(File.separator).append("..")
	.append(File.separatorChar).append("output").append(File.separatorChar).toString();

	private static final String PATH_POPUPRES = new StringBuffer("tracereview").append(File.separatorChar)
	.append("tracereviewpopupres").toString();
	//converted file list and to convert file list
	private static Map convertedFileMap = new HashMap(INIT_SIZE);
	/**
	 * Maps an original file's absolute path to its converted File, and is checked first by
	 * getConvertedFiles to reuse an earlier conversion. convertedFileMap holds the reverse, from
	 * converted canonical path to original path, and is used for titles and messages.
	 */
	private static Map toConvertFileMap = new HashMap(INIT_SIZE);



	/**
	 * Built anew for each openTMF or openMutiTmfFiles call. The merge-title, column-dialog and
	 * isMergeDifTypes calls read whichever manager was built last.
	 */
	private TraceReviewMgr traceReviewMgr = null;


	/**
	 * bConverted says the last openTmfFile or openTMF call handled converted files;
	 * showInternalFrame reads it to set the title. bOverSize and bOverMaxWin record that the size
	 * limit or window limit stopped the last batch, and the callers check them after each stage.
	 */
	private boolean bConverted = false;
	private boolean bOverSize = false;
	private boolean bOverMaxWin = false;
	/**
	 * Set by stop and exposed through isClosedFrameWork.
	 */
	private boolean bClosedFrameWork = false;

	//it indicates whether it call OpenFileDialog to save memorial path
	private boolean blOpenFileDialogForSaveMemorialPath = false;

	//Lines separator define in system
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	//upgraded file list
	private static Collection upgradedFileList = new ArrayList(INIT_SIZE);

	/**
	 * Message keys for the zero-size, locked and read-error dialogs of chkOpenFiles and fresh.
	 */
	private static final String POPUP_MUTI_FILE_SIZE_ZERO2 = "TMF.MUTIFILESIZE.ZERO2";

	private static final String POPUP_ONEFILE_SIZE_ZERO = "TMF.ONEFILESIZE.ZERO";

	private static final String POPUP_ONE_FILE_LOCKED = "TMF.ONEFILE.LOCKED";

	private static final String POPUP_READ_ERROR_EXPECTION1 = "TMF.READERROR.EXPECTION1";

	private static final String POPUP_READ_ERROR_EXPECTION2 = "TMF.READERROR.EXPECTION2";

	/**
	 * Maps a snapshot file path to its bracketed frame title, filled by onDataReady.
	 */
	private static Map snapShotFileMap = new HashMap(INIT_SIZE);

	/**
	 * A request whose path equals this text only raises the main frame, and onDataReady then adds
	 * no second buffer entry.
	 */
	private static final String ACTIVE_FRAME = "ActiveMainFrame";

	/**
	 * Timer period in milliseconds for draining tmfBuffer, and also the sleep step while fresh
	 * waits on other instances.
	 */
	private static final int OPEN_TMF_DELAY = 300;

	/**
	 * Wait limit for that loop. The break comes after the 201st sleep, so the wait is about 60
	 * seconds per zero-length file.
	 */
	private static final int S_COUNT = 200;

	/**
	 * Created in the constructor and destroyed in stop.
	 */
	protected MessageProxy proxy = null;

	/**
	 * Context class loader captured in the constructor; onDataReady puts it back on a thread that
	 * has none.
	 */
	ClassLoader currentClassLoader = null;

	/**
	 * Files waiting to be opened, filled by onDataReady and drained one per timer tick by fresh.
	 * Null entries mark files dropped for zero size or for the size limit, and they are skipped.
	 * The list is synchronized, so each single call is serialized across threads.
	 */
	private List tmfBuffer = Collections.synchronizedList(new LinkedList());

    /**
     * Obtained lazily on the first request and then reused. isRunning tells whether the current
     * task still repeats.
     */
    private LmtTimer openTMFTimer = null;

	/**
	 * The task only posts runnable to the event thread, so fresh and every dialog it opens run
	 * there.
	 */
	private TimerTask openTMFTimerTask  = null;

    /**
     * Set in postSystemLoadingFinished; fresh returns early while it is false.
     */
    private boolean blLoadModuleFinished = false;
    
    /**
     * Relative folder, resolved against the working directory, that receives the renamed converted
     * files.
     */
    private static final String CONVERTED_FILES_TEMP_DIR = "_convertedTmpFilesDir";
    
    /**
     * Becomes true once some file in the current chooser batch opens. openMutiTmfFiles resets it,
     * chkOpenFiles clears it on single-file errors, and the chooser loop ends when it is true.
     */
    private boolean opened = false;
	
	/**
	 * Calls fresh. It is rebuilt together with the timer task in createOpenTMFAction.
	 */
	Runnable runnable = null;
    
    private static final String STR_USER_DIR = System.getProperty("user.dir");    
    
    private static final String STRING_EMPTY = "";
    
    /**
     * One search dialog shared by all frames. It is created on the first getSearchDlg call and
     * then re-pointed at the active frame's table.
     */
    private static SearchDlg searchDlg = null;
    
    /**
     * Last frame activated. TrcInternalFrameListener sets it, and the find, filter, undo-filter
     * and save-as actions use it.
     */
    private static InternalFrame internalFrame = null;
    
    /**
     * Splits a snapshot argument into file path and frame title. split treats it as a regular
     * expression, and none of its characters is special there.
     */
    private static final String STR_SNAPSHOT_PARAM_SEPARATOR = "#@@#";
    
    /**
     * Handles found in initMenuItems. The setters below dereference them directly, so those
     * setters must only be called after initMenuItems found the items.
     */
    private MenuManager menuManager = null;
    private ToolbarManager toolbarManager = null;
    private JMenuItem saveAsMenuItem = null;
    private JMenuItem filterMenuItem = null;
    private JMenuItem undoFilterMenuItem = null;
    private JMenuItem findMenuItem = null;
    private JButton findToolBarBtn = null;
    private JMenu menu = null;
    
    /**
     * Limit in bytes on the total size of opened trace files. It stays 0 until initialize sets it
     * from the configuration.
     */
    static int max_msg_size;
    /**
     * Bytes in one megabyte: 1048576.
     */
    static final int ONE_M = 1024*1024;

    /**
     * 15 × 1048576 = 15728640 bytes.
     */
    private static final int DEFAULT_MAX_MSG_SIZE = 15*1024*1024;     
    
    /**
     * Evaluated once when the class loads, from the PREEXPLAIN ENABLE entry of ReviewConfig.xml.
     */
    public static final boolean ENABLE_PREEXPLAIN = enablePreExplain();
    /**
     * Passed to AboutDlg, and refreshed by getIsNotShowInver before each About dialog.
     */
    private boolean isNotShowInver = false;

    /**
     * Reads the same ReviewConfig.xml as initialize. A missing file, area, entry or value yields
     * false. Otherwise only the text "true" in any case enables it, so "TRUE" does and "yes" does
     * not.
     */
    private static boolean enablePreExplain()
    {
        String strRootDir = System.getProperty("user.dir");
        
        //generate the style config file location
        StringBuffer buf = new StringBuffer(strRootDir)
            .append(File.separatorChar).append("style").append(File.separatorChar)
            .append("defaultstyle").append(File.separatorChar).append("conf")
            .append(File.separatorChar).append("tracereview").append(File.separatorChar)
            .append("ReviewConfig.xml");
            
        String styleFile = buf.toString();
        
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(styleFile,false);
        if(null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                    "enablePreExplain()", 
                    new StringBuffer().append("failed to get CommStyleInfo from : ")
                    .append(styleFile).append(" ENABLE_PREEXPLAIN: false").toString());
            
            return false;
        }
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0); 
        
        if(null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                    "enablePreExplain()", 
                    new StringBuffer().append("failed to get AreaDescContainer from : ")
                    .append(styleFile).append(" ENABLE_PREEXPLAIN: false").toString());
            
            return false;
        }
                
        DescContainer tmpReaderDesc = areaContainer.getDescContainer("PREEXPLAIN");
        
        if(null != tmpReaderDesc)
        {
            String enable = tmpReaderDesc.getParasItemValue("ENABLE");
            if(enable==null)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                        "enablePreExplain()", 
                        "Error! enable==null | ENABLE_PREEXPLAIN: false");
                return false;
            }
            boolean ret = "true".equals(enable.toLowerCase());
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                    "enablePreExplain()", 
                    new StringBuffer().append("ENABLE_PREEXPLAIN: ").append(ret).toString());
            return ret;
        }
        DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.TraceReviewModule", 
                "enablePreExplain()", 
                "Error! tmpReaderDesc==null | ENABLE_PREEXPLAIN: false");
        return false;
    }
	    
	/**
	 * Shows one merge frame that combines the manager's converted file list under the chosen
	 * columns; a null or empty column vector does nothing. Like showInternalFrame, it reuses an
	 * already open merge frame by its title and rebuilds it if activation fails. A frame whose
	 * initialisation failed is cleared and disposed. The reader version map is cleared after each
	 * new merge frame is built.
	 */
	public void showUinteFileFrame(Vector uniteColumnVct)
    {
		DebugTracer.trace(DebugTracer.LEVEL_1, "TraceReviewModule", "showUinteFileFrame", "[trc] in");
		if (null == uniteColumnVct || 0 == uniteColumnVct.size())
		{
			return;
		}
        boolean blActiveWin = false;

        TraceReviewMergeInternalFrame uinteFileFrame = null;
        // The merge frame's key in OpenFileMap is the manager's merge title, which
        // setMergeFrameTitle can change.
        String strMultiFileName = traceReviewMgr.getStrMergeInternalFrameTitle();

        try
        {
            if(isFirstOpened)
            {
                uinteFileFrame = new TraceReviewMergeInternalFrame(this, traceReviewMgr.getConvertFileList(), uniteColumnVct);
                TMFReader.openFileVersionMap.clear();                
                isFirstOpened = false;
                if(!uinteFileFrame.isInitSuccessful())
                {
                    uinteFileFrame.clear();
                    uinteFileFrame.dispose();
                    uinteFileFrame = null;
                    return;
                }
                uinteFileFrame.addInternalFrameListener(new TrcInternalFrameListener());
                OpenFileMap.put (strMultiFileName, uinteFileFrame);
            } 
            else if(OpenFileMap.containsKey(strMultiFileName))
            {
                uinteFileFrame = (TraceReviewMergeInternalFrame) OpenFileMap.get(strMultiFileName);
                blActiveWin = true;
                try
                {
                    blActiveWin  = FrameworkUtilities.getWindowManager().activateWindow(uinteFileFrame.getWindowId());
                } 
                catch (Exception e)
                {
                    try
                    {
                        uinteFileFrame.unregister();
                    } 
                    catch (Exception ex)
                    {
                        DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace] -- InternalFrame unregister error." );
                    }

                    DebugTracerWrap.trace( DebugTracer.LEVEL_4, e, "[Trace] -- activate window error." );
                }                
                
                if(blActiveWin)
                {
                    if(!hasTrcListener(uinteFileFrame))
                    {
                        uinteFileFrame.addInternalFrameListener(new TrcInternalFrameListener());
                    }
                    return;
                }
                
                uinteFileFrame = new TraceReviewMergeInternalFrame(this, traceReviewMgr.getConvertFileList(), uniteColumnVct);
                TMFReader.openFileVersionMap.clear();
                if(!uinteFileFrame.isInitSuccessful())
                {
                    uinteFileFrame.clear();
                    uinteFileFrame.dispose();
                    uinteFileFrame = null;
                    return;
                }
                uinteFileFrame.addInternalFrameListener(new TrcInternalFrameListener());
                OpenFileMap.put(strMultiFileName, uinteFileFrame);
                
            }
            else
            {
            	uinteFileFrame = new TraceReviewMergeInternalFrame(this, traceReviewMgr.getConvertFileList(), uniteColumnVct);
            	TMFReader.openFileVersionMap.clear();
            	if(!uinteFileFrame.isInitSuccessful())
                {
                    uinteFileFrame.clear();
                    uinteFileFrame.dispose();
                    uinteFileFrame = null;
                    return;
                }
                uinteFileFrame.addInternalFrameListener(new TrcInternalFrameListener());
                
                OpenFileMap.put(strMultiFileName, uinteFileFrame);
            }

        }
        catch(Exception e)
        {
        	DebugTracer.trace(DebugTracer.LEVEL_4, 
                            "TraceReviewModule", 
                            "showUinteFileFrame()", 
                            e.toString());
        }

        try
        {
            FrameworkUtilities.getWindowManager().registerWindow(uinteFileFrame);
        }
        catch(Exception e)
        {
            try
            {
            	uinteFileFrame.unregister();
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.LEVEL_4, 
                                    "TraceReviewuinteFileFrame", 
                                    "showUinteFileFrame()", 
                                    ex.toString());
            }
            DebugTracer.trace(DebugTracer.LEVEL_4, 
                                "TraceReviewuinteFileFrame", 
                                "showUinteFileFrame()", 
                                e.toString());
        }

        // A frame that failed initialisation returned earlier. The frame shown here closes with
        // DISPOSE_ON_CLOSE.
        if(null != uinteFileFrame)
        {
            uinteFileFrame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            uinteFileFrame.setVisible(true);
        }
    }

    /**
     * These static getters return the shared collections themselves, so any change a caller makes
     * is seen by the whole module.
     */
    public static Map getConvertedFileMap()
    {
        return convertedFileMap;
    }

    public static Map getToConvertFileMap()
    {
        return toConvertFileMap;
    }

    public static Collection getUpgradedFileList()
    {
        return upgradedFileList;
    }

    public static Map getSnapShotFileMap()
    {
        return snapShotFileMap;
    }

    // formats the message of the given key with the file name as {0}
    private String getDialogMsg(String strKey, String fileName)
    {
        // For example, a pattern "Cannot open {0}" with "a.tmf" gives "Cannot open a.tmf". A
        // single quote in the pattern starts quoted text in MessageFormat.
        MessageFormat format = new MessageFormat(MessageResources.getInstance().getString(strKey));
        Object[] args = {fileName };
        return format.format(args);
    }


    // create the openTMFAction
    private void createOpenTMFAction()
    {
        // The task and runnable are created as a pair. restartTimer later replaces only the task
        // and keeps this runnable.
        openTMFTimerTask = new TimerTask()
        {
            public void run()
            {
                 SwingUtilities.invokeLater(runnable);
            }
        };
    	runnable = new Runnable()
    	{
    		public void run()
    		{
    			fresh();
    	    };
    	};
    }

    /**
     * Timer callback on the event thread that opens at most one buffered file per tick. Before
     * module loading ends it does nothing, and an empty buffer stops the timer. With 20 or more
     * desktop components it shows the window-limit message once and drops the queue. Otherwise
     * zero-length files are handled and the first entry is opened with the task queue paused. If
     * bOverSize is then set, the remaining files that would pass max_msg_size are dropped.
     */
    private void fresh()
    {
    	DebugTracer.trace(DebugTracer.LEVEL_1, "TraceReviewModule", 
    			"fresh", new StringBuffer().append("enter tmfBuffer.size() : ")
    			.append(tmfBuffer.size()).toString());
    	
    	if(!blLoadModuleFinished)
    	{
    		return;
    	}
    	{
	    	if(0 == tmfBuffer.size())
	    	{
	    	    // Stopping the task here is what ends the periodic ticks; onDataReady restarts it
	    	    // for the next request.
	    	    if(openTMFTimer.isRunning(openTMFTimerTask))
	            {	            	
	    	    	openTMFTimer.stopTask(openTMFTimerTask);
	            }
	    		return;
	    	}
	    	
	    	// Twenty or more components on the desktop pane count as the window limit, as in
	    	// isFrameMaxCount.
	    	if(20 <= FrameworkUtilities.getWindowManager().getDesktopPane().getComponentCount())
	    	{
	    	    // blHasShowMaxWinError keeps the message to one showing, and the buffer is cleared
	    	    // along with it.
	    	    if(!blHasShowMaxWinError)
	    	    {
	    	        blHasShowMaxWinError = true;
	    	        String strInfo = MessageResources.getInstance().getString("TMF.OPEN.WINMAX");
	    	        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),strInfo);
	    	        tmfBuffer.clear();
	    	    }
	    	    
                // When multiple instances are not allowed and the process count is 1, the flag is
                // reset and the buffer cleared on every such tick, so the message can show again
                // on the next request.
                if(!MemMapFile.isAllowMultiInstances() && 1 == MemMapFile.getProcessCount())
                {
                    blHasShowMaxWinError = false;
                    tmfBuffer.clear();
                }
                
                DebugTracer.trace(DebugTracer.LEVEL_0, "[TraceReview]", "actionPerformed too manny wingdows were opened", strAppName);
                return;
	    	}

	    	File currentFile = null;
	    	StringBuffer mutiFileName = new StringBuffer(10);
	    	List fileLenZeroNOList = new ArrayList(10);
	    	// For each zero-length file the event thread waits with a wait cursor, in 300 ms
	    	// steps, while multiple instances are not allowed and the process count is not 1, up
	    	// to about 60 seconds.
	    	for(int i = 0; i < tmfBuffer.size(); i ++)
	    	{
	    	    currentFile = (File)tmfBuffer.get(i);
	    	    if(null == currentFile || !currentFile.exists())
	    	    {
	    	        continue;
	    	    }
	    	    long iCurrentFileSize = currentFile.length();
	            //file size is 0
	            if(0 == iCurrentFileSize)
	            {
	            	fileLenZeroNOList.add(new Integer(i));
	            	mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	            	int iCount = 0;
	            	while(!MemMapFile.isAllowMultiInstances() && 1 != MemMapFile.getProcessCount())
	            	{
		    	    	try
		                {
		    	    		Thread.sleep(OPEN_TMF_DELAY);
		    	    		if(S_COUNT < ++iCount)
		    	    		{
		    	    			iCount = 0;
		    	    			break;
		    	    		}
		                }
		                catch(InterruptedException ex)
		                {
		                    DebugTracer.trace(DebugTracer.LEVEL_4, "[TraceReview]", 
		                            "Thread.sleep(OPEN_TMF_DELAY) error occurs:",
		                            ex.toString());
		                }	                
	            	}

	            }
	    	}
	    	
	    	mainFrame.setCursor(Cursor.getDefaultCursor());
	    	
	        // Two or more zero-length files are reported together and nulled out. A single one
	        // stays queued, so openTMF reaches it and chkOpenFiles shows the one-file message
	        // there.
	        int iSize = fileLenZeroNOList.size();
	        if(1 < iSize)
	        {
	        	for(int i = 0; i < iSize; i ++)
	        	{
	        		int iTemp = ((Integer)fileLenZeroNOList.get(i)).intValue();
	        		mutiFileName.append(((File)tmfBuffer.get(iTemp)).getName()).append(LINE_SEPARATOR);
	        		tmfBuffer.set(iTemp, null);
	        	}
	        	showErrorDetailMsgDlg(POPUP_MUTI_FILE_SIZE_ZERO2, mutiFileName);
	        }

	    	// Only the head is taken per tick. A nulled head ends this tick, and the next tick
	    	// moves on.
	    	currentFile  = (File)tmfBuffer.remove(0);

	    	if(null == currentFile)
	    	{
	    		return;
	    	}
	    	
	    	// Marking the previous reader finished lets its ProgressRun end before the field is
	    	// replaced.
	    	if(null != tMFReader && tMFReader instanceof TMFReaderImpl)
	        {
	            ((TMFReaderImpl)tMFReader).setOpenFinish(true);
	        }	    	
	    		    	
	    	blOpenFileDialogForSaveMemorialPath = false;
	        // The background task queue is stopped while the file opens and started again
	        // afterwards.
	        TaskQueue.getInstance().stop();
	    	openTMF(currentFile);
	    	TaskQueue.getInstance().start();
	    	updateOpenedFileSize();
	    	
	    	// Example with max_msg_size at 15 MB and 10 MB already open: a queued 6 MB file is
	    	// nulled because 16 > 15, while a 4 MB file stays.
	    	if(bOverSize)  
	    	{	    	    
	    		long iCurrentFileSize = 0;
	    		for(int i = 0; i < tmfBuffer.size(); i ++)
	        	{
	        	    currentFile = (File)tmfBuffer.get(i);
	        	    if(null == currentFile || !currentFile.exists())
	        	    {
	        	        continue;
	        	    }
	        	    iCurrentFileSize = currentFile.length();
		            if(max_msg_size< TMFReaderImpl.lTrcMsgSize + iCurrentFileSize)
		            {
		            	tmfBuffer.set(i, null);
		            }
	        	}	    		
	    	}
    	}	
    }


    /**
     * Reports whether any visible frame owns a visible modal dialog. The check runs on the event
     * thread, directly or through invokeAndWait, and passes its answer back through a final
     * StringBuffer, because the anonymous Runnable can only capture final locals. If invokeAndWait
     * is interrupted or the check throws, the buffer stays empty and the result is false.
     */
    private static boolean hasModalDialog()
    {
        final StringBuffer result = new StringBuffer();
        Runnable run = new Runnable()
        {
            public void run()
            {
                Frame[] frames = Frame.getFrames();
                if (frames==null || frames.length==0)
                {
                    result.append("false");
                    return;
                }
                Window[] windows = null;
                for(int i=0;i<frames.length;i++)
                {
                    if(frames[i].isVisible())
                    {
                        windows = frames[i].getOwnedWindows();
                        if (windows==null || windows.length==0) continue;
                        for(int j=0;j<windows.length;j++)
                        {
                            if (windows[j].isVisible() && windows[j] instanceof Dialog)
                            {
                                Dialog dialog = (Dialog)windows[j];
                                if (dialog.isModal())
                                {
                                    result.append("true");
                                    return;
                                }
                            }
                        }
                    }
                }
                result.append("false");
                return;
            }
        };
        
        if (SwingUtilities.isEventDispatchThread())
        {
            run.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(run);
            }
            catch (InterruptedException e)
            {
                
                DebugTracer.trace(e);
            }
            catch (InvocationTargetException e)
            {
                
                DebugTracer.trace(e);
            }
        }
        return "true".equalsIgnoreCase(result.toString());
    }

    /**
     * Entry point for an open request, called from the constructor and public for other callers. A
     * parameter that is not an existing .tmf path is read as the name of a shared memory mapping
     * whose content is the path. The result may also carry a snapshot title. A resolved .tmf file
     * is queued in tmfBuffer and the timer is started; fresh opens it later.
     */
    public void onDataReady(String strParm)
    {
    	DebugTracer.trace(DebugTracer.LEVEL_1,
                            "[Trace] TraceReviewModule",
                            " public void onDataReady(String strParm)",
                            new StringBuffer().append("Enter; strParm = ").append(strParm).toString());
        // While a modal dialog is visible, the request is ignored entirely rather than queued.
        if(hasModalDialog()){
            return;
        }        
        
        String strPath = STRING_EMPTY;
        
        // when the parameter is not a tmf file, read the path from the shared memory mapping
        File openTmfFile = getOpenTMFFile(strParm);
        if(null == openTmfFile)
        {
            // The mapping is opened with access flag 0x0004 and viewed with the same flag. The
            // bytes read become the path in the platform charset, and both the view and the handle
            // are closed afterwards.
            int mapFilePtr = 0;
            mapFilePtr = MemMapFile.openFileMapping(0x0004, false , strParm);
            int viewPtr = 0;
                    
            if(0 !=(mapFilePtr))
            {
                viewPtr= MemMapFile.mapViewOfFile(mapFilePtr, 0x0004, 0, 0, 0);
                if(0 != viewPtr)
                {
                    strPath  =  new String(MemMapFile.readBytesFromMem(viewPtr));
                    MemMapFile.unmapViewOfFile(viewPtr);
                }
                MemMapFile.closeHandle(mapFilePtr);
            }
            
            // If no mapping exists or its content is empty, the raw parameter itself is tried as
            // the path.
            if(null == strPath || "".equals(strPath))
            {
                strPath = strParm;
            }
            DebugTracer.trace(DebugTracer.LEVEL_4,
                    "TraceReviewModule", 
                    "onDataReady>>>>>>>>>>>>>>>>", 
                    new StringBuffer().append("strFilePath is :").append(strPath).toString());
        }
        else if(openTmfFile.exists())
        {
            strPath = strParm;
        }
       
        String snapshotFilePath = null;
        
        String strTrcInterFrameTitle = STRING_EMPTY;
        
        String[] strSnapshotParas = initSnapshotParas(strPath);
        
        if(null != strSnapshotParas && 2 == strSnapshotParas.length)
        {
            snapshotFilePath = strSnapshotParas[0];
            strTrcInterFrameTitle = convertInternalFrameTitle(strSnapshotParas[1]);
        }
        // A snapshot request opens the snapshot file and records its bracketed title under that
        // path in snapShotFileMap.
        if(null != snapshotFilePath && !"".equals(snapshotFilePath))
        {
            DebugTracer.trace(DebugTracer.LEVEL_1,
                    "[Trace] TraceReviewModule",
                    " public void onDataReady(String strParm)",
                    new StringBuffer().append("snapshotFilePath = ")
                        .append(snapshotFilePath).toString());
            try
            {
            	snapShotFileMap.put(snapshotFilePath, strTrcInterFrameTitle);
                strPath = snapshotFilePath;
            }
            catch (Exception ioe)
            {
            	DebugTracer.trace(DebugTracer.LEVEL_4,
                                "[Trace] TraceReviewModule", 
                                "onDataReady(String strParm)", 
                                ioe.toString());
            }
        }
        
        // A minimised main window is restored before it is brought to the front.
        if(Frame.ICONIFIED == mainFrame.getState())
        {
            mainFrame.setState(JFrame.NORMAL);
        }
        
        mainFrame.toFront();
       
        // A new TimerTask and Runnable pair is built unless the timer task is running. The timer is created on first use
        // with no initial delay and a 300 ms period, and is started again through restartTimer
        // when it is not running.
        if(null == openTMFTimer || !openTMFTimer.isRunning(openTMFTimerTask))
        {
            createOpenTMFAction();
        }
        // Because of the early return below, the class-loader and ACTIVE_FRAME steps run only when
        // no .tmf file could be resolved.
        File fileTemp = getOpenTMFFile(strPath);
	    if(null != fileTemp)
	    {
	    	tmfBuffer.add(fileTemp);            
            if(null == openTMFTimer)
            {	            	
    	    	openTMFTimer = LmtTimer.getLmtTimer();
    	    	openTMFTimer.scheduleAtFixedRate(openTMFTimerTask, 0L, OPEN_TMF_DELAY);
            }
            else if(!openTMFTimer.isRunning(openTMFTimerTask))
            {
                restartTimer();
            }
	    	return;
	    }

        
        // A thread without a context class loader gets the one captured in the constructor.
        if(null != currentClassLoader)
        {
            if(null == Thread.currentThread().getContextClassLoader())
            {
            	Thread.currentThread().setContextClassLoader(currentClassLoader);
            }
        }
        
        if(!strPath.equals(ACTIVE_FRAME))
    	{
    		DebugTracer.trace(DebugTracer.LEVEL_1, "TraceReviewModule", "onDataReady", "[trc] second open snapshot");
	    	fileTemp = getOpenTMFFile(strPath);
    	    if(null != fileTemp && !tmfBuffer.contains(fileTemp))
    	    {
    	    	tmfBuffer.add(fileTemp);
    	    }
	    }
        
        // The timer is started even when nothing was added. If the buffer is empty, the first tick
        // stops the task again.
        if(null == openTMFTimer)
        {	            	
        	openTMFTimer = LmtTimer.getLmtTimer();
        	openTMFTimer.scheduleAtFixedRate(openTMFTimerTask, 0L, OPEN_TMF_DELAY);
        }
        else if(!openTMFTimer.isRunning(openTMFTimerTask))
        {
            restartTimer();
        }
    }
	
	/**
	 * Schedules a new task that posts the existing runnable, starting at once and repeating every
	 * 300 ms. The field now points at the new task, so later isRunning and stopTask calls address
	 * it.
	 */
	private void restartTimer()
	{
		openTMFTimerTask  = new TimerTask()
        {
            public void run()
            {
                SwingUtilities.invokeLater(runnable);
            }
        };
        
        openTMFTimer.scheduleAtFixedRate(openTMFTimerTask, 0L, OPEN_TMF_DELAY);
	}

    //open the specific tmf File
    private void openTMF(File toOpenFile)
    {
        // Any open menu pop-up is closed first, so it does not stay over the dialogs or frame that
        // follow.
        MenuManager jmb = mainFrame.getMenuManager();
        int menuCnt = jmb.getMenuBar().getMenuCount();
        for (int i = 0; i < menuCnt; i++)
        {
            JMenu mu = jmb.getMenuBar().getMenu(i);
            if(null != mu && mu.isPopupMenuVisible())
            {
            	mu.setPopupMenuVisible(false);
            }
        }
        
        File[] tmfFilePath = new File[]{toOpenFile};
        
        // A file that vanished since it was queued gets the not-found message.
        if(!tmfFilePath[0].exists()){
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),strFileOpen1,strAppName,javax.swing.JOptionPane.INFORMATION_MESSAGE);
            mainFrame.setEnabled(true);
            return;
        }
        // chkOpenFiles reports zero-size, locked or unreadable files itself and returns null when
        // none is left.
        tmfFilePath = chkOpenFiles(tmfFilePath);
        if (null == tmfFilePath)
        {
        	mainFrame.setEnabled(true);
            return;
        }

		TraceReviewMgr traceReviewMgr = new TraceReviewMgr(tmfFilePath);        	
        this.traceReviewMgr = traceReviewMgr;

        // judgeFileToUpgOrConvert picks the path: -1 opens the file as it is, 1 upgrades the
        // header first, 0 converts to a temporary file, and 2 means a newer format, which only
        // shows an error.
        int result = traceReviewMgr.judgeFileToUpgOrConvert(tmfFilePath[0].getAbsolutePath());
        if (-1 == result)
        {
            TMFReader tMFReader = new TMFReaderImpl(tmfFilePath);
            this.tMFReader = tMFReader;
            bConverted = false;
            
            // isOverSize shows the size error itself. bOverSize then makes fresh drop queued files
            // that no longer fit.
            if(isOverSize(bConverted, toOpenFile))
            {
                bOverSize = true;
                return;
            }
            
            tMFReader.setOpenFinish(false);
            tMFReader.setPaused(false);

			try
            {
				// Each open gets a new progress thread, and ProgressRun ends when the reader is
				// marked finished.
				progressThread = new Thread(new ProgressRun());
				progressThread.start();
			}
            catch (IllegalThreadStateException ie)
            {
				DebugTracerWrap.trace( DebugTracer.LEVEL_4, ie, "[Trace]" );
			}
            // Unless files of different types are being merged, the reader version map is emptied
            // before reading.
            if(!isMergeDifTypes())
            {
                TMFReader.openFileVersionMap.clear();
            }
            if (tMFReader.CanFileOpen())
            {
            	mainFrame.setEnabled(true);
                // An adaptor may supply its own frame; otherwise the standard trace frame is
                // built.
                Object obj = traceReviewMgr.loadInternalFrameFromAdaptor(this, tMFReader);
                if (null != obj)
                {
                    showAdaptorInternalFrame(obj, tMFReader);
                }
                else
                {
                	DebugTracer.trace(DebugTracer.LEVEL_1, 
                			"[Trace] TraceReviewModule", 
                			"openTMF)",
                			new StringBuffer().append("tMFReader is : ").append(tMFReader.getFileNames()).toString());
                    showInternalFrame(tMFReader);
                }
            }
            else if (!"".equals(tMFReader.getErrorInfo()))
            {
				statusBarMgr.refreshItem("NotificationMessageItem", strReady);
				tMFReader.setOpenFinish(true);
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),tMFReader.getErrorInfo());
                mainFrame.setEnabled(true);
            }
            // Runs after every branch of this case, so the frame is enabled and the progress
            // display ends whatever happened.
            mainFrame.setEnabled(true);
            tMFReader.setOpenFinish(true);
        }
        else if (1 == result)
        {
        	DebugTracer.trace(DebugTracer.LEVEL_1, "[Trace] TraceReviewModule", "TraceReviewModule(ModuleManager moduleManager)", "Need to upgrade");
        	ArrayList toUpgList = new ArrayList(10);
        	toUpgList.add(toOpenFile);
        	openTmfFile(toUpgList, false, true);
        }
        else if (0 == result)
        {
        	DebugTracer.trace(DebugTracer.LEVEL_1, "[Trace] TraceReviewModule", "TraceReviewModule(ModuleManager moduleManager)", "Need to convert!");
        	ArrayList toConvertList = new ArrayList(10);
        	toConvertList.add(toOpenFile);

        	//obtain the converted file list
        	ArrayList convertedFileList = getConvertedFiles(toConvertList);
        	// A conversion that produced nothing ends here, including one stopped by the size or
        	// window limit.
        	if (null == convertedFileList || 0 >= convertedFileList.size())
        	{
        		mainFrame.setEnabled(true);
            	return;
        	}
        	openTmfFile(convertedFileList, true, false);
        }
        else if (2 == result)
        {
            String strMsg = getDialogMsg("TMF.NEWERTHAN.ERROR", tmfFilePath[0].getAbsolutePath());
            StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strMsgBuf);
            mainFrame.setEnabled(true);
            return;
        }
    }

    /**
     * Checks the window limit on the calling thread, then shows the chooser from the event thread.
     */
    public void openFileDialog()
    {
        if(isFrameMaxCount())
        {
            return;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                openFileDialogInDispatchThread();
            }
        });
    }

    /**
     * Chooser loop for a multi-selection of .tmf files, starting in the last used folder. After a
     * selection it saves the folder, checks that all files exist, filters them with chkOpenFiles
     * and opens them with the task queue paused. The chooser is shown again while nothing has
     * opened. The loop ends on cancel and returns when openMutiTmfFiles reports the window limit.
     * The finally block re-enables the frame on every exit.
     */
    private void openFileDialogInDispatchThread()
    {
        mainFrame.setEnabled(false);
        if(isFileChooserDlgOpened)
        {
            DebugTracer.trace(DebugTracer.LEVEL_1, "[Trace] -- TraceReviewModule", "public void openFileDialog()",
                    "isFileChooserDlgOpened false!");
            mainFrame.setEnabled(true);
            return;
        }
        isFileChooserDlgOpened = true;
        try
        {
            File[] filePath = null;
            int result = 0;
            OpenFileChooser chooser = new OpenFileChooser();
            chooser.setFileNameMaxLength(FILE_NAME_MAX_LENGTH);
            FileChooserDecorator decorator = new FileChooserDecorator(chooser, TRACEREVIEW_MODULE);
            chooser.setCurrentDirectory(new File(getDefaultTMFPath(decorator, TRACEREVIEW_MODULE)));
            chooser.addChoosableFileFilter(new FileChooserFilter("tmf", getLmtResBundle().getString("openFile")));
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setMultiSelectionEnabled(true);
            boolean canceled = false;
            // A continue in a do-while jumps to the test below, so while opened is still false the
            // chooser appears again.
            do
            {
                canceled = true;
                result = decorator.showOpenDialog(FrameworkUtilities.getMainFrame());
                if(JFileChooser.APPROVE_OPTION == result)
                {
                    canceled = false;
                    filePath = chooser.getSelectedFiles();
                    DebugTracer.trace(DebugTracer.LEVEL_1, "[Trace] TraceReviewModule", "openFileDialogInDispatchThread()",
                            ArraysToString(filePath));
                    // The first file's folder becomes the remembered path. The flag also makes
                    // openTmfFile record the original folder of converted files.
                    TMFReaderImpl.saveMemorialPath(filePath[0].getParent());
                    blOpenFileDialogForSaveMemorialPath = true;
                    boolean fileExist = true;
                    for(int i = 0; i < filePath.length; i++)
                    {
                        if(!filePath[i].exists())
                        {
                            fileExist = false;
                            break;
                        }
                    }
                    if(fileExist)
                    {
                        filePath = chkOpenFiles(filePath);
                        if(null == filePath)
                        {
                            continue;
                        }
                        TaskQueue.getInstance().stop();
                        if(openMutiTmfFiles(filePath))
                        {
                            TaskQueue.getInstance().start();
                            // show the dialog again
                            continue;
                        }
                        TaskQueue.getInstance().start();
                        return;
                    }
                    // A missing file shows the not-found message, and the loop test then decides
                    // whether the chooser reappears.
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strFileOpen1);
                    mainFrame.setEnabled(false);
                }
            }
            while(!canceled && !opened);
        }
        finally
        {
            isFileChooserDlgOpened = false;
            updateOpenedFileSize();
            mainFrame.setEnabled(true);
            mainFrame.toFront();
        }
    }
    
    /**
     * Opens a chooser selection. TraceReviewMgr groups the files; then direct-open groups,
     * converted files and files needing an upgrade are opened in that order, followed by errors
     * for newer-version and corrupt-header files. Returns false only when the window limit stopped
     * a stage, which ends the chooser loop. Every other path returns true, and the opened field
     * tells the loop whether anything opened.
     */
    public boolean openMutiTmfFiles(File[] filePath)
    {
    	DebugTracer.trace(DebugTracer.LEVEL_1, TRACEREVIEW_MODULE, "enter to openMutiTmfFiles(filePath)", new StringBuffer().append("filePath is : ").append((null == filePath)?"":ArraysToString(filePath)).toString());
        MenuManager jmb = mainFrame.getMenuManager();
        int menuCnt = jmb.getMenuBar().getMenuCount();
        for (int i = 0; i < menuCnt; i++)
        {
            JMenu mu = jmb.getMenuBar().getMenu(i);
            if(null != mu && mu.isPopupMenuVisible())
            {
            	mu.setPopupMenuVisible(false);
            }
        }    	

    	opened = false;
        int convertedFileCnt = 0;
        int upgFileCnt = 0;
        int toDirOpenFileCnt = 0;
        this.traceReviewMgr = new TraceReviewMgr(filePath);
        
        if (traceReviewMgr.mergeTmfFiles())
        {
        	ArrayList toConvertList = traceReviewMgr.getTmfConvertList(); 
        	ArrayList toUpgList = traceReviewMgr.getTmfUpgList();
        	ArrayList toDirOpenFileList = traceReviewMgr.getTmfFileGroup(); 
        	ArrayList newerFileList = traceReviewMgr.getNewerVerFileList();
        	// No group has any file, so only the corrupt-header report remains. Returning true
        	// then lets the chooser reappear.
        	if(0 >= (toConvertList.size() + toUpgList.size() + toDirOpenFileList.size() + newerFileList.size()))
        	{
        	    ArrayList errTmfList = traceReviewMgr.getTmfErrList();
        	    if(1 == filePath.length)
                {
        	        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                            MessageFormat.format(MessageResources.getInstance().getString("TMF.HEAD.CORRUPT"), 
                            new String[]{(String) errTmfList.get(0)}));
                }
                else if(0 < errTmfList.size())
                {
                    if(1 == errTmfList.size())
                    {
                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                MessageFormat.format(MessageResources.getInstance().getString("TMF.HEAD.CORRUPT"), 
                                new String[]{(String) errTmfList.get(0)}));
                    }
                    else
                    {
                        StringBuffer sb = new StringBuffer();
                        int size = errTmfList.size();
                        for(int i =0; i < size; i++)
                        {
                            sb.append(errTmfList.get(i)).append(LINE_SEPARATOR);
                        }

                        showErrorDetailMsgDlg("TMF.HEAD.CORRUPT3", sb);
                    }


                    errTmfList.clear();
                }
        	    mainFrame.setEnabled(false);
        	    return true;
        	}
        	
        	if(null != toDirOpenFileList && 0 < toDirOpenFileList.size())
            {
        	    toDirOpenFileCnt = toDirOpenFileList.size();
        	    // bolCascade is set once more than one file will be shown in total. openTmfFile
        	    // then cascades instead of maximizing, and clears the flag.
        	    if(1 < toDirOpenFileCnt)
                {
        	        bolCascade = true;
                }        	    
        	    // Once opened is true it is not overwritten, so a later group that opens nothing
        	    // does not hide an earlier success.
        	    if(opened)
        	    {
        	    	openTmfFile(toDirOpenFileList, false, false);
        	    }
        	    else
        	    {
        	    	opened = openTmfFile(toDirOpenFileList, false, false);
        	    }
        	    
                // A size-limit stop still returns true to the chooser loop, while a window-limit
                // stop returns false.
                if (bOverSize)
                {
                    return true;
                }
                if (bOverMaxWin)
                {
                    return false;
                }
            }

        	// getConvertedFiles resets both flags and may set them itself while converting.
        	ArrayList convertedFileList = getConvertedFiles(toConvertList);
            if(bOverSize)
            {
                return true;
            }
            if (bOverMaxWin)
            {
                return false;
            }
            
            if(null != convertedFileList && 0 < convertedFileList.size())
        	{                
        		convertedFileCnt = convertedFileList.size();
                if (1 < (convertedFileCnt + toDirOpenFileCnt))
                {
                    bolCascade = true;
                }		
                
        		if(opened)
        		{
        			openTmfFile(convertedFileList, true, false);
        		}
        		else
        		{
        			opened = openTmfFile(convertedFileList, true, false);
        		}        		
        		if (bOverSize)
                {
                    return true;
                }
                if (bOverMaxWin)
                {
                    return false;
                }
        	}
            
            if(null != toUpgList && 0 < toUpgList.size())
            {
            	upgFileCnt = toUpgList.size();
            	if(1 < (toDirOpenFileCnt + upgFileCnt + convertedFileCnt))
                {
            		bolCascade = true;
                }	
            	if(opened)
            	{
            		openTmfFile(toUpgList, false, true);
            	}
            	else
            	{
            		opened = openTmfFile(toUpgList, false, true);
            	}
            	if (bOverSize)
                {
                    return true;
                }
                if (bOverMaxWin)
                {
                    return false;
                }
            }
            
            if(null != newerFileList && 0 < newerFileList.size())
            {
                int size = newerFileList.size();
                for(int i = 0; i < size; i++)
                {
                    // Each newer-version file gets its own dialog, with the message split into
                    // lines.
                    String strMsg = getDialogMsg("TMF.NEWERTHAN.ERROR", 
                        ((File)traceReviewMgr.getNewerVerFileList().get(i)).getAbsolutePath());
                    StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strMsgBuf);
                }
                newerFileList.clear();
            }
            
            // Corrupt headers: one file gets a direct message, and several get a single detail
            // dialog listing their names.
            ArrayList errTmfList = traceReviewMgr.getTmfErrList();            
            if(0 < errTmfList.size())
            {
                if(1 == errTmfList.size())
                {
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                            MessageFormat.format(MessageResources.getInstance().getString("TMF.HEAD.CORRUPT"), 
                            new String[]{(String) errTmfList.get(0)}));
                }
                else
                {
                    StringBuffer sb = new StringBuffer();
                    int size = errTmfList.size();
                    for(int i =0; i < size; i++)
                    {
                        sb.append(errTmfList.get(i)).append(LINE_SEPARATOR);
                    }

                    showErrorDetailMsgDlg("TMF.HEAD.CORRUPT3", sb);
                }
                 
                
                errTmfList.clear();
            }
        }
        else
        {
            // When grouping fails, the manager's error text is shown, and returning true keeps the
            // chooser loop going.
            String strErrInfo = traceReviewMgr.getErrInfo();
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrInfo);
            mainFrame.setEnabled(false);
            return true;
        } 
    	return true;
    }

    /**
     * Screens files before opening. Each file is sorted as zero-length, read-only, locked or fine.
     * A read-only file that still reads one byte counts as fine, and an IOException from the lock
     * check also counts as fine. Each problem group is reported once. The remaining files come
     * back as an array, or null for null, empty or all-failed input. Example: a.tmf of 0 bytes,
     * b.tmf read-only but readable and c.tmf locked give [b.tmf], plus one zero-size and one
     * locked dialog.
     */
    public File[] chkOpenFiles(File[] filePath)
    {
        if (null == filePath || 0 >= filePath.length)
        {
        	return null;
        }
        int totalFileLen = filePath.length;
        List fileLenZeroList = new ArrayList(totalFileLen);
        List fileLockedoList = new ArrayList(totalFileLen);
        List fileOtherErrorList = new ArrayList(totalFileLen);
        List noErrFileList = new ArrayList(totalFileLen);
        FileStateChecker fileChecker = new FileStateChecker();
        for (int i = 0; i < totalFileLen; i++)
        {
            try
            {
                if (0 == filePath[i].length())
                {
                     fileLenZeroList.add(filePath[i]);
                }
                else if (!filePath[i].canWrite())
                {
                    if (canReadFile(filePath[i]))
                    {
                    	noErrFileList.add(filePath[i]);
                    }
                    else
                    {
                        fileOtherErrorList.add(filePath[i]);
                    }
                }
                else if (fileChecker.isFileLocked(filePath[i].toString()))
                {
                    fileLockedoList.add(filePath[i]);
                }
                else
                {
                    noErrFileList.add(filePath[i]);
                }
            }
            catch (IOException e)
            {
                noErrFileList.add(filePath[i]);
            }
        }

        if (0 < fileLenZeroList.size())
        {
            // For a single selected file the failure also clears opened, so the chooser is shown
            // again.
            if (1 == totalFileLen)
            {
                opened = false;
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                        MessageFormat.format(MessageResources.getInstance().getString(POPUP_ONEFILE_SIZE_ZERO), 
                                            new String[]{((File) fileLenZeroList.get(0)).getName()}));
            }
            else
            {
            	int fileLstLen = fileLenZeroList.size();
            	if(1 == fileLstLen)
            	{
            		opened = false;
            		OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                            MessageFormat.format(MessageResources.getInstance().getString(POPUP_ONEFILE_SIZE_ZERO), 
                                                new String[]{((File) fileLenZeroList.get(0)).getName()}));
            	}
            	else
            	{
	            	StringBuffer mutiFileName = new StringBuffer(fileLstLen);
	            	for(int i = 0; i < fileLstLen; i ++)
	            	{
	            		mutiFileName.append(((File)fileLenZeroList.get(i)).getName()).append(LINE_SEPARATOR);
	            	}
	            	showErrorDetailMsgDlg(POPUP_MUTI_FILE_SIZE_ZERO2, mutiFileName);
            	}
            }
        }

        if (0 < fileLockedoList.size())
        {
            if (1 == totalFileLen)
            {
                opened = false;
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                        MessageFormat.format(MessageResources.getInstance().getString(POPUP_ONE_FILE_LOCKED), 
                                            new String[]{((File) fileLockedoList.get(0)).getName()}));
            }
            else
            {
            	int fileLstLen = fileLockedoList.size();
            	if(1 == fileLstLen)
            	{
            		OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    		MessageFormat.format(MessageResources.getInstance().getString(POPUP_ONE_FILE_LOCKED), 
                                                new String[]{((File) fileLockedoList.get(0)).getName()}));
            	}
            	else
            	{
	            	StringBuffer mutiFileName = new StringBuffer(fileLstLen);
	            	for(int i = 0; i < fileLstLen; i ++)
	            	{
	            		mutiFileName.append(((File)fileLockedoList.get(i)).getName()).append(LINE_SEPARATOR);
	            	}
	            	showErrorDetailMsgDlg("TMF.MUTIFILE.LOCKED2", mutiFileName);
            	}
            }
        }

        if (0 < fileOtherErrorList.size())
        {
            if (1 == totalFileLen)
            {
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    MessageFormat.format(MessageResources.getInstance().getString(POPUP_READ_ERROR_EXPECTION1),
                                        new String[]{((File) fileOtherErrorList.get(0)).getName()}));
            }
            else
            {
            	int fileLstLen = fileOtherErrorList.size();
            	if(1 == fileLstLen)
            	{
            		OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
	                    MessageFormat.format(MessageResources.getInstance().getString(POPUP_READ_ERROR_EXPECTION1),
	                                        new String[]{((File) fileOtherErrorList.get(0)).getName()}));
            	}
            	else
            	{
	            	StringBuffer mutiFileName = new StringBuffer(fileLstLen);
	            	for(int i = 0; i < fileLstLen; i ++)
	            	{
	            		mutiFileName.append(((File)fileOtherErrorList.get(i)).getName()).append(LINE_SEPARATOR);
	            	}
	            	showErrorDetailMsgDlg(POPUP_READ_ERROR_EXPECTION2, mutiFileName);
            	}
            }
        }

        if(null == noErrFileList || 0 == noErrFileList.size())
        {
            return null;
        }
        
        filePath = (File[]) noErrFileList.toArray(new File[0]);
        DebugTracer.trace(DebugTracer.LEVEL_1, "[Trace] TraceReviewModule", "chkOpenFiles()", noErrFileList.toString());
        return filePath;
    }

    /**
     * Opens the file and reads one byte; any exception while opening or reading gives false. A
     * failing close also gives false, because the return inside finally replaces the pending true.
     */
    private boolean canReadFile(File file)
    {
    	FileInputStream fis = null;
    	try {
    		fis = new FileInputStream(file);
    		byte[] buff = new byte[1];                
    		fis.read(buff);
    	} catch (Exception ex) {
    		DebugTracer.trace(DebugTracer.LEVEL_4, "TraceReviewModule", "canReadFile()", ex.toString());
    		return false;
    	} finally {
    		try {
    			if (fis!=null) fis.close();
    		} catch (IOException e){
    			DebugTracer.trace(DebugTracer.LEVEL_4, "TraceReviewModule", "canReadFile()", e.toString());
    			return false;
    		}
    	}    
    	return true;
    }
    /**
     * Detail dialog titled with the CONFIGURATION.ERROR text, showing the message for strErrType
     * and, as details, the newline-separated names. It has a single OK button.
     */
    public void showErrorDetailMsgDlg(String strErrType, StringBuffer mutiFileName)
    {
        MessageResources message = MessageResources.getInstance();

        DetailMessageDlg detailMessageDlg
        = new DetailMessageDlg(
                        FrameworkUtilities.getMainFrame(),
                        message.getString("CONFIGURATION.ERROR"),
                        message.getString(strErrType),
                        mutiFileName.toString());

        detailMessageDlg.setButtons(0,message.getString("CONFIGURATION.OK"), null);
        detailMessageDlg.setOptionType(JOptionPane.YES_NO_OPTION);
        detailMessageDlg.showMessageDlg();
    }

    /**
     * Keeps the window-limit message in fresh to one showing, until resetHasShowMaxWinError or the
     * single-process case clears it.
     */
    private boolean blHasShowMaxWinError = false;

    /**
     * Same contract as showInternalFrame, but for a frame built by an adaptor. It reuses and
     * activates an open frame with the same multi-file name, otherwise records obj under that
     * name, then shows the frame or disposes it on error. No listener is attached here. An
     * exception from activation or registration goes to the outer catch, which shows the error and
     * returns false.
     */
    public boolean showAdaptorInternalFrame(Object obj, TMFReader tMFReader)
    {
        TraceReviewBaseInternalFrame internalFrame = null;
        try
        {
            String strMultiFileName = tMFReader.getMutiFileName();
            if(isFirstOpened)
            {
                internalFrame = (TraceReviewBaseInternalFrame) obj;
                OpenFileMap.put(strMultiFileName, obj);
                isFirstOpened = false;
            }
            else if(OpenFileMap.containsKey(strMultiFileName))
            {
                internalFrame = (TraceReviewBaseInternalFrame) OpenFileMap.get(strMultiFileName);
                boolean blActiveWin = FrameworkUtilities.getWindowManager().activateWindow(internalFrame.getWindowId());
                if(false != blActiveWin)
                {
                    return true;
                }

                internalFrame = (TraceReviewBaseInternalFrame) obj;
                OpenFileMap.put(strMultiFileName, internalFrame);
            }
            else
            {
                internalFrame = (TraceReviewBaseInternalFrame) obj;
                OpenFileMap.put(strMultiFileName, internalFrame);
            }

            // An adaptor frame with error text is hidden and disposed, and its map entry is
            // removed.
            if("".equals(internalFrame.getErrorInfo()))
            {
                if(!internalFrame.isRegistered())
                {
                    FrameworkUtilities.getWindowManager().registerWindow(internalFrame);
                }
                if(!bolCascade)
                {
                    internalFrame.setMaximum(true);
                }
                internalFrame.setVisible(true);
                return true;
            }
            else
            {
            	tMFReader.setOpenFinish(true);
                internalFrame.setVisible(false);
                internalFrame.dispose();
                OpenFileMap.remove(strMultiFileName);
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), internalFrame.getErrorInfo());
                return false;
            }
        }
        catch(Exception ex)
        {
        	tMFReader.setOpenFinish(true);
        	OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
        	        (null != internalFrame) ? internalFrame.getErrorInfo() : tMFReader.getErrorInfo());
            DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace] -- failed to load internal frame." );
            return false;
        }
    }

    /**
     * Cascades the windows by clicking the Cascade item of the window menu.
     */
    public void CascadeWindows()
    {
        try
        {
            MenuManager menuManager = (MenuManager)getLocalReference("mainmenumanager");
            // The item is looked up under the mainMenu WindowMenu path, and doClick runs its
            // listeners as if the user had chosen it.
            JMenuItem jMenuAbout = (JMenuItem) menuManager.getMenuItem("mainMenu", "WindowMenu", "Cascade");
            jMenuAbout.doClick();
        }
        catch(ModuleManagementException ex)
        {
            DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace]");
        }
    }

    /**
     * Opens help by clicking Help > HelpTopics programmatically, in the same way as
     * CascadeWindows.
     */
    public void showHelpDlg()
    {
        try
        {
            MenuManager menuManager = (MenuManager)getLocalReference("mainmenumanager");
            JMenuItem jMenuAbout = (JMenuItem) menuManager.getMenuItem("mainMenu", "Help", "HelpTopics");
            jMenuAbout.doClick();
        }
        catch(ModuleManagementException ex)
        {
            DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace]");
        }
    }

    /**
     * Loads the pop-up resource bundle on first use and caches it.
     */
    private LmtResourceBundle getLmtResBundle()
    {
        if(null == resourceBundle)
        {
            resourceBundle = LmtResourceBundle.getLmtResBundle(PATH_POPUPRES);
        }

        return resourceBundle;
    }
    
    /**
     * Folder for a chooser. It is the history path stored for ID if that exists, otherwise the
     * reader's last open path if that exists, otherwise user.dir plus PATH_DEFAULT_SAVE, created
     * with mkdirs when missing. Example: with no history, no last path and user.dir /opt/app, the
     * result is /opt/app/../output/.
     */
    public static String getDefaultTMFPath(FileChooserDecorator decorator, String ID)
    {
    	String lastPath = decorator.getHistorySupport().getPath(ID);
    	if(null != lastPath && !"".equals(lastPath) && new File(lastPath).exists())
    	{
    		return lastPath;
    	}
    	else
    	{
    		lastPath = TMFReaderImpl.getLastOpenPath();
    	}
    	
    	if (null != lastPath && !"".equals(lastPath) && new File(lastPath).exists())
    	{
    		return lastPath;
    	}    	

        StringBuffer sb = new StringBuffer();
        sb.append(STR_USER_DIR);
        sb.append(PATH_DEFAULT_SAVE);

        String defaultTMFPath = sb.toString();
        
        File file = new File(defaultTMFPath);
        if(!file.exists())
        {
        	file.mkdirs();
        }
        return defaultTMFPath;
    }    

    /**
     * Converts each file in order and returns the converted files, or null for a null or empty
     * list. Before each file it stops, setting bOverSize or bOverMaxWin after a dialog, if adding
     * the file would pass max_msg_size or if 20 desktop components exist. A file converted earlier
     * whose result still exists is reused. Otherwise the result is moved into
     * _convertedTmpFilesDir under a time-stamped name and recorded in both conversion maps. An
     * exception ends the loop, and the list built so far is returned.
     */
    private ArrayList getConvertedFiles(ArrayList toConvertList)
    {
        if(DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() >= DebugTracer.LEVEL_0)
        {
            DebugTracer.trace(DebugTracer.LEVEL_0, 
                            "[Trace] TraceReviewModule", 
                            " private ArrayList getConvertedFiles(ArrayList toConvertList)", 
                            "$Entering:  private ArrayList getConvertedFiles(ArrayList toConvertList)");
        }
        ArrayList convertedFileList = null;
        bOverSize = false;
        bOverMaxWin = false;
        if(null == toConvertList || 0 >= toConvertList.size())
        {
            return null;
        }
        int toConvtSize = toConvertList.size();
        convertedFileList = new ArrayList(toConvtSize);
        TMFReaderImpl tmfReaderImpl = null;
        File convertedFilesDir = null;
        File toConvertFile = null;
        Date date = null;
        SimpleDateFormat df = null;
        StringBuffer convertedFileBuf = null;
        try
        {
            for(int i = 0; i < toConvtSize; i++)
            {
                toConvertFile = (File)toConvertList.get(i);
                tmfReaderImpl = new TMFReaderImpl(toConvertFile);
                // Example: with a 15 MB limit, 12 MB already open and a 4 MB file, 12 + 4 > 15, so
                // conversion stops and the size message shows 15.
                if(TMFReaderImpl.lTrcMsgSize + toConvertFile.length() > max_msg_size)
                {
                    String strErrInfo = MessageResources.getInstance().getString("TMF.OPEN.MSGMAXSIZE");
                    strErrInfo = strErrInfo.replaceFirst("\\{0\\}", String.valueOf(max_msg_size/ONE_M));
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),strErrInfo);
                    bOverSize = true;
                    break;
                }
                // The same 20-component limit as isFrameMaxCount, checked for each file.
                if(20 <= FrameworkUtilities.getWindowManager().getDesktopPane().getComponentCount())
                {
                    String strInfo = MessageResources.getInstance().getString("TMF.OPEN.WINMAX");
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),strInfo);
                    bOverMaxWin = true;
                    break;
                }
                // reuse the file converted before if it still exists
                File tempFile;
                if(toConvertFileMap.containsKey(toConvertFile.getAbsolutePath())
                        && (tempFile = (File)toConvertFileMap.get(toConvertFile.getAbsolutePath())).exists())
                {
                    convertedFileList.add(tempFile);
                }
                else
                {
                    File tmpConvertedFile = tmfReaderImpl.executeConverting(toConvertFile);
                    if(null != tmpConvertedFile && tmpConvertedFile.exists())
                    {
                        File convertedFile = null;
                        // If the folder is missing and cannot be created, the converted file stays
                        // where the converter wrote it.
                        convertedFilesDir = new File(CONVERTED_FILES_TEMP_DIR);
                        if(!convertedFilesDir.exists() && !convertedFilesDir.mkdir())
                        {
                            convertedFile = tmpConvertedFile;
                            DebugTracer.trace(DebugTracer.LEVEL_2, 
                                    "[Trace] TraceReviewModule", 
                                    "private ArrayList getConvertedFiles(ArrayList toConvertList)", 
                                    new StringBuffer()
                                    .append("Failed in creating dir: _convertedTmpFilesDir, the dir of converted file is: ")
                                    .append(tmpConvertedFile.getAbsolutePath()).toString());
                        }
                        else
                        {
                            date = new Date();
                            df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                            convertedFileBuf = new StringBuffer();
                            // The name pattern is yyyy-MM-dd-HH-mm-ss, then _converted_, then the
                            // original name. A file already using that name is deleted first so
                            // the rename can take its place.
                            convertedFile = new File(convertedFileBuf.append(convertedFilesDir.getPath())
                                    .append(File.separator).append(df.format(date)).append("_converted_")
                                    .append(toConvertFile.getName()).toString());
                            if(convertedFile.exists())
                            {
                                convertedFile.delete();
                            }
                            boolean bMoveFile = false;
                            // renameTo can fail, for example across file systems. The converted
                            // file then stays where it is and is used from there.
                            bMoveFile = tmpConvertedFile.renameTo(convertedFile);
                            if(!bMoveFile)
                            {
                                DebugTracer.trace(DebugTracer.LEVEL_2, 
                                        "[Trace] TraceReviewModule", 
                                        "private ArrayList getConvertedFiles(ArrayList toConvertList)", 
                                        new StringBuffer()
                                        .append("Failed in moving file to _convertedTmpFilesDir, the dir of converted file is: ")
                                        .append(tmpConvertedFile.getAbsolutePath()).toString());
                                convertedFile = tmpConvertedFile;
                            }
                        }
                        // One entry maps the converted canonical path to the original path, the
                        // other maps the original path to the converted File. showInternalFrame,
                        // upgOrConvtErrorDlg and saveConvertedFile read these entries.
                        convertedFileMap.put(convertedFile.getCanonicalPath(), toConvertFile.getAbsolutePath());
                        toConvertFileMap.put(toConvertFile.getAbsolutePath(), convertedFile);
                        convertedFileList.add(convertedFile);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.LEVEL_4, 
                            "[Trace] TraceReviewModule", 
                            "private ArrayList getConvertedFiles(ArrayList toConvertList)", 
                            ex.toString());
        }
        if(DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() >= DebugTracer.LEVEL_0)
        {
            DebugTracer.trace(DebugTracer.LEVEL_0, 
                            "[Trace] TraceReviewModule", 
                            " private ArrayList getConvertedFiles(ArrayList toConvertList)", 
                            "$Ending:  private ArrayList getConvertedFiles(ArrayList toConvertList)");
        }
        return convertedFileList;
    }
    
    /**
     * Opens each entry of a group: File[] groups for plain files, single Files for converted or
     * upgrade cases. Each entry gets a fresh reader, which becomes the module's tMFReader, and an
     * entry already open is activated instead. A size excess or the window limit stops the loop
     * and sets the matching flag. Afterwards the merge frame is shown if a column dialog exists,
     * and windows are cascaded when bolCascade is set. The result says whether any entry was
     * opened or activated.
     */
    private boolean openTmfFile(ArrayList fileList, boolean bConverted, boolean bUpg)
    {
    	if(DebugTracer.isEnableDebug() && DebugTracer.LEVEL_0 >= DebugTracer.getTraceLogLevel())
        {
            DebugTracer.trace(DebugTracer.LEVEL_0, 
                            "[Trace] TraceReviewModule", 
                            "private boolean openFile(ArrayList fileList, boolean bConverted, boolean bUpg)", 
                            "$Entering: private boolean openFile(ArrayList fileList, boolean bConverted, boolean bUpg)");
        }
    	if (null == fileList)
    	{
    		return false;
    	}
    	
    	final int size = fileList.size();
    	if(0 >= size)
    	{
    	    return false;
    	}
    	this.bConverted = bConverted;
    	this.bOverMaxWin = false;
    	this.bOverSize = false;
    	boolean hasFileOpend = false;
   	
        File[] toOpenFileArray = null;
        File toOpenFile = null;
    	for (int i = 0; i < size; i++)
    	{
    		// Direct-open lists hold File[] groups that open together in one reader; converted and
    		// upgrade lists hold single Files.
    		if (!bConverted && !bUpg){
    		    toOpenFileArray = ((File[])fileList.get(i));
            	tMFReader = new TMFReaderImpl(toOpenFileArray);
    		}
    		else
    		{
    			toOpenFile = (File)fileList.get(i);
        		tMFReader = new TMFReaderImpl(toOpenFile);
        		// For converted files chosen in the chooser, the remembered folder becomes the
        		// original file's folder, found through convertedFileMap, not the temporary one.
        		if(bConverted && blOpenFileDialogForSaveMemorialPath)
        		{
        		    try
                    {
                        TMFReaderImpl.saveMemorialPath((new File((String)convertedFileMap.get(toOpenFile.getCanonicalPath())).getParent()));
                    }
                    catch (IOException ex)
                    {
                        DebugTracerWrap.trace(DebugTracer.LEVEL_4, ex, "[TraceReview-TMFReaderImpl.saveMemorialPath]");
                    }
        		}
    		}
    		//activate the existing window if the trace file is already opened.
    		if(OpenFileMap.containsKey(tMFReader.getMutiFileName()))
    		{
    			TraceReviewBaseInternalFrame internalFrame = (TraceReviewBaseInternalFrame)OpenFileMap.get(tMFReader.getMutiFileName());
    			boolean blActiveWin = false;
    			try
                {
                    blActiveWin  = FrameworkUtilities.getWindowManager().activateWindow(internalFrame.getWindowId());
                } 
    			catch (Exception e)
                {
                    try
                    {
                        internalFrame.unregister();
                    } 
                    catch (Exception ex)
                    {
                        DebugTracerWrap.trace( DebugTracer.LEVEL_4, ex, "[Trace] -- InternalFrame unregister error." );
                    }

                    DebugTracerWrap.trace( DebugTracer.LEVEL_4, e, "[Trace] -- activate window error." );
                }
    			// A successful activation counts as opened and skips reading. If activation fails,
    			// the file is read again below.
    			if(blActiveWin)
                {
    				hasFileOpend = true;
                    continue;
                }    			
    		}    		
                // toOpenFile stays null for direct-open groups, and isOverSize uses it only for
                // converted files.
                if(isOverSize(bConverted, toOpenFile))
                {
                    this.bOverSize = true;
                    break;
                }
                
                tMFReader.setOpenFinish(false);
    			tMFReader.setPaused(false);
    			try
    			{
    				progressThread = new Thread(new ProgressRun());
    				progressThread.start();
    			}
    			catch (IllegalThreadStateException ie)
    			{
    				DebugTracerWrap.trace( DebugTracer.LEVEL_4, ie, "[Trace]" );
    			}    
    			mainFrame.setEnabled(false);
    			if(!isMergeDifTypes())
                {
                    TMFReader.openFileVersionMap.clear();
                }    			
    			if (tMFReader.CanFileOpen())
    			{
    				// hasFileOpend is set once and is not cleared by a later failure.
    				if (hasFileOpend)
                    {    						
    					executeOpeningFile(bConverted, bUpg, toOpenFile);
                    }
                    else
                    {
                        hasFileOpend = executeOpeningFile(bConverted, bUpg, toOpenFile);
                    }
    			}
    			else
                {
    				promptErrorDlg(bConverted, false, toOpenFile);
    				// A window-limit failure ends the loop; other failures move on to the next
    				// entry.
    				if(((TMFReaderImpl)tMFReader).isOverMaxWin()){
    					this.bOverMaxWin = true;
    					break;
    				}
                }    		
    	    	
            if(DebugTracer.isEnableDebug() && DebugTracer.LEVEL_0 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.LEVEL_0, 
                                "[Trace] TraceReviewModule", 
                                "private boolean openFile(ArrayList fileList, boolean bConverted, boolean bUpg)", 
                                "$Ending: private boolean openFile(ArrayList fileList, boolean bConverted, boolean bUpg)");
            }
    			
    		// The frame is re-enabled after each entry, since it was disabled while that entry
    		// loaded.
    		mainFrame.setEnabled(true);
    	}
    	
    	// A column-setting dialog on the manager means a merge was requested. Its chosen columns
    	// build the merge frame, unless the window limit was hit.
    	if(null != traceReviewMgr.getTrcSetColumnDlg() && !bOverMaxWin)
    	{    		
    		TrcDisColumnSettingDlg trcSetColumnDlg = traceReviewMgr.getTrcSetColumnDlg();
    		if(null != trcSetColumnDlg)
    		{
    		    showUinteFileFrame(trcSetColumnDlg.getUniteColumnVct());
	    	}
	    }
    	
    	// Cascading happens once for the whole group, and the flag is cleared so the next open
    	// maximizes again.
    	if(bolCascade)
        {
            CascadeWindows();
            bolCascade = false;
        }
    	mainFrame.setEnabled(true);
        // tMFReader is the last reader created here; marking it finished ends its progress thread.
        tMFReader.setOpenFinish(true);
    	return hasFileOpend;
    }
    
    public String getMergeFrameTitle()
    {
        return traceReviewMgr.getStrMergeInternalFrameTitle();
    }

    /**
     * The merge title is the merge frame's key in OpenFileMap, so changing it affects the reuse
     * check in showUinteFileFrame.
     */
    public void setMergeFrameTitle(String title)
    {
        traceReviewMgr.setStrMergeInternalFrameTitle(title);
    }
    
    /**
     * Shows the current reader's error, if it has one. The window-limit case appears as a plain
     * message, a plain file as an error dialog, and a converted or upgraded file through
     * upgOrConvtErrorDlg. openTmfFile passes bUpg as false, so there upgrade errors are reported
     * as plain or conversion errors.
     */
    private void promptErrorDlg(boolean bConverted, boolean bUpg, File toOpenFile)
    {
    	if (!"".equals(tMFReader.getErrorInfo()))
        {
			statusBarMgr.refreshItem("NotificationMessageItem", strReady);
			tMFReader.setOpenFinish(true);
			
			if(((TMFReaderImpl)tMFReader).isOverMaxWin())
			{
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),tMFReader.getErrorInfo());
				DebugTracer.trace(DebugTracer.LEVEL_0, "[TraceReview]", "promptErrorDlg too manny wingdows were opened", strAppName);
				return;
		    }
			
			if (!bConverted && !bUpg)
            {
				OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),tMFReader.getErrorInfo());
            }
            else
            {
                upgOrConvtErrorDlg(bConverted, bUpg, toOpenFile);
            }
        }
    }

    /**
     * Asks the current reader whether it is out of size. If it is, this shows the reader's
     * message, resets the status bar and marks the reader finished, and for converted files it
     * offers to save the converted file before that file is deleted.
     */
    private boolean isOverSize(boolean bConverted, File toOpenFile)
    {
        if (((TMFReaderImpl)tMFReader).isOutOfSize())
        {
        	String strErrInfo = ((TMFReaderImpl)tMFReader).getErrorInfo();
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strErrInfo);
            statusBarMgr.refreshItem("NotificationMessageItem", strReady);
            tMFReader.setOpenFinish(true);
            if (bConverted)
            {
                saveConvertedFile(toOpenFile);
            }
            return true;
        }
    	return false;
    }
    
    /**
     * Opens the current reader. An upgrade candidate is first offered the header upgrade; then an
     * adaptor frame or the standard frame is shown. Returns true when a frame is shown. A
     * converted or upgraded file that fails gets the specific error dialog.
     */
    private boolean executeOpeningFile(boolean bConverted, boolean bUpg, File toOpenFile)
    {
        boolean hasFileOpend = false;
        if (bUpg)
		{
			executeUpg(toOpenFile);
		}

		mainFrame.setEnabled(true);
		Object obj = traceReviewMgr.loadInternalFrameFromAdaptor(this, tMFReader);
		if (null != obj)
		{
	        if (showAdaptorInternalFrame(obj, tMFReader))
            {
	        	statusBarMgr.refreshItem("NotificationMessageItem", strReady);
	        	tMFReader.setOpenFinish(true);
	        	hasFileOpend = true;
            }
   	        else if (bConverted || bUpg)
            {
         	upgOrConvtErrorDlg(bConverted, bUpg, toOpenFile);
            }
        }
        else if (showInternalFrame(tMFReader))
        {
            statusBarMgr.refreshItem("NotificationMessageItem", strReady);
			tMFReader.setOpenFinish(true);
			hasFileOpend = true;
        }
        else if (bConverted || bUpg)
        {
		 	upgOrConvtErrorDlg(bConverted, bUpg, toOpenFile);
		}
    	return hasFileOpend;
    }
    
    /**
     * Reports a failed upgrade or conversion. An upgrade failure removes the path from
     * upgradedFileList, so the next attempt prompts again. A conversion failure names the original
     * file, deletes the converted file and drops both map entries, using the reader's multi-file
     * name as the converted key.
     */
    private void upgOrConvtErrorDlg(boolean bConverted, boolean bUpg, File toOpenFile)
    {
    	if (bUpg) {
            String errorMsg = getDialogMsg("TMF.UPGRADE.ERROR", toOpenFile.getAbsolutePath());
            StringBuffer strMsgBuf = OptionPane.separateStringWith(errorMsg, LINE_SEPARATOR);
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strMsgBuf);
            upgradedFileList.remove(toOpenFile.getAbsolutePath());
        }
        if (bConverted) {
            String errorMsg = getDialogMsg("TMF.CONVERT.ERROR", (String)getConvertedFileMap().get(tMFReader.getMutiFileName()));
            StringBuffer strMsgBuf = OptionPane.separateStringWith(errorMsg, LINE_SEPARATOR);
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), strMsgBuf);
            new File(tMFReader.getMutiFileName()).delete();
            // The toConvertFileMap entry is removed by the original path that convertedFileMap
            // yields, so that lookup must come before the reverse entry is removed on the next
            // line.
            getToConvertFileMap().remove(getConvertedFileMap().get(tMFReader.getMutiFileName( )));
            getConvertedFileMap().remove(tMFReader.getMutiFileName());
        }
    }

    /**
     * Asks once per path per session whether to upgrade the file header. Yes upgrades it and
     * records the path in upgradedFileList. The reader is paused during the prompt so ProgressRun
     * does not advance, and it is unpaused on both exits.
     */
    private void executeUpg(File toUpgFile)
    {
        tMFReader.setPaused(true);
        if (upgradedFileList.contains(toUpgFile.getAbsolutePath())) {
            tMFReader.setPaused(false);
            return;
        }
        String strMsg = getDialogMsg("TMF.UPGRADE.PROMPT", toUpgFile.getAbsolutePath());
        StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);

        int iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), strMsgBuf,
                TraceRes.getInstance().strConfirmDialogTitle, JOptionPane.YES_NO_OPTION);
        if (JOptionPane.YES_OPTION == iOption)
        {
            ((TMFReaderImpl)tMFReader).upgMsgFileHeader();
            if (!upgradedFileList.contains(toUpgFile.getAbsolutePath()))
            upgradedFileList.add(toUpgFile.getAbsolutePath());
        }
        this.tMFReader.setPaused(false);
    }
    
    /**
     * Called when a converted file is too large to open, and offers to save it. On Yes, a save
     * chooser proposes a time-stamped name in the default folder, any existing target is deleted,
     * and the file is moved there. If the move fails and the file is larger than the free space, a
     * no-space message follows. Afterwards the converted file, if still present, is deleted and
     * both map entries are removed.
     */
    private void saveConvertedFile(File toOpenFile)
    {
    	String strMsg = getDialogMsg("TMF.CONVERT.SAVE", (String)convertedFileMap.get(toOpenFile.getAbsolutePath()));

		StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);

		int iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), strMsgBuf,
		    TraceRes.getInstance().strConfirmDialogTitle, JOptionPane.YES_NO_OPTION);

        //customise the path of save dialog
		if (iOption == JOptionPane.YES_OPTION)
		{
			SaveFileChooser chooser = new SaveFileChooser();
			FileChooserDecorator decorator = new FileChooserDecorator(chooser, TRACEREVIEW_MODULE);
			
			chooser.setFileFilter(new DefaultFileFilter());
			FileChooserFilter tmfFilter = new FileChooserFilter("tmf", TraceRes.getInstance().strSaveTMFFile);
			chooser.addChoosableFileFilter(tmfFilter);
			chooser.setAcceptAllFileFilterUsed(false);

			chooser.setCurrentDirectory(new File(getDefaultTMFPath(decorator, TRACEREVIEW_MODULE)));
			final File convertSrcFile = new File((String)convertedFileMap.get(toOpenFile.getAbsolutePath()));
			// The default name comes from getDefaultFileName, based on the original file's name.
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), getDefaultFileName(convertSrcFile)));
            int result = decorator.showSaveDialog(FrameworkUtilities.getMainFrame());
			if (result == JFileChooser.APPROVE_OPTION)
			{
				File toSaveFile = decorator.getSelectedFile();
            	boolean bSave = false;
                if (toSaveFile.exists())
                {
                	toSaveFile.delete(); //auto overwrite;
                }
                
                try
                {
                	// Unlike renameTo, Files.move also copies to another drive or volume.
                	Files.move(toOpenFile.toPath(), toSaveFile.toPath());
                	bSave = true;
                }
                catch(Exception ex)
                {
                	DebugTracer.trace(DebugTracer.LEVEL_4, "[Trace] TraceReviewModule", 
                    					"private boolean openTmfFile(...)", 
                    					ex.toString());
                }
              //if access error, enough disk space?
              if (!bSave)
                {                	
                     long iDiskFreeSpc = OS.getOS().getFreeDiskSpace(toSaveFile.getAbsolutePath());
                     if(toOpenFile.length() > iDiskFreeSpc)
                     {
                         OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                        		 getDialogMsg("TMF.NOTSAVE.NOSPACE", toSaveFile.getAbsolutePath()));
                     }
                }
            }
		}
		// After a successful move the file no longer exists at its old place; otherwise the
		// temporary copy is removed here.
		if(toOpenFile.exists())
        {
			toOpenFile.delete();
        }

        getToConvertFileMap().remove(getConvertedFileMap().get(toOpenFile.getAbsolutePath()));
        getConvertedFileMap().remove(toOpenFile.getAbsolutePath());
    }    
    
    /**
     * Builds the base name without .tmf, then an underscore, then a time stamp. Example: a.tmf
     * gives a_ plus a 19-character stamp, 21 characters in all. Names longer than 100 keep only
     * their last 96 characters, which is 100 minus the length of .tmf.
     */
    private String getDefaultFileName(File toSaveFile)
    {
    	Date date = new Date();
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    	String strConvertedFile = "";
    	if(null != toSaveFile)
    	{
    		strConvertedFile = toSaveFile.getName();
    		if(strConvertedFile.endsWith(SUFFIX_TMF))
    		{
    			strConvertedFile = strConvertedFile.substring(0, strConvertedFile.length() - SUFFIX_TMF.length());
    		}
    	}
    			
    	String strDefFileName = new StringBuffer().append(strConvertedFile)
    											.append(STR_UNDERLINE)
    											.append(df.format(date)).toString();
    	if(MAX_FILE_NAME_LEN < strDefFileName.length())
    	{
    		strDefFileName = strDefFileName.substring(strDefFileName.length() 
    												- MAX_FILE_NAME_LEN 
    												+ SUFFIX_TMF.length(),
    												strDefFileName.length());
    	}
    	
    	return strDefFileName;
    }
    
    /**
     * Builds and shows the configuration dialog on the event thread.
     */
    public void configurationDialog()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ConfigurationDlg configurationDlg = new ConfigurationDlg();
                configurationDlg.setVisible(true);
                configurationDlg.pack();
            }
        });
    }

    public boolean isClosedFrameWork()
    {
    	return bClosedFrameWork;
    }

    /**
     * Turns a parameter into an existing .tmf file, or null. Surrounding double quotes are
     * removed, the text is trimmed, and any other extension is replaced by .tmf. Text with no dot,
     * or a file that does not exist, gives null. Example: the quoted text "C:\t\run.log" becomes
     * C:\t\run.tmf, which is returned only if that file exists.
     */
    private File getOpenTMFFile(Object objFilePath)
    {  
        if(null == objFilePath || 0 == objFilePath.toString().trim().length())
        {
            DebugTracer.trace(DebugTracer.LEVEL_1, 
                                "[Trace]-- TraceReviewModule", 
                                "private File getOpenTMFFile(Object objFilePath)", 
                                "objFilePath is null or empty.");
            return null;
        }
        String strImputParm = objFilePath.toString();
        
        String strFilePath = strImputParm;
        
        if(strFilePath.startsWith("\"") && strFilePath.endsWith("\""))
        {
        	strFilePath = strFilePath.substring(1, strFilePath.length() - 1);
        }
        
        strFilePath = strFilePath.trim();
        
        if(!strFilePath.endsWith(SUFFIX_TMF))
        {
            int iPos = strFilePath.lastIndexOf(".");
            if(-1 == iPos)
            {
                DebugTracer.trace(DebugTracer.LEVEL_1, 
                            "[Trace]-- TraceReviewModule", 
                            "private File getOpenTMFFile(Object objFilePath)", 
                            new StringBuffer().append("File name is :").append(objFilePath.toString()).toString());
                return null;
            }
            
            strFilePath = new StringBuffer().append(strFilePath.substring(0, iPos)).append(SUFFIX_TMF).toString();
        }
        
        File currentFile = new File(strFilePath);
        
        if(currentFile.exists())
        {
            return currentFile;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * True if a TrcInternalFrameListener is already attached, so the reuse paths add at most one.
     */
    private boolean hasTrcListener(JInternalFrame frame)
    {
        InternalFrameListener[] listeners = frame.getInternalFrameListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            if (listeners[i] instanceof TrcInternalFrameListener)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets fresh show the window-limit message again.
     */
    public void resetHasShowMaxWinError()
    {
        blHasShowMaxWinError = false;
	}

    /**
     * Shows the window-limit message and returns true when the desktop pane holds 20 or more
     * components.
     */
    public boolean isFrameMaxCount()
    {
        int iFrameCount = FrameworkUtilities.getWindowManager().getDesktopPane().getComponentCount(); 
        if(20 <= iFrameCount)
        {
            String strInfo = MessageResources.getInstance().getString("TMF.OPEN.WINMAX");
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),strInfo);
            return true;
        }     
        else
        {
        	return false;
        }
    }
    
    /**
     * Returns the shared search dialog bound to the given frame's message table, creating it
     * non-modal on first use. Each call marks it single-instance and re-points it at the frame and
     * table. The frame is expected to be a trace or merge frame, since its table's model is read
     * first.
     */
    public static SearchDlg getSearchDlg(InternalFrame internalFrame)
    {
        ExtendedTable table = null;
        if (internalFrame instanceof TraceReviewInternalFrame)
        {
            table = ((TraceReviewInternalFrame) internalFrame).getMessageTable();
        }
        else if (internalFrame instanceof TraceReviewMergeInternalFrame)
        {
            table = ((TraceReviewMergeInternalFrame) internalFrame).getMessageTable();
        }
        
        SortableTableModel model = table.getSortableTableModel();
        if(null == searchDlg && null != internalFrame )
        {
            searchDlg = new SearchDlg(FrameworkUtilities.getMainFrame(),
                    "Find in List", false, model, table, 10);
        }
        
        searchDlg.setBlSingleInstance(true);
        
        searchDlg.setTraceReviewInternalFrame(internalFrame);
        
        searchDlg.updateTable(table);
        
        return searchDlg;
    }
    
    public boolean isMergeDifTypes()
    {
        return traceReviewMgr.isMergeDifTypes();
    }

    /**
     * Keeps the static internalFrame and the search dialog tied to the frame the user works in.
     * Activation records the frame and, if the search dialog is visible, rebinds it to that
     * frame's table. Closing detaches the dialog and disables it.
     */
    private final class TrcInternalFrameListener extends InternalFrameAdapter
    {
        public void internalFrameActivated(InternalFrameEvent e)
        {
            Object object = e.getSource();
            InternalFrame internalFrame = null;
            ExtendedTable messageTable = null;
            if (object instanceof TraceReviewInternalFrame)
            {
                internalFrame = (TraceReviewInternalFrame)object;
                if(null != internalFrame)
                {
                	messageTable = ((TraceReviewInternalFrame) internalFrame).getMessageTable();
                }
            }
            else if(object instanceof TraceReviewMergeInternalFrame)
            {
                internalFrame = (TraceReviewMergeInternalFrame)object;
                if(null != internalFrame)
                {
                	messageTable = ((TraceReviewMergeInternalFrame) internalFrame).getMessageTable();
                }
            }
            
            // Frames of any other type set the static field to null.
            TraceReviewModule.internalFrame = internalFrame;
            
            if(null != searchDlg && searchDlg.isVisible() && null != messageTable && null != internalFrame)
            {
                searchDlg.setComStatus(true);

                searchDlg.setTraceReviewInternalFrame(internalFrame);
                
                searchDlg.updateTable(messageTable);
            }
        }
        
        public void internalFrameClosed(InternalFrameEvent e)
        {
        	
        }
        
        public void internalFrameClosing(InternalFrameEvent e)
        {
            if(null != searchDlg)
            {
                searchDlg.setTraceReviewInternalFrame(null);                
                
                searchDlg.setComStatus(false);                
            }
        }
    }
    
    /**
     * Uses the last activated frame, not the window manager's current one.
     */
    public void openFindDialog()
    {        
        SearchDlg searchDlg = getSearchDlg(internalFrame);
        searchDlg.show();

    }
    
    /**
     * With no frame activated yet, it saves from the window manager's active window if that is a
     * trace frame. Otherwise it saves from the last activated trace frame only when that frame's
     * table has rows. Merge frames are only logged.
     */
    public void openSaveAsDialog()
    {
    	if(null == internalFrame)
    	{
		    WindowManager windowManager = ((MDIFrame)FrameworkUtilities.getMainFrame()).getWindowManager();
		    IInternalFrameInterface traceInternalFrame = windowManager.getActiveWindow();
		    if(null != traceInternalFrame && traceInternalFrame instanceof TraceReviewInternalFrame)
		    {            		        		    	
		        ((TraceReviewInternalFrame)traceInternalFrame).saveAllMessage();            		    	
		    }
		    else
		    {
			    DebugTracer.trace(DebugTracer.LEVEL_3, 
			    		TRACEREVIEW_MODULE, 
			    		"openSaveAsDialog()",
			    		new StringBuffer().append("the type of internalFrame is incorrect.interface1 is : ")
			    			.append((traceInternalFrame == null)?"":traceInternalFrame.getClass().toString()).toString());
		    }
        }
    	else if (internalFrame instanceof TraceReviewInternalFrame)
    	{
    		ExtendedTable messageTable = ((TraceReviewInternalFrame) internalFrame).getMessageTable();
            if (null != messageTable && 0 < messageTable.getRowCount())
            {
                ((TraceReviewInternalFrame) internalFrame).saveAllMessage();
            }            
        }
    	else
    	{
    	    DebugTracer.trace(DebugTracer.LEVEL_3, 
                    TRACEREVIEW_MODULE, 
                    "openSaveAsDialog()",
                    new StringBuffer().append("the type of internalFrame is incorrect.")
                            .append(internalFrame.getClass()).toString());            
        }
    }
    
    /**
     * Only plain trace frames have a filter dialog here; other frame types are logged.
     */
    public void openFilterDialog()
    {
        if(null != internalFrame)
        {
        	if (internalFrame instanceof TraceReviewInternalFrame)
        	{
        		((TraceReviewInternalFrame) internalFrame).showFilterDialog();
        	}
        	else
            {
        	    DebugTracer.trace(DebugTracer.LEVEL_3, 
        	                    TRACEREVIEW_MODULE, 
        	                    "openFilterDialog()",
        	                    new StringBuffer().append("the type of internalFrame is incorrect.")
        	                            .append(internalFrame.getClass()).toString());            
            }            
        }
    }
    
    /**
     * Undo works on both trace frames and merge frames.
     */
    public void openUndoFilterDialog()
    {
        if(null != internalFrame)
        {
            if (internalFrame instanceof TraceReviewInternalFrame)
            {
                ((TraceReviewInternalFrame) internalFrame).undoFilterActionPerformed();
            }
            else if(internalFrame instanceof TraceReviewMergeInternalFrame)
            {
                ((TraceReviewMergeInternalFrame) internalFrame).undoFilterActionPerformed();
            }
            else
            {
                DebugTracer.trace(DebugTracer.LEVEL_3, 
                                TRACEREVIEW_MODULE, 
                                "openFilterDialog()",
                                new StringBuffer().append("the type of internalFrame is incorrect.")
                                        .append(internalFrame.getClass()).toString());            
            }            
        }
    }

    /**
     * Finds the Search toolbar button and the Operation and File menu items, disables them, and
     * adds menu listeners that set their state each time a menu opens. Filter and undo-filter
     * follow the active frame, and Save As is enabled only for a trace frame whose table has rows.
     * A missing menu manager ends it early.
     */
    private void initMenuItems()
    {
        if(null == menuManager)
        {
            try
            {
                menuManager = (MenuManager)getLocalReference("mainmenumanager");
            }
            catch(ModuleManagementException e)
            {
                DebugTracer.trace(DebugTracer.LEVEL_4, "TraceReviewModule", "initMenuItems", e.toString());
                return;
            }            
        }
        
        if(null == toolbarManager)
        {
            try
            {
                toolbarManager = (ToolbarManager)getLocalReference("maintoolbarmanager");
            }
            catch(ModuleManagementException e)
            {
                DebugTracer.trace(DebugTracer.LEVEL_4, "TraceReviewModule", "initMenuItems", e.toString());
            }            
        }
        
        findToolBarBtn = toolbarManager.getToolBarButton("mainTool", "System", "Search ...");
        findToolBarBtn.setEnabled(false);
        findToolBarBtn.setToolTipText(MessageResources.getInstance().getString("TMF.FIND"));

        menu = menuManager.getMenu("mainMenu", //$NON-NLS-1$
                "Operation"); //$NON-NLS-1$
        if(null != menu)
        {	        
            filterMenuItem = (JMenuItem)menuManager.getMenuItem("mainMenu",
                    "Operation", "Filter ..."); //$NON-NLS-1$ //$NON-NLS-2$
            
            undoFilterMenuItem = (JMenuItem)menuManager.getMenuItem("mainMenu",
                    "Operation", "UndoFilter ..."); //$NON-NLS-1$ //$NON-NLS-2$
            
            findMenuItem = (JMenuItem)menuManager.getMenuItem("mainMenu",
                    "Operation", "Find"); //$NON-NLS-1$ //$NON-NLS-2$
            
            filterMenuItem.setEnabled(false);
            undoFilterMenuItem.setEnabled(false);
            findMenuItem.setEnabled(false);  
            
            menu.addMenuListener(new MenuListener(){

                public void menuCanceled(MenuEvent e)
                {
                }

                public void menuDeselected(MenuEvent e)
                {
                }

                public void menuSelected(MenuEvent e)
                {
                    WindowManager windowManager = ((MDIFrame)FrameworkUtilities.getMainFrame()).getWindowManager();
                    IInternalFrameInterface activeWindow = windowManager.getActiveWindow();
                    
                    // With no active window, search, filter, undo-filter and find are all
                    // disabled.
                    if(null == activeWindow)
                    {
                        TraceReviewModule.this.setSearchEnable(false);                        
                        TraceReviewModule.this.filterMenuItem.setEnabled(false);
                        TraceReviewModule.this.undoFilterMenuItem.setEnabled(false);
                        TraceReviewModule.this.findMenuItem.setEnabled(false);
                        
                        return;
                    }
                    
                    if(activeWindow instanceof TraceReviewInternalFrame)
                    {
                        TraceReviewInternalFrame internalFrameTmp = (TraceReviewInternalFrame)activeWindow;
                        
                        TraceReviewModule.this.filterMenuItem.setEnabled(internalFrameTmp.isFilterEnable());
                        
                        TraceReviewModule.this.undoFilterMenuItem.setEnabled(internalFrameTmp.isUnFilterEnable());
                        
                    }
                    else if(activeWindow instanceof TraceReviewMergeInternalFrame)
                    {
                        // Merge frames never allow filter, and allow undo-filter only when they
                        // report it.
                        TraceReviewMergeInternalFrame internalFrameTmp = (TraceReviewMergeInternalFrame)activeWindow;
                        
                        TraceReviewModule.this.filterMenuItem.setEnabled(false);
                        
                        TraceReviewModule.this.undoFilterMenuItem.setEnabled(internalFrameTmp.isUnFilterEnable());
                    }
                }

                
            });
        }
        
        JMenu menu1 = menuManager.getMenu("mainMenu", //$NON-NLS-1$
                "FileMenu"); //$NON-NLS-1$
        
        if(null != menu1)
        {
            saveAsMenuItem = (JMenuItem)menuManager.getMenuItem("mainMenu",
                    "FileMenu", "SaveAs ..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-1$
            saveAsMenuItem.setEnabled(false);
            
            menu1.addMenuListener(new MenuListener(){

                public void menuCanceled(MenuEvent arg0)
                {
                }

                public void menuDeselected(MenuEvent arg0)
                {
                }

                public void menuSelected(MenuEvent arg0)
                {
                    WindowManager windowManager = ((MDIFrame)FrameworkUtilities.getMainFrame()).getWindowManager();
                    IInternalFrameInterface activeWindow = windowManager.getActiveWindow();
                    if(null != activeWindow && activeWindow instanceof TraceReviewInternalFrame)
                    {
                        ExtendedTable messageTable = ((TraceReviewInternalFrame) activeWindow)
                                                        .getMessageTable();
                        // enable save only when the frame has rows
                        if (null != messageTable && 0 < messageTable.getRowCount())
                        {
                            TraceReviewModule.this.saveAsMenuItem.setEnabled(true);
                        }
                        else
                        {
                            TraceReviewModule.this.saveAsMenuItem.setEnabled(false);
                        }                          		           		    	
                    }
                    else
                    {
                        TraceReviewModule.this.saveAsMenuItem.setEnabled(false);
                    }
                    
                }
                
            });
           
        }
    }
    
    /**
     * Search is enabled or disabled on the toolbar button and the Operation menu item together.
     */
    public void setSearchEnable(boolean b)
    {
        findToolBarBtn.setEnabled(b);
        
        findMenuItem.setEnabled(b);
    }

    public void setFilterMenuEnable(boolean b)
    {
        filterMenuItem.setEnabled(b);
    }
    
    public void setUndoFilterMenuEnable(boolean b)
    {
        undoFilterMenuItem.setEnabled(b);
    }
    
    public void setSaveAsMenuEnable(boolean b)
    {
        saveAsMenuItem.setEnabled(b);        
    }
    
    /**
     * Splits a snapshot argument into path and title. Returns null for null or blank input, for no
     * separator, or for anything other than exactly two parts. String.split drops trailing empty
     * parts, so "s.tmf#@@#" gives one part and null, and "a#@@#b#@@#c" gives three parts and null.
     */
    private String[] initSnapshotParas(String strSnapshotPara)
    {
        if(null == strSnapshotPara || 0 == strSnapshotPara.trim().length())
        {
            DebugTracer.trace(DebugTracer.LEVEL_1, 
                    "TraceReviewModule", 
                    "initSnapshotParas()", 
                    "strSnapshotParas is null or empty.");
            return null;
        }
        
        if(-1 == strSnapshotPara.indexOf(STR_SNAPSHOT_PARAM_SEPARATOR))
        {
            return null;
        }
        
        String[] strSnapshotParas = strSnapshotPara.split(STR_SNAPSHOT_PARAM_SEPARATOR);
        
        if(null == strSnapshotParas || 2 != strSnapshotParas.length)
        {
            DebugTracer.trace(DebugTracer.LEVEL_1, 
                    "TraceReviewModule", 
                    "initSnapshotParas()", 
                    new StringBuffer().append("strSnapshotPara is : ")
                    .append(strSnapshotPara).toString());
            return null;
        }
        
        return strSnapshotParas;
    }
    
    /**
     * Builds the snapshot frame title from the TMF.SNAPSHOT text, called S here. If ')' appears
     * within the first five characters, the text after it is bracketed: "(1)abc" becomes
     * S(1)[abc]. Otherwise the whole title is bracketed: "abc" becomes S[abc]. Null or empty input
     * gives null.
     */
    private String convertInternalFrameTitle(String strInternalFrameTitle)
    {
        if(null == strInternalFrameTitle || "".equals(strInternalFrameTitle))
        {
            DebugTracer.trace(DebugTracer.LEVEL_1, 
                    "TraceReviewModule", 
                    "convertInternalFrameTitle", 
                    "strInternalFrameTitle is null or empty.");
            return null;
        }
        
        StringBuffer strbufTitleTmp = new StringBuffer();
        
        String strSnapshot = MessageResources.getInstance().getString("TMF.SNAPSHOT");
        
        char leftSquareParenthesis = '[';
        char rightSquareParenthesis = ']';
        
        int iPos = 0;
        // a ')' within the first five characters: bracket the text after it, otherwise bracket the whole title
        if(-1 != (iPos = strInternalFrameTitle.indexOf(')')) && iPos <= 4 )
        {
            strInternalFrameTitle = strbufTitleTmp.append(strInternalFrameTitle)
                                .append(rightSquareParenthesis)
                                .insert(iPos + 1, leftSquareParenthesis)
                                .insert(0, strSnapshot).toString();            
        }
        else if(iPos > 4 || iPos < 0)
        {
                strInternalFrameTitle = strbufTitleTmp.append(strSnapshot)
                                        .append(leftSquareParenthesis)
                                        .append(strInternalFrameTitle)
                                        .append(rightSquareParenthesis).toString();
        }
        
    
    return strInternalFrameTitle;
    }
    
    /**
     * Delegates to the TraceReviewMgr built last.
     */
    public void delFileNameFromMergeName(String strOrgTitle)
    {
        traceReviewMgr.delFileNameFromMergeName(strOrgTitle);
    }
    
    /**
     * A random number from 0 to 999, used in the module directory name.
     */
    private static final int getModuleFileNum()
    {
    	return (int)(Math.random() * 1000);
    }
    
    /**
     * Opens the batch-change dialog over every frame in OpenFileMap.
     */
    public void batchChange()
    {
        BatchChangeDialog batchChangeDialog = new BatchChangeDialog(FrameworkUtilities.getMainFrame(),
                MessageResources.getInstance().getString("TRC.BATCHCHANGE.TITLE"), OpenFileMap);
        batchChangeDialog.setVisible(true);
    }

    /**
     * Draws a random number from 0 to 999 and appends it to PATH, repeating until the name is not
     * an existing path; then it adds a separator and caches the result. Example: user.dir /opt/app
     * and a draw of 417 give /opt/app/temp/417/. The directory itself is not created here.
     */
    public String getModuleDir() {
        if (moduleDir!=null) return moduleDir;
        do {
            moduleDir = new StringBuffer().append(PATH).append(String.valueOf(TraceReviewModule.getModuleFileNum()).toString()).toString();
        } while (new File(moduleDir).exists());
        
        moduleDir = new StringBuffer().append(moduleDir).append(File.separator).toString();
        return moduleDir;
    }

    /**
     * Formats like Arrays.toString: null gives "null", an empty array gives "[]", and two files
     * give "[a.tmf, b.tmf]". The loop returns at the last element.
     */
    private String ArraysToString(Object[] obj)
    {
        DebugTracer.trace(DebugTracer.LEVEL_1, TRACEREVIEW_MODULE, "ArraysToString(filePath)", "enter.");
        
        if (obj == null)
            return "null";
        int iMax = obj.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuffer builder = new StringBuffer();
        builder.append('[');
        for (int i = 0; i < obj.length; i++)
        {
            builder.append(String.valueOf(obj[i]));
            if (i == iMax)
                return builder.append(']').toString();
            builder.append(", ");
        }
        return obj.toString();
    }
}
