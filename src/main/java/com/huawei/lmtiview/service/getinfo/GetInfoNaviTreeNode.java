package com.huawei.lmtiview.service.getinfo;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * To define the node class of the navigation tree of the GetInfo module.
 *
 */
public class GetInfoNaviTreeNode extends LmtNaviTreeNode {

    /**
     * The instance of GetInfoModule, which is used by the node in the navigation tree.
     */
    private GetInfoModule getInfoModule = null;


    /**
     * The constructor.
     *
     * @param objUserObject The user object, including the node name, icon, and related data information.
     * @param getInfoModule The instance of GetInfoModule, which is used by the node in the navigation tree.
     */
    public GetInfoNaviTreeNode(Object objUserObject, GetInfoModule getInfoModule) {
        super(objUserObject);
        this.getInfoModule = getInfoModule;
    }


    /**
     * Captures the mouse click operation.
     * @param e Mouse event.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     */
    public void processMouseClicked(MouseEvent e, LmtNEInfo lmtNEInfo) {
        // Only a left-button double click on a leaf launches the tool. Single clicks and other
        // buttons do nothing.
        if (SwingUtilities.isLeftMouseButton(e) && 2 == e.getClickCount() && isLeaf()) {
            this.getInfoModule.showGetInfoWindow();
        }
    }

    /**
     * To obtain the node icon in the navigation tree. To obtain an icon in normal state when the node in the navigation tree is displayed. The icon is used only during the tree initialization.
     * @return The icon used when the node in the navigation tree displays in normal state.
     */
    public ImageIcon getNaviNodeIcon() {
        // The path is read from the module at call time. getTreeNode must already have set the
        // version path, otherwise the prefix is "null".
        return new ImageIcon(this.getInfoModule.getVersionPath() + "style/defaultstyle/conf/getinfo/node.gif");
    }

    /**
     * To obtain the node icon in the navigation tree. To obtain an icon selected when the node in the navigation tree is selected. The icon is used only during the tree initialization.
     * @return The icon used when the node is selected.
     */
    public ImageIcon getSelectNaviNodeIcon() {
        return new ImageIcon(this.getInfoModule.getVersionPath() + "style/defaultstyle/conf/getinfo/open.gif");
    }

    /**
     * Whether this node is provided with an additional panel.
     * @return When the current node is provided with an additional panel, return true; otherwise, return false.
     */
    public boolean hasPanel() {
        // Because no panel is attached, getPanel returns null and the module and panel IDs are
        // empty.
        return false;
    }

    /**
     * Acquires an additional panel attached to the node.
     * @param lmtNEInfo instance of LmtNEInfo, NE Information.
     * @return If the current node is provided with an additional panel, return this panel; otherwise, return null.
     */
    public JPanel getPanel(LmtNEInfo lmtNEInfo) {
        return null;
    }

    /**
     * Captures the module ID.
     * @return The module ID.
     */
    public String getModuleID() {
        return "";
    }

    /**
     * Captures the panel ID.
     * @return The panel ID.
     */
    public String getPanelID() {
        return "";
    }

}
