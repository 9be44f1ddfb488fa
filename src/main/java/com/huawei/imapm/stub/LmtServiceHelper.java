/*
 * Moves LmtService object references into and out of Any values and streams, and turns generic
 * CORBA references into typed ones. extract checks the interface TypeCode and then narrows, while
 * read lets the stream build a _LmtServiceStub. narrow confirms the remote type with _is_a before
 * it wraps the reference's delegate in a new stub; unchecked_narrow wraps without asking.
 */
package com.huawei.imapm.stub;

public class LmtServiceHelper
{
    public static void insert(org.omg.CORBA.Any any, LmtService s)
    {
	any.insert_Object(s, type());
    }
    
    public static LmtService extract(org.omg.CORBA.Any any)
    {
		// A BAD_PARAM from narrow, meaning the object is not this interface, is reported as
		// MARSHAL, the same as a TypeCode mismatch.
		if (any.type().equal(type()))
		    try {
		    	return narrow(any.extract_Object());
			} catch (org.omg.CORBA.BAD_PARAM e) {
				throw new org.omg.CORBA.MARSHAL(e.getMessage());
			}
		else
		    throw new org.omg.CORBA.MARSHAL();
    }
    
    private static org.omg.CORBA.TypeCode _tc = null;
    
    public static org.omg.CORBA.TypeCode type()
    {
		if (_tc == null) {
		    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
		    _tc = orb.create_interface_tc(id(),"LmtService" );
		}
		return _tc;
    }
    
    public static String id()
    {
		return _id;
    }
    
    private static final String _id = "IDL:LmtService:1.0";
    
    public static LmtService read(org.omg.CORBA.portable.InputStream istream)
    {
    	// The stub class is resolved by name once and cached; read_Object uses it to build the
    	// typed proxy.
    	return(LmtService)istream.read_Object( lmtServiceStubClass != null ? lmtServiceStubClass : (lmtServiceStubClass = classForName("com.huawei.imapm.stub._LmtServiceStub")) );
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream ostream, LmtService value)
    {
    	// A non-null value that is not an ObjectImpl fails this cast with ClassCastException.
    	ostream.write_Object((org.omg.CORBA.portable.ObjectImpl)value);
    }
    
    static Class lmtServiceStubClass = null;
    public static LmtService narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
			return null;
		else if (obj instanceof LmtService)
		    return (LmtService)obj;
		else if (obj._is_a(id())) {
			// _is_a may make a remote call. The new stub shares the original reference's delegate,
			// so both reach the same target.
			_LmtServiceStub stub = new _LmtServiceStub();
	    	stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
		    return (LmtService) stub;
		}
		else
		    throw new org.omg.CORBA.BAD_PARAM();
    }
    
    /**
     * Works like narrow without the _is_a check, so it makes no remote call and wraps any non-null
     * reference that is not already an LmtService.
     */
    public static LmtService unchecked_narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
			return null;
		else if (obj instanceof LmtService)
		    return (LmtService)obj;
		else {
			_LmtServiceStub stub = new _LmtServiceStub();
	    	stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
		    return (LmtService) stub;
		}
    }
   static Class classForName(String className) {
	 try {
	     return Class.forName(className);
	 } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    } 
    
}
