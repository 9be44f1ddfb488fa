/*
 * Wraps one AlarmBoxVerReport as a Streamable so insert can place it in an Any; _read, _write and
 * _type all delegate to AlarmBoxVerReportHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AlarmBoxVerReportHolder
  implements Streamable
{
  public AlarmBoxVerReport value;
  
  public AlarmBoxVerReportHolder() {}
  
  public AlarmBoxVerReportHolder(AlarmBoxVerReport initial)
  {
    this.value = initial;
  }
  
  public void _read(InputStream istream)
  {
    this.value = AlarmBoxVerReportHelper.read(istream);
  }
  
  /**
   * value must be set first, because the helper reads its fields directly.
   */
  public void _write(OutputStream ostream)
  {
    AlarmBoxVerReportHelper.write(ostream, this.value);
  }
  
  public TypeCode _type()
  {
    return AlarmBoxVerReportHelper.type();
  }
}
