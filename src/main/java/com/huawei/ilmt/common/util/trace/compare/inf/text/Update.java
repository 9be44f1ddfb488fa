package com.huawei.ilmt.common.util.trace.compare.inf.text;

import java.util.List;

/**
 * <pre>
 * Title:Update
 * Description: 当对比结果产生变化时进行更新的处理接口
 * </pre>
 */
public interface Update {
    /**
     * The raw List carries no element type; callers and implementations have to agree on its
     * contents.
     */
    public void update(List inf);
}
