/*
 * Converts arrays of LoadBoardReportStruct to and from CDR streams and CORBA Any values. write
 * sends a ulong count and then each element through LoadBoardReportStructHelper, and read does the
 * reverse after checking the count. type wraps an unbounded sequence of the struct's TypeCode in
 * an alias. insert puts a LoadBoardReportArrayHolder into an Any; extract first tries to get that
 * holder back through a cached extract_Streamable method, and otherwise decodes the Any's stream.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;


public class LoadBoardReportArrayHelper
{

  /** Pairs of Any implementation class and its extract_Streamable method. */
  private static Object[] _extractMethods;
  static
  {
    try
    {
      Class<?> clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
      final java.lang.reflect.Method meth = clz.getMethod("extract_Streamable", null);
      _extractMethods = new Object[]{clz,meth};
    }
    catch(final Exception ex)
    {
      // OpenORB not available; start with an empty cache
    }
    if(_extractMethods == null)
    {
      _extractMethods = new Object[0];
    }
  }

  /**
   * Returns clz's extract_Streamable method, or null when it has none. It scans the entries
   * present at entry without a lock. On a miss it locks, rescans only pairs other threads added
   * after len, then appends a new pair. Example: cache [A, mA], lookup B misses both scans,
   * becomes [A, mA, B, mB] and returns mB.
   */
  private static Method getExtract(final Class<?> clz)
  {
    final int len = _extractMethods.length;
    for(int i=0; i<len; i+=2)
    {
      if(clz.equals(_extractMethods[i]))
      {
        return (java.lang.reflect.Method)_extractMethods[i+1];
      }
    }
    final java.lang.Class c = anyClass == null ? (anyClass = classForName("org.omg.CORBA.Any")) : anyClass;
    synchronized(c)
    {
      for(int i=len; i<_extractMethods.length; i+=2)
      {
        if(clz.equals(_extractMethods[i]))
        {
          return (java.lang.reflect.Method)_extractMethods[i+1];
        }
      }
      // The cache is copied, never changed in place. The new array is published only after both
      // new slots are set, so a reader that scans without the lock never sees a class whose method
      // slot is not yet filled.
      final Object[] tmp = new Object[_extractMethods.length+2];
      System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = clz;
      try
      {
        tmp[_extractMethods.length+1] = clz.getMethod("extract_Streamable", null);
      }
      catch(final Exception ex)
      {
        // no extract_Streamable; a null entry is cached for this class
      }
      _extractMethods = tmp;
      return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
    }
  }

  public static void insert (Any any, LoadBoardReportStruct[] s)
  {
    any.insert_Streamable(new LoadBoardReportArrayHolder (s));
  }

  /**
   * Throws MARSHAL unless any's TypeCode equals type(). A LoadBoardReportArrayHolder found through
   * extract_Streamable gives its array back with no decoding. Any other streamable, or a
   * BAD_INV_ORDER from the call, leads to decoding the stream.
   */
  public static LoadBoardReportStruct[] extract (Any any)
  {
    if (!any.type ().equal (type ()))
      throw new MARSHAL ();
    final java.lang.reflect.Method meth = getExtract(any.getClass());
    if(meth != null)
    {
        try
        {
            final org.omg.CORBA.portable.Streamable s =
            (org.omg.CORBA.portable.Streamable)meth.invoke(any,null);
            if (s instanceof LoadBoardReportArrayHolder)
            {
                return ((LoadBoardReportArrayHolder)s).value;
            }
        }
        catch(final IllegalAccessException ex)
        {
            throw new INTERNAL(ex.toString());
        }
        catch(final IllegalArgumentException ex)
        {
          throw new INTERNAL(ex.toString());
        }
        catch(final java.lang.reflect.InvocationTargetException ex)
        {
            final Throwable rex = ex.
            getTargetException();
            // Unchecked throwables pass through unchanged. Checked exceptions are wrapped in
            // INTERNAL. BAD_INV_ORDER falls through to decoding the Any's stream.
            if(!(rex instanceof BAD_INV_ORDER))
            {
                if(rex instanceof Error)
                {
                    throw (Error)rex;
                }
                if(rex instanceof RuntimeException)
                {
                    throw (RuntimeException)rex;
                }
                throw new INTERNAL(rex.toString());
            }
        }
        // The decoded array goes back into the Any inside a new holder, so the next extract on
        // this Any takes the holder path.
        final LoadBoardReportArrayHolder h =
        new LoadBoardReportArrayHolder(read (any.create_input_stream ()));
        any.insert_Streamable(h);
        return h.value;
    }
    return read (any.create_input_stream ());
  }

  private static TypeCode _tc = null;

  /**
   * Built once and then cached in _tc. A sequence bound of 0 means unbounded in CORBA.
   */
  public static TypeCode type ()
  {
    if (_tc == null)
    {
      final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      _tc = orb.create_alias_tc (LoadBoardReportArrayHelper.id (), "LoadBoardReportArray", orb.create_sequence_tc (0, LoadBoardReportStructHelper.type ()));
    }
    return _tc;
  }

  public static String id ()
  {
    return "IDL:LoadBoardReportArray:1.0";
  }

  public static LoadBoardReportStruct[] read (InputStream istream)
  {
    LoadBoardReportStruct value[];
    int _len0 = istream.read_ulong ();
    // read_ulong yields a Java int, so counts above 2147483647 come in negative; for example,
    // 0xFFFFFFFF reads as -1. checkLength rejects these before the array is allocated.
    checkLength (istream, _len0);
    value = new LoadBoardReportStruct[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = LoadBoardReportStructHelper.read (istream);
    return value;
  }

  /**
   * Throws MARSHAL for a negative count, or for a count larger than the bytes the stream reports,
   * such as 500 against 120 available. When available is 0 or throws, only the sign check applies.
   */
  private static void checkLength (InputStream istream, int length)
  {
    if (length < 0)
      throw new MARSHAL ("Invalid sequence length " + length);
    int available;
    try
    {
      available = istream.available ();
    }
    catch (final java.io.IOException ex)
    {
      available = 0;
    }
    if (available > 0 && length > available)
      throw new MARSHAL ("Sequence length " + length + " exceeds " + available + " available bytes");
  }

  public static void write (OutputStream ostream, LoadBoardReportStruct[] value)
  {
    ostream.write_ulong (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      LoadBoardReportStructHelper.write (ostream, value[_i0]);
  }
  
  /**
   * Cached Any class used as lock, and its loader.
   */
    static java.lang.Class anyClass;
    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError that keeps the cause, so
     * the lazy anyClass assignment can call it inside an expression.
     */
    static java.lang.Class classForName(final String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(final ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
