/*
 * Streamable wrapper carrying a NamedValue array in the public value field, which is null after
 * the no-argument constructor. _read, _write and _type delegate to NamedValueSeqHelper, so the
 * holder shares that wire format and type code.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NamedValueSeqHolder implements Streamable {
    
    public NamedValue[] value;
    
    public NamedValueSeqHolder() {}
    
    public NamedValueSeqHolder(NamedValue[] initial) {
        value=initial;
    }
    
    public void _read(InputStream istream){
        value=NamedValueSeqHelper.read(istream);
    }
    
    public void _write(OutputStream ostream){
        NamedValueSeqHelper.write(ostream,value);
    }
    
    public TypeCode _type(){
        return NamedValueSeqHelper.type();
    }
    
}
