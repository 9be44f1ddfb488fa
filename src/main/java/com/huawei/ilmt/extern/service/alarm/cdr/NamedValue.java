package com.huawei.ilmt.extern.service.alarm.cdr;

/**
 * This class is a Java mapping for the IDL type <code>NamedValue</code>.
 */
public final class NamedValue implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Name and Value are IDL strings and Type is an octet. This order is the wire order in
     * NamedValueHelper.
     */
    public String Name;
    public String Value;
    public byte Type;

    public NamedValue()
    {
    }

    public NamedValue(final String Name, final String Value, final byte Type)
    {
        this.Name = Name;
        this.Value = Value;
        this.Type = Type;
    }
}
