/*
 * Converts a Java byte array to and from the IDL octet sequence aliased as ByteReportArray. read
 * and write handle the length-prefixed wire form, type builds the matching TypeCode, and insert
 * and extract move values through a CORBA Any. Where it can, extract reuses a holder the Any
 * already holds, reached through a reflected extract_Streamable that is cached per Any class.
 */
package com.huawei.lmtiview.service.scriptmodule.cdr;

public class ByteReportArrayHelper {

  // Pairs of Any implementation class and its extract_Streamable method
  private static java.lang.Object[] _extractMethods;

  static {
    // Preloads the cache with the ORB's own Any class and its method; on any failure the cache
    // starts empty.
    try {
      java.lang.Class cls = java.lang.Thread.currentThread().getContextClassLoader()
              .loadClass("org.openorb.CORBA.Any");
      java.lang.reflect.Method extractMethod = cls.getMethod("extract_Streamable", null);
      _extractMethods = new java.lang.Object[]{cls, extractMethod};
    } catch (java.lang.Exception ex) {
      // ignore
    }

    if (_extractMethods == null) {
      _extractMethods = new java.lang.Object[]{};
    }
  }

  /**
   * Finds a class's extract_Streamable in the class/method pair array and adds a pair the first
   * time a class is seen. A failed lookup is cached as null, so for that class extract then always
   * decodes from the stream.
   */
  private static java.lang.reflect.Method getExtract(java.lang.Class cls) {
    int i = 0;

    for (i = 0; i < _extractMethods.length; i += 2) {
      if (cls.equals(_extractMethods[i])) {
        return (java.lang.reflect.Method) _extractMethods[(i + 1)];
      }
    }

    synchronized (org.omg.CORBA.Any.class) {
      // only the entries added by other threads meanwhile are left to check
      for (i = i; i < _extractMethods.length; i += 2) {
        if (cls.equals(_extractMethods[i])) {
          return (java.lang.reflect.Method) _extractMethods[(i + 1)];
        }
      }

      // The array is replaced, never changed in place, so an array the unlocked first loop has
      // already read stays unchanged.
      java.lang.Object[] newArray = new java.lang.Object[_extractMethods.length + 2];
      java.lang.System.arraycopy(_extractMethods, 0, newArray, 0, _extractMethods.length);

      newArray[_extractMethods.length] = cls; // class

      try {
        newArray[_extractMethods.length + 1] = cls.getMethod("extract_Streamable", null);
      } catch (java.lang.Exception ex) {
        // ignore
      }

      _extractMethods = newArray;

      return (java.lang.reflect.Method) _extractMethods[(_extractMethods.length - 1)];
    }
  }

  public static void insert(org.omg.CORBA.Any any, byte[] figure) {
    any.insert_Streamable(new ByteReportArrayHolder(figure));
  }

  public static byte[] extract(org.omg.CORBA.Any any) {
    // Any TypeCode other than this alias is rejected with MARSHAL before anything is read.
    if (!any.type().equal(type())) {
      throw new org.omg.CORBA.MARSHAL();
    }

    java.lang.reflect.Method extract = getExtract(any.getClass());

    if (extract != null) {
      try {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) extract
                .invoke(any, null);
        // A holder stored by insert is returned without decoding; any other result, null included,
        // falls through.
        if (s instanceof ByteReportArrayHolder) {
          return ((ByteReportArrayHolder) s).value;
        }
      } catch (java.lang.IllegalAccessException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch (java.lang.IllegalArgumentException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch (java.lang.reflect.InvocationTargetException ex) {
        java.lang.Throwable e = ex.getTargetException();
        // BAD_INV_ORDER falls through to decoding below. Checked exceptions become INTERNAL.
        // Other runtime exceptions and errors propagate unchanged.
        if (!(e instanceof org.omg.CORBA.BAD_INV_ORDER)) {
          if (e instanceof java.lang.Error) {
            throw (java.lang.Error) e;
          }
          if (e instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException) e;
          }
          throw new org.omg.CORBA.INTERNAL(e.toString());
        }
      }

      // Decodes the stream and stores the result back as a holder, so the next extract on this Any
      // takes the fast path.
      org.omg.CORBA.portable.InputStream in = any.create_input_stream();
      ByteReportArrayHolder holder = new ByteReportArrayHolder(read(in));
      any.insert_Streamable(holder);
      return holder.value;
    }

    return read(any.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _tc = null;

  public static org.omg.CORBA.TypeCode type() {
    if (_tc == null) {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      _tc = orb.create_alias_tc(id(), "ByteReportArray",
              orb.create_sequence_tc(0, orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)));
    }
    return _tc;
  }

  private final static java.lang.String _id = "IDL:ByteReportArray:1.0";

  public static java.lang.String id() {
    return _id;
  }

  /**
   * Reads a ulong count, then that many octets: a count of 3 gives a 3-byte array. A count of 2^31
   * or more reads as negative, and the allocation throws NegativeArraySizeException.
   */
  public static byte[] read(org.omg.CORBA.portable.InputStream in) {
    int length = in.read_ulong();
    byte result[] = new byte[length];
    in.read_octet_array(result, 0, result.length);
    return result;
  }

  /**
   * The length goes before the octets, the order read expects.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, byte[] s) {
    out.write_ulong(s.length);
    out.write_octet_array(s, 0, s.length);
  }
}
