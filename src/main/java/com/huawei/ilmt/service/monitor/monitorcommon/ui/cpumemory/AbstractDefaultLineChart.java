/*
 * Builds a Swing panel holding a line chart with a scroll bar beneath it, and wires a right-click
 * menu to the chart. The constructor reads the controller and sampling interval from the base UI
 * and sets axes, grid and colours. It then attaches menu items whose listeners toggle auto-scroll
 * or grid lines, pass the histogram switch to the base UI, or open a dialog that sets the Y range
 * and saves it on the base UI. The tooltip turns an X position into a clock time by adding X times
 * the interval, in seconds, to the controller's start time. clear detaches listeners and sets the
 * chart to null, so setYRange works only before clear.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.templates.charts.curve.expand.ChartScrollBar;
import com.huawei.iview.templates.charts.curve.expand.TooltipListener;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Holds the chart, its menus and shared colour state for subclasses; all setup runs in the
 * constructor, which needs a base UI that already has a controller and a usage configuration.
 */
public abstract class AbstractDefaultLineChart extends JPanel implements LineChartInterface{

    protected JPopupMenu chartPopMenu = null;

    protected JCheckBoxMenuItem autoScrollMenu = null;

    protected JMenuItem switchDsplyMdMenu = null;
    
    protected JCheckBoxMenuItem gridShowMenu = null;

    //默认显示网格
    protected boolean isGridShow = true;

    /**
     * Filled from the shared task colour array in the constructor; getChartColor indexes into it
     * and clear sets it to null.
     */
    protected Color[] chartColorArray = null;

    /**
     * Maps a task name to the colour getChartColor last returned for it; a repeated name replaces
     * the earlier colour.
     */
    protected HashMap taskColorMap = new HashMap();

    protected LmtResourceBundle resBundle = null;

    protected LmtResourceBundle retCodeBundle = null;

    protected ChartGraphPanelEx chartPanel = null;
    
    protected ChartScrollBar scb = new ChartScrollBar(1999, 1.0);

    protected JMenuItem setYAxisItem = null;
    
    private static final int SCALE_COUNT = 6;
    
    private static final int LITTLE_SCALE_COUNT = 5;
    
  //定时器时间
    protected int invokeTime = 5;
    
    /**
     * Supplies the start time and localization flag that the tooltip reads on every hover.
     */
    protected UsageControllerInterface usageController = null;
    
    protected LmtNEInfo neInfo;

    public AbstractDefaultLineChart(LmtNEInfo lmtNEInfo,AbstractDefaultBaseUI baseUI,String strYAxis, String strXAxis){
        
        usageController = baseUI.getController();
        
        // The configured interval replaces the default of 5; the tooltip multiplies an X position
        // by it to get the seconds after the start time.
        invokeTime = baseUI.getUsageCfg().getUsageInvokeTime();
        
        neInfo = lmtNEInfo;
                
        // 国际化图片文本信息初始化
        resBundle = MonitorTools.getResBundle(lmtNEInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        // 返回码国际化初始化
        retCodeBundle = MonitorTools.getResBundle(lmtNEInfo, CpuMemoryConst.RETURNCODE_PATH);
        
        chartColorArray = CpuMemoryConst.TASK_COLOR_ARRAY;
        
        chartPanel = new ChartGraphPanelEx("({1}, {2})");
        
        setLayout(new BorderLayout());
        
        // The scroll bar sits below the chart and is linked to it by addScrollBar a few lines
        // further on.
        add(scb, BorderLayout.SOUTH);

        add(chartPanel, BorderLayout.CENTER);

        chartPanel.addScrollBar(scb);
        
        // 设置Y轴名称
        chartPanel.setVerticalLabel(strYAxis);

        // 设置显示自定义横坐标刻度
        chartPanel.setHorizontalCustomLabelEnabled(true);

        // 设置能够显示的最大任务曲线数量
        chartPanel.setMaximumTaskCount(2000);

        // 设置图表的初始显示横坐标范围
        chartPanel.setHorizontalRange( -30, 0); //让曲线从坐标的左上角开始画

        // 设置横坐标刻度间隔
        chartPanel.setHorizontalTickUnit(5.0);
        // 设置横坐标名称
        chartPanel.setHorizontalLabel("  ");

        // 显示网格
        chartPanel.setGridLineVisible(true, true);

        // 设置响应鼠标悬停的侦听器
        chartPanel.setTooltipListener(new LineChartTooltipListener());

        // 设置背景的颜色
        chartPanel.getChartPanel().getChart().getXYPlot().setBackgroundPaint(Color.black);

        // 设置前景色（网格颜色）
        chartPanel.getChartPanel().getChart().getXYPlot().setDomainGridlinePaint(CpuMemoryConst.CHART_GRID_COLOR);
        chartPanel.getChartPanel().getChart().getXYPlot().setRangeGridlinePaint(CpuMemoryConst.CHART_GRID_COLOR);

        // A default BasicStroke draws solid lines one pixel wide, and it replaces the plot's own
        // gridline stroke on both axes.
        chartPanel.getChartPanel().getChart().getXYPlot().setDomainGridlineStroke(new BasicStroke());
        chartPanel.getChartPanel().getChart().getXYPlot().setRangeGridlineStroke(new BasicStroke());
        
        autoScrollMenu = new JCheckBoxMenuItem(resBundle.getString("048_AutoScrollMenuItem"), true);
        // 取"AutoScroll"的字符'U'为快捷键
        autoScrollMenu.setMnemonic('U');
        
        // Starts checked to match isGridShow and the grid lines already turned on above;
        // onClickGridShow flips the field rather than reading the check state, so the two start
        // out in agreement.
        gridShowMenu = new JCheckBoxMenuItem(resBundle.getString("050_GridShowMenuItem"), true);
        // 取"GridShow"的字符'G'为快捷键
        gridShowMenu.setMnemonic('G');
        
        final String setYItemName = resBundle.getString("141_MenuItemName");
        setYAxisItem = new JMenuItem(setYItemName, 'Y');
        // lastIndexOf returns -1 when the localized text has no capital Y, and Swing then
        // underlines no character while the Y mnemonic key still works.
        setYAxisItem.setDisplayedMnemonicIndex(setYItemName.lastIndexOf("Y"));
        
        switchDsplyMdMenu = new JMenuItem(resBundle.getString("050_SwitchDsplyMenuItem"), 'W');

        chartPopMenu = new JPopupMenu();
        
        chartPopMenu.add(autoScrollMenu);
        chartPopMenu.add(switchDsplyMdMenu);
        chartPopMenu.add(gridShowMenu);
        chartPopMenu.add(setYAxisItem);
        
        chartPanel.setPopupMenu(chartPopMenu);
        
        switchDsplyMdMenu.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The chart does nothing itself here; the whole switch is handed to the base UI.
                baseUI.chartToHistogram();
            }
        });
        
        autoScrollMenu.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onClickAutoScroll();
            }
        });
        
        gridShowMenu.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
            	onClickGridShow();
            }
        });
        
        setYAxisItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	//initial
                int minValue = 0;
                int maxValue = 0;
                
                // The modal dialog opens with the range currently saved on the base UI, so a range
                // the user chose earlier is shown again.
                SetYAxisDlg yDlg = new SetYAxisDlg(
                        FrameworkUtilities.getMainFrame(), 
                        resBundle.getString("140_DialogTitle"), 
                        true, 
                        baseUI.getChartMinValue(), 
                        baseUI.getChartMaxValue(),
                        lmtNEInfo
                        );
                
                //if click ok_button
                if (0
						        == yDlg.showDialog()) {
                    //获取min,max
                    minValue = yDlg.getMinValue();
                    maxValue = yDlg.getMaxValue();
                    //设置
                    chartPanel.setVerticalRange(minValue, maxValue);
                    //保存用户设置的 min,max
                    baseUI.setChartMinValue(minValue);
                    // Saving the values on the base UI is what lets the next dialog start from
                    // this range; when the dialog is not confirmed with 0, neither the chart nor
                    // the base UI changes.
                    baseUI.setChartMaxValue(maxValue);
                }

                }
            });
    }
    
    private void onClickAutoScroll() {
        // Flips the chart's own auto-scroll flag; the check item's state is not consulted.
        if (chartPanel.isAutoscroll()) {
            chartPanel.setAutoscroll(false);
        } else {
            chartPanel.setAutoscroll(true);
        }
    }
    
    private void onClickGridShow() {
    	// Flip value
    	isGridShow = !isGridShow;
        // One flag drives both axes, so this menu shows or hides the vertical and horizontal grid
        // lines together.
        chartPanel.setGridLineVisible(isGridShow, isGridShow);
    }
    
    /**
     * 按索引从颜色数组中取曲线颜色，并记录任务与颜色的对应关系
     */
    protected Color getChartColor(String strTaskName, int lineColorIdx){
    	// lineColorIdx must lie within the colour array, otherwise the access throws
    	// ArrayIndexOutOfBoundsException; index 2, for example, returns the third colour and
    	// records it under the task name.
    	Color chartColor = chartColorArray[lineColorIdx];
    	
    	taskColorMap.put(strTaskName, chartColor);
    	
    	return chartColor;
    }
    
    
    /**
     * Removes the action listeners from the auto-scroll, grid and Y-axis items, detaches every
     * child component and sets the chart, menu and colour fields to null; setYAxisItem is used
     * without a null check, so clear expects a fully built chart and a single call.
     */
    public void clear() {
        ActionListener[] listener = null;
        if (null != autoScrollMenu) {
            listener = autoScrollMenu.getActionListeners();

            for (int i = 0; i < listener.length; i++) {
            	autoScrollMenu.removeActionListener(listener[i]);
            }
        }
        if (null != gridShowMenu) {
	        listener = gridShowMenu.getActionListeners();
	
	        for (int i = 0; i < listener.length; i++) {
	            gridShowMenu.removeActionListener(listener[i]);
	        }
        }
        ActionListener[] listener2 = setYAxisItem.getActionListeners();
        for (int i = 0; i < listener2.length; i++) {
            setYAxisItem.removeActionListener(listener2[i]);
        }
    	
        removeAll();

        setYAxisItem = null;
        
        chartColorArray = null;

        taskColorMap = null;

        chartPopMenu = null;

        chartPanel = null;
    }
    public void setYRange(int min, int max) {
        // Only sets the chart's visible range; unlike the dialog path, it does not save the values
        // on the base UI.
        chartPanel.setVerticalRange(min, max);
    }
    
    /**
     * One instance serves every hover and reuses its buffer and calendar, so each call resets both
     * before building the text.
     */
    private class LineChartTooltipListener implements TooltipListener{

        private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        private StringBuffer tooltip = new StringBuffer();
        
        private int interval = 0;
        
        private Calendar calendar = Calendar.getInstance();

        public String getTooltip(Point2D point) {
            
            long startTime = usageController.getStartTime();
            
            // A null point, or one left of zero, gets no tooltip; the initial range starts at -30,
            // so hovering over the left part of the axis shows nothing.
            if(point != null && !(point.getX() < 0)){
            	// Resetting the calendar to the start time on each call keeps the added seconds
            	// from piling onto the previous hover.
            	calendar.setTime(new Date(startTime));
                // For example X = 12.4 with a 5 second interval gives round(62.0) = 62, so the
                // tooltip shows the start time plus 62 seconds.
                interval = (int) (Math.round(point.getX() * invokeTime));

                calendar.add(Calendar.SECOND, interval);
                
                if(tooltip.length() > 0){
                    tooltip.delete(0, tooltip.length());
                }
                
                tooltip.append("(");
                
                //添加本地化设置（设置UsageController中的localization）
                if(usageController.isLocalization()){
                    
                    // Calendar months count from zero, so one is added before the fields go to the
                    // localization converter.
                    tooltip.append(TimeLocalization.getInstance().getBinConvertor(neInfo)
                                    .convertReceiveTimeEfficiently(calendar.get(Calendar.YEAR), 
                                                                    calendar.get(Calendar.MONTH)+1, 
                                                                    calendar.get(Calendar.DATE),
                                                                    calendar.get(Calendar.HOUR_OF_DAY), 
                                                                    calendar.get(Calendar.MINUTE),
                                                                    calendar.get(Calendar.SECOND)
                                                                    ));
                    
                }else{
                    // Without localization the time uses the fixed pattern yyyy-MM-dd HH:mm:ss in
                    // the default time zone.
                    tooltip.append(format.format(calendar.getTime()));
                }
                tooltip.append(",");
                

                // The Y value is rounded to a whole number, so 37.6 shows as 38 and the finished
                // text reads "(time,38)".
                tooltip.append(String.valueOf((int)Math.round(point.getY())));
                tooltip.append(")");
                

                return tooltip.toString();
            }else{
                return null;
            }      
        }
      
    }
}
