/*
 * Streamable wrapper for one DownloadInfo value; reading, writing and type lookup all go through
 * DownloadInfoHelper, and insert uses it to store a DownloadInfo inside an Any.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class DownloadInfoHolder implements org.omg.CORBA.portable.Streamable {

    public DownloadInfo value;

    public DownloadInfoHolder() {
    }

    public DownloadInfoHolder(DownloadInfo initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = DownloadInfoHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        DownloadInfoHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DownloadInfoHelper.type();
    }

}
