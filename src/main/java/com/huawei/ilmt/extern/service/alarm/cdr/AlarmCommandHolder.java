/*
 * Holds one AlarmCommand as a Streamable so it can be carried in an Any, taking all marshalling
 * and its TypeCode from AlarmCommandHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AlarmCommandHolder
  implements Streamable
{
  public AlarmCommand value;
  
  public AlarmCommandHolder() {}
  
  public AlarmCommandHolder(AlarmCommand initial)
  {
    this.value = initial;
  }
  
  public void _read(InputStream istream)
  {
    this.value = AlarmCommandHelper.read(istream);
  }
  
  public void _write(OutputStream ostream)
  {
    AlarmCommandHelper.write(ostream, this.value);
  }
  
  public TypeCode _type()
  {
    return AlarmCommandHelper.type();
  }
}
