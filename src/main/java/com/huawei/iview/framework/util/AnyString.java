/*
 * Converts between Java strings and CORBA Any values holding a string; the text is inserted
 * unchanged.
 */
package com.huawei.iview.framework.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class AnyString extends AnyBase {

	public AnyString(ORB orb) {
		super(orb);
	}
	
	public Any getAnyObject(String str) {
		// An empty string returns null rather than an Any that carries an empty string.
		if ( (str == null) || (str.length() == 0) ) return null;
		
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_string(str);
		}
		return anyObject;
	}

	/**
	 * Cached class object, filled on the first getParameterClass call and shared by all instances.
	 */
	static Class stringClass;
	public Class getParameterClass() {
		return (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass;
	}

	public Object getParameterValue(Any item) {
		return item.extract_string();
	}

	public String getTypeInfo() {
		return "String";
	}
	
	public Integer getTypeCode() {
		return new Integer(TCKind._tk_string);
	}
	
	public Any getAnyObject(Object obj) {
		Any anyObject = null;
		if (orb != null) {
			anyObject = orb.create_any();
			anyObject.insert_string((String)obj);
		}
		return anyObject;
	}

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * checked exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
