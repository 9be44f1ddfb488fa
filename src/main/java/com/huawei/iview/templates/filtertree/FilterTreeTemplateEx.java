/*
 * Keeps node states independent: the static refreshDown and refreshUp overloads declared here are
 * empty, and the extractors select children by exact state. Because these methods are static they
 * hide the parent's versions rather than override them, so the code that runs depends on the class
 * named at the call site. Calls made inside FilterTreeTemplate's own methods still reach its
 * versions, and the boolean refreshDown overload, which is not redeclared here, resolves to the
 * parent. The constructors only pass through to the parent setup.
 */
package com.huawei.iview.templates.filtertree;

import com.huawei.iview.templates.tree.ITreeStyleInterface;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * 节点状态不做上下联动刷新的扩展类.
 */
public class FilterTreeTemplateEx extends FilterTreeTemplate{

    /**
     * 按指定的配置文件手工创建树。
     * @param iTreeStyleInterface 树的配置信息。
     * @throws Exception 解析失败。
     */
    public FilterTreeTemplateEx(ITreeStyleInterface iTreeStyleInterface)
    throws Exception {
        super(iTreeStyleInterface);
    }

    /**
     * 用默认的构造函数创建树。
     */
    public FilterTreeTemplateEx() {
        super();
    }

    /**
     * 不继承父类根据父节点的状态来刷新子节点的状态.
     * @param node 父节点
     * @param check 父节点的状态
     * @param policy 树的单选策略
     */
    public static void refreshDown(DefaultMutableTreeNode node,
                                   int check, int policy) {
    }

    /**
     * 不继承父类根据父节点的状态来刷新子节点的状态.
     * @param node 父节点
     * @param check 父节点的状态
     */
    public static void refreshDown(DefaultMutableTreeNode node, int check) {
    }

    /**
     * 不继承父类根据子节点的状态来刷新父节点的状态.
     * @param node 子节点
     */
    public static void refreshUp(DefaultMutableTreeNode node) {
    }

    /**
     * 返回所有状态为选中的节点.
     * @param node 树节点
     * @return 选中节点构成的树
     */
    public static TreeNode getAllCheckedNodes(DefaultMutableTreeNode node) {
        // Returns null when the root has no FilterTreeCell; otherwise the root is copied whatever
        // its own state.
        return node.getUserObject() instanceof FilterTreeCell ? checkedTreeNode(node) : null;
    }

    /**
     * 返回所有状态为选中的节点.
     * @param node 树节点
     * @return 选中节点构成的树
     */
    public static DefaultMutableTreeNode checkedTreeNode(DefaultMutableTreeNode
        node) {
        DefaultMutableTreeNode returnNode = null;
        if (node.getUserObject() instanceof FilterTreeCell) {
            // The node is copied without checking its own state, and only its children are
            // filtered; clone keeps the cell but not the parent or child links.
            returnNode = (DefaultMutableTreeNode) node.clone();
            DefaultMutableTreeNode childNode = null;
            Object tmp = null;
            for (Enumeration enu = node.children(); enu.hasMoreElements(); ) {
                tmp = enu.nextElement();
                if (tmp instanceof DefaultMutableTreeNode) {
                    Object userObject = ( (DefaultMutableTreeNode) tmp).getUserObject();
                    if (userObject instanceof FilterTreeCell) {
                        // Only children at exactly 1 are followed, so partial (2) children and
                        // their whole subtrees are left out; for example, children at 1, 2 and 0
                        // yield only the first.
                        if ( ( (FilterTreeCell) userObject).getState()
                            == 1) {
                            if ( (childNode =
                                  checkedTreeNode( (DefaultMutableTreeNode) tmp))
                                != null) {
                                returnNode.add(childNode);
                            }
                        }
                    }
                }
            }
        }
        return returnNode;
    }

    /**
     * 返回所有状态为未选择的节点.
     * @param node 树节点
     * @return 未选择节点构成的树
     */
    public static TreeNode getAllUnCheckedNodes(DefaultMutableTreeNode node	) {
        return node.getUserObject() instanceof FilterTreeCell ? unCheckedTreeNode(	node) : null;
    }

    /**
     * 返回所有状态为未选择的节点.
     * @param node 树节点
     * @return 未选择节点构成的树
     */
    public static DefaultMutableTreeNode unCheckedTreeNode(
        DefaultMutableTreeNode node) {
        DefaultMutableTreeNode returnNode = null;
        if (node.getUserObject() instanceof FilterTreeCell) {
            // As in checkedTreeNode, the node is copied regardless of its state and shares its
            // FilterTreeCell with the copy.
            returnNode = (DefaultMutableTreeNode) node.clone();
            DefaultMutableTreeNode childNode = null;
            Object tmp = null;
            for (Enumeration enu = node.children(); enu.hasMoreElements(); ) {
                tmp = enu.nextElement();
                if (tmp instanceof DefaultMutableTreeNode) {
                    Object userObject = ( (DefaultMutableTreeNode) tmp).getUserObject();
                    if (userObject instanceof FilterTreeCell) {
                        // Only children at exactly 0 are followed, so partial children drop out
                        // here too, while in the parent class a state of 2 passes both filters.
                        if (( (FilterTreeCell) userObject).getState() ==
                            0) {
                            if ( (childNode = unCheckedTreeNode(
                                (DefaultMutableTreeNode) tmp))
                                != null) {
                                returnNode.add(childNode);
                            }
                        }
                    }
                }
            }
        }
        return returnNode;
    }

}
