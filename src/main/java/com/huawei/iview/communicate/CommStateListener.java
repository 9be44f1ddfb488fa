package com.huawei.iview.communicate;

/**
 *  Communication state listener
 */

public interface CommStateListener {

	/**
     * Invoked when there is a change in the communication channel.
     * @param ev State change struct including one of
     * <ul>
     * <li>RECONNECT_RUN
     * <li>RECONNECT_FAILED
     * <li>RECONNECT_WAIT
     * <li>RECONNECT_SUCCESS
     * <li>RECONNECT_EXIT
     * <li>RECONNECT_ABORT
     * </ul>

     */

    public void stateChanged(CommStateEvent ev);


}
