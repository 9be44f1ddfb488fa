/*
 * Lazily loads a help set on the first help request, then maps help IDs to page URLs and shows
 * them in the shared content viewer and frame. The help set path and its conf and index save paths
 * pass through system properties: updateHelpSet writes them and initHelpSystem reads the help set
 * path, so an update made before the first request only changes what will be loaded. A static
 * block sets the default locale, the help set name and the frame icon when the class loads.
 */
package com.huawei.help.adapter;

import com.huawei.help.common.DebugTools;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.DocCenterFrame;
import com.huawei.help.core.browser.ui.ContentViewer;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.ImageIcon;

class LmtHelpProcess implements IHelpProcess {

	/**
	 * Closing the frame exits the process only for a standalone server; with the mainrun property
	 * set or inside a client it does not, and only the standalone case registers the frame as the
	 * main frame.
	 */
	LmtHelpProcess(boolean isInClientTenor) {
		DebugTools.writeLog(1, "LmtHelpProcess",
				"LmtHelpProcess(boolean isInClientTenor)",
				"new LmtHelpProcess()");

		DocCenterFrame.getDefault().setCloseToExit(
				Boolean.getBoolean("mainrun") || isInClientTenor ? false : true);
		if (null != frameIcon) {
			DocCenterFrame.getDefault().setIconImage(frameIcon.getImage());
		}
		if (!isInClientTenor) {
			LmtHelpUtil.setMainFrame(DocCenterFrame.getDefault());
		}
	}

	/**
	 * Synchronized and rechecks the flag, so concurrent first requests load only once; the flag is
	 * set only after a load succeeds, so a failure leaves the next request to retry.
	 */
	private synchronized void initHelpSystem() throws Exception {
		if (isInitHelpSystem) {
			return;
		}

		String helpSet = System.getProperty(LmtHelpUtil.PARA_HELPSET_PATH_AND_NAME);
		if (null != helpSet && 0 != helpSet.length()) {
			File helpSetFile = new File(helpSet);
			loadHelpSet(helpSetFile);
		} else {
			loadDefaultHelpSet(LmtHelpProcess.DEFAULT_HELPSET_HEADER);
		}

		isInitHelpSystem = true;
	}

	@Override
	public void sendMessage(String helpID, String anchor) throws Exception {
		if (!isInitHelpSystem) {
			initHelpSystem();
		}
		String path = BookManager.instance().getURLByHelpID(helpID);
		// Example: anchor intro turns the URL found for the help ID into that URL followed by
		// #intro; a null or empty anchor leaves the URL unchanged.
		if (null != anchor && 0 != anchor.length()) {
			path = new StringBuffer().append(path).append('#').append(anchor)
					.toString();
		}
		DebugTools.writeLog(1, "LmtHelpProcess",
				"sendMessage(String helpID, String anchor)",
				new StringBuffer("launchHelper ").append(helpID).append(" = ")
						.append(path).toString());

		if (null == ContentViewer.getDefault().getBrowser()) {
			DocCenterFrame.getDefault().setVisible(true);
		}

		ContentViewer.getDefault().viewPage(path, null);

		DocCenterFrame.getDefault().setVisible(true);
	}

	@Override
	public void updateHelpSet(File helpSetFile, String confSavePath,
			String indexSavePath) throws Exception {
		if (null == helpSetFile) {
			DebugTools.writeLog(1, "LmtHelpProcess",
					"loadHelpSet(File helpSetFile)", "helpSetFile == null");
			throw new IllegalArgumentException("helpSetFile == null");
		}

		// Stored even before initialisation, so the lazy first load picks this help set instead of
		// the default one; a null save path removes the old property.
		System.setProperty(LmtHelpUtil.PARA_HELPSET_PATH_AND_NAME,
				helpSetFile.getAbsolutePath());

		if (null == confSavePath) {
			System.getProperties().remove(LmtHelpUtil.PARA_HELP_CONF_SAVE_PATH);
		} else {
			System.setProperty(LmtHelpUtil.PARA_HELP_CONF_SAVE_PATH,
					confSavePath);
		}

		if (null == indexSavePath) {
			System.getProperties().remove(
					LmtHelpUtil.PARA_HELP_INDEX_SAVE_PATH);
		} else {
			System.setProperty(LmtHelpUtil.PARA_HELP_INDEX_SAVE_PATH,
					indexSavePath);
		}

		// Reloads at once only when a help set is already loaded; clearing the flag on failure
		// makes the next sendMessage reinitialise from the properties just set.
		if (isInitHelpSystem) {
			try {
				loadHelpSet(helpSetFile);
			} catch (Exception e) {
				isInitHelpSystem = false;
				throw e;
			}
		}
	}

	@Override
	public void close() {
		DocCenterFrame.getDefault().dispose();
	}


	private synchronized void loadHelpSet(File helpSetFile) throws Exception {

		String fileName = null;
		try {
			fileName = helpSetFile.getCanonicalPath();
		} catch (IOException e) {
			fileName = helpSetFile.getAbsolutePath();
		}
		// Skip reloading when the same help set is already shown
		if (null != helpSetFileName && helpSetFileName.equals(fileName)) {
			DebugTools.writeLog(1, "LmtHelpClient",
					"updateHelpSet(File helpSetFile)",
					"helpSetFile is loaded!");
			return;
		}

		DocCenterFrame.getDefault().initializtion(helpSetFile);

		// Recorded only after initialisation succeeds, so a failed load is not skipped as already
		// loaded next time.
		helpSetFileName = fileName;
	}

	/**
	 * Builds locale-specific relative paths: with locale en_US and header help it loads
	 * help/en_US/help.hs and sets index path helpdata/helpindex/en_US and conf path
	 * helpdata/helpconf/en_US. The local helpSetFileName hides the field, which loadHelpSet sets.
	 */
	private void loadDefaultHelpSet(String helpsetHeader) throws Exception {
		StringBuffer stringBuffer = new StringBuffer("help");
		stringBuffer.append(File.separator);
		stringBuffer.append(Locale.getDefault().toString());
		stringBuffer.append(File.separator);
		stringBuffer.append(helpsetHeader);
		String helpSetFileName = stringBuffer.toString();
		if (!helpSetFileName.endsWith(".hs")) {
			stringBuffer.append(".hs");
			helpSetFileName = stringBuffer.toString();
		}

		String indexSavePath = null;
		stringBuffer.delete(0, stringBuffer.length());
		stringBuffer.append("helpdata");
		stringBuffer.append(File.separator);
		stringBuffer.append("helpindex");
		stringBuffer.append(File.separator);
		stringBuffer.append(Locale.getDefault().toString());
		indexSavePath = stringBuffer.toString();
		System.setProperty(LmtHelpUtil.PARA_HELP_INDEX_SAVE_PATH,
				indexSavePath);

		String confSavePath = null;
		stringBuffer.delete(0, stringBuffer.length());
		stringBuffer.append("helpdata");
		stringBuffer.append(File.separator);
		stringBuffer.append("helpconf");
		stringBuffer.append(File.separator);
		stringBuffer.append(Locale.getDefault().toString());
		confSavePath = stringBuffer.toString();
		System.setProperty(LmtHelpUtil.PARA_HELP_CONF_SAVE_PATH,
				confSavePath);

		loadHelpSet(new File(helpSetFileName));
	}

	private static void readHelpSetHeaderConf() {
		CommStyleInfo commStyleInfo = CommStyleManager.getInstance()
				.getCommonStyleFile("conf/help/help");

		// Any lookup failure, including a missing area or container, is logged and leaves the
		// default header help in place.
		try {
			AreaDescContainer areaDescContainer = commStyleInfo
					.getAreaDescContainer("help");
			DescContainer sysInfoDescContainer = areaDescContainer
					.getDescContainer("helpset");
			DEFAULT_HELPSET_HEADER = sysInfoDescContainer
					.getParasItemValue("helpSetFileName");
		} catch (Exception e) {
			DebugTools.writeLogWrap(e);
		}
	}

	private static void initFrameIcon() {
		try {
			frameIcon = (ImageIcon) ResourceMng.getInstance().getIcon(
					"HelpIcon", false);
			// Fall back to the frame icon when the help icon is missing or broken
			if (null == frameIcon || -1 == frameIcon.getIconWidth()
					|| -1 == frameIcon.getIconHeight()) {
				frameIcon = (ImageIcon) ResourceMng.getInstance().getIcon(
						"FrameIcon");
			}
		} catch (Exception e) {
			DebugTools.writeLogWrap(e);
		}
	}


	private String helpSetFileName;

	private static String DEFAULT_HELPSET_HEADER = "help";

	private boolean isInitHelpSystem;

	private static ImageIcon frameIcon;

	static {
		// Runs once at class load, before any constructor reads frameIcon; the locale is set first
		// because loadDefaultHelpSet builds its paths from the default locale.
		try {
			Locale locale = ResourceMng.getInstance().getLocale();
			Locale.setDefault(locale);
		} catch (Exception e) {
			DebugTools.writeLogWrap(e);
		}
		readHelpSetHeaderConf();
		initFrameIcon();
	}
}
