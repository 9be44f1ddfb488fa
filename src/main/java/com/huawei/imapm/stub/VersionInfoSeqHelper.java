/*
 * Converts VersionInfo arrays to and from a CORBA sequence. The wire form is an unsigned length
 * followed by that many VersionInfo structs, each handled by VersionInfoHelper. type() aliases an
 * unbounded sequence of the element TypeCode under this id. extract reuses an inserted
 * VersionInfoSeqHolder via the cached extract_Streamable, or else decodes from the Any's stream
 * and re-inserts the result as a holder.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class VersionInfoSeqHelper
{
  /**
   * Alternating Any class and its extract_Streamable Method or null, grown by copying.
   */
  private static Object[] _extractMethods = null;
  private static org.omg.CORBA.TypeCode _tc = null;


  static
  {
    try
    {
        Class orbClass = Thread.currentThread().getContextClassLoader().loadClass(
            "org.openorb.CORBA.Any");
        Method extractMeth = orbClass.getMethod("extract_Streamable",null);
        _extractMethods = new Object[] {orbClass, extractMeth};
    }
    catch (Exception e)
    {
        // OpenORB is not available
    }
    if (_extractMethods == null)
    {
        _extractMethods = new Object[0];
    }
  }

  // Looks up (and caches) the extract_Streamable method of the given Any implementation
  private static Method getExtract(Class anyClass)
  {
    int i;
    int len = _extractMethods.length;

    for (i = 0; i < len; i += 2)
    {
        if (anyClass.equals(_extractMethods[i]))
        {
            return (Method)_extractMethods[i + 1];
        }
    }

    synchronized (Any.class)
    {
        // Rechecks only pairs appended after the unlocked scan, then adds this class with its
        // method, or with null if the lookup fails.
        for (i = len; i < _extractMethods.length; i += 2)
        {
            if (anyClass.equals(_extractMethods[i]))
            {
                return (Method)_extractMethods[i + 1];
            }
        }

        Object[] newExtracts = new Object  [_extractMethods.length + 2];

        System.arraycopy(
            _extractMethods, 0, newExtracts, 0, _extractMethods.length);
        newExtracts[_extractMethods.length] = anyClass;
        try
        {
            newExtracts[_extractMethods.length + 1] = anyClass.getMethod("extract_Streamable",null);
        }
        catch (Exception e)
        {
        }
        _extractMethods = newExtracts;
        return (Method)_extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (org.omg.CORBA.Any a, VersionInfo[] that)
  {
    a.insert_Streamable(new VersionInfoSeqHolder(that));
  }

  public static VersionInfo[] extract (org.omg.CORBA.Any a)
  {
      if (!a.type().equal(type()))
      {
        throw new MARSHAL();
      }

    Method extractMeth = getExtract(a.getClass());
    if (extractMeth != null)
    {
        try
        {
            org.omg.CORBA.portable.Streamable s =
                (org.omg.CORBA.portable.Streamable)extractMeth.invoke(a,null);
            // The Any already holds the array in a holder, so it is returned without decoding.
            if (s instanceof VersionInfoSeqHolder)
            {
                return ((VersionInfoSeqHolder)s).value;
            }
        }
        catch (java.lang.IllegalAccessException e)
        {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
        catch (java.lang.IllegalArgumentException e)
        {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            Throwable rex = e.getTargetException();
            // BAD_INV_ORDER falls through to decoding, unchecked throwables are rethrown, and
            // checked ones become INTERNAL.
            if (rex instanceof BAD_INV_ORDER)
            {
                ;
            }
            else if (rex instanceof Error)
            {
                throw ((Error)rex);
            }
            else if (rex instanceof RuntimeException)
            {
                throw ((RuntimeException)rex);
            }
            else
            {
                throw new org.omg.CORBA.INTERNAL(rex.toString());
            }
        }

      // Decode, then store back as a holder so the next extract skips decoding.
      VersionInfoSeqHolder out =
                        new VersionInfoSeqHolder(read(a.create_input_stream()));
      a.insert_Streamable(out);
      return out.value;
    }

    return read(a.create_input_stream());
  }

  public static TypeCode type()
    {
        // Built on first call with no lock, so it relies on VersionInfoHelper.type() for the
        // element TypeCode.
        if (_tc == null)
        {
            ORB orb = ORB.init();
            // A bound of 0 means an unbounded sequence in CORBA.
            _tc = orb.create_alias_tc(id(), "VersionInfoSeq",
                orb.create_sequence_tc(0, VersionInfoHelper.type()));
        }
        return _tc;
    }

  public static String id ()
  {
    return _id;
  }

  private static final java.lang.String _id = "IDL:VersionInfoSeq:1.0";

  public static VersionInfo[] read(org.omg.CORBA.portable.InputStream istream)
  {
    VersionInfo[] new_one;
    // read_ulong returns a Java int, so counts above 2147483647 arrive negative and are rejected
    // with MARSHAL.
    int size = istream.read_ulong();
        if (size < 0)
        {
          throw new MARSHAL();
        }
        java.util.ArrayList elements = new java.util.ArrayList();
        for (int i = 0; i < size; i++)
        {
          elements.add(VersionInfoHelper.read(istream));
        }
        // An empty sequence yields a zero-length array, not null.
        new_one = (com.huawei.imapm.stub.VersionInfo[])elements.toArray(
            new com.huawei.imapm.stub.VersionInfo[elements.size()]);

    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, VersionInfo[] value)
  {
        // value and each element must be non-null: the length is read directly, and each element
        // is written field by field.
        int len = value.length;
    ostream.write_ulong(len);
        for(int i = 0; i < len; i++)
        {
          VersionInfoHelper.write(ostream, value[i]);
        }
  }
}
