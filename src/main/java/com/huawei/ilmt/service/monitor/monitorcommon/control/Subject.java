package com.huawei.ilmt.service.monitor.monitorcommon.control;

/**
 * Implementation of the observer pattern
 *
 */
public interface Subject {
    /**
     * add observer into the observer list
     *
     * @param o observer object
     */
    public void registerInterest(Observer o);

    /**
     * remove observer from the registerd observer list
     *
     * @param o observer object
     */
    public void unregisterInterest(Observer o);

    /**
     * remove all observers from registerd observer list
     */
    public void unregisterInterests();

    /**
     * notify observers the task event.
     *
     * @param changedTaskIds changedTaskIds
     * @param changedTypes changedTypes
     */
    public void deleteTaskNotifyObserver(String[] changedTaskIds, int[] changedTypes);
}
