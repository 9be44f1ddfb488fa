/*
 * Adds a topology view to the framework as a module. The constructor puts a jar on the framework
 * class path. initialize registers the module and starts graphics library setup on its own thread.
 * getTreeNode builds the navigation tree for one network element and picks child nodes by the node
 * type in TopoRRUResource; it must run before getModulePanel, which lazily sets up the RRU node or
 * opens cabinet shelves. processCommonEvent handles break and resume events by stopping or
 * restarting the topology query and reopening the cabinet, sharing the static hasResumed flag and
 * TopoRRUResource.bDisconnection with initialize.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.mmlpanel.MMLPanelUtilities;

import ilog.tgo.IltSystem;
import ilog.tgo.model.IltNetworkElement;
import ilog.util.IlEnum;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class TopoRRUModule
        extends BaseModule
        implements LmtModule {
    /**
     * Holds the same text that getModuleName returns as a literal.
     */
    public static final String MODULE_NAME = "TopoRRUModule";

    private static final String CLASS_NAME = "TopoRRUModule";

    private static final String METHOD_ENTER_DESCRIPTION = "enter";

    private static final String METHOD_EXIT_DESCRIPTION = "exit normally";

    public static final String TopoRRU_PANEL = "TopoRRUPanel";

    /**
     * Fetched in initialize and handed to the RRU tree node; it is null if getTreeNode runs before
     * initialize.
     */
    private ImapCommMgr mainInterface;

    /**
     * Static, so it is shared by every instance. initialize and the first RESUME_EVENT after a
     * break set it, and BREAK_EVENT clears it, so only one resume per break is acted on.
     */
    private static boolean hasResumed = false;

    /**
     * Built by getTreeNode; getModulePanel dereferences it with no null check, so the topology
     * panel can only be asked for after getTreeNode.
     */
    private TopoRRUTreeNode rruNode;

    private TopoCabinetTreeNode cabinetNode;

    private TopoMainTreeNode mainTreeNode;

    /**
     * Element from the last getTreeNode call: the key stop uses to remove static map entries, and
     * the element reopened on resume and used for the BTS3812E cabinet lookup.
     */
    private LmtNEInfo neinfo;

    /**
     * Set when the cabinet panel is requested and cleared by stop; it tells a resume event to
     * reopen the shelves.
     */
    private boolean mainCabinetIsShown = false;

    /**
     * Event codes matched in processCommonEvent; EXIT_NE has no case there and falls to the
     * default.
     */
    public static final int BREAK_EVENT = 11;

    public static final int RESUME_EVENT = 12;

    public static final int EXIT_NE = 13;

    /**
     * The jar is added during construction, ahead of initialize, where this class first uses
     * IltSystem.
     */
    public TopoRRUModule(ModuleManager moduleMgr)
            throws ModuleManagementException {
        super(moduleMgr);
        String methodSignature = "TopoRRUModule(ModuleManager)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);
        loadIlogJar();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * The product path for the NE type held in the shared "NEType" object has backslashes turned
     * into forward slashes before "/common/lib/ilog.jar" is appended, so a path C:\p\q becomes
     * C:/p/q/common/lib/ilog.jar. Any failure, such as a missing or non-Short share object, is
     * only traced and construction continues.
     */
    private void loadIlogJar(){
        try{
            File f = new File(VersionPathManager.getInstance().getLmtProductPath(
                    ((Short) LmtFrameworkUtilities.getShareObject("NEType"))
                            .shortValue()).replace('\\', '/') + "/common/lib/ilog.jar"); //$NON-NLS-1$ 

            URL url = f.toURL();
            //将ILOG包的URL加入框架URL中
            DynClassLoader.addURLToFrameworkClassPath(url);
        }catch(Exception e1){
            DebugTracer.trace(e1);
        }
    }

    public String getModuleName() {
        return "TopoRRUModule";
    }

    /**
     * Marks the module resumed and connected, registers it under its name, and runs IltSystem.Init
     * on a new thread so the caller is not blocked; the method returns without waiting, so setup
     * may still be running afterwards. Exceptions are traced and not rethrown.
     */
    public void initialize() {
        String methodSignature = "initialize()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);
        hasResumed = true;
        TopoRRUResource.bDisconnection = false;
        try {
            this.mainInterface = ImapCommMgr.getInstance();

            LmtFrameworkUtilities.addModule(getModuleName(), this);

            Thread initJTGOThread = new Thread()
            {
                public void run()
                {
                    IltSystem.Init();
                }
            };
            initJTGOThread.start();
            // Traces which class loader supplied IltSystem, which shows where the class was
            // resolved from.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                    methodSignature, IltSystem.class.getClassLoader()
                            .toString());
        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUModule",
                    methodSignature, e.getMessage());
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * Repeats initialize in full, so it registers the module again and starts another init thread.
     */
    public void reinitialize() {
        String methodSignature = "reinitialize()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);
        initialize();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * Clears the cabinet flag, unregisters commands and removes element type metadata. The finally
     * block removes this element's entries from the two static maps even when unregistering
     * throws; if getTreeNode never ran, neinfo is null and null is the key used.
     */
    public void stop() {
        String methodSignature = "stop()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);

        mainCabinetIsShown = false;
        try {
            //反注册命令
            MMLPanelUtilities.unInstall();

            Enumeration enm = IltNetworkElement.Type.metainfo.elements();
            while (enm.hasMoreElements())
            {
                IltNetworkElement.Type.metainfo
                        .removeElement((IlEnum) enm.nextElement());
            }
        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUModule",
                    methodSignature, "Failed To Execute Unregister Command!");
        } finally {
            TopoRRUUtilities.sCurrentDeviceFrameNo.remove(this.neinfo);
            TopoDefine.sBTS3812E_CabinetType.remove(this.neinfo);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * Does exactly the work of stop.
     */
    public void clear() {
        String methodSignature = "clear()";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);

        stop();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * Stores the element, initializes resources and device types, and presets the cabinet type
     * 0x0030 for it, which openMainCabinet reads back for BTS3812E. If the XML check fails it
     * returns null and builds no nodes, leaving any earlier rruNode in place.
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
        String methodSignature = "getTreeNode(LmtNEInfo)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);

        this.neinfo = lmtNEInfo;
        TopoRRUResource.init(this.neinfo);
        TopNetProperty.initialDeviceType();

        // Stays false unless macro loading completes without an exception; it is then passed to
        // the RRU node.
        boolean bInitialMacroFile = false;

        TopoDefine.sBTS3812E_CabinetType.put(lmtNEInfo, new Short(
                (short) 0x0030));
        try {
            if (false == (new TopoParseTopoConfigFile().checkXMLFile())) {
                DebugTracer
                        .trace(
                                3,
                                "TopoRRUModule",
                                methodSignature,
                                "if (false == (new TopoParseTopoConfigFile()).checkXMLFile())");
                return null;
            }

            //获取所有的下载的宏定义,添加到命令的panel中
            bInitialMacroFile = MMLPanelUtilities
                    .initialize(this.neinfo);

        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUModule",
                    methodSignature, e.getMessage());
        }

        String strTopoRRUTreeNode = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("101_TopoRRU_Node");
        String strCaibnetTreeNode = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("119_TopoRRU_MainCabinet");
        String strMainTreeNode = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("123_TopoRRU_MainNode");

        this.mainTreeNode = new TopoMainTreeNode(strMainTreeNode);
        this.rruNode = new TopoRRUTreeNode(strTopoRRUTreeNode, this.neinfo,
                this.mainInterface, bInitialMacroFile, this);
        this.cabinetNode = new TopoCabinetTreeNode(strCaibnetTreeNode,
                this.neinfo);

        // Types are compared ignoring case. TGW1000 gets only the cabinet node; the other eight
        // listed types get the RRU node then the cabinet node; any other type gets only the RRU
        // node. For example "bts3900" yields RRU then cabinet, and "TGW1000" yields cabinet alone.
        if (!TopoRRUResource.NODETYPE.equalsIgnoreCase("TGW1000")) {
            this.mainTreeNode.add(this.rruNode);
        }

        if ((TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812E"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812A"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812AE"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("DBS3900"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("TGW1000"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900A"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900-1U"))
                || (TopoRRUResource.NODETYPE.equalsIgnoreCase("DBS3900-1U"))) {
            this.mainTreeNode.add(this.cabinetNode);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
        return this.mainTreeNode;
    }

    public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {
        return null;
    }

    /**
     * Panel ids are compared with equals, so a null panelId throws. The topology panel runs
     * topoRRUInit on first request only. The cabinet id returns null because shelves open through
     * openMainCabinet, and it records the view as shown for resume. Unmatched ids return null
     * after a trace that calls toString on lmtNEInfo.
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String panelId,
                                 Object object) {
        String methodSignature = "getModulePanel(LmtNEInfo,String,Object)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);

        JPanel modulePanel = null;
        if (panelId.equals("TopoRRU_PANEL_ID")) {
            if (!this.rruNode.isTopoInit) {
                this.rruNode.topoRRUInit();
            }

            modulePanel = this.rruNode.topoRRULayoutMgr.getPanel();
        } else if (panelId.equals("Cabinet_PANEL_ID")) {
            mainCabinetIsShown = true;
            openMainCabinet(lmtNEInfo);
            modulePanel = null;
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                    methodSignature, "TopoRRU.getModulePanel " + panelId
                            + " does not match!" + lmtNEInfo.toString());
            modulePanel = null;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
        return modulePanel;
    }

    /**
     * Every branch passes 0xFF00 as the second argument. BTS3900 opens two shelves and each other
     * matched type opens one. BTS3900-1U and DBS3900-1U get a cabinet node in getTreeNode but
     * match no branch here, so nothing opens for them.
     */
    private void openMainCabinet(LmtNEInfo lmtNEInfo) {
        String methodSignature = "openMainCabinet(LmtNEInfo)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);

        if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812E")) {
            // The cabinet type is read under this.neinfo, the element from the last getTreeNode,
            // while the listener gets the argument; for a key with no entry the value read is
            // null.
            new TopoDevpanelActionListener(lmtNEInfo).startShelf(
                    (Short) TopoDefine.sBTS3812E_CabinetType.get(this.neinfo),
                    (short) 0xFF00);
        } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812A")) {
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 80,
                    (short) 0xFF00);
        } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812AE")) {
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 144,
                    (short) 0xFF00);
        } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("DBS3900")) {
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 147,
                    (short) 0xFF00);
        } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("TGW1000")) {
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 148,
                    (short) 0xFF00);
        } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900")) {
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 145,
                    (short) 0xFF00);
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 149,
                    (short) 0xFF00);
        } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900A")) {
            new TopoDevpanelActionListener(lmtNEInfo).startShelf((short) 146,
                    (short) 0xFF00);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String panelId,
                                   Object object) {
        return null;
    }

    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String panelId,
                                     Object object) {
    }

    /**
     * Acts only when object is a List containing the string "6006"; any other object, including
     * null, is ignored. On a break the disconnection flag is set. A resume acts only if hasResumed
     * is false, so BREAK, RESUME, RESUME restarts the query once. Because hasResumed is static, a
     * break seen by one instance also gates resumes in the others.
     */
    public void processCommonEvent(int eventType, Object object) {
        String methodSignature = "processCommonEvent(int,Object)";
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_ENTER_DESCRIPTION);

        if ((null != object)
                && (object instanceof List)
                && ((List) object).contains("6006")) {
            switch (eventType) {
                case BREAK_EVENT:
                    //断链是断开线程
                    TopoRRUResource.bDisconnection = true;
                    // Cleared so that the next RESUME_EVENT is acted on; thread resources are
                    // released only if getTreeNode has built rruNode and the topology is set up.
                    hasResumed = false;
                    if (rruNode != null && rruNode.isTopoInit) {
                        rruNode.topoRRULayoutMgr.gettopoMsgHandler().realeseThreadRes();
                    }
                    break;
                case RESUME_EVENT:
                    if (!hasResumed) {
                        hasResumed = true;
                        TopoRRUResource.bDisconnection = false;
                        if (rruNode != null && rruNode.isTopoInit) {
                            //恢复线程
                            rruNode.topoRRULayoutMgr.gettopoMsgHandler().sendStartQueryTopoDataCmd();
                        }
                        // Reopens using the stored element, since the event object carries no
                        // element.
                        if (mainCabinetIsShown) {
                            openMainCabinet(this.neinfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TopoRRUModule",
                methodSignature, METHOD_EXIT_DESCRIPTION);
    }

    /**
     * Reports every panel id as not single-instance.
     */
    public boolean isSinglePanelInstance(String panelId) {
        return false;
    }

    /**
     * No node-to-element mapping is supplied; callers receive null.
     */
    public HashMap getNodeIDAndNeID() {
        return null;
    }
}
