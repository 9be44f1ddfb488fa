/*
 * Edits a Color cell through a borderless button filled with the cell's colour.
 * getTableCellEditorComponent stores the cell value in currentColor. A click opens a colour
 * chooser seeded with it, and the choice either replaces currentColor and ends the edit, or
 * cancels the edit. getCellEditorValue hands currentColor back to the table.
 */
package com.huawei.iview.templates.extendedtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of a Color cell: a click on the cell opens a colour chooser; the chosen colour becomes the
 * cell value, and cancelling keeps the old one.
 */
public class ColorTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private JButton button = new JButton();

    private Color currentColor = null;

    public ColorTableCellEditor()
    {
        button.setBorderPainted(false);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The modal dialog returns null when the user cancels or closes it, which leads to
                // the else branch. The old colour then stays in the cell.
                Color chosen = JColorChooser.showDialog(button, null, currentColor);
                if (chosen != null)
                {
                    currentColor = chosen;
                    // currentColor must be set before stopCellEditing, because the table reads
                    // getCellEditorValue while the edit stops.
                    stopCellEditing();
                }
                else
                {
                    cancelCellEditing();
                }
            }
        });
    }

    public Object getCellEditorValue()
    {
        return currentColor;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
        int row, int column)
    {
        // A cell value that is not a Color throws ClassCastException here, so the column must hold
        // Color or null.
        currentColor = (Color)value;
        button.setBackground(currentColor);
        return button;
    }
}
