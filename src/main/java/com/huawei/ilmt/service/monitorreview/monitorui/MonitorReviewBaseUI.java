/*
 * Builds the panel that shows one monitor review. A tabbed pane with a detailed table and a line
 * chart sits above a simple table in a vertical split, with a start-time label on top. The
 * constructor reads the header data, creates the MonitorReviewUIMgr controller and registers
 * itself as its observer. The child panels get this panel and call back into it for colours, the
 * controller, property rows and times. When the controller reports the last data, the label is
 * updated with the start time; closePanel unregisters and clears everything.
 */
package com.huawei.ilmt.service.monitorreview.monitorui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewHeaderData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitorreview.MonitorReviewModule;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewDataMgr;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewUIMgr;
import com.huawei.ilmt.service.monitorreview.util.Observer;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class MonitorReviewBaseUI extends JPanel implements Observer
{
    private static final int INIT_CAPCITY = 10;
    
    /**
     * Gives "/monitor/monitor" on Unix and "\monitor\monitor" on Windows, the path passed to
     * MonitorTools.getResBundle.
     */
    private static final String RES_PATH = new StringBuffer(File.separator).append("monitor").append(File.separator)
        .append("monitor").toString();
    
    private MonitorReviewUIMgr usageController = null;
    
    private MonitorReviewParticularTable particularTablePanel = null;
    
    private MonitorReviewSimpleTable simpleTablePanel = null;
    
    private MonitorReviewLineChart lineChartPanel = null;
    
    private JTabbedPane uiTabPane = null;
    
    private JSplitPane uiSpltPane = null;
    
    private JLabel timeLabel = null;
    
    private static final double SPLITDIVIDER_RATE = 0.6;
    
    /**
     * A shared array from CpuMemoryConst. getChartColor indexes it directly, so an index outside
     * its length throws ArrayIndexOutOfBoundsException.
     */
    private Color[] chartColorArray = CpuMemoryConst.TASK_COLOR_ARRAY;
    
    private String strType = null;
    

    private LmtResourceBundle resBundle = null;
    
    private LmtNEInfo neInfo = null;
    
    /**
     * Built lazily by getPropertyData, reused afterwards and cleared by closePanel.
     */
    private List propertyList = null;
    
    private String[] columnNames = null;
    
    private static final int PROPERTY_COLUMN_COUNT = 2;
    
    private static final String ZERO_LEN_STR = "";
    
    private int invokeTime = 5;
    
    /**
     * Static and shared by every instance. SimpleDateFormat is not thread-safe, so formatting has
     * to stay on one thread.
     */
    private static final SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private MonitorReviewModule reviewModule = null;
    
    public MonitorReviewBaseUI(MonitorReviewDataMgr dataMgr,MonitorReviewModule module, LmtNEInfo neInfo)
    {
        super();
        this.neInfo = neInfo;
        ReviewHeaderData headerData = dataMgr.getHeaderData();
        reviewModule = module;
        // For example, "" keeps 5 and "10" gives 10. Non-numeric text or null makes parseInt throw
        // NumberFormatException out of the constructor.
        String strTime = headerData.getInvokeTime();
        if (ZERO_LEN_STR.equals(strTime))
        {
            invokeTime = 5;
        }
        else
        {
            invokeTime = Integer.parseInt(strTime);
        }

        strType = dataMgr.getHeaderData().getStrReviewType();
        // The plugin manager is initialized before the resource bundle for this NE is fetched.
        ImapPluginMgr.getInstance().initialize();
        resBundle = MonitorTools.getResBundle(this.neInfo, RES_PATH);

        usageController = new MonitorReviewUIMgr(dataMgr, strType, neInfo);
        // Registering lets the controller call sendDataNotify and sendAddTaskNotify on this panel.
        usageController.registerInterest(this);
        
        try
        {
            // If building the panels throws, the exception is only traced, which leaves some child
            // fields null.
            initPanel();
        } 
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
        }
        
    }
    
    public MonitorReviewModule getReviewModule()
    {
        return reviewModule;
    }
    
    private void initPanel() throws Exception
    {
        // Only the line chart gets the controller and colours directly; the two tables get only
        // this panel and call back through it.
        lineChartPanel = new MonitorReviewLineChart(this, usageController, chartColorArray);
        
        simpleTablePanel = new MonitorReviewSimpleTable(this);
        
        particularTablePanel = new MonitorReviewParticularTable(this);
        
        uiTabPane = new JTabbedPane();
        
        uiTabPane.add(particularTablePanel, resBundle.getString("040_ListTabPaneTitle"));
        uiTabPane.add(lineChartPanel, resBundle.getString("041_ChartTabPaneTitle"));
        
        uiSpltPane = new JSplitPane();
        // A resize weight of 0.6 gives the tab pane 60% of any extra height when the split pane
        // grows.
        uiSpltPane.setResizeWeight(SPLITDIVIDER_RATE);
        uiSpltPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        uiSpltPane.add(uiTabPane, JSplitPane.TOP);
        uiSpltPane.add(simpleTablePanel, JSplitPane.BOTTOM);
        uiSpltPane.setDividerSize(8);
        uiSpltPane.setOneTouchExpandable(true);
        
        timeLabel = new JLabel(resBundle.getString("161_StartTimeLabel"));
        timeLabel.setAlignmentX(CENTER_ALIGNMENT);
        JPanel timePanel = new JPanel();
        timePanel.add(timeLabel);
        
        setLayout(new BorderLayout());
        add(timePanel, BorderLayout.NORTH);        
        add(uiSpltPane, BorderLayout.CENTER);
        uiSpltPane.setOneTouchExpandable(true);
    }
    
    public MonitorReviewUIMgr getUsageController()
    {
        return usageController;
    }
    
    public Color[] getChartColorArray()
    {
        return chartColorArray;
    }
    
    public MonitorReviewLineChart getChart()
    {
        return lineChartPanel;
    }
    
    public Color getChartColor(int index)
    {
        return chartColorArray[index];
    }
    
    /**
     * The controller is cleared and unregistered first so that no more notifications arrive. Then
     * the containers are emptied and each child panel is cleared. All these fields are null
     * afterwards, so methods such as getStartTime throw NullPointerException if called later. It
     * always returns true.
     */
    public boolean closePanel()
    {
        if (null != usageController)
        {
            usageController.clear();
            usageController.unregisterInterest(this);
            usageController = null;
            
        }
        if (null != uiSpltPane)
        {
            uiSpltPane.removeAll();
            uiSpltPane = null;
        }
        if (null != uiTabPane)
        {
            uiTabPane.removeAll();
            uiTabPane = null;
        }
        removeAll();
        if (null != simpleTablePanel)
        {
            simpleTablePanel.clear();
            simpleTablePanel = null;
        }
        if (null != lineChartPanel)
        {
            lineChartPanel.clear();
            lineChartPanel = null;
        }
        if (null != particularTablePanel)
        {
            particularTablePanel.clear();
            particularTablePanel = null;
        }
        if (null != propertyList)
        {
            propertyList.clear();
            propertyList = null;
        }
        columnNames = null;
        
        return true;
    }
    
    public String getStartTime()
    {
        long startTime = usageController.getStartTime();
        // A start time of 0 is shown as an empty string; any other value is formatted as
        // "yyyy-MM-dd HH:mm:ss".
        return 0L == startTime ? ZERO_LEN_STR : datetimeFormat.format(new Date(startTime));
    }
    
    public String getEndTime()
    {
        // The end time comes from the detailed table rather than from the controller.
        long endTime = particularTablePanel.getEndTime();
        return 0L == endTime ? ZERO_LEN_STR : datetimeFormat.format(new Date(endTime));
    }
    
    /**
     * Builds seven [label, value] rows once: review type, start time, end time, file path, user
     * name, NE name and NE IP. Because the list is cached, the times are those at the first call,
     * and later calls return the same list until closePanel clears it.
     */
    public List getPropertyData()
    {
        if (null != propertyList)
        {
            return propertyList;
        }
        
        propertyList = new ArrayList(INIT_CAPCITY);
        
        List rowVector = null;
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("120_MonitorReviewType"));
        // The type is matched ignoring case, and any other type gives an empty value.
        if ("Memory Review".equalsIgnoreCase(strType))
        {
            rowVector.add(resBundle.getString("131_ReviewTypeMemory"));
        }
        else if ("CPU Review".equalsIgnoreCase(strType))
        {
            rowVector.add(resBundle.getString("130_ReviewTypeCPU"));
        }
        else
        {
            rowVector.add(ZERO_LEN_STR);
        }
        
        propertyList.add(rowVector);
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("121_StartTime"));
        rowVector.add(getStartTime());
        propertyList.add(rowVector);
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("122_EndTime"));
        rowVector.add(getEndTime());
        propertyList.add(rowVector);
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("132_FilePath"));
        rowVector.add(usageController.getFilePath());
        propertyList.add(rowVector);
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("123_UserName"));
        rowVector.add(usageController.getUserName());
        propertyList.add(rowVector);
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("124_NeName"));
        rowVector.add(usageController.getNeName());
        propertyList.add(rowVector);
        
        rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("125_NeIP"));
        rowVector.add(neInfo.strNeIP);
        propertyList.add(rowVector);
        
        return propertyList;
    }
    
    public int getInVokeTimeInFile()
    {
        return invokeTime;
    }
    
    public String[] getColumnNames()
    {
        // Builds a new two-element array on each call and replaces the stored field.
        columnNames = new String[] { 
            resBundle.getString("126_ColumnPropertyName"), 
            resBundle.getString("127_ColumnPropertyValue") };
        return columnNames;
    }
    
    public void modifySimpleTable()
    {
        simpleTablePanel.modifyTable();
    }

	public void sendDataNotify(Map hm, Date date, boolean bIsAbsoluteTime, boolean lastData) 
	{
        // Only lastData is used; hm, date and bIsAbsoluteTime are ignored. The label becomes the
        // start-time label text followed by the formatted start time.
        if(lastData)
        {
    		timeLabel.setText(new StringBuffer().append(resBundle.getString("161_StartTimeLabel")).append(getStartTime()).toString());
        }		
	}

	/**
	 * Does nothing with task additions.
	 */
	public void sendAddTaskNotify(ReviewTaskData taskData, Set taskDataSet) 
	{
	}

    public LmtNEInfo getNeInfo()
    {
        return neInfo;
    }

}
