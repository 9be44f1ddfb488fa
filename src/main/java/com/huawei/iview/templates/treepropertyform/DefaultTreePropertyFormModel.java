package com.huawei.iview.templates.treepropertyform;

import com.huawei.ilmt.service.devmap.datastruct.DefaultJCTreeTableModel;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Default model of a TreePropertyForm. The data is an n*2 array of {property, value} rows; a value
 * that is itself such an array holds the child properties of the row. Properties are found by
 * their name (column 0) in the whole tree, the first match in depth-first order. A disabled
 * property cannot be edited.
 */
public class DefaultTreePropertyFormModel extends DefaultJCTreeTableModel implements TreePropertyFormModel
{
    /**
     * The disabled properties.
     */
    private Set disabledProperties = new HashSet();

    /**
     * Creates an empty model with the columns "Name" and "Value".
     */
    public DefaultTreePropertyFormModel()
    {
        super();
    }

    /**
     * @param data an n*2 array of {property, value} rows
     */
    public DefaultTreePropertyFormModel(Object[][] data)
    {
        super(data);
    }

    /**
     * @param columnNames the column headers
     */
    public DefaultTreePropertyFormModel(String[] columnNames)
    {
        super(columnNames);
    }

    /**
     * @param data an n*2 array of {property, value} rows
     * @param columnNames the column headers
     */
    public DefaultTreePropertyFormModel(Object[][] data, String[] columnNames)
    {
        super(columnNames, data);
    }

    /**
     * Adds the property under the parent node, given as a tree node or as the name of its
     * property; false when there is no such parent.
     */
    public boolean addProperty(Object parentNode, Object property, Object value)
    {
        DefaultMutableTreeNode parent = null;
        if (parentNode instanceof DefaultMutableTreeNode)
        {
            parent = (DefaultMutableTreeNode)parentNode;
        }
        else
        {
            parent = findNode(parentNode);
        }
        return addRowProperty(parent, new Object[][] {{property, value}});
    }

    /**
     * Adds the property at the top level.
     */
    public boolean addProperty(Object property, Object value)
    {
        return addProperty(getRoot(), property, value);
    }

    public boolean removeProperty(Object property)
    {
        disabledProperties.remove(property);
        return removeRowProperty(property);
    }

    /**
     * Sets the value of the property; nothing happens when there is no such property.
     */
    public void setValue(Object property, Object value)
    {
        DefaultMutableTreeNode node = findNode(property);
        if (node != null)
        {
            setValueAt(value, node, VALUE_COLUMN);
        }
    }

    /**
     * The value of the property, or null when there is no such property.
     */
    public Object getValue(Object property)
    {
        DefaultMutableTreeNode node = findNode(property);
        return (node == null) ? null : getValueAt(node, VALUE_COLUMN);
    }

    /**
     * The property object held in the model that equals the given one, or null.
     */
    public Object getProperty(Object property)
    {
        DefaultMutableTreeNode node = findNode(property);
        return (node == null) ? null : getValueAt(node, PROPERTY_COLUMN);
    }

    /**
     * Replaces the property of the given node by the new one, when the node holds that property.
     */
    public void setProperty(Object property, Object newProperty, Object node)
    {
        if (node instanceof DefaultMutableTreeNode)
        {
            Object current = getValueAt(node, PROPERTY_COLUMN);
            if (current != null && current.equals(property))
            {
                setValueAt(newProperty, node, PROPERTY_COLUMN);
                if (disabledProperties.remove(property))
                {
                    disabledProperties.add(newProperty);
                }
            }
        }
    }

    /**
     * A property is editable when it exists, holds no child properties and is enabled.
     */
    public boolean isPropertyEditable(Object property)
    {
        DefaultMutableTreeNode node = findNode(property);
        return node != null && isCellEditable(node, VALUE_COLUMN);
    }

    public boolean isPropertyEnabled(Object property)
    {
        return !disabledProperties.contains(property);
    }

    public void enableProperty(Object property, boolean enabled)
    {
        if (enabled)
        {
            disabledProperties.remove(property);
        }
        else
        {
            disabledProperties.add(property);
        }
    }

    /**
     * Value cells of leaf rows are editable unless their property is disabled.
     */
    public boolean isCellEditable(Object treeNode, int col)
    {
        return super.isCellEditable(treeNode, col)
            && isPropertyEnabled(getValueAt(treeNode, PROPERTY_COLUMN));
    }

    private DefaultMutableTreeNode findNode(Object property)
    {
        return getPropertyByName((DefaultMutableTreeNode)getRoot(), property);
    }
}
