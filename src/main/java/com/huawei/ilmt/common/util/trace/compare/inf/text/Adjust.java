package com.huawei.ilmt.common.util.trace.compare.inf.text;

/**
 * <pre>
 * Title:Adjust
 * Description: 用于实现文本过滤功能或者自定的数据类转换对比数据类的接口
 * </pre>
 */

public interface Adjust {
    /**
     * One left and one right line may give back several rows, of the same type that
     * CompareTextLine.compareRow accepts.
     */
    public CompareRow[] adjust(String leftLine, String rightLine);
}
