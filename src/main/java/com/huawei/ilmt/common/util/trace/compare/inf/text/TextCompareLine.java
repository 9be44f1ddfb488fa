/*
 * One compared line: the left and right text block lists plus a flag saying whether they match.
 */
package com.huawei.ilmt.common.util.trace.compare.inf.text;

import java.util.List;

/**
 * <pre>
 * Title:TextCompareLine
 * Description: 文本行对比数据
 * </pre>
 */

public interface TextCompareLine {
    public List getLeftTextBlocks();

    public List getRightTextBlocks();

    public boolean getIsSame();
}
