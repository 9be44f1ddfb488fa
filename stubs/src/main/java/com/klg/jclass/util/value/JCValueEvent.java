/*
 * Stand-in for the outside library package com.klg.jclass.util.value, which can't be had.
 * Written from its callers: the change of a value model's value.
 */
package com.klg.jclass.util.value;

import java.util.EventObject;

public class JCValueEvent extends EventObject
{
    private Object newValue;

    public JCValueEvent(Object source, Object newValue)
    {
        super(source);
        this.newValue = newValue;
    }

    public Object getNewValue()
    {
        return newValue;
    }

    public void setNewValue(Object newValue)
    {
        this.newValue = newValue;
    }
}
