/*
 * Supplies a tree icon renderer that returns no icon for any node; TreePropertyForm installs it
 * when constructed.
 */
package com.huawei.iview.templates.treepropertyform;

import com.klg.jclass.util.treetable.JCTreeIconRenderer;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

class NullTreeIconRenderer implements JCTreeIconRenderer {

    public NullTreeIconRenderer() {
    }

    public Icon getNodeIcon(TreeModel treemodel, Object obj, Object obj2, Class c, boolean flag, boolean flag1, Icon icon) {
        return null;
    }
}
