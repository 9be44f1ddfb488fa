package com.huawei.iview.templates.charts.curve.expand;

/**
 * This exception indicates that chart initialization error happened.
 */
public class InitialFaultException extends RuntimeException {
	/**
	 * 
	 * Construct an exception with a message.
	 * 
	 * 
	 * @param msg
	 *        	a message
	 */
	public InitialFaultException(String msg) {
		// Unchecked, so callers need not declare or catch it.
		super(msg);
	}
}
