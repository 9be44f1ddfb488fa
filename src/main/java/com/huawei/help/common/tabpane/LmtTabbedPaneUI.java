package com.huawei.help.common.tabpane;

import com.huawei.iview.framework.lookandfeel.HuaWeiBasicTabbedPaneUI;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI of LmtTabbedPane: reserves room for a close icon to the right of each tab's text and tells
 * the pane where each tab's icon and text are drawn.
 */
public class LmtTabbedPaneUI extends HuaWeiBasicTabbedPaneUI
{
    /**
     * Gap between the text and the close icon, as LmtTabbedPane draws it.
     */
    private static final int CLOSE_ICON_GAP = 4;

    private int closeIconInsetWidth = 0; //为关闭图标预留的宽度

    /**
     * 创建UI实例。
     * @param c 组件
     * @return ComponentUI 新的UI实例
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new LmtTabbedPaneUI();
    }

    /**
     * 设置为关闭图标预留的宽度，0表示不预留。
     * @param width 宽度
     */
    public void setCloseIconInsetWidth(int width)
    {
        closeIconInsetWidth = width;
        if (null != tabPane)
        {
            tabPane.revalidate();
            tabPane.repaint();
        }
    }

    /**
     * 获得指定分页卡的显示区域。
     * @param tabIndex 分页卡索引
     * @return Rectangle 分页卡显示区域
     */
    public Rectangle getTabRect(int tabIndex)
    {
        return getTabBounds(tabPane, tabIndex);
    }

    /**
     * 获得指定分页卡的图标显示区域。
     * @param tabIndex 分页卡索引
     * @return Rectangle 图标显示区域
     */
    public Rectangle getIconRect(int tabIndex)
    {
        Rectangle iconRect = new Rectangle();
        layoutTab(tabIndex, iconRect, new Rectangle());
        return iconRect;
    }

    /**
     * 获得指定分页卡的文本显示区域。
     * @param tabIndex 分页卡索引
     * @return Rectangle 文本显示区域
     */
    public Rectangle getTextRect(int tabIndex)
    {
        Rectangle textRect = new Rectangle();
        layoutTab(tabIndex, new Rectangle(), textRect);
        return textRect;
    }

    private void layoutTab(int tabIndex, Rectangle iconRect, Rectangle textRect)
    {
        FontMetrics metrics = tabPane.getFontMetrics(tabPane.getFont());
        layoutLabel(tabPane.getTabPlacement(), metrics, tabIndex, tabPane.getTitleAt(tabIndex),
            getIconForTab(tabIndex), getTabBounds(tabPane, tabIndex), iconRect, textRect,
            tabIndex == tabPane.getSelectedIndex());
    }

    /**
     * The label is laid out in the tab less the room kept for the close icon.
     */
    protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title,
        Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected)
    {
        Rectangle labelRect = new Rectangle(tabRect);
        if (0 < closeIconInsetWidth)
        {
            labelRect.width -= closeIconInsetWidth + CLOSE_ICON_GAP;
        }
        super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, labelRect, iconRect,
            textRect, isSelected);
    }

    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics)
    {
        int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
        if (0 < closeIconInsetWidth)
        {
            width += closeIconInsetWidth + CLOSE_ICON_GAP;
        }
        return width;
    }
}
