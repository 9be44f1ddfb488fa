package com.huawei.iview.templates.extendedtable;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

/**
 * This class provides a TableHeader Cell Render class.
 * It is based on JButton.
 */
public class SortButtonRenderer extends JButton
    implements TableCellRenderer
{

    //The Icon name.
    private ImageIcon sortableIcon = new ImageIcon(getClass().getResource("sortable.gif"));
    /**
     * Each icon must be a resource next to this class. A missing one gives a null URL from
     * getResource, and the renderer cannot be constructed.
     */
    private ImageIcon upSortedIcon = new ImageIcon(getClass().getResource("upsorted.gif"));
    private ImageIcon downSortedIcon = new ImageIcon(getClass().getResource("downsorted.gif"));
    /**
     * One label is reused for every header cell, so each call must set both its icon and its text.
     */
    private JLabel iconLabel = new JLabel();

    /**
     * The sort state static identifiers
     */
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    private int pushedColumn = -1;
    /**
     * Holds at most one entry, mapping a model column to DOWN or UP, because setSelectedColumn
     * clears it before each put.
     */
    private Hashtable state = new Hashtable();

    /**
     * Constructor
     * <br>
     */
    public SortButtonRenderer()
    {
        super();
        iconLabel.setHorizontalAlignment(JLabel.CENTER);
        iconLabel.setVerticalAlignment(JLabel.CENTER);
        iconLabel.setHorizontalTextPosition(JLabel.LEFT);
        LookAndFeel.installBorder(iconLabel, "TableHeader.cellBorder");
    }

    /**
     * Get table header cell renderer component
     * @return Renderer component
     * @param table JTable
     * @param value Object
     * @param isSelected boolean
     * @param hasFocus boolean
     * @param row int
     * @param column int
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Keyed by model index so the arrow stays with its column after the user reorders columns.
        Object order = state.get(new Integer(table.convertColumnIndexToModel(column)));
        if (order != null)
        {
            // Any stored value other than DOWN shows the up icon.
            if (((Integer) order).intValue() == DOWN)
            {
                iconLabel.setIcon(downSortedIcon);
            }
            else
            {
                iconLabel.setIcon(upSortedIcon);
            }
        }
        else
        {
            iconLabel.setIcon(sortableIcon);
        }
        // Configure the component with the specified value
        iconLabel.setText((value == null) ? "" : value.toString());
        return iconLabel;
    }

    /**
     * Set the pressed column.
     * Set which column is pressed.
     * <br>
     * @param col int
     */
    public void setPressedColumn(int col)
    {
        pushedColumn = col;
    }

    /**
     * Set the selected column.
     * Set which column is selected.
     * <br>
     * @param col int
     */
    public void setSelectedColumn(int col)
    {
        // A negative column leaves the current sort state untouched.
        if (col < 0)
        {
            return;
        }
        Object obj = null;
        Integer value = null;
        obj = state.get(new Integer(col));
        // Repeated selection cycles a column from no entry to DOWN, then UP, then DOWN again.
        // Selecting a different column starts it at DOWN, and only clearSortFlag brings a column
        // back to NONE.
        if (obj == null)
        {
            value = new Integer(DOWN);
        }
        else
        {
            if (((Integer) obj).intValue() == DOWN)
            {
                value = new Integer(UP);
            }
            else
            {
                value = new Integer(DOWN);
            }
        }
        // Clearing first removes the arrow from every other column.
        state.clear();
        state.put(new Integer(col), value);
    }

    /**
     * Get the sorting state.
     * Get the current sorting state.
     * <br>
     * @return int
     * @param col int
     */
    public int getState(int col)
    {
        int retValue;
        Object obj = state.get(new Integer(col));
        if (obj == null)
        {
            retValue = NONE;
        }
        else
        {
            if (((Integer) obj).intValue() == DOWN)
            {
                retValue = DOWN;
            }
            else
            {
                retValue = UP;
            }
        }
        return retValue;
    }

    /**
     * Clear the sort flag.
     * Clear the sorting state.
     * <br>
     */
    public void clearSortFlag()
    {
        // After this every column renders with the plain sortable icon.
        setPressedColumn(-1);
        state.clear();
    }


}
