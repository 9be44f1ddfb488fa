/*
 * Callback that receives a broadcast event's type, its name and a raw data map.
 */
package com.huawei.ilmt.extern.service.eventsubscribe;

import java.util.Map;

public abstract interface EventProcesser
{
  public abstract void processBroadcast(int eventType, String eventName, Map eventData);
}
