package com.huawei.iview.templates.propertyform;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * This class is responsible to provide the Editors for the PropertyForm.
 * It contains a hashtable to specific Editor to a Specific Property.
 * Before displaying, it looks up the Hashtable and if no editor is found
 * for the property, no editor component is returned.<BR>
 * Editors are in general are Components and so when editing is stopped,
 * the implementor is supposed to stop the editing too. Otherwise we can't
 * get out of the Editing mode. For the method <code>fireEditingStopped()</code>,
 * the fired Event is the PropertyFormCellEditor Object. So the implementors of 
 * <code>IEditorInterface</code> must call it on the parent editor when their
 * editing ends.
 */

public class PropertyFormCellEditor extends AbstractCellEditor
                     implements TableCellEditor
{    
    /**
     * Holds the editor last returned by getTableCellEditorComponent, so getCellEditorValue reads
     * from the editor of the row being edited. It stays null until a lookup for a property with an
     * editor succeeds.
     */
    private IEditorInterface editorInterfaceObject = null;
    /**
     * Keys are the property names shown in column 0. propertyNameChanged moves an entry when a
     * property is renamed, so the editor stays with that property.
     */
    private Hashtable editors; // Hashtable containing Editors for properties.    
    private PropertyFormTemplate propertyForm;
    /**
     * This variable gives the number of clicks needed to start the editing. 
     * By default it is set to 2, the double click to start editing, but for
     * some models this might need to be more, but user must not know this.
     * So the Editor is given this responsibility.
     */
    protected int clickCountToStart = 2;
    /**
     * Creates a PropertyFormCellEditor.
     */
    public PropertyFormCellEditor() 
    {
        super();
        editors = new Hashtable();
    }
    /**
     * Creates a PropertyFormCellEditor with the parent Property form set using
     * the specified Form.
     * @param form The Parent Form of the Cell Editor.
     * @see #getParentPropertyForm()
     */
    public PropertyFormCellEditor(PropertyFormTemplate form) 
    {
        this();
        propertyForm = form;
    }
    /**
     * Fires the EditingStopped event to the listeners.
     * @see AbstractCellEditor#fireEditingStopped()
     */
    public void fireEditingStopped()
    {
        super.fireEditingStopped();
    }
    /**
     * Returns the Value of the Property Cell Editor. This is gotten by
     * calling the Editor's <code>getValue()</code> method. This method is
     * called when the editing is stopped in order to get the value of the
     * Editor.
     * @return The value entered in the Cell Editor.
     */
    public Object getCellEditorValue() 
    {        
        // Relies on getTableCellEditorComponent having found an editor for this row first, because
        // that call is what sets editorInterfaceObject.
        return editorInterfaceObject.getValue();        
    }
    /**
     * Adds a Cell Editor for a speicific property Name.
     * @param property Name of the Property for which the Editor is set.
     * @param editor The Editor Component for this particular property Name.
     */
    public void addCellEditor(String property, IEditorInterface editor)
    {
    	// The parent is set before the editor is stored, so the editor can call fireEditingStopped
    	// on this instance from the first time it is used.
    	editor.setParentEditor(this);
        editors.put(property,editor);
    }
    /**
     * Notifies the Property Name Changes that has been done on the
     * PropertyFormTable so that the editor stays set to the property.
     */
    public void propertyNameChanged(String prevName, String newName)
    {
    	// A rename moves the entry to the new name. A property that had no editor still has none
    	// afterwards.
    	Object e = editors.remove(prevName);
    	if (e != null)
    	{
    		editors.put(newName, e);
    	}
    }    
    /**
     * Removes the Editor of a Specific Property and sets a default editor instead.
     * @param property The name of the property from which the editor is to be
     * removed.
     * @return true if an editor has been set for the property and removed.
     * false otherwise.
     */
    public boolean removeCellEditor(String property)
    {
    	Object e = editors.remove(property);
    	// After this call the property always maps to a default text editor, even if it had none
    	// before. The return value only reports whether an editor was present.
    	editors.put(property,new PropertyFormDefaultEditor()); //Set a default editor if the editor previously set is deleted.
    	return (e != null);
    }
    /**
     * Returns Editor set to a Specific Property.
     * @param property The Property Name for which editor is to be found.
     * @return The Editor Component set for the property. null if no editor
     * is set for the property.
     */
    public IEditorInterface getCellEditor(String property)
    {
    	return (IEditorInterface)editors.get(property);
    }
    /**
     * This method will return the Editor set for the property of the cell's row.
     * Only the value column is edited; for other columns, or if no editor is
     * set for the property, null is returned.
     * @param table The Table containing the cell.
     * @param value The value of the cell at row and column.
     * @param isSelected true if the cell is selected. false otherwise.
     * @param row The row number of the cell.
     * @param column The column number of the Cell.
     * @return Component The Editor Component for the Cell.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                     boolean isSelected, int row, int column) 
    {
        // Column 0 holds the property name and column 1 its value, so only column 1 is ever
        // edited.
        if(column != 1) //Only for the value column, not for the name!
        {
            return null;
        }
        // The table must be a PropertyFormTemplate; this cast throws ClassCastException for any
        // other JTable.
        propertyForm = (PropertyFormTemplate)table;
        /*
         * Get the Property Name for the row from the table.
         */
        String propertyName = (String)table.getValueAt(row,0); //The Property Name.
        /*
         * Check if a Cell Editor for the property is available.
         */
        if(propertyName == null)
        {
            return null; //If the Property Name is null then return a null editor.
        }
        Object editor = editors.get(propertyName);
        if(editor != null)
        {
        	// Remember this editor so that getCellEditorValue later reads from the same one.
        	editorInterfaceObject = (IEditorInterface)editor;
            if(editorInterfaceObject != null)
            {            	
                return editorInterfaceObject.getEditor(value);
            }
        }
        return null;
    }    
    /**
     * Return the PropertyForm of this Editor.
     * @return The Parent PropertyForm (Table).
     */
    public PropertyFormTemplate getParentPropertyForm()
    {
        return propertyForm;
    }
    /**
     * This method returns whether the event is an editing-style event.
     * For the Mouse Event this method returns if the Editing has been 
     * started or not, which is always true if the clickCountToStart is 
     * less than or equal to clicks that happened on cell.
     * If the event doesnot contain MouseEvent it will always be true. 
     */
    public boolean isCellEditable(EventObject anEvent) 
    {
    	if(anEvent instanceof MouseEvent) 
    	{ 
	        // With the default of 2, a single click does not start editing, and a click count of 2
	        // or more does. Non-mouse events such as keystrokes always start editing.
	        return ( ((MouseEvent)anEvent).getClickCount() >= clickCountToStart );
    	}
    	return true;
    }
    /**
     * Returns the Click count of the Editor to start.
     */
    public int getClickCountToStart()
    {
    	return clickCountToStart;
    }
    /**
     * Sets the number of Clicks needed to choose to start the editing.
     * By default the value is 2, double click to start editing. This is
     * also useful to set to 1 for HIERARCHY case.
     */
    public void setClickCountToStart(int clicks) 
    {
        // The value is not range-checked. Any value of 1 or less makes every click start editing.
        clickCountToStart = clicks;
    }    
}
