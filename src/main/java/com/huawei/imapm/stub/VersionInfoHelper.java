/*
 * Converts VersionInfo values to and from CORBA form. A name string and a short are streamed in
 * that order, and type() describes them as a two-member struct built once. extract checks the
 * Any's TypeCode, then tries the Any class's cached extract_Streamable to reuse an inserted
 * VersionInfoHolder. Failing that, it decodes from the Any's stream and stores the result back as
 * a holder.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class VersionInfoHelper
{
  /**
   * Pairs of Any class and its extract_Streamable Method (null if absent), replaced by a longer
   * copy whenever a class is added.
   */
  private static Object[] _extractMethods = null;
  private static volatile org.omg.CORBA.TypeCode _tc = null;
  private static boolean _working = false;


  static
  {
    try
    {
        Class orbClass = Thread.currentThread().getContextClassLoader().loadClass(
            "org.openorb.CORBA.Any");
        Method extractMeth = orbClass.getMethod("extract_Streamable",null);
        // Seed pair used when the org.openorb.CORBA.Any class is loadable.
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
        // Starts at the unlocked snapshot length so only pairs appended by other threads are
        // rechecked; e.g. a length of 2 grows to 4, with the new class at index 2 and its method
        // at 3.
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

  public static void insert (org.omg.CORBA.Any a, VersionInfo that)
  {
    // Storing a holder keeps the object itself in the Any, which lets extract return it without
    // decoding.
    a.insert_Streamable(new VersionInfoHolder(that));
  }

  public static VersionInfo extract (org.omg.CORBA.Any a)
  {
      // A TypeCode mismatch fails with MARSHAL before anything is read.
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
            if (s instanceof VersionInfoHolder)
            {
                return ((VersionInfoHolder)s).value;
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
            // BAD_INV_ORDER is ignored so decoding below is tried. Other unchecked throwables
            // propagate, and checked ones become INTERNAL.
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

      // Reached when the Any held no VersionInfoHolder; re-inserting makes the next extract fast.
      VersionInfoHolder out =
                        new VersionInfoHolder(read(a.create_input_stream()));
      a.insert_Streamable(out);
      return out.value;
    }

    // No extract_Streamable for this Any class, so every call decodes a new object.
    return read(a.create_input_stream());
  }

    public static TypeCode type()
    {
        if (_tc == null)
        {
            synchronized(TypeCode.class)
            {
                if (_tc != null) return _tc;
                // A nested call from the same thread, during the build below, gets a recursive
                // reference instead of a second build.
                if (_working)
                {
                    return ORB.init().create_recursive_tc(id());
                }
                _working = true;

                ORB orb = ORB.init();
                // Members must follow read and write order: string, then short.
                StructMember _members[] = new StructMember[2];

                _members[0] = new StructMember();
                _members[0].name = "VersionName";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[1] = new StructMember();
                _members[1].name = "VersionID";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_short);

                _tc = orb.create_struct_tc(id(), "VersionInfo", _members);
                _working = false;
            }
        }
        return _tc;
    }


  public static String id ()
  {
    return _id;
  }

  private static final java.lang.String _id = "IDL:VersionInfo:1.0";

  public static VersionInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    VersionInfo new_one = new VersionInfo();

    // Order matches write: name first, then id.
    new_one.VersionName = istream.read_string();
    new_one.VersionID = istream.read_short();

    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, VersionInfo value)
  {
    ostream.write_string(value.VersionName);
    ostream.write_short(value.VersionID);
  }
}
