/*
 * Empty slot that, inside a shelf, merges with an empty slot just before it in the same front or
 * back group, so the two draw as one wide slot. The sibling it absorbs is hidden and its width is
 * added to this bound. getWidth and getStartX take that width back out, so callers still see this
 * slot's own span.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class DoubleEmptyComponent extends EmptyComponent
{

    private EmptyComponent brotherComponent = null;

    public DoubleEmptyComponent(final Rectangle r)
    {
        super(r);
    }

    @Override
    public void adjustToAbsaluteCordination(final int deltaX, final int deltaY)
    {
        final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) relatedTreeNode.getParent();
        if (!(parentNode.getUserObject() instanceof Shelf))
        {
            super.adjustToAbsaluteCordination(deltaX, deltaY);
            return;
        }
        super.adjustToAbsaluteCordination(deltaX, deltaY);
        final Shelf shelf = (Shelf) parentNode.getUserObject();
        final int index = parentNode.getIndex(relatedTreeNode);
        // Index 0 and index frontChildCount begin the two child groups and have no earlier sibling
        // in their group, so they never merge.
        if ((index >= 1 && index <= shelf.getFrontChildCount() - 1)
                || (index >= shelf.getFrontChildCount() + 1 && index <= parentNode.getChildCount() - 1))
        {
            final DefaultMutableTreeNode siblingNode = (DefaultMutableTreeNode) parentNode.getChildAt(index - 1);
            if (siblingNode.getUserObject() instanceof EmptyComponent)
            {
                brotherComponent = (EmptyComponent) siblingNode.getUserObject();
                brotherComponent.setVisibleAllowed(false);
                // Runs after the base adjustment, so bound is already shifted. Example: a sibling
                // at x 100 with width 30 and this slot with width 30 give bound x 100 and width
                // 60.
                bound.x = brotherComponent.getStartX();
                bound.width += brotherComponent.getWidth();
            }
        }
    }

    @Override
    public int getWidth()
    {
        int w = super.getWidth();
        if (null != brotherComponent)
        {
            w -= brotherComponent.getWidth();
        }
        return w;
    }

    @Override
    public int getStartX()
    {
        int x = super.getStartX();
        if (null != brotherComponent)
        {
            x += brotherComponent.getWidth();
        }
        return x;
    }

}
