package com.huawei.iview.templates.tree;

/** 
 * Interface for customized loading and saving of Tree style information
 */
public interface ITreeStyleInterface
{
	/** Load the user specific implementation of the TreeStyleInformation object
	 * @return TreeStyleInformation Loaded Style information
	 * @exception Exception Description of any exception occuring in loading
	 */
	public TreeStyleInformation loadInformation() throws Exception;

	/** 
	 * Save the user specific implementation of the TreeStyleInformation object 
	 * @param tsi TreeStyleInformation that needs to be saved
	 * @exception Exception Description of any exception occuring in saving
	 */
	public void saveInformation(TreeStyleInformation tsi) throws Exception;
}
