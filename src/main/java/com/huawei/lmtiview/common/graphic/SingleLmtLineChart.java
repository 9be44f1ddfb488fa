/*
 * Builds a line chart and a bar chart that share two vertical axes: axis 0 is used for Left and
 * axis 1 for Right. Six fields keep each axis's current range and tick unit. The constructor
 * creates and styles both panels and seeds both axes with 0 to 100 in steps of 20.
 * setVerticalAttribute loads a task's axis settings from an attribute map and overwrites those
 * fields. onClickResetRange lets the user edit the fields in a dialog and applies the result to
 * both charts, and getVerticalRange reads them back.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.util.DebugTracer;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;

public class SingleLmtLineChart extends LmtLineChart
{
	/**Y轴刻度单位，左*/
	protected double dbYTickUnit_Left;
	
	/**设定当前Y轴的最小值刻度，左*/
	protected double dbCurrentYRangeLow_Left;
	
	/**设定当前Y轴的最大值刻度，左*/
	protected double dbCurrentYRangeHigh_Left;
	
	/**Y轴刻度单位，右*/
	protected double dbYTickUnit_Right;
	
	/**设定当前Y轴的最小值刻度，右*/
	protected double dbCurrentYRangeLow_Right;
	
	/**设定当前Y轴的最大值刻度，右*/
	protected double dbCurrentYRangeHigh_Right;
	
	/**
	 * 构造函数
	 */
	public SingleLmtLineChart(GraphicPanel graphicPanel)
	{
		super();
		// Runs before lmtResourceBundle, isGridShow, linePanel, scrollBar and iNeType are read
		// below; none of them is assigned in this class.
		initCommonAttribute(graphicPanel);
		
        // 得到chartpanel页面(曲线)和chartpanel页面(柱状图)
        chartPanel = new ChartGraphPanelEx(lmtResourceBundle.getString("STR_TipFormat"));
        // The second panel is built with the extra true argument and serves as the bar chart; both
        // panels use the same tooltip format string.
        barChartPanel = new ChartGraphPanelEx(lmtResourceBundle.getString("STR_TipFormat"), true);

		  // 设置横纵坐标的显示或隐藏
		  chartPanel.setGridLineVisible(isGridShow, isGridShow);
          barChartPanel.setGridLineVisible(isGridShow, isGridShow);

		  // 添加滚动条
		  linePanel.add(chartPanel, BorderLayout.CENTER);
		  linePanel.add(scrollBar, BorderLayout.SOUTH);
		  chartPanel.addScrollBar(scrollBar); // chartPanel负责滚动.

		  chartPanel.setHorizontalAxisVisible(true); // 水平坐标显示

		  currTaskList = chartPanel.getTaskList();  // 曲线页面的任务列表.
		  barTaskList = barChartPanel.getTaskList();  // 记住柱状图页面的任务列表

          add(linePanel, lineLable);
          add(barChartPanel, barLable);

		  // 先初始化右键菜单
		  initPopupMenu();

		 // 初始化托管界面
		  if (GraphicPanel.isSpecNeType(iNeType))
		  {
			// For the special NE type, addNewTask adds points as an index plus a text label, so
			// the line chart switches to custom horizontal labels.
			chartPanel.setHorizontalCustomLabelEnabled(true);
		  }

		  // setChartStyle creates range axes 0 and 1 on each panel, and the axis-indexed calls in
		  // onClickResetRange and setVerticalAttribute address those two axes.
		  setChartStyle(chartPanel);
          setChartStyle(barChartPanel);
		  
		  // Until setVerticalAttribute or the range dialog changes them, both axes report 0 to 100
		  // with a tick every 20, and the dialog first opens with these values; nothing is pushed
		  // to the charts here.
		  dbCurrentYRangeLow_Left = 0;
		  dbCurrentYRangeHigh_Left = 100;
		  dbYTickUnit_Left = 20;
		  dbCurrentYRangeLow_Right = 0;
          dbCurrentYRangeHigh_Right = 100;
          dbYTickUnit_Right = 20;
	}

    /**
     * 设置LineChart显示格式
     * @param chartPanel ChartGraphPanel
     */
    protected void setChartStyle(ChartGraphPanelEx chartPanel)
    {
    	// Adds axis 0 and axis 1, then draws a black plot with solid, default-width grid lines in
    	// dark green (0,128,0) in both directions.
    	chartPanel.addRangeAxis(0);
    	chartPanel.addRangeAxis(1);
    	
        chartPanel.setChartPanelBackground(Color.black);
        chartPanel.getChartPanel().getChart().getXYPlot().
                setDomainGridlinePaint(new Color(0, 128, 0));
        chartPanel.getChartPanel().getChart().getXYPlot().
                setRangeGridlinePaint(new Color(0, 128, 0));
        chartPanel.getChartPanel().getChart().getXYPlot().setDomainGridlineStroke(new
                BasicStroke());
        chartPanel.getChartPanel().getChart().getXYPlot().setRangeGridlineStroke(new
                BasicStroke());

    }
	
	/**
	 * 重新设置Y的范围
	 * 
	 * strY:左或右或者同时
	 */
	protected void onClickResetRange(String strY)
	{
		double dbYTickUnit = 0;

        //用于创建对话框
		HashMap hmYRange = new HashMap();
		// The map carries the current values to the dialog as strings and brings the edited values
		// back under the same keys. Both is prefilled from the left axis.
		if(strY.equals("Left") || strY.equals("Both"))
		{
			hmYRange.put("YCurrentRangeLow", String.valueOf(dbCurrentYRangeLow_Left));
			hmYRange.put("YCurrentRangeHigh", String.valueOf(dbCurrentYRangeHigh_Left));
			hmYRange.put("dbYTickUnit", String.valueOf(dbYTickUnit_Left));	
		}
		else if (strY.equals("Right"))
		{
			hmYRange.put("YCurrentRangeLow", String.valueOf(dbCurrentYRangeLow_Right));
			hmYRange.put("YCurrentRangeHigh", String.valueOf(dbCurrentYRangeHigh_Right));
			hmYRange.put("dbYTickUnit", String.valueOf(dbYTickUnit_Right));	
		}
		// hmYRange is read right after this constructor returns, so the code relies on the dialog
		// having written the user's values back into the map by then. The dialog instance itself
		// is not kept.
		new SetLineChartRangeDlg(lmtResourceBundle, hmYRange);
		
        //用于保存设置后的Y轴值
		double YCurrentRangeLowAfterSet = Double.parseDouble(hmYRange.get("YCurrentRangeLow").toString());
		double YCurrentRangeHighAfterSet = Double.parseDouble(hmYRange.get("YCurrentRangeHigh").toString());
		dbYTickUnit = Double.parseDouble(hmYRange.get("dbYTickUnit").toString());
		
		// 设置图形显示
		if (strY.equals("Left"))
		{
	        // Each change goes to both panels so the line and bar views keep the same scale. It is
	        // then stored so the next dialog opens with it.
	        chartPanel.setVerticalRange(0, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        barChartPanel.setVerticalRange(0, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        
	        chartPanel.setVerticalTickUnit(0,dbYTickUnit);
	        barChartPanel.setVerticalTickUnit(0,dbYTickUnit);
    		
    		dbCurrentYRangeLow_Left = YCurrentRangeLowAfterSet;
    		dbCurrentYRangeHigh_Left = YCurrentRangeHighAfterSet;
    		dbYTickUnit_Left = dbYTickUnit;
		}
		else if (strY.equals("Right"))
		{
	        chartPanel.setVerticalRange(1, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        barChartPanel.setVerticalRange(1, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        
	        chartPanel.setVerticalTickUnit(1,dbYTickUnit);
	        barChartPanel.setVerticalTickUnit(1,dbYTickUnit);
	        
    		dbCurrentYRangeLow_Right = YCurrentRangeLowAfterSet;
    		dbCurrentYRangeHigh_Right = YCurrentRangeHighAfterSet;
    		dbYTickUnit_Right = dbYTickUnit;
		}
		else if (strY.equals("Both" ) && (dbYTickUnit != 0))
		{
	        chartPanel.setVerticalRange(0, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        barChartPanel.setVerticalRange(0, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        
	        chartPanel.setVerticalTickUnit(0, dbYTickUnit);
	        barChartPanel.setVerticalTickUnit(0,dbYTickUnit);
	    		
	    	dbCurrentYRangeLow_Left = YCurrentRangeLowAfterSet;
	    	dbCurrentYRangeHigh_Left = YCurrentRangeHighAfterSet;
	    	dbYTickUnit_Left = dbYTickUnit;
	    	
	        chartPanel.setVerticalRange(1, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        barChartPanel.setVerticalRange(1, YCurrentRangeLowAfterSet, YCurrentRangeHighAfterSet);
	        
	        chartPanel.setVerticalTickUnit(1, dbYTickUnit);
	        barChartPanel.setVerticalTickUnit(1,dbYTickUnit);
	    		
	    	dbCurrentYRangeLow_Right = YCurrentRangeLowAfterSet;
	    	dbCurrentYRangeHigh_Right = YCurrentRangeHighAfterSet;
	    	dbYTickUnit_Right = dbYTickUnit;
		}
	}

	/**
	 * Returns false for a null task or when the panel rejects it, and true once the first point is
	 * added. The task is appended to taskInfoList before the panel is asked, so a rejected task
	 * stays in that list. Any strYBind other than Right leaves the task's axis binding untouched.
	 */
	public boolean addNewTask(AbstractNumTaskInfo taskInfo, ChartGraphPanelEx chartPanel, long lTaskDataIndex, String strDatax,double dbDataX, double dbDataY, String strYBind)
	{
        if (taskInfo == null)
        {
                return false;
        }

        taskInfoList.add(taskInfo);
		if(strYBind.equals("Right"))
		{
			taskInfo.bindToAxis(1);
		}
        // 增加任务
        if (!chartPanel.addTask(taskInfo))
        {
                // 调试追踪
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "RealMonitor",
                                  "LmtLineChart.sendRptDataNotify",
                                  "Add task to chart fail.");
                return false;
        }

        // Special NE types use the index-and-label form of addData, which matches the custom
        // horizontal labels enabled in the constructor. Other types plot dbDataX directly and
        // ignore lTaskDataIndex and strDatax.
        if (GraphicPanel.isSpecNeType(iNeType))
        {
                taskInfo.addData(lTaskDataIndex, strDatax, dbDataY, true);
        }
        else
        {
                taskInfo.addData(dbDataX, dbDataY, true);
        }
        return true;
	}
	
	/**
	 * Chooses the label, range and tick-unit keys from the NE type, the task's monitor type and
	 * its parameters, and applies them to the given panel only. The fallback depends on
	 * NullPointerException: a missing UnitType or TaskType fails at equals, and a missing tick
	 * unit key makes parseDouble throw. Either way control passes to the catch block.
	 */
	protected void setVerticalAttribute(Task task, ChartGraphPanelEx chartPanel,HashMap lineChartAttrMap ){
		// 初始化任务的纵坐标显示特征
		String strYDesc = null;
		String strYRange = null;
		String strYTickUnit = null;
		double [] dbYRange;
		double YTickUnit;
		
		try
		{
			if (!GraphicPanel.isSpecNeType(iNeType) &&
                    (task.getMonitorTypeID().equals("8_IUBPacketSpeed") || task.getMonitorTypeID().
                     equals("9_MacRate")))
            {
		    	HashMap taskParaMap = task.getTaskParaMap();
		    	
		    	String strUnit = (String)taskParaMap.get("UnitType");
		    	
		    	if (strUnit.equals("Packet/S"))
		    	{
		    		strYDesc = (String) lineChartAttrMap.get("YLabel_P");
					strYRange = (String) lineChartAttrMap.get("YRange_P");
					strYTickUnit = (String) lineChartAttrMap.get("YTickUnit_P");
		    	}
		    	else
		    	{
		    		strYDesc = (String) lineChartAttrMap.get("YLabel");
					strYRange = (String) lineChartAttrMap.get("YRange");
					strYTickUnit = (String) lineChartAttrMap.get("YTickUnit");    		
		    	}
            }
			else if (GraphicPanel.isSpecNeType(iNeType)&& task.getMonitorTypeID().equals("IPQOS"))
            {
        		HashMap taskParaMap = task.getTaskParaMap();
        		
        		if(taskParaMap.get("TaskType").equals("BPS"))
	            {
	        		strYDesc = (String) lineChartAttrMap.get("YLabel_LR");
					strYRange = (String) lineChartAttrMap.get("YRange_LR");
					strYTickUnit = (String) lineChartAttrMap.get("YTickUnit_LR");
	            }
	            else
	            {
	        		strYDesc = (String) lineChartAttrMap.get("YLabel");
					strYRange = (String) lineChartAttrMap.get("YRange");
					strYTickUnit = (String) lineChartAttrMap.get("YTickUnit");
	            }
            }
            else if (GraphicPanel.isSpecNeType(iNeType) && GraphicPanel.isSpecMonitor(task.getMonitorTypeID()))
            {
                HashMap taskParaMap = task.getTaskParaMap();
                            
                String strUnit = (String)taskParaMap.get("UnitType");
                
                // Each key is the base name plus an underscore plus the UnitType value; for
                // example, UnitType U reads YLabel_U, YRange_U and YTickUnit_U.
                strYDesc = (String) lineChartAttrMap.get("YLabel_"+strUnit);
                strYRange = (String) lineChartAttrMap.get("YRange_"+strUnit);
                strYTickUnit = (String) lineChartAttrMap.get("YTickUnit_"+strUnit);
            }
            else
            {
        		strYDesc = (String) lineChartAttrMap.get("YLabel");
				strYRange = (String) lineChartAttrMap.get("YRange");
				strYTickUnit = (String) lineChartAttrMap.get("YTickUnit");
            }
			
			// The calls below use index 0 of the parsed range as the low bound and index 1 as the
			// high bound. The setters take no axis index, yet the values are stored for both left
			// and right, so getVerticalRange then reports the same range for either binding.
			dbYRange = getYRangeLowHigh(strYRange);
			YTickUnit = Double.parseDouble(strYTickUnit);
			
			chartPanel.setVerticalLabel(strYDesc);
			chartPanel.setVerticalTickUnit(YTickUnit);
			chartPanel.setVerticalRange(dbYRange[0], dbYRange[1]);
			
			dbCurrentYRangeLow_Left = dbYRange[0];
			dbCurrentYRangeHigh_Left = dbYRange[1];
			dbYTickUnit_Left = YTickUnit;
			
			dbCurrentYRangeLow_Right = dbYRange[0];
			dbCurrentYRangeHigh_Right = dbYRange[1];
			dbYTickUnit_Right = YTickUnit;
			
		}
		//当配置文件只有分开的左右两个描述时,分别设置左右坐标轴
		catch(NullPointerException ex)
		{
			// Fallback for maps that hold _L and _R entries: axis 0 gets the _L values and axis 1
			// the _R values, each copied into its own fields. If these keys are missing too, the
			// exception thrown here is not caught and leaves the method. The warning is traced on
			// every pass through this path.
			strYDesc = (String) lineChartAttrMap.get("YLabel_L");
			strYRange = (String) lineChartAttrMap.get("YRange_L");
			dbYRange = getYRangeLowHigh(strYRange);
			strYTickUnit = (String) lineChartAttrMap.get("YTickUnit_L");
			YTickUnit = Double.parseDouble(strYTickUnit);
			
			chartPanel.setVerticalLabel(0, strYDesc);
			chartPanel.setVerticalTickUnit(0, YTickUnit);
			chartPanel.setVerticalRange(0, dbYRange[0], dbYRange[1]);

			dbCurrentYRangeLow_Left = dbYRange[0];
			dbCurrentYRangeHigh_Left = dbYRange[1];
			dbYTickUnit_Left = YTickUnit;
			
			
			strYDesc = (String) lineChartAttrMap.get("YLabel_R");
			strYRange = (String) lineChartAttrMap.get("YRange_R");
			dbYRange = getYRangeLowHigh(strYRange);
			strYTickUnit = (String) lineChartAttrMap.get("YTickUnit_R");
			YTickUnit = Double.parseDouble(strYTickUnit);
			
			chartPanel.setVerticalLabel(1, strYDesc);
			chartPanel.setVerticalTickUnit(1, YTickUnit);
			chartPanel.setVerticalRange(1, dbYRange[0], dbYRange[1]);
			
			dbCurrentYRangeLow_Right = dbYRange[0];
			dbCurrentYRangeHigh_Right = dbYRange[1];
			dbYTickUnit_Right = YTickUnit;
			
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"RealMonitor", "SingleLmtLineChart.setVerticalAttribute",
					  "Get LineChart para error, please check LineChartAttr.xml file:");
			DebugTracer.trace(ex);
		} 
	}
	
	/**
	 * Returns a new two-element array of low and high. Left gives the left fields; any other
	 * binding, Both included, gives the right fields.
	 */
	protected double[] getVerticalRange(String strYBind)
	{
		double[] dVerticalRange = new double[2];
		if (strYBind.equals("Left"))
		{
			dVerticalRange[0] = dbCurrentYRangeLow_Left;
	        dVerticalRange[1] = dbCurrentYRangeHigh_Left;
		}
		else
		{
        	dVerticalRange[0] = dbCurrentYRangeLow_Right;
	        dVerticalRange[1] = dbCurrentYRangeHigh_Right;
		}
		return dVerticalRange;
	}

    /**
     * Accepts the notification and ignores the task number.
     */
    public void sendChangTaskSaveNotify(int iTaskNo)
    {
                ;
    }
}
