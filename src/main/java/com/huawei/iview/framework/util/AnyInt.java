/*
 * Converts int parameters between text, Java Integer objects and CORBA Any values holding a 32-bit
 * CORBA long, which matches the tk_long type code reported here; both Any builders use the orb
 * inherited from AnyBase and give null when it is absent.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyInt extends AnyBase {

	public AnyInt(ORB orb) {
		super(orb);
	}
	
	public Any getAnyObject(String str) {
		// Null, empty or unparsable text, such as "12a" or "3000000000" (beyond int range), gives
		// null instead of throwing.
		if ( (str == null) || (str.length() == 0) ) return null;
		
		int valueToInt = 0;
		try {
			valueToInt = Integer.parseInt(str);
		} catch (Exception e) {
			return null;
		}
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			// Stored as a CORBA long (32 bits) to match Java int and the type code below.
			anyObject.insert_long(valueToInt);
		}
		return anyObject;
	}

	public Class getParameterClass() {
		return int.class;
	}

	public Object getParameterValue(Any item) {
		return new Integer(item.extract_long());
	}

	public String getTypeInfo() {
		return "int";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_long);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_long(((Integer)obj).intValue());
		}
		return anyObject;
	}

}
