package com.huawei.iview.communicate;

/**
 * This interface defines the public methods that
 * CommManager offers to outside. It is used by Java RTE mainly.  
 */
public interface CommManageService
{
    /**
     * try to get a CommService from the pool if exists.
     * 
     * @return the CommService instance if exists, else return null
     * @see newCommService
     */
    public CommService getCommService();

    /**
     * create a new CommService and acquire it.User should always use this
     * method to get a CommService.
     * 
     * @param deskID
     *            the dest deskID to be communicated with
     * @param _msgListener
     *            a message listener that will be notified of msg received.
     *            Use this parameter to implement client being a server
     * @return the acquired new CommService instance
     */
    public CommService newCommService(char deskID, MSGListener _msgListener);

    /**
     * release the assigned CommService so that it can be reused.
     * 
     * @param _comm
     */
    public void deleteCommService(CommService _comm);

    /**
     * Add a listener to fire events to.Any connection's close will fire it.
     * 
     * @param _lst
     */
    public void addCommListener(MSGListener _lst);

    /**
     * remove the listener
     * 
     * @param _lst
     */
    public void removeCommListener(MSGListener _lst);
}
