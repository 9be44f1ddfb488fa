/*
 * Streamable wrapper for an NEAddr, whose marshalling and TypeCode all come from NEAddrHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NEAddrHolder
    implements Streamable
{

    public NEAddrHolder()
    {
    }

    public NEAddrHolder(NEAddr initial)
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        // Assigns a freshly read NEAddr; an address previously referenced by value is left
        // untouched.
        value = NEAddrHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        NEAddrHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return NEAddrHelper.type();
    }

    public NEAddr value;
}
