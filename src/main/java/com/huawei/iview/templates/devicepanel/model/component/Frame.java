/*
 * Draws a device frame and the child components on its current page, and handles paging between
 * those pages. adjustToAbsaluteCordination derives the page count from the page indices of
 * non-environment children. downPage and upPage move the current index within that range.
 * changePage moves environment items onto the new page so they stay visible on every page. The
 * drawn height and the popup test both add areaHeight plus 10 to the bound height.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class Frame extends DevicePanelComponent {
    /**
     * One more than the highest page index seen among non-environment children; it only ever
     * grows.
     */
    protected int pageCount = 0;
    
    /**
     * Extra height added below the bound when drawing and when testing popup positions.
     */
    protected int areaHeight = 0;

    protected Color rimColor = new Color(168, 170, 154);

    public Frame(String name, String parent, Rectangle bound) {
        super(name, parent, bound);
    }

    public Frame(ComponentData beanData, Rectangle bound) {
        super(beanData, bound);

        // When no data is given, the frame is treated as non-facility.
        if (null != beanData) {
            this.setIsFacility(beanData.getIsFacility());
        } else {
            this.setIsFacility(false);
        }
    }

    public int getAreaHeight() {
        return areaHeight;
    }

    public void setAreaHeight(int areaHeight) {
        this.areaHeight = areaHeight;
    }

    public void adjustToAbsaluteCordination(int xposition, int yposition) {
        super.adjustToAbsaluteCordination(xposition, yposition);

        for (int i = 0; i < relatedTreeNode.getChildCount(); i++) {
            DefaultMutableTreeNode nodeTemp = (DefaultMutableTreeNode) this.relatedTreeNode.getChildAt(i);

            if ((nodeTemp.getUserObject()) instanceof EnvironmentItem) {
                continue;
            }

            DevicePanelComponent cp = (DevicePanelComponent) nodeTemp.getUserObject();

            // Children on pages 0 and 2 give pageCount 3; environment items are skipped because
            // they follow the frame's page.
            if (cp.getBelongingPageIndex() >= pageCount) {
                this.pageCount = cp.getBelongingPageIndex() + 1;
            }
        }
    }

    @Override
    public boolean downPage() {
        // Advances only while a later page exists. With pageCount 3, index 1 moves to 2, and index
        // 2 returns false.
        if (this.currentPageIndex <= pageCount - 2) {
            this.currentPageIndex++;
            changePage();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean upPage() {
        // Stops at page 0 and returns false when already there.
        if (this.currentPageIndex >= 1) {
            this.currentPageIndex--;
            changePage();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Environment items are given the new page index so they are drawn together with whichever
     * page is shown.
     */
    protected void changePage() {
        this.setCurrentPageIndex(this.currentPageIndex);
        this.belongingPageIndex = this.currentPageIndex;

        for (int i = 0; i < relatedTreeNode.getChildCount(); i++) {
            DefaultMutableTreeNode nodeTemp = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);

            if (nodeTemp.getUserObject() instanceof EnvironmentItem) {
                ((EnvironmentItem) nodeTemp.getUserObject()).setBelongingPageIndex(this.belongingPageIndex);
            }
        }
    }

    public boolean isPopupMenuAllowed(int x, int y) {
        int width, height;
        int x1, y1;

        x1 = bound.x;
        y1 = bound.y;

        width = bound.width;
        // Uses the same total height as draw; only the right and bottom limits are compared.
        height = bound.height + getAreaHeight();
        height += 10;

        if ((x <= x1 + width) && (y <= y1 + height)) {
            return true;
        }

        return false;
    }

    public void draw(Graphics2D g) {
        int x1, x2;
        int y1, y2;
        int width;
        int height;

        x1 = this.bound.x;
        y1 = this.bound.y;
        width = this.bound.width;
        height = this.bound.height + getAreaHeight();
        height += 10;

        x2 = x1 + width;
        y2 = y1 + height;

        g.setPaint(getBackground());
        g.fillRect(x1, y1, width, height);

        // Background and a raised outline, then doubled gray lines along the top, left and right
        // edges.
        g.setPaint(Color.white);
        g.draw3DRect(x1, y1, width, height, true);
        g.setPaint(Color.gray);

        g.drawLine(x1, y1, x1, y1 + height);
        g.drawLine(x1, y1, x1 + width, y1);
        g.drawLine(x1 + 1, y1, x1 + 1, y1 + height);
        g.drawLine(x1, y1 + 1, x2, y1 + 1);

        g.setColor(Color.gray);
        g.drawLine(x2, y2, x2, y1);
        g.drawLine(x2 - 1, y2, x2 - 1, y1);
        g.drawLine(x2, y2, x2, y2);
        g.drawLine(x2, y2 - 1, x2, y2 - 1);

        // Children are drawn in tree order, and only those on the current page. The frame's
        // facility and behind flags are pushed to each child before it draws.
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++) {
            DefaultMutableTreeNode nodeTemp = (DefaultMutableTreeNode) this.relatedTreeNode.getChildAt(i);

            DevicePanelComponent cp = (DevicePanelComponent) nodeTemp.getUserObject();

            if (cp.isInCurrentPage()) {
                cp.setIsFacility(isIsFacility());
                cp.setBehindEnabled(this.getBehindEnabled());
                cp.draw(g);
            }
        }

    }

    /**
     * Selecting a frame draws nothing extra.
     */
    public void selectedShapedDraw(Graphics2D g) {
    }
}
