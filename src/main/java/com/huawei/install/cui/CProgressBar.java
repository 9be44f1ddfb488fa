/*
 * Turns a step count into a whole percentage of max using integer division.
 */
package com.huawei.install.cui;

public class CProgressBar {
    private static final int PERCENT = 100;
    private int max;

    private int min;

    private int currentPercent;

    public void setMaximum(int n) {
        this.max = n;
    }

    public void setMinimum(int n) {
        this.min = n;
    }

    public void setValue(int n) {
        if (max != 0) {
            // Example: 7 of 9 gives 700/9 = 77. With max 0, the previous percentage stays.
            this.currentPercent = (n * PERCENT) / this.max;
        }
    }

    public String getPercent() {
        return this.currentPercent + "%";
    }

    public int getPercentValue() {
        return this.currentPercent;
    }
}
