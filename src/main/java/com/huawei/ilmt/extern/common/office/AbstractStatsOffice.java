package com.huawei.ilmt.extern.common.office;

import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;

/**
 * Every hook is an empty no-op, so a subclass overrides only the station notifications it cares
 * about.
 */
public abstract class AbstractStatsOffice
{
	/**
	 * 增加一个站点时，通知的方法
	 * 
	 * @param newOffice
	 *            新站点对象
	 */
	public void addOffice(ImapOfficeModel newOffice)
	{
	}
	
	/**
	 * 删除一个站点时，通知的方法
	 * 
	 * @param delOffice
	 *            要删除的站点对象
	 */
	public void delOffice(ImapOfficeModel delOffice)
	{
	}
	
	/**
	 * 修改站点时，通知的方法
	 * 
	 * @param originOffice
	 *            原来的站点对象
	 * @param destOffice
	 *            修改后站点对象
	 */
	public void modOffice(ImapOfficeModel originOffice, ImapOfficeModel destOffice)
	{
	}
}
