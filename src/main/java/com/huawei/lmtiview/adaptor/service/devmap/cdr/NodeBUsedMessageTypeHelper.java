package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 *
 *         This class can be used to help read, write, extract and insert NodeBUsedMessageType.
 * 
 *  
 *  
 */
public class NodeBUsedMessageTypeHelper
{

    //Construct a NodeBUsedMessageTypeHelper
    public NodeBUsedMessageTypeHelper()
    {
    }

    /**
     *Insert a NodeBUsedMessageType  into an Any object.
     */
    public static void insert(Any any, NodeBUsedMessageType value)
    {
        // The type code is set on the Any first. The value is then written to an output stream
        // and read back into the Any.
        any.type(type());
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     *Extract a NodeBUsedMessageType  from an Any object.
     */
    public static NodeBUsedMessageType extract(Any any)
    {
        // A type code mismatch throws MARSHAL before anything is read.
        if (!any.type().equal(type()))
        {
            throw new MARSHAL();
        }
        return read(any.create_input_stream());
    }

    //The private static value _tc, will be the NodeBUsedMessageType 's typecode.
    private static TypeCode _tc = null;
    //The NodeBUsedMessageType's reposity id, its string is "IDL:NodeBUsedMessageType:1.0"
    private static final String _id = "IDL:NodeBUsedMessageType:1.0";

    /**
     *Get the NodeBUsedMessageType's typecode.
     */
    public static TypeCode type()
    {
        // Built lazily without locking. Members are listed in the order CREATE, then REPORT.
        if (_tc == null)
        {
            ORB orb = ORB.init();
            //Create the typecode for NodeBUsedMessageType
            String[] _members = null;
            _members = new String[2];
            _members[0] = "NODEB_CREATE_TREE_MESSAGE";
            _members[1] = "NODEB_REPORT_TREE_MESSAGE";
            _tc = orb.create_enum_tc(id(), "NodeBUsedMessageType", _members);
        }

        return _tc;
    }

    /**
     *Get the NodeBUsedMessageType's repostiry id.
     */
    public static String id()
    {
        return _id;
    }

    /**
     *Read NodeBUsedMessageType from a CDR stream.
     */
    public static NodeBUsedMessageType read(InputStream istream)
    {
        // Decodes the ulong written by write, which is 100 or 101. Any other number raises
        // BAD_OPERATION.
        return NodeBUsedMessageType.from_int(istream.read_ulong());
    }

    /**
     *Write NodeBUsedMessageType into a CDR stream.
     */
    public static void write(OutputStream ostream, NodeBUsedMessageType value)
    {
        // Writes value() as a ulong, so NODEB_REPORT_TREE_MESSAGE goes out as 101. value must be
        // non-null.
        ostream.write_ulong(value.value());
    }

}
