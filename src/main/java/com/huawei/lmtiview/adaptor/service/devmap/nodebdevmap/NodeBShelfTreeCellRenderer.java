/*
 * Draws shelf tree cells by letting a wrapped DefaultTreeCellRenderer set the text, selection look
 * and default icon, then swapping the icon according to the node's user object. All icons are
 * loaded once in the constructor through LmtDevpanelResource for the given network element. RRU
 * frame nodes get an icon for their state, light port nodes get a port icon, and other shelf nodes
 * get a shelf icon. The same wrapped component is returned for every cell, so each call restyles
 * it fully before it is painted.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeNodeModel;
import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * shelf tree cell renderer class
 *
 */
public class NodeBShelfTreeCellRenderer implements TreeCellRenderer {
    
    private Icon shelfIcon = null;
    private Icon rruLightPortIcon = null;
    private Icon rruStateIconNORMAL = null;
    private Icon rruStateIconNOTCONFIG = null;
    private Icon rruStateIconDISCONNECT = null;
    private Icon rruStateIconFAULT = null;
    private Icon rruStateIconNULL = null;
    /**
     * The wrapped renderer; it also serves as the component returned for every cell.
     */
    public DefaultTreeCellRenderer defTreeCellRenderer = null;
    
    private String sShelfIcon = "ShelfIcon.gif";
    private String sRruLightPortIcon = "RruPortIcon.gif";
    private String sRruStateIconNORMAL = "RruStateIconNormal.gif";
    private String sRruStateIconNOTCONFIG = "RruStateIconNOTCONFIG.gif";
    private String sRruStateIconDISCONNECT = "RruStateIconDISCONNECT.gif";
    private String sRruStateIconFAULT = "RruStateIconFault.gif";
    private String sRruStateIconNULL = "RruStateIconNULL.gif";

    /**
     * State codes compared with an RRU frame node's state; each picks one icon, for example state
     * 2 selects the disconnect icon.
     */
    public static int NS_OK = 0;
    public static int NS_NOTCONFIG = 1;
    public static int NS_DISCONNECT = 2;
    public static int NS_ALARM = 3;
    public static int NS_NULL = 4;

    public NodeBShelfTreeCellRenderer(DefaultTreeCellRenderer treeCellRenderer,
        LmtNEInfo lmtNEInfo) {
        defTreeCellRenderer = treeCellRenderer;
        //Init icon data
        shelfIcon = LmtDevpanelResource.getIcon(lmtNEInfo, sShelfIcon);
        rruLightPortIcon = LmtDevpanelResource.getIcon(lmtNEInfo, sRruLightPortIcon);
        rruStateIconNORMAL = LmtDevpanelResource.getIcon(lmtNEInfo, sRruStateIconNORMAL);
        rruStateIconNOTCONFIG = LmtDevpanelResource.getIcon(lmtNEInfo, sRruStateIconNOTCONFIG);
        rruStateIconDISCONNECT = LmtDevpanelResource.getIcon(lmtNEInfo, sRruStateIconDISCONNECT);
        rruStateIconFAULT = LmtDevpanelResource.getIcon(lmtNEInfo, sRruStateIconFAULT);
        rruStateIconNULL = LmtDevpanelResource.getIcon(lmtNEInfo, sRruStateIconNULL);
    }

    /**
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
     * java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        
        // This must run first: the default renderer sets its own leaf or folder icon, and the
        // setIcon calls below overwrite it. In the reverse order the chosen icon would be lost.
        // Nodes that match no branch keep the default icon.
        defTreeCellRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
            hasFocus);
        //pick the icon by node model type and rru state
        if (value instanceof DefaultMutableTreeNode) {
            // Only DefaultMutableTreeNode values have their user object inspected; any other node
            // type keeps the default icon.
            Object treeNodeModel = ((DefaultMutableTreeNode)value).getUserObject();

            // The RRU state checks come before the general shelf check because RRU frame nodes are
            // also LmtDevpanelShelfTreeNodeModel instances. A state outside 0 to 4, such as 7,
            // fails every RRU test and so gets the plain shelf icon.
            if (treeNodeModel instanceof NodeBRruFrameTreeNodeModel
                    && ((NodeBRruFrameTreeNodeModel)treeNodeModel).getRRUFrameState() == NS_OK) {
                defTreeCellRenderer.setIcon(rruStateIconNORMAL);
            } else if (treeNodeModel instanceof NodeBRruFrameTreeNodeModel
                    && ((NodeBRruFrameTreeNodeModel)treeNodeModel).getRRUFrameState() == NS_NOTCONFIG) {
                defTreeCellRenderer.setIcon(rruStateIconNOTCONFIG);
            } else if (treeNodeModel instanceof NodeBRruFrameTreeNodeModel
                    && ((NodeBRruFrameTreeNodeModel)treeNodeModel).getRRUFrameState() == NS_DISCONNECT) {
                defTreeCellRenderer.setIcon(rruStateIconDISCONNECT);
            } else if (treeNodeModel instanceof NodeBRruFrameTreeNodeModel
                    && ((NodeBRruFrameTreeNodeModel)treeNodeModel).getRRUFrameState() == NS_ALARM) {
                defTreeCellRenderer.setIcon(rruStateIconFAULT);
            } else if (treeNodeModel instanceof NodeBRruFrameTreeNodeModel
                    && ((NodeBRruFrameTreeNodeModel)treeNodeModel).getRRUFrameState() == NS_NULL) {
                defTreeCellRenderer.setIcon(rruStateIconNULL);
            } else if (treeNodeModel instanceof NodeBLightPortTreeNodeModel) {
                // Light port nodes also extend LmtDevpanelShelfTreeNodeModel, so this test must
                // stay before the general shelf branch, or they would get the shelf icon.
                defTreeCellRenderer.setIcon(rruLightPortIcon);
            } else if (treeNodeModel instanceof LmtDevpanelShelfTreeNodeModel) {
                // Catches every remaining shelf model, including NodeBlShelfTreeNodeModel nodes
                // and RRU frames with unlisted states.
                defTreeCellRenderer.setIcon(shelfIcon);
            }
        }
                
        // The shared instance is returned even when no icon was swapped, so its state comes from
        // this call alone.
        return defTreeCellRenderer;
    }
}
