/*
 * Plain IDL struct with Name and Value strings and a one-byte Type. The no-argument constructor
 * leaves the strings null and Type zero.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class NamedValue
    implements IDLEntity
{

    public NamedValue()
    {
    }

    public NamedValue(String Name, String Value, byte Type)
    {
        this.Name = Name;
        this.Value = Value;
        this.Type = Type;
    }

    public String Name;
    public String Value;
    public byte Type;
}
