/*
 * Callback that ProgressDataMgr invokes with each derived progress record.
 */
package com.huawei.ilmt.service.progress;

public interface ProgressListener
{
	public void dataChanged(ProgressDataInterface progressData);
}
