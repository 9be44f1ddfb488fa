/*
 * Keeps data shares in a Hashtable keyed by ID. A second add under an ID already in use is
 * rejected, and a lookup of an unknown ID throws DataShareManagementException. A remote lookup
 * returns the reference held by the stored BaseDataShare. A notification first looks the share up
 * locally and then fires every listener registered on it. Every public method is synchronized on
 * the store, so adds, lookups, removals and notifications run one at a time.
 */
package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterface;

import java.util.Hashtable;

/**
 * This class represents an implementation of the dataShare store storing the dataShare interfaces in
 * java form in a hashtable
 * 
 * 
 * <br>
 */
public class UniversalDataShareStore implements IUniversalDataShareStoreInterface {
    /**
     * This datafield holds all the dataShare interfaces currently registered.
     */
    private Hashtable dataShareInterfaces = new Hashtable();

    @Override
    public synchronized void addDataShare(String dataShareID, BaseDataShare dataShare)
            throws DataShareManagementException {
        // The check and the put both run under the store's lock, so no other add can claim the
        // same ID between them. Hashtable throws NullPointerException for a null ID or a null data
        // share.
        Object dataShareContainer = dataShareInterfaces.get(dataShareID);
        if (dataShareContainer == null) {
            dataShareInterfaces.put(dataShareID, dataShare);
        } else {
            throw new DataShareManagementException(
                    "Failed to add the data share interface with Id = " + dataShareID
                            + " since the interface Id is already used");
        }
    }

    @Override
    public synchronized BaseDataShare getLocalDataShare(String dataShareID)
            throws DataShareManagementException {
        BaseDataShare dataShareInterface = null;
        Object dataShareContainer = dataShareInterfaces.get(dataShareID);
        if (dataShareContainer != null) {
            dataShareInterface = (BaseDataShare) dataShareContainer;
        } else {
            throw new DataShareManagementException(
                    "Failed to get the local data share interface with Id = " + dataShareID);
        }
        return dataShareInterface;
    }

    @Override
    public synchronized DataShareInterface getRemoteDataShare(String dataShareID)
            throws DataShareManagementException {
        DataShareInterface remoteDataShareInterface = null;
        Object dataShareContainer = dataShareInterfaces.get(dataShareID);
        if (dataShareContainer != null) {
            BaseDataShare univDataShare = (BaseDataShare) dataShareContainer;
            remoteDataShareInterface = univDataShare.getRemoteDataShareInterface();
            // A share whose remote reference was never created, or whose creation failed, holds
            // null here, and that case is reported as an error rather than returned.
            if (remoteDataShareInterface == null) {
                throw new DataShareManagementException("The data share interface with Id = "
                        + dataShareID
                        + " does not support a remote interface. It only supports a local java interface");
            }
        } else {
            throw new DataShareManagementException(
                    "Failed to get the remote data share interface with Id = " + dataShareID);
        }
        return remoteDataShareInterface;
    }

    @Override
    public synchronized void removeDataShare(String dataShareID)
            throws DataShareManagementException {
        // Removing an ID that is not present does nothing and throws nothing.
        dataShareInterfaces.remove(dataShareID);
    }

    @Override
    public synchronized int notifyChangeListeners(String dataShareID,
            DataChangeNotification[] notification) throws DataShareManagementException {
        // An unknown ID makes getLocalDataShare throw, and that exception propagates to the
        // caller. The listeners run while this store's lock is held, so calls to the store from
        // other threads wait until every listener returns. The result is the number of listeners
        // fired; for example, three registered listeners give 3.
        BaseDataShare cds = getLocalDataShare(dataShareID);
        int numberOfListenersInformed = cds.fireDataChangeNotification(notification);

        return numberOfListenersInformed;
    }
}
