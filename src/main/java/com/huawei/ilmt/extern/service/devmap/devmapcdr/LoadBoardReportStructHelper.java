/*
 * Converts a single LoadBoardReportStruct to and from CDR and Any values. read and write handle
 * its five fields in one fixed order, and type describes the same fields as a struct TypeCode.
 * LoadBoardReportArrayHelper.type nests this TypeCode. insert and extract go through
 * LoadBoardReportStructHolder, using the same reflective extract_Streamable cache and stream
 * fallback as the array helpers.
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


public class LoadBoardReportStructHelper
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
   * Same cache scheme as the array helpers. An unlocked scan of the current entries comes first.
   * On a miss, under the Any class lock, it scans pairs appended later and then adds the class
   * with its method, or with null.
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
      return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
    }
  }

  public static void insert (Any any, LoadBoardReportStruct s)
  {
    any.insert_Streamable(new LoadBoardReportStructHolder (s));
  }

  /**
   * Throws MARSHAL on a TypeCode mismatch. A LoadBoardReportStructHolder returned by
   * extract_Streamable yields its value directly. Otherwise, unless the call failed with something
   * other than BAD_INV_ORDER, the struct is decoded from the stream. When a method exists, the
   * result is inserted back into the Any.
   */
  public static LoadBoardReportStruct extract (Any any)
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
            if (s instanceof LoadBoardReportStructHolder)
            {
                return ((LoadBoardReportStructHolder)s).value;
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
            // As in the array helpers, a BAD_INV_ORDER from extract_Streamable is not thrown
            // here. Extraction falls through to decoding the Any's stream.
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
        final LoadBoardReportStructHolder h =
        new LoadBoardReportStructHolder(read (any.create_input_stream ()));
        any.insert_Streamable(h);
        return h.value;
    }
    return read (any.create_input_stream ());
  }

  /**
   * volatile lets the unlocked null check see a TypeCode that another thread fully built inside
   * the lock.
   */
  private static volatile TypeCode _tc = null;
  /**
   * Set only while this thread builds _tc under the lock.
   */
  private static boolean _working = false;

  /**
   * Builds the struct TypeCode once, with double-checked locking on the TypeCode class. Java
   * monitors are reentrant, so if building the member TypeCodes calls back into type on this
   * thread, _working is seen and a recursive TypeCode for this id is returned instead of recursing
   * endlessly. Other threads wait on the lock and then get the finished _tc.
   */
  public static TypeCode type ()
  {
    if (_tc == null)
    {
        synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
        {
          // Another thread may have built _tc while this one waited for the lock.
          if(_tc != null)
          {
            return _tc;
          }
          if(_working)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc(id());
          }
          _working = true;
      final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      // Member names and order must match read and write, because the TypeCode describes that same
      // encoding.
      final org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember [5];
      _members[0] = new org.omg.CORBA.StructMember ();
      _members[0].name   = "slotNo";
      _members[0].type   = BYTEHelper.type ();
      _members[1] = new org.omg.CORBA.StructMember ();
      _members[1].name   = "reserve";
      _members[1].type   = BYTEHelper.type ();
      _members[2] = new org.omg.CORBA.StructMember ();
      _members[2].name   = "boardType";
      _members[2].type   = WORDHelper.type ();
      _members[3] = new org.omg.CORBA.StructMember ();
      _members[3].name   = "loadPercent";
      _members[3].type   = BYTEHelper.type ();
      _members[4] = new org.omg.CORBA.StructMember ();
      _members[4].name   = "loadFileName";
      // The primitive tk_string TypeCode is unbounded, which matches read_string and write_string.
      _members[4].type   = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
      _tc = orb.create_struct_tc (LoadBoardReportStructHelper.id (), "LoadBoardReportStruct", _members);
        _working = false;
        }
    }
    return _tc;
  }

  public static String id ()
  {
    return "IDL:LoadBoardReportStruct:1.0";
  }

  /**
   * Uses exactly one struct's worth of the stream, in field order, which lets
   * LoadBoardReportArrayHelper.read call it once for each element.
   */
  public static LoadBoardReportStruct read (InputStream istream)
  {
    LoadBoardReportStruct value = new LoadBoardReportStruct ();
    value.slotNo = BYTEHelper.read (istream);
    value.reserve = BYTEHelper.read (istream);
    value.boardType = WORDHelper.read (istream);
    value.loadPercent = BYTEHelper.read (istream);
    value.loadFileName = istream.read_string ();
    return value;
  }

  /**
   * Must keep read's field order. Swapping two writes would shift every following field on decode.
   */
  public static void write (OutputStream ostream, LoadBoardReportStruct value)
  {
    BYTEHelper.write (ostream, value.slotNo);
    BYTEHelper.write (ostream, value.reserve);
    WORDHelper.write (ostream, value.boardType);
    BYTEHelper.write (ostream, value.loadPercent);
    ostream.write_string (value.loadFileName);
  }

    /**
     * Cached TypeCode and Any classes used as locks, and their loader.
     */
    static java.lang.Class typeCodeClass;
    static java.lang.Class anyClass;
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the lazy typeCodeClass and anyClass
     * assignments can call it inline.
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
