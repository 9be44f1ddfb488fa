package com.huawei.lmtiview.service.softwaremgr.bz2;

/**
 * ClassName:JNIMessage This class is the base JNI message; the concrete messages
 * sent to the native library extend it.
 * 
 */
public class JNIMessage {
	/**
	 * Names start empty rather than null; only the file-carrying subclasses set them.
	 */
	private long lMessageID;

	protected String srcFileName;

	protected String destFileName;

	private final static long EVENT_ID_BASE = 1234;
	/**
	 * IDs are offsets from EVENT_ID_BASE: check 1235, unzip 1236, error type 1237.
	 */
	protected final static long CHECK_FILE_EVENT_ID = EVENT_ID_BASE + 1;

	protected final static long UNZIP_EVENT_ID = EVENT_ID_BASE + 2;

	protected final static long ERROR_TYPE_EVENT_ID = EVENT_ID_BASE + 3;

	public JNIMessage(long lMessageID) {
		this.lMessageID = 0;
		this.srcFileName = "";
		this.destFileName = "";
		this.lMessageID = lMessageID;
	}
}
