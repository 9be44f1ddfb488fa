/*
 * Base for spinner models that keeps change listeners in a Swing EventListenerList and leaves
 * value, stepping and document handling to subclasses. Subclasses call fireStateChanged after
 * their value changes.
 */
package com.huawei.iview.templates.spinbox;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

public abstract class AbstractSpinnerModel
        implements SpinnerModel
{
    private transient ChangeEvent changeEvent = null;
    private EventListenerList listenerList = new EventListenerList();

    public abstract Document getDocument();

    public abstract void setValue(Object value)
            throws IllegalArgumentException;

    public abstract Object getValue();

    public abstract Object spinDown();

    public abstract Object spinUp();

    /**
     * Null here tells the Spinner editor that there is no minimum to fall back to when typed text
     * cannot be used.
     */
    public Object getMinValue()
    {
        return null;
    }

    public void addChangeListener(ChangeListener listener) {
        this.listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        this.listenerList.remove(ChangeListener.class, listener);
    }

    /**
     * The listener list stores class and listener in pairs, so the loop steps back two at a time
     * and notifies the most recently added listener first. One ChangeEvent is created on first use
     * and reused for every later notification.
     */
    protected void fireStateChanged()
    {
        Object[] listeners = this.listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (this.changeEvent == null) {
                    this.changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[(i + 1)]).stateChanged(this.changeEvent);
            }
        }
    }
}
