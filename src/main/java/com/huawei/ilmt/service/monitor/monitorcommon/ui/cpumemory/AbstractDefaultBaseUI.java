/*
 * Base Swing panel for a usage monitor view: a start-time label above a vertical split whose top
 * half is a tab pane with a detail list and a chart, and whose bottom half is a summary table.
 * Subclasses supply the concrete panels through the protected setters. The chart tab switches
 * between a line chart and a histogram, and both read the Y range held here in minValue and
 * maxValue. The histogram dialog writes that range back here, so it survives a switch. The
 * constructor also reads the spinner flag and the frame/slot ranges from a per-version XML file.
 * closePanel detaches and clears every child and drops the references.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ReviewSaveListener;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public abstract class AbstractDefaultBaseUI extends JPanel implements TaskInterface,
        ReviewSaveListener
{
    /**
     * Divider size for the split pane, in pixels.
     */
    private static final int INIT_COMP_SIZE = 8;

    /**
     * Relative path built with the platform separator, e.g. monitor/cpumemory/cpumemory.xml on
     * Unix.
     */
    protected static final String CPUMEMORY_XML_PATH = new StringBuffer("monitor").append(
            File.separator).append("cpumemory").append(File.separator)
            .append("cpumemory.xml").toString();

    protected UsageFactory usageFactory = null;

    protected AbstractDefaultParticularTable particularTablePanel = null;

    protected AbstractDefaultHistogram histogramPanel = null;

    protected AbstractDefaultSimpleTable simpleTablePanel = null;

    protected AbstractTaskDialog addTaskDlg = null;

    protected AbstractDefaultLineChart lineChartPanel = null;

    protected JTabbedPane uiTabPane = null;

    protected JSplitPane uiSpltPane = null;

    protected JLabel timeLabel = null;

    protected BaseModule module = null;

    protected String strHelpID = null;

    protected LmtResourceBundle resBundle = null;

    protected LmtNEInfo neInfo = null;

    protected UsageConfigHelper usageCfg = null;

    private static final String USAGE_TITLE = " Usage";
    
    /**
     * Y-axis bounds shared by the line chart and the histogram; the 0..100 default fits percentage
     * usage.
     */
    protected int minValue = 0;
    
    protected int maxValue = 100;
    
    protected boolean isShowSpinner = false; 
    
    /**
     * Index 0 holds the frame-number range and index 1 the slot-number range; an entry stays null
     * unless the XML parses.
     */
    private Range[] range = new Range[2];

    /**
     * The resource bundle must be loaded before initBaseUIPanel, because building the panel reads
     * tab and label titles from it.
     */
    public AbstractDefaultBaseUI(BaseModule module, LmtNEInfo lmtNEInfo)
    {
        neInfo = lmtNEInfo;

        this.module = module;

        resBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        initBaseUIPanel();

        initIsShowSpinner();
    }

    /**
     * Runs from the constructor, so it places whatever the panel fields hold at that moment,
     * before any subclass constructor body has run.
     */
    protected void initBaseUIPanel()
    {
        uiTabPane = new JTabbedPane();

        uiSpltPane = new JSplitPane();

        uiSpltPane.setDividerSize(INIT_COMP_SIZE);

        uiSpltPane.setOrientation(JSplitPane.VERTICAL_SPLIT);


        // The list tab comes first and the chart tab second; the switch methods below rely on the
        // chart being the tab they replace.
        uiTabPane.add(particularTablePanel, resBundle.getString("040_ListTabPaneTitle"));

        uiTabPane.add(lineChartPanel, resBundle.getString("041_ChartTabPaneTitle"));

        uiSpltPane.setLeftComponent(uiTabPane);

        uiSpltPane.setRightComponent(simpleTablePanel);

        uiSpltPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        timeLabel = new JLabel(resBundle.getString("161_StartTimeLabel"));
        
        timeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        JPanel timePanel = new JPanel();
        timePanel.add(timeLabel);

        setLayout(new BorderLayout());

        add(timePanel, BorderLayout.NORTH);
        add(uiSpltPane, BorderLayout.CENTER);
        
        uiSpltPane.setOneTouchExpandable(true);
    }

    /**
     * Empty hook; subclasses may override it to place the divider.
     */
    protected void cfgSpltDividerLocation()
    {
        return;
    }

    /**
     * Puts the histogram in place of the line chart under the same tab title. Because the
     * histogram is appended, it ends up after the list tab. The stored Y range is then applied,
     * and the summary table is switched to its histogram mode (false).
     */
    public void chartToHistogram()
    {
        uiTabPane.add(histogramPanel, resBundle.getString("041_ChartTabPaneTitle"));
        uiTabPane.remove(lineChartPanel);

        histogramPanel.setYRange(minValue, maxValue);
        simpleTablePanel.switchDisplay(false);

        uiTabPane.repaint();
    }

    /**
     * Reverse of chartToHistogram: restores the line chart with the shared Y range and passes true
     * to the summary table.
     */
    public void histogramToChart()
    {
        uiTabPane.add(lineChartPanel, resBundle.getString("041_ChartTabPaneTitle"));
        uiTabPane.remove(histogramPanel);

        lineChartPanel.setYRange(minValue, maxValue);
        simpleTablePanel.switchDisplay(true);

        uiTabPane.repaint();
    }

    /**
     * Always returns 1; subclasses can override it to actually ask the user.
     */
    public int showConfirmStopReviewDlg()
    {
        return 1;
    }

    public AbstractDefaultLineChart getChart()
    {
        return this.lineChartPanel;
    }

    public AbstractDefaultHistogram getHistogram()
    {
        return this.histogramPanel;
    }

    public UsageConfigHelper getUsageCfg()
    {
        return usageCfg;
    }

    public void setHelpID(String strHelpID)
    {
        this.strHelpID = strHelpID;
    }

    public String getHelpID()
    {
        return strHelpID;
    }

    public Object getParam(Object whichParam)
    {
        return null;
    }

    public void setParam(Object whichParam, Object value)
    {

    }

    public void setInitParam(Object initParams)
    {
    }

    /**
     * Detaches the containers first, then clears each child panel and nulls its field. After this
     * call the switch methods, setSaveMenu and getModuleID have no objects to work on, so the
     * instance must not be reused. Always returns true.
     */
    public boolean closePanel()
    {
        if (null != uiSpltPane)
        {
            uiSpltPane.removeAll();
        }
        
        if (null != uiTabPane)
        {
            uiTabPane.removeAll();
        }
        
        uiTabPane = null;
        uiSpltPane = null;
        removeAll();
        
        if (null != simpleTablePanel)
        {
            simpleTablePanel.clear();
        }
        simpleTablePanel  = null;
        
        if (null != lineChartPanel)
        {
            lineChartPanel.clear();
        }
        lineChartPanel = null;
        
        if (null != histogramPanel)
        {
            histogramPanel.clear();
        }
        histogramPanel = null;
        
        if (null != particularTablePanel)
        {
            particularTablePanel.clear();
        }
        particularTablePanel = null;
        
        addTaskDlg = null;
        
        module = null;

        return true;
    }

    public String getBriefTitle()
    {
        return USAGE_TITLE;
    }

    public String getDetailTitle()
    {
        return USAGE_TITLE;
    }

    /**
     * Depends on module, which closePanel sets to null.
     */
    public String getModuleID()
    {
        return module.getModuleName();
    }

    public boolean initPanel()
    {
        return true;
    }

    protected void setParticularTablePanel(AbstractDefaultParticularTable particularTablePanel)
    {
        this.particularTablePanel = particularTablePanel;
    }

    protected void setSimpleTablePanel(AbstractDefaultSimpleTable simpleTablePanel)
    {
        this.simpleTablePanel = simpleTablePanel;
    }

    protected void setSaveMenu(boolean isShowMenu)
    {
        simpleTablePanel.setSaveMenu(isShowMenu);
    }
    
    protected void setHistogramPanel(AbstractDefaultHistogram histogramPanel)
    {
        this.histogramPanel = histogramPanel;
    }

    protected void setLineChartPanel(AbstractDefaultLineChart lineChartPanel)
    {
        this.lineChartPanel = lineChartPanel;
    }

    public LmtNEInfo getLmtNEInfo()
    {
        return neInfo;
    }
    
    public void setChartMinValue(int value)
    {
        minValue = value;
    }
    
    public void setChartMaxValue(int value)
    {
        maxValue = value;
    }
    
    public int getChartMinValue()
    {
        return minValue;
    }
    
    public int getChartMaxValue()
    {
        return maxValue;
    }
    
    /**
     * Delegates to usageCfg.
     */
    public boolean isCountMaxValue()
    {
        return usageCfg.isCountMaxValue();
    }
    
    /**
     * Reads the ShowSpinner flag from the showModel section and the FrameNo/SlotNo pairs from the
     * spinnerRange section. Both come from monitorModel.xml under the version's
     * style/defaultstyle/conf/monitor folder.
     */
    private void initIsShowSpinner()
    {
        String adaptPath = new StringBuffer().append(
                VersionPathManager.getInstance().getLmtVersionPath(neInfo)).append(
                "/style/defaultstyle/conf/monitor/").toString();
        String[] strItem = { "ShowSpinner" };
        String[] strValue = CommonUtil.getValueFromXML(adaptPath,
                "monitorModel.xml", "showModel", strItem);
        String[] strItem1 = { "FrameNo", "SlotNo" };
        String[] strValue1 = CommonUtil.getValueFromXML(adaptPath,
                "monitorModel.xml", "spinnerRange", strItem1);
        try
        {
            if (null != strValue && 0 < strValue.length)
            {
                // Boolean.valueOf gives true only for "true", ignoring case; any other text leaves
                // the spinner hidden.
                isShowSpinner = (Boolean.valueOf(strValue[0])).booleanValue();
            }
            if (null != strValue1 && 0 < strValue1.length)
            {
                // Each value is "low,high": for example "0,7" becomes Range(0, 7). A missing
                // second value or non-numeric text throws and stops parsing at that point.
                // range[0] may already be set when range[1] fails.
                String[] rangeFrameNo = strValue1[0].split(",");
                String[] rangeSlotNo = strValue1[1].split(",");
                range[0] = new Range(Long.parseLong(rangeFrameNo[0]), Long.parseLong(rangeFrameNo[1]));
                range[1] = new Range(Long.parseLong(rangeSlotNo[0]), Long.parseLong(rangeSlotNo[1]));
            }
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]UIMgr", "initIsShowSpinner",
                    "error config IsShowSpinner.");
        }
    }

    public boolean isShowSpinner()
    {
        return isShowSpinner;
    }
    
    /**
     * Returns the internal array itself, so callers share its entries.
     */
    public Range[] getRange()
    {
        return range;
    }
}
