/*
 * Converts between Java doubles and CORBA Any values holding a double, parsing text or unboxing a
 * Double object.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyDouble extends AnyBase {

	public AnyDouble(ORB orb) {
		super(orb);
	}
	public Any getAnyObject(String str) {
		if ( (str == null) || (str.length() == 0) ) return null;
		
		double valueToDouble = 0.0;
		// Text that Double.parseDouble rejects, such as "abc", returns null; "1e3" is accepted and
		// sent as 1000.0.
		try {
			valueToDouble = Double.parseDouble(str);
		} catch (Exception e) {
			return null;
		}
		Any anyObject = null;
		// Without an ORB no Any can be built, so null is returned even for valid text.
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_double(valueToDouble);
		}
		return anyObject;
	}

	public Class getParameterClass() {
		return double.class;
	}

	public Object getParameterValue(Any item) {
		return new Double(item.extract_double());
	}

	public String getTypeInfo() {
		return "double";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_double);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_double(((Double)obj).doubleValue());
		}
		return anyObject;
	}

}
