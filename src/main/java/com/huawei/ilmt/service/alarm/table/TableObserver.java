package com.huawei.ilmt.service.alarm.table;

/**
 * <p>Description: the interface defines notify</p>
 */
public interface TableObserver {
	/**
	 * Observers are stored in LmtAlarmTableModel's observerMap under the key given at
	 * registration.
	 */
	public void notifyRecordAdded();
}
