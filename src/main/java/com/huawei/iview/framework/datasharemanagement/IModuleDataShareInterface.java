package com.huawei.iview.framework.datasharemanagement;

import com.huawei.iview.corbahelpers.DataChangeListenerInterface;
import com.huawei.iview.corbahelpers.DataChangeListenerInterfaceOperations;
import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterfaceOperations;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;

/**
 * This is the interface which is implemented for module based data share management implementations
 * 
 * 
 * <br>
 */
public interface IModuleDataShareInterface
{
    /**
     * Register a data change listener with the specified module and dataShare (interface ID).
     * 
     * @param moduleName
     *            - the name of the module
     * @param dataShareID
     *            - the Interface ID of the data share
     * @param dcli
     *            the dataChangeListener to register
     * @return the unique id assigned to the listener
     * @throws DataShareManagementException
     *             when an error occurs
     * @throws ModuleManagementException
     *             when an error occurs
     */
    public int addDataChangeListener(String moduleName, String dataShareID,
            DataChangeListenerInterfaceOperations dcli) throws DataShareManagementException,
            ModuleManagementException;

    /**
     * Register a data change listener with the specified module and dataShare (interface ID).
     * 
     * @param moduleName
     *            - the name of the module
     * @param dataShareID
     *            - the Interface ID of the data share
     * @param dcli
     *            the dataChangeListener to register
     * @return the unique id assigned to the listener
     * @throws DataShareManagementException
     *             when an error occurs
     * @throws ModuleManagementException
     *             when an error occurs
     */
    public int addDataChangeListener(String moduleName, String dataShareID,
            DataChangeListenerInterface dcli) throws DataShareManagementException,
            ModuleManagementException;

    /**
     * Remove a data change listener from the specified module and dataShare (interface ID).
     * 
     * @param moduleName
     *            - the name of the module
     * @param dataShareID
     *            - the Interface ID of the data share
     * @param id
     *            the unique id of the listener to remove
     * @return TRUE if the listener specified by the id was removed successfully
     * @throws DataShareManagementException
     *             when an error occurs
     * @throws ModuleManagementException
     *             when an error occurs
     */
    public boolean removeDataChangeListener(String moduleName, String dataShareID, int id)
            throws DataShareManagementException, ModuleManagementException;

    /**
     * This is the method which can be used to add a data share interface to the module.
     * 
     * @param dataShareID
     *            the unique name of the dataShare.
     * @throws DataShareManagementException
     *             this exception is thrown when something goes wrong.
     */
    public void addDataShareInterface(String dataShareID, BaseDataShare dataShare)
            throws DataShareManagementException;

    /**
     * This is a convenience method for accessing a datashare interface.
     * 
     * @param moduleID
     *            -the ID of the module
     * @param dataShareID
     *            the unique name of the dataShare.
     * @param dataShareType
     *            dataShareInterfaceType
     * @throws DataShareManagementException
     *             this exception is thrown when something goes wrong
     * @throws ModuleManagementException
     *             when an error occurs
     */
    public DataShareInterfaceOperations getDataShare(String moduleID, String dataShareID,
            String dataShareType) throws DataShareManagementException, ModuleManagementException;

    /**
     * Return the data share manager of the module.
     * 
     * @return the dataShareManager
     */
    public DataShareManager getDataShareManager();

    /**
     * Set the data share manager of the module.
     * 
     * @param dataShareManager
     *            the dataShareManager to set
     */
    public void setDataShareManager(DataShareManager dataShareManager);

    /**
     * Removes the data share registered under dataShareID, the same ID given to
     * addDataShareInterface. Errors are reported through DataShareManagementException, as for the
     * other data share operations of a module.
     */
    public void removeDataShareInterface(String dataShareID) throws DataShareManagementException;

    /**
     * The method which can be used to notify change listeners in a module
     * 
     * @param dataInterfaceID
     * @param notifications
     * @return the number of listeners uses
     * @throws DataShareManagementException
     */
    public int notifyChangeListeners(String dataInterfaceID, DataChangeNotification[] notifications)
            throws DataShareManagementException;

}
