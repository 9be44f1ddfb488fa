/*
 * Launches the help viewer as its own process and sets it up before it is shown. The static block
 * runs once, when the class loads: it sets the default locale from ResourceMng, reads the helpset
 * file-name header from the "conf/help/help" style file, and picks a frame icon. initHelpManager
 * copies those values into HelpManager's static settings. main runs in the child process that
 * HelpClient.startTenor launches. It takes a read lock and reads the -D options given on that
 * command line. It starts the help server, or exits if one already runs, and then loads the
 * helpset and opens the help window.
 */
package com.huawei.iview.util.helpmanagement;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * The adapter class is a entrance for starting the help manager. It uses the
 * helpid parameter to display the principal interface for help or the
 * detailed context help information.
 */
public class HelpAdapter {
    private static HelpAdapter instance = null;
    /**
     * Stays "help" when any step of the configuration lookup below throws.
     */
    private static String destinationFileNameHeader = "help";
    /**
     * Stays null if both icon lookups fail, and initHelpManager passes it on as it is.
     */
    private static ImageIcon frameIcon = null;

    static {
        try {
            // This runs before initHelpManager reads Locale.getDefault(), so HelpManager gets the
            // resource manager's locale.
            Locale.setDefault(ResourceMng.getInstance().getLocale());
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

        CommStyleInfo commInfoStyle = CommStyleManager.getInstance().
                                      getCommonStyleFile("conf/help/help");

        try {
            // Each step of this chain can throw if the area, container or item is missing, and the
            // catch then keeps the default header.
            destinationFileNameHeader = commInfoStyle.getAreaDescContainer(
                    "help").getDescContainer("helpset")
                    .getParasItemValue("helpSetFileName");
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

        try {
            frameIcon = (ImageIcon) ResourceMng.getInstance().getIcon(
                    "HelpIcon", false);

            // ImageIcon reports -1 for its width or height when its image could not be loaded, so
            // a broken "HelpIcon" also falls back to "FrameIcon".
            if ((frameIcon == null) || (frameIcon.getIconWidth() == -1) ||
                (frameIcon.getIconHeight() == -1)) {
                frameIcon = (ImageIcon) ResourceMng.getInstance().getIcon(
                        "FrameIcon");
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Create instance the HelpAdapter.
     *
     * @return HelpAdapter
     */
    public static HelpAdapter getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new HelpAdapter();
        }

        return instance;
    }

    /**
     * Initialization the HelpManager parameter.
     */
    public static void initHelpManager() {
        // main calls this only after startHelpServer succeeds, and the static block has filled
        // these fields by then.
        HelpManager.setDestinationFileNameHeader(destinationFileNameHeader);
        HelpManager.setDefaultLocale(Locale.getDefault());

        HelpManager.setMainFrame(FrameworkUtilities.getMainFrame());

        HelpManager.setHelpFrameIcon(frameIcon);
        HelpManager.setAboutDlgClassName(
                "com.huawei.iview.framework.AboutDialog");
        // startTenor appends this class name as the class the child java command runs, so a
        // launched process comes back into main here.
        HelpManager.setMainClassName(
                "com.huawei.iview.util.helpmanagement.HelpAdapter");
    }

    /**
     * Execute Main method of HelpAdapter, then create a HelpManager.
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        DebugTracer.identifyDebugParam(args);

        DebugTracer.trace("Ready add file lock.");

        // Without the read lock the process logs, cleans up the tracer and exits with status -1.
        if (!HelpManagerUtil.getInstance().addReadLock()) {
            DebugTracer.traceError(
                    "Failed to add file lock, the help process exit.");
            DebugTracer.cleanup();
            System.exit(-1);
        }

        // These properties are the -D options that HelpClient.startTenor writes on the child's
        // command line.
        String helpId = System.getProperty("helpid");
        String showHelpMenuFlg = System.getProperty("showhelpmenuflg");
        String helpSetPath = System.getProperty("helpsetpathandname");

        UIStyleManager.loadUIStyleName();

        DebugTracer.traceWarning("ready for start server");

        // A false result means a help process is already running, so this second launch ends with
        // status 0.
        if (HelpManager.startHelpServer() == false) {
            DebugTracer.traceWarning(
                    "The process of HelpManager has been running");
            System.exit(0);
        }

        HelpAdapter.initHelpManager();

        // Only "false", in any letter case, hides the help menu; a missing or other value leaves
        // HelpManager's setting alone.
        if ((showHelpMenuFlg != null) &&
            "false".equalsIgnoreCase(showHelpMenuFlg)) {
            HelpManager.setShowHelpMenuFlg(false);
        }

        // When a helpset path is given, its help-id resources are reloaded before that helpset is
        // loaded; a null or empty path loads the default helpset.
        if ((helpSetPath == null) || "".equals(helpSetPath)) {
            HelpManager.getInstance().loadHelpSet();
        } else {
            HelpManager.getInstance().reloadHelpIdRes(helpSetPath);
            HelpManager.getInstance().loadHelpSet(helpSetPath);
        }

        // With no help id the main help window opens; otherwise the topic for that id is shown.
        if ((helpId == null) || "".equals(helpId)) {
            HelpManager.getInstance().launchHelper();
        } else {
            HelpManager.getInstance().launchHelper(helpId);
        }
    }
}
