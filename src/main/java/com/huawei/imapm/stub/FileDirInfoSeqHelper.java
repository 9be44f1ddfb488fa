/*
 * Handles FileDirInfo arrays with the same insert, extract and extract_Streamable cache mechanism
 * as FileDirInfoHelper. The wire form is an unsigned-long element count followed by each element
 * as FileDirInfoHelper writes it, and read mirrors that order. type() wraps an unbounded sequence
 * of the FileDirInfo struct TypeCode in an alias carrying this file's repository id, so it depends
 * on FileDirInfoHelper.type().
 */
package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.FileDirInfo;

public class FileDirInfoSeqHelper { private static final String _id = "IDL:FileDirInfoSeq:1.0";
  /**
   * Uses the same pair layout as FileDirInfoHelper's table (class, then method or null), but it is
   * a separate table filled independently.
   */
  private static Object[] _extractMethods = null;

  static {
    try {
      // try to load openorb specific methods
      Class openorbAny = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
      java.lang.reflect.Method extract = openorbAny.getMethod("extract_Streamable", (Class[])null);
      _extractMethods = new Object[] { openorbAny, extract };
    } catch(Exception e) {
    }

    if(_extractMethods == null)
      _extractMethods = new Object[0];
  }
  
  private static java.lang.reflect.Method getExtract(Class clz) {
    int len = _extractMethods.length;
    for(int i = 0; i < len; i+=2)
      if(clz.equals(_extractMethods[i]))
        return (java.lang.reflect.Method)_extractMethods[i+1];

    // This is the same monitor FileDirInfoHelper locks, so table updates in both helpers never run
    // at once.
    synchronized(anyClass()) {
      for(int i = len; i < _extractMethods.length; i+=2)
        if(clz.equals(_extractMethods[i]))
          return (java.lang.reflect.Method)_extractMethods[i+1];

      // not found, generate new entry in table
      Object[] newExtractMethods = new Object[ _extractMethods.length + 2 ];
      System.arraycopy(_extractMethods, 0, newExtractMethods, 0, _extractMethods.length);
      newExtractMethods[ _extractMethods.length ] = clz;
      try {
        newExtractMethods[ _extractMethods.length + 1 ] = clz.getMethod("extract_Streamable", (Class[])null);
      } catch(Exception ex) {
        // nothing, will get caught by null check
      }
      _extractMethods = newExtractMethods;

      return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
    }    
  }

  public static void insert(org.omg.CORBA.Any a, FileDirInfo[] t) {
    a.insert_Streamable(new FileDirInfoSeqHolder(t));
  }

  public static FileDirInfo[] extract(org.omg.CORBA.Any a) {
    if(!a.type().equal(type())) {
      throw new org.omg.CORBA.MARSHAL();
    }
    java.lang.reflect.Method extract = getExtract(a.getClass());
    if(extract != null) {
      try {
        org.omg.CORBA.portable.Streamable out = (org.omg.CORBA.portable.Streamable)extract.invoke(a, (Object[])null);
        // Only a FileDirInfoSeqHolder is taken directly; anything else is decoded from the stream.
        if(out instanceof FileDirInfoSeqHolder)
          return ((FileDirInfoSeqHolder)out).value;
      } catch(IllegalAccessException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch(IllegalArgumentException ax) {
        throw new org.omg.CORBA.INTERNAL(ax.toString());
      } catch(java.lang.reflect.InvocationTargetException vex) {
        java.lang.Throwable rex = vex.getTargetException();
        // BAD_INV_ORDER is followed by a stream read below, as in FileDirInfoHelper.
        if((rex instanceof org.omg.CORBA.BAD_INV_ORDER))
          ;
        else if(rex instanceof java.lang.Error)
          throw (java.lang.Error)rex;
        else if(rex instanceof java.lang.RuntimeException)
          throw (java.lang.RuntimeException)rex;
        else
          throw new org.omg.CORBA.INTERNAL(rex.toString());
      }
      // at this location, the Any did not contain a Streamable class
      // so we try to read the data structure from the Anys input stream
      FileDirInfoSeqHolder h = new FileDirInfoSeqHolder(read(a.create_input_stream()));
      // if something can be read, insert the data again into the Any
      a.insert_Streamable(h);
      return h.value;
    } else
      return read(a.create_input_stream());
  }

  /**
   * type() fills this on its first call, without a lock or a recursion guard.
   */
  private static org.omg.CORBA.TypeCode _tc = null;
  static java.lang.Class anyClass() {
    if (anyClass == null) {
      anyClass = classForName("org.omg.CORBA.Any");
    }
    return anyClass;
  }

  static java.lang.Class anyClass;
  
  public static org.omg.CORBA.TypeCode type() {
    if (_tc == null) {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      // A bound of 0 makes the sequence unbounded, and the alias gives it the FileDirInfoSeq name
      // and repository id.
      _tc = orb.create_alias_tc(id(), "FileDirInfoSeq", orb.create_sequence_tc(0, com.huawei.imapm.stub.FileDirInfoHelper.type()));
    }
    return _tc;
  }

  public static String id() {
    return _id;
  }

  public static FileDirInfo[] read(org.omg.CORBA.portable.InputStream i) {
    // read_ulong returns an int, so a count above Integer.MAX_VALUE arrives negative and the array
    // allocation throws NegativeArraySizeException. Example: a count of 3 reads three structs,
    // each as an octet then a string.
    int len0 = i.read_ulong();
    FileDirInfo[] new_one = new FileDirInfo[ len0 ];
    for(int i1 = 0; i1 < new_one.length; ++i1) {
      new_one[i1] = com.huawei.imapm.stub.FileDirInfoHelper.read(i);
    }
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream o, FileDirInfo[] s) {

    // An empty array writes only the count 0. Every element must be non-null, because each one is
    // dereferenced by FileDirInfoHelper.write.
    o.write_ulong(s.length);
    for(int i1 = 0; i1 < s.length; ++i1) {
      com.huawei.imapm.stub.FileDirInfoHelper.write(o, s[i1]);
    }
  }

  static java.lang.Class classForName(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
