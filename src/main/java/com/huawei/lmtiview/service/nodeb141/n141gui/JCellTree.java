/*
 * A single-selection JTree of CellTreeNode that installs the mouse listener and the icon renderer,
 * and adds, removes and renames nodes through its DefaultTreeModel. After each structural change
 * it expands every row and selects a node by scanning the visible rows. Selecting a node this way
 * also pushes its flow into the frame through updateUIData.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * <p>
 * Description: JCellTree
 * </p>
 */
public class JCellTree extends javax.swing.JTree {

    private N141Res res = null;
    
    /**
     * Kept so the root can never be removed and so the whole tree can be refreshed after a change.
     */
    CellTreeNode rootNode = null;
    
    public JCellTree(CellTreeNode rootNode) {
        super(rootNode);
        res = N141Res.getInstance();
        this.rootNode = rootNode;
        // set single select model,now just on node can be selected
        this.getSelectionModel().setSelectionMode(
                javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setShowsRootHandles(true);
        addMouseListener(new CellTreeMouseListener(this));
        this.setCellRenderer(new IconNodeRenderer());
    }
    
    public void addNode(CellTreeNode currCellTreeNode, CellTreeNode newTreeNode) {        
        DefaultTreeModel dtm = (DefaultTreeModel)this.getModel();
        dtm.insertNodeInto(newTreeNode, currCellTreeNode, currCellTreeNode.getChildCount());
        // Reporting a structure change on both the parent and the root reloads the tree and
        // collapses it, so expandAllRow must follow.
        dtm.nodeStructureChanged(currCellTreeNode);
        dtm.nodeStructureChanged(rootNode);
        expandAllRow();
        setNodeSelect(newTreeNode);
    }

    public void removeNode(CellTreeNode currCellTreeNode,CellTreeNode removeTreeNode) {
        // The root is never removed; currCellTreeNode is the node selected afterwards.
        if (rootNode == removeTreeNode) {
            return;
        }
        DefaultTreeModel dtm = (DefaultTreeModel)this.getModel();
        dtm.removeNodeFromParent(removeTreeNode);
        dtm.nodeStructureChanged(currCellTreeNode);
        dtm.nodeStructureChanged(rootNode);
        expandAllRow();
        setNodeSelect(currCellTreeNode);
    }

    public void resetNodeName(CellTreeNode currCellTreeNode,String newNodeName) {        
        // Only the user object changes; nodeChanged repaints the node without reloading the tree.
        currCellTreeNode.setUserObject(newNodeName);
        DefaultTreeModel dtm = (DefaultTreeModel)this.getModel();
        dtm.nodeChanged(currCellTreeNode);
        return;
    }

    public void setNodeSelect(CellTreeNode newTreeNode) {
        // Expanding first gives the target node a row; if no row holds it, nothing is selected and
        // the frame is not updated.
        expandAllRow();                
        for (int row = 0; row < this.getRowCount(); row++) {
            TreePath tempPath = this.getPathForRow(row);
            CellTreeNode tempNode = (CellTreeNode)tempPath.getLastPathComponent();            
            if (tempNode == newTreeNode) {
                this.setSelectionPath(tempPath);
                tempNode.updateUIData();
                break;
            }
        }        
    }
    
    public void expandAllRow() {
        // getRowCount is read again on each pass, so rows revealed by an expansion are expanded
        // too, opening every level in one loop.
        for (int row = 0; row < this.getRowCount(); row++) {
            this.expandRow(row);
        } 
    }    
    
    /**
     * Returns the first child whose flow is not yet created (bCreated false), or null when every
     * child is created or there are no children.
     */
    public CellTreeNode checkSameNoCreateNode(CellTreeNode currCellTreeNode) {
        Enumeration childrenNode = currCellTreeNode.children();
        if (childrenNode == null) {
            return null;
        }        
        CellTreeNode tempChildNode = null;
        while (childrenNode.hasMoreElements()) {
            tempChildNode = (CellTreeNode)childrenNode.nextElement();
            if (tempChildNode.getTestFlowInfo().bCreated == false) {
                return tempChildNode;
            } 
        }
        return null;
    }    
}
