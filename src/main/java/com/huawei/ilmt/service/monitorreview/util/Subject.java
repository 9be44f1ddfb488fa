/*
 * Contract for adding or removing Observer instances from notification.
 */
package com.huawei.ilmt.service.monitorreview.util;

public interface Subject
{

    public void registerInterest(Observer aObserver);

    public void unregisterInterest(Observer aObserver);
}
