package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.iview.framework.lookandfeel.UIStyleTool;

import java.io.File;

import javax.swing.JFrame;

/**
 * The class is the main method class for starting helpcenter.
 */
public class Main
{
    
    /**
     * Initialize and execute the help center
     * @param args the parameters
     */
    public static void main(String[] args)
    {
        DebugTools.identifyDebugParam();
        
        // Failing to set the look and feel is logged and does not stop startup.
        try
        {
            // Software decoration
            UIStyleTool.setHuaweiStyle();
        }
        catch (Exception e)
        {
            DebugTools.writeLog(2, "Main", "main", "UIStyleTool.setHuaweiSyle error");
            DebugTools.writeLogWrap(e);
        }
        
        // System property settings
        System.setProperty("showhelpabout", "true");
        
        try
        {
            // "help" is resolved against the working directory. Any initialization failure shows
            // an error dialog and exits with -1 before the frame is shown.
            DocCenterFrame.getDefault().initializtion(new File("help"));
        }
        catch (Exception e)
        {
            DebugTools.writeLogWrap(e);
            Tools.showSyncErrorDialog(Tools.getString("HelpFrame_Error"));
            System.exit(-1);
        }
        
        // Graphical interface settings
        DocCenterFrame.getDefault().setExtendedState(JFrame.MAXIMIZED_BOTH);
        
        // Display help center
        DocCenterFrame.getDefault().setVisible(true);
    }
    
}
