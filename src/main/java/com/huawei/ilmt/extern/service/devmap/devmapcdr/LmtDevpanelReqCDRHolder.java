/*
 * Streamable holder that lets an Any carry an LmtDevpanelReqCDR; every operation delegates to
 * LmtDevpanelReqCDRHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LmtDevpanelReqCDRHolder
    implements org.omg.CORBA.portable.Streamable
{
    public LmtDevpanelReqCDR value;

    public LmtDevpanelReqCDRHolder()
    {
    }

    public LmtDevpanelReqCDRHolder(LmtDevpanelReqCDR initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = LmtDevpanelReqCDRHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)

    {
        // With value never set, the helper's field access throws NullPointerException.
        LmtDevpanelReqCDRHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return LmtDevpanelReqCDRHelper.type();
    }

}
