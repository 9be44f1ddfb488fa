/*
 * Streamable wrapper for a DownloadInfo array that delegates reading, writing and type lookup to
 * DownloadInfoSeqHelper; insert wraps arrays in it to place them in an Any.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class DownloadInfoSeqHolder implements org.omg.CORBA.portable.Streamable {

    public DownloadInfo[] value;

    public DownloadInfoSeqHolder() {
    }

    public DownloadInfoSeqHolder(DownloadInfo[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = DownloadInfoSeqHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        DownloadInfoSeqHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DownloadInfoSeqHelper.type();
    }

}
