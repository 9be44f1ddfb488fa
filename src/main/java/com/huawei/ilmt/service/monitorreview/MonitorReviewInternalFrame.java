/*
 * Wraps a MonitorReviewBaseUI for one review in an internal frame and binds the help key to the
 * "iLMT.Monitor.OpenDialog" topic for the given NE. When the frame is closing, the panel releases
 * its resources and the reference is dropped, so getBaseUI returns null after that.
 */
package com.huawei.ilmt.service.monitorreview;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.service.monitorreview.monitorui.MonitorReviewBaseUI;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewDataMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import javax.swing.event.InternalFrameEvent;

public class MonitorReviewInternalFrame extends InternalFrame
{  
	private MonitorReviewBaseUI reviewUsagePanel=null;

    public MonitorReviewInternalFrame(MonitorReviewDataMgr messageMgr, MonitorReviewModule module, LmtNEInfo neInfo)
    {
        super();
        
        reviewUsagePanel = new MonitorReviewBaseUI(messageMgr, module, neInfo);
        
        getContentPane().add(reviewUsagePanel);
       
        ExHelpManager.getInstance().enableHelpKey(getRootPane(), neInfo, "iLMT.Monitor.OpenDialog");
    }
    
     public void internalFrameClosing(InternalFrameEvent e)
     {
         // A false result is only traced, and the reference is dropped either way.
         boolean state = reviewUsagePanel.closePanel(); 
         if (!state)
         {
             DebugTracer.trace(DebugTracer.WARNING_TRACE, 
                 MonitorReviewInternalFrame.class.getSimpleName(), "internalFrameClosing",
                 "closePanel() return false.");
         }
         reviewUsagePanel = null;
    }
    
    public MonitorReviewBaseUI getBaseUI()
    {
        return reviewUsagePanel;
    }
}
