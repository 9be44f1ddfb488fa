package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;

/**
 * 
 *         This class can be used to help extract NodeBRruFrameStruct
 * 
 * 
 *         It implements a Streamable interface
 */
public final class NodeBRruFrameStructHolder implements org.omg.CORBA.portable.Streamable
{

    /**
     * The instance of NodeBRruFrameStruct.
     */
    public NodeBRruFrameStruct value;

    /**
     * The function NodeBRruFrameStructHolder()
     */
    public NodeBRruFrameStructHolder()
    {
    }

    /**
     * The function NodeBRruFrameStructHolder()
     */
    public NodeBRruFrameStructHolder(NodeBRruFrameStruct initial)
    {
        //Set the value to new NodeBRruFrameStruct value
        value = initial;
    }

    /**
     * The function _read(..)
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a struct decoded from the stream.
        value = NodeBRruFrameStructHelper.read(istream);
    }

    /**
     * The function _write(..)
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // value must be non-null, since the helper reads every field from it.
        NodeBRruFrameStructHelper.write(ostream, value);
    }

    /**
     * The function _type(..)
     */
    public TypeCode _type()
    {
        // The type code is shared with the helper and built there once.
        return NodeBRruFrameStructHelper.type();
    }

}
