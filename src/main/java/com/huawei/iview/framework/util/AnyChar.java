/*
 * Converts between Java chars and CORBA Any values holding a char, taking either text or a
 * Character object.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyChar extends AnyBase {

	public AnyChar(ORB orb) {
		super(orb);
	}
	public Any getAnyObject(String str) {
		if ( (str == null) || (str.length() == 0) ) return null;
		
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			// Only the first character is kept, so "abc" is sent as 'a'; null or empty text has
			// already returned null.
			anyObject.insert_char(str.charAt(0));
		}
		return anyObject;
	}

	public Class getParameterClass() {
		return char.class;
	}

	public Object getParameterValue(Any item) {
		return new Character(item.extract_char());
	}

	public String getTypeInfo() {
		return "char";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_char);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		// The object form casts to Character, so passing any other type throws ClassCastException.
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_char(((Character)obj).charValue());
		}
		return anyObject;
	}

}
