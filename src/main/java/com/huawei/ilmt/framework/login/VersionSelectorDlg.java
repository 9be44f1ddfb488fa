/*
 * Shows rows of versions in a two-column sortable table and returns the third element of the row
 * the user picks, or null. The constructor sorts the caller's vector in place by each row's first
 * element. initialize then records every row's third element in versionModelList in that same
 * order, so a selected view row can be turned into a model row and looked up there. OK and a left
 * double-click set selectedVersion and hide the dialog, while cancel and window closing clear it.
 * showDialog shows the dialog on the event thread and returns whatever selectedVersion holds once
 * show returns.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * VersionSelectorDlg
 */
public class VersionSelectorDlg extends BaseDialog
{
    /**
     * prompt label
     */
    private JLabel promptLabel = null;
    
    // scroll Pane
    private JScrollPane scrollPane = new JScrollPane();
    
    // vector of versions
    private Vector versionsVct = null;
    
    // version table name vector
    private Vector tableNameVct = new Vector(2);
    
    /**
     * Third element of each row, kept in the sorted order of versionsVct and indexed by model row
     * in okButton_actionPerformed, so it must stay aligned with the table data.
     */
    private ArrayList versionModelList = new ArrayList(5);
    
    // selected version
    private Object selectedVersion = null;
    
    private String prompt = "";
    
    // sortable table model
    private SortableTableModel sortableModel = new SortableTableModel();
    
    // extended table to display table content
    private ExtendedTable extendedTable = new ExtendedTable(sortableModel);
    
    /**
     * double click
     */
    private static final int DOUBLE_CLICK = 2;
    
    /**
     * @param owner dialog owner
     * @param title dialog title
     * @param versionsVct vector of versions
     * @param prompt String prompt
     */
    public VersionSelectorDlg(Dialog owner, String title,
            Vector versionsVct, String prompt)
    {
        super(owner, title);
        this.versionsVct = versionsVct;
        this.prompt = prompt;
        tableNameVct.add(ResUtil.getString("neType_in_table"));
        tableNameVct.add(ResUtil.getString("version_in_table"));
        // Sorting must come before initialize, because initialize fills versionModelList from the
        // current row order; sorting later would pair model rows with the wrong stored values.
        sortFirstColumn();
        initialize();
    }
    
    /**
     * 按ne type排序。
     */
    private void sortFirstColumn()
    {
        // Copies the rows into an array, sorts them and writes them back into the same Vector, so
        // the caller's vector is reordered too; for example, first elements "B","A" become rows
        // "A","B".
        int iVersionSize = versionsVct.size();
        Vector[] neVct = new Vector[iVersionSize];
        Object[] tmpObj = versionsVct.toArray();
        for (int i = 0; i < iVersionSize; i++)
        {
            // Every element must be a Vector, or this cast throws ClassCastException.
            neVct[i] = (Vector)tmpObj[i];
        }
        
        Comparator neTypeComparator = new Comparator()
        {
            public int compare(Object arg0, Object arg1)
            {
                Vector neVct1 = (Vector)arg0;
                Vector neVct2 = (Vector)arg1;
                // Compares the string form of the first element with String.compareTo, which is
                // case-sensitive, so "Z..." sorts before "a..."; Arrays.sort on objects is stable,
                // so rows with equal first elements keep their order.
                String neStr1 = neVct1.get(0).toString();
                String neStr2 = neVct2.get(0).toString();
                return neStr1.compareTo(neStr2);
            }
        };
        
        Arrays.sort(neVct, neTypeComparator);
        // Clears and refills the vector rather than replacing it, so every holder of this instance
        // sees the sorted rows.
        versionsVct.clear();
        for (int i = 0; i < iVersionSize; i++)
        {
            versionsVct.add(neVct[i]);
        }
    }
    
    /**
     * initialize the dialog's components
     */
    private void initialize()
    {
        Vector versionModelVct = null;
        
        // content pane
        JPanel contentPane = new JPanel(new BorderLayout(5, 10));
        
        // prompt label
        promptLabel = new JLabel(prompt);
        contentPane.add(promptLabel, BorderLayout.NORTH);
        
        // Each row needs at least three elements, or get(2) throws; the value is captured before
        // the vector is handed to the table model.
        int iVersionSize = versionsVct.size();
        for (int i = 0; i < iVersionSize; i++)
        {
            versionModelVct = (Vector)versionsVct.get(i);
            versionModelList.add(versionModelVct.get(2));
        }
        
        // The same vector instance becomes the model's data, with the two resource strings as
        // column names.
        sortableModel.setDataVector(versionsVct, tableNameVct);
        
        // set the cell render respectively
        
        extendedTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            /**
             * get Table Cell Renderer Component
             * @param table table 
             * @param value Object
             * @param isSelected boolean
             * @param hasFocus boolean
             * @param row int
             * @param column int
             * @return component
             */
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column)
            {
                JComponent renderer = (JComponent)super.getTableCellRendererComponent(table,
                        value,
                        isSelected,
                        hasFocus,
                        row,
                        column);
                // The tooltip shows the full cell text, which helps when a value is wider than its
                // fixed-width column.
                renderer.setToolTipText(value.toString());
                // Each time a cell is rendered, the column selection is forced back to column 0,
                // so selection always acts on whole rows anchored at the first column.
                table.setColumnSelectionInterval(0, 0);
                return renderer;
            }
        });
        
        // add key listener to the table
        extendedTable.addKeyListener(new KeyAdapter()
        {
            /**
             * key pressed
             * @param e key event
             */
            public void keyPressed(KeyEvent e)
            {
                // Keys are handled only while this dialog is the active window.
                if (KeyboardFocusManager.getCurrentKeyboardFocusManager()
                        .getActiveWindow()
                        .equals(VersionSelectorDlg.this))
                {
                    // Consuming Enter in the listener stops the table's own Enter action from
                    // moving the selection to the next row.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    {
                        e.consume();
                    }
                    else if (e.isShiftDown()
                            && e.getKeyCode() == KeyEvent.VK_TAB)
                    {
                        // Shift+Tab sends focus to the dialog button at index 2 and Tab to index
                        // 1; consuming the event stops the table from moving between cells
                        // instead.
                        getButton(2/*buttonIndex*/).requestFocus();
                        e.consume();
                    }
                    else if (e.getKeyCode() == KeyEvent.VK_TAB)
                    {
                        getButton(1/*buttonIndex*/).requestFocus();
                        e.consume();
                    }
                }
            }
        });
        
        // set invalided row foreground color
        extendedTable.setInvalidedForeground(Color.BLACK);
        // set sortable
        extendedTable.setSortableClickCount(1);
        // both the ne type and the version column can be sorted
        extendedTable.setColumnSortable(0, true);
        // A single header click sorts either column; sorting only reorders the view, which is why
        // okButton_actionPerformed converts the row index.
        extendedTable.setColumnSortable(1, true);
        // set only one row can be selected
        extendedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With auto-resize off, the preferred widths below hold; 90 plus 270 gives 360, the scroll
        // pane's width.
        extendedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // set the column conditions
        extendedTable.getColumnModel().getColumn(0).setPreferredWidth(90);
        
        // After the widths are set, the mode switches to last-column resizing, so only the version
        // column absorbs later width changes.
        extendedTable.getColumnModel().getColumn(1).setPreferredWidth(270);
        
        // auto resize the last column
        extendedTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        
        // set the first row to be selected
        extendedTable.setRowSelectionInterval(0, 0);
        
        // add table
        scrollPane.setMaximumSize(new Dimension(360, 125));
        // Minimum, maximum and preferred size are all 360 by 125, so layout keeps the table area
        // at that size.
        scrollPane.setMinimumSize(new Dimension(360, 125));
        scrollPane.setPreferredSize(new Dimension(360, 125));
        scrollPane.getViewport().add(extendedTable);
        
        extendedTable.addMouseListener(new MouseAdapter()
        {
            /**
             * Mouse Clicked
             * @param e mouse event
             */
            public void mouseClicked(MouseEvent e)
            {
                // A left double-click acts like OK, passing a null event, which
                // okButton_actionPerformed does not read.
                if (DOUBLE_CLICK == e.getClickCount()
                        && SwingUtilities.isLeftMouseButton(e))
                {
                    okButton_actionPerformed(null);
                }
            }
        });
        
        // scroll rectangle to visible
        CommonUtil.scrollRectToVisible(extendedTable);
        
        contentPane.add(scrollPane, BorderLayout.CENTER);
        this.addPanel(contentPane);
        
        // add window listener.
        this.addWindowListener(new WindowAdapter()
        {
            /**
             * windows activated.
             * @param e window event.
             */
            public void windowActivated(WindowEvent e)
            {
                // Focus returns to the table on every activation, so its key listener receives
                // Enter and Tab.
                extendedTable.requestFocus();
            }
            
            /**
             * windows closing.
             * @param e window event.
             */
            public void windowClosing(WindowEvent e)
            {
                // Closing through the window frame clears the choice, so showDialog returns null.
                selectedVersion = null;
                dispose();
            }
        });
        
        // pack comes first so the dialog has its final size before it is centred.
        pack();
        this.centerToScreen(this);
    }
    
    /**
     * OK button actionPerformed.
     * @param e e
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        // getSelectedRow returns -1 when no row is selected, which the check below catches.
        int iSelected = extendedTable.getSelectedRow();
        if (0 > iSelected)
        {
            OptionPane.showMessageDialog(this, ResUtil.getString("not_select_version"));
            return;
        }
        else
        {
            // The selected row is a view index; after sorting by version, for example, view row 0
            // may be model row 3, so versionModelList.get(3) is read.
            int iModelRow = sortableModel.convertRowIndexToModel(iSelected);
            selectedVersion = versionModelList.get(iModelRow);
            // A null third element counts as no selection: the message shows and the dialog stays
            // visible.
            if (null == selectedVersion)
            {
                OptionPane.showMessageDialog(this, ResUtil.getString("not_select_version"));
                return;
            }
            // The dialog is hidden, not disposed, which lets show return and showDialog read
            // selectedVersion.
            this.setVisible(false);
        }
    }
    
    /**
     * Cancel button actionPerformed.
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        selectedVersion = null;
        this.setVisible(false);
    }
    
    /**
     * show dialog.
     * @return Object
     */
    public Object showDialog()
    {
        // On the event thread, show is called directly; from any other thread, invokeAndWait
        // blocks the caller until show returns on the event thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            super.show();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        VersionSelectorDlg.super.show();
                    }
                });
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "VersionSelectorDlg",
                        "showDialog()",
                        ex.toString());
                // If showing fails, the exception is logged and null is returned.
                selectedVersion = null;
            }
        }
        
        return selectedVersion;
    }
    
    /**
     * @param comp component
     */
    private void centerToScreen(final Component comp)
    {
        // On the event thread the dialog is centred at once; otherwise centring is queued and runs
        // later on the event thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            ScreenToolKit.centerLocateToScreen(comp);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                
                /**
                 * @see java.lang.Runnable#run()
                 */
                public void run()
                {
                    ScreenToolKit.centerLocateToScreen(comp);
                }
            });
        }
    }
    
}
