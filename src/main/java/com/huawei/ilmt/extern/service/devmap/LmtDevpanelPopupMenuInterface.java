package com.huawei.ilmt.extern.service.devmap;

import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <P>
 * Title: LmtDevpanelPopupMenuInterface </p>
 * <P>
 * Description: 该类为右击面板菜单类代码中性化类接口 </p>
 */
public interface LmtDevpanelPopupMenuInterface extends PopupMenuAuthorization {

    /**
     * 获取机框管理面板的弹出菜单.
     *
     * @return 机框管理右键菜单
     */
    JPopupMenu getShelfManagementPopupMenu();

    /**
     * 获取机框树节点的弹出菜单.
     *
     * @param node 机框的相关节点
     * @return 机框树节点弹出菜单
     */
    JPopupMenu getShelfNodePopupMenu(DefaultMutableTreeNode node);
}
