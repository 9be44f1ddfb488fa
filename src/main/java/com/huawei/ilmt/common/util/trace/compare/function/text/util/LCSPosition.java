package com.huawei.ilmt.common.util.trace.compare.function.text.util;

/**
 * Position of one character of a longest common subsequence: its index in the left string and
 * its index in the right string, both 0-based.
 */
public final class LCSPosition {
    private final int leftIndex;

    private final int rightIndex;

    public LCSPosition(int leftIndex, int rightIndex) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }
}
