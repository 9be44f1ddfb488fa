package com.huawei.ilmt.common.util.trace.compare.inf;

/**
 * <pre>
 * Title:CmpObserver
 * </pre>
 */

public interface CmpObserver {
    /**
     * <pre>
     * update
     * Description: 抽象方法，当执行 CmpObservable 对象的 notifyObservers(Object arg) 方法时，所有注册过的 Observer 的 update ( CmpObservable o , Object arg) 方法被逐一调用。
     * 参数：CmpObservable observe:发出通知的CmpObservable对象
     *       Object share: 整个过程中共享的参数
     * </pre>
     * 
     */
    void update(CmpObservable observe, Object share);
}
