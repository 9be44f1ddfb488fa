/*
 * Holds one BoardTest for CORBA streaming. Each Streamable method delegates to BoardTestHelper,
 * and BoardTestHelper.insert stores this holder in an Any.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class BoardTestHolder implements org.omg.CORBA.portable.Streamable
{
    public BoardTest value;

    public BoardTestHolder ()
    {
    }

    public BoardTestHolder (BoardTest initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        // Replaces value with a freshly decoded object.
        value = BoardTestHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
    	BoardTestHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return BoardTestHelper.type();
    }

}
