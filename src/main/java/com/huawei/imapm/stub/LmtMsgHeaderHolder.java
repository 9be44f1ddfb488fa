/*
 * Streamable wrapper that carries one LmtMsgHeader; insert stores it in an Any. Its stream and
 * TypeCode methods all delegate to LmtMsgHeaderHelper.
 */
package com.huawei.imapm.stub;

public final class LmtMsgHeaderHolder implements org.omg.CORBA.portable.Streamable
{
    //  instance variable
    
    public LmtMsgHeader value;
    
    //  constructors
    
    public LmtMsgHeaderHolder()
    {
    }
    
    public LmtMsgHeaderHolder(LmtMsgHeader initial)
    {
		value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
		value = LmtMsgHeaderHelper.read(istream);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
		LmtMsgHeaderHelper.write(ostream,value);
    }
    
    public org.omg.CORBA.TypeCode _type()
    {
		return LmtMsgHeaderHelper.type();
    }
}
