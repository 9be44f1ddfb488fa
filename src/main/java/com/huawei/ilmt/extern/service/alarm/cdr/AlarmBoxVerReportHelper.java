/*
 * Marshals an AlarmBoxVerReport struct (one long, then two strings) to and from CORBA streams and
 * Any values, and builds its TypeCode once, on first use. insert wraps the value in a holder.
 * extract first checks the Any's TypeCode against type(). It then tries to take that holder
 * straight out of the Any through a reflectively found extract_Streamable method, and decodes the
 * Any's stream with read when that fails. read, write and the member list in type() must keep the
 * same field order.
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
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class AlarmBoxVerReportHelper
{
  private static final String _id = "IDL:AlarmBoxVerReport:1.0";
  
  public static void insert(Any any, AlarmBoxVerReport value)
  {
    any.insert_Streamable(new AlarmBoxVerReportHolder(value));
  }
  
  public static AlarmBoxVerReport extract(Any any)
  {
    // Rejects the Any with MARSHAL when its TypeCode differs from this struct's, before any bytes
    // are read.
    if (!any.type().equal(type())) {
      throw new MARSHAL();
    }
    Method meth = getExtract(any.getClass());
    if (meth != null) {
      try
      {
        Streamable s = (Streamable)meth.invoke(any, null);
        // If the Any still holds this helper's holder, its value is returned as is, with no
        // unmarshalling; any other Streamable falls through to the decode below.
        if ((s instanceof AlarmBoxVerReportHolder)) {
          return ((AlarmBoxVerReportHolder)s).value;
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
        // BAD_INV_ORDER from extract_Streamable signals that the Any holds no Streamable, so it is
        // swallowed and the decode below runs. Other unchecked throwables are rethrown unchanged,
        // and checked ones become INTERNAL.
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
      // Decodes once and stores the result back in the Any as a holder, so a later extract of the
      // same Any takes the fast path above.
      AlarmBoxVerReportHolder h = new AlarmBoxVerReportHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }
  
  private static volatile TypeCode _tc = null;
  private static boolean _working = false;
  
  public static TypeCode type()
  {
    if (_tc == null) {
      Class c;
      if (typeCodeClass == null) {
        c = loadClass("org.omg.CORBA.TypeCode");
        typeCodeClass = c;
      } else {
        c = typeCodeClass;
      }
      // Locks on the TypeCode class object and rechecks _tc, so threads that raced past the
      // unlocked check do not build the TypeCode twice.
      synchronized (c)
      {
        if (_tc != null) {
          return _tc;
        }
        // When type() is re-entered during the build, this returns a recursive TypeCode referring
        // to this id instead of recursing forever.
        if (_working) {
          return ORB.init().create_recursive_tc(id());
        }
        _working = true;
        ORB orb = ORB.init();
        StructMember[] _members = new StructMember[3];
        _members[0] = new StructMember();
        _members[0].name = "Result";
        _members[0].type = orb.get_primitive_tc(TCKind.tk_long);
        
        _members[1] = new StructMember();
        _members[1].name = "ErrorInfo";
        _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
        
        _members[2] = new StructMember();
        _members[2].name = "AlarmBoxVersion";
        _members[2].type = orb.get_primitive_tc(TCKind.tk_string);
        _tc = orb.create_struct_tc(id(), "AlarmBoxVerReport", _members);
        _working = false;
      }
    }
    return _tc;
  }
  
  public static String id()
  {
    return "IDL:AlarmBoxVerReport:1.0";
  }
  
  public static AlarmBoxVerReport read(InputStream istream)
  {
    AlarmBoxVerReport new_one = new AlarmBoxVerReport();
    
    // Wire order is Result, ErrorInfo, AlarmBoxVersion; the stream carries no field names, so
    // write must use the same order.
    new_one.Result = istream.read_long();
    new_one.ErrorInfo = istream.read_string();
    new_one.AlarmBoxVersion = istream.read_string();
    return new_one;
  }
  
  public static void write(OutputStream ostream, AlarmBoxVerReport value)
  {
    ostream.write_long(value.Result);
    ostream.write_string(value.ErrorInfo);
    ostream.write_string(value.AlarmBoxVersion);
  }
  
  /**
   * Flat cache of pairs: each even index holds an Any implementation class, and the next odd index
   * holds its extract_Streamable Method or null.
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
              // If the lookup throws, the slot stays null, so the class is cached as having no
              // usable method and later calls return null without retrying.
              tmp[len + 1] = clz.getMethod("extract_Streamable", new Class[0]);
          }
          catch (Exception ex) {}

          _extractMethods = tmp;
          return (Method)_extractMethods[len + 1];
      }
  }
  
  static Class anyClass;
  static Class typeCodeClass;
  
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
