package com.huawei.lmtiview.templates.mmlcommand.immws;

/**
 * Callback through which an implementer receives an MML command string.
 */
public interface MmlFeedBack {
	public void feedBack(String mmlCommand);
}
