/*
 * Lets a component expose its value as a string and restore it from one.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

public interface SerializableComponent
{
    public String getComponentValue();

    public boolean SetComponentValue(String m_str);
}
