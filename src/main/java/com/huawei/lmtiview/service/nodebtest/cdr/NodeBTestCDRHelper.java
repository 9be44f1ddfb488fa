/*
 * Converts NodeBTestCDR values to and from stream and Any form, and builds the struct TypeCode
 * that describes them. read and write pass cdrHead and then cdrTextArray through
 * ByteReportArrayHelper, and that order must match the member order in type(). insert wraps a
 * value in a holder. extract checks the TypeCode first, then takes the value from a holder found
 * through a cached reflective method, or else decodes the Any's stream.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NodeBTestCDRHelper
{
  /**
   * Stored as pairs: an Any implementation class at each even index, followed by its
   * extract_Streamable Method, or null if the lookup failed. Updates replace the whole array
   * rather than editing it in place.
   */
  private static Object[] _extractMethods;
  static
    {
      Method clz_extract;
      try
        {
          // Seeds the cache with org.openorb.CORBA.Any when the context class loader can find it;
          // any failure leaves the cache empty.
          final Class m_clz = Thread.currentThread().getContextClassLoader().
                                                          loadClass("org.openorb.CORBA.Any");
          clz_extract = m_clz.getMethod("extract_Streamable", (Class<?>[])null);
          _extractMethods = new Object [] { m_clz, clz_extract };
         }
       catch (Exception _ex)
        {
        }
    if (_extractMethods == null)
      _extractMethods = new Object [] {};
  }

  private static Method getExtract(final Class clz)
  {
    final int len = _extractMethods.length;
    for (int i = 0; i < len; i += 2)
      if (clz.equals((Class)_extractMethods[i]))
        return(Method)_extractMethods[i + 1];

    synchronized(Any.class)
    {
      // only entries added by other threads since the unsynchronized scan
      for (int i = len; i < _extractMethods.length; i += 2)
        if (clz.equals((Class)_extractMethods[i]))
          return(Method)_extractMethods[i + 1];

      // On a miss, copies the cache into an array two slots longer and appends the class and its
      // method. Example: a length of 2 becomes 4, the class goes to index 2, and the method (or
      // null) goes to index 3, which is the slot returned.
      final Object[] tmpMethods = new Object [_extractMethods.length + 2];
      System.arraycopy(_extractMethods,0,tmpMethods,0,_extractMethods.length);
      tmpMethods[_extractMethods.length] = clz;
      try
       {
         tmpMethods[_extractMethods.length + 1] =
                                                  clz.getMethod("extract_Streamable",(Class<?>[])null);
       }
      catch (Exception _ex)
       {
       }
    _extractMethods = tmpMethods;
    return(Method)_extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert(final Any any,final NodeBTestCDR value)
  {
    any.insert_Streamable(new NodeBTestCDRHolder(value));
  }

  public static NodeBTestCDR extract(final Any any)
  {
    // Rejects with MARSHAL any Any whose TypeCode is not equal to this struct's, before anything
    // is decoded.
    if (!any.type().equal(type()))
      throw new MARSHAL();
      final Method extract = getExtract(any.getClass());
      if (extract != null)
      {
        try
        {
          final Streamable s = (Streamable)extract.invoke(any,(Object[])null);
          // A null result, or a holder of another type, falls through to the stream decode below.
          if (s instanceof NodeBTestCDRHolder)
            return ((NodeBTestCDRHolder)s).value;
        }
      catch (IllegalAccessException _ex)
      {
        throw new INTERNAL(_ex.toString());
      }
      catch (IllegalArgumentException _ex)
      {
        throw new INTERNAL(_ex.toString());
      }
      catch (InvocationTargetException ex)
      {
        final Throwable rex = ex.getTargetException();
        // A BAD_INV_ORDER from the invoked method is swallowed so that the stream decode runs.
        // Other Errors and RuntimeExceptions are rethrown, and anything else becomes INTERNAL.
        if (!(rex instanceof BAD_INV_ORDER))
        if (rex instanceof Error)
          throw((Error)rex);
        else if (rex instanceof RuntimeException)
          throw((RuntimeException)rex);
          else
            throw new INTERNAL(rex.toString());
      }
      // Decodes the value and stores it back into the Any as a holder, so a later extract on the
      // same Any can reuse it.
      final NodeBTestCDRHolder h = new NodeBTestCDRHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
      }
      else
        return read(any.create_input_stream());
    }


  private static volatile TypeCode _tc;
  private static boolean _working;
  public static TypeCode type()
  {
    // Built once and kept in the volatile _tc. The null check is repeated under the lock so that
    // only one thread builds it.
    if (_tc == null)
      synchronized(TypeCode.class)
    {
        if (_tc != null)
          return _tc;
        // If building re-enters type() on the same thread, returns a recursive TypeCode for this
        // id instead of looping.
        if (_working)
        return ORB.init().create_recursive_tc(id());
        _working = true;
        final ORB orb = ORB.init();
        final StructMember[] _members = new StructMember[2];
        _members[0] = new StructMember();
        _members[0].name = "cdrHead";
        _members[0].type = ByteReportArrayHelper.type();
        _members[1] = new StructMember();
        _members[1].name = "cdrTextArray";
        _members[1].type = ByteReportArrayHelper.type();
        _tc = orb.create_struct_tc(NodeBTestCDRHelper.id(),"NodeBTestCDR",_members);
        _working = false;
    }
    return _tc;
  }

  public static String id()
  {
    return _id;
  }

  private static final String _id = "IDL:NodeBTestCDR:1.0";

  public static NodeBTestCDR read(final InputStream istream)
  {
    final NodeBTestCDR new_one = new NodeBTestCDR();
    // Reads must stay in the same order as write; swapping them would exchange the two arrays
    // without any error.
    new_one.cdrHead = ByteReportArrayHelper.read(istream);
    new_one.cdrTextArray = ByteReportArrayHelper.read(istream);
    return new_one;
  }

  public static void write(final OutputStream ostream,final NodeBTestCDR value)
  {
    ByteReportArrayHelper.write(ostream,value.cdrHead);
    ByteReportArrayHelper.write(ostream,value.cdrTextArray);
  }

}
