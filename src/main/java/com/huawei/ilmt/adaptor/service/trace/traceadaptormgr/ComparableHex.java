/*
 * Pairs an int value with a caller-supplied StringBuffer that toString reuses to render the value
 * as hex.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

public class ComparableHex implements Comparable {
	private Integer value = null;

	private StringBuffer representedHex = null;

	public ComparableHex(final int hexInInteger, final StringBuffer infoBuffer) {
		value = new Integer(hexInInteger);
		representedHex = infoBuffer;
	}

	public Integer getValue() {
		return value;
	}

	public int compareTo(final Object other) {
		if (other instanceof ComparableHex) {
			// The comparison is reversed, so sorting gives descending order: this=3 and other=5
			// returns positive, placing 5 first.
			return ((ComparableHex) other).getValue().compareTo(value);
		}
		throw new UnsupportedOperationException(
				"Method compareTo() not yet implemented.");
	}

	public String toString() {
		// The shared buffer is cleared on each call, so 255 yields "0xff" with no leftover text.
		representedHex.delete(0, representedHex.length());
		return representedHex.append("0x").append(
				Integer.toHexString(value.intValue())).toString();
	}
}
