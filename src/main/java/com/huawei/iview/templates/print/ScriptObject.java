package com.huawei.iview.templates.print;

import javax.print.DocFlavor;

/**
 * Pairs print data with the DocFlavor that describes its format.
 */
interface ScriptObject {

	/**
	 * Gets the dataflavor of this script object.
	 * 
	 * @return DocFlavor
	 */
	public DocFlavor getDocFlavor();

	/**
	 * Gets the print data.
	 * 
	 * @return print data
	 */
	public Object getPrintData();
}
