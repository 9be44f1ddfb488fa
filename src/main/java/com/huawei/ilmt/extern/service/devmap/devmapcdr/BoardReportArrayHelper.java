/*
 * Converts BoardReportStruct arrays to and from the IDL sequence alias BoardReportArray, on CDR
 * streams and inside CORBA Any values. write puts a ulong count and then each element through
 * BoardReportStructHelper, and read consumes them in that same order. insert wraps the array in a
 * BoardReportArrayHolder. extract checks the Any's type code, then tries to recover that holder
 * through a reflectively found extract_Streamable method, and otherwise decodes the Any's stream.
 * The reflective lookups are cached per Any implementation class in _extractMethods.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 板卡上报信息的数组
 */

public class BoardReportArrayHelper
{

  /**
   * Flat cache of pairs: an even index holds an Any implementation class and the next index its
   * extract_Streamable Method, or null when that class has none; seeded with the
   * org.openorb.CORBA.Any pair when the context class loader can load it.
   */
  private static Object[] _extractMethods;
  static
  {
    Method meth;

    Class clz;
    try
    {
      clz = Thread.currentThread ().getContextClassLoader ().loadClass ("org.openorb.CORBA.Any");
      meth = clz.getMethod ("extract_Streamable", null);
      _extractMethods = new Object[] { clz, meth };
    } catch (Exception e)
    {

    }
    // Any exception in the seeding leaves the field null, so it falls back to an empty array and
    // getExtract can always read its length.
    if (_extractMethods == null)
      _extractMethods = new Object[] {};
  }

  private static Method getExtract (Class clz)
  {
    int i;
    int len = _extractMethods.length;
    // The first scan takes no lock and covers only the pairs present when the call began.
    for (i = 0; i < len; i += 2)
    {
      if (clz.equals (_extractMethods[i]))
        return (Method) _extractMethods[i + 1];
    }
    // Appends are serialized on the org.omg.CORBA.Any class object; the second scan starts at len
    // so it checks only pairs other threads added after the unlocked scan.
    synchronized (classForName ("org.omg.CORBA.Any"))
    {
      for (i = len; i < _extractMethods.length; i += 2)
      {
        if (clz.equals (_extractMethods[i]))
          return (Method) _extractMethods[i + 1];
      }
      // Grows the cache by one pair and publishes it with a single reference write, e.g. a 2-slot
      // cache becomes 4 slots with the class at index 2 and its method at index 3.
      Object[] tmp = new Object[_extractMethods.length + 2];
      System.arraycopy (_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = clz;
      try
      {
        tmp[_extractMethods.length + 1] = clz.getMethod ("extract_Streamable", null);
      } catch (Exception e)
      {
        // Can safely ignore, if it is
        // not found then it is not valid.
      }
      _extractMethods = tmp;
      // Returns the slot just filled, which stays null when getMethod failed, and extract then
      // skips the reflective route.
      return (Method) _extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (Any a, BoardReportStruct[] that)
  {
    a.insert_Streamable (new BoardReportArrayHolder (that));
  }

  public static BoardReportStruct[] extract (Any a)
  {
    if (!a.type ().equal (type ()))
      throw new MARSHAL ();
    Method meth = getExtract (a.getClass ());
    if (meth != null)
    {
      try
      {
        Streamable s = (Streamable) meth.invoke (a, (Object[]) null);
        // When the Any already holds this holder, the stored array is returned without decoding.
        if (s instanceof BoardReportArrayHolder)
          return ((BoardReportArrayHolder) s).value;
      } catch (IllegalAccessException e)
      {
        throw new INTERNAL (e.toString ());
      } catch (IllegalArgumentException e)
      {
        throw new INTERNAL (e.toString ());
      } catch (InvocationTargetException e)
      {
        Throwable rex = e.getTargetException ();

        // BAD_INV_ORDER is absorbed and control continues to the stream decode below; other errors
        // and runtime exceptions are rethrown unchanged, and any checked exception becomes
        // INTERNAL.
        if (rex instanceof BAD_INV_ORDER)
        {
        }
        else if (rex instanceof Error)
        {
          throw (Error) rex;
        }
        else if (rex instanceof RuntimeException)
        {
          throw (RuntimeException) rex;
        }
        else
        {
          throw new INTERNAL (rex.toString ());
        }
      }
      // Re-inserting the decoded array as a holder lets a later extract on the same Any return it
      // through the holder check.
      BoardReportArrayHolder h = new BoardReportArrayHolder (BoardReportArrayHelper.read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    // With no extract_Streamable method for this Any class, the array is decoded from the stream
    // on every call.
    return BoardReportArrayHelper.read (a.create_input_stream ());
  }

  private static TypeCode _tc = null;

  public static TypeCode type ()
  {
    if (_tc == null)
    {
      ORB orb = ORB.init ();
      // Bound 0 makes the sequence unbounded; it is wrapped in the BoardReportArray alias so
      // extract's equal check needs this exact alias.
      _tc = orb.create_alias_tc (id (), "BoardReportArray",
          orb.create_sequence_tc (0, BoardReportStructHelper.type ()));
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  private static final String _id = "IDL:BoardReportArray:1.0";

  public static BoardReportStruct[] read (InputStream istream)
  {
    int size = istream.read_ulong ();

    // The count comes straight from the stream; a ulong above 2147483647 arrives as a negative int
    // and makes this allocation throw NegativeArraySizeException.
    BoardReportStruct[] new_one = new BoardReportStruct[size];
    for (int i = 0; i < new_one.length; ++i)
      new_one[i] = BoardReportStructHelper.read (istream);

    return new_one;
  }

  public static void write (OutputStream ostream, BoardReportStruct[] value)
  {
    // An empty array writes only a zero count; a null array throws NullPointerException at
    // value.length.
    ostream.write_ulong (value.length);
    for (int i = 0; i < value.length; ++i)
      BoardReportStructHelper.write (ostream, value[i]);
  }

  static Class classForName (String className)
  {
    try
    {
      return Class.forName (className);
    } catch (ClassNotFoundException ex)
    {
      // A missing class is reported as NoClassDefFoundError with the ClassNotFoundException kept
      // as its cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError ().initCause (ex);
    }
  }
}
