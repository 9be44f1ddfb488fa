/*
 * Supplies localized text for keys from the "CommonMessages" bundle. The bundle is loaded once for
 * the installer's locale and shared by all callers.
 */
package com.huawei.install;

/**
 * 实现CommonMessages文件中资源包的加载
 * 
 */
public final class MessageHandler
{
	/**
	 * 记录日志对象，通过getClass()实例化
	 */
	protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());
	
	/**
	 * 相应的资源文件
	 */
	public static String RESOURCE_BUNDLE_NAME = "CommonMessages";
	
	/**
	 * 定义InstallResourceBundle的实例
	 */
	private static InstallResourceBundle resBundle = 
		InstallResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, InstallDiskLocale.getInstance().getLocale());
	
	/**
	 * 调用InstallResourceBundle的方法，返回与给定关键字对应的字符串。
	 * 
	 * @param key 输入参数
	 * @return key对应的对象
	 */
	public static String getResourceStringForKey(String key)
	{
		// A key missing from the bundle comes back unchanged as the text.
		return resBundle.getString(key);
	}	
}
