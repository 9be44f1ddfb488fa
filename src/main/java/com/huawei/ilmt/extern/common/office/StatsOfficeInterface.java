/*
 * Declares the callbacks for adding, deleting or renaming an office by id.
 */
package com.huawei.ilmt.extern.common.office;

public interface StatsOfficeInterface {

	public void addOffice(String id, String name);
	
	public void delOffice(String id);
	
	public void modOffice(String id, String oldName, String newName);
}
