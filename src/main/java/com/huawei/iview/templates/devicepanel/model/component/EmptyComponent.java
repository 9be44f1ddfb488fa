/*
 * Places and paints an empty slot. Under a Frame parent its position is split into pages and it is
 * painted as an EmptyShelf; under other parents it keeps the base placement and draws a plain
 * raised box. When visibleAllowed is false, as DoubleEmptyComponent sets on a sibling it absorbs,
 * the slot neither draws, draws a selection nor answers hit tests.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class EmptyComponent extends DevicePanelItem
{

    /**
     * 用于画一个空的槽位，父结点为Frame时使用EmptyShelf这种方式显示。
     */

    protected boolean visibleAllowed = true;

    /**
     * Backed by placeholder component data named EmptyComponent, with its other fields empty or
     * null.
     */
    public EmptyComponent(final Rectangle r)
    {
        super(new ComponentData("", "EmptyComponent", "", null), r); //空槽位的数据，名字为EmptyComponent

    }

    //重载，将对Frame类型的父结点下的子结点，进行坐标处理，即该Compondent为空槽位，而在FramePage中将对它进行分割，分割后的画面坐标位置已经发生了变化
    @Override
    public void adjustToAbsaluteCordination(final int deltaX, final int deltaY)
    {
        final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) relatedTreeNode.getParent();
        // Parents other than Frame keep the inherited placement.
        if (!(parentNode.getUserObject() instanceof Frame))
        {
            super.adjustToAbsaluteCordination(deltaX, deltaY);
            return;
        }

        final Frame frame = (Frame) parentNode.getUserObject();
        // Splits the frame below its area header into pages. Example: areaHeight 20, height 220, y
        // 420 gives page (400)/200 = 2 and new y 400 % 200 + 20 = 20. Both divisors must be
        // non-zero.
        belongingPageIndex = (bound.y - frame.getAreaHeight()) / (frame.getHeight() - frame.getAreaHeight());
        // Only x is offset by the frame's start; y becomes relative to the page computed above.
        bound.x += frame.getStartX();
        bound.y = (bound.y - frame.getAreaHeight()) % (frame.getHeight() - frame.getAreaHeight()) + frame.getAreaHeight();
    }

    //空槽位不允许显示时，将不会响应鼠标的点击事件
    @Override
    public DevicePanelComponent matchCurrentComponent(final int x, final int y)
    {
        // A hidden slot returns null, so it is never the component picked for a click.
        if (!isVisibleAllowed())
        {
            return null;
        }
        return super.matchCurrentComponent(x, y);
    }

    /**
     * 父结点为Frame时使用EmptyShelf的draw显示，其它使用自身的draw显示。
     */
    @Override
    public void draw(final Graphics2D g)
    {
        if (!isVisibleAllowed())
        {
            return;
        }
        final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) relatedTreeNode.getParent();
        // A missing parent is handled like a non-Frame parent. White top and left edges with black
        // bottom and right edges give a raised look.
        if (null == parentNode || !(parentNode.getUserObject() instanceof Frame))
        {
            g.setPaint(getBackground());
            g.fillRect(bound.x, bound.y, bound.width, bound.height);
            g.setPaint(Color.white);
            g.drawLine(bound.x, bound.y + bound.height - 1, bound.x, bound.y);
            g.drawLine(bound.x, bound.y, bound.x + bound.width - 1, bound.y);

            g.setPaint(Color.black);
            g.drawLine(bound.x + bound.width - 1, bound.y, bound.x + bound.width - 1, bound.y + bound.height - 1);
            g.drawLine(bound.x + bound.width - 1, bound.y + bound.height - 1, bound.x, bound.y + bound.height - 1);
        }
        else
        {
            // A new EmptyShelf is built from the current bound on each paint, so it always draws
            // with that class's default label, font and colour.
            final EmptyShelf emptyShelf = new EmptyShelf(bound);
            emptyShelf.draw(g);
        }
    }

    public boolean isVisibleAllowed()
    {
        return visibleAllowed;
    }

    //绘制选中时的槽位边框
    @Override
    public void selectedShapedDraw(final Graphics2D g)
    { //当空槽位因为合并到其它单板的情况下，此时将不再响应鼠标事件，这时将拒绝绘制
        if (!isVisibleAllowed())
        {
            return;
        }
        final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) relatedTreeNode.getParent();
        if (null == parentNode)
        {
            return;
        }
        if (parentNode.getUserObject() instanceof Frame)
        {
            final EmptyShelf emptyShelf = new EmptyShelf(bound);
            emptyShelf.selectedShapedDraw(g);
        }
        else
        {
            // Two-pixel lines, black on top and left and white on bottom and right, reverse the
            // normal bevel so the selected slot looks pressed in.
            g.setPaint(Color.black);
            g.drawLine(bound.x + 1, bound.y + 1, bound.x + bound.width - 2, bound.y + 1);
            g.drawLine(bound.x + 1, bound.y + 2, bound.x + bound.width - 2, bound.y + 2);
            g.drawLine(bound.x + 1, bound.y + 1, bound.x + 1, bound.y + bound.height - 2);
            g.drawLine(bound.x + 2, bound.y + 1, bound.x + 2, bound.y + bound.height - 2);

            g.setPaint(Color.white);
            g.drawLine(bound.x + bound.width - 2, bound.y + bound.height - 2, bound.x + 1, bound.y + bound.height - 2);
            g.drawLine(bound.x + bound.width - 2, bound.y + bound.height - 3, bound.x + 1, bound.y + bound.height - 3);
            g.drawLine(bound.x + bound.width - 2, bound.y + bound.height - 2, bound.x + bound.width - 2, bound.y + 1);
            g.drawLine(bound.x + bound.width - 3, bound.y + bound.height - 2, bound.x + bound.width - 3, bound.y + 1);
        }
    }

    /**
     * DoubleEmptyComponent sets this to false on the sibling it absorbs.
     */
    public void setVisibleAllowed(final boolean flag)
    {
        visibleAllowed = flag;
    }

}
