/*
 * Paints an environment chassis: an outer rack outline with rounded lower corners, bottom rails, a
 * nut icon in each corner and a recessed inner cavity. Over the cavity it paints an inset panel
 * coloured by the component's state and carrying its tool-tip text. The second constructor sizes
 * the cavity from the bound, while the first leaves it zero-sized and the font unset. draw works
 * out the corner points x1..x4 and y1..y4 once and hands them to the protected drawImpl, which
 * paints the panel. selectedShapedDraw adds a fixed green marker for selection.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * 环境组件的机框
 *
 */
public class SpecialEnvironmentFrame extends EnvironmentItem

{
    /**
     * 螺栓图标，指定为环境组件的螺栓图标
     */
    protected static ImageIcon nutIcon = new ImageIcon(EnvironmentItem.class.getResource("nut.gif"));

    /**
     * 能将所有环境组件都框住的宽度最大值
     */
    protected int itemAreaWidth = 0;

    /**
     * 能将所有环境组件都框住的高度最大值
     */
    protected int itemAreaHeight = 0;

    /**
     * 机框上边横梁的高度
     */
    protected int topGirderHeight = 20;

    /**
     * 字体
     */
    protected Font font = null;

    /**
     * 画边框的颜色
     */
    protected Color rimColor = new Color(168, 170, 154);

    /**
     * 默认的构造函数
     *
     * @param typeParam
     *            类型
     * @param circleIDParam
     *            标识ID
     * @param boundParam
     *            位置
     */
    public SpecialEnvironmentFrame(String typeParam, String circleIDParam, Rectangle boundParam) {
        // Leaves the cavity at zero size and the font null. draw then uses a side margin of (width
        // - 20) / 2 and a cavity with no height, and drawImpl falls back to the font the
        // Graphics2D already holds.
        super(typeParam, circleIDParam, boundParam);

        itemAreaWidth = 0;
        itemAreaHeight = 0;
        topGirderHeight = 20;
    }

    /**
     * 默认的构造函数
     *
     * @param componentData
     *            环境数据
     * @param boundParam
     *            位置
     */
    public SpecialEnvironmentFrame(ComponentData componentData, Rectangle boundParam) {
        super(componentData, boundParam);

        topGirderHeight = 20;

        // The cavity is 60 px narrower than the bound, which leaves a 20 px margin on each side
        // once draw subtracts its own 20 px. For example, a 200 x 100 bound gives a 140 x 68
        // cavity.
        itemAreaWidth = boundParam.width - 60;
        itemAreaHeight = boundParam.height - topGirderHeight - 12;

        // The bound width cancels out: (w - 20 - (w - 60)) / 2 is always 20. The cap of 30 is
        // therefore never reached, and the label font is 22 pt.
        int td = (boundParam.width - 20 - itemAreaWidth) / 2;
        td = 30 > td ? td : 30;
        font = new Font("Serif", Font.BOLD, td + 2);
    }

    /**
     * 绘制组件被选中时的图形
     *
     * @param stateBoard
     *            状态
     */
    @Override
    public void selectedShapedDraw(Graphics2D stateBoard) {
        if (null == stateBoard) {
            return;
        }

        int rectX = bound.x;
        int rectY = bound.y + 2;
        stateBoard.setPaint(Color.green);
        int[] xPos = new int[3];
        int[] yPos = new int[3];

        // The marker is a right-pointing triangle at fixed offsets from the bound's top-left. With
        // the bound at (0, 0) its points are (5, 24), (16, 33) and (5, 42), whatever
        // topGirderHeight holds.
        xPos[0] = rectX + 1 + 4;
        yPos[0] = rectY + 20 + 2;
        xPos[1] = rectX + 1 + 15;
        yPos[1] = rectY + 20 + 11;
        xPos[2] = rectX + 1 + 4;
        yPos[2] = rectY + 20 + 20;

        stateBoard.fillPolygon(xPos, yPos, 3);
    }

    /**
     * 绘制自身占据的区域
     *
     * @param stateBoard
     *            状态
     */
    @Override
    public void draw(Graphics2D stateBoard) {
        if (null == stateBoard) {
            return;
        }

        // 绘制机框左右两根立柱和机框最下边三条横梁
        int width = bound.width;
        int height = bound.height;
        // middleX is the side margin between the outer edge and the cavity. x3 and x4 are the
        // cavity's left and right edges, y3 is its top below the girder and y4 its bottom. With
        // the second constructor the margin is 20, so x3 = x1 + 20, x4 = x2 - 20 and y4 = y2 - 12.
        int middleX = (width - 20 - itemAreaWidth) / 2;
        int rD = 5; // 阴影的半径
        int d = rD + rD;
        int x1 = bound.x;
        // The whole chassis is drawn 2 px below bound.y, the same shift selectedShapedDraw uses.
        int y1 = bound.y + 2;
        int x2 = x1 + width;
        int y2 = y1 + height;
        int x3 = x1 + middleX;
        int y3 = y1 + topGirderHeight;
        int y4 = y3 + itemAreaHeight;
        int x4 = x2 - middleX;

        // 先把背景画了再画边框
        stateBoard.setPaint(getBackground());
        // The background fill comes first because every outline and icon below is painted over it.
        // Moving the fill later would erase them.
        stateBoard.fillRect(x1, y1, width, height);

        // 框图 第一个参数为原点的x坐标，第二个参数为原点的y坐标，第三个参数为矩形的宽，第四个参数为矩形的高，第五个参数为判断是平面还是浮雕3d
        // "true"raised—— "false" lowed
        stateBoard.setPaint(Color.white);
        stateBoard.draw3DRect(x1, y1, width - 1, height - 1, true);

        // 机框最外面的边框的形状
        stateBoard.setPaint(Color.white);
        // 上边框的圆角
        // 构造一条短画线
        stateBoard.drawLine(x1 + 4, y1 + 1, x2 - 5, y1 + 1);
        stateBoard.drawLine((x1 + 1), y1 + 4, (x1 + 1), y2 - rD);

        // 截断
        stateBoard.drawLine((x1 + 2), (y1 + 3), (x1 + 2), y2 - rD + 1);

        // 截断后增加的线
        stateBoard.drawLine((x1 + 5), (y1 + 1), x1 + 1, y1 + 5);
        stateBoard.drawLine((x1 + 4), (y1 + 1), x1 + 1, y1 + 4);
        stateBoard.drawLine((x1 + 3), (y1 + 1), x1 + 1, y1 + 3);

        // 上边框的圆角
        stateBoard.drawLine(x2 - 5, y1 + 1, x2 - 2, y1 + 5);
        stateBoard.drawLine(x2 - 6, y1 + 1, x2 - 2, y1 + 6);
        stateBoard.drawLine(x2 - 7, y1 + 1, x2 - 2, y1 + 7);

        // 右边框的形状
        stateBoard.setPaint(rimColor);
        stateBoard.drawLine(x2 - 2, y2 - 6, x2 - 2, y1 + 7);
        stateBoard.drawLine(x2 - 3, y2 - 5, x2 - 3, y1 + 6);
        stateBoard.drawLine(x2 - 4, y2 - 4, x2 - 4, y1 + 5);

        stateBoard.setPaint(Color.black);
        stateBoard.drawLine(x2 - 1, y1 + 1 + rD, x2 - 1, y2 - 1 - rD);

        // 下边框的圆角
        stateBoard.setPaint(rimColor);
        // Each lower corner is two quarter arcs one pixel apart in the rim colour, followed by a
        // black arc one pixel lower for shade.
        stateBoard.drawArc(x1, y2 - 1 - d, d, d, 180, 90);
        stateBoard.drawArc(x1 + 1, y2 - 1 - d, d, d, 180, 90);
        stateBoard.drawArc(x2 - 1 - d, y2 - 1 - d, d, d, 270, 90);
        stateBoard.drawArc(x2 - 1 - d - 1, y2 - 1 - d, d, d, 270, 90);
        stateBoard.setPaint(Color.black);
        stateBoard.drawArc(x2 - 1 - d, y2 - 1 - d + 1, d, d, 270, 90);

        // 左边框的形状
        stateBoard.drawArc(x1, y2 - 1 - d + 1, d, d, 180, 90);

        // 下边框的横杆
        // 左边脚
        stateBoard.drawLine(x3, y2, x3, y2 - 6);
        stateBoard.drawLine(x1 + rD, y2, x3, y2);
        // 右边脚
        stateBoard.drawLine(x2 - 1 - rD, y2, x4 - 1, y2);
        stateBoard.drawLine(x3, y2, x3, y2 - 4);
        stateBoard.drawLine(x3, y2 - 4, x4 - 1 - 2, y2 - 4);
        stateBoard.drawLine(x3, y2 - 5, x4 - 1 - 2, y2 - 5);

        stateBoard.setPaint(Color.white);
        stateBoard.drawLine(x4, y2 - 1, x4, y2 - 6);
        stateBoard.setPaint(rimColor);
        stateBoard.drawLine(x4, y2 - 1, x2 - 2 - rD, y2 - 1);
        stateBoard.drawLine(x4 + 1, y2 - 2, x2 - 2 - rD, y2 - 2);

        stateBoard.drawLine(x1 + rD - 2, y2 - 1, x3 - 1, y2 - 1);
        stateBoard.drawLine(x1 + rD - 3, y2 - 2, x3 - 1, y2 - 2);

        stateBoard.drawLine(x3 - 1, y2 - 1, x3 - 1, y2 - 6);
        stateBoard.drawLine(x3 - 2, y2 - 2, x3 - 2, y2 - 6);
        stateBoard.drawLine(x3 - 2, y2 - 6, x4 - 1, y2 - 6);
        stateBoard.drawLine(x3 - 1, y2 - 7, x4 - 1, y2 - 7);

        // 四个角的螺栓
        int imgWidth = nutIcon.getIconWidth();
        int imgHeight = nutIcon.getIconHeight();
        // Centres each nut icon within the side margin and reuses the same offset vertically, so
        // all four icons sit the same distance from their corner.
        int imgOffset = (middleX - imgWidth) / 2;

        nutIcon.paintIcon(null, stateBoard, x1 + imgOffset, y1 + imgOffset);
        nutIcon.paintIcon(null, stateBoard, x1 + imgOffset, y2 - 1 - imgOffset - imgHeight);
        nutIcon.paintIcon(null, stateBoard, x2 - 1 - imgOffset - imgWidth, y1 + imgOffset);
        nutIcon.paintIcon(null, stateBoard, x2 - 1 - imgOffset - imgWidth, y2 - 1 - imgOffset - imgHeight);

        // 内腔的两条立柱(最右边的立柱)
        stateBoard.setPaint(Color.white);
        // White on the right and bottom edges and black on the left and top give the cavity a
        // sunken look.
        stateBoard.drawLine(x4 - 1, y2, x4 - 1, y2 - 6);
        stateBoard.drawLine(x4 - 1, y4, x4 - 1, y3);
        stateBoard.drawLine(x3, y4, x4 - 1, y4);
        stateBoard.setPaint(Color.black);
        stateBoard.drawLine(x3, y4, x3, y3);
        stateBoard.drawLine(x3, y3, x4 - 1, y3);

        // 内腔的背景填充色(和边框的颜色一样)
        stateBoard.setPaint(rimColor);
        // The fill is inset one pixel from those edge lines so it does not paint over them.
        stateBoard.fillRect(x3 + 1, y3 + 1, x4 - x3 - 3, y4 - y3 - 2);

        // 内腔的边框
        stateBoard.drawLine(x3 - 1, y4, x3 - 1, y3 - 1);
        stateBoard.drawLine(x3 - 2, y4 + 1, x3 - 2, y3 - 2);

        stateBoard.drawLine(x3 - 1, y3 - 1, x4, y3 - 1);
        stateBoard.drawLine(x3 - 2, y3 - 2, x4 + 1, y3 - 2);

        // Runs last so that the state panel and its text land on top of the cavity fill. The
        // corner points are passed in rather than worked out again.
        drawImpl(stateBoard, x1, y1, x2, y2, x3, y3, x4, y4);

    }

    /**
     * 绘制图形
     * 
     * @param stateBoard
     *            状态
     * @param x1
     *            x1
     * @param y1
     *            y1
     * @param x2
     *            x2
     * @param y2
     *            y2
     * @param x3
     *            x3
     * @param y3
     *            y3
     * @param x4
     *            x4
     * @param y4
     *            y4
     */
    protected void drawImpl(Graphics2D stateBoard, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        if (null == stateBoard) {
            return;
        }

        // The panel shows the state object's colour when one is set. Otherwise it uses the
        // component background, the same colour as the chassis fill.
        if (null != stateObject) {
            stateBoard.setPaint(stateObject.getColor());
        } else {
            stateBoard.setPaint(getBackground());
        }
        // The panel is inset 6 px from the cavity's left, top and bottom edges and 7 px from its
        // right edge. Its white top-left and black bottom-right lines give it a raised look, the
        // opposite of the cavity.
        stateBoard.fillRect(x3 + 6, y3 + 6, x4 - x3 - 13, y4 - y3 - 12);
        stateBoard.setPaint(Color.WHITE);
        stateBoard.drawLine(x3 + 6, y3 + 6, x4 - 7, y3 + 6);
        stateBoard.drawLine(x3 + 6, y4 - 6, x3 + 6, y3 + 6);
        stateBoard.setPaint(Color.BLACK);
        stateBoard.drawLine(x4 - 7, y3 + 6, x4 - 7, y4 - 6);
        stateBoard.drawLine(x3 + 6, y4 - 6, x4 - 7, y4 - 6);
        Font orgiFont = stateBoard.getFont();
        Font labelFont = null != font ? font : orgiFont;
        stateBoard.setFont(labelFont);
        stateBoard.setPaint(rimColor);
        // 字体居中对齐
        int textsize = SwingUtilities.computeStringWidth(stateBoard.getFontMetrics(labelFont), this.getToolTipText());
        // The label is centred across the whole bound width, not just the cavity, with its
        // baseline 5 px below the bound's vertical middle. For example, a 200 px bound and 60 px
        // of text start the string 70 px in.
        stateBoard.drawString(this.getToolTipText(), x1 + ((bound.width - textsize) / 2), y1 + bound.height / 2 + 5);
        // Restoring the original font keeps the label font from carrying over to components drawn
        // after this one.
        stateBoard.setFont(orgiFont);
    }

}
