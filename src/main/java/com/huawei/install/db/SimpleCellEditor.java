package com.huawei.install.db;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Editor of a read-only cell of the database table: the cell can be selected but not changed.
 */
public class SimpleCellEditor extends DefaultCellEditor
{
    public SimpleCellEditor()
    {
        super(new JTextField());
    }

    public boolean isCellEditable(EventObject anEvent)
    {
        return false;
    }
}
