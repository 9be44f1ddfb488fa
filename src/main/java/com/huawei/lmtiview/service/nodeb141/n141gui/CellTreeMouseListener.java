/*
 * Handles mouse presses on the cell tree. Any press on a row selects that node, but first writes
 * the parameters edited in the table back into the node that was shown before, then shows the new
 * node in the frame. A right-click also builds a popup menu. For a node whose creation succeeded,
 * it sends a JNIMsg_LoadFlow through RFTestShell.MessageToRF and reads back three parallel vectors
 * (flow name, menu text, test type), adding one item per flow that carries a TestFlowInfo for a
 * child node one level deeper. Every non-root node also gets a delete item.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.lmtiview.service.nodeb141.jniadaptor.JNIMsg_LoadFlow;
import com.huawei.lmtiview.service.nodeb141.jniadaptor.RFTestShell;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * <p>
 * Description: CellTreeMouseListener
 * </p>
 */
class CellTreeMouseListener extends java.awt.event.MouseAdapter {

    /**
     * Tree this listener belongs to; used to find the row under the mouse, to select paths and as
     * the popup's invoker.
     */
    private JCellTree cellTree = null;
    private N141Res res = null;

    CellTreeMouseListener(JCellTree cellTree) {
        this.cellTree = cellTree;
        res = N141Res.getInstance();
    }

    /**
     * Selects the pressed path so the single-selection tree highlights it, and returns its last
     * component; the cast assumes every node in the tree is a CellTreeNode.
     */
    private CellTreeNode leftButtonClick(TreePath selPath) {
        // Get selected left button click,then selecting the node
        cellTree.setSelectionPath(selPath);
        return (CellTreeNode) selPath .getLastPathComponent();
    }

    /**
     * Description: saveRootTreeNodeInfo
     * @param node
     */
    private void saveRootTreeNodeInfo(CellTreeNode node) {
        // The frame's current node and flow are still the ones shown before this press, because
        // updateUIData below has not yet replaced them.
        CellTreeNode nodePre = node.getParamPanel().getCurrCellTreeNode();
        TestFlowInfo flowInfoPre = node.getParamPanel().getCurrFlowInfo();
        // before choose a node, it saves the last parameter
        if (nodePre != null && flowInfoPre != null && flowInfoPre.bCreated != true) {
            node.getParamPanel().getJParamTable().refreshSetParam(flowInfoPre);
            nodePre.setFlowData(flowInfoPre);
        }
        // Shows this node's flow in the frame and records it as the current node, so the next
        // press saves into this node.
        node.updateUIData();
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e) {        
        // -1 means the press hit no row, and the press is ignored.
        int selRow = cellTree.getRowForLocation(e.getX(), e.getY());
        if (selRow != -1) {
            TreePath selPath = cellTree.getPathForLocation(e.getX(), e.getY());
            CellTreeNode selectNode = null;
            if (SwingUtilities.isLeftMouseButton(e)) {
                // Get selected left button click,then selecting the node
                selectNode = leftButtonClick(selPath);
                saveRootTreeNodeInfo(selectNode);
            }
            // A right-click selects and saves first, so the popup actions work on the pressed
            // node, which is now the frame's current node.
            if (SwingUtilities.isRightMouseButton(e)) {
                selectNode = leftButtonClick(selPath);
                saveRootTreeNodeInfo(selectNode);
                int iNodeType = selectNode.getNodeType();
                JPopupMenu popMenu = new JPopupMenu();
                if (selectNode.getCreateSucceed()) {
                    // After the call, the flow name, menu text and test type vectors are read by
                    // the same index, so they must be equally long.
                    JNIMsg_LoadFlow flowMsg = new JNIMsg_LoadFlow(iNodeType);
                    RFTestShell.MessageToRF(flowMsg);
                    JMenu upPop = new JMenu(res.strUpTest);
                    JMenu downPop = new JMenu(res.strDownTest);
                    for (int i = 0; i < flowMsg.flowNameVector.size(); i++) {
                        String strFlowType = (String) flowMsg.flowNameVector.get(i);
                        String strMenuText = (String) flowMsg.menuTextVector.get(i);
                        Integer iTestType = (Integer) flowMsg.testTypeVector.get(i);
                        JMenuItem tempItem = new JMenuItem(strMenuText);
                        TestFlowInfo testFlowInfo = new TestFlowInfo();
                        testFlowInfo.bCreated = false;
                        testFlowInfo.strFlowType = strFlowType;
                        // Children sit one level deeper: a root (type 0) offers type-1 flows, and
                        // a cell (type 1) offers type-2 flows.
                        testFlowInfo.iNodeType = (iNodeType + 1);
                        // Placeholder name, which is replaced by the menu text when the pressed
                        // node is a cell.
                        testFlowInfo.strCellName = "  ";
                        testFlowInfo.bStartEnable = true;
                        testFlowInfo.iTestType = iTestType;
                        testFlowInfo.bDelEnable = true;
                        // Under a cell, items are grouped into the up submenu (test type 1) and
                        // the down submenu (test type 2); an item of any other test type gets a
                        // listener but is never added to the menu.
                        if (iNodeType == 1) {
                            if (iTestType.intValue() == 1) {
                                upPop.add(tempItem);
                                popMenu.add(upPop);
                            }
                            if (iTestType.intValue() == 2) {
                                downPop.add(tempItem);
                                popMenu.add(downPop);
                            }
                            testFlowInfo.strCellName = strMenuText;
                        } else 
                        {
                            // Under any other node type, the flows are listed directly in the
                            // popup.
                            popMenu.add(tempItem);
                        }
                        tempItem.addActionListener(new PopupMenuActionListener(testFlowInfo, selectNode.getParamPanel(), iTestType, cellTree));
                    }
                }
                // The root (type 0) gets no delete item; delete removes the frame's current flow,
                // which the selection above has made this node's.
                if (iNodeType != 0) {
                    JMenuItem delItem = new JMenuItem(res.strDelFlowMenu);
                    popMenu.add(delItem);
                    delItem.addActionListener(new DeleteMenuActionListener(selectNode.getParamPanel()));
                }
                popMenu.show(cellTree, e.getX(), e.getY());
            }                       
        }                
    }    
}
