/*
 * Hosts the MML navigation view that MMLFacade supplies for one network element, and handles the
 * view's tree and search events. initialize must run before any event arrives, because it stores
 * the frame and element info that the listener reads, registers the listener and creates the MML
 * output directory. When running standalone, each event registers (if needed) and brings forward
 * the internal frame in the main window manager. When embedded, double actions first check the
 * user's MML operation right, and then a single MMLCommandPanel is created per element on first
 * use. A rights failure writes mapRightMessage and strRightMessage, which showPrivilegeError then
 * displays on the Swing event thread.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.io.File;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import om.extern.business.mml.MMLFacade;
import om.extern.business.mml.MMLTreeNode;
import om.extern.business.mml.NavitreeNotifyListener;
import om.extern.common.util.MutableBoolean;

public class MMLNavigatePanel extends JPanel
{
    /**
     * Used here only for the fallback "right_and_log_fail" text when a rights check gives no
     * message of its own.
     */
    ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");
    /**
     * Set by initialize; in standalone mode the listener registers, activates and maximizes this
     * frame through the main window manager.
     */
    private InternalFrame internalframe = null;
    private LmtNEInfo lmtNEInfo = null;
    /**
     * Text of the latest rights failure, written by the listener just before showPrivilegeError
     * and read when the dialog is shown, possibly later on the event thread.
     */
    private String strRightMessage = null;
    /**
     * Created on the first rights check and reused after that; checkMMLOperationRight fills it,
     * and the listener reads its "ILMT_MML_RIGHT_MESSAGE" entry. Only clear empties it.
     */
    private HashMap mapRightMessage = null;
    private MMLFacade mmlFacade = null;
    private MMLModule mmlModule = null;
    /**
     * Leaves mmlFacade null, and initialize, loadData and the listener's embedded paths all call
     * the facade, so they need the two-argument constructor.
     */
    public MMLNavigatePanel(){
        
    }
    public MMLNavigatePanel(MMLFacade mmlFacade,MMLModule mmlModule)
    {
        this.mmlFacade = mmlFacade;
        
        this.mmlModule = mmlModule;
    }

    /**
     * Must be called once before the facade raises any tree event. The listener is registered
     * here, and the facade's own navigation component fills the centre of this panel.
     */
    public void initialize(InternalFrame frame, LmtNEInfo neInfo)
    {
        lmtNEInfo = neInfo;
        internalframe = frame;
        mmlFacade.setNavitreeNotifyListener(new NavitreeLinstener());
        setLayout(new BorderLayout());
        add(mmlFacade.getNavigatePanel(), "Center");
        
        // For example, if the version output path is "out/", the directory "out/MML/" is created
        // here when it does not exist yet.
        String strPath = getDefaultOutputPath(neInfo);
        if (!new File(strPath).exists())
            new File(strPath).mkdirs();
    }

    /**
     * Asks the facade's command input function to refresh its input component data; nothing is
     * cached here.
     */
    final void loadData()
    {
        mmlFacade.getComandInputFunction().updateInputComponentData();
    }

    /**
     * Appends "MML" and a separator to the version manager's output path for this element, so the
     * result always ends with a separator.
     */
    public String getDefaultOutputPath(LmtNEInfo neInfo)
    {
        String outPath = VersionPathManager.getInstance().getOutputPath(neInfo);

        StringBuffer outPathBuffer = new StringBuffer(outPath);
        outPathBuffer.append("MML").append(File.separatorChar);

        return outPathBuffer.toString();
    }

    public MMLFacade getMMLFacade()
    {
        return mmlFacade;
    }

    /**
     * Shows the dialog at once on the event thread, or queues it with invokeLater otherwise; any
     * exception is only traced, so the caller still returns false normally.
     */
    private void showPrivilegeError()
    {
        try
        {
            if (SwingUtilities.isEventDispatchThread())
                showNoPrivilege();
            else
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        showNoPrivilege();
                    }
                });
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTanPane", "showPrivilegeError", "show privilege error fault.");
        }
    }

    /**
     * Reads strRightMessage when it runs, so a queued call shows whatever message is stored at
     * that time.
     */
    private void showNoPrivilege()
    {
        MDIFrame mainframe = (MDIFrame) (Object) FrameworkUtilities.getMainFrame();
        ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");

        OptionPane.showMessageDialog(mainframe, strRightMessage);
    }

    /**
     * Scans the shared navigation tab pane and returns the index of the first MMLPanel tab, or -1
     * if there is none; for tabs [A, MMLPanel, B] the result is 1.
     */
    public int getTabIndex()
    {
        NaviTreeManager naviTreeManager = NaviTreeManager.getInstance();
        JTabbedPane tabbedPane = naviTreeManager.getTabPane();
        int tabCount = tabbedPane.getTabCount();
        Object component = null;
        for (int i = 0; i < tabCount; i++)
        {
            component = tabbedPane.getComponentAt(i);
            if ((component instanceof MMLPanel))
                return i;
        }
        return -1;
    }

    /**
     * Releases the message map and the facade. After this, activatePanel does nothing, but the
     * other facade users do not check for null, so call this last.
     */
    public void clear()
    {
        if (null != mapRightMessage)
        {
            mapRightMessage.clear();
            mapRightMessage = null;
        }
        if (null != mmlFacade)
        {
            mmlFacade.clear();
            mmlFacade = null;
        }
    }

    public JPanel getNavigatePanel() {
        return null;
    }

    /**
     * Receives the facade's navigation callbacks and shares internalframe, lmtNEInfo,
     * mapRightMessage and strRightMessage with the outer panel; each callback returns a boolean
     * result to the facade.
     */
    private final class NavitreeLinstener extends NavitreeNotifyListener
    {
        private NavitreeLinstener()
        {
        }

        /**
         * Runs when a search result is activated by a double action; strCMD is the command name
         * that the rights check uses.
         */
        public boolean searchResultDoubleAction(String strCMD, MutableBoolean blSwitchToMMLTab)
        {
            // Clears the caller's flag before any other step, so the flag is false on every return
            // path.
            blSwitchToMMLTab.setFalseValue();

            // Standalone mode works with the main frame's window manager; the embedded branch
            // below adds rights checks and a command panel instead.
            if (!ConfUtil.isRunEmbeded())
            {
                try
                {
                    JFrame mainframe = FrameworkUtilities.getMainFrame();
                    WindowManager windowManager = ((MDIFrame) (Object) mainframe).getWindowManager();

                    // The isRegistered check makes sure the frame is registered only once, however
                    // many events arrive.
                    if (!internalframe.isRegistered())
                    {
                        windowManager.registerWindow(internalframe);
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "dobuleClick(DefaultMutableTreeNode node)", "Register MML internalframe");
                    }

                    windowManager.activateWindow(internalframe.getWindowId());
                    windowManager.maximizeWindow(internalframe.getWindowId());
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "doubleClick(DefaultMutableTreeNode node)", "Active and Maximiz MML internalframe");
                }
                catch (Exception ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTabPane", "doubleClick(DefaultMutableTreeNode node)", ex.toString());
                    // Unregisters after a failure so the next event starts again from
                    // registration; a failure here is only traced.
                    try
                    {
                        internalframe.unregister();
                    }
                    catch (Exception ex1) {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTabPane", "doubleClick(DefaultMutableTreeNode node)", ex1.toString());
                    }
                    return false;
                }
            }
            else
            {
                RightAndLog rightAndLog = ImapIntegrateModule.getLmtEmsIntegration().getRightAndLog();
                // If there is no RightAndLog, the rights check is skipped and the command panel is
                // still created.
                if (null != rightAndLog) {
                    String  strMML = strCMD; 
                    // A null or empty command skips the check, so the panel is created without any
                    // rights check.
                    if (null != strMML && 0 != strMML.length())
                    {
                        if (null == mapRightMessage)
                            mapRightMessage = new HashMap();

                        // A failed check returns false and shows the map's message if present, or
                        // the bundle fallback otherwise; the command panel is not created.
                        if (!rightAndLog.checkMMLOperationRight(lmtNEInfo, strMML, mapRightMessage))
                        {
                            if (null != mapRightMessage.get("ILMT_MML_RIGHT_MESSAGE"))
                                strRightMessage = mapRightMessage.get("ILMT_MML_RIGHT_MESSAGE").toString();
                            else
                                strRightMessage = res.getString("right_and_log_fail");
                            showPrivilegeError();
                            return false;
                        }
                    }
                } else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "doubleClick", "rightAndLog = null");
                }
                // Keeps one command panel per element: the panel is built, registered with
                // PanelManager and added to the host only when none is registered for lmtNEInfo.
                if (!PanelManager.getInstance().blRegister(lmtNEInfo))
                {
                    MMLCommandPanel tmpPanel = new MMLCommandPanel(mmlFacade);
                    PanelManager.getInstance().registerPanel(lmtNEInfo, tmpPanel);
                    ImapIntegrateModule.getLmtEmsIntegration().addModulePanel(lmtNEInfo, tmpPanel);
                }
            }
            return true;
        }

        /**
         * Single click on a tree node. No rights check is made in either mode. The frame is
         * maximized only when it is first registered, but it is activated on every call. After an
         * exception the method returns false only if unregistering also fails; otherwise it
         * returns true.
         */
        public boolean treeNodeAction(MMLTreeNode nodeInfo)
        {
            if (!ConfUtil.isRunEmbeded())
            {
                try
                {
                    JFrame mainframe = FrameworkUtilities.getMainFrame();
                    WindowManager windowManager = ((MDIFrame) (Object) mainframe).getWindowManager();

                    if (!internalframe.isRegistered())
                    {
                        windowManager.registerWindow(internalframe);
                        windowManager.maximizeWindow(internalframe.getWindowId());
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "doClick(DefaultMutableTreeNode node)", "Register and maximiz MML internalframe");
                    }
                    windowManager.activateWindow(internalframe.getWindowId());
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTabPane", "doClick(DefaultMutableTreeNode node)", ex.toString());
                    try
                    {
                        internalframe.unregister();
                    }
                    catch (Exception ex1)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTabPane", "doClick(DefaultMutableTreeNode node)", ex1.toString());

                        return false;
                    }
                }
            }
            else
            {
                if (!PanelManager.getInstance().blRegister(lmtNEInfo))
                {
                    MMLCommandPanel tmpPanel = new MMLCommandPanel(mmlFacade);
                    PanelManager.getInstance().registerPanel(lmtNEInfo, tmpPanel);
                    ImapIntegrateModule.getLmtEmsIntegration().addModulePanel(lmtNEInfo, tmpPanel);
                }
            }
            return true;
        }

        /**
         * Double click on a tree node. Unlike the search action, it takes the command name from
         * the node's tree name and returns true after a standalone failure.
         */
        public boolean treeNodeDoubleAction(MMLTreeNode nodeInfo)
        {
            if (!ConfUtil.isRunEmbeded())
            {
                try
                {
                    JFrame mainframe = FrameworkUtilities.getMainFrame();
                    WindowManager windowManager = ((MDIFrame) (Object) mainframe).getWindowManager();

                    if (!internalframe.isRegistered())
                    {
                        windowManager.registerWindow(internalframe);
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "dobuleClick(DefaultMutableTreeNode node)", "Register MML internalframe");
                    }

                    windowManager.activateWindow(internalframe.getWindowId());
                    windowManager.maximizeWindow(internalframe.getWindowId());
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "doubleClick(DefaultMutableTreeNode node)", "Active and Maximiz MML internalframe");
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTabPane", "doubleClick(DefaultMutableTreeNode node)", ex.toString());
                    try
                    {
                        internalframe.unregister();
                    }
                    catch (Exception ex1)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "MMLNavigateTabPane", "doubleClick(DefaultMutableTreeNode node)", ex1.toString());
                    }

                    return true;
                }
            }
            else
            {
                RightAndLog rightAndLog = ImapIntegrateModule.getLmtEmsIntegration().getRightAndLog();
                if (null != rightAndLog) {
                    String strMML = null;
                    // If reading the node name throws, the error is traced and strMML stays null,
                    // so the rights check below is skipped.
                    try {
                        strMML = nodeInfo.getTreeNodeName();
                    } catch (Exception e) {
                        DebugTracer.trace(e);
                    }
                    if (null != strMML && 0 != strMML.length())
                    {
                        if (null == mapRightMessage)
                            mapRightMessage = new HashMap();

                        if (!rightAndLog.checkMMLOperationRight(lmtNEInfo, strMML,mapRightMessage))
                        {
                            if (null != mapRightMessage.get("ILMT_MML_RIGHT_MESSAGE"))
                                strRightMessage = mapRightMessage.get("ILMT_MML_RIGHT_MESSAGE").toString();
                            else
                                strRightMessage = res.getString("right_and_log_fail");
                            showPrivilegeError();
                            return false;
                        }
                    }
                } else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLNavigateTabPane", "doubleClick", "rightAndLog = null");
                }
                if (!PanelManager.getInstance().blRegister(lmtNEInfo))
                {
                    MMLCommandPanel tmpPanel = new MMLCommandPanel(mmlFacade);
                    PanelManager.getInstance().registerPanel(lmtNEInfo, tmpPanel);
                    ImapIntegrateModule.getLmtEmsIntegration().addModulePanel(lmtNEInfo, tmpPanel);
                }
            }
            return true;
        }
    }
    /**
     * Forwards activation to the facade and does nothing once clear has set the facade to null.
     */
    public void activatePanel(){
        if(null!=mmlFacade){
            mmlFacade.activeNavigatePanel();
        }
    }
    
}
