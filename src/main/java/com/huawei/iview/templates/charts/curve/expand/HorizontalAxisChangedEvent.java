/*
 * An event that carries the lower and upper bounds of a visible horizontal range together with a
 * begin value. Only the first setBeginValue call takes effect, because later calls are ignored
 * once the flag is set.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventObject;

/**
 * Event describing the visible range of a horizontal axis. The begin value
 * can be set only once.
 */
public class HorizontalAxisChangedEvent extends EventObject {
    private double lowerValue;

    private double upperValue;

    private double beginValue;

    /**
     * Set by the first setBeginValue call; the begin value is 0.0 until then.
     */
    private boolean beginValueIsSetted = false;

    public HorizontalAxisChangedEvent(Object source) {
        super(source);
    }

    public void setUpperValue(double upperValue) {
        this.upperValue = upperValue;
    }

    public double getUpperValue() {
        return this.upperValue;
    }

    public void setLowerValue(double lowerValue) {
        this.lowerValue = lowerValue;
    }

    public double getLowerValue() {
        return this.lowerValue;
    }

    /**
     * Only the first call stores a value; later calls return without changing it.
     */
    public void setBeginValue(double beginValue) {
        if (this.beginValueIsSetted)
            return;

        this.beginValue = beginValue;
        this.beginValueIsSetted = true;
    }

    public double getBeginValue() {
        return this.beginValue;
    }
}
