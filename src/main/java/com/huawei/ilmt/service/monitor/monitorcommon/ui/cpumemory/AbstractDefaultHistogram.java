/*
 * Histogram panel that draws per-task bars in a ChartGraphPanelEx with a black plot and grid lines
 * in the shared grid colour. A popup menu has three actions: toggle the grid, switch back to the
 * line chart through the owning base UI, and open a dialog to set the Y-axis range. A Y range
 * chosen in the dialog is applied to the histogram and also stored in the base UI, so the line
 * chart picks it up after a switch. Subclasses pick task colours with getChartColor, which also
 * records each task's colour in taskColorMap. clear removes the menu listeners and drops the
 * chart, after which the panel cannot be used again.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.control.Observer;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.charts.curve.AxisInfo;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public abstract class AbstractDefaultHistogram  extends JPanel implements Observer
{
    protected JPopupMenu histoPopMenu = null;

    protected JCheckBoxMenuItem gridShowMenu = null;

    protected JMenuItem switchDsplyMdMenu = null;

    protected JMenuItem setYAxisRangeMenu = null;
    
    /**
     * Track the grid state; both start true to match setGridLineVisible(true, true) and the
     * checked menu item.
     */
    protected boolean isHorizontalShow = true;
    
    protected boolean isVerticalShow = true;

    protected Color[] gramColorArray = null;
    
    private static final int INIT_CAPCITY = 10;
    
    /**
     * Maps task name to the colour last given to it by getChartColor.
     */
    protected HashMap taskColorMap = new HashMap(INIT_CAPCITY);
    
    protected LmtResourceBundle lmtResourceBundle = null;
    
    protected AxisInfo axisInfo = null;
    
    protected ChartGraphPanelEx histogram = null;
    
    protected LmtResourceBundle returnCodeBundle = null;
    
    protected LmtNEInfo neInfo = null;
    
    /**
     * MessageFormat-style pattern using the first and third arguments; it is only handed to the
     * chart panel's constructor.
     */
    private static final String DEFAULT_TASK_TOOLTIP_FORMAT = "({0}, {2})";
    
    private static final double INIT_WIDTH = 0.15;

    public AbstractDefaultHistogram(LmtNEInfo lmtNEInfo, final AbstractDefaultBaseUI baseUI, String strYAxis, String strXAxis)
    {
        lmtResourceBundle = MonitorTools.getResBundle(lmtNEInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        returnCodeBundle = MonitorTools.getResBundle(lmtNEInfo, CpuMemoryConst.RETURNCODE_PATH);

        neInfo = lmtNEInfo;

        gramColorArray = CpuMemoryConst.TASK_COLOR_ARRAY;

        histogram = new ChartGraphPanelEx(DEFAULT_TASK_TOOLTIP_FORMAT, true);
        histogram.setBarWidth(INIT_WIDTH);

        histogram.setVerticalLabel(strYAxis);
        histogram.setHorizontalLabel(strXAxis);

        histogram.setSpaceVisible(true, false);

        histogram.setHorizontalAxisVisible(true);

        histogram.setGridLineVisible(true, true);

        histogram.setTaskComparator(new MonitorComparator());

        setLayout(new BorderLayout());
        add(histogram, BorderLayout.CENTER);

        // Vertical axis labels are formatted as whole numbers.
        histogram.setVerticalNumberFormat(NumberFormat.getIntegerInstance());
        histogram.setTooltipFormat(null, null);

        gridShowMenu = new JCheckBoxMenuItem(lmtResourceBundle.getString("050_GridShowMenuItem"), true);
        gridShowMenu.setMnemonic('G');

        switchDsplyMdMenu = new JMenuItem(lmtResourceBundle.getString("050_SwitchDsplyMenuItem"), KeyEvent.VK_W);

        String setYItemName = lmtResourceBundle.getString("141_MenuItemName");
        setYAxisRangeMenu = new JMenuItem(setYItemName, KeyEvent.VK_Y);
        // lastIndexOf returns -1 when the localised name has no 'Y', and Swing then underlines no
        // character.
        setYAxisRangeMenu.setDisplayedMnemonicIndex(setYItemName.lastIndexOf("Y"));

        histoPopMenu = new JPopupMenu();
        histoPopMenu.add(gridShowMenu);

        histoPopMenu.add(switchDsplyMdMenu);

        histoPopMenu.add(setYAxisRangeMenu);
        histogram.setPopupMenu(histoPopMenu);


        histogram.getChartPanel().getChart().getXYPlot().setBackgroundPaint(Color.BLACK);
        histogram.getChartPanel().getChart().getXYPlot().setDomainGridlinePaint(CpuMemoryConst.CHART_GRID_COLOR);
        histogram.getChartPanel().getChart().getXYPlot().setRangeGridlinePaint(CpuMemoryConst.CHART_GRID_COLOR);
        histogram.getChartPanel().getChart().getXYPlot().setDomainGridlineStroke(new BasicStroke());
        histogram.getChartPanel().getChart().getXYPlot().setRangeGridlineStroke(new BasicStroke());
        
        gridShowMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onClickGridShow();
            }
        });

        switchDsplyMdMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                baseUI.histogramToChart();
            }
        });

        setYAxisRangeMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                int minValue = 0;
                int maxValue = 0;

                SetYAxisDlg yDlg = new SetYAxisDlg(FrameworkUtilities.getMainFrame(),
                        lmtResourceBundle.getString("140_DialogTitle"), true,
                        baseUI.getChartMinValue(), baseUI.getChartMaxValue(), neInfo);

                // A result of 0 is treated as confirmation; any other result leaves the range and
                // the base UI unchanged.
                if (0 == yDlg.showDialog())
                {
                    minValue = yDlg.getMinValue();
                    maxValue = yDlg.getMaxValue();

                    // The range is applied to the histogram and also saved in the base UI, so
                    // histogramToChart can give the line chart the same bounds.
                    histogram.setVerticalRange(minValue, maxValue);
                    
                    baseUI.setChartMinValue(minValue);
                    baseUI.setChartMaxValue(maxValue);
                }

            }
        });
    }


    /**
     * Passes the negated flags and then flips them, so the horizontal and vertical grid always
     * toggle together. Starting from true/true, the first click hides both.
     */
    private void onClickGridShow()
    {
        histogram.setGridLineVisible(!isHorizontalShow, !isVerticalShow);
        isHorizontalShow = !isHorizontalShow;
        isVerticalShow = !isVerticalShow;
    }

    /**
     * colorIdx must be within 0..gramColorArray.length-1. A task name seen again is overwritten
     * with the new colour.
     */
    protected Color getChartColor(String strTaskName, int colorIdx)
    {
        Color chartColor = gramColorArray[colorIdx];

        taskColorMap.put(strTaskName, chartColor);

        return chartColor;
    }

    /**
     * Listeners are removed before the references are dropped. After this call setYRange and
     * getChartColor have no chart or colours to work with.
     */
    public void clear()
    {
        ActionListener[] listeners = null;
        if (null != gridShowMenu)
        {
            listeners = gridShowMenu.getActionListeners();
            for (int i = 0; i < listeners.length; i++)
            {
                gridShowMenu.removeActionListener(listeners[i]);
            }
        }
        
        if (null != switchDsplyMdMenu)
        {
            listeners = switchDsplyMdMenu.getActionListeners();
            for (int i = 0; i < listeners.length; i++)
            {
                switchDsplyMdMenu.removeActionListener(listeners[i]);
            }
        }

        if (null != setYAxisRangeMenu)
        {
            listeners = setYAxisRangeMenu.getActionListeners();
            for (int i = 0; i < listeners.length; i++)
            {
                setYAxisRangeMenu.removeActionListener(listeners[i]);
            }
        }
        
        removeAll();
        
        gramColorArray = null;
        taskColorMap = null;
        axisInfo = null;
        histoPopMenu = null;
        histogram = null;
    }
    
    public void setYRange(int min, int max)
    {
        histogram.setVerticalRange(min, max);
    }

}
