/*
 * Result of a comparison, typed TEXT or TREE, offering first, last, next and previous navigation
 * over differences plus a selected row that setSelectedRowIndex can move.
 */
package com.huawei.ilmt.common.util.trace.compare.inf;

/**
 * <pre>
 * Title:CompareResult
 * </pre>
 */

public interface CompareResult {
    // 文本对比结果
    final int TEXT = 0;
    // 树形对比结果
    final int TREE = 1;

    /**
     * Returns TEXT (0) or TREE (1).
     */
    int getResultType();

    public Object getFristDiff();
    
    public Object getLastDiff();
    
    public Object getNextDiff();
    
    public Object getPreviousDiff();
    
    public boolean hasNextDiff();

    public boolean hasPreviousDiff();
    
    public Object getSelectedObj();

    public int getSelectedRowIndex();

    public Object getObj(int index);

    public void setSelectedRowIndex(int i);

    public boolean hasDiffs();
}
