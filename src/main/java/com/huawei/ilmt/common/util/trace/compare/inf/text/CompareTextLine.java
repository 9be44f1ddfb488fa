package com.huawei.ilmt.common.util.trace.compare.inf.text;

import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;

/**
 * <pre>
 * Title:CompareTextLine
 * Description: 文本行对比执行接口
 * </pre>
 */
public interface CompareTextLine {
    /**
     * 
     * <Compare rows data>
     * 
     */
    public CompareResult compareRow(CompareRow[] rows);
}
