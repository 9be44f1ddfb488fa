/*
 * Streamable wrapper for one OutputWindow: OutputWindowHelper.insert places it in an Any, and its
 * read, write and type methods delegate to that helper so the Any can marshal the record.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class OutputWindowHolder implements Streamable {
    public OutputWindow value;

    public OutputWindowHolder() {
    }
    public OutputWindowHolder(OutputWindow initial) {
        value = initial;
    }

    public void _read(InputStream istream) {
        value = OutputWindowHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        OutputWindowHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return OutputWindowHelper.type();
    }
}
