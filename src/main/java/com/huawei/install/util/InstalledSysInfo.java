package com.huawei.install.util;

/**
 * InstalledSysInfo is to store system information of the proposed installation.
 * To get installed system information, this class is parent class to be extended depending on product requirement.
 */
public class InstalledSysInfo {

	/** Language setting. */
	public String language = "";

	/** Database type. */
	public String dbType = "Sybase";

	/** Database server IP. */
	public String dbServerIP = "127.0.0.1";

	/** Database server port number. */
	public String dbServerPort = "4100";

	/** Database NMS user name. */
	public String dbNMSUser = "N2000user";

	/** Database NMS password. */
	public String dbNMSPassword = "<DB_NMS_PASSWORD>";
	/** Database server name. */
	public String dbServerName = "N2000DBServer";
	/** Database super user name. */
	public String dbSuperUserName = "sa";
	/** Database super password. */
	public String dbSuperUserPassword = "";

}
