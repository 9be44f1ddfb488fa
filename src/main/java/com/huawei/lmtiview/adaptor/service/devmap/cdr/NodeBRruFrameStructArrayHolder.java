/*
 * Streamable holder for a NodeBRruFrameStruct array that forwards encoding, decoding and typecode
 * to NodeBRruFrameStructArrayHelper. insert places it in an Any, and extract can later pull it
 * back out.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class implements the org.omg.CORBA.portable.Streamable interface.
 */
public final class NodeBRruFrameStructArrayHolder implements Streamable
{
    /**
     * Shared with whoever built the holder; _read overwrites it with a new decoded array.
     */
    public NodeBRruFrameStruct[] value;
    
    public NodeBRruFrameStructArrayHolder()
    {
    }
    
    public NodeBRruFrameStructArrayHolder(NodeBRruFrameStruct[] initial)
    {
        value = initial;
    }
    
    public void _read(InputStream istream)
    {
        value = NodeBRruFrameStructArrayHelper.read(istream);
    }
    
    public void _write(OutputStream ostream)
    {
        NodeBRruFrameStructArrayHelper.write(ostream, value);
    }
    
    public TypeCode _type()
    {
        return NodeBRruFrameStructArrayHelper.type();
    }
}
