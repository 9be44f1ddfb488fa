package com.huawei.iview.framework.outputmanagement;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.corbahelpers.EventPayload;
import com.huawei.iview.corbahelpers.InternalEvent;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.format.TimeDateFormatUtil;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.omg.CORBA.ORB;

/**
 * The output manager is a module which maintains the system status
 * related informative messages. The messages are shown in a scrollable
 * text box. 
 */

public class OutputManager extends BaseModule implements IOutputManager {
    /**
     * default output pane for common messages.
     */
    OutputPanel commonOutputPanel = null;
    private OutputConfig commonOutputConfig = null;

    /**
     * JTabbedPane for outputpane include several JTextPaneS with tabs.
     */
    private JTabbedPane outputTabbedPane = new JTabbedPane();
    
    /**
     * Hashtable to store <String ,OutputPanel>
     */
    private Hashtable outputTabbedPaneStore = new Hashtable();

    /**
     * resource handler for the application level
     */
    protected static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.framework.outputmanagement.Res");
    
    /**
     * defines title of common outputPane.
     */
    private String commonTitle = res.getString("OutputManager_Common");
    /**
     * defines that the outputmanager use tabbedPane style; false by default
     */
    private boolean tabbedPaneStyle = false;
    
    // defines that max line is 3000
    public static final int MAX_LINE_NUM = 3000;
    
    // defines that min line is 30
    public static final int MIN_LINE_NUM = 30;
    
    // defines that min displace num is 20
    public static final int MIN_DISPLACE_NUM = 20;
    /**
     * Flag to indicate the state of the window.
     */
    protected boolean windowShow = false;

    /**
     * Module name
     */
    protected String moduleName = "output module(undefined)";

    /**
     * property item for setting
     */
    public static String settingItemName = "OutputManagerSetting";

    /**
     * current style file name
     */
    public String styleFileName = null;

    /**
     * the line number of displace at one time.
     */
    private String displaceNum = "300";

    /**
     * current displace file name.
     */
    private String currentDisplaceFileName = null;
    
    /**
     * auto scroll to the last position ? for all panel.
     */
    private static boolean autoScroll = true;
    
    /**
     * minimum output textarea height in rows
     */
    private static int defaultHeight = 1;
    
    /**
     * automatic displace 
     */
    private static boolean isDisplace = false;
    
    /**
     * current displace file which is used to store old logs
     */
    private static File currentDisplaceFile = null;
    BufferedWriter currentDisplaceBufferedWriter = null;
    
    /**
     * Suffix for the rotated displace file.
     */
    private String backString = ".bak";
    
    // style name
    public static final String OUTPUT_STYLE_AREA_NAME = "outputpane";

    public static final String OUTPUT_STYLE_DESC_NAME = "outputpane";

    public static final String MAX_LINENUM_PARA_NAME = "maxlinenum";

    public static final String LOCK_SCROLL_PARA_NAME = "lockscroll";

    public static final String TABBEDPANESTYLE_PARA_NAME = "tabbedPanestyle";

    public static final String IS_SHOWMSGTIME_PARA_NAME = "showtime";
    
    public static final String DEFAULT_HEIGHT_PARA_NAME = "defaultheight";

    public static final String DISPLACE_FILE_NAME = "displacefile";
    
    public static final String DISPLACE_LINE_NUM = "displacenum";

    public static final String IS_DISPLACE = "isdisplace";


    /**
     * The constructor for the class.
     * @param inManager		the orblink module manager
     * @param inORB			the callers ORB
     * @param inAreaName		area name
     * @param inModuleType		module type name
     * @param moduleName		module name
     * @throws com.huawei.iview.framework.modulemanagement.ModuleManagementException
     */
    public OutputManager(ModuleManager inManager, ORB inORB, String inAreaName, String inModuleType, String moduleName)
        throws ModuleManagementException {
        super(inManager, inORB, inAreaName, inModuleType);
        this.moduleName = moduleName;
        register(this);
        // The config must exist before the panel. The panel takes its text area and menu from it,
        // and a null config would fall back to commonOutputConfig, which is still null at this
        // point.
        commonOutputConfig = new OutputConfig();
        commonOutputPanel = new OutputPanel(commonOutputConfig);
    }

    public OutputManager(ModuleManager inManager, String inAreaName)
            throws ModuleManagementException {
        // This constructor uses the area name as the module name.
        super(inManager);
        moduleName = inAreaName;
        register(this);
        commonOutputConfig = new OutputConfig();
        commonOutputPanel = new OutputPanel(commonOutputConfig);
    }
    
    /**
     * Send the current output settings to the setting item.
     *                  
     */
    public void sendEventToSettingItem() {
        // return if MaxLineNumSetting item name is null.
        if (getSettingItemName() == null) {
            return;
        }
        
        InternalEvent e = new InternalEvent();
        EventPayload payload = new EventPayload();
        // properties and values are parallel arrays: entry i of one names entry i of the other.
        // Adding a setting means enlarging both.
        payload.properties = new String[5];
        payload.values = new String[5];

        payload.properties[0] = "autoscroll";
        payload.values[0] = String.valueOf(isAutomaticScrolls());
        
        payload.properties[1] = "maxlinenum";
        payload.values[1] = String.valueOf(getMaxLineNum());
        
        payload.properties[2] = "isdisplace";
        payload.values[2] = String.valueOf(isDisplace());
        
        payload.properties[3] = "displacefilename";
        // A null file name is sent as the text "null".
        payload.values[3] = String.valueOf(getDisplaceFileName());
        
        payload.properties[4] = "displacenum";      
        payload.values[4] = String.valueOf(getDisplaceNum());
        
        e.payload = payload;
        e.eventId = 112;
        
        // A failed send is only traced; the settings are not resent.
        try {
            sendEvent(getSettingItemName(), e);
        } catch (ModuleManagementException mme) {
            DebugTracer.trace(mme);
        }
    }
    
    /**
     * set line number to keep in text area.
     */
    public void setMaxLineNum(int n) {
        commonOutputConfig.setMaxLineNum(n);
    }
    
    /**
     * get common output panel style config.
     * @return outputPanel style config.
     */
    public OutputConfig getCommonOutputConfig() {
        return commonOutputConfig;
    }
    
    /**
     * set displace Line Num.
     * @param n line number.
     */
    public void setDisplaceNum(String n) {
        displaceNum = n;
    }

    /**
     * set displace file name
     * @param s file name.
     */
    public void setDisplaceFileName(String s) {
        // Setting the same name again returns early and keeps the current writer open.
        if (currentDisplaceFileName != null && currentDisplaceFileName.equals(s)) {
            return;
        }

        if (s.startsWith("./") || s.startsWith("." + System.getProperty("file.separator"))) {
            // Replaces the first two characters with the working directory and separator, so
            // "./log/out.txt" becomes "<user.dir>/log/out.txt". Other names, such as "../log" or
            // ".log", are left as given. A null name throws NullPointerException at startsWith.
            s = System.getProperty("user.dir") + System.getProperty("file.separator") + s.substring(2);
        }

        currentDisplaceFileName = s;
        
        // Closes any writer opened on the previous file. The next displacement opens a new one on
        // the new name.
        if (currentDisplaceBufferedWriter != null) {
            try {
                currentDisplaceBufferedWriter.close();
            } catch (IOException e) {
                DebugTracer.trace(e);
            }
        }
    }
    
    /**
     * get max line number.
     * @return int.
     */
    public int getMaxLineNum() {
        return commonOutputConfig.getMaxLineNum();
    }
    
    /**
     * get displace number at one time.
     * @return number.
     */
    public String getDisplaceNum() {
        return displaceNum;
    }
    
    /**
     * get displace file name.
     * @return displace file name.
     */
    public String getDisplaceFileName() {
        return currentDisplaceFileName;
    }
    
    /**
     * get tabbedPane style.
     */
    public boolean isTabbedPaneStyle() {
        return tabbedPaneStyle;
    }
    
    /*
     * Get commonTitle for for outputPane.
     */
    public String getCommonTitle() {
        return commonTitle;
    }
    
    /**
     * Add a message to the current message output message box. 
     * @param sourceName Name of the message source. Not used.
     * @param message Message to be displayed
     * @return true if out put success.
     */
    public synchronized boolean addMessage(String sourceName, String message) {
        return commonOutputPanel.addMessage(message, false);
    }
    
    /**
     * Add a multi-line message to the current message output message box. 
     * @param message Message to be displayed, the line seperator must be \n
     * @return true if out put success.
     */
    public synchronized boolean addMultiMessage(String message) {
        return commonOutputPanel.addMessage(message, true);
    }
    
    /**
     * Over write this method at the instances of the subclasses.
     * Load the output message pane style from the style file.
     * @param fullPathName   the full path file name of the message output message box style file 
     */
    public void loadOutputStyle(String fullPathName) {
        // The path is stored before the file is checked, so a later writeBackOutputStyle() targets
        // this path even if loading failed.
        styleFileName = fullPathName;
        CommStyleInfo commStyle = CommStyleManager.getInstance()
            .getCommonStyleFile(fullPathName);
        if (commStyle == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "OutputManager", "loadOutputStyle",
                "Load style error, can not get the style info from style file.");
            return;
        }

        try {
            String item = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, MAX_LINENUM_PARA_NAME);
            String autoscroll = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, LOCK_SCROLL_PARA_NAME);
            String tabbedPanestyle = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, TABBEDPANESTYLE_PARA_NAME);
            String showtime = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, IS_SHOWMSGTIME_PARA_NAME);
            String displaceFile = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, DISPLACE_FILE_NAME);
            String displaceNum = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, DISPLACE_LINE_NUM);
            String isDisplace = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, IS_DISPLACE);
            String defaultheight = commStyle.getParasItemValue(OUTPUT_STYLE_AREA_NAME,
                OUTPUT_STYLE_DESC_NAME, DEFAULT_HEIGHT_PARA_NAME);
            
            // Height is read before the other settings. A non-numeric value throws
            // NumberFormatException and the catch skips all later settings.
            if (defaultheight != null && defaultheight.length() > 0) {
                setHeight(Integer.parseInt(defaultheight));
            }
            
            if (item != null && item.length() > 0) {
                int maxNum = Integer.parseInt(item);
                
                DebugTracer.trace("OutputManager-loadOutputStyle,read maxLineNum:" + maxNum);

                // Clamps into [MIN_LINE_NUM, MAX_LINE_NUM]: 10 becomes 30 and 5000 becomes 3000.
                if (maxNum < MIN_LINE_NUM) {
                    maxNum = MIN_LINE_NUM;
                }

                if (maxNum > MAX_LINE_NUM) {
                    maxNum = MAX_LINE_NUM;
                }
                
                setMaxLineNum(maxNum);
            }
            
            // Stored as an unvalidated string and parsed on each displacement. A missing entry
            // keeps the current value.
            if (displaceNum != null) {
                setDisplaceNum(displaceNum);
            }

            // If the style file has no displace file entry, the current displace file is kept.
            if (displaceFile != null) {
                setDisplaceFileName(displaceFile.trim());
            }
            
            //default auto-scroll
            setAutoScrolls(autoscroll == null ? false : !(autoscroll.trim().equalsIgnoreCase("true")));
            
            //default auto-displace.
            setDisplace(isDisplace == null ? false : isDisplace.trim().equalsIgnoreCase("true"));

            //default single window no tabbed.
            tabbedPaneStyle = tabbedPanestyle == null ? false : tabbedPanestyle.trim().equalsIgnoreCase("true");
            
            // Unlike the other flags, a missing showtime entry defaults to showing the time.
            setShowMsgTime((showtime == null) ? true : showtime.trim().equalsIgnoreCase("true"));
            
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
        
        // This runs even if reading the style failed. It trims only the panels in the tab store,
        // not the common panel.
        fitLineCount();
        
        // send event to MaxLineNumSetting module
        sendEventToSettingItem();
    }

    /**
     * Write back the current configuration to the given file. This is used to
     * update the contents of the configuration file in case some of the
     * parameters were changed interactively.
     * @param fullPathName full path name of the message output message box style file 
     */
    public void writeBackOutputStyle(String fullPathName) {
        CommStyleInfo commStyle = null;
        try {
            commStyle = CommStyleManager.getInstance().getCommonStyleFile(fullPathName);
        } catch (Exception e) {
        	DebugTracer.trace(e);
        }
        if (commStyle == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "OutputManager", "writeBackOutputStyle",
                "write style error, can not get the style info from style file.");
            return;
        }

        AreaDescContainer areaDescInfo = commStyle.getAreaDescContainer(OUTPUT_STYLE_AREA_NAME);
        if (areaDescInfo == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "UIStyleManager", "writeBackUIStyle",
                "write style error, can not get the area info from style file.");
            return;
        }

        DescContainer descContainer = areaDescInfo.getDescContainer(OUTPUT_STYLE_DESC_NAME);
        if (descContainer == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "OutputManager", "writeBackUIStyle",
                "write style error, can not get the desc info from style file.");
            return;
        }

        // write back the parameters
        descContainer.setParasItem(MAX_LINENUM_PARA_NAME, String.valueOf(commonOutputConfig.getMaxLineNum()));
        // The file stores the lock state, which is the inverse of auto-scroll. Loading reads it
        // back inverted, so "true" in the file means auto-scroll off, and a missing entry also
        // means auto-scroll off.
        descContainer.setParasItem(LOCK_SCROLL_PARA_NAME, String.valueOf(!isAutomaticScrolls()));
        descContainer.setParasItem(TABBEDPANESTYLE_PARA_NAME, String.valueOf(tabbedPaneStyle));
        
        descContainer.setParasItem(IS_DISPLACE, String.valueOf(isDisplace()));
        descContainer.setParasItem(DISPLACE_LINE_NUM, String.valueOf(displaceNum));
        // This is the expanded name stored by setDisplaceFileName, so a relative "./..." entry is
        // written back as an absolute path.
        descContainer.setParasItem(DISPLACE_FILE_NAME, getDisplaceFileName());
        
        commStyle.writeBackPersonal();
    }

    public void writeBackOutputStyle() {
        if (styleFileName != null) {
            writeBackOutputStyle(styleFileName);
        } else {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "OutputManager", "writeBackOutputStyle",
                "The write back is no execute because the style file not set.");
        }
    }

    /**
     * re-initialize the module. overrides the base class method.
     * This methed is called by moduleManager when the status of the module changes.
     */
    public void reinitialize() {
        // When tab style is on, the common pane is placed in the tabbed pane at the bottom of the
        // main frame.
        loadOutputStyle("conf/mainfrm/outputpane");
        if (isTabbedPaneStyle()) {
            getOutputTabbedPane().add(getOutputPane(), getCommonTitle());
            getOutputTabbedPane().setTabPlacement(JTabbedPane.BOTTOM);
            getOutputTabbedPane().setMinimumSize(new Dimension(0,0));
            // Put related information window in tabbed pane.
            ((MDIFrame) FrameworkUtilities.getMainFrame()).setBottomComponent(getOutputTabbedPane());
        }
    }

    /**
     * Overrides the clear method from the Module base class.
     * This is called when the 'Edit'->Clear all is activated.
     * Everything is erased from the screen.
     */
    public void clear() {
        if (!clearAllLogs()) {
            DebugTracer.traceWarning("clear all logs failed.");
        }
        
        resetOutputPanel();
    }

    /**
     * Override this method in the instances of the subclass.
     * This is called by moduleManager when it is stopped or destroyed. 
     */
    public void stop() {
        super.stop();
        resetOutputPanel();
    }

    /**
     * Gets module name.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     *  Sets the Flag to indicate the status of the window
     */
    public void setWindowShow(boolean flag) {
        windowShow = flag;
    }

    /**
     *  Gets the Flag to indicate the status of the window
     */
    public boolean getWindowShow() {
        return windowShow;
    }

    /**
     * add a tab pane to the tabbed pane, and add the pane into the Hashtable.
     * if this is the first TabPane to be added into the tabbedPane, the tabbedPane will be created there .
     * @param title key of hashtable, title of pane. 
     * @return  true if set OK;
     *          false if error happened.
     */

    public boolean addTabPane(String title) {
        return addTabPane(title, new OutputConfig());
    }
    
    public boolean addTabPane(String title, OutputConfig outputConfig) {
        if (outputConfig == null) {
            DebugTracer.trace("outputConfig is null, use commonOutputConfig instead.");
            // A null config gets a fresh config of its own, not the common one.
            outputConfig = new OutputConfig();
        }
        OutputPanel outputPanel = new OutputPanel(outputConfig);
        boolean ok = addTabPane(title, outputPanel.getOutputPane());
        if (ok) {
            // The panel is stored only when the tab was added, so a duplicate title keeps the
            // first panel.
            outputTabbedPaneStore.put(title, outputPanel);
        }
        return ok;
    }

    /**
     * add a tab pane to the tabbed pane.
     * if this is the first TabPane to be added into the tabbedPane, the tabbedPane will be created there .
     * @param key title of pane. 
     * @param pane the pane will be added to tabbedPane 
     * @return  true if set OK;
     *          false if error happened.
     */
    public boolean addTabPane(String key, JPanel pane) {

        boolean result = false;

        if (key == null || key.length() == 0 || pane == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "OutputManager", "addTabPane", "The parameter is not correct.");
            return result;
        }

        if (outputTabbedPane.indexOfTab(key) >= 0) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "OutputManager", "addTabPane", "The key :" + key + " it is  already "
                 + "exist.");
            return result;
        }

        // The first added tab moves the common pane into the tabbed pane at index 0, under
        // commonTitle. Later calls only add tabs.
        if (outputTabbedPane.getTabCount() == 0) {
            outputTabbedPane.add(commonOutputPanel.getOutputPane(), commonTitle);
            outputTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
            outputTabbedPane.setMinimumSize(new Dimension(0, 50));
            // The size is taken before the common pane is reparented into the tabbed pane.
            Dimension size = commonOutputPanel.getOutputPane().getSize();
            outputTabbedPane.setSize(size);
            ((MDIFrame) FrameworkUtilities.getMainFrame()).setBottomComponent(outputTabbedPane);
            Dimension dim = commonOutputPanel.getOutputPane().getSize();
            Dimension newSize = new Dimension(dim.width, dim.height + 30); // 30 here is to reserve space for the tab
                                                                           // head.
            outputTabbedPane.setPreferredSize(newSize);
        }

        outputTabbedPane.addTab(key, pane);
        outputTabbedPane.validate();
        return true;
    }

    /**
     * delete a tab from the tabbed pane, and remove the pane from the hashtable .
     * @param key key of hashtable, title of pane. 
     * @return  true if set OK;
     *          false if error happened.
     */
    public boolean deleteTabPane(String key) {
        boolean result = true;;
        // The common pane size is captured before any tab is removed, so it can be restored below.
        Dimension dim = commonOutputPanel.getOutputPane().getSize();

        // The common tab cannot be deleted. A null key throws NullPointerException.
        if (key.equals(commonTitle)) {
            return false;
        }

        if (outputTabbedPane.indexOfTab(key) != -1) {
            outputTabbedPane.removeTabAt(outputTabbedPane.indexOfTab(key));
            outputTabbedPaneStore.remove(key);
        }

        // if not the tabbed pane style and only the common tab is left, put the common output panel to bottom .
        if (outputTabbedPane.getTabCount() == 1 && false == isTabbedPaneStyle()) {
            // Without tab style, once only the common tab is left, the common pane goes back to
            // the bottom slot on its own, at least 21 pixels high.
            commonOutputPanel.getOutputPane().setMinimumSize(new Dimension(0, 21));
            Dimension newSize = new Dimension(dim.width, dim.height);
            commonOutputPanel.getOutputPane().setPreferredSize(newSize);
            ((MDIFrame) FrameworkUtilities.getMainFrame()).setBottomComponent(commonOutputPanel.getOutputPane());
        }
        return result;
    }
    
    /**
     * The common pane returns to the bottom slot whatever the style, and all extra tabs and their
     * panels are dropped.
     */
    private void resetOutputPanel() {
        ((MDIFrame) FrameworkUtilities.getMainFrame()).setBottomComponent(commonOutputPanel.getOutputPane());
        outputTabbedPane.removeAll();
        outputTabbedPaneStore.clear();
    }
    

    /**
     * set the title of the common panel. if the tab style,it will be changed too.
     * @param title title name to be set.
     * @return true.
     */

    public boolean setCommonTabTitle(String title) {
        if (outputTabbedPane.getTabCount() > 0) {
            // Index 0 is the common tab, because it is always added first when the tab count is
            // zero.
            outputTabbedPane.setTitleAt(0, title);
        }
        commonTitle = title;
        return true;
    }

    /**
     * add the message to the TabPane which title is equal to key.
     * @param sourceName Name of the message source. Not used.
     * @param message Message to be displayed
     * @param key key of the outputpane in the hashtable
     */

    public synchronized boolean addMessage(String sourceName, String message, String key) {
        // The common panel is not in the store, so a message keyed by commonTitle also lands in
        // the common panel but returns false.
        Object obj = outputTabbedPaneStore.get(key);
        if (obj == null) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "OutputManager", "addMessage",
                "Can't find output panel for title:" + key);
            addMessage(sourceName, message);
            return false;
        }
        return ((OutputPanel) obj).addMessage(message, false);
    }

    public void setHeight(int h) {
        // Rows are never set below defaultHeight: 0 or -5 both give 1 row.
        if (h > defaultHeight) {
            commonOutputPanel.textArea.setRows(h);
        } else {
            commonOutputPanel.textArea.setRows(defaultHeight);
        }
    }

    public void setDisplace(boolean b) {
        // This flag is static, so it applies to every OutputManager instance and every panel.
        isDisplace = b;
    }

    public boolean setAutoScrolls(boolean b) {
        return commonOutputPanel.setAutoScroll(b);
    }
    
    /**
     * Returns true if text in textArea will be automatic scrolled by invoking insert(), append() or replace() method.
     * @return Returns the autoScroll.
     */
    public static boolean isAutoScrolls() {
        return autoScroll;
    }
    
    /**
     * 
     * Returns true if text in common textArea will be automatic scrolled by invoking insert(), append() or
     * replace() method.
     * @return Returns the autoScroll.
     *  
     */
    public boolean isAutomaticScrolls() {
        return commonOutputConfig.isAutoScroll();
    }

    public void setShowMsgTime(boolean b) {
        commonOutputConfig.setShowMsgTime(b);
    }
    
    /**
     * 
     * Returns true if auto displace 
     * @return Returns the isDisplace.
     *  
     */
    public static boolean isDisplace() {
        return isDisplace;
    }
    
    /**
     * 
     * Returns true if auto displace 
     * @return Returns the isDisplace.
     *  
     */
    public boolean isAutoDisplace() {
        return isDisplace;
    }

    /**
     * clear selected text in the common panel and in every tab panel.
     * @return true if operation success, false if not.
     */
    public boolean clearSelectedLogs() {
        // The result comes from the common panel. It turns false only when a stored key has no
        // panel; tab panels' own results are ignored.
        boolean result = false;

        result = commonOutputPanel.clearSelectedLogs();
        OutputPanel outputPanel = null;
        if (!outputTabbedPaneStore.isEmpty()) {
            Enumeration keyEnum = outputTabbedPaneStore.keys();
            while (keyEnum.hasMoreElements()) {
                String tempKey = (String) keyEnum.nextElement();
                outputPanel = getOutputPanel(tempKey);
                if (outputPanel != null) {
                    outputPanel.clearSelectedLogs();
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * deletes all text from the text area.
     * @return true if operation success, false if not.
     */
    public boolean clearAllLogs() {

        boolean result = false;

        result = commonOutputPanel.clearAllLogs();
        OutputPanel outputPanel = null;
        if (!outputTabbedPaneStore.isEmpty()) {
            Enumeration keyEnum = outputTabbedPaneStore.keys();
            while (keyEnum.hasMoreElements()) {
                String tempKey = (String) keyEnum.nextElement();
                outputPanel = getOutputPanel(tempKey);
                if (outputPanel != null) {
                    outputPanel.clearAllLogs();
                } else {
                    result = false;
                }
            }
        }
        return result;
    }
    
    /**
     * clears all text from one text area.
     * @param key - indentify of TabbedPanel.
     * @return true if operation success, false if not.
     */
    public boolean clearIndexTabLogs(String key) {
    	boolean result = true;
    	if ( key ==null || key.length() == 0){
    		return false;
    	}
        OutputPanel outputPanel = getOutputPanel(key);
        if (outputPanel == null) {
            result = false;
        } else {
            result = outputPanel.clearAllLogs();
        }
        return result;
    }

    /**
     * get out put pane,the common one.
     * @return this common outputPane.
     * @see #getOutputPanel(String key) 
     */
    public JPanel getOutputPane() {
        if (commonOutputPanel != null) {
            return commonOutputPanel.getOutputPane();
        } else {
            return null;
        }
    }
     
    /**
     * get output pane by  given key.
     * @param key the given key.
     * @return this necessary OutputPanel.
     */
   public OutputPanel getOutputPanel(String key) {
        // A null key throws NullPointerException. The common title maps to the common panel, which
        // is kept outside the store.
        if (key.equals(commonTitle)) {
            return commonOutputPanel;
        }  else {
            return (OutputPanel) outputTabbedPaneStore.get(key);
        }
    }
    
    /**
     * get outputTabbedPane.
     * @return JtabbedPane outputTabbedPane.
     * 
     */
    public JTabbedPane getOutputTabbedPane() {
        return outputTabbedPane;
    }

    /**
     * launch MaxLineNum Setting , Show the system settings dialog based on the
     * property item name.
     *                  
     */
    public void launchMaxLineNumSetting() {
        if (getSettingItemName() == null) {
            return;
        }
        FrameworkUtilities.getSystemSettingsManager().launchSystemSettingsDialog(getSettingItemName());
    }

    /**
     * trims every tab output panel to its maximum line count.
     */
    public void fitLineCount() {
        OutputPanel outputPanel = null;
        
        if (!outputTabbedPaneStore.isEmpty()) {
            Enumeration keyEnum = outputTabbedPaneStore.keys();
            while (keyEnum.hasMoreElements()) {
                outputPanel = getOutputPanel((String) keyEnum.nextElement());
                if (outputPanel != null) {
                    outputPanel.fitLineCount();
                }
            }
        }
    }

    /**
     * If there is more lines in displaying area than MaxLines
     * invoked by MaxLineNumSetting ; SwingUtilitities.invokeLater(Runnable
     * doRun) method
     */
    public final void fitLineCountApplied() {
        if (commonOutputPanel != null) {
            commonOutputPanel.fitLineCountApplied();
        }
    }
    
    /**
     * Set Setting Item Name.
     * <CODE>null</CODE> means not use this feature.
     * @param itemName item name of SystemSetting.
     *  
     */
    public void setSettingItemName(String itemName) {
        // The name is static, so it is shared by all instances. Only this instance's menus are
        // refreshed.
        settingItemName = itemName;
        updateSettingMenuItem();
    }
    
    /**
     * Get Setting Item Name.
     * @return null if not use this feature, else return item name of SystemSetting.
     */
    public String getSettingItemName() {
        return settingItemName;
    }

    /**
     * according to current settingItemName, show or hide MaxLineNumSetting
     * MenuItem;
     * 
     */
    public void updateSettingMenuItem() {

        commonOutputPanel.updateSettingMenuItem();
        OutputPanel outputPanel = null;

        if (!outputTabbedPaneStore.isEmpty()) {
            Enumeration keyEnum = outputTabbedPaneStore.keys();
            while (keyEnum.hasMoreElements()) {
                outputPanel = getOutputPanel((String) keyEnum.nextElement());
                if (outputPanel != null) {
                    outputPanel.updateSettingMenuItem();
                }
            }
        }
    }
 
    /**
     * get Row Height as Integer.
     * @return the row height of the text area.
     */
    public int getRowHeight() {
        return commonOutputPanel.getRowHeight();
    }
    
    /**
     * check horizontal scroll bar, if visivale return true.
     * @return	is horizontal scroll bar visible.
     */
    public boolean isHorizontalScrollBarVisible() {
        return commonOutputPanel.getScrollPane().getHorizontalScrollBar().isVisible();
    }
    
    /**
     * inner class that creates output panel.
     */
    public class OutputPanel {
        private JPanel outputPane = null;

        JTextArea textArea = null;

        JCheckBoxMenuItem autoScrollItem = null;

        private JMenuItem settingItem = null;
        
        private JScrollPane scrollPane = null;
                
        /**
         * This holds the characters removed by the last trim, or 0 if none were removed. It is
         * used to keep a locked view in place.
         */
        int cutTextLength = 0;
        
        /**
         * MAX logs file capability
         */
        private static final long MAX_FILE_CAPABILITY = 1024*1024*5;

        /**
         * log message decorator, separate the time and the log
         */
        private static final String COLON_SAPERATOR = " : ";
        
        /**
         * This caches the last indent string, which is rebuilt only when the requested length
         * changes.
         */
        private String lastBlank = "";
        
        private boolean showDisplaceFailedMessage = true;

        /**
         * config
         */
        OutputConfig outputConfig = null;
          
        /**
         * default constructor
         */
        public OutputPanel() {
            // A panel built this way shares the common config.
            this(commonOutputConfig);
        }
               
        /**
         * constructor. 
         * @param outputConfig    the output config style
         */
        public OutputPanel(OutputConfig outputConfig) {
            init(outputConfig);
        }
        
        /**
         * Add a message to the current message output message box. 
         * @param message Message to be displayed
         * @param isMulti -> multi-line message
         * @return true if message receive success. and false if failed.
         */
        private synchronized boolean addMessage(String message, boolean isMulti) {
            // A null message returns false and queues nothing.
            if (message == null) {
                return false;
            }

            // The timestamp is taken when addMessage is called, not when the queued append runs.
            final String dateStr = TimeDateFormatUtil.getFormatDateTime(new GregorianCalendar(TimeZone
                .getDefault(), Locale.getDefault()));

            // All text area changes run on the Swing event thread. The method returns true before
            // the message is actually shown.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The offset of the first visible line is captured before appending and
                    // trimming, because both change the offsets.
                    int oldPos = getNewCaretPosiontion();
                    // This reads the common config's auto-scroll flag even for tab panels, while
                    // the final caret placement below uses this panel's own config.
                    if (isAutomaticScrolls()) {
                        // if scroll auto
                        if (textArea.getText().length() != 0 && textArea.getText().length() == textArea
                                .getCaretPosition()) {
                            textArea.setCaretPosition(textArea.getText().length() - 1);
                        }
                    }
                    
                    // The newline goes before each message except the first, so the area never
                    // starts or ends with a blank line.
                    if (textArea.getText().length() > 0) {
                        textArea.append("\n");
                    }
 
                    String argMsg = "";
                    // Strips carriage returns so CRLF input yields one line per "\n" and line
                    // counting stays consistent.
                    argMsg = message.replaceAll("\r", "");
                    if (outputConfig.isShowMsgTime()) {
                        if (isMulti) {
                            // The continuation indent equals the timestamp plus the separator, so
                            // later lines align under the message text. For example, a
                            // 19-character date plus " : " gives 22 spaces.
                            int blankLength = dateStr.length() + COLON_SAPERATOR.length();
                            argMsg = "".concat(dateStr).concat(COLON_SAPERATOR).concat(
                                    argMsg.replaceAll("\n", "\n" + getBlankString(blankLength)));
                            textArea.append(argMsg);
                        } else {
                            argMsg = "".concat(dateStr).concat(COLON_SAPERATOR).concat(argMsg);
                            textArea.append(argMsg);
                        }
                    } else {
                        textArea.append(argMsg);
                    }

                    // This calls this panel's own trim, which sets cutTextLength for the shift
                    // below.
                    fitLineCount();
                    
                    // Shifts the saved top-line offset by the characters just trimmed, so a locked
                    // view stays on the same text. For example, a top line at 500 with 120
                    // characters cut gives 380. A negative result is clamped to 0 by select().
                    int newPos = oldPos - cutTextLength;

                    if (outputConfig.isAutoScroll()) {
                        // if scroll auto
                        textArea.select(textArea.getText().length(), textArea.getText().length());
                    } else {
                        // if scroll lock
                        textArea.select(newPos, newPos);
                    }
                }
            });
            return true;
        }
        
        final String getBlankString(int length) {
            if (length == lastBlank.length()) {
                return lastBlank;
            } else {
                char temp[] = new char[length];
                for (int j = 0; j < temp.length; j++) {
                    temp[j] = ' ';
                }
                lastBlank = new String(temp);
                return lastBlank;
            }
        }
        
        /**
         * get new caretposition.
         * @return  new caret position offset.
         */
        final int getNewCaretPosiontion() {
            int offset = 0;
            try {
                // If the line lookup fails, offset 0 (the top of the text) is used.
                int i = getUpperLineNo();
                offset = textArea.getLineStartOffset(i);
            } catch (BadLocationException e) {
                DebugTracer.trace(e);
            }
            return offset;
        }

        /**
         * get top line of visiable rect.
         * @return visiable upper line line number.
         */
        private int getUpperLineNo() {
            int lineNo = 0;
            Rectangle rec = textArea.getVisibleRect();
            FontMetrics fm = textArea.getFontMetrics(textArea.getFont());
            // Maps the visible rectangle's top to a line index. For example, y = 340 with a font
            // height of 17 gives line 20.
            lineNo = rec.y / fm.getHeight();
            if (lineNo >= textArea.getLineCount()) {
                lineNo = textArea.getLineCount() - 1;
            }
            return lineNo;
        }

        /** 
         * get Row High. 
         * @return row high.  
         */    
        protected int getRowHeight() {
            FontMetrics fm = textArea.getFontMetrics(textArea.getFont());
            return fm.getHeight();            
        }
        
        protected JScrollPane getScrollPane() {
            return scrollPane;
        }
        
        /**
         * Return the output pane.
         * @return JPanel output pane.
         */
        public JPanel getOutputPane() {
            return outputPane;
        }
        
        /**
         * initialize default output pane.
         * @param outputConfig the config of outputPanel.
         */
        private void init(OutputConfig outputConfig) {
            if (outputConfig == null) {
                this.outputConfig = commonOutputConfig;
            } else {
                this.outputConfig = outputConfig;
            }
            
            // The text area comes from the config rather than being created here, and the config
            // also receives the scroll pane.
            textArea = this.outputConfig.getTextArea();

            outputPane = new JPanel();
            outputPane.setLayout(new BorderLayout());
            scrollPane = new JScrollPane();
            scrollPane.getViewport().add(textArea);
            this.outputConfig.setScrollPane(scrollPane);
            outputPane.add(scrollPane, BorderLayout.CENTER);
            outputPane.setMinimumSize(new Dimension(0, 0));
            
            HelpManager hm = HelpManager.getInstance();
            hm.enableHelpKey(outputPane, "iVIEW.framework.outputmanagement");

            textArea.setEditable(false);
            textArea.setDoubleBuffered(true);

            JSeparator separator;

            //PopupMenu
            if (!this.outputConfig.isExtMenuRegistered()) {
                separator = new JSeparator();
                this.outputConfig.addMenuComponent(separator, Integer.MAX_VALUE);
                
                autoScrollItem = new JCheckBoxMenuItem(res.getString("OutputManager_autoscroll"));
                autoScrollItem.setMnemonic('L');
                autoScrollItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (!setAutoScroll(autoScrollItem.isSelected())) {
                            DebugTracer.traceWarning("AutoScroll action: set auto scroll failed.");
                        }
                        
                        // send event to MaxLineNumSetting module
                        if (OutputPanel.this == commonOutputPanel) {
                        	sendEventToSettingItem();
                        	writeBackOutputStyle();
                        }
                    }
                });
                autoScrollItem.setSelected(this.outputConfig.isAutoScroll());
                this.outputConfig.addMenuComponent(autoScrollItem, Integer.MAX_VALUE);
                this.outputConfig.setAutoScrollItem(autoScrollItem);
                this.outputConfig.setExtMenuRegistered(true);
            } 

            updateSettingMenuItem();
            
        }
        
        /**
         * Autoscroll turn on/off action
         * @param enableAutoScroll 
         * @return true.
         */
        final boolean setAutoScroll(boolean enableAutoScroll) {
            if (this == commonOutputPanel) {
                // The static autoScroll flag follows only the common panel. Tab panels change only
                // their own config.
                autoScroll = enableAutoScroll;
            } 
            outputConfig.setAutoScroll(enableAutoScroll);
            autoScrollItem.setSelected(enableAutoScroll);
            return true;
        }
        
        /**
         * clear selected text.
         * @return true if operation success, false if not.
         */
        public boolean clearSelectedLogs() {
            textArea.replaceSelection("");
            return true;
        }

        /**
         * deletes all text from the text area.
         * @return true if operation success, false if not.
         */
        public boolean clearAllLogs() {
            textArea.setText("");
            return true;
        }

        /**
         * set textAreas' BufferedWriter.
         */
        private void setBufferedWriter() { 
            try {
                // Missing parent directories are created first. A name with no separator has no
                // parent directory to create.
                currentDisplaceFile = new File(currentDisplaceFileName);
                if (!currentDisplaceFile.exists()) {
                    int i = currentDisplaceFileName.lastIndexOf(System.getProperty("file.separator"));
                    if (i >= 0) {
                        String fileDir = currentDisplaceFileName.substring(0, i);
                        new File(fileDir).mkdirs();
                    }
                    currentDisplaceFile = new File(currentDisplaceFileName);
                }
                
                // Rotation happens before the writer opens in append mode, so the oversized file
                // is never appended to.
                checkFileSize(currentDisplaceFile);
                
                currentDisplaceBufferedWriter = new BufferedWriter(new FileWriter(currentDisplaceFile, true));                                    
            } catch (Exception e) {
                DebugTracer.trace(e);
                DebugTracer.trace("Current displace file:" + currentDisplaceFile);
                // The failure notice is shown once, until a displacement completes and re-arms it.
                // It goes through addMessage, so it appears after the current event finishes.
                if (showDisplaceFailedMessage) {
                    addMessage(res.getString("Auto_Displace_Failed"), false);
                    showDisplaceFailedMessage = false;
                }
            }
        }

        /**
         * check files size if >= MAX_FILE_CAPABILITY, rename to .bak; an
         * existing .bak file is deleted first.
         * @param file  file to disp.
         */
        private void checkFileSize(File file) {
            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes.
            if (file.length() >= MAX_FILE_CAPABILITY) {
                String filePath = file.getAbsolutePath();
                
                File temp = new File(filePath + backString);
                // Only one backup is kept: out.log moves to out.log.bak, replacing any older
                // out.log.bak.
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                
                currentDisplaceFile.renameTo(new File(filePath + backString));
                // After the rename, this points at the original path again, which the append
                // writer then creates as a new file.
                currentDisplaceFile = new File(filePath);
            }
        }
        
        private void closeDisplaceWriter() {
            if (currentDisplaceBufferedWriter != null) {
                try {
                    currentDisplaceBufferedWriter.close();
                } catch (IOException e) {
                    DebugTracer.trace(e);
                }
                currentDisplaceBufferedWriter = null;
            }
        }

        /**
         * deletes any lines above the user defined line number.
         */
        public void fitLineCount() {
            if (textArea == null) {
                return;
            }
            
            int textNum = 0; 
            int offset = 0;
            
            textNum = textArea.getLineCount();

            if (textNum > outputConfig.getMaxLineNum()) {
                // if auto displace
                if (MaxLineNumSetting.getDisplaceSetting() && isDisplace) {
                    // Displacement needs both the MaxLineNumSetting flag and the static isDisplace
                    // flag. It removes the first displaceNum lines (default "300") to the file
                    // instead of trimming down to the maximum. For example, with a maximum of 3000
                    // and 3001 lines, lines 0 to 299 go and 2701 remain. Only BadLocationException
                    // is caught, so a non-numeric displace number escapes this method.
                    try {
                        // ensure bufferedwriter
                        setBufferedWriter();
                        // If displaceNum is not less than the line count, this throws
                        // BadLocationException and nothing is removed on this pass.
                        offset = textArea.getLineStartOffset(Integer.parseInt(displaceNum));                                                
                        textArea.select(0,offset);                                                                    
                        String temp = textArea.getSelectedText();                                          
                        cutTextLength = temp.length();
                        
                        try {
                            //if BufferedWriter exists, write logs into file
                            if (currentDisplaceBufferedWriter != null) {
                                currentDisplaceBufferedWriter.write(temp);  
                                currentDisplaceBufferedWriter.flush();  
                                currentDisplaceBufferedWriter.close();  
                                currentDisplaceBufferedWriter = null;  
                            } 
                        } catch (IOException e) {
                            // On a write failure an error dialog is shown, but the selected lines
                            // are still removed from the area below.
                            showSaveErrorMessage(currentDisplaceFileName, e);
                            closeDisplaceWriter();
                        }
                        
                        textArea.replaceSelection("");
                        
                        // reset
                        showDisplaceFailedMessage = true;
                    } catch (BadLocationException be) {
                        DebugTracer.trace(be);
                        closeDisplaceWriter();
                    }
                } else {
                    try {
                        // Removes exactly the excess lines from the top. With 3010 lines and a
                        // maximum of 3000, the selection runs to the start of line 10, so lines 0
                        // to 9 go.
                        textArea.select(0, textArea.getLineStartOffset(textNum - outputConfig.getMaxLineNum()));
                        cutTextLength = textArea.getSelectedText().length();
                        textArea.replaceSelection("");
                    } catch (BadLocationException be) {
                        DebugTracer.trace(be);
                    }
                }
            } else {
                // Nothing was cut, so the saved view offset is not shifted.
                cutTextLength = 0;
            }    
        }
        
        /**
         * If there is more lines in displaying area than MaxLines
         * invoked by MaxLineNumSetting ; SwingUtilitities.invokeLater(Runnable
         * doRun) method
         */
        final void fitLineCountApplied() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int textNum = textArea.getLineCount();
                    // Loops because a displacement pass removes only displaceNum lines, which can
                    // leave the count still above the maximum. The non-displace path trims to the
                    // maximum in one pass.
                    while (textNum > outputConfig.getMaxLineNum()) {
                        int oldPos = getNewCaretPosiontion();
                        if (isAutomaticScrolls()) {
                            // if scroll auto
                            if (textArea.getText().length() != 0 && textArea.getText().length() == textArea
                                    .getCaretPosition()) {
                                textArea.setCaretPosition(textArea.getText().length() - 1);
                            }
                        }
                        fitLineCount();
                        int newPos = oldPos - cutTextLength;
                        if (isAutomaticScrolls()) {
                            // if scroll auto
                            textArea.select(textArea.getText().length(), textArea.getText().length());
                        } else {
                            // if scroll lock    
                            textArea.select(newPos, newPos);
                        }
                        int newNum = textArea.getLineCount();
                        if (newNum >= textNum) {
                            break;
                        }
                        textNum = newNum;
                    }
                }
            });        
        }
 
        /*
         * Warn users that we can't store the file logs since of some reason
         */
        private void showSaveErrorMessage(String filename, Exception e) {
            String text = res.getString("ErrorHalt");

            // The text pattern takes the file name as argument {0}.
            MessageFormat mf = new MessageFormat(text);
            Object[] args = new Object[1];
            args[0] = filename;
            String displayText = mf.format(args);
            StringBuffer buffer = OptionPane.separateStringWith(displayText, "\n");

            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), buffer);
            DebugTracer.trace(e);
        }
        
        /**
         * according to current MaxLineSettingAgent name, show or hide
         * MaxLineNumSetting MenuItem
         */
        public void updateSettingMenuItem() {
           // Only the common panel adds or removes the setting item in its menu. Tab panels just
           // keep or drop their reference.
           if (OutputManager.this.getSettingItemName() == null) {
                // hide it, if MaxLineNumSettingAgent is not available
               if (settingItem != null && this == commonOutputPanel) {
                   outputConfig.removeMenuComponent(settingItem);
               }  
               settingItem = null;
           } else {
               if (settingItem == null) {
                   // create it
                   settingItem = new JMenuItem(res.getString("OutputManager_Setting_"));
                   settingItem.setMnemonic('S');
                   settingItem.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
                           OutputManager.this.launchMaxLineNumSetting();
                       }
                   });
               }
               // show it if MaxLineNumSettingAgent is available
               // else nothing to do
               if (this == commonOutputPanel) {
                   outputConfig.addMenuComponent(settingItem, Integer.MAX_VALUE);  
               }
           }
       }
    }
}
