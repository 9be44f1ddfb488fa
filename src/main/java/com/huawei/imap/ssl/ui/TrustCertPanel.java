/*
 * Shows a table of trusted X.509 certificates read from the file named by the configurator's
 * trust-cert setting, and lets the user add certificates from a chosen file or delete the selected
 * one. Each row keeps the certificate object itself in a hidden first model column, next to the
 * subject name, issuer name and validity dates as text, and getCerts rebuilds the certificate
 * array from that column. Each add or delete made through the buttons writes the whole table back
 * to the trust file through storeCerts, so apply has nothing left to do. Before rows are added,
 * clearRefrainItems drops nulls and certificates already listed. Change events of type
 * "ADD_NEW_DATA" load further files into the table.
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
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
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
 * <p>Title: TrustCertPanel </p>
 * <p>Description: storing the trusted certificates</p>
 */
class TrustCertPanel extends AbstractSettingPanel {
    /**
     * Model column 0 of this table holds the X509Certificate for each row, and the other columns
     * hold display strings; getCerts and storeCerts depend on that layout.
     */
    private JTable certTable = null;

    /**
     * Owner for message dialogs and the file chooser; Enter and Escape are forwarded to it only
     * when it is an SSLSettingDialog.
     */
    Window parent = null;

    /**
     * Supplies the trust-cert file path used for both loading and storing, and the config
     * directory where the file chooser opens.
     */
    private Configurator configurator = null;

    /**
     * Kept as a field so the selection listener and removeAction can switch it on and off.
     */
    private JButton removeButton = new JButton(SSLSettingDialog.getResource().getString("Button_del"));

    /**
     * The construction method of the class
     * @param parent Window
     * @param configure Configurator
     */
    TrustCertPanel(Window parent, Configurator configure) {
        this.parent = parent;
        this.configurator = configure;

        // initGUI must run first, because initData fills certTable and calls getCerts on it
        // through clearRefrainItems.
        initGUI();
        initData();
    }

    private void initGUI() {
        setLayout(new GridBagLayout());

        JTextArea information = new JTextArea();
        information.setEditable(false);
        information.setFocusable(false);
        information.setLineWrap(true);
        information.setWrapStyleWord(true);
        // Matching the panel background and label font makes the read-only text area look like a
        // wrapped label.
        information.setBackground(this.getBackground());

        information.setFont(new JLabel().getFont());
        information.setText(SSLSettingDialog.getResource().getString("TrustCertPanelInfor"));

        add(information, new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 12, 6, 12), 0, 0));

        certTable = createSSLTable();
        JScrollPane scrollPane = new JScrollPane(certTable);
        scrollPane.setPreferredSize(new Dimension(350, 100));
        add(scrollPane, new GridBagConstraints(0, 1, 8, 7, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(2, 12, 0, 10), 0, 0));

        JButton addButton = new JButton(SSLSettingDialog.getResource().getString("Button_Add"));
        addButton.setMnemonic('A');
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setPreferredSize(new Dimension(80, 21));
        removeButton.setPreferredSize(new Dimension(80, 21));
        removeButton.setMnemonic('D');
        // Starts disabled because no row is selected yet; adjustRemoveBtnState enables it once a
        // row is chosen.
        removeButton.setEnabled(false);

        add(addButton, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(12, 12, 10, 0), 0, 0));
        add(removeButton, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(12, 4, 10, 0), 0, 0));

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

    private void initData() {
        X509Certificate[] x509_certs = null;

        // If loading fails for any reason, an empty array is used, so the panel still opens with
        // an empty table and the error is only traced.
        try {
            String fileName = configurator.getTrustCert();
            x509_certs = Util.loadCerts(fileName);
        } catch (Exception e) {
            x509_certs = new X509Certificate[0];
            DebugTracer.trace(e);
        }

        // The table is still empty here, so this step only drops nulls and certificates repeated
        // within the file.
        X509Certificate[] tempCerts = clearRefrainItems(x509_certs);

        addTableData(tempCerts);
    }

    /**
     * @return JTable
     */
    private JTable createSSLTable() {
        String subject = SSLSettingDialog.getResource().getString("Subject");
        String issuer = SSLSettingDialog.getResource().getString("Issuer");
        String beginDate = SSLSettingDialog.getResource().getString("BeginDate");
        String endDate = SSLSettingDialog.getResource().getString("EndDate");

        Object[] colNames = new Object[] {"ID", subject, issuer, beginDate, endDate };

        SortableTableModel sortModel = new SortableTableModel(colNames, 0);
        SSLTable table = new SSLTable(sortModel);
        // Only the four visible columns (1 to 4) are sortable; column 0 holds certificate objects.
        table.setColumnSortable(new int[] {1, 2, 3, 4 }, true);

        //Hide the column of "ID"
        TableColumnModel colModel = table.getColumnModel();
        // Removing the column from the column model hides it from view, but the certificate stays
        // in model column 0, where getCerts reads it.
        TableColumn col = colModel.getColumn(0);
        colModel.removeColumn(col);

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                adjustRemoveBtnState();
            }
        });

        // Bound on the table so that pressing Enter or Escape while it has focus acts like the
        // dialog's OK or Cancel button.
        String enter = "ENTER";
        String escape = "ESCAPE";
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
     * @param x509_certs X509Certificate[]
     */
    private void addTableData(X509Certificate[] x509_certs) {
        // A null or empty array adds nothing.
        if (x509_certs == null || x509_certs.length == 0) {
            return;
        }

        // Validity dates are shown as year-month-day text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int rows = x509_certs.length;

        Object[] data = null;
        String subjectName = null;
        String issuserName = null;

        for (int i = 0; i < rows; i++) {
            subjectName = getCNName(x509_certs[i].getSubjectDN().getName());
            issuserName = getCNName(x509_certs[i].getIssuerDN().getName());

            data = new Object[5];
            // The certificate object is stored in the hidden column so it can be read back and
            // written to the trust file.
            data[0] = x509_certs[i];
            data[1] = subjectName;
            data[2] = issuserName;
            data[3] = format.format(x509_certs[i].getNotBefore());
            data[4] = format.format(x509_certs[i].getNotAfter());

            ((DefaultTableModel) certTable.getModel()).addRow(data);
        }
    }

    /**
     * @return X509Certificate[]
     */
    private X509Certificate[] getCerts() {
        // Reads column 0 of the model for each of the table's rows, giving one certificate per
        // row.
        int rowCount = certTable.getRowCount();
        X509Certificate[] certs = new X509Certificate[rowCount];

        for (int i = 0; i < rowCount; i++) {
            certs[i] = (X509Certificate) certTable.getModel().getValueAt(i, 0);
        }

        return certs;
    }

    /**
     * Get the "CN" from a string.
     * 
     * @param fullName Full name
     * @return The CN field of the name
     */
    private String getCNName(String fullName) {
        String res = "";
        if (fullName == null) {
            return res;
        }

        // With a CN, the value up to the next comma or the end is returned; for example "CN=Test
        // Root, O=Example" gives "Test Root".
        String cn = "CN=";
        int index = fullName.indexOf(cn);
        if (index != -1) {
            int spaceIndex = fullName.indexOf(",", index);
            if (spaceIndex == -1) {
                spaceIndex = fullName.length();
            }
            res = fullName.substring(index + cn.length(), spaceIndex);
            return res;
        }

        // An email attribute is cut out together with its trailing comma, so that it is not taken
        // as the display name by the fallback below.
        String mail = "EMAILADDRESS=";
        index = fullName.indexOf(mail);
        if (index != -1) {
            int spaceIndex = fullName.indexOf(",", index);
            fullName = (new StringBuffer()).append(fullName.substring(0, index)).append(
                    fullName.substring(spaceIndex + 1)).toString();
        }

        // Without a CN, the first attribute's value is used: for "O=Example Org, C=US" the text
        // after the first "=" is "Example Org, C=US", the next "=" is at 14, the comma before it
        // is at 11, so "Example Org" is returned; quotes are removed and the result trimmed.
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

            res = res.replaceAll("\"", "");
        }

        return res.trim();
    }

    private void addAction() {
        String path = configurator.getConfigPath();

        OpenFileChooser chooser = new OpenFileChooser(path);
        // Filters the chooser to files with the "cer" extension.
        FileChooserFilter filter = new FileChooserFilter("cer", "cer");
        chooser.addChoosableFileFilter(filter);

        int result = chooser.showOpenDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {
            String addFileName = chooser.getSelectedFile().getAbsolutePath();
            X509Certificate[] addCerts = null;

            // Only a missing file or a certificate parse error is caught here, each reported with
            // its own message before returning.
            try {
                addCerts = Util.loadCerts(addFileName);
            } catch (FileNotFoundException ex) {
                DebugTracer.trace(ex);
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                        "NOFile"));
                return;
            } catch (CertificateException ex) {
                DebugTracer.trace(ex);
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                        "NotX509File"));
                return;
            }

            if (addCerts == null || addCerts.length == 0) {
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                        "EmptyFile"));
                return;
            }

            // If every certificate in the file is already listed, the user is told and nothing is
            // stored.
            X509Certificate[] tempCerts = clearRefrainItems(addCerts);
            if (tempCerts.length == 0) {
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                        "RefrainFile"));
                return;
            }

            addTableData(tempCerts);

            // The added certificates are written to the trust file right away.
            storeCerts();
        }
    }

    /**
     * Drops certificates that are null or already in the table.
     * @param newCerts X509Certificate[]
     * @return X509Certificate[]
     */
    private X509Certificate[] clearRefrainItems(X509Certificate[] newCerts) {
        // Returns null for null input, and otherwise an array that may be empty.
        X509Certificate[] temp = null;
        if (newCerts != null) {
            X509Certificate[] certs = getCerts();

            int length = newCerts.length;
            // A LinkedHashSet keeps the file's order while dropping repeats within the batch, and
            // hasContained skips certificates already in the table.
            Set set = new LinkedHashSet(length);

            for (int i = 0; i < length; i++) {
                if (!Util.hasContained(certs, newCerts[i]) && newCerts[i] != null) {
                    set.add(newCerts[i]);
                }
            }

            temp = new X509Certificate[set.size()];
            set.toArray(temp);
        }

        return temp;
    }

    private void removeAction() {
        int result = OptionPane.showConfirmDialog(parent, SSLSettingDialog.getResource().getString(
                "DeleteCert"), SSLSettingDialog.getResource().getString("Confirm"),
                JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.YES_OPTION) {
            // Deletes the row at the table's selected index after the user confirms.
            int row = certTable.getSelectedRow();
            ((DefaultTableModel) certTable.getModel()).removeRow(row);

            // The selection changes after the removal, so the button state is checked again.
            adjustRemoveBtnState();

            // The trust file is rewritten straight away so that it matches the table.
            storeCerts();
        }
    }

    private void adjustRemoveBtnState() {
        int row = certTable.getSelectedRow();
        if (row == -1) {
            removeButton.setEnabled(false);
        } else {
            removeButton.setEnabled(true);
        }
    }

    /**
     * @return boolean
     */
    private boolean storeCerts() {
        try {
            // Writes the entire current table to the trust-cert file, replacing what it held
            // before.
            boolean result = Util.storeCerts(getCerts(), configurator.getTrustCert());

            if (result) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrustCertPanel", "apply",
                        "The SSLOptionsPanel apply sucessfully. ");
                return true;
            } else {
                // A false result and each of the three caught exceptions all show the same
                // "StoreFileError" message and return false.
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                        "StoreFileError"));
            }
        } catch (FileNotFoundException ex) {
            DebugTracer.trace(ex);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                    "StoreFileError"));
        } catch (IOException ex) {
            DebugTracer.trace(ex);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                    "StoreFileError"));
        } catch (CertificateEncodingException ex) {
            DebugTracer.trace(ex);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString(
                    "StoreFileError"));
        }

        return false;
    }

    /**
     * Returns true without writing, because each add and delete has already stored the
     * certificates.
     */
    public boolean apply() {

        return true;
    }

    public void refreshPanel(ChangeEvent ce) {
        // Other event types are ignored.
        if (ce.getEventType().equals("ADD_NEW_DATA")) {
            String[] fileNames = ce.getCertFile();

            if (fileNames == null || fileNames.length <= 0) {
                return;
            }

            int length = fileNames.length;
            X509Certificate[] certs = null;
            X509Certificate[] tempCerts = null;

            // Each file is loaded on its own: a failure is traced and the loop moves to the next
            // file, and files with no new certificates are skipped. Rows added here are not
            // written to the trust file by this method.
            for (int i = 0; i < length; i++) {
                try {
                    certs = Util.loadCerts(fileNames[i]);
                    tempCerts = clearRefrainItems(certs);

                    if (tempCerts == null || tempCerts.length == 0) {
                        continue;
                    } else {
                        addTableData(tempCerts);
                    }

                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }
    }

    /**
     * The tab title comes from the dialog's resource bundle.
     */
    public String getPanelTitle() {

        return SSLSettingDialog.getResource().getString("TrustCertPanelTitle");
    }
}
