/*
 * Streamable wrapper for a NamedValue array: NamedValueSeqHelper.insert stores it in an Any, and
 * its read, write and type calls all delegate to that helper, which is how the Any marshals the
 * array.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NamedValueSeqHolder implements Streamable {
    public NamedValue[] value;

    public NamedValueSeqHolder() {
    }
    public NamedValueSeqHolder(NamedValue[] initial) {
        value = initial;
    }

    public void _read(InputStream istream) {
        value = NamedValueSeqHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        NamedValueSeqHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return NamedValueSeqHelper.type();
    }
}
