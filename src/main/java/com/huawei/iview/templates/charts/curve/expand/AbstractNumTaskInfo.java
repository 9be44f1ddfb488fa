package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;

/**
 * AbstractNumTaskInfo.java
 * Abstract class definition of numeric curve mission.
 * It defined common fields and method of numeric curve mission.
 */
public abstract class AbstractNumTaskInfo
{
    /**
     * The name of numeric curve line.
     * taskName is initialized by subclass, and it can not be null.
     */
    private String taskName = null;
    
    /**
     * The display name of numeric curve line.
     * taskLabel is initialized by subclass.
     * It can be null. if it is null, the taskName field will be displays.
     */
    private String taskLabel = null;
    
    /**
     * The tooltip of numeric curve line.
     * toolTip is initialized by subclass.
     * It can be null. if it is not null, Data displayed in tooltip of the chart is setting by toolTip.
     * Otherwise display taskName.
     */
    private String toolTip = null;
    
    /**
     * The color of numeric curve line.
     * color is initialized by subclass.
     * It can be null. if it is null, then JFreeChart will uses a default color.
     * It can used to set a particular color for numeric curve line.
     */
    private Color color = null;
    
    /**
     * This field is set to true if numeric curve line has been added to chart.
     * Set to private, the subclass modifies it by calling setAddedToGraph(boolean) method.
     */
    private boolean addedToGraph = false;
    
    /**
     * This field is set to true if numeric curve line has been removed from chart.
     * Set to private, the subclass modifies it by calling setRemoved(boolean) method.
     */
    private boolean removed = false;
    
    /**
     * List of NumTaskInfoChangedListener implement classes,
     * listening event which is the changed of numeric curve data.
     */
    private transient EventListenerList listenerList = null;
    
    /**
     * EventObject produced when a new data points are added to a numeric curve line.
     */
    private NumTaskInfoChangedEvent eventNewDate = new NumTaskInfoChangedEvent(this, this, 2);
    
    /**
     * Standby of NumTaskInfoChangedEvent.
     */
    private NumTaskInfoChangedEvent eventGeneral = new NumTaskInfoChangedEvent(this, this, 1);
    
    /**
     * XYSeries deal with numeric curve data. 
     * Present version of JFreeChart uses XY chart to show the data of numeric curve.
     * 可理解成JFreeChart序列. 所有新增的数值曲线数据都存在该对象. 
     */
    private XYSeries series = null;
    
    /**
     * The last vertical value of data being added to graph.
     * Note: to this field, developers should operate by calling setLastVerticalValue() and getLastVerticalValue().
     */
    private double lastVerticalValue = 0;
    
    /**
     * 添加到图形中的最后一条数据中的横坐标的值
     */     
    private double lastHorizontalValue = 0;
    
    /**
     * 横坐标上最后一点的Label.
     * 该字段为用户在addData(double,String,double...)中指定的
     * 否则它为该点对应的实际值的字符串形式
     */
    private String lastHorizontalLabel = null;

    /**
     * 横坐标上的临时标记向量. 存放的每个元素都为MarkItem类型
     * 横坐标上的刻度标记在调用addData(x, isDrawTick)时, 如果isDrawTick=false,
     * 则将该点存放在该向量中
     */
    private Vector tempHorizontalLabel = null;

    /**
     * 该字段在addData()中使用. 保证第一次调用addData()时,
     * 即使notify为false, 也通知一次监听器
     */
    private boolean executeOne = true;
    
    /**
     * 动态跟踪器
     */
    private static final DynDebugTracer dynTracer =
            DynDebugTracer.getInstance(AbstractNumTaskInfo.class);
    
    /**
     * 该数值曲线绑定到左轴
     */
    public static final int BIND_TO_LEFT_AXIS = 0;

    /**
     * 该数值曲线绑定到右轴
     */
    public static final int BIND_TO_RIGHT_AXIS = 1;

    /**
     * 该数值曲线绑定到左轴or右轴
     */
    protected int bindAxis = BIND_TO_LEFT_AXIS;

    /**
     * 构造方法.
     * @param taskName the name of numeric curve line.
     * @param taskLabel the display name of numeric curve line.
     * @param toolTip the tooltip of numeric curve line
     * @param color the color of numeric curve line.
     */
    public AbstractNumTaskInfo(String taskName, String taskLabel, String toolTip, Color color) {
        // Tracing runs before validation, so a null name is still logged.
        if (dynTracer.isEnableDynDebug()) {
            StringBuffer sb = new StringBuffer("Start building AbstractNumTaskInfo, ");
            sb.append("taskName = ").append(taskName);
            sb.append(", taskLabel=").append(taskLabel);
            sb.append(", tooltip=").append(toolTip);
            sb.append(", color=").append(color);
            dynTracer.trace("AbstractNumTaskInfo()", sb.toString());
        }
        if (taskName == null)
            throw new IllegalArgumentException("TaskName can't be null");
        this.taskName = taskName;
        this.taskLabel = taskLabel;
        this.toolTip = toolTip;
        this.color = color;
        
        // The series key is chosen once, here: toolTip first, then taskLabel, then taskName. Later
        // color changes do not touch it.
        if (this.toolTip != null) {
            series = new XYSeries(this.toolTip);
        } else if (this.taskLabel != null) {
            series = new XYSeries(this.taskLabel);            
        } else {
            series = new XYSeries(this.taskName);            
        }
        
        if (dynTracer.isEnableDynDebug()) {
            StringBuffer sb = new StringBuffer("End constructor, ");
            sb.append(taskName);
            dynTracer.trace("AbstractNumTaskInfo()", sb.toString());
        }
    }

    /**
     * 构造方法.
     * @param taskName the name of numeric curve line.
     * @param taskLabel the display name of numeric curve line.
     */
    public AbstractNumTaskInfo(String taskName, String taskLabel) {
        // With no tooltip, the series key is taskLabel, or taskName when the label is null.
        this(taskName, taskLabel, null, null);
    }
    
    /**
     * 通知
     * @param event NumTaskInfoChangedEvent
     */
    protected void fireTaskInfoChange(NumTaskInfoChangedEvent event) {
        if (dynTracer.isEnableDynDebug()) 
            dynTracer.trace("fireTaskInfoChange()", "event=" + event);
        
        // The list is created only by the first non-null addChangedListener, so until then firing
        // does nothing.
        if (listenerList == null)
            return;

        Object[] listeners = listenerList.getListenerList();
        // EventListenerList holds class/listener pairs. The loop walks them from the end, so the
        // most recently added listener is called first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == NumTaskInfoChangedListener.class)
                ((NumTaskInfoChangedListener) listeners[i + 1])
                        .numTaskInfoChanged(event);
        }
    }
    
    /**
     * 获取当前numTaskInfo使用的序列线
     * @return 当前图形使用的序列线
     */
    protected XYSeries getSeries() {
        // Returns the live series. Points added through it skip the last-value bookkeeping and the
        // notifications done in addData.
        return series;
    }
    
    /**
     * 修改addedToGraph字段
     * @param addedToGraph 数值曲线是否已经被添加到图形中
     */
    final void setAddedToGraph(boolean addedToGraph) {
        this.addedToGraph = addedToGraph;
    }

    /**
     * 输出addedToGraph字段, 判断该数值曲线是否被添加到了图形中
     * @return true if numTaskInfo has been added to chart
     */
    final boolean isAddedToGraph() {
        return addedToGraph;
    }
    
    /**
     * 修改removed字段
     * @param removed 数值曲线是否已经从图形中移除
     */
    final void setRemoved(boolean removed) {
        this.removed = removed;
    }
    
    /**
     * remove字段, 判断数值曲线是否已经从图形中移除
     * @return true if numTaskInfo has been removed from chart
     */
    public final boolean isRemoved() {
        return removed;
    }

    /**
     * 获取新数据事件对象(事件类型为2)
     * @return 新数据事件
     */
    final NumTaskInfoChangedEvent getNewDateEvent() {
        // The same object is returned on every call and shared by every fire. Listeners must not
        // keep it.
        return eventNewDate;
    }

    /**
     * 获取一般事件对象(事件类型为1)
     * @return 一般事件
     */
    final NumTaskInfoChangedEvent getGeneralEvent() {
        return eventGeneral;
    }
    
    /**
     * 该函数用来通知数值曲线通知监听器数据发生了变化(始终产生新数据事件.)
     */
    public void fireTaskDataChange() {
        // 设置事件类型为: 该数值曲线当前有新的数据
        fireTaskInfoChange(getNewDateEvent());
    }
    
    /**
     * 修改数值曲线的颜色, 如果要变为null, 则将其变为系统默认颜色.
     * @param color numeric curve line'color.
     */
    public void modifyColor(Color color) {
        // Fires no event. A null color is stored as is.
        this.color = color;
    }
    
    /**
     * 设置numTaskInfo最大数据点个数, 负数被忽略
     * @param maximumItemCount 最大数据点个数
     */
    final void setMaximumItemCount(int maximumItemCount) {
        // Negative counts are ignored. Zero is passed on to the series.
        if (maximumItemCount < 0)
            return;
        series.setMaximumItemCount(maximumItemCount);
    }

    /**
     * 获取numTaskInfo最大数据点个数
     * @return 最大数据点个数
     */
    final int getMaximumItemCount() {
        return series.getMaximumItemCount();
    }

    /**
     * clear 与之关联的所有数据
     */
    final void clear() {
        series.clear();
        // The vector is emptied but stays attached.
        if (tempHorizontalLabel != null)
            tempHorizontalLabel.clear();
    }

    /**
     * 获取数值曲线的颜色, 如果系统没有设置, 则返回null
     * @return numeric curve line color
     */
    public final Color getColor() {
        return color;
    }

    /**
     * 获取表示数值曲线名称的修饰语
     * @return Returns the taskLabel.
     */
    public final String getTaskLabel() {
        return taskLabel;
    }

    /**
     * 获取提示条要显示的表示数值曲线名称的修饰语
     * @return Returns the toolTip.
     */
    public final String getToolTip() {
        return toolTip;
    }

    /**
     * 获取表示数值曲线的名称
     * @return Returns the taskName.
     */
    public final String getTaskName() {
        return taskName;
    }
    
    /**
     * 获取最后添加的数据点的横坐标值
     * @return double
     */
    public final double getLastHorizontalValue() {
        return lastHorizontalValue;
    }

    /**
     * 获取最后添加的数据点的横坐标Label
     * @return String
     */
    public final String getLastHorizontalLabel() {
        return lastHorizontalLabel;
    }

    
    /**
     * 获取横坐标上的临时标记向量. 存放的每个元素都为MarkItem类型
     * 横坐标上的刻度标记在调用addData(x, isDrawTick)时, 如果isDrawTick=false,
     * 则将该点存放在该向量中. 未设置时返回空向量
     */
    public final Vector getTempHorizontalLabel() {
        // When unset, a fresh empty vector is returned, so anything added to it is lost. Otherwise
        // the caller gets the live vector.
        if (tempHorizontalLabel == null)
            return new Vector(0);
        else 
            return tempHorizontalLabel;
    }

    /**
     * 获取最后添加的数据点的纵坐标值
     * @return double
     */
    public final double getLastVerticalValue() {
        return lastVerticalValue;
    }
    
    /**
     * 设置纵坐标输出的最后一个值
     * @param lastVerticalValue 纵坐标输出的最后一个值
     */
    private void setLastVerticalValue(double lastVerticalValue) {
        this.lastVerticalValue = lastVerticalValue;
    }

    /**
     * 设置横坐标输出的最后一个值
     * @param lastHorizontalValue 横坐标输出的最后一个值
     */
    private void setLastHorizontalValue(double lastHorizontalValue) {
        this.lastHorizontalValue = lastHorizontalValue;
    }

    /**
     * 设置横坐标输出的最后一个label标签值
     * @param lastHorizontalLabel 横坐标输出的最后一个label标签值
     */
    private void setLastHorizontalLabel(String lastHorizontalLabel) {
        this.lastHorizontalLabel = lastHorizontalLabel;
    }
    
    
    /**
     * 该函数将用户添加的点临时存放在tempHorizontalLabel中.
     * 这个向量中的每个元素为MarkItem类型, 
     * 
     * @param x 横坐标上的点
     * @param label 该点对应的Label标签
     */
    private void addTempHorizontalLabel(double x, String label) {
        MarkItem mark = new MarkItem(new Double(x), label);
        // Until setTempHorizontalLabel supplies a vector, held-back labels are dropped silently.
        if (tempHorizontalLabel != null) 
            tempHorizontalLabel.add(mark);
    }

    /**
     * 为numeric curve绑定配置信息修改监听器
     * 
     * @param listener 监听器
     */
    public synchronized void addChangedListener(NumTaskInfoChangedListener listener) {
        if (dynTracer.isEnableDynDebug()) 
            dynTracer.trace("addChangedListener()", "listener=" + listener);
        // Null listeners are ignored. The list is created on the first real add.
        if (listener == null)
            return;
        if (listenerList == null)
            listenerList = new EventListenerList();
        listenerList.add(NumTaskInfoChangedListener.class, listener);    
    }

    /**
     * 移除numeric curve的配置信息修改监听器
     * 
     * @param listener 监听器
     */
    public synchronized void removeChangedListener(NumTaskInfoChangedListener listener) {
        if (dynTracer.isEnableDynDebug()) 
            dynTracer.trace("removeChangedListener()", "listener=" + listener);
        // Removing null, or removing before any add, is a no-op.
        if (listener == null)
            return;
        if (listenerList == null)
            return;        
        listenerList.remove(NumTaskInfoChangedListener.class, listener);
    }

    /**
     * Adds data to the constructed numeric curve,the horizontal string label is equals to xValue.
     * @param xValue Add to numeric curve line new data XValue. The unit is second.
     * @param yValue Add to numeric curve line new data YValue.
     */
    public void addData(double xValue, double yValue) {
        // Always notifies, and the label defaults to the string form of xValue.
        addData(xValue, null, yValue, true);
    }
    
    /**
     * 外部使用该函数时, 横坐标上采用指定的字符形式的标签.
     * 如果xLabel为空, 则使用xValue的字符串形式
     * @param xValue
     * @param xLabel
     * @param yValue
     */
    public void addData(double xValue, String xLabel, double yValue) {
        addData(xValue, xLabel, yValue, true);
    }
    
    /**
     * 增加一个(XValue, yValue)点数据.
     * This method invokes addData(double, String, double, boolean) to add a (xValue, yValue) point.
     * xLabel = String.valueOf(xValue)
     * 
     * @param xValue XValue of a new data point.
     * @param yValue YValue of a new data point.
     * @param isDrawTick 该点数据对应的坐标上的Label在坐标上显示刻度标记
     */
    public void addData(double xValue, double yValue, boolean isDrawTick) {
        // isDrawTick is passed on as notify. With false, the label is kept in tempHorizontalLabel
        // and listeners are not told, except on the very first add.
        addData(xValue, null, yValue, isDrawTick);
    }
    
	/**
     * Adds data to the constructed number curve.
     * @param xValue the new data's XValue. The unit is second.
     * @param xLabel if xLabel is null, the horizontal string label is equals to xValue
     * @param yValue the new data's YValue.
     * @param notify if notify is true, listeners are notified of the new data.
     */
    public void addData(double xValue, String xLabel, double yValue, boolean notify) {
        if (dynTracer.isEnableDynDebug()) {
            StringBuffer sb = new StringBuffer("Task: ");
            sb.append(getTaskName());
            sb.append(", Data is [x=").append(xValue).append(", xLabel=").append(xLabel);
            sb.append(", y=").append(yValue).append(", notify=").append(notify);
            sb.append(']');
            dynTracer.trace("addData()", sb.toString());
        }
        // Preconditions are checked in this order: the task must have been added to a graph, and
        // must not have been removed since.
        if (!isAddedToGraph()) {
            throw new InitialFaultException(
                    "Must use ChartGraphPanelEx.addTask() method to add AbstractNumTaskInfo to graph before invoking addData() method");
        }
        if (isRemoved()) {
            throw new InitialFaultException("The Task named '" + getTaskName()
                    + "' has been removed from chart.");
        }
        // 添加到XYSeries数据中
        series.add(xValue, yValue, notify);
        
        // 转储, 以备后用
        setLastHorizontalValue(xValue);
        // These are set only after series.add returns, so if the add throws, the previous last
        // values remain.
        setLastVerticalValue(yValue);
        
        // Example: xValue 12.5 with no label gives "12.5".
        if (xLabel == null)
            xLabel = String.valueOf(xValue);
        setLastHorizontalLabel(xLabel);

        // notify为false时, 将点坐标Label存放在tempHorizontalLabel中
        if (!notify) {
            // Only points added without notification are kept as pending labels.
            addTempHorizontalLabel(xValue, xLabel);
        } 

        // executeOne forces exactly one notification on the first add, even with notify false. In
        // a batch of adds with false, only the first notifies. Later ones wait for an add with
        // true or for fireTaskDataChange.
        if (notify || executeOne) {
            // 通知监听器数据变化
            fireTaskInfoChange(getNewDateEvent());
            executeOne = false;
        }
    }
    
    /**
     * toString
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("[taskName=");
        sb.append(taskName);
        sb.append(", label=").append(taskLabel);
        sb.append(", tooltip=").append(toolTip);
        sb.append(", Color=").append(color);
        sb.append(", addedToGraph=").append(addedToGraph);
        sb.append(", removed=").append(removed);
        sb.append(']');
        return sb.toString();
    }

    /**
     * 设置数值曲线绑定到哪个轴上
     */
    public void bindToAxis(int newBindAxis) {
        // Not validated. Any int is stored, although only BIND_TO_LEFT_AXIS (0) and
        // BIND_TO_RIGHT_AXIS (1) are defined.
        bindAxis = newBindAxis;
    }

    /**
     * 设置横坐标上的临时标记向量
     * @param tempHorizontalLabel 临时标记向量
     */
    public void setTempHorizontalLabel(Vector tempHorizontalLabel) {
        this.tempHorizontalLabel = tempHorizontalLabel;
    }
    
    /**
     * 判断一个numeric curve line是否有线
     * @return true if numeric curve line has display line
     * 
     */
    public abstract boolean hasLine();

    /**
     * set numeric curve line visible or not.
     * @param visible isVisible( visible= true or false)
     */
    public abstract void setVisible(boolean visible);
    
    /**
     *  判断一个numeric curve line is visible in chart.
     * @return true if numeric curve line is visible.
     */
    public abstract boolean isVisible();

    /**
     * customs a <code>XYPlot</code> object.
     * <p>
     * @param parent 要定制的XYPlot
     */
    abstract void customXYPlot(XYPlot parent);

    /**
     * remove from chart.
     * <p>
     * @param parent 数值曲线所在的XYPlot
     */
    abstract void removeSelf(XYPlot parent);

    /**
     * Sets the format of data displayed in the tooltip when mouse is moved over the chart.
     * 
     * @param toolTipType Tooltip type.
     * @param xFormat any NumberFormat instance
     * @param yFormat any NumberFormat instance
     */
    abstract void setTooltipFormat(String toolTipType, NumberFormat xFormat, NumberFormat yFormat);
}
