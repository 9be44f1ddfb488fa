package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.FileSavingable;
import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.SavePrintable;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Base class for writing print info to files.
 * 
 */
public abstract class AbstractSaveImpl implements FileSavingable,
		SavePrintable {

	protected FormatCalculator formatCalculator = null;

	// Whether finish reading data or not. 
	protected boolean bOver = false;

	// SaveImpl.
	public AbstractSaveImpl(FormatCalculator formatCalculator) {
		// Subclasses may pass a different calculator than the one their own constructor received,
		// so this field can differ from what the caller holds.
		this.formatCalculator = formatCalculator;
		DebugTracer.trace("iView - Print - Save - init AbstractSaveImpl");
	}

	/**
	 * Determine whether reading data in the producer thread is over.
	 * 
	 * 
	 * @return boolean
	 */
	public boolean isOver() {
		// Writers use true as the signal to stop waiting for further rows.
		return bOver;
	}

	/**
	 * Set it to true when the data reading operation of the producer thread is
	 * over.
	 * 
	 * 
	 * @param bOver
	 *            boolean
	 * @return void
	 */
	public void setDataOver(boolean bOver) {
		// Set by the producer thread and polled by the writer, which sleeps and rechecks until
		// rows are analyzed; once true the writer stops at the row it has reached.
		this.bOver = bOver;
	}

	/**
	 * To get the formatCalculator.
	 * 
	 */
	public FormatCalculator getFormatCalculator() {
		return formatCalculator;
	}

	/**
	 * The function does not have implementations.
	 * 
	 * @param fileName
	 *            String
	 * 
	 * @return void
	 */
	public void setFileName(String fileName) {
	}

	/**
	 * The function does not have implementations.
	 * 
	 * 
	 * @return boolean
	 */
	public boolean isFiles() {
		// False means a single output file, so callers need not split or rename output.
		return false;
	}

	/**
	 * The function does not have implementations.
	 * 
	 * 
	 * @param b
	 *            boolean
	 */
	public void setCloseStream(boolean b) {
	}

	/**
	 * Write table sheet in BufferedWriter.
	 * 
	 * 
	 * @param bw
	 *            BufferedWriter
	 */
	public abstract void write(BufferedWriter bw) throws IOException;

	/**
	 * Write total extras info.
	 * 
	 */
	public void writeTotalExtraInfo(BufferedWriter bw, String totalExtraInfo)
			throws IOException {
	}

	/**
	 * Write title.
	 * 
	 * 
	 * @return void
	 */
	public abstract void writeTitle(BufferedWriter bw) throws IOException;

	/**
	 * Write extras info.
	 * 
	 * 
	 * @return void
	 */
	public abstract void writeExtraInfo(BufferedWriter bw) throws IOException;

}
