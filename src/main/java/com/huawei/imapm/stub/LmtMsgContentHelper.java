/*
 * Handles raw byte arrays named LmtMsgContent with the same insert, extract and extract_Streamable
 * cache mechanism as the other helpers here. The wire form is an unsigned-long length followed by
 * the bytes, moved in one bulk octet-array call each way. type() wraps an unbounded octet sequence
 * in an alias carrying this file's repository id.
 */
package com.huawei.imapm.stub;

public class LmtMsgContentHelper { private static final String _id = "IDL:LmtMsgContent:1.0";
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
  
  /**
   * Same lookup as in FileDirInfoHelper: an unlocked scan, then a scan of newly added slots and an
   * append under the shared Any Class lock.
   */
  private static java.lang.reflect.Method getExtract(Class clz) {
    int len = _extractMethods.length;
    for(int i = 0; i < len; i+=2)
      if(clz.equals(_extractMethods[i]))
        return (java.lang.reflect.Method)_extractMethods[i+1];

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

  public static void insert(org.omg.CORBA.Any a, byte[] t) {
    a.insert_Streamable(new LmtMsgContentHolder(t));
  }

  /**
   * Checks the TypeCode first, then tries the stored LmtMsgContentHolder, and otherwise decodes
   * the bytes from the Any's stream and re-inserts them as a holder.
   */
  public static byte[] extract(org.omg.CORBA.Any a) {
    if(!a.type().equal(type())) {
      throw new org.omg.CORBA.MARSHAL();
    }
    java.lang.reflect.Method extract = getExtract(a.getClass());
    if(extract != null) {
      try {
        org.omg.CORBA.portable.Streamable out = (org.omg.CORBA.portable.Streamable)extract.invoke(a, (Object[])null);
        if(out instanceof LmtMsgContentHolder)
          return ((LmtMsgContentHolder)out).value;
      } catch(IllegalAccessException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch(IllegalArgumentException ax) {
        throw new org.omg.CORBA.INTERNAL(ax.toString());
      } catch(java.lang.reflect.InvocationTargetException vex) {
        java.lang.Throwable rex = vex.getTargetException();
        // BAD_INV_ORDER falls back to the stream below.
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
      LmtMsgContentHolder h = new LmtMsgContentHolder(read(a.create_input_stream()));
      // if something can be read, insert the data again into the Any
      a.insert_Streamable(h);
      return h.value;
    } else
      return read(a.create_input_stream());
  }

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
      // The element type is the primitive octet, so no other helper's TypeCode is involved.
      _tc = orb.create_alias_tc(id(), "LmtMsgContent", orb.create_sequence_tc(0, orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)));
    }
    return _tc;
  }

  public static String id() {
    return _id;
  }

  public static byte[] read(org.omg.CORBA.portable.InputStream i) {
    // A length above Integer.MAX_VALUE arrives negative and makes the allocation throw. A length
    // of 0 yields an empty array and reads no bytes.
    int len0 = i.read_ulong();
    byte[] new_one = new byte[ len0 ];
    i.read_octet_array(new_one, 0, new_one.length);
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream o, byte[] s) {

    // Example: {1, 2, 3} is written as the count 3 followed by three octets. A null array fails at
    // s.length.
    o.write_ulong(s.length);
    o.write_octet_array(s, 0, s.length);
  }

  static java.lang.Class classForName(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
