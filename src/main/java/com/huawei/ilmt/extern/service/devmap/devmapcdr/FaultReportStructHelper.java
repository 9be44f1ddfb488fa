/*
 * Converts FaultReportStruct values between Java objects, CORBA Any containers and CDR streams.
 * read and write fix the order of the fields on the wire, and type builds the matching struct
 * TypeCode once. insert and extract move a value into or out of an Any through
 * FaultReportStructHolder. extract first tries to reuse a holder already stored in the Any. It
 * finds that holder through an extract_Streamable method looked up by reflection and cached per
 * Any class; otherwise it decodes the Any's stream and stores a new holder back.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.Streamable;


/**
     * 单板告警上报结构
     */
public class FaultReportStructHelper
{
  private static final String  _id = "IDL:FaultReportStruct:1.0";

  // Pairs of (Any implementation class, its extract_Streamable method or null)
  private static Object[] _extractMethods;

  /**
   * Seeds the cache with one pair when the context class loader can load that Any class and the
   * class has the method. Any exception, including the one a null loader causes, leaves the cache
   * empty instead.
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
   * Returns the cached extract_Streamable method for this Any class, or null when the class has
   * none, and adds a pair the first time it sees a class. Example: with an empty cache, a first
   * call for class X finds len 0, takes the lock, builds the two-slot array {X, method or null}
   * and returns slot 1; a later call for X matches at index 0 without locking.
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
    // Another caller may have appended pairs since len was read, so only those newer slots, from
    // len onward, are rescanned under the lock before a pair is added.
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
      // A null result is cached too, so later calls for the same class skip reflection and extract
      // decodes from the stream.
      return (Method) _extractMethods[_extractMethods.length - 1];
    }
  }

  /**
   * The Any keeps this holder, so a later extract through the reflective path returns the same
   * object without decoding.
   */
  public static void insert (org.omg.CORBA.Any a, FaultReportStruct that)
  {
    a.insert_Streamable (new FaultReportStructHolder (that));
  }

  public static FaultReportStruct extract (org.omg.CORBA.Any a)
  {
    // The Any must carry exactly this struct's TypeCode; anything else is rejected with MARSHAL
    // before any data is read.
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
        // Any other Streamable, or a null result, falls through to decoding from the stream.
        if (s instanceof FaultReportStructHolder)
        {
          return ((FaultReportStructHolder) s).value;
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
        // Errors and runtime exceptions thrown by the call are rethrown unchanged; any other
        // target exception is wrapped in INTERNAL.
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
      // Decodes once and stores the result back, so the next extract on this Any returns this same
      // object through the holder branch.
      FaultReportStructHolder h = new FaultReportStructHolder (read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    // Without an extract_Streamable method, every call decodes a new object and nothing is stored
    // back.
    return read (a.create_input_stream ());
  }

  /**
   * volatile so that the unlocked null check can see a TypeCode published inside the lock;
   * __active is true only while the TypeCode is being built.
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
          // Java monitors are reentrant, so if building the members calls type again on the same
          // thread, that call lands here and gets a recursive TypeCode naming _id instead of
          // looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Member order and types must match read and write: ten members, with strings at indexes
          // 2 and 5 and BYTEHelper types at 6, 7 and 9.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [10];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "shelfType",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
            "shelfNo",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[2] = new org.omg.CORBA.StructMember (
            "shelfName",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[3] = new org.omg.CORBA.StructMember (
            "frameNo",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[4] = new org.omg.CORBA.StructMember (
            "frameType",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[5] = new org.omg.CORBA.StructMember (
            "frameName",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.type ();
          _members0[6] = new org.omg.CORBA.StructMember (
            "slotNo",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.type ();
          _members0[7] = new org.omg.CORBA.StructMember (
            "reserve",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.type ();
          _members0[8] = new org.omg.CORBA.StructMember (
            "boardType",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.type ();
          _members0[9] = new org.omg.CORBA.StructMember (
            "boardState",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (FaultReportStructHelper.id (), "FaultReportStruct", _members0);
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
   * Reads the fields in the exact order write emits them; reordering either side shifts every
   * later field.
   */
  public static FaultReportStruct read (org.omg.CORBA.portable.InputStream istream)
  {
    FaultReportStruct value = new FaultReportStruct ();
    value.shelfType = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.shelfNo = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.shelfName = istream.read_string ();
    value.frameNo = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.frameType = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.frameName = istream.read_string ();
    value.slotNo = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.read (istream);
    value.reserve = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.read (istream);
    value.boardType = com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.read (istream);
    value.boardState = com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.read (istream);
    return value;
  }

  /**
   * value must be non-null; its fields are written in the order type lists them.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FaultReportStruct value)
  {
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.shelfType);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.shelfNo);
    ostream.write_string (value.shelfName);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.frameNo);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.frameType);
    ostream.write_string (value.frameName);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.write (ostream, value.slotNo);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.write (ostream, value.reserve);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.WORDHelper.write (ostream, value.boardType);
    com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper.write (ostream, value.boardState);
  }

}
