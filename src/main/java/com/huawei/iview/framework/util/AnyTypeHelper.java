/*
 * Contract for converting one Java type to and from CORBA Any, with its type name and TCKind code.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;

public interface AnyTypeHelper {
	public Integer getTypeCode();
	public String getTypeInfo();
	public Object getParameterValue(Any item);
	public Class getParameterClass();
	public Any getAnyObject(Object obj);
	public Any getAnyObject(String str);
}
