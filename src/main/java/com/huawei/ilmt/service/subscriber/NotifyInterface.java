/*
 * Callbacks a view implements to learn of initial record counts, detail views, and single or batch
 * add, delete or modify events.
 */
package com.huawei.ilmt.service.subscriber;

public interface NotifyInterface {
	
	public void notifyInit(int iRecordCount);
	public void notifyDetailView(int istanId);
	public void notifyAdd(int istanId);
	public void notifyDel(int istanId);
	public void notifyMod(int istanId);
	public void notifyAddBatch();
	public void notifyDelBatch();
	public void notifyModBatch();
}
