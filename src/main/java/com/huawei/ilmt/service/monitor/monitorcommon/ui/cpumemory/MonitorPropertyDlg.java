/*
 * Builds a non-resizable dialog holding a property table whose second-column values may span
 * several lines. The constructor loads the resource bundle for the NE, runs dlgInit to create the
 * table, popup menu and key bindings, and then calls refreshPropertyData. dlgInit must come first
 * because refreshPropertyData writes into the model and table that it creates. Each row's height
 * is scaled by getEnterCnt on its second-column value, both when rows are loaded and again on any
 * click on the table header. A right-click popup copies the selection, and Enter or Escape
 * disposes the dialog.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class MonitorPropertyDlg extends com.huawei.ilmt.extern.common.utilcomponent.BaseDialog
{
    private javax.swing.JPanel propertyPanel = null;
    private javax.swing.JScrollPane tablePanel = null;
    private com.huawei.iview.templates.extendedtable.ExtendedTable propertyTable = null;
    private SortableTableModel propertyModel = null;
    /**
     * Header labels; dlgInit uses their count to size columns, so it must be set before dlgInit
     * runs.
     */
    private String[] columnNames = null;
    private String[][] rowData = null;
    private JPopupMenu popup = null;
    private Action copyAction = null;
    private Action exitAction = null;
    /**
     * Source of localized labels such as the copy menu text; must be loaded before dlgInit reads
     * it.
     */
    private LmtResourceBundle resBundle = null;

    /**
     * Pixels taken off the base row height per line before multiplying, so tall rows are slightly
     * tighter than stacked single rows.
     */
    private static final int ROWS_OVERLAP = 3;
    /**
     * Dialog showing a two-column property table.
     *
     * @param parent Frame
     */
    public MonitorPropertyDlg(java.awt.Frame parent, String title, List propertyList, String[] columnNames, LmtNEInfo m_neManage)  throws ClassCastException
    {
        super(parent, title);

        // resource bundle for the NE
        resBundle = MonitorTools.getResBundle(m_neManage, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        this.columnNames = columnNames;

        try
        {
            dlgInit();
        }
        catch (ClassCastException e)
        {
            throw e;
        }

        // pack sizes the dialog first so that setLocationRelativeTo can center it using its real
        // size.
        pack();
        setResizable(false);
        setButtonVisible(2, false);
        setLocationRelativeTo(parent);

        // init table data
        refreshPropertyData(propertyList);
    }

    /**
     * dlg init
     *
     * @throws ClassCastException
     */
    private void dlgInit() throws ClassCastException
    {
        // property
        propertyPanel = new javax.swing.JPanel();
        propertyPanel.setLayout(new java.awt.GridBagLayout());
        // Fixed preferred size; with resizing disabled, this sets the dialog's visible area.
        propertyPanel.setPreferredSize(new Dimension(410,315));
        // property table
        tablePanel = new javax.swing.JScrollPane();

        // content
        getContentPane().setLayout(new GridBagLayout());
        JPanel panelTmpSouth = new JPanel();
        panelTmpSouth.setLayout(new GridBagLayout());

        getContentPane().add(propertyPanel
                             , new GridBagConstraints(0, 0, 1, 1, 1, 1
                                                      , GridBagConstraints.CENTER
                                                      , GridBagConstraints.BOTH
                                                      , new Insets(0, 0, 0, 0), 0, 0));
        // layout table
        propertyPanel.add(tablePanel
                          , new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                            , java.awt.GridBagConstraints.CENTER
                                                            , java.awt.GridBagConstraints.BOTH
                                                            , new java.awt.Insets(10, 0, 0, 0), 0, 0));
        // add south panel
        propertyPanel.add(panelTmpSouth
                          , new GridBagConstraints(0, 1, 1, 1, 0.8, 0
                                                   , GridBagConstraints.CENTER
                                                   , GridBagConstraints.HORIZONTAL
                                                   , new Insets(8, 15, 0, 15), 0, 0));
        //table.property
        propertyModel = new SortableTableModel(rowData, columnNames);
        // Tooltips are built as MultiRowToolTip so that long cell text can show over several rows.
        propertyTable = new com.huawei.iview.templates.extendedtable.ExtendedTable(propertyModel)
        {
            public JToolTip createToolTip()
            {
                JToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }
        };
        copyAction = new CopyToClipboardAction(resBundle.getString("132_copyToClipboard"));

        // multi-line renderer for string cells
        propertyTable.setDefaultRenderer(null == stringClass ? stringClass = class$("java.lang.String") : stringClass, new com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MonitorPropertyDlg.MultiLineCellRenderer());
        tablePanel.getViewport().add(propertyTable, BorderLayout.CENTER);
        // With auto-resize off, the preferred widths set below are kept and the scroll pane
        // scrolls horizontally instead of squeezing columns.
        propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        propertyTable.setCellEditable(-1, -1, false);
        propertyTable.getTableHeader().setReorderingAllowed(false);
        propertyTable.setSortableClickCount(1);

        // Disables sorting on every column and gives the first (name) column 150 pixels and each
        // other column 256.
        for (int i = 0; i < columnNames.length; i ++)
        {
            propertyTable.setColumnSortable(i, false);
            if (0 == i)
                propertyTable.getColumnModel().getColumn(i).setPreferredWidth(150);
            else
                propertyTable.getColumnModel().getColumn(i).setPreferredWidth(256);
        }

        // for mutiline
        propertyTable.getTableHeader().addMouseListener(new MouseAdapter()
        {
            // Reapplies the same row-height rule as refreshPropertyData to every row; column 1
            // must hold Strings or the cast fails.
            public void mouseClicked(MouseEvent event)
            {
                int size = propertyModel.getRowCount();
                int iEnterCnt = 0;
                String strVal = null;
                for (int i = 0; i < size; i ++)
                {
                    strVal = (String)propertyModel.getValueAt(i, 1);
                    iEnterCnt = getEnterCnt(strVal);
                    if (1 < iEnterCnt)
                    {
                        // Example: base height 16 and a value "a\nb\nc" gives 3 pieces, so the row
                        // is (16 - 3) * 3 = 39 pixels.
                        propertyTable.setRowHeight(i, (propertyTable.getRowHeight() - ROWS_OVERLAP) * iEnterCnt);
                    }
                    else
                    {
                        // getRowHeight() returns the table's default height, so rows with one
                        // piece or none fall back to it.
                        propertyTable.setRowHeight(i, propertyTable.getRowHeight());
                    }
                }
            }
        });

        // Enter and Escape map to the "exit" name in any focused part of the window; the action
        // map below binds that name to the dispose action.
        propertyPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "exit");
        propertyPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "exit");

        JButton exitButton = new JButton(exitAction);

        // regist cancel opration
        // action to keyboard esc key
        exitAction = new AbstractAction("")
        {
            public void actionPerformed(ActionEvent e)
            {
                // exit
                dispose();
            }
        };

        // regist enter/esc key
        ActionMap amap = propertyPanel.getActionMap();
        amap.put("exit", exitAction);
        com.huawei.iview.util.ScreenToolKit.setDefaultButtons(exitButton, null);
        // popup menu
        initPopup();

        MouseListener popupListener = new PopupListener();

        propertyTable.addMouseListener(popupListener);
    }

    /**
     * Replaces all rows with propertyList; each element must be a Vector whose index 1 is
     * non-null, otherwise a ClassCastException or NullPointerException is thrown.
     */
    public void refreshPropertyData(List propertyList)
    {
        // Clears old rows first so a refresh never appends to earlier data.
        propertyModel.setRowCount(0);

        int iEnterCnt = 0;
        int iListSize = propertyList.size();
        Vector rowVector = null;

        for (int i = 0; i < iListSize; i ++)
        {
            rowVector = (Vector)propertyList.get(i);

            propertyModel.addRow(rowVector);
            
            // Row heights are set by position i, which matches the model row because rows are
            // added in list order after the clear.
            iEnterCnt = getEnterCnt(rowVector.get(1).toString());
            if (1 < iEnterCnt)
            {
                propertyTable.setRowHeight(i, (propertyTable.getRowHeight() - ROWS_OVERLAP) * iEnterCnt);
            }
            else
            {
                propertyTable.setRowHeight(i, propertyTable.getRowHeight());
            }
        }
    }

    /**
     * initPopup
     */
    private void initPopup()
    {
        popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(copyAction);
        menuItem.addActionListener(copyAction);
        popup.add(menuItem);
    }

    private class CopyToClipboardAction extends AbstractAction
    {
        public CopyToClipboardAction(String name)
        {
            super(name);
        }

        public void actionPerformed(ActionEvent e)
        {
            // Copies whatever cells are currently selected in the property table.
            com.huawei.ilmt.service.monitor.monitorcommon.util.MonitorUtil.copySelectedToClipboard(propertyTable);
        }
    }

    private class PopupListener extends java.awt.event.MouseAdapter
    {
        /**
         * Invoked when the mouse is clicked on a component.
         *
         * @param e MouseEvent
         */
        public void mouseClicked(java.awt.event.MouseEvent e)
        {
            // Handles only a double click with the left button.
            if (e.getButton() == java.awt.event.MouseEvent.BUTTON1 && e.getClickCount() == 2)
            {
                showDblClickDlg();
            }
        }
        
        private synchronized void showDblClickDlg()
        {
        }

        /**
         * The popup is checked on release, where isPopupTrigger is true on platforms that trigger
         * on release.
         */
        public void mouseReleased(MouseEvent e)
        {
            maybeShowPopup(e);
        }

        /**
         * maybeShowPopup
         *
         * @param e MouseEvent
         */
        private void maybeShowPopup(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                // Shows the menu at the click point, relative to the component that received the
                // click.
                popup.show(e.getComponent(), e.getX(), e.getY());
            }

        }
    }

    public void okButton_actionPerformed(java.awt.event.ActionEvent e)
    {
        dispose();
    }

    /**
     * Puts text on the system clipboard; the same StringSelection is both the contents and the
     * clipboard owner.
     */
    public static void copyToClipboard(String text)
    {
        Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
        Clipboard cb = tk.getSystemClipboard();
        StringSelection cbText = new StringSelection(text);
        cb.setContents(cbText, cbText);
    }

    /**
     * Renders a cell as a JTextArea so that embedded line breaks show as separate lines within the
     * taller row.
     */
    private class MultiLineCellRenderer extends JTextArea implements TableCellRenderer
    {
        private final static String ZERO_LENGTH_STR = "";
        MultiLineCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (isSelected)
            {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else
            {
                // Unselected cells are drawn in gray on the table background.
                setForeground(Color.gray);
                setBackground(table.getBackground());
            }

            setFont(table.getFont());
            if (hasFocus)
            {
                // The focused cell gets the look-and-feel focus border, and focus colors only if
                // the cell is editable.
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                if (table.isCellEditable(row, column))
                {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            }
            else
            {
                setBorder(new EmptyBorder(1, 2, 1, 2));
            }

            // A null value renders as empty text rather than failing.
            setText(null == value ? ZERO_LENGTH_STR : value.toString());
            // Values with a line break after their first character already show in full across the
            // row, so only single-line values get the cell text as a tooltip.
            if (null == value || 0 < value.toString().indexOf("\n"))
            {
                setToolTipText(null);
            }
            else
            {
                setToolTipText(value.toString());
            }
            return this;
        }
    }

    /**
     * Counts the non-empty pieces of strVal between "\n" separators, which sets how many line
     * heights a row gets.
     */
    private int getEnterCnt(String strVal)
    {
        // StringTokenizer skips empty pieces: "a\n\nb" gives 2, "\n" or "" gives 0, and a null
        // strVal throws.
        java.util.StringTokenizer st = new java.util.StringTokenizer(strVal, "\n");
        int iEnterCnt = 0;
        while (st.hasMoreTokens())
        {
            st.nextToken();
            iEnterCnt ++;
        }
        return iEnterCnt;
    }

    // gen by javac
    static java.lang.Class class$(String s)
    {
        // Resolves a class by name; a missing class is rethrown as NoClassDefFoundError with the
        // original exception as its cause.
        try
        {
            return java.lang.Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
    /**
     * Caches the String class after the first lookup in dlgInit.
     */
    static Class stringClass;
}
