/*
 * Streamable holder for a String array, using StringSeqHelper to decode, encode and describe the
 * value's type.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringSeqHolder implements Streamable {

    // instance variables
    public String value[];

    // constructors
    public StringSeqHolder() {
    }

    public StringSeqHolder(String[] initial) {
        value = initial;
    }

    /**
     * Replaces value with the array StringSeqHelper returns instead of filling the old array.
     */
    public void _read(InputStream istream) {
        value = com.huawei.imapm.stub.StringSeqHelper.read(istream);
    }

    /**
     * Writes whatever array value currently refers to.
     */
    public void _write(OutputStream ostream) {
        com.huawei.imapm.stub.StringSeqHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return com.huawei.imapm.stub.StringSeqHelper.type();
    }
}
