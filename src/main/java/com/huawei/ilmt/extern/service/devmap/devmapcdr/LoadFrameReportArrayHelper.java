/*
 * Converts arrays of LoadFrameReportStruct, each holding its own board array, to and from CDR
 * streams and Any values. The wire form is a ulong count followed by each frame, encoded by
 * LoadFrameReportStructHelper. type declares it as an alias over an unbounded sequence of the
 * frame TypeCode. insert wraps the array in a LoadFrameReportArrayHolder, and extract gets that
 * holder back through a reflectively found extract_Streamable or decodes the Any's stream.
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


public class LoadFrameReportArrayHelper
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
   * Looks up extract_Streamable for an Any class in the shared pair array. Pairs present at entry
   * are checked without a lock. Pairs added since, and any new pair, are handled under the Any
   * class lock. A class with no such method is cached with null, so later lookups skip the
   * reflection.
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
      // Grows the pair array by two into a copy and assigns it only once it is complete, so
      // unlocked readers see either the old array or the finished new one.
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
      // A null here tells extract to decode the stream directly, without re-inserting.
      return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
    }
  }

  public static void insert (Any any, LoadFrameReportStruct[] s)
  {
    any.insert_Streamable(new LoadFrameReportArrayHolder (s));
  }

  /**
   * After the TypeCode check, which throws MARSHAL on mismatch, a matching holder gives back its
   * stored array with no copy. Otherwise the frames are decoded from the Any's input stream.
   */
  public static LoadFrameReportStruct[] extract (Any any)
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
            if (s instanceof LoadFrameReportArrayHolder)
            {
                return ((LoadFrameReportArrayHolder)s).value;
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
            // Unchecked throwables are rethrown as they are. Checked ones become INTERNAL.
            // BAD_INV_ORDER falls through to decoding the Any's stream.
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
        // Re-inserting the decoded frames in a holder lets a repeat extract on the same Any skip
        // decoding.
        final LoadFrameReportArrayHolder h =
        new LoadFrameReportArrayHolder(read (any.create_input_stream ()));
        any.insert_Streamable(h);
        return h.value;
    }
    return read (any.create_input_stream ());
  }

  private static TypeCode _tc = null;

  /**
   * Caches in _tc, on first use, an alias named LoadFrameReportArray. It wraps a sequence of bound
   * 0, meaning unbounded, over LoadFrameReportStructHelper.type().
   */
  public static TypeCode type ()
  {
    if (_tc == null)
    {
      final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      _tc = orb.create_alias_tc (LoadFrameReportArrayHelper.id (), "LoadFrameReportArray", orb.create_sequence_tc (0, LoadFrameReportStructHelper.type ()));
    }
    return _tc;
  }

  public static String id ()
  {
    return "IDL:LoadFrameReportArray:1.0";
  }

  public static LoadFrameReportStruct[] read (InputStream istream)
  {
    LoadFrameReportStruct value[];
    // A ulong count above the int range arrives negative and is rejected by checkLength before
    // allocation.
    int _len0 = istream.read_ulong ();
    checkLength (istream, _len0);
    value = new LoadFrameReportStruct[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = LoadFrameReportStructHelper.read (istream);
    return value;
  }

  /**
   * Rejects a negative count, and a count above the stream's reported available bytes when that
   * figure is positive; for example, 40 frames against 16 bytes throws MARSHAL. If available is 0
   * or throws, that second check is skipped.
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

  /**
   * Sends value.length as a ulong and then each frame. An empty array writes only the count 0.
   */
  public static void write (OutputStream ostream, LoadFrameReportStruct[] value)
  {
    ostream.write_ulong (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      LoadFrameReportStructHelper.write (ostream, value[_i0]);
  }
  
  /**
   * Cached Any class used as lock, and its loader.
   */
    static java.lang.Class anyClass;
    /**
     * Converts ClassNotFoundException into an unchecked NoClassDefFoundError with the cause
     * attached, for use in the inline anyClass assignment.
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
