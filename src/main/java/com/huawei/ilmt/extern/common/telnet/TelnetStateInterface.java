/*
 * Callback contract that reports and queries the state of each TelnetCommInterface with three
 * codes: connected 1, connecting 2 and disconnected 3.
 */
package com.huawei.ilmt.extern.common.telnet;

public interface TelnetStateInterface {
	public final static int STATE_CONNECTED = 1;
	public final static int STATE_CONNECTING = 2;
	public final static int STATE_DISCONNECTED = 3;
	
	/**
	 * 通知Telnet状态改变
	 */
	public void notifyTelnetStateChange(TelnetCommInterface tci, int state);
	
	/**
	 * 获取Telnet状态
	 */
	public int getTelnetState(TelnetCommInterface tci);
}
