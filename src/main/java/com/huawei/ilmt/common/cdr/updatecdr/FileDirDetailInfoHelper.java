/*
 * Encodes and decodes FileDirDetailInfo structs on CORBA streams and moves them in and out of Any
 * containers. read and write handle the three fields in one fixed order, and type lazily builds a
 * struct type code with the same members. insert stores the value inside a
 * FileDirDetailInfoHolder. extract rejects an Any of another type, returns a holder the Any
 * already holds when one can be fetched reflectively, and otherwise decodes the Any's stream.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FileDirDetailInfoHelper
{
  private static final String  _id = "IDL:FileDirDetailInfo:1.0";

  // Pairs of Any class and its extract_Streamable method (null where it has none)
  private static Object[] _extractMethods;

  /**
   * Pre-registers the OpenORB Any class if it can be loaded; when it cannot, an empty array is
   * used so later length reads never meet null.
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
   * Looks up extract_Streamable for one Any class through a cache that is only ever swapped for a
   * longer copy. The unlocked pass covers the first len entries, and the locked pass covers only
   * entries added after len was read. On a miss, an array of 2 entries becomes 4: the class goes
   * at index 2, and its method goes at index 3 and is returned, or null goes there if getMethod
   * failed.
   */
  private static Method getExtract (Class clz)
  {
    int len = _extractMethods.length;
    for (int i = 0; i < len; i += 2)
      if (clz.equals (_extractMethods[i]))
        return (Method)_extractMethods[i + 1];
    synchronized (org.omg.CORBA.Any.class)
    {
      for (int i = len; i < _extractMethods.length; i += 2)
        if (clz.equals (_extractMethods[i]))
          return (Method)_extractMethods[i + 1];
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

  public static void insert (org.omg.CORBA.Any a, com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo that)
  {
    a.insert_Streamable (new com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHolder (that));
  }

  public static com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo extract (org.omg.CORBA.Any a)
  {
    // A mismatched type code ends the call with MARSHAL, and nothing is read from the Any.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.MARSHAL ();
    Method meth = getExtract (a.getClass ());
    if (meth != null)
    {
      try
      {
        // Any result that is not a FileDirDetailInfoHolder, null included, leads to decoding
        // below.
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke (a, (Object[]) null);
        if (s instanceof com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHolder)
          return ((com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHolder)s).value;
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
        // Only BAD_INV_ORDER is ignored, which sends control to decoding; other errors and runtime
        // exceptions are rethrown as they are, and anything else becomes INTERNAL.
        Throwable rex = e.getTargetException ();
        if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
        {
          if (rex instanceof Error)
            throw (Error)rex;
          if (rex instanceof RuntimeException)
            throw (RuntimeException)rex;
          throw new org.omg.CORBA.INTERNAL (rex.toString ());
        }
      }
      // keep the decoded value in the Any so later extractions reuse it
      com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHolder h = new com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHolder (read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    return read (a.create_input_stream ());
  }

  private static volatile org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while this helper is building its type code; a nested call on the same thread re-enters
   * the lock and sees it set.
   */
  private static boolean __active = false;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode != null)
          return __typeCode;
        // a request made while the type code is being built gets a recursive one
        if (__active)
          return org.omg.CORBA.ORB.init ().create_recursive_tc (id ());
        __active = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
        // Three members, in the order read and write use: an octet, a string and a 32-bit long.
        org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
        org.omg.CORBA.TypeCode _tcOf_members0 = null;
        _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
        _members0[0] = new org.omg.CORBA.StructMember (
          "FileDirFlg",
          _tcOf_members0,
          null);
        _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
        _members0[1] = new org.omg.CORBA.StructMember (
          "FileDirName",
          _tcOf_members0,
          null);
        _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
        _members0[2] = new org.omg.CORBA.StructMember (
          "FileSize",
          _tcOf_members0,
          null);
        __typeCode = orb.create_struct_tc (com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.id (), "FileDirDetailInfo", _members0);
        __active = false;
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo value = new com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo ();
    // Read order mirrors write; reordering one side alone shifts every later field.
    value.FileDirFlg = istream.read_octet ();
    value.FileDirName = istream.read_string ();
    value.FileSize = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo value)
  {
    ostream.write_octet (value.FileDirFlg);
    ostream.write_string (value.FileDirName);
    ostream.write_long (value.FileSize);
  }

}
