/*
 * Checked exception that carries only a message about an invalid XML file.
 */
package com.huawei.iview.templates.pagedtable;

public class XMLFileNotValidException extends Exception {
	public XMLFileNotValidException(String info) {
		super(info);
	}
}
