/*
 * Streamable wrapper holding a String array in the public value field, which is null after the
 * no-argument constructor. _read, _write and _type all delegate to StringSeqHelper, keeping one
 * encoding and type code.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringSeqHolder implements Streamable {
    
    public String[] value;
    
    public StringSeqHolder() {}
    
    public StringSeqHolder(String[] initial) {
        value=initial;
    }
    
    public void _read(InputStream istream){
        value=StringSeqHelper.read(istream);
    }
    
    public void _write(OutputStream ostream){
        StringSeqHelper.write(ostream,value);
    }
    
    public TypeCode _type(){
        return StringSeqHelper.type();
    }
    
}
