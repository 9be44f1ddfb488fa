/*
 * Marshals an AlarmConf record to and from CORBA streams and Any values, and builds its
 * eleven-member struct TypeCode lazily. The wire layout is a long, a string, eight octets and a
 * string sequence from StringSeqHelper. read, write and the members in type() must keep that exact
 * order, since the stream carries no field names. insert wraps the value in AlarmConfHolder;
 * extract reuses that holder when the Any still carries it, otherwise it decodes the Any's stream.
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

public class AlarmConfHelper
{
  private static final String _id = "IDL:AlarmConf:1.0";
  
  public static void insert(Any any, AlarmConf value)
  {
    any.insert_Streamable(new AlarmConfHolder(value));
  }
  
  public static AlarmConf extract(Any any)
  {
    // A TypeCode mismatch fails with MARSHAL before any bytes are consumed.
    if (!any.type().equal(type())) {
      throw new MARSHAL();
    }
    Method meth = getExtract(any.getClass());
    if (meth != null) {
      try
      {
        // If the Any holds some other Streamable, the instanceof test below fails and the bytes
        // are decoded instead.
        Streamable s = (Streamable)meth.invoke(any, null);
        if ((s instanceof AlarmConfHolder)) {
          return ((AlarmConfHolder)s).value;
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
        // The exception thrown inside extract_Streamable arrives wrapped and is unwrapped here, so
        // errors and runtime exceptions keep their own type. BAD_INV_ORDER drops to the decode
        // path.
        Throwable rex = e.getTargetException();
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
      // Caches the decoded record in the Any as a holder, so repeated extracts skip unmarshalling.
      AlarmConfHolder h = new AlarmConfHolder(read(any.create_input_stream()));
      any.insert_Streamable(h);
      return h.value;
    }
    // Reached when getExtract returned null; the decoded value is not stored back, so each such
    // call decodes again.
    return read(any.create_input_stream());
  }
  
  /**
   * volatile so the unlocked null check sees a fully built TypeCode published by another thread.
   */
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
      synchronized (c)
      {
        if (_tc != null) {
          return _tc;
        }
        if (_working) {
          // When type() is re-entered during the build, this returns a recursive TypeCode for this
          // id instead of recursing.
          return ORB.init().create_recursive_tc(id());
        }
        _working = true;
        ORB orb = ORB.init();
        // One member per AlarmConf field, in declaration order; adding a field means growing this
        // array and updating read and write to match.
        StructMember[] _members = new StructMember[11];
        _members[0] = new StructMember();
        _members[0].name = "AlarmID";
        _members[0].type = orb.get_primitive_tc(TCKind.tk_long);
        
        _members[1] = new StructMember();
        _members[1].name = "AlarmName";
        _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
        
        _members[2] = new StructMember();
        _members[2].name = "AlarmType";
        _members[2].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[3] = new StructMember();
        _members[3].name = "AlarmSeverity";
        _members[3].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[4] = new StructMember();
        _members[4].name = "IsShielded";
        _members[4].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[5] = new StructMember();
        _members[5].name = "IsToAlarmBox";
        _members[5].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[6] = new StructMember();
        _members[6].name = "IsModify";
        _members[6].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[7] = new StructMember();
        _members[7].name = "OrgAlarmSeverity";
        _members[7].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[8] = new StructMember();
        _members[8].name = "OrgIsShielded";
        _members[8].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[9] = new StructMember();
        _members[9].name = "OrgIsToAlarmBox";
        _members[9].type = orb.get_primitive_tc(TCKind.tk_octet);
        
        _members[10] = new StructMember();
        _members[10].name = "CustomInfoSeq";
        _members[10].type = StringSeqHelper.type();
        _tc = orb.create_struct_tc(id(), "AlarmConf", _members);
        _working = false;
      }
    }
    return _tc;
  }
  
  public static String id()
  {
    return "IDL:AlarmConf:1.0";
  }
  
  public static AlarmConf read(InputStream istream)
  {
    AlarmConf new_one = new AlarmConf();
    
    new_one.AlarmID = istream.read_long();
    new_one.AlarmName = istream.read_string();
    // Each octet is one byte with no alignment padding, so the eight flag fields sit in eight
    // consecutive bytes after the name.
    new_one.AlarmType = istream.read_octet();
    new_one.AlarmSeverity = istream.read_octet();
    new_one.IsShielded = istream.read_octet();
    new_one.IsToAlarmBox = istream.read_octet();
    new_one.IsModify = istream.read_octet();
    new_one.OrgAlarmSeverity = istream.read_octet();
    new_one.OrgIsShielded = istream.read_octet();
    new_one.OrgIsToAlarmBox = istream.read_octet();
    new_one.CustomInfoSeq = StringSeqHelper.read(istream);
    return new_one;
  }
  
  public static void write(OutputStream ostream, AlarmConf value)
  {
    ostream.write_long(value.AlarmID);
    ostream.write_string(value.AlarmName);
    ostream.write_octet(value.AlarmType);
    ostream.write_octet(value.AlarmSeverity);
    ostream.write_octet(value.IsShielded);
    ostream.write_octet(value.IsToAlarmBox);
    ostream.write_octet(value.IsModify);
    ostream.write_octet(value.OrgAlarmSeverity);
    ostream.write_octet(value.OrgIsShielded);
    ostream.write_octet(value.OrgIsToAlarmBox);
    StringSeqHelper.write(ostream, value.CustomInfoSeq);
  }
  
  /**
   * Even indices hold Any classes, odd indices their extract_Streamable Method or null; with the
   * seeded entry the length starts at 2.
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
      // Remembers where the unlocked scan stopped, so the locked scan only checks pairs appended
      // by other threads meanwhile.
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
          // Copy-on-write append: with one cached pair the array grows from length 2 to 4, and the
          // new class and method go at indices 2 and 3.
          Object[] tmp = new Object[len + 2];
          System.arraycopy(_extractMethods, 0, tmp, 0, len);
          tmp[len] = clz;
          try {
              // A failed lookup leaves null here, so that class is remembered as having no usable
              // method.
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
   * Seeds the cache through the context class loader; any failure leaves an empty array, so
   * getExtract never sees null.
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
   * Rethrows a missing class as NoClassDefFoundError, keeping the original exception as its cause.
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
