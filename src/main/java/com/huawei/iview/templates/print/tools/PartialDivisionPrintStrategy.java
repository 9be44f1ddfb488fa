/*
 * Cuts a map area into a grid of page-sized tiles for printing at separate horizontal and vertical
 * zoom factors. getPageCount sets the grid's column and row counts, getDrawingArea turns a page
 * index into that tile's rectangle in map coordinates, and getTransformer maps the most recent
 * tile to the page origin. For each page the calls must come in that order, because the later ones
 * read fields set by the earlier ones.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.PrintSupportor;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

public class PartialDivisionPrintStrategy extends AbstractTopoMapPrintStrategy {
    private int rowCount = 0;
    private int columnCount = 0;
    private IlvRect drawingArea = null;
    private IlvTransformer transformer = new IlvTransformer(1, 0, 0, 1, 0, 0);
    
    public int getPageCount() {
    	PageFormat pf = PrintSupportor.getPageFormat();
    	double width = getImageableWidth(pf);
    	double height = getImageableHeight(pf);
        
        float mWidth = ((Rectangle2D.Float)mapArea).width;
        float mHeight = ((Rectangle2D.Float)mapArea).height;

        //计算横向和纵向需分割的页数
        columnCount = (int)Math.ceil(hZoom * mWidth / width);
        rowCount = (int)Math.ceil(vZoom * mHeight / height);
        
        return columnCount * rowCount;
    }
    
    public int getPageCount(PageFormat pf) {
    	double width = getImageableWidth(pf);
    	double height = getImageableHeight(pf);
        
        float mWidth = ((Rectangle2D.Float)mapArea).width;
        float mHeight = ((Rectangle2D.Float)mapArea).height;

        //计算横向和纵向需分割的页数
        columnCount = (int)Math.ceil(hZoom * mWidth / width);
        rowCount = (int)Math.ceil(vZoom * mHeight / height);
        return columnCount * rowCount;
    }

    public IlvRect getDrawingArea(PageFormat pf, int pageIndex) {
    	// The area is sized on every call, as the page size divided by the zoom in map units.
    	float width = (float)getImageableWidth(pf);
    	float height = (float)getImageableHeight(pf);
    	drawingArea = new IlvRect(mapArea.x, mapArea.y, 
    			width / (float)hZoom, height / (float)vZoom);
    	
        // Pages run row by row: with 3 columns, page 4 is column 1 of row 1, counting from 0;
        // columnCount must already be set by getPageCount.
        float x = mapArea.x + drawingArea.width * (pageIndex % columnCount);
        float y = mapArea.y + drawingArea.height * (pageIndex / columnCount);
        drawingArea.move(x, y);
        
        return drawingArea;
    }

    /**
     * 打印策略采用按比例分块的策略时，对该分块图像进行转换
     * 该转换将目标矩形所对应的拓扑图区域内容转换到原点
     */
    public IlvTransformer getTransformer(PageFormat pf, int pageIndex) {
        // Reads drawingArea from the last getDrawingArea call, so that call must have been made
        // for the same page first.
        double ox = drawingArea.x * hZoom;
        double oy = drawingArea.y * vZoom;
        transformer.setValues(hZoom, 0, 0, vZoom, -ox, - oy);
        return transformer;
    }

}
