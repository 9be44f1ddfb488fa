package com.huawei.install;

/**
 * Checked exception for installation failures, with an optional message.
 */
public class InstallException extends Exception {

	public InstallException() {
		super();
	}

	public InstallException(String msg) {
		super(msg);
	}

}
