/*
 * Converts arrays of FileDirDetailInfo to and from the CORBA wire format and Any containers. An
 * array is encoded as an unsigned count followed by each element, written through
 * FileDirDetailInfoHelper. Its type code is an alias over an unbounded sequence of that struct's
 * type code. Any extraction follows the same path as the single-struct helper: a type check, reuse
 * of a stored FileDirDetailInfoSeqHolder when the Any's class offers extract_Streamable, and
 * otherwise decoding.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FileDirDetailInfoSeqHelper
{
  private static final String  _id = "IDL:FileDirDetailInfoSeq:1.0";

  // Pairs of Any class and its extract_Streamable method (null where it has none)
  private static Object[] _extractMethods;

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
   * Same copy-on-write cache as the struct helper: an unlocked scan of the current array, a locked
   * rescan of newly appended pairs, then one new class-and-method pair appended, with null
   * recorded when the method is missing.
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

  public static void insert (org.omg.CORBA.Any a, com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo[] that)
  {
    a.insert_Streamable (new com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHolder (that));
  }

  public static com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo[] extract (org.omg.CORBA.Any a)
  {
    // Mismatched type codes fail with MARSHAL before any element is decoded.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.MARSHAL ();
    Method meth = getExtract (a.getClass ());
    if (meth != null)
    {
      try
      {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke (a, (Object[]) null);
        // The stored holder's array itself is returned, not a copy, so changes to it are seen by
        // later extractions from the same Any.
        if (s instanceof com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHolder)
          return ((com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHolder)s).value;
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
      com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHolder h = new com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHolder (read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Built on the first call and cached; a sequence bound of 0 means unbounded, and the element
      // type comes from FileDirDetailInfoHelper.type().
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      __typeCode = orb.create_alias_tc (com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHelper.id (), "FileDirDetailInfoSeq", orb.create_sequence_tc (0, com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.type ()));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo value[] = null;
    // The count is read as unsigned but kept in an int, so a count above 2147483647 turns negative
    // and the array allocation throws NegativeArraySizeException. A count of 0 gives an empty
    // array, and a count of 2 reads two structs back to back.
    int _len0 = istream.read_ulong ();
    value = new com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo[] value)
  {
    // A null array or a null element throws NullPointerException here, since the length and each
    // element's fields are read directly.
    ostream.write_ulong (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.write (ostream, value[_i0]);
  }

}
