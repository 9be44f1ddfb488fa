package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_OPERATION;

/**
 * 
 *         The NODEB_CREATE_TREE_MESSAGE constant is used for indicate
 *         the The NodeB Create Tree Message's type.
 *         The NODEB_REPORT_TREE_MESSAGE constant is used for indicate
 *         the The NodeB TreeReport Node Message's type.
 * 
 * 
 *         This class implements IDLEntity interface.
 */
public final class NodeBUsedMessageType implements org.omg.CORBA.portable.IDLEntity
{

    /**
     * constant NODEB_CREATE_TREE_MESSAGE : 100
     */
    public final static int _NODEB_CREATE_TREE_MESSAGE = 100;

    /**
     * constant NODEB_CREATE_TREE_MESSAGE instance
     */
    public final static NodeBUsedMessageType NODEB_CREATE_TREE_MESSAGE = new NodeBUsedMessageType(
        _NODEB_CREATE_TREE_MESSAGE);

    /**
     * constant NODEB_REPORT_TREE_MESSAGE : 101
     */
    public final static int _NODEB_REPORT_TREE_MESSAGE = 101;

    /**
     * constant NODEB_REPORT_TREE_MESSAGE instance
     */
    public final static NodeBUsedMessageType NODEB_REPORT_TREE_MESSAGE = new NodeBUsedMessageType(
        _NODEB_REPORT_TREE_MESSAGE);

    /**
     *  The NodeBUsedMessageType  to int
     */
    public int value()
    {
        // Returns 100 or 101, the number the helper writes to the wire.
        return _NodeBUsedMessageType_value;
    }

    /**
     *  Resolve a deserialized instance to the shared constant of the same value.
     */
    public Object readResolve() throws ObjectStreamException
    {
        // Java deserialization makes a fresh instance. Mapping it back to the shared constant
        // keeps == comparisons valid, and an unknown value raises BAD_OPERATION.
        return from_int(value());
    }

    /**
     *  The int to NodeBUsedMessageType 
     */
    public static NodeBUsedMessageType from_int(int value)
    {
        // Only 100 and 101 map to an instance; any other number raises BAD_OPERATION.
        switch (value)
        {
            case _NODEB_CREATE_TREE_MESSAGE:
                return NODEB_CREATE_TREE_MESSAGE;
            case _NODEB_REPORT_TREE_MESSAGE:
                return NODEB_REPORT_TREE_MESSAGE;
            default:
                throw new BAD_OPERATION();
        }
    }

    /**
     *  Override the Object's toString()
     */
    @Override
    public String toString()
    {
        // The two cases cover every instance the private constructor creates here.
        switch (_NodeBUsedMessageType_value)
        {
            case _NODEB_CREATE_TREE_MESSAGE:
                return "NODEB_CREATE_TREE_MESSAGE";
            case _NODEB_REPORT_TREE_MESSAGE:
                return "NODEB_REPORT_TREE_MESSAGE";
            default:
                throw new BAD_OPERATION();
        }
    }

    //Class property

    private final int _NodeBUsedMessageType_value;

    //The constructor
    private NodeBUsedMessageType(int value)
    {
        // The constructor is private, so the two constants are the only instances built in this
        // class.
        this._NodeBUsedMessageType_value = value;
    }

}
