/*
 * Marshals FrameReportStruct arrays as an unbounded CDR sequence. write emits the element count
 * and then each element through FrameReportStructHelper, and read rebuilds the array the same way.
 * type describes the array as an alias of a sequence of FrameReportStruct. insert and extract move
 * arrays into and out of a CORBA Any through FrameReportArrayHolder, reusing a holder already
 * stored in the Any through a reflective lookup cached per Any class.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.Streamable;


public class FrameReportArrayHelper
{
  private static final String  _id = "IDL:FrameReportArray:1.0";

  // Pairs of (Any implementation class, its extract_Streamable method or null)
  private static Object[] _extractMethods;

  static
  {
    try
    {
      Class<?> anyClass = Thread.currentThread ().getContextClassLoader ().loadClass ("org.openorb.CORBA.Any");
      Method extractMethod = anyClass.getMethod ("extract_Streamable", (Class<?>[]) null);
      _extractMethods = new Object[] { anyClass, extractMethod };
    }
    catch (Exception ex)
    {
      // OpenORB is not available; lookups are done lazily
    }
    if (_extractMethods == null)
    {
      _extractMethods = new Object[0];
    }
  }

  /**
   * Works on the cache the static block seeds. It returns the method, or null, for the given Any
   * class, and adds a pair under the lock on the Any class the first time it sees that class. A
   * null result means extract must decode from the stream.
   */
  private static Method getExtract (Class<?> anyClass)
  {
    int len = _extractMethods.length;
    for (int i = 0; i < len; i += 2)
    {
      if (anyClass.equals (_extractMethods[i]))
      {
        return (Method) _extractMethods[i + 1];
      }
    }
    synchronized (org.omg.CORBA.Any.class)
    {
      for (int i = len; i < _extractMethods.length; i += 2)
      {
        if (anyClass.equals (_extractMethods[i]))
        {
          return (Method) _extractMethods[i + 1];
        }
      }
      Object[] tmp = new Object[_extractMethods.length + 2];
      System.arraycopy (_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = anyClass;
      try
      {
        tmp[_extractMethods.length + 1] = anyClass.getMethod ("extract_Streamable", (Class<?>[]) null);
      }
      catch (Exception ex)
      {
        // no extract_Streamable on this Any implementation; remembered as null
      }
      _extractMethods = tmp;
      return (Method) _extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (org.omg.CORBA.Any a, FrameReportStruct[] that)
  {
    a.insert_Streamable (new FrameReportArrayHolder (that));
  }

  /**
   * When the Any already holds a holder, this returns the holder's own array, so callers share
   * that array. Otherwise it decodes the array and, when a method exists, stores a new holder back
   * into the Any.
   */
  public static FrameReportStruct[] extract (org.omg.CORBA.Any a)
  {
    if (!a.type ().equal (type ()))
    {
      throw new MARSHAL ();
    }
    Method extractMethod = getExtract (a.getClass ());
    if (extractMethod != null)
    {
      try
      {
        Streamable s = (Streamable) extractMethod.invoke (a, (Object[]) null);
        if (s instanceof FrameReportArrayHolder)
        {
          return ((FrameReportArrayHolder) s).value;
        }
      }
      catch (IllegalAccessException e)
      {
        throw new INTERNAL (e.toString ());
      }
      catch (IllegalArgumentException e)
      {
        throw new INTERNAL (e.toString ());
      }
      catch (InvocationTargetException e)
      {
        Throwable rex = e.getTargetException ();
        // BAD_INV_ORDER: the Any holds no streamable, so it is decoded from its stream below
        if (!(rex instanceof BAD_INV_ORDER))
        {
          if (rex instanceof Error)
          {
            throw (Error) rex;
          }
          if (rex instanceof RuntimeException)
          {
            throw (RuntimeException) rex;
          }
          throw new INTERNAL (rex.toString ());
        }
      }
      FrameReportArrayHolder h = new FrameReportArrayHolder (read (a.create_input_stream ()));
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
      // Built lazily without a lock. A bound of 0 in create_sequence_tc means unbounded, and the
      // alias gives the sequence this helper's id and name.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportArrayHelper.id (), "FrameReportArray", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStructHelper.type ()));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static FrameReportStruct[] read (org.omg.CORBA.portable.InputStream istream)
  {
    FrameReportStruct[] value = null;
    // The count arrives as an unsigned 32-bit value read into a Java int, so a count above
    // 2147483647 becomes negative and the array allocation throws. A count of 0 yields an empty
    // array.
    int _len0 = istream.read_ulong ();
    value = new FrameReportStruct[_len0];
    for (int _o1 = 0; _o1 < value.length; ++_o1)
      value[_o1] = com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStructHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, FrameReportStruct[] value)
  {
    // value must be non-null. Its length goes first so that read knows how many elements follow;
    // for example, two frames give the count 2 and then two encoded structs.
    ostream.write_ulong (value.length);
    for (int _i0 = 0; _i0 < value.length; ++_i0)
      com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStructHelper.write (ostream, value[_i0]);
  }

}
