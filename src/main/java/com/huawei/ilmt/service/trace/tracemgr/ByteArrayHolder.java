/*
 * Streamable holder for the ByteArray alias type. Its _read, _write and _type methods delegate to
 * ByteArrayHelper, so the public value is marshalled as a ulong length followed by octets.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class ByteArrayHolder implements Streamable
{
    public byte[] value = null;
    
    
    public ByteArrayHolder()
    {
        this(null);
    }
    
    
    public ByteArrayHolder(byte[] initial)
    {
        super();
        
        // A null initial array leaves value null until it is assigned or filled by _read.
        if (null != initial)
        {
            value = initial;
        }
    }
    
    
    /**
     * Read ByteArray from a marshalled stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = ByteArrayHelper.read(istream);
    }
    
    
    /**
     * Write ByteArray into a marshalled stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        ByteArrayHelper.write(ostream, value);
    }
    
    
    /**
     * Return the ByteArray TypeCode
     */
    public TypeCode _type()
    {
        return ByteArrayHelper.type();
    }
}
