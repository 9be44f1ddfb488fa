/*
 * Applies one of eight line styles to series 0 of a StandardXYItemRenderer. Each style sets the
 * stroke width and dash pattern, turns marker shapes on or off, and for some styles chooses a
 * marker shape. Any other type number only writes a debug trace and leaves the renderer unchanged.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.util.DebugTracer;

import java.awt.BasicStroke;
import java.awt.Polygon;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;

/**
 * Common tools for charts.
 */
public final class CommonTools {

    /**
     * currType is 1-based and affects only series 0. Type 1 is a solid line without markers and
     * type 2 a solid line with circles; types 3 to 8 are dashed patterns.
     */
    public void modifyLine(StandardXYItemRenderer xyItemRenderer, int currType,
            int width) {

        // Markers are 6 units wide and centred on the data point, spanning -3 to 3 on each axis.
        Rectangle2D.Double square = new Rectangle2D.Double(-3, -3, 6, 6);

        Ellipse2D.Double circle = new Ellipse2D.Double(-3, -3, 6, 6);

        // Triangle vertices (-3,-3), (3,0), (-3,3), so it points right.
        int x[] = { -3, 3, -3 };
        int y[] = { -3, 0, 3 };
        Polygon triangle = new Polygon(x, y, 3);

        switch (currType) {
        case 1:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width));

            xyItemRenderer.setPlotShapes(false);

            break;

        case 2:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width));

            xyItemRenderer.setPlotShapes(true);

            ((AbstractRenderer) xyItemRenderer).setSeriesShape(0, circle);

            break;

        // Dash array {10, 6} draws 10 units and leaves a 6-unit gap, with square markers.
        case 3:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width,
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f,
                    new float[] {10, 6}, 0.0f));
            xyItemRenderer.setPlotShapes(true);

            ((AbstractRenderer) xyItemRenderer).setSeriesShape(0, square);

            break;

        // Evenly spaced 6-on, 6-off dashes, with marker plotting turned off.
        case 4:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width,
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f,
                    new float[] {6, 6}, 0.0f));
            xyItemRenderer.setPlotShapes(false);

            ((AbstractRenderer) xyItemRenderer).setSeriesShape(0, circle);
            break;

        // Same 10/6 dash as type 3, but with triangle markers.
        case 5:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width,
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 5.0f,
                    new float[] {10, 6}, 0.0f));
            xyItemRenderer.setPlotShapes(true);
            ((AbstractRenderer) xyItemRenderer).setSeriesShape(0, triangle);

            break;

        // Pattern {2, 3} gives a dotted line.
        case 6:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width,
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f,
                    new float[] {2, 3}, 0.0f));
            xyItemRenderer.setPlotShapes(false);
            break;

        // Pattern {8, 5, 2, 5} alternates a long dash with a short dot.
        case 7:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width,
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f,
                    new float[] {8, 5, 2, 5}, 0.0f));
            xyItemRenderer.setPlotShapes(false);
            break;

        // Pattern {6, 3, 1.5, 3, 1.5, 3} gives one dash followed by two short dots.
        case 8:
            ((AbstractRenderer) xyItemRenderer).setSeriesStroke(0, new BasicStroke(width,
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f,
                    new float[] {6, 3, 1.5f, 3, 1.5f, 3}, 0.0f));
            xyItemRenderer.setPlotShapes(false);
            break;

        default:
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonTools", "modifyLine()",
                    "line type not find  !" + "type = " + currType);
            break;

        }

    }
}
