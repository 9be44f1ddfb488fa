package com.huawei.ilmt.common.util.trace.compare.inf.text;

/**
 * <pre>
 * Title:CompareRow
 * Description: 差异文本行数据类
 * </pre>
 */

public interface CompareRow {
    /**
     * 
     * <Obtain left row content>
     * 
     */
    public String getLeftRowContent();

    /**
     * 
     * <Obtain right row content>
     * 
     */
    public String getRightRowContent();

    /**
     * 
     * <Obtain left row index>
     * 
     */
    public int getLeftRowIndex();

    /**
     * 
     * <Obtain right row index>
     * 
     */
    public int getRightRowIndex();

}
