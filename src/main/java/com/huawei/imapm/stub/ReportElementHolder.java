/*
 * Streamable wrapper around one ReportElement, used by ReportElementHelper.insert and extract;
 * _read, _write and _type delegate to ReportElementHelper, so the holder has no encoding logic of
 * its own.
 */
package com.huawei.imapm.stub;

public final class ReportElementHolder implements org.omg.CORBA.portable.Streamable {
    public com.huawei.imapm.stub.ReportElement value;

    public ReportElementHolder() {
    }

    public ReportElementHolder(com.huawei.imapm.stub.ReportElement initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = ReportElementHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        ReportElementHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ReportElementHelper.type();
    }
}
