package com.huawei.ilmt.framework.entity;

import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.Calendar;

/**
 * Command save / append notes entity class
 */
public class OutputCfgInfo {

	/**
	 * Whether the select box
	 */
	public boolean choose = false;

	/**
	 * Page identification
	 */
	public String pageName = null;

	/**
	 * The output file name (absolute path)
	 */
	public String outputFile = null;

	/**
	 * To save / append to the file stream objects
	 */
	public FileOutputStream fileOutputStream = null;

	/**
	 * To save / append to a document-locked objects
	 */
	public FileLock fileLock = null;

	/**
	 * Operation result should automatically save / append
	 */
	public boolean blnAutoSave = false;

	/**
	 * When the command start time
	 */
	public Calendar startTime = null;

	/**
	 * When the end of the command
	 */
	public Calendar endTime = null;

	/**
	 * Command execution successful or failed
	 */
	public boolean blnSave = false;

	/**
	 * Appended file size limit
	 */
	public int fileMaxSize = 0;

	/**
	 * Get the output file name
	 * 
	 * @return File path
	 */
	public String getOutputFilePath() {
		LmtNEInfo neinfo = FrameworkUtil.getDefaultNeInfo();
		String strKey = HistorySupport.pathKey(neinfo, "ILMT_IntegrationModule");
		// The folder comes from the history kept for the default NE under the integration-module
		// key. A null result means no remembered folder, so the default output file is used
		// instead.
		String folder = FrameworkUtil.getHistoryFile(neinfo).getFolderPath(strKey);
		String strOutputFile = null;
		if (folder != null) {
			strOutputFile = FrameworkUtil.getUserOutputFile(pageName, folder);
		} else {
			strOutputFile = FrameworkUtil.getDefaultOutputFile(pageName);
		}

		return strOutputFile;
	}

	/**
	 * Get the file path directory
	 * 
	 * @return File path directory
	 */
	public String getOutputFileParentPath() {
		// A missing or empty output file yields "" rather than null.
		if (outputFile == null || outputFile.length() == 0) {
			return "";
		} else {
			File file = new File(outputFile);
			String pFilePath = null;
			if (file != null) {
				pFilePath = file.getParent();
			}
			// getParent is null when the name has no directory part. In that case "" is returned.
			if (pFilePath != null) {
				// The result keeps a trailing separator, for example "C:\out\a.txt" gives
				// "C:\out\" on Windows.
				return new StringBuffer().append(pFilePath).append(File.separatorChar).toString();
			}

			return "";
		}
	}

	/**
	 * Constructors
	 * 
	 * @param pageName
	 *            Page logo
	 */
	public OutputCfgInfo(String pageName) {
		this(pageName, false);
	}

	/**
	 * Constructors
	 * 
	 * @param pageName
	 *            Page logo
	 * @param bInitDefault
	 *            Whether the initialization of default values
	 */
	public OutputCfgInfo(String pageName, boolean bInitDefault) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "OutputCfgInfo", "OutputCfgInfo(String)",
				new StringBuffer().append("enter constructor. pageName=").append(pageName).toString());
		this.pageName = pageName;

		// Only the defaulting constructor enables auto-save and resolves a file. Otherwise
		// outputFile stays null.
		if (bInitDefault) {
			blnAutoSave = true;
			outputFile = getOutputFilePath();
		}
	}
}
