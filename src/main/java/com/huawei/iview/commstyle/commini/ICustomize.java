package com.huawei.iview.commstyle.commini;

/**
 * An item with an id and name that the user can select or deselect.
 */
public interface ICustomize {
	String  getID();
	String  getName();
	void 	setUserSelected(boolean select);
	boolean isUserSelected();           //return element has been selected.
	
}
