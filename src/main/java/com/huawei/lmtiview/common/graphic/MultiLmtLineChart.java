/*
 * Runs a chart view with two stacked plots, top at index 0 and bottom at index 1, each with a left
 * axis (side 0) and a right axis (side 1), drawn in both a line panel and a bar panel. The twelve
 * range fields are the shared record of each axis's low, high and tick unit. setVerticalAttribute
 * fills them from configuration, onClickResetRange edits them through a dialog, and
 * getVerticalRange reads them back. addNewTask places each task on a plot and axis using the same
 * binding strings: "TopLeft", "TopRight", "BottomLeft" and "BottomRight". Every range or tick
 * change made through the dialog is written to both panels and then to the fields, so the two
 * views and the stored state agree.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.util.DebugTracer;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;

public class MultiLmtLineChart extends LmtLineChart
{

    /**
     * Low, high and tick unit for each of the four axes (top/bottom by left/right). They start at
     * 0 to 100 with step 20, are replaced by setVerticalAttribute and onClickResetRange, and are
     * read by getVerticalRange and when seeding the range dialog. Nothing here enforces low below
     * high or a positive tick unit.
     */
    protected double  dbYTickUnit_TopLeft, dbCurrentYRangeLow_TopLeft,
        dbCurrentYRangeHigh_TopLeft, dbYTickUnit_TopRight,
        dbCurrentYRangeLow_TopRight, dbCurrentYRangeHigh_TopRight,
        dbYTickUnit_BottomLeft, dbCurrentYRangeLow_BottomLeft,
        dbCurrentYRangeHigh_BottomLeft, dbYTickUnit_BottomRight,
        dbCurrentYRangeLow_BottomRight, dbCurrentYRangeHigh_BottomRight;

    /**
     *
     * <p>Description: creates the line chart and bar chart, each with a top and a bottom chart</p>
     *
     * @param graphicPanel the owning graphic panel
     */
    MultiLmtLineChart(GraphicPanel graphicPanel)
    {
        initCommonAttribute(graphicPanel);

        // Both panels are built with identical arguments, so the (side, plot) axis calls made
        // later on either panel address the same layout.
        chartPanel = new ChartGraphPanelEx(
        	    lmtResourceBundle.getString("STR_TipFormat"), new int[] {1,1});

        barChartPanel = new ChartGraphPanelEx(
        	    lmtResourceBundle.getString("STR_TipFormat"), new int[] {1,1});

        chartPanel.setGridLineVisible(isGridShow, isGridShow);
        barChartPanel.setGridLineVisible(isGridShow, isGridShow);

        // Only the line panel gets the scroll bar. It is placed under the chart and also
        // registered with chartPanel; the bar panel has no scrolling of its own.
        linePanel.add(chartPanel, BorderLayout.CENTER);
        linePanel.add(scrollBar, BorderLayout.SOUTH);

        chartPanel.addScrollBar(scrollBar);
        chartPanel.setHorizontalAxisVisible(true);

        // The task lists are fetched once from the freshly built panels and kept for later use.
        currTaskList = chartPanel.getTaskList();
        barTaskList = barChartPanel.getTaskList();

        // The line view (chart plus scroll bar) and the bar panel are added as two separate
        // components under their own labels.
        add(linePanel, lineLable);
        add(barChartPanel, barLable);

        initPopupMenu();

        // For the special NE types the horizontal axis shows custom labels; addNewTask matches
        // this by adding points with a string x label instead of a numeric x.
        if (GraphicPanel.isSpecNeType(iNeType))
        {
            chartPanel.setHorizontalCustomLabelEnabled(true);
        }

        //apply the default style to both charts
        setChartStyle(chartPanel);
        // Styling each panel here creates its four range axes, which the later range, tick and
        // label calls address by (side, plot).
        setChartStyle(barChartPanel);
        
        // Defaults give each axis the range 0 to 100 with ticks every 20, which is six marks: 0,
        // 20, 40, 60, 80 and 100. The dialog shows these until setVerticalAttribute loads
        // configured values.
        dbYTickUnit_TopLeft = 20;
        dbCurrentYRangeLow_TopLeft = 0;
        dbCurrentYRangeHigh_TopLeft = 100;
        dbYTickUnit_TopRight = 20;
        dbCurrentYRangeLow_TopRight = 0;
        dbCurrentYRangeHigh_TopRight = 100;
        dbYTickUnit_BottomLeft = 20;
        dbCurrentYRangeLow_BottomLeft = 0;
        dbCurrentYRangeHigh_BottomLeft = 100;
        dbYTickUnit_BottomRight = 20;
        dbCurrentYRangeLow_BottomRight = 0;
        dbCurrentYRangeHigh_BottomRight = 100;
    }

    /**
     *
     * <p>Description: set the default chart style.</p>
     *
     * @param chartPanel the chart panel to style
     */
    @Override
    protected void setChartStyle(ChartGraphPanelEx chartPanel)
    {
        //left and right axes for the top (0) and bottom (1) chart
        chartPanel.addRangeAxis(0, 0);
        // The first argument is the side (0 left, 1 right) and the second the plot (0 top, 1
        // bottom), the same order that setVerticalRange and setVerticalTickUnit use elsewhere in
        // this class.
        chartPanel.addRangeAxis(1, 0);
        chartPanel.addRangeAxis(0, 1);
        chartPanel.addRangeAxis(1, 1);
        
        //set the background color.
        chartPanel.setChartPanelBackground(Color.BLACK);
        
        //set the grid line color.
        chartPanel.setGridLineColor(0,
                new Color(0, 128, 0),
                new Color(0, 128, 0));
        
        // The bottom plot gets the same dark green grid lines as the top plot, in both directions.
        chartPanel.setGridLineColor(1,
                new Color(0, 128, 0),
                new Color(0, 128, 0));
        
        //set the gridline stroke
        chartPanel.setGridlineStroke(0, new BasicStroke(), new BasicStroke());
        // Default BasicStroke for both grid directions of the bottom plot, matching the top plot.
        chartPanel.setGridlineStroke(1, new BasicStroke(), new BasicStroke());
    }

    /**
     *
     * <p>Description: Right click the vertical range, show the dialog.</p>
     *
     * @param strY: the vertical axis's keyword, could be:"Left","Right","Both"
     */
    @Override
    protected void onClickResetRange(String strY)
    {
        int index;
        // The clicked plot is taken from whichever panel is showing: the bar panel when bShowBar
        // is set, otherwise the line panel.
        if(!bShowBar)
        {
            index = chartPanel.getChartIndexForMouseRightClick();
        }
        else
        {
            index = barChartPanel.getChartIndexForMouseRightClick();
        }

        // The map passes values both ways through the dialog under the keys YCurrentRangeLow,
        // YCurrentRangeHigh and dbYTickUnit, all held as strings.
        HashMap hmYRange = new HashMap();

        /*set dialog value, include left vertical range, right vertical range,
         * dbYTickUnit*/
        if(index == 0
        		&& (strY.equals("Left") || strY.equals("Both")))
        {
            // For "Both" the dialog is seeded from the left axis only, so any right-axis value
            // that differs is not shown and gets overwritten on confirm.
            hmYRange.put("YCurrentRangeLow", String.valueOf(dbCurrentYRangeLow_TopLeft));
            hmYRange.put("YCurrentRangeHigh", String.valueOf(dbCurrentYRangeHigh_TopLeft));
            hmYRange.put("dbYTickUnit", String.valueOf(dbYTickUnit_TopLeft));
        }
        else if(index == 0
        		&& strY.equals("Right"))
        {
            hmYRange.put("YCurrentRangeLow", String.valueOf(dbCurrentYRangeLow_TopRight));
            hmYRange.put("YCurrentRangeHigh", String.valueOf(dbCurrentYRangeHigh_TopRight));
            hmYRange.put("dbYTickUnit", String.valueOf(dbYTickUnit_TopRight));
        }
        else if(index == 1
        		&& (strY.equals("Left") || strY.equals("Both")))
        {
            hmYRange.put("YCurrentRangeLow", String.valueOf(dbCurrentYRangeLow_BottomLeft));
            hmYRange.put("YCurrentRangeHigh", String.valueOf(dbCurrentYRangeHigh_BottomLeft));
            hmYRange.put("dbYTickUnit", String.valueOf(dbYTickUnit_BottomLeft));
        }
        else if(index == 1
        		&& strY.equals("Right"))
        {
            hmYRange.put("YCurrentRangeLow", String.valueOf(dbCurrentYRangeLow_BottomRight));
            hmYRange.put("YCurrentRangeHigh", String.valueOf(dbCurrentYRangeHigh_BottomRight));
            hmYRange.put("dbYTickUnit", String.valueOf(dbYTickUnit_BottomRight));
        }

        // The three values are read back from the map straight after construction, so this relies
        // on the dialog having written its result into hmYRange before the constructor returns.
        new SetLineChartRangeDlg(lmtResourceBundle, hmYRange);

        //get the value that set in dialog
        double YCurrentRangeLowAfterSet = Double.parseDouble(hmYRange.get("YCurrentRangeLow").toString());
        // The values are parsed with Double.parseDouble, so text that is not a number raises
        // NumberFormatException, which this method does not catch.
        double YCurrentRangeHighAfterSet = Double.parseDouble(hmYRange.get("YCurrentRangeHigh").toString());
        double dbYTickUnit = Double.parseDouble(hmYRange.get("dbYTickUnit").toString());

        //set the left y axis range and store the new range
        if(strY.equals("Left"))
        {
            // The plot index comes from the visible panel but is applied to both panels, so
            // switching between the line and bar views shows the same left axis.
            chartPanel.setVerticalRange(0,
            		index,
                              YCurrentRangeLowAfterSet,
                              YCurrentRangeHighAfterSet);
            barChartPanel.setVerticalRange(0,
            		index,
                              YCurrentRangeLowAfterSet,
                              YCurrentRangeHighAfterSet);

            chartPanel.setVerticalTickUnit(0,
            		index, dbYTickUnit);
            barChartPanel.setVerticalTickUnit(0,
                    index, dbYTickUnit);

            // The stored fields are updated after the panels, so the next dialog and
            // getVerticalRange see the values just applied. For example, a right click on the
            // bottom plot with "Left" and a dialog result of 10..50 step 5 sets BottomLeft to low
            // 10, high 50, tick 5.
            if (index == 0)
            {
                dbCurrentYRangeLow_TopLeft = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_TopLeft = YCurrentRangeHighAfterSet;
                dbYTickUnit_TopLeft = dbYTickUnit;
            }
            else if (index == 1)
            {
                dbCurrentYRangeLow_BottomLeft = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_BottomLeft = YCurrentRangeHighAfterSet;
                dbYTickUnit_BottomLeft = dbYTickUnit;
            }
        }
        //set the right y axis, and store the new range.
        else if (strY.equals("Right"))
        {
            // "Right" maps to side 1 and follows the same steps as the left branch.
            chartPanel.setVerticalRange(1,
            		index,
                              YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
            barChartPanel.setVerticalRange(1,
            		index,
                              YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);

            chartPanel.setVerticalTickUnit(1,
            		index, dbYTickUnit);
            barChartPanel.setVerticalTickUnit(1,
            		index, dbYTickUnit);
            // Stores the new right-axis values for the top or bottom plot, matching what the
            // panels now show.
            if (index == 0)
            {
                dbCurrentYRangeLow_TopRight = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_TopRight = YCurrentRangeHighAfterSet;
                dbYTickUnit_TopRight = dbYTickUnit;
            }
            else if (index == 1)
            {
                dbCurrentYRangeLow_BottomRight = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_BottomRight = YCurrentRangeHighAfterSet;
                dbYTickUnit_BottomRight = dbYTickUnit;
            }
        }
        /*set the left and right range*/
        else if(strY.equals("Both") && !(dbYTickUnit == 0))
        {
            // "Both" is applied only when the tick unit is non-zero; with 0, neither the panels
            // nor the fields change. The Left and Right branches have no such check.
            chartPanel.setVerticalRange(0,
                                              index,
                                              YCurrentRangeLowAfterSet,
                                              YCurrentRangeHighAfterSet);
            barChartPanel.setVerticalRange(0,
                                                 index,
                                                 YCurrentRangeLowAfterSet,
                                                 YCurrentRangeHighAfterSet);


            chartPanel.setVerticalTickUnit(0,
                                                 index, dbYTickUnit);
            barChartPanel.setVerticalTickUnit(0,
                                                    index, dbYTickUnit);

            chartPanel.setVerticalRange(1,
                                              index, YCurrentRangeLowAfterSet,
                                              YCurrentRangeHighAfterSet);
            barChartPanel.setVerticalRange(1,
                                                 index,
                                                 YCurrentRangeLowAfterSet,
                                                 YCurrentRangeHighAfterSet);


            chartPanel.setVerticalTickUnit(1,
                                                 index,
                                                 dbYTickUnit);
            barChartPanel.setVerticalTickUnit(1,
                    index,
                    dbYTickUnit);

            // Both sides of the clicked plot get identical low, high and tick values.
            if (index == 0)
            {
                dbCurrentYRangeLow_TopLeft = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_TopLeft = YCurrentRangeHighAfterSet;
                dbYTickUnit_TopLeft = dbYTickUnit;

                dbCurrentYRangeLow_TopRight = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_TopRight = YCurrentRangeHighAfterSet;
                dbYTickUnit_TopRight = dbYTickUnit;
            }
            else if (index == 1)
            {
                dbCurrentYRangeLow_BottomLeft = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_BottomLeft = YCurrentRangeHighAfterSet;
                dbYTickUnit_BottomLeft = dbYTickUnit;

                dbCurrentYRangeLow_BottomRight = YCurrentRangeLowAfterSet;
                dbCurrentYRangeHigh_BottomRight = YCurrentRangeHighAfterSet;
                dbYTickUnit_BottomRight = dbYTickUnit;
            }
        }
    }

    /**
     * Adds a point through the chartPanel passed in, not the field of the same name. It returns
     * false for a null task or when the panel refuses the task, and true once the first point has
     * been added.
     */
    @Override
    public boolean addNewTask(AbstractNumTaskInfo taskInfo,
    		ChartGraphPanelEx chartPanel,
            long lTaskDataIndex,
            String strDatax,
            double dbDataX,
            double dbDataY,
            String strYBind)
    {
        if(taskInfo == null)
        {
            return false;
        }

        // add the taskInfo to the taskInfoList
        taskInfoList.add(taskInfo);

        //choose the chart (top or bottom) and the axis (left or right) the task is bound to.
        int index = 0;
        // Binding picks the plot: "BottomLeft" and "BottomRight" go to plot 1, and any other
        // string goes to the top plot 0.
        if (strYBind.equals("BottomLeft") || strYBind.equals("BottomRight"))
        {
            index = 1;
        }

        // Binding picks the axis: "TopRight" and "BottomRight" bind the task to the right axis 1.
        // For example, "BottomRight" gives plot 1 and axis 1, while "TopLeft" gives plot 0 with no
        // rebinding.
        if(strYBind.equals("TopRight") || strYBind.equals("BottomRight"))
        {
            taskInfo.bindToAxis(1);
        }

        // The axis binding is set before the task is handed to the panel at the chosen plot index.
        if (chartPanel.addTask(taskInfo, index) == false)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "RealMonitor",
                              "LmtLineChart.sendRptDataNotify",
                              "Add task to chart fail.");
            return false;
        }

        //Add the point to the task, for the special ne types the added point uses the custom label.
        if (GraphicPanel.isSpecNeType(iNeType))
        {
            // Special NE types key the point by data index with a string x label, which pairs with
            // the custom horizontal labels enabled in the constructor; other types use the numeric
            // x value.
            taskInfo.addData(lTaskDataIndex, strDatax, dbDataY, true);
        }
        else
        {
            taskInfo.addData(dbDataX, dbDataY, true);
        }
        return true;
    }
    /**
     *
     * <p>Description: set the labels, tick units and ranges of the four vertical axes.</p>
     *
     * @param task
     * @param chartPanel
     * @param lineChartAttrMap HashMap including the LineChartAttr from the configuration file.
     */
    @Override
    protected void setVerticalAttribute(Task task, ChartGraphPanelEx chartPanel, HashMap lineChartAttrMap)
    {
        // Reads the label, range and tick unit for each axis from keys with the suffixes _TL, _TR,
        // _BL and _BR. All parsing happens before any panel call or field update.
        try
        {
            //get the value from lineChartAttrMap
            String strYDesc_TopLeft = null, strYRange_TopLeft = null,
                strYTickUnit_TopLeft = null,
                strYDesc_TopRight = null, strYRange_TopRight = null,
                strYTickUnit_TopRight = null,
                strYDesc_BottomLeft = null, strYRange_BottomLeft = null,
                strYTickUnit_BottomLeft = null,
                strYDesc_BottomRight = null, strYRange_BottomRight = null,
                strYTickUnit_BottomRight = null;
            strYDesc_TopLeft      = (String) lineChartAttrMap.get("YLabel_TL");
            strYRange_TopLeft     = (String) lineChartAttrMap.get("YRange_TL");
            double[] dbYRange_TopLeft = getYRangeLowHigh(strYRange_TopLeft);
            strYTickUnit_TopLeft  = (String) lineChartAttrMap.get("YTickUnit_TL");
            // If the tick key is missing, Double.parseDouble(null) throws NullPointerException,
            // which is caught below, so nothing on the panel or in the fields changes. Non-numeric
            // text instead throws NumberFormatException, which is not caught here.
            double YTickUnit_TopLeft = Double.parseDouble(strYTickUnit_TopLeft);
            strYDesc_TopRight     = (String) lineChartAttrMap.get("YLabel_TR");
            strYRange_TopRight    = (String) lineChartAttrMap.get("YRange_TR");
            double[] dbYRange_TopRight = getYRangeLowHigh(strYRange_TopRight);
            strYTickUnit_TopRight = (String) lineChartAttrMap.get("YTickUnit_TR");
            double YTickUnit_TopRight = Double.parseDouble(strYTickUnit_TopRight);
            strYDesc_BottomLeft    = (String) lineChartAttrMap.get("YLabel_BL");
            strYRange_BottomLeft   = (String) lineChartAttrMap.get("YRange_BL");
            double[] dbYRange_BottomLeft = getYRangeLowHigh(strYRange_BottomLeft);
            strYTickUnit_BottomLeft = (String) lineChartAttrMap.get("YTickUnit_BL");
            double YTickUnit_BottomLeft = Double.parseDouble(strYTickUnit_BottomLeft);
            strYDesc_BottomRight    = (String) lineChartAttrMap.get("YLabel_BR");
            strYRange_BottomRight   = (String) lineChartAttrMap.get("YRange_BR");
            double[] dbYRange_BottomRight = getYRangeLowHigh(strYRange_BottomRight);
            strYTickUnit_BottomRight = (String) lineChartAttrMap.get("YTickUnit_BR");
            double YTickUnit_BottomRight = Double.parseDouble(strYTickUnit_BottomRight);

            // Labels go only to the panel passed in, in (side, plot) order: TL (0,0), TR (1,0), BL
            // (0,1), BR (1,1). A missing label key passes null through.
            chartPanel.setVerticalLabel(0,
            		0, strYDesc_TopLeft);
            chartPanel.setVerticalLabel(1,
            		0, strYDesc_TopRight);
            chartPanel.setVerticalLabel(0,
            		1, strYDesc_BottomLeft);
            chartPanel.setVerticalLabel(1,
            		1, strYDesc_BottomRight);

            // The fields are updated before the panel is touched, so getVerticalRange and the
            // range dialog already reflect the configured values.
            dbCurrentYRangeLow_TopLeft      = dbYRange_TopLeft[0] ;
            dbCurrentYRangeHigh_TopLeft     = dbYRange_TopLeft[1];
            dbYTickUnit_TopLeft             = YTickUnit_TopLeft;

            dbCurrentYRangeLow_TopRight      = dbYRange_TopRight[0] ;
            dbCurrentYRangeHigh_TopRight     = dbYRange_TopRight[1];
            dbYTickUnit_TopRight             = YTickUnit_TopRight;

            dbCurrentYRangeLow_BottomLeft   = dbYRange_BottomLeft[0] ;
            dbCurrentYRangeHigh_BottomLeft   = dbYRange_BottomLeft[1];
            dbYTickUnit_BottomLeft          = YTickUnit_BottomLeft;

            dbCurrentYRangeLow_BottomRight  = dbYRange_BottomRight[0] ;
            dbCurrentYRangeHigh_BottomRight  = dbYRange_BottomRight[1];
            dbYTickUnit_BottomRight         = YTickUnit_BottomRight;

            // Tick units are applied to all four axes first, then the ranges below, using the same
            // (side, plot) pairs as the labels.
            chartPanel.setVerticalTickUnit(0,
            		0,  dbYTickUnit_TopLeft);
            chartPanel.setVerticalTickUnit(1,
            		0,  dbYTickUnit_TopRight);
            chartPanel.setVerticalTickUnit(0,
            		1,  dbYTickUnit_BottomLeft);
            chartPanel.setVerticalTickUnit(1,
            		1,  dbYTickUnit_BottomRight);

            chartPanel.setVerticalRange(0,
            		0,
                                        dbYRange_TopLeft[0], dbYRange_TopLeft[1]);
            chartPanel.setVerticalRange(1,
            		0,
                                        dbYRange_TopRight[0], dbYRange_TopRight[1]);
            chartPanel.setVerticalRange(0,
            		1,
                                        dbYRange_BottomLeft[0], dbYRange_BottomLeft[1]);
            chartPanel.setVerticalRange(1,
            		1,
                                        dbYRange_BottomRight[0], dbYRange_BottomRight[1]);
        }
        catch(NullPointerException ex)
        {
            // Reached when any value read from the configuration map is missing. The failure is
            // logged as a warning and the method returns without rethrowing.
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "RealMonitor",
                              "MultiLmtLineChart.setVerticalAttribute",
                              "Get LineChart para error, please check LineChartAttr.xml file:");
            DebugTracer.trace(ex);
        }
    }

    /**
     *
     * <p>Description: get the current range of the vertical axis the given binding refers to.</p>
     *
     * @param strYBind
     * @return
     */
    @Override
    protected double[] getVerticalRange(String strYBind)
    {
        // Returns a new array of {low, high} from the stored fields. A binding string other than
        // the four known ones leaves it as {0, 0}.
        double[] dVerticalRange = new double[2];
        if(strYBind.equals("TopLeft"))
        {
            dVerticalRange[0] = dbCurrentYRangeLow_TopLeft;
            dVerticalRange[1] = dbCurrentYRangeHigh_TopLeft;
        }
        else if(strYBind.equals("TopRight"))
        {
            dVerticalRange[0] = dbCurrentYRangeLow_TopRight;
            dVerticalRange[1] = dbCurrentYRangeHigh_TopRight;
        }
        else if(strYBind.equals("BottomLeft"))
        {
            dVerticalRange[0] = dbCurrentYRangeLow_BottomLeft;
            dVerticalRange[1] = dbCurrentYRangeHigh_BottomLeft;
        }
        else if(strYBind.equals("BottomRight"))
        {
            dVerticalRange[0] = dbCurrentYRangeLow_BottomRight;
            dVerticalRange[1] = dbCurrentYRangeHigh_BottomRight;
        }
        return dVerticalRange;
    }

    /**
     * This override has an empty body, so change-task notifications have no effect in this chart.
     */
    public void sendChangTaskSaveNotify(int iTaskNo){}

}
