/*
 * Shows live monitoring reports as a line chart or a bar chart, with one series per sub-task on
 * each chart. initCommonAttribute registers the panel with its GraphicPanel and loads the chart
 * attribute map and resource bundle. Subclasses must create chartPanel and barChartPanel before
 * initPopupMenu and before the first sendAddTaskNotify, which sets up both charts once.
 * sendRptDataNotify moves each report onto the Swing event thread, where DrawLine creates, extends
 * or breaks series according to each sub-task's state. Add and remove calls refresh the cached
 * task arrays currTaskList and barTaskList, which the menu, visibility, colour and line-style
 * setters then search by sub-task index string.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.BarTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.templates.charts.curve.expand.ChartScrollBar;
import com.huawei.iview.templates.charts.curve.expand.ScatterTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SingleBarTaskInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jfree.ui.TextAnchor;

/**
 * Mode switches go through a CardLayout on this panel, so manager.show only has an effect once
 * components have been added to this panel under the names held in lineLable and barLable.
 */
public abstract class LmtLineChart extends JPanel implements IRefreshObserver, ISetAttribute{
    protected GraphicPanel graphicPanel;
    protected JPanel linePanel;
    /**
     * Line-mode chart, which the popup menu, autoscroll, tooltip format and common attributes act
     * on.
     */
    public ChartGraphPanelEx chartPanel;
	/**
	 * Bar-mode chart that gets a bar series for each sub-task added to the line chart, and shares
	 * its popup menu.
	 */
	public ChartGraphPanelEx barChartPanel;
    protected ChartScrollBar scrollBar;
    
    protected LmtResourceBundle lmtResourceBundle;
    
    /**
     * Keyed by "Common Attribute" and by monitor type ID, and each value is itself a HashMap of
     * string attributes that are parsed when a chart is set up.
     */
    protected HashMap chartWholeAttrMap;
    
    protected boolean isPopupMenuEnable;
    protected boolean isGridShow;
    /**
     * Set once the first task has set up both charts, so later tasks reuse that set-up.
     */
    protected boolean isCreate;
    /**
     * Serves both as the scroll bar size and as the count of broken reports that a sub-task may
     * exceed before DrawLine asks for its removal.
     */
    protected static final int SCROLLNUM = 499;
    protected static final float SCROLLINTERVAL = (float)0.2;
	
	protected JPopupMenu chartPopupMenu;
    protected JCheckBoxMenuItem autoScrollMenu;
    protected JCheckBoxMenuItem gridShowMenu;
    protected JMenuItem changeModeMenu;
	protected JMenuItem setDefaultModeMenu;
	private JMenu setRangeMenu;
	private JMenuItem setLeftRangeMenu;
	private JMenuItem setRightRangeMenu;
    private JMenuItem setBothRangeMenu;
	/**
	 * Snapshots of each chart's getTaskList, taken again after every add or remove, so they must
	 * be refreshed whenever series change.
	 */
	protected AbstractNumTaskInfo[] currTaskList;
	protected AbstractNumTaskInfo[] barTaskList;
	protected ArrayList taskInfoList;
	/**
	 * True while the bar card is shown, and passed to the attribute view to show or hide
	 * line-style settings.
	 */
	public boolean bShowBar;
	/**
	 * The value from gPanel.getNeType replaces the initial one, and GraphicPanel.isSpecNeType on
	 * it chooses whether X values come from the task data index or from the reported DATAX.
	 */
	protected int iNeType;
	/**
	 * Makes sure the horizontal begin value is reset by only the first series that is created.
	 */
	protected boolean isXAxisValueReseted;
	protected static String lineLable = "LINE";
	protected static String barLable = "BAR";
	protected CardLayout manager;
  
	/**
	 * Must run before initPopupMenu and before any report, because it supplies the resource
	 * bundle, the attribute map and the layout manager that those steps use.
	 */
	protected void initCommonAttribute(GraphicPanel gPanel){
        isGridShow = true;
		isPopupMenuEnable = true;
		isCreate = false;
		chartPanel = null;
		linePanel = new JPanel();
		linePanel.setLayout(new BorderLayout());
		lmtResourceBundle = null;

		graphicPanel = gPanel;
		graphicPanel.registPanels(this);
		iNeType = 99;
		chartWholeAttrMap = gPanel.getGraphicInfoReader().getLineChartAttrMap();
		lmtResourceBundle = gPanel.getLmtResourceBoundle();
		// The scroll bar is built from SCROLLNUM items with step SCROLLINTERVAL.
		scrollBar = new ChartScrollBar(SCROLLNUM,SCROLLINTERVAL);
		iNeType = gPanel.getNeType();
		isXAxisValueReseted = false;
		taskInfoList = new ArrayList();
		
		manager = new CardLayout();
		this.setLayout(manager);
		
	}
    
    /**
     * chartPanel and barChartPanel must be non-null, and one JPopupMenu instance is attached to
     * both charts, so changing its items affects both.
     */
    protected void initPopupMenu(){
        // Auto scroll starts checked, and onClickAutoScroll later reads the chart's own state
        // rather than this check box.
        autoScrollMenu = new JCheckBoxMenuItem(lmtResourceBundle.getString("STR_AutoScrollMenu"),true);
        autoScrollMenu.setMnemonic(KeyEvent.VK_U);
        
        gridShowMenu = new JCheckBoxMenuItem(lmtResourceBundle.getString("STR_ShowGridMenu"),isGridShow);
        gridShowMenu.setMnemonic(KeyEvent.VK_G);

		changeModeMenu = new JMenuItem(lmtResourceBundle.getString("STR_ChangeModeMenu"), KeyEvent.VK_W);
		setDefaultModeMenu = new JMenuItem(lmtResourceBundle.getString("STR_ResetDefaultModeMenu"), KeyEvent.VK_S);
		setRangeMenu = new JMenu(lmtResourceBundle.getString("STR_ResetYRangeMenu"));
		setLeftRangeMenu = new JMenuItem(lmtResourceBundle.getString("STR_LeftMenu"));
		setRightRangeMenu = new JMenuItem(lmtResourceBundle.getString("STR_RightMenu"));
	    setBothRangeMenu = new JMenuItem(lmtResourceBundle.getString("STR_BothMenu"));
		// Underlines the last 'Y' in the localized label; for a label such as "Reset Y Range" the
		// index is 6, and when the label has no 'Y' no mnemonic is set.
		int iIndex = lmtResourceBundle.getString("STR_ResetYRangeMenu").lastIndexOf("Y");
		if(-1 != iIndex){
			setRangeMenu.setDisplayedMnemonicIndex(iIndex);
		}
        

        chartPopupMenu = new JPopupMenu();
        chartPopupMenu.add(autoScrollMenu);
        chartPopupMenu.add(gridShowMenu);
        
        chartPopupMenu.add(changeModeMenu);
		setRangeMenu.add(setLeftRangeMenu);
		setRangeMenu.add(setRightRangeMenu);
		setRangeMenu.add(setBothRangeMenu);
		chartPopupMenu.add(setRangeMenu);

        chartPanel.setPopupMenu(chartPopupMenu);
		barChartPanel.setPopupMenu(chartPopupMenu);

		// The line chart's series limit comes from MaxTaskCount in setCommonAttribute, while the
		// bar chart gets this fixed limit.
		barChartPanel.setMaximumTaskCount(256);
		
		// The three range items differ only in the "Left", "Right" or "Both" string handed to the
		// subclass's onClickResetRange.
		setLeftRangeMenu.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
				onClickResetRange("Left");
            }
        });
		setRightRangeMenu.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
				onClickResetRange("Right");
            }
        });
        setBothRangeMenu.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
				onClickResetRange("Both");
            }
        });

		autoScrollMenu.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(ActionEvent e){
                onClickAutoScroll();
            }
        });
        gridShowMenu.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(ActionEvent e){
                onClickGridShow();
            }
        });
		changeModeMenu.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(ActionEvent e){
                changeDisplayMode();
            }
        });
	   
    }
    
    /**
     * Only the first task configures both charts, from that task's monitor type and parameters,
     * and isCreate is set even when initChart has only traced an error.
     */
    public void sendAddTaskNotify(Task task) {
		if(false == isCreate){
			initChart(task,this.chartPanel,false);
			initChart(task,this.barChartPanel,true);
		}		
		isCreate = true;
    }

	/**
	 * Called once for each chart, so the display mode and the shown card are set twice with the
	 * same result; any exception, such as a missing key, is traced and leaves the remaining steps
	 * for that chart undone.
	 */
	protected void initChart(Task task, ChartGraphPanelEx chartPanel,boolean isBarPanel){
		String strMonitorTypeID = task.getMonitorTypeID();
		HashMap taskSettingParaMap = task.getTaskParaMap();
		HashMap chartBasAttrMap = (HashMap)chartWholeAttrMap.get("Common Attribute");
		HashMap lineChartAttrMap = (HashMap)chartWholeAttrMap.get(strMonitorTypeID);
		try{			
			String displayMode = (String)lineChartAttrMap.get("displayMode");
			// A missing displayMode, or the value "Line", shows the line card, and any other value
			// shows the bar card.
			if(null !=  displayMode && !displayMode.equals("Line")){
				bShowBar = true;
				manager.show(this,barLable);
			}else{
				bShowBar = false;
				manager.show(this,lineLable);
			}
				
			// setCommonAttribute works on the chartPanel field rather than on the parameter, so
			// the bar call applies these limits to the line chart again.
			setCommonAttribute(chartBasAttrMap);
				 
			setHorizontalAttribute(chartPanel, lineChartAttrMap, taskSettingParaMap);
			 
			setVerticalAttribute(task,chartPanel, lineChartAttrMap);
			 
			// X tooltips show whole numbers with no grouping, and Y tooltips use the configured
			// pattern, so with "0.00" the value 3.14159 shows as 3.14; with no pattern the tooltip
			// format is left unchanged.
			String strXTipNumberFormat = "#########";
			String strYTipNumberFormat = (String)lineChartAttrMap.get("YTipNumberFormat");
			if(null != strYTipNumberFormat && !strYTipNumberFormat.equals("")){
				chartPanel.setTooltipFormat(new DecimalFormat(strXTipNumberFormat),new DecimalFormat(strYTipNumberFormat));	 
			}
		}
		catch(Exception e){
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"RealMonitor","LmtLineChart.sendAddTaskNotify","Get LineChart para error, please check LineChartAttr.xml file:");
			DebugTracer.trace(e);
		}
	}

    /**
     * A "TASKNO" that cannot be parsed throws NumberFormatException to the caller, and every
     * sub-task of the task is handled in vector order against one shared X value.
     */
    protected void DrawLine(HashMap dataMap)throws NumberFormatException{
        int iTaskNo = Integer.parseInt((String)dataMap.get("TASKNO"));
        Task task = graphicPanel.getTask(iTaskNo);
	    long lTaskDataIndex = task.getTaskDataIndex();
        
        // only tasks in state 0 or 1 are drawn
		if(task.getTaskStates() != 0 && task.getTaskStates() != 1) {
			return;
        }
        
	    GraphicPanel graphicPanel = this.graphicPanel;
        int iSubTaskType = 1;
	    double dbDataX = 0.0;
        double dbDataXOld = 0.0;
        double dbDataY = 0.0;
	    int size = task.getSubTaskVec().size();
	    String strDatax ="";
        // The X string is taken from the first sub-task in state 0 or 1; if there is none it stays
        // "", parsing fails, and dbDataX stays at 0.0.
        for(int i = 0; i < size; i++){
	        SubTask tempSubTask = (SubTask)task.getSubTaskVec().elementAt(i);
	        if(tempSubTask.getSubTaskState() == 0 || tempSubTask.getSubTaskState() == 1){
                strDatax = (String)tempSubTask.getRptDataMap().get("DATAX");
		        break;
	        }
        }

		Vector delTaskVec = new Vector();

        for(int i = 0; i < size; i++){
	        SubTask tempSubTask = (SubTask)task.getSubTaskVec().elementAt(i);
			
			String strYBind = (String)tempSubTask.getRptDataMap().get("YBIND");
	        // A missing or empty YBIND binds the sub-task to the "TopLeft" axis.
	        if(null == strYBind || strYBind.equals("")){
			    strYBind = "TopLeft";            
		    }

			try{
                dbDataX = Double.parseDouble(strDatax);
            } catch (Exception e){
	            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtLineChart","private void DrawLine(HashMap dataMap)","NumberFomate Exception, Double.parseDouble(strDatax)");
            }
            // dbDataXOld keeps the largest X seen in this call, starting from 0.0, and is the X
            // used for break points when the NE type is not special.
            if(dbDataXOld < dbDataX){
		        dbDataXOld = dbDataX;
            }
			String strSubTaskLable = tempSubTask.getSubTaskName();
			String strSubTaskWholeIndex = tempSubTask.getSubTaskIndexString();
		    iSubTaskType = tempSubTask.getSubTaskType();
			// sub-task type 10 is not drawn on the chart
			if(iSubTaskType == 10){
				continue;
			}
            // A missing or non-numeric DATAY becomes NaN, so the series gets a NaN point instead
            // of the report being dropped.
            try{
				dbDataY = Double.parseDouble((String)tempSubTask.getRptDataMap().get("DATAY"));
            } catch (Exception e){
	            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"LmtLineChart","private void DrawLine(HashMap dataMap)","NumberFomate Exception, Double.parseDouble(strDataY)");
				dbDataY = Double.NaN;
            }

		    getVerticalRange(strYBind);
         
            // state 0: first report, create the series
            if(tempSubTask.getSubTaskState() == 0){
				// The begin value set to Double.MAX_VALUE in setHorizontalAttribute is replaced
				// here: by 0 for special NE types, or by the X of this first report for all
				// others.
				if(!isXAxisValueReseted){
					if(GraphicPanel.isSpecNeType(iNeType)){
						chartPanel.setHorizontalBeginValue(0);
					}else{
						chartPanel.setHorizontalBeginValue(dbDataX);
					}
					isXAxisValueReseted = true;
				}
			
	            // For type 0 createBarTask returns null, so addNewTask gets null for the bar
	            // chart; the bar series is added, and both caches refreshed, only when the line
	            // series was accepted.
	            AbstractNumTaskInfo taskInfo = createTask(strSubTaskWholeIndex,strSubTaskLable,iSubTaskType,strYBind);
				AbstractNumTaskInfo barTaskInfo = createBarTask(strSubTaskWholeIndex,strSubTaskLable,iSubTaskType,strYBind);
				if(addNewTask(taskInfo,chartPanel,lTaskDataIndex,strDatax,dbDataX,dbDataY,strYBind)){
					    addNewTask(barTaskInfo,barChartPanel,lTaskDataIndex,strDatax,dbDataX,dbDataY,strYBind);
			            currTaskList = chartPanel.getTaskList();
			            barTaskList = barChartPanel.getTaskList();
				}
            }
            // state 1: running, append data
            else if(tempSubTask.getSubTaskState() == 1){
				for(int j = 0; j < currTaskList.length; j++){
                    // Series are named with the sub-task index string in createTask, so this
                    // matches the sub-task to its line series.
                    if(strSubTaskWholeIndex.equals(currTaskList[j].getTaskName())){
						// After a broken period, a NaN point one step before the new X keeps the
						// line from joining across the gap; with X = 120 the NaN goes at 119
						// before the real point at 120, and the flag is then cleared.
						if(tempSubTask.bSUBTASK_BREAK){
							if(graphicPanel.isSpecNeType(iNeType)){
								currTaskList[j].addData(lTaskDataIndex-1,strDatax,Double.NaN,true);
							}else{
						        currTaskList[j].addData(dbDataXOld-1,Double.NaN,true);
							}
							tempSubTask.bSUBTASK_BREAK = false;
						}
						
				        // Special NE types plot against lTaskDataIndex and also pass strDatax,
				        // while all other types plot against the parsed X.
				        if(graphicPanel.isSpecNeType(iNeType)){
					        currTaskList[j].addData(lTaskDataIndex,strDatax,dbDataY,true);
				        }else{
					        currTaskList[j].addData(dbDataX,dbDataY,true);
				        }
			        }
				}
				
				// The bar series gets no extra NaN on resume, because state 2 already wrote NaN
				// points into it.
				for(int j = 0; j < barTaskList.length; j++){
                    if(strSubTaskWholeIndex.equals(barTaskList[j].getTaskName())){
				        if(graphicPanel.isSpecNeType(iNeType)){
					        barTaskList[j].addData(lTaskDataIndex,strDatax,dbDataY,true);
				        }else{
					        barTaskList[j].addData(dbDataX,dbDataY,true);
				        }
			        }
				}
		        
            }
            // state 2: broken, add a gap and remove the sub-task once it is stale for too long
            else if(tempSubTask.getSubTaskState() == 2){
				// Only bar series get a NaN point here, and the line series get their gap when the
				// flag is seen in state 1.
				tempSubTask.bSUBTASK_BREAK = true;
				for(int j = 0; j < barTaskList.length; j++){
                    if(strSubTaskWholeIndex.equals(barTaskList[j].getTaskName())){
				        if(graphicPanel.isSpecNeType(iNeType)){
					        barTaskList[j].addData(lTaskDataIndex,strDatax,Double.NaN,true);
				        }else{
					        barTaskList[j].addData(dbDataXOld,Double.NaN,true);
				        }
						break;
			        }
				}
				tempSubTask.increaseOldCount();
				// oldCount goes up by one on every broken report, so removal is requested once it
				// passes 499, that is at 500.
				if(tempSubTask.getOldCount() > SCROLLNUM){
					delTaskVec.add(tempSubTask.getSubTaskIndexString());
				}
			    
            }
      		else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"RealMonitor","LmtLineChart.sendRptDataNotify","Subtask state error.");
            }
		 }
		 
			// Removals are sent through graphicPanel only after every sub-task of this report has
			// been drawn.
			for(int i = 0; i < delTaskVec.size();i++){
				graphicPanel.sendDelTaskNotify(iTaskNo,(String)delTaskVec.elementAt(i));
			}
		   
    }

    /**
     * The toggle follows the chart's current autoscroll state and keeps the check box in step;
     * only the line chart is affected.
     */
    protected void onClickAutoScroll(){
        if(chartPanel.isAutoscroll()){
            chartPanel.setAutoscroll(false);
            autoScrollMenu.setState(false);
        }
        else{
            chartPanel.setAutoscroll(true);
            autoScrollMenu.setState(true);
        }
    }
    
    /**
     * isGridShow drives both charts, and both grid directions are switched together.
     */
    protected void onClickGridShow(){
        if(isGridShow == true){
            chartPanel.setGridLineVisible(false,false);
			barChartPanel.setGridLineVisible(false,false);
            gridShowMenu.setState(false);
        }
        else{
            chartPanel.setGridLineVisible(true,true);
			barChartPanel.setGridLineVisible(true,true);
            gridShowMenu.setState(true);
        }
        isGridShow = !isGridShow;
    }
    
    /**
     * The attribute view's line-style controls follow bShowBar as it is after the flip.
     */
    protected void changeDisplayMode(){
		bShowBar = !bShowBar;
		if(bShowBar){
			manager.show(this,this.barLable);
							  
		}else{
			manager.show(this,this.lineLable);
		}
		graphicPanel.getLmtAttributeView().setLineStyleVisible(bShowBar);
	}
	
	/**
	 * Both charts call this with the same index string, so the line and bar series of one sub-task
	 * get the same palette colour.
	 */
	protected Color getChartColor(String strSubTaskWholeIndex){
		int iColorIndex = graphicPanel.getColorIndex(strSubTaskWholeIndex);
		Color[] chartColorArray = graphicPanel.getColorArray();
		return chartColorArray[iColorIndex];
	}
	
	
    /**
     * Only visible line series are counted, and hidden ones do not count toward the limit; with
     * MaxTaskCount "8" and 8 visible series the result is true.
     */
    public boolean getIsUptoMaxLines(){
		HashMap basicAttrMap = (HashMap)chartWholeAttrMap.get("Common Attribute");
		String strMaxTaskLineNum = (String)basicAttrMap.get("MaxTaskCount");
		int num = 0;
		for(int i = 0; i < currTaskList.length; i++){
			if(currTaskList[i].isVisible()){
				num++;
			}
		}

		if(num >= Integer.parseInt(strMaxTaskLineNum)){
			return true;
		}
		else{
			return false;
		}
    }
    
    /**
     * Swaps the menu as a child component of chartPanel only, while barChartPanel keeps the menu
     * it was given.
     */
    public void setPopupMenu(JPopupMenu pMenu){
        chartPanel.remove(chartPopupMenu);
        chartPopupMenu = pMenu;
        chartPanel.add(chartPopupMenu);
    }

	/**
	 * Null-guarded so the label can be set before the charts exist.
	 */
	public void setChartXAxisLable(String strLable){
		if(null != chartPanel){
			chartPanel.setHorizontalLabel(strLable);
		}
	}
	
	/**
	 * A negative low shows the lower space and a positive high shows the upper one; low -5 with
	 * high 10 gives setSpaceVisible(true, true), and low 0 with high 10 gives (true, false).
	 */
	public void setChartPanelSpace(ChartGraphPanelEx chartPanel,double low,double high){
		boolean bLow = false;
		boolean bHigh = false;
		bLow = low < 0? true:false;
		bHigh = high > 0 ? true:false;
					 	 
		chartPanel.setSpaceVisible(bHigh,bLow);
	}
	
	public void sendRptDataNotify(HashMap dataMap){
		if(dataMap == null){
		    return;
		}
		final HashMap fdataMap = dataMap;
		// Off the event thread, invokeAndWait blocks the caller until the report is drawn, so
		// reports are drawn in the order they arrive.
		if (SwingUtilities.isEventDispatchThread()) {
			DrawLine(fdataMap);
		} else {
			class SwingDrawLine implements Runnable {
				public void run() {
					DrawLine(fdataMap);
				}
			}

			Runnable delRowsRun = new SwingDrawLine();
			try {
				javax.swing.SwingUtilities.invokeAndWait(delRowsRun);
			} catch (InvocationTargetException ex) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,"RealMonitor", "LmtLineChart.sendRptDataNotify", "InvocationTargetException is catched while del blank rows.");
			} catch (InterruptedException ex) {
				DebugTracer.trace(DebugTracer.WARNING_TRACE,"RealMonitor", "LmtLineChart.sendRptDataNotify", "InterruptedException is catched while del blank rows.");
			}
		}
    }

	/**
	 * Nothing is done while the line chart has no series or when the task number is unknown;
	 * otherwise every sub-task's series is removed from both charts.
	 */
	public void sendDelTaskNotify(int iTaskNo) {
		if(currTaskList.length == 0){
			return;
		}
	
		Task task = graphicPanel.getTask(iTaskNo);
		if(task != null){
			for(int i = 0; i < task.getSubTaskVec().size();i++){
					chartPanel.removeTask(((SubTask)task.getSubTaskVec().elementAt(i)).getSubTaskIndexString());
					barChartPanel.removeTask(((SubTask)task.getSubTaskVec().elementAt(i)).getSubTaskIndexString());
			}
			currTaskList = chartPanel.getTaskList();
			barTaskList = barChartPanel.getTaskList();
		}
    }
	
	public void sendStartTaskNotify(int taskNo){
		
	}
	
	public void sendStopTaskNotify(int taskNo){
		
	}
	
	public void sendTaskStatesNotify(int taskNo,byte byTaskStatesIndex){
		
	}
	
	/**
	 * Stops at the first series with a matching name in each chart.
	 */
	public void setShowLine(String strTaskIndex,boolean isShowLine){
		for(int i = 0;i < currTaskList.length ; i++){
			if(strTaskIndex.equals(currTaskList[i].getTaskName())){
				currTaskList[i].setVisible(isShowLine);
				break;
			}
		}
		for(int i = 0;i < barTaskList.length ; i++){
			if(strTaskIndex.equals(barTaskList[i].getTaskName())){
				barTaskList[i].setVisible(isShowLine);
				break;
			}
		}
	}
	
	/**
	 * Searches the array passed in rather than a field, so the two-argument overload can use it
	 * for both charts.
	 */
	public void setLineChartColor(String strTaskIndex,Color lineColor,AbstractNumTaskInfo[] currTaskList){
		for(int i = 0;i < currTaskList.length ; i++){

			if(strTaskIndex.equals(currTaskList[i].getTaskName())){
				currTaskList[i].modifyColor(lineColor);
				break;
			}
		} 
	}
	
	public void setLineChartColor(String strTaskIndex,Color lineColor){
		setLineChartColor(strTaskIndex,lineColor,currTaskList);
		setLineChartColor(strTaskIndex,lineColor,barTaskList);
	}
	
	/**
	 * Only line series are changed, because getSeriesTaskList drops scatter and bar series; the ==
	 * test is a shortcut before equals.
	 */
	public void setLineType(String strTaskIndex,int iLineType)
	{
        SeriesTaskInfo[] seriresTaskList = getSeriesTaskList();
        for(int i = 0;i<seriresTaskList.length;i++){
            if(strTaskIndex == seriresTaskList[i].getTaskName() || strTaskIndex.equals(seriresTaskList[i].getTaskName())){
                seriresTaskList[i].modifyLineType(iLineType);
                break;
            }
        }
	}
	
	public void setLineWidth(String strTaskIndex,int iLineWidth)
	{
        SeriesTaskInfo[] seriresTaskList = getSeriesTaskList();
        for(int i = 0;i<seriresTaskList.length;i++){
            if(strTaskIndex == seriresTaskList[i].getTaskName() || strTaskIndex.equals(seriresTaskList[i].getTaskName())){
                seriresTaskList[i].modifyLineWidth(iLineWidth);
                break;
            }
        }
	}
    
    /**
     * Builds a new array on each call from the current line-chart cache.
     */
    private SeriesTaskInfo[] getSeriesTaskList() {
        java.util.ArrayList list = new java.util.ArrayList(this.currTaskList.length);
        for (int i = 0; i < this.currTaskList.length; i++) {
            if (this.currTaskList[i] instanceof SeriesTaskInfo) {
                list.add(this.currTaskList[i]);
            }
        }
        SeriesTaskInfo[] result = new SeriesTaskInfo[list.size()];
        list.toArray(result);
        return result;
    }
    
	private AbstractNumTaskInfo[] createLineChartTask(String strSubTaskWholeIndex,String strTaskLable,int iTaskType){
		AbstractNumTaskInfo[] taskInfo = null;
		GraphicPanel graphicPanel = this.graphicPanel;
		if(iTaskType == 0){
			taskInfo = new AbstractNumTaskInfo[1];
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo[0] =  new ScatterTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor, 1);
			taskInfo[0].modifyColor(chartColor);
		}else if(iTaskType == 1){
			taskInfo = new AbstractNumTaskInfo[2];
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo[0] = new SeriesTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor,1);
			((SeriesTaskInfo)taskInfo[0]).modifyLineWidth(1);
			taskInfo[0].modifyColor(chartColor);
			
			taskInfo[1].modifyColor(chartColor);
		}
		else if(iTaskType == 2){
			taskInfo = new AbstractNumTaskInfo[2];
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo[0] = new BarTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor,0.2);
			taskInfo[0].modifyColor(chartColor);
			taskInfo[1].modifyColor(chartColor);
		}else{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtLineChart","private AbstractNumTaskInfo[] createLineChartTask(...)","Unknow Task Type:" +iTaskType);
		}
		return taskInfo;
	}
		
	/**
	 * Type 0 gives a scatter series, types 1 and 3 a line of width 1, type 2 a bar series with
	 * 0.2, and any other type gives null; the name and the label are both the index string.
	 */
	protected AbstractNumTaskInfo createTask(String strSubTaskWholeIndex,String strTaskLable,int iTaskType,String strYBind){
		AbstractNumTaskInfo taskInfo = null;
		GraphicPanel graphicPanel = this.graphicPanel;
		if(iTaskType == 0){
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo =  new ScatterTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor, 1);
			taskInfo.modifyColor(chartColor);
		}else if(iTaskType == 1 || iTaskType == 3){
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo = new SeriesTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor,1);
			((SeriesTaskInfo)taskInfo).modifyLineWidth(1);
			taskInfo.modifyColor(chartColor);
		}else if(iTaskType == 2){
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo = new BarTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor,0.2);
			taskInfo.modifyColor(chartColor);
		}
	
		return taskInfo;
	}

	/**
	 * Every drawable type becomes a single-bar series on the bar chart, while type 0 returns null
	 * and other types fall through to null.
	 */
	protected AbstractNumTaskInfo createBarTask(String strSubTaskWholeIndex,String strTaskLable,int iTaskType,String strYBind){
		AbstractNumTaskInfo taskInfo = null;
		GraphicPanel graphicPanel = this.graphicPanel;
		if(iTaskType == 0){
			return null;
		}else if(iTaskType == 1 || iTaskType == 3){
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo = new SingleBarTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor);
			taskInfo.modifyColor(chartColor);
		}else if(iTaskType == 2){
			Color chartColor = getChartColor(strSubTaskWholeIndex);
			taskInfo = new SingleBarTaskInfo(strSubTaskWholeIndex, strSubTaskWholeIndex, null,chartColor);
			taskInfo.modifyColor(chartColor);
		}
	
		return taskInfo;
	}
	
	/**
	 * Removes one sub-task's series from both charts and then takes new snapshots of both caches.
	 */
	public void sendDelTaskNotify(int iTaskNo,String subTaskIndex){		
		chartPanel.removeTask(subTaskIndex);
		barChartPanel.removeTask(subTaskIndex);
		currTaskList = chartPanel.getTaskList();
		barTaskList = barChartPanel.getTaskList();

	}
	
	/**
	 * Parses "low,high", so "-10,50" gives [-10.0, 50.0]; null gives [0.0, 0.0], and a string with
	 * no comma throws ArrayIndexOutOfBoundsException.
	 */
	public double[] getYRangeLowHigh(String strYRange){
		double[] result = new double[2];
		double dbYRangeLow = 0.0;
		double dbYRangeHigh = 0.0;
        if(null != strYRange){
            String[] strYRangeArray = strYRange.split(",");
            dbYRangeLow = Double.parseDouble(strYRangeArray[0]);
            dbYRangeHigh = Double.parseDouble(strYRangeArray[1]);
        }
 		
        result[0] = dbYRangeLow;
        result[1] = dbYRangeHigh;
        return result;
	}	
	
	/**
	 * Each key is parsed with Integer.parseInt, so a missing or non-numeric value throws and the
	 * limits after it are not set.
	 */
	protected void setCommonAttribute(HashMap chartBasAttrMap){
        int iXBasicScaleUnit = Integer.parseInt((String)chartBasAttrMap.get("XBasicScaleUnit"));
        chartPanel.setHorizontalBasicScaleUnit(iXBasicScaleUnit);
		
        int iYBasicScaleUnit = Integer.parseInt((String)chartBasAttrMap.get("YBasicScaleUnit"));
        chartPanel.setVerticalBasicScaleUnit(iYBasicScaleUnit);
		
        int iMaxItemCount = Integer.parseInt((String)chartBasAttrMap.get("MaxItemCount"));
        chartPanel.setMaximumItemCount(iMaxItemCount);
		
        int iMaxTaskCount = Integer.parseInt((String)chartBasAttrMap.get("MaxTaskCount"));
        chartPanel.setMaximumTaskCount(iMaxTaskCount);		
			
	}
	
	/**
	 * For special NE types the X scale comes from the report period; for all others it comes from
	 * the XLabel, XRange and XTickUnit attributes.
	 */
	protected void setHorizontalAttribute(ChartGraphPanelEx chartPanel,HashMap lineChartAttrMap,HashMap taskSettingParaMap){
		
        double dbXBeginValue = Double.parseDouble((String)lineChartAttrMap.get("XBeginValue"));
        chartPanel.setHorizontalBeginValue(dbXBeginValue);
			
		
		if(GraphicPanel.isSpecNeType(iNeType)){
			

			String strReportPeriod = (String)taskSettingParaMap.get("MonitorPeriod");
			String strPeriodUnit = (String)taskSettingParaMap.get("PeriodUnit");
			double dbReportPeriod = 0;
			if(null != strReportPeriod && !strReportPeriod.equals("")){
				// "OLPC" counts as a one-second period, and an empty or missing period becomes the
				// -1 marker.
				dbReportPeriod = "OLPC".equalsIgnoreCase(strReportPeriod)? 1 : Double.parseDouble(strReportPeriod);
			}else{
				dbReportPeriod = -1.0;
			}
			
			// Periods given in "ms" are converted to seconds, so "2000" ms becomes 2.0, which
			// selects tick 4 over the range 0 to 80.
			if(strPeriodUnit.equalsIgnoreCase("ms")){
				dbReportPeriod = dbReportPeriod/1000.0;
			}
			
			double dbTickUnit = 0;
			// With the -1 marker the axis runs from 0 to 10 with tick 1, and its label is left as
			// it was.
			if(dbReportPeriod == -1){
									dbTickUnit = 1;
									chartPanel.setHorizontalRange(0.0,10*dbTickUnit);
									chartPanel.setHorizontalTickUnit(dbTickUnit);
				}
			else if(0 < dbReportPeriod && dbReportPeriod <= 1){
									dbTickUnit = 6;
									chartPanel.setHorizontalLabel( "RFN");
									chartPanel.setHorizontalRange(0.0,20*dbTickUnit);
									chartPanel.setHorizontalTickUnit(dbTickUnit);
			}
			else if(1 < dbReportPeriod && dbReportPeriod <= 3){
									dbTickUnit = 4;
									chartPanel.setHorizontalLabel(  "RFN");
									chartPanel.setHorizontalRange(0.0,20*dbTickUnit);
									chartPanel.setHorizontalTickUnit(dbTickUnit);
			}
			else if(3 < dbReportPeriod && dbReportPeriod <= 10.24){
									dbTickUnit = 2;
									chartPanel.setHorizontalLabel( "RFN");
									chartPanel.setHorizontalRange(0.0,20*dbTickUnit);
									chartPanel.setHorizontalTickUnit(dbTickUnit);
			}
			else{
                dbTickUnit = 1;
                chartPanel.setHorizontalLabel("TICK");
                chartPanel.setHorizontalRange(0.0, 20 * dbTickUnit);
                chartPanel.setHorizontalTickUnit(dbTickUnit);                
                chartPanel.setHorizontalAngle(0.34906585039886591538473815369772,TextAnchor.HALF_ASCENT_LEFT);
			}
	
			// Double.MAX_VALUE stays as the begin value until DrawLine creates its first series.
			chartPanel.setHorizontalBeginValue(Double.MAX_VALUE);
			
		}else{
	        String strXDesc = (String)lineChartAttrMap.get("XLabel");
	        chartPanel.setHorizontalLabel(strXDesc);
			
	        String strXRange = (String)lineChartAttrMap.get("XRange");
	        double[] dbXRange = getYRangeLowHigh(strXRange);
			chartPanel.setHorizontalRange(dbXRange[0],dbXRange[1]);

	        double dbXTickUnit = Double.parseDouble((String)lineChartAttrMap.get("XTickUnit"));
	        chartPanel.setHorizontalTickUnit(dbXTickUnit);
			
			chartPanel.setHorizontalBeginValue(Double.MAX_VALUE);
		}

	}
	public LmtResourceBundle getLmtResourceBundle(){
		return lmtResourceBundle;
	}
	
	/**
	 * Disabling detaches the menu from the line panel. Enabling reattaches the existing menu, or
	 * builds one if none exists yet.
	 */
	public void setPopupMenuEnable(boolean isEnable){
        isPopupMenuEnable = isEnable;
        // Disabling and enabling both work only on chartPanel, while barChartPanel keeps the menu
        // it was given.
        if(false == isPopupMenuEnable){
            if(chartPopupMenu != null){
                chartPanel.remove(chartPopupMenu);
            }
        }else if(chartPopupMenu == null){
            initPopupMenu();
        }else{
            chartPanel.setPopupMenu(chartPopupMenu);
        }
	}
	
	public String getFileName(){
		return "";
	}
	
	public String readFromFile(String fileName){
		return "";
	}
	
	/**
	 * Returns whether the series was added; DrawLine adds the bar series and refreshes the caches
	 * only on true, and taskInfo can be null for a type-0 bar series.
	 */
	public abstract boolean addNewTask(AbstractNumTaskInfo taskInfo,ChartGraphPanelEx chartPanel,long lTaskDataIndex,String strDatax,double dbDataX,double dbDataY,String strYBind);

	protected abstract void setChartStyle(ChartGraphPanelEx chartPanel);
	
	/**
	 * Called from initChart for each chart after the horizontal set-up.
	 */
	protected abstract void setVerticalAttribute(Task task,ChartGraphPanelEx chartPanel,HashMap lineChartAttrMap);
	
	/**
	 * Called by DrawLine for every drawable sub-task with its Y binding, before the sub-task's
	 * data is added.
	 */
	protected abstract double[] getVerticalRange(String strYBind);
	/**
	 * Receives "Left", "Right" or "Both" from the range submenu.
	 */
	protected abstract void onClickResetRange(String strRange);
}
