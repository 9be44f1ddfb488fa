/*
 * Streamable container for one NamedValue, delegating reading, writing and TypeCode lookup to
 * NamedValueHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NamedValueHolder
    implements Streamable
{

    public NamedValueHolder()
    {
    }

    public NamedValueHolder(NamedValue initial)
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        // Replaces value with a newly built NamedValue decoded from the stream.
        value = NamedValueHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        NamedValueHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return NamedValueHelper.type();
    }

    public NamedValue value;
}
