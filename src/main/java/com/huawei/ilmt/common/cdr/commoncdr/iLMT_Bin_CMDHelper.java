/*
 * Converts iLMT_Bin_CMD to and from CDR streams and carries it in CORBA Any values. write and read
 * move six members in a fixed order: a long, a NamedValueSeq handled by NamedValueSeqHelper, a
 * long, two long sequences and an octet sequence. type() describes the same order under id().
 * insert wraps the struct in a holder. extract checks the TypeCode and then either returns a
 * holder already in the Any or decodes from its stream.
 */
package com.huawei.ilmt.common.cdr.commoncdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Maps iLMT_Bin_CMD to and from the CDR struct named by _id, and moves it into and out of Any values.
 */
public class iLMT_Bin_CMDHelper
{
  private static final String  _id = "IDL:iLMT_Bin_CMD:1.0";

  // Pairs of Any class and its extract_Streamable method (null where it has none)
  private static Object[] _extractMethods;

  /**
   * Fills the cache with the OpenORB Any class and its extract_Streamable when both can be found;
   * otherwise the cache is an empty array.
   */
  static
  {
    try
    {
      Class clz = Thread.currentThread ().getContextClassLoader ().loadClass ("org.openorb.CORBA.Any");
      Method meth = clz.getMethod ("extract_Streamable", (Class[]) null);
      _extractMethods = new Object[] {clz, meth};
    }
    catch (Exception ex)
    {
      // OpenORB is not available
    }
    if (_extractMethods == null)
      _extractMethods = new Object[0];
  }

  /**
   * Returns the extract_Streamable method cached for an Any class, or null if that class has none.
   */
  private static Method getExtract (Class clz)
  {
    // A hit among the first len pairs returns without locking. A miss rechecks, under the lock,
    // any pairs added after len was read.
    int len = _extractMethods.length;
    for (int i = 0; i < len; i += 2)
      if (clz.equals (_extractMethods[i]))
        return (Method)_extractMethods[i + 1];
    synchronized (org.omg.CORBA.Any.class)
    {
      for (int i = len; i < _extractMethods.length; i += 2)
        if (clz.equals (_extractMethods[i]))
          return (Method)_extractMethods[i + 1];
      // The grown copy is filled and then assigned, so a thread still scanning the previous array
      // is not disturbed.
      Object[] tmp = new Object[_extractMethods.length + 2];
      System.arraycopy (_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = clz;
      try
      {
        tmp[_extractMethods.length + 1] = clz.getMethod ("extract_Streamable", (Class[]) null);
      }
      catch (Exception ex)
      {
        // this Any class has no extract_Streamable
      }
      _extractMethods = tmp;
      return (Method)_extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (org.omg.CORBA.Any a, com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD that)
  {
    a.insert_Streamable (new com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder (that));
  }

  public static com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD extract (org.omg.CORBA.Any a)
  {
    // extract throws MARSHAL when the Any's TypeCode is not this struct's.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.MARSHAL ();
    Method meth = getExtract (a.getClass ());
    if (meth != null)
    {
      try
      {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke (a, (Object[]) null);
        // Returns the value held in the Any's own iLMT_Bin_CMDHolder without decoding.
        if (s instanceof com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder)
          return ((com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder)s).value;
      }
      catch (IllegalAccessException e)
      {
        throw new org.omg.CORBA.INTERNAL (e.toString ());
      }
      catch (IllegalArgumentException e)
      {
        throw new org.omg.CORBA.INTERNAL (e.toString ());
      }
      catch (InvocationTargetException e)
      {
        Throwable rex = e.getTargetException ();
        // Only BAD_INV_ORDER leads on to decoding. Errors and runtime exceptions from
        // extract_Streamable are rethrown, and other checked causes become INTERNAL.
        if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
        {
          if (rex instanceof Error)
            throw (Error)rex;
          if (rex instanceof RuntimeException)
            throw (RuntimeException)rex;
          throw new org.omg.CORBA.INTERNAL (rex.toString ());
        }
      }
      // Decodes, then reinserts the result as a holder, so later extracts from this Any return the
      // same object.
      com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder h = new com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder (read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    // Any classes without extract_Streamable are decoded from a new stream each time.
    return read (a.create_input_stream ());
  }

  private static volatile org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode != null)
          return __typeCode;
        // A nested call from the same thread while the TypeCode is being built, which the
        // reentrant lock allows, gets a recursive TypeCode for id() instead of recursing again.
        if (__active)
          return org.omg.CORBA.ORB.init ().create_recursive_tc (id ());
        __active = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
        // Member order and kinds must match read and write: long, NamedValueSeq, long, sequence<long>, sequence<long>, sequence<octet>.
        org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
        org.omg.CORBA.TypeCode _tcOf_members0 = null;
        _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
        _members0[0] = new org.omg.CORBA.StructMember (
          "handler",
          _tcOf_members0,
          null);
        // The reserve member's TypeCode comes from NamedValueSeqHelper, just as read and write
        // delegate that field to it.
        _tcOf_members0 = com.huawei.imapm.stub.NamedValueSeqHelper.type ();
        _members0[1] = new org.omg.CORBA.StructMember (
          "reserve",
          _tcOf_members0,
          null);
        _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
        _members0[2] = new org.omg.CORBA.StructMember (
          "sub_cmd_code",
          _tcOf_members0,
          null);
        // Bound 0 marks each of the three sequences as unbounded.
        _tcOf_members0 = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_long));
        _members0[3] = new org.omg.CORBA.StructMember (
          "sync_cmd_codes",
          _tcOf_members0,
          null);
        _tcOf_members0 = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_long));
        _members0[4] = new org.omg.CORBA.StructMember (
          "asyn_cmd_codes",
          _tcOf_members0,
          null);
        _tcOf_members0 = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));
        _members0[5] = new org.omg.CORBA.StructMember (
          "msg",
          _tcOf_members0,
          null);
        __typeCode = orb.create_struct_tc (com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHelper.id (), "iLMT_Bin_CMD", _members0);
        __active = false;
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Fields are read in struct order; a sequence is a ulong count followed by its elements.
   */
  public static com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD read (org.omg.CORBA.portable.InputStream istream)
  {
    com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD value = new com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD ();
    value.handler = istream.read_long ();
    value.reserve = com.huawei.imapm.stub.NamedValueSeqHelper.read (istream);
    value.sub_cmd_code = istream.read_long ();
    // Each sequence is a ulong count followed by a bulk read of that many elements. For example, a
    // count of 3 fills a three-int array from 12 bytes, and a msg count of 5 reads 5 octets. A
    // count above Integer.MAX_VALUE becomes negative and the allocation throws.
    int _len3 = istream.read_ulong ();
    value.sync_cmd_codes = new int[_len3];
    istream.read_long_array (value.sync_cmd_codes, 0, _len3);
    int _len4 = istream.read_ulong ();
    value.asyn_cmd_codes = new int[_len4];
    istream.read_long_array (value.asyn_cmd_codes, 0, _len4);
    int _len5 = istream.read_ulong ();
    value.msg = new byte[_len5];
    istream.read_octet_array (value.msg, 0, _len5);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD value)
  {
    ostream.write_long (value.handler);
    com.huawei.imapm.stub.NamedValueSeqHelper.write (ostream, value.reserve);
    ostream.write_long (value.sub_cmd_code);
    // Counts are taken from the arrays themselves, so a null sync_cmd_codes, asyn_cmd_codes or msg
    // throws NullPointerException here.
    ostream.write_ulong (value.sync_cmd_codes.length);
    ostream.write_long_array (value.sync_cmd_codes, 0, value.sync_cmd_codes.length);
    ostream.write_ulong (value.asyn_cmd_codes.length);
    ostream.write_long_array (value.asyn_cmd_codes, 0, value.asyn_cmd_codes.length);
    ostream.write_ulong (value.msg.length);
    ostream.write_octet_array (value.msg, 0, value.msg.length);
  }

}
