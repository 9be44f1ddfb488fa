/*
 * Marshals the OperateType enum for CORBA. write sends the enum's numeric value as an unsigned
 * long, and read turns that number back into a constant through OperateType.from_int. type()
 * builds the enum TypeCode from four ordered labels on first use and caches it. insert and extract
 * use these to move a value into or out of an Any, and extract rejects an Any whose TypeCode
 * differs.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class OperateTypeHelper
{

    public OperateTypeHelper()
    {
    }

    public static void insert(Any a, OperateType t)
    {
        // The Any must get its TypeCode before read_value, so that it knows how to interpret the
        // bytes written just below.
        a.type(type());
        OutputStream out = a.create_output_stream();
        write(out, t);
        a.read_value(out.create_input_stream(), type());
    }

    public static OperateType extract(Any a)
    {
        // Checking the TypeCode first keeps an Any holding some other type from being decoded as
        // this enum; MARSHAL is thrown instead.
        if(!a.type().equal(type()))
            throw new MARSHAL();
        else
            return read(a.create_input_stream());
    }

    private static TypeCode _tc = null;

    public static TypeCode type()
    {
        if(_tc == null)
        {
            ORB orb = ORB.init();
            // Array position gives each label its ordinal in the TypeCode, so NONE_OPERATE is 0
            // and MODIFY_OPERATE is 3; reordering these changes what the wire numbers mean.
            String _members[] = new String[4];
            _members[0] = "NONE_OPERATE";
            _members[1] = "ADD_OPERATE";
            _members[2] = "REMOVE_OPERATE";
            _members[3] = "MODIFY_OPERATE";
            _tc = orb.create_enum_tc(id(), "OperateType", _members);
        }
        return _tc;
    }

    private static final String _id = "IDL:OperateType:1.0";

    public static String id()
    {
        return "IDL:OperateType:1.0";
    }

    public static OperateType read(InputStream istream)
    {
        return OperateType.from_int(istream.read_ulong());
    }

    public static void write(OutputStream ostream, OperateType value)
    {
        ostream.write_ulong(value.value());
    }

}
