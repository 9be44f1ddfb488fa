/*
 * Rejects every install directory and always returns the same fixed message.
 */
package com.huawei.install.util;

public class CheckPathValied implements IsAllowInstall{
	public boolean isAllowInstall(String installDir) {
		return false;
	}
	public String getMsg () {
		return "Shanghai technology tip!";
	}
}
