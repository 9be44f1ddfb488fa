package com.huawei.help.core;

/**
 * Web start main class.
 */
public class WebStartMain {
	/**
	 * Constructor
	 */
	public WebStartMain() {
		// Nothing to set up. main ignores its arguments and returns at once.
		super();
	}

	/**
	 * Main routine, does nothing.
	 * @param args args
	 */
	public static void main(String[] args) {
	}
}
