/*
 * Paints tab titles for a basic tabbed pane. HTML titles are painted by their text view. Plain
 * titles on an enabled tab are drawn in blue when that tab is selected, and in the tab's own
 * foreground otherwise. Disabled titles are drawn twice in background-derived shades to look
 * embossed. createUI hands out a new instance per component, and the Swing UI machinery then calls
 * paintText for each tab.
 */
package com.huawei.iview.framework.lookandfeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

/**
 * 重写 {@link javax.swing.plaf.basic.BasicTabbedPaneUI}
 * 的文本绘制方法，以修改该控件的默认外观：
 * 选中的标签文本以蓝色绘制，其余标签使用各自的前景色。
 */
public class HuaWeiBasicTabbedPaneUI extends BasicTabbedPaneUI {
    /**
     *   该方法为创建组件的对应的模型
     *
     * @param   c 该组件
     * @return  新的标签控件模型
     * @see javax.swing.plaf.basic.BasicTabbedPaneUI#createUI(javax.swing.JComponent)
     */
    public static ComponentUI createUI(JComponent c) {
        // Each call returns a new instance because paintText reads the tabPane field that
        // installUI binds to one component.
        return new HuaWeiBasicTabbedPaneUI();
    }

    /**
     * 绘制标签控件标签的文本信息<p>
     *
     * @param   g 绘图环境
     * @param   tabPlacement 该控件的位置
     * @param   font 字体
     * @param   metrics 字体信息
     * @param   tabIndex 绘制的标签的索引
     * @param   title 标签的文本
     * @param   textRect 文本绘制区域
     * @param   isSelected 该标签是否为选中的
     */
    protected void paintText(Graphics g, int tabPlacement
            , Font font, FontMetrics metrics, int tabIndex
            , String title, Rectangle textRect, boolean isSelected) {

        // The font is set before either branch so plain text is measured and drawn with the same
        // font the metrics describe.
        g.setFont(font);

        // A non-null view exists only when the tab title is rendered as HTML; such titles ignore
        // the colour and mnemonic logic below.
        View v = getTextViewForTab(tabIndex);
        if (v != null) {
            // html
            v.paint(g, textRect);
        } else {
            // plain text
            int mnemIndex = tabPane.getDisplayedMnemonicIndexAt(tabIndex);
            // Both the whole pane and this tab must be enabled; if either is disabled, the
            // embossed branch is used instead.
            if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
                // The selection is read from the pane, not from the isSelected parameter, which
                // this method never consults.
                if (tabPane.getSelectedIndex() == tabIndex) {
                    g.setColor(Color.BLUE);
                } else {
                    g.setColor(tabPane.getForegroundAt(tabIndex));
                }
                // The baseline is the rectangle's top plus the font ascent, e.g. y 4 and ascent 12
                // draw at y 16. A mnemonic index of -1 draws no underline.
                BasicGraphicsUtils.drawStringUnderlineCharAt(
                        g
                        , title
                        , mnemIndex
                        , textRect.x
                        , textRect.y + metrics.getAscent()
                );
            } else { // tab disabled
                // The first pass draws in a lighter shade of the tab background at the normal
                // position.
                g.setColor(
                        tabPane.getBackgroundAt(tabIndex).brighter()
                );
                BasicGraphicsUtils.drawStringUnderlineCharAt(
                        g
                        , title
                        , mnemIndex, textRect.x, textRect.y + metrics.getAscent()
                );
                // The second pass draws in a darker shade, offset one pixel up and left, so the
                // two copies form an engraved look.
                g.setColor(
                        tabPane.getBackgroundAt(tabIndex).darker()
                );
                BasicGraphicsUtils.drawStringUnderlineCharAt(
                        g, title
                        , mnemIndex, textRect.x - 1
                        , textRect.y + metrics.getAscent() - 1
                );
            }
        }
    }
}
