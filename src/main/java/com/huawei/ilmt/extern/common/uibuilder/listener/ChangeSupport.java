/*
 * Keeps a list of ChangeListener objects and notifies each of them with a ChangeEvent whose source
 * is the owner object given to the constructor. Owners register listeners and then call
 * fireValueChanged. Null listeners are traced and ignored.
 */
package com.huawei.ilmt.extern.common.uibuilder.listener;

import com.huawei.iview.util.DebugTracer;

import java.util.Iterator;
import java.util.Vector;

/*
 * trigger the change events
 */
public class ChangeSupport {
    
    private Object source = null;

    /**
     * Listeners are kept in the order they were added, and duplicates are kept too. A listener
     * added twice is notified twice, and removeElement drops only its first entry.
     */
    private Vector support = null;

    private static final int CAPACITY = 10;

    public ChangeSupport(Object source) {
        this.source = source;
        support = new Vector(CAPACITY);
    }

    public void addListener(ChangeListener l) {
        if (null == l) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ChangeSupport",
                    "addListener()", "parameter l:" + l);
            return;
        }
        support.addElement(l);
    }

    public void removeListener(ChangeListener l) {
        if (null == l) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ChangeSupport",
                    "removeListener()", "parameter l:" + l);
            return;
        }
        support.removeElement(l);
    }

    public void removeAllListener() {
        support.removeAllElements();
    }

    public void fireValueChanged(String name, Object value, int type) {
        // A null name or value is only traced. Events are still fired with the null values.
        if ((null == name) || (null == value)) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ChangeSupport",
                    "fireValueChanged", "null == name || null == value");
        }
        // Iterating over a clone means that a listener which adds or removes listeners inside
        // valueChanged only changes later fires. It also keeps the fail-fast Vector iterator from
        // throwing ConcurrentModificationException.
        Vector list = (Vector) support.clone();
        ChangeListener listener = null;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            listener = (ChangeListener) iter.next();
            listener.valueChanged(new ChangeEvent(name, value, type, source));
        }
    }
}
