/*
 * Navigation-tree node for the monitor service that hands its title and NE info to a
 * MonitorModule. A left double-click on a leaf opens the module window, getPanel asks the module
 * for the panel, and the service IDs are built from the title. setSpecialVisible adds or removes
 * the child nodes named in the module's special sub-tree map. It tracks the added nodes in
 * spcialNodeMap so that a later call can remove those same objects. Icons are loaded from a
 * locale-specific directory relative to the working directory.
 */
package com.huawei.ilmt.service.monitor.monitorcommon;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class LmtMonitorTreeNode extends LmtNaviTreeNode
{

    private MonitorModule monitorModule = null;
    private String strFrameName = null;
    private LmtNEInfo neInfo = null;
    public static final String LOCAL_CN = "zh_CN";

    /**
     * Resolved once, when the class loads: any locale other than zh_CN falls back to en_US, and
     * the result picks the icon directory.
     */
    private static final String LOCAL_LANGUAGE = ResourceMng.getInstance()
            .getLocale().toString().equals(LOCAL_CN) ? LOCAL_CN : "en_US";
    /**
     * Builds ./style/defaultstyle/locale/<language>/monitor/monitorutil/icon/ with the platform
     * separator. getIcon appends the icon file names to this prefix.
     */
    private StringBuffer strbuf = new StringBuffer()
            .append(".")
            .append(File.separator)
            .append("style")
            .append(File.separator)
            .append("defaultstyle")
            .append(File.separator)
            .append("locale")
            .append(File.separator)
            .append(LOCAL_LANGUAGE)
            .append(File.separator)
            .append("monitor")
            .append(File.separator)
            .append("monitorutil")
            .append(File.separator)
            .append("icon")
            .append(File.separator);
    private String strPath = strbuf.toString();
    private static final char SLIP_LABEL = '_';
    private static final String SERVER_ID_LABEL = "SERVER_ID_";
    private static final String SUB_SERVER_ID_LAB = "SUB_SERVER_ID_";
    public static final String PARENT_NODE_ICON = "parent.gif";
    public static final String LEAF_NODE_ICON = "leaf.gif";
    public static final String INVALID_LEAF_NODE_ICON = "invalidLeaf.gif";
    private static final int INIT_CAPCITY = 10;

    /**
     * Holds the children added by setSpecialVisible, keyed by their title, so the hide branch can
     * find and remove the same node objects.
     */
    private HashMap spcialNodeMap = new HashMap(INIT_CAPCITY);

    private static final int MONITOR_NODE_POSITION = 200;

    public LmtMonitorTreeNode(Object strNodeTitle, LmtNEInfo lmtNeInfo,
                              MonitorModule monitorModule)
    {
        super(strNodeTitle);
        // The title is cast to String, so a non-String title throws ClassCastException here. It
        // doubles as the frame name passed to the module and used in the service IDs.
        strFrameName = (String)strNodeTitle;
        this.monitorModule = monitorModule;
        neInfo = lmtNeInfo;
    }

    public void processMouseClicked(MouseEvent mouseEvent, LmtNEInfo lmtNEInfo)
    {
        // Only a left-button double click on a leaf opens the window; parent nodes ignore clicks.
        if (SwingUtilities.isLeftMouseButton(mouseEvent)
            && 2 == mouseEvent.getClickCount() && isLeaf())
        {
            monitorModule.activateModuleWindow(lmtNEInfo, strFrameName, null);
        }
    }

    public void setSpecialVisible(DefaultTreeModel treeModel)
    {
        // The special children are shown when isDisplaySpecialNode returns false for this node's
        // service ID, and hidden when it returns true.
        boolean blToShow = !LmtFrameworkUtilities.isDisplaySpecialNode(
                neInfo, getServiceID());

        HashMap taskMap = ((HashMap)this.monitorModule
                .getSpecialSubTreeNodeMap(neInfo));

        // When the module has no map for this NE, nothing is added or removed.
        if (null == taskMap)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "[Monitor] LmtMonitorTreeNode",
                    "public void setSpecialVisible(DefaultTreeModel)",
                    "taskMap is null, so the hide node is null.");
            return;
        }
        // Copies the keys into a TreeSet ordered by MonitorComparator, so children are added in
        // that order rather than hash order. Keys the comparator treats as equal collapse into
        // one.
        Iterator taskIter = taskMap.keySet().iterator();
        TreeSet treeSet = new TreeSet(new MonitorComparator());
        while (taskIter.hasNext())
        {
            treeSet.add(taskIter.next());
        }

        Iterator treeSetIter = treeSet.iterator();
        String subNodeName = null;
        LmtMonitorTreeNode node = null;
        if (blToShow )
        {
            while (treeSetIter.hasNext())
            {
                // Each sorted key is looked up through its toString form, and the map value
                // becomes the child's title.
                subNodeName = (String)taskMap.get((treeSetIter.next()
                        .toString()));
                node = new LmtMonitorTreeNode(subNodeName, neInfo,
                        monitorModule);
                // Every call in show mode creates fresh nodes. Two show calls without a hide in
                // between add a second set of children, and the map keeps only the newer nodes.
                spcialNodeMap.put(subNodeName, node);
                this.add(node);
                // Reloading after each add makes the tree model refresh the structure from this
                // node down.
                treeModel.reload(this);
            }
        }
        else
        {
            while (treeSetIter.hasNext())
            {
                subNodeName = (String)taskMap.get((treeSetIter.next()
                                .toString()));
                // A title that was never added gives null here; only a node that isNodeChild
                // accepts is removed.
                node = (LmtMonitorTreeNode) spcialNodeMap.get(subNodeName);
                if(isNodeChild(node))
                {
                	this.remove(node);
                	treeModel.reload(this);
                }
            }
            // Cleared after hiding, so the next show call starts tracking from empty.
            spcialNodeMap.clear();
        }
    }

    public JPanel getNodeRelaServicePanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    public String getModuleID()
    {
        return monitorModule.getModuleName();
    }

    public String getPanelID()
    {
        // The panel ID is the module name, then '_', then the module's sub-service ID for this NE
        // and title.
        return new StringBuffer().append(this.getModuleID()).append(
        		SLIP_LABEL)
               .append(monitorModule.getSubServiceID(neInfo,strFrameName)).toString();
    }

    public boolean hasPanel()
    {
        return true;
    }

    public JPanel getPanel(LmtNEInfo lmtNEInfo)
    {
        return monitorModule.getModulePanel(lmtNEInfo, strFrameName, null);
    }

    public String getServiceID()
    {
        // For example, the title CPU gives SERVER_ID_CPU here and SUB_SERVER_ID_CPU from
        // getSubServiceID.
        return new StringBuffer().append(SERVER_ID_LABEL).append(strFrameName).toString();
    }
    public String getSubServiceID()
    {
        return new StringBuffer().append(SUB_SERVER_ID_LAB).append(strFrameName).toString();
    }

    public ImageIcon getNaviNodeIcon()
    {
        return getIcon();
    }

    public ImageIcon getSelectNaviNodeIcon()
    {
        return getIcon();
    }

    private ImageIcon getIcon()
    {
        // A new ImageIcon is built from the file path on every call, and the normal and selected
        // states share this logic.
        ImageIcon icon = null;
        if (isLeaf())
        {
            // Leaves show the invalid icon only in login status 2 when the tree supports offline mode
            if (ImapLoginMgr.getInstance().getStatus() != 2 || !NaviTreeManager.getInstance().isSupportOffLine())
            {
                icon = new ImageIcon(new StringBuffer().append(strPath)
                                     .append(LEAF_NODE_ICON).toString());
            }
            else
            {
                icon = new ImageIcon(new StringBuffer().append(strPath)
                        .append(INVALID_LEAF_NODE_ICON).toString());
            }
        }
        else
        {
            // Every non-leaf node gets the parent icon, whatever the login status.
            icon = new ImageIcon(new StringBuffer().append(strPath)
                                 .append(PARENT_NODE_ICON).toString());
        }

        return icon;
    }

    public boolean hasNodeRelaServicePanel()
    {
        return false;
    }

    public int getPosition()
    {
        return MONITOR_NODE_POSITION;
    }

}
