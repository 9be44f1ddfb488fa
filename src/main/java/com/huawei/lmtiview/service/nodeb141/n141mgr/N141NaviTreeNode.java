/*
 * Puts the module in the navigation tree as a node with two icons loaded from the module's version
 * path. A left double click on a leaf opens the module's test window through showN141Window. The
 * node offers no panel, and its module and panel IDs are empty strings.
 */
package com.huawei.lmtiview.service.nodeb141.n141mgr;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * N141功能模块，对应网管树中的一种模式节点概念。表示一个功能模块，一个功能模块可以显示多个子页面。
 */
public class N141NaviTreeNode extends LmtNaviTreeNode {

    private N141Module n141Module = null;
    private ImageIcon nodeIcon = null;
    private ImageIcon selectedNodeIcon = null;

    /**
     * 创建一个新的N141NaviTreeNode对象。
     *
     * @param obj  节点名称
     * @param module N141模块
     */
    public N141NaviTreeNode(Object obj, N141Module module) {
        super(obj);
        n141Module = module;
        // Icon paths are built from getVersionPath, so the module must set its version path before
        // creating this node; otherwise string concatenation starts the path with "null".
        nodeIcon = new ImageIcon(n141Module.getVersionPath() + "style/defaultstyle/conf/N141/node.gif");
        selectedNodeIcon = new ImageIcon(n141Module.getVersionPath() + "style/defaultstyle/conf/N141/open.gif");
    }

    /**
     * 处理用户在网管树上的鼠标点击事件。
     *
     * @param evt 鼠标事件
     * @param lmtNeInfo 网元信息
     */
    public void processMouseClicked(MouseEvent evt, LmtNEInfo lmtNeInfo) {
        // All three conditions must hold, so a single click, a right click or a node with children
        // does nothing.
        if (SwingUtilities.isLeftMouseButton(evt) && (evt.getClickCount() == 2) && isLeaf()) {
            n141Module.showN141Window();
        }
    }

    /**
     * 取得自定义的网元节点的图标
     *
     * @return 节点图标
     */
    public ImageIcon getNaviNodeIcon()
    {
        return nodeIcon;
    }

    /**
     * 取得自定义的网元节点的选中图标
     *
     * @return 节点选中图标
     */
    public ImageIcon getSelectNaviNodeIcon()
    {
        return selectedNodeIcon;
    }

    /**
     * 判断本节点是否已经有自定义的面板，如果有返回true，表示此节点被选中后获取面板显示。
     *
     * @return 有面板返回true
     */
    public boolean hasPanel()
    {
        // Returns false, so the framework has no panel to request from this node, and getPanel
        // returns null.
        return false;
    }

    /**
     * 如果本节点有自定义的面板，提供面板实例供平台加载显示。
     *
     * @return 本节点无面板，返回null
     */
    public JPanel getPanel( LmtNEInfo lmtNeInfo )
    {
        return null;
    }

    /**
     * 返回本节点所属的模块的ID号ID，相同ID号的节点同属一个模块。仅有CLASS分类的树节点，其分类
     * 节点需要指定此ID号，以关联其模块界面。
     *
     * @return 模块ID号
     */
    public String getModuleID()
    {
        // Empty IDs leave this node tied to no module or panel group.
        return "";
    }

    /**
     * 返回本节点所显示界面所属的面板ID号ID，相同ID号的面板节点被选中时，只显示一个界面实例，
     * 其他节点切换到该界面上。仅有CLASS分类的树节点，其分类节点需要指定此ID号，以关联
     * 本分类节点下的多个面板节点中的界面。
     *
     * @return 界面ID号
     */
    public String getPanelID()
    {
        return "";
    }

}
