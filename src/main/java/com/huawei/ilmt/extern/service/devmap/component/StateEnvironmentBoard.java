/*
 * Draws an environment card as a solid block filled with its state colour, or with its background
 * when no state is set. The card's type string is drawn over the block in large centred letters.
 * Selection does not outline the card itself; instead it draws the selection marker of the
 * component held by the card's parent tree node. A card and its enclosing component therefore show
 * one shared marker.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 环境卡件,背景填充状态色
 *
 */
public class StateEnvironmentBoard extends Card {
    /**
     * 画边框的颜色
     */
    protected Color rimColor = new Color(168, 170, 154);

    /**
     * 字体
     */
    protected Font font = null;

    /**
     * 默认构造函数
     *
     * @param typeParam
     *            类型
     * @param circleIDParam
     *            标识
     * @param boundParam
     *            位置
     */
    public StateEnvironmentBoard(String typeParam, String circleIDParam,
            Rectangle boundParam) {
        super(typeParam, circleIDParam, boundParam);

        font = new Font("Serif", Font.BOLD, 32);
    }

    /**
     * 默认构造函数
     *
     * @param componentData
     *            环境数据
     * @param boundParam
     *            位置
     */
    public StateEnvironmentBoard(ComponentData componentData,
            Rectangle boundParam) {
        super(componentData, boundParam);

        // Both constructors set the 32 pt label font.
        font = new Font("Serif", Font.BOLD, 32);
    }

    /**
     * 绘制被选择的图形外框
     *
     * @param stateBoard
     *            状态
     */
    @Override
    public void selectedShapedDraw(Graphics2D stateBoard) {
        if (null == stateBoard) {
            return;
        }
        // Requires the related tree node to have a parent whose user object is a
        // DevicePanelComponent; otherwise a cast fails.
        DefaultMutableTreeNode frameTreeNodeP = (DefaultMutableTreeNode) relatedTreeNode
                .getParent();
        DevicePanelComponent frameCompP = (DevicePanelComponent) frameTreeNodeP
                .getUserObject();
        frameCompP.selectedShapedDraw(stateBoard);
    }

    /**
     * 绘制环境卡件
     *
     * @param stateBoard
     *            状态
     * @param isDrawLine
     *            未使用
     */
    @Override
    public void drawWithoutImage(Graphics2D stateBoard, boolean isDrawLine) {
        if (null == stateBoard) {
            return;
        }
        // 先把背景画了再画边框
        if (null != stateObject) {
            // A state object's colour takes precedence over the background, so the block changes
            // colour with the component's state.
            stateBoard.setPaint(stateObject.getColor());
        } else {
            stateBoard.setPaint(getBackground());
        }
        stateBoard.fillRect(bound.x, bound.y, bound.width,
                bound.height);

        // 画外框
        if (!this.isIsSelected()) {
            // 框图 第一个参数为原点的x坐标，第二个参数为原点的y坐标，第三个参数为矩形的宽，第四个参数为矩形的高，第五个参数为判断是平面还是浮雕3d
            // "true"raised—— "false" lowed
            stateBoard.setPaint(Color.white);
            // The raised white outline is drawn only while the card is not selected, so a selected
            // card shows just the plain block and label.
            stateBoard.draw3DRect(bound.x, bound.y,
                    bound.width - 1, bound.height - 1, true);
        }

        // 绘制大的标识
        drawBigLabel(stateBoard);
    }

    /**
     * 绘制大的标识
     *
     * @param stateBoard
     *            状态
     */
    private void drawBigLabel(Graphics2D stateBoard) {
        if (null == stateBoard) {
            return;
        }
        int x1 = bound.x;
        int y1 = bound.y;
        Font orgiFont = stateBoard.getFont();
        stateBoard.setFont(font);
        stateBoard.setPaint(rimColor);
        // 字体居中对齐

        int textsize = SwingUtilities.computeStringWidth(
                stateBoard.getFontMetrics(font), this.type);
        // The type string is centred horizontally in the bound, with its baseline 5 px below the
        // vertical middle. It is drawn in the rim colour, which does not change with the state.
        stateBoard.drawString(this.type,
                x1 + ((bound.width - textsize) / 2), y1 + bound.height / 2 + 5);
        // Puts the caller's font back so the 32 pt label font does not carry over to the next
        // component drawn.
        stateBoard.setFont(orgiFont);
    }
}
