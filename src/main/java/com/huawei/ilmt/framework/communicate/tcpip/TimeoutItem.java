/*
 * Holds one pending request's ID, its allowed seconds and how many one-second checks it has been
 * through; every access locks the item.
 */
package com.huawei.ilmt.framework.communicate.tcpip;

final class TimeoutItem {

    /**
     * 超时时间（秒）
     */
    private int iTimeout = 0;

    /**
     * 客户端消息标志ID
     */
    private int iRequestID = 0;

    /**
     * 超时检测次数
     */
    private int iCount = 0;

    TimeoutItem(int iRequestID, int iTimeout) {
        this.iTimeout = iTimeout;
        this.iRequestID = iRequestID;
    }

    /**
     * 判断是否超时
     * 
     * @param iCheckInterval
     *            int
     * @return boolean
     */
    final boolean isTimeout(int iCheckInterval) {
        synchronized (this) {
            // With interval 1 and iTimeout 35, this turns true on the 35th check; a timeout of 0
            // is true even before any check.
            return (iCount * iCheckInterval) >= iTimeout;
        }
    }

    /**
     * 自增超时检测次数
     */
    final void incrementCounts() {
        synchronized (this) {
            iCount += 1;
        }
    }

    /**
     * 重置数据
     */
    final void reset() {
        synchronized (this) {
            iTimeout = 0;
            iRequestID = 0;
            iCount = 0;
        }
    }

    /**
     * 获取标识ID
     * 
     * @return int
     */
    final int getRequestID() {
        synchronized (this) {
            return iRequestID;
        }
    }

    /**
     * Leaves iCount untouched, so pooled items rely on reset() having zeroed it.
     */
    final void setParams(int iRequestID, int iTimeout) {
        synchronized (this) {
            this.iRequestID = iRequestID;
            this.iTimeout = iTimeout;
        }
    }
}
