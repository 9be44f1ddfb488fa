/*
 * Settings panel that lists the X509 CRLs stored in the file named by Configurator.getCRL, lets
 * the user add CRLs from a chosen file and delete the selected one. The table model holds the
 * data: each row keeps the X509CRL object in a hidden first column beside issuer and dates, and
 * getCrls reads the objects back out. Every add or delete made through the buttons rewrites the
 * whole CRL file at once through storeCrls, so apply has nothing left to do. Incoming CRLs pass
 * through clearRefrainItems, which drops any already listed. refreshPanel loads CRLs named in an
 * ADD_NEW_DATA event the same way but does not store them.
 */
package com.huawei.imap.ssl.ui;

import com.huawei.imap.ssl.Configurator;
import com.huawei.imap.ssl.util.Util;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p>
 * A panel to manage the peer's certificate revocation lists.
 * </p>
 */

class CertRevokePanel extends AbstractSettingPanel {
	private JTable crlTable = null;

	/**
	 * Owner of the dialogs and file chooser; Enter and Escape are forwarded to it only when it is
	 * an SSLSettingDialog.
	 */
	Window parent = null;

	private Configurator configurator = null;

	/**
	 * Kept as a field so that adjustRemoveBtnState can enable or disable it from the selection
	 * listener.
	 */
	private JButton removeButton = new JButton(SSLSettingDialog.getResource()
			.getString("Button_del"));

	/**
	 * Construct an instance of this class, and specify the parent window.
	 * 
	 * @param parent
	 *            The parent window.
	 * @param configure
	 *            The configurator storing all peer's CRLs.
	 */
	CertRevokePanel(Window parent, Configurator configure) {

		this.parent = parent;
		configurator = configure;
		// initGUI must run first, because initData fills crlTable and its duplicate filter reads
		// the table's current rows.
		initGUI();
		initData();
	}

	/**
	 * Initialize all GUI components.
	 */
	private void initGUI() {
		// An eight-column grid: the text sits in row 0, the table spans rows 1 to 7 and takes all
		// extra space, and the buttons share row 8.
		setLayout(new GridBagLayout());

		JTextArea information = new JTextArea();
		information.setEditable(false);
		information.setFocusable(false);
		information.setLineWrap(true);
		information.setWrapStyleWord(true);
		information.setBackground(getBackground());
		information.setFont(new JLabel().getFont());
		information.setText(SSLSettingDialog.getResource().getString(
				"CertRevokePanelInfor"));

		add(information, new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 12, 6, 12), 0, 0));

		crlTable = createSSLTable();
		final JScrollPane scrollPane = new JScrollPane(crlTable);
		scrollPane.setPreferredSize(new Dimension(350, 100));
		add(scrollPane, new GridBagConstraints(0, 1, 8, 7, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(2, 12, 0, 10), 0, 0));

		final JButton addButton = new JButton(SSLSettingDialog.getResource()
				.getString("Button_Add"));
		addButton.setMnemonic('A');
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.setPreferredSize(new Dimension(80, 21));

		removeButton.setPreferredSize(new Dimension(80, 21));
		// Starts disabled because nothing is selected yet; the selection listener enables it once
		// a row is chosen.
		removeButton.setEnabled(false);
		removeButton.setMnemonic('D');

		add(addButton, new GridBagConstraints(0, 8, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						12, 12, 10, 0), 0, 0));

		add(removeButton, new GridBagConstraints(1, 8, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						12, 4, 10, 0), 0, 0));

		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addAction();
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAction();
			}
		});
	}

	/**
	 * Initialize the data of the CertTable.
	 */
	private void initData() {
		X509CRL[] x509Crl = null;
		try {
			// Any failure to load the stored file leaves an empty table instead of aborting
			// construction.
			String fileName = configurator.getCRL();
			x509Crl = Util.loadCRLs(fileName);
		} catch (Exception e) {
			x509Crl = new X509CRL[0];
			DebugTracer.trace(e);
		}
		// The table is still empty here, so the filter only drops null entries and repeats within
		// the file.
		X509CRL[] tempCrls = clearRefrainItems(x509Crl);

		addTableData(tempCrls);
	}

	/**
	 * Create a table for displaying the CRLs.
	 */
	private JTable createSSLTable() {
		String issuer = SSLSettingDialog.getResource().getString("Issuer");
		String beginDate = SSLSettingDialog.getResource()
				.getString("BeginDate");
		String endDate = SSLSettingDialog.getResource().getString("EndDate");

		// Model column 0 holds the X509CRL itself; it is removed from the view below but stays in
		// the model, where getCrls and the selection code read it by model index 0.
		Object[] colNames = { "ID", issuer, beginDate, endDate };
		SortableTableModel sortModel = new SortableTableModel(colNames, 0);
		SSLTable table = new SSLTable(sortModel);
		table.setColumnSortable(new int[] { 1, 2, 3 }, true);

		TableColumnModel colModel = table.getColumnModel();
		TableColumn col = colModel.getColumn(0);
		colModel.removeColumn(col);
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						adjustRemoveBtnState();
					}
				});

		// Hot key.
		String enter = "ENTER";
		String escape = "ESCAPE";

		// Bound in the table's own input map so that Enter and Escape still trigger the dialog's
		// OK and Cancel while the table has focus.
		table.getInputMap().put(KeyStroke.getKeyStroke(enter), enter);
		table.getActionMap().put(enter, new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (parent instanceof SSLSettingDialog) {
					((SSLSettingDialog) parent).okBtnClick();
				}
			}
		});
		table.getInputMap().put(KeyStroke.getKeyStroke(escape), escape);
		table.getActionMap().put(escape, new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (parent instanceof SSLSettingDialog) {
					((SSLSettingDialog) parent).cancelBtnClick();
				}
			}
		});

		return table;
	}

	/**
	 * Add CRLs data to the table.
	 * 
	 * @param x509Crl
	 *            Data to be added.
	 */
	private void addTableData(X509CRL[] x509Crl) {

		// Null or empty input adds no rows.
		if (x509Crl == null || x509Crl.length == 0) {
			return;
		}
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		int rows = x509Crl.length;
		Object[] data = null;
		String issuserName = null;

		for (int i = 0; i < rows; i++) {
			issuserName = getCNName(x509Crl[i].getIssuerDN().getName());
			data = new Object[4];
			data[0] = x509Crl[i];
			data[1] = issuserName;
			data[2] = format.format(x509Crl[i].getThisUpdate());
			// A CRL without a next update date shows an empty end date instead of failing to
			// format null.
			data[3] = x509Crl[i].getNextUpdate() == null ? "" : format.format(x509Crl[i].getNextUpdate());
			((DefaultTableModel) crlTable.getModel()).addRow(data);
		}
	}

	/**
	 * Get an array of peer's CRLs.
	 * 
	 * @return Peer's CRLs.
	 */
	private X509CRL[] getCrls() {
		// Builds the array of every listed CRL from the hidden column; storeCrls writes this array
		// and clearRefrainItems compares against it.
		int rowCount = crlTable.getRowCount();
		X509CRL[] crls = new X509CRL[rowCount];

		for (int i = 0; i < rowCount; i++) {
			crls[i] = (X509CRL) crlTable.getModel().getValueAt(i, 0);
		}

		return crls;
	}

	/**
	 * Get the display name of a CRL issuer.
	 * 
	 * @param fullName
	 *            Issuer's distinguished name.
	 * @return display name.
	 */
	private String getCNName(String fullName) {
		// Example: "CN=Test CA, O=Org" finds "CN=" at 0 and the comma at 10, giving "Test CA".
		// Without a CN, "O=Org, C=US" drops "O=" to leave "Org, C=US", finds the next "=" at 6,
		// then the last comma before it at 3, giving "Org".
		String res = "";
		if (fullName == null) {
			return res;
		}

		String cn = "CN=";
		int index = fullName.indexOf(cn);
		if (index != -1) {
			int spaceIndex = fullName.indexOf(",", index);
			if (spaceIndex == -1) {
				// A CN that is the last attribute has no comma after it, so its value runs to the
				// end of the string.
				spaceIndex = fullName.length();
			}
			res = fullName.substring(index + cn.length(), spaceIndex);
			return res;
		}

		String mail = "EMAILADDRESS=";
		index = fullName.indexOf(mail);
		if (index != -1) {
			int spaceIndex = fullName.indexOf(",", index);
			// The email attribute and its trailing comma are cut out, so the name falls back to
			// the next attribute value.
			fullName = fullName.substring(0, index)
					+ fullName.substring(spaceIndex + 1);
		}

		index = fullName.indexOf("=");
		if (index != -1) {
			fullName = fullName.substring(index + 1);
			index = fullName.indexOf("=");
			if (index != -1) {
				index = fullName.lastIndexOf(",", index);
				res = fullName.substring(0, index);
			} else {
				res = fullName;
			}

			String quot = "\"";
			// The double quote has no special meaning in a regular expression, so replaceAll
			// simply removes every quote character.
			res = res.replaceAll(quot, "");
		}
		// A name containing no "=" at all yields an empty string, because res is never assigned.
		res = res.trim();
		return res;
	}

	/**
	 * Add all new CRLs to the certTable.
	 */
	private void addAction() {
		String path = configurator.getConfigPath();
		// The chooser opens in the configuration directory.
		final OpenFileChooser chooser = new OpenFileChooser(path);
		FileChooserFilter filter = new FileChooserFilter("crl", "crl");
		chooser.addChoosableFileFilter(filter);
		int result = chooser.showOpenDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION) {
			String addFileName = chooser.getSelectedFile().getAbsolutePath();
			X509CRL[] addCrls = null;
			try {
				// Each kind of load failure shows its own message and leaves the table and file
				// unchanged.
				addCrls = Util.loadCRLs(addFileName);
			} catch (CRLException ex1) {
				DebugTracer.trace(ex1);
				OptionPane.showMessageDialog(parent, SSLSettingDialog
						.getResource().getString("CRLFileError"));
				return;
			} catch (CertificateException ex1) {
				DebugTracer.trace(ex1);
				OptionPane.showMessageDialog(parent, SSLSettingDialog
						.getResource().getString("NotX509CRL"));
				return;
			} catch (FileNotFoundException ex1) {
				DebugTracer.trace(ex1);
				OptionPane.showMessageDialog(parent, SSLSettingDialog
						.getResource().getString("NOFile"));
				return;
			}

			if (addCrls == null || addCrls.length == 0) {
				OptionPane.showMessageDialog(parent, SSLSettingDialog
						.getResource().getString("EmptyCRLFile"));
				return;
			}

			// If every CRL in the file is already listed, the duplicate message is shown and
			// nothing is stored; otherwise the new rows are added and the whole list is written
			// out.
			X509CRL[] tempCrls = clearRefrainItems(addCrls);
			if (tempCrls.length == 0) {
				OptionPane.showMessageDialog(parent, SSLSettingDialog
						.getResource().getString("RefrainFile"));
			} else {
				addTableData(tempCrls);
				storeCrls();
			}
		}
	}

	/**
	 * Eliminate the refrain items in the original CRLs.
	 * 
	 * @param newCrls
	 *            Original CRLs.
	 * @return Peer's CRLs.
	 */
	private X509CRL[] clearRefrainItems(X509CRL[] newCrls) {

		// Returns null only for null input; otherwise keeps input order and drops nulls, entries
		// that Util.hasContained finds in the current rows, and repeats within newCrls, which
		// LinkedHashSet detects through X509CRL.equals comparing encoded forms.
		X509CRL[] temp = null;
		if (newCrls != null) {
			X509CRL[] crls = getCrls();
			int length = newCrls.length;

			Set set = new LinkedHashSet(length);
			for (int i = 0; i < length; i++) {
				if (!Util.hasContained(crls, newCrls[i])
						&& newCrls[i] != null) {
					set.add(newCrls[i]);
				}
			}
			temp = new X509CRL[set.size()];
			set.toArray(temp);
		}
		return temp;
	}

	/**
	 * Remove the selected CRL.
	 */
	private void removeAction() {
		int result = OptionPane.showConfirmDialog(parent, SSLSettingDialog
				.getResource().getString("DeleteCrl"), SSLSettingDialog
				.getResource().getString("Confirm"), JOptionPane.YES_NO_OPTION);

		if (result == JOptionPane.YES_OPTION) {
			// The remove button is enabled only while a row is selected, so row is a real index
			// when this runs.
			int row = crlTable.getSelectedRow();
			((DefaultTableModel) crlTable.getModel()).removeRow(row);
			// The removed row took the selection with it, so the button state is recomputed.
			adjustRemoveBtnState();
			// Deletion is persisted at once by rewriting the file with the remaining rows.
			storeCrls();
		}
	}

	/**
	 * Ajust the remove Button state.
	 */
	private void adjustRemoveBtnState() {
		int row = crlTable.getSelectedRow();

		if (row == -1) {
			removeButton.setEnabled(false);
		} else {
			removeButton.setEnabled(true);
		}
	}

	/**
	 * Store all peer's CRLs into the storage file.
	 * 
	 * @return True for storing success, false for failure.
	 */
	private boolean storeCrls() {
		try {
			// Writes every row, not only the change. A false result and each exception all show
			// the same message, and the table keeps its rows even though the file was not updated.
			boolean result = Util.storeCRLs(getCrls(), configurator.getCRL());
			if (result) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						"CertRevokePanel",
						"apply", "The SSLOptionsPanel apply sucessfully. ");
				return true;
			} else {
				OptionPane.showMessageDialog(parent, SSLSettingDialog
						.getResource().getString("StoreCRLFileFail"));
			}
		} catch (IOException ex1) {
			DebugTracer.trace(ex1);
			OptionPane.showMessageDialog(parent, SSLSettingDialog
					.getResource().getString("StoreCRLFileFail"));
		} catch (CRLException ex1) {
			DebugTracer.trace(ex1);
			OptionPane.showMessageDialog(parent, SSLSettingDialog
					.getResource().getString("StoreCRLFileFail"));
		} catch (Exception ex1) {
			DebugTracer.trace(ex1);
			OptionPane.showMessageDialog(parent, SSLSettingDialog
					.getResource().getString("StoreCRLFileFail"));
		}

		return false;
	}

	/**
	 * Apply new data.
	 * 
	 * @return true or false.
	 */
	public boolean apply() {
		// Always succeeds, because each add or delete has already been written by storeCrls.
		return true;
	}

	/**
	 * Fresh the panel after the parent dialog configurator change.
	 * 
	 * @param ce ChangeEvent.
	 */
	public void refreshPanel(ChangeEvent ce) {
		// Only ADD_NEW_DATA events are handled; any other event type leaves the panel unchanged.
		if (ce.getEventType().equals(ChangeEvent.ADD_NEW_DATA_EVENT)) {
			String[] fileNames = ce.getCertFile();
			if (fileNames == null || fileNames.length <= 0) {
				return;
			}

			int length = fileNames.length;
			X509CRL[] crls = null;
			X509CRL[] tempCrls = null;
			for (int i = 0; i < length; i++) {

				try {
					crls = Util.loadCRLs(fileNames[i]);
					// Files are filtered one at a time against the rows already shown, so a CRL
					// repeated in a later file of the same event is dropped too; a file that fails
					// to load is traced and skipped.
					tempCrls = clearRefrainItems(crls);
				} catch (Exception e) {
					DebugTracer.trace(e);
					continue;
				}

				if (tempCrls == null || tempCrls.length == 0) {
					continue;
				}
				addTableData(tempCrls);
			}
		}
	}

	/**
	 * Get the panel title.
	 * 
	 * @return Panel title.
	 */
	public String getPanelTitle() {
		return SSLSettingDialog.getResource().getString("CertRevokePanelTitle");
	}
}
