package com.huawei.imapm.framework;

/**
 * Function: Define a request message for timeout checking. Description:
 * <p/>
 */

public class ImapTimeoutItem {
    private int timeout = 0;

    private int requestID = 0;

    private int counts = 0;

    private final int MIN_TIMEOUT = 0;

    /**
     * Description: Create a timeout item
     *
     * @param requestID
     *            request ID
     * @param timeout
     *            timeout value
     */
    public ImapTimeoutItem(int requestID, int timeout) {
        // Negative timeouts are clamped to 0, so such an item reports a timeout at the first
        // check.
        if (timeout < MIN_TIMEOUT) {
            this.timeout = MIN_TIMEOUT;
        } else {
            this.timeout = timeout;
        }
        this.requestID = requestID;
        counts = 0;
    }

    /**
     * Description: Check timeout
     *
     * @param checkInterval
     *            Check interval of the receiving thread
     * @return boolean
     */
    public boolean isTimeout(int checkInterval) {
        // Elapsed time is estimated as checks times interval, e.g. timeout 3000 with interval 500
        // becomes true after the 6th increment. A timeout of 0 is already true before any
        // increment.
        return counts * checkInterval >= timeout;
    }

    /**
     * Description: Increase timeout check counts
     */
    public void incrementCounts() {
        counts++;
    }

    /**
     * Description: Reset timeout check counts
     */
    public void reset() {
        counts = 0;
    }

    /**
     * @return timeout value
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * @return request ID
     */
    public int getRequestID() {
        return requestID;
    }
}
