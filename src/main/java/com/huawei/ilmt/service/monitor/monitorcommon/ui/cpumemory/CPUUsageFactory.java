/*
 * Single shared factory that builds the CPU usage panels: line chart, histogram, drill-down table
 * and simple table. Each getter asks the inherited getPanelInstance for a panel registered under a
 * CPU-specific key, passing matching constructor types and arguments. If that lookup returns null,
 * or, except for the histogram, throws, the getter falls back to the built-in Cpu panel class. The
 * instance is created lazily on the first getInstance call.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.imapm.framework.LmtNEInfo;

public final class CPUUsageFactory extends UsageFactory
{
    /**
     * Holds the single instance created by getInstance.
     */
    private static CPUUsageFactory factory = null;

    /**
     * cpuusage_linechart
     */
    private static final String CPUUSAGE_LINECHART = "cpuusage_linechart";

    /**
     * cpuusage_histogram
     */
    private static final String CPUUSAGE_HISTOGRAM = "cpuusage_histogram";

    /**
     * cpuusage_simpletable
     */
    private static final String CPUUSAGE_SIMPLETABLE = "cpuusage_simpletable";

    /**
     * cpuusage_particulartable
     */
    private static final String CPUUSAGE_PARTICULARTABLE = "cpuusage_particulartable";

    /**
     * 
     * Constructor
     * 
     * @param neInfo
     *            网元类型信息
     */
    private CPUUsageFactory(LmtNEInfo neInfo)
    {
        super(neInfo);
    }

    /**
     * Synchronized so concurrent first calls create only one factory. The neInfo of the first call
     * is kept, and later arguments are ignored.
     */
    public static synchronized CPUUsageFactory getInstance(LmtNEInfo neInfo)
    {
        if (null == factory)
        {
            factory = new CPUUsageFactory(neInfo);
        }
        return factory;
    }

    public AbstractDefaultLineChart getLineChartPanel(
            AbstractDefaultBaseUI ui,
            String strYAxis,
            String strXAxis)
    {
        // The types and args arrays describe the constructor getPanelInstance is asked to use for
        // the panel found under the key. They must match in order and count.
        Class[] types =
        { AbstractDefaultBaseUI.class, String.class, String.class };

        Object[] args =
        { ui, strYAxis, strXAxis };
        AbstractDefaultLineChart chart = null;

        try
        {
            chart = (AbstractDefaultLineChart) getPanelInstance(
                    CPUUSAGE_LINECHART,
                    types,
                    args);
        }
        catch (Exception ex)
        {
            // A failed lookup is only traced, and the built-in chart below is used instead.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        if (null == chart)
        {
            chart = new CpuLineChart(ui, strYAxis, strXAxis);
        }

        return chart;
    }

    public AbstractDefaultHistogram getHistogramPanel(
            AbstractDefaultBaseUI ui,
            String srtYAxis,
            String strXAxis)
    {
        // Only the UI is passed to the panel found by key, while the fallback below also receives
        // the axis names. There is no catch here, so an exception from getPanelInstance reaches
        // the caller.
        Class[] types =
        { AbstractDefaultBaseUI.class };

        Object[] args =
        { ui };
        AbstractDefaultHistogram histogram = null;

        histogram = (AbstractDefaultHistogram) getPanelInstance(
                CPUUSAGE_HISTOGRAM,
                types,
                args);

        if (null == histogram)
        {
            histogram = new CpuHistogram(ui, srtYAxis, strXAxis);
        }

        return histogram;
    }

    public AbstractDefaultParticularTable getParticularTablePanel(
            AbstractDefaultBaseUI ui)
    {
        Class[] types =
        { AbstractDefaultBaseUI.class };

        Object[] args =
        { ui };
        // Stays null if the lookup throws, which routes to the built-in table.
        AbstractDefaultParticularTable pTable = null;

        try
        {
            pTable = (AbstractDefaultParticularTable) getPanelInstance(
                    CPUUSAGE_PARTICULARTABLE,
                    types,
                    args);
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        if (null == pTable)
        {
            pTable = new CpuParticularTable(ui);
        }

        return pTable;
    }

    public AbstractDefaultSimpleTable getSimpleTablePanel(
            AbstractDefaultBaseUI ui,
            String[] columnNames)
    {
        // The column names array is passed as a single String[] argument, matching the
        // String[].class entry in the types array.
        Class[] types =
        { AbstractDefaultBaseUI.class, String[].class };

        Object[] args =
        { ui, columnNames };
        AbstractDefaultSimpleTable sTable = null;

        try
        {
            sTable = (AbstractDefaultSimpleTable) getPanelInstance(
                    CPUUSAGE_SIMPLETABLE,
                    types,
                    args);
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        if (null == sTable)
        {
            sTable = new CpuSimpleTable(ui, columnNames);
        }

        return sTable;
    }
}
