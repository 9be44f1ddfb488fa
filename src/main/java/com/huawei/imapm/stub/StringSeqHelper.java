/*
 * The static read and write methods mirror each other, so an array written by write reads back
 * equal; type() builds the TypeCode on its first call and keeps it for later calls.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals String[] as the IDL alias StringSeq: a ulong count, then each string in order.
 */
public class StringSeqHelper {
    private static TypeCode _tc;

    private static final String _id = "IDL:StringSeq:1.0";

    public static TypeCode type() {
        if (_tc == null) {
            ORB orb = ORB.init();
            // Bound 0 makes the sequence unbounded.
            _tc = orb.create_alias_tc(id(), "StringSeq", orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_string)));
        }
        return _tc;
    }

    public static String id() {
        return _id;
    }

    public static String[] read(InputStream istream) {
        // A count above Integer.MAX_VALUE arrives negative, and new String[size] then throws
        // NegativeArraySizeException.
        int size = istream.read_ulong();
        String[] new_one = new String[size];
        for (int i = 0; i < new_one.length; i++) {
            new_one[i] = istream.read_string();
        }
        return new_one;
    }

    public static void write(OutputStream ostream, String[] value) {
        ostream.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            ostream.write_string(value[i]);
        }
    }
}
