/*
 * Converts ConnectionStatus arrays, declared as the aliased sequence ConnectionStatusSeq, to and
 * from CORBA streams and Any values. insert wraps the array in a ConnectionStatusSeqHolder.
 * extract checks the TypeCode, then reuses a stored holder through a cached extract_Streamable
 * method before falling back to decoding. Each element is encoded and decoded by
 * ConnectionStatusHelper.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConnectionStatusSeqHelper
{
  /**
   * Pairs of an Any class and its extract_Streamable method, or null; the whole array is replaced
   * on each addition.
   */
  private static Object[] _extractMethods = null;
  private static org.omg.CORBA.TypeCode _tc = null;
  private static final java.lang.String _id = "IDL:ConnectionStatusSeq:1.0";

  static
  {
    try
    {
      Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
      Method meth = clz.getMethod("extract_Streamable", null);
      _extractMethods = new Object[] { clz, meth };
    }
    catch (Exception ex)
    {
    }
    if (_extractMethods == null)
      _extractMethods = new Object[0];
  }

  // Looks up the cached extract_Streamable method for an Any class, adding it on first use
  private static Method getExtract(Class clz)
  {
    int len = _extractMethods.length;
    for (int i = 0; i < len; i += 2
    ) {
      if (clz.equals(_extractMethods[i]))
        return (Method)_extractMethods[(i + 1)];
    }
    synchronized ((anyClass == null) ? (anyClass = classForName("org.omg.CORBA.Any")) : anyClass)
    {
      for (int i = len; i < _extractMethods.length; i += 2
      ) {
        if (clz.equals(_extractMethods[i]))
          return (Method)_extractMethods[(i + 1)];
      }
      // Grows the cache by one pair, e.g. from 2 to 4 elements. A failed lookup stores null, which
      // makes extract decode the stream for that class on every call.
      Object[] tmp = new Object[_extractMethods.length + 2];
      System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = clz;
      try
      {
        tmp[(_extractMethods.length + 1)] = clz.getMethod("extract_Streamable", null);
      }
      catch (Exception ex)
      {
      }
      _extractMethods = tmp;
      return (Method)_extractMethods[(_extractMethods.length - 1)];
    }
  }

  public static void insert(org.omg.CORBA.Any any, ConnectionStatus[] value)
  {
    any.insert_Streamable(new ConnectionStatusSeqHolder(value));
  }

  public static ConnectionStatus[] extract(org.omg.CORBA.Any any)
  {
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.MARSHAL();
    java.lang.reflect.Method meth = getExtract(any.getClass());
    if (null != meth)
    {
      try
      {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(any, null);
        // A stored ConnectionStatusSeqHolder hands back its own array as is, without decoding.
        if ((s instanceof ConnectionStatusSeqHolder))
          return ((ConnectionStatusSeqHolder)s).value;
      }
      catch (IllegalAccessException e)
      {
        throw new org.omg.CORBA.INTERNAL(e.toString());
      }
      catch (IllegalArgumentException e)
      {
        throw new org.omg.CORBA.INTERNAL(e.toString());
      }
      catch (InvocationTargetException e)
      {
        Throwable rex = e.getTargetException();
        // BAD_INV_ORDER falls through to decoding the stream below. Checked causes become
        // INTERNAL, and errors and runtime exceptions propagate.
        if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
        {
          if ((rex instanceof Error))
            throw ((Error)rex);
          if ((rex instanceof RuntimeException))
            throw ((RuntimeException)rex);
          throw new org.omg.CORBA.INTERNAL(rex.toString());
        }
      }
      // Caches the decoded array back into the Any as a holder for later extracts.
      ConnectionStatusSeqHolder h = new ConnectionStatusSeqHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type()
  {
    // Built on the first call and then reused. Bound 0 makes the sequence unbounded, and the
    // element TypeCode comes from ConnectionStatusHelper.
    if (_tc == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      _tc = orb.create_alias_tc(id(), "ConnectionStatusSeq", orb.create_sequence_tc(0, ConnectionStatusHelper.type()));
    }
    return _tc;
  }

  public static String id()
  {
    return "IDL:ConnectionStatusSeq:1.0";
  }

  public static ConnectionStatus[] read(org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a ulong element count, then that many structs; a count of 0 gives an empty array.
    int size = istream.read_ulong();
    ConnectionStatus[] new_one = new ConnectionStatus[size];
    for (int i = 0; i < new_one.length; i++) {
      new_one[i] = ConnectionStatusHelper.read(istream);
    }
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, ConnectionStatus[] value)
  {
    // Writes the length prefix and then each element, so two entries become a ulong 2 followed by
    // four shorts; a null array or null element throws NullPointerException.
    ostream.write_ulong(value.length);
    for (int i = 0; i < value.length; i++)
      ConnectionStatusHelper.write(ostream, value[i]);
  }

  /**
   * Unchecked wrapper, so the lock expression in getExtract can call it directly.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Lock object for the extract cache, assigned on first use.
   */
  static Class anyClass = null;
}
