package com.huawei.lmtiview.service.getinfo;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The GetInfo module, which starts the external GetInfo tool.
 *
 */
public class GetInfoModule extends BaseModule implements LmtModule{
    /**
     * The Frame ID.
     */
    private int iFrameID = -1;

    /**
     * The name of the GetInfo module.
     */
    private static final String GETINFO_MODULE_NAME = "GetInfoModule";

    /**
     * The LmtNEInfo.
     */
    private LmtNEInfo lmtNEInfo = null;

    /**
     * The version path of GetInfo module.
     */
    private String strGetInfoVerPath = null;

    /**
     * The adaptor resource path.
     */
    private String strAdaptorResPath = null;

    /**
     * The process of the started GetInfo tool.
     */
    Process process = null;

    /**
     * EXE Name mapping table of NE and executable file name.
     */
    private static HashMap exeNameMap = null;

    /**
     * The constructor.
     *
     * @param moduleMgr the ModuleManager.
     * @throws ModuleManagementException if it fails to create a module.
     */
    public GetInfoModule(ModuleManager moduleMgr) throws ModuleManagementException {
        super(moduleMgr);
    }


    /**
     * Indicates that the module (about the GUI) is initialized when LMT is started.
     */
    public void initialize() {
        // The module is registered under GETINFO_MODULE_NAME, and reinitialize simply repeats
        // this.
        LmtFrameworkUtilities.addModule(getModuleName(), this);
    }

    /**
     * reinitialize.
     */
    @Override
    public void reinitialize() {
        initialize();
    }

    /**
     * clear.
     */
    @Override
    public void clear() {
    }


    /**
     * Stops and clears the module when LMT exits.
     */
    @Override
    public void stop() {
        clear();
    }


    /**
     * Acquires the root node of the navigation tree of the module.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     * @return The root node of the navigation tree.
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
        // Each call overwrites the stored NE info and both paths. getVersionPath and
        // getAdaptorPath return the values from the latest call, or null before the first one.
        this.lmtNEInfo = lmtNEInfo;
        String strTemp = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        // Separators become "/" and doubled slashes collapse, e.g. "C:\\lmt\\\\v1\\" gives
        // "C:/lmt/v1/". Later code appends "style/..." directly to this path with no separator
        // added.
        strGetInfoVerPath = strTemp.replace('\\', '/').replaceAll("//", "/");
        // The adaptor resource path.
        strAdaptorResPath = LmtResourceBundle.getAdaptorResourcePath(strGetInfoVerPath);
        strAdaptorResPath = strAdaptorResPath.replace('\\', '/').replaceAll("//", "/");

        GetInfoNaviTreeNode treeRoot = null;
        String strGetInfoName = "GetInfoModule Initialization Error";

        // GetInfoRes must be initialized before getInstance, because its field initializers read
        // the static bundle. Any failure here returns null, so no node is shown.
        try {
            // initialize resource data of GetInfo module
            GetInfoRes.initResource(lmtNEInfo);
            GetInfoRes res = GetInfoRes.getInstance();
            strGetInfoName = res.strTitle;
        } catch(Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, GETINFO_MODULE_NAME, "public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)", "");
            DebugTracer.trace(e);
            return treeRoot;
        }

        // create GetInfo tree node
        try {
            // The node keeps this module so a double click can call showGetInfoWindow.
            treeRoot = new GetInfoNaviTreeNode(strGetInfoName, this);
        }catch (Exception e){
            DebugTracer.trace(e);
            return treeRoot;
        }

        // Get "Getinfo name" from EXEName file
        try{
            // This fills the static exeNameMap that showGetInfoWindow reads. If it fails, the
            // whole node is dropped (null is returned) even though treeRoot was already built.
            readEXENameXmlFile(strGetInfoVerPath + "style/defaultstyle/conf/getinfo/EXEName");
        }catch (Exception e){
            DebugTracer.trace(e);
            return null;
        }
        // return the root node
        return treeRoot;
    }


    /**
     * Acquires the name of the module.
     * @return The name of the module.
     */
    public String getModuleName() {
        return GETINFO_MODULE_NAME;
    }

    /**
     * To get the GetInfo module version path.
     * @return the GetInfo module version path.
     */
    public String getVersionPath(){
        return strGetInfoVerPath;
    }

    /**
     * To get the GetInfo module Adaptor path.
     * @return the GetInfo module Adaptor path.
     */
    public String getAdaptorPath(){
        return strAdaptorResPath;
    }

    /**
     * To open GetInfo module.
     */
    public void showGetInfoWindow(){
        // check whether GetInfo tool is invoking, if running, just show warning dialog.
        String fileName = (String)exeNameMap.get("Getinfo name");
        // exitValue throws while the process is still running. A throw therefore means the tool is
        // active, so a second launch is refused with a warning. Once it has exited, a new one may
        // start.
        if(null!=process){
            try{
                process.exitValue();
            }catch(Exception e){
                OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(),GetInfoRes.getInstance().strRunning.replaceAll("%f%",GetInfoRes.getInstance().strGetInfoModule));
                return;
            }
        }

        // the path of Getinfo executable file name, which is fetched from EXEName;

        String strGetInfoToolPath = new StringBuffer(strAdaptorResPath).append("getinfo/").append(fileName).toString();
        // the tool path without credentials, used for logging
        String strLogPath = strGetInfoToolPath;
        // For type "sgsn" (any case), the NE address, user and password are appended as /A:, /O:
        // and /P: switches. Other types start the tool with no arguments.
        String strSgsn = (String)exeNameMap.get("type");
        if("sgsn".equalsIgnoreCase(strSgsn)){
            strGetInfoToolPath = strGetInfoToolPath + " /A:" + CommunicateUtil.getDefaultNeInfo().strNeIP
                + " /O:" + CommunicateUtil.getUsername(CommunicateUtil.getDefaultNeInfo()) + " /P:" + CommunicateUtil.getPassword(CommunicateUtil.getDefaultNeInfo());
        }

        try{
            // exec(String) splits the command line on whitespace, so each switch value must
            // contain no spaces. If exec fails, process keeps its previous value.
            process = Runtime.getRuntime().exec(strGetInfoToolPath);
        }catch(Exception e){
            OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(),GetInfoRes.getInstance().strCmdError.replaceAll("%f%",fileName));
            DebugTracer.trace(DebugTracer.EXCEPTION, GETINFO_MODULE_NAME, "showGetInfoWindow()", "Start file error! Path: " + strLogPath + ", error type:"+e);
        }
    }

    /**
     * Acquires the panel of the module tree.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     * @return The panel of the module tree.
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {
        return null;
    }

    /**
     * Acquires an additional panel of the module.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     * @param strPanelID  The ID of the panel
     * @param args The custom parameters
     * @return The panel of the module
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String strPanelID, Object args) {
        return null;
    }

    /**
     * Acquires an additional independent dialog of the module.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     * @param strDialogID  ID of the independent dialog.
     * @param args  The custom parameters
     * @return The dialog of the module
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String strDialogID, Object args) {
        return null;
    }


    /**
     * Activates an additional dialog of the module.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     * @param strWindowID The dialog ID
     * @param objParam The custom parameters.
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String strWindowID, Object objParam) {
    }


    /**
     * Indicates that this is the panel of the single instance or the dialog of the module   .
     * @param strPanelID  The ID of a panel or a dialog.
     * @return If this is the panel of the single instance or the dialog of the module, return true; otherwise, return false.
     */
    public boolean isSinglePanelInstance(String strPanelID) {
        return false;
    }

    /**
     * Handles a common event of the framework.
     * @param iEventType  The type of an event.
     * @param objEventData The data of an event.
     */
    public void processCommonEvent(int iEventType, Object objEventData) {
    }

    /**
     * The Function to get NEID and node id map of the module's concurrent task.
     * @return  HashMap Map of neid and nodeID; this module returns null.
     */
    public HashMap getNodeIDAndNeID(){
            return null;
    }

    /**
     * Method to get information from EXEName configuration file.
     * @param filePath
     */
    private void readEXENameXmlFile(String filePath){
        //read xml file
        try{
            CommStyleInfo commStyleInfoEXEName = CommStyleManager.getInstance().getAbsCommStyleFile(filePath);
            // exeNameMap is static, so all instances share the map from the most recently read
            // file.
            exeNameMap = commStyleInfoEXEName.getParasItemHash("Exe Name", "Exe Name Node");
        }catch(Exception e){
            DebugTracer.trace(e);
            exeNameMap.clear();
            throw new IllegalStateException(e);
        }
    }

}
