/*
 * Converts the ConnectionStatus struct of two shorts to and from CORBA streams and Any values, and
 * builds its TypeCode. insert wraps the value in a ConnectionStatusHolder. extract checks the
 * TypeCode, then tries to reuse a holder already stored in the Any through a reflectively found
 * extract_Streamable method, and otherwise decodes the Any's stream with read. The method cache
 * and the TypeCode are static and filled lazily, each under a lock on a Class object.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConnectionStatusHelper
{
  /**
   * Flat pairs: an Any class at each even index, followed by its extract_Streamable method, or
   * null if that lookup failed. The array is only ever replaced whole, so lock-free readers always
   * see a complete array.
   */
  private static Object[] _extractMethods = null;
  private static volatile org.omg.CORBA.TypeCode _tc = null;
  private static boolean _working = false;
  private static final java.lang.String _id = "IDL:ConnectionStatus:1.0";

  /**
   * Preloads one pair when the ORB's own Any class can be loaded; any failure leaves an empty
   * cache instead.
   */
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
    // Under the lock, only pairs added after len was read are rechecked. A miss copies the cache
    // into an array one pair longer, e.g. from length 2 to 4 with the class at 2 and its method at
    // 3, and returns element 3. A failed lookup caches null, so that class always decodes from the
    // stream.
    synchronized ((anyClass == null) ? (anyClass = classForName("org.omg.CORBA.Any")) : anyClass)
    {
      for (int i = len; i < _extractMethods.length; i += 2
      ) {
        if (clz.equals(_extractMethods[i]))
          return (Method)_extractMethods[(i + 1)];
      }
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

  public static void insert(org.omg.CORBA.Any any, ConnectionStatus value)
  {
    any.insert_Streamable(new ConnectionStatusHolder(value));
  }

  public static ConnectionStatus extract(org.omg.CORBA.Any any)
  {
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.MARSHAL();
    java.lang.reflect.Method meth = getExtract(any.getClass());
    if (null != meth)
    {
      try
      {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(any, null);
        // An Any that already holds this holder type yields its value without decoding; any other
        // Streamable falls through to decoding below.
        if ((s instanceof ConnectionStatusHolder))
          return ((ConnectionStatusHolder)s).value;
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
        if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
        {
          if ((rex instanceof Error))
            throw ((Error)rex);
          if ((rex instanceof RuntimeException))
            throw ((RuntimeException)rex);
          throw new org.omg.CORBA.INTERNAL(rex.toString());
        }
      }
      // Stores the decoded value back into the Any as a holder, so the next extract on this Any
      // skips decoding.
      ConnectionStatusHolder h = new ConnectionStatusHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type()
  {
    // The volatile read skips locking once the TypeCode is built, and the recheck under the lock
    // prevents a second build.
    if (_tc == null)
      synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
        if (_tc != null)
          return _tc;
        // Guard against recursive type definitions while the type code is being built
        if (_working)
          return org.omg.CORBA.ORB.init().create_recursive_tc(id());
        // Set before the members are built, so a reentrant call on this thread, which the monitor
        // admits, gets a recursive TypeCode instead of looping.
        _working = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
        _members[0] = new org.omg.CORBA.StructMember();
        _members[0].name = "Status";
        _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
        _members[1] = new org.omg.CORBA.StructMember();
        _members[1].name = "Port";
        _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
        _tc = orb.create_struct_tc(id(), "ConnectionStatus", _members);
        _working = false;
      }
    return _tc;
  }

  public static String id()
  {
    return "IDL:ConnectionStatus:1.0";
  }

  public static ConnectionStatus read(org.omg.CORBA.portable.InputStream istream)
  {
    ConnectionStatus new_one = new ConnectionStatus();
    // Reads Status and then Port, each a short, in the same order as write and the TypeCode
    // members.
    new_one.Status = istream.read_short();
    new_one.Port = istream.read_short();
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, ConnectionStatus value)
  {
    ostream.write_short(value.Status);
    ostream.write_short(value.Port);
  }

  /**
   * Rethrows ClassNotFoundException as an unchecked error, so it can run inside the synchronized
   * lock expressions.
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

  static Class anyClass = null;

  static Class typeCodeClass = null;
}
