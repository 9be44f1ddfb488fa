package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;

/**
 * 
 *         This class can be used to help extract NodeBShelfStruct
 * 
 * 
 *         It implements a Streamable interface
 */
public final class NodeBShelfStructHolder implements org.omg.CORBA.portable.Streamable
{

    /**
     * The instance of NodeBShelfStruct.
     */
    public NodeBShelfStruct value;

    /**
     * The function NodeBShelfStructHolder()
     */
    public NodeBShelfStructHolder()
    {
    }

    /**
     * The function NodeBShelfStructHolder()
     */
    public NodeBShelfStructHolder(NodeBShelfStruct initial)
    {
        //Set the value to new NodeBShelfStruct value
        value = initial;
    }

    /**
     * The function _read(..)
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a struct decoded from the stream.
        value = NodeBShelfStructHelper.read(istream);
    }

    /**
     * The function _write(..)
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // value must be non-null, since every field is read from it.
        NodeBShelfStructHelper.write(ostream, value);
    }

    /**
     * The function _type(..)
     */
    public TypeCode _type()
    {
        // The type code comes from the helper, which builds it once.
        return NodeBShelfStructHelper.type();
    }

}
