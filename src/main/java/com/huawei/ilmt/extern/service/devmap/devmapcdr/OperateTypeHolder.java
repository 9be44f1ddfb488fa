/*
 * Streamable holder that carries one OperateType as a mutable in/out slot. It hands marshalling
 * and its TypeCode to OperateTypeHelper, so the value and its type description stay in step.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class OperateTypeHolder
    implements Streamable
{

    public OperateTypeHolder()
    {
    }

    public OperateTypeHolder(OperateType initial)
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        value = OperateTypeHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        OperateTypeHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return OperateTypeHelper.type();
    }

    /**
     * This is public so a caller can read the result after _read; it is null until the constructor
     * or _read sets it.
     */
    public OperateType value;
}
