package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.imapm.framework.LmtNEInfo;

/**
 * <p>
 * Description: Factory method to get MemoryUsageFactory by method
 * AbstractDefaultBaseUI.getUsageFactory()
 * <p>
 */
public final class MemoryUsageFactory extends UsageFactory
{
    /**
     * MemoryUsageFactory factory
     */
    private static MemoryUsageFactory factory = null;

    /**
     * PanelID
     */
    private static final String MEMORYUSAGE_LINECHART = "memoryusage_linechart";// NON -
                                                                                // NLS -
                                                                                // 1
    private static final String MEMORYUSAGE_HISTOGRAM = "memoryusage_histogram";// NON -
                                                                                // NLS -
                                                                                // 1
    private static final String MEMORYUSAGE_SIMPLETABLE = "memoryusage_simpletable";// NON
                                                                                    // -
                                                                                    // NLS
                                                                                    // -
                                                                                    // 1
    private static final String MEMORYUSAGE_PARTICULARTABLE = "memoryusage_particulartable";// NON
                                                                                            // -
                                                                                            // NLS
                                                                                            // -
                                                                                            // 1

    /**
     * Constructor MemoryUsageFactory()
     * 
     * @param neInfo
     */
    private MemoryUsageFactory(LmtNEInfo neInfo)
    {
        super(neInfo);
    }

    /**
     * Singleton
     * 
     * @param neInfo
     * @return Singleton instance of MemoryUsageFactory
     */
    public static synchronized MemoryUsageFactory getInstance(LmtNEInfo neInfo)
    {
        // Only the first call's neInfo is used. Later calls return the same factory whatever
        // neInfo they pass.
        if (null == factory)
        {
            factory = new MemoryUsageFactory(neInfo);
        }
        return factory;
    }

    /**
     * override
     * 
     * @param baseUI owning base UI
     * @param strYAxis Y axis label
     * @param strXAxis X axis label
     * @return line chart panel
     */
    public AbstractDefaultLineChart getLineChartPanel(AbstractDefaultBaseUI baseUI,
            String strYAxis, String strXAxis)
    {
        /*
         * firstly, try the configured panel
         */
        AbstractDefaultLineChart lineChartPanel = null;

        // This is the constructor signature looked up for a configured line chart:
        // (AbstractDefaultBaseUI, String, String). Each Class object is cached in a static field
        // on first use.
        Class[] parait = new Class[] {
                abstractDefaultBaseUIClass == null ? (abstractDefaultBaseUIClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractDefaultBaseUI"))
                        : abstractDefaultBaseUIClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };
        Object[] para = new Object[] { baseUI, strYAxis, strXAxis };
        try
        {
            // A failure to build the configured panel is traced, and the method then falls back to
            // MemoryLineChart.
            lineChartPanel = (AbstractDefaultLineChart) getPanelInstance(
                    MEMORYUSAGE_LINECHART, parait, para);
        }
        catch (Exception exce)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, exce);
        }

        if (null != lineChartPanel)
        {
            return lineChartPanel;
        }

        /*
         * otherwise, fall back to the default implementation
         */
        return new MemoryLineChart(baseUI, strYAxis, strXAxis);
    }

    /**
     * override
     * 
     * @param baseUI owning base UI
     * @param srtYAxis Y axis label
     * @param strXAxis X axis label
     * @return histogram panel
     */
    public AbstractDefaultHistogram getHistogramPanel(AbstractDefaultBaseUI baseUI,
            String srtYAxis, String strXAxis)
    {
        /*
         * firstly, try the configured panel
         */
        AbstractDefaultHistogram histogramPanel = null;

        // The configured histogram receives only the base UI. The axis labels reach only the
        // default MemoryHistogram.
        Class[] parait = new Class[] { abstractDefaultBaseUIClass == null ? (abstractDefaultBaseUIClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractDefaultBaseUI"))
                : abstractDefaultBaseUIClass };
        Object[] para = new Object[] { baseUI };
        histogramPanel = (AbstractDefaultHistogram) getPanelInstance(
                MEMORYUSAGE_HISTOGRAM, parait, para);
        if (null != histogramPanel)
        {
            return histogramPanel;
        }

        /*
         * otherwise, fall back to the default implementation
         */
        return new MemoryHistogram(baseUI, srtYAxis, strXAxis);
    }

    /**
     * override
     * 
     * @param baseUI owning base UI
     * @return particular table panel
     */
    public AbstractDefaultParticularTable getParticularTablePanel(
            AbstractDefaultBaseUI baseUI)
    {
        /*
         * firstly, try the configured panel
         */
        AbstractDefaultParticularTable particularTablePanel = null;

        // The configured particular table takes the base UI as its only argument.
        Class[] parait = new Class[] { abstractDefaultBaseUIClass == null ? (abstractDefaultBaseUIClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractDefaultBaseUI"))
                : abstractDefaultBaseUIClass, };
        Object[] para = new Object[] { baseUI };

        try
        {
            particularTablePanel = (AbstractDefaultParticularTable) getPanelInstance(
                    MEMORYUSAGE_PARTICULARTABLE, parait, para);
        }
        catch (Exception exce)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, exce);
        }

        if (null != particularTablePanel)
        {
            return particularTablePanel;
        }

        /*
         * otherwise, fall back to the default implementation
         */
        return new MemoryParticularTable(baseUI);
    }

    /**
     * override
     * 
     * @param baseUI owning base UI
     * @param columnNames column names
     * @return simple table panel
     */
    public AbstractDefaultSimpleTable getSimpleTablePanel(AbstractDefaultBaseUI baseUI,
            String[] columnNames)
    {
        /*
         * firstly, try the configured panel
         */
        AbstractDefaultSimpleTable simpleTablePanel = null;

        // "[Ljava.lang.String;" is the JVM binary name of String[]. It matches the columnNames
        // argument passed to the configured constructor.
        Class[] parait = new Class[] {
                abstractDefaultBaseUIClass == null ? (abstractDefaultBaseUIClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractDefaultBaseUI"))
                        : abstractDefaultBaseUIClass,
                stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                        : stringArrayClass, };
        Object[] para = new Object[] { baseUI, columnNames };
        try
        {
            simpleTablePanel = (AbstractDefaultSimpleTable) getPanelInstance(
                    MEMORYUSAGE_SIMPLETABLE, parait, para);
        }
        catch (Exception exce)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, exce);
        }

        if (null != simpleTablePanel)
        {
            return simpleTablePanel;
        }

        /*
         * otherwise, fall back to the default implementation
         */
        return new MemorySimpleTable(baseUI, columnNames);
    }

    /*
     * loads a class by name, reporting a missing class as NoClassDefFoundError
     */
    static Class classForName(String _s)
    {
        try
        {
            // The checked ClassNotFoundException becomes an unchecked error, so the lookup can run
            // inside the array initializers above. The original exception is kept as the cause.
            return Class.forName(_s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    /**
     * These are filled lazily by the panel methods on first use.
     */
    static Class abstractDefaultBaseUIClass;
    static Class stringClass;
    static Class stringArrayClass;

}
