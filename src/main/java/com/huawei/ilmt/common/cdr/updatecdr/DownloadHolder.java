/*
 * Streamable wrapper for one Download value, used by DownloadHelper.insert; its read, write and
 * type calls all delegate to DownloadHelper, so the wire format is defined in one place.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class DownloadHolder implements org.omg.CORBA.portable.Streamable {

    public Download value;

    public DownloadHolder() {
    }

    public DownloadHolder(Download initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = DownloadHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        DownloadHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DownloadHelper.type();
    }

}
