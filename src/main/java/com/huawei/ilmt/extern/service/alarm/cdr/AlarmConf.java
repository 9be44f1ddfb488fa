/*
 * Plain data struct for one alarm configuration record: an id, a name, eight single-byte fields
 * and a string array. The public fields are set one by one or all at once through the full
 * constructor.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.portable.IDLEntity;

public final class AlarmConf
  implements IDLEntity
{
  public int AlarmID;
  public String AlarmName;
  /**
   * Octet fields map to signed Java bytes, so a wire value of 200 reads back as -56; mask with
   * 0xFF to get 0 to 255.
   */
  public byte AlarmType;
  public byte AlarmSeverity;
  public byte IsShielded;
  public byte IsToAlarmBox;
  public byte IsModify;
  public byte OrgAlarmSeverity;
  public byte OrgIsShielded;
  public byte OrgIsToAlarmBox;
  public String[] CustomInfoSeq;
  
  public AlarmConf() {}
  
  public AlarmConf(int AlarmID, String AlarmName, byte AlarmType, byte AlarmSeverity, byte IsShielded, byte IsToAlarmBox, byte IsModify, byte OrgAlarmSeverity, byte OrgIsShielded, byte OrgIsToAlarmBox, String[] CustomInfoSeq)
  {
    this.AlarmID = AlarmID;
    this.AlarmName = AlarmName;
    this.AlarmType = AlarmType;
    this.AlarmSeverity = AlarmSeverity;
    this.IsShielded = IsShielded;
    this.IsToAlarmBox = IsToAlarmBox;
    this.IsModify = IsModify;
    this.OrgAlarmSeverity = OrgAlarmSeverity;
    this.OrgIsShielded = OrgIsShielded;
    this.OrgIsToAlarmBox = OrgIsToAlarmBox;
    this.CustomInfoSeq = CustomInfoSeq;
  }
}
