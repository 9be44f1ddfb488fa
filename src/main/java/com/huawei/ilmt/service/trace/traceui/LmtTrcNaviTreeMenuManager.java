package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.service.trace.tracemgr.LmtCommonTrcHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree Menu Manager of trace tree, it shows the common trace menu, and
 * adds, deletes or sets common traces when user clicks the menu item.
 * 
 */

public final class LmtTrcNaviTreeMenuManager
{
    private TraceRes traceRes = TraceRes.getInstance();

    /**
     * Relies on traceRes being declared and initialised above; field initialisers run in textual
     * order, so moving this line above traceRes would read a null reference.
     */
    private final String COMMON_TRACE_NODE = traceRes.strCommonTrace;

    private Object traceRootNodeName = null;

    /**
     * Only meaningful during one addCommonNode call; it is false between calls.
     */
    private boolean blHasThisNode = false;
    
    /**
     * Save those expended nodes before add/delete/modify common trace node
     */
    private List expendedNodesList = new ArrayList(INIT_CAPACITY);

    /**
     * Only meaningful during one add or settings action; it is reset to false before each method
     * returns normally.
     */
    private boolean isCommonPathNotExist = false;

    /**
     * A compile-time constant, so the field initialisers above can use it even though it is
     * declared later.
     */
    private static final int INIT_CAPACITY = 5;

    /**
     * The trace node the menu acts on.
     */
    private LmtTrcNaviTreeNode node = null;

    private JPopupMenu naviTreePopuMenu = null;
    
    private JMenuItem addCommonTrcItem = null;
    
    /**
     * delete common trace menu item
     */
    private JMenuItem delCommonTrcItem = null;
    
    /**
     * common trace setting menu item
     */
    private JMenuItem commonTrcSettingItem = null;
    
    private DefaultTreeModel treeModel = null;
    
    private JTree tree = null;
    
    private LmtNaviTreeNode rootNode = null;

    /**
     * A vector that consists of the type IDs of the common traces to be written
     * back to the common trace configuration file.
     */
    private Vector commonTrcNameVct = new Vector(INIT_CAPACITY);
    
    /**
     * Path of the common trace configuration file for the NE from the last popup.
     */
    private String fileName = null;

    /**
     * Constructor, initialize members
     * 
     */
    public LmtTrcNaviTreeMenuManager()
    {
        // The trace service node is later found by equals() against this user object, read once
        // when the manager is built.
        traceRootNodeName = TrcModule.rootNode.getUserObject();

        initPopuMenu();
    }

    /**
     * Initialize pupu menu, add menu items, add action listeners.
     * 
     */
    private void initPopuMenu()
    {
        // The popup menu
        naviTreePopuMenu = new JPopupMenu();
        
        // set "add common trace" item text.
        addCommonTrcItem = new JMenuItem(traceRes.strSetAsCommonTrace);

        addCommonTrcItem.setMnemonic(KeyEvent.VK_S);

        // Create and add ActionListener
        addCommonTrcItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addCommonNode();
            }
        });
        
        // Initialize "delete common trace" item
        delCommonTrcItem = new JMenuItem(traceRes.strDeleteCommonTrace);

        delCommonTrcItem.setMnemonic(KeyEvent.VK_D);

        // Create and add ActionListener
        delCommonTrcItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                delCommonNode();
            }
        });

        commonTrcSettingItem = new JMenuItem(traceRes.strCommonTracesSettingItem);
        commonTrcSettingItem.setMnemonic(KeyEvent.VK_M);

        commonTrcSettingItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showCommonTrcSettingDlg();
            }
        });

        // Add the menu items
        naviTreePopuMenu.add(addCommonTrcItem);

        naviTreePopuMenu.add(delCommonTrcItem);
        
        naviTreePopuMenu.addSeparator();

        naviTreePopuMenu.add(commonTrcSettingItem);

    }

    /**
     * Show the pupu menu, according to the state of the node, alway show the
     * pupu menu on the correct position, and enable some menu items
     * 
     * @param evt -
     *                Mouse event
     * @param lmtNEInfo the ne info. 
     */
    public void showPopupMenu(MouseEvent evt, LmtNEInfo lmtNEInfo)
    {
        // Appended with no separator, so the settings dir is expected to end with one: "dir/"
        // gives "dir/commonTracesConf.xml". Rebuilt on every popup, and the menu actions use the
        // file of the last NE shown.
        fileName = new StringBuffer().append(LmtFrameworkUtilities.getUserSettingDir(
                                3, lmtNEInfo)).append(
                                "commonTracesConf.xml").toString();

        // node must be set through setNode before the popup is shown; its parent decides whether
        // the delete item applies, while the selection decides whether the add item applies.
        LmtTrcNaviTreeNode parentNode = (LmtTrcNaviTreeNode) node.getParent();

        List trcLeafNodeList = node.trcModule.getTrcLeafNodeList(lmtNEInfo);

        // TreePath of the selected node
        JTree trcTree = (JTree) evt.getSource();
        TreePath selectTreeNode = trcTree.getSelectionPath();

        if ( null == selectTreeNode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtTrcNaviTreeMenuManager", //$NON-NLS-1$
                    "showPopupMenu()", //$NON-NLS-1$
                    "selectTreeNode is null");
            return;
        }

        LmtTrcNaviTreeNode naviTreeNode = (LmtTrcNaviTreeNode) selectTreeNode.getLastPathComponent();

        Object eventObject = evt.getSource();
        // tree, treeModel and rootNode are refreshed on each popup and kept afterwards; every menu
        // action and helper below works on the tree from the most recent popup.
        if ((null != eventObject) && (eventObject instanceof JTree))
        {
            tree = (JTree)eventObject;
            treeModel = (DefaultTreeModel) tree.getModel();
            rootNode = (LmtNaviTreeNode) treeModel.getRoot();
        }
        
        // If in "common traces" node
        if (COMMON_TRACE_NODE.equals(parentNode.trcNodeName))
        {
            setAddCommonTrcItemEnable(false);
            setDelCommonTrcItemEnable(true);
            setCommonTrcSettingItemEnable(true);
        }
        // If selected leaf node
        else if (trcLeafNodeList.contains(naviTreeNode.trcNodeName))
        {
            // Enable "add common trace" item unless the node is already a common trace
            if (isCommonNode())
            {
                setAddCommonTrcItemEnable(false);
            }
            else
            {
                setAddCommonTrcItemEnable(true);
            }
            
            // Disable "delete common trace" item
            setDelCommonTrcItemEnable(false);
            
            setCommonTrcSettingItemEnable(true);
        }
        else // Common trace setting disable
        {
            setAddCommonTrcItemEnable(false);
            
            setDelCommonTrcItemEnable(false);

            setCommonTrcSettingItemEnable(false);
        }

        naviTreePopuMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }
    
    /**
     * Add common tree node
     */
    private void addCommonNode()
    {
        LmtNaviTreeNode servicedNode = null;

        LmtNaviTreeNode childNode = null;
        
        LmtTrcNaviTreeNode commonRootNode = null;
        
        LmtTrcNaviTreeNode commonNode = null;
        
        TreePath commonPath = null;
        
        String treeNodeName = null;
        Enumeration e = rootNode.children();
        while (e.hasMoreElements())
        {
            servicedNode = (LmtNaviTreeNode) e.nextElement();
     
            // Find the "Trace Service" node
            if (servicedNode.getUserObject().equals(traceRootNodeName))
            {
                Enumeration enu = servicedNode.children();
                
                while (enu.hasMoreElements())
                {
                    childNode = (LmtNaviTreeNode) enu.nextElement();
                    // Find out the "Common Traces" node
                    if (COMMON_TRACE_NODE.equals(childNode.getUserObject()))
                    {
                        commonRootNode = ((LmtTrcNaviTreeNode) childNode);
                        Enumeration enumr = commonRootNode.children();
                        while (enumr.hasMoreElements())
                        {
                            treeNodeName = ((LmtTrcNaviTreeNode) enumr.
                                                        nextElement()).trcNodeName;
                            if (treeNodeName.equals(node.trcNodeName))
                            {
                                blHasThisNode = true;
                                break;
                            }
                        }
                        if (! blHasThisNode)
                        {
                            // Otherwise, add the selected node under "Common Traces"
                            commonNode = new LmtTrcNaviTreeNode(node.trcNodeName,
                                                node.trcModule, node.lmtNEInfo);
                            commonRootNode.add(commonNode);     
                        }
                        break;
                    }
                }

                // save all the expanded nodes
                saveExpendedNodes();

                // Reload the common trace tree
                isCommonPathNotExist = true;
                if (null == commonRootNode)
                {
                    commonRootNode = new LmtTrcNaviTreeNode(COMMON_TRACE_NODE,
                            node.trcModule, node.lmtNEInfo);
                    // Add the selected node under the new "Common Traces" node
                    commonNode = new LmtTrcNaviTreeNode(node.trcNodeName,
                            node.trcModule, node.lmtNEInfo);
                    commonRootNode.add(commonNode);

                    // Index 0 keeps "Common Traces" as the first child of the trace service node;
                    // the parent is reloaded because its child list changed.
                    servicedNode.insert(commonRootNode, 0);

                    treeModel.reload(servicedNode);   
                }
                // Expand the "Common Traces" node when restoring
                commonPath = new TreePath(commonRootNode.getPath());

                // Added after saveExpendedNodes, because that call clears the list first; this
                // makes "Common Traces" open after the restore.
                expendedNodesList.add(commonPath);

                break;
            }
        }
        
        if (! blHasThisNode)
        {
            // DefaultTreeModel.reload fires a structure change, which collapses the reloaded
            // subtree in the JTree; that is why expansion is saved before and restored after each
            // reload in this class.
            treeModel.reload(commonRootNode);
        }
        // blHasThisNode is a field, so it must be reset here or the next add would skip inserting
        // and reloading.
        blHasThisNode = false;
        
        if (isCommonPathNotExist)
        {
            recoverExpendedNodes();
        }

        isCommonPathNotExist = false;

        // Write the common trace node into configure
        LmtCommonTrcHelper.addCommonTrcToConf(fileName,
                String.valueOf(node.trcModule.getTrcTypeID(node.lmtNEInfo,
                        node.trcNodeName)));
    }

    /**
     * Show common traces setting dialog.
     * 
     */
    private void showCommonTrcSettingDlg()
    {
        // Get the common trace leaf node list of current NE.
        List trcLeafNodeList = node.trcModule.getTrcLeafNodeList(node.lmtNEInfo);
        
        // Get the total number of common trace leaf node of current NE.
        int trcLeafNodeCount = node.trcModule.getTrcLeafNodeCount(node.lmtNEInfo);
        
        CommonTrcSettingDlg trcNodeSettingDlg = new CommonTrcSettingDlg(
                    treeModel, trcLeafNodeList, trcLeafNodeCount);
        
        trcNodeSettingDlg.setResizable(false);
        ScreenToolKit.centerLocateToScreen(trcNodeSettingDlg);
        trcNodeSettingDlg.setVisible(true);
        
        //A value of true if the user has exited the dialog Box by clicking on the OK button
        if (trcNodeSettingDlg.isBlOKAction())
        {
            // Return if no node be selected.
            if (! trcNodeSettingDlg.isClickFilterTreeNode())
            {
                return;
            }
            
            Vector commonNodeVector = trcNodeSettingDlg.getCommonTrcVector();
            
            LmtNaviTreeNode servicedNode = null;

            LmtNaviTreeNode childNode = null;

            LmtTrcNaviTreeNode commonRootNode = null;

            LmtTrcNaviTreeNode commonNode = null;

            String treeNodeName = null;
            
            LmtNaviTreeNode trcManageNode = null;
            
            TreePath path = null;
            
           
            // Apply the dialog's selection to the "Common Traces" tree
            Enumeration e = rootNode.children();
            while (e.hasMoreElements())
            {
                servicedNode = (LmtNaviTreeNode) e.nextElement();

                // Find out the "Trace Service" node
                if (servicedNode.getUserObject().equals(traceRootNodeName))
                {
                    trcManageNode = servicedNode;
                    Enumeration enu = trcManageNode.children();
                    while (enu.hasMoreElements())
                    {
                        childNode = (LmtNaviTreeNode) enu.nextElement();
                        if (COMMON_TRACE_NODE.equals(childNode.getUserObject()))
                        {
                            commonRootNode = ((LmtTrcNaviTreeNode) childNode);
                            break;
                        }
                    }

                    // With no existing "Common Traces" node and an empty selection there is
                    // nothing to show, so it returns without restoring expansion or writing the
                    // file.
                    if (null == commonRootNode) // Create the <Common Trace> node
                    {
                        // Return if the common trace tree is empty
                        if (commonNodeVector.isEmpty())
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtTrcNaviTreeMenuManager",
                                    "showCommonTrcSettingDlg()",
                                    "commonNodeVector is empty.");
                            return;
                        }

                        // Save the expended nodes before reloading "Common Traces" tree
                        saveExpendedNodes();

                        // Reload the common trace tree
                        isCommonPathNotExist = true;

                        commonRootNode = new LmtTrcNaviTreeNode(COMMON_TRACE_NODE,
                                node.trcModule, node.lmtNEInfo);

                        trcManageNode.insert(commonRootNode, 0);

                        treeModel.reload(trcManageNode);
                        
                        // Expand the "Common Traces" node when restoring
                        path = new TreePath(commonRootNode.getPath());

                        expendedNodesList.add(path);
                    }
                    else // Remove <Common Trace> node or keep it
                    {
                        // If the common trace tree is empty, remove the common trace node
                        if (commonNodeVector.isEmpty())
                        {
                            // Save all the expanded nodes before reloading the tree
                            saveExpendedNodes();

                            isCommonPathNotExist = true;

                            trcManageNode.remove(commonRootNode);

                            treeModel.reload(trcManageNode);
                        }
                        // If the commonRootNode is not empty
                        else 
                        {
                            // Expand the "Common Traces" node when restoring
                            path = new TreePath(commonRootNode.getPath());
                            
                            // Guards against adding the same path twice, so it is expanded only
                            // once.
                            if (! expendedNodesList.contains(path))
                            {
                                expendedNodesList.add(path);
                            }
                        }
                    }
                    
                    // The children are rebuilt from scratch in the order of the dialog's vector;
                    // earlier child node objects are discarded rather than reused.
                    if (! commonNodeVector.isEmpty())
                    {
                        // Clear all the child nodes of common trace
                        commonRootNode.removeAllChildren();
                        
                        Enumeration enu1 = commonNodeVector.elements();
                        while (enu1.hasMoreElements())
                        {
                            treeNodeName = (String)enu1.nextElement();
                            //Create a new child node of common trace
                            commonNode = new LmtTrcNaviTreeNode(treeNodeName, node.trcModule,
                                    node.lmtNEInfo);

                            commonRootNode.add(commonNode);
                        }

                        treeModel.reload(commonRootNode);
                    }

                    break; // End the while loop
                }
            }

            // Restore the paths of all the expanded nodes
            recoverExpendedNodes();

            isCommonPathNotExist = false;
          
            // Write back data
            LmtCommonTrcHelper.writeBackCommonTrcConf(fileName,
                    getCommonTrcNodes());
        }
    }
    
    /**
     * when in common node. delete common sub-node 
     */
    private void delCommonNode()
    {
        LmtTrcNaviTreeNode commonRootNode = (LmtTrcNaviTreeNode) node.getParent();
        LmtNaviTreeNode trcManageNode = ((LmtNaviTreeNode) commonRootNode.getParent());
        
        // Only a child of "Common Traces" is removed; the tree entry for the original trace is
        // left in place.
        if (COMMON_TRACE_NODE.equals(commonRootNode.getUserObject()))
        {
            commonRootNode.remove(node);
        }
        
        // If the <Common Trace> node is empty, remove it.
        if (null != commonRootNode)
        {
            // Removing the last common trace also removes the "Common Traces" node itself, which
            // needs a reload of its parent and an expansion restore; otherwise only the common
            // subtree is reloaded.
            if (0 == commonRootNode.getChildCount())
            {
                // Save all the expanded nodes before reloading the tree
                saveExpendedNodes();

                trcManageNode.remove(commonRootNode);
                treeModel.reload(trcManageNode);

                recoverExpendedNodes();
            }
            else
            {
                treeModel.reload(commonRootNode);
            }
        }

        // deleted one module from xml
        LmtCommonTrcHelper.delCommonTrcFromConf(fileName,
                String.valueOf(node.trcModule.getTrcTypeID(node.lmtNEInfo,
                        node.trcNodeName)));
    }

    /**
     * save the current expanded node path in the "Common Traces" node
     * 
     */
    private void saveExpendedNodes()
    {
        LmtNaviTreeNode servicedNode = null;

        LmtNaviTreeNode childNode = null;
        // Cleared first, so each save replaces the previous snapshot instead of adding to it.
        expendedNodesList.clear();
        if (null == rootNode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtTrcNaviTreeMenuManager", //$NON-NLS-1$
                    "saveExpendedNodes()", //$NON-NLS-1$
                    "rootNode is null");
            return;
        }

        TreePath expandedPath = null;

        Enumeration e = rootNode.children();

        while (e.hasMoreElements())
        {
            servicedNode = (LmtNaviTreeNode) e.nextElement();
            // Find the "Trace Service" node
            if (servicedNode.getUserObject().equals(traceRootNodeName))
            {
                Enumeration enu = servicedNode.children();
                while (enu.hasMoreElements())
                {
                    // Only direct children of the trace service node are checked; expansion deeper
                    // than one level is not saved or restored. Each child is cast to
                    // LmtTrcNaviTreeNode, so any other child type throws here.
                    childNode = (LmtTrcNaviTreeNode) enu.nextElement();
                    
                    expandedPath = new TreePath(childNode.getPath());

                    // Judge whether the node is expanded.
                    if (tree.isExpanded(expandedPath))
                    {
                        expendedNodesList.add(expandedPath);
                    }
                }

                break; 
            }
        }

    }

    /**
     * Restore the "common traces" tree
     * 
     */
    private void recoverExpendedNodes()
    {
        Iterator itr = expendedNodesList.iterator();
        TreePath path = null;

        while (itr.hasNext())
        {
            path = (TreePath) itr.next();
            tree.expandPath(path);
        }

        // Cleared after restoring so every save/restore pair starts from an empty list.
        expendedNodesList.clear();
    }

    /**
     * detect whether the selected node already exists under "Common Traces".
     * 
     * @return true: selected node has existed; false: selected node has not
     *         existed.
     */
    private boolean isCommonNode()
    {
        LmtNaviTreeNode servicedNode = null;

        LmtNaviTreeNode childNode = null;

        LmtTrcNaviTreeNode commonRootNode = null;

        String treeNodeName = null;

        if (null == rootNode)
        {           
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtTrcNaviTreeMenuManager", //$NON-NLS-1$
            "isCommonNode()", //$NON-NLS-1$
            "rootNode is null");
            return false;
        }

        Enumeration e = rootNode.children();
        while (e.hasMoreElements())
        {
            servicedNode = (LmtNaviTreeNode) e.nextElement();

            // Find the "Trace Service" node
            if (servicedNode.getUserObject().equals(traceRootNodeName))
            {
                Enumeration enu = servicedNode.children();

                while (enu.hasMoreElements())
                {
                    childNode = (LmtNaviTreeNode) enu.nextElement();
                    // Find out the "Common Traces" node
                    if (COMMON_TRACE_NODE.equals(childNode.getUserObject()))
                    {
                        commonRootNode = ((LmtTrcNaviTreeNode) childNode);
                        Enumeration enumr = commonRootNode.children();
                        while (enumr.hasMoreElements())
                        {
                            treeNodeName = ((LmtTrcNaviTreeNode) enumr.
                                    nextElement()).trcNodeName;
                            // Matching is by trcNodeName, the same key addCommonNode uses to
                            // detect duplicates.
                            if (node.trcNodeName.equals(treeNodeName))
                            {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                // Common trace node does not exist
                return false;
            }
        }
        return false;

    }
    
    /**
     * get those child leaf nodes of "common traces" node
     * 
     * @return the child leaf nodes that will be written into configuration file.
     */
    private Vector getCommonTrcNodes()
    {
        if (null == treeModel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtTrcNaviTreeMenuManager", //$NON-NLS-1$
                    "getCommonTrcNodes()", //$NON-NLS-1$
                    "treeModel is null");
            return null;
        }

        DefaultMutableTreeNode serviceTreeRootNode = (DefaultMutableTreeNode) treeModel.getRoot();

        DefaultMutableTreeNode servicedNode = null;

        DefaultMutableTreeNode childNode = null;

        DefaultMutableTreeNode commonNode = null;
        
        List trcLeafNodeList = node.trcModule.getTrcLeafNodeList(node.lmtNEInfo);
        
        String nodeName = null;
        
        String nodeTypeID = null;
        commonTrcNameVct.clear();
        Enumeration e = serviceTreeRootNode.children();
        while (e.hasMoreElements())
        {
        servicedNode = (DefaultMutableTreeNode) e.nextElement();
            // Find the "Trace Service" node
            if (servicedNode.getUserObject().equals(traceRootNodeName))
            {
                Enumeration enu = servicedNode.children();
                while (enu.hasMoreElements())
                {
                    childNode = (DefaultMutableTreeNode) enu.nextElement();
                    // Find out the "Common Traces" node
                    if (COMMON_TRACE_NODE.equals(childNode.getUserObject()))
                    {
                        Enumeration enum1 = childNode.children();
                        while (enum1.hasMoreElements())
                        {
                            commonNode = (DefaultMutableTreeNode) enum1.nextElement();
                            // Children of "Common Traces" are expected to hold their trace name as
                            // a String user object; another type throws ClassCastException here.
                            nodeName = (String)commonNode.getUserObject();
                            
                            // Names that are not leaf traces of the current NE are left out, so
                            // the file never gets IDs this NE cannot resolve.
                            if (trcLeafNodeList.contains(nodeName))
                            {
                                nodeTypeID = String.valueOf(node.trcModule.getTrcTypeID(node.lmtNEInfo, nodeName));
                                commonTrcNameVct.add(nodeTypeID);
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        // Returns the shared field, not a copy; the next call clears and refills the same vector.
        return commonTrcNameVct;
    }
    
    /**
     * Set enabled or disabled state of "delete common trace" item.
     * 
     * @param b If true, enabled; otherwise, disabled.
     */
    public void setDelCommonTrcItemEnable(boolean b)
    {
        delCommonTrcItem.setEnabled(b);
    }
    
    /**
     * Set enabled or disabled state of "add common trace" item.
     * 
     * @param b If true, enabled; otherwise, disabled.
     */
    public void setAddCommonTrcItemEnable(boolean b)
    {
        addCommonTrcItem.setEnabled(b);
    }

    /**
     * Set enabled or disabled state of "common trace" setting item.
     * 
     * @param b If true, enabled; otherwise, disabled.
     */
    public void setCommonTrcSettingItemEnable(boolean b)
    {
        commonTrcSettingItem.setEnabled(b);
    }
    
    /**
     * Set the trace node from outside.
     * 
     * @param node
     *                The trace node.
     */
    public void setNode(LmtTrcNaviTreeNode node)
    {
        this.node = node;
    }
}
