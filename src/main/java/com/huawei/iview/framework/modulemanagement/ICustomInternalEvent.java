package com.huawei.iview.framework.modulemanagement;

/**
 * This interface will be implemented by the developer so that both modules
 * (locally) can communicate through common events easily.
 */
public interface ICustomInternalEvent
{

    /**
     * This method returns the event id so that the event can be identified.
     * 
     * @return int - the event id
     */
    int getEventId();


    /**
     * This method returns the event to send to the next module. This may be a
     * class object, java string or literal string.
     * 
     * @return Object the Event to be passed
     */
    Object getEvent();


    /**
     * This method returns the sender module id. Update of this id to be performed
     * by the framework
     * 
     * @return String - The module id of the sender module
     */
    String getSenderId();


    /** This method will update the sender module Id for the event */
    void setSenderId(final String id);

}
