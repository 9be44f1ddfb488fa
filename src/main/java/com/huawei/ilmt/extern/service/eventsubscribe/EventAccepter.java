/*
 * Declares how a component accepts event subscriptions for a network element. Callers register or
 * unregister an EventProcesser for an event type of an LmtNEInfo, ask for a data refresh, and test
 * whether to broadcast, with int codes defined alongside.
 */
package com.huawei.ilmt.extern.service.eventsubscribe;

import com.huawei.imapm.framework.LmtNEInfo;

public abstract interface EventAccepter
{
  public static final int REGISTER_TIMEOUT = -1;
  public static final int REGISTER_INSUFFICIENT = 0;
  public static final int REGISTER_SUCCESS = 1;
  public static final int REGISTER_PARAERROR = -2;
  public static final int REGISTER_CONFIG_FILE_ERROR = 2;
  public static final int REGISTER_OTHER_ERROR = 3;

  public abstract boolean isBroadcast(LmtNEInfo neInfo);

  public abstract int refreshData(LmtNEInfo neInfo, int eventType);

  public abstract int registerEvent(LmtNEInfo neInfo, int eventType, EventProcesser processer);

  public abstract boolean unRegisterEvent(LmtNEInfo neInfo, int eventType, EventProcesser processer);
}
