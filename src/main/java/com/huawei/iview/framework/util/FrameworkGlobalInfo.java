package com.huawei.iview.framework.util;

/**
 * This class included Static Data
 * 
 * <pre>
 * 1.StyleFile - Get location and filename of xml file  
 * 2.ModuleName - Get name of the module
 * 3.DataShareName - Get name of the DataShareObject  
 * 4.HelpSetID - Get name of the helpsetID 
 * 5.LocalMsgID - Get LocalMsg ID
 * 6.EventType - Get information about Event  
 * </pre>
 */
public class FrameworkGlobalInfo
{
    /**
     * <pre>
     * StyleFile :These static variable hold the style file names.
     * </pre>
     */
    public static class StyleFile
    {
        /**
         * Relative paths with no file extension.
         */
        public static final String MODULE_LIST_FILE = "conf/mainfrm/modulelist";

        public static final String MENU_SET_FILE = "conf/mainfrm/menu";

        public static final String TOOLBAR_GROUP_FILE = "conf/mainfrm/toolbar";

        public static final String STATUSBAR_FILE = "conf/mainfrm/statusbar";

        public static final String WINDOWSTYLE_FILE = "conf/mainfrm/windowstyle";

        public static final String STYLE_SETTING_FILE = "conf/mainfrm/lookandfeel";

        public static final String OUTPUT_STYLE_FILE = "conf/mainfrm/outputpane";

        public static final String TERMINAL_STYLE_FILE = "conf/mainfrm/terminalmanager";

        public static final String COMMAND_FILE = "conf/mainfrm/frameworkcommand";

        public static final String HELP_SET_STYLE_FILE = "conf/help/help";
    }

    /**
     * <pre>
     * ModuleName : These static variable hold the module names.
     * </pre>
     */
    public static class ModuleName
    {
        public static final String FRAMEWORK = "framework";

        public static final String MODULE_MANAGER_NAME = "mainmodulemanager";

        public static final String WINDOW_MANAGER_NAME = "mainwindowmanager";

        public static final String MENU_MANAGER_NAME = "mainmenumanager";

        public static final String TOOLBAR_MANAGER_NAME = "maintoolbarmanager";

        public static final String STATUSBAR_MANAGER_NAME = "mainstatusbarmanager";

        public static final String OUTPUT_MANAGER_NAME = "mainoutputbarmanager";

        public static final String OUTPUT_SETTING_NAME = "mainoutputbarsetting";

        public static final String SYSTEMSETTING_MANAGER_NAME = "mainsystemsettingmanager";

        public static final String TERMINAL_MANAGER_NAME = "mainterminalmanager";

        /**
         * Not final, unlike the other names, so it can be reassigned at runtime. login() and
         * logoutDirectly() read it on each security service lookup, so a new value applies to the
         * next lookup.
         */
        public static String SECURITY_MANAGER_NAME = "securityservice";

        public static final String COMM_MANAGER_NAME = "communicateservice";
    }

    /**
     * Holds no names.
     */
    public static class DataShareName
    {
    }

    /**
     * <pre>
     * HelpSetID : These static variable hold the helpsetIDs.
     * </pre>
     */
    public static class HelpSetID
    {
        public static final String WINDOW_TITLE = "iVIEW.WindowTitle";

        public static final String COMMON = "iVIEW.Common";

        public static final String LOOKANDFEEL = "iVIEW.systemsetting.lookandfeel";

        public static final String OUTPUT = "iVIEW.systemsetting.output";

        public static final String TERMINAL = "iVIEW.systemsetting.terminal";
    }

    public static class LocalMsgID
    {
        /**
         * Negative value, used as a local message ID rather than an event type.
         */
        public static final int INTEGRATE_CMD = -1000;
    }

    /**
     * Event codes are grouped by area: 4 exit, 10 module registration, 101 idle time, 111–112
     * output pane, 121 look and feel.
     */
    public static class EventType
    {
        public static final int SYSTEM_EXIT = 4;

        public static final int MODULE_REGISTERED = 10;

        public static final int IDLE_TIME_CHANGED = 101;

        public static final int OUTPUT_MAX_LINENUM_CHANGED = 111;

        public static final int OUTPUT_LOCK_STATE_CHANGED = 112;

        public static final int LOOK_AND_FEEL_CHANGED = 121;
    }

    /**
     * <pre>
     * MenuStyle : These static variable hold the data for the menu style. similar as StyleFile
     * </pre>
     */
    public static class MenuStyle
    {
        /** Main Menu Style Description */
        public static final String MAIN_MENU_DESC = "mainMenu";

        /** Window Menu Style Description */
        public static final String WINDOW_MENU_DESC = "WindowMenu";

        /** Menu insert index */
        public static int INSERT_INDEX = 3;
    }
}
