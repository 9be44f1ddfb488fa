/*
 * Streamable wrapper that carries one MMLCommand so MMLCommandHelper.insert can place it in an
 * Any. Reading, writing and the TypeCode all go through MMLCommandHelper.
 */
package com.huawei.imapm.stub;

public final class MMLCommandHolder implements org.omg.CORBA.portable.Streamable
{
    //  instance variable
    
    public MMLCommand value;
    
    //  constructors
    
    public MMLCommandHolder()
    {
    }
    
    public MMLCommandHolder(MMLCommand initial)
    {
		value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
		value = MMLCommandHelper.read(istream);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
		MMLCommandHelper.write(ostream,value);
    }
    
    public org.omg.CORBA.TypeCode _type()
    {
		return MMLCommandHelper.type();
    }
}
