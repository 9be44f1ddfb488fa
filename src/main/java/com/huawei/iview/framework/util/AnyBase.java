/*
 * Abstract base for the per-type CORBA Any converters: it holds the ORB that each subclass uses to
 * create Any values and leaves every conversion abstract.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public abstract class AnyBase implements AnyTypeHelper {
	protected ORB orb;
	
	public AnyBase(ORB orb) {
		this.orb = orb;
	}
	
	public abstract Integer getTypeCode();
	public abstract String getTypeInfo();
	public abstract Object getParameterValue(Any item);
	public abstract Class getParameterClass();
	public abstract Any getAnyObject(Object obj);
	public abstract Any getAnyObject(String str);
}
