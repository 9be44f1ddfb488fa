package com.huawei.ilmt.common.util.trace.compare.util;

/**
 * <pre>
 * Title:CompareException
 * Description: 对比界面初始化异常类
 * </pre>
 */
public class CompareException extends Exception {
    /**
     * This is a checked exception, so callers must catch or declare it.
     */
    public CompareException(String msg) {
        super(msg);
    }
}
