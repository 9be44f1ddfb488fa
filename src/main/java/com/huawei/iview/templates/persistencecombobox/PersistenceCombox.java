package com.huawei.iview.templates.persistencecombobox;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.templates.mmlcommand.immws.stepComboBox;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box whose items can be stored to and loaded from a persistence
 * location.
 */
public class PersistenceCombox extends stepComboBox {
	/**
	 * Holds the items last stored or loaded; loadInfo replaces this instance.
	 */
	private PersistenceComboxModel model = new PersistenceComboxModel();
	private PersistenceHandlerInterface persistenceHandler = new DefaultPersistenceHandler();
	private Object persistenceLoaction = "";

	public PersistenceCombox(Object _persistenceLoaction) {
		setPersistenceLoaction(_persistenceLoaction);
		try {
			jbInit();
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	/**
	 * Component initialization.
	 *
	 */
	private void jbInit() {
		this.setEditable(false);
		this.setBounds(new Rectangle(121, 18, 221, 21));
	}

	/**
	 * Stores the current items of the combo box at the persistence location.
	 *
	 *
	 * @throws Exception -
	 */
	public void storeInfo() throws Exception {
		// The handler may be set to null through the setter, so a default one is recreated here.
		if (persistenceHandler == null) {
			persistenceHandler = new DefaultPersistenceHandler();
		}

		int index = 0;
		int count = this.getItemCount();
		Object obj = null;
		ArrayList arrayList = new ArrayList();

		// The current items are copied into a new list, so the stored model is a snapshot.
		for (index = 0; index < count; index++) {
			obj = this.getItemAt(index);
			arrayList.add(obj);
		}

		model.setInforList(arrayList);
		model.setSelectedIndex(this.getSelectedIndex());

		persistenceHandler.savePersistenceInformation(model,
				persistenceLoaction);
	}

	/**
	 * Loads the stored items from the persistence location and restores the
	 * selection.
	 *
	 *
	 * @throws Exception -
	 */
	public void loadInfo() throws Exception {
		if (persistenceHandler == null) {
			persistenceHandler = new DefaultPersistenceHandler();
		}

		// If the file holds another type, this cast throws ClassCastException to the caller.
		model = (PersistenceComboxModel) persistenceHandler
				.loadPersistenceInformation(persistenceLoaction);

		try {
			// Nothing stored, or the load failed: keep an empty model and leave the current items
			// as they are.
			if (model == null) {
				model = new PersistenceComboxModel();

				return;
			}

			this.setModel(new DefaultComboBoxModel(model.getInforList()
					.toArray()));
			// A stored -1 clears the selection; an index outside the list throws and is traced.
			this.setSelectedIndex(model.getSelectedIndex());
		}
		catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	/**
	 * @return the first selected item as a String
	 */
	public String getSelectInfo() {
		Object o[] = new Object[1];
		o = this.getSelectedObjects();
		// A selection is required, because with none the array is empty.
		return o[0].toString();
	}

	/**
	 * Adds info at index 0 of the stored list and rebuilds the combo box
	 * model from it.
	 *
	 * @param info the item to add
	 */
	public void setSelectInfo(String info) {
		// The model is rebuilt from the stored list only, so items added straight to the combo box
		// since the last store or load are dropped.
		this.model.addItem(info);
		this.setModel(new DefaultComboBoxModel(model.getInforList().toArray()));
	}

	public PersistenceHandlerInterface getPersistenceHandler() {
		return persistenceHandler;
	}

	public void setPersistenceHandler(
			PersistenceHandlerInterface persistenceHandler) {
		this.persistenceHandler = persistenceHandler;
	}

	public Object getPersistenceLoaction() {
		return persistenceLoaction;
	}

	public void setPersistenceLoaction(Object persistenceLoaction) {
		this.persistenceLoaction = persistenceLoaction;
	}

}
