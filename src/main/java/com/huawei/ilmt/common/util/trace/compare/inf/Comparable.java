/*
 * Compares a left and a right object and returns a CompareResult.
 */
package com.huawei.ilmt.common.util.trace.compare.inf;

/**
 * <pre>
 * Title:Comparable
 * </pre>
 */

public interface Comparable {
    CompareResult compare(Object leftObj, Object rightObj);
}
