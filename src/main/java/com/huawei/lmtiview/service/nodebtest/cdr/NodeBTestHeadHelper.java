/*
 * Converts NodeBTestHead values to and from stream and Any form, and builds their struct TypeCode.
 * Both fields travel as unsigned 16-bit integers, wCmdCode first and wHandle second, and read,
 * write and the type() member list all use that order. extract validates the TypeCode, then takes
 * the value from a NodeBTestHeadHolder reached through a cached reflective extract_Streamable
 * call. Otherwise it decodes the Any's stream and stores the result back as a holder.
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
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class NodeBTestHeadHelper
{
  /**
   * Cache of class and method pairs, with each class at an even index and its extract_Streamable
   * Method (or null) after it. Additions publish a new array.
   */
  private static Object[] _extractMethods;
  static
    {
      Method clz_extract;
      try
        {
          // Uses org.openorb.CORBA.Any as the first cached class if it can be loaded; any
          // exception leaves the cache empty.
          final Class m_clz =
              Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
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
    synchronized (Any.class)
    {
      // only entries added by other threads since the unsynchronized scan
      for (int i = len; i < _extractMethods.length; i += 2)
        if (clz.equals((Class)_extractMethods[i]))
          return(Method)_extractMethods[i + 1];

      // Grows the cache by one pair. Example: an empty cache becomes length 2, with the class at
      // index 0 and the method or null at index 1, and index 1 is returned.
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

  public static void insert(final Any any,final NodeBTestHead value)
  {
    any.insert_Streamable(new NodeBTestHeadHolder(value));
  }

  public static NodeBTestHead extract(final Any any)
  {
    // Any whose TypeCode differs from this struct's is refused with MARSHAL.
    if (!any.type().equal(type()))
      throw new MARSHAL();
    final Method extract = getExtract(any.getClass());
    if (extract != null)
      {
        try
          {
            final Streamable s = (Streamable)extract.invoke(any, (Object[])null);
            // A result that is not a NodeBTestHeadHolder, including null, goes on to stream
            // decoding.
            if (s instanceof NodeBTestHeadHolder)
              return ((NodeBTestHeadHolder)s).value;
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
            // Swallowing BAD_INV_ORDER lets the method fall back to decoding. Other Errors and
            // RuntimeExceptions are rethrown as they are, and the rest are wrapped in INTERNAL.
            if (!(rex instanceof BAD_INV_ORDER))
            if (rex instanceof Error)
              throw((Error)rex);
            else if (rex instanceof RuntimeException)
              throw((RuntimeException)rex);
              else
                throw new INTERNAL(rex.toString());
          }
        // After decoding, the value is inserted back into the Any as a holder, so the next extract
        // on that Any can return it directly.
        final NodeBTestHeadHolder h = new NodeBTestHeadHolder(read(any.create_input_stream()));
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
    // _tc is volatile and is checked again under the lock, so the struct TypeCode is built at most
    // once and then shared.
    if (_tc == null)
    synchronized(TypeCode.class)
    {
      if (_tc != null)
        return _tc;
      // Re-entry during construction on the same thread returns a recursive TypeCode for this id
      // instead of starting over.
      if (_working)
      return ORB.init().create_recursive_tc(id());
      _working = true;
      final ORB orb = ORB.init();
      final StructMember[] _members = new StructMember[2];
      _members[0] = new StructMember();
      _members[0].name = "wCmdCode";
      // A ushort maps to a Java short with its 16 bits kept, so a wire value of 65535 reads back
      // as -1, and any value above 32767 appears negative.
      _members[0].type = orb.get_primitive_tc(TCKind.tk_ushort);
      _members[1] = new StructMember();
      _members[1].name = "wHandle";
      _members[1].type = orb.get_primitive_tc(TCKind.tk_ushort);
      _tc = orb.create_struct_tc(NodeBTestHeadHelper.id(),"NodeBTestHead",_members);
      _working = false;
    }
    return _tc;
  }

  public static String id()
  {
    return _id;
  }

  private static final String _id = "IDL:NodeBTestHead:1.0";

  public static NodeBTestHead read(final InputStream istream)
  {
    final NodeBTestHead new_one = new NodeBTestHead();
    // Reads wCmdCode before wHandle; this must match write and the member order in type().
    new_one.wCmdCode = istream.read_ushort();
    new_one.wHandle = istream.read_ushort();
    return new_one;
  }

  public static void write(final OutputStream ostream,final NodeBTestHead value)
  {
    ostream.write_ushort(value.wCmdCode);
    ostream.write_ushort(value.wHandle);
  }

}
