/*
 * Paints an environment chassis with the same rack outline, corner nuts and recessed cavity as
 * SpecialEnvironmentFrame, using inherited fields for the cavity size, rim colour and nut icon. It
 * then draws the front child components over that chassis. Children are found through
 * relatedTreeNode, and the first frontChildCount tree children serve both drawing and mouse hit
 * testing. A point inside the frame that no child claims falls back to the frame itself.
 * drawStateBar ignores its rectangle and repaints the whole frame, and isInArea always reports
 * false.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 环境状态机框
 * 
 * 
 */
public class StateEnvironmentFrame extends Frame implements
        UnopenEmulableInterface

{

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
	public StateEnvironmentFrame(String typeParam, String circleIDParam,
			Rectangle boundParam) {
		// Leaves the cavity at zero size, so draw uses a side margin of (width - 20) / 2 and a
		// cavity with no height.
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
	public StateEnvironmentFrame(ComponentData componentData,
			Rectangle boundParam) {
		super(componentData, boundParam);

		topGirderHeight = 20;

		// For example, a 200 x 100 bound gives a 140 x 68 cavity. draw's side margin is then (200
		// - 20 - 140) / 2 = 20, and the cavity ends 12 px above the bottom.
		itemAreaWidth = boundParam.width - 60;// 水平方向短边的长度
		itemAreaHeight = boundParam.height - topGirderHeight - 12;

	}

	/**
	 * 绘制自身占据的区域
	 * 
	 * @param stateBoard
	 *            状态
	 */
	public void draw(Graphics2D stateBoard) {
		if (null == stateBoard) {
			return;
		}

		// 绘制机框左右两根立柱和机框最下边三条横梁
		int width = bound.width;
		int height = bound.height;
		// x3 and x4 are the cavity's left and right edges, y3 is its top under the 20 px girder
		// and y4 its bottom. A zero itemAreaHeight makes y3 and y4 equal.
		int middleX = (width - 20 - itemAreaWidth) / 2;
		int rD = 5; // 阴影的半径
		int d = rD + rD;
		int x1 = bound.x;
		int y1 = bound.y + 2;
		int x2 = x1 + width;
		int y2 = y1 + height;
		int x3 = x1 + middleX;
		int y3 = y1 + topGirderHeight;
		int y4 = y3 + itemAreaHeight;
		int x4 = x2 - middleX;

		// 先把背景画了再画边框
		stateBoard.setPaint(getBackground());// 按照整个机框的背景填充色填充
		// The background goes first so the outline, arcs, rails and nuts that follow are painted
		// over it.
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
		stateBoard.drawArc(x1, y2 - 1 - d, d, d, 180, 90);
		stateBoard.drawArc(x1 + 1, y2 - 1 - d, d, d, 180, 90);

		stateBoard.drawArc(x2 - 1 - d, y2 - 1 - d, d, d, 270, 90);
		stateBoard.drawArc(x2 - 1 - d - 1, y2 - 1 - d, d, d, 270, 90);

		// 此处开始将两个弧形画成一个弧形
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
		// Centres each nut in the side margin and reuses that offset vertically, so the four nuts
		// sit equally far from their corners.
		int imgOffset = (middleX - imgWidth) / 2;

		nutIcon.paintIcon(null, stateBoard, x1 + imgOffset, y1 + imgOffset);
		nutIcon.paintIcon(null, stateBoard, x1 + imgOffset, y2 - 1 - imgOffset
				- imgHeight);
		nutIcon.paintIcon(null, stateBoard,
				x2 - 1 - imgOffset - imgWidth, y1 + imgOffset);
		nutIcon.paintIcon(null, stateBoard,
				x2 - 1 - imgOffset - imgWidth, y2 - 1 - imgOffset - imgHeight);

		// 内腔的两条立柱(最右边的立柱)
		stateBoard.setPaint(Color.white);
		stateBoard.drawLine(x4 - 1, y2, x4 - 1, y2 - 6);
		stateBoard.drawLine(x4 - 1, y4, x4 - 1, y3);
		stateBoard.drawLine(x3, y4, x4 - 1, y4);
		stateBoard.setPaint(Color.black);
		stateBoard.drawLine(x3, y4, x3, y3);
		stateBoard.drawLine(x3, y3, x4 - 1, y3);

		// 内腔的背景填充色(和边框的颜色一样)
		stateBoard.setPaint(rimColor);
		// drawBoard runs after this fill, so any child painted over the cavity covers it.
		stateBoard.fillRect(x3 + 1, y3 + 1, x4 - x3 - 3, y4 - y3 - 2);

		// 内腔的边框
		stateBoard.drawLine(x3 - 1, y4, x3 - 1, y3 - 1);
		stateBoard.drawLine(x3 - 2, y4 + 1, x3 - 2, y3 - 2);

		stateBoard.drawLine(x3 - 1, y3 - 1, x4, y3 - 1);
		stateBoard.drawLine(x3 - 2, y3 - 2, x4 + 1, y3 - 2);

		// 绘制面板
		drawBoard(stateBoard);
	}

	/**
	 * 绘制子面板
	 * 
	 * @param stateBoard
	 *            状态
	 */
	protected void drawBoard(Graphics2D stateBoard) {
		if (null == stateBoard) {
			return;
		}

		// 开始绘制下面的每个子组件,递归调用
		for (int i = 0; i < frontChildCount; i++) {
			// Only the first frontChildCount children are drawn, in index order, so later ones
			// paint over earlier ones. frontChildCount must not exceed the node's child count, or
			// getChildAt throws ArrayIndexOutOfBoundsException.
			DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) relatedTreeNode
					.getChildAt(i);
			DevicePanelComponent childComponent = (DevicePanelComponent) childTreeNode
					.getUserObject();

			childComponent.draw(stateBoard);
		}
	}

	/**
	 * 获取鼠标点中位置的设备组件
	 * 
	 * @param x
	 *            屏幕坐标系x
	 * @param y
	 *            屏幕坐标系y
	 * @return 设备
	 */
	public DevicePanelComponent matchCurrentComponent(int x, int y) {
		// Points outside the frame return null at once, so no child is asked about them through
		// this frame.
		if (!isPointInArea(x, y)) {
			return null;
		}

		// 遍历每个子组件,递归调用
		// 查找鼠标是点到哪个面板上面的，如果没有那么就是点到环境组件本身，返回本身就行了
		for (int i = 0; i < frontChildCount; i++) {
			DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) relatedTreeNode
					.getChildAt(i);
			DevicePanelComponent childComponent = (DevicePanelComponent) childTreeNode
					.getUserObject();

			// Children are tried in index order and the first non-null match is returned.
			DevicePanelComponent matchingComponent = childComponent
					.matchCurrentComponent(x, y);
			if (null != matchingComponent) {
				return matchingComponent;
			}
		}

		return this;
	}

	/**
	 * 绘制状态面板
	 * 
	 * @param stateBoard
	 *            状态
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param width
	 *            width
	 * @param height
	 *            height
	 */
	public void drawStateBar(Graphics2D stateBoard, int x, int y, int width,
			int height) {
		// The x, y, width and height arguments are ignored; the full frame is redrawn at its own
		// bound.
		draw(stateBoard);
	}

	/**
	 * Always false, whatever the point; matchCurrentComponent tests with isPointInArea instead.
	 */
	@Override
	public boolean isInArea(int x, int y) {
		return false;
	}
}
