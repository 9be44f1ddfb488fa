/*
 * Carries one change notification: a component name, its value, an event type and the EventObject
 * source, all fixed in the constructor and read back through getters. ChangeSupport creates a new
 * one for each listener on every fire.
 */
package com.huawei.ilmt.extern.common.uibuilder.listener;

import java.util.EventObject;

/*
 * It's the class of event for ui component
 */
public class ChangeEvent extends EventObject {
    
    /**
     * The three constants are the intended event types, but the constructor accepts any int
     * without checking it.
     */
    public static final int ADD_TYPE = 0;

    public static final int REMOVE_TYPE = 1;

    public static final int MODIFY_TYPE = 2;

    private String componentName;

    private Object componentValue;

    private int eventType;

    public ChangeEvent(String name, Object value, int type, Object source) {
        super(source);
        componentName = name;
        componentValue = value;
        eventType = type;
    }

    public String getComponentName() {
        return componentName;
    }

    public Object getComponentValue() {
        return componentValue;
    }

    public int getEventType() {
        return eventType;
    }
}
