/*
 * Converts between Java longs and CORBA 64-bit longlong Any values, parsing text or unboxing a
 * Long object.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyLong extends AnyBase {

	public AnyLong(ORB orb) {
		super(orb);
	}
	
	public Any getAnyObject(String str) {
		if ( (str == null) || (str.length() == 0) ) return null;
		
		long valueToLong = 0L;
		// Non-numeric text, or text outside the long range such as "9223372036854775808", returns
		// null.
		try {
			valueToLong = Long.parseLong(str);
		} catch (Exception e) {
			return null;
		}
		// The Any is created here with no ORB check, so this converter needs a non-null ORB.
		Any anyObject = orb.create_any();
		anyObject.insert_longlong(valueToLong);
		return anyObject;
	}

	public Class getParameterClass() {
		return long.class;
	}

	public Object getParameterValue(Any item) {
		return new Long(item.extract_longlong());
	}

	public String getTypeInfo() {
		return "long";
	}
	
	public Integer getTypeCode() {
		// Maps to longlong rather than long, because a CORBA long is only 32 bits.
		return new Integer(TCKind._tk_longlong);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = orb.create_any();
		anyObject.insert_longlong(((Long)obj).longValue()); 
		return anyObject;
	}

}
