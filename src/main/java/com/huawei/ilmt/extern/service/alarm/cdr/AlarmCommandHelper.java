/*
 * Converts an AlarmCommand, made of two NamedValue sequences, between CORBA streams, Any values
 * and its struct TypeCode. Each sequence is marshalled by NamedValueSeqHelper, so read and write
 * here only fix the order: FdnCond, then AttrCond. That order must match the members listed in
 * type(). extract compares TypeCodes first, then prefers reusing a holder already inside the Any
 * over decoding its stream.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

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

public class AlarmCommandHelper
{
  private static final String _id = "IDL:AlarmCommand:1.0";
  
  public static void insert(Any any, AlarmCommand value)
  {
    any.insert_Streamable(new AlarmCommandHolder(value));
  }
  
  public static AlarmCommand extract(Any any)
  {
    if (!any.type().equal(type())) {
      throw new MARSHAL();
    }
    // getExtract returns the cached extract_Streamable of this Any class, or null when it has
    // none; null skips straight to the decode at the end.
    Method meth = getExtract(any.getClass());
    if (meth != null) {
      try
      {
        Streamable s = (Streamable)meth.invoke(any, null);
        if ((s instanceof AlarmCommandHolder)) {
          return ((AlarmCommandHolder)s).value;
        }
      }
      catch (IllegalAccessException e)
      {
        throw new INTERNAL(e.toString());
      }
      catch (IllegalArgumentException e)
      {
        throw new INTERNAL(e.toString());
      }
      catch (InvocationTargetException e)
      {
        Throwable rex = e.getTargetException();
        // BAD_INV_ORDER means the Any carries no Streamable, so control drops to the stream decode
        // below; anything else is surfaced to the caller.
        if (!(rex instanceof BAD_INV_ORDER)) {
          if ((rex instanceof Error)) {
            throw ((Error)rex);
          }
          if ((rex instanceof RuntimeException)) {
            throw ((RuntimeException)rex);
          }
          throw new INTERNAL(rex.toString());
        }
      }
      // Stores the decoded value back into the Any as a holder, so the next extract on it avoids
      // unmarshalling.
      AlarmCommandHolder h = new AlarmCommandHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }
  
  private static volatile TypeCode _tc = null;
  private static boolean _working = false;
  
  public static TypeCode type()
  {
    // Double-checked: the unlocked test skips locking once _tc is built, and the test inside the
    // lock stops a second thread from building it again.
    if (_tc == null) {
      Class c;
      if (typeCodeClass == null) {
        c = loadClass("org.omg.CORBA.TypeCode");
        typeCodeClass = c;
      } else {
        c = typeCodeClass;
      }
      synchronized (c)
      {
        if (_tc != null) {
          return _tc;
        }
        if (_working) {
          return ORB.init().create_recursive_tc(id());
        }
        _working = true;
        ORB orb = ORB.init();
        StructMember[] _members = new StructMember[2];
        _members[0] = new StructMember();
        _members[0].name = "FdnCond";
        // Both members share the sequence TypeCode from NamedValueSeqHelper, fetched while this
        // helper's lock is held.
        _members[0].type = NamedValueSeqHelper.type();
        
        _members[1] = new StructMember();
        _members[1].name = "AttrCond";
        _members[1].type = NamedValueSeqHelper.type();
        _tc = orb.create_struct_tc(id(), "AlarmCommand", _members);
        _working = false;
      }
    }
    return _tc;
  }
  
  public static String id()
  {
    return "IDL:AlarmCommand:1.0";
  }
  
  public static AlarmCommand read(InputStream istream)
  {
    AlarmCommand new_one = new AlarmCommand();
    
    new_one.FdnCond = NamedValueSeqHelper.read(istream);
    new_one.AttrCond = NamedValueSeqHelper.read(istream);
    return new_one;
  }
  
  public static void write(OutputStream ostream, AlarmCommand value)
  {
    NamedValueSeqHelper.write(ostream, value.FdnCond);
    NamedValueSeqHelper.write(ostream, value.AttrCond);
  }
  
  /**
   * Holds pairs of Any class and its extract_Streamable Method (or null); the array is replaced,
   * never edited in place, when a pair is added.
   */
  private static Object[] _extractMethods = null;
  
  // Finds and caches the extract_Streamable method of the given Any implementation class.
  private static Method getExtract(Class clz) {
      int len = _extractMethods.length;
      int i;
      for (i = 0; i < len; i += 2) {
          if (clz.equals(_extractMethods[i])) {
              return (Method)_extractMethods[i + 1];
          }
      }
      Class c;
      i = len;
      if (anyClass == null) {
          c = loadClass("org.omg.CORBA.Any");
          anyClass = c;
      } else {
          c = anyClass;
      }

      // Appends happen only under the lock on the Any class object; the scan restarts at the old
      // length to catch pairs another thread added meanwhile.
      synchronized (c) {
          while (i < _extractMethods.length) {
              if (clz.equals(_extractMethods[i])) {
                  return (Method)_extractMethods[i + 1];
              }
              i += 2;
          }
          len = _extractMethods.length;
          Object[] tmp = new Object[len + 2];
          System.arraycopy(_extractMethods, 0, tmp, 0, len);
          tmp[len] = clz;
          try {
              tmp[len + 1] = clz.getMethod("extract_Streamable", new Class[0]);
          }
          catch (Exception ex) {}

          _extractMethods = tmp;
          return (Method)_extractMethods[len + 1];
      }
  }
  
  static Class anyClass;
  static Class typeCodeClass;
  
  /**
   * Seeds the cache with one Any class loaded by name through the thread's context class loader;
   * any exception leaves the cache empty instead of failing class initialisation.
   */
  static
  {
    try
    {
      Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
      Method meth = clz.getMethod("extract_Streamable", new Class[0]);
      _extractMethods = new Object[] { clz, meth };
    }
    catch (Exception ex) {}
    if (_extractMethods == null) {
      _extractMethods = new Object[0];
    }
  }
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError with the original cause, so callers
   * need not handle a checked exception.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
    }
  }
}
