/*
 * Streamable wrapper around a CheckVersion reference; encoding, decoding and the TypeCode all come
 * from CheckVersionHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CheckVersionHolder implements Streamable {
    public CheckVersion value;

    public CheckVersionHolder() {
    }

    public CheckVersionHolder(CheckVersion arg) {
        value = arg;
    }

    public void _read(InputStream input) {
        // Replaces value with a newly decoded object rather than filling the existing one.
        value = CheckVersionHelper.read(input);
    }

    public void _write(OutputStream output) {
        CheckVersionHelper.write(output, value);
    }

    public TypeCode _type() {
        return CheckVersionHelper.type();
    }
}
