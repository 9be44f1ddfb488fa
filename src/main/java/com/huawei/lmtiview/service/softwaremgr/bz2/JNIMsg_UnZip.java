package com.huawei.lmtiview.service.softwaremgr.bz2;

/**
 * Carries the source and destination names of the unzip.
 */
public class JNIMsg_UnZip extends JNIMessage {
	public JNIMsg_UnZip(String sSrcFileName, String sDestFileName) {
		super(UNZIP_EVENT_ID);
		this.srcFileName = sSrcFileName;
		this.destFileName = sDestFileName;
	}
}
