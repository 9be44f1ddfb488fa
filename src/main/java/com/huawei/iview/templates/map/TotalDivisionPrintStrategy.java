package com.huawei.iview.templates.map;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.print.PageFormat;

/**
 * <strong>类功能简要描述:</strong>
 * <BR>此类为<code>AbstractPrintStrategy</code>抽象类的子类<p>
 */
public class  TotalDivisionPrintStrategy extends AbstractPrintStrategy{

	/**
	 * This value is only valid after getPageCount has run. The drawing area, the transformer and
	 * both scale getters read it.
	 */
	private double _scale = 1;
	/**
	 * This one instance is overwritten and returned by every getTransformer call.
	 */
	private IlvTransformer _transformer = new IlvTransformer(1.0,0,0,1.0,0.0,0.0);
	/**
	 * The area is created on the first call, then sized to the current PageFormat and moved for
	 * each page. Every call returns the same instance.
	 */
	private IlvRect _drawingArea = null;
	
	public TotalDivisionPrintStrategy(IlvRect area) {
		super(area);
	}
	
	/**
	 * 返回此种Print Strategy的Page总数, 其中的计算方案是这样的:
	 * <br>比如此Map的宽度不小于高度. 我们可以求出先在Scalable的情况下,
	 * <br>见Format的上的Image(Imager Height)高属于此Map Height的几分之几,
	 * <br>然后这个系数就是将此Map的Height在Page的Height上放大的系数.于是乎,
	 * <br>我们可以在不改变scale的情况下,只要放大MapWidth即可,但有一个可能就是
	 * <br>最后拼凑起来的Map Width可能不足以覆盖到Map Variantity上限,于是在
	 * <br>那个方向上必定会出现一个Page, 所以我们要Ceil此值.
	 * <BR>高于宽的计算方式类似.
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getPageCount(java.awt.print.PageFormat)
	 */
	public int getPageCount(PageFormat pf) {
		//先计算相应的Scale		
		_scale = calculateScale(pf);
		
		//判断宽与高的关系
		int count = 0;
		// Example: a 2000x500 map on a 500x700 imageable area gives a scale of 700/500 = 1.4. Each
		// page then covers 500/1.4 ≈ 357 map units, and ceil(2000/357.1) = 6 pages, the last one
		// partly empty.
		if(_mapArea.width>=_mapArea.height){
			//说明是需要再横向放大
			double scaleW = pf.getImageableWidth()/_scale;			
			count = (int)Math.ceil(_mapArea.width/scaleW);
		}else{
			//说明是需要再竖向放大			
			double scaleH = pf.getImageableHeight()/_scale;			
			count = (int)Math.ceil(_mapArea.height/scaleH);
		}
		
		return count;
	}

	/**
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getDrawingArea(java.awt.print.PageFormat, int)
	 */
	public IlvRect getDrawingArea(PageFormat pf, int pageIndex) {
		//如果第一次创建
		if(_drawingArea==null)
			_drawingArea = createDrawingArea(pf);
		else
			_drawingArea.setRect(createDrawingArea(pf));
		
		//按照宽与高的关系，以及pageIndex移动此drawingArea
		float x = 0;
		float y = 0;
		if(_mapArea.width>=_mapArea.height){	
			//说明是需要再横向Move
			float  scaleW = (float)(pf.getImageableWidth()/_scale);
			// Page i starts i strips from the map origin. This must match the offset in
			// getTransformer, or the clip and the content will drift apart.
			x = _mapArea.x + scaleW* pageIndex;
			y = _mapArea.y;		
		}else{
			//说明是需要再竖向Move		
			float  scaleH = (float)(pf.getImageableHeight()/_scale);
			x =_mapArea.x;
			y =_mapArea.y + scaleH * pageIndex;			
		}
		
		_drawingArea.move(x,y);
		return _drawingArea;
	}

	/**
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getTransformer(java.awt.print.PageFormat, int)
	 */
	public IlvTransformer getTransformer(PageFormat pf, int pageIndex) {
		//按照宽与高的关系，以及pageIndex移动Map
		float x = 0;
		float y = 0;
		if(_mapArea.width>=_mapArea.height){	
			//说明是需要再横向Move
			float  scaleW = (float)(pf.getImageableWidth()/_scale);			
			x = _mapArea.x+ scaleW*pageIndex;
			y = _mapArea.y;
		}else{
			//说明是需要再竖向Move			
			float  scaleH = (float)(pf.getImageableHeight()/_scale);
			x =_mapArea.x;
			y =_mapArea.y + scaleH *pageIndex;			
		}
		
		// This transformer only translates. Scaling comes separately from getHorizontalScale and
		// getVerticalScale.
		_transformer.setValues(1,0,0,1,-x,-y);		
		return  _transformer;
	}

	/**
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getHorizontalScale(java.awt.print.PageFormat)
	 */
	public double getHorizontalScale(PageFormat pf) {
		return _scale;
	}

	/**
	 * @see com.huawei.iview.templates.map.IPrintStrategy#getVerticalScale(java.awt.print.PageFormat)
	 */
	public double getVerticalScale(PageFormat pf) {
		return _scale;
	}
	
	/**
	 *<BR> 按照Total Division Print Strategy的特性来计算相对的缩放比例.
	 *<BR> 判断此Map的width与height的关系,如果width不小于height的情况下,
	 *<BR> 用Page的Height除以Map的Height得到相应的在Page上的缩放比例.
	 *<BR> 高于宽的情况类似..
	 */
	private double calculateScale(PageFormat pf){
		// A map that is at least as wide as it is high is fitted to the page height. Otherwise it
		// is fitted to the page width.
		double calculatedScale = 0.0;
		//判断宽与高的关系
		if(_mapArea.width>=_mapArea.height){
			//说明是需要再横向放大
			calculatedScale = (pf.getImageableHeight())/_mapArea.height;			
		}else{
			//说明是需要再竖向放大
			calculatedScale = (pf.getImageableWidth())/_mapArea.width;
		}			
		return calculatedScale;
	}
	
	/**
	 * 创建相应的DrawingArea, 此过程类似于上面的计算CalculatedScale的过程,
	 * 逻辑与计算Scale是一样的.
	 */
	private IlvRect createDrawingArea(PageFormat pf){
		// The origin is a placeholder that getDrawingArea replaces through move. The size is one
		// page strip, and it relies on _scale already being set.
		float x = 0;
		float y = 0;
		float width = 0;
		float height = 0;
		if(_mapArea.width>=_mapArea.height){
			//说明是需要再横向放大
			width = (float)(pf.getImageableWidth()/_scale);
			height = _mapArea.height;
		}else{
			//说明是需要再竖向放大
			width = _mapArea.width;
			height = (float)(pf.getImageableHeight()/_scale);
		}
		
		return new IlvRect(x,y,width,height);
	}
}
