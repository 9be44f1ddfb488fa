/*
 * Lets the user pick an entry from a modal address book. A JTable backed by an AddressBookModel is
 * loaded from and saved through a persistence handler and location shared by all instances. Side
 * buttons open AddressBookDlg to add or modify rows, or delete the selected rows. OK comes from
 * the button, a left double-click or Enter in the table. It requires a selected row, saves the
 * whole table, hands the data and row index to the optional callback, marks okChosen and disposes.
 * Closing the window instead reloads the stored data and reports the selected row, or row 0, to
 * the callback.
 */
package com.huawei.iview.templates.addressbook;

import com.huawei.iview.templates.persistencecombobox.DefaultPersistenceHandler;
import com.huawei.iview.templates.persistencecombobox.PersistenceHandlerInterface;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class AddressBook  extends JDialog{

    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.addressbook.Res");

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton     okButton = new JButton();
    private JButton     cancelButton = new JButton();
    private JButton     insertButton = new JButton();
    private JButton     modifyButton = new JButton();
    private JButton     delButton = new JButton();
    private JTable      addressTable = null;
    private TitledBorder titledBorder1;

    /**
     * This field is static, so a handler set through setPersistenceHandler is used by every
     * AddressBook for later loads and saves, including dialogs already open.
     */
    private static PersistenceHandlerInterface persistenceHandler =
        new DefaultPersistenceHandler();

    /**
     * Passed unchanged to the handler on every load and save. What it refers to is up to the
     * handler.
     */
    private static Object persistenceLoaction = "./backendList";

    /**
     * Optional. While it is null, OK and window closing only dispose the dialog.
     */
    private AddressbookInterface addressbookInterface = null;

    /**
     * Set only after a valid OK. getAddress reads it once the modal show() has returned.
     */
    private boolean okChosen = false;

    /**
     * Set layout.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();


    /**
     * Default constructor.
     */
    public AddressBook() {
        // No parent, an empty title and modal. jbInit then replaces the title with the localized
        // one.
        this(null, "", true);
    }



    /**
     * Constructor.
     *
     * @param parent    a parent dialog
     * @param title     dialog title
     * @param modal     choose the type of model
     */
    public AddressBook(JDialog parent, String title, boolean modal) {
        super(parent, title, modal);
        // Any exception while building the UI is only traced, so the dialog can end up partly
        // built but still packed.
        try {

            jbInit();
            pack();
        }
        catch(Exception ex) {
            DebugTracer.trace(ex);
        }
    }


    public void setInterface(AddressbookInterface addressbookInterface){
        this.addressbookInterface = addressbookInterface;
    }



    /**
     * Get the address table.
     *
     * @return   the address table.
     */
    public JTable getAddressTable(){
        return this.addressTable;
    }



    /**
     * Show the address book and get the selected row.
     *
     * @return Vector, the data of the selected row, or null.
     */
    public static Vector getAddress() {
        // The modal show() blocks until the dialog is disposed. The selection is then read from
        // the disposed dialog's table, and the result is null if OK was not chosen, a cell was
        // still being edited or reading the row threw.
        AddressBook addressbook = new AddressBook();
        // Loading before show() makes the table open with the stored rows. If loading fails, the
        // empty model from jbInit stays.
        addressbook.loadAddressInformation();
        addressbook.setModal(true);
        addressbook.show();
        return addressbook.okChosen ? addressbook.getSelectedRowData() : null;
    }

    public void loadAddressInformation(){
        try{
            // The handler's result is cast. A non-AddressBookModel result throws
            // ClassCastException, which is caught and traced, and a null result keeps the current
            // model.
            AddressBookModel model = (AddressBookModel)getPersistenceHandler().loadPersistenceInformation(getPersistenceLoaction());
            if(model != null){
                addressTable.setModel(model);
            }
        }catch(Exception e){
            DebugTracer.trace(e);
        }
    }


    private void jbInit() throws Exception {
        // An empty model is installed first so addressTable exists before any load or listener
        // runs.
        AddressBookModel tableModel = new AddressBookModel();
        addressTable = new JTable(tableModel);

        //Forbiden move the table header.
        addressTable.getTableHeader().setReorderingAllowed(false);
        addressTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                //single click has no action,
                //only double click can run okAction.
                if (e.getClickCount() == 2){
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        okButton_actionPerformed();
                    }
                }
            }
        });

        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("AddressBook"));

        getContentPane().setLayout(gridBagLayout1);

        jScrollPane1.setBorder(titledBorder1);
        // Maximum, minimum and preferred are all set to 80x21, so none of the five buttons is
        // stretched or shrunk by the layouts.
        final Dimension DEFAULT_BUTTON_SIZE = new Dimension(80,21);
        okButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
        okButton.setMinimumSize(DEFAULT_BUTTON_SIZE);
        okButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
        okButton.setText(res.getString("OK"));

        okButton.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(ActionEvent e) {
                                           okButton_actionPerformed();
                                       }
                                   });


        cancelButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
        cancelButton.setMinimumSize(DEFAULT_BUTTON_SIZE);
        cancelButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
        cancelButton.setText(res.getString("Cancel"));

        cancelButton.addActionListener(new java.awt.event.ActionListener() {
                                           public void actionPerformed(ActionEvent e) {
                                               cancelButton_actionPerformed();
                                           }
                                       });

        insertButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
        insertButton.setMinimumSize(DEFAULT_BUTTON_SIZE);
        insertButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
        insertButton.setText(res.getString("Add"));
        insertButton.addActionListener(new java.awt.event.ActionListener() {
                                           public void actionPerformed(ActionEvent e) {
                                               insertButton_actionPerformed();
                                           }
                                       });
        insertButton.setMnemonic('A');

        modifyButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
        modifyButton.setMinimumSize(DEFAULT_BUTTON_SIZE);
        modifyButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
        modifyButton.setText(res.getString("Modify"));
        modifyButton.addActionListener(new java.awt.event.ActionListener() {
                                           public void actionPerformed(ActionEvent e) {
                                               modifyButton_actionPerformed();
                                           }
                                       });
        modifyButton.setMnemonic('M');

        delButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
        delButton.setMinimumSize(DEFAULT_BUTTON_SIZE);
        delButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
        delButton.setText(res.getString("Delete"));
        delButton.addActionListener(new java.awt.event.ActionListener() {
                                        public void actionPerformed(ActionEvent e) {
                                            delButton_actionPerformed();
                                        }
                                    });
        delButton.setMnemonic('D');
        this.setTitle(res.getString("AddressBook"));
        // Closing from the title bar goes to this_windowClosing, which behaves differently from
        // Cancel: it reloads the data and notifies the callback.
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                this_windowClosing();
            }
        });

        JPanel buttonPane = new JPanel(new GridBagLayout());
        //right part of dialog.
        buttonPane.add(insertButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        buttonPane.add(modifyButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Only the Delete cell has vertical weight 1.0. It takes up the spare height, so the three
        // buttons stay packed at the top.
        buttonPane.add(delButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        //bottom part of dialog.
        JPanel okCancelPane = new JPanel(new FlowLayout(FlowLayout.CENTER));
        okCancelPane.add(okButton);
        okCancelPane.add(cancelButton);

        // The table cell has both weights at 1.0 and fills all spare space. The buttons sit in
        // column 1, and the OK/Cancel row sits in row 1 below the table.
        getContentPane().add(jScrollPane1, new GridBagConstraints(0,
                                                                  0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                  new Insets(0, 0, 0, 0), 0, 0));
        // add right part and bottom part to frame.
        getContentPane().add(buttonPane, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(okCancelPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        ScreenToolKit.centerLocateToScreen(this);
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
        String enter = "ENTER";
        String esc = "ESCAPE";
        // Bind the enter and escape keys to the table.
        addressTable.getInputMap().put(KeyStroke.getKeyStroke(enter),enter);
        addressTable.getActionMap().put(enter, new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                okButton_actionPerformed();
            }
        });
        addressTable.getInputMap().put(KeyStroke.getKeyStroke(esc),esc);
        addressTable.getActionMap().put(esc, new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                cancelButton_actionPerformed();
            }
        });
        // set size and don't allow resize the dialog.
        ((JPanel)getContentPane()).setPreferredSize(new Dimension(450, 230));
        this.setResizable(false);

        jScrollPane1.getViewport().add(addressTable, null);
    }

    final void insertButton_actionPerformed() {
        // Hands the live table to AddressBookDlg with the flag false. Any rows it changes are
        // redrawn by the revalidate and repaint after show() returns.
        AddressBookDlg addressbookDlg = new AddressBookDlg(addressTable, false);
        addressbookDlg.setLocationRelativeTo(this);
        addressbookDlg.show();

        addressTable.revalidate();
        addressTable.repaint();

        // Moves focus to OK after each edit, so Enter on the default button confirms next.
        setOKbuttonrequestFocus();

        return;
    }

    final void modifyButton_actionPerformed() {
        //must select one row.

        //get selected row in addressTable.
        int selectedRow = addressTable.getSelectedRow();
        int rowCount = addressTable.getRowCount();

        // A value of -1 means nothing is selected. The upper bound rejects an index past the
        // current row count.
        if (selectedRow == -1 || selectedRow >= rowCount) {
            OptionPane.showMessageDialog(this,
                                         res.getString("notselect"),
                                         res.getString("errorDlg"),
                                         JOptionPane.ERROR_MESSAGE);
        } else {
            // The same dialog as for insert, but with the flag set to true. The selection is
            // checked first, so it only opens when a row is selected.
            AddressBookDlg addressbookDlg = new AddressBookDlg(addressTable, true);
            addressbookDlg.setLocationRelativeTo(this);
            addressbookDlg.show();

            addressTable.revalidate();
            addressTable.repaint();
            setOKbuttonrequestFocus();
        }
    }


    final void delButton_actionPerformed() {
        // With no selection this array is empty, so the loop is skipped and nothing is removed or
        // reported.
        int[] selectedRows = addressTable.getSelectedRows();
        int rowCount = addressTable.getRowCount();
        int lastSelectedRow = -1;
        // The loop runs once per selected index. Each pass removes whatever getSelectedRow()
        // returns at that moment, and rowCount was captured before any removal.
        for (int i = 0; i < selectedRows.length; i++) {
            int selectedRow = selectedRows[i];
            if (selectedRow == -1 || selectedRow >= rowCount) {
                OptionPane.showMessageDialog(this,
                                             res.getString("notselect"),
                                             res.getString("errorDlg"),
                                             JOptionPane.ERROR_MESSAGE);
                return;
            }
            ((AddressBookModel)addressTable.getModel()).removeRow(addressTable.getSelectedRow());
        }
        addressTable.revalidate();
        addressTable.repaint();

        setOKbuttonrequestFocus();
    }


    final void okButton_actionPerformed() {
        //must select one row.

        //get selected row in addressTable.
        int selectedRow = addressTable.getSelectedRow();
        int rowCount = addressTable.getRowCount();

        // The data is read before the selection check. It is only used on the valid branch, where
        // it is passed to the callback.
        Vector tableData = ((AddressBookModel)addressTable.getModel()).getTableData();

        if (selectedRow == -1 || selectedRow >= rowCount) {
            OptionPane.showMessageDialog(this,
                                         res.getString("notselect"),
                                         res.getString("errorDlg"),
                                         JOptionPane.ERROR_MESSAGE);
        } else {
            // The whole model is saved before the callback runs and before the dialog is disposed.
            // A failed save is only traced, and OK still completes.
            saveAddressInformation();
            if (addressbookInterface != null) {
                addressbookInterface.inputValue(tableData,selectedRow);
            }
            okChosen = true;
            dispose();
        }
    }

    final void cancelButton_actionPerformed() {
        // Nothing is saved and okChosen stays false, so getAddress returns null.
        dispose();
    }

    public Vector getSelectedRowData(){
        try{
            // While a cell editor is active, this returns null instead of row data. Exceptions,
            // for example from the cast or getRowData, are traced and also yield null.
            if (addressTable.getEditingColumn() == -1) {
                int selectedRow = addressTable.getSelectedRow();
                AddressBookModel aModel = (AddressBookModel)addressTable.getModel();
                return aModel.getRowData(selectedRow);
            }
        }catch(Exception e){
            DebugTracer.trace(e);
        }
        return null;
    }

    public void saveAddressInformation(){
        try{
            // Saves the table's current model, whatever it is, to the shared location. Failures
            // are swallowed after tracing.
            getPersistenceHandler().savePersistenceInformation(addressTable.getModel(),getPersistenceLoaction());
        }catch(Exception e){
            DebugTracer.trace(e);
        }
    }

    final void this_windowClosing() {
        // The selection is taken before the reload, because loading may install a new model in the
        // table.
        int selectedRow = addressTable.getSelectedRow();
        // Reloading from storage replaces any unsaved edits, unless the handler returns null or
        // fails, in which case the current model stays.
        loadAddressInformation();
        int rowCount = addressTable.getRowCount();
        Vector tableData = ((AddressBookModel)addressTable.getModel()).getTableData();

        // Falls back to row 0 when the old index is -1 or does not fit the reloaded rows. For
        // example, row 5 selected with 3 stored rows reports row 0.
        if(selectedRow == -1 || selectedRow >= rowCount)
            selectedRow = 0;
        if (addressbookInterface != null) {
            addressbookInterface.inputValue(tableData,selectedRow);
        }
        dispose();
    }

    /**
     * Focus is requested on each button in turn, with OK last, so the final request leaves OK
     * focused.
     */
    private void setOKbuttonrequestFocus(){
        insertButton.requestFocus(false);
        modifyButton.requestFocus(false);
        delButton.requestFocus(false);
        cancelButton.requestFocus(false);
        okButton.requestFocus(true);
    }

    public static PersistenceHandlerInterface getPersistenceHandler(){
        return persistenceHandler;
    }

    /**
     * No null check is made, and the change applies to every instance from the next load or save
     * onward.
     */
    public static void setPersistenceHandler(PersistenceHandlerInterface PersistenceHandler){
        persistenceHandler = PersistenceHandler;
    }

    public static Object getPersistenceLoaction(){
        return persistenceLoaction;
    }

    /**
     * The new location is used by all instances for later loads and saves. It is stored as given,
     * with no check.
     */
    public static void setPersistenceLoaction(Object PersistenceLoaction){
        persistenceLoaction = PersistenceLoaction;
    }

    public static void main(String[] args) {
        JDialog parent = new JDialog();
        // Runs as a non-modal demo and never calls loadAddressInformation, so the table starts
        // with the empty model from jbInit.
        AddressBook add = new AddressBook(parent,"jdoe", false);
        add.show();
    }

}
