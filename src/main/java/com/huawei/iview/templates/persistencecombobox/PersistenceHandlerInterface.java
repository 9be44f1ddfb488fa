package com.huawei.iview.templates.persistencecombobox;

/**
 * <p>
 * Description: This interface is for the persistence data
 * </p>
 *
 */
public interface PersistenceHandlerInterface {
	/**
	 * Load the persistence information from the given location.
	 *
	 * @param location -
	 * @return Object -
	 * @throws Exception -
	 */
	public Object loadPersistenceInformation(Object location) throws Exception;

	/**
	 * save the persistence information.
	 *
	 * @param object -
	 * @param location -
	 * @throws Exception -
	 */
	public void savePersistenceInformation(Object object, Object location)
			throws Exception;
}
