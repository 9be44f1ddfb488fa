package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * @Description: Call edit interface when cell in formtable is selected
 */
@SuppressWarnings("unchecked")
public class PropertyFormCellEditor extends AbstractCellEditor implements TableCellEditor {
	private Hashtable editors;
	private static final int INITIAL_CAPACITY=10;
	private IEditorInterface editorInterfaceObject = null;
	private PropertyFormTemplate propertyForm=null;
	protected	int clickCountToStart=2;

	/**
	 * Structuring function with parent property form
	 */
	public PropertyFormCellEditor(PropertyFormTemplate pF) {
		this();
		propertyForm = pF;
	}

	/**
	 * Default structuring function
	 */
	public PropertyFormCellEditor() {
		editors = new Hashtable(INITIAL_CAPACITY);
	}

	/**
	 * @Title: fireEditingStopped
	 * @Description: Notify listeners
	 */
	public void fireEditingStopped() {
		super.fireEditingStopped();
	}

	/**
	 * @Title: getCellEditorValue
	 * @Description: Get current form editor value
	 */
	public Object getCellEditorValue() {
		// Returns the value of the editor picked by the last getTableCellEditorComponent call; it
		// is null until one has been picked.
		return editorInterfaceObject.getValue();
	}

	/**
	 * @Title: addCellEditor
	 * @Description: Add editor replate default editor to property form cell,
	 *				PropertyFormCellEditor save its parent edit node\n
	 *				Actions as follows\n
	 *				1. Set current editor's parent edit node\n
	 *				2. Add editor
	 * @param String formname: form name
	 * @param IEditorInterface editor
	 */
	public void addCellEditor(String formName, IEditorInterface editor) {
		// The parent is set on every add. PropertyFormDefaultEditor attaches a new listener each
		// time, so adding one instance twice stops editing twice.
		editor.setParentEditor(this);
		// Hashtable rejects null keys and values, so a null name or editor throws
		// NullPointerException.
		editors.put(formName, editor);
	}

	/**
	 * @Title: propertyNameChanged
	 * @Description: Remove editor by old name and then add new editor with new name
	 * 	Actions as follows\n
	 *	1. Remove editor with old name\n
	 *	2. Add it again with new name if remove successfully\n
	 * @param String oldName: old name
	 * @param String newName: the new name to be modified
	 */
	public void propertyNameChanged(String oldName, String newName) {
		// If oldName has no editor nothing changes; an existing editor under newName is
		// overwritten.
		IEditorInterface editorInterface = (IEditorInterface) editors.remove(oldName);
		if (null != editorInterface) {
			editors.put(newName, editorInterface);
		}
	}

	/**
	 * @Title:removeCellEditor
	 * @Description: Remove a cell editor from document pane and replace it with default editor\n
	 * 	Actions as follows\n
	 *	1. Remove correspondency editor\n
	 *	2. Replace it with default editor\n
	 *	3. Return true if there is editor
	 * @param String formName :form name
	 */
	public boolean removeCellEditor(String formName) {
		IEditorInterface editorInterface = (IEditorInterface) editors.remove(formName);
		// A default editor is always left under the name, even when none was registered; the
		// result only reports whether one was removed.
		editors.put(formName, new PropertyFormDefaultEditor());
		return (null == editorInterface ) ? false : true;

	}

	/**
	 * @Title: getCellEditor
	 * @Description: Get current editor by form name, return null when there is no
	 * @param formName  :form name
	 */
	public IEditorInterface getCellEditor(String formName) {
		return (IEditorInterface) editors.get(formName);
	}

	/**
	 * @Title: getTableCellEditorComponent
	 * @Description: Get CellEditorComponent
     * @Whether belong java JDK or not:Yes
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected,int row,int col) {
		JComponent	views=null;
		{
			// Only column 1 is edited. Column 0 holds the name used as the key, and the table must
			// be a PropertyFormTemplate or the cast fails.
			if(1==col) {
				propertyForm = (PropertyFormTemplate)table;
				String	message=(String)table.getValueAt(row,0);
				if(null!=message) {
					Object	retrievedObject=editors.get(message);
					if(null!=retrievedObject) {
						editorInterfaceObject = (IEditorInterface)retrievedObject;
						if( null!=editorInterfaceObject) {
							views=editorInterfaceObject.getEditor(value);
						}
					}
				}
			}
		}
		// Null for other columns or unknown names; editorInterfaceObject then keeps the previous
		// editor.
		return views;
	}
	
	/**
	 * @Title: getParentPropertyForm
	 * @Description: Get current edit parent node
	 */
	public PropertyFormTemplate getParentPropertyForm() {
		return propertyForm;
	}
	
	/**
	 * Judge source event and judge count this event
	 */
	public boolean 	isCellEditable(EventObject obj)
	{
		if(obj instanceof MouseEvent){
			// Mouse starts need at least clickCountToStart clicks (default 2); keyboard or other
			// events start editing at once.
			return ((MouseEvent)obj).getClickCount()>=clickCountToStart;
		}
		return true;
	}
	
	/**
	 * @Title: getClickCountToStart
	 * @Description: Get current click count to start
	 */
	public int getClickCountToStart() {
		return clickCountToStart;
	}
	
	/**
	 * @Title: setClickCountToStart
	 * @Description: Set current click count to start
	 */
	public void setClickCountToStart(int n) {
		clickCountToStart=n;
	}
}
