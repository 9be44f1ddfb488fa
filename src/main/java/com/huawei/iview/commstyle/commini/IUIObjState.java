/*
 * Reads and writes a string state for a UI object given by id.
 */
package com.huawei.iview.commstyle.commini;

public interface IUIObjState {
	String getState(String id);
	boolean setState(String id,String state);
}
