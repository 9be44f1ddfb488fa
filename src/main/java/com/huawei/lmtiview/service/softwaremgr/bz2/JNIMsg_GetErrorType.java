/*
 * Message with only the error-type event ID; both file names stay empty.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

public class JNIMsg_GetErrorType extends JNIMessage {
	public JNIMsg_GetErrorType() {
		super(ERROR_TYPE_EVENT_ID);
	}
}
