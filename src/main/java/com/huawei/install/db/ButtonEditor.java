package com.huawei.install.db;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Editor of the browse button column of the database table. Pressing the button ends the edit;
 * the helper's mouse listener on the table opens the file chooser for the row.
 */
public class ButtonEditor extends DefaultCellEditor
{
    private final JButton button = new JButton("...");

    private Object value;

    /**
     * @param table the table whose cells the button belongs to
     */
    public ButtonEditor(final DatabaseTable table)
    {
        super(new JCheckBox());
        setClickCountToStart(1);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fireEditingStopped();
                table.requestFocus();
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column)
    {
        this.value = value;
        return button;
    }

    public Object getCellEditorValue()
    {
        return value;
    }
}
