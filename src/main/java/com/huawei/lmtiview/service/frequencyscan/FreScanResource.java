/*
 * Holds one class-wide resource bundle for frequency-scan strings, loaded by initResource from the
 * first NE's version path; later calls with other NEs keep that bundle.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;

public class FreScanResource
{
	private static String strAdaptorPath = null;

	private static FreScanResource res = null;

	/**
	 * 初始化频率扫描资源文件
	 * 
	 * @param lmtNEInfo LmtNEInfo
	 */
	
	public static void initResource(LmtNEInfo lmtNEInfo)
	{
		if (strAdaptorPath == null && lmtResourceBundle == null)
		{
			// adaptor resourcePath
			strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
			lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strAdaptorPath, "freScan/frequencyScan");
		}

	}

	public static FreScanResource getInstance()
	{
		if (res == null)
		{
			res = new FreScanResource();
		}
		return res;
	}

	/**
	 * 公共资源文件
	 */
	private static LmtResourceBundle lmtResourceBundle = null;

	/**
	 * Needs initResource to have run first, otherwise the bundle is still null.
	 */
	public String getString(String key)
	{
		return lmtResourceBundle.getString(key);
	}
}
