/*
 * Streamable wrapper for one NodeBLightPortStruct, forwarding _read, _write and _type to
 * NodeBLightPortStructHelper. NodeBLightPortStructHelper.insert stores it in an Any, and
 * NodeBLightPortStructHelper.extract looks for it there.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class implements the org.omg.CORBA.portable.Streamable interface.
 */
public final class NodeBLightPortStructHolder implements Streamable
{
    /**
     * Holds the struct reference as given; _read replaces it with a newly decoded struct.
     */
    public NodeBLightPortStruct value;
    
    public NodeBLightPortStructHolder()
    {
    }
    
    public NodeBLightPortStructHolder(NodeBLightPortStruct initial)
    {
        value = initial;
    }
    
    public void _read(InputStream istream)
    {
        value = NodeBLightPortStructHelper.read(istream);
    }
    
    public void _write(OutputStream ostream)
    {
        NodeBLightPortStructHelper.write(ostream, value);
    }
    
    public TypeCode _type()
    {
        return NodeBLightPortStructHelper.type();
    }
}
