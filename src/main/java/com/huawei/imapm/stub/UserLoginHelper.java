/*
 * Converts UserLogin values to and from CORBA wire form. read and write stream seven fields in one
 * fixed order, and type() builds the matching struct TypeCode once. insert and extract move values
 * in and out of an Any through UserLoginHolder. On extract, the Any class's extract_Streamable is
 * found by reflection and cached in _extractMethods, so a value inserted as a holder comes back
 * without decoding; otherwise the value is decoded from the Any's stream and stored back as a
 * holder.
 */
package com.huawei.imapm.stub;

import java.lang.reflect.Method;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class UserLoginHelper
{
    /**
     * Flat cache of pairs: an even index holds an Any implementation class, and the next index
     * holds its extract_Streamable Method or null. The array is never changed in place; getExtract
     * publishes a longer copy instead.
     */
    private static Object[] _extractMethods = null;
    private static volatile org.omg.CORBA.TypeCode _tc = null;
    /**
     * Set only while type() is building _tc, so a nested call from the same thread returns a
     * recursive TypeCode.
     */
    private static boolean _working = false;


    static
    {
        // If the context class loader can load org.openorb.CORBA.Any, the cache starts as [class,
        // method]; any failure leaves it empty.
        try
        {
            Class orbClass = Thread.currentThread().getContextClassLoader().
                loadClass("org.openorb.CORBA.Any");
            Method extractMeth = orbClass.getMethod("extract_Streamable",null);
            _extractMethods = new Object[]
                    {
                        orbClass, extractMeth
                    };
        }
        catch (Exception e)
        {
            // OpenORB is not available
        }
        if (_extractMethods == null)
        {
            _extractMethods = new Object[0];
        }
    }

    // Looks up (and caches) the extract_Streamable method of the given Any implementation
    private static Method getExtract(Class anyClass)
    {
        int i;
        // Pairs below this snapshot are scanned without the lock. Under the lock only later pairs
        // are rechecked, since another thread may have appended this class meanwhile.
        int len = _extractMethods.length;

        for (i = 0; i < len; i += 2)
        {
            if (anyClass.equals(_extractMethods[i]))
            {
                return (Method)_extractMethods[i + 1];
            }
        }

        synchronized (Any.class)
        {
            for (i = len; i < _extractMethods.length; i += 2)
            {
                if (anyClass.equals(_extractMethods[i]))
                {
                    return (Method)_extractMethods[i + 1];
                }
            }

            Object[] newExtracts = new Object [_extractMethods.length + 2];

            System.arraycopy(
                _extractMethods, 0, newExtracts, 0, _extractMethods.length);
            newExtracts[_extractMethods.length] = anyClass;
            try
            {
                newExtracts[_extractMethods.length + 1] =
                    anyClass.getMethod("extract_Streamable",null);
            }
            catch (Exception e)
            {
                // A class with no public no-argument extract_Streamable keeps null in its slot.
                // That null is cached too, so extract skips reflection for the class from then on.
                ;
            }
            _extractMethods = newExtracts;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(org.omg.CORBA.Any a,
                              UserLogin that)
    {
        a.insert_Streamable(new UserLoginHolder(that));
    }

    public static UserLogin extract(org.omg.CORBA.Any a)
    {
        if (!a.type().equal(type())) throw new MARSHAL();

        Method extractMeth = getExtract(a.getClass());
        if (extractMeth != null)
        {
            try
            {
                org.omg.CORBA.portable.Streamable s =
                     (org.omg.CORBA.portable.Streamable)extractMeth.invoke(a,null);
                // Fast path: the Any already holds a UserLoginHolder, so that value object is
                // returned as is; any other Streamable falls through to decoding.
                if (s instanceof UserLoginHolder)
                {
                    return ((UserLoginHolder)s).value;
                }
            }
            catch (java.lang.IllegalAccessException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch (java.lang.IllegalArgumentException e)
            {
                throw new INTERNAL(e.toString());
            }
            catch (java.lang.reflect.InvocationTargetException e)
            {
                // BAD_INV_ORDER from inside extract_Streamable falls through to decoding. Errors
                // and runtime exceptions are rethrown unchanged, and anything else is wrapped in
                // INTERNAL.
                Throwable rex = e.getTargetException();
                if (rex instanceof BAD_INV_ORDER)
                {
                    ;
                }
                else if (rex instanceof Error)
                {
                    throw ((Error)rex);
                }
                else if (rex instanceof RuntimeException)
                {
                    throw ((RuntimeException)rex);
                }
                else
                {
                    throw new INTERNAL(rex.toString());
                }
            }


            // Decodes the contents and stores them back as a holder, so the next extract from this
            // Any takes the fast path.
            UserLoginHolder out = new UserLoginHolder(
                read(a.create_input_stream()));
            a.insert_Streamable(out);
            return out.value;
        }

        return read(a.create_input_stream());
    }

	public static TypeCode type()
    {
        if (_tc == null)
        {
            synchronized(TypeCode.class)
            {
                if (_tc != null) return _tc;
                // The monitor is reentrant, so a nested type() call made while the members are
                // built reaches here on the same thread.
                if (_working)
                {
                    return ORB.init().create_recursive_tc(id());
                }
                _working = true;

                ORB orb = ORB.init();
                // Member order and kinds must match read and write: three strings, an octet, a
                // short, then two StringSeq values.
                StructMember _members[] = new StructMember[7];

                _members[0] = new StructMember();
                _members[0].name = "UserName";
                _members[0].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[1] = new StructMember();
                _members[1].name = "Password";
                _members[1].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[2] = new StructMember();
                _members[2].name = "Ipaddress";
                _members[2].type = orb.get_primitive_tc(TCKind.tk_string);

                _members[3] = new StructMember();
                _members[3].name = "Language";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_octet);

                _members[4] = new StructMember();
                _members[4].name = "NeedAuth";
                _members[4].type = orb.get_primitive_tc(TCKind.tk_short);

                _members[5] = new StructMember();
                _members[5].name = "CommonInfoSeq";
                _members[5].type = StringSeqHelper.type();

                _members[6] = new StructMember();
                _members[6].name = "CustomInfoSeq";
                _members[6].type = StringSeqHelper.type();

                _tc = orb.create_struct_tc(id(), "UserLogin", _members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    private static final java.lang.String _id = "IDL:UserLogin:1.0";

    public static UserLogin read(org.omg.CORBA.portable.InputStream istream)
    {
        // Same field order as write; reordering either side shifts every later field on the wire.
        UserLogin new_one = new UserLogin();

        new_one.UserName = istream.read_string();
        new_one.Password = istream.read_string();
        new_one.Ipaddress = istream.read_string();
        new_one.Language = istream.read_octet();
        new_one.NeedAuth = istream.read_short();
        new_one.CommonInfoSeq = StringSeqHelper.read(istream);
        new_one.CustomInfoSeq = StringSeqHelper.read(istream);

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             UserLogin value)
    {
        ostream.write_string(value.UserName);
        ostream.write_string(value.Password);
        ostream.write_string(value.Ipaddress);
        ostream.write_octet(value.Language);
        ostream.write_short(value.NeedAuth);
        StringSeqHelper.write(ostream, value.CommonInfoSeq);
        StringSeqHelper.write(ostream, value.CustomInfoSeq);
    }
}
