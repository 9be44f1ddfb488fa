package com.huawei.iview.templates.print.tools;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * This class is to implement topo map print strategy.
 * 
 */
public abstract class AbstractTopoMapPrintStrategy implements
		TopoMapPrintStrategy {

	// Inherited variable.
	protected IlvRect mapArea = null;

	protected int headHeight = 0;

	private static final double DEFAULT_VALUE = 1.0;

	protected double hZoom = DEFAULT_VALUE;

	protected double vZoom = DEFAULT_VALUE;

	/**
	 * To set map area.
	 * 
	 */
	public void setMapArea(IlvRect area) {
		mapArea = area;
	}

	/**
	 * This method is to set head height.
	 * 
	 * 
	 * @param headHeight
	 *            Head height.
	 */
	public void setHeadHeight(int headHeight) {
		this.headHeight = headHeight;
	}

	/**
	 * This method is to get page count.
	 * 
	 * 
	 * @return int Int
	 */
	public int getPageCount() {
		// Zero pages by default; the PageFormat overload below returns this same value.
		return 0;
	}

	/**
	 * This method is to judge whether background is allowed.
	 * 
	 * 
	 * @return boolean Boolean
	 */
	public boolean isBackgroundAllowed() {
		return true;
	}

	/**
	 * This method is to get origin point for print.
	 * 
	 * 
	 * @return Point Point
	 */
	public Point getOriginPoint(PageFormat pf) {
		return new Point(0, 0);
	}

	/**
	 * This method is to get drawing area.
	 * 
	 * 
	 * @param pf
	 *            PageFormat
	 * @param pageIndex
	 *            int
	 * @return IlvRect IlvRect
	 */
	public IlvRect getDrawingArea(PageFormat pf, int pageIndex) {
		// Defaults to null, so callers must handle a missing drawing area unless a subclass
		// overrides this.
		return null;
	}

	/**
	 * This method is to get transformer for the page indexed by the specified
	 * page number.
	 * 
	 * 
	 * @param pf
	 *            PageFormat
	 * @param pageIndex
	 *            int
	 * @return IlvTransformer IlvTransformer
	 */
	public IlvTransformer getTransformer(PageFormat pf, int pageIndex) {
		// Defaults to null, like getDrawingArea, until a subclass supplies a transformer.
		return null;
	}

	/**
	 * This method is to get horizontal scale of the drawing .
	 * 
	 * 
	 * @param pf
	 *            PageFormat
	 * @return double scale of the horizontal
	 */
	public double getHorizontalScale(PageFormat pf) {
		return DEFAULT_VALUE;
	}

	/**
	 * To get the vertical scale.
	 * 
	 */
	public double getVerticalScale(PageFormat pf) {
		return DEFAULT_VALUE;
	}

	/**
	 * This method is to get the height of the printable portion of the page.
	 * 
	 * 
	 * @param pf
	 *            PageFormat
	 * @return double the height of the printable portion of the page.
	 */
	public double getImageableHeight(PageFormat pf) {
		if (topoMapPrintable != null) {
			// When a TopoMapPrintable is set, its computed head height is subtracted instead of
			// the headHeight field.
			return pf.getImageableHeight()
					- topoMapPrintable.getRealHeadHeight(
							Integer.MAX_VALUE, pf);
		} else {
			// Only used when no TopoMapPrintable is set. For example, a 700-point imageable height
			// with headHeight 50 leaves 650 for the map.
			return pf.getImageableHeight() - headHeight;
		}
	}

	/**
	 * This method is to get the width of the printable portion of the page.
	 * 
	 * 
	 * @param pf
	 *            PageFormat
	 * @return double The width of the printable portion of the page.
	 */
	public double getImageableWidth(PageFormat pf) {
		return pf.getImageableWidth();
	}

	/**
	 * This method is to set the zoom.
	 * 
	 * 
	 * @param hZoom,
	 *            double: Horizontal zoom
	 * @param vZoom,
	 *            double: Vertical zoom
	 */
	public void setZoom(double hZoom, double vZoom) {
		this.hZoom = hZoom;
		// Stored for subclasses; the default scale getters still return 1.0.
		this.vZoom = vZoom;
	}

	private TopoMapPrintable topoMapPrintable = null;

	/**
	 * This method is to set TopoMapPrintable.
	 */
	public void setTopoMapPrintable(TopoMapPrintable _topoMapPrintable) {
		this.topoMapPrintable = _topoMapPrintable;
	}

	/**
	 * This method is to get page count according to page format.
	 * 
	 * 
	 * @param format
	 *            PageFormat
	 * @return this.getPageCount()
	 */
	public int getPageCount(PageFormat format) {
		// The format is ignored here; only getPageCount() decides the count.
		return this.getPageCount();
	}

}
