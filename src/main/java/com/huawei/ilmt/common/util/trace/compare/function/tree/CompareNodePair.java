package com.huawei.ilmt.common.util.trace.compare.function.tree;

import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;

/**
 * A pair of message lines, one from each trace file, which are compared to each other in level compare.
 */
public class CompareNodePair implements Comparable {
    /**
     * the line from the left trace file.
     */
    public TreeMessageLine left;
    /**
     * the line from the right trace file.
     */
    public TreeMessageLine right;
    /**
     * the line index of the left line, -1 if there is none.
     */
    public int leftIndex = -1;
    /**
     * the line index of the right line, -1 if there is none.
     */
    public int rightIndex = -1;

    /**
     * Constructor.
     *
     * @param leftNode  the leftNode.
     * @param rightNode the rightNode.
     */
    public CompareNodePair(MessageNode leftNode, MessageNode rightNode) {
        left = (null == leftNode) ? null : leftNode.getMessageLine();
        right = (null == rightNode) ? null : rightNode.getMessageLine();
        // A missing side is marked with index -1.
        leftIndex = CompareUtil.isEmpty(left) ? -1 : left.lineIndex;
        rightIndex = CompareUtil.isEmpty(right) ? -1 : right.lineIndex;
    }

    /**
     * Constructor.
     *
     * @param left  the left
     * @param right the right
     */
    public CompareNodePair(TreeMessageLine left, TreeMessageLine right) {
        this.left = left;
        this.right = right;
        this.leftIndex = CompareUtil.isEmpty(left) ? -1 : left.lineIndex;
        this.rightIndex = CompareUtil.isEmpty(right) ? -1 : right.lineIndex;
    }

    /**
     * compare CompareNodePairs.
     *
     * @param obj compareObject
     * @return true if equals, false if not
     */
    @Override
    public boolean equals(final Object obj) {
        if (CompareUtil.isEmpty(obj)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Equality uses only the two indexes, never the line contents, which keeps it consistent
        // with hashCode.
        if (obj.getClass() == this.getClass()) {
            return leftIndex == ((CompareNodePair)obj).leftIndex && rightIndex == ((CompareNodePair)obj).rightIndex;
        } else {
            return false;
        }
    }

    /**
     * return the HashCode.
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        int temp = 7;
        // Example: indexes 2 and 5 give 11*7+2=79, then 13*79+5=1032.
        temp = 11 * temp + leftIndex;
        temp = 13 * temp + rightIndex;
        return temp;
    }

    /**
     * return String.
     *
     * @return String.
     */
    @Override
    public String toString() {
        final StringBuffer lStr = new StringBuffer("left: ");
        final StringBuffer rStr = new StringBuffer("right: ");
        lStr.append("[").append(String.valueOf(leftIndex)).append("]")
            .append(left == null ? null : left.description);
        rStr.append("[").append(String.valueOf(rightIndex)).append("]")
            .append(right == null ? null : right.description);
        return lStr.append(" = ").append(rStr).toString();
    }

    /**
     * override compare method.
     *
     * @param other the object need to compare
     * @return positive or minus
     */
    @Override
    public int compareTo(final Object other) {
        if (!(other instanceof CompareNodePair)) {
            CompareUtil.log(4, this.getClass().getName(), "compareTo", "obj is not the instance of CompareNodePair!");
            throw new ClassCastException("Obj is not CompareNodePair!");
        }
        final CompareNodePair obj = (CompareNodePair)other;
        // When the other pair has a left line, pairs are ordered by left index. A pair without a
        // left line goes after it if it has no right line to compare or its right index is not
        // smaller.
        if (-1 < obj.leftIndex) { // one direction and ascending order
            if (leftIndex == -1) {
                return (obj.rightIndex == -1 || rightIndex >= obj.rightIndex) ? 1 : -1;
            }
            return leftIndex > obj.leftIndex ? 1 : -1;
        }
        // When the other pair has no left line, pairs are ordered by right index. Ties give 1, so
        // compareTo never returns 0, even for the same pair.
        return rightIndex < obj.rightIndex ? -1 : 1;
    }
}
