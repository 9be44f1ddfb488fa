/*
 * Converts the Download struct to and from CORBA streams and Any values and builds its TypeCode,
 * following the same pattern as ConnectionStatusHelper. insert wraps the value in a
 * DownloadHolder. extract verifies the TypeCode, reuses a holder already stored in the Any through
 * a cached extract_Streamable method, and otherwise decodes the Any's stream. The
 * DownloadInfoValue member is read, written and typed through the imported DownloadInfoSeqHelper,
 * so that helper's layout forms part of this struct's layout.
 */
package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadInfoSeqHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DownloadHelper
{
  /**
   * Pairs of an Any class and its extract_Streamable method, or null when the lookup failed; the
   * array is only replaced whole, so unlocked reads see a complete array.
   */
  private static Object[] _extractMethods = null;
  private static volatile org.omg.CORBA.TypeCode _tc = null;
  private static boolean _working = false;
  private static final java.lang.String _id = "IDL:Download:1.0";

  /**
   * Seeds the cache with the ORB's own Any class if it loads; any failure leaves the cache empty.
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
    // Rechecks only entries appended since len was read, then publishes a copy one pair longer,
    // e.g. from 2 to 4 elements with the method at index 3, which is returned.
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

  public static void insert(org.omg.CORBA.Any any, Download value)
  {
    any.insert_Streamable(new DownloadHolder(value));
  }

  public static Download extract(org.omg.CORBA.Any any)
  {
    // MARSHAL is raised before any reflection when the Any holds a different type.
    if (!any.type().equal(type()))
      throw new org.omg.CORBA.MARSHAL();
    java.lang.reflect.Method meth = getExtract(any.getClass());
    if (null != meth)
    {
      try
      {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke(any, null);
        if ((s instanceof DownloadHolder))
          return ((DownloadHolder)s).value;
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
        // BAD_INV_ORDER is ignored and the stream is decoded below. Errors and runtime exceptions
        // are rethrown unchanged, and anything else is wrapped as INTERNAL.
        if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
        {
          if ((rex instanceof Error))
            throw ((Error)rex);
          if ((rex instanceof RuntimeException))
            throw ((RuntimeException)rex);
          throw new org.omg.CORBA.INTERNAL(rex.toString());
        }
      }
      // Replaces the Any's content with a holder of the decoded value, so a later extract returns
      // that value directly.
      DownloadHolder h = new DownloadHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type()
  {
    // Double-checked build: the volatile field lets calls after the first build skip the lock.
    if (_tc == null)
      synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
        if (_tc != null)
          return _tc;
        // Guard against recursive type definitions while the type code is being built
        if (_working)
          return org.omg.CORBA.ORB.init().create_recursive_tc(id());
        // Set before the member TypeCodes are fetched, because DownloadInfoSeqHelper.type() runs
        // while the lock is held. A call back into this method on the same thread must get a
        // recursive TypeCode.
        _working = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        // Six members, in the exact order read and write use: five strings, then the info
        // sequence.
        org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[6];
        _members[0] = new org.omg.CORBA.StructMember();
        _members[0].name = "IPAddress";
        _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _members[1] = new org.omg.CORBA.StructMember();
        _members[1].name = "Port";
        _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _members[2] = new org.omg.CORBA.StructMember();
        _members[2].name = "UserName";
        _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _members[3] = new org.omg.CORBA.StructMember();
        _members[3].name = "Password";
        _members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _members[4] = new org.omg.CORBA.StructMember();
        _members[4].name = "RootPath";
        _members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
        _members[5] = new org.omg.CORBA.StructMember();
        _members[5].name = "DownloadInfoValue";
        _members[5].type = DownloadInfoSeqHelper.type();
        _tc = orb.create_struct_tc(id(), "Download", _members);
        _working = false;
      }
    return _tc;
  }

  public static String id()
  {
    return "IDL:Download:1.0";
  }

  public static Download read(org.omg.CORBA.portable.InputStream istream)
  {
    Download new_one = new Download();
    // Fields are read in TypeCode order; reordering these lines without also reordering the writes
    // would misalign every later field.
    new_one.IPAddress = istream.read_string();
    new_one.Port = istream.read_string();
    new_one.UserName = istream.read_string();
    new_one.Password = istream.read_string();
    new_one.RootPath = istream.read_string();
    new_one.DownloadInfoValue = DownloadInfoSeqHelper.read(istream);
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, Download value)
  {
    // value must be non-null, and the write order mirrors read.
    ostream.write_string(value.IPAddress);
    ostream.write_string(value.Port);
    ostream.write_string(value.UserName);
    ostream.write_string(value.Password);
    ostream.write_string(value.RootPath);
    DownloadInfoSeqHelper.write(ostream, value.DownloadInfoValue);
  }

  /**
   * Wraps ClassNotFoundException as NoClassDefFoundError, so the lock expressions need no try
   * block.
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
   * Lock objects for getExtract and type respectively, each set on first use.
   */
  static Class anyClass = null;

  static Class typeCodeClass = null;
}
