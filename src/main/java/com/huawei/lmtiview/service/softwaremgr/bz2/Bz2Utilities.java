/*
 * Static entry points that forward unzip and error-type requests to the shared Bz2Wrapper
 * instance, which loads the native library on first use.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

public class Bz2Utilities {
	public final static int SOURCE_FILE_ERROR = 1;

	public final static int DEST_FIEL_ERROR = 2;

	public static boolean unZipFile(String srcFileName) {
		return Bz2Wrapper.getInstance().unZipFile(srcFileName);
	}

	public static boolean unZipFile(String srcFileName, String destFileName) {
		return Bz2Wrapper.getInstance().unZipFile(srcFileName, destFileName);
	}
	public static int getErrorType() { 
		return Bz2Wrapper.getInstance().getErrorType(); 
	}

}
