package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterface;

/**
 * Specifies the interface which should be implemented by a Data Share Manager.
 * 
 * 
 * <br>
 */
public interface IDataShareManagerInterface
{
    /*
     * CHECKSTYLE:OFF
     */

    /**
     * Add a dataShare to the manager.
     * 
     * @param dataShareID
     *            the Id for the data share interface
     * @param dataShareInterface
     *            the dataShareInterface
     * @throws DataShareManagementException
     *             when an error occurs
     */
    public void addDataShareInterface(String dataShareID, BaseDataShare dataShareInterface)
            throws DataShareManagementException;

    /**
     * This method is used to get a data share interface based on its dataShareId.
     * 
     * @param dataShareID
     *            the Id of the data share interface
     * @return the dataShareInterface
     * @throws DataShareManagementException
     *             when an error occurs, such as that the dataShare is unknown
     */
    public BaseDataShare getLocalDataShareInterface(String dataShareID)
            throws DataShareManagementException;

    /**
     * This method is used to get a remote data share interface based on its dataShareId.
     * 
     * @param dataShareID
     *            the Id of the data share interface
     * @return the dataShareInterface, or null when it is not available
     */
    public DataShareInterface getRemoteDataShareInterface(String dataShareID);

    /**
     * This method is used to remove dataShare interface based on its dataShareId.
     * 
     * @param dataShareID
     *            the Id of the dataShare interface to be removed
     */
    public void removeDataShareInterface(String dataShareID) throws DataShareManagementException;

    /*
     * CHECKSTYLE:ON
     */

    /**
     * Notifies change listeners on a specified dataShare.
     * 
     * @param dataShareID
     *            the dataShareID for which the change listeners need to be notified
     * @param notifications
     *            the change notification to use
     * @return the number of change listeners notified
     * @throws DataShareManagementException
     *             when an error occurs
     */
    public int notifyChangeListeners(String dataShareID, DataChangeNotification[] notifications)
            throws DataShareManagementException;
}
