/*
 * Marshals UsedMessageType values as a CDR unsigned long holding the int code, and moves them into
 * and out of CORBA Any containers, checking the enum TypeCode on extraction.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public class UsedMessageTypeHelper
{
  /**
   * Sets the Any's TypeCode, writes the value into a scratch stream, then has the Any read that
   * stream back so that it holds the marshalled value.
   */
  public static void insert (org.omg.CORBA.Any any, UsedMessageType that)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, that);
    any.read_value (out.create_input_stream (), type ());
  }

  public static UsedMessageType extract (org.omg.CORBA.Any any)
  {
    // An Any carrying any other TypeCode is rejected with MARSHAL before anything is read.
    if (!any.type ().equal (type ()))
      throw new org.omg.CORBA.MARSHAL ();
    return read (any.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _tc = null;

  private static final java.lang.String _id = "IDL:UsedMessageType:1.0";

  /**
   * Built on the first call and cached in _tc. Member names are listed in code order, so position
   * n in the TypeCode matches code n.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null) {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      String[] _members = new String[] {
        "INIT_DEVICE_TREE_MESSAGE",
        "OPEN_SHELF_MESSAGE",
        "CLOSE_SHELF_MESSAGE",
        "SHELF_FRAME_CHANGE_MESSAGE",
        "BOARD_CHANGE_MESSAGE",
        "INIT_EMLUATORPANEL_MESSAGE",
        "EMLUATORPANEL_CHANGE_MESSAGE",
        "CLOSE_EMLUATORPANEL_MESSAGE",
        "OPEN_LOAD_MESSAGE",
        "LOAD_CHANGE_MESSAGE",
        "CLOSE_LOAD_MESSAGE",
        "CLOSE_DEVICEPANEL_MESSAGE",
        "RESPONSE_MESSAGE",
        "REFRESH_MESSAGE",
        "HANDSHAKE_MESSAGE",
        "End_UsedMessageType"
      };
      _tc = orb.create_enum_tc (UsedMessageTypeHelper.id (), "UsedMessageType", _members);
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  public static UsedMessageType read (org.omg.CORBA.portable.InputStream istream)
  {
    // A code with no matching member, e.g. 20, surfaces as BAD_OPERATION from from_int.
    return UsedMessageType.from_int (istream.read_ulong ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, UsedMessageType value)
  {
    ostream.write_ulong (value.value ());
  }

}
