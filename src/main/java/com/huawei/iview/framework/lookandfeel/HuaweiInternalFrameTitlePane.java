/*
 * Draws and lays out a Metal internal-frame title bar. The constructor fixes the preferred height
 * at 18. paintComponent fills the bar, then draws the frame icon and title from the leading edge,
 * and a palette bar is only filled and underlined. createLayout supplies an inner layout manager
 * that sizes the bar from the enabled buttons and a shortened title, and places the close,
 * maximize and iconify buttons inward from the trailing edge. Painting and layout share the
 * inherited frame, isPalette and button fields and the frame's component orientation.
 */
package com.huawei.iview.framework.lookandfeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * 内部窗口标题栏的默认模型
 * <p><p/>
 *  1.修改默认模式窗口标题
 *
 */
public class HuaweiInternalFrameTitlePane extends MetalInternalFrameTitlePane
{
    /**
     * 单参数的有参构造
     * @param internalFrame 内部窗口
     */
    public HuaweiInternalFrameTitlePane(final JInternalFrame internalFrame)
    {
        super(internalFrame);
        // Once set, getPreferredSize returns this fixed size, so the layout's preferredLayoutSize
        // no longer supplies it; the width stays whatever the pane reported at construction.
        setPreferredSize(new Dimension(getPreferredSize().width, 18)); // 设置窗口最好高度为18
    }

    /**
     * 判断是否为从左到右的默认模式
     * @param component 组件
     * @return 是否从左到右
     *
     */
    private static final boolean isLeftToRight(final Component component)
    {
        // Painting and layout both use this to decide which edge is leading, mirroring every x
        // position for right-to-left frames.
        return component.getComponentOrientation().isLeftToRight();
    }

    /**
     * 获取默认模式内的当前内部窗口
     * @return 内部窗口
     *
     */
    private JInternalFrame getFrame()
    {
        return this.frame;
    }

    /**
     * 获取该内部窗口模式中默认图标按钮
     * @return 图标化按钮
     */
    private JButton getIconButton()
    {
        return this.iconButton;
    }

    /**
     * 获取该内部窗口模式中默认关闭按钮
     * @return 关闭按钮
     *
     */
    private JButton getCloseButton()
    {
        return this.closeButton;
    }

    /**
     * 获取该默认模式主窗口中的默认最大化按钮
     * @return 最大化按钮
     */
    private JButton getMaxButton()
    {
        return this.maxButton;
    }

    /**
     * 绘制调色板样式的标题栏
     * @param g 绘图环境
     *
     */
    public void paintPalette(final Graphics g)
    {
        int i = getWidth();
        int j = getHeight();
        ColorUIResource shadowColor = MetalLookAndFeel.getPrimaryControlShadow();
        ColorUIResource darkShadowColor = MetalLookAndFeel.getPrimaryControlDarkShadow();
        g.setColor(shadowColor);
        // The whole bar is filled with the primary control shadow, and the bottom row gets a
        // dark-shadow line.
        g.fillRect(0, 0, i, j);
        g.setColor(darkShadowColor);
        g.drawLine(0, j - 1, i, j - 1);
    }

    /**
     * 该方法为绘制默认窗口模式component
     * @param g 绘图环境
     *
     */
    public void paintComponent(final Graphics g)
    {
        int j = 0;
        // Palette bars skip the icon and title entirely.
        if (this.isPalette)
        {
            paintPalette(g);
            return;
        }
        boolean leftToRight = isLeftToRight(this.frame);
        boolean selected = this.frame.isSelected();
        int end;
        int width = getWidth();
        int height = getHeight();
        Color background = null;
        Color foreground = null;
        Color shadow = null;
        if (selected)
        {
            // Active colours come from UIManager keys; inactive ones come from the Metal theme.
            background = (Color) UIManager.get("InternalFrame.activeTitleBackground");
            foreground = (Color) UIManager.get("InternalFrame.activeTitleForeground");
            shadow = MetalLookAndFeel.getPrimaryControlDarkShadow();
        }
        else
        {
            background = MetalLookAndFeel.getWindowTitleInactiveBackground();
            foreground = MetalLookAndFeel.getWindowTitleInactiveForeground();
            shadow = MetalLookAndFeel.getControlDarkShadow();
        }
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(shadow);
        // A shadow line runs along the bottom, with single shadow pixels at the top-left and
        // top-right corners.
        g.drawLine(0, height - 1, width, height - 1);
        g.drawLine(0, 0, 0, 0);
        g.drawLine(width - 1, 0, width - 1, 0);
        // The x cursor starts 5 pixels in from the leading edge: 5 for left-to-right, width minus
        // 5 for right-to-left.
        j = leftToRight ? 5 : width - 5;
        String str = this.frame.getTitle();
        Icon icon = this.frame.getFrameIcon();
        if (icon != null)
        {
            if (!leftToRight)
            {
                // For right-to-left the icon width is subtracted first so the icon ends at the
                // cursor.
                j -= icon.getIconWidth();
            }
            // Centres the icon vertically, e.g. bar height 18 and icon height 16 give y 9 - 8 = 1.
            int k = height / 2 - icon.getIconHeight() / 2;
            icon.paintIcon(this.frame, g, j, k);
            // Moves the cursor past the icon plus a 5-pixel gap (left-to-right), or 5 pixels
            // further left (right-to-left).
            j += (leftToRight ? icon.getIconWidth() + 5 : -5);
        }
        if (str != null)
        {
            g.setFont(getFont());
            FontMetrics fontMetrics = g.getFontMetrics();
            int m = fontMetrics.stringWidth(str);
            g.setColor(foreground);
            // Centres the text vertically, e.g. height 18, font height 15, ascent 12 give baseline
            // (18 - 15) / 2 + 12 = 13.
            int n = (height - fontMetrics.getHeight()) / 2
                     + fontMetrics.getAscent();
            if (!leftToRight)
            {
                // For right-to-left the text is shifted left by its full width so it ends at the
                // cursor.
                j -= m;
            }
            g.drawString(str, j, n);
            end = j + (leftToRight ? m + 5 : -5);
        }
    }

    /**
     * 该方法创建标题栏的布局模型
     * @return 布局模型
     *
     */
    protected LayoutManager createLayout()
    {
        // The base title pane installs this layout, which replaces the Metal layout for button
        // placement and minimum size.
        return new HuaweiTitlePaneLayout();
    }

    /**
     * 标题栏布局模型 <p><p/>
     * 计算标题栏大小，并放置关闭、最大化和图标化按钮
     *
     */
    private final class HuaweiTitlePaneLayout implements LayoutManager
    {
        /**
         * 空实现：按钮位置在 layoutContainer 中计算
         *
         * @param   name 名称
         * @param   component 组件
         */
        public void addLayoutComponent(final String name
                , final Component component)
        {
        }

        /**
         * 空实现：按钮位置在 layoutContainer 中计算
         *
         * @param   component 组件
         */
        public void removeLayoutComponent(final Component component)
        {
        }

        /**
         * 获取首选布局的大小，与最小布局大小相同
         *
         * @param   container 容器
         * @return 首选大小
         *
         */
        public Dimension preferredLayoutSize(final Container container)
        {
            // Preferred and minimum layout sizes are the same.
            return minimumLayoutSize(container);
        }

        /**
         * 获取最小布局的大小
         *
         * @param   container 容器
         * @return 最小大小
         *
         */
        public Dimension minimumLayoutSize(final Container container)
        {
            int i = 0;
            // Width starts at 30 and adds room for each enabled button. Close adds 21. Maximize
            // adds 16 plus 10 if closable, else 4. Iconify adds 16 plus 2 if maximizable, else 10
            // or 4. With all three enabled: 30 + 21 + 26 + 18 = 95.
            int j = 30;
            if (HuaweiInternalFrameTitlePane.this.frame.isClosable())
            {
                j += 21;
            }
            if (HuaweiInternalFrameTitlePane.this.frame.isMaximizable())
            {
                j += 16 +
                        (HuaweiInternalFrameTitlePane.this.frame
                                .isClosable() ? 10 : 4);
            }
            if (HuaweiInternalFrameTitlePane.this.frame.isIconifiable())
            {
                j += 16 + (HuaweiInternalFrameTitlePane.this.frame
                        .isMaximizable() ? 2 : HuaweiInternalFrameTitlePane.this.frame
                        .isClosable() ? 10 : 4);
            }
            FontMetrics fontMetrics = HuaweiInternalFrameTitlePane.this.getFontMetrics(HuaweiInternalFrameTitlePane.this.getFont());
            String str = HuaweiInternalFrameTitlePane.this.frame.getTitle();
            int k = (str != null) ? fontMetrics.stringWidth(str) : 0;
            int m = (str != null) ? str.length() : 0;
            // Titles longer than two characters count as the narrower of the full title and the
            // first two characters plus "...", so long titles do not widen the minimum.
            if (m > 2)
            {
                // 计算标题长度
                int n = fontMetrics.stringWidth(String.valueOf(String.valueOf(HuaweiInternalFrameTitlePane.this.frame.getTitle().substring(0, 2))).concat("...")); // 窗口保留前两字符
                j += ((k < n) ? k : n);
            }
            else
            {
                j += k;
            }
            int i1;
            if (HuaweiInternalFrameTitlePane.this.isPalette)
            {
                // Palette bars use the inherited palette title height instead of the font-based
                // calculation.
                i1 = HuaweiInternalFrameTitlePane.this.paletteTitleHeight;
            }
            else
            {
                // The height is max(font height + 7, min(icon height, 12) + 5) + 2. Font height 15
                // with a 16-pixel icon gives max(22, 17) + 2 = 24. With no icon it gives max(22,
                // 5) + 2 = 24.
                i1 = fontMetrics.getHeight();
                i1 += 7;     // 计算标题栏的高度
                Icon icon = HuaweiInternalFrameTitlePane.this.frame.getFrameIcon();
                if (icon != null)
                {
                    i = Math.min(icon.getIconHeight(), 12);
                }
                i += 5;
                i1 = Math.max(i1, i);
                i1 += 2;
            }
            return new Dimension(j, i1);
        }

        /**
         * 该方法对传入的容器布局进行布局操作
         *
         * @param   container 容器
         */
        public void layoutContainer(final Container container)
        {
            JInternalFrame internalFrame = HuaweiInternalFrameTitlePane.this.getFrame();
            boolean leftToRight = HuaweiInternalFrameTitlePane.isLeftToRight(internalFrame);
            int j = HuaweiInternalFrameTitlePane.this.getWidth();
            // The cursor k starts at the trailing edge: the pane width for left-to-right, 0 for
            // right-to-left. Each button is placed and the cursor moves inward.
            int k = leftToRight ? j : 0;
            int m = 0;
            int n = 2;
            int i1 = 0;
            JButton closeButton = HuaweiInternalFrameTitlePane.this.getCloseButton();
            // Every button is sized from the close button's icon, so all three share one width and
            // height.
            int i2 = closeButton.getIcon().getIconHeight();
            int i3 = closeButton.getIcon().getIconWidth();
            if (internalFrame.isClosable())
            {
                if (HuaweiInternalFrameTitlePane.this.isPalette)
                {
                    i1 = 0;
                    // On a palette the close button is 2 pixels wider than its icon, spans the bar
                    // height minus 4, and has no gap.
                    k = leftToRight ? k - i1 - (i3 + 2) : k + i1;
                    closeButton.setBounds(k, n, i3 + 2
                            , HuaweiInternalFrameTitlePane.this.getHeight() - 4);
                    if (!leftToRight)
                    {
                        k += (i3 + 2);
                    }
                }
                else
                {
                    i1 = 1;
                    // Normal bars leave a 1-pixel gap. Example, left-to-right with width 200 and
                    // 16-pixel icons: close at 183, maximize at 166, iconify at 150 (no gap when
                    // maximizable).
                    k = leftToRight ? k - i1 - i3 : k + i1;
                    closeButton.setBounds(k, n, i3, i2);
                    if (!leftToRight)
                    {
                        k += i3;
                    }
                }
            }
            if ((internalFrame.isMaximizable())
                     && (!HuaweiInternalFrameTitlePane.this.isPalette))
            {
                Component maxButton = HuaweiInternalFrameTitlePane.this.getMaxButton();
                i1 = 1;
                k = leftToRight ? k - i1 - i3 : k + i1;
                maxButton.setBounds(k, n, i3, i2);
                if (!leftToRight)
                {
                    k += i3;
                }
            }
            // The iconify position goes into m, not k, since no button follows it.
            if ((internalFrame.isIconifiable())
                     && (!HuaweiInternalFrameTitlePane.this.isPalette))
            {
                Component iconButton = HuaweiInternalFrameTitlePane.this.getIconButton();
                i1 = internalFrame.isMaximizable() ? 0 : 1;
                m = leftToRight ? k - i1 - i3 : k + i1;
                iconButton.setBounds(m, n, i3, i2);
                if (!leftToRight)
                {
                    m += i3;
                }
            }
        }
    }
}
