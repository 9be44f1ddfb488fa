/*
 * Streamable wrapper that holds one LmtService reference for out or inout passing; its stream and
 * TypeCode methods delegate to LmtServiceHelper.
 */
package com.huawei.imapm.stub;

public final class LmtServiceHolder implements org.omg.CORBA.portable.Streamable
{
    //  instance variable
    
    public LmtService value;
    
    //  constructors
    
    public LmtServiceHolder()
    {
    }
    
    public LmtServiceHolder(LmtService initial)
    {
	value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
	value = LmtServiceHelper.read(istream);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
	LmtServiceHelper.write(ostream,value);
    }
    
    public org.omg.CORBA.TypeCode _type()
    {
	return LmtServiceHelper.type();
    }
}
