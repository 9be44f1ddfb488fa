/*
 * Converts byte arrays to and from the IDL alias ByteReportArray, an unbounded sequence of the
 * BYTE octet alias, on CDR streams and inside CORBA Any values. The wire form is a ulong length
 * followed by the raw octets, moved in one bulk call in each direction. insert wraps the array in
 * a ByteReportArrayHolder. extract checks the type code, then recovers the holder through a cached
 * reflective extract_Streamable call or decodes the Any's stream.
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
 * 上报一个OCTET的数组
 */

public class ByteReportArrayHelper
{

  /**
   * Cache of pairs: an Any class at an even index and its extract_Streamable Method, or null, at
   * the next; seeded with the org.openorb.CORBA.Any pair when that class loads.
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
    if (_extractMethods == null)
      _extractMethods = new Object[] {};
  }

  private static Method getExtract (Class clz)
  {
    int i;
    int len = _extractMethods.length;
    for (i = 0; i < len; i += 2)
    {
      if (clz.equals (_extractMethods[i]))
        return (Method) _extractMethods[i + 1];
    }
    // Appends are serialized on the org.omg.CORBA.Any class; this scan looks only at pairs added
    // since the unlocked pass.
    synchronized (classForName ("org.omg.CORBA.Any"))
    {
      for (i = len; i < _extractMethods.length; i += 2)
      {
        if (clz.equals (_extractMethods[i]))
          return (Method) _extractMethods[i + 1];
      }
      // Copies into an array two slots longer, appends the class and its method, then swaps the
      // reference in one write.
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
      return (Method) _extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (Any a, byte[] that)
  {
    a.insert_Streamable (new ByteReportArrayHolder (that));
  }

  public static byte[] extract (Any a)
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
        if (s instanceof ByteReportArrayHolder)
          return ((ByteReportArrayHolder) s).value;
      } catch (IllegalAccessException e)
      {
        throw new INTERNAL (e.toString ());
      } catch (IllegalArgumentException e)
      {
        throw new INTERNAL (e.toString ());
      } catch (InvocationTargetException e)
      {
        Throwable rex = e.getTargetException ();

        // BAD_INV_ORDER continues to the stream decode; errors and runtime exceptions are rethrown
        // unchanged, and any checked exception becomes INTERNAL.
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
      // Stores the decoded array back as a holder, so later extracts on this Any take the holder
      // route.
      ByteReportArrayHolder h = new ByteReportArrayHolder (ByteReportArrayHelper.read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    return ByteReportArrayHelper.read (a.create_input_stream ());
  }

  private static TypeCode _tc = null;

  public static TypeCode type ()
  {
    if (_tc == null)
    {
      ORB orb = ORB.init ();
      // The element type is the BYTE alias rather than a bare octet, so only Anys typed with this
      // exact aliased sequence pass extract's check.
      _tc = orb.create_alias_tc (id (), "ByteReportArray", orb.create_sequence_tc (0, BYTEHelper.type ()));
    }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  private static final String _id = "IDL:ByteReportArray:1.0";

  public static byte[] read (InputStream istream)
  {
    int size = istream.read_ulong ();

    // For example, a length of 3 followed by three octets yields a 3-element array filled by a
    // single bulk read; a negative length throws NegativeArraySizeException here.
    byte[] new_one = new byte[size];
    istream.read_octet_array (new_one, 0, new_one.length);

    return new_one;
  }

  public static void write (OutputStream ostream, byte[] value)
  {
    // An empty array writes only a zero length and no octets.
    ostream.write_ulong (value.length);
    ostream.write_octet_array (value, 0, value.length);
  }

  static Class classForName (String className)
  {
    try
    {
      return Class.forName (className);
    } catch (ClassNotFoundException ex)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError ().initCause (ex);
    }
  }
}
