/*
 * Declares one method, doSelectScollPane, taking the ObjCreation to act on.
 */
package com.huawei.ilmt.service.subscriber;

public interface JScrollPaneInterface {
    /**
	 * 让FrameTree中的当前节点Panel显示在MDI窗口中
	 * 
	 * @param leafODCreation
	 *            ODCreation对象
	 */
    public void doSelectScollPane(ObjCreation leafODCreation);
}
