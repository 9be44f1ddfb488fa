/*
 * Draws a tall shelf panel with Graphics2D and lays out its child boards, adding a raised "split"
 * strip under each board that ends above the bottom margin. Both constructors call reinit, which
 * sets the top girder height, the item area and the label font from bound. draw and
 * calculateChildPosition then read those values. draw paints the chassis, its edges, the screws,
 * an optional state bar and a vertical label. It then draws either the front children or the
 * behind children, each with its split and slot label. calculateChildPosition sorts the children
 * by start Y and maps each abstractBound to a scaled realBound.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.DevicePanelUtil;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.ChildPositionType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * 对一般机框类的扩展，可以显示Split
 * */
public class HighShelfEx extends RegularShelf{


	private int splitY = 0;//Split离开机框的距离

	private int middleHeight = 20;//Split离开machine和catalog的距离
	
	/**
	 * reinit runs after the superclass constructor, so the girder, item-area and font values it
	 * sets replace any that super assigned.
	 */
	public HighShelfEx(String id, String model, Rectangle bound) {
		super(id, model, bound);
		reinit();
	}

	/**
	 * Same as the other constructor: super first, then reinit overrides the sizes.
	 */
	public HighShelfEx(ComponentData data, Rectangle bound) {
		super(data, bound);
		reinit();
	}
	/**
	 * 重新初始化参数，对机框边框大小等进行调整。
	 * 
	 * */
	public void reinit(){
		topGirderHeight = 15;	
		// This leaves a 20 px border on each side of the item area.
		itemAreaWidth = bound.width - 40;	
		// This reserves 15 px for the top girder and 25 px below the item area.
		itemAreaHeight = bound.height - topGirderHeight - 25;	
		// itemAreaWidth was just set to bound.width - 40, so halfSide is always (40 - 20) / 2 = 10
		// and the font is always 22 point. For example, width 200 gives an item area of 160 and
		// (200 - 160 - 20) / 2 = 10.
		int halfSide = (bound.width - itemAreaWidth - 20)/2;
		font = new Font("Serif", Font.BOLD, 10 + halfSide + 2);
	}
	/**the basic concept about draw a shelf is like:
	 * 1. draw the background of machine of shelf
	 * 2. then, we need to draw the framework depend on the style of shelf, for example, the slot area.
	 * 3. the label, the state bar and the child components are drawn on top of the framework.
	 * */
	public void draw(Graphics2D g2) {

		int machineWidth = bound.width;//机框宽度
		int machineHeight = bound.height;//机框高度
		// This equals 20 while bound.width is unchanged since reinit, because the item area is 40
		// px narrower than the shelf.
		int sideh = (machineWidth - itemAreaWidth)/2;//封装边框的厚度
		int sidev = 5;//垂直方向边框的厚度
		int offh = bound.x;//壳的起始x坐标
		int offv = bound.y;
		// && binds tighter than ||, so drawing starts at the origin in emulation mode, or when
		// behind is enabled but this shelf is not on the behind frame. Otherwise it starts at
		// bound's position.
		if (behindEnabled && !isOnBehindFrame() || isOpenEmulational){
			offh = 0;
			offv = 0;
		}
		g2.setPaint(this.getBackground());//画背景
		g2.fillRect(offh,offv,bound.width,bound.height);
		g2.setPaint(Color.white);//画3D边界
		g2.draw3DRect(offh,offv,bound.width - 1,bound.height - 4,true);
		g2.setPaint(rimColor);//画固定单板及OXC的区域背景
		g2.fillRect(offh + sideh, offv + topGirderHeight, machineWidth - 2*sideh, itemAreaHeight);//顶框底下长方形
			
		// The caller's font is kept so it can be put back after the label text, leaving slot
		// labels and children drawn with it.
		Font f = g2.getFont();//获取原字体
		g2.setFont(font);
		g2.setPaint(Color.black);
		
		//下横梁
		g2.drawLine(offh + sidev,offv + machineHeight,offh + sideh,offv + machineHeight );
		g2.drawLine(offh + machineWidth - 1 - sidev,offv + machineHeight,offh + machineWidth - 1 - sideh,offv + machineHeight);
		g2.drawLine(offh + sideh,offv + machineHeight,offh + sideh,offv + machineHeight - 4);
		g2.drawLine(offh + sideh,offv + machineHeight - 4,offh + machineWidth - 1 - sideh - 2,offv + machineHeight - 4);
		g2.drawLine(offh + sideh,offv + machineHeight - 5,offh + machineWidth - 1 - sideh - 2,offv + machineHeight - 5);
		g2.drawLine(offh + machineWidth - 1 - sideh - 2,offv + machineHeight - 4,offh + machineWidth - 1 - sideh - 2,offv + machineHeight - 6);

		g2.setPaint(Color.white);
		g2.drawLine(offh + sideh,offv + machineHeight - 6,offh + machineWidth - 1 - sideh - 2,offv + machineHeight - 6);
		
		g2.drawLine(offh + machineWidth - 1 - sideh,offv + machineHeight,offh + machineWidth - 1 - sideh,offv + machineHeight - 6);
		g2.drawLine(offh + machineWidth - 1 - sideh,offv + topGirderHeight + itemAreaHeight,offh + machineWidth - 1 - sideh,offv + topGirderHeight);
		
		g2.setPaint(Color.black);
		g2.drawLine(offh + sideh,offv + machineHeight,offh + sideh,offv + machineHeight - 6);
		g2.drawLine(offh + sideh,offv + topGirderHeight + itemAreaHeight,offh + sideh, offv + topGirderHeight);
		
		g2.setPaint(Color.white);
		g2.drawLine(offh + sideh,offv + topGirderHeight + itemAreaHeight,offh + machineWidth - 1 - sideh,offv + topGirderHeight + itemAreaHeight);
		
		//画螺钉
		int iw = nutIcon.getIconWidth();
		int ih = nutIcon.getIconHeight();
		// The screws are centred in the side border, and the same inset is used from the top and
		// bottom edges. With sideh 20 and a 10 px wide icon, the inset is 5.
		int inset = sideh - iw;
		inset = inset/2;
		nutIcon.paintIcon( null,g2,offh + inset,offv + inset );
		nutIcon.paintIcon( null,g2,offh + inset,offv + 1 + machineHeight - 2 - inset - ih );
		nutIcon.paintIcon( null,g2,offh + machineWidth - 1  - inset - iw,offv + inset );
		nutIcon.paintIcon( null,g2,offh + machineWidth - 1  - inset - iw,offv + 1 + machineHeight - 2 - inset - ih );

		
		//画顶或底部状态条
		int sx = offh + sideh;
		// With the girder at 15, the bar starts 2 px below the top (15/5 - 1) and is 9 px high (3
		// * 3).
		int sy = offv + topGirderHeight/5 - 1; 
		int ww = itemAreaWidth;
		int hh = 3 * (topGirderHeight/5);

		// The bar appears on the front view only when there are more children than
		// frontChildCount, that is, when behind children exist. When the shelf sits on the behind
		// frame, the bar is drawn regardless.
		if (getRelatedTreeNode().getChildCount() > frontChildCount && !behindEnabled){
			drawStateBar(g2, sx, sy, ww, hh);
		}else if (isOnBehindFrame()){
			drawStateBar(g2, sx, sy, ww, hh);
		}
		
		//画走线区域竖框
		g2.setPaint(rimColor);
		// These are two 10 px wide strips, one at each inner edge of the item area, drawn over the
		// area background.
		g2.fillRect(offh + sideh,offv + topGirderHeight - 1, 10,itemAreaHeight + 1);
		g2.fillRect(offh + machineWidth - 1 - sideh - 10 + 1,offv + topGirderHeight - 1, 10,itemAreaHeight + 1);
		
		//机框底部边及四角
		g2.drawArc( offh,offv + machineHeight - 1 - 2 * sidev,2 * sidev,2 * sidev,180,90);
		g2.drawArc( offh + 1,offv + machineHeight - 1 - 2 * sidev,2 * sidev,2 * sidev,180,90);
		g2.drawLine(offh + sidev - 2 ,offv + machineHeight - 1,offh  + sideh - 1, offv + machineHeight -1);
		g2.drawLine(offh + sidev - 3,offv + machineHeight - 1 - 1 ,offh  + sideh - 1,  offv + machineHeight -1-1);
		g2.drawLine(offh  + sideh - 1, offv + machineHeight  -1, offh+ sideh- 1, offv + machineHeight  - 6);
		g2.drawLine(offh + sideh - 2, offv + machineHeight - 2, offh + sideh - 2, offv + machineHeight - 6);
		g2.drawLine(offh + sideh - 2, offv + machineHeight - 6, offh + machineWidth - 1 - sideh, offv + machineHeight - 6);
		g2.drawLine(offh + sideh - 1, offv + machineHeight -7, offh + machineWidth - 1 - sideh, offv + machineHeight -7);
		g2.setPaint(Color.white);
		g2.drawLine(offh + machineWidth - 1 - sideh + 1, offv + machineHeight  - 1, offh + machineWidth - 1 - sideh + 1, offv + machineHeight  - 6);
		g2.drawLine(offh + machineWidth - 1 - sideh + 2, offv + machineHeight  - 2, offh + machineWidth - 1 - sideh + 2, offv + machineHeight  - 6);
		g2.setPaint(rimColor);
		g2.drawLine(offh + machineWidth - 1 - sideh + 1, offv + machineHeight - 1, offh + machineWidth - 1 - sidev, offv + machineHeight - 1);
		g2.drawLine(offh + machineWidth - 1 - sideh + 2, offv + machineHeight - 2, offh + machineWidth - 1 - sidev, offv + machineHeight - 2);
		
		g2.drawLine(offh + machineWidth - 1 - 1 , offv + machineHeight -4, offh + machineWidth - 1 - 1, offv + 3);
		g2.drawLine(offh + machineWidth - 1 - 2 , offv + machineHeight - 3, offh + machineWidth - 1 - 2, offv + 2);
		g2.drawLine(offh + machineWidth - 1 - 3 , offv + machineHeight - 2, offh + machineWidth - 1 - 3, offv + 1);
		g2.drawArc(offh + machineWidth - 1 - 2 * sidev, offv + machineHeight - 1 - 2 * sidev, 2 * sidev, 2*sidev,270, 90 );
		g2.drawArc(offh + machineWidth - 1 - 2 * sidev - 1, offv + machineHeight - 1 - 2 * sidev, 2 * sidev, 2*sidev, 270, 90 );
		g2.setPaint(Color.white);
		g2.drawLine(offh + machineWidth - 1 - 2, offv + 1, offh + 2, offv + 1);
		g2.drawLine(offh + machineWidth - 1 - 1, offv + 2, offh + 1, offv + 2);
		g2.drawLine(offh + machineWidth - 1 - 4, offv + 1, offh + machineWidth - 1, offv + 4);
		g2.drawArc(offh + machineWidth - 2 * sidev, offv + 1, 2 * sidev - 1, 2*sidev, 0, 90);
		g2.drawArc(offh + machineWidth - 2 * sidev - 1, offv + 1, 2 * sidev - 1, 2*sidev, 0, 90);
		g2.drawLine(offh + 1 , offv + 1 + sidev, offh + 1, offv + machineHeight - sidev);
		g2.drawLine(offh + 2 , offv + sidev, offh + 2, offv + machineHeight - sidev + 1);

		g2.drawArc( offh,offv + 1,2 * sidev,2 * sidev,90,90);
		g2.drawArc( offh + 1,offv + 1,2 * sidev,2 * sidev,90,90);
		g2.drawArc( offh + 2,offv + 1,2 * sidev,2 * sidev,90,90);

		//画走线区域竖框与冲区的锯齿之间的线条
		g2.setPaint(rimColor);
		g2.drawLine(offh + sideh - 1 , offv + topGirderHeight + itemAreaHeight, offh + sideh - 1, offv + topGirderHeight - 1);
		g2.drawLine(offh + sideh - 2 , offv + topGirderHeight + itemAreaHeight + 1, offh + sideh - 2, offv + topGirderHeight - 2);
		g2.drawLine(offh + sideh - 1 , offv + topGirderHeight - 1, offh + machineWidth - 1 - sideh + 1, offv + topGirderHeight - 1);
		g2.drawLine(offh + sideh - 2 , offv + topGirderHeight - 2, offh + machineWidth - 1 - sideh + 2, offv + topGirderHeight - 2);
		
		g2.setPaint(Color.black);
		g2.drawLine(offh + sideh , offv + topGirderHeight - 1, offh + sideh ,  offv + topGirderHeight + itemAreaHeight);
		g2.drawLine(offh + machineWidth - 1 - sideh , offv + topGirderHeight - 1, offh + machineWidth - 1 - sideh , offv + topGirderHeight + itemAreaHeight - 1);
		
		g2.setPaint(Color.white);
		g2.drawLine(offh + machineWidth - 1 - sideh + 1, offv + topGirderHeight - 1,offh + machineWidth - 1 - sideh + 1,  offv + topGirderHeight + itemAreaHeight+ 1);
		g2.drawLine(offh + machineWidth - 1 - sideh + 2, offv + topGirderHeight - 2,offh + machineWidth - 1 - sideh + 2,  offv + topGirderHeight + itemAreaHeight+ 1);
		g2.drawLine(offh + machineWidth - 1 - sideh + 1, offv + topGirderHeight + itemAreaHeight+ 1, offh + sideh - 1, offv + topGirderHeight + itemAreaHeight + 1);
		
		g2.setPaint(Color.black);
		g2.drawLine(offh + machineWidth - 1, offv + 1 + sidev, offh + machineWidth - 1 , offv + machineHeight - 1 - sidev);
		g2.drawArc(offh + machineWidth - 1 - 2 * sidev,offv + machineHeight - 1 - 2 * sidev + 1, 2 * sidev,2*sidev, 270, 90 );
		g2.drawArc(offh,offv + machineHeight - 1 - 2 * sidev + 1,2 * sidev,2*sidev,180, 90 );

		//前标签
		if (label == null){//使用默认类型的标签文字，目前可以使机框内第几个机框的标签
			label = getDefaultLabel();
		}
		char labeltext[] = label.toCharArray();
		// The label is drawn one character per row, 20 px apart, starting at mid-height near the
		// left border, so it reads vertically.
		for (int i = 0; i < labeltext.length; i ++){
			g2.drawString(new String(labeltext, i, 1),offh + sideh/4, offv + bound.height/2 + i * 20 );
		}

		g2.setFont(f);//恢复字体
		
		int slotCount = 0;//用于Slot标签计数的临时变量
		// ps is indexed by the same child index as relatedTreeNode, so ps[i] belongs to child i.
		ChildPositionType ps[] = this.getChildPosition();

		// Only children with index below frontChildCount are drawn here. The remaining children
		// belong to the behind view.
		if (!behindEnabled){//不是后板，则绘制前板上的Slot
			for (int i = 0; i < frontChildCount; i++){
				DevicePanelComponent dc = (DevicePanelComponent) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt(i)).getUserObject();
				if(!(dc instanceof EnvironmentItem))
				{
					// A split is drawn only when the board's bottom edge lies more than 25 px
					// above the shelf's bottom edge.
					if ((dc.bound.y + dc.bound.height) < (offv + machineHeight - 25)){
						drawSplit(g2, dc);
					}
					if (this.slotLabelEnabled && ps[i].isSlotVisible()){//绘制Slot标签
						// slotCount advances only when a label is drawn, so numbering skips
						// children whose slot is not visible.
						drawSlotLabel(g2, dc, slotCount ++);
					}
				}
				
				if(dc instanceof EnvironmentItem)
				{
					// Each draw sets an EnvironmentItem's visibility from the shelf's flag. Hidden
					// items are skipped, so they are not drawn at all.
					if (!isEnvironmentItemVisible())
					{
						((EnvironmentItem)dc).setVisible(false);
						continue;
					}
					else
						((EnvironmentItem)dc).setVisible(true);
				}
				
				dc.draw(g2);
			}
		}else{//后板上的slot标签

			// innerSlotCount starts at frontChildCount, so the first behind label passes 0 to
			// drawSlotLabel.
			int innerSlotCount = frontChildCount;//后板上的Slot标签开始序号

			for (int i = frontChildCount; i < relatedTreeNode.getChildCount(); i++){//绘制后板上的Slot
				DevicePanelComponent dc = (DevicePanelComponent) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt(i)).getUserObject();
				
				if(!(dc instanceof EnvironmentItem))
				{
					if ((dc.bound.y + dc.bound.height) < (offv + machineHeight - 25)){
						drawSplit(g2, dc);
					}
					if (this.slotLabelEnabled && ps[i].isSlotVisible()){
						drawSlotLabel(g2, dc, innerSlotCount - frontChildCount);
						innerSlotCount++;
					}
				}
				
				if(dc instanceof EnvironmentItem)
				{
					if (!isEnvironmentItemVisible())
					{
						((EnvironmentItem)dc).setVisible(false);
						continue;
					}
					else
						((EnvironmentItem)dc).setVisible(true);
				}
				
				dc.draw(g2);
			}

		}
		
	}
	
	/**
	 * This writes realBound for every child from its abstractBound, scaling x and width by
	 * widthScale and y and height by heightScale. Boards keep 20 px of each row gap unscaled.
	 */
	public void calculateChildPosition(int width, int height)  {

		int offset = 0;
		
		// When environment-item rows exist, one slotHeight is also taken out of the scaled height.
		if(getEnvironmentItemRowsHight() > 0)
			offset = this.slotHeight;
		
		// A 20 px border on each side stays unscaled. For example, width 360 with itemAreaWidth
		// 160 gives 320 / 160 = 2.0.
		double widthScale = (double) (width - 40)  / itemAreaWidth;
		double heightScale = 0;
		
		//对于高柜EMU板空间占用的特殊算法
		if(getEnvironmentItemRowsHight() > 0 && !isEnvironmentItemVisible()){//计算前柜是否拉出，如果拉出则计算拉出状态下的缩放系数
			// When environment rows exist but are hidden, 6 more px are removed from the available
			// height, and the divisor keeps the rows and offset.
			heightScale = (double) (height - topGirderHeight - 25 - 59 - 6 - offset - getEnvironmentItemRowsHight()) /( (double) itemAreaHeight - 59);
		}else{
			// With no environment rows, offset is 0 and this becomes (height - 99) /
			// (itemAreaHeight - 59). For example, height 400 and itemAreaHeight 260 give 301 / 201
			// ≈ 1.50.
			heightScale = (double) (height - topGirderHeight - 25 - 59 - offset - getEnvironmentItemRowsHight()) /( (double) itemAreaHeight - 59 - offset - getEnvironmentItemRowsHight());	
		}
		
		int lasty = 0;
		int newy = 0;
		int firsty = 0;
		
		// This part of every gap between rows is added unscaled.
		int offShift = 20;
		
		Vector<DevicePanelComponent> vector = new Vector<DevicePanelComponent>();
		for (int i = 0; i < relatedTreeNode.getChildCount(); i++){
			vector.add((DevicePanelComponent) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt(i)).getUserObject());
		}
		
		DevicePanelComponent temp = null;
		
		// This is an exchange sort into ascending getStartY order, so rows are visited top to
		// bottom. Swaps happen only on a strictly larger Y.
		for(int i = 0; i < vector.size(); i++)
		{
			for(int j = i; j < vector.size(); j++)
			{
				if(vector.get(i).getStartY() > vector.get(j).getStartY())
				{
					temp = vector.get(i);
					vector.set(i, vector.get(j));
					vector.set(j, temp);
				}
			}
		}
		
		for (int i = 0; i < vector.size(); i ++){
			DevicePanelComponent dc = vector.get(i);
			// This local variable shadows the shelf's own bound. It holds the child's unscaled
			// abstractBound.
			Rectangle bound = dc.abstractBound;
			if (i == 0){
				// The first board's y is scaled relative to the girder bottom. For example, y 15
				// stays at 15.
				newy = DevicePanelUtil.GetInt((bound.y - topGirderHeight) * heightScale + topGirderHeight);
				lasty = firsty = bound.y;
			}
			
			// A jump of more than 2 px from the last row's y starts a new row. With scale 1.5 and
			// newy 15, a y of 75 gives (75 - 15 - 20) * 1.5 + 15 + 20 = 95.
			if (bound.y - lasty > 2){//有插入
				newy = DevicePanelUtil.GetInt((bound.y - lasty - offShift) * heightScale + newy + offShift);
				lasty = bound.y;
			}
			
			// Boards within 2 px of the first board's y take the direct girder-relative formula.
			// All others use the accumulated newy.
			if (bound.y - firsty > 2)
			{
				if(dc instanceof EnvironmentItem)
				{
					// EnvironmentItem boards keep their unscaled height and only have x, y and
					// width scaled.
					dc.realBound = new Rectangle(
							DevicePanelUtil.GetInt((bound.x - 20) * widthScale + 20), 
							DevicePanelUtil.GetInt(newy),
							DevicePanelUtil.GetInt(bound.width * widthScale), 
							DevicePanelUtil.GetInt(bound.height));
				}else{
					dc.realBound = new Rectangle(
							DevicePanelUtil.GetInt((bound.x - 20) * widthScale + 20), 
							DevicePanelUtil.GetInt(newy),
							DevicePanelUtil.GetInt(bound.width * widthScale), 
							DevicePanelUtil.GetInt(bound.height * heightScale));
				}
			}else{//此板卡和第一板卡在同一行
				if(dc instanceof EnvironmentItem)
				{
					dc.realBound = new Rectangle(
							DevicePanelUtil.GetInt((bound.x - 20)* widthScale + 20), 
							DevicePanelUtil.GetInt((bound.y - topGirderHeight) * heightScale + topGirderHeight),
							DevicePanelUtil.GetInt((bound.width * widthScale)), 
							DevicePanelUtil.GetInt( bound.height));
				}else{
					dc.realBound = new Rectangle(
							DevicePanelUtil.GetInt((bound.x - 20)* widthScale + 20), 
							DevicePanelUtil.GetInt((bound.y - topGirderHeight) * heightScale + topGirderHeight),
							DevicePanelUtil.GetInt((bound.width * widthScale)), 
							DevicePanelUtil.GetInt((bound.height * heightScale)));

				}
			}
		}
		
	}
	
	/**
	 * This is a fixed count of 2, independent of bound or children.
	 */
	public int getOccupiedShelfNum(){
		return 2;
	}

	/**
	 * The label is this shelf's index among its parent's children, minus the index of the first
	 * child that is not an EnvironmentItem. For example, children [env, env, shelf, this] give 3 -
	 * 2 = 1. relatedTreeNode must have a parent.
	 */
	private String getDefaultLabel(){
		TreeNode frame = relatedTreeNode.getParent();
		int index = frame.getIndex(relatedTreeNode);
		for (int i = 0; i < frame.getChildCount(); i ++){
			if (!((((DefaultMutableTreeNode) frame.getChildAt(i)).getUserObject()) instanceof EnvironmentItem)){
				index -= i;
				break;
			}
		}
		return Integer.toString(index);
	}
	
	/**
	 * 绘制Split
	 * 
	 * @param g2 画笔环境
	 * @param dc 单板组件
	 * 
	 * */
	protected void drawSplit(Graphics2D g2, DevicePanelComponent dc)
	{
		Color tempColor = g2.getColor();
		int x = dc.getStartX();
		// The strip starts 2 px below the board's bottom edge and spans the board's width, 16 px
		// high.
		int y = dc.getStartY() + dc.getHeight()+2;
		int height = 16;
		int width = dc.getWidth();
		g2.setPaint(this.getBackground());//画背景
		g2.fillRect(x, y, width, height);
		g2.setPaint(Color.white);//画3D边界的上边
		g2.drawLine(x, y, x + width, y);
		g2.setPaint(Color.black);//画3D边界的下边
		g2.drawLine(x, y + height, x + width, y + height);
		// The colour held before the call is restored, so the split leaves no paint change behind
		// for the next child.
		g2.setColor(tempColor);
	
	}
}
