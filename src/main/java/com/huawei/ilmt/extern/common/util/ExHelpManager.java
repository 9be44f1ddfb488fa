package com.huawei.ilmt.extern.common.util;

import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.MenuItem;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;

/**
 * ExHelpManager wraps HelpManager and reassembles help IDs according to the
 * product and version of the given NE.<br>
 * 
 * Usage: <br>
 * ExHelpManager.getInstance().enableHelpKey(XXXdialog, lmtNEInfo, "help_id"); <br>
 * 
 * 
 */
public final class ExHelpManager {
	private static ExHelpManager exHelpManager = null;

	private ExHelpManager() {
		init();
	}

	/**
	 * Get a static instance of ExHelpManager<br>
	 * When first called, some initialization works may be done.
	 * 
	 * @return the ExHelpManager instance
	 */
	public synchronized static ExHelpManager getInstance() {
		// The lock makes the constructor, and so the plugin scan in init, run only once.
		if (null == exHelpManager) {
			exHelpManager = new ExHelpManager();
		}

		return exHelpManager;
	}

	/**
	 * Set an auto help to the component. When user presses function key F1 up
	 * the help will be opened automatically.
	 * 
	 * @param component
	 *            Component or JComponent.
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpID
	 *            The current helpID.
	 * 
	 */
	public void enableHelpKey(Component component, LmtNEInfo lmtNEInfo,
			String strHelpID) {

		// Any null argument leaves the component without F1 help. Each argument's state is traced.
		if (null == component || null == lmtNEInfo || null == strHelpID) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpKey", null == component ? "component is null"
							: "component is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpKey", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpKey", null == strHelpID ? "strHelpID is null"
							: strHelpID);
			return;
		}

		HelpManager.getInstance().enableHelpKey(component,
				getReassembleHelpID(lmtNEInfo, strHelpID));
	}

	/**
	 * Launchs the helper according to the specified helpID.<br>
	 * 
	 * @param strHelpIDValue
	 *            The current helpID.
	 */
	public void launchHelper(String strHelpIDValue) {
		// A null ID is only traced and is still passed to HelpManager.
		if (null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "launchHelper", "null == strHelpIDValue");
		}
		HelpManager.getInstance().launchHelper(strHelpIDValue);
	}

	/**
	 * Launchs the helper according to the specified helpID.<br>
	 * 
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            The current helpID.
	 */
	public void launchHelper(LmtNEInfo lmtNEInfo, String strHelpIDValue) {
		if (null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper",
					null == strHelpIDValue ? "strHelpIDValue is null"
							: strHelpIDValue);
			return;
		}

		HelpManager.getInstance().launchHelper(
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));
	}

	/**
	 * Launchs the specified parent helper according to the specified parent
	 * helpID.<br>
	 * 
	 * @param parent
	 *            parent window.
	 * @param strHelpIDValue
	 *            The current helpID.
	 */
	public void launchHelper(JDialog parent, String strHelpIDValue) {
		if (null == parent || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper", null == parent ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper",
					null == strHelpIDValue ? "strHelpIDValue is null"
							: strHelpIDValue);
			return;
		}

		// This overload passes the ID unchanged, with no product or version prefix.
		HelpManager.getInstance().launchHelper(parent, strHelpIDValue);

	}

	/**
	 * Launchs the helper according to the specified parent helpID.<br>
	 * 
	 * @param parent
	 *            parent window.
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            The current helpID.
	 */
	public void launchHelper(JDialog parent, LmtNEInfo lmtNEInfo,
			String strHelpIDValue) {
		if (null == parent || null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper", null == parent ? "jDialog is null"
							: "jDialog is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper",
					null == strHelpIDValue ? "strHelpIDValue is null"
							: strHelpIDValue);
			return;
		}

		HelpManager.getInstance().launchHelper(parent,
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));

	}

	public void launchHelper(LmtNEInfo lmtNEInfo, String strHelpIDValue, String strAnchor) {
		if (null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"launchHelper",
					null == strHelpIDValue ? "strHelpIDValue is null"
							: strHelpIDValue);
			return;
		}

		// strAnchor is not checked and is passed as given.
		HelpManager.getInstance().launchHelper(
				getReassembleHelpID(lmtNEInfo, strHelpIDValue), strAnchor);
	}

	/**
	 * Get the help ID for the reassembled helpID.<br>
	 * 
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            the current helpID.
	 * @return the new helpID.
	 * 
	 */
	public String getHelpID(LmtNEInfo lmtNEInfo, String strHelpIDValue) {
		if (null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"getHelpID", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"getHelpID",
					null == strHelpIDValue ? "strHelpID is null"
							: strHelpIDValue);
			// Null input gives null here. getReassembleHelpID instead returns the ID it was given.
			return null;
		}

		return HelpManager.getInstance().getHelpID(
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));
	}

	/**
	 * Set help for a button on a component, such as JPanel, Component.<br>
	 * when user clicks the help button, the help will be launched or displayed.
	 * 
	 * @param comp
	 *            the parent component
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            the current helpID.
	 * 
	 */
	public void enableHelpOnButton(Component comp, LmtNEInfo lmtNEInfo,
			String strHelpIDValue) {

		if (null == comp || null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpOnButton", null == comp ? "comp is null"
							: "comp is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpOnButton", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpOnButton", null == strHelpIDValue ? "strHelpID is null"
							: strHelpIDValue);
			return;
		}

		HelpManager.getInstance().enableHelpOnButton(comp,
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));
	}

	/**
	 * Set help for a menu item.<br>
	 * when user clicks the help button, the help will be launched or displayed.
	 * 
	 * @param comp
	 *            the menu item.
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            the current helpID.
	 * 
	 */
	public void enableHelpOnButton(MenuItem comp, LmtNEInfo lmtNEInfo,
			String strHelpIDValue) {
		if (null == comp || null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpOnButton",
					null == comp ? "component is null" : "component is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpOnButton", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelpOnButton",
					null == strHelpIDValue ? "strHelpID is null"
							: strHelpIDValue);
			return;
		}

		HelpManager.getInstance().enableHelpOnButton(comp,
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));

	}

	/**
	 * Enable help for a component, such as JPanel, Component.<br>
	 * when user clicks the help button and then clicks the component, the help
	 * will be launched or displayed. <br>
	 * the help ID will be generated automatically according to the current
	 * context.
	 * 
	 * @param component
	 *            the current component.
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            the current helpID.
	 * 
	 */
	public void enableHelp(Component component, LmtNEInfo lmtNEInfo,
			String strHelpIDValue) {
		if (null == component || null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp",
					null == component ? "component is null" : "component is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp",
					null == strHelpIDValue ? "strHelpID is null"
							: strHelpIDValue);
			return;
		}

		HelpManager.getInstance().enableHelp(component,
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));
	}

	/**
	 * Enable help for a menu item.<br>
	 * when user clicks the help button and then clicks the menu item, the help
	 * will be launched or displayed. <br>
	 * the help ID will be generated automatically according to the current
	 * context.
	 * 
	 * @param menuItem
	 *            the current menu item.
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strHelpIDValue
	 *            the current helpID.
	 * 
	 */
	public void enableHelp(MenuItem menuItem, LmtNEInfo lmtNEInfo,
			String strHelpIDValue) {
		if (null == menuItem || null == lmtNEInfo || null == strHelpIDValue) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp", null == menuItem ? "menuItem is null"
							: "menuItem is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp", null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp",
					null == strHelpIDValue ? "strHelpID is null"
							: strHelpIDValue);
			return;
		}

		HelpManager.getInstance().enableHelp(menuItem,
				getReassembleHelpID(lmtNEInfo, strHelpIDValue));
	}

	/**
	 * Get the reassembleHelpID.<br>
	 * 
	 * @param lmtNEInfo
	 *            the class LmtNEInfo.
	 * @param strOldHelpID
	 *            the current helpID.
	 * @return the new helpID.
	 * 
	 */
	public String getReassembleHelpID(LmtNEInfo lmtNEInfo, String strOldHelpID) {
		if (null == lmtNEInfo || null == strOldHelpID) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, "getReassembleHelpID",
					null == lmtNEInfo ? "lmtNEInfo is null"
							: "lmtNEInfo is not null");
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"enableHelp",
					null == strOldHelpID ? "strHelpID is null" : strOldHelpID);
			// The ID is returned unchanged, even when it is null.
			return strOldHelpID;
		}

		// This must run before getCurProductName, which replaces currentProduct; the check in
		// isReassembleHelpID compares the two. If no product matches, currentProduct keeps its
		// earlier value.
		oldProduct = currentProduct;
		StringBuffer strBufHelpID = new StringBuffer();
		String strProName = getCurProductName(lmtNEInfo);
		String strVer = getCurVersionName(lmtNEInfo);

		// An NE whose product or version is not in the plugin list keeps its original help ID.
		if (null == strProName || null == strVer) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"reassembleHelpID", null == strProName ? "strProName is null"
							: strProName);

			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"reassembleHelpID", null == strVer ? "strVer is null" : strVer);
			return strOldHelpID;
		}

		if (isReassembleHelpID(strProName, strVer)) {
			// Spaces are removed from the whole result, including the original ID. For example,
			// product "ABC 1", version "V1" and ID "help_id" give "ABC1_V1_help_id".
			strBufHelpID.append(strProName).append('_').append(strVer)
					.append('_').append(strOldHelpID);
			return strBufHelpID.toString().replaceAll(" ", "");
		} else {
			// Products that do not opt in keep the plain help ID.
			return strOldHelpID;
		}
	}

	private void init() {
		// The product and version list is built once here and never refreshed.
		prodVerList = getAllProdVerInfo();

	}

	private boolean isReassembleHelpID(String strProName, String strVer) {
		if (null == strProName || null == strVer) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "isReassembleHelpID", "null == strProName || null == strVer");
		}

		// In the embedded client the ID is always reassembled and versionCfg.xml is not read.
		if (ConfUtil.isRunEmbeded()) {// current client runs on the embedded environment
			return true;
		}

		// The cached value is read again whenever the current product changes.
		if (null == strReassemblyValue || !currentProduct.equals(oldProduct)) {
			// "false" is stored before any early return, so a missing file, area or item is cached
			// as false for this product and is not read again until the product changes.
			strReassemblyValue = "false";
			StringBuffer strBufRet = new StringBuffer();
			// The adaptor path is joined to the product and version names with no separator added,
			// giving "<adaptor path><product>/<version>/versionCfg.xml".
			String strProductPath = strBufRet.append(ConfUtil.getAdaptorPath())
					.append(strProName).append('/').append(strVer).append('/').toString();

			File file = new File(new StringBuffer().append(strProductPath).append(STRFILENAME).toString());
			if (!file.exists()) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "ExHelpManager",
						"isReassembleHelpID", "The xml file does not exist.");
				return false;
			}

			try {
				CommStyleInfo commStyleInfo = CommStyleManager.getInstance()
						.getCommonStyleFileByPath(new StringBuffer().append(strProductPath).append(STRFILENAME).toString(),
								false);
				AreaDescContainer areaDesc = commStyleInfo
						.getAreaDescContainer(STRMAIN);

				if (null == areaDesc) {
					DebugTracer.trace(DebugTracer.EXCEPTION,
							"ExHelpManager", "isReassembleHelpID",
							"The main area does not exist.");
					return false;
				}

				DescContainer descReassemble = areaDesc
						.getDescContainer(STRREASSEMBLEHELPID);
				if (null == descReassemble) {
					DebugTracer.trace(DebugTracer.EXCEPTION,
							"ExHelpManager", "isReassembleHelpID",
							"The  ReassembleHelpID area does not exist.");
					return false;
				}

				strReassemblyValue = descReassemble
						.getParasItemValue(STRNEEDREASSEMBLY);
				if (null == strReassemblyValue) {
					strReassemblyValue = "false";
					DebugTracer.trace(DebugTracer.EXCEPTION,
							"ExHelpManager", "isReassembleHelpID",
							"The strReassemblyValue is null.");
					return false;
				} else {
					strReassemblyValue = strReassemblyValue.trim();
				}

				DebugTracer.trace(DebugTracer.EXCEPTION,
						"ExHelpManager", "isReassembleHelpID",
						new StringBuffer().append(
								"The strReassemblyValue is ").append(
								strReassemblyValue).toString());
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.EXCEPTION,
						"ExHelpManager", "isReassembleHelpID",
						"parse the xml file failed.");
				return false;
			}
		}

		if ("true".equalsIgnoreCase(strReassemblyValue)) {
			return true;
		} else {
			return false;
		}
	}

	private String getCurProductName(LmtNEInfo lmtNEInfo) {
		if (null == lmtNEInfo) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "getCurProductName", "null == lmtNEInfo");
		}
		String strCurProductName = null;
		Product product = null;
		int productnums = prodVerList.size();
		for (int i = 0; i < productnums; i++) {
			product = (Product) prodVerList.get(i);
			// The list holds one entry per version, so a product ID repeats. The entry matching
			// both product and version ID, with a non-null name, is taken and becomes currentProduct.
			if (lmtNEInfo.neType == product.getProductID()
					&& lmtNEInfo.neVersion == product.getVersionID()) {
				if (null != product.getProductName()) {
					currentProduct = product;
					strCurProductName = product.getProductName();
					break;
				}
			}
		}
		return strCurProductName;
	}

	private String getCurVersionName(LmtNEInfo lmtNEInfo) {
		if (null == lmtNEInfo) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "getCurVersionName", "null == lmtNEInfo");
		}
		String strCurVersionName = null;
		Product product = null;
		int listSize = prodVerList.size();
		for (int i = 0; i < listSize; i++) {
			product = (Product) prodVerList.get(i);
			// The version is matched by version ID over the entries of the NE's product only.
			// The first entry with a name wins.
			if (lmtNEInfo.neType == product.getProductID()
					&& lmtNEInfo.neVersion == product.getVersionID()) {
				if (null != product.getVersionName()) {
					strCurVersionName = product.getVersionName();
					break;
				}
			}
		}
		return strCurVersionName;
	}

	private List getAllProdVerInfo() {
		List prodVerList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

		try {
			// If initialization fails, the list stays empty. Every later lookup then finds no
			// product, and help IDs pass through unchanged.
			ImapPluginMgr.getInstance().initialize();
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME,
					"getAllProdVerInfo", "initialize() is exception");
			return prodVerList;
		}

		int productNums = ImapPluginMgr.getInstance().getProductNum();
		String prod_name = null, ver_name = null;
		short prod_id = 0, ver_id = 0;
		int versionNums = 0;
		Product prod = null;
		ImapVersionPlugin ver_plugin;
		ImapProductPlugin prod_plugin;
		for (int i = 0; i < productNums; i++) {
			prod_plugin = ImapPluginMgr.getInstance().getProductByIndex(i);
			prod_name = prod_plugin.getProductName();
			prod_id = prod_plugin.getProductID();
			versionNums = prod_plugin.getVersionNum();
			for (int j = 0; j < versionNums; j++) {
				ver_plugin = prod_plugin.getVersionByIndex(j);
				ver_name = ver_plugin.getVersionName();
				ver_id = ver_plugin.getVersionID();
				// One Product is made for each version of each product plugin.
				prod = new Product(prod_name, prod_id, ver_name, ver_id);
				prodVerList.add(prod);
			}
		}

		return prodVerList;
	}

	/**
	 * Clear the element under onlineMMLHelpMap, release the LmtNEInfo instance.
	 */
	public void clear() {
		// Dropping the cache releases the LmtNEInfo keys. The next support query then reads the
		// configuration again.
		if(null != onlineMMLHelpMap) {
			onlineMMLHelpMap.clear();
		}
	}

	/**
	 * Whether the product supports the MML online help
	 * 
	 * @param ne the LmtNEInfo instance.
	 * @return If support returns true, else return false.
	 */
	public boolean isSupportOnlineMMLHelp(LmtNEInfo ne) {
		if(null == onlineMMLHelpMap) {
			onlineMMLHelpMap = new HashMap();
		}

		// Results are cached per NE object, including the false result of a failed read. They stay
		// cached until clear() is called.
		Object value = onlineMMLHelpMap.get(ne);
		if(null != value) {
			return (Boolean)value;
		}

		String support = "false";
		try{
			String styleFile = new StringBuffer().append(VersionPathManager.getInstance().getLmtVersionPath(ne))
			.append(STRFILENAME).toString();
			CommStyleManager manager = CommStyleManager.getInstance();
			CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(styleFile, false);
			// Reads versionCfg.xml in the NE's version directory: first area, then MML, then
			// MML_onlineHelp, then isSupport. Any missing level throws and is caught below.
			AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
			DescContainer mmlDesc = areaContainer.getDescContainer("MML");
			DescContainer commparaDesc = mmlDesc.getDescContainer("MML_onlineHelp");
			support = commparaDesc.getParasItemValue("isSupport");
		}catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, "isSupportOnlineMMLHelp()", "failed to read configuration item from versionCfg.xml");
		}
		// Boolean.valueOf yields true only for "true" in any case. A null item or a failed read
		// gives false.
		Boolean bool = Boolean.valueOf(support);
		onlineMMLHelpMap.put(ne, bool);

		return bool;
	}

	/**
	 * Update the default helpset(for the client).
	 */
	public  static void updateDefaultHelpSet() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, CLASS_NAME, "updateDefaultHelpSet", "start.");
		StringBuffer strHelpPathBuff = new StringBuffer();
		strHelpPathBuff.append("help").append(File.separator);
		// The path is relative to the working directory, e.g. "help/en_US/" for the default locale
		// en_US.
		strHelpPathBuff.append(Locale.getDefault().toString());
		strHelpPathBuff.append(File.separator);
		String helpSetFile = strHelpPathBuff.toString();
		File file = new File(helpSetFile).getAbsoluteFile();
		if(file.exists()) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "updateDefaultHelpSet", "client's help exists");
			// The helpset name is replaced only when one is already set and non-empty.
			if (null != HelpManager.getHelpSetName()
					&& 0 != HelpManager.getHelpSetName().length()) {
				HelpManager.setHelpSetName(helpSetFile);
			}
			updataDefaultHelpSet(file);
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "updateDefaultHelpSet", "can't find client's help");
			// With no locale directory, the parent "help" directory is passed on.
			updataDefaultHelpSet(file.getParentFile());
		}
	}

	/**
	 * Update the product's helpset(for the product).
	 * @param neInfo the LmtNEInfo instance.
	 */
	public  static void updateProductHelpSet(LmtNEInfo neInfo) {
		if(null == neInfo) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE, CLASS_NAME, "updateProductHelpSet", "neInfo == null, update product helpset failed.");
			return;
		}

		DebugTracer.trace(DebugTracer.DETAIL_TRACE, CLASS_NAME, "updateProductHelpSet", "start.");
		String strVerPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
		StringBuffer strHelpPathBuff = new StringBuffer(strVerPath);
		strHelpPathBuff.append("help").append(File.separator);
		strHelpPathBuff.append(Locale.getDefault().toString());
		// The full path is "<version path>help/<locale>/help.hs". If the file is missing, its
		// locale directory is passed on instead.
		strHelpPathBuff.append(File.separator).append("help.hs");
		String helpSetFile = strHelpPathBuff.toString();
		File file = new File(helpSetFile).getAbsoluteFile();
		if(file.exists()) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "updateProductHelpSet", "product's help exists");
			HelpManager.setHelpSetName(helpSetFile);
			// This resolves to the private File overload, not to this method.
			updateProductHelpSet(file);
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "updateProductHelpSet", "can't find product's help");
			updateProductHelpSet(file.getParentFile());
		}
	}

	// update the default helpset(for the client)
	private static void updataDefaultHelpSet(File helpSetFile) {
		StringBuffer strHelpPathBuff = new StringBuffer();
		// The config and index paths share one user setting directory. Each ends in the default
		// locale, e.g. "<dir>helpconf/en_US".
		strHelpPathBuff.append(LmtFrameworkUtilities.getUserSettingDir(0,null));
		strHelpPathBuff.append("helpconf");
		strHelpPathBuff.append(File.separator);
		strHelpPathBuff.append(Locale.getDefault().toString());
		String confSavePath = strHelpPathBuff.toString();

		strHelpPathBuff.delete(0, strHelpPathBuff.length());
		strHelpPathBuff.append(LmtFrameworkUtilities.getUserSettingDir(0,null));
		strHelpPathBuff.append("helpindex");
		strHelpPathBuff.append(File.separator);
		strHelpPathBuff.append(Locale.getDefault().toString());
		String indexSavePath = strHelpPathBuff.toString();

		updateHelpSet(helpSetFile, confSavePath, indexSavePath);
	}

	// update the product's helpset(for the product)
	private static void updateProductHelpSet(File helpSetFile) {
		StringBuffer strHelpPathBuff = new StringBuffer();
		// Unlike the client helpset, config and index go to two different user setting
		// directories.
		strHelpPathBuff.append(LmtFrameworkUtilities
				.getUserSettingDir(5));
		strHelpPathBuff.append("helpconf");
		strHelpPathBuff.append(File.separator);
		strHelpPathBuff.append(Locale.getDefault().toString());
		String confSavePath = strHelpPathBuff.toString();

		strHelpPathBuff.delete(0, strHelpPathBuff.length());
		strHelpPathBuff.append(LmtFrameworkUtilities
				.getUserSettingDir(4));
		strHelpPathBuff.append("helpindex");
		strHelpPathBuff.append(File.separator);
		strHelpPathBuff.append(Locale.getDefault().toString());
		String indexSavePath = strHelpPathBuff.toString();

		updateHelpSet(helpSetFile, confSavePath, indexSavePath);
	}

	// LmtHelpManager is optional, so it is called through reflection.
	private static void updateHelpSet(File hs, String savePath1, String savePath2) {
		Class helpManagerC = null;
		Method getInstance = null;
		Method updateHelpSet = null;
		try {
			helpManagerC = Class.forName("com.huawei.help.adapter.LmtHelpManager");
		} catch (ClassNotFoundException e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, "updateHelpSet(...)", "LmtHelpManager class not found.");
			return;
		}

		try {
			getInstance = helpManagerC.getMethod("getInstance", (Class[])null);
			// The File and String class objects are loaded on the first call and kept in static
			// fields. The target signature is updateHelpSet(File, String, String).
			updateHelpSet = helpManagerC.getMethod("updateHelpSet", new Class[]{fileClass == null ? fileClass = loadClass("java.io.File") : fileClass,
					stringClass == null ? stringClass = loadClass("java.lang.String"):stringClass,
							stringClass == null ? stringClass = loadClass("java.lang.String"):stringClass});
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, "updateHelpSet(...)", e.toString());
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, "updateHelpSet(...)", "LmtHelpManager class not getInstance or updateHelpSet method.");
			return;
		}

		try{
			// getInstance is static, so it is invoked with no target object.
			Object helpManager = getInstance.invoke(null, (Object[])null);
			if(null == helpManager) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "updateHelpSet(...)", "getInstance() return null.");
				return;
			}

			// Arguments go in this order: helpset file or directory, config save path, index save
			// path.
			updateHelpSet.invoke(helpManager, new Object[]{hs, savePath1, savePath2});
		}catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, "updateHelpSet(...)", e.toString());
			return;
		}

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, "updateHelpSet(...)", "update helpset success.");
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			// A missing core class is rethrown as an Error, with the lookup failure kept as the
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

	private final class Product {
		private int iProductID = 0;
		private int iVersionID = 0;
		private String strProductName = null;
		private String strVersionName = null;

		private Product(String strProductName, int iProductID,
				String strVersionName, int iVersionID) {
			// Null names are only logged and kept. The lookups skip entries whose name is null.
			if (null == strProductName || null == strVersionName) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Product", "Product",
						"null == strProductName || null == strVersionName");
			}
			this.strProductName = strProductName;
			this.iProductID = iProductID;
			this.strVersionName = strVersionName;
			this.iVersionID = iVersionID;
		}

		/**
		 * A constant hash is consistent with equals, which compares names without regard to case.
		 */
		public int hashCode() {
			return 0;
		}

		public String getProductName() {
			return strProductName;
		}

		public int getProductID() {
			return iProductID;
		}

		public String getVersionName() {
			return strVersionName;
		}

		public int getVersionID() {
			return iVersionID;
		}

		public boolean equals(Object object) {
			if (!(object instanceof Product))
				return false;

			// The instanceof test alone would also accept subclasses; this check requires the
			// exact class.
			if (getClass() != object.getClass())
				return false;

			Product product = (Product) object;
			return iProductID == product.iProductID
					&& iVersionID == product.iVersionID
					&& strProductName.equalsIgnoreCase(product.strProductName)
					&& strVersionName.equalsIgnoreCase(product.strVersionName);
		}
	}

	private static final String STRFILENAME = "versionCfg.xml"; // The name of
																// the xml
																// file.
	private static final String STRMAIN = "MAIN"; // The name of the main area.
	private static final String STRREASSEMBLEHELPID = "ReassembleHelpID";// The
																			// name
																			// of
																			// the
																			// "ReassembleHelpID"
																			// area.
	private static final String STRNEEDREASSEMBLY = "NeedReassembly"; // The
																		// name
																		// of
																		// the
																		// "NeedReassembly"
																		// area.

	private static final int DEFAULT_INITIAL_CAPACITY = 8; // The initial
															// capacity of the
															// prodVerList.
	private static final String CLASS_NAME = "ExHelpManager";

	/**
	 * Holds one Product per product version. It is filled once in the constructor.
	 */
	private List prodVerList = null;
	/**
	 * Holds the trimmed NeedReassembly value for the product last read. Null means nothing has
	 * been read yet.
	 */
	private String strReassemblyValue = null;
	private Product oldProduct = null;
	/**
	 * Holds the product of the latest lookup. oldProduct is the one before it; they decide when
	 * the cached flag is read again.
	 */
	private Product currentProduct = null;
	/**
	 * Maps each NE object to its online MML help support. It is created on first query.
	 */
	private Map onlineMMLHelpMap = null;

	/**
	 * These are loaded once and kept for the reflective lookup in updateHelpSet.
	 */
	static Class fileClass, stringClass;

}
