package com.huawei.install.util;

/**
 * Interface for all classes that validate the Installation of the installations.
 */
public interface IsAllowInstall {

	/**
	 * This is to Check the  directory selected [application directory] for installation.
	 * 
	 * @param ApplDir the directory path.
	 * @return false if the directory with path ApplDir and files under it are not allowed to continue installation.
	 */
	boolean isAllowInstall(String ApplDir);

	/**
	 * Returing additional customer message during  version Check.
	 * 
	 * @return the message
	 */
	String getMsg();
}
