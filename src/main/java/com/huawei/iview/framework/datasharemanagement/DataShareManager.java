package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterface;
import com.huawei.iview.util.DebugTracer;

/**
 * Implementation of the DataShareManager. The data share interfaces are stored in the
 * UniversalDataShareStore.
 * 
 * 
 * <br>
 */
public class DataShareManager implements IDataShareManagerInterface
{
    /*
     * CHECKSTYLE:OFF
     */
    protected IUniversalDataShareStoreInterface dataShareStore;

    /**
     * Create a new DataShareManager which uses a UniversalDataShareStore as its store.
     */
    public DataShareManager()
    {
        // Each manager gets its own store, so two managers only see the same shares if
        // setLocalStore gives them one store.
        dataShareStore = new UniversalDataShareStore();
    }

    /*
     * CHECKSTYLE:ON
     */

    @Override
    public void addDataShareInterface(String dataShareID, BaseDataShare dataShareInterface)
            throws DataShareManagementException
    {
        dataShareStore.addDataShare(dataShareID, dataShareInterface);
    }

    /**
     * Errors from the store propagate, for example for an unknown ID.
     */
    @Override
    public BaseDataShare getLocalDataShareInterface(String dataShareID)
            throws DataShareManagementException
    {
        BaseDataShare dts = dataShareStore.getLocalDataShare(dataShareID);

        return dts;
    }

    /**
     * Unlike the local lookup, an unknown ID or a share without a remote interface is only traced,
     * and null is returned.
     */
    @Override
    public DataShareInterface getRemoteDataShareInterface(String dataShareID)
    {
        DataShareInterface dts = null;
        try
        {
            dts = dataShareStore.getRemoteDataShare(dataShareID);
        }
        catch (DataShareManagementException e)
        {
            DebugTracer.trace(e);
        }

        return dts;
    }

    @Override
    public void removeDataShareInterface(String dataShareID) throws DataShareManagementException
    {
        dataShareStore.removeDataShare(dataShareID);
    }

    /**
     * This method is used to set the store in which the data share interfaces are kept.
     * 
     * @param newStore
     *            the store to use
     */
    public void setLocalStore(IUniversalDataShareStoreInterface newStore)
    {
        // Replaces the store. Shares held by the old store are not carried over.
        dataShareStore = newStore;
    }

    /**
     * Notifies change listeners.
     * 
     * @param dataShareID
     *            the dataShareID
     * @param notifications
     *            the change notification
     * @return the number of listeners notified
     * @throws DataShareManagementException
     *             when an error occurs
     */
    @Override
    public int notifyChangeListeners(String dataShareID, DataChangeNotification[] notifications)
            throws DataShareManagementException
    {
        // The -1 is always overwritten. Either the store's count or its exception is passed on.
        int numberOfListenersInformed = -1;

        numberOfListenersInformed = dataShareStore.notifyChangeListeners(dataShareID, notifications);

        return numberOfListenersInformed;
    }
}
