package com.huawei.iview.templates.map;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * <strong>类功能简要描述:</strong>
 * <BR>此类为<code>AbstractPrintStrategy</code>抽象类的子类,
 * <BR>此类代表的是显示出Map视图的全部内容时对应的Print Strategy.
 */

public class WholeDisplayingPrintStrategy extends AbstractPrintStrategy{
	
	public WholeDisplayingPrintStrategy(IlvRect area) {
		super(area);		
	}
	
	/**
	 * 此种strategy的页面数一直为1. 因为其代表显示出Map视图的所有内容, 所有的内容
	 * 只能出现在同一页上. 此处要注意的是同一张页面的内容就是要使得MapArea要完全显示,
	 * 而得到此种效果的最终结果就是在相应的PageWidth但不高于PageHeight的情况下,
	 * 使得Area的width与height被放大到相同的比例系数.具体参考
	 * @see IPrintStrategy#getHorizontalScale(java.awt.print.PageFormat)
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getPageCount(java.awt.print.PageFormat)
	 */
	public int getPageCount(PageFormat pf){		
		// There is always exactly one page. getDrawingArea and getTransformer ignore pageIndex.
		return 1;
	}
	
	/**
	 * WholeDisplaying PrintStrategy allows the background to be displayed.
	 */
	public boolean isBackgroundAllowed(){
		return true;		
	}
	
	/**
	 * 在WholeDisplaying PrintStrategy中的Origin的表现上,
	 * 首先考虑还是保持原来的Map的高宽比例,在此比例的基础上来对Map进行放大或缩小,
	 * 但要不超出PageFormat的ImageableArea,要怎么样才能不超出呢? 那就是判断两个参数,
	 * width与height的映射scale(即PageWidth/Map Width与PageHeight/Map Height),
	 * 此两个之间的小的那个映射比例就是既成保持Map的原有高宽比例又不超出PageFormat's 
	 * Imageable Area的唯一选择.而在取得相应的normal_Scale后,我们取将高宽维度小的比例
	 * 维度作为相应的补偿的Origin. 在比如说width的映射scale小于height的映射scale的情况下,
	 * 那么我们将height维度接近原点,同时两边空余一边等同于height的长度
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getOriginPoint(java.awt.print.PageFormat)
	 */
	public Point getOriginPoint(PageFormat pf){
		// The background may be displayed, so the origin centers the map
		// on the page.
		
		double orgX = 0.0;
		double orgY = 0.0;
		//PageFormat中就相应的Width , height
		double width = pf.getImageableWidth();
		double height = pf.getImageableHeight();
		//Map Area area's width, height
		double mapWidth = _mapArea.width;
		double mapHeight = _mapArea.height;
		
		// Example: on a 500x700 page, a 1000x500 map has a widthScale of 0.5 and a heightScale of
		// 1.4. Using 0.5, the map prints at 500x250 and orgY = 350 - 125 = 225, which centres it
		// vertically. Equal scales take the else branch, which gives orgX = 0.
		double widthScale = width/mapWidth;
		double heightScale = height/mapHeight;
		//取较小的那个映射比例
		if(widthScale<heightScale){
			//说明横向的映射系数小...但最后的映射系数却是两者中最小的.横向上的Origin保持
			//零...但高向上的两端要为空余区域预留空间.
			orgX = 0;
			orgY = height/2 - mapHeight*widthScale/2;			
		}else{
			//说明高的映射系数小...同理,但最后的映射系数却是两者中最小的..高向上的Origin保持零,
			//但横向上的两端要为空余区域预留空间.
			orgX = width/2 - mapWidth*heightScale/2;			
			orgY = 0;
		}
		
		// Casting to int truncates the offsets toward zero.
		return new Point((int)orgX,(int)orgY); 
	}
	/**
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getDrawingArea(java.awt.print.PageFormat, int)
	 */
	public IlvRect getDrawingArea(PageFormat pf, int pageIndex){
		// Returns _mapArea itself, not a copy.
		return _mapArea;
	}
	/**
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getTransformer(java.awt.print.PageFormat, int)
	 */
	public IlvTransformer getTransformer(PageFormat pf, int pageIndex){		
		//因为此种Transformer将显示所有的视图,所以仅仅获取相应的左上角坐标,并移动至0点
		float x = _mapArea.x;
		float y = _mapArea.y;
				
		// A new transformer is built on each call. It only moves the map's top-left corner to 0,0.
		return new IlvTransformer(1,0,0,1,-x,-y);	
	}	
	/**
	 * 在水平上的放大率, 即是
	 * 	PageWidth/MapWidth 与 PageHeight/MapHeight中较小的一个
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getHorizontalScale(java.awt.print.PageFormat)
	 */
	public double getHorizontalScale(PageFormat pf){
		double scale = 0.0;

		double width = pf.getImageableWidth();
		double height = pf.getImageableHeight();

		double  mapWidth = _mapArea.width;
		double mapHeight = _mapArea.height;
		double widthScale = width/mapWidth; 
		double heightScale = height/mapHeight;  
		
		// This must be the same minimum that getOriginPoint uses, or the centring offset will not
		// match the drawn size.
		scale = widthScale<heightScale ? widthScale :heightScale;		
		return scale;
	}
	/**
	 * 在垂直上的放大率, 即是
	 * 	PageWidth/MapWidth 与 PageHeight/MapHeight中较小的一个
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getVerticalScale(java.awt.print.PageFormat)
	 */
	public double getVerticalScale(PageFormat pf){
		// Both axes use the same scale, so the map's aspect ratio is kept.
		return getHorizontalScale(pf);
	}
}
