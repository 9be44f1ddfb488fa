package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterface;

/**
 * This interface defines the operations required for providing the dataShare store functionality.
 * Access is provided by data share ID.
 * 
 * 
 * <br>
 */
public interface IUniversalDataShareStoreInterface {
    /**
     * This method is used to add a data share to the datashare store.
     * 
     * @param dataShareID
     *            the ID of the data share
     * @param dataShareInterface
     *            the dataShareInterface
     * @throws DataShareManagementException
     *             this method throws a DataShareManagementException when something goes wrong
     */
    void addDataShare(String dataShareID, BaseDataShare dataShareInterface)
            throws DataShareManagementException;

    /**
     * This method is used to get a data share interface in a java implementation form.
     * 
     * @param dataShareID
     *            the ID of the dataShare to get
     * @return the data share with the specified ID
     * @throws DataShareManagementException
     *             this method throws a DataShareManagementException when something goes wrong
     */
    BaseDataShare getLocalDataShare(String dataShareID) throws DataShareManagementException;

    /**
     * This method returns a corba safe reference to a dataShare interface based on ID
     * 
     * @param dataShareID
     *            the ID of the dataShare to get
     * @return the DataShareInterface with the specified ID
     * @throws DataShareManagementException
     *             this method throws a DataShareManagementException when something goes wrong
     */
    DataShareInterface getRemoteDataShare(String dataShareID)
            throws DataShareManagementException;

    /**
     * This method removes a data share interface from the data share store.
     * 
     * @param dataShareID
     *            the Id of the data share to remove
     * @throws DataShareManagementException
     *             this method throws a DataShareManagementException when something goes wrong
     */
    void removeDataShare(String dataShareID) throws DataShareManagementException;

    /**
     * This method is used to notify the change listeners of a specified dataShare
     * 
     * @param dataShareID
     *            the ID of the dataShare for which the change listeners need to be informed
     * @param notification
     *            the notification to use
     * @return the number of Listeners that were notified
     * @throws DataShareManagementException
     */
    int notifyChangeListeners(String dataShareID, DataChangeNotification[] notification)
            throws DataShareManagementException;
}
