package com.huawei.iview.templates.treepropertyform;

import com.klg.jclass.util.treetable.JCTreeTableModel;

/**
 * Interface for all property table models.
 */
public interface TreePropertyFormModel extends JCTreeTableModel {

    /** Property column number. */
    int PROPERTY_COLUMN = 0;

    /** Value column number. */
    int VALUE_COLUMN = 1;

    /**
     * Adds a new property with specified value to the table.
     * 
     * @param parentNode The parentNode.
     * 
     * @param property The property to add.
     * 
     * @param value The initial value for the property.
     * 
     * @return Boolean indicating if the property was added successfully.
     */
    boolean addProperty(Object parentNode, Object property, Object value);

    /**
     * Adds a new property with specified value to the table.
     * 
     * @param property The property to add.
     * 
     * @param value The initial value for the property.
     * 
     * @return Boolean indicating if the property was added successfully.
     */
    boolean addProperty(Object property, Object value);

    /**
     * Removes the specified property from the table model.
     * 
     * @param property The property to remove.
     * 
     * @return Boolean indicating if the removal was successful.
     */
    boolean removeProperty(Object property);

    /**
     * Changes the value of the specified property.
     * 
     * @param property The property to change.
     * 
     * @param value The new value of the property.
     */
    void setValue(Object property, Object value);

    /**
     * Gets the value of the specified property.
     * 
     * @param property The property.
     * 
     * @return The value of the property.
     */
    Object getValue(Object property);

    /**
     * Gets the specified property.
     * 
     * @param property The property.
     * @return The property.
     */
    Object getProperty(Object property);

    /**
     * Replaces a property in the given node.
     * 
     * @param property The property to replace.
     * @param newProperty The new property.
     * @param node The node holding the property.
     */
    void setProperty(Object property, Object newProperty, Object node);

    /**
     * Checks if the specified property is editable.
     * 
     * @param property The property.
     * 
     * @return Boolean indicating if the property is editable.
     */
    boolean isPropertyEditable(Object property);

    /**
     * Checks whether the property can be changed via the PropertyForm.
     * 
     * @param property The property to check.
     * 
     * @return Is the property enabled.
     */
    boolean isPropertyEnabled(Object property);

    /**
     * Enables or disables the specified property.
     * 
     * @param property The property for which to change the enabled status.
     * 
     * @param enabled The new enabled status.
     */
    void enableProperty(Object property, boolean enabled);

}
