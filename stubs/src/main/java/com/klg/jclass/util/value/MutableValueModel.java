/*
 * Stand-in for the outside library package com.klg.jclass.util.value, which can't be had.
 * Written from its callers: a value of a given class that tells listeners of its changes.
 */
package com.klg.jclass.util.value;

import java.util.ArrayList;
import java.util.List;

public class MutableValueModel
{
    private Object value;

    private final List listeners = new ArrayList();

    /**
     * valueClass names the kind of value held; the model keeps whatever value it is given.
     */
    public MutableValueModel(Class valueClass, Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    /**
     * Listeners are told valueChanging first, where they may replace the value, then
     * valueChanged. Setting an equal value changes nothing and tells no one.
     */
    public void setValue(Object newValue)
    {
        if (same(value, newValue))
        {
            return;
        }
        JCValueEvent event = new JCValueEvent(this, newValue);
        Object[] current = listeners.toArray();
        for (int i = 0; i < current.length; i++)
        {
            ((JCValueListener) current[i]).valueChanging(event);
        }
        value = event.getNewValue();
        JCValueEvent changed = new JCValueEvent(this, value);
        for (int i = 0; i < current.length; i++)
        {
            ((JCValueListener) current[i]).valueChanged(changed);
        }
    }

    public void addValueListener(JCValueListener l)
    {
        listeners.add(l);
    }

    public void removeValueListener(JCValueListener l)
    {
        listeners.remove(l);
    }

    private static boolean same(Object a, Object b)
    {
        return (a == b) || (null != a && a.equals(b));
    }
}
