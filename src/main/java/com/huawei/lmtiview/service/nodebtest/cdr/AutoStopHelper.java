/*
 * Marshals AutoStop to and from CORBA streams and Any values and builds its struct TypeCode.
 * write, read and the member list in type() all follow the same field order, so they must change
 * together. insert puts an AutoStopHolder into an Any. extract checks the Any's TypeCode, then
 * tries to get that holder back through a reflective extract_Streamable call whose lookup is
 * cached per Any class; otherwise it decodes the Any's stream.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public class AutoStopHelper
{

    /**
     * Pairs laid out flat: an Any class at each even index, and at the next index its no-argument
     * extract_Streamable method or null.
     */
    private static Object[] _extractMethods;
    static
    {
        try
        {
            // Seeds one pair when the context class loader finds the OpenORB Any class; any
            // failure leaves the table empty, never null.
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            java.lang.reflect.Method meth = clz.getMethod("extract_Streamable",null);
            _extractMethods = new Object[] { clz, meth };
        }
        catch (Exception e)
        {
            // OpenORB Any class not available
        }
        finally
        {
            if (_extractMethods == null)
            {
                _extractMethods = new Object[] {};
            }
        }
    }

    private static java.lang.reflect.Method getExtract(Class clz)
    {
        // The unlocked scan covers only the len entries seen now; entries added later are searched
        // under the lock.
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
            if (clz.equals(_extractMethods[i]))
                return (java.lang.reflect.Method)_extractMethods[i+1];
        // Class not in the list! Try to find it
        synchronized (org.omg.CORBA.Any.class)
        {
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (java.lang.reflect.Method)_extractMethods[i+1];
            // Grows by one pair, e.g. length 2 becomes 4 with the class at index 2 and its method
            // at 3. The field is reassigned only after both slots are set.
            Object[] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods,0,tmp,0,_extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
                // A class lacking the method keeps null here, so later lookups return null at once
                // without reflection.
                tmp[_extractMethods.length+1] = clz.getMethod("extract_Streamable",null);
            }
            catch (Exception e)
            {
                // No extract method
            }
            _extractMethods = tmp;
            return (java.lang.reflect.Method)_extractMethods[_extractMethods.length-1];
        }
    }

    public static void insert(org.omg.CORBA.Any a, com.huawei.lmtiview.service.nodebtest.cdr.AutoStop t)
    {
        a.insert_Streamable(new com.huawei.lmtiview.service.nodebtest.cdr.AutoStopHolder(t));
    }

    public static com.huawei.lmtiview.service.nodebtest.cdr.AutoStop extract(org.omg.CORBA.Any a)
    {
        org.omg.CORBA.portable.Streamable s;
        // An Any holding a different TypeCode is refused with MARSHAL before anything is decoded.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        java.lang.reflect.Method meth = getExtract(a.getClass());
        if (meth != null)
        {
            try
            {
                s = (org.omg.CORBA.portable.Streamable) meth.invoke(a,null);
                // Any streamable other than an AutoStopHolder falls through to the stream decode
                // below.
                if (s instanceof com.huawei.lmtiview.service.nodebtest.cdr.AutoStopHolder)
                    return ((com.huawei.lmtiview.service.nodebtest.cdr.AutoStopHolder)s).value;
            }
            catch ( java.lang.IllegalAccessException e )
            {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            }
            catch ( java.lang.IllegalArgumentException e )
            {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            }
            catch ( java.lang.reflect.InvocationTargetException e )
            {
                Throwable rex = e.getTargetException();
                // BAD_INV_ORDER is swallowed so the stream fallback runs. Other errors and runtime
                // exceptions propagate unchanged, and checked ones become INTERNAL.
                if (rex instanceof org.omg.CORBA.BAD_INV_ORDER)
                {
                }
                else if (rex instanceof java.lang.Error)
                    throw (java.lang.Error)rex;
                else if (rex instanceof java.lang.RuntimeException)
                    throw (java.lang.RuntimeException)rex;
                else
                    throw new org.omg.CORBA.INTERNAL(rex.toString());
            }
            // fall back to reading the value from the stream and storing it as a holder
            com.huawei.lmtiview.service.nodebtest.cdr.AutoStopHolder h = new com.huawei.lmtiview.service.nodebtest.cdr.AutoStopHolder(read(a.create_input_stream()));
            // Reinserting the decoded holder lets later extracts on this Any take the holder path.
            a.insert_Streamable(h);
            return h.value;
        }
        // There is no reflective extract for this Any class, so each call decodes a fresh
        // AutoStop.
        return read(a.create_input_stream());
    }

    /**
     * Built once and shared; volatile so the unlocked check sees a finished TypeCode.
     */
    private static volatile org.omg.CORBA.TypeCode _tc =  null;
    private static boolean _working =  false;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_tc == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_tc != null)
                    return _tc;
                // Only the building thread can reach here, as other threads wait on the lock; it
                // gets a recursive reference by id instead of looping.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[5];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "cabinetNo";
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "frameNo";
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "slotID";
                _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                _members[3] = new org.omg.CORBA.StructMember();
                _members[3].name = "cpuNo";
                _members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                _members[4] = new org.omg.CORBA.StructMember();
                _members[4].name = "errorcode";
                // The signed Java int errorcode is described as unsigned long.
                _members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                _tc = orb.create_struct_tc(id(),"AutoStop",_members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:AutoStop:1.0";

    /**
     * Must consume fields in the order write emits them: four octets, then the ulong.
     */
    public static com.huawei.lmtiview.service.nodebtest.cdr.AutoStop read(org.omg.CORBA.portable.InputStream istream)
    {
        com.huawei.lmtiview.service.nodebtest.cdr.AutoStop new_one = new com.huawei.lmtiview.service.nodebtest.cdr.AutoStop();
        
        new_one.cabinetNo = istream.read_octet();
        new_one.frameNo = istream.read_octet();
        new_one.slotID = istream.read_octet();
        new_one.cpuNo = istream.read_octet();
        new_one.errorcode = istream.read_ulong();
        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.huawei.lmtiview.service.nodebtest.cdr.AutoStop value)
    {
    	ostream.write_octet(value.cabinetNo);
    	ostream.write_octet(value.frameNo);
    	ostream.write_octet(value.slotID);
    	ostream.write_octet(value.cpuNo);
    	ostream.write_ulong(value.errorcode);

    }

}
