package com.huawei.iview.corbahelpers;

/**
 * IDL struct: properties and values are parallel sequences, entry i of one naming entry i of the
 * other.
 */
public final class EventPayload implements org.omg.CORBA.portable.IDLEntity {
  public String[] properties;
  public String[] values;
  public EventPayload() {}
  public EventPayload(String[] __properties, String[] __values) {
    properties = __properties;
    values = __values;
  }
}
