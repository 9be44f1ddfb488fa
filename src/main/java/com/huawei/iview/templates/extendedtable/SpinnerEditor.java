package com.huawei.iview.templates.extendedtable;

import com.klg.jclass.util.swing.JCSpinNumberBox;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * This class defines the table editor cell renders.
 * It is based on JCSpinNumberBox.
 * <br>
 *
 */
public class SpinnerEditor extends AbstractCellEditor
    implements TableCellEditor
{

    /**
     * The click conunt control.
     * The default value is double clocks.
     */
    private int clickCountToStart = 2;
    /**
     * The JCSpinNumberBox
     */
    private JCSpinNumberBox spinner;

    /**
     * Constructor
     * <br>
     */
    public SpinnerEditor()
    {
        super();
        spinner = new JCSpinNumberBox();
        // The default spinner accepts every int value.
        spinner.setValueRange(new Integer(Integer.MIN_VALUE), new Integer(Integer.MAX_VALUE));
    }

    /**
     * Constructor
     * <br>
     * @param spinner JCSpinNumberBox
     */
    public SpinnerEditor(JCSpinNumberBox spinner)
    {
        super();
        // A supplied spinner is used as is, with its own range.
        this.spinner = spinner;
    }

    /**
     * Get the table cell editor component.
     * <br>
     * @return Component
     * @param table JTable
     * @param value Object
     * @param isSelected boolean
     * @param row int
     * @param column int
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // Values that are not Numbers, null included, leave the spinner showing whatever it held
        // before.
        if ((value != null) && (value instanceof Number))
        {
            spinner.setValue((Number) value);
        }
        return spinner;
    }

    /**
     * Get the value of the cell.
     * <br>
     * @return Object
     */
    public Object getCellEditorValue()
    {
        return spinner.getValue();
    }

    /**
     * Determine whether the cell is editable.
     * <br>
     * @return boolean
     * @param eo EventObject
     */
    public boolean isCellEditable(EventObject eo)
    {
        if (eo instanceof MouseEvent)
        {
            // Edits started by the mouse need clickCountToStart clicks, two by default. Keyboard
            // and other events start editing at once.
            return ((MouseEvent) eo).getClickCount() >= clickCountToStart;
        }
        return true;
    }

    /**
     * Modify the clickCountToStart value.
     * <br>
     * @param count int
     */
    public void setClickCountToStart(int count)
    {
        // A count of 1 or less lets a single click start editing.
        clickCountToStart = count;
    }

    /**
     * Return the clickCountToStart value.
     * <br>
     * @return int
     */
    public int getClickCountToStart()
    {
        return clickCountToStart;
    }

}
