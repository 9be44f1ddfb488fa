package com.huawei.install;

/**
 * 安装模式信息
 *
 * 封装安装模式的信息。 
 * 
 * 数据结构: <code>SetupModeInfo:[name|value]</code>
 *
 */
public class SetupModeInfo
{
	/**
	 * 安装模式的名称
	 */
	public String name;
	
	/**
	 * 安装模式值
	 */
	public String value;
	
	
	/**
	 * 安装包<code>pack</code>的安装类型是否要在<code>SetupModeInfo</code>的安装类型定义之中。
	 * <p>
	 * 根据<code>Setup</code>中所要安装或卸载的包列表，与<code>Setup</code>。
	 * 中所定义的安装模式列表对比，应只加载后者中所定义类型的应用程序段。
	 * <p>
	 * 模式安装类型与包安装类型相同，或包含包安装类型，就看成相同。
	 * 
	 * @param pack 输入参数
	 * @return 如果应用包安装类型与模式安装类型相同，则计入安装，返回<code>true</code>
	 * @see com.huawei.install.packagemgr.Package#type
	 * @see #value
	 */
	public boolean isPackageInMode(com.huawei.install.packagemgr.Package pack)
	{				
		if (value.equals(pack.type))
		{
			return true;
		}
		else if (!value.equals(pack.type))
		{
			// This is a substring test, so a value such as "full,client" accepts the type
			// "client". Any partial match also counts.
			if(value.indexOf(pack.type) != -1)
			{
				return true;
			}
			else 
			{
				return false;
			}
		}
		
		return false;
	}
}
