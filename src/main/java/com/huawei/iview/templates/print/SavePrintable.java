/*
 * Marks when a print source's data runs out and supplies its FormatCalculator.
 */
package com.huawei.iview.templates.print;

public interface SavePrintable {
	public boolean isOver();

	public void setDataOver(boolean overOfFile);

	public FormatCalculator getFormatCalculator();
}
