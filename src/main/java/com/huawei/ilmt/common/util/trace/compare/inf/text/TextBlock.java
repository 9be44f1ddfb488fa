package com.huawei.ilmt.common.util.trace.compare.inf.text;

/**
 * <pre>
 * Title:TextBlock
 * Description: 文本块数据类
 * </pre>
 */
public interface TextBlock {
    /**
     * These four codes are the values getType is expected to return; keep them distinct.
     */
    final int SAME_BLOCK_AT_SAME_ROW = 0;

    final int DIFF_BLOCK_AT_DIFF_ROW = 1;

    final int SAME_BLOCK_AT_DIFF_ROW = 2;
    
    final int CRLF=3;

    /**
     * 
     * <Obtain row of block>
     * 
     */
    public int getRow();

    /**
     * 
     * <Obtain text block offset of row>
     * 
     */
    public int getOffset();

    /**
     * 
     * <Obtain type of block>
     * 
     */
    public int getType();

    public String getContent();
}
