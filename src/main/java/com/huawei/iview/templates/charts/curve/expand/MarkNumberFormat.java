package com.huawei.iview.templates.charts.curve.expand;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * This mark number format checks whether the x value has a label in
 * the <code>MarkSeries</code>. If so, the label replaces the x to display
 * on the axis, otherwise the value is formatted by the real formatter.
 *
 */
public final class MarkNumberFormat extends NumberFormat {
	
	private final MarkSeries series;

	private final NumberFormat formatter;

	/**
	 * 
	 * Construct a <code>MarkNumberFormat</code> with specified <code>MarkSeries</code> 
	 * and real formatter.
	 * 
	 * @param series
	 * @param formatter
	 */
	public MarkNumberFormat(final MarkSeries series, final NumberFormat formatter) {
		if (null == series || null == formatter) {
			throw new IllegalArgumentException("Parameters cannot be null:"
							+ "series=" + series + ", realFormat=" + formatter);
		}

		this.series = series;
		this.formatter = formatter;
		// Grouping is disabled on this wrapper only. Fallback output follows the wrapped
		// formatter's own settings.
		super.setGroupingUsed(false); // do not use symbol ','
	}

	/**
	 * Formats a double value. If the x value has a label, then it returns
	 * the xLabel instead. 
	 */
	public StringBuffer format(double number, StringBuffer toAppendTo,
					FieldPosition pos) {
		final String xLabel = series.getXLabel(number);
		// An empty label means x has no mark. The series must return an empty string, not null,
		// for unmarked values.
		if (xLabel.length() == 0) {
			return formatter.format(number, toAppendTo, pos);
		}
		return toAppendTo.append(xLabel);
	}

	/**
	 * Formats a long value. If the x value has a label, then it returns
	 * the xLabel instead. 
	 */
	public StringBuffer format(long number, StringBuffer toAppendTo,
					FieldPosition pos) {
		// The long is widened to double for the label lookup.
		final String xLabel = series.getXLabel(number);
		if (xLabel.length() == 0) {
			return formatter.format(number, toAppendTo, pos);
		}
		return toAppendTo.append(xLabel);
	}

	/**
	 * Parses using the real formatter.
	 */
	public Number parse(String source, ParsePosition pos) {
		// Parsing delegates to the wrapped formatter, so mark labels do not parse back to their x
		// values.
		return formatter.parse(source, pos);
	}
}
