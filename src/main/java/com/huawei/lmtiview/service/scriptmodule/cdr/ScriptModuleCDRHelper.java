/*
 * Marshals the ScriptModuleCDR struct as two IDL shorts followed by a ByteReportArray. The
 * byte-array part, both its wire form and its member TypeCode, is delegated to
 * ByteReportArrayHelper. read, write and the struct TypeCode must list the members in the same
 * order. insert and extract move the struct through a CORBA Any; extract reuses an inserted holder
 * through a reflected extract_Streamable cached per Any class, and decodes the stream otherwise.
 */
package com.huawei.lmtiview.service.scriptmodule.cdr;

public class ScriptModuleCDRHelper {

  // Pairs of Any implementation class and its extract_Streamable method
  private static java.lang.Object[] _extractMethods;

  static {
    // Seeds the per-class cache with the ORB's Any; if that fails, an empty cache is used.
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
   * Looks up extract_Streamable once per Any class and appends the class and method as a pair,
   * with null on failure. A cached null makes extract decode every time.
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

      // Grows by copying into a fresh array and swapping the reference, which leaves any array
      // seen by the unlocked scan untouched.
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

  public static void insert(org.omg.CORBA.Any any,
                            com.huawei.lmtiview.service.scriptmodule.cdr
                                    .ScriptModuleCDR figure) {
    any.insert_Streamable(new ScriptModuleCDRHolder(figure));
  }

  public static com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR extract(
          org.omg.CORBA.Any any) {
    // A different TypeCode is rejected with MARSHAL.
    if (!any.type().equal(type())) {
      throw new org.omg.CORBA.MARSHAL();
    }

    java.lang.reflect.Method extract = getExtract(any.getClass());

    if (extract != null) {
      try {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable) extract
                .invoke(any, null);
        // For a holder from insert, the struct is returned as is: the same object, not a copy.
        if (s instanceof ScriptModuleCDRHolder) {
          return ((ScriptModuleCDRHolder) s).value;
        }
      } catch (java.lang.IllegalAccessException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch (java.lang.IllegalArgumentException ex) {
        throw new org.omg.CORBA.INTERNAL(ex.toString());
      } catch (java.lang.reflect.InvocationTargetException ex) {
        java.lang.Throwable e = ex.getTargetException();
        // BAD_INV_ORDER skips to decoding. Errors and runtime exceptions are rethrown, and checked
        // ones are wrapped in INTERNAL.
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

      // The decoded struct is put back as a holder, so the next extract on this Any avoids
      // decoding.
      org.omg.CORBA.portable.InputStream in = any.create_input_stream();
      ScriptModuleCDRHolder holder = new ScriptModuleCDRHolder(read(in));
      any.insert_Streamable(holder);
      return holder.value;
    }

    return read(any.create_input_stream());
  }

  private static boolean _working = false;
  private static volatile org.omg.CORBA.TypeCode _tc = null;

  public static org.omg.CORBA.TypeCode type() {
    // Double-checked: the volatile _tc lets later calls skip the lock once the TypeCode is built.
    if (_tc == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_tc != null) {
          return _tc;
        }
        // re-entered while building this type code: hand out a recursive reference
        if (_working) {
          // The lock is reentrant, so only the thread already building the TypeCode can see
          // _working as true here.
          return org.omg.CORBA.ORB.init().create_recursive_tc(id());
        }
        com.huawei.lmtiview.service.scriptmodule.cdr
                .ScriptModuleCDRHelper._working = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
        // Members are listed in the order read and write use: wCmdCode and wHandle as shorts, then
        // cdrDataArray as the ByteReportArray alias.
        org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[3];
        _members[0] = new org.omg.CORBA.StructMember();
        _members[0].name = "wCmdCode";
        _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
        _members[1] = new org.omg.CORBA.StructMember();
        _members[1].name = "wHandle";
        _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
        _members[2] = new org.omg.CORBA.StructMember();
        _members[2].name = "cdrDataArray";
        _members[2].type = ByteReportArrayHelper.type();
        _tc = orb.create_struct_tc(id(), "ScriptModuleCDR", _members);
        com.huawei.lmtiview.service.scriptmodule.cdr
                .ScriptModuleCDRHelper._working = false;
      }
    }
    return _tc;
  }

  private final static java.lang.String _id = "IDL:ScriptModuleCDR:1.0";

  public static java.lang.String id() {
    return _id;
  }

  /**
   * Reads in TypeCode order: two shorts, then the length-prefixed byte array. For example, the
   * values 1 and 2 followed by a count of 0 give a struct with an empty array.
   */
  public static com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR read(
          org.omg.CORBA.portable.InputStream in) {
    com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR result = new
            com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR();
    result.wCmdCode = in.read_short();
    result.wHandle = in.read_short();
    result.cdrDataArray = ByteReportArrayHelper.read(in);
    return result;
  }

  /**
   * Writes in the same order as read; a null struct or a null cdrDataArray throws
   * NullPointerException.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out,
                           com.huawei.lmtiview.service.scriptmodule.cdr
                                   .ScriptModuleCDR s) {
    out.write_short(s.wCmdCode);
    out.write_short(s.wHandle);
    ByteReportArrayHelper.write(out, s.cdrDataArray);
  }

}
