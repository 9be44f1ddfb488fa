/*
 * Streamable wrapper that lets a RespFileDirInfo travel inside an Any or an out parameter,
 * delegating decoding, encoding and the TypeCode to RespFileDirInfoHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RespFileDirInfoHolder implements Streamable {
    // instance variables
    public RespFileDirInfo value;

    // constructors
    public RespFileDirInfoHolder() {
    }

    public RespFileDirInfoHolder(RespFileDirInfo initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded struct rather than filling the existing one.
     */
    public void _read(InputStream istream) {
        value = RespFileDirInfoHelper.read(istream);
    }

    /**
     * The helper dereferences value, so it must be non-null before writing.
     */
    public void _write(OutputStream ostream) {
        RespFileDirInfoHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return RespFileDirInfoHelper.type();
    }
}
