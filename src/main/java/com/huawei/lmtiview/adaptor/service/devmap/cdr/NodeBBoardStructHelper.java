/*
 * CORBA helper for NodeBBoardStruct: it marshals the five fields in a fixed order, builds the
 * struct typecode, and moves structs in and out of an Any. Extraction checks the typecode first.
 * It then uses a per-class cache of reflected extract_Streamable methods to reuse a holder already
 * stored in the Any, and decodes the Any's stream only when no holder is found. The field order in
 * read, write and the typecode members must match each other and the peer's layout.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.BYTEHelper;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateTypeHelper;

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

public class NodeBBoardStructHelper {
    /**
     * Alternating Any classes and their extract_Streamable methods, with null where a class lacks
     * one.
     */
    private static Object[] _extractMethods;
    static {
        try {
            Class clz = Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            Method meth = clz.getMethod("extract_Streamable",new Class[0]);
            _extractMethods = new Object[] {clz,meth};
        } catch (Exception ex) {
            // OpenORB Any not available; fall back to an empty cache
        }

        if (_extractMethods == null)
            _extractMethods = new Object[0];
    }

    private static Method getExtract(Class clz) {
        int len = _extractMethods.length;
        for (int i = 0; i < len; i = i + 2) {
            if (clz.equals(_extractMethods[i]))
                return (Method)_extractMethods[i+1];
        }
        // Entries added after the unlocked scan are rechecked under the lock, so a class is not
        // appended twice. The new pair goes into a copied array that then replaces the cache.
        synchronized (Any.class) {
            for (int i = len; i < _extractMethods.length; i = i + 2) {
                if (clz.equals(_extractMethods[i]))
                    return (Method)_extractMethods[i+1];
            }
            Object[] tmp = new Object[_extractMethods.length+2];
            System.arraycopy(_extractMethods,0,tmp,0,_extractMethods.length);
            tmp[_extractMethods.length] = clz;
            try {
                tmp[_extractMethods.length+1] = clz.getMethod("extract_Streamable",new Class[0]);
            } catch (Exception ex) {
                // no extract_Streamable on this Any class; cache null
            }
            _extractMethods = tmp;
            return (Method)_extractMethods[_extractMethods.length - 1];
        }
    }

    public static void insert(Any any, NodeBBoardStruct value) {
        any.insert_Streamable(new NodeBBoardStructHolder(value));
    }

    public static NodeBBoardStruct extract(Any any) {
        if (!any.type().equal(type()))
            throw new MARSHAL();
        // With a null method, the Any's stream is decoded on every call.
        Method meth = NodeBBoardStructHelper.getExtract(any.getClass());
        if (meth != null) {
            try {
                Streamable s =
                    (Streamable)meth.invoke((Object)any,new Object[0]);
                if (s instanceof NodeBBoardStructHolder) {
                    return ((NodeBBoardStructHolder)s).value;
                }
            } catch (IllegalAccessException e) {
                throw new INTERNAL(e.toString());
            } catch (IllegalArgumentException e) {
                throw new INTERNAL(e.toString());
            } catch (InvocationTargetException e) {
                Throwable rex = e.getTargetException();
                // BAD_INV_ORDER from extract_Streamable is swallowed, and the value is decoded
                // from the stream instead. Other runtime errors propagate, and checked causes
                // become INTERNAL.
                if (rex instanceof BAD_INV_ORDER)
                  ;
                else if (rex instanceof Error)
                    throw (Error)rex;
                else if (rex instanceof RuntimeException)
                    throw (RuntimeException)rex;
                else 
                    throw new INTERNAL(rex.toString());
            }
            // Storing the decoded holder back lets later extracts return it without decoding.
            NodeBBoardStructHolder h = new NodeBBoardStructHolder(read(any.create_input_stream()));
            any.insert_Streamable(h);
            return h.value;
        } else {
            return read(any.create_input_stream());
        }
    }

    /**
     * Volatile so that the unlocked null check sees a typecode fully built under the lock.
     */
    private static volatile TypeCode _tc=null;
    private static boolean _working=false;
    public static TypeCode type() {
        if (_tc == null) {
            synchronized (TypeCode.class) {
                if (_tc != null)
                    return _tc;
                // A reentrant call on the lock-holding thread while the typecode is still being
                // built gets a recursive typecode that refers to this id, instead of recursing
                // again.
                if (_working)
                    return ORB.init().create_recursive_tc(id());
                _working=true;
                //begin _tc def
                ORB orb = ORB.init();
                // Members follow the read and write order: opType, slotNo, reserve, boardType,
                // boardState. boardType uses the short primitive, and the byte fields use
                // BYTEHelper's typecode.
                StructMember[] _members = new StructMember[5];

                _members[0] = new StructMember();
                _members[0].name = "opType";
                _members[0].type = OperateTypeHelper.type();
                _members[1] = new StructMember();
                _members[1].name = "slotNo";
                _members[1].type = BYTEHelper.type();
                _members[2] = new StructMember();
                _members[2].name = "reserve";
                _members[2].type = BYTEHelper.type();
                _members[3] = new StructMember();
                _members[3].name = "boardType";
                _members[3].type = orb.get_primitive_tc(TCKind.tk_short);
                _members[4] = new StructMember();
                _members[4].name = "boardState";
                _members[4].type = BYTEHelper.type();
                _tc = orb.create_struct_tc(id(),"NodeBBoardStruct",_members);
                //end _tc def
                _working = false;
            }
        }
        return _tc;
    }

    private static final String _id = "IDL:NodeBBoardStruct:1.0";
    public static String id() {
        return _id;
    }

    /**
     * Reads the fields in member order, so it consumes exactly what write emits.
     */
    public static NodeBBoardStruct read(InputStream istream) {
        NodeBBoardStruct new_one = new NodeBBoardStruct();
        new_one.opType = OperateTypeHelper.read(istream);
        new_one.slotNo = BYTEHelper.read(istream);
        new_one.reserve = BYTEHelper.read(istream);
        new_one.boardType = istream.read_short();
        new_one.boardState = BYTEHelper.read(istream);
        return new_one;
    }

    /**
     * A null value throws NullPointerException before anything is written.
     */
    public static void write(OutputStream ostream, NodeBBoardStruct value) {
        OperateTypeHelper.write(ostream,value.opType);
        BYTEHelper.write(ostream,value.slotNo);
        BYTEHelper.write(ostream,value.reserve);
        ostream.write_short(value.boardType);
        BYTEHelper.write(ostream,value.boardState);
    }

}
