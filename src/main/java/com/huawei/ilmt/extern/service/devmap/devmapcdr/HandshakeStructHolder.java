/*
 * Streamable holder that lets an Any carry a HandshakeStruct; reading, writing and the TypeCode
 * all delegate to HandshakeStructHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class HandshakeStructHolder
    implements org.omg.CORBA.portable.Streamable
{
    public HandshakeStruct value;

    public HandshakeStructHolder()
    {
    }

    public HandshakeStructHolder(HandshakeStruct initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a new struct decoded from the stream.
        value = HandshakeStructHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)

    {
        HandshakeStructHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return HandshakeStructHelper.type();
    }

}
