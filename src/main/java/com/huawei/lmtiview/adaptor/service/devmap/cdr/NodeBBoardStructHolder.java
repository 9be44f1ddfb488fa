/*
 * Streamable wrapper that lets an Any or out parameter carry one NodeBBoardStruct. Stream reading,
 * writing and the typecode all go through NodeBBoardStructHelper.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NodeBBoardStructHolder implements Streamable{
    public NodeBBoardStruct value;

    public NodeBBoardStructHolder() {
    }

    public NodeBBoardStructHolder(NodeBBoardStruct initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded struct.
     */
    public void _read(InputStream istream) {
        value = NodeBBoardStructHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        NodeBBoardStructHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return NodeBBoardStructHelper.type();
    }
}
