/*
 * Callbacks for telnet text changes and for listener removal.
 */
package com.huawei.ilmt.extern.common.telnet;

public interface TelnetDataChangeListener {
	public abstract void notifyTelnetDataChanged(String value);
	public abstract void notifyRemoveListener();
}
