/*
 * Contract for a message consumer that reports whether it is running.
 */
package com.huawei.ilmt.extern.common.util;

public interface ProcessMessageInterface
{
	public boolean isRunning();
	
	public void consumeMessage(Object message);
}
