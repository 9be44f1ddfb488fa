/*
 * Streamable wrapper around a ReportElement array so that a sequence can be put into an Any or
 * passed as an out parameter; all encoding and the TypeCode come from ReportElementSeqHelper.
 */
package com.huawei.imapm.stub;

public final class ReportElementSeqHolder implements org.omg.CORBA.portable.Streamable {
    public com.huawei.imapm.stub.ReportElement[] value;

    public ReportElementSeqHolder() {
    }

    public ReportElementSeqHolder(com.huawei.imapm.stub.ReportElement[] initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = ReportElementSeqHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        ReportElementSeqHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ReportElementSeqHelper.type();
    }
}
