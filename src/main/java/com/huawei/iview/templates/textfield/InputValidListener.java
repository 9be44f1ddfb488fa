package com.huawei.iview.templates.textfield;

import java.util.EventListener;

/**
 * 定义了输入是否合法事件的监听接口.
 * 
 */
public interface InputValidListener extends EventListener {

	/**
	 * 当输入合法性发生变化时，调用此方法.
	 * 
	 * @param isInputValid
	 *            true,如果当前输入值是合法的，否则 false.
	 */
	public void inputValidChanged(boolean isInputValid);

}
