package com.huawei.ilmt.framework.entity;

import com.huawei.ilmt.common.util.CommStyleInfoUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.Hashtable;
import java.util.Map;

/**
 * Save command information entities
 */
public class SaveCmdInfo {

	/**
	 * For saving documents locked objects
	 */
	public FileLock fileLock = null;

	/**
	 * Page identifier of the save command output file
	 */
	public static final String STR_PAGE_ID = "saveCmd";

	/**
	 * Section name
	 */
	private static final String STR_AREA_NAME = "save";

	/**
	 * Paragraph name
	 */
	private static final String STR_DESC_NAME = "save";

	/**
	 * Whether the log operation succeeded parameters: savesuccess
	 */
	private static final String STR_PARA_NAME_SAVESUCCESS = "savesuccess";

	/**
	 * Whether the log operation failed parameters: savefalse
	 */
	private static final String STR_PARA_NAME_SAVEFAILURE = "savefalse";

	/**
	 * Log file path parameters: savepath
	 */
	private static final String STR_PARA_NAME_FILEPATH = "savepath";

	/**
	 *  Is configured to store files fixed directory name
	 */
	private static final String FOLDER_LMT = File.separator + "lmt" + File.separator;

	/**
	 * File name constants
	 */
	private static final String FILE_NAME_XML = "save.xml";

	/**
	 * Save command files on the node-selected values will key SYS_SAVE_CMD
	 */
	public static final String SYS_SAVECMD_KEYNAME = "SYS_SAVE_CMD";

	/**
	 * Whether to save a successful operation log
	 */
	public boolean blnSaveSuccessCmd = false;

	/**
	 * Whether to save a failed operation log
	 */
	public boolean blnSaveFailedCmd = false;

	/**
	 * The path to save the log file
	 */
	public String strFileName = null;

	/**
	 * Save to the file stream objects
	 */
	public FileOutputStream fileOutputStream = null;

	/**
	 * Constructors
	 */
	public SaveCmdInfo() {
		// This constructor does not read the configuration, so the flags stay false and
		// strFileName stays null.
		this(false);
	}

	public SaveCmdInfo(boolean bReadCfgData) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdInfo", "SaveCmdInfo(boolen)",
				new StringBuffer().append("enter method. readXml=").append(bReadCfgData).toString());
		if (bReadCfgData) {
			loadDataFromXML();
		}
	}

	/**
	 * Equality uses only the two flags and the file name. The lock and the stream are ignored.
	 */
	public boolean equals(Object other) {
		if (other == null || getClass() != other.getClass()) {
			return false;
		}

		if (other instanceof SaveCmdInfo) {
			SaveCmdInfo ne = (SaveCmdInfo) other;
			if (ne.blnSaveSuccessCmd == blnSaveSuccessCmd && ne.blnSaveFailedCmd == blnSaveFailedCmd
					&& (ne.strFileName == null ? strFileName == null : ne.strFileName.equals(strFileName))) {
				return true;
			}
		}

		return false;
	}

	public int hashCode() {
		int code = 0;

		code = strFileName == null ? 0 : strFileName.hashCode();
		// Each flag adds 0 or 1 to the name hash, using the same fields as equals. For example, a
		// null name with both flags false gives 2.
		code += blnSaveSuccessCmd ? 0 : 1;
		code += blnSaveFailedCmd ? 0 : 1;

		return code;
	}

	/**
	 * According to the configuration file should save the command information in the actual environment, here the field value initialization
	 * 
	 * @return Is configured to save the configuration file to obtain the true
	 */
	private boolean loadDataFromXML() {
		boolean isEmbeded = false;
		isEmbeded = ConfUtil.isRunEmbeded();
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdInfo", "initDataFromXML",
				new StringBuffer().append("enter method. isEmbeded=").append(isEmbeded).toString());
		// When running embedded nothing is loaded, the fields keep their defaults, and false is
		// returned.
		if (isEmbeded) {
			return false;
		}

		String filePath = getConfigFilePath();
		CommStyleInfo styleInfo = null;
		try {
			styleInfo = CommStyleManager.getInstance().getCommonStyleFileByPath(filePath, false);

			// With no configuration file, a default path is chosen and written at once, so the
			// next load finds a file.
			if (styleInfo == null) {
				strFileName = getDefaultFile();
				saveDataToXML();
				return true;
			}

			// Boolean.valueOf gives false for null or for any text other than "true" (case
			// ignored).
			blnSaveSuccessCmd = Boolean.valueOf(styleInfo.getParasItemValue(STR_AREA_NAME, STR_DESC_NAME,
					STR_PARA_NAME_SAVESUCCESS));
			blnSaveFailedCmd = Boolean.valueOf(styleInfo.getParasItemValue(STR_AREA_NAME, STR_DESC_NAME,
					STR_PARA_NAME_SAVEFAILURE));
			strFileName = styleInfo.getParasItemValue(STR_AREA_NAME, STR_DESC_NAME, STR_PARA_NAME_FILEPATH);
			if (strFileName == null) {
				strFileName = getDefaultFile();
				saveDataToXML();
			} else {

				// The stored value is a folder, because saveDataToXML writes getFileParentPath().
				// The full file name is rebuilt from it here.
				strFileName = FrameworkUtil.getUserOutputFile(SaveCmdInfo.STR_PAGE_ID, strFileName);

			}
		} catch (Exception e) {
			DebugTracer.trace(e);
			return false;
		}

		return true;
	}

	/**
	 * Get the parent directory of the log file path
	 * 
	 * @return File path
	 */
	public String getFileParentPath() {
		if (strFileName == null) {
			return "";
		}

		File strFile = new File(strFileName);
		return new StringBuffer().append(strFile.getParent()).append(File.separatorChar).toString();
	}

	/**
	 * Get the configuration file path name, file name / lmt / save.xml last fixed
	 * 
	 * @return Local configuration file name (full path)
	 */
	private String getConfigFilePath() {
		String path = new StringBuffer().append(LmtFrameworkUtilities.getUserConfDir(7))
				.append(FOLDER_LMT).append(FILE_NAME_XML).toString();
		return path;
	}

	/**
	 * Configure the file available in the directory lmt
	 * 
	 * @return Preserved successfully
	 */
	public boolean saveDataToXML() {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdInfo", "saveDataToXML()", "enter method.");
		String ipUserNamePath = getConfigFilePath();
		try {
			File file;
			file = new File(ipUserNamePath);

			// Parent directories are created before writing, since the writer needs them to exist.
			if (!file.exists()) {
				File pFile = file.getParentFile();
				pFile.mkdirs();
			}

			String areaName = STR_AREA_NAME;
			String[] descName = new String[1];
			descName[0] = STR_DESC_NAME;
			String[] paraName = new String[3];
			paraName[0] = STR_PARA_NAME_SAVESUCCESS;
			paraName[1] = STR_PARA_NAME_SAVEFAILURE;
			paraName[2] = STR_PARA_NAME_FILEPATH;

			// There is one parameter map per description name, and there is only one here.
			Map[] parasData = new Map[descName.length];

			parasData[0] = new Hashtable(paraName.length);
			parasData[0].put(paraName[0], Boolean.toString(blnSaveSuccessCmd));
			parasData[0].put(paraName[1], Boolean.toString(blnSaveFailedCmd));
			// Only the parent folder is persisted, not the full file name, which keeps it matching
			// the rebuild done in loadDataFromXML.
			parasData[0].put(paraName[2], getFileParentPath());
			CommStyleInfoUtil.saveDataToXML(areaName, descName, paraName, parasData, file, true);

			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SaveCmdInfo", "saveDataToXML()", "save successfully.");
		} catch (Exception e) {
			DebugTracer.trace(e);
			return false;
		}

		return true;
	}

	/**
	 * Get the default path name
	 * 
	 * @return Save command name (full path)
	 */
	public static String getDefaultFile() {
		String strFile = null;
		// When running embedded, this method returns null.
		if (!ConfUtil.isRunEmbeded()) {
			LmtNEInfo info = FrameworkUtil.getDefaultNeInfo();
			strFile = FrameworkUtil.getHistoryFile(info.strNeIP).getFolderPath(
					HistorySupport.pathKey(info, SYS_SAVECMD_KEYNAME));
			if (strFile != null) {
				strFile = FrameworkUtil.getUserOutputFile(SaveCmdInfo.STR_PAGE_ID, strFile);
			} else {
				strFile = FrameworkUtil.getDefaultOutputFile(SaveCmdInfo.STR_PAGE_ID, "MML", FrameworkUtil
						.getDefaultNeInfo());
			}

			try {
				File file = new File(strFile);
				// Converts the name to a canonical path. If that fails with an IOException, the
				// non-canonical name is returned unchanged.
				strFile = file.getCanonicalPath();
			} catch (IOException ex) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "SaveCmdInfo", "getDefaultFile", ex.toString());
			}
		}
		return strFile;
	}
}
