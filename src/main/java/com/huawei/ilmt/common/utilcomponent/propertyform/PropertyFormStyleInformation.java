package com.huawei.ilmt.common.utilcomponent.propertyform;

import static com.huawei.iview.templates.propertyform.PropertyFormStyleInformation.insertRow;
import static com.huawei.iview.templates.propertyform.PropertyFormStyleInformation.removeRow;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * The PropertyFormStyleInformation class is used to store properties used by
 * PropertyForm class to generate properties and values. These information
 * is PropertyForm specific.
 * @see PropertyForm
 */
public class PropertyFormStyleInformation implements Serializable
{
    /** Initial capacity of the associations table. */
    private static final int INITIAL_CAPACITY = 10;
    /** Number of properties supported by the table. */
    private int  propertyCount;
    /** Names of the properties. */
    private String[]  propertyNames;
    /** Name of the class names of the cell renderers for each property. */
    private String[]  propertyCellRendererNames;
    /** Cell renderer for each property. */
    private transient IRendererInterface[] propertyCellRenderers;
    /** Name of the class names of the cell editors for each property. */
    private String[]  propertyCellEditorNames;
    /** Cell editors for each property. */
    private transient IEditorInterface[] propertyCellEditors;
    /** true to indicate that the features of each property can be
     *  edited by the user. */
    private boolean[] editable;
    /** A key associated with a set of properties .*/
    private Hashtable associations = new Hashtable(INITIAL_CAPACITY);
    /** Name of the class names of the listeners for properties. */
    private String[][] listenerNames;
    /** Listeners associated with a property.*/
    private transient IPropertyFormListener[][] listeners;
    /** Background color of the property form table. */
    private Color backgroundColor;
    /** Foreground color of the property form table. */
    private Color foregroundColor;
    /** Message used to broadcast a propery state change. */
    private String[] notificationMessages;
    /** indicate an exception occur purely from this class or its contained objects. */
    private boolean errorEncountered = false;
    /** NEwLine character for printing.*/
    private final static String NEWLine_CHARACTER = System.getProperty("line.separator");

    /**
     *  Obtain the property count.
     */
    public int getPropertyCount()
    {
        return propertyCount;
    }

    /**
     *  Obtain property names.
     *
     *  @return A reference to this PropertyNames's value (may be null).
     */
    public String[] getPropertyNames()
    {
        return propertyNames;
    }

    /**
     *  Obtain property cell renderers.
     *
     *  @return A reference to this PropertyCellRenderers's value (may be null).
     */
    public IRendererInterface[] getPropertyCellRenderers()
    {
        // instantiate the renderers if not already instantiated and if their
        // names are properly specified by the user.
        if ( (null == this.propertyCellRenderers) && (null != this.propertyCellRendererNames) )
        {
            // The renderers are transient, so after deserialization only the class names survive;
            // the first call here rebuilds the instances from those names.
            instantiatePropertyCellRenderers(this.propertyCellRendererNames);
        }
        return propertyCellRenderers;
    }

    /**
     *  Obtain property cell editors.
     *
     *  @return A reference to this PropertyCellEditors's value (may be null).
     */
    public IEditorInterface[] getPropertyCellEditors()
    {
        // instantiate the editors if not already instantiated and if their
        // names are properly specified by the user.
        if ( (null == this.propertyCellEditors) && (null != this.propertyCellEditorNames) )
        {
            // Rebuilt lazily from the stored class names, since the editor instances are transient
            // and come back null after deserialization.
            instantiatePropertyCellEditors(this.propertyCellEditorNames);
        }
        return propertyCellEditors;
    }

    /**
     *  Obtain is property editable.
     *
     *  @return A reference to this IsPropertyEditable's value (may be null).
     */
    public boolean[] isPropertyEditable()
    {
        return editable;
    }

    /**
     *  Obtain associations.
     *
     *  @return A reference to this Associations's value (may be null).
     */
    public Hashtable getAssociations()
    {
        return associations;
    }

    /**
     *  Obtain associations.
     *
     *  @param associationId Key used to identify an association between properties.
     *  @return A reference to this Associations's value (may be null).
     */
    public String[] getAssociations(Object associationId)
    {
        return (String[]) associations.get(associationId);
    }

    /**
     *  Obtain property listeners.
     *
     *  @return A reference to this PropertyListeners's value (may be null).
     */
    public IPropertyFormListener[][] getPropertyListeners()
    {
        // instantiate the listeners if not already instantiated and if their
        // names are properly specified by the user.
        if ( (null == listeners) && (null != listenerNames) )
        {
            // Listener instances are transient; after deserialization they are recreated here from
            // the stored names on first access.
            instantiatePropertyListeners(listenerNames);
        }
        return listeners;
    }

    /**
     *  Obtain notification messages.
     *
     *  @return A reference to this NotificationMessages's value (may be null).
     */
    public String[] getNotificationMessages()
    {
        return notificationMessages;
    }

    /**
     *  Obtain the background color.
     *
     *  @return A reference to this BackgroundColor's value (may be null).
     */
    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     *  Obtain the foreground color.
     *
     *  @return A reference to this ForegroundColor's value (may be null).
     */
    public Color getForegroundColor()
    {
        return foregroundColor;
    }

    /**
     *  Set notification messages.
     *
     *  @param msgs A reference to this NotificationMessages's value.
     */
    public void setNotificationMessages(String[] msgs)
    {
        this.notificationMessages = msgs;
    }

    /**
     *  Set this property's property count.
     *
     *  @param count New value for this PropertyCount.
     */
    public void setPropertyCount(int count)
    {
        this.propertyCount = count;

        // Each per-property array is replaced by a fresh empty one of the new length, so earlier
        // renderers, editors, flags, listeners and messages are lost. Names and stored class names
        // are not touched. Because these arrays are now non-null, the getters will not rebuild
        // them from the stored class names.
        this.propertyCellRenderers = new IRendererInterface[count];
        this.propertyCellEditors   = new IEditorInterface[count];
        this.editable               = new boolean[count];
        this.listeners             = new IPropertyFormListener[count][];
        this.notificationMessages   = new String[count];
    }

    /**
     *  Set this property's property names.
     *
     *  @param names New value for this PropertyNames.
     */
    public void setPropertyNames(String[] names)
    {
        this.propertyNames = names;

        // Only a change in length resets the other per-property arrays, so set the names before
        // renderers, editors, editable flags and messages; a later length change would discard
        // them.
        if (names.length != this.propertyCount)
        {
            // update all other arrays
            setPropertyCount(names.length);
        }
    }

    /**
     *  Set this property's property cell renderers.
     *
     *  @param renderers New value for this PropertyCellRenderers.
     */
    public void setPropertyCellRenderers(String[] renderers)
    {
        // instantiate the renderers
        instantiatePropertyCellRenderers(renderers);

        // The names are kept because they are what the getter uses to recreate the transient
        // renderers after deserialization.
        this.propertyCellRendererNames = renderers;
    }

    /**
     * Helper method to instantiate the cell renderers for the table.
     *
     * @param renderers names of the cell renderers.
     */
    public void instantiatePropertyCellRenderers(String[] renderers)
    {
        // One slot per name. A null or empty name leaves its slot null, which callers treat as the
        // default renderer.
        this.propertyCellRenderers = new IRendererInterface[renderers.length];
        int iRender = 0;
        for (iRender = 0; iRender < renderers.length; iRender++)
        try
        {
            // Each name is tried on its own, so a failure leaves only its own slot null.
            {
                if ( (null != renderers[iRender]) && (!"".equals(renderers[iRender])) )
                {
                    this.propertyCellRenderers[iRender] =
                        (IRendererInterface)
                          ReflectionUtilities.instantiateTheClass(renderers[iRender]);
                }
                else
                {   // use default renderers
                    this.propertyCellRenderers[iRender] = null;
                }
            }
        }
        catch(ClassCastException cce)
        {
            // append specific information to the basic error message
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "PropertyFormStyleInformation",
                "instantiatePropertyCellRenderers",
                "ClassCastException encountered while instantiating the property form cell renderer named \"" +
                renderers[iRender] + '"' +
                ". DefaultCellRenderer will be used for column " +
                iRender + NEWLine_CHARACTER +
                "Details of the exception is " + NEWLine_CHARACTER +
                cce);
            // use default cell renderer
            this.propertyCellRenderers[iRender] = null;
            // Only ever set to true; nothing in this class resets it, so it reports any failure
            // since construction or deserialization.
            this.errorEncountered = true;
        }
        catch(Exception e)
        {
            // append specific information to the basic error message
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "PropertyFormStyleInformation",
                "instantiatePropertyCellRenderers",
                "Exception encountered while instantiating the property form cell renderer named \"" +
                renderers[iRender] + "\". " +
                "DefaultCellRenderer will be used for column " +
                iRender + NEWLine_CHARACTER +
                "Details of the exception is " + NEWLine_CHARACTER +
                e);
            // use default cell renderer
            this.propertyCellRenderers[iRender] = null;
            this.errorEncountered = true;
        }
    }

    /**
     *  Set this property's property cell editors.
     *
     *  @param editors New value for this PropertyCellEditors.
     */
    public void setPropertyCellEditors(String[] editors)
    {
        // instantiate the editors
        instantiatePropertyCellEditors(editors);

        // Stored so the transient editors can be recreated by the getter after deserialization.
        this.propertyCellEditorNames = editors;
    }

    /**
     * Helper method to instantiate the cell editors for the table.
     *
     * @param editors names of the cell editors.
     */
    public void instantiatePropertyCellEditors(String[] editors)
    {
        this.propertyCellEditors = new IEditorInterface[editors.length];
        int iEditor = 0;
        for (iEditor = 0; iEditor < editors.length; iEditor++)
        try
        {
            // As with renderers, a failing name leaves only its own slot null.
            {
                if ( (null != editors[iEditor]) && (!"".equals(editors[iEditor])) )
                {
                    this.propertyCellEditors[iEditor] =
                        (IEditorInterface) ReflectionUtilities.instantiateTheClass(editors[iEditor]);
                }
                else
                {   // use default editors
                    this.propertyCellEditors[iEditor] = null;
                }
            }
        }
        catch(ClassCastException cce)
        {
            // append specific information to the basic error message
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "PropertyFormStyleInformation",
                "instantiatePropertyCellEditors",
                "ClassCastException encountered while instantiating the property form cell editor named \"" +
                editors[iEditor] + '"' +
                ". DefaultCellEditor will be used for column " + iEditor + NEWLine_CHARACTER +
                "Details of the exception is " + NEWLine_CHARACTER +
                cce);
            this.propertyCellEditors[iEditor] = null;
            this.errorEncountered = true;
        }
        catch(Exception e)
        {
            // append specific information to the basic error message
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "PropertyFormStyleInformation",
                "instantiatePropertyCellEditors",
                "Exception encountered while instantiating the property form cell editor named \"" +
                editors[iEditor] + "\". " +
                "DefaultCellEditor will be used for column " +
                iEditor + NEWLine_CHARACTER +
                "Details of the exception is " + NEWLine_CHARACTER +
                e);
            this.propertyCellEditors[iEditor] = null;
            this.errorEncountered = true;
        }
    }

    /**
     *  Set the editable state of each property; "true" (ignoring case) marks a property editable.
     *
     * @param editable New value for this IsPropertyEditable.
     */
    public void setPropertyEditable(String[] editable)
    {
        // create new map & copy contents
        this.editable = new boolean[editable.length];
        for (int iEditable = 0; iEditable < editable.length; iEditable++)
        {
            // Any value other than "true" in any case, including null, gives false.
            this.editable[iEditable] = "true".equalsIgnoreCase(editable[iEditable]);
        }
    }

    /**
     *  Add this property association.
     *
     *  @param associationId A key used to identify an association between properties.
     *  @param associatedProperties New value for this Associations.
     */
    public void addAssociation(Object associationId, String[] associatedProperties)
    {
        // Hashtable replaces the array already held for the same key; a null key or null array
        // throws NullPointerException.
        associations.put(associationId, associatedProperties);
    }

    /**
     *  Remove this property association.
     *
     *  @param associationId A key used to identify an association between properties.
     */
    public void removeAssociation(Object associationId)
    {
        // remove the association
        associations.remove(associationId);
    }

    /**
     *  Set this property's property listeners.
     *
     *  @param listeners New value for this PropertyListeners.
     */
    public void setPropertyListeners(String[][] listeners)
    {
        // instantiate the listeners
        instantiatePropertyListeners(listeners);

        // Kept so the transient listeners can be rebuilt by the getter after deserialization.
        listenerNames = listeners;
    }

    /**
     * Helper method to instantiate the property listeners for the table.
     *
     * @param listeners names of the property listeners.
     */
    public void instantiatePropertyListeners(String[][] listeners)
    {
        // Each inner name array must be non-null, because its length sets the size of the matching
        // listener row.
        this.listeners =
          new IPropertyFormListener[listeners.length][];
        int iListenerI = 0;
        int iListenerJ = 0;
        try
        {
            // The first failing listener ends both loops; later entries of that row and all later
            // rows stay null.
            for (iListenerI = 0; iListenerI < listeners.length; iListenerI++)
            {
                this.listeners[iListenerI] =
                  new IPropertyFormListener[listeners[iListenerI].length];
                for (iListenerJ = 0; iListenerJ < listeners[iListenerI].length; iListenerJ++)
                {
                   this.listeners[iListenerI][iListenerJ] =
                    (IPropertyFormListener)
                      ReflectionUtilities.instantiateTheClass(listeners[iListenerI][iListenerJ]);
                }
            }
        }
        catch(ClassCastException cce)
        {
            // append specific information to the basic error message
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "PropertyFormStyleInformation",
                "instantiatePropertyListeners",
                "ClassCastException encountered while instantiating the property form listener named \"" +
                listeners[iListenerI][iListenerJ] + "\". " +
                "This listener will not be registered with property at " + iListenerI +
                NEWLine_CHARACTER +
                "Details of the exception is " + NEWLine_CHARACTER +
                cce);
            this.listeners[iListenerI][iListenerJ]  = null;
            this.errorEncountered = true;
        }
        catch(Exception e)
        {
            // append specific information to the basic error message
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "PropertyFormStyleInformation",
                "instantiatePropertyListeners",
                "Exception encountered while instantiating the property form listener named \"" +
                listeners[iListenerI][iListenerJ] + "\". " +
                "This listener will not be registered with property at " + iListenerI +
                NEWLine_CHARACTER +
                "Details of the exception is " + NEWLine_CHARACTER +
                e);
            this.listeners[iListenerI][iListenerJ] = null;
            this.errorEncountered = true;
        }
    }

    /** Set the background color.
     *
     * @param rgb new value for the red, green and blue intensity of the color.
     */
    public void setBackgroundColor(String[] rgb)
      throws NumberFormatException
    {
        try
        {
            // Needs at least three entries; extra entries are ignored. Only a parse failure is
            // caught here, so an out-of-range component's exception from Color passes straight
            // out.
            this.backgroundColor =
                new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
        }
        catch (NumberFormatException nfe)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                "PropertyFormStyleInformation", "setBackgroundColor",
                "NumberFormatException occurred while parsing the r, g and b values of background color. " +
                "Error message obtained is" + NEWLine_CHARACTER + ' ' + nfe);
            // The previous color is dropped before the exception is rethrown, so a failed parse
            // leaves no background color set.
            backgroundColor = null;
            throw nfe;
        }
    }

    /** Set the foreground color.
     *
     * @param rgb new value for the red, green and blue intensity of the color.
     */
    public void setForegroundColor(String[] rgb)
      throws NumberFormatException
    {
        try
        {
            this.foregroundColor =
                new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
        }
        catch (NumberFormatException nfe)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                "PropertyFormStyleInformation", "setForegroundColor",
                "NumberFormatException occurred while parsing the r, g and b values of foreground color. " +
                "Error message obtained is" + NEWLine_CHARACTER + ' ' + nfe);
            // The previous color is dropped before rethrowing, so a failed parse leaves the
            // foreground color unset.
            foregroundColor = null;
            throw nfe;
        }
    }

    /** Set the editable state for the given property.
     *
     * @param propertyName property whose editable state is set.
     * @param canEdit true if the property can be edited.
     */
    public void setPropertyEditable(String propertyName, boolean canEdit)
      throws NoSuchElementException
    {
        // If the flags array is missing or shorter than the property count, it is replaced by an
        // all-false array, discarding every earlier flag.
        if ( (null == editable) || (editable.length < propertyCount) )
        {
            editable = new boolean[propertyCount];
        }
        editable[ getPropertyIndex(propertyName) ] = canEdit;
    }

    /** return true if the given property can be edited.
     *
     * @param propertyName property whose editable state is returned.
     */
    public boolean isPropertyEditable(String propertyName)
     throws NoSuchElementException
    {
        // Even this read can replace a short flags array with an all-false one, clearing flags set
        // earlier.
        if ( (null == editable) || (editable.length < propertyCount) )
        {
            editable = new boolean[propertyCount];
        }
        return editable[ getPropertyIndex(propertyName)];
    }

    /** get the index of the given property.
     *
     *  @param propertyName property whose index is to be returned.
     */
    final int getPropertyIndex(String propertyName)
      throws NoSuchElementException
    {
        // Matching is trimmed and case-insensitive, and the first match wins when names repeat. A
        // null name or an unset name array throws NullPointerException.
        propertyName = propertyName.trim();
        for (int iProperty = 0; iProperty < propertyNames.length; iProperty++)
        {
            if ( propertyName.equalsIgnoreCase(propertyNames[iProperty]) )
            {
                return iProperty;
            }
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE,
            "PropertyFormStyleInformation", "getPropertyIndex", propertyName +
            " not found in property list");
        // Unknown names are traced and then thrown, so callers that modify arrays look up the
        // index first.
        throw new NoSuchElementException( propertyName +
            " not found in property list");
    }

    /** insert the given property at the given index.
     *
     * @param propertyName name of the property to insert.
     * @param index position at which the property is inserted.
     */
    public void insertProperty(String propertyName, int index)
    {
        // create new arrays
        restoreTransientArrays();
        String renderersMap[] = new String[propertyCount + 1];
        // The index must lie in 0..propertyCount. These five arrays are rebuilt here; listeners
        // and the stored renderer and editor class names are shifted at the end.
        IRendererInterface renderers[] = new IRendererInterface[propertyCount + 1];
        IEditorInterface editors[] = new IEditorInterface[propertyCount + 1];
        boolean isEditable[] = new boolean[propertyCount + 1];
        String msg[] = new String[propertyCount + 1];

        // copy contents of old array into new array
        if (0 < index)
        {
            // All five arrays must be set and at least index long, otherwise arraycopy throws.
            System.arraycopy(propertyNames, 0, renderersMap, 0, index);
            System.arraycopy(propertyCellRenderers, 0, renderers, 0, index);
            System.arraycopy(propertyCellEditors, 0, editors, 0, index);
            System.arraycopy(editable, 0, isEditable, 0, index);
            System.arraycopy(notificationMessages, 0, msg, 0, index);
        }
        // initialize the new values
        renderersMap[index] = propertyName; renderers[index] = null; editors[index] = null; isEditable[index] = true;
        // A new property starts with default renderer and editor, editable, and an empty message.
        msg[index] = "";

        // add elements from old array into new array
        if (index < propertyCount)
        {
            // Shifts the tail right by one. Example: count 3, index 1 copies old slots 1..2 into
            // new slots 2..3.
            System.arraycopy(propertyNames, index, renderersMap, index + 1, propertyCount - index);
            System.arraycopy(propertyCellRenderers, index, renderers, index + 1, propertyCount - index);
            System.arraycopy(propertyCellEditors, index, editors, index + 1, propertyCount - index);
            System.arraycopy(editable, index, isEditable, index + 1, propertyCount - index);
            System.arraycopy(notificationMessages, index, msg, index + 1, propertyCount - index);
        }

        propertyNames = renderersMap; propertyCellRenderers = renderers; propertyCellEditors = editors;
        editable = isEditable; notificationMessages = msg;
        // The new property has no listeners and no renderer or editor class.
        listeners = insertRow(listeners, index, new IPropertyFormListener[0]);
        listenerNames = insertRow(listenerNames, index, new String[0]);
        propertyCellRendererNames = insertRow(propertyCellRendererNames, index, null);
        propertyCellEditorNames = insertRow(propertyCellEditorNames, index, null);
        // update property count
        propertyCount ++;
    }

    /** update with the new name for the old property.
     *
     * @param oldName property whose name is to be changed.
     * @param newName new name of the property.
     * @exception NoSuchElementException
     */
    public void updateProperty(String oldName, String newName)
      throws NoSuchElementException
    {
        // get old property index
        int index = getPropertyIndex(oldName);

        // change in the property name list
        propertyNames[index] = newName;
    }

    /** remove the given property.
     *
     * @param propertyName property that is to be removed.
     * @exception NoSuchElementException
     */
    public void removeProperty(String propertyName)
      throws NoSuchElementException
    {
        // The lookup runs first, so an unknown name throws before any array is changed.
        int index = getPropertyIndex(propertyName);
        restoreTransientArrays();

        // create new arrays
        String renderersMap[] = new String[propertyCount - 1]; IRendererInterface renderers[] = new IRendererInterface[propertyCount - 1];
        IEditorInterface editors[] = new IEditorInterface[propertyCount - 1];
        boolean isEditable[] = new boolean[propertyCount - 1]; String msg[] = new String[propertyCount - 1];

        // copy contents of old array into new array
        if (0 < index)
        {
            System.arraycopy(propertyNames, 0, renderersMap, 0, index);
            System.arraycopy(propertyCellRenderers, 0, renderers, 0, index);
            System.arraycopy(propertyCellEditors, 0, editors, 0, index);
            System.arraycopy(editable, 0, isEditable, 0, index);
            System.arraycopy(notificationMessages, 0, msg, 0, index);
        }
        // Closes the gap. Example: count 4, index 1 copies old slots 2..3 into new slots 1..2, two
        // elements.
        if (index < propertyCount - 1)
        {
            System.arraycopy(propertyNames, index + 1, renderersMap, index, propertyCount - index - 1);
            System.arraycopy(propertyCellRenderers, index + 1, renderers, index, propertyCount - index - 1);
            System.arraycopy(propertyCellEditors, index + 1, editors, index, propertyCount - index - 1);
            System.arraycopy(editable, index + 1, isEditable, index, propertyCount - index - 1);
            System.arraycopy(notificationMessages, index + 1, msg, index, propertyCount - index - 1);
        }

        propertyNames = renderersMap; propertyCellRenderers = renderers; propertyCellEditors = editors;
        editable = isEditable; notificationMessages = msg;
        // The listeners and class names of the following properties move up with them.
        listeners = removeRow(listeners, index);
        listenerNames = removeRow(listenerNames, index);
        propertyCellRendererNames = removeRow(propertyCellRendererNames, index);
        propertyCellEditorNames = removeRow(propertyCellEditorNames, index);

        // update property count
        propertyCount--;
    }

    /** Recreate the transient renderer and editor arrays when they are missing. */
    private void restoreTransientArrays()
    {
        if (null == getPropertyCellRenderers())
        {
            propertyCellRenderers = new IRendererInterface[propertyCount];
        }
        if (null == getPropertyCellEditors())
        {
            propertyCellEditors = new IEditorInterface[propertyCount];
        }
    }

    /** Check if the given property exists.
     *
     * @param property whose name is to be checked.
     * @return boolean If the property exists or not
     */
    public boolean contains(String property)
    {
        // Unlike getPropertyIndex, this match is exact, case-sensitive and untrimmed, so it can
        // return false for a name getPropertyIndex finds. A null entry in the names throws
        // NullPointerException.
        boolean found = false;
        for (int iProperty =0; iProperty < propertyNames.length; iProperty++)
        {
            if (propertyNames[iProperty].equals(property))
            {
                found = true; break;
            }
        }
        return found;
    }

    /**
     * return the state of the information instance. If any contained
     * attribute is created using a reflectable manner, any exception
     * encountered while creating the object can be signaled by the
     * instance by setting a flag that can be polled using this method.
     *
     * @return true to indicate an exception occur purely from this class or
     *         its contained objects. False otherwise.
     */
    public boolean isErrorEncountered()
    {
        // Polled by callers because reflection failures are logged and swallowed rather than
        // thrown.
        return this.errorEncountered;
    }

}
