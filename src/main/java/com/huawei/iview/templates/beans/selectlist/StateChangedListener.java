package com.huawei.iview.templates.beans.selectlist;

/**
 * Called with the row index each time a row's check state flips.
 */
public interface StateChangedListener {
    
	/**
	 * 状态改变
	 * @param row 行号
	 */
	void stateChanged(int row);
}
