/*
 * Holds an inclusive integer range whose bounds setRange orders, so setRange(9, 2) stores min 2
 * and max 9; both bounds stay 0 until setRange is called.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

class Pair
{
    private int iMinValue;
    private int iMaxValue;

    public final int getMinValue() {
        return iMinValue;
    }

    public final int getMaxValue() {
        return iMaxValue;
    }

    public void setRange(int iMinV, int iMaxV) {
        if (iMinV <= iMaxV) {
            this.iMinValue = iMinV;
            this.iMaxValue = iMaxV;
        } else {
            this.iMinValue = iMaxV;
            this.iMaxValue = iMinV;
        }
    }
}
