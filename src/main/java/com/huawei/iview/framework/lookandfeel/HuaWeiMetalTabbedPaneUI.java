/*
 * Gives Metal tabbed panes the same title painting as the basic variant. HTML titles go to their
 * view. Plain titles on enabled tabs use blue for the selected tab and the tab foreground for the
 * others. Disabled tabs get a light-then-dark double draw.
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
import javax.swing.plaf.metal.MetalTabbedPaneUI;
import javax.swing.text.View;

/**
 * 该UI为标签控件的默认外观
 *
 */
public class HuaWeiMetalTabbedPaneUI extends MetalTabbedPaneUI {
    /**
     *   该方法为创建组件的对应的模型
     *
     * @param   c 该组件
     * @return  新的标签控件模型
     * @see javax.swing.plaf.metal.MetalTabbedPaneUI#createUI(javax.swing.JComponent)
     */
    public static ComponentUI createUI(JComponent c) {
        // A new instance is returned per component so that each pane keeps its own tabPane
        // binding.
        return new HuaWeiMetalTabbedPaneUI();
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
    @Override
    protected void paintText(Graphics g, int tabPlacement
            , Font font, FontMetrics metrics, int tabIndex
            , String title, Rectangle textRect, boolean isSelected) {
        g.setFont(font);
        // The view is non-null only for HTML titles, which keep their own styling.
        View html = getTextViewForTab(tabIndex);
        if (html != null) {
            // html
            html.paint(g, textRect);
        } else {
            // This index is passed to every draw call so the same character is underlined in each
            // pass.
            int mnemonicIndex = tabPane.getDisplayedMnemonicIndexAt(tabIndex);
            // The tab is treated as enabled only if the pane and the tab are both enabled.
            if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
                if (tabPane.getSelectedIndex() == tabIndex) {
                    // Selection comes from the pane's selected index; the isSelected parameter is
                    // not used.
                    g.setColor(Color.BLUE);
                } else {
                    g.setColor(tabPane.getForegroundAt(tabIndex));
                }
                BasicGraphicsUtils.drawStringUnderlineCharAt(g,title, mnemonicIndex,
                    textRect.x, textRect.y + metrics.getAscent());

            } else { // tab color disabled
                // For disabled tabs the text is first drawn in a brighter background shade at the
                // baseline (textRect.y plus ascent).
                g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());

                BasicGraphicsUtils.drawStringUnderlineCharAt(g, title,
                    mnemonicIndex,
                    textRect.x, textRect.y + metrics.getAscent());

                g.setColor(tabPane.getBackgroundAt(tabIndex).darker());

                // The darker copy is shifted one pixel left and up over the bright copy, producing
                // the engraved effect.
                BasicGraphicsUtils.drawStringUnderlineCharAt(g, title,
                    mnemonicIndex,
                    textRect.x - 1, textRect.y + metrics.getAscent() - 1);
            }
        }
    }
}
