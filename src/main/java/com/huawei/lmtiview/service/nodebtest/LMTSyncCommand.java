/*
 * SyncCommand whose call() returns lmtCall(), which yields null unless a subclass overrides it.
 */
package com.huawei.lmtiview.service.nodebtest;

import com.huawei.iview.util.SyncCommand;

/**
 * nodeb test 页面同步命令调用
 *
 */
public class LMTSyncCommand extends SyncCommand{

	/* (non-Javadoc)重写call方法
	 * @see com.huawei.iview.util.SyncCommand#call()
	 */
	public Object call() {
		return lmtCall();
	}
	
	public Object lmtCall() {
		return null;
	}


}
