/*
 * Converts ReqFileDirInfo values to and from CORBA form. read and write marshal its six fields in
 * a fixed order, type builds and caches the matching struct TypeCode, and insert and extract move
 * a value into and out of an Any through a ReqFileDirInfoHolder. extract checks the Any's TypeCode
 * against type(), then tries a reflectively found extract_Streamable on the Any's class, so a
 * value already held as a holder comes back without unmarshalling; otherwise it decodes the Any's
 * stream. The method table and the TypeCode cache are static, shared by all callers, and each is
 * guarded by a lock on a lazily loaded Class object.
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
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class ReqFileDirInfoHelper
{
    /**
     * Flat table of pairs: each even slot holds an Any class, and the slot after it holds that
     * class's extract_Streamable Method or null. The array is replaced rather than changed in
     * place, so readers outside the lock see complete pairs.
     */
    private static Object[] _extractMethods = null;
    
    static
    {
        try
        {
            // Preloads one pair for a specific Any implementation class loaded by name through the
            // context class loader; if the class or its method is absent, the exception is
            // ignored.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable", null);
            
            _extractMethods = new Object[]{clz,meth};
        }
        catch (final Exception ex)
        {
        }
        
        // Null only when the lookup above threw, because the assignment is the last step of the
        // try; afterwards the table is never null.
        if (_extractMethods == null)
        {
            _extractMethods = new Object[0];
        }
    }
    
    /**
     * Returns the cached method for an Any class and adds a new pair when the class is unseen. The
     * first scan runs unlocked over the length read at entry. The second scan runs under the lock
     * and only checks pairs appended by other threads since then, before the table grows by two
     * slots.
     */
    private static Method getExtract(final Class clz)
    {
        int len = _extractMethods.length;
        
        for (int i = 0; i < len; i += 2)
        {
            if (clz.equals(_extractMethods[i]))
            {
                return (Method)_extractMethods[i + 1];
            }
        }
        
        // Locks on the Class object for org.omg.CORBA.Any, which classForName loads on first use.
        synchronized (anyClass == null ? anyClass = classForName("org.omg.CORBA.Any"): anyClass)
        {
            for (int i = len; i < _extractMethods.length; i += 2)
            {
                if (clz.equals(_extractMethods[i]))
                {
                    return (Method)_extractMethods[i + 1];
                }
            }
            
            // Example: with one pair (length 2), tmp has length 4, the new class goes at index 2
            // and its method at index 3.
            Object[] tmp = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            
            try
            {
                // A class without a public no-argument extract_Streamable leaves this slot null,
                // and that null is cached, so later calls return null without retrying.
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch (Exception ex)
            {
            }
            
            _extractMethods = tmp;
            
            // Returns the method slot just filled, possibly null; null sends extract to its
            // stream-decoding branch.
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }
    
    
    /**
     * Wraps the value in a new holder, so the Any keeps this object reference and takes its
     * TypeCode from the holder's _type.
     */
    public static void insert(final Any any, final ReqFileDirInfo value)
    {
        any.insert_Streamable(new ReqFileDirInfoHolder(value));
    }
    
    public static ReqFileDirInfo extract(final Any any)
    {
        // An Any whose TypeCode is not equal to this struct's is rejected with MARSHAL before any
        // reflection runs.
        if (!any.type().equal(type()))
        {
            throw new MARSHAL();
        }
        Method meth = getExtract(any.getClass());
        
        if (meth != null)
        {
            try
            {
                Streamable s = (Streamable)meth.invoke(any, (Object[])null);
                
                // Direct path: the Any already holds this holder type, so the stored object is
                // returned as is.
                if (s instanceof ReqFileDirInfoHolder)
                {
                    return ((ReqFileDirInfoHolder)s).value;
                }
            }
            catch (final IllegalAccessException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch (final IllegalArgumentException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch (final InvocationTargetException e)
            {
                // BAD_INV_ORDER from extract_Streamable is swallowed and falls through to stream
                // decoding. Other errors and runtime exceptions are rethrown unchanged, and
                // checked ones are wrapped in INTERNAL.
                Throwable rex = e.getTargetException();
                
                if (!(rex instanceof BAD_INV_ORDER))
                {
                    if (rex instanceof Error)
                    {
                        throw (Error)rex;
                    }
                    else if (rex instanceof RuntimeException)
                    {
                        throw (RuntimeException)rex;
                    }
                    else
                    {
                        throw new INTERNAL(rex.toString());
                    }
                }
            }
            
            // Reached when the held streamable is another type or extraction reported
            // BAD_INV_ORDER. The value is decoded from the Any's stream and stored back as a
            // holder, so a later extract on the same Any can take the direct path.
            ReqFileDirInfoHolder h = new ReqFileDirInfoHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        }
        else
        {
            // No extract method is known for this Any class, so every call decodes a new object
            // from the stream.
            return read(any.create_input_stream());
        }
    }
    
    /**
     * Cached TypeCode; volatile so that the unlocked null check sees it only once it is fully
     * built.
     */
    private static volatile TypeCode _tc = null;
    /**
     * True while the TypeCode is being built under the lock. A nested type() call on the same
     * thread during that build receives a recursive TypeCode for id() instead of starting the
     * build again.
     */
    private static boolean _working = false;
    
    public static TypeCode type()
    {
        if (_tc == null)
        {
            synchronized (typeCodeClass == null ? typeCodeClass = classForName("org.omg.CORBA.TypeCode"):typeCodeClass)
            {
                // Second check under the lock: another thread may have finished the build while
                // this one waited.
                if (_tc != null)
                {
                    return _tc;
                }
                
                if (_working)
                {
                    return ORB.init().create_recursive_tc(id());
                }
                else
                {
                    _working = true;
                }
                
                ORB orb = ORB.init();
                // Member order and kinds must match read and write: four strings, one octet at
                // index 4, then a final string.
                StructMember[] _members = new StructMember[6];
                
                _members[0] = new StructMember();
                _members[0].name = "FtpSvrIPAddress";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[1] = new StructMember();
                _members[1].name = "FtpSvrPort";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[2] = new StructMember();
                _members[2].name = "ClientUserName";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[3] = new StructMember();
                _members[3].name = "ClientPassword";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[4] = new StructMember();
                _members[4].name = "RecursionFlg";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_octet);
                _members[5] = new StructMember();
                _members[5].name = "FileDirPath";
                _members[5].type = orb.get_primitive_tc(TCKind.tk_string);
                _tc = orb.create_struct_tc(id(), "ReqFileDirInfo", _members);
                _working = false;
            }
        }
        return _tc;
    }
    
    /**
     * Repository ID, used both for the struct TypeCode and for any recursive reference to it.
     */
    private static final String _id = "IDL:ReqFileDirInfo:1.0";
    
    public static String id()
    {
        return _id;
    }
    
    /**
     * Decodes the fields in the same order that write encodes them. Changing one order without the
     * other misaligns every later field on the stream.
     */
    public static ReqFileDirInfo read(final InputStream istream)
    {
        ReqFileDirInfo new_one = new ReqFileDirInfo();
        new_one.FtpSvrIPAddress = istream.read_string();
        new_one.FtpSvrPort = istream.read_string();
        new_one.ClientUserName = istream.read_string();
        new_one.ClientPassword = istream.read_string();
        // RecursionFlg is one octet held as a Java byte, so wire values above 127 appear negative.
        new_one.RecursionFlg = istream.read_octet();
        new_one.FileDirPath = istream.read_string();
        
        return new_one;
    }
    
    /**
     * The field order here defines the wire layout, which read and the members listed in type()
     * must mirror.
     */
    public static void write(final OutputStream ostream, final ReqFileDirInfo value)
    {
        ostream.write_string(value.FtpSvrIPAddress);
        ostream.write_string(value.FtpSvrPort);
        ostream.write_string(value.ClientUserName);
        ostream.write_string(value.ClientPassword);
        ostream.write_octet(value.RecursionFlg);
        ostream.write_string(value.FileDirPath);
    }
    
    // Class objects used as lock monitors, loaded lazily
    static Class anyClass;
    static Class typeCodeClass;
    
    /**
     * Loads a class by name for use as a lock. A missing class becomes an unchecked
     * NoClassDefFoundError that keeps the original exception as its cause, so it can be raised
     * inside the lock expressions.
     */
    static Class classForName(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
    
    
    
}
