/*
 * Streamable holder for a RunningProfile; reading, writing and the TypeCode all go through
 * RunningProfileHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RunningProfileHolder implements Streamable {
    // instance variables
    public RunningProfile value;

    // constructors
    public RunningProfileHolder() {
    }

    public RunningProfileHolder(RunningProfile initial) {
        value = initial;
    }

    /**
     * Overwrites value with a new struct decoded from the stream.
     */
    public void _read(InputStream istream) {
        value = RunningProfileHelper.read(istream);
    }

    /**
     * value must be set first, since the helper reads its ProfileValue field.
     */
    public void _write(OutputStream ostream) {
        RunningProfileHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return RunningProfileHelper.type();
    }
}
