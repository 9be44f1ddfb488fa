package com.huawei.iview.templates.propertyform;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used as a Custom Table Cell Renderer for the PropertyForm.
 * This is useful to change the back and fore groundcolor of a cell or a row
 * so that differentiation can be done for Topnodes and bottom nodes in 
 * the PropertyForm with HIERARCHY.<BR>
 * This also handles the Editable background color. The Editable background color
 * and non-Editable background color are same only if there is no IExtendingRendererInterface 
 * Object used by the PropertyFormTable and the same background is set.
 * The Custom Renderer can be specific to the Property also. This means
 * that the same Column can use different Renderer for different Properties.
 * For Properties which doesn't get any Custom Renderer set, the default
 * Renderer will be used.<BR>
 */
public class PropertyFormCellRenderer extends DefaultTableCellRenderer
{       
	/**
     * This is the collection that will hold renderer corresponding to each of 
     * the properties.
     */
    private Hashtable renderers;
    /**
     * The Color that must be used to display the focussed cell.
     */
    private Color hasFocusColor = null;
    /**
     * This flag is used to check whether the Editable colors of the Cell is same
     * or not. In case this is true, the Editable background is the Table's
     * background; otherwise it is WHITE.
     */
    private boolean isSameBackground = false;

    /**
     * Creates a PropertyFormTable Renderer.
     */
    public PropertyFormCellRenderer()
    {
        super();
        // The renderer must be opaque, or the backgrounds set in getTableCellRendererComponent
        // would not be painted.
        setOpaque(true);
        renderers = new Hashtable();
    }
    /**
     * This Method is used to set the Color to be used for the 
     * focussed Cell rendering. This doesn't control the cell 
     * Selection Mechanism like Same column multiselection or similar
     * kinf of thing.
     * @param color The Renderer Color of the Focussed Cell.
     */
    public void setHasFocusColor(Color color)
    {
        hasFocusColor = color;
    }    
    /**
     * This method sets whether for the EDITABLE cell the background and already 
     * set for the PropertyFormTable is used or if the Cell Renderer handles it 
     * and returns it in getTableRendererComponent().
     */
    public void setSameBackground(boolean same)
    {
    	isSameBackground = same; //Default is false, the Cell Renderer will have the Background Colors.
    }
    /**
     * Adds a Renderer to a Specific Property.
     * @param property The Property Name.
     * @param renderer The Renderer Component for the Property.
     */
    public void addCellRenderer(String property, IRendererInterface renderer)
    {
        renderers.put(property,renderer);
    }
    /**
     * Removes a Renderer from a Specific Property.
     * @param property The name of the property from which the renderer is to be
     * removed.
     * @return true if a renderer has been set for the property and removed.
     * false otherwise.
     */
    public boolean removeCellRenderer(String property)
    {
    	return (renderers.remove(property) != null);
    }
    /**
     * Notifies the Property Name Changes that has been done on the
     * PropertyFormTable so that Renderer can be set to the property.
     */
    public void propertyNameChanged(String prevName, String newName)
    {
    	Object r = renderers.remove(prevName);
    	if (r != null)
    	{
    		renderers.put(newName, r);
    	}
    }    
    /**
     * Returns Renderer set to a Specific Property.
     * @param property The Property Name for which Renderer is to be found.
     * @return The Renderer Component set for the property. null if no Renderer
     * is set for the property.
     */    
    public IRendererInterface getCellRenderer(String property)
    {
    	return (IRendererInterface)renderers.get(property);
    }
    /**
     * This method returns the Component to be rendered for the Cell. It also 
     * sets the background color of the Cell. The Background color will be the 
     * Color returned by the <code>getNotEditableBackground()</code> if in case
     * the Cell is NOT EDITABLE and would be the <code>getEditableBackground()</code>
     * if in case the Cell is EDITABLE. This behavior is for the IExtendingRendererInterface
     * object only. That means if the RendererObject is not an IExtendingRendererInterface
     * Instance, the default is used which is the "getBackground()" of the Table.<BR>
     * The Background Color can be changed to the focussed color if a focussed color is
     * specified and if the cell is EDITABLE.
     * @param table The Table which has to be Rendered.
     * @param value The value of the Cell which has to be retrieved.
     * @param isSelected true if the Cell is selected, false otherwise.
     * @param hasFocus true if the Cell has the focus, false otherwise.
     * @param row The Row of the Cell.
     * @param column The Column of the Cell.
     * @return Component The Component used for rendering the Cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                     boolean isSelected, boolean hasFocus, int row, int column) 
    {        
        // The text is set on this label even when a custom renderer component is returned below. A
        // null value shows as an empty cell.
        setText((value == null) ? "" : value.toString()); //Set the toString of the value for the rendering.
        Component result = this; //To hold the return value.
        IRendererInterface ri = null; //To temporarily hold the RendererInterface value for the column.
        // Per-property renderers are consulted only for the value column; the name column always
        // uses this label.
        if (column == 1) //The Property Value Column.
        {
            // The table must be a PropertyFormTemplate, or this cast throws ClassCastException.
            String propertyName = (String)((PropertyFormTemplate)table).getValueAt(row,0); //The Property Name.
            if(propertyName != null)
            {
	            Object comp = renderers.get(propertyName);
	            if(comp != null)
	            {
	            	ri = (IRendererInterface)comp;
	                if(ri != null)
	                {
	                    result = ri.getRenderer(value);
	                }
	            }
            }
        }
		// ri stays null unless a renderer is registered for the row's property. In that case the
		// instanceof test fails and the colours are taken from the table.
		Color editableColor = null, notEditableColor = null;
		if (ri instanceof IExtendingRendererInterface)
		{
			IExtendingRendererInterface iri = (IExtendingRendererInterface)ri;
			editableColor = iri.getEditableBackground();
			notEditableColor = iri.getNotEditableBackground();
		}
		else
		{
			// Without an extending renderer, editable cells are white unless
			// setSameBackground(true) was called, and non-editable cells always use the table
			// background.
			if (isSameBackground)
				editableColor = table.getBackground(); //Negate the effect of Coloring the EDITABLE BACKGROUND as WHITE.
			else
				editableColor = Color.white;
			notEditableColor = table.getBackground(); //Negate the effect of not editable background.
		}
        // Colours are applied to result, which may be the custom renderer's component rather than
        // this label.
        if(table.isCellEditable(row, column)) //For displaying in a different color this can be used.
        {
        	result.setBackground(editableColor); //The Editable cell's background.
        	result.setForeground(Color.BLACK); //Make the Text always displayed in Black for editable cells.
        }
        else
        {
        	result.setBackground(notEditableColor); //The Non Editable cell's background.
        	result.setForeground(Color.GRAY); //Make the Text always displayed in gray for non editable cells.
        }
        // The focus colour overrides only editable cells; a focused read-only cell keeps its
        // read-only background.
        if(hasFocus && hasFocusColor != null && table.isCellEditable(row, column))
        {
            result.setBackground(hasFocusColor);
        }
        // The border is set on this label only. When a custom component is returned, it does not
        // get the focus border.
        if (hasFocus) 
        {
            setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
        } 
        else 
        {
            setBorder(noFocusBorder);
        }        
        return result;
    }    
}
