package com.huawei.iview.templates.propertyform;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * This interface is needed to implemets the TableEditor for the PropertyForm
 * for the property specific Cell editors. This interface should be implemented
 * when a specific editor to a specific property is set using the
 * addCellEditor() menthod of the class 
 * <code>PropertyFormCellEditor</code>. For
 * example if the application requires to provide a Custom Color picker for a
 * property named "list box color" this interface should be used to implement
 * the color picker to display the color picker.
 */

public interface IEditorInterface extends Serializable
{
	/**
	 * Returns the Component to be used as the Editor. For example to implement
	 * a JTextField, JTextField is the best JComponent to be returned and for
	 * implementing a Color Picker need, any JComponent arranged as a color 
	 * palettee is fine.
	 * @param value The value present in the Property.
	 * @return JComponent The JComponent to be used as the Editor.
	 */
	JComponent getEditor(Object value);
	/**
	 * The Editor will call this method on Editing stopped to get the Value 
	 * entered in the editor. While implementing getEditor(), the implementer
	 * is expected to refer internally to the object for which the editor is 
	 * implemented. This method should return what the editor has stored.
	 * For example for a TextField, the method can return getText value from the
	 * TextField.
	 * @return The value entered in the editor.
	 */
	Object getValue();	
	/**
	 * Implementers of the IEditorInterface uses the PropertyFormCellEditor
	 * via the method fireEditingStopped() to stop the editing in the table.
	 * To do this, the editor must set its parent editor. The PropertyFormCellEditor
	 * sets the parent using this method when the editor is added
	 * using the method addCellEditor() from the same class.
	 * The implementors of this interface are expected to store this information
	 * @param editor The Parent Editor.
	 */
	void setParentEditor(PropertyFormCellEditor editor);
}
