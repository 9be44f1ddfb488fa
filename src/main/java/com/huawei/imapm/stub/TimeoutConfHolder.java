/*
 * Streamable holder for a TimeoutConf that delegates decoding, encoding and its TypeCode to
 * TimeoutConfHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TimeoutConfHolder implements Streamable {
    // instance variables
    public TimeoutConf value;

    // constructors
    public TimeoutConfHolder() {
    }

    public TimeoutConfHolder(TimeoutConf initial) {
        value = initial;
    }

    /**
     * Replaces value with a freshly decoded struct.
     */
    public void _read(InputStream istream) {
        value = TimeoutConfHelper.read(istream);
    }

    /**
     * value must be non-null, since the helper reads both of its fields.
     */
    public void _write(OutputStream ostream) {
        TimeoutConfHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return TimeoutConfHelper.type();
    }
}
