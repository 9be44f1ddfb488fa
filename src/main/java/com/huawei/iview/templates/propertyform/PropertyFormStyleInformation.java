package com.huawei.iview.templates.propertyform;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * This class used for separating the style information of the components present
 * in the PropertyFormTemplate by the PropertyFormTemplateologist (Application) with
 * the other parts of the PropertyFormTemplate Solution.<BR>
 * This class holds all the information useful to the PropertyFormTemplate but not the 
 * actual data to be displayed - That is given by <code>PropertyFormDataModel</code>. 
 * This class contains:
 * <OL>
 * <LI>The Property Names and their order, which is used mainly for stacking of 
 * the Rows of the PropertyForm or Table
 * <LI>The Property specific Cell Renderers
 * <LI>The Property Specific Cell Editors
 * <LI>The Associations of Property Names, done graphically.
 * <LI>The Property Listeners.
 * <LI>The Background and Foreground Color of the PropertyForm Table as a whole
 * </OL>
 * The Associations is the concept of Second property value. When the new value 
 * is set for the first Property Value, the corresponding values should also be
 * set in the Color Properties associated. For example a change of Property Value
 * 'listBgColor' (listBackground Color) can change 'listFgColor' (listForeground Color)
 * to its Inverse, so that both are visible.<BR><BR>
 * The Properties of this class can be modified by some interface. And other PropertyFormTemplates
 * can use this Interface for getting the Renderers and Editors working on their PropertyFormTemplate
 * whenever required.
 */
public class PropertyFormStyleInformation implements Serializable
{
    /**
     * The Number of properties present in the PropertyForm Modelled.
     */
    private int propertyCount;
    /**
     * The Array containing the Names of the Properties so that 
     * If the length of the array is greater than the Property Count,
     * we can deduce that we can add more properties; if it is less 
     * we can make available.
     */
    private String propertyNames[];
    /**
     * The Array containing the Names of the Property Cell Renderers classes so that 
     * we can deduce which Cell Renderers has specified where. If it is not specified 
     * we will have to deduce by default.
     */
    private String propertyCellRendererNames[];    
    /**
     * The Array containing the References to the Property Cell Renderers
     * so that during rendering no instantiation needs to be done. This is 
     * not saved.
     */
    private transient IRendererInterface propertyCellRenderers[];
    /**
     * The Array containing the Names of the Property Cell Editor classes so 
     * that we can deduce which Cell Renderers has specified where. If it is 
     * not specified 
     * we will have to deduce by default.
     */
    private String propertyCellEditorNames[];
    /**
     * The Array containing the References to the Property Cell Editors
     * so that during editing no instantiation needs to be done. This is 
     * not saved.
     */
    private transient IEditorInterface propertyCellEditors[];
    /**
     * An Array containing the editable for each property. This will
     * control the column index one by one. So there exists an editable
     * value for each property name available.
     */
    private boolean editable[];
    /**
     * The Hashtable of Associations. The key to this hashtable will
     * be any Property Name that has an associated List Whose value is
     * associated with this property. For example consider DRAWING has 
     * Background Color and Foreground Color, then the key for this would
     * be 'DRAWING' and the Array Containing the associated Property Names
     * will contain Two Strings namely the DRAWING Background Color and 
     * Foreground Color.
     */
    private Hashtable associations = new Hashtable();
    /**
     * An Array containing the Array of Listener for each property. This will
     * control the column index one by one. So there exists an Array of 
     * Listener for each property name available.
     */
    private String listenerNames[][];
    /**
     * An Array to hold the array of Property listener objects for each property.
     */
    private transient IPropertyFormListener listeners[][];
    /**
     * The Background Color set for the PropertyForm.
     */
    private Color backgroundColor;
    /**
     * The Foreground Color set for the PropertyForm.
     */
    private Color foregroundColor;
    /**
     * Array containing the notification message for each property.
     */
    private String notificationMessages[];
    /**
     * The Flag indicating whether error has occurred while instantiating the
     * renderers, editors or listeners of the StyleInformation.
     */
    private boolean errorEncountered = false;
    
    /**
     * Creates a Properties Information.
     */
    public PropertyFormStyleInformation()
    {
        super();
    }
    /**
     * Returns the number of properties present in the PropertyForm.
     * @return int Number of Properties present in the PropertyForm.
     */
    public int getPropertyCount()
    {
        return propertyCount;
    }
    /**
     * The Array containing the Names of the Properties so that 
     * If the length of the array is greater than the Property Count,
     * we can deduce that we can add more properties; if it is less 
     * we can make available.
     * @return String[] Array containing the Property Names. 
     * This considers only the First column Values and ignores the
     * second column of Property Values.
     */
    public String[] getPropertyNames()
    {
        return propertyNames;
    }
    /**
     * The Array containing the Component Renderer classes corresponding to each of
     * the property rendering. If it is not specified, it will return a null. 
     * @return IRendererInterface[] Array containing the Component Renderer. 
     */
    public IRendererInterface[] getPropertyCellRenderers()
    {
    	// The instance arrays are transient, so after deserialization they are null. They are
    	// rebuilt here from the saved class names on first access.
    	if (propertyCellRenderers == null && propertyCellRendererNames != null)
    		instantiatePropertyCellRenderers(propertyCellRendererNames);
    	return propertyCellRenderers;
    }
    /**
     * The Array containing the Component Editor classes corresponding to each of
     * the property editing. If it is not specified, it will return a null. 
     * @return IEditorInterface[] Array containing the Component Editor. 
     */
    public IEditorInterface[] getPropertyCellEditors()
    {
    	// After deserialization the editors are rebuilt lazily from the saved class names, in the
    	// same way as the renderers.
    	if (propertyCellEditors == null && propertyCellEditorNames != null)
    		instantiatePropertyCellEditors(propertyCellEditorNames);
    	return propertyCellEditors;
    }
    /**
     * Is the Array Containing the Property Names and the editable of the property. 
     * @return boolean[] The array containing the editable for each property.
     * 
     */
    public boolean[] isPropertyEditable()
    {
    	return editable;
    }
    /**
     * Returns the Associations that are active for the PropertyForm set.
     * @return Hashtable The table containing the Key as the Property Name
     * under which Another Property will be associated by the value. The 
     * Associated Property will be useful to know the color of the bottom
     * property depending upon the Color of the Top Property.
     */
    public Hashtable getAssociations()
    {
        return associations;
    }
    /**
     * Provides the Associations set for a particular Object.
     * @param key The Key for which the associations are needed.
     * @return The Array containing the Association Property Names for the Key.
     */
    public String[] getAssociations(Object key)
    {
    	return (String[])associations.get(key);
    }
    /**
     * The Array containing the IPropertyFormListener for each property.
     */
    public IPropertyFormListener[][] getPropertyListeners()
    {
    	// After deserialization the listeners are rebuilt lazily from listenerNames.
    	if (listeners == null && listenerNames != null)
    		instantiatePropertyListeners(listenerNames);
    	return listeners;
    }
    /**
     * The Array containing the notification message for each of the Properties.
     */
    public String[] getNotificationMessages()
    {
    	return notificationMessages;
    }
    /**
     * Returns the Background color of the Entire Table.
     * @return Color The Color object representing the background color of the
     * PropertyForm.
     */
    public Color getBackgroundColor()
    {
    	return backgroundColor;
    }
    /**
     * Returns the Foreground color of the Entire Table.
     * @return Color The Color object representing the foreground color of the
     * PropertyForm.
     */
    public Color getForegroundColor()
    {
    	return foregroundColor;
    }
    /**
     * Set the Notification Messages.
     * @param notificationMessages The Array containing the Messages.
     */
    public void setNotificationMessages(String[] notificationMessages)
    {
    	this.notificationMessages = notificationMessages;
    }
    /**
     * Sets the Property Count for the Properties setting. This allocates new
     * renderer, editor, editable, listener and notification message arrays of
     * that size. This doesn't populate the arrays. Only memory is allocated.
     * @param propertyCount The property count to be set.
     */
    public void setPropertyCount(int propertyCount)
    {
        // This replaces all five arrays, discarding any renderers, editors, editable flags,
        // listeners and messages already set. propertyNames is not resized here. A negative count
        // throws NegativeArraySizeException.
        this.propertyCount = propertyCount;
        propertyCellRenderers = new IRendererInterface[propertyCount];
        propertyCellEditors = new IEditorInterface[propertyCount];
        editable = new boolean[propertyCount];
        listeners = new IPropertyFormListener[propertyCount][];
        notificationMessages = new String[propertyCount];
    }
    /**
     * Sets the Property Names Array for the Properties setting.
     * @param names The Property Names to be set.
     */
    public void setPropertyNames(String[] names)
    {
    	propertyNames = names;
    	// Example: with a count of 0 and three names, the parallel arrays are reallocated with
    	// length 3. If the lengths already match, the existing arrays are kept. A null array
    	// throws NullPointerException.
    	if(names.length != propertyCount)
    	{
	        setPropertyCount(names.length); //If the length of the Arrays donot match, change it.
	    }
    }    
    /**
     * Sets the Property Cell Renderers for the Properties setting.
     * @param rendererNames The Renderer class namse to be set for each of the
     * Column of the PropertyForm.
     */
    public void setPropertyCellRenderers(String[] rendererNames)
    {
    	// The instances are built first and the names stored afterwards. Only the names survive
    	// serialization.
    	instantiatePropertyCellRenderers(rendererNames);
    	propertyCellRendererNames = rendererNames;
    }
    /**
     * Instantiates the Cell Renderers.
     * This will create the instances from the cell renderer names
     * that are specified by the ModelBuilder.
     */
    public void instantiatePropertyCellRenderers(String[] rendererNames) 
    {
    	// The array length follows the names array, not propertyCount.
    	propertyCellRenderers = new IRendererInterface[rendererNames.length];
    	for(int i=0;i<rendererNames.length;i++)
        {
    		// A null or empty name means the property has no custom renderer.
    		if (rendererNames[i] == null || "".equals(rendererNames[i])) //No Class is given.
    		{
    			propertyCellRenderers[i] = null;
    	        continue;
    		}
    		try
    		{
	            propertyCellRenderers[i] = (IRendererInterface)ReflectionUtilities.instantiateTheClass(rendererNames[i]);
    		}
            catch (ClassCastException ce)
            {
            	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "instantiatePropertyCellRenderers", 
                                  "ClassCastException encountered while instantiating\u0020"
                                  +"the property form cell renderer named \""+rendererNames[i]+"\"."
                                  +" DefaultCellRenderer will be used for column "+i+
                                  "\nDetails of the exception is \n"+ce);
            	// A failing class leaves a null slot and sets errorEncountered. The remaining
            	// entries are still loaded.
            	propertyCellRenderers[i] = null;
            	errorEncountered = true;
            }
            catch (Exception e)
            {
            	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "instantiatePropertyCellRenderers", 
                                  "Exception encountered while instantiating\u0020"
                                  +"the property form cell renderer named \""+rendererNames[i]+"\"."
                                  +" DefaultCellRenderer will be used for column "+i+
                                  "\nDetails of the exception is \n"+e);
            	propertyCellRenderers[i] = null;
            	errorEncountered = true;
            }
        }
    }
    /**
     * Sets the Property Cell Editors for the Properties setting.
     * @param editorNames The Editor class names to be set for each of the
     * Column of the PropertyForm.
     */
    public void setPropertyCellEditors(String[] editorNames)
    {
    	instantiatePropertyCellEditors(editorNames);
    	propertyCellEditorNames = editorNames;
    }
    /**
     * Instantiates the Cell Editors.
     * This will create the instances from the cell editor names
     * that are specified by the ModelBuilder.
     */
    public void instantiatePropertyCellEditors(String[] editorNames)
    {
        // The array length follows the names array, not propertyCount.
        propertyCellEditors = new IEditorInterface[editorNames.length];
	    for(int i=0;i<editorNames.length;i++)
        {
	    	// A null or empty name means the property has no custom editor.
	    	if (editorNames[i] == null || "".equals(editorNames[i])) //No Class is given.
    		{
	    		propertyCellEditors[i] = null;
	            continue;
    		}
	        try
	        {
		        propertyCellEditors[i] = (IEditorInterface)ReflectionUtilities.instantiateTheClass(editorNames[i]);
	        }
            catch (ClassCastException ce)
            {
            	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "instantiatePropertyCellEditors", 
                                  "ClassCastException encountered while instantiating\u0020"
                                  +"the property form cell editor named \""+editorNames[i]+"\"."
                                  +" DefaultCellEditor will be used for column "+i+
                                  "\nDetails of the exception is \n"+ce);
            	// A failing class leaves a null slot and sets errorEncountered. The remaining
            	// entries are still loaded.
            	propertyCellEditors[i] = null;
            	errorEncountered = true;
            }
            catch (Exception e)
            {
            	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "instantiatePropertyCellEditors", 
                                  "Exception encountered while instantiating\u0020"
                                  +"the property form cell editor named \""+editorNames[i]+"\"."
                                  +" DefaultCellEditor will be used for column "+i+
                                  "\nDetails of the exception is \n"+e);
            	propertyCellEditors[i] = null;
            	errorEncountered = true;
            }
        }        
    }
    /**
     * Sets the Editable Property for the Property Names.
     * @param editable The boolean value for the editability of the
     * multinode properties.
     */
    public void setPropertyEditable(String[] editable)
    {
    	// Only "true" (case ignored) gives true. Example: {"TRUE","no"} gives {true,false}. A null
    	// element throws NullPointerException.
    	this.editable = new boolean[editable.length];
    	for(int i=0;i<editable.length;i++)
    	{
    		this.editable[i] = (editable[i].equalsIgnoreCase(Boolean.TRUE.toString()));
    	}        
    }
    /**
     * Adds/Modifies the Association of the value to a particular Key
     * or TOP Property.
     * @param key The Key for association.
     * @param associations The Associations to that Key.
     */
    public void addAssociation(Object key, String[] associations)
    {
    	// An existing association for the key is replaced. Hashtable rejects a null key or value.
    	this.associations.put(key,associations);
    }
    /**
     * Removes an Association for a particular key or TOP Property.
     * @param key The Key for which the association has to be removed.
     */
    public void removeAssociation(Object key)
    {
    	this.associations.remove(key);
    }
    /**
     * Sets the Property Listener for the Properties setting.
     * @param listenerNames The Listener class names to be set for each of the
     * Column of the PropertyForm.
     */
    public void setPropertyListeners(String[][] listenerNames)
    {
    	instantiatePropertyListeners(listenerNames);
    	// The listeners are instantiated before the names are stored, so any names cleared on
    	// failure are cleared in the array that is kept.
    	this.listenerNames = listenerNames;
    }
    /**
     * Instantiates the PropertyListeners.
     * This will create the instances from the Property listener names
     * that are specified by the ModelBuilder.
     */
    public void instantiatePropertyListeners(String[][] listenerNames) 
    {
    	// Each property gets its own inner array, sized from its own name list. A null inner list
    	// throws NullPointerException.
    	listeners = new IPropertyFormListener[listenerNames.length][];
    	for(int i=0;i<listenerNames.length;i++)
        {
    		listeners[i] = new IPropertyFormListener[listenerNames[i].length];
    		for(int j=0;j<listenerNames[i].length;j++)
            {    			
		        try
		        {        	
		            listeners[i][j] = (IPropertyFormListener)ReflectionUtilities.instantiateTheClass(listenerNames[i][j]);
		        }
                catch (ClassCastException ce)
                {
                	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "instantiatePropertyListeners", 
                                 "ClassCastException encountered while instantiating\u0020"
                                  +"the property form cell listener named \""+listenerNames[i][j]+"\"."
                                  +" This listener will not be registered with property at "+i+
                                  "\nDetails of the exception is \n"+ce);
                	// The slot stays null, and the name is cleared in the caller's array. That
                	// array is the one kept in listenerNames, so the class is not retried later
                	// and is not saved.
                	listenerNames[i][j] = null; //The name of the failed listener is cleared.
                	errorEncountered = true;
                }
                catch (Exception e)
                {
                	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "instantiatePropertyListeners", 
                                 "Exception encountered while instantiating\u0020"
                                  +"the property form cell listener named \""+listenerNames[i][j]+"\"."
                                  +" This listener will not be registered with property at "+i+
                                  "\nDetails of the exception is \n"+e);
                	listenerNames[i][j] = null; //The name of the failed listener is cleared.
                	errorEncountered = true;
                }
            }
        }    	
    }
    /**
     * Sets the Background color of the PropertyForm.
     * @param rgbValues An Array containing three (3) values, for RGB of the color 
     * to be set for the Background of the PropertyForm.
     * @throws NumberFormatException If in case the Values passed as the Array of 
     * String is Incorrect or less than 3, this method will throw a 
     * NumberFormatException.
     */
    public void setBackgroundColor(String[] rgbValues) throws NumberFormatException
    {
    	try
    	{
	    	// At least three entries are required, and any extra entries are ignored. Example:
	    	// {"255","0","0"} gives red. Values outside 0–255 make Color throw
	    	// IllegalArgumentException. That exception reaches the generic catch, where it is only
	    	// logged and the previous colour is kept.
	    	if(rgbValues.length > 2)
	    	{
	    		backgroundColor = new Color(Integer.parseInt(rgbValues[0]), Integer.parseInt(rgbValues[1]), Integer.parseInt(rgbValues[2]));
	    	}
	    	else
	    	{
	    		// An array that is too short takes the same path as an unparsable number: the
	    		// colour is cleared and the exception is rethrown.
	    		throw new NumberFormatException(); //Simulating the Error. This is needed to check the wrong Colors.
	    	}
    	}
    	catch (NumberFormatException ne)
    	{
    		DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "setBackgroundColor", 
            "NumberFormatException occurred while parsing the r, g and b values of background color."
             +" Error message obtained is\n "+ne);
    		// The colour is cleared before the rethrow, so a failed call never leaves an older
    		// colour in place.
    		PropertyFormStyleInformation.this.backgroundColor = null;   //As soon as we get an Error, the color is null, NOT SET.	
    		throw ne;
    	}
    	catch(Exception e)
    	{
    		StringBuffer sb = new StringBuffer("instantiate");	//Put Tab separated values in between.
    		for (int i = 0; i < rgbValues.length; i++)
    		{
    			sb.append(rgbValues[i]).append('\t');
    		}
    		sb.append(" to ").append(" background color error");
    		DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "setBackgroundColor", 
                              sb.toString());	
    	}
    }
    /**
     * Sets the Foreground color of the PropertyForm.
     * @param rgbValues An Array containing three (3) values, for RGB of the color 
     * to be set for the Foreground of the PropertyForm.
     * @throws NumberFormatException If in case the Values passed as the Array of 
     * String is Incorrect or less than 3, this method will throw a 
     * NumberFormatException.
     */
    public void setForegroundColor(String[] rgbValues) throws NumberFormatException
    {
    	try
    	{
	    	// At least three entries are required, and any extras are ignored. An out-of-range
	    	// component reaches the generic catch below, where it is logged and the previous
	    	// colour is kept.
	    	if(rgbValues.length > 2)
	    	{
	    		foregroundColor = new Color(Integer.parseInt(rgbValues[0]), Integer.parseInt(rgbValues[1]), Integer.parseInt(rgbValues[2]));
	    	}
	    	else
	    	{
	    		throw new NumberFormatException(); //Simulating the Error. This is needed to check the wrong Colors.
	    	}
    	}
    	catch (NumberFormatException ne)
    	{
    		DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "setForegroundColor", 
            "NumberFormatException occurred while parsing the r, g and b values of foreground color."
             +" Error message obtained is\n "+ne);
    		// The colour is cleared before the rethrow, so a failed call never leaves an older
    		// colour in place.
    		PropertyFormStyleInformation.this.foregroundColor = null;	//As soon as we get an Error, the color is null, NOT SET.
    		throw ne;
    	}
    	catch(Exception e)
    	{
    		StringBuffer sb = new StringBuffer("instantiate");	//Put Tab separated values in between.
    		for (int i = 0; i < rgbValues.length; i++)
    		{
    			sb.append(rgbValues[i]).append('\t');
    		}
    		sb.append(" to ").append(" background color error");
    		DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "setForegroundColor", 
                              sb.toString());	
    	}
    }
    /**
     * Sets the Editable Property for the Property which is named propertyName.
     * This method will set the editable value for only one property. this can 
     * be used when that particular property's editable property is set to TRUE
     * or FALSE.
     * If the editable array is missing or too short, it is recreated, which
     * resets the editable values of all properties to false.
     * @param propertyName The Name of the Property for which the editable is to
     * be specified.
     * @param editable The editable to the propertyName.
     * @throws NoSuchElementException If in case the propertyName doesnot exist.
     */
    public void setPropertyEditable(String propertyName, boolean editable) throws NoSuchElementException
    {
    	// Example: with a count of 3 and an editable array of length 2, a new array of three false
    	// values replaces it before the one flag is set.
    	if(this.editable == null || this.editable.length < propertyCount) //Some properties remain.
    	{
    		this.editable = new boolean[propertyCount];
    	}
	    // An unknown name throws here, after any reset above has already happened.
	    this.editable[getPropertyIndex(propertyName)] = editable;
    }    
    /**
     * Gets the Editable Property for the Property which is named propertyName.
     * @param propertyName The Name of the Property for which the editable is to
     * be obtained.
     * @return true if the property given by propertyName is editable, false otherwise.
     * @throws NoSuchElementException If in case the propertyName doesnot exist.     
     */
    public boolean isPropertyEditable(String propertyName) throws NoSuchElementException
    {
    	// If the array is missing or too short, it is recreated here too, which resets every flag
    	// to false even though this call only reads.
    	if(this.editable == null || this.editable.length < propertyCount) //Some properties remain.
    	{
    		this.editable = new boolean[propertyCount];
    	}
	    return this.editable[getPropertyIndex(propertyName)];
    }
    /** 
     * Returns the index of the property with the given name, ignoring case and
     * surrounding white space.
     * @return The property index of the property whose name is given by 'name'.     
     * @throws NoSuchElementException If in case the propertyName doesnot exist.     
     */
    protected int getPropertyIndex(String name) throws NoSuchElementException
    {
    	// Example: " Color " matches a property named "color". A null name throws
    	// NullPointerException.
    	name = name.trim();
    	for(int i=0;i<propertyNames.length;i++)
    	{
    		if(name.equalsIgnoreCase(propertyNames[i]))
    		{
    			return i;
    		}
    	}
    	DebugTracer.trace(DebugTracer.WARNING_TRACE, "PropertyFormStyleInformation", "getPropertyIndex ", 
                          (name)+" not found in property list");
    	throw new NoSuchElementException((name)+" not found in property list");
    }
    /**
     * This method Inserts a Property to the PropertyForm Table specified by the
     * name of the property at a specific location in the table. This can be used
     * for Adding a new property to the table using the PropertyForm.
     * @param name The Name of the Property to be InsertedProperty.
     * @param index The Valid Index of the location where the property has to be Inserted.
     * For example if 2 is specified, the property will be Inserted at the index 
     * 2 changing other indices. If the index specified is not valid, it will be treated
     * as an exception.
     */
    public void insertProperty(String name, int index)
    {
    	// The five parallel arrays must hold at least propertyCount elements, and index must be
    	// between 0 and propertyCount. The listener and class name arrays are shifted at the end.
    	String[] tPropertyNames = new String[propertyCount+1];
    	IRendererInterface[] tPropertyCellRenderers = new IRendererInterface[propertyCount+1];
    	IEditorInterface[] tPropertyCellEditors = new IEditorInterface[propertyCount+1];
    	boolean[] tEditable = new boolean[propertyCount+1];
    	String[] tNotificationMessages = new String[propertyCount+1];
    	if(index > 0) //Some Indices are before the index value.
    	{
    		System.arraycopy(propertyNames,0,tPropertyNames,0,index); //== for first half of the Names.
	    	System.arraycopy(propertyCellRenderers,0,tPropertyCellRenderers,0,index); //== for first half of the Renderers.
	    	System.arraycopy(propertyCellEditors,0,tPropertyCellEditors,0,index); //== for first half of the Editors.	    	
	    	System.arraycopy(editable,0,tEditable,0,index);	 //== for first half of the Editable.	    
	    	System.arraycopy(notificationMessages,0,tNotificationMessages,0,index);	 //== for first half of the NotificationNames.	    
    	}
    	//Stuff the value for the index specified at first.
    	tPropertyNames[index] = name;
    	tPropertyCellRenderers[index] = null;
    	tPropertyCellEditors[index] = null;
    	// A new property starts editable, with an empty message and no custom renderer or editor.
    	tEditable[index] = true;
    	tNotificationMessages[index] = "";
    	if(index < propertyCount) //Some Indices are after the index value.
    	{
    		// Example: with a count of 3 and an index of 1, the old elements 1 and 2 move to slots
    		// 2 and 3, and the new property takes slot 1.
    		System.arraycopy(propertyNames,index,tPropertyNames,index+1,propertyCount-index); //== for second half of the Names.
	    	System.arraycopy(propertyCellRenderers,index,tPropertyCellRenderers,index+1,propertyCount-index); //== for second half of the Renderers.
	    	System.arraycopy(propertyCellEditors,index,tPropertyCellEditors,index+1,propertyCount-index); //== for second half of the Editors.
	    	System.arraycopy(editable,index,tEditable,index+1,propertyCount-index);	 //== for second half of the Editable.
	    	System.arraycopy(notificationMessages,index,tNotificationMessages,index+1,propertyCount-index);	 //== for second half of the NotificationMessages.
    	}    	
    	//Assign the values local to the variables of the content.
    	propertyNames = tPropertyNames;
    	propertyCellRenderers = tPropertyCellRenderers;
    	propertyCellEditors = tPropertyCellEditors;
    	editable = tEditable;
    	notificationMessages = tNotificationMessages;
    	// The new property has no listeners and no renderer or editor class.
    	listeners = insertRow(listeners, index, new IPropertyFormListener[0]);
    	listenerNames = insertRow(listenerNames, index, new String[0]);
    	propertyCellRendererNames = insertRow(propertyCellRendererNames, index, null);
    	propertyCellEditorNames = insertRow(propertyCellEditorNames, index, null);
    	// The count is raised only after all five arrays have been replaced, so they stay
    	// consistent with it.
    	propertyCount++;
    }
    /**
     * This method updates the name of an existing Property named prev, to be
     * updated with the name new.<BR>
     * @param prev The Name of the Property to be UPDATED.
     * @param newName The New name of the property to be UPDATED.
     * @throws NoSuchElementException if the PropertyName prev
     * doesnot exist in the PropertyListModel.
     */
    public void updateProperty(String prev, String newName) throws NoSuchElementException
    {
    	// Only the name changes. The lookup ignores case and surrounding spaces, and association
    	// keys using the old name are not renamed.
    	propertyNames[getPropertyIndex(prev)] = newName; //Renderers and Editors stay at the same index.
    }
    /**
     * This method Removes an already existing Property from the list. This means 
     * removing the corresponding CellRenderer, CellEditor, editable value and 
     * notification message also from the list.
     * For example while removal,consider the Property 1, Property 2, Property 3.
     * If we select Property 2 to be removed, the Properties should contain Property 
     * 1 and Property 3 only. So accordingly the index 1 of 
     * Arrays such as propertyNames[] and all, should be removed, pushing them all.
     * The above while removal would be like Property 1, Property 3, <DO NOTHING>.
     * Here the last value that would have existed for Property 3 has to be skipped
     * and a new Array with only two elements must be created.<BR>
     * @param name The Name of the Property to be Removed.
     * @exception NoSuchElementException Is thrown from the getPropertyIndex()
     * method if the name of the property (Param) is not found in the list.
     */
    public void removeProperty(String name) throws NoSuchElementException
    {
    	// The lookup runs first, so an unknown name throws before any array is touched. Example:
    	// with a count of 3, removing index 1 copies slot 0, then moves slot 2 to slot 1.
    	int index = getPropertyIndex(name); //For First properties.
    	String[] tPropertyNames = new String[propertyCount-1];
    	IRendererInterface[] tPropertyCellRenderers = new IRendererInterface[propertyCount-1];
    	IEditorInterface[] tPropertyCellEditors = new IEditorInterface[propertyCount-1];
    	boolean[] tEditable = new boolean[propertyCount-1];
    	String[] tNotificationMessages = new String[propertyCount-1];
    	if(index > 0) //Some Indices are before the index value.
    	{
    		System.arraycopy(propertyNames,0,tPropertyNames,0,index); //== for first half of the Names.
	    	System.arraycopy(propertyCellRenderers,0,tPropertyCellRenderers,0,index); //== for first half of the Renderers.
	    	System.arraycopy(propertyCellEditors,0,tPropertyCellEditors,0,index); //== for first half of the Editors.	    	
	    	System.arraycopy(editable,0,tEditable,0,index);	 //== for first half of the Editable.	    
	    	System.arraycopy(notificationMessages,0,tNotificationMessages,0,index);	 //== for first half of the NotificationNames.	    
    	}
    	// When the last property is removed, there is nothing after it to shift.
    	if(index < propertyCount-1) //Some Indices are after the index value.
    	{
    		System.arraycopy(propertyNames,index+1,tPropertyNames,index,propertyCount-index-1); //== for second half of the Names.
	    	System.arraycopy(propertyCellRenderers,index+1,tPropertyCellRenderers,index,propertyCount-index-1); //== for second half of the Renderers.
	    	System.arraycopy(propertyCellEditors,index+1,tPropertyCellEditors,index,propertyCount-index-1); //== for second half of the Editors.
	    	System.arraycopy(editable,index+1,tEditable,index,propertyCount-index-1);	 //== for second half of the Editable.
	    	System.arraycopy(notificationMessages,index+1,tNotificationMessages,index,propertyCount-index-1);	 //== for second half of the NotificationMessages.
    	}    	
    	//Assign the values local to the variables of the content.
    	propertyNames = tPropertyNames;
    	propertyCellRenderers = tPropertyCellRenderers;
    	propertyCellEditors = tPropertyCellEditors;
    	editable = tEditable;
    	notificationMessages = tNotificationMessages;
    	// The listeners and class names of the following properties move up with them.
    	listeners = removeRow(listeners, index);
    	listenerNames = removeRow(listenerNames, index);
    	propertyCellRendererNames = removeRow(propertyCellRendererNames, index);
    	propertyCellEditorNames = removeRow(propertyCellEditorNames, index);
    	propertyCount--;
    }
    /**
     * Returns a copy of rows with row put in at index, or null if rows is null.
     */
    public static <T> T[] insertRow(T[] rows, int index, T row)
    {
    	if(rows == null)
    		return null;
    	T[] tRows = Arrays.copyOf(rows, rows.length+1);
    	System.arraycopy(rows,index,tRows,index+1,rows.length-index);
    	tRows[index] = row;
    	return tRows;
    }
    /**
     * Returns a copy of rows without the row at index, or null if rows is null.
     */
    public static <T> T[] removeRow(T[] rows, int index)
    {
    	if(rows == null)
    		return null;
    	T[] tRows = Arrays.copyOf(rows, rows.length-1);
    	System.arraycopy(rows,index+1,tRows,index,rows.length-index-1);
    	return tRows;
    }
    /**
     * Check if the Value is Present in the PropertiesInformation.
     * @param prop The property name to be checked for.
     * @return true if the prop is present, false otherwise.
     */
    public boolean contains(String prop)
    {
    	boolean found = false;
    	// Unlike getPropertyIndex, this match is exact and case-sensitive, and it does not trim
    	// spaces. A null name in the array throws NullPointerException.
    	for(int i=0;i<propertyNames.length;i++)
    	{
    		if(propertyNames[i].equals(prop))
    		{
    			found = true;
    			break;
    		}
    	}
    	return found;
    }
    /**
     * Returns Whether an error has been encountered or not during the Processing.
     */
    public boolean isErrorEncountered()
    {
    	// Once set by a failed instantiation, this flag is never cleared in this class.
    	return errorEncountered;
    }
}
