package com.huawei.iview.corbahelpers;

/**
 * IDL struct for an event sent between modules. The sender fills eventId and payload; the
 * framework sets senderModuleId.
 */
public final class InternalEvent implements org.omg.CORBA.portable.IDLEntity {
  public int eventId;
  public com.huawei.iview.corbahelpers.EventPayload payload;
  public String senderModuleId;
  public InternalEvent() {}
  public InternalEvent(int __eventId, com.huawei.iview.corbahelpers.EventPayload __payload, String __senderModuleId) {
    eventId = __eventId;
    payload = __payload;
    senderModuleId = __senderModuleId;
  }
}
