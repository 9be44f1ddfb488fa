/*
 * Maps the IDL alias BYTE onto a Java byte so it can travel as one octet on a CORBA stream or
 * inside an Any. insert sets the Any's type to the alias code, writes the byte to a scratch output
 * stream and reads it back as the Any's value; extract accepts only an Any whose type code equals
 * that alias.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * BYTE类型（octet别名）的辅助类
 */

public class BYTEHelper
{
  //插入到Any
  public static void insert (Any a, byte that)
  {
    a.type (type ());
    OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  //从Any中读取
  public static byte extract (Any a)
  {
    // equal compares type codes strictly, so an Any holding a bare octet rather than the BYTE
    // alias is rejected with MARSHAL.
    if (!a.type ().equal (type ()))
      throw new MARSHAL ();
    return read (a.create_input_stream ());
  }

  //类型码
  private static TypeCode _tc = null;

  public static TypeCode type ()
  {
    // Built from the octet primitive code on first use and kept in _tc for later calls.
    if (_tc == null)
    {
      ORB orb = ORB.init ();
      _tc = orb.create_alias_tc (id (), "BYTE", orb.get_primitive_tc (TCKind.tk_octet));
    }
    return _tc;
  }

  //仓库标识
  public static String id ()
  {
    return _id;
  }
  private static final String _id = "IDL:BYTE:1.0";

  //从流中读取
  public static byte read (InputStream istream)
  {
    byte new_one;
    new_one = istream.read_octet ();

    return new_one;
  }

  //写入流
  public static void write (OutputStream ostream, byte value)
  {
    ostream.write_octet (value);
  }

}
