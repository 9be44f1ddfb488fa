/*
 * Marshals the IDL alias WORD, which is a plain signed 16-bit short on the wire, and stores it in
 * or fetches it from CORBA Any containers under its own alias TypeCode.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public class WORDHelper
{
  public static void insert (org.omg.CORBA.Any any, short that)
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, that);
    any.read_value (out.create_input_stream (), type ());
  }

  public static short extract (org.omg.CORBA.Any any)
  {
    // The check is against the alias TypeCode, so an Any typed as a plain short does not equal it
    // and throws MARSHAL.
    if (!any.type ().equal (type ()))
      throw new org.omg.CORBA.MARSHAL ();
    return read (any.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _tc = null;

  private static final java.lang.String _id = "IDL:WORD:1.0";

  public static org.omg.CORBA.TypeCode type ()
  {
    // Created once and cached; wraps the primitive short TypeCode under the id and name WORD.
    if (_tc == null) {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      _tc = orb.create_alias_tc (WORDHelper.id (), "WORD",
        orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_short));
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  public static short read (org.omg.CORBA.portable.InputStream istream)
  {
    short new_one = istream.read_short ();
    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, short value)
  {
    ostream.write_short (value);
  }

}
