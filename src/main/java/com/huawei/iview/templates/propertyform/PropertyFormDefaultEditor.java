package com.huawei.iview.templates.propertyform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/*
 * This class is used by the PropertyFormCellEditor when the editor
 * set for a specific Property is removed.
 */
public class PropertyFormDefaultEditor implements IEditorInterface 
{
    /**
     * A single text field is reused for every cell this editor handles; getEditor resets its text
     * each time.
     */
    private JTextField textfield;
    
    /**
     * Creates a Default Editor for the PropertyForm Cells.
     */
    public PropertyFormDefaultEditor()
    {
        super();        
        textfield = new JTextField();
    }
    /**
     * Returns the Default Editor from the Modeller. The editor returned is 
     * a JTextField for the cell.
     * @param value The value present in the Cell.
     * @return JComponent The JComponent to be used as the Editor - JTextField
     */
    public JComponent getEditor(Object value)
    {
    	textfield.setText((value == null) ? "" : value.toString());
    	return textfield;
    }
    /*
     * Stops the editing of the parent editor when the text field fires an action.
     */
    public void setParentEditor(PropertyFormCellEditor editor)
    {
    	final PropertyFormCellEditor pe = editor;
    	// Pressing Enter in the field fires an action event. That ends editing on the parent, and
    	// the table then reads getValue().
    	textfield.addActionListener(new ActionListener()
    	{
    	    public void actionPerformed(ActionEvent ae)
    	    {
    	    	pe.fireEditingStopped();
    	    }
    	});
    }    
    /**
     * Returns the Value entered in the CellEditor.
     * @return Object The Object contained in the cell as String Value.
     */
    public Object getValue()
    {    	
    	// This always returns a String, whatever type the cell held before editing.
    	return textfield.getText();
    }

}
