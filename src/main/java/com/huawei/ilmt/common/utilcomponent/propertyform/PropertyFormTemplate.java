package com.huawei.ilmt.common.utilcomponent.propertyform;

import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * <br>
 * 1. Description: This class is used to implement the functionalities of <br>
 * the 'Property Form ConfigTree' model of the application. This class is <br>
 * inherited from the JTable Class and implements all the functionalities of <br>
 * the JTable class.
 * 
 */
public class PropertyFormTemplate extends JTable
{
    public static final int NAME_COLUMN = 0;

    public static final int VALUE_COLUMN = 1;

    private static final int DEFAULT_INITIAL_CAPACITY = 10;

    /*
     * Variables stroring the Property Form ConfigTree information provided
     * during the creation of this instance.
     */
    PropertyFormStyleInformation styleInformation;

    /*
     * The object displaying the change notifications of the Property Form
     * ConfigTree
     */
    private INotifyInterface messageBoard;

    /**
     * Maps a property name to an ArrayList of IPropertyFormListener.
     */
    private Hashtable listeners;

    /*
     * The custom editors and renderers to each property
     */
    protected PropertyFormCellRenderer thePropertyFormCellRenderer;

    protected PropertyFormCellEditor thePropertyFormCellEditor;

    private FocusListener focusListener;
    
    /**
     * Maps a property name to the color of its name cell.
     */
    private Hashtable necessaryPropertyName = new Hashtable<String, Color>( 
            DEFAULT_INITIAL_CAPACITY);
    
    private DefaultTableCellRenderer render = new TableModelRenderer();

    private boolean isShowToolTip = false;
    
    private Color hasFocusColor = null;

    /**
     * Last non-empty selection, restored by the selection listener whenever the selection becomes
     * empty. The defaults are row 0 and the value column.
     */
    private int selectedRow = 0;
    private int selectedColumn = 1;

    boolean isHaveEditableCell = false;

    private HashMap propertyMap = null;

    public void setPropertyMap( HashMap map)
    {
        if( null != map)
        {
            // The name-column renderer is only needed to show display names, so it is installed
            // for a non-null map and only once. With a null map, names show as themselves.
            if( !(getColumnModel().getColumn( NAME_COLUMN).getCellRenderer() instanceof TableModelRenderer)){
                getColumnModel().getColumn( NAME_COLUMN).setCellRenderer( render);
            }
        }
        propertyMap = map;
    }
    
    public void setHasFocusColor( Color color)
    {
        this.hasFocusColor = color;
        // The renderer is created in initializePropertyForm, so this can be called right after
        // construction.
        thePropertyFormCellRenderer.setHasFocusColor( color);
    }
    
    public void setFirstEditabledCellSellected()
    {
        // Selects the value cell of the first editable row and records it for the selection
        // listener. If no row is editable, the selection is left as it is.
        this.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        
        int iRowCount = this.getRowCount();
        for( int i = 0; i < iRowCount; i++)
        {
            if( this.isCellEditable( i, 1))
            {
                this.setColumnSelectionInterval( VALUE_COLUMN, VALUE_COLUMN);
                this.setRowSelectionInterval( i, i);
                selectedRow = i;
                break;
            }
        }
    }

    private void registerSelectionListener()
    {
        getSelectionModel().addListSelectionListener( 
                new ListSelectionListener()
                {
                    /**
                     * Keeps a cell selected: restores the last selected row <br>
                     * and column when the selection becomes empty.
                     * 
                     * @param e ListSelectionEvent
                     */
                    public void valueChanged( ListSelectionEvent e)
                    {
                        // Stops any edit while the user is still dragging the selection.
                        if( e.getValueIsAdjusting())
                        {
                            stopEditing();
                        }
                        
                        // An empty selection is never left in place. When column or row is
                        // missing, the last known one is restored; otherwise the current one is
                        // recorded.
                        if ( 0 > PropertyFormTemplate.this.getSelectedColumn() )
                        {
                            PropertyFormTemplate.this.setColumnSelectionInterval( selectedColumn, selectedColumn);
                        }
                        else
                        {
                            selectedColumn = PropertyFormTemplate.this.getSelectedColumn();
                        }
                        
                        if ( 0 > PropertyFormTemplate.this.getSelectedRow() )
                        {
                            selectedRow = Math.min( selectedRow, PropertyFormTemplate.this.getRowCount() - 1);
                            if ( 0 <= selectedRow )
                            {
                                PropertyFormTemplate.this.setRowSelectionInterval( selectedRow, selectedRow);
                            }
                        }
                        else
                        {
                            selectedRow = PropertyFormTemplate.this.getSelectedRow();
                        }
                    }
                });
    }
    
    /**
     * Constructor of the class. It takes the property persistence and creates <br>
     * the property form based on the information available.
     */
    public PropertyFormTemplate( IPropertyFormStyleInterface manager)
            throws NullPointerException, ClassCastException,
            ClassNotFoundException, IOException, SecurityException
    {
        // Lets the cell editor's component take focus when a keystroke starts editing. The client
        // property keeps typing-to-edit switched on.
        setSurrendersFocusOnKeystroke( true);
        this.putClientProperty( "JTable.autoStartsEdit", Boolean.TRUE);

        initializePropertyForm();
        
        // The checked exceptions and SecurityException are traced and then rethrown to the caller.
        try
        {
            setPropertyFormInformation( manager.loadInformation());
        }
        catch(ClassCastException castExp)
        {
            DebugTracer
                    .trace(
                            3,
                            "PropertyFormTemplate",
                            "constructor (IPropertyFormStyleInterface)",
                            "Error while loading persisted object: " + castExp);
            throw castExp;
        }
        catch(ClassNotFoundException cnf)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "constructor (IPropertyFormStyleInterface)",
                    "Error while loading persisted object: " + cnf);
            throw cnf;
        }
        catch(IOException ioe)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "constructor (IPropertyFormStyleInterface)",
                    "Error while loading persisted object: " + ioe);
            throw ioe;
        }
        catch(SecurityException se)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "constructor (IPropertyFormStyleInterface)",
                    "Error while loading persisted object: " + se);
            throw se;
        }
        catch(Exception e)
        {
            // Any other failure is traced and rethrown unchecked, so no form is built without the
            // loaded information.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "constructor (IPropertyFormStyleInterface)",
                    "Error while loading persisted object: " + e);
            throw new IllegalStateException( "Error while loading persisted object: " + e, e);
        }
        
        // Registered after loading, so the restore logic does not act while the form is being
        // filled. Unlike the other constructor, this one selects no first editable cell.
        registerSelectionListener();
    }

    /**
     * Constructor of the class. It takes the property information and creates <br>
     * the property form based on the information available.
     */
    public PropertyFormTemplate( PropertyFormStyleInformation styleInformation)
            throws NullPointerException
    {
        setSurrendersFocusOnKeystroke( true);
        this.putClientProperty( "JTable.autoStartsEdit", Boolean.TRUE);

        initializePropertyForm();
        setPropertyFormInformation( styleInformation);
        
        this.setFirstEditabledCellSellected();
        
        // Registered after the initial selection, so that selection is not reprocessed by the
        // restore logic.
        registerSelectionListener();
    }

    /**
     * <br>
     * 
     * Description: Initializes the table and its supporting objects
     */
    private void initializePropertyForm()
    {
        // Must run before setPropertyFormInformation, which uses the model, renderer, editor and
        // listener table created here.
        setModel( new PropertyFormTableModelEx());
        setRowHeight( 21);
        listeners = new Hashtable( DEFAULT_INITIAL_CAPACITY);
        thePropertyFormCellRenderer = new PropertyFormCellRenderer();
        thePropertyFormCellEditor = new PropertyFormCellEditor( this);

        // Remove the row/cell selection functionality of JTable.
        setRowSelectionAllowed( false);
        setColumnSelectionAllowed( false);

        JTableHeader propertyFormHeader = getTableHeader();
        if( null == propertyFormHeader)
        {
            propertyFormHeader = createDefaultTableHeader();
        }
        
        // Renderers and editors are installed by fixed view index (NAME_COLUMN, VALUE_COLUMN), so
        // dragging the headers would swap the columns out from under them.
        propertyFormHeader.setReorderingAllowed( false);

        focusListener = new FocusListener()
        {
            public void focusGained( FocusEvent fe)
            {
            }

            public void focusLost( FocusEvent fe)
            {
                if ( null != cellEditor) 
                {
                    cellEditor.stopCellEditing();
                }
            }
        };
    }

    /**
     * <br>
     * 1. Description: Returns the PropertyForm Information object <br>
     * 
     * @return PropertyFormStyleInformation
     */
    public PropertyFormStyleInformation getPropertyFormInformation()
    {
        return styleInformation;
    }

    /**
     * <br>
     * 1. Description: sets a new PropertyForm Information. <br>
     * 
     * @param data
     *            PropertyFormStyleInformation
     */
    public void setPropertyFormInformation(PropertyFormStyleInformation data)
            throws NullPointerException
    {
        // data must not be null. names, renderers, editors and propertyListeners must each hold at
        // least getPropertyCount() entries. A single propertyListeners entry may be null.
        styleInformation = data;

        int count = data.getPropertyCount();
        String[] names = data.getPropertyNames();
        IRendererInterface[] renderers = data.getPropertyCellRenderers();
        IEditorInterface[] editors = data.getPropertyCellEditors();
        IPropertyFormListener[][] propertyListeners = data.getPropertyListeners();
        PropertyFormTableModelEx model = (PropertyFormTableModelEx) getModel();
        PropertyFormDefaultEditor defaultEditor = null;

        for( int i = 0; i < count; i++)
        {
            // Set the initial model of the JTable

            model.addProperty( names[ i], "", true);

            // Register the renderer and editor of the property
            if( null != renderers[ i])
            {
                thePropertyFormCellRenderer.addCellRenderer( names[ i],
                        renderers[ i]);
            }
            
            // Properties without their own editor share one default editor, created the first time
            // it is needed.
            if( null == editors[ i])
            {
                if( null == defaultEditor)
                {
                    defaultEditor = new PropertyFormDefaultEditor();
                }

                thePropertyFormCellEditor.addCellEditor( names[ i],
                        defaultEditor);
            }
            else
            {
                thePropertyFormCellEditor.addCellEditor( names[ i],
                        editors[ i]);
            }

            // Each property gets a new, empty listener list, replacing any list registered earlier
            // under that name.
            listeners.put( names[ i], new ArrayList(DEFAULT_INITIAL_CAPACITY));
            for(int j = 0; null != propertyListeners[i] && j < propertyListeners[i].length; j++)
            {
                if( null != propertyListeners[i][j])
                {
                    addListener( names[i], propertyListeners[i][j]);
                }
            }
        }

        setBackground( data.getBackgroundColor());
        setForeground( data.getForegroundColor());

        // The value column gets the shared property renderer and editor, which hold the
        // per-property ones registered above.
        getColumnModel().getColumn( VALUE_COLUMN).setCellRenderer(
                thePropertyFormCellRenderer);
        getColumnModel().getColumn( VALUE_COLUMN).setCellEditor(
                thePropertyFormCellEditor);
    }

    /**
     * <br>
     * 1. Description: sets a new renderer for a property. <br>
     * 
     * @param propertyName
     *            String
     * @param renderer
     *            IRendererInterface
     */

    public void setPropertyRenderer(String propertyName,
            IRendererInterface renderer) throws NoSuchElementException
    {
        thePropertyFormCellRenderer.addCellRenderer( propertyName, renderer);
    }

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
            int condition, boolean pressed)
    {
        isHaveEditableCell = false;
        int j = styleInformation.isPropertyEditable().length;
        for( int i = 0; i < j; i++)
        {
            if( styleInformation.isPropertyEditable()[i])
            {
                isHaveEditableCell = true;
                break;
            }
        }

        // The editable flags are rescanned on every key event. When no property is editable, every
        // key falls through to the default JTable bindings.
        if( isHaveEditableCell
                && KeyEvent.KEY_PRESSED == e.getID())
        {
            // Shift+Tab and Up move to the previous editable value cell. Enter, Down and plain Tab
            // move to the next one. Returning true consumes the key, so JTable's own navigation
            // and any registered TAB action never see it. Shift+Tab has to be tested first,
            // because the second branch also matches plain Tab.
            if( KeyEvent.VK_TAB == e.getKeyCode() && e.isShiftDown()
                    || KeyEvent.VK_UP == e.getKeyCode())
            {
                int selectRow = this.getSelectedRow();
                int selectColumn = this.getSelectedColumn();
                // Editing is stopped first so the typed value is committed. The same cell is then
                // selected again, so the move starts from a defined row.
                this.stopEditing();

                if( 0 <= selectRow && 0 <= selectColumn)
                {
                    this.setColumnSelectionInterval( selectColumn, selectColumn);
                    this.setRowSelectionInterval( selectRow, selectRow);
                }

                onlyMoveFocusToPreviousCell();

                return true;
            }
            else if( KeyEvent.VK_ENTER == e.getKeyCode()
                    || KeyEvent.VK_DOWN == e.getKeyCode()
                    || KeyEvent.VK_TAB == e.getKeyCode())
            {
                int selectRow = this.getSelectedRow();
                int selectColumn = this.getSelectedColumn();
                this.stopEditing();

                if( 0 <= selectRow && 0 <= selectColumn)
                {
                    this.setColumnSelectionInterval( selectColumn, selectColumn);
                    this.setRowSelectionInterval( selectRow, selectRow);
                }

                onlyMoveFocusToNextCell();

                return true;
            }
        }

        return super.processKeyBinding( ks, e, condition, pressed);
    }

    /**
     * <br>
     * 1. Description: sets a new editor for a property. <br>
     * 
     * @param propertyName
     *            String
     * @param editor
     *            IEditorInterface
     */
    public void setPropertyEditor(String propertyName, IEditorInterface editor)
            throws NoSuchElementException
    {
        thePropertyFormCellEditor.addCellEditor( propertyName, editor);
    }
    
    /**
     * <br>
     * 1. Description: Adds a listener to the specified property. <br>
     * 
     * @param propertyName
     *            String
     * @param listener
     *            IPropertyFormListener
     */
    public void addListener(String propertyName, IPropertyFormListener listener)
    {
        // Null listeners are ignored. A list is created for the property when it has none yet.
        if(null != listener)
        {
            ArrayList listenerList = (ArrayList) listeners.get( propertyName);
            if( null == listenerList)
            {
                listenerList = new ArrayList( DEFAULT_INITIAL_CAPACITY);
                listeners.put( propertyName, listenerList);
            }
            listenerList.add( listener);
        }
    }

    /**
     * <br>
     * 1. Description: Removes the listeners registered with <br>
     * the property. <br>
     * 
     * @param propertyName
     *            String
     * @param listener
     *            IPropertyFormListener
     */
    public void removeListener( String propertyName,
            IPropertyFormListener listener) throws NoSuchElementException
    {
        // The whole list for the property is dropped, not only the given listener, so no listener
        // of that property is notified afterwards. Throws when the property had no list.
        if(null == listeners.remove( propertyName))
        {
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "removeListener", "Element " + propertyName
                            + "does not have any listener "
                            + "registered to it");

            throw new NoSuchElementException("Property named " + propertyName
                    + " doesn't have any listener registered to it");
        }
    }

    /**
     * <br>
     * 1. Description: Sets the value of a property <br>
     * 
     * @param name
     *            String
     * @param newValue
     *            Object
     */
    public void setPropertyValue( String name, Object newValue)
            throws NoSuchElementException
    {
        int index = styleInformation.getPropertyIndex( name);
        setPropertyValue( index, newValue);
    }

    /**
     * <br>
     * 1. Description: Returns the value of a property. <br>
     * 
     * @return Object
     */
    public Object getPropertyValue( String name) throws NoSuchElementException
    {
        int index = styleInformation.getPropertyIndex( name);
        return getPropertyValue( index);
    }

    /**
     * <br>
     * 1. Description: Sets the value of a property <br>
     * 
     * @param index
     *            int
     * @param newValue
     *            Object
     * @exception NoSuchElementException
     *                if the index is out of range
     */
    public void setPropertyValue( int index, Object newValue)
            throws NoSuchElementException
    {
        if( index >= 0 && index < styleInformation.getPropertyCount())
        {
            // Goes straight to the model rather than through setValueAt, so no property listener
            // or notification message is fired here.
            PropertyFormTableModelEx model = (PropertyFormTableModelEx) dataModel;
            model.setPropertyValue( index, newValue);
        }
        else
        {
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "setPropertyValue", "Property index (" + index
                            + ") not found in property list");

            throw new NoSuchElementException(index
                            + " not found in property list");
        }
    }

    /**
     * <br>
     * 1. Description: Returns the value of a property. <br>
     * 
     * @param index
     *            int
     * @return Object
     * @exception NoSuchElementException
     *                if the index is out of range
     */
    public Object getPropertyValue(int index) throws NoSuchElementException
    {
        // Any open edit is committed first, so the value typed into the editor is what gets
        // returned.
        if ( null != cellEditor )
        {
            cellEditor.stopCellEditing();
        }
        
        if( index >= 0 && index < styleInformation.getPropertyCount())
        {
            PropertyFormTableModelEx model = (PropertyFormTableModelEx) getModel();
            return model.getPropertyValue( index, 1);
        }
        else
        {
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate",
                    "getPropertyValue", "Property index (" + index
                            + ") not found in property list");

            throw new NoSuchElementException(index
                            + " not found in property list");
        }
    }

    /**
     * <br>
     * 1. Description: Stops the current editing session, if any. <br>
     */
    public void stopEditing()
    {
        // The shared property editor is told to stop first. The table's current editor, if still
        // set, then commits its value.
        thePropertyFormCellEditor.fireEditingStopped();
        if ( null != cellEditor) 
        {
            cellEditor.stopCellEditing();
        }
    }

    /**
     * <br>
     * 1. Description: Retrieves the property renderer associated with the <br>
     * property name. If no renderer has been registered for the property null <br>
     * is returned. <br>
     * 
     * @param propertyName
     *            String
     * @return IRendererInterface
     */
    public IRendererInterface getPropertyRenderer(String propertyName)
    {
        return thePropertyFormCellRenderer.getCellRenderer( propertyName);
    }
    
    /**
     * <br>
     * 1. Description: Retrieves the property editor associated with the <br>
     * property name. If no editor has been registered for the property null <br>
     * is returned. <br>
     * 
     * @param propertyName
     *            String
     * @return IEditorInterface
     */
    public IEditorInterface getPropertyEditor(String propertyName)
    {
        return thePropertyFormCellEditor.getCellEditor( propertyName);
    }

    /**
     * <br>
     * 1. Description: Removes the property renderer associated with the <br>
     * property name. If no renderer has been registered for the property, false<br>
     * is returned to indicate failure. <br>
     * 
     * @param propertyName
     *            String
     * @return boolean
     */
    public boolean removePropertyRenderer( String propertyName)
    {
        return thePropertyFormCellRenderer.removeCellRenderer( propertyName);
    }

    /**
     * <br>
     * 1. Description: Removes the editor associated with the property name. <br>
     * If no editor has been registered for the property, false is returned to <br>
     * indicate failure. <br>
     * 
     * @param propertyName
     *            String
     * @return boolean
     */
    public boolean removePropertyEditor( String propertyName)
    {
        return thePropertyFormCellEditor.removeCellEditor( propertyName);
    }

    /**
     * <br>
     * 1. Description: Returns true if the cell at row and <br>
     * col is editable. Note that this cell must be in a VALUE column <br>
     * for this function to a return true as well. <br>
     * 
     * @return boolean
     * @param row
     *            int
     * @param col
     *            int
     */
    public boolean isCellEditable( int row, int col)
    {
        PropertyFormTableModelEx model = (PropertyFormTableModelEx) dataModel;
        int propertyIndex = model.getPropertyIndexFromTableIndex( row);
        
        // The row is first mapped to a property index, since table rows and property indices can
        // differ. The non-short-circuit & still indexes the editable flags when col is the name
        // column.
        return (VALUE_COLUMN == col) 
            & styleInformation.isPropertyEditable()[ propertyIndex];
    }

    /**
     * <br>
     * 1. Description: Sets the value of an object at a cell. <br>
     * 
     * @param aValue
     *            Object
     * @param row
     *            int
     * @param column
     *            int
     */
    public void setValueAt(Object aValue, int row, int column)
    {
        PropertyFormTableModelEx model = (PropertyFormTableModelEx) getModel();
        int propertyIndex = model.getPropertyIndexFromTableIndex( row);
        // prevValue is read by property index, while model.setValueAt below takes the table row.
        Object prevValue = model.getPropertyValue( propertyIndex, column);

        // Writes only when the value really changes, using equals and treating two nulls as equal.
        // Re-committing the same value therefore notifies nobody.
        if( null == aValue ? null != prevValue : !aValue.equals( prevValue))
        {
            model.setValueAt( aValue, row, column);

            // Only value-column changes reach the listeners. A rename through the name column is
            // silent.
            if( VALUE_COLUMN == column)
            {
                firePropertyChanged( propertyIndex, aValue);
            }
        }
    }

    /**
     * <br>
     * 1. Description: Notifies all the registered listeners about the value <br>
     * change <br>
     * 
     * @param index
     *            int
     * @param aValue
     *            Object
     */
    protected void firePropertyChanged( int index, Object aValue)
    {
        String msg = "";
        String propertyName = styleInformation.getPropertyNames()[ index];
        Object listenerObject = listeners.get( propertyName);
        ArrayList list;
        int iSize;

        // A property without a list notifies no listener. Listeners run in the order they were
        // registered.
        if( null != listenerObject)
        {
            list = (ArrayList) listenerObject;
            iSize = list.size();
            for( int i = 0; i < iSize; i++)
            {
                ( (IPropertyFormListener)list.get( i)).valueChanged( this, propertyName, aValue);
            }
        }

        // index is a property index. The message is shown only when a board is set and the message
        // is not blank.
        msg = styleInformation.getNotificationMessages()[ index];
        if( null != messageBoard)
        {
            if( null != msg && !"".equals( msg.trim()))
            {
                messageBoard.displayNotificationMessage( this, msg);
            }
        }
    }

    /**
     * <br>
     * 1. Description: Specifies the object used to display the change <br>
     * notifications for property rows<br>
     * 
     * @param notify
     *            INotifyInterface
     */
    public void setNotificationDisplay( INotifyInterface notify)
    {
        messageBoard = notify;
    }

    /**
     * <br>
     * 1. Description: Returns the object displaying change notifications for <br>
     * property rows<br>
     * 
     * @return INotifyInterface
     */
    public INotifyInterface getNotificationDisplay()
    {
        return messageBoard;
    }

    /**
     * <br>
     * 1. Description: Adds a new property to the grid. If a property with the <br>
     * same name exists in the grid, it is ignored. The property is added to the <br>
     * end of the current property list and is initially displayed. <br>
     * 
     * @param propertyName
     *            String
     */
    public void addProperty( String propertyName)
    {
        if( styleInformation.contains( propertyName))
        {
            return;
        }

        int size = styleInformation.getPropertyCount();
        styleInformation.insertProperty( propertyName, size);
        ((PropertyFormTableModelEx) dataModel).addProperty(
                                                           propertyName, null,
                                                           true);
    }

    /**
     * <br>
     * 1. Description: Inserts a property into the list at a specified <br>
     * position. If a property with the same name exists in the grid, it is <br>
     * ignored. If the position specified is lower than zero, the property is <br>
     * placed at the top of the list. If the position specified is higher than <br>
     * the property count, the property is placed before the last row. <br>
     * 
     * @param propertyName
     *            String
     * @param index
     *            int
     */
    public boolean insertProperty(String propertyName, int index)
    {
        boolean canInsert = !styleInformation.contains( propertyName);

        if( canInsert)
        {
            /*
             * Inserting the property in the table model at the specified
             * index
             */
            if( 0 > index)
            {
                index = 0;
            }
            else if( index > styleInformation.getPropertyCount())
            {
                // An index below zero goes to the top. An index above the property count goes
                // before the last row: with 5 rows, 9 becomes 4. An index equal to the count is
                // kept and appends the row.
                index = getModel().getRowCount() - 1;
            }

            // The model is used as a DefaultTableModel here, so its class has to extend it.
            DefaultTableModel model = (DefaultTableModel) getModel();
            String[] rowData =
            { propertyName, ""};
            // The new row starts with an empty string as its value and gets a fresh default editor
            // of its own. addProperty instead appends with a null value.
            model.insertRow( index, rowData);

            /*
             * Registering a default editor for the new property
             */
            thePropertyFormCellEditor.addCellEditor(
                                                    propertyName,
                                                    new PropertyFormDefaultEditor());

            /*
             * Adding the information to the styleInformation of the ConfigTree
             */
            styleInformation.insertProperty( propertyName, index);
        }

        return canInsert;
    }

    /**
     * <br>
     * 1. Description: Updates an existing property name. If a property with <br>
     * the new name exists in the grid, the rename is ignored.<br>
     * 
     * @param oldName
     *            String
     * @param newName
     *            String
     */
    public boolean updateProperty(String oldName, String newName)
        throws NoSuchElementException
    {
        // A rename happens only when the old name exists and the new one does not. The & evaluates
        // both lookups.
        boolean canRename = styleInformation.contains( oldName) & !styleInformation
                .contains( newName);

        if( canRename)
        {
            // The property index is turned into its table row, and a name-column write notifies
            // no listener.
            setValueAt(
                       newName,
                       ((PropertyFormTableModelEx) getModel()).getTableIndexFromPropertyIndex(
                           styleInformation.getPropertyIndex( oldName)),
                       NAME_COLUMN);

            /*
             * Updating the property name in the styleInformation of the
             * PropertyFormTemplate
             */
            styleInformation.updateProperty( oldName, newName);
            Object renamedListeners = listeners.remove( oldName);
            if( null != renamedListeners)
            {
                listeners.put( newName, renamedListeners);
            }
            
            /*
             * Updating the property name in the Editor and Renderer holders.
             */
            thePropertyFormCellEditor.propertyNameChanged( oldName, newName);
            thePropertyFormCellRenderer.propertyNameChanged( oldName, newName);
        }

        return canRename;
    }

    /**
     * <br>
     * 1. Description: Removes a property from the list. <br>
     * 
     * @param propertyName
     *            String
     */
    public void removeProperty(String propertyName)
        throws NoSuchElementException
    {
        // The index has to be looked up before styleInformation drops the name, since the lookup
        // would throw NoSuchElementException afterwards.
        int index = styleInformation.getPropertyIndex( propertyName);

        thePropertyFormCellEditor.removeCellEditor( propertyName);
        thePropertyFormCellRenderer.removeCellRenderer( propertyName);
        styleInformation.removeProperty( propertyName);
        ((PropertyFormTableModelEx) dataModel).removeProperty( index);
    }

    /**
     * <br>
     * 1. Description: Sets the enabled state of the property identified by <br>
     * propertyName. This method throws an exception if the property can't be <br>
     * found. <br>
     * 
     * @param propertyName
     *            String
     * @param enabled
     *            boolean
     */
    public void setPropertyStatus( String propertyName, boolean enabled)
            throws NoSuchElementException
    {
        styleInformation.setPropertyEditable( propertyName, enabled);
        // Editability changed, so the selection goes back to the first editable cell.
        this.setFirstEditabledCellSellected();
    }

    /**
     * <br>
     * 1. Description: Sets the visible state of the property identifed by <br>
     * index <br>
     * 
     * @param propertyIndex
     *            int
     * @param visibility
     *            boolean
     */
    public void setVisible( int propertyIndex, boolean visibility)
    {
        // Takes a property index and overloads, rather than replaces,
        // Component.setVisible(boolean).
        PropertyFormTableModelEx tableModel = (PropertyFormTableModelEx)dataModel;
        tableModel.setVisible( propertyIndex, visibility);
    }
    
    /**
     * <br>
     * 1. Description: Returns the visible state of the property identifed by <br>
     * index <br>
     * 
     * @return boolean
     * @param row
     *            int
     */
    public boolean isVisible( int row)
    {
        return ((PropertyFormTableModelEx) dataModel).isVisible( row);
    }

    /**
     * <br>
     * 1. Description: Returns the position(index) of a property with respect to <br>
     * the other properties. <br>
     * 
     * @return int
     * @param propertyName
     *            String
     */
    public int getPropertyIndex( String propertyName)
            throws NoSuchElementException
    {
        return styleInformation.getPropertyIndex( propertyName);
    }

    /**
     * <br>
     * 1. Description: Registers an ActionListener for the TAB KeyStroke. <br>
     */
    protected void registerTabKeyListener()
    {

        ActionListener moveFocus = new ActionListener()
        {

            public void actionPerformed(ActionEvent ae)
            {
                PropertyFormTemplate.this.moveFocusToNextCell();
            }
        };

        KeyStroke tabStroke = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, 0,
                false);
        // Replaces any existing TAB binding. While any property is editable, processKeyBinding
        // consumes Tab before this action is reached.
        this.unregisterKeyboardAction( tabStroke);
        this.registerKeyboardAction( moveFocus, "TAB", tabStroke,
                JComponent.WHEN_FOCUSED);
    }

    /**
     * <br>
     * 1. Description: Moves focus to the next editable cell in the value <br>
     * column and starts editing it, wrapping around to the first row. <br>
     */
    protected void moveFocusToNextCell()
    {
        int nextRow = getNextEditabledCellIndex();

        /* 
         * Scroll to the next property
         */
        if( getAutoscrolls())
        {
            // Scrolls to the row before editing, so the editor is visible.
            Rectangle cellRect = getCellRect( nextRow, NAME_COLUMN, false);

            if( null != cellRect)
            {
                scrollRectToVisible( cellRect);
            }
        }

        editDisplayPropertyAt( nextRow);
    }

    private void onlyMoveFocusToNextCell()
    {
        int nextRow = getNextEditabledCellIndex();

        /* 
         * Scroll to the next property
         */
        if( getAutoscrolls())
        {
            Rectangle cellRect = getCellRect( nextRow, NAME_COLUMN, false);

            if( null != cellRect)
            {
                scrollRectToVisible( cellRect);
            }
        }

        // Selects the next cell without starting an editor, unlike moveFocusToNextCell.
        this.setRowSelectionInterval( nextRow, nextRow);
        this.setColumnSelectionInterval( VALUE_COLUMN, VALUE_COLUMN);
    }
    
    private void onlyMoveFocusToPreviousCell()
    {   
        int numberOfProperties = getRowCount();
        int currentRow = getSelectedRow();
        int previousRow = currentRow;
        
        // Walk backwards, wrapping to the last row, until an editable cell is found
        for (int i = numberOfProperties; 0 <= i; i--)
        {
            // Wraps from row 0 to the last row. A selected row of -1 also starts from the last
            // row.
            if (0 > currentRow - 1)
            {
                currentRow = numberOfProperties;
            }
            
            currentRow--;
            
            if (isCellEditable(currentRow, VALUE_COLUMN))
            {
                previousRow = currentRow;
                break;
            }
        }
        
        if( getAutoscrolls())
        {
            Rectangle cellRect = getCellRect( previousRow, NAME_COLUMN, false);

            if( null != cellRect)
            {
                scrollRectToVisible( cellRect);
            }
        }

        this.setRowSelectionInterval( previousRow, previousRow);
        this.setColumnSelectionInterval( VALUE_COLUMN, VALUE_COLUMN);
    }

    private int getNextEditabledCellIndex()
    {
        int numberOfProperties = getRowCount();
        int currentRow  = getSelectedRow();
        // No selection is treated as row 0.
        currentRow = (-1 == currentRow? 0 : currentRow);
        int nextRow = currentRow;

        // Starts at offset 1 when the value column is selected, so the current row is skipped, and
        // at offset 0 otherwise, so the current row itself can be chosen. Rows wrap by modulo.
        // With 5 rows and row 3 selected in the value column, rows 4, 0, 1, 2 are tried in that
        // order. With no rows the loop never runs, so the modulo never divides by zero.
        for( int i = (getSelectedColumn() == VALUE_COLUMN ? 1 : 0); i < numberOfProperties; i++)
        {
            if( isCellEditable( (currentRow + i) % numberOfProperties,
                    VALUE_COLUMN))
            {
                nextRow = (currentRow + i) % numberOfProperties;
                break;
            }
        }
        
        // If no other row is editable, the current row is returned unchanged.
        return nextRow;
    }

    /**
     * <br>
     * 1. Description: Sets the current property being edited <br>
     * 
     * @param row
     *            int
     */
    protected void editDisplayPropertyAt( int row)
    {
        // row is a table row. The selection follows only if editing actually started.
        if( editCellAt( row, VALUE_COLUMN))
        {
            setRowSelectionInterval( row, row);
            setColumnSelectionInterval( VALUE_COLUMN, VALUE_COLUMN);
        }
    }

    /**
     * <br>
     * 1. Description: Enables the property specifed by the index position for <br>
     * editing. <br>
     * 
     * @param row
     *            int
     */
    public void editPropertyAt(int row)
    {
        // row is a property index here and is turned into a table row. A result of -1 is ignored.
        row = ( (PropertyFormTableModelEx) getModel())
                .getTableIndexFromPropertyIndex( row);

        if( -1 == row)
        {
            return;
        }

        editDisplayPropertyAt( row);
    }

    /**
     * <br>
     * 1. Description: Enables a property for editing. <br>
     * 
     * @param propertyName
     *            String
     */
    public void editProperty( String propertyName)
            throws NoSuchElementException
    {
        int index = styleInformation.getPropertyIndex( propertyName);
        editPropertyAt( index);
    }

    /**
     * <br>
     * 1. Description: Programmatically starts editing the property cell at <br>
     * <code>row</code> and <code>col</code>, if those indices are in the <br>
     * valid range, and the cell at those indices is editable. The value <br>
     * cell of the row is then selected. <br>
     * 
     * @see javax.swing.JTable#editCellAt
     * @param row
     *            the row to be edited
     * @param col
     *            the column to be edited
     * @param anEvent
     *            is a java.util.EventObject
     * @return false if for any reason the cell cannot be edited, or if the <br>
     *         indices are invalid
     */
    public boolean editCellAt( int row, int col, EventObject anEvent)
    {
        if( super.editCellAt( row, col, anEvent))
        {
            // On success the value cell of the row is selected, whatever column was edited.
            setRowSelectionInterval( row, row);
            setColumnSelectionInterval( VALUE_COLUMN, VALUE_COLUMN);
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * <br>
     * 1.Description : Returns the <code>PropertyFormCellEditor</code> object that <br>
     *     handles all the cell editors for all the property rows.<br>
     */
    public PropertyFormCellEditor getPropertyFormCellEditor()
    {
        return thePropertyFormCellEditor;
    }
    
    public void addNecessaryPropertyName( String propertyName, Color color)
    {   
        // Installing the name renderer is what makes these colors visible.
        this.getColumnModel().getColumn(NAME_COLUMN).setCellRenderer(render);
        necessaryPropertyName.put( propertyName, color);
    }
    
    public void addNecessaryPropertyName( String[] propertyName, Color[] color)
    {
        this.getColumnModel().getColumn(NAME_COLUMN).setCellRenderer(render);
        
        // color must have at least as many entries as propertyName.
        for ( int i = 0 ; i < propertyName.length ; i++ )
        {
            necessaryPropertyName.put( propertyName[i], color[i]);
        }
    }
    
    public void removeNecessaryPropertyName( String propertyName)
    {
        if ( necessaryPropertyName.containsKey( propertyName) )
        {
            necessaryPropertyName.remove( propertyName);
        }
    }    
    
    public void removeNecessaryPropertyName()
    {
        necessaryPropertyName.clear();
    }  
    
    public void setShowPropertyToolTip( boolean flg)
    {
        this.getColumnModel().getColumn(NAME_COLUMN).setCellRenderer(render);
        isShowToolTip = flg;
    }
    
    private final class TableModelRenderer extends DefaultTableCellRenderer 
    {       
        public Component getTableCellRendererComponent( JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {       
            // value must not be null. The text is set again below, where a display name from
            // propertyMap replaces the property name when one exists.
            setText(value.toString());
           
            if ( necessaryPropertyName.containsKey( value.toString())) 
            {
                setForeground( (Color)necessaryPropertyName.get( value.toString()));
            }
            else
            {
                setForeground(Color.BLACK);
            }
            
            // Checked after the required-name color, so a non-editable property always shows gray.
            if( !styleInformation.isPropertyEditable( value.toString()))
            {
                setForeground(Color.GRAY);
            }
            
            if ( hasFocus ) 
            {
                setBorder( UIManager.getBorder("Table.focusCellHighlightBorder"));
            } 
            else 
            {
                setBorder( noFocusBorder);
            }     
            
            HashMap map = propertyMap;
            String strDisplayValue = null;
            if( null != map)
            {
                // propertyMap maps property names to display text. Names without an entry are
                // shown as they are.
                strDisplayValue = ( String)(map.get( value.toString()));
            }
            
            strDisplayValue = ( null == strDisplayValue ? value.toString() : strDisplayValue);
            this.setText( strDisplayValue );
            
            // The tooltip is only set while the flag is on.
            if ( isShowToolTip )
                this.setToolTipText( strDisplayValue);
            
            return this;
        }
    }// end class TableModelRenderer
    
    public void setSameBackground( boolean isSameBackground)
    {
        thePropertyFormCellRenderer.setSameBackground( isSameBackground);
    }

    /**
     * <br>
     * 1. Description: Main method for the class. <br>
     * 
     * @param args
     *            String[]
     */
    public static void main( String[] args)
    {
        DebugTracer.identifyDebugParam( args);
        JFrame frame = new JFrame();

        String[] propertyNames =
        { "name", "type", "start time", "end time", "xly", "xxt", "xxt1",
                "xxt2", "xxt3", "xly4", "xxt5", "xxt16", "xxt27", "xxt37",
                "xly32", "xxt12", "xxt1a", "xxt2a", "xxt3a" };

        // Editable flags as strings, matched to propertyNames by position.
        String[] editable =
        { "false", "false", "false", "true", "false", "false", "true",
                "false", "false", "false", "false", "false", "false", "false",
                "false", "false", "false", "false", "false", "false", };

        PropertyFormStyleInformation styleInfo = new PropertyFormStyleInformation();
        styleInfo.setPropertyNames( propertyNames);
        styleInfo.setPropertyEditable( editable);

        PropertyFormTemplate propertyForm = new PropertyFormTemplate(styleInfo);
        propertyForm.setHasFocusColor( Color.BLUE);
        propertyForm.setShowPropertyToolTip( true);
        propertyForm.addNecessaryPropertyName( "end time", Color.RED);
        propertyForm.getPropertyFormCellEditor().setClickCountToStart( 1);

        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(new JScrollPane(propertyForm), "Center");

        frame.setBounds( 256, 192, 512, 384);
        frame.show();
    }
}
