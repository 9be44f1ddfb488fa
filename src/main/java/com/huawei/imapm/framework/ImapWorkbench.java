package com.huawei.imapm.framework;

import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Defines the main framework, including menu manager, tool bar manager and
 * navigation tree manager
 * <p/>
 */
public class ImapWorkbench {

    /**
     * the main application window
     */
    private JFrame mainframe = null;

    /**
     * status bar manager
     */
    private StatusBarManager statusbarManager;

    /**
     * toolbar manager
     */
    private ToolbarManager toolbarManager;

    /**
     * menu manager
     */
    private MenuManager menuManager;

    /**
     * navigation tree pane, including topology and specific area tree
     */
    private JTabbedPane naviTreeTabbedPane = new JTabbedPane();

    /**
     * output pane
     */
    private JTabbedPane outputTabbedPane;

    /**
     * output manager
     */
    private OutputManager outputManager = FrameworkUtilities.getOutputManager();

    /**
     * instance of ImapWorkbench
     */
    private static ImapWorkbench instance = null;

    /**
     * Description:
     *
     * @return ImapWorkbench
     */
    public static ImapWorkbench getInstance() {
        // Created lazily on the first call. The check is unsynchronized, so calls are expected
        // from a single thread.
        if (instance == null) {
            instance = new ImapWorkbench();
        }
        return instance;
    }

    /**
     * construct and initialize the application workbench, the first step after
     * login
     */
    protected ImapWorkbench() {
        // All managers are taken from FrameworkUtilities, so the framework must be set up before
        // the first getInstance call.
        mainframe = FrameworkUtilities.getMainFrame();
        // output tab pane
        outputTabbedPane = FrameworkUtilities.getOutputManager()
                .getOutputTabbedPane();
        menuManager = FrameworkUtilities.getMenuManager();
        toolbarManager = FrameworkUtilities.getToolbarManager();
        statusbarManager = FrameworkUtilities.getStatusBarManager();
    }

    /**
     * Description:
     *
     * @return JFrame
     */
    public JFrame getMainFrame() {
        return mainframe;
    }

    /**
     * Add the navigation tree panel
     *
     * @param title
     *            title of the navigation tree
     * @param c
     *            panel of the navigation tree
     */
    public void addNaviPane(String title, Component c) {
        // Duplicate titles are not rejected. delNaviPane only removes the first tab with a
        // matching title.
        naviTreeTabbedPane.addTab(title, c);
    }

    /**
     * delete navigation tree pane with the specific title
     *
     * @param title
     *            title of the navigation tree pane
     */
    public void delNaviPane(String title) {
        int index = naviTreeTabbedPane.indexOfTab(title);
        // indexOfTab returns -1 when no tab has this title. That case is only logged.
        if (index != -1) {
            naviTreeTabbedPane.removeTabAt(index);
        } else {
            LogUtil.trace(2, "delNaviTreeTabPane", "ImapWorkbench",
                    new StringBuffer().append("Can't remove tab: ").append(
                            title).toString());
        }
    }

    /**
     * Description: Obtains the tabbed pane
     *
     * @return JTabbedPane
     */
    public JTabbedPane getNaviTreeTabbedPane() {
        return naviTreeTabbedPane;
    }

    /**
     * add left component
     *
     * @param c -
     *            the left component of the application framework
     */
    public void setLeftComponent(Component c) {
        ((MDIFrame)mainframe).setLeftComponent(c);
    }

    /**
     * set the right componet, the right componet always has a desktop
     *
     * @param c -
     *            the right component
     */
    public void setRightComponent(Component c) {
        ((MDIFrame)mainframe).setRightComponent(c);
    }

    /**
     * add the bottom component
     *
     * @param c -
     *            the bottom component of the application framework
     */
    public void setBottomComponent(Component c) {
        ((MDIFrame)mainframe).setBottomComponent(c);
    }

    /**
     * Description: Displays or hides the output pane.
     *
     * @param show
     *            boolean
     */
    public void showOutputPane(boolean show) {
        // The bottom component is attached or cleared before the frame toggles the output pane, so
        // the frame acts on the updated component.
        if (show) {
            ((MDIFrame)mainframe).setBottomComponent(outputTabbedPane);
        } else {
            ((MDIFrame)mainframe).setBottomComponent(null);
        }
        ((MDIFrame)mainframe).showOutputPane(show);
    }

    /**
     * Show Toolbar
     *
     * @param show
     *            boolean
     */
    public void showToolbar(boolean show) {
        ((MDIFrame)mainframe).showToolbar(show);
    }

    /**
     * Description: Show status bar
     *
     * @param show
     *            boolean
     */
    public void showStatusbar(boolean show) {
        ((MDIFrame)mainframe).showStatusbar(show);
    }

    /**
     * get the menu manager
     *
     * @return MenuManager
     */
    public MenuManager getMenuManager() {
        return menuManager;
    }

    /**
     * get the toolbar Manager
     *
     * @return toolbarManager
     */
    public ToolbarManager getToolbarManager() {
        return toolbarManager;
    }

    /**
     * Description: get the status bar manager
     *
     * @return StatusBarManager
     */
    public StatusBarManager getStatusbarManager() {
        return statusbarManager;
    }

    /**
     * Description: Sets the title of the application.
     *
     * @param title
     *            String
     */
    public void setBaseTitle(String title) {
        ((MDIFrame)mainframe).setBaseTitle(title);
        ((MDIFrame)mainframe).updateTitle();
    }

    /**
     *
     * @return language code of the default locale
     */
    public String getLang() {
        // This is the language code only, e.g. "en" or "zh", without a country.
        return Locale.getDefault().getLanguage().trim();
    }

    /**
     * Description: Refreshes the status bar.
     *
     * @param itemID
     *            String
     * @param value
     *            String
     */
    public void refreshStatus(String itemID, String value) {
        statusbarManager.refreshItem(itemID, value);
    }

    /**
     * Description: Adds the tabbed pane to the output window.
     *
     * @param title
     *            String
     */
    public void addOutputPane(String title) {
        outputManager.addTabPane(title);
    }

    /**
     * Description:
     *
     * @param title
     *            String
     * @param panel
     *            JPanel
     */
    public void addOutputPane(String title, JPanel panel) {
        outputManager.addTabPane(title, panel);
    }

    /**
     * Description: Deletes the tabbed pane from the output window
     *
     * @param title
     *            String
     */
    public void delOutputPane(String title) {
        outputManager.deleteTabPane(title);
    }

    /**
     * Description: Adds the background data of the tabbed pane to the output
     * window
     *
     * @param msg
     *            String
     * @param panelID
     *            String
     * @return boolean
     */
    public boolean addOutputMsg(String msg, String panelID) {
        return outputManager.addMessage("", msg, panelID);
    }

    /**
     * Description: read about info from aboutconf.xml
     *
     * @param aboutList
     *            HashMap
     */
    public void readAboutInfo(HashMap aboutList) {
        // Parses comm style ini file.
        CommStyleInfo aboutInfoXML = CommStyleManager
                .getInstance().getCommonStyleFile("conf/imapm/aboutconf");
        // If the style file cannot be obtained, aboutList is left unchanged.
        if (aboutInfoXML == null) {
            LogUtil.traceError("aboutconf.xml is not well formed");
            return;
        }
        // A missing area or item yields a null container and a NullPointerException, which is
        // caught below. Entries put before the failure stay in aboutList, so the map can be partly
        // filled.
        try {
            // gets area desc container
            AreaDescContainer area = aboutInfoXML
                    .getAreaDescContainer("about");
            // gets desc container
            DescContainer descPN = area
                    .getDescContainer("product_name");
            DescContainer descVer = area
                    .getDescContainer("version");
            DescContainer descCR = area
                    .getDescContainer("copyright");
            DescContainer descWS = area
                    .getDescContainer("website");
            DescContainer descWarn = area
                    .getDescContainer("warning");

            // Every entry is looked up by the default locale's language code.
            String lan = getLang();
            // Gets property node. put property value to list.
            aboutList.put("ProductName", descPN.getParasItemValue(lan));
            aboutList.put("Version", descVer.getParasItemValue(lan));
            aboutList.put("Copyright", descCR.getParasItemValue(lan));
            aboutList.put("Website", descWS.getParasItemValue(lan));
            aboutList.put("Warning", descWarn.getParasItemValue(lan));

        } catch (Exception ex) {
            LogUtil.trace(ex);
        }
    }

    /**
     * Description: Obtans the default title
     *
     * @return the default title
     */
    public String getDefaultTitle() {
        String title = null;
        InputStream in = null;
        String language = Locale.getDefault().getLanguage();
        Properties pro = new Properties();
        try {
            File configFile = null;
            // Only "en" selects the en_US resource, and every other language falls back to zh_CN.
            // The path is relative to the working directory.
            if("en".equals(language)) {
                configFile = new File("../client/style/defaultstyle/locale/en_US/mainfrm/Res.properties");
            } else {
                configFile = new File("../client/style/defaultstyle/locale/zh_CN/mainfrm/Res.properties");
            }
            in = new FileInputStream(configFile);
            pro.load(in);
            title = pro.getProperty("Main_MDIFrame_Title");
            in.close();
        } catch (Exception ex) {
            LogUtil.trace(ex);
        } finally {
            // This also closes the stream on the path where load throws.
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugTracer.trace(e);
                }
            }
        }
        // Null if the file cannot be read or lacks the key.
        return title;
    }
}
