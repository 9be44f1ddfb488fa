/*
 * Table cell editor that edits integer cells through a single InmIntegerTextField, built with the
 * given range and reused for every cell.
 */
package com.huawei.imap12.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class InmIntegerCellEditor extends InmCellEditor implements TableCellEditor {
	private InmIntegerTextField integerText;
    protected int clickCountToStart = 2;

    public InmIntegerCellEditor(int min, int max) {
    	integerText = new InmIntegerTextField(min,max);
    }
    
    public InmIntegerCellEditor(int min) {
        integerText = new InmIntegerTextField(min);
    }

    public InmIntegerCellEditor() {
    	integerText = new InmIntegerTextField();
    }

    //
    // Implementing the TableCellEditor Interface
    //
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {              
        // The value's toString must parse as an int, or Integer.valueOf throws
        // NumberFormatException; null clears the field.
        if (value != null) {
            Integer intValue = Integer.valueOf(value.toString());
            integerText.setText(intValue.toString());
        } else {
            integerText.setText("");
        }
        return integerText;
    }

    /**
     * Wraps the field's getValue, so empty or out-of-range text yields min.
     */
    public Object getCellEditorValue() {
        return new Integer(integerText.getValue());
    }
    /**
     * Loads a value the same way as getTableCellEditorComponent, but without returning the
     * component.
     */
    public void setCellEditorValue(Object value){
        if (value != null) {
            Integer intValue = Integer.valueOf(value.toString());
            integerText.setText(intValue.toString());
        } else {
            integerText.setText("");
        } 	
    }
    
}
