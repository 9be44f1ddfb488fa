package com.huawei.lmtiview.service.getinfo;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;

/**
 * The resource parser of the GetInfo module.
 */
public class GetInfoRes {
	/**
	 * The resource bundle of the module.
	 */
	private static LmtResourceBundle lmtResourceBundle = null;

    /**
     * The adaptor path.
     */
    private static String strAdaptorPath = null;

    /**
     * The instance of GetInfoRes.
     */
    private static GetInfoRes res = null;

    /**
     * The name of GetInfo module.
     */
    public String strGetInfoModule = lmtResourceBundle.getString("GetInfoModule");

    /**
     * The title of GetInfo on navigation tree.
     */
    public String strTitle = lmtResourceBundle.getString("GetInfoNodeTitle");

    /**
     * The error message of calling GetInfo tool.
     */
    public String strCmdError = lmtResourceBundle.getString("CmdError");

    /**
     * The running state of GetInfo tool.
     */
    public String strRunning = lmtResourceBundle.getString("Running");

	/**
	 * Initializes the resource bundle of the module.
	 * @param lmtNeInfo NE Information.
	 */
	public static void initResource(LmtNEInfo lmtNeInfo) {
		// Only the first call loads the bundle. Later calls, even with a different NE, keep the
		// first adaptor path and bundle.
		if ((null == strAdaptorPath) && (null == lmtResourceBundle)) {
			strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNeInfo);
			lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strAdaptorPath,
	                "getinfo/getinfores");
		}
	}


	/**
	 * Obtains the instance of GetInfoRes.
	 *
	 * @return The instance of GetInfoRes.
	 */
	public static GetInfoRes getInstance() {
		if (null == res) {
			// The new instance's fields read lmtResourceBundle, so initResource must have run
			// first. The instance is created once, so its strings stay those of the first bundle.
			res = new GetInfoRes();
		}
		return res;
	}

	/**
	 * To get the help message.
	 *
	 * @param sTaskType short.
	 * @return String, the help message.
	 */
	public String getHelpString(short sTaskType) {
		// The key is the decimal form of the task type, e.g. task type 12 is looked up as "12".
		return lmtResourceBundle.getString(Short.toString(sTaskType));
	}
}
