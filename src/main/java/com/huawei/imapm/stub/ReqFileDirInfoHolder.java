/*
 * Streamable wrapper holding one ReqFileDirInfo for Any insertion and for out or inout parameters;
 * _read, _write and _type delegate to ReqFileDirInfoHelper, so the encoding rules live only there.
 */
package com.huawei.imapm.stub;

public final class ReqFileDirInfoHolder implements org.omg.CORBA.portable.Streamable {
    public com.huawei.imapm.stub.ReqFileDirInfo value;

    public ReqFileDirInfoHolder() {
    }

    public ReqFileDirInfoHolder(com.huawei.imapm.stub.ReqFileDirInfo initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = ReqFileDirInfoHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        ReqFileDirInfoHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ReqFileDirInfoHelper.type();
    }
}
