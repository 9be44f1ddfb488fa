/*
 * Loads the native Bz2Wrapper library once, through a lazily created singleton, and turns each
 * file operation into a JNIMessage passed to the single native entry point. Callers check first
 * with checkFileInfo, then run excuteUnZip; unZipFile does both in that order. A null or empty
 * string from the native call means success. Any other string is looked up as a SoftwareMgrRes
 * field and shown in a failure dialog, except the destination-exists case, which asks the user
 * instead. getErrorType asks the native side for a number telling which file caused the last
 * failure.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;

import java.awt.Component;

/**
 * ClassName:Bz2Wrapper
 */
public class Bz2Wrapper {
	/**
	 * Created on the first getInstance call; the library path comes from
	 * SoftwareMgrMoudle.versionPath as it is at that moment.
	 */
	private static Bz2Wrapper bz2 = null;

	private Bz2Wrapper(String versionPath) {
		loadBz2WrapperDll(versionPath);
	}

	public static Bz2Wrapper getInstance() {
		if (bz2 == null) {
			bz2 = new Bz2Wrapper(SoftwareMgrMoudle.versionPath);
		}
		return bz2;
	}

	private boolean loadBz2WrapperDll(String versionPath) {
		// For example, versionPath C:\iview\ on Windows gives C:/iview/lib/Bz2Wrapper.dll through
		// System.mapLibraryName.
		try {
			// versionPath must end with a separator, because "lib/" is appended directly after
			// backslashes become forward slashes.
			System.load(new java.io.File(versionPath.replace('\\', '/') + "lib/"
							+ System.mapLibraryName("Bz2Wrapper")).getAbsolutePath());
		} catch (UnsatisfiedLinkError ule) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "Bz2Wrapper",
							"loadBz2WrapperDll(String)",
							"load Bz2Wrapper.dll failed!");
			return false;
		}
		return true;
	}

	/**
	 * Callers read the returned string as success when null or empty, otherwise as a resource
	 * field name, or as a number for the error-type message.
	 */
	public static native String MessageToBz2WrapperDll(JNIMessage message);

	public boolean unZipFile(String srcFileName) {
		if (srcFileName == null || srcFileName.length() == 0) {
			IViewMessageDialog
							.showFailureDialog(SoftwareMgrRes.IDS_BZ2_SRC_FILE_NEEDED);
			return false;
		}

		// Example: "data" unzips data.gz into data.
		return unZipFile(srcFileName + ".gz", srcFileName);
	}

	public boolean unZipFile(String srcFileName, String destFileName) {
		boolean checkFlag = checkFileInfo(srcFileName, destFileName);
		if (!checkFlag) {
			return false;
		}
		boolean unZipFlag = excuteUnZip(srcFileName, destFileName);
		if (!unZipFlag) {
			return false;
		}

		return true;
	}

	public boolean checkFileInfo(String srcFileName, String destFileName) {
		return checkFileInfo(srcFileName, destFileName, null);
	}

	public boolean checkFileInfo(String srcFileName, String destFileName,
					Component focusComponent) {
		if (srcFileName == null || srcFileName.length() == 0) {
			IViewMessageDialog.showFailureDialog(
							SoftwareMgrRes.IDS_BZ2_SRC_FILE_NEEDED, focusComponent);
			return false;
		}
		if (destFileName == null || destFileName.length() == 0) {
			IViewMessageDialog.showFailureDialog(
							SoftwareMgrRes.IDS_BZ2_DST_FILE_NEEDED, focusComponent);
			return false;
		}

		JNIMessage jniMessage = new JNIMsg_CheckFile(srcFileName, destFileName);

		String returnStr = Bz2Wrapper.MessageToBz2WrapperDll(jniMessage);
		if (returnStr == null || returnStr.length() == 0) {
			return true;
		}
		// Only this exact string triggers the question; a response of 0 lets the caller go on, and
		// any other response stops it.
		if (!returnStr.equals("IDS_BZ2_DST_FILE_EXIST")) {
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes
							.getStaticFieldValue(returnStr), focusComponent);
			return false;
		} else {
			// destination already exists: ask whether to overwrite it
			int response = OptionPane.showQuestionDialog(focusComponent,
							SoftwareMgrRes.getStaticFieldValue(returnStr),
							0);

			switch (response) {
			case 0:
				return true;
			case 1:
				return false;
			default:
				return false;
			}
		}

	}

	public int getErrorType() {
		JNIMessage errorTypeMessage = new JNIMsg_GetErrorType();
		String returnTypeStr = MessageToBz2WrapperDll(errorTypeMessage);

		// The reply is parsed as an int, which UnZipDialog compares against SOURCE_FILE_ERROR and
		// DEST_FIEL_ERROR.
		return Integer.parseInt(returnTypeStr);

	}

	public boolean excuteUnZip(String srcFileName, String destFileName) {
		return excuteUnZip(srcFileName, destFileName, null);
	}

	public boolean excuteUnZip(String srcFileName, String destFileName,
					Component focusComponent) {
		String unZipStr = "";
		JNIMessage unZipMessage = new JNIMsg_UnZip(srcFileName, destFileName);
		unZipStr = MessageToBz2WrapperDll(unZipMessage);

		if ((unZipStr == null || unZipStr.length() == 0)) {
			// Unzip success.
			return true;
		} else {
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes
							.getStaticFieldValue(unZipStr), focusComponent);
			return false;
		}

	}

	/**
	 * Only creates the instance, which runs the library load.
	 */
	public static void main(String[] args) {
		getInstance();
	}

}
