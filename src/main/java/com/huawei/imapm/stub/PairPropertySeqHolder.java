/*
 * Wraps a PairProperty array as a CORBA Streamable so it can travel inside an Any or as an out or
 * inout parameter; decoding, encoding and the TypeCode are all delegated to PairPropertySeqHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * * 定 义 属 性 对 序 列 。
 */

public final class PairPropertySeqHolder implements org.omg.CORBA.portable.Streamable {
    public PairProperty[] value;

    public PairPropertySeqHolder() {
    }

    public PairPropertySeqHolder(PairProperty[] initial) {
        value = initial;
    }

    public void _read(InputStream istream) {
        value = PairPropertySeqHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        PairPropertySeqHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return PairPropertySeqHelper.type();
    }
}
