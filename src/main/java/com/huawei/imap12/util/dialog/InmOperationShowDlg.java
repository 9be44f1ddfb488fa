/*
 * Builds the operation result dialog, which shows a message beside an info icon and, on demand, a
 * read-only table with three columns of operation rows. The constructor stores the message and the
 * row vector, then runs jbInit to set up and place the components and extraInit to build the table
 * model and fill in the text, in that order. The dialog opens compact at 350 by 160 pixels with
 * the table panel hidden. The detail button grows it to 350 by 320 and shows the table, and the
 * second detail button reverses this. Closing the dialog empties the row vector and disposes the
 * dialog.
 */
package com.huawei.imap12.util.dialog;

import com.huawei.imap12.util.InmDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**<p>The dialog for opearation informations.</p>
 *
 */
public class InmOperationShowDlg extends JDialog {
    private JPanel parentPnl = new JPanel();
    private JPanel tablePnl = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JScrollPane operScrollPane = new JScrollPane();
    private JTable table = new JTable();
    /**
     * Header strings in column order; they are also the column identifiers that extraInit looks up
     * by text.
     */
    private Vector vcColumn = null;
    /**
     * Row data, where each element is a Vector of cells in header order. The same object is handed
     * to the table model and is cleared by the close button.
     */
    private Vector vcData = null;
    private DefaultTableModel tableModel = null;
    /**
     * The three header texts must differ, because extraInit finds each column by its header text.
     */
    private String colOperObj = InmOperationShowMgr.res.getString("OPER_OBJ");
    private String colOperResult =
        InmOperationShowMgr.res.getString("OPER_RES");
     private String colReason = InmOperationShowMgr.res.getString("REASON");
     private JPanel topPnl = new JPanel();
     private JButton detailBtn = new JButton();
     private GridBagLayout gridBagLayout6 = new GridBagLayout();
     private JPanel btnPnl = new JPanel();
     JButton closeBtn = new JButton();
     private JButton noDetailBtn = new JButton();
     private JPanel infoPnl = new JPanel();
     private GridBagLayout gridBagLayout7 = new GridBagLayout();
     private JLabel iconLbl = new JLabel();
     private String iconFile =
         "imap12"+ File.separator + "util" + File.separator + "images" + File.separator + "inform.gif";
     private GridBagLayout gridBagLayout3 = new GridBagLayout();
     private String infoStr = null;
     private JScrollPane infoScrllPn = new JScrollPane();
     private JTextArea infoTextArea = new JTextArea();
     private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * constructor
     *
     * @param frame
     * @param title
     * @param info
     * @param data
     * @param modal
     */
    public InmOperationShowDlg(Frame frame, String title, String info,
                               Vector data, boolean modal) {
        // The modal flag passed here is later overridden by setModal(true) in jbInit.
        super(frame, title, modal);
        this.infoStr = info;
        this.vcData = data;
        // Any exception from either init step is only printed, so the caller still gets a dialog
        // that may be partly built.
        try {
            jbInit();
            extraInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     *
     * @throws Exception All exceptions.
     */
    private void jbInit() throws Exception {
        this.setSize(350, 160);
        this.setName("_Window_Result");
        iconLbl.setMaximumSize(new Dimension(40, 40));
        iconLbl.setMinimumSize(new Dimension(30, 30));
        iconLbl.setPreferredSize(new Dimension(30, 30));
        iconLbl.setRequestFocusEnabled(false);
        // The icon name is resolved relative to InmOperationShowMgr's package, not this file's
        // directory layout.
        iconLbl.setIcon(new ImageIcon(InmOperationShowMgr.class.getResource("inform.gif")));
        parentPnl.setLayout(gridBagLayout1);
        tablePnl.setLayout(gridBagLayout2);
        table.setName("_Table_DetailInfo");
        // With auto resize off, the widths set in extraInit are kept, and a table wider than the
        // pane scrolls horizontally inside operScrollPane.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getTableHeader().setReorderingAllowed(false);
        parentPnl.setMaximumSize(new Dimension(32767, 32767));
        topPnl.setLayout(gridBagLayout3);
        detailBtn.setName("_Button_DetailInfo");
        detailBtn.setMaximumSize(new Dimension(135, 22));
        detailBtn.setMinimumSize(new Dimension(110, 22));
        detailBtn.setNextFocusableComponent(closeBtn);
        detailBtn.setPreferredSize(new Dimension(115, 22));
        detailBtn.setRequestFocusEnabled(false);
        detailBtn.setToolTipText("");
        detailBtn.setText(InmOperationShowMgr.res.getString("DETAIL_1"));
        detailBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                detailBtn_actionPerformed(e);
            }
        });
        // With no rows to show, the detail view is unreachable, so the dialog stays in its compact
        // form.
        if (vcData == null || vcData.size() == 0) {
            detailBtn.setEnabled(false);
        }
        btnPnl.setLayout(gridBagLayout6);
        closeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeBtn_actionPerformed(e);
            }
        });
        closeBtn.setName("_Button_Close");
        closeBtn.setText(InmOperationShowMgr.res.getString("CLOSE"));
        closeBtn.setPreferredSize(new Dimension(83, 22));
        closeBtn.setMnemonic('o');
        closeBtn.setSelected(true);
        closeBtn.setMinimumSize(new Dimension(83, 22));
        closeBtn.setNextFocusableComponent(detailBtn);
        closeBtn.setMaximumSize(new Dimension(83, 22));
        closeBtn.requestFocus();
        noDetailBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                noDetailBtn_actionPerformed(e);
            }
        });
        noDetailBtn.setName("_Button_NoDetailInfo");
        noDetailBtn.setText(InmOperationShowMgr.res.getString("DETAIL_2"));
        noDetailBtn.setPreferredSize(new Dimension(115, 22));
        noDetailBtn.setMinimumSize(new Dimension(110, 22));
        noDetailBtn.setMaximumSize(new Dimension(135, 22));
        // This button shares grid cell (1,0) with detailBtn; at any time only one of the two is
        // visible.
        noDetailBtn.setVisible(false);
        infoPnl.setMinimumSize(new Dimension(300, 100));
        infoPnl.setRequestFocusEnabled(false);
        infoPnl.setMaximumSize(new Dimension(32676, 32676));
        infoPnl.setLayout(gridBagLayout7);
        tablePnl.setMaximumSize(new Dimension(32767, 32767));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The dialog is made modal whatever the constructor's modal argument was.
        this.setModal(true);
        infoTextArea.setName("_TextArea_ResultInfo");
        infoTextArea.setWrapStyleWord(true);
        infoTextArea.setLineWrap(true);
        infoTextArea.setRequestFocusEnabled(false);
        infoTextArea.setBorder(BorderFactory.createEmptyBorder());
        infoTextArea.setEditable(false);
        // The label background makes the read-only text area look like a plain multi-line label.
        infoTextArea.setBackground(UIManager.getColor("Label.background"));
        infoScrllPn.setMaximumSize(new Dimension(500, 500));
        infoScrllPn.setMinimumSize(new Dimension(250, 60));
        infoScrllPn.setPreferredSize(new Dimension(250, 60));
        infoScrllPn.setRequestFocusEnabled(false);
        infoScrllPn.setBorder(null);
        btnPnl.setRequestFocusEnabled(false);
        this.getContentPane().add(parentPnl);
        // An ipady of 160 adds 160 pixels to the table panel's minimum height. While the panel is
        // hidden, the layout leaves this space out.
        parentPnl.add(tablePnl,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0, 160));
        tablePnl.add(operScrollPane,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 2.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(2, 2, 2, 2), 0, 0));
        parentPnl.add(topPnl,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0, 0));
        topPnl.add(infoPnl,
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                          , GridBagConstraints.SOUTHEAST,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), 0, 0));
        infoPnl.add(iconLbl,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(15, 10, 0, 10), 0, 0));
        infoPnl.add(infoScrllPn,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(12, 5, 10, 5), 0, 0));
        topPnl.add(btnPnl,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.SOUTHEAST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 0, 10, 0), 0, 0));
        btnPnl.add(detailBtn,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.SOUTHEAST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 10, 10), 0, 0));
        btnPnl.add(closeBtn,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.SOUTHEAST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 10, 10, 10), 0, 0));
        // Same cell as detailBtn, so switching between the views swaps the two buttons in place.
        btnPnl.add(noDetailBtn,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.SOUTHEAST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 10, 10), 0, 0));
        infoScrllPn.getViewport().add(infoTextArea, null);
        operScrollPane.getViewport().add(table, null);
        // Start in compact mode: only the message and the buttons are visible.
        tablePnl.setVisible(false);
        this.noDetailBtn.setVisible(false);
    }

    /**
     * Handles the extra work on initialization.
     *
     */
    private void extraInit() {
        // table column header
        vcColumn = new Vector();
        vcColumn.addElement(colOperObj);
        vcColumn.addElement(colOperResult);
        vcColumn.addElement(colReason);
        // input data
        if (vcData == null) {
            // A null row list is replaced with an empty vector so the model always gets rows.
            // jbInit has already disabled the detail button for this case.
            InmDebug.trace("The input data is null !");
            vcData = new Vector();
        }
        // table model
        tableModel = new DefaultTableModel(vcData, vcColumn) {
            // Every cell refuses editing, so the table only displays results.
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table.setModel(tableModel);
        // A null message falls back to the OPER_OVER resource text. This matters when the dialog
        // is built directly rather than through the manager, which already makes the same
        // substitution.
        if (infoStr == null) {
            infoTextArea.setText(InmOperationShowMgr.res.getString("OPER_OVER"));
        } else {
            infoTextArea.setText(infoStr);
        }
        // column widths
        TableColumn col0 = table.getColumn(colOperObj);
        TableColumn col1 = table.getColumn(colOperResult);
        TableColumn col2 = table.getColumn(colReason);
        col0.setMaxWidth(1000);
        col0.setMinWidth(60);
        // The result column gets only min and max limits and keeps its default preferred width,
        // while the object and reason columns get 130 and 180.
        col0.setPreferredWidth(130);
        col1.setMaxWidth(1000);
        col1.setMinWidth(50);
        col2.setMaxWidth(1500);
        col2.setMinWidth(100);
        col2.setPreferredWidth(180);
        closeBtn.requestFocus();
        // The direct request above runs before the caller shows the dialog. This queued request
        // runs later on the event dispatch thread, so focus lands on Close once the dialog is up.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                closeBtn.requestFocus();
            }
        });
        
    }
    
    /**
     * Action event occur when the close button is pressed
     *
     * @param e ActionEvent
     */
    final void closeBtn_actionPerformed(ActionEvent e) {
        // This clears the same vector given to the constructor, so any caller still holding it
        // finds it empty after the dialog closes.
        if (vcData != null) {
            vcData.clear();
        }
        this.dispose();
    }

    /**
     * Expands to the detail view: the width stays 350 and the height grows from 160 to 320 to make
     * room for the table panel. validate re-lays out the components after the visibility changes.
     */
    final void detailBtn_actionPerformed(ActionEvent e) {
        this.setSize(350, 320);
        tablePnl.setVisible(true);
        noDetailBtn.setVisible(true);
        detailBtn.setVisible(false);
        validate();
        repaint();
    }

    /**
     * Returns to the compact view by restoring the 350 by 160 size, hiding the table and bringing
     * back the detail button.
     */
    final void noDetailBtn_actionPerformed(ActionEvent e) {
        this.setSize(350, 160);
        tablePnl.setVisible(false);
        noDetailBtn.setVisible(false);
        detailBtn.setVisible(true);
        validate();
        repaint();

    }

}
