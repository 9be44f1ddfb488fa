/*
 * Marshals FrameReportStruct values. read and write define the order of the eight fields on the
 * wire, ending with the board sequence that BoardReportArrayHelper handles, and type builds the
 * struct TypeCode lazily. insert and extract move values into and out of a CORBA Any through
 * FrameReportStructHolder. A cache of extract_Streamable methods per Any class lets extract return
 * the value of a holder already stored in the Any, and a freshly decoded value is stored back into
 * the Any as a holder.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.Streamable;


/**
     * 框告警上报结构
     */
public class FrameReportStructHelper
{
  private static final String  _id = "IDL:FrameReportStruct:1.0";

  // Pairs of (Any implementation class, its extract_Streamable method or null)
  private static Object[] _extractMethods;

  /**
   * Adds the first cache pair only if that Any class loads and exposes the method; any exception
   * leaves an empty array for lazy lookups.
   */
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
   * Looks up, or adds, the pair for this Any class. Example: with the cache {X, m}, a call for Y
   * finds len 2, misses at index 0, locks, scans from 2, builds {X, m, Y, m2} and returns m2 from
   * index 3.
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
    // Pairs appended by other callers after len was read are checked here, so a class is not added
    // twice.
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
      // The new slot may be null; caching it sends later extracts for that class straight to
      // stream decoding.
      return (Method) _extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (org.omg.CORBA.Any a, FrameReportStruct that)
  {
    // The holder stays in the Any, which lets extract hand back this same object later.
    a.insert_Streamable (new FrameReportStructHolder (that));
  }

  public static FrameReportStruct extract (org.omg.CORBA.Any a)
  {
    if (!a.type ().equal (type ()))
    {
      // The TypeCode must equal type() exactly; a mismatch throws MARSHAL without reading data.
      throw new MARSHAL ();
    }
    Method extractMethod = getExtract (a.getClass ());
    if (extractMethod != null)
    {
      try
      {
        Streamable s = (Streamable) extractMethod.invoke (a, (Object[]) null);
        // A null result or a different Streamable is decoded from the stream below.
        if (s instanceof FrameReportStructHolder)
        {
          return ((FrameReportStructHolder) s).value;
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
        // Errors and RuntimeExceptions are rethrown as they are; checked target exceptions become
        // INTERNAL.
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
      // The decoded value is put back as a holder so repeated extracts skip decoding.
      FrameReportStructHolder h = new FrameReportStructHolder (read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    return read (a.create_input_stream ());
  }

  /**
   * Read without a lock, so it is volatile; __active marks the build in progress.
   */
  private static volatile org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // If building the members calls type again on this thread, the monitor is reentrant and
          // this branch returns a recursive TypeCode for _id rather than recursing without end.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Eight members whose order and types must match read and write: opType first through
          // OperateTypeHelper, and the board array last.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateTypeHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "opType",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
            "frameNo",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[2] = new org.omg.CORBA.StructMember (
            "frameType",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[3] = new org.omg.CORBA.StructMember (
            "frameName",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.type ();
          _members0[4] = new org.omg.CORBA.StructMember (
            "framePos",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[5] = new org.omg.CORBA.StructMember (
            "temperature",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.type ();
          _members0[6] = new org.omg.CORBA.StructMember (
            "fanState",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportArrayHelper.type ();
          _members0[7] = new org.omg.CORBA.StructMember (
            "boards",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (FrameReportStructHelper.id (), "FrameReportStruct", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Field order here must mirror write; the nested board array is decoded last by
   * BoardReportArrayHelper.
   */
  public static FrameReportStruct read (org.omg.CORBA.portable.InputStream istream)
  {
    FrameReportStruct value = new FrameReportStruct ();
    value.opType = com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateTypeHelper.read (istream);
    value.frameNo = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.frameType = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.frameName = istream.read_string ();
    value.framePos = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.read (istream);
    value.temperature = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.fanState = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.read (istream);
    value.boards = com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportArrayHelper.read (istream);
    return value;
  }

  /**
   * value must be non-null; opType and boards go to their own helpers as they are.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FrameReportStruct value)
  {
    com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateTypeHelper.write (ostream, value.opType);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.frameNo);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.frameType);
    ostream.write_string (value.frameName);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.write (ostream, value.framePos);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.temperature);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.write (ostream, value.fanState);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportArrayHelper.write (ostream, value.boards);
  }

}
