/*
 * Streamable wrapper holding one PairProperty; PairPropertyHelper.insert stores it in an Any, and
 * its read, write and type calls all delegate to that helper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PairPropertyHolder implements Streamable {
    public PairProperty value;

    public PairPropertyHolder() {
    }
    public PairPropertyHolder(PairProperty initial) {
        value = initial;
    }

    public void _read(InputStream istream) {
        value = PairPropertyHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        PairPropertyHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return PairPropertyHelper.type();
    }
}
