/*
 * Converts FileDirInfo values to and from their CORBA form. read and write carry the two fields as
 * an octet followed by a string, and type() builds the matching struct TypeCode once and caches
 * it. insert wraps a value in a FileDirInfoHolder and stores it in an Any. extract checks the
 * Any's TypeCode, then tries to pull that holder back out through a reflected extract_Streamable
 * method, and otherwise decodes the value from the Any's input stream. The method cache, the
 * TypeCode and the lazily loaded Class objects are static, so every caller shares them.
 */
package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.FileDirInfo;

public class FileDirInfoHelper { private static final String _id = "IDL:FileDirInfo:1.0";
  /**
   * The table is a flat array of pairs: an Any implementation class at each even index and its
   * no-argument extract_Streamable Method, or null, at the next odd index.
   */
  private static Object[] _extractMethods = null;

  static {
    // Seeds the table with OpenORB's Any class when the context class loader can load it. Any
    // failure leaves the table null, and the check below turns it into an empty array so
    // getExtract never sees null.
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
   * Example: the table is empty and class C is looked up. len is 0, so both scans find nothing and
   * a two-slot array [C, m] is built and returned from slot 1. A null method is cached too, so
   * later lookups for C skip reflection.
   */
  private static java.lang.reflect.Method getExtract(Class clz) {
    int len = _extractMethods.length;
    for(int i = 0; i < len; i+=2)
      if(clz.equals(_extractMethods[i]))
        return (java.lang.reflect.Method)_extractMethods[i+1];

    // The monitor is the org.omg.CORBA.Any Class object, which the other helpers in this package
    // also lock, so all of their table growth is serialized together.
    synchronized(anyClass()) {
      // The scan starts at len because slots below it were already checked without the lock.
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
      // The table is replaced rather than grown in place, so a reader still scanning the old array
      // stays within that array's own length.
      _extractMethods = newExtractMethods;

      return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
    }    
  }

  public static void insert(org.omg.CORBA.Any a, FileDirInfo t) {
    a.insert_Streamable(new FileDirInfoHolder(t));
  }

  public static FileDirInfo extract(org.omg.CORBA.Any a) {
    // A TypeCode mismatch is rejected with MARSHAL before any data is read.
    if(!a.type().equal(type())) {
      throw new org.omg.CORBA.MARSHAL();
    }
    // The cache is keyed by the Any's runtime class, so each ORB's Any implementation gets its own
    // entry.
    java.lang.reflect.Method extract = getExtract(a.getClass());
    if(extract != null) {
      try {
        org.omg.CORBA.portable.Streamable out = (org.omg.CORBA.portable.Streamable)extract.invoke(a, (Object[])null);
        // A null result, or a Streamable of another type, falls through to decoding from the
        // stream.
        if(out instanceof FileDirInfoHolder)
          return ((FileDirInfoHolder)out).value;
      } catch(IllegalAccessException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch(IllegalArgumentException ax) {
        throw new org.omg.CORBA.INTERNAL(ax.toString());
      } catch(java.lang.reflect.InvocationTargetException vex) {
        // Error and RuntimeException are rethrown unchanged, while other checked causes are
        // wrapped in INTERNAL with their message.
        java.lang.Throwable rex = vex.getTargetException();
        // accept BAD_INV_ORDER, since then extract_Streamable probably not supported
        // so try read from anys input stream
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
      FileDirInfoHolder h = new FileDirInfoHolder(read(a.create_input_stream()));
      // if something can be read, insert the data again into the Any
      a.insert_Streamable(h);
      // After the re-insert, a later extract on the same Any may find the holder directly.
      return h.value;
    } else
      return read(a.create_input_stream());
  }

  /**
   * Written only inside the synchronized block of type(), and checked both before and after taking
   * the lock.
   */
  private static volatile org.omg.CORBA.TypeCode _tc = null;
  /**
   * Loads the Any Class object on first use; here it serves only as a lock object.
   */
  static java.lang.Class anyClass() {
    if (anyClass == null) {
      anyClass = classForName("org.omg.CORBA.Any");
    }
    return anyClass;
  }

  static java.lang.Class anyClass;
  
  static java.lang.Class typeCodeClass() {
    if (typeCodeClass == null) {
      typeCodeClass = classForName("org.omg.CORBA.TypeCode");
    }
    return typeCodeClass;
  }

  static java.lang.Class typeCodeClass;
  
  /**
   * Set while the struct TypeCode is being built. If the same thread re-enters type() during that
   * time, it gets a recursive TypeCode for the id instead of recursing again.
   */
  private static boolean _working = false;
  public static org.omg.CORBA.TypeCode type() {
    if (_tc == null) {
      synchronized(typeCodeClass()) {
        if(_tc != null)
          return _tc;
        if(_working)
          return org.omg.CORBA.ORB.init().create_recursive_tc(id());
        _working = true;

        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        // The member order must match the order of read and write: the octet first, then the
        // string.
        org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];

        _members[0] = new org.omg.CORBA.StructMember();
        _members[0].name = "FileDirFlg";
        _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);

        _members[1] = new org.omg.CORBA.StructMember();
        _members[1].name = "FileDirName";
        _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);

        _tc = orb.create_struct_tc(id(), "FileDirInfo", _members);
        _working = false;
      }
    }
    return _tc;
  }

  public static String id() {
    return _id;
  }

  /**
   * A value round-trips only when read consumes exactly what write produced, in the same order.
   */
  public static FileDirInfo read(org.omg.CORBA.portable.InputStream i) {
    FileDirInfo new_one = new FileDirInfo();

    new_one.FileDirFlg = i.read_octet();
    new_one.FileDirName = i.read_string();
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream o, FileDirInfo s) {
    o.write_octet(s.FileDirFlg);
    o.write_string(s.FileDirName);
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy Class getters
   * need no catch.
   */
  static java.lang.Class classForName(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
