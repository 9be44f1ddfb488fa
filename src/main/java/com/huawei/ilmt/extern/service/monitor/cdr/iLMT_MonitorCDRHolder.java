package com.huawei.ilmt.extern.service.monitor.cdr;

final public class iLMT_MonitorCDRHolder implements org.omg.CORBA.portable.Streamable {
    public iLMT_MonitorCDR value;

    private iLMT_MonitorCDRHelper cdrHlp = null;

    /**
     * Both constructors create a helper, so either form can _read. Each holder has its own
     * row and pair pools.
     */
    public iLMT_MonitorCDRHolder() {
        cdrHlp = new iLMT_MonitorCDRHelper();
    }

    public iLMT_MonitorCDRHolder(final iLMT_MonitorCDR initial) {
        this();
        value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream) {
        value = cdrHlp.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
        iLMT_MonitorCDRHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return iLMT_MonitorCDRHelper.type();
    }

}
