/*
 * Converts MMLReport values to and from the CORBA wire format, and puts them into or takes them
 * out of Any containers. write and read move the six fields in one fixed order, and type lazily
 * builds the matching struct TypeCode. insert wraps a value in an MMLReportHolder before storing
 * it in an Any. extract first checks the Any's TypeCode against type. It then tries to get an
 * existing holder through a reflectively found extract_Streamable method, and otherwise decodes
 * the Any's stream. The static state is shared: a per-class method cache, the cached TypeCode and
 * a flag marking a TypeCode build in progress.
 */
package com.huawei.imapm.stub;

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

public class MMLReportHelper
{

    public MMLReportHelper()
    {
    }

    /**
     * Returns the extract_Streamable method of the given Any class, or null when that class has
     * none, and caches every result, nulls included, as class/method pairs. The first scan runs
     * without a lock over the pairs known at entry. Only a miss takes the lock, rescans the pairs
     * appended since then, and copies the array two slots longer. Example: with one cached pair
     * (length 2) and a new class B, the copy has length 4, slot 2 holds B, and slot 3 holds the
     * method or null and is returned.
     */
    private static Method getExtract(Class clz)
    {
        int len = _extractMethods.length;
        for(int i = 0; i < len; i += 2)
            if(clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i + 1];

        Class lock;
        if(anyClass == null)
        {
            // The Class object for Any is the monitor that guards appends to the cache.
            anyClass = lock = classForName("org.omg.CORBA.Any");
        } else
        {
            lock = anyClass;
        }
        synchronized(lock)
        {
            // Starts at len so that pairs already checked outside the lock are not scanned again.
            for(int i = len; i < _extractMethods.length; i += 2)
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            Object tmp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // A class without the method leaves null in its slot, so later calls get null from
                // the cache and extract decodes from the stream.
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch(Exception ex) { /*Ignored here*/ }
            // A new array is published instead of growing the old one in place, so a reader still
            // scanning the old array sees it unchanged.
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, MMLReport value)
    {
        // The Any learns its TypeCode from the holder, whose _type returns type().
        any.insert_Streamable(new MMLReportHolder(value));
    }

    /**
     * Throws MARSHAL when the Any's TypeCode differs from type(). If the Any yields an
     * MMLReportHolder, that holder's value is returned as is; otherwise the report is decoded from
     * the Any's input stream.
     */
    public static MMLReport extract(Any any)
    {
        if(!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(any.getClass());
        if(meth != null)
        {
            try
            {
                // A BAD_INV_ORDER thrown inside this call means no Streamable is available, and
                // control falls through to decoding below.
                org.omg.CORBA.portable.Streamable streamable = (org.omg.CORBA.portable.Streamable)meth.invoke(any, null);
                if(streamable instanceof MMLReportHolder)
                    return ((MMLReportHolder)streamable).value;
            }
            catch(IllegalAccessException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch(IllegalArgumentException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch(InvocationTargetException e)
            {
                // Unwraps the exception raised by extract_Streamable: errors and runtime
                // exceptions are rethrown unchanged, and anything else becomes INTERNAL.
                Throwable rex = e.getTargetException();
                if(!(rex instanceof BAD_INV_ORDER))
                {
                    if(rex instanceof Error)
                        throw (Error)rex;
                    if(rex instanceof RuntimeException)
                        throw (RuntimeException)rex;
                    throw new INTERNAL(rex.toString());
                }
            }
            // Reached when the Streamable was absent or of another type; reinserting the decoded
            // value as a holder lets the next extract on this Any return it from the fast branch.
            MMLReportHolder holder = new MMLReportHolder(read(any.create_input_stream()));
            any.insert_Streamable(holder);
            return holder.value;
        }
        // This Any class has no extract_Streamable method, so the value is always decoded.
        return read(any.create_input_stream());
    }

    /**
     * Builds the struct TypeCode once and caches it in _tc. The unlocked null check lets later
     * calls skip the lock. Member names, kinds and order must match what read and write put on the
     * wire.
     */
    public static TypeCode type()
    {
        if(_tc == null)
        {
            Class lock;
            if(typeCodeClass == null)
            {
                typeCodeClass = lock = classForName("org.omg.CORBA.TypeCode");
            } else
            {
                lock = typeCodeClass;
            }
            synchronized(lock)
            {
                // Another thread may have built the TypeCode while this one waited for the lock.
                if(_tc != null)
                    return _tc;
                // Java monitors are reentrant, so a call back into type() on this thread during
                // the build finds _working set and gets a recursive TypeCode for id() instead of
                // looping.
                if(_working)
                    return ORB.init().create_recursive_tc(id());
                _working = true;
                ORB orb = ORB.init();
                StructMember _members[] = new StructMember[6];
                _members[0] = new StructMember();
                _members[0].name = "HasMore";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_boolean);
                _members[1] = new StructMember();
                _members[1].name = "ResultCode";
                // IDL long is 32 bits, which matches the Java int used by read_long and
                // write_long.
                _members[1].type = orb.get_primitive_tc(TCKind.tk_long);
                _members[2] = new StructMember();
                _members[2].name = "ResultDesc";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[3] = new StructMember();
                _members[3].name = "CmdString";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[4] = new StructMember();
                _members[4].name = "Report";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[5] = new StructMember();
                _members[5].name = "Elements";
                // The sequence member's TypeCode comes from ReportElementSeqHelper, and building
                // it may re-enter this method as handled above.
                _members[5].type = ReportElementSeqHelper.type();
                _tc = orb.create_struct_tc(id(), "MMLReport", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:MMLReport:1.0";
    }

    /**
     * Decodes in exactly the order write emits: boolean, 32-bit long, three strings, then the
     * element sequence. Changing one order requires the same change in the other method and in
     * type().
     */
    public static MMLReport read(InputStream istream)
    {
        MMLReport new_one = new MMLReport();
        new_one.HasMore = istream.read_boolean();
        new_one.ResultCode = istream.read_long();
        new_one.ResultDesc = istream.read_string();
        new_one.CmdString = istream.read_string();
        new_one.Report = istream.read_string();
        new_one.Elements = ReportElementSeqHelper.read(istream);
        return new_one;
    }

    /**
     * A null value fails with NullPointerException at the first field.
     */
    public static void write(OutputStream ostream, MMLReport value)
    {
        ostream.write_boolean(value.HasMore);
        ostream.write_long(value.ResultCode);
        ostream.write_string(value.ResultDesc);
        ostream.write_string(value.CmdString);
        ostream.write_string(value.Report);
        ReportElementSeqHelper.write(ostream, value.Elements);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers handle no checked
     * exception.
     */
    static Class classForName(String className)
    {
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException c) {
            throw new NoClassDefFoundError(c.getMessage());
        }
        return cls;
    }

    /**
     * Flat array that alternates an Any class with its extract_Streamable Method or null; the
     * whole array is replaced when a class is added.
     */
    private static Object _extractMethods[];
    /**
     * Volatile so that a TypeCode stored inside the lock is visible to the unlocked null check in
     * type().
     */
    private static volatile TypeCode _tc;
    /**
     * Set only while type() is building the TypeCode; it is read and written under the TypeCode
     * class lock.
     */
    private static boolean _working = false;
    private static final String _id = "IDL:MMLReport:1.0";
    static Class anyClass;
    static Class typeCodeClass;

    static 
    {
        try
        {
            // Seeds the cache with the ORB's own Any class through the thread's context loader.
            // Any failure, including a missing class or a null loader, is swallowed.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable", null);
            _extractMethods = (new Object[] {
                clz, meth
            });
        } catch (Exception ex) { /*Ignored here*/ }
        // Ensures that getExtract always finds a non-null array, possibly empty.
        if(_extractMethods == null)
            _extractMethods = new Object[0];
        _tc = null;
        _working = false;
    }
}
