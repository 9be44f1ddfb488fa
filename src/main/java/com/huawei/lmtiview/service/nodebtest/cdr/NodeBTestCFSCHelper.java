/*
 * Converts NodeBTestCFSC values to and from stream and Any form, and builds their struct TypeCode.
 * Each of the four byte fields is one octet, handled in the order cabinetNo, frameNo, slotID,
 * cpuNo, so a value takes exactly four octets on the stream. type() lists the members in that same
 * order. insert wraps a value in a NodeBTestCFSCHolder. extract returns the value from such a
 * holder when the Any's class exposes one, and otherwise decodes the Any's stream.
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

public class NodeBTestCFSCHelper
{
  /**
   * Pairs of entries: an Any implementation class at each even index, with its extract_Streamable
   * Method, or null, at the next index. A new array replaces the old one on each addition.
   */
  private static Object[] _extractMethods;

  static
    {
      Method clz_extract;
      try
        {
          // Pre-loads the org.openorb.CORBA.Any entry when that class can be loaded; any exception
          // leaves an empty cache.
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
    // The snapshot length bounds the lock-free scan, so a later locked pass only needs to check
    // entries beyond it.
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

      // Appends two slots, holding the class and its looked-up method. Example: a length of 4
      // grows to 6, with the class at index 4 and the method at index 5, the last slot, which is
      // returned. A failed lookup caches null, so that class always goes to the stream path.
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

  public static void insert(final Any any,final NodeBTestCFSC value)
  {
    any.insert_Streamable(new NodeBTestCFSCHolder(value));
  }

  public static NodeBTestCFSC extract(final Any any)
  {
    // A TypeCode mismatch fails with MARSHAL before any reflection or decoding takes place.
    if (!any.type().equal(type()))
      throw new MARSHAL();
    final Method extract = getExtract(any.getClass());
    if (extract != null)
      {
        try
          {
            final Streamable s = (Streamable)extract.invoke(any, (Object[])null);
            // Only a NodeBTestCFSCHolder gives a direct result. Any other Streamable, or null, is
            // decoded from the stream instead.
            if (s instanceof NodeBTestCFSCHolder)
              return ((NodeBTestCFSCHolder)s).value;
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
            // BAD_INV_ORDER means no holder could be extracted, so it falls through to decoding.
            // Errors and RuntimeExceptions propagate unchanged, and checked causes are wrapped in
            // INTERNAL.
            if (!(rex instanceof BAD_INV_ORDER))
            if (rex instanceof Error)
              throw((Error)rex);
            else if (rex instanceof RuntimeException)
              throw((RuntimeException)rex);
              else
                throw new INTERNAL(rex.toString());
          }
        // Puts the decoded value back into the Any inside a holder, so repeated extracts on that
        // Any can skip decoding.
        final NodeBTestCFSCHolder h = new NodeBTestCFSCHolder(read(any.create_input_stream()));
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
    // Lazy, single construction guarded by the TypeCode.class lock; _tc is volatile so the
    // unlocked read sees a fully built TypeCode.
    if (_tc == null)
      synchronized (TypeCode.class)
      {
        if (_tc != null)
          return _tc;
        // _working is set only while this thread is building, so reentry yields a recursive
        // TypeCode placeholder rather than unbounded recursion.
        if (_working)
        return ORB.init().create_recursive_tc(id());
        _working = true;
        final ORB orb = ORB.init();
        final StructMember[] _members = new StructMember[4];
        _members[0] = new StructMember();
        _members[0].name = "cabinetNo";
        // An octet matches a Java byte bit for bit, so a field holding -1 travels as the octet
        // 255.
        _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
        _members[1] = new StructMember();
        _members[1].name = "frameNo";
        _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
        _members[2] = new StructMember();
        _members[2].name = "slotID";
        _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
        _members[3] = new StructMember();
        _members[3].name = "cpuNo";
        _members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
        _tc = orb.create_struct_tc(NodeBTestCFSCHelper.id(),"NodeBTestCFSC",_members);
        _working = false;
      }
    return _tc;
  }

  public static String id()
  {
    return _id;
  }

  private static final String _id = "IDL:NodeBTestCFSC:1.0";

  public static NodeBTestCFSC read(final InputStream istream)
  {
    final NodeBTestCFSC new_one = new NodeBTestCFSC();
    // The order must match write and the member list in type(); exchanging two reads would
    // silently swap those fields.
    new_one.cabinetNo = istream.read_octet();
    new_one.frameNo = istream.read_octet();
    new_one.slotID = istream.read_octet();
    new_one.cpuNo = istream.read_octet();
    return new_one;
  }

  public static void write(final OutputStream ostream,final NodeBTestCFSC value)
  {
    ostream.write_octet(value.cabinetNo);
    ostream.write_octet(value.frameNo);
    ostream.write_octet(value.slotID);
    ostream.write_octet(value.cpuNo);
  }

}
