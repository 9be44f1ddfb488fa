/*
 * Converts a FileDirInfo array, an IDL sequence aliased as FileDirInfoSeq, to and from CORBA
 * streams and Any values. read and write put an element count before the elements and pass each
 * element to FileDirInfoHelper. insert and extract use the same holder and reflection scheme as
 * that helper, with their own method cache. type() builds the alias TypeCode on first use without
 * a lock or recursion guard.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public class FileDirInfoSeqHelper{
   // pairs of Any implementation class and its extract_Streamable method
   private static Object[] extractMethods = null;
   private static TypeCode typeCode = null;
   private final static String repositoryId = "IDL:FileDirInfoSeq:1.0";

   static {
      try {
         // Seeds the cache with the OpenORB Any class if it is present; any failure leaves the
         // cache empty.
         Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
         // must have this method, otherwise throws exception
         Method meth = clz.getMethod("extract_Streamable", null);
         extractMethods = new Object[] {clz, meth};
      } catch (Exception ex) {}
      if (extractMethods == null) {
         extractMethods = new Object[0];
      }
   }

   /**
    * Works like the FileDirInfoHelper lookup: a lock-free scan, then a locked recheck and a
    * copy-on-write append. A class without extract_Streamable is cached with a null method.
    */
   private static Method getExtract(Class clz) {
      int len = extractMethods.length;
      // iterate known classes
      for (int i = 0; i < len; i += 2) {
         if (clz.equals(extractMethods[i])) {
            return (Method)extractMethods[i+1];
         }
      }
      synchronized (anyClass()) {
         // changed in the meantime
         for (int i = len; i < extractMethods.length; i += 2) {
            if (clz.equals(extractMethods[i])) {
               return (Method)extractMethods[i+1];
            }
         }
         // put in new class
         Object[] tmp = new Object[extractMethods.length + 2];
         System.arraycopy(extractMethods, 0, tmp, 0, extractMethods.length);
         tmp[extractMethods.length] = clz;
         try {
            tmp[extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
         } catch (Exception ex) {
            // do not put method in
         }
         extractMethods = tmp;
         return (Method)extractMethods[extractMethods.length-1];
      }
   }

   static Class anyClass = null;
   private static Class anyClass() {
      if (anyClass == null) {
         anyClass = classForName( "org.omg.CORBA.Any");
      }
      return anyClass;
   }

   /**
    * The holder keeps a reference to t itself, so the array is not copied.
    */
   public static void insert(Any a, FileDirInfo[] t) {
      a.insert_Streamable(new FileDirInfoSeqHolder(t));
   }
    
   public static FileDirInfo[] extract(Any a) {
      if (!a.type().equal(type())) {
         throw new MARSHAL();
      }
      // A null method means this Any class has no extract_Streamable, so the stream is decoded
      // directly.
      Method meth = getExtract (a.getClass());
      if (meth != null) {
         try {
            Streamable s = (Streamable)meth.invoke(a, null);
            if (s instanceof FileDirInfoSeqHolder) {
               return ((FileDirInfoSeqHolder)s).value;
            }
         } catch (IllegalAccessException e) {
            throw new INTERNAL(e.toString());
         } catch (IllegalArgumentException e) {
            throw new INTERNAL(e.toString());
         } catch (InvocationTargetException e) {
            Throwable rex = e.getTargetException();
            // BAD_INV_ORDER leads to the fallback decode. Other exceptions are rethrown, or
            // wrapped in INTERNAL if they are checked.
            if (!(rex instanceof BAD_INV_ORDER)) {
               if (rex instanceof java.lang.Error) {
                  throw (java.lang.Error)rex;
               }
               if (rex instanceof java.lang.RuntimeException) {
                  throw (java.lang.RuntimeException)rex;
               }
               throw new INTERNAL(rex.toString());
            }
            // fallback to insert_Streamable method further down
         }
         FileDirInfoSeqHolder h = new FileDirInfoSeqHolder(FileDirInfoSeqHelper.read(a.create_input_stream()));
         a.insert_Streamable(h);
         return h.value;
      }
      return FileDirInfoSeqHelper.read(a.create_input_stream());
   }

   public static TypeCode type() {
      if (typeCode == null) {
         ORB orb = ORB.init();
         // A bound of 0 makes the sequence unbounded. The element TypeCode comes from
         // FileDirInfoHelper.type(), which builds it if needed.
         typeCode = orb.create_alias_tc(FileDirInfoSeqHelper.id(), "FileDirInfoSeq", orb.create_sequence_tc(0, FileDirInfoHelper.type()));
      }
      return typeCode;
   }
   public static java.lang.String id() {
      return repositoryId;
   }
    
   public static FileDirInfo[] read(org.omg.CORBA.portable.InputStream istream) {
      FileDirInfo[] new_one;
      // The count is an unsigned long read into an int. A count of 0 yields an empty array. A
      // count above Integer.MAX_VALUE comes back negative, so the array allocation throws
      // NegativeArraySizeException.
      int i0 = istream.read_ulong();
      new_one = new FileDirInfo[i0];
      for (int i1 = 0; i1 < new_one.length; i1++) {
         // For example, a count of 2 reads octet, string, octet, string.
         new_one[i1] = FileDirInfoHelper.read(istream);
      }

      return new_one;
   } // read

   public static void write(org.omg.CORBA.portable.OutputStream ostream, FileDirInfo[] value) {
      // Writes the length prefix that read expects; a null array or a null element throws
      // NullPointerException.
      ostream.write_ulong(value.length);
      for (int i0 = 0; i0 < value.length; i0++) {
         FileDirInfoHelper.write(ostream, value[i0]);
      }
   }

   static Class classForName(String className) {
      try {
         return java.lang.Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
}
