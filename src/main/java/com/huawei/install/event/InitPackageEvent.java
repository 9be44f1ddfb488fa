/*
 * Event object that carries nothing but its source and is handed to InitPackageEventListener.
 */
package com.huawei.install.event;

import java.util.EventObject;

public class InitPackageEvent extends EventObject
{
    public InitPackageEvent(Object source)
    {
        super(source);
    }
}
