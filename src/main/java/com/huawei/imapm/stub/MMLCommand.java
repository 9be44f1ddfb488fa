package com.huawei.imapm.stub;

/**
 * IDL struct holding one command string. The no-argument constructor leaves it null.
 */
public final class MMLCommand implements org.omg.CORBA.portable.IDLEntity
{
    //  instance variables
    
    public String MMLCmd;
    
    //  constructors
    
    public MMLCommand ()
    {
    } // ctor
    
    public MMLCommand (String _MMLCmd)
    {
		MMLCmd = _MMLCmd;
    } // ctor
} // class MMLCommand
