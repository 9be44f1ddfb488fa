/*
 * Converts between Java shorts and CORBA Any values holding a short, parsing text or unboxing a
 * Short object.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyShort extends AnyBase {

	public AnyShort(ORB orb) {
		super(orb);
	}
	
	public Any getAnyObject(String str) {
		if ( (str == null) || (str.length() == 0) ) return null;
		
		short valueToShort = (short) 0;
		// Short.parseShort rejects text outside -32768 to 32767, so "40000" returns null just like
		// non-numeric text.
		try {
			valueToShort = Short.parseShort(str);
		} catch (Exception e) {
			return null;
		}
		Any anyObject = null;
		// Without an ORB no Any can be built, so null is returned even for valid text.
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_short(valueToShort);
		}
		return anyObject;
	}

	public Class getParameterClass() {
		return short.class;
	}

	public Object getParameterValue(Any item) {
		return new Short(item.extract_short());
	}

	public String getTypeInfo() {
		return "short";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_short);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_short(((Short)obj).shortValue());
		}
		return anyObject;
	}
}
