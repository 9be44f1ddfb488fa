/*
 * Converts iLMT_Reg_UNReg values to and from CDR streams and CORBA Any values, and builds the
 * struct TypeCode that identifies them. read and write handle its one short field, and the
 * Holder's _read and _write delegate to them. insert wraps the value in a Holder and stores it in
 * the Any. extract first checks the Any's TypeCode against type(), then tries to take the Holder
 * straight out through an extract_Streamable method found by reflection and cached per Any class,
 * and otherwise decodes the Any's stream. type() builds its TypeCode on first use and returns the
 * cached one after that.
 */
package com.huawei.ilmt.common.cdr.commoncdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Maps iLMT_Reg_UNReg to and from the CDR struct named by _id, and moves it into and out of Any values.
 */
public class iLMT_Reg_UNRegHelper
{
  /**
   * Repository id returned by id() and written into the struct TypeCode, so an Any typed with
   * another id fails the equality check in extract.
   */
  private static final String  _id = "IDL:iLMT_Reg_UNReg:1.0";

  // Pairs of Any class and its extract_Streamable method (null where it has none)
  private static Object[] _extractMethods;

  /**
   * Seeds the cache with the org.openorb.CORBA.Any class when the context class loader can load
   * it, so that Any class is found by the unlocked scan in getExtract; any failure leaves the
   * cache unset.
   */
  static
  {
    try
    {
      Class clz = Thread.currentThread ().getContextClassLoader ().loadClass ("org.openorb.CORBA.Any");
      Method meth = clz.getMethod ("extract_Streamable", (Class[]) null);
      _extractMethods = new Object[] {clz, meth};
    }
    catch (Exception ex)
    {
      // OpenORB is not available
    }
    // An empty array rather than null lets getExtract read its length without a null check.
    if (_extractMethods == null)
      _extractMethods = new Object[0];
  }

  /**
   * Returns the extract_Streamable method cached for an Any class, or null if that class has none.
   */
  private static Method getExtract (Class clz)
  {
    // Length read without the lock: pairs up to it are scanned here, and pairs appended by other
    // threads after this read are scanned under the lock below.
    int len = _extractMethods.length;
    for (int i = 0; i < len; i += 2)
      if (clz.equals (_extractMethods[i]))
        return (Method)_extractMethods[i + 1];
    // Under the lock, two threads that miss on the same class add one pair between them, because
    // the second one finds the first one's pair in this rescan.
    synchronized (org.omg.CORBA.Any.class)
    {
      for (int i = len; i < _extractMethods.length; i += 2)
        if (clz.equals (_extractMethods[i]))
          return (Method)_extractMethods[i + 1];
      // The cache grows by a copy one pair larger: with one pair cached the array has 2 slots, the
      // copy has 4, the class goes in slot 2 and its method in slot 3, which is the slot returned.
      Object[] tmp = new Object[_extractMethods.length + 2];
      System.arraycopy (_extractMethods, 0, tmp, 0, _extractMethods.length);
      tmp[_extractMethods.length] = clz;
      try
      {
        tmp[_extractMethods.length + 1] = clz.getMethod ("extract_Streamable", (Class[]) null);
      }
      catch (Exception ex)
      {
        // this Any class has no extract_Streamable
      }
      // A class whose getMethod threw is stored with null, so later calls for it return null
      // without repeating the lookup.
      _extractMethods = tmp;
      return (Method)_extractMethods[_extractMethods.length - 1];
    }
  }

  public static void insert (org.omg.CORBA.Any a, com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg that)
  {
    a.insert_Streamable (new com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder (that));
  }

  public static com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg extract (org.omg.CORBA.Any a)
  {
    // A TypeCode mismatch raises MARSHAL before any reflection or decoding is tried.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.MARSHAL ();
    Method meth = getExtract (a.getClass ());
    if (meth != null)
    {
      try
      {
        org.omg.CORBA.portable.Streamable s = (org.omg.CORBA.portable.Streamable)meth.invoke (a, (Object[]) null);
        // Fast path: when the Any already holds this struct's Holder, its value is returned
        // without decoding anything.
        if (s instanceof com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder)
          return ((com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder)s).value;
      }
      catch (IllegalAccessException e)
      {
        throw new org.omg.CORBA.INTERNAL (e.toString ());
      }
      catch (IllegalArgumentException e)
      {
        throw new org.omg.CORBA.INTERNAL (e.toString ());
      }
      catch (InvocationTargetException e)
      {
        // BAD_INV_ORDER from extract_Streamable falls through to stream decoding below; any other
        // cause is rethrown as is when unchecked, or wrapped in INTERNAL when checked.
        Throwable rex = e.getTargetException ();
        if (!(rex instanceof org.omg.CORBA.BAD_INV_ORDER))
        {
          if (rex instanceof Error)
            throw (Error)rex;
          if (rex instanceof RuntimeException)
            throw (RuntimeException)rex;
          throw new org.omg.CORBA.INTERNAL (rex.toString ());
        }
      }
      // Reached when the Any holds the value in some other form: the value is decoded from the
      // Any's stream and put back as a Holder, so the next extract on this Any takes the fast
      // path.
      com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder h = new com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder (read (a.create_input_stream ()));
      a.insert_Streamable (h);
      return h.value;
    }
    // Without an extract_Streamable method the value is decoded from the stream on each call and
    // the Any is left unchanged.
    return read (a.create_input_stream ());
  }

  private static volatile org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True while this thread is building the TypeCode; a call to type() re-entered during that time
   * gets a recursive TypeCode for id() instead of starting the build again.
   */
  private static boolean __active = false;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode != null)
          return __typeCode;
        if (__active)
          return org.omg.CORBA.ORB.init ().create_recursive_tc (id ());
        __active = true;
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
        // Member order and kinds must match read and write: short.
        org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
        org.omg.CORBA.TypeCode _tcOf_members0 = null;
        _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
        _members0[0] = new org.omg.CORBA.StructMember (
          "RegOrUNReg",
          _tcOf_members0,
          null);
        // The volatile field is written only after the member array is complete, so the unlocked
        // null check at the top never returns a partly built TypeCode.
        __typeCode = orb.create_struct_tc (com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHelper.id (), "iLMT_Reg_UNReg", _members0);
        __active = false;
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Fields are read in struct order; a sequence is a ulong count followed by its elements.
   */
  public static com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg read (org.omg.CORBA.portable.InputStream istream)
  {
    com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg value = new com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg ();
    value.RegOrUNReg = istream.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg value)
  {
    // A null value throws NullPointerException here, since its field is read with no check.
    ostream.write_short (value.RegOrUNReg);
  }

}
