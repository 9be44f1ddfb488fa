package com.huawei.ilmt.common.util.trace.compare.inf;

import javax.swing.AbstractButton;

/**
 * <pre>
 * Title: ButtonStatusObsInterface
 * Description: 工具栏按钮监控，一旦按钮的可用状态改变则通知观察者
 * </pre>
 */
public interface ButtonStatusObsInterface {
    /**
     * <pre>
     * addObserveButton
     * Description: 添加待观察的按钮
     * String buttonKey: 按钮方法唯一的Key
     * AbstractButton button: 按钮对象
     * </pre>
     */
    void addObserveButton(String buttonKey, AbstractButton button);
}
