package com.huawei.ilmt.service.tracereview.msgproxy;

/**
 * @className:BroadcastMsgObserver
 * @usage:定义广播消息的接收处理接口类
 */
public interface BroadcastMsgObserver {
	/**
	 * @description:数据就绪通知
	 */
    void onDataReady(String strParm);
}
