package com.huawei.ilmt.extern.service.monitor.cdr;

/**
 * One pooled object of a helper's pool, with the flag telling whether a read has handed it out.
 */
public class ObjectUsed {
    private boolean used = false;

    private Object object = null;

    public ObjectUsed(boolean used, Object object) {
        this.used = used;
        this.object = object;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Object getObject() {
        return object;
    }
}
