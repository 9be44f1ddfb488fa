package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 模块的树节点
 */
public class SubscriberTreeNode extends LmtNaviTreeNode {
    private SubscriberModule module = null;

    /**
     * Returned by toString, so the navigation tree shows it as the node text.
     */
    String strNodeLabel = null;

    /**
     * Handed to the module when this node's panel is requested. It names the subscriber panel
     * type, such as SUBSCRIBER_VOICE_PANEL.
     */
    String strPanelID = null;

    // 树节点的位置
    private static final int SUBSCRIBER_NODE_POSITION = 300;

    /**
     * Creates a new SubscriberTreeNode object.
     * 
     * @param strLabel
     *            树节点名
     * @param strPanelID
     *            对应节点的ID
     * @param module
     *            SubscriberModule对象
     */
    SubscriberTreeNode(String strLabel, String strPanelID, SubscriberModule module) {
        super(strLabel);
        this.module = module;
        strNodeLabel = strLabel;
        this.strPanelID = strPanelID;
    }

    /**
     * 取得节点标签值
     * 
     * @return 节点标签值
     */
    public String toString() {
        return strNodeLabel;
    }

    /**
     * 当双击节点时，调用该函数
     * 
     * @param mEvent
     *            MouseEvent
     * @param lmtNEInfo
     *            LmtNEInfo
     */
    public void processMouseClicked(MouseEvent mEvent, LmtNEInfo lmtNEInfo) {
        // Delegates to the module, which opens the window only on a left double-click while
        // connected.
        module.processMouseClicked(mEvent, lmtNEInfo, this);
    }

    /**
     * 返回树节点的ICON
     * 
     * @return 树节点的ICON
     */
    public ImageIcon getNaviNodeIcon() {
        // A new icon is built from the path on each call.
        ImageIcon imageIcon = new ImageIcon(CommonDict.NAVIGATE_TREE_ICON_UNSEL);

        return imageIcon;
    }

    /**
     * 返回树节点的模块Id
     * 
     * @return String
     */
    public String getModuleID() {
        return module.getModuleName();
    }

    /**
     * 返回树节点的panelID
     * 
     * @return 返回树节点的panelID
     */
    public String getPanelID() {
        return strPanelID;
    }
    
    /**
     * 返回该节点是否拥有panel节点
     * 
     * @return boolean
     */
    public boolean hasPanel() {
        return true;
    }
    
    /**
     * 返回该节点的panel节点
     * 
     * @param lmtNEInfo
     *            LmtNEInfo
     * @return JPanel JPanel类型的panel节点
     */
    public JPanel getPanel(LmtNEInfo lmtNEInfo) {
        // No init parameter is passed, so the panel keeps whatever parameter it already holds.
        return module.getModulePanel(lmtNEInfo, getPanelID(), null);

    }

    /**
     * 选中状态的节点ICON
     * 
     * @return 选中状态的节点ICON
     */
    public ImageIcon getSelectNaviNodeIcon() {
        ImageIcon imageIcon = new ImageIcon(CommonDict.NAVIGATE_TREE_ICON_SEL);

        return imageIcon;
    }

    /**
     * 返回树节点的位置
     * 
     * @return 树节点的位置
     */
    public int getPosition() {
        // Every subscriber node returns the same position.
        return SUBSCRIBER_NODE_POSITION;
    }

}
