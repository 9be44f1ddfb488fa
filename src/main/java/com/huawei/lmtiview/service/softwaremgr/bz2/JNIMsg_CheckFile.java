/*
 * Message carrying both file names with the check-file event ID, sent before an unzip.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

public class JNIMsg_CheckFile extends JNIMessage {
	public JNIMsg_CheckFile(String sSrcFileName, String sDestFileName) {
		super(CHECK_FILE_EVENT_ID);
		this.srcFileName = sSrcFileName;
		this.destFileName = sDestFileName;

	}
}
