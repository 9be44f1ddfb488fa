/*
 * Converts an FtpInfo, a 32-bit Result followed by six strings, to and from CORBA streams and Any
 * values, and supplies its struct TypeCode. read and write fix the field order. insert stores the
 * value in an FtpInfoHolder. extract checks the Any's TypeCode against type(), then recovers that
 * holder through a reflectively found extract_Streamable method, or else decodes the Any's stream.
 * The shared static state is a per-class method cache and a TypeCode built once under a lock.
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

public class FtpInfoHelper {
   // pairs of Any implementation class and its extract_Streamable method
   private static Object[] extractMethods = null;
   /**
    * type() checks this field outside the lock; volatile lets that check see the value assigned
    * under the lock.
    */
   private static volatile TypeCode typeCode = null;
   /**
    * Set during the TypeCode build, so a same-thread re-entry into type(), which the reentrant
    * lock admits, gets a recursive TypeCode rather than a second build.
    */
   private static boolean working = false;
   private final static String repositoryId = "IDL:FtpInfo:1.0";

   static {
      try {
         // Seeds the cache with the OpenORB Any class when it loads; any exception leaves the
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
    * Returns the cached extract_Streamable for clz and adds a pair the first time that class is
    * seen. When getMethod fails, the pair holds null, so that class returns null from then on
    * without a new lookup.
    */
   private static Method getExtract(Class clz) {
      // Only pairs past this snapshot can have been added by another thread, so the locked recheck
      // starts at len.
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

   public static void insert(Any a, FtpInfo t) {
      a.insert_Streamable(new FtpInfoHolder(t));
   }

   public static FtpInfo extract(Any a) {
      if (!a.type().equal(type())) {
         throw new MARSHAL();
      }

      Method meth = getExtract (a.getClass());
      if (meth != null) {
         Streamable s;
         try {
            s = (Streamable)meth.invoke(a, null);
            // A Streamable of any other class skips this return and falls through to decoding the
            // stream below.
            if (s instanceof FtpInfoHolder) {
               return ((FtpInfoHolder)s).value;
            }
         } catch (IllegalAccessException e) {
           throw new INTERNAL(e.toString());
         } catch (IllegalArgumentException e) {
            throw new INTERNAL(e.toString());
         } catch (InvocationTargetException e) {
            Throwable rex = e.getTargetException();
            // Only BAD_INV_ORDER leads to the fallback. Errors and RuntimeExceptions propagate
            // unchanged, and other checked exceptions are wrapped in INTERNAL.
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
         // Decodes the Any's value and stores it back as a holder, so a later extract can take the
         // reflective path.
         FtpInfoHolder h = new FtpInfoHolder(FtpInfoHelper.read(a.create_input_stream()));
         a.insert_Streamable(h);
         return h.value;
      }
      return FtpInfoHelper.read(a.create_input_stream());
   }

   public static TypeCode type() {
      if (typeCode == null) {
         synchronized (typeCodeClass()) {
            if (typeCode != null) {
               return typeCode;
            }
            // guard against recursive type definitions
	    if (working) {
               // Returns a placeholder TypeCode naming this repository id during the re-entrant
               // call.
               return ORB.init().create_recursive_tc(FtpInfoHelper.id());
            }
            working = true;            
            ORB orb = ORB.init();
            // Seven members in the same order and kinds as read and write: one long, then six
            // strings.
            StructMember[] _members = new StructMember[7];
            _members[0] = new StructMember();
            _members[0].name = "Result";
            _members[0].type = orb.get_primitive_tc(TCKind.tk_long);
            _members[1] = new StructMember();
            _members[1].name = "ErrorInfo";
            _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
            _members[2] = new StructMember();
            _members[2].name = "Ipaddress";
            _members[2].type = orb.get_primitive_tc(TCKind.tk_string);
            _members[3] = new StructMember();
            _members[3].name = "Port";
            _members[3].type = orb.get_primitive_tc(TCKind.tk_string);
            _members[4] = new StructMember();
            _members[4].name = "UserName";
            _members[4].type = orb.get_primitive_tc(TCKind.tk_string);
            _members[5] = new StructMember();
            _members[5].name = "Password";
            _members[5].type = orb.get_primitive_tc(TCKind.tk_string);
            _members[6] = new StructMember();
            _members[6].name = "Path";
            _members[6].type = orb.get_primitive_tc(TCKind.tk_string);
            typeCode = orb.create_struct_tc(FtpInfoHelper.id(), "FtpInfo", _members);
            working = false;
         }
      }
      return typeCode;
   }

   public static java.lang.String id() {
      return repositoryId;
   }
    
   /**
    * Reads Result as a 32-bit IDL long, then the six strings, in exactly the order write emits
    * them.
    */
   public static FtpInfo read(org.omg.CORBA.portable.InputStream istream) {
      FtpInfo new_one = new FtpInfo();
      new_one.Result = istream.read_long();
      new_one.ErrorInfo = istream.read_string();
      new_one.Ipaddress = istream.read_string();
      new_one.Port = istream.read_string();
      new_one.UserName = istream.read_string();
      new_one.Password = istream.read_string();
      new_one.Path = istream.read_string();
      return new_one;
  }
    
   /**
    * Dereferences value directly, so a null value throws NullPointerException.
    */
   public static void write(org.omg.CORBA.portable.OutputStream ostream, FtpInfo value) {
      ostream.write_long(value.Result);
      ostream.write_string(value.ErrorInfo);
      ostream.write_string(value.Ipaddress);
      ostream.write_string(value.Port);
      ostream.write_string(value.UserName);
      ostream.write_string(value.Password);
      ostream.write_string(value.Path);
  }
    
   /**
    * Converts ClassNotFoundException into NoClassDefFoundError with the original exception as its
    * cause.
    */
   static Class classForName(String className) {
      try {
         return java.lang.Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
}
