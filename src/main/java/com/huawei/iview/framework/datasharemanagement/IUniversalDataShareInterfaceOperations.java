package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeListenerInterfaceOperations;
import com.huawei.iview.corbahelpers.DataShareInterfaceOperations;

/**
 * This interface allows direct access to the DataShareInterface but also offers advanced support
 * with non remote objects. Implementations of this interface provide support to streamline the
 * development of data share interfaces for the Corba environment.
 * 
 * 
 * <br>
 */
public interface IUniversalDataShareInterfaceOperations extends DataShareInterfaceOperations
{
    /**
     * Adds a data change listener to the local dataShare interface.
     * 
     * @param listener
     *            the DataChangeListner which needs to be added
     * @return the key used to identify this specific listener
     */
    public int addDataChangeListener(final DataChangeListenerInterfaceOperations listener);
}
