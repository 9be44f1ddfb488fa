/*
 * Models a shelf in the device panel tree. It holds label, font and layout settings, moves its
 * bound into absolute or page-relative coordinates, and passes hit-testing, page updates and
 * state-bar drawing on to the children under its related tree node. Children are split by index:
 * those below frontChildCount are front-side and the rest are back-side, and behindEnabled picks
 * which group most lookups work on. adjustToAbsaluteCordination rewrites bound, sets each child's
 * facility and behind flags, and then recurses, so isPointInArea and matchCurrentComponent test
 * against the adjusted bound.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.ChildPositionType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 机柜模型的基类
 */
public class Shelf extends DevicePanelComponent
{
	
	/**
	 * 机柜标签
	 */
	protected  String label = null;
	
	/**
	 * 前面的子节点个数
	 */
	protected  int frontChildCount = 0;
	
	/**
	 * 是否自动给子对象编号
	 */
	protected boolean isAutoNumber =true;
	/**
	 * True-展开模拟框的时候显示原始框模型的TOOLTIP。 False-展开模拟框的时候显示模拟框的TOOLTIP
	 */
	protected boolean isShowOpenEmulationalToolTip =true;
	
	/**
	 * 机框名字（机柜的下一级框）
	 */
	protected String shelfName = null;
	
	/**
	 * 父机框子槽位/单板的位置信息
	 */
	protected ChildPositionType[] childPosition = null;
	
	/**
	 * 机框名称标签字体
	 */
	protected Font shelfLableFont = null;
	
	/**
	 * 机框名称标签颜色
	 */
	protected Color shelfLableColor = null;
	
	/**
	 * 槽位标签字体
	 */
	protected Font slotLableFont = null;
	
	/**
	 * 槽框名称标签颜色
	 */
	protected Color slotLableColor = null;
	
	/**
	 * 环节量门限项的可见性
	 */
	private boolean environmentItemVisible = true;
	
	/**
	 * 集合的环境量所占的表格行高
	 */
	private int environmentItemRowsHight = 0;
	
	/**
	 * 本机框是否属于机柜的背面机框子对象 
	 */
	private boolean isOnbehindFrame = false;
	
	/**
	 * 构造 
	 * @param name Shelf 的名字 
	 * @param id   Shelf 的 ID
	 * @param rect Shelf 的矩形框
	 */
	public Shelf(String name, String id, Rectangle rect) 
	{
		super(name,id,rect);
	}

	public Shelf(ComponentData data,Rectangle rect) 
	{
		super(data,rect);
        // The data source's auto-number and tooltip flags replace the field defaults of true,
        // which only the name-based constructor keeps.
        isAutoNumber = data.getIsAutoSerialNumber();
        isShowOpenEmulationalToolTip = data.getIsShowOpenEmulationalToolTip();
    }
	

	
	/**
	 * 绘制选择框状态
	 * @see DevicePanelComponent#selectedShapedDraw(Graphics2D)
	 */
	public void selectedShapedDraw(Graphics2D g)
	{
		int x = bound.x;
		int y = bound.y;
		// A non-facility shelf draws at its local origin when it shows its back side and is not
		// itself on a back frame, or while the emulated view is open. In that case the marker is
		// placed from 0,0 instead of from bound.
		if(!isFacility && ((behindEnabled && !isOnbehindFrame) 
				|| DevicePanelComponent.isOpenEmulational))
			{
			x = 0;
			y = 0;
			}
		// 填充选择框颜色和位置
		g.setPaint(Color.green);
		// A green right-pointing triangle. From the origin its points are (5,22), (16,31) and
		// (5,40), so it is 11 pixels wide and 18 tall.
		g.fillPolygon(new int[]{x + 1 + 4, x + 1 +15, x + 1 +4},
			new int[]{y + 20 + 2, y + 20 + 2 + 9, y + 20 + 2 + 9 + 9},3);
	}
	
	public int getFrontChildCount()
	{
		return this.frontChildCount;
	}
	
	/**
	 * 设置布局过程中子对象的位置信息
	 * @param childPosition
	 */
	public void setChildPosition(ChildPositionType[] childPosition)
	{
		// A null argument is ignored, so the previous positions stay in place.
		if(null != childPosition)
			this.childPosition = childPosition;
	}
	
	/**
	 * 得到布局过程中子对象的位置信息
	 * @return
	 */
	public ChildPositionType[] getChildPosition()
	{
		return this.childPosition;
	}
	
	public void calculateChildPosition(int xOffset , int yOffset)
	{
		
	}

	/**
	 * 得到被占用的机柜框个数
	 * @return
	 */
	public int getOccupiedShelfNum()
	{
		// A shelf here always counts as exactly one occupied shelf.
		return 1;
	}
	
	public void setFrontChildCount(int count)
	{
		this.frontChildCount = count;
	}
	
	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}
	
	/**
	 * 给定的指定位置是否在该对象内
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isInArea(int x,int y)
	{
		// Always false at this level.
		return false;
	}
	
	
	
	/**
	 * 是否允许绘制部件背面
	 * @param posx
	 * @param posy
	 * @return
	 */
	public boolean isBehindChildrenDisplayingAllowed(int posx, int posy) 
	{
		// Back-side drawing is allowed when some children lie past the front count, or when every
		// child is front-side but behindEnabled is set. With 4 front children out of 6, the first
		// test returns true.
		if(getRelatedTreeNode().getChildCount() > frontChildCount) return true;
		if(getRelatedTreeNode().getChildCount() == frontChildCount && behindEnabled) return true;
		return false;
	}
	
	
	public void adjustToAbsaluteCordination(int parentX, int parentY)
	{
		// Facility views take absolute coordinates, the open emulated view pins the shelf to the
		// origin, and the plain emulated view wraps y onto a page.
		if(isIsFacility())
		{
		    adjustFacilityToAbsaluteCordination();
		}
		else 
		{
		    if(isOpenEmulational) adjustOpenEmuToAbsaluteCordination();
		    else adjustEmulationalToAbsaluteCordination();
		}
	}
	
	/**
	 * 将实际面板的Shelf调整到绝对坐标
	 */
	private void adjustFacilityToAbsaluteCordination()
	{		
		// The parent tree node's user object must be a Frame, or the cast throws. The frame's
		// height must also exceed its area height, or the page division divides by zero.
		Frame frame =(Frame)((DefaultMutableTreeNode)(relatedTreeNode.getParent())).getUserObject();
		// The page index and the wrapped y come from the unadjusted bound.y, so both must be
		// computed before bound.y is overwritten. For example, with areaHeight 20, frame height
		// 225 and y 620: page = 600 / 205 = 2, and new y = (622 - 20) % 205 + 20 = 212.
		belongingPageIndex  = (bound.y - frame.getAreaHeight()) / (frame.getHeight() - frame.getAreaHeight());
		// Only x is shifted by the frame's start offset. y is wrapped onto a single page on the
		// next line.
		bound.x += frame.getStartX();
		bound.y = (bound.y + 2 - frame.getAreaHeight()) % (frame.getHeight() - frame.getAreaHeight() ) +frame.getAreaHeight();
		int i = 0;
		// Front children are marked not-behind and back children behind. Both groups are
		// positioned from this shelf's adjusted origin.
		for(i = 0; i < frontChildCount; i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)relatedTreeNode.getChildAt(i)).getUserObject();
			child.setIsFacility(isIsFacility());
			child.setBehindEnabled(false);
			child.adjustToAbsaluteCordination(bound.x, bound.y);
		}
		for(i = frontChildCount; i <relatedTreeNode.getChildCount(); i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)relatedTreeNode.getChildAt(i)).getUserObject();
			child.setIsFacility(isIsFacility());
			child.setBehindEnabled(true);
			child.adjustToAbsaluteCordination(bound.x, bound.y);
		}
		
		// This passes the page index only to the front children, through setBelongingPageIndex.
		this.setBelongingPageIndex(belongingPageIndex);
	}
	
	/**
	 * 将原始框的Shelf调整到绝对坐标
	 */
	private void adjustOpenEmuToAbsaluteCordination()
	{		
		Frame frame =(Frame)((DefaultMutableTreeNode)(relatedTreeNode.getParent())).getUserObject();
		// The page index comes from the original bound.y, so it is computed before bound is reset
		// to the origin.
		belongingPageIndex  = (bound.y - frame.getAreaHeight()) / (frame.getHeight() - frame.getAreaHeight());
		bound.x = 0;
		bound.y = 0;
		int i = 0;
		for(i = 0; i < frontChildCount; i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)relatedTreeNode.getChildAt(i)).getUserObject();
			child.setIsFacility(isIsFacility());
			child.setBehindEnabled(false);
			// In the open emulated view every child is positioned from 0,0, to match this shelf's
			// reset bound.
			child.adjustToAbsaluteCordination(0, 0);
		}
		for(i = frontChildCount; i <relatedTreeNode.getChildCount(); i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)relatedTreeNode.getChildAt(i)).getUserObject();
			child.setIsFacility(isIsFacility());
			child.setBehindEnabled(true);
			child.adjustToAbsaluteCordination(0, 0);
		}
		
		this.setBelongingPageIndex(belongingPageIndex);

	}
	
	/**
	 * 将逻辑模型的Shelf调整到绝对坐标, 
	 */
	private void adjustEmulationalToAbsaluteCordination()
	{		
		Frame frame =(Frame)((DefaultMutableTreeNode)(relatedTreeNode.getParent())).getUserObject();
		belongingPageIndex  = (bound.y - frame.getAreaHeight()) / (frame.getHeight() - frame.getAreaHeight());
		bound.x += frame.getStartX();   
		bound.y = (bound.y + 2 - frame.getAreaHeight()) % (frame.getHeight() - frame.getAreaHeight() ) +frame.getAreaHeight();
		int i = 0;
		for(i = 0; i < frontChildCount; i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)relatedTreeNode.getChildAt(i)).getUserObject();
			child.setIsFacility(isIsFacility());
			child.setBehindEnabled(false);
			// Front children take the shelf's absolute origin.
			child.adjustToAbsaluteCordination(bound.x, bound.y);
		}
		for(i = frontChildCount; i <relatedTreeNode.getChildCount(); i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)relatedTreeNode.getChildAt(i)).getUserObject();
			child.setIsFacility(isIsFacility());
			child.setBehindEnabled(true);
			// Back children are positioned from 0,0, which keeps them relative to the shelf.
			// setOnBehindFrame later shifts them by bound when the shelf sits on a back frame.
			child.adjustToAbsaluteCordination(0, 0);
		}
		
		this.setBelongingPageIndex(belongingPageIndex);
		
	}
	
	
	/**
	 * Shelf 对象的鼠标点击位置在该区域内
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isPointInArea(int x,int y)
	{
		if(isIsFacility())
		{
			// A facility shelf is hit-tested against its absolute bound.
			return bound.contains(x, y);
		}
		else
		{
			// In the open emulated view the shelf sits at the origin, so only its size is checked.
			// For a 100x50 bound, x must be 0..99 and y must be 0..49.
			if(DevicePanelComponent.isOpenEmulational) return (x >= 0 && x < bound.width && y >= 0 && y < bound.height);
			else
			{
				// A back-side view of a shelf that is not on a back frame uses local coordinates,
				// the same as the open emulated case.
				if(!behindEnabled || isOnbehindFrame)
					return bound.contains(x, y);
				else
					return (x >= 0 && x < bound.width && y >= 0 && y < bound.height);
			}	
		}
	}
	
	/**
	 * 绘制状态条
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void drawStateBar(Graphics2D g,int x, int y, int width, int height)
	{

		// Raised bevel: white top and left edges, gray bottom and right edges, then the interior
		// is filled inset by one pixel.
		g.setPaint(Color.white);
		g.drawLine(x, y, x, y+height);
		g.drawLine(x, y, x + width, y);
		g.setPaint(Color.gray);
		g.drawLine(x + width, y, x + width,y + height);
		g.drawLine(x,y + height, x + width, y + height);
		g.setPaint(getBackground());
		g.fillRect(x+1, y+1, width -2, height -2);
		if(isIsFacility())
		{
			int cardWidth = 0;
			int cardHeight = 0;
			int startChlidIndex = 0;
		    int endChildIndex = this.frontChildCount;
		    // The default range is the front children. When behindEnabled is false, the range
		    // switches to the back children. If every child is front-side and behindEnabled is
		    // true, the front range is used again. For example, with 4 front children out of 6,
		    // false gives indexes 4 and 5, and true gives 0 to 3.
		    if(!this.getBehindEnabled())
		    {
		    	startChlidIndex = this.getFrontChildCount();
		    	endChildIndex = this.getRelatedTreeNode().getChildCount();
		    }
		    if(this.frontChildCount ==this.getRelatedTreeNode().getChildCount() && this.getBehindEnabled())
		    {
		    	startChlidIndex = 0;
		    	endChildIndex = this.getFrontChildCount();
		    } 
			for(int i = startChlidIndex; i < endChildIndex; i++)
			{
				DefaultMutableTreeNode backgroudChild = (DefaultMutableTreeNode)this.getRelatedTreeNode().getChildAt(i);
				DevicePanelComponent component = (DevicePanelComponent)backgroudChild.getUserObject();
				Color cardColor = this.getBackground();
				// Only Card children get a bar. A card without a state object is shown in the
				// shelf background color.
				if( null != component &&((component instanceof Card)))
				{
					Card card =(Card)component;
					cardWidth = card.bound.width;
					cardHeight = card.bound.height;
					int deltax = card.bound.x;
					if(null != card.stateObject)
						cardColor = card.stateObject.getColor();
				
					// The bar is half the card's width and half the strip's height, centered by
					// quarter insets. For a card at x 40 with width 20, and a strip at y 10 with
					// height 16, the bar is drawn at 45,14 with size 10x8. x comes from
					// card.bound.x, not from the x parameter.
					this.drawBarState(g, deltax + cardWidth / 4, y + height/ 4,cardWidth / 2, height / 2, cardColor);
				}
				
			}
		}
	}
	
	/**
	 * 槽位绘制
	 * @param g 绘图驱动
	 * @param x  
	 * @param y
	 * @param width
	 * @param height
	 * @param color
	 */
	protected void drawBarState(Graphics2D g,int x,int y,int width ,int height,Color color)
	{
		// Sunken look, the reverse of the state bar's bevel: black top and left edges, white
		// bottom and right edges.
		g.setPaint(color);
		g.fillRect(x, y, width, height);
		g.setPaint(Color.black);
		g.drawLine(x, y, x, y + height);
		g.drawLine(x, y, x + width, y);
		g.setPaint(Color.white);
		g.drawLine(x + width, y + height, x + width , y);
		g.drawLine(x +width, y + height, x, y + height);
	}
	
	/**
	 * 找出当前的Shelf中包含指定位置的Component
	 * @param posX
	 * @param posY
	 * @return
	 */
	public DevicePanelComponent matchCurrentComponent(int posX, int posY) 
	{
        // Points outside the shelf return null. Inside, front children are searched when
        // behindEnabled is false and back children when it is true. The first child that reports a
        // match wins, and the shelf itself is returned when none does.
        if (! isPointInArea(posX,posY)) return null;
        int i = 0;
        if(!getBehindEnabled())
        {
        	for(i = 0;i < frontChildCount; i++)
            {
                DevicePanelComponent component =(DevicePanelComponent)(((DefaultMutableTreeNode)(relatedTreeNode.getChildAt(i))).getUserObject()) ;
                component = component.matchCurrentComponent(posX,posY);
                if (null != component)
                {
                    return component;
                }
            }

        }
        else
        {
        	for(i = frontChildCount;i < relatedTreeNode.getChildCount(); i++)
            {
                DevicePanelComponent component =(DevicePanelComponent)(((DefaultMutableTreeNode)(relatedTreeNode.getChildAt(i))).getUserObject()) ;
                component = component.matchCurrentComponent(posX,posY);
                if (null != component)
                {
                    return component;
                }
            }
        }
        return this;
	}
	
	
	
	/**
     * 设置显示的页签
     * @param pageIndex
     */
    public void setCurrentPageIndex(int pageIndex)
    {
    	// Only the front children receive the new page index.
    	this.currentPageIndex = pageIndex;
    	int i = 0;
    	for(i = 0; i < frontChildCount; i++)
    	{
    		DefaultMutableTreeNode backgroudChild = (DefaultMutableTreeNode)this.relatedTreeNode.getChildAt(i);
    		DevicePanelComponent component = (DevicePanelComponent)backgroudChild.getUserObject();
    		component.setCurrentPageIndex(pageIndex);
        }
    }
    
    /**
	 * 设置是否自动给子对象编号，默认自动编号
	 * 
	 * @param isAutoNumber
	 */
	public void setIsAutoNumber(boolean isAutoNumber) {
		this.isAutoNumber = isAutoNumber;
	}
	
	/**
	 * 设置机柜的ToolTip显示属性
	 * @param isShowOpenEmulationalToolTip
	 */
	public void setIsShowOpenEmulationalToolTip(boolean isShowOpenEmulationalToolTip)
	{
		this.isShowOpenEmulationalToolTip = isShowOpenEmulationalToolTip;
	}
	
	/**
	 * 得到机柜的ToolTip显示属性
	 * @return
	 */
	public boolean getIsShowOpenEmulationalToolTip()
	{
		return this.isShowOpenEmulationalToolTip;
	}
		
	/**
	 * 设置机框的名称
	 * @param shelfName
	 */
	public void setShelfName(String shelfName)
	{
		this.shelfName = shelfName;
	}
	
	/**
	 * 返回机框的名称
	 * @return
	 */
	public String getShelfName()
	{
		return this.shelfName;
	}
	

 	/**
	 * 将所在页签的索引设置给前面板的子对象
	 * @param belongingPageIndex 要设置的页签索引值
	 */
	public void setBelongingPageIndex(int belongingPageIndex) {
            // Only the front children are updated. Back children keep the index they already had.
            for(int i = 0;i < frontChildCount; i++)
	    {
	        DevicePanelComponent component =(DevicePanelComponent)(((DefaultMutableTreeNode)(relatedTreeNode.getChildAt(i))).getUserObject()) ;
                component.setBelongingPageIndex(belongingPageIndex);
            }
        }
	
	/**
	 * 得到第一个子对象
	 * @return
	 */
	public DevicePanelComponent getFirstChild()
	{
		if(!getBehindEnabled())
		{
			// The tree node's getFirstChild throws when the node has no children, so this branch
			// needs at least one child.
			return ((DevicePanelComponent)((DefaultMutableTreeNode)this.getRelatedTreeNode().getFirstChild()).getUserObject());
		}else
		{
			// When behindEnabled is true, this returns the first back-side child, or null when
			// every child is front-side.
			if(this.frontChildCount >= this.getRelatedTreeNode().getChildCount()) return null;
			return ((DevicePanelComponent)((DefaultMutableTreeNode)this.getRelatedTreeNode().getChildAt(this.frontChildCount)).getUserObject());
		}
	}
	
	/**
	 * 得到第一个可选择的子Component
	 * @return
	 */
	public DevicePanelComponent getFirstSelectableChild()
	{
		DevicePanelComponent firstChild = this.getFirstChild();
		if(null == firstChild) return null;
		DevicePanelComponent findComponent = firstChild;
		// Walks the getNextComponent chain from the first child, skipping unselectable components
		// and temperature items. It returns null once the walk comes back to the starting child.
		while(false == findComponent.isSelectable() || (findComponent instanceof TemperatureEnvironmentItem) )
		{
			findComponent = findComponent.getNextComponent();
			if( findComponent == firstChild) return null;
		}
		if(false == findComponent.isSelectable() || (findComponent instanceof TemperatureEnvironmentItem) ) return null;
		return findComponent;
	}
	/**
	 * 得到可选择的父对象
	 * @return
	 */
	public DevicePanelComponent getSelectableParentComponent()
	{
		DevicePanelComponent parentComponent = this;
		do
		{
			// Climbs parents until it finds a selectable one. It falls back to this shelf at the
			// root (a null parent) or at an unselectable Frame.
			parentComponent = parentComponent.getParentComponent();
			if(null == parentComponent) return this;
			if(parentComponent instanceof Frame && false == parentComponent.isSelectable()) return this;
		}while(false == parentComponent.isSelectable());
		return parentComponent;
	}
	
	/**
	 * 得到最后一个子对象
	 * @return
	 */
	public DevicePanelComponent getLastChild()
	{
		if(!getBehindEnabled())
		{
			// Requires frontChildCount to be at least one, since index frontChildCount - 1 is read
			// directly.
			return ((DevicePanelComponent)((DefaultMutableTreeNode)this.getRelatedTreeNode().getChildAt(this.frontChildCount -1)).getUserObject());
		}else
		{
			return ((DevicePanelComponent)((DefaultMutableTreeNode)this.getRelatedTreeNode().getLastChild()).getUserObject());
		}
	}
	
	/**
	 * 得到末级子节点对象
	 * @return
	 */
	public DevicePanelComponent getLeaf()
	{
		DevicePanelComponent component = null;
		component = this.getFirstChild();
		while(true)
		{
			// Skips a single temperature item at each level, then descends through first children
			// until the component's tree node is a leaf. getFirstChild must not return null along
			// the way.
			if(component instanceof TemperatureEnvironmentItem)
			{
				component = component.getNextComponent();
			}
			if(component.getRelatedTreeNode().isLeaf()) return component;
			component = component.getFirstChild();
		}
	}
	
	/**
	 * 设置设备面板机框的标签字体
	 * 
	 * @param shelfLableFont
	 */
	public void setShelfLableFont(Font shelfLableFont) {
		this.shelfLableFont = shelfLableFont;
	}
	
	/**
	 * 返回当前SHELF的字体
	 * @return
	 */
	public Font getShelfLableFont()
	{
		return this.shelfLableFont;
	}
	
	/**
	 * 设置设备面板机框标签的颜色
	 * @param shelfLableColor
	 */
	public void setShelfLableColor(Color shelfLableColor) {
		this.shelfLableColor = shelfLableColor;
	}
	
	/**
	 * 返回当前SHELF的颜色
	 * @return
	 */
	public Color getShelfLableColor()
	{
		return this.shelfLableColor;
	}
	
	/**
	 * 设置设备面板槽位标签的字体
	 * @param slotLableFont
	 */
	public void setSlotLableFont(Font slotLableFont) {
		this.slotLableFont = slotLableFont;
	}
	
	/**
	 * 返回当前槽位的字体
	 */
	public Font getSlotLableFont()
	{
		return this.slotLableFont;
	}
	
	/**
	 * 设置设备面板机框的槽位标签颜色
	 * @param slotLableColor
	 */
	public void setSlotLableColor(Color slotLableColor) {
		this.slotLableColor = slotLableColor;
	}
	
	/**
	 * 返回当前槽位的颜色
	 */
	public Color getSlotLableColor()
	{
		return this.slotLableColor;
	}
	
	
	/**
	 * 设置环境量门限项的可见性
	 * @param visibled true 显示
	 */
	public void setEnvironmentItemVisible(boolean visibled)
	{
		this.environmentItemVisible = visibled;
	}
	
	/**
	 * 返回环境量门限值项的可见性
	 * @return
	 */
	public boolean isEnvironmentItemVisible()
	{
		return this.environmentItemVisible;
	}
	
	/**
	 * 得到所有的环境量合并后的行高度
	 * @return
	 */
	public int getEnvironmentItemRowsHight()
	{
        // The result is cached while it is non-zero. A shelf with no environment items gets 0 and
        // recomputes on every call.
        if (this.environmentItemRowsHight == 0)
        {
            double lineFirstItemPosY = 0;
            int rowCount = 0;
            int rowHeight = 0;
            int i = 0;
            for (i = 0; i < this.relatedTreeNode.getChildCount(); i++)
            {
                DevicePanelComponent component = (DevicePanelComponent)((DefaultMutableTreeNode)this.relatedTreeNode.getChildAt(i)).getUserObject();
                if(false == (component instanceof EnvironmentItem))
                {
                    continue;
                }
                // A new row starts when an item's y differs by more than 2 pixels from the row's
                // first item. Items at y 100, 101 and 130 give 2 rows. An item within 2 pixels of
                // y 0 starts no row, because the tracker starts at 0.
                if (Math.abs(lineFirstItemPosY - component.bound.getY()) > 2)
                {
                    lineFirstItemPosY = component.bound.getY();
                    rowCount++;
                }
                if(component.bound.height > rowHeight)
                {
                    rowHeight = component.bound.height;
                }
            }
            // The tallest environment item times the row count. In the example above, with heights
            // 18, 20 and 18, this gives 20 × 2 = 40.
            this.environmentItemRowsHight = rowHeight * rowCount;
        }
        return this.environmentItemRowsHight;
	}
	
	/**
	 * 设置机柜的背面框标志
	 * @param flag
	 */
	public void setOnBehindFrame(boolean flag)
	{
		this.isOnbehindFrame = flag;
		// For facility views only the flag is stored, and children are not moved.
		if(this.isFacility) return;

		for(int i = frontChildCount; i <this.relatedTreeNode.getChildCount(); i++)
		{
			DevicePanelComponent child  = (DevicePanelComponent)((DefaultMutableTreeNode)this.relatedTreeNode.getChildAt(i)).getUserObject();
			// Back children move by +bound when the flag is set and by -bound when it is cleared.
			// Each call shifts them again, so repeated calls with the same value add up.
			if(this.isOnbehindFrame)
				child.adjustLocation(this.bound.x, this.bound.y);
			else
				child.adjustLocation(-this.bound.x, -this.bound.y);
		}
	}
	
	/**
	 * 本机框是否属于机柜的背面
	 * @return
	 */
	public boolean isOnBehindFrame()
	{
		return this.isOnbehindFrame;
	}
}
