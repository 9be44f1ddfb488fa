/*
 * Converts a FileDirInfo, an octet flag followed by a string name, to and from CORBA streams and
 * Any values, and supplies its struct TypeCode. read and write fix the wire order. insert wraps
 * the value in a FileDirInfoHolder. extract checks the Any's TypeCode against type(), then tries
 * to recover that holder through an extract_Streamable method found by reflection, and decodes the
 * Any's stream otherwise. The shared static state is a method cache keyed by Any class and a
 * TypeCode built once under a lock.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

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
import org.omg.CORBA.portable.Streamable;

public class FileDirInfoHelper{
   // pairs of Any implementation class and its extract_Streamable method
   private static Object[] extractMethods = null;
   /**
    * type() reads this field without a lock; volatile makes a value assigned under the lock
    * visible to that null check.
    */
   private static volatile TypeCode typeCode = null;
   /**
    * This is true only while type() builds the TypeCode. A call that re-enters type() on the same
    * thread, which the reentrant lock lets through, gets a recursive TypeCode instead of starting
    * a second build.
    */
   private static boolean working = false;
   private final static String repositoryId = "IDL:FileDirInfo:1.0";

   static {
      try {
         // Seeds the cache with the OpenORB Any class when it is present. Any failure, such as a
         // missing class or method, is ignored and leaves the cache empty.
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
    * Returns extract_Streamable for the Any class clz and looks it up the first time that class is
    * seen. A class without that method is stored with a null method, so later calls return null
    * without another lookup.
    */
   private static Method getExtract(Class clz) {
      // The scan below runs without the lock over the first len slots. Inside the lock, only pairs
      // appended after this snapshot need checking.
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
         anyClass = classForName("org.omg.CORBA.Any");
      }
      return anyClass;
   }

   static Class typeCodeClass = null;
   private static Class typeCodeClass() {
      if (typeCodeClass == null) {
         typeCodeClass = classForName("org.omg.CORBA.TypeCode");
      }
      return typeCodeClass;
   }

   public static void insert(Any a, FileDirInfo t) {
      a.insert_Streamable(new FileDirInfoHolder(t));
   }
    
   public static FileDirInfo extract(Any a) {
      if (!a.type().equal(type())) {
         throw new MARSHAL();
      }
      Method meth = getExtract (a.getClass());
      if (meth != null) {
         try {
            Streamable s = (Streamable)meth.invoke(a, null);
            if (s instanceof FileDirInfoHolder) {
               return ((FileDirInfoHolder)s).value;
            }
         } catch (IllegalAccessException e) {
            throw new INTERNAL(e.toString());
         } catch (IllegalArgumentException e) {
            throw new INTERNAL(e.toString());
         } catch (InvocationTargetException e) {
            // BAD_INV_ORDER from the call drops to the fallback below. Errors and runtime
            // exceptions are rethrown unchanged, and other checked exceptions become INTERNAL.
            Throwable rex = e.getTargetException();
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
         // Decodes the Any's contents and stores them back as a holder, so a later extract on this
         // Any can take the reflective path.
         FileDirInfoHolder h = new FileDirInfoHolder(FileDirInfoHelper.read(a.create_input_stream()));
         a.insert_Streamable(h);
         return h.value;
      }
      return FileDirInfoHelper.read(a.create_input_stream());
   }

   public static TypeCode type() {
      if (typeCode == null) {
         synchronized (typeCodeClass()) {
            if (typeCode != null) {
               return typeCode;
            }
            // guard against recursive type definitions
	    if (working) {
               // Returns a recursive placeholder naming this repository id instead of a full
               // TypeCode.
               return ORB.init().create_recursive_tc(id());
            }
            working = true;            
            ORB orb = ORB.init();
            // Member order must match read and write: the octet flag first, then the string name.
            StructMember[] _members = new StructMember[2];
            _members[0] = new StructMember();
            _members[0].name = "FileDirFlg";
            _members[0].type = orb.get_primitive_tc(TCKind.tk_octet);
            _members[1] = new StructMember();
            _members[1].name = "FileDirName";
            _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
            typeCode = orb.create_struct_tc(FileDirInfoHelper.id(), "FileDirInfo", _members);
            working = false;
         }
      }
      return typeCode;
   }

   public static java.lang.String id() {
      return repositoryId;
   }
    
   public static FileDirInfo read(org.omg.CORBA.portable.InputStream istream) {
      FileDirInfo new_one = new FileDirInfo();
      new_one.FileDirFlg = istream.read_octet();
      new_one.FileDirName = istream.read_string();
      return new_one;
   }
    
   public static void write(org.omg.CORBA.portable.OutputStream ostream, FileDirInfo value) {
      ostream.write_octet(value.FileDirFlg);
      ostream.write_string(value.FileDirName);
   }
    
   /**
    * Turns ClassNotFoundException into NoClassDefFoundError with the original as its cause, so
    * callers handle no checked exception.
    */
   static Class classForName(String className) {
      try {
         return java.lang.Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
}
