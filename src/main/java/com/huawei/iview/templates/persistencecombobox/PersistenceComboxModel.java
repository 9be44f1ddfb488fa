package com.huawei.iview.templates.persistencecombobox;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class was designed to store the model of the PersistenceCombox.
 *
 *
 */
public class PersistenceComboxModel implements Serializable {
	/**
	 * Null until set or read back; getInforList and addItem create an empty list on demand.
	 */
	private ArrayList inforList = null;
	/**
	 * Mirrors JComboBox: -1 means no selection.
	 */
	private int selectedIndex = 0;

	public PersistenceComboxModel() {
	}

	/**
	 * Gets the list of items, creating an empty one if none is set.
	 *
	 *
	 * @return inforList
	 */
	public ArrayList getInforList() {
		if (inforList == null) {
			inforList = new ArrayList();
		}
		return inforList;
	}

	/**
	 * Gets the selected index of the model. This method usually will be
	 * called in PersistenceCombox to get the information of SelectedIndex.
	 *
	 *
	 * @return the integer type of SelectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Sets the list of items.
	 *
	 *
	 * @param inforList
	 */
	public void setInforList(ArrayList inforList) {
		// The given list is kept as is, not copied.
		this.inforList = inforList;
	}

	/**
	 * Sets the selected index of the model.
	 *
	 *
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Without a declared serialVersionUID, changing this class can make stored files unreadable,
	 * and loading then gives null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// serialize the stuff
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// restore the stuff
		in.defaultReadObject();
	}

	/**
	 * Adds an item to the model, the item will be added at index 0. This
	 * method usually will be called in PersistenceCombox to add an item.
	 *
	 * @param obj
	 */
	public synchronized void addItem(Object obj) {
		if (inforList == null) {
			inforList = new ArrayList();
		}
		// Newest first: index 0 is the latest item, and earlier items shift up by one.
		inforList.add(0, obj); // add to the first item

	}
}
