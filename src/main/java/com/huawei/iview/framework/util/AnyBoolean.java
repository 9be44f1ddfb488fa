/*
 * Converts between Java booleans and CORBA Any values holding a boolean, taking either text or a
 * Boolean object, and reads the boolean back out.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyBoolean extends AnyBase {

	static public final String TRUE_VALUE = "true";
	
	public AnyBoolean(ORB orb) {
		super(orb);
	}
	public Any getAnyObject(String str) {
		// Null or empty text gives null, and so does a missing ORB; other text becomes false
		// unless it is a case-insensitive "true", so "TRUE" gives true and "yes" gives false.
		if ( (str == null) || (str.length() == 0) ) return null;
		
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			boolean valueToBool = false;
			if ( str.equalsIgnoreCase(TRUE_VALUE) ) valueToBool = true;
			anyObject.insert_boolean(valueToBool);
		}
		return anyObject;
	}

	public Class getParameterClass() {
		return boolean.class;
	}

	public Object getParameterValue(Any item) {
		return new Boolean(item.extract_boolean());
	}

	public String getTypeInfo() {
		return "boolean";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_boolean);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_boolean(((Boolean)obj).booleanValue());
		}
		return anyObject;
	}

}
