/*
 * Keeps a list of observers without duplicates and a changed flag, so that one change is reported
 * once. notifyObservers calls update on the observers only when setChanged has been called since
 * the last notification, and it clears the flag before making those calls. A caller must therefore
 * call setChanged before it notifies, or nothing is sent.
 */
package com.huawei.ilmt.common.util.trace.compare.inf;

import java.util.Vector;

/**
 * <pre>
 * Title:CmpObservableImp
 * Description: CmpObservable 的缺省实现。notifyObservers 只在设置了更改标识后通知观察者，通知后清除该标识。
 * </pre>
 */
public class CmpObservableImp implements CmpObservable {
    private boolean changed = false;

    private Vector obs = new Vector();

    public synchronized void addObserver(CmpObserver observer) {
        if (observer == null) {
            // A null observer is rejected at once, so update is never called on null.
            throw new NullPointerException();
        }
        // contains uses equals, so an observer that is added twice is still kept only once and is
        // notified once per round.
        if (!obs.contains(observer)) {
            obs.addElement(observer);
        }
    }

    public synchronized void deleteObserver(CmpObserver observer) {
        obs.removeElement(observer);
    }

    public void notifyObservers() {
        notifyObservers(null);
    }

    public void notifyObservers(Object share) {
        Object[] arrLocal;
        synchronized (this) {
            if (!changed) {
                return;
            }
            // The array is copied and the flag cleared while the lock is held. Observers that are
            // added or removed during a callback do not change this round. A second notify made
            // from inside update returns early unless setChanged is called again.
            arrLocal = obs.toArray();
            clearChanged();
        }
        // Observers are called outside the lock, in the order they were added.
        for (int i = 0; i < arrLocal.length; i++) {
            ((CmpObserver) arrLocal[i]).update(this, share);
        }
    }

    public synchronized void deleteObservers() {
        obs.removeAllElements();
    }

    public synchronized void setChanged() {
        changed = true;
    }

    public synchronized void clearChanged() {
        changed = false;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    public synchronized int countObservers() {
        return obs.size();
    }
}
