/*
 * Stand-in for the outside library package com.klg.jclass.util.value, which can't be had.
 * Written from its callers: told before a value model changes (and may replace the new value)
 * and after it changed.
 */
package com.klg.jclass.util.value;

import java.util.EventListener;

public interface JCValueListener extends EventListener
{
    /**
     * Before the change; event.setNewValue replaces the value about to be set.
     */
    void valueChanging(JCValueEvent event);

    void valueChanged(JCValueEvent event);
}
