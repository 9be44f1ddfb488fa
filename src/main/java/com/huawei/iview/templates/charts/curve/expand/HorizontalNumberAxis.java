/*
 * Extends a JFreeChart NumberAxis into a horizontal axis that scrolls with incoming task data.
 * numTaskInfoChanged takes the latest horizontal value, stores its label in markSeries when custom
 * labels are on, and moves the range so it ends at that value. It also notifies
 * HorizontalAxisChangedListeners for non-daemon tasks. drawTickMarksAndLabels draws tick labels
 * filtered by beginValue, plus major and interpolated minor marks, and records each mark's Java2D
 * x in units and the data area in dataArea. The pointer methods read both of these, so pointer
 * positioning only takes effect after at least one draw.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.Tick;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.TextAnchor;

/**
 * A horizontal number axis that can update data while displaying
 * and can be configured to move the chart automatically.
 * 
 * When <code>isBeginValueEnabled()</code> is true, only tick labels not smaller
 * than <code>beginValue</code> are drawn, otherwise all tick labels are drawn.
 * <code>setBeginValue(double beginValue)</code> sets the begin value.
 */
public class HorizontalNumberAxis extends NumberAxis implements NumTaskInfoChangedListener {
	
	
	private static final double DEFAULT_LOWER = 0;

	private static final double DEFAULT_UPPER = 10;

	/**
	 * Default window width, giving the initial range of [-10, 0].
	 */
	private static final double DEFAULT_VISIBLE_LENDTH = 10;
	
	private static final int DEFAULT_SHOW_UNIT = 5;

	/**
	 * Number of minor intervals between two neighbouring ticks.
	 */
	private int basicScaleUnit = HorizontalNumberAxis.DEFAULT_SHOW_UNIT;

	/**
	 * Mirrors the bounds last passed to setRange(double, double); the constructor reads the
	 * initial 0 here to build its first window.
	 */
	private double lower = DEFAULT_LOWER;

	private double upper = DEFAULT_UPPER;

	/**
	 * The default start value when this axis shows.
	 */
	private double beginValue = DEFAULT_LOWER;

	/**
	 * Whether <code>beginValue</code> is enabled.
	 * If it is enabled, tick labels are drawn starting at <code>beginValue</code>.
	 */
	private boolean beginValueEnabled = true;

	/**
	 * Last horizontal value received, used to ignore repeated values.
	 */
	private double oldValue = Double.NaN;

	/**
	 * Data xLabel.
	 */
	private String xLabel = null;

	/**
	 * Length from <code>lower</code> to <code>upper</code>.
	 */
	private double visibleLength = DEFAULT_VISIBLE_LENDTH;

	/**
	 * Holds x value and label pairs; tick drawing reads labels from it only when customLabel is on
	 * and the series is not empty.
	 */
	private MarkSeries markSeries = new MarkSeries(5000);
	
	/**
	 * When true, numTaskInfoChanged records labels in markSeries and drawn tick labels are looked
	 * up there instead of using the formatted value.
	 */
	private boolean customLabel = false;

	/**
	 * Whether the range follows the latest received value.
	 */
	private boolean autoscroll = true;

	/**
	 * Range change listener list.
	 */
	private transient EventListenerList listenerList = null;

	/**
	 * A single reused event whose bounds numTaskInfoChanged overwrites before each fire, so
	 * listeners should read it during the callback rather than keep it.
	 */
	private HorizontalAxisChangedEvent axisEvent = new HorizontalAxisChangedEvent(this);

	/**
	 * Rotate the characters around the coordinates (x, y)
	 * Count inverted clockwise, unit radians.
	 */
	private double angle = 0;

	/**
	 * Similar to the font center.
	 */
	TextAnchor textAnchor = TextAnchor.TOP_CENTER;

	/**
	 * Cached by drawTickMarksAndLabels; while it is null, getValueAtAxis returns NaN and pointer
	 * positioning does nothing.
	 */
	private Rectangle2D dataArea = null;
	
	/**
	 * When true and the axis line is visible, task names replace the tick labels and marks, and
	 * the pointer is reported hidden.
	 */
	private boolean isShowTaskNum = false;
	
	/**
	 * Keys are task names and values are Double fractions of the data area width, so 0.5 on an
	 * area 400 wide starting at x 50 draws the name at 250.
	 */
	protected Hashtable taskNamePosition = new Hashtable();
	
	private boolean isPointerVisible = false;
	
	/**
	 * Triangle vertices of the pointer handle from the last drawPointer call, used by
	 * isInPointerScope for hit-testing.
	 */
	private int[] xpoints = null;
	private int[] ypoints = null;
	
	/**
	 * Java2D x of the pointer; the initial MAX_VALUE is clamped to the right edge of the data area
	 * on the first draw.
	 */
	private double  pointerPosition = Double.MAX_VALUE;
	
	private static final double MAX_POINTER_PERCENT = 1.0D;
	
	/**
	 * Pointer position as a fraction of data area width, reapplied on every paint so the pointer
	 * keeps its relative place when the area resizes.
	 */
	private double percent = MAX_POINTER_PERCENT;
	
	/**
	 * Java2D x of every major and minor mark drawn in the last paint, built left to right, with
	 * marks before the first tick inserted at the front.
	 */
	private ArrayList units = new ArrayList();
	
	/**
	 * Pixel spacing of minor marks, recomputed from each pair of neighbouring ticks; it keeps 0.2
	 * until a draw sees at least two tick marks.
	 */
	private double gap = 0.2D;

	/**
	 * instantiate a HorizontalNumberAxis, initial range to [-10, 0], display 
	 * unit 1.
	 */
	public HorizontalNumberAxis() {
		super();
		setBeginValueEnabled(true);
		setBeginValue(lower);
		// Zero margins keep the drawn range exactly equal to the visible window.
		setRange(lower - visibleLength, lower);
		setTickUnitSize(1);
		setLowerMargin(0);
		setUpperMargin(0);
	}

	public void setTickUnitSize(double unit) {
		setTickUnitSize(new double[]{unit});
	}

	public void setTickUnitSize(double unit, NumberFormat format) {
		setTickUnitSize(new double[]{unit}, format);
	}

	public void setTickUnitSize(double[] units) {
		setTickUnitSize(units, NumberFormat.getInstance());
	}

	/**
	 * Set axis tick unit size and how to format the tick xLabel to string.
	 * 
	 * 
	 * @param units
	 *        	The unit size array
	 * @param format
	 *        	Used to format the xLabel.If <code>null</code>,use the default format.
	 */
	public void setTickUnitSize(double[] units, NumberFormat format) {
		if (units == null) {
			return;
		}

		TickUnits tickUnits = new TickUnits();
		if (format == null) {
			format = NumberFormat.getInstance();
		}

		// Non-positive sizes are skipped, and if none remain the standard units stay as they were;
		// for example {0, 2, -1} installs only a unit of 2.
		for (int i = 0; i < units.length; i++) {
			if (units[i] <= 0) {
				continue;
			}
			tickUnits.add(new NumberTickUnit(units[i], format));
		}

		if (tickUnits.size() == 0) {
			return;
		}
		setStandardTickUnits(tickUnits);
	}

	/**
	 * Set the displayed interval length of X axis.
	 * 
	 * 
	 * @param visibleLength
	 *        	value bigger than zero. If not bigger than zero,visibleLength will not
	 *        	change.
	 */
	public void setVisibleLength(double visibleLength) {
		// The upper bound is kept and the lower bound moves, so [20, 30] with length 5 becomes
		// [25, 30]; a non-positive argument just reapplies the current length.
		if (visibleLength > 0) {
			this.visibleLength = visibleLength;
		}
		
		double scrollUpperBound = getRange().getUpperBound();
		setRange(scrollUpperBound - this.visibleLength, scrollUpperBound);
	}

	public double getVisibleLength() {
		return visibleLength;
	}

	public void setBasicScaleUnit(int n) {
		if (n < 0) {
			return;
		}
		
		// Listeners are told only of real changes; a value of 1 draws no minor marks, because the
		// drawing loop runs from 1 to n - 1.
		if (this.basicScaleUnit == n) {
			return;
		}
		this.basicScaleUnit = n;
		notifyListeners(new AxisChangeEvent(this));
	}

	public int getBasicScaleUnit() {
		return basicScaleUnit;
	}

	/**
	 * Sets the range of the axis and updates the visible length.
	 * 
	 * 
	 * @param lower
	 * @param upper
	 */
	public void setRange(double lower, double upper) {
		// Equal bounds are rejected too, and visibleLength follows the width of any range set
		// through this overload.
		if (lower >= upper) {
			throw new IllegalArgumentException("Range's upper must be greater "
					+ "than lower");
		}
		this.lower = lower;
		this.upper = upper;
		visibleLength = upper - lower;
		super.setRange(lower, upper);
	}

	/**
	 * Set start value for X axis
	 * 
	 * 
	 * @param beginValue
	 */
	public void setBeginValue(double beginValue) {
		// NaN is refused because every comparison with NaN is false, which would make needDrawTick
		// hide every tick label.
		if (Double.isNaN(beginValue)) {
			throw new IllegalArgumentException("beginValue can't be Double.NaN");
		}
		this.beginValue = beginValue;
		notifyListeners(new AxisChangeEvent(this));
	}

	/**
	 * Set beginValueEnabled
	 * 
	 * 
	 * @param beginValueEnabled
	 */
	public void setBeginValueEnabled(boolean beginValueEnabled) {
		this.beginValueEnabled = beginValueEnabled;
		notifyListeners(new AxisChangeEvent(this));
	}
	
	public void setCustomLabelEnabled(boolean enabled){
		customLabel = enabled;
	}

	public double getBeginValue() {
		return beginValue;
	}

	public boolean isBeginValueEnabled() {
		return beginValueEnabled;
	}
	
	public boolean isCustomLabelEnabled(){
		return customLabel;
	}

	public synchronized void addRangeChangedListener(
					HorizontalAxisChangedListener listener) {
		if (listener == null) {
			return;
		}

		// The list is created lazily, and the listener class used as its key is resolved once and
		// cached in listenerClass.
		if (listenerList == null) {
			listenerList = new EventListenerList();
		}

		listenerList.add(
						null == listenerClass
								? (listenerClass = this
										.classForName("com.huawei."
												+ "iview.templates.charts.curve.expand."
												+ "HorizontalAxisChangedListener"))
								: listenerClass, listener);
	}

	public synchronized void removeRangeChangedListener(
					HorizontalAxisChangedListener listener) {
		if (listener == null) {
			return;
		}

		if (listenerList == null) {
			return;
		}

		listenerList.remove(
						null == listenerClass
								? (listenerClass = this
										.classForName("com.huawei."
												+ "iview.templates.charts.curve.expand."
												+ "HorizontalAxisChangedListener"))
								: listenerClass, listener);
	}

	/**
	 * @param angle
	 *        	The rotation angle. Unit: radians.
	 * @param textAnchor
	 *        	The anchor used for drawing and rotating the labels. If
	 *        	<code>null</code>, the current anchor is kept.
	 */
	public void setAngle(double angle, TextAnchor textAnchor) {
		// Nothing happens when both values are unchanged; a null anchor leaves the current anchor
		// in place while the angle still updates.
		if (this.angle == angle && textAnchor == this.textAnchor) {
			return;
		}

		if (null != textAnchor) {
			this.textAnchor = textAnchor;
		}

		this.angle = angle;
		notifyListeners(new AxisChangeEvent(this));
	}

	public double getAngle() {
		return angle;
	}

	public TextAnchor getTextAnchor() {
		return textAnchor;
	}

	final void setMaximumItemCount(int maxi) {
		// Negative limits are ignored.
		if (maxi < 0) {
			return;
		}
		markSeries.setMaximumItemCount(maxi);
	}

	final int getMaximumItemCount() {
		return markSeries.getMaximumItemCount();
	}

	final void setAutoscroll(boolean autoscroll) {
		this.autoscroll = autoscroll;
	}

	final boolean isAutoscroll() {
		return autoscroll;
	}

	final void clear() {
		markSeries.clear();
	}

	final MarkSeries getMarkSeries() {
		return markSeries;
	}
	
	protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea,
					RectangleEdge edge) {
		AxisState state = new AxisState(cursor);
		// Stored for the pointer methods and getValueAtAxis, which convert between pixels and axis
		// values against the last drawn area.
		this.dataArea = dataArea;
		// In task-name mode the ticks are still computed so the returned state carries them, and
		// the cursor moves down by one line of the 12 point font.
		if (isShowTaskNum && isAxisLineVisible()) {		
			Font font = new Font("SansSerif", Font.PLAIN, 12);
			g2.setPaint(Color.BLACK);
			g2.setFont(font);
			FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);


			if (!taskNamePosition.isEmpty()) {
				Enumeration enu = taskNamePosition.keys();

				while (enu.hasMoreElements()) {
					String str = (String) enu.nextElement();

					Double Y = (Double) taskNamePosition.get(str);
				
					// Each name is placed at minX plus its fraction of the width, on the current
					// cursor line.
					RefineryUtilities.drawRotatedString(str, g2, 
							(float) (dataArea.getWidth() * Y.doubleValue() + dataArea.getMinX()), (float)cursor, textAnchor, textAnchor, angle);
				}
			}
			
			state.setTicks(this.refreshTicks(g2, state, plotArea, dataArea, edge));	
			state.cursorDown(metrics.getHeight());
			return state;

		} else {
			if (isAxisLineVisible()) {
				this.drawAxisLine(g2, cursor, dataArea, edge);
			}
			
			double insideLength = getTickMarkOutsideLength();
			double outsideLength = getTickMarkInsideLength();
			
			List ticks = refreshTicks(g2, state, plotArea, dataArea, edge);
			state.setTicks(ticks);
			
			g2.setFont(getTickLabelFont());
			
			Iterator iterator = ticks.iterator();
			// A value of -1 marks that no tick mark has been drawn yet in this pass.
			double lower = -1;
			ValueTick t= null;
			ValueTick firstTick = null;
			String tickLabel = null;
			Line2D.Double line = null;
			
			units.clear();
			
			while (iterator.hasNext()) {						
				 t = (ValueTick) iterator.next();
				 if (isTickLabelsVisible()) {
					 // Commas are removed so grouped text such as "1,000" shows as 1000. Begin
					 // value filtering and custom label lookup use the tick value itself.
					 tickLabel = t.getText().replaceAll(",", "");

					 // The filter uses the tick's numeric value as a string, not its label text,
					 // so the parse still works when custom labels are non-numeric.
					 if (needDrawTick(String.valueOf(t.getValue()))) {
						 // The formatted text is replaced only when the series holds items;
						 // otherwise the comma-stripped number is drawn.
						 if (customLabel && markSeries.getItemCount()!=0) {
							 tickLabel = markSeries.getXLabel(t.getValue());
						 }

						 g2.setPaint(getTickLabelPaint());
						 float[] anchorPoint = this.calculateAnchorPoint(t, cursor,
										dataArea, edge);
						 RefineryUtilities.drawRotatedString(tickLabel, g2,
										anchorPoint[0], anchorPoint[1], textAnchor,
										textAnchor, angle);
					 }
				 }
				 
				 if (isTickMarksVisible()) {
					 double x = this.valueToJava2D(t.getValue(), dataArea, edge);
					 g2.setStroke(getTickMarkStroke());
					 g2.setPaint(getTickMarkPaint());
					 
					 if (edge == RectangleEdge.TOP) {
						 line = new Line2D.Double(x, cursor - insideLength, 
								 x, cursor + outsideLength);
					 } else if (edge == RectangleEdge.BOTTOM) {
						 line = new Line2D.Double(x, cursor + insideLength + 2, 
								 x, cursor - outsideLength);
					 }
					 g2.draw(line);
					 // For each tick after the first, the pixel distance to the previous tick is
					 // split into basicScaleUnit parts; ticks at x 100 and 200 with 5 parts give
					 // gap 20 and minor marks at 120, 140, 160 and 180.
					 if (lower < 0) {
						// 第一个坐标刻度 
						lower = x;
						firstTick = t;
					 } else {
						gap = (x - lower)/basicScaleUnit;
						// 绘制差值
						for(int i = 1; i < basicScaleUnit; i++) {
							 units.add(new Double(lower + gap*i));
							line = new Line2D.Double(lower + gap*i, cursor + insideLength,
									lower + gap*i, cursor - outsideLength);
							g2.draw(line);			
						}
					
						lower = x;
					 }
					 
					 units.add(new Double(x));
				 }
			}
			
			// Minor marks are extended beyond the first and last ticks to the axis ends using the
			// last gap; with a first tick at 100, gap 20 and axis start 50, marks go at 80 and 60,
			// and 40 fails the one-pixel tolerance check.
			if(t!=null&&firstTick!=null) {
				
				ValueTick lastTick = t;
				
				double first = this.valueToJava2D(firstTick.getValue(), dataArea, edge);
				double last = this.valueToJava2D(lastTick.getValue(), dataArea, edge);
				
				first = (first - gap);
				last = (last + gap);
				
				double axisLower = valueToJava2D(getLowerBound(), dataArea,
						edge);
				double axisUpper = valueToJava2D(getUpperBound(), dataArea,
						edge);
				
				// 绘制差值
				for(; first >= axisLower-1; first -= gap) {
					 units.add(0,new Double(first));
					
					// A gap that is not positive stops the loop after adding one entry, since the
					// position would otherwise never pass the bound.
					if(gap<=0)
						break;
					
					line = new Line2D.Double(first, cursor + insideLength,
							first, cursor - outsideLength);
					g2.draw(line);
				}
				
				for(; last <= axisUpper+1; last += gap) {
					 units.add(new Double(last));
					if(gap<=0)
						break;
					
					line = new Line2D.Double(last, cursor + insideLength,
							last, cursor - outsideLength);
					g2.draw(line);
				}
			}

			double tickLabelBandClearance = 0.0D;
			if (isTickLabelsVisible()) {
				if (edge == RectangleEdge.TOP) {
					state.cursorUp(this.findMaximumTickLabelHeight(ticks, g2,
									plotArea, isVerticalTickLabels()));
				} else if (edge == RectangleEdge.BOTTOM) {
					// On the bottom edge the cursor also moves 5 extra pixels below the tallest
					// label.
					state.cursorDown(this.findMaximumTickLabelHeight(ticks, g2,
									plotArea, isVerticalTickLabels())+5);
				}
			}				
			return state;			
		}	
	}	
	
	protected void fireAxisChange(HorizontalAxisChangedEvent event) {
		if (this.listenerList == null){
			return;
		}
		
		Object[] listeners = this.listenerList.getListenerList();
		
		// EventListenerList stores class and listener pairs, so the loop steps by two from the end
		// and notifies the most recently added listener first, only for entries keyed by the
		// listener class.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (null == listenerClass
									? (listenerClass = this.classForName("com.huawei."
											+ "iview.templates.charts.curve.expand."
											+ "HorizontalAxisChangedListener"))
									: listenerClass)) {
				((HorizontalAxisChangedListener) listeners[i + 1])
								.axisRangeChanged(event);
			}
		}
	}

	/**
	 * The charting task has been notified of a change in data.
	 * Events will be triggered when the task changes in a data object.
	 * axis should be updated to include the new data and then redrawn.
	 * Repeated values are ignored.
	 * 
	 * 
	 * @param event
	 *        	details of the data update event
	 */
	public void numTaskInfoChanged(NumTaskInfoChangedEvent event) {
		if (event == null) {
			return;
		}

		// Events of type 1 are ignored.
		if (event.getEventType() == 1) {
			return;
		}

		AbstractNumTaskInfo taskInfo = event.getTaskInfo();
		if (taskInfo == null) {
			return;
		}
		
		double tempValue = taskInfo.getLastHorizontalValue();		
		// The window ends at the latest value, so value 42 with length 10 gives [32, 42].
		Range horizontalRange = new Range(tempValue - visibleLength, tempValue);	
		
		// 不断更新的,每触发一次事件更新扫描线
		if (taskInfo instanceof DaemonTaskInfo) {
			if (customLabel) {
				markSeries.addOrUpdate(tempValue, taskInfo.getLastHorizontalLabel());
			}
			
			this.setRange(horizontalRange);
			oldValue = tempValue;
			xLabel = event.getTaskInfo().getLastHorizontalLabel();
			
			return;
		}

		// oldValue starts as NaN, which never equals anything, so the first value is always
		// processed.
		if (oldValue == tempValue) {
			return;
		}
		
		// Intermediate samples recorded between the previous and current values are added as
		// MarkItems, and the vector is cleared even without custom labels so they are not carried
		// into the next event.
		Vector fatalValues = taskInfo.getTempHorizontalLabel();
		
		if (customLabel) {
			markSeries.add(tempValue,taskInfo.getLastHorizontalLabel());
			
			MarkItem markItem = null;
			
			// If there are some sampling times between lastValue and currentValue, 
			// add them
			int count = 0;
			if (!fatalValues.isEmpty()) {
				count = fatalValues.size();
				for (int i = 0; i < count; i++) {
					markItem = (MarkItem) fatalValues.get(i);
					if (markItem != null) {
						markSeries.add(markItem);
					}
				}
			}
		}
		
		fatalValues.clear();
		
		// When autoscroll is off the range stays put, but listeners still receive the window that
		// would have been shown.
		if (autoscroll) {
			this.setRange(horizontalRange);
		}
		xLabel = event.getTaskInfo().getLastHorizontalLabel();

		axisEvent.setLowerValue(horizontalRange.getLowerBound());
		axisEvent.setUpperValue(horizontalRange.getUpperBound());
		axisEvent.setBeginValue(horizontalRange.getUpperBound());

		oldValue = tempValue;
		fireAxisChange(axisEvent);
	}

	/**
	 * Called by <code>drawTickMarksAndLabels</code>
	 * to decide whether draw the xLabel or not.
	 * 
	 * 
	 * @param tickLabel
	 *        	tick xLabel
	 * @return whether the tick label is drawn
	 */
	private boolean needDrawTick(String tickLabel) {
		// With filtering off every label is drawn; with begin value 0 a tick at -3.0 is hidden and
		// 0.0 is shown, and an empty string is never drawn.
		if (!beginValueEnabled) {
			return true;
		}
		
		boolean ret = false;
		if (tickLabel == null || tickLabel.length() == 0) {
			return ret;
		}
		
		ret = Double.parseDouble(tickLabel) >= beginValue;
		
		return ret;
	}

	/**
	 * Maps a pixel x linearly to an axis value: minX 50, width 400, range [32, 42] and pixel 250
	 * give 32 + 10 × 0.5 = 37, and pixels outside the area give NaN.
	 */
	protected double getValueAtAxis(double pValue) {		
		if (dataArea != null) {
			double value = 0;
			double width = dataArea.getWidth();
			double minX = dataArea.getMinX();

			if (pValue < minX || pValue > minX + width) {
				value = Double.NaN;
			} else {
				double a = this.getUpperBound() - this.getLowerBound();
				value = this.getLowerBound() + a * ((pValue - minX) / width);
			}

			return value;
		}

		return Double.NaN;
	}
	
	public void setShowTaskNum(boolean show) {
		this.isShowTaskNum = show;
	}
	
	public Hashtable getTaskNamePosition() {
		return taskNamePosition;
	}
	
	final  void setPointerVisible(boolean visible) {
		this.isPointerVisible = visible;
	}
	
	final boolean isPointerVisible() {
		// The pointer is reported hidden in task-name mode, whatever its own flag says.
		return isPointerVisible && (!isShowTaskNum);
	}
	
	final void drawPointer(Graphics2D g2) {
		if (isPointerVisible()) {
			
			BasicStroke newStroke = new BasicStroke(2.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
			g2.setPaint(Color.RED);
			g2.setStroke(newStroke);
			
			// Reapplying the stored percent re-snaps the pointer to the current marks; this reads
			// dataArea directly, so a prior draw must have set it.
			this.setPointerPercent(percent);
			
			final double minX = dataArea.getMinX();
			final double maxX = dataArea.getMaxX();
			
			if(pointerPosition < minX) {
				pointerPosition = minX;
			} else if(pointerPosition > maxX) {
				pointerPosition = maxX;
			}
			
			
			Line2D.Double centerline = new Line2D.Double(pointerPosition, dataArea.getMinY(), 
					pointerPosition, dataArea.getMaxY());
		
			g2.draw(centerline);
					
			final double insideLength = getTickMarkOutsideLength();
			final double outsideLength = getTickMarkInsideLength();
			
			final double maxY = dataArea.getMaxY();
			
			// The stem runs from above the axis down to 22 pixels below the marks, where the tip
			// of the triangle handle sits.
			Line2D.Double line = new Line2D.Double(pointerPosition,maxY + insideLength + 22,pointerPosition,
					maxY - outsideLength);
			
			g2.draw(line);
			
			int height = (int)(maxY + insideLength + 22);
			Line2D.Double left = new Line2D.Double(pointerPosition -8, height + 8, pointerPosition, height);
			Line2D.Double right = new Line2D.Double(pointerPosition, height, pointerPosition + 8, height+ 8);
			Line2D.Double square = new Line2D.Double(pointerPosition - 8, height + 8, pointerPosition + 8, height + 8);
		    g2.draw(left);
		    g2.draw(right);
		    g2.draw(square);
			
			// The fill uses the position rounded to the nearest pixel, and the vertices are kept
			// for isInPointerScope.
			int index = (int)(pointerPosition+0.5);
			xpoints = new int[]{ index - 8 , index, index + 8 };
			ypoints = new int[]{ height + 8, height,   height + 8 };
			g2.fill(new Polygon(xpoints, ypoints, 3));			
		}
	}
	
	
	final double getPointerPosition() {
		return pointerPosition;
	}
	
	final double getGap() {
		return gap;
	}
	
	final void setPointPostion(int x) {
		if (dataArea == null) {
			return;
		}
		
		final double minX = dataArea.getMinX();
		final double width = dataArea.getMaxX() - minX;
		
		if (width > 0) {		
			double val;
			
			// snap the pointer to the last scale position not beyond x
			for(Iterator i = units.listIterator(); i.hasNext();) {
			     val = ((Double)i.next()).doubleValue();
			     if(val-x > gap/4)
			    		break;
			     else
			    	 pointerPosition = val;
			}
			
			// percent is recomputed from the snapped position, not from x.
			percent = (pointerPosition - minX)/width;
		}
	}
	
	final void setPointerPercent(double percent) {
		// The fraction is clamped into [0, 1] and stored even without a data area, so drawPointer
		// can apply it later.
		if (percent< 0) {
			percent = 0;
		} else  if(percent > MAX_POINTER_PERCENT) {
			percent = MAX_POINTER_PERCENT;
		}
		
		this.percent = percent;
		
		if (dataArea == null) {
			return;
		}
		
		
		final double minX = dataArea.getMinX();
		final double width = dataArea.getMaxX() - minX;
		
		if (width > 0) {		
			// The pixel is truncated to int before snapping.
			this.setPointPostion((int)(minX + width*percent));			
		}
	}
	
	final boolean isInPointerScope(int x, int y) {
		if ((xpoints != null)&&(ypoints!=null)) {
			// Hit-testing uses the triangle's bounding box: y between the tip and the base, and x
			// between the left and right vertices.
			if (y >= ypoints[1] && y <=ypoints[0]) {
				if (x >= xpoints[0] && x <= xpoints[2]) {
					return true;
				}
			}	
		} 
	
		return false;
	}
	
	final double getPointerPositionValue() {
		if (!isPointerVisible()) {
			return Double.NaN;
		}
		
		Range range = getRange();
		double width = range.getLength();
		final double minX =  range.getLowerBound();
		
		// The axis value under the pointer is rounded to at most four fraction digits through a
		// US-format string, so range [32, 42] at percent 0.33333 gives 35.3333.
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setMaximumFractionDigits(4);
		format.setGroupingUsed(false);
		
		return Double.parseDouble( format.format(minX + width*percent));
	}
	
	final void resetAxis() {
		// Restores a window ending at 0 with the current length and moves the pointer to the right
		// edge.
		setRange(0 - visibleLength, 0);
		setPointerPercent(HorizontalNumberAxis.MAX_POINTER_PERCENT);
	}

    /** Cached <code>HorizontalAxisChangedListener</code> class. */
    static Class listenerClass;

    /**
     * This method is used to load class.
     * 
     * @param clsName -
     *        class name string
     * @return a class from class name at run time
     */
    static Class classForName(String clsName) {
        try {
            // ClassNotFoundException becomes NoClassDefFoundError, an unchecked error, so callers
            // in listener code need no catch.
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }	
}
