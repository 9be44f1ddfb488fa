/*
 * Contract for loading and saving table style information; both operations may throw any
 * exception.
 */
package com.huawei.iview.templates.table;

public interface TableStyleInterface
{
	public TableStyleInformation loadInformation() throws Exception;
	public void saveInformation( TableStyleInformation information ) throws Exception;
}
