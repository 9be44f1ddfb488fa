/*
 * Answers whether MML and BIN messages support time localization, based on a style configuration
 * file. Both checks read one parameter, "MML" or "BIN", in the "TimeLocalization" section of the
 * "MAIN" area. A missing area, section or parameter counts as not supported. The path constructor
 * loads the file through CommStyleManager and throws FileNotFoundException when nothing is
 * returned, so an instance built that way always has a configuration.
 */
package com.huawei.ilmt.common.util.timelocalization.xml;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.FileNotFoundException;

/**
 * 该类用于读取版本适配配置文件，判断网元是否支持时区转换
 */
public class VersionCfg {
	private CommStyleInfo styleInfo;

	private static final String AREADESC_MAIN = "MAIN";

	private static final String PARA_MML = "MML";

	private static final String PARA_BIN = "BIN";

	private static final String DESC_TIMELOCALIZATION = "TimeLocalization";

	public VersionCfg(String strVerAdaptorPathAndFileName)
			throws FileNotFoundException {
		this(getIViewStyleInfo(strVerAdaptorPathAndFileName));
	}

	/**
	 * styleInfo must not be null, because getValue dereferences it on every check.
	 */
	public VersionCfg(CommStyleInfo styleInfo) {
		this.styleInfo = styleInfo;
	}

	public boolean isMMLSupportTimeLocalization() {
		return isTrue(PARA_MML);
	}

	public boolean isBINSupportTimeLocalization() {
		return isTrue(PARA_BIN);
	}

	private static CommStyleInfo getIViewStyleInfo(String strVerAdaptorPath)
			throws FileNotFoundException {
		CommStyleManager manager = CommStyleManager.getInstance();
		CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
				strVerAdaptorPath, false);
		if (null == styleInfo) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr",
					"parseXML(String strVerAdaptorPath)", new StringBuffer()
							.append(strVerAdaptorPath).append(" file can't found.")
							.toString());
			// Thrown instead of keeping a null configuration, which later checks would
			// dereference.
			throw new FileNotFoundException(strVerAdaptorPath);
		}
		return styleInfo;
	}

	private static String getParaValue(DescContainer descName, String para) {
		if (null == descName) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr",
					"parseXML(String strVerAdaptorPath)", " DESC descname = null.");
			return null;
		} else {
			return descName.getParasItemValue(para);
		}
	}

	private static DescContainer getDescContainer(
			AreaDescContainer areaContainer, String desc) {
		if (null == areaContainer) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MmlEncryptMgr",
					"parseXML(String strVerAdaptorPath)", new StringBuffer()
							.append(" AreaDesc descname = ").append(desc)
							.append(" can't find.").toString());
			return null;
		} else {
			return areaContainer.getDescContainer(desc);
		}
	}

	/**
	 * Matches "true" without regard to case: "TRUE" or "True" gives true, while "yes", "1" or a
	 * missing value gives false.
	 */
	private boolean isTrue(String para) {
		String value = getValue(AREADESC_MAIN, DESC_TIMELOCALIZATION, para);
		if (null == value || !("true".equals(value.toLowerCase()))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Walks from area to section to parameter. Each helper returns null when its input is null, so
	 * a gap at any level reaches isTrue as null.
	 */
	private String getValue(String areadesc, String desc, String para) {
		AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(areadesc);
		DescContainer descName = getDescContainer(areaContainer, desc);
		return getParaValue(descName, para);
	}
}
