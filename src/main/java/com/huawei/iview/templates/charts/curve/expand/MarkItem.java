package com.huawei.iview.templates.charts.curve.expand;

/**
 * This class represents a data item used in cases' marking data.
 * 
 * x indicates the x value and xLabel the tick label for it.
 */
public final class MarkItem implements Comparable {

	/** <code>double</code> data of value of X axis. Never null */
	private final Double x;

	/** label for x */
	private String xLabel;

	/**
	 * Construct a <code>MarkItem</code> with specified values of x and
	 * xLabel.
	 * 
	 * @param x
	 *        	value of X axis, Double object.
	 * @param xLabel
	 *        	label for x.
	 * 
	 * @exception NullPointerException
	 *            if x is null
	 */
	public MarkItem(Double x, String xLabel) {
		// argument checking
		if (null == x) {
			// x is never null, so equals, hashCode and compareTo can use it without checks.
			throw new NullPointerException("Argument Double can't be null.");
		}
		this.x = x;
		this.xLabel = xLabel;
	}

	/**
	 * Set the x label.
	 * 
	 * @param xLabel
	 *        	x label
	 */
	public void setXLabel(String xLabel) {
		// The label takes no part in equality, hashing or ordering. Changing it never moves an
		// item within a sorted or hashed collection.
		this.xLabel = xLabel;
	}

	/**
	 * Get x label string.
	 * 
	 * @return label of this marker
	 */
	public String getXLabel() {
		return xLabel;
	}

	/**
	 * Returns the x value, that is, <code>Double</code> representation. Will
	 * not be <code>null</code>.
	 * 
	 * @return x value of X axis, Double object. Never <code>null</code>.
	 */
	public Double getX() {
		return x;
	}

	/**
	 * Implements Comparable interface;
	 */
	public int compareTo(Object o) {
		// Any non-MarkItem compares as smaller than this item.
		if (!(o instanceof MarkItem)) {
			return 1;
		}
		MarkItem mi = (MarkItem) o;
		int result = 0;
		// Only the sign of the difference is used, so large differences cannot overflow into a
		// wrong result.
		double ret = x.doubleValue() - mi.getX().doubleValue();
		if (ret > 0) {
			result = 1;
		} else if (ret < 0) {
			result = -1;
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Indicates whether some other object is "equal to" this MarkItem. Two
	 * MarkItems are equal if they have the same x value.
	 * 
	 * @param obj
	 *        	the reference object with which to compare.
	 * 
	 * @return <code>true</code> if <code>this</code> object is the same as
	 *         the <code>obj</code> argument; <code>false</code> otherwise.
	 * 
	 * @see Object#hashCode()
	 */
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (obj instanceof MarkItem) {
			final MarkItem item = (MarkItem) obj;
			// Equality uses x alone. Two items with different labels but the same x are equal.
			if (x.equals(item.x)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns a hash code value for the object.
	 * 
	 * @return a hash code value for this object.
	 * 
	 * @see #equals(Object)
	 */
	public int hashCode() {
		// Derived from x only, matching equals.
		return x.hashCode() * 29;
	}

	public static void main(String args[]) {
		MarkItem markItem = new MarkItem(new Double("1.2"), "ok");
		MarkItem markItem2 = new MarkItem(new Double("1.2"), "ok");
		markItem.compareTo(markItem2);
	}
}
