/*
 * Navigation-tree node that shows a board-load icon, opens the device-panel module's board-load
 * window on a left double-click, and supplies that module's board-load panel. Every call reaches
 * the module registered in LmtDevpanelUtilities, so that module must be set before these methods
 * run.
 */
package com.huawei.ilmt.service.devmap.main;

import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * <p>Title:设备裸板加载情况导航树节点。</p>
 *
 */
public class LmtDevpanelLoadNaviTreeNode extends LmtNaviTreeNode {

    private ImageIcon nodeIcon = null;

    private final static String _BOARDLOAD = "_BoardLoad";

    /**
     * 导航树节点构造函数
     *
     * @param uObj 用户对象。
     */
    public LmtDevpanelLoadNaviTreeNode(Object uObj) {

        super(uObj);
        // The icon is loaded once per node and reused by getNaviNodeIcon.
        nodeIcon = (ImageIcon)LmtDevpanelResource.getIcon("boardload.gif");
    }

    /**
     * 获取导航树节点的非选中图标。
     *
     * @return 导航树节点的非选中图标。
     */
    public ImageIcon getNaviNodeIcon() {

        return nodeIcon;
    }

    /**
     * 获取导航树节点的选中图标。
     *
     * @return 导航树节点的选中图标。
     */
    public ImageIcon getSelectNaviNodeIcon() {

        return null;
    }

    /**
     * 处理导航树节点的双击事件。
     *
     * @param mouseEvent 鼠标事件。
     * @param naviNEInfo 导航树节点的网元信息。
     */
    public void processMouseClicked(MouseEvent mouseEvent, LmtNEInfo naviNEInfo) {

        // The modifiers must equal BUTTON1_MASK exactly, so a double-click with Shift or Ctrl held
        // does nothing.
        if ((MouseEvent.BUTTON1_MASK == mouseEvent.getModifiers()) && (2 == mouseEvent.getClickCount())) {
            LmtDevpanelUtilities.getLmtDevpanelModule().showDevpanelInternalFrame(naviNEInfo);
        }
    }

    /**
     * 获取导航树节点的模块ID。
     *
     * @return 导航树节点的模块ID。
     */
    public String getModuleID() {

        return LmtDevpanelUtilities.getLmtDevpanelModule().getModuleName();
    }

    /**
     * 获取导航树节点的创建面板ID。
     *
     * @return 导航树节点的创建面板ID。
     */
    public String getPanelID() {

        // With the module name "ILMT_DevpanelModule" this gives "ILMT_DevpanelModule_BoardLoad",
        // the key the module maps to the board-load panel.
        return (new StringBuffer()).append(getModuleID()).append(LmtDevpanelLoadNaviTreeNode._BOARDLOAD).toString();
    }

    /**
     * 查询导航树节点是否对应一个面板。
     *
     * @return boolean true:有面板，false:无面板。
     */
    public boolean hasPanel() {

        return true;
    }

    /**
     * 获取导航树节点对应的面板。
     *
     * @param naviNEInfo 导航树节点的网元信息。
     *
     * @return JPanel 导航树节点对应的面板。
     */
    public JPanel getPanel(LmtNEInfo naviNEInfo) {

        // The module returns null for a null element; extraInfo is ignored there.
        return LmtDevpanelUtilities.getLmtDevpanelModule().getModulePanel(naviNEInfo, getPanelID(), null);
    }
}
