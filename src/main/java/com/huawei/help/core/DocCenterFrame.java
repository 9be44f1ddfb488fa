/*
 * Runs the help window: one lazily created frame with a toolbar, a menu bar and a center panel
 * holding table of contents, index, search and favorites tabs. The constructor builds the GUI
 * once, then initializtion is called with a helpset file to build a book class loader, load the
 * books into BookManager, reset the help server handler and set the title. Always-on-top support
 * is looked up by reflection at construction and drives both the toolbar button and a title
 * suffix. Showing the frame creates the browser for the root book's home target if none exists,
 * and dispose hands teardown to the event thread once.
 */
package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.actions.AboutAction;
import com.huawei.help.core.actions.ActionMenuItem;
import com.huawei.help.core.actions.AlwaysOnTopAction;
import com.huawei.help.core.actions.ExitAction;
import com.huawei.help.core.actions.HomeAction;
import com.huawei.help.core.actions.PrintOnMenu;
import com.huawei.help.core.actions.ToolBarButton;
import com.huawei.help.core.browser.server.HelpServer;
import com.huawei.help.core.browser.ui.BrowserFactory;
import com.huawei.help.core.browser.ui.ContentViewer;
import com.huawei.help.favorite.FavoritesView;
import com.huawei.help.index.IndexView;
import com.huawei.help.search.SearchView;
import com.huawei.help.toc.TocView;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class DocCenterFrame extends JFrame {
    /**
     * Holds the single frame returned by getDefault, created on its first call.
     */
    private static DocCenterFrame defaultInstance;
    
    /* if close to exit */
    private boolean closeToExit = true;
    
    /**
     * dispose flag
     */
    private boolean isDisposed = false;
    
    /**
     * setAlwaysOnTop/isAlwaysOnTop looked up by reflection, null when not available
     */
    private Method setAlwaysOnTopMethod;
    /**
     * Either method may stay null if its lookup throws in the constructor, and each is then
     * skipped by the methods that use it.
     */
    private Method isAlwaysOnTopMethod;
    
    /**
     * helpset file
     */
    private File helpSetFile;
    
    /**
     * The first call runs the private constructor, which builds the whole GUI; later calls return
     * that same frame.
     */
    public static DocCenterFrame getDefault() {
        if (null == defaultInstance) {
            defaultInstance = new DocCenterFrame();
        }
        return defaultInstance;
    }
    
    /**
     * Prefers the canonical path and falls back to the absolute path when canonicalization throws
     * IOException; any other exception, such as a NullPointerException before initializtion has
     * set helpSetFile, is traced and yields null.
     */
    public String getAdaptorDir(){
        String fileName = null;
        try {
             fileName = helpSetFile.getCanonicalPath();
        } catch (IOException e) {
            fileName = helpSetFile.getAbsolutePath();
        }catch (Exception e){
            DebugTracer.trace(e);
            return null;
        }
        
        return fileName;
       
    }
    
    /**
     * Does nothing once the frame is disposed. It hides a visible frame first, so the caller's
     * later setVisible(true) runs the show logic again against the newly loaded books.
     */
    public void initializtion(File helpSetFile) throws BookException {
        if(isDisposed()) {
            DebugTools.writeLog(2, "DocCenterFrame", "initializtion(File helpSetFile)", "helpFrame is Disposed!" );
            return;
        }
        if(isVisible()){
            setVisible(false);
            DebugTools.writeLog(1, "DocCenterFrame", "initializtion(File helpSetFile)", "helpFrame set visible is false!" );
        }

        this.helpSetFile = helpSetFile;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, ">>>>>", ">>>>>",
                "helpSetFile : " + helpSetFile + " this : " + this);
        // The class loader built from the helpset must exist before BookManager loads books, and
        // the help server handler is reinitialized only after that load.
        ClassLoader bookLoader = BookClassLoader.createClassLoader(helpSetFile);
        BookManager.instance().initializtion(bookLoader);
        
        HelpServer.instance().reinitHelpHandler();
        
        /* set frame title */
        String title = BookManager.instance().getHelpTitle();
        // A missing or empty help title falls back to the resource string used by the constructor.
        if (null == title || 0 == title.length()) {
            title = Tools.getString("mainframe_title");
        }
        // Setting a fresh title drops any always-on-top suffix, so the next step reads the current
        // state and re-applies it, appending the suffix again when the frame is on top.
        setTitle(title);
        
        /* restore always on top state */
        setFrameAlwaysOnTop(isFrameAlwaysOnTop());
    }

    /**
     * construct instance
     */
    private DocCenterFrame() {

        /* set close operation */
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        /* set size */
        setSize(650, 500);
        
        /* frame title */
        setTitle(Tools.getString("mainframe_title"));
        
        /**
         * lookup setAlwaysOnTop/isAlwaysOnTop method if available
         */
        try {
            // getMethod searches public methods, inherited ones included. If the frame class lacks
            // them, the exception is logged and the feature stays off.
            setAlwaysOnTopMethod = getClass().getMethod("setAlwaysOnTop", 
                    new Class[]{Boolean.TYPE});
            // A null parameter-type array selects the no-argument overload.
            isAlwaysOnTopMethod = getClass().getMethod("isAlwaysOnTop", null);
        } catch(Exception e) {
            DebugTools.writeLog(1, "DocCenterFrame", 
                    "DocCenterFrame", "not support setAlwaysOnTop :" + e.toString());
            DebugTools.writeLogWrap(e);
        }
        
        /* icon */
        Image icon = new ImageIcon(
                getClass().getResource("/com/huawei/help/images/title.gif")).getImage();
        setIconImage(icon);
        
        /* init GUI */
        initGUI();
    }
    
    /**
     * init GUI components
     * 
     */
    private void initGUI() {
        /* create tool bar */
        getContentPane().add(createToolBar(), BorderLayout.NORTH);
        
        /* create center panel */
        CenterPanel centerPanel = CenterPanel.getDefault();
        // The center panel is a shared singleton, and the same instance supplies the view menu in
        // createMenuBar.
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        
        /* center window */
        Tools.centerWindow(this, null);
        
        /* create menu bar */
        setJMenuBar(createMenuBar());
        
        /* add view to center holder */
        DebugTools.writeLog(1, "DocCenterFrame",
                    "initGUI()", "views initialing...");
        // Tabs appear in call order: contents, index, search, favorites.
        centerPanel.addNavTab(TocView.getDefault());
        centerPanel.addNavTab(IndexView.getDefault());
        centerPanel.addNavTab(SearchView.getDefault());
        centerPanel.addNavTab(FavoritesView.getDefault());
        
        /* 设置工具提示不用轻量级 */
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    }
        
    /**
     * create menu bar
     * 
     * @return JMenuBar
     */
    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        
        /* file menu */
        JMenu fileMenu = Tools.createMenu(Tools.getString("menu_file"), 
                Tools.getString("menu_file_mnemonic"));
        
        /* print */
        fileMenu.add(new ActionMenuItem(new PrintOnMenu()));
        
        /* exit */
        JMenuItem exitItem = new JMenuItem(new ExitAction());
        fileMenu.add(exitItem);
        menuBar.add(fileMenu);
        
        /* view menu */
        JMenu viewMenu = CenterPanel.getDefault().getViewMenu();
        // The view menu is taken from the center panel and left out when it returns null.
        if(null != viewMenu) {
            menuBar.add(viewMenu);
        }
        
        /* help menu */
        if(Boolean.getBoolean("showhelpabout")) {
            // Boolean.getBoolean reads a system property, so the help menu appears only when
            // showhelpabout is set to "true" at startup.
            JMenu helpMenu = Tools.createMenu(Tools.getString("menu_help"), 
                    Tools.getString("menu_help_mnemonic"));
            JMenuItem aboutItem = new JMenuItem(new AboutAction());
            helpMenu.add(aboutItem);
            menuBar.add(helpMenu);
        }
        
        return menuBar;
    }
        
    /**
     * create tool bar
     * 
     * @return tool bar
     */
    private JToolBar createToolBar() {
        // Back and forward wrap the actions owned by the ContentViewer singleton rather than new
        // ones, while home gets a new HomeAction.
        JToolBar toolBar = new JToolBar();
        /* 不可拖动 */
        toolBar.setFloatable(false);
        
        /* back */
        JButton backButton = new ToolBarButton(
                ContentViewer.getDefault().getBackAction());
        toolBar.add(backButton);
        
        /* forward */
        JButton forwardButton = new ToolBarButton(
                ContentViewer.getDefault().getForwardAction());
        toolBar.add(forwardButton);
        
        /* home */
        toolBar.add(new ToolBarButton(new HomeAction()));
        
        /* add to favorite */
        toolBar.add(new ToolBarButton(
                FavoritesView.getDefault().getAddFavoriteAction()));
        
        /* always on top only when supported */
        if(isSupportAlwaysOnTop()){
            // Added only when isAlwaysOnTop was found by reflection; setAlwaysOnTop is not checked
            // here.
            toolBar.add(new ToolBarButton(new AlwaysOnTopAction()));
        }
        
        return toolBar;
    }
    
    /**
     * 设置主窗口总在最顶层
     * 
     * @param alwaysOnTop 是否总在最顶层
     */
    public void setFrameAlwaysOnTop(boolean alwaysOnTop){
        // Without the reflected setter this is a no-op, and the title is left untouched.
        if(null != setAlwaysOnTopMethod) {
            try {
                setAlwaysOnTopMethod.invoke(this, new Object[]{Boolean.valueOf(alwaysOnTop)});
                
                String str = Tools.getString("title_alwaysontop");
                String title = getTitle();
                if (null == title) {
                    title = "";
                }
                // The suffix is added once and removed from the end. For example, with title
                // "Help" and suffix "S", turning on gives "Help S". Turning off then finds "S" and
                // keeps the first 6 - 1 - 1 = 4 characters, dropping the space as well, which
                // leaves "Help".
                int index = title.lastIndexOf(str);
                if (alwaysOnTop) {
                    if (-1 == index) {
                        setTitle(title + " " + str);
                    }
                } else if (-1 != index) {
                    setTitle(title.substring(0, title.length() - str.length() - 1));
                }
            } catch (Exception e) {
                // If invoke throws, the error is logged and the title is not changed.
                DebugTools.writeLog(3, "DocCenterFrame", 
                        "setFrameAlwaysOnTop", 
                        "invoke setAlwaysOnTop error :" + e.toString());
            }
        }
    }
    
    /**
     * 当前窗口是否总在最顶层
     * 
     * @return boolean
     */
    public boolean isFrameAlwaysOnTop(){
        // Defaults to false when the getter was not found or its invocation fails.
        Boolean results = Boolean.FALSE;
        if(null != isAlwaysOnTopMethod) {
            try {
                results = (Boolean) isAlwaysOnTopMethod.invoke(this, null);
            } catch (Exception e) {
                DebugTools.writeLog(3, "DocCenterFrame", 
                        "isFrameAlwaysOnTop", 
                        "invoke isAlwaysOnTop error :" + e.toString());
            }
        }
        return results.booleanValue();
    }
    
    
    /**
     * 是否支持总在最顶层功能
     * 
     * @return boolean
     */
    private boolean isSupportAlwaysOnTop(){
        // Support is judged only by the getter lookup.
        if(null == isAlwaysOnTopMethod) {
            return false;
        }
        return true;
    }
    
    /**
     * is close to exit
     * 
     * @return true if closing the frame exits
     */
    public boolean isCloseToExit() {
        return closeToExit;
    }
    
    /**
     * set close to exit
     */
    public void setCloseToExit(boolean closeToExit) {
        // Keeps the flag and the window close behaviour in step: close either exits the program or
        // only hides the frame.
        this.closeToExit = closeToExit;
        if (closeToExit) {
            setDefaultCloseOperation(EXIT_ON_CLOSE);
        } else {
            setDefaultCloseOperation(HIDE_ON_CLOSE);
        }
    }
    
    /**
     * set visible
     * @param visible
     */
    public void setVisible(boolean visible){
        // Restores an iconified frame so that showing it brings the window up instead of leaving
        // it minimized.
        if(visible && JFrame.ICONIFIED == getState()) {
            /* 恢复窗口 */
            setState(JFrame.NORMAL);
        }
        super.setVisible(visible);
        if(visible) {
            // The browser is created lazily on a show once a root book is loaded, and each show
            // also selects the contents tab.
            if(null == ContentViewer.getDefault().getBrowser()
                    && null != BookManager.instance().getRootBook()) {
                BrowserFactory.createViewer(ContentViewer.getDefault(), 
                        BookManager.instance().getRootBook().getHomeTarget());
            }
            TocView.getDefault().selectViewPanel();
        }
    }
    
    /**
     * is disposed
     * 
     * @return true if the frame has been disposed
     */
    public boolean isDisposed(){
        return isDisposed;
    }
    
    /**
     * dispose this frame
     */
    public synchronized void dispose(){
        // The synchronized check makes repeated calls no-ops. The flag is set before cleanup, so
        // isDisposed reports true at once even while cleanup is still queued.
        if(isDisposed) {
            return;
        }
        isDisposed = true;
        Runnable runnable = new Runnable() {
            public void run() {
                disposeImpl();
            }
        };
        // Cleanup runs directly on the event dispatch thread and is otherwise queued there, so
        // Swing components are torn down on that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    /**
     * dispose impl
     *
     */
    private void disposeImpl(){
        /* hide frame */
        setVisible(false);
        
        /* dispose content viewer */
        ContentViewer.getDefault().dispose();
        
        /* dispose view */
        TocView.getDefault().dispose();
        // All four navigation views added in initGUI are disposed after the content viewer.
        IndexView.getDefault().dispose();
        SearchView.getDefault().dispose();
        FavoritesView.getDefault().dispose();
        
        /* dispose book manager */
        BookManager.instance().dispose();
        
        // Frame resources are released last, after the viewers, views and book manager. The
        // earlier setVisible(false) goes through the override but skips browser creation because
        // visible is false.
        super.dispose();
    }
}
