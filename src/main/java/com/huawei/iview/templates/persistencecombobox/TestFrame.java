/*
 * Test dialog pairing a PersistenceCombox with a Browse button that opens an AddressBook. At
 * startup the combo loads its stored items from persistenceLoaction. The AddressBook calls back
 * through inputValue to refill the combo and through inputSelectedRow to select a row and store
 * it. Closing the window also stores the combo's items, so the next start shows the same list and
 * selection.
 */
package com.huawei.iview.templates.persistencecombobox;

import com.huawei.iview.templates.addressbook.AddressBook;
import com.huawei.iview.templates.addressbook.AddressbookInterface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * This class is only for the test of PersistenceCombox.
 *
 *
 */
public class TestFrame extends JDialog implements AddressbookInterface {
	static ResourceBundle res = ResourceBundle.getBundle(
			"com.huawei.iview.templates.persistencecombobox.Res");
	/**
	 * Static, so all TestFrame instances share one combo, and each call to jbInit replaces it.
	 */
	static PersistenceCombox p = null;
	private AddressBook addressbook = null;

	private JButton browseButton = new JButton();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * The combo loads from this file at startup and saves to it. The handler creates the file if
	 * it is missing, and an empty file leaves the combo empty.
	 */
	private Object persistenceLoaction = "./src/tempttt.txt";
	private Object persistenceLoaction2 = "./src/backendttt";

	// Construct the application
	public TestFrame() {
		try {
			jbInit();
			addressbook = new AddressBook(this, "AddressBook", true);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Main method
	 *
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		TestFrame t = new TestFrame();
		t.show();
	}

	// Component initialization
	private void jbInit() throws Exception {
		this.setSize(new Dimension(512, 91));
		this.setTitle("TestBackEndSwicth");

		this.getContentPane().setLayout(gridBagLayout1);
		p = new PersistenceCombox(this.persistenceLoaction);
		// Replaces the combo's model with the stored items and selection. If nothing is stored,
		// the combo keeps its current model.
		p.loadInfo();

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});

		browseButton.setText(res.getString("Browse"));
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browseButton_actionPerformed(e);
			}
		});
		this.getContentPane().add(p, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(34, 11, 35, 1), 266, 12));
		this.getContentPane().add(browseButton, new GridBagConstraints(1, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(33, 10, 36, 16), 5, 5));
	}

	void this_windowClosing(WindowEvent e) {
		try {
			this.p.storeInfo();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the address book with the combo box selection preselected.
	 *
	 * @param e
	 */
	void browseButton_actionPerformed(ActionEvent e) {
		AddressBook.setPersistenceLoaction(this.persistenceLoaction2);
		addressbook.setInterface(this);
		addressbook.loadAddressInformation();
		addressbook.setLocationRelativeTo(this);

		// Relies on the address table rows being in the same order as the combo items: combo index
		// 2 selects table row 2. An index of -1 means nothing is selected, so no row is
		// preselected.
		int index = p.getSelectedIndex();
		JTable addressTable = addressbook.getAddressTable();

		if (index != -1) {
			addressTable.setRowSelectionInterval(index, index);
		}

		addressbook.show();

	}

	/**
	 * This method will be called by AddressBook interface, when user select an
	 * item in addressbook.
	 *
	 * @param dest -
	 * @param selectedIndex -
	 */
	public void inputValue(Vector dest, int selectedIndex) {
		// Clearing before the size check means a null or empty dest leaves the combo empty instead
		// of keeping the old items.
		p.removeAllItems();
		if (dest == null || dest.size() == 0) {
			return;
		}
		for (int i = 0; i < dest.size(); i++) {
			Vector singleVector = (Vector) dest.get(i);
			// Only the first column of each address row becomes a combo item.
			p.addItem(singleVector.get(0));
		}
		p.setSelectedIndex(selectedIndex);
	}

	/**
	 * Selects the given row in the combo box and stores its contents.
	 *
	 * @param selectedIndex -
	 */
	public void inputSelectedRow(int selectedIndex) {
		try {
			p.setSelectedIndex(selectedIndex);
			// Storing right after the selection saves the new selected index, so the next startup
			// restores it.
			p.storeInfo();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
