package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

/**
 * NaviTree node  relative with trace.<br>
 * <br>
 * 
 */
public class LmtTrcNaviTreeNode extends LmtNaviTreeNode
{
    /**
     * object of TrcModule
     */
    TrcModule  trcModule    = null;

    /**
     * node name of this object
     */
    String     trcNodeName  = null;

    /**
     * the object of NE
     */
    LmtNEInfo  lmtNEInfo    = null;

    /**
     * click count of a mouse double click
     */
    private static final int  DOUBLE_CLICK   = 2;

    /**
     * key prefix of the hidden nodes in the hide node map
     */
    private static final String TRCT_HIDDEN_NODE = "TRCT_HIDDEN_NODE";

    /**
     * the empty string
     */
    private static final String EMPTY_SPACE = "";

    /**
     * locale name of Chinese (China)
     */
    public static final String LOCAL_CN = "zh_CN";

    /**
     * language of local country
     */
    private static final String LOCAL_LANGUAGE = ResourceMng.getInstance().getLocale().toString().equals(LOCAL_CN)? LOCAL_CN : "en_US";

    /**
     * directory of the node icons
     */
    private StringBuffer strBuf = new StringBuffer().append(".").append(File.separator).append("style").append(
                                                                                                               File.separator)
                                                    .append("defaultstyle").append(
                                                                                   File.separator).append("locale").append(
                                                                                                                           File.separator)
                                                    .append(LOCAL_LANGUAGE).append(File.separator).append("trace").append(
                                                                                                                          File.separator)
                                                    .append("icon").append(
                                                                           File.separator);

    /**
     * TraceMgr name
     */
    private String strTraceMgrName = EMPTY_SPACE;

    /**
     * the initialize capacity of hash map for storing data
     */
    private static final int INIT_CAPCITY = 5;

    /**
     * spcial node map
     */
    private Map spcialNodeMap = new HashMap(INIT_CAPCITY);

    /**
     * sub hide node
     */
    private LmtTrcNaviTreeNode hideSubNode = null;

    /**
     * position of this node
     */
    private static final int TRACE_NODE_POSITION = 100;

    /**
     * build function
     * 
     * @param nodeName the node name in iML
     * @param trcModule the trace module 
     * @param lmtNEInfo the object of NE
     */
    public LmtTrcNaviTreeNode(Object nodeName, TrcModule trcModule, LmtNEInfo lmtNEInfo)
    {
        // nodeName must be a String, or this cast throws ClassCastException.
        super(nodeName);
        this.trcNodeName = (String)nodeName;
        // setSpecialVisible later overwrites trcNodeName with hidden node names, so this copy
        // keeps the construction-time name for the root check in getIcon.
        this.strTraceMgrName = this.trcNodeName;
        this.trcModule = trcModule;
        this.lmtNEInfo = lmtNEInfo;
    }

    /**
     * get service id
     * 
     * @return ILMT_TraceModule
     */
    public String getServiceID()
    {
        return "ILMT_TraceModule";
    }

    /**
     * get sub service id
     * 
     * @return empty string
     */
    public String getSubServiceID()
    {
        return EMPTY_SPACE;
    }

    /**
     * return navaition tree icon
     * 
     * @return image icon of this object
     */
    public ImageIcon getNaviNodeIcon()
    {
        return getIcon();
    }

    /**
     * sub classes must implement this method to show whether it has a Panel to
     * display service when selecting node in the NaviTree
     * 
     * @return <code>false</code>
     */
    public boolean hasRelaServicePanel()
    {
        return false;
    }

    /**
     * sub classes must implement this method to show whether it has a Panel to
     * display service when selecting node in the NaviTree
     * 
     * @return <code>false</code>
     */
    public boolean hasNodeRelaServicePanel()
    {
        return false;
    }

    /**
     * handle click events on the navi tree
     * 
     * @param mouseEvent the mouse event: may be double click
     * @param lmtNEInfo the NE object get from user selection
     */
    public void processMouseClicked(MouseEvent mouseEvent, LmtNEInfo lmtNEInfo)
    {
        // 16: left mouse button
        if (16 == mouseEvent.getModifiers() && DOUBLE_CLICK == mouseEvent.getClickCount() && this.isLeaf())
        {
            //when double-click the left button of mouse on current node to show dialog 
            if (TrcModule.isShowTrcDlg || this.trcModule.showTrcDlg(lmtNEInfo, this.trcNodeName, this))
            {
                ;//dialog already shown or created successfully
            }
            else
            {
                //create dialog failure
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[Trace] TrcModule",
                                "processMouseClicked(MouseEvent mouseEvent, LmtNEInfo lmtNEInfo)"
                        ,"Error : "+ this.trcNodeName +"dialog  is not shown successfully!");
            }
            // The flag is cleared after every left double-click, whether or not a dialog was
            // shown.
            TrcModule.isShowTrcDlg = false;
        }

        //when user clicks the right button of mouse (4) on the current node to show right click menu
        if (ImapLoginMgr.getInstance().isOnline(lmtNEInfo) && 4 == mouseEvent.getModifiers()&& this.isLeaf())
        {
            // The popup menu appears only for an online NE and only on a leaf.
            LmtTrcNaviTreeMenuFactory.getInstance().createMenuInstance(this).showPopupMenu(mouseEvent,lmtNEInfo);
        }
    }

    /**
     * subclass which has a panel to display service when select the node in navi tree must implement this abstract method<br>
     * when getting the panel which relative with current selected node in navi tree
     * 
     * @param lmtNEInfo the NE object get from user selection
     * @return null
     */
    public JPanel getNodeRelaServicePanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    /**
     * returns the module ID of this object
     * 
     * @return the module ID
     */
    public String getModuleID()
    {
        return EMPTY_SPACE;
    }

    /**
     * returns the panel ID
     * 
     * @return the node name
     */
    public String getPanelID()
    {
        return this.trcNodeName;
    }

    /**
     * returns whether this object has a Panel to display service when select
     * the navi tree node
     * 
     * @return <code>false</code>
     */
    public boolean hasPanel()
    {
        return false;
    }

    /**
     * returns the JPanel object to display trace information
     * 
     * @param lmtNEInfo the NE object get from user selection
     * @return null
     */
    public JPanel getPanel(LmtNEInfo lmtNEInfo)
    {
        return null;
    }

    /**
     * sub classes must implement this method to get the navi tree node select icon<br>
     * 
     * returns the navi tree node select icon
     * 
     * @return image icon
     * @see com.huawei.imapm.framework.LmtNaviTreeNode
     */
    public ImageIcon getSelectNaviNodeIcon()
    {
        return getIcon();
    }

    /**
     * get icon of this node
     * 
     * @return image icon
     */
    private ImageIcon getIcon()
    {
        ImageIcon icon = null;

        boolean isSupportOffLine = NaviTreeManager.getInstance().isSupportOffLine();
        // Outside status 2, the licence is checked first and offline support only changes the icon
        // of an unlicensed leaf. In status 2, offline support wins over the licence for leaves.
        if (ImapLoginMgr.getInstance().getStatus() != 2)
        {
            if (this.trcModule.hasTrcLicensed(lmtNEInfo))
            {
                if (this.isLeaf())
                {
                    //is leaf and has licence
                    icon = new ImageIcon(this.strBuf.toString() + "leafNode.gif");
                }
                else if (TrcModule.rootNode.userObject.equals(this.strTraceMgrName))
                {
                    //root Node
                    icon = new ImageIcon(this.strBuf.toString() + "roodNode.gif");
                }
                else
                {
                    //is not leaf: subsystem, such as HUB
                    icon = new ImageIcon(this.strBuf.toString() + "notLeafNode.gif");
                }
            }
            else if (this.isLeaf())
            {
                if (isSupportOffLine)
                {
                    icon = new ImageIcon(this.strBuf.toString() + "invalidNode.gif");
                }
                else
                {
                    //is leaf and has no licence
                    icon = new ImageIcon(this.strBuf.toString() + "noLicenceNode.gif");
                }
            }
            else if (TrcModule.rootNode.userObject.equals(this.strTraceMgrName))
            {
                //root Node
                icon = new ImageIcon(this.strBuf.toString() + "roodNode.gif");
            }
            else
            {
                //is not leaf: subsystem, such as HUB
                icon = new ImageIcon(this.strBuf.toString() + "notLeafNode.gif");
            }
        }
        else
        {
            // In embedded mode none of the branches below runs, so icon stays null.
            if(!ConfUtil.isRunEmbeded())
            {
                //when run in embeded mode, no icon is set
                if (this.isLeaf())
                {
                    if (isSupportOffLine)
                    {
                        icon = new ImageIcon(this.strBuf.toString() + "invalidNode.gif");
                    }
    
                    else if (this.trcModule.hasTrcLicensed(lmtNEInfo))
                    {
                        //is leaf and has licence
                        icon = new ImageIcon(this.strBuf.toString() + "leafNode.gif");
                    }
                    else
                    {
                        //is leaf and has no licence
                        icon = new ImageIcon(this.strBuf.toString() + "noLicenceNode.gif");
                    }
                }
                else if (TrcModule.rootNode.userObject.equals(this.strTraceMgrName))
                {
                    //root Node
                    icon = new ImageIcon(this.strBuf.toString() + "roodNode.gif");
                }
                else
                {
                    //is not leaf: subsystem, such as HUB
                    icon = new ImageIcon(this.strBuf.toString() + "notLeafNode.gif");
                }
            }
        }
        // May return null, which both getNaviNodeIcon and getSelectNaviNodeIcon pass on unchanged.
        return icon;
    }

    /**
     * shows or removes the special (hidden) trace nodes according to the NE's settings
     * @param treeModel the tree model to reload after the change
     */
    public void setSpecialVisible(DefaultTreeModel treeModel)
    {
        // Nodes are added when isDisplaySpecialNode returns false and removed when it returns
        // true.
        boolean blToShow = !LmtFrameworkUtilities.isDisplaySpecialNode(this.lmtNEInfo, this.getServiceID());

        //show trace node according to the infomation from interface. 
        Map map = this.trcModule.getTrcHideNodeMap(this.lmtNEInfo);
        if (null != map)
        {
            // Keys are read as TRCT_HIDDEN_NODE0 up to TRCT_HIDDEN_NODE(size-1); for a size of 2
            // they are TRCT_HIDDEN_NODE0 and TRCT_HIDDEN_NODE1. Any other key in the map still
            // counts toward the size.
            int tempSize = map.size();
            //get the node which will be hidden form map,and  show/remove it according to "blToShow" 
            for (int i = 0; i < tempSize; i++)
            {
                // After the loop trcNodeName holds the last hidden name, and getPanelID and the
                // double-click dialog use that name from then on.
                this.trcNodeName = (String)map.get(TRCT_HIDDEN_NODE + i);
                LmtTrcNaviTreeNode node = null;
                if (blToShow)
                {
                    // Each show pass builds new nodes, so showing twice adds a second node with
                    // the same name and the map keeps only the newer one.
                    node = new LmtTrcNaviTreeNode(this.trcNodeName, this.trcModule, this.lmtNEInfo);
                    this.spcialNodeMap.put(this.trcNodeName, node);
                    this.add(node);
                }
                else
                {
                    // Hiding relies on the node stored by an earlier show pass. Without one, the
                    // lookup gives null.
                    node = (LmtTrcNaviTreeNode)spcialNodeMap.get(this.trcNodeName);
                    remove(node);
                    spcialNodeMap.remove(this.trcNodeName);
                }
            }
    
            // The model is reloaded once, after all hidden nodes have been added or removed.
            treeModel.reload();
        }
        //process sub node of the hided trace node
        LmtTrcNaviTreeNode trcSubNode = this.trcModule.getHideLmtTrcNaviTreeNode(this.lmtNEInfo);
        
        //no sub node displayed in navi tree 
        if (null == trcSubNode)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] LmtTrcNaviTreeNode",
                    "public void setSpecialVisible(DefaultTreeModel treeModel)", "getHideLmtTrcNaviTreeNode() is null!");
            return;
        }

        //get the sub node which will be displayed in current navi tree
        LmtTrcNaviTreeNode[] hideSubNodes = this.trcModule.getHideSubLmtTrcNaviTreeNode(this.lmtNEInfo);
        // An empty array stops here, before anything is added to or removed from this node.
        if (0 == hideSubNodes.length)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] LmtTrcNaviTreeNode",
                    "public void setSpecialVisible(DefaultTreeModel treeModel)",
                    "getHideSubLmtTrcNaviTreeNode() is null!");
            return;
        }

        //insert sub node from trcNode
        if (blToShow)
        { // 1. add sub node in hideSubNods as trcNode's sub node;
            // 2. hanlde trcNode;
            for (int i = 0; i < hideSubNodes.length; i++)
            {
                trcSubNode.add(hideSubNodes[i]);
            }
            this.add(trcSubNode);
            // This instance is kept so the hide branch removes exactly the node that was added. It
            // stays null until a show pass has reached this line.
            this.hideSubNode = trcSubNode;
            treeModel.reload();
        }
        else
        {
            // This is the instance stored by the last show pass; if no show pass got this far, it
            // is null.
            this.remove(this.hideSubNode);
            treeModel.reload();
        }
    }
    
    /**
     * method get the position
     * 
     * @return TRACE_NODE_POSITION
     */
    public int getPosition()
    {
        return TRACE_NODE_POSITION;
    }
}
