/*
 * Builds a percentage line chart on a ChartGraphPanelEx. The constructor sets up the panel and one
 * green series, then attaches a right-click menu for auto-scroll, grid lines and the Y-axis range.
 * Callers embed the chart through createLineChartPanel and feed points with addData, which hands
 * each point to a LineChartTickShower that writes into the current series. reInit starts a fresh
 * series, and freeResource releases the chart when done. lStartTime turns a point's X seconds into
 * a wall-clock time in tooltips, so tooltips are correct only when it matches the data's time
 * zero.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.templates.charts.curve.expand.ChartScrollBar;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.TooltipListener;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.Calendar;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jfree.chart.plot.XYPlot;

/**
 * 折线图组件，内含折线图的相关展示操作及设置。  
 */
public class LineChartComponent
{   
    /**
     * Base time in milliseconds, added to X seconds × 1000 in tooltips. It is 0 until setStartTime
     * is called and is reset to 0 by reInit.
     */
    private long lStartTime = 0L;
    
    /**
     * 折线图组件内的面板。
     */
    private ChartGraphPanelEx chartPanel = null;
    
    /**
     * 单条折线的任务信息。
     */
    private SeriesTaskInfo taskInfo = null;
    
    /**
     * 横坐标格式的展示方式。
     */
    private LineChartTickShower shower = new LineChartTickShower();
    
    /**
     * 折线图面板上是否显示网格线。
     */
    private boolean isGridShow = true;
    
    /**
     * Y坐标需要显示的范围
     */
    private Range yAxisCurrentRange = new Range(0,100);
    
    private LmtNEInfo neInfo = null;
    
    /*
     * 轴上网格线的颜色，浅绿色。
     */
    private static final Color LIGHT_GREEN_COLOR = new Color(0,128,64);

    /**
     * 折线图能接收最大数据节点数。如果超过此数，折线图将只展示最后最新之前的最大允许值的节点。
     */
    private static final int MAX_RECORD_NUM = 4000;

    /**
     * 图表的展示名称。
     */
    private String strChartName = null;

    /**
     * 设置Y轴范围对话框
     */
    private SetYAxisDialog setYAxisDlg = null;

    /**
     * 构造函数，创建图表。
     * @param strChartName 图表展示名称。
     * @param neInfo 节点信息
     */
    public LineChartComponent(String strChartName,LmtNEInfo neInfo)
    {
        // The name is kept because reInit removes and recreates the series under this same key.
        this.strChartName = strChartName;
        this.neInfo = neInfo;
        chartPanel = createNewChart(strChartName);
        // Must run after createNewChart, because the menu is attached to chartPanel.
        initPopupMenu();
    }

    /**
     * 设置折线图曲线的起始时间，节点提示中的实际时间以此为基准计算。
     * @param lStartTime 起始时间（毫秒）
     */
    public void setStartTime(long lStartTime)
    {
        this.lStartTime = lStartTime;
    }

    /**
     * 创建折线图的面板，添加了折线图组件和其滚动条。
     * @return 折线图面板
     */
    public JPanel createLineChartPanel()
    {
        // Each call creates and attaches a new scroll bar. Swing moves the single chartPanel into
        // the returned panel, taking it out of any earlier one.
        ChartScrollBar scrollBar = new ChartScrollBar();
        chartPanel.addScrollBar(scrollBar);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(chartPanel, BorderLayout.CENTER);
        panel.add(scrollBar, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * 添加节点数据到折线图最后一个点。
     * @param time 示例 61L
     * @param percent 折线图数值，取值范围0~100。
     * @param isLineStartPoint 该节点是否为新折线的开始点。
     */
    public void addData(long time, double percent,boolean isLineStartPoint)
    {   
    	// taskInfo is read at call time, so after reInit the points go into the new series.
    	shower.updateData(time, percent, taskInfo,isLineStartPoint);
    }

    /**
     * 折线图对话框及图表关闭时，销毁相关线程资源。
     */
    public void freeResource()
    {
        // Only the most recently opened Y-axis dialog is held, so it is the only one closed here.
        if(setYAxisDlg != null)
            setYAxisDlg.closeDialog();
        chartPanel.close();
    }

    /**
     * 对符合条件的端口重新初始化。
     */
    public void reInit()
    {
        lStartTime = 0L;
        // Drops the old series by name and rebuilds one with the same colour and seed point as
        // createNewChart. The shower's last point is then reset so the next sample is not
        // interpolated from the old series.
        chartPanel.removeTask(strChartName);
        taskInfo = new SeriesTaskInfo(strChartName, strChartName);
        chartPanel.addTask(taskInfo);
        taskInfo.modifyColor(Color.green);
        taskInfo.addData(-1, "", Double.NaN);

        shower.reInit();
    }
    
    /**
     * Configures axes, grid, scrolling and tooltips, and sets the taskInfo field as a side effect.
     */
    private ChartGraphPanelEx createNewChart(String strChartName)
    {   
        ChartGraphPanelEx chartPanel = new ChartGraphPanelEx();
        //设置左边纵坐标值的说明文本内容
        chartPanel.setVerticalLabel(new StringBuffer().append(strChartName).append("(%)").toString());
        
        //设置折线图接受的节点数据，示例 100 -- 则展示最后接收的100个结点
        chartPanel.setMaximumItemCount(MAX_RECORD_NUM);
        
        //设置横坐标以自定义时间方式显示。
        chartPanel.setHorizontalCustomLabelEnabled(true);    
        
        //折线图横坐标开始绘制的位置。
        chartPanel.setHorizontalBeginValueEnabled(true);   
        //设置起始坐标为0
        chartPanel.setHorizontalBeginValue(0);
        
        //鼠标放在节点上显示提示信息
        chartPanel.setTooltipListener(new tooltipHander());

        // The background and grid-line strokes below are set directly on the JFreeChart XYPlot.
        XYPlot plot = chartPanel.getChartPanel().getChart().getXYPlot();
        //设置折线图面板背景为黑色
        plot.setBackgroundPaint(Color.BLACK);
        
        //设置折线图面板上显示网格线
        chartPanel.setGridLineVisible(true, true);        
        chartPanel.setGridLineColor(LIGHT_GREEN_COLOR, LIGHT_GREEN_COLOR);
        //网格线为默认的实线 
        chartPanel.getChartPanel().getChart().getXYPlot().setDomainGridlineStroke(new BasicStroke());
        // A default BasicStroke is solid and 1.0 wide.
        chartPanel.getChartPanel().getChart().getXYPlot().setRangeGridlineStroke(new BasicStroke());
        
        //该属性主要用于控制 折线图滚动条 左右滚动按钮 的点击一次所移动的距离
        chartPanel.setHorizontalTickUnit(LineChartTickShower.TICK_UNIT);
        //该属性主要用于控制 折线图滚动条 滚动时的距离，该值只接受整数
        chartPanel.setHorizontalBasicScaleUnit(LineChartTickShower.SCALE_UNIT);

        //折线图滚动条初始范围从0开始，到600结束
        chartPanel.setHorizontalRange(0,600);
        
        // Seed point at X = -1 with a NaN value, so it holds no drawable value. The tooltip
        // rejects negative X, so no time is shown for it.
        taskInfo = new SeriesTaskInfo(strChartName, strChartName);
        chartPanel.addTask(taskInfo);
        taskInfo.modifyColor(Color.green);
        taskInfo.addData(-1, "", Double.NaN);

        return chartPanel;
    }

    /**
     * 折线图节点提示处理器。
     */
    private class tooltipHander implements TooltipListener {
        /**
         * One Calendar is reused for every tooltip of this handler, in the default time zone.
         */
        private final Calendar calendar = Calendar.getInstance();
        /** 重写 TooltipListener 中的方法
         *  @see TooltipListener#getTooltip(java.awt.geom.Point2D)
         */
        public String getTooltip(Point2D point) {
            // With no point or a negative X, no tooltip is shown.
            if(point == null)
                return null;
            double x = point.getX();
            double y = point.getY();
            if(x<0)
                return null;
            // X is seconds from the start. For example, lStartTime 1,000,000 and X 61.0 give
            // 1,061,000 ms.
            long currTime = lStartTime + (long)(x*1000);
            calendar.setTimeInMillis(currTime);
            // Calendar.MONTH is zero-based, hence the +1.
            String timeStr = CPUMemDisplayView.createTimeStr(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
            StringBuffer temp = new StringBuffer();
            temp.append('(');
            // Y is truncated rather than rounded, so 73.9 shows as 73%.
            temp.append(timeStr).append(", ").append((int)y).append("%)");
            return temp.toString();
        }
    }
    
    /**
     * 初始化折线图右键菜单。
     */
    private void initPopupMenu()
    {
        JPopupMenu popupMenu = new JPopupMenu();
        // Swing toggles the check mark, but setAutoScroll reads the chart's own flag, not this
        // item's state.
        JMenuItem autoScrollItem = 
            new JCheckBoxMenuItem(LanSwitchConstant.getString("MenuItem_setAutoScroll"), true);
        autoScrollItem.setMnemonic('U');
        autoScrollItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                setAutoScroll();
            }    
        });
        // Starts checked to match the initial value of isGridShow.
        JMenuItem gridShowItem = new JCheckBoxMenuItem(LanSwitchConstant.getString("MenuItem_displayGrid"), true);
        
        gridShowItem.setMnemonic('G');
        gridShowItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                setShowGridLine();
            }
        });
        String str = new StringBuffer().append(LanSwitchConstant.getString("MenuItem_setYAxisRange")).append("...").toString();
        JMenuItem setYAxisItem = new JMenuItem(str, KeyEvent.VK_Y);
        // Underlines the last 'Y' in the localised label. If there is none, lastIndexOf gives -1
        // and nothing is underlined.
        setYAxisItem.setDisplayedMnemonicIndex(str.lastIndexOf("Y"));
        setYAxisItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                setYAxis();
            }    
        });
        popupMenu.add(autoScrollItem);
        
        popupMenu.add(gridShowItem);
        popupMenu.add(setYAxisItem);        
        chartPanel.setPopupMenu(popupMenu);
    }

    /**
     * 切换折线图是否自动翻页。
     */
    private void setAutoScroll()
    {    
        // Flips whatever the chart currently reports, rather than keeping a separate flag.
        if(chartPanel.isAutoscroll())
        {
            chartPanel.setAutoscroll(false);
        }
        else
        {
            chartPanel.setAutoscroll(true);
        }
    }
    
    /**
     * 设置折线图面板是否显示网格线。
     */
    private void setShowGridLine()
    {
        isGridShow = !isGridShow;
        chartPanel.setGridLineVisible(isGridShow, isGridShow);
    }
    
    /**
     * 设置纵坐标
     */
    private void setYAxis()
    {
        // A new dialog is built on every use, seeded with the last accepted range, which starts at
        // 0 to 100.
        setYAxisDlg = new SetYAxisDialog(FrameworkUtilities.getMainFrame(),
                LanSwitchConstant.getString("Title_setYAxisRange"),
                yAxisCurrentRange.minValue, yAxisCurrentRange.maxValue);
        setYAxisDlg.setHelpID(neInfo);
        // Only a return of 0 applies the values. Any other result leaves both the stored range and
        // the axis unchanged.
        if(0 == setYAxisDlg.showDialog())
        {
            int minValue = setYAxisDlg.getMinValue();
            int maxValue = setYAxisDlg.getMaxValue();
            yAxisCurrentRange.minValue = minValue;
            yAxisCurrentRange.maxValue = maxValue;
            chartPanel.setVerticalRange(minValue, maxValue);
        }
    }
    
    /**
     * Mutable holder for the Y-axis bounds last accepted in the dialog. The next dialog opens with
     * them.
     */
    private class Range
    {
        public int maxValue = 0;
        public int minValue = 0;
        public Range(int minValue,int maxValue)
        {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }
    
    /**
     * Standalone run: shows a 400x400 frame and plots sample points, with new lines starting at 0,
     * 245 and 480 seconds. It then waits 20 seconds, clears the chart with reInit and plots two
     * new points.
     */
    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.setSize(400,400);
        LineChartComponent chart = new LineChartComponent("CPU占用率",null);
        f.getContentPane().add(chart.createLineChartPanel());
        f.setVisible(true);
        
        chart.addData(0,56,true);
        chart.addData(60,87,false);
        chart.addData(70,65,false);
        chart.addData(130,75,false);
        // Starts a new line. From 130, ticks 180 and 240 are written as NaN, then a NaN at 244.5,
        // then 40 at 245.
        chart.addData(245,40,true);
        chart.addData(300,80,false);
        chart.addData(320,40,false);
        chart.addData(370,50,false);
        chart.addData(480,70,true);
        chart.addData(490,40,false);
        chart.addData(560,80,false);
        chart.addData(590,50,false);
        chart.addData(665,70,false);
        // From 665 to 1000 the shower fills the ticks 720, 780, 840, 900 and 960 by interpolation.
        chart.addData(1000,30,false);
        try
        {
            Thread.sleep(20000);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        // reInit runs before the new zero point, so plotting restarts at 00:00:00 in a fresh
        // series.
        chart.reInit();
        chart.addData(0,76,true);
        chart.addData(70,50,false);
    }
}
