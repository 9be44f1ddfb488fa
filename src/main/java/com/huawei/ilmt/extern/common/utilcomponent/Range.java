/*
 * Holds a mutable pair of long bounds, ordered first by minimum and then by maximum. Nothing
 * checks that min is not greater than max.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

public class Range implements Comparable {
    private long lMin;
    private long lMax; 
    
    public Range(long lMin, long lMax) {
        super();
        this.lMin = lMin;
        this.lMax = lMax;
    }
    
    /**
     * @return the lMin
     */
    public long getMin() {
        return lMin;
    }
    
    /**
     * @param lMin the lMin to set
     */
    public void setMin(long lMin) {
        this.lMin = lMin;
    }
    
    /**
     * @return the lMax
     */
    public long getMax() {
        return lMax;
    }
    
    /**
     * @param lMax the lMax to set
     */
    public void setMax(long lMax) {
        this.lMax = lMax;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        // A null argument is only traced before the cast.
        if(null == o) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Range", "compareTo", "null == o");
        }
        // An argument that is not a Range throws ClassCastException here.
        Range other = (Range) o;
        if(this.lMin < other.lMin) {
            return -1;
        }
        // For example, (2,3) against (1,9) returns 1 because of the minimum, while (1,5) against
        // (1,9) falls through and returns -1.
        if(this.lMin > other.lMin || this.lMax > other.lMax) {
            return 1;
        }
        return (this.lMax < other.lMax) ? -1 : 0;
    }
    
}
