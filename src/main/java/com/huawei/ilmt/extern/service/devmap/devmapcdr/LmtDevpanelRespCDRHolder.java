/*
 * Streamable holder that lets an Any carry an LmtDevpanelRespCDR; reads, writes and the TypeCode
 * come from LmtDevpanelRespCDRHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LmtDevpanelRespCDRHolder
    implements org.omg.CORBA.portable.Streamable
{
    public LmtDevpanelRespCDR value;

    public LmtDevpanelRespCDRHolder()
    {
    }

    public LmtDevpanelRespCDRHolder(LmtDevpanelRespCDR initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a freshly decoded response; the previous object is not reused.
        value = LmtDevpanelRespCDRHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)

    {
        LmtDevpanelRespCDRHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return LmtDevpanelRespCDRHelper.type();
    }

}
