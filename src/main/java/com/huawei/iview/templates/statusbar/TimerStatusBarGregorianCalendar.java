/*
 * Overrides setTimeInMillis only to pass straight to the inherited version, so it behaves like a
 * plain GregorianCalendar.
 */
package com.huawei.iview.templates.statusbar;

import java.util.GregorianCalendar;

final class TimerStatusBarGregorianCalendar extends GregorianCalendar {
	public void setTimeInMillis(long aMillis) {
		super.setTimeInMillis(aMillis);
	}
}
