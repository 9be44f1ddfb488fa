package com.huawei.ilmt.common.util.trace.compare.inf;

/**
 * <pre>
 * Title:CmpObservable
 * </pre>
 */

public interface CmpObservable {
    /**
     * <pre>
     * addObserver
     * Description: 往该 CmpObservable 对象中添加一个 CmpObserver 对象,一旦此对象发生改变时，立即通知被添加的对象
     * 参数：Observer observer:被添加的观察者对象
     * </pre>
     * 
     */
    void addObserver(CmpObserver observer);

    /**
     * <pre>
     * deleteObserver
     * Description: 从该 CmpObservable 对象中删除一个 CmpObserver 对象,当此对象发生改变时，不通知被添加的对象
     * 参数：Observer observer:被删除的观察者对象
     * </pre>
     * 
     */
    void deleteObserver(CmpObserver observer);

    /**
     * <pre>
     * notifyObservers
     * Description: 通知所有注册过的 CmpObserver 对象 . 
     * </pre>
     * 
     */
    void notifyObservers();

    /**
     * <pre>
     * notifyObservers
     * Description: 通知所有注册过的 CmpObserver 对象 . 
     * 参数 share 作为被通知的 Observer 对象的 update() 方法的第二个参数
     * </pre>
     * 
     */
    void notifyObservers(Object share);

    /**
     * <pre>
     * deleteObservers
     * Description: 删除所有的 Observer 。
     * </pre>
     * 
     */
    void deleteObservers();

    /**
     * <pre>
     * setChanged
     * Description: 设置更改标识为 true 
     * </pre>
     * 
     */
    void setChanged();

    /**
     * <pre>
     * clearChanged
     * Description: 设置更改标识为 false 
     * </pre>
     * 
     */
    void clearChanged();

    /**
     * <pre>
     * hasChanged
     * Description: 检查更改标识
     * 返回值：boolean, 是否已经更改了
     * </pre>
     * 
     */
    boolean hasChanged();

    /**
     * <pre>
     * countObservers
     * Description: 统计已注册的观察者
     * 返回值：int, 已经注册过的观察者数目
     * </pre>
     * 
     */
    int countObservers();
}
