package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * @Description: Default edit interface
 */
public class PropertyFormDefaultEditor implements IEditorInterface
{
	//******************************************TEXTFIELD**************************************
	//text field
	JTextField	textfield = new JTextField();

	/**
	 * @Title: getEditor
	 * @Description: Get implementation interface and all other operation should perform
	 * this return component instead of getCellEditorComponent
	 */
	public JComponent getEditor(Object value)
	{
		// One text field is shared by every cell using this instance; each call overwrites its
		// text, and null becomes empty.
		textfield.setText( (value==null) ? "" : value.toString());
		return textfield;
	}
	
	/**
	 * @Title: setParentEditor
	 * @Description: Set parent Editor for calling fireEditingStopped of PropertyFormCellEditor
	 */
	public void setParentEditor(PropertyFormCellEditor parent)
	{
		// Enter in the field stops editing through the parent; each call adds one more listener.
		textfield.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				parent.fireEditingStopped( );
			}
		});
	}

	/**
	 * @Title: getValue
	 * @Description: Get current value of this field
	 */
	public Object getValue()
	{
		// Always a String, so a null value comes back as an empty string.
		return textfield.getText();
	}
}
