package com.huawei.install.packagemgr;

import java.util.ArrayList;

/**
 * Service record of a package; dependencies hold names, joined by ';'.
 */
public class ServiceInfo {
	//字段注释 包的服务信息类,用于记录包的服务信息
	/** 
	* @fieldComment:strServiceName  服务名
	*/ 
	public String strServiceName;
	/** 
	* @fieldComment:strFileName  文件名
	*/ 
	public String strFileName;
	/** 
	* @fieldComment:dependencies  服务依赖
	*/ 
	public ArrayList dependencies;
}
