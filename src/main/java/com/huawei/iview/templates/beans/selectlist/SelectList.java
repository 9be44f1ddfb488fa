package com.huawei.iview.templates.beans.selectlist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A list of values, each with a check box: a scrolled two-column table, column 0 the check state
 * and column 1 the value. The only child of the panel is the scroll pane. A click on a value or
 * the space key toggles the row's state while the list responds; every state flip is told to the
 * StateChangedListeners with the row index.
 */
public class SelectList extends JPanel
{
    private static final int CHECK_COLUMN_WIDTH = 20;

    JTable table = null;

    SelectListModel model = null;

    JScrollPane scrollPane = null;

    /**
     * Whether the user may toggle rows.
     */
    boolean isResponse = true;

    /**
     * The StateChangedListeners, told in registration order.
     */
    Vector listenerVector = new Vector();

    /**
     * Tooltip of each row, by row index; rows beyond it have none.
     */
    private Vector toolTips = new Vector();

    /**
     * Creates an empty list.
     */
    public SelectList()
    {
        this(new Vector());
    }

    /**
     * Creates a list of the values, none checked.
     */
    public SelectList(Vector data)
    {
        super(new BorderLayout());
        model = new SelectListModel();
        model.setData(data);
        table = new JTable(model);
        table.setTableHeader(null);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setMaxWidth(CHECK_COLUMN_WIDTH);
        table.getColumnModel().getColumn(0).setMinWidth(CHECK_COLUMN_WIDTH);
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable t, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component c = super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
                ((JComponent)c).setToolTipText((row < toolTips.size() && toolTips.get(row) != null)
                    ? toolTips.get(row).toString() : null);
                return c;
            }
        });
        table.addMouseListener(new MouseAdapter()
        {
            /**
             * Toggles a row's check state on a left click in column 1, only while the list
             * responds and the table is enabled.
             */
            public void mouseClicked(MouseEvent e)
            {
                if (!isResponse)
                {
                    return;
                }
                if (!SwingUtilities.isLeftMouseButton(e))
                {	//左键
                    return;
                }
                if (!table.isEnabled())
                {	//可用
                    return;
                }
                int row = table.rowAtPoint(e.getPoint());

                int column = table.columnAtPoint(e.getPoint());
                if (column != 1)
                {
                    return;
                }
                // The state is read from column 0 though the click is on column 1; non-Boolean
                // cells are ignored.
                Object value = table.getValueAt(row, 0);
                if (value instanceof Boolean)
                {
                    boolean state = (Boolean)value;
                    state = !state;
                    model.setRowSelected(row, state);

                    //设置选中行
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
        table.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Tab always leaves the table, past the vertical scroll bar when shown, even when
                // the list does not respond.
                if (e.getKeyCode() == KeyEvent.VK_TAB)
                {	//tab事件
                    table.transferFocus();	//将焦点移出table
                    JScrollBar bar = scrollPane.getVerticalScrollBar();
                    if (bar.isVisible())
                    {	//如果滚动条可见
                        bar.transferFocus();
                    }
                    // Consumed so the table does not also move its own cell selection.
                    e.consume();
                }
                if (!isResponse)
                {
                    return;
                }
                // Space toggles the selected row's check state.
                if (e.getKeyCode() == KeyEvent.VK_SPACE)
                {	//空格事件
                    int row = table.getSelectedRow();
                    // With no selected row, nothing toggles.
                    if (row == -1)
                    {
                        return;
                    }

                    Object value = table.getValueAt(row, 0);
                    if (value instanceof Boolean)
                    {
                        boolean state = (Boolean)value;
                        state = !state;
                        model.setRowSelected(row, state);

                        //设置选中行
                        table.setRowSelectionInterval(row, row);
                        e.consume();
                    }
                }
            }
        });
        scrollPane = new JScrollPane(table);
        add(scrollPane, BorderLayout.CENTER);
    }

    public void setRowSelected(int row, boolean state)
    {
        model.setRowSelected(row, state);
    }

    public boolean isRowSelected(int row)
    {
        return ((Boolean)model.states.get(row)).booleanValue();
    }

    public int getRowCount()
    {
        return model.getRowCount();
    }

    /**
     * The value of the row.
     */
    public Object getValueAt(int row)
    {
        return model.values.get(row);
    }

    /**
     * Checks or clears every row.
     */
    public void selectAll(boolean state)
    {
        for (int i = 0; i < model.getRowCount(); i++)
        {
            model.setRowSelected(i, state);
        }
    }

    public void addStateChangedListener(StateChangedListener listener)
    {
        if (listener != null && !listenerVector.contains(listener))
        {
            listenerVector.add(listener);
        }
    }

    public void removeStateChangedListener(StateChangedListener listener)
    {
        listenerVector.remove(listener);
    }

    /**
     * Appends a row.
     */
    public void addElement(String value, boolean state)
    {
        model.addRow(value, state);
    }

    /**
     * Removes the first row holding the value.
     */
    public void removeElement(String value)
    {
        model.removeRow(model.values.indexOf(value));
    }

    /**
     * Sets the state of the first row holding the value.
     */
    public void setElementSelected(String value, boolean state)
    {
        int row = model.values.indexOf(value);
        if (row >= 0)
        {
            model.setRowSelected(row, state);
        }
    }

    /**
     * The values of the checked rows, in row order.
     */
    public Object[] getSelectedValues()
    {
        Vector selected = new Vector();
        for (int i = 0; i < model.getRowCount(); i++)
        {
            if (isRowSelected(i))
            {
                selected.add(model.values.get(i));
            }
        }
        return selected.toArray();
    }

    /**
     * The selected (highlighted) row, or -1.
     */
    public int getCurrentIndex()
    {
        return table.getSelectedRow();
    }

    /**
     * Highlights the row; an index outside the rows clears the highlight.
     */
    public void setCurrentIndex(int row)
    {
        if (row >= 0 && row < model.getRowCount())
        {
            table.setRowSelectionInterval(row, row);
        }
        else
        {
            table.clearSelection();
        }
    }

    /**
     * Sets whether the user may toggle rows.
     */
    public void setIsResponse(boolean isResponse)
    {
        this.isResponse = isResponse;
    }

    /**
     * Gives the table the focus, highlights the row and scrolls it into view.
     */
    public void setRowRequestFocus(int row)
    {
        table.requestFocus();
        setCurrentIndex(row);
        if (row >= 0 && row < model.getRowCount())
        {
            table.scrollRectToVisible(table.getCellRect(row, 1, true));
        }
    }

    /**
     * Replaces the rows by the values, none checked.
     */
    public void setData(Vector data)
    {
        model.setData(data);
    }

    /**
     * Sets the tooltip texts of the rows, by row index.
     */
    public void setToolTip(Vector tips)
    {
        toolTips = (tips == null) ? new Vector() : tips;
    }

    /**
     * Enables or disables the table and its scroll bars.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
        scrollPane.setEnabled(enabled);
        scrollPane.getVerticalScrollBar().setEnabled(enabled);
        scrollPane.getHorizontalScrollBar().setEnabled(enabled);
    }

    /**
     * Rows of the list: the check states and the values.
     */
    class SelectListModel extends AbstractTableModel
    {
        Vector values = new Vector();

        /**
         * Backing vector of row check states; every element must be a non-null Boolean.
         */
        Vector states = new Vector()
        {
            public synchronized void setElementAt(Object obj, int index)
            {
                Object oldValue = elementData[index];
                super.setElementAt(obj, index);
                // Listeners fire only when the state actually flips, in registration order, with
                // the changed index.
                if (((Boolean)oldValue).booleanValue() != ((Boolean)obj).booleanValue())
                {
                    int listenerCount = listenerVector.size();
                    if (listenerCount > 0)
                    {
                        for (int i = 0; i < listenerCount; i++)
                        {
                            StateChangedListener listener = (StateChangedListener)listenerVector.get(i);
                            listener.stateChanged(index);
                        }
                    }
                }
            }
        };

        public int getRowCount()
        {
            return values.size();
        }

        public int getColumnCount()
        {
            return 2;
        }

        public Class getColumnClass(int column)
        {
            return (column == 0) ? Boolean.class : Object.class;
        }

        public Object getValueAt(int row, int column)
        {
            return (column == 0) ? states.get(row) : values.get(row);
        }

        /**
         * The check box is editable while the list responds.
         */
        public boolean isCellEditable(int row, int column)
        {
            return column == 0 && isResponse;
        }

        public void setValueAt(Object value, int row, int column)
        {
            if (column == 0 && value instanceof Boolean)
            {
                setRowSelected(row, ((Boolean)value).booleanValue());
            }
        }

        void setRowSelected(int row, boolean state)
        {
            states.setElementAt(Boolean.valueOf(state), row);
            fireTableCellUpdated(row, 0);
        }

        void setData(Vector data)
        {
            values = new Vector();
            states.clear();
            if (data != null)
            {
                for (int i = 0; i < data.size(); i++)
                {
                    values.add(data.get(i));
                    states.add(Boolean.FALSE);
                }
            }
            fireTableDataChanged();
        }

        void addRow(Object value, boolean state)
        {
            values.add(value);
            states.add(Boolean.valueOf(state));
            fireTableRowsInserted(values.size() - 1, values.size() - 1);
        }

        void removeRow(int row)
        {
            if (row >= 0)
            {
                values.remove(row);
                states.remove(row);
                fireTableRowsDeleted(row, row);
            }
        }
    }
}
