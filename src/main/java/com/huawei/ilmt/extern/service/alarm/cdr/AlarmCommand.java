/*
 * Plain data struct holding two NamedValue arrays, marshalled by AlarmCommandHelper in FdnCond,
 * then AttrCond order.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.portable.IDLEntity;

public final class AlarmCommand
  implements IDLEntity
{
  public NamedValue[] FdnCond;
  public NamedValue[] AttrCond;
  
  public AlarmCommand() {}
  
  public AlarmCommand(NamedValue[] FdnCond, NamedValue[] AttrCond)
  {
    this.FdnCond = FdnCond;
    this.AttrCond = AttrCond;
  }
}
