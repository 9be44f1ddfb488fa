/*
 * Framework module that shows a progress table as a tab in the main output bar. It always
 * registers itself with the integrate manager when one exists. The panel is built and added only
 * when the login is online, the run is not embedded and the output bar manager lookup succeeds.
 * stop and clear close the panel if it was created.
 */
package com.huawei.ilmt.service.progress;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

public class ProgressBarModule extends BaseModule implements LmtModule
{
    private static final String MODULENAME = "ILMT_ProgressBarModule";
    
    /**
     * Loaded only in initialize after the online and embedded checks pass, so it is null whenever
     * the tab was never added.
     */
    private LmtResourceBundle lmtResource = null;
    
    private static final String PROGRESSTABLE_PATH = "progress/Res";
    
    /**
     * Stays null if initialize returned early, which is why stop checks it before closing.
     */
    private ProgressTablePanel progressTablePanel = null;
    
    public ProgressBarModule(ModuleManager moduleMgr, ORB orbRef,
                    String terminalIdValue, String instanceIdValue)
                                    throws ModuleManagementException
    {
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
    }
    
    public ProgressBarModule(ModuleManager moduleMgr)
                    throws ModuleManagementException
    {
        super(moduleMgr);
    }
    
    public String getModuleName()
    {
        return MODULENAME;
    }
    
    public void initialize()
    {
        LmtIntegrateManager manager = IntegrateManagerFactory.getManager();
        // Registration with the integrate manager happens before every early return, so the module
        // is known to the manager even offline or embedded.
        if (null != manager)
        {
            manager.addModule(this.getModuleName(), this);
        }
        
        if (!ImapLoginMgr.getInstance().isOnline())
        {
            return;
        }
        if(ConfUtil.isRunEmbeded()){
        	return;
        }
        
        lmtResource = LmtResourceBundle.getLmtResBundle(PROGRESSTABLE_PATH);
        
        OutputManager outputManager = null;
        try
        {
            // Looks up the output bar by the name "mainoutputbarmanager"; on failure the warning
            // is traced and no panel is created.
            outputManager = (OutputManager) FrameworkManager.getInstance()
                            .getLocalReference("mainoutputbarmanager");
        }
        catch (ModuleManagementException ex)
        {
        	DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProgressBarModule", "initialize()", ex.toString());
            return;
        }
        
        progressTablePanel = new ProgressTablePanel();
        // Swing components must be changed on the event dispatch thread, so the tab is added
        // directly when already there and otherwise scheduled with invokeLater.
        if (SwingUtilities.isEventDispatchThread())
        {
            outputManager.addTabPane(lmtResource.getString("110_progress_table"), progressTablePanel);
        }
        else
        {
            // The anonymous Runnable can only capture a final local, so the reference is copied
            // here.
            final OutputManager outputManager1 = outputManager;
            SwingUtilities.invokeLater(new Runnable(){
                public void run()
                {
                    outputManager1.addTabPane(lmtResource.getString("110_progress_table"), progressTablePanel);
                }
            });
        }
    }
    
    public void reinitialize()
    {
        // Repeats the whole initialize sequence, so when online a new ProgressTablePanel is
        // created and added as a tab each time.
        initialize();
    }
    
    public void stop()
    {
        if(null != progressTablePanel)
        {          
            progressTablePanel.closePanel();
        }       
    }
    
    public void clear()
    {
        // Clearing is the same as stopping: the panel is closed and the field is left as it is.
        stop();
    }
    
    /**
     * This module provides no tree node, tree panel, module panel or dialog; these return null,
     * and the activation and event hooks below do nothing.
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        return null;
    }
    
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }
    
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String windowID,
                    Object windowParameter)
    {
        return null;
    }
    
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String dialogTitle,
                    Object dialogParameter)
    {
        return null;
    }
    
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String windowTitle,
                    Object windowParameter)
    {
    }
    
    public void processCommonEvent(int iEventID, Object body)
    {
        
    }
    
    public boolean isSinglePanelInstance(String panelID)
    {
        return false;
    }
    
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }
}
