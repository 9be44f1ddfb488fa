package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;

/**
 * 
 *         This class can be used to help extract NodeBShelfStructArray
 * 
 * 
 *         It implements a Streamable interface
 */
public final class NodeBShelfStructArrayHolder implements org.omg.CORBA.portable.Streamable
{

    /**
     * The instance of NodeBShelfStructArray.
     */
    public NodeBShelfStruct[] value;

    /**
     * The function NodeBShelfStructArrayHolder()
     */
    public NodeBShelfStructArrayHolder()
    {
    }

    /**
     * The function NodeBShelfStructArrayHolder()
     */
    public NodeBShelfStructArrayHolder(NodeBShelfStruct[] initial)
    {
        //Set the value to new NodeBShelfStructArray value
        value = initial;
    }

    /**
     * The function _read(..)
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with an array decoded from the stream, count first.
        value = NodeBShelfStructArrayHelper.read(istream);
    }

    /**
     * The function _write(..)
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // value must be non-null, because its length is written before the elements.
        NodeBShelfStructArrayHelper.write(ostream, value);
    }

    /**
     * The function _type(..)
     */
    public TypeCode _type()
    {
        // The type code is the alias built by the helper.
        return NodeBShelfStructArrayHelper.type();
    }

}
