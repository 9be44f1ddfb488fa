/*
 * Streamable wrapper that lets an Any or out parameter carry a NodeBBoardStruct array. Reading,
 * writing and the typecode all delegate to NodeBBoardStructArrayHelper.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NodeBBoardStructArrayHolder implements Streamable {
    public NodeBBoardStruct[] value;

    public NodeBBoardStructArrayHolder () {
    }

    public NodeBBoardStructArrayHolder (NodeBBoardStruct[] initial) {
        value = initial;
    }

    /**
     * Replaces value with a fresh array decoded from the stream.
     */
    public void _read (InputStream istream) {
        value = NodeBBoardStructArrayHelper.read(istream);
    }

    public void _write (OutputStream ostream) {
        NodeBBoardStructArrayHelper.write(ostream,value);
    }

    public TypeCode _type() {
        return NodeBBoardStructArrayHelper.type();
    }

}
