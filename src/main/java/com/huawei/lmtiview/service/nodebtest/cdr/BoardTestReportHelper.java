/*
 * Marshals BoardTestReport values to and from CORBA streams and Any containers and supplies the
 * matching struct TypeCode. Twelve fields travel in a fixed order: two ulongs, a ushort year, five
 * octets, bfn and cmdcode as ushorts, dwUserId as a ulong, then the body through
 * ByteReportArrayHelper. type(), read and write each spell out this order and must stay in step.
 * extract validates the Any's TypeCode and prefers a BoardTestReportHolder found through a
 * per-class reflective extract_Streamable lookup; otherwise it decodes the Any's stream.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public class BoardTestReportHelper
{

    /**
     * Lookup table of pairs, each an Any class and its extract_Streamable method; a method slot is
     * null when the class has none. It starts with zero or one pair and grows by one pair per
     * newly seen class.
     */
    private static Object[] _extractMethods;
    static
    {
        try
        {
            // Preloads the OpenORB Any class if the context class loader can reach it, so lookups
            // for that class skip the locked path.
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
        // Lock-free first pass over the entries present now; a miss moves on to the synchronized
        // path.
        int len = _extractMethods.length;
        for (int i = 0; i < len; i += 2)
            if (clz.equals(_extractMethods[i]))
                return (java.lang.reflect.Method)_extractMethods[i+1];
        // Class not in the list! Try to find it
        synchronized (org.omg.CORBA.Any.class)
        {
            // Starts at len to cover only the pairs added since the first pass.
            for (int i = len; i < _extractMethods.length; i += 2)
                if (clz.equals(_extractMethods[i]))
                    return (java.lang.reflect.Method)_extractMethods[i+1];
            // Example: with one pair (length 2), a new class goes to index 2 and its method to
            // index 3 in a length-4 copy, which then replaces the table.
            Object[] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods,0,tmp,0,_extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try
            {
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

    public static void insert(org.omg.CORBA.Any a, BoardTestReport t)
    {
        // insert_Streamable takes the holder's TypeCode, so the Any reports
        // BoardTestReportHelper.type().
        a.insert_Streamable(new BoardTestReportHolder(t));
    }

    public static BoardTestReport extract(org.omg.CORBA.Any a)
    {
        org.omg.CORBA.portable.Streamable s;
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        // Null means this Any class offers no extract_Streamable, which leads straight to the
        // stream decode at the end.
        java.lang.reflect.Method meth = getExtract(a.getClass());
        if (meth != null)
        {
            try
            {
                s = (org.omg.CORBA.portable.Streamable) meth.invoke(a,null);
                // Returns the held object without decoding when the Any already carries this
                // holder type.
                if (s instanceof BoardTestReportHolder)
                    return ((BoardTestReportHolder)s).value;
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
                // BAD_INV_ORDER is ignored and left to the stream fallback. Error and
                // RuntimeException are rethrown as they are, and anything else is wrapped in
                // INTERNAL.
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
            BoardTestReportHolder h = new BoardTestReportHolder(read(a.create_input_stream()));
            // Stores the decoded value back as a holder so a repeat extract can return it
            // directly.
            a.insert_Streamable(h);
            return h.value;
        }
        // Without a cached method, each call decodes a new BoardTestReport from the Any's stream.
        return read(a.create_input_stream());
    }

    /**
     * Single shared TypeCode, created on first use; volatile so the outer null check sees a
     * complete object.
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
                // Re-entry during construction, which is possible only on the thread holding the
                // lock, yields a recursive TypeCode for this id.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                // The array size must equal the twelve members filled below, indices 0 to 11.
                org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[12];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "receiveCpuNo";
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "receivePidNo";
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                
                _members[2] = new org.omg.CORBA.StructMember();
                _members[2].name = "year";
                _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
				_members[3] = new org.omg.CORBA.StructMember();
				_members[3].name = "month";
				_members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
				_members[4] = new org.omg.CORBA.StructMember();
				_members[4].name = "day";
				_members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
				_members[5] = new org.omg.CORBA.StructMember();
				_members[5].name = "hour";
				_members[5].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
				_members[6] = new org.omg.CORBA.StructMember();
				_members[6].name = "min";
				_members[6].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
				_members[7] = new org.omg.CORBA.StructMember();
				_members[7].name = "second";
				_members[7].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
				_members[8] = new org.omg.CORBA.StructMember();
				_members[8].name = "bfn";
				_members[8].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
				
				
                _members[9] = new org.omg.CORBA.StructMember();
                _members[9].name = "cmdcode";
                _members[9].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                _members[10] = new org.omg.CORBA.StructMember();
                _members[10].name = "dwUserId";
                _members[10].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                
                _members[11] = new org.omg.CORBA.StructMember();
                _members[11].name = "boardtestMsgBody";
                // The body TypeCode comes from ByteReportArrayHelper and is fetched while this
                // lock is held.
                _members[11].type = ByteReportArrayHelper.type();

                _tc = orb.create_struct_tc(id(),"BoardTestReport",_members);
                _working = false;
            }
        }
        return _tc;
    }

    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:BoardTestReport:1.0";

    /**
     * Field reads follow the write order exactly; the body is decoded last by
     * ByteReportArrayHelper.
     */
    public static BoardTestReport read(org.omg.CORBA.portable.InputStream istream)
    {
        BoardTestReport new_one = new BoardTestReport();
        
        new_one.receiveCpuNo = istream.read_ulong();
        new_one.receivePidNo = istream.read_ulong();
        new_one.year = istream.read_ushort();
        new_one.month = istream.read_octet();
        new_one.day = istream.read_octet();
        new_one.hour = istream.read_octet();
        new_one.min = istream.read_octet();
        new_one.second = istream.read_octet();
        new_one.bfn = istream.read_ushort();
        new_one.cmdcode = istream.read_ushort();
        new_one.dwUserId = istream.read_ulong();
        new_one.boardtestMsgBody = ByteReportArrayHelper.read(istream);
        return new_one;
    }

    /**
     * value must be non-null. year, bfn and cmdcode go out as ushort, and the five byte fields
     * month to second go out as octets.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, BoardTestReport value)
    {
    	ostream.write_ulong(value.receiveCpuNo);
    	ostream.write_ulong(value.receivePidNo);
    	
    	ostream.write_ushort(value.year);
    	ostream.write_octet(value.month);
    	ostream.write_octet(value.day);
    	ostream.write_octet(value.hour);
    	ostream.write_octet(value.min);
    	ostream.write_octet(value.second);
    	ostream.write_ushort(value.bfn);
    	
    	ostream.write_ushort(value.cmdcode);
    	ostream.write_ulong(value.dwUserId);
    	ByteReportArrayHelper.write(ostream, value.boardtestMsgBody);

    }

}
