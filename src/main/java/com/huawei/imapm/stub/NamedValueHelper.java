/*
 * Marshals NamedValue structs, two strings followed by one octet, and stores them into or
 * retrieves them from Any containers. type builds the struct TypeCode once, read and write share
 * its member order, and insert stores a NamedValueHolder. extract checks the TypeCode, then takes
 * an already stored holder through a cached, reflectively found extract_Streamable method, or
 * decodes the Any's stream. The static cache, TypeCode and build flag are shared by all callers.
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

public class NamedValueHelper
{

    public NamedValueHelper()
    {
    }

    /**
     * Returns the cached extract_Streamable method of an Any class, or looks it up under the lock
     * and appends it. Classes lacking the method are cached with null, so extract decodes the
     * stream for them. Growth copies the pair array to length n + 2 and returns slot n + 1.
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
            anyClass = lock = classForName("org.omg.CORBA.Any");
        } else
        {
            lock = anyClass;
        }
        synchronized(lock)
        {
            // Only pairs added after the unlocked scan need checking here.
            for(int i = len; i < _extractMethods.length; i += 2)
                if(clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i + 1];

            Object tmp[] = new Object[_extractMethods.length + 2];
            System.arraycopy(_extractMethods, 0, tmp, 0, _extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                tmp[_extractMethods.length + 1] = clz.getMethod("extract_Streamable", null);
            }
            catch(Exception ex) { /*Ignored here*/ }
            // The new array replaces the old one whole, so concurrent unlocked scans still see a
            // consistent array.
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, NamedValue value)
    {
        // The holder supplies the TypeCode through _type.
        any.insert_Streamable(new NamedValueHolder(value));
    }

    /**
     * Throws MARSHAL when the Any's TypeCode is not type(). Returns the value of a stored
     * NamedValueHolder directly, and otherwise reads Name, Value and Type from the Any's stream.
     */
    public static NamedValue extract(Any any)
    {
        if(!any.type().equal(type()))
            throw new MARSHAL();
        Method meth = getExtract(any.getClass());
        if(meth != null)
        {
            try
            {
                // BAD_INV_ORDER raised here means the Any holds no Streamable, and the code
                // continues to decode.
                org.omg.CORBA.portable.Streamable streamable = (org.omg.CORBA.portable.Streamable)meth.invoke(any, null);
                if(streamable instanceof NamedValueHolder)
                    return ((NamedValueHolder)streamable).value;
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
                // Rethrows errors and runtime exceptions unchanged, and turns other causes into
                // INTERNAL.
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
            // Reinserts the decoded value as a holder so later extracts take the direct path.
            NamedValueHolder holder = new NamedValueHolder(read(any.create_input_stream()));
            any.insert_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    /**
     * The TypeCode is built once under the TypeCode class lock and cached in _tc. A repeated null
     * check inside the lock stops a second build by a thread that waited.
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
                if(_tc != null)
                    return _tc;
                // A reentrant call on the building thread returns a recursive TypeCode for id().
                if(_working)
                    return ORB.init().create_recursive_tc(id());
                _working = true;
                ORB orb = ORB.init();
                StructMember _members[] = new StructMember[3];
                _members[0] = new StructMember();
                _members[0].name = "Name";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[1] = new StructMember();
                _members[1].name = "Value";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);
                _members[2] = new StructMember();
                _members[2].name = "Type";
                // IDL octet becomes Java byte, so Type values 128 to 255 on the wire appear as
                // negative bytes.
                _members[2].type = orb.get_primitive_tc(TCKind.tk_octet);
                _tc = orb.create_struct_tc(id(), "NamedValue", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:NamedValue:1.0";
    }

    /**
     * Reads the strings before the octet, the same order used by write and type().
     */
    public static NamedValue read(InputStream istream)
    {
        NamedValue new_one = new NamedValue();
        new_one.Name = istream.read_string();
        new_one.Value = istream.read_string();
        new_one.Type = istream.read_octet();
        return new_one;
    }

    /**
     * A null value throws NullPointerException before anything is written.
     */
    public static void write(OutputStream ostream, NamedValue value)
    {
        ostream.write_string(value.Name);
        ostream.write_string(value.Value);
        ostream.write_octet(value.Type);
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError.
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
     * Pairs of Any class and Method (or null), swapped for a larger copy on each addition.
     */
    private static Object _extractMethods[];
    /**
     * Volatile so that the fast null check in type() observes the stored TypeCode.
     */
    private static volatile TypeCode _tc;
    private static boolean _working = false;
    private static final String _id = "IDL:NamedValue:1.0";
    static Class anyClass;
    static Class typeCodeClass;

    static 
    {
        try
        {
            // Seeds the cache from the context class loader; any exception is ignored.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable", null);
            _extractMethods = (new Object[] {
                clz, meth
            });
        } catch (Exception ex) { /*Ignored here*/ }
        // Leaves an empty cache when seeding failed, so getExtract can rely on a non-null array.
        if(_extractMethods == null)
            _extractMethods = new Object[0];
        _tc = null;
        _working = false;
    }
}
