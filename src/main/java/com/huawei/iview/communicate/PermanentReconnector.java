/*
 * Reconnection policy that keeps retrying until the connection returns or the handle is closed.
 */
package com.huawei.iview.communicate;

import java.util.Properties;

/**
 * 永远重连器，不论连接失败多少次总是尝试重新建立连接，直到连接恢复
 * @derive Reconnector
 */
public class PermanentReconnector extends Reconnector {
	public PermanentReconnector(Properties properties) {
		super(properties);
	}

	protected boolean isContinue(int times) {
		return true;
	}
}
