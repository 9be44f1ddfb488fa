/*
 * Converts between Java floats and CORBA Any values holding a float, parsing text or unboxing a
 * Float object.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyFloat extends AnyBase {

	public AnyFloat(ORB orb) {
		super(orb);
	}
	
	public Any getAnyObject(String str) {
		if ( (str == null) || (str.length() == 0) ) return null;
		
		float valueToFloat = 0.0f;
		// Non-numeric text returns null, while "2.5" becomes 2.5f; text beyond float range such as
		// "1e40" parses to infinity rather than failing.
		try {
			valueToFloat = Float.parseFloat(str);
		} catch (Exception e) {
			return null;
		}
		Any anyObject = null;
		// Without an ORB no Any can be built, so null is returned even for valid text.
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_float(valueToFloat);
		}
		return anyObject;
	}

	public Class getParameterClass() {
		return float.class;
	}

	public Object getParameterValue(Any item) {
		return new Float(item.extract_float());
	}

	public String getTypeInfo() {
		return "float";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_float);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_float(((Float)obj).floatValue());
		}
		return anyObject;
	}
}
