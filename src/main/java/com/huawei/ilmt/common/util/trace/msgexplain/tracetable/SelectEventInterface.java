package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;

/**
 * Dispatches a selection change between registered tables. Each implementation decides which
 * listeners receive it, and the sender becomes the event source.
 */
public interface SelectEventInterface {

	/**
	 * 增加选中事件监听器
	 * 
	 * @param listenerPair 监听器对
	 */
	public abstract void addSelectedListener(EventSourcePair listenerPair);
	
	/**
	 * <ul>删除选中事件监听器。</ul>
	 * 
	 * @param listenerPair 监听器对。
	 */
	public abstract void removeSelectedListener(EventSourcePair listenerPair);

	/**
	 * 清空选中事件监听器
	 * 
	 */
	public abstract void clear();

	/**
	 * 触发选中事件
	 * 
	 * @param msgLine 报文行。
	 * @param sender 事件源。
	 */
	public abstract void fireSelectedChanged(TreeMessageLine msgLine,Object sender);

}
