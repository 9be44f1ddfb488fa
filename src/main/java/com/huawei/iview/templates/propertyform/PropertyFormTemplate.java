package com.huawei.iview.templates.propertyform;

import com.huawei.iview.templates.table.TableTemplate;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * PropertyForm is a user interface component similar to what you will find in Microsoft Visual Studio Integrated Development Environment
 * The user interface will present a list of properties, their values and consist of 2 columns only.
 * PropertyName cannot be modified. The properties values, on the other hand, may
 * be modifiable depending on the requirements.
 *
 */
public class PropertyFormTemplate extends TableTemplate
{

	interface PropertyFormMarker{}
	
		/**
		 * Index column where property name is to be displayed
		 */
		public static final int NAME_COLUMN = 0;
		
		/**
		 * Index column where property value is to be displayed
		 */
		public static final int VALUE_COLUMN = 1;
		
		//holds reference to the style information where properties are stored
		private PropertyFormStyleInformation styleInformation;
		private INotifyInterface messageBoard;
		//holds the listeners associated with individual properties
		// <String (property name), ArrayList (listeners)
		private Hashtable listeners;
		
		/**
		 * Uses a specialized cell renderer to display the cells of the property column (value) properly.
		 * This may be replaced by the programmer.
		 */
		protected PropertyFormCellRenderer thePropertyFormCellRenderer;

		// Uses a specialized cell editor
		// that manages all sorts of editing behavior
		protected PropertyFormCellEditor thePropertyFormCellEditor;
		
		private FocusListener focusListener;
		
		/**
		 * Maps a property name to the color used for that name in the name column.
		 */
		private Hashtable necessaryPropertyName = new Hashtable();
	    private DefaultTableCellRenderer render = new TableModelRenderer();
		private boolean isShowToolTip = false;
		/**
		 * Renders the name column. A non-editable property is painted gray even if it has a color
		 * in necessaryPropertyName, and unlisted names are painted black. value must be non-null.
		 */
		private class TableModelRenderer extends DefaultTableCellRenderer {
			
	       
	        public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {	        	
	        	this.setText(value.toString());
	        	if(necessaryPropertyName.containsKey(value.toString()))
	        	   this.setForeground((Color)necessaryPropertyName.get(value.toString()));
	        	else
	        	   this.setForeground(Color.BLACK);
	        	// non-editable properties are shown in gray
	        	if(!styleInformation.isPropertyEditable(value.toString()))
	        		this.setForeground(Color.GRAY);
	        	 if ( hasFocus )
	             	  this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
	             else 
	             	  this.setBorder(noFocusBorder);
	        	 
	        	 if(isShowToolTip) {
	        		 this.setToolTipText(value.toString());
	        	 }
	             return this;
	        }
	        
	    }
		
		protected void registerListeners(){
			
		}
		
		
		// class constructor
		
		/**
		 * Constructor. This method can fail if the user doesnt specify a bunch of parameters
		 * These parameters can also be set via each of the accessor and mutator methods.
		 * @param informationSource the informationSource of the information that starts up the property form
		 * @throws NullPointerException if the informationSource is null
		 */
		public PropertyFormTemplate(PropertyFormStyleInformation informationSource) throws NullPointerException{
			//  Set parameters that allow editing of cells
			setSurrendersFocusOnKeystroke(true);

			putClientProperty( // Can start editing on any keystroke
			   "JTable.autoStartsEdit", Boolean.TRUE);

			// Initialize the property form table
		    initializePropertyForm();

			// This will crash if informationSource is null
			setPropertyFormInformation(informationSource);
			//set first editabled cell is sellected
			setFirstEditabledCellSellected();
			
			// Registered last, so the initial selection made above does not pass through
			// SelectionSyncListener; selectedRow was already set by
			// setFirstEditabledCellSellected.
			registerSelectionListener();
		}
		
		public void setHasFocusColor(Color color){
			
			hasFocusColor = color;
			thePropertyFormCellRenderer.setHasFocusColor(color);				
		}
		private Color hasFocusColor = null;
		
		/**
		 * Last non-negative row and column selection, used by SelectionSyncListener to restore the
		 * selection when it becomes empty. The column starts at VALUE_COLUMN.
		 */
		int selectedRow = 0;
		int selectedColumn = 1;
		/**
		 * Forces single selection and selects the value cell of the first editable row. If no row
		 * is editable, the selection and selectedRow are left unchanged.
		 */
		public void setFirstEditabledCellSellected(){
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			int count = this.getRowCount();
			for(int i=0;i<count;i++){
				if(this.isCellEditable(i,1)){
					this.setColumnSelectionInterval(1,1);
					this.setRowSelectionInterval(i,i);
					selectedRow = i;
					break;
				}
			}
		}
		
		/**
		 * Recomputed on every key binding, from the editable flags.
		 */
		private boolean isHaveEditableCell = false;
		private void registerSelectionListener() {
			ListSelectionListener listener = new SelectionSyncListener(this);
			getSelectionModel().addListSelectionListener(listener);
		}
		
		
		/**
		 * Constructor. This method can fail if the user doesnt specify a bunch of parameters
		 * These parameters can also be set via each of the accessor and mutator methods.
		 * @param informationSource the informationSource of the information that starts up the property form
		 * @throws NullPointerException if the informationSource is null
	 * 			ClassCastException if the class cannot be cast to the required type
	 * 			 ClassNotFoundException if the serialized class isn't available for restoration from the file
	 * 			 IOException when basic persistence goes wrong
		 */
		public PropertyFormTemplate(IPropertyFormStyleInterface informationSource) throws SecurityException,IOException, ClassNotFoundException, ClassCastException,NullPointerException{
			//  Set parameters that allow editing of cells
			setSurrendersFocusOnKeystroke(true);
			
			putClientProperty( // Can start editing on any keystroke
			   "JTable.autoStartsEdit", Boolean.TRUE);

			// Initialize the property form table
		    initializePropertyForm();

		    // Each listed exception is traced and rethrown. Unlike the other constructor, this one
		    // selects no initial cell.
		    try
			{
		    	setPropertyFormInformation(
						   informationSource.loadInformation()); // This will crash if loadInformation is null
			}catch (NullPointerException exception)
			{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "constructor (IPropertyFormStyleInterface)", "Error while loading persisted object: " + exception);
				throw exception;
			}catch (ClassCastException exception)
			{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "constructor (IPropertyFormStyleInterface)", "Error while loading persisted object: " + exception);
				throw exception;
			}catch (ClassNotFoundException exception)
			{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "constructor (IPropertyFormStyleInterface)", "Error while loading persisted object: " + exception);
				throw exception;
			}catch (IOException exception)
			{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "constructor (IPropertyFormStyleInterface)", "Error while loading persisted object: " + exception);
				throw exception;
			}catch (SecurityException exception)
			{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "constructor (IPropertyFormStyleInterface)", "Error while loading persisted object: " + exception);
				throw exception;
			}catch (Exception exception)
			{
				// Any other exception is only traced, so construction completes with whatever had
				// been applied before the failure.
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "constructor (IPropertyFormStyleInterface)", "Error while loading persisted object: " + exception);
			}

			registerSelectionListener();
			
		}


		// initialization method - which initializes the listener storage, the editor/
		//	renderer and the basic FormTemplate
		
		/**
		 * This method initializes and allocates the basic resources required by the properyform.
		 * Instantiates the required objects, initializes properties and then sets itself up
		 * nicely.
		 * @return void
		 */
		private void initializePropertyForm(){
			// reset data model
			PropertyFormTableModelEx model = new PropertyFormTableModelEx();
			// Every method below casts the model to PropertyFormTableModelEx, so it must not be
			// replaced by another model type.
			setModel(model);

			// remove visual form indication
			setShowConfig(false);

			// set up a hashtable to store the listeners on individual properties
			listeners = new Hashtable();
			
			// creating a specialized cell editor/renderer to selectively enable/disable
			// properties
			thePropertyFormCellRenderer = new PropertyFormCellRenderer();
			thePropertyFormCellEditor = new PropertyFormCellEditor(this);
			
			// To prevent user from reordering, resizing, or maybe even selecting a column.
				setRowSelectionAllowed(false);
			
				// With both row and column selection off, JTable reports no cell as selected for
				// painting. The selection models still track row and column, and the navigation
				// code relies on them.
				setColumnSelectionAllowed(false);
			
				
			JTableHeader header = this.getTableHeader();
			if (header == null) {
				header = createDefaultTableHeader();
			}
				header.setReorderingAllowed(false);
				
			focusListener = new FocusCommitListener(this);	
		}

		/**
		 * Mutator method to modify the style of the property form
		 * @param informationSource which contains the information related to the style of the property form
		 * @throws NullPointerException if an empty style information is passed to
		 * 		   the mutator
		 */
		public void setPropertyFormInformation(PropertyFormStyleInformation informationSource) throws NullPointerException {
			styleInformation = informationSource;
//			Add rows to the model
			String[] names = informationSource.getPropertyNames();
			IRendererInterface[] renderers = informationSource.getPropertyCellRenderers();
			IEditorInterface[] editors = informationSource.getPropertyCellEditors();
			IPropertyFormListener[][] propertyFormListeners = informationSource.getPropertyListeners();

			PropertyFormTableModelEx model = (PropertyFormTableModelEx) getModel();
			IEditorInterface defaultEditor = null;
			int index = informationSource.getPropertyCount();
			// Rows are appended to the current model, so a second call adds to the rows already
			// there. The names, renderers, editors and listeners arrays must each hold at least
			// getPropertyCount entries.
			for(int i = 0; i < index; i++) {
				model.addProperty(names[i], "", true);
//				renderer[i] will be null in the case the default cellrender should be created, 
				if(renderers[i] != null) {
					thePropertyFormCellRenderer.addCellRenderer(names[i], renderers[i]);
				}
				// Properties without their own editor share one PropertyFormDefaultEditor, which
				// is created only when first needed.
				if(editors[i] == null) {
				//	If the default editor is not yet created, create it
					if(defaultEditor == null)
						defaultEditor = new PropertyFormDefaultEditor();
					thePropertyFormCellEditor.addCellEditor(names[i], defaultEditor);
				}else {
					thePropertyFormCellEditor.addCellEditor(names[i], editors[i]);
				}
				// The list must exist before addListener is called, because addListener does not
				// create it. A repeated name replaces its earlier list.
				listeners.put(names[i], new ArrayList());
				// A null listener array, or null entries in it, are skipped.
				for(int j = 0; propertyFormListeners[i] != null  && j < propertyFormListeners[i].length; j++) {
					if(propertyFormListeners[i][j] != null) {
						//Add the listener to the list of registered listeners
						addListener(names[i], propertyFormListeners[i][j]);
					}
				}
			}
//			Set background and foreground colors
			setBackground(styleInformation.getBackgroundColor());
			setForeground(styleInformation.getForegroundColor());
			
			// Set default editors/ renderers
			this.getColumnModel().getColumn(VALUE_COLUMN).setCellRenderer(
					   thePropertyFormCellRenderer
					);
			// The value-column renderer and editor are installed only after every per-property
			// entry has been registered.
			this.getColumnModel().getColumn(VALUE_COLUMN).setCellEditor(
					   thePropertyFormCellEditor
					); 
		}

		/**
		 * Mutator method to add a renderer to the property
		 * @param key {@link String} identifying the property
		 * @param propertyRenderer which renders the property
		 * @throws NoSuchElementException when a cellRenderer is associated with
		 *         a key that is non existent in the property list
		 */
		public void setPropertyRenderer(String key, IRendererInterface propertyRenderer) throws NoSuchElementException{
			thePropertyFormCellRenderer.addCellRenderer(key, propertyRenderer);
		}
		
		
		// Up/Shift+Tab and Enter/Down/Tab move the selection between editable cells
		protected boolean processKeyBinding(
				   KeyStroke ks,
				   KeyEvent e,
				   int condition,
				   boolean pressed)

				{
					// If no property is editable, all keys fall through to the default JTable
					// bindings.
					isHaveEditableCell = false;
					int sellectedValue = styleInformation.isPropertyEditable().length;
			        for(int i=0;i<sellectedValue;i++){
			        	if(styleInformation.isPropertyEditable()[i]){
			        		isHaveEditableCell = true;
			        		break;
			        	}
			        }
		            if(isHaveEditableCell){
		            	if (e.getID() == KeyEvent.KEY_PRESSED) {	            	   
		                  
		   		          
		   		          // The Shift+Tab test must stay ahead of the next branch, which matches
		   		          // VK_TAB whatever the modifiers are.
		   		          if( (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) || (e.getKeyCode() == KeyEvent.VK_UP ))
		                  {
		                     // Row and column are captured before stopEditing and reapplied after
		                     // it, so the move starts from the cell being edited. They are reapplied
		                     // only when a row and column are selected, because the interval setters
		                     // throw on -1.
		                     int currentSelectedRow = this.getSelectedRow();
		                     int currentSelectedColumn = this.getSelectedColumn();
		                     stopEditing();
		                     if (currentSelectedRow >= 0 && currentSelectedColumn >= 0) {
		                        this.setColumnSelectionInterval(currentSelectedColumn,currentSelectedColumn);
		                        this.setRowSelectionInterval(currentSelectedRow,currentSelectedRow);
		                     }
		                     // move focus to previous editabled cell
		                     onlyMoveFocusToPreviousCell();
		                     // Returning true consumes the key, so JTable's default handling does
		                     // not also move the selection.
		                     return true;
		                  }else if( (e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_DOWN) || (e.getKeyCode() == KeyEvent.VK_TAB) )
		                  {
		                     int currentSelectedRow = this.getSelectedRow();
		                     int currentSelectedColumn = this.getSelectedColumn();
		                     stopEditing();
		                     if (currentSelectedRow >= 0 && currentSelectedColumn >= 0) {
		                        this.setColumnSelectionInterval(currentSelectedColumn,currentSelectedColumn);
		                        this.setRowSelectionInterval(currentSelectedRow,currentSelectedRow);
		                     }
		                     // move focus to next editabled cell
		                     onlyMoveFocusToNextCell();  
		                     return true;
		                  }
		   	            
		            	}
		            }
		            return super.processKeyBinding(ks, e, condition, pressed);
				}

		/**
		 * Mutator method to replace or add a new editor associated with a particular
		 * property
		 * @param key String with which the property is identified
		 * @param propertyEditor {@link IEditorInterface}
		 * @throws NoSuchElementException when an attempt to replace an non existent property
		 * 		   is detected
		 */

		public void setPropertyEditor(String key, IEditorInterface propertyEditor) throws NoSuchElementException{
			this.thePropertyFormCellEditor.addCellEditor(key, propertyEditor);
		}

		/**
		 * Mutator method to add a listener to a property of the propertyForm.
		 * Null listeners are ignored.
		 * @param key of the property the listener is listening on
		 * @param listener {@link IPropertyFormListener}
		 * @return void
		 */
		public void addListener(String key, IPropertyFormListener listener){
			// add it to the listener list stored against the propertyname
			if (listener != null){
		    // The list is normally created in setPropertyFormInformation. If the key has none,
		    // for example after removeListener or after addProperty, a new list is created.
		    String propertyName = key;

			// get hold of listeners list for the particular propertyname
			ArrayList list =
			   (ArrayList) listeners.get(propertyName);
			if (list == null) {
				list = new ArrayList();
				listeners.put(propertyName, list);
			}

			list.add(listener);
			}
		}

		/**	 * Removes all listeners registered on the property
		 * @param key of the property
		 * @param listener {@link IPropertyFormListener}; not checked, all listeners
		 * 		  of the property are removed.
		 * @throws NoSuchElementException when an attempt is made to remove listeners on a non existing/erroneous
		 * 		   key name
		 */
		public void removeListener(String key, IPropertyFormListener listener) throws NoSuchElementException{
			//remove the listeners of the property from the hashtable
			if(listeners.remove(key) == null){
				// The whole list for the key is dropped, so afterwards firePropertyChanged skips
				// this property and addListener on the key throws.
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "removeListener", "Element " + key + "does not have any listener registered to it");
				throw new NoSuchElementException("Property named " + key + " doesn't have any listener registered to it");
			}
		}

		/**
		 * Mutator method for the value of a property
		 * @param key of the property
		 * @param propertyValue the object
		 * @return void
		 * @throws NoSuchElementException when the key doesn't match any in the list
		 */
		public void setPropertyValue(String key, Object propertyValue) throws NoSuchElementException{
			this.setPropertyValue(
			   styleInformation.getPropertyIndex(key), // throws exception
			   propertyValue);
	    }

		/**
		 * Overridden mutator method to allow setting of property values by index rather than by name
		 * @param index of the property
		 * @param propertyValue corresponding to the property value
		 * @return void
		 * @throws NoSuchElementException in the case the property index is out of range
		 */
		public void setPropertyValue(int index, Object propertyValue) throws NoSuchElementException{
			if ((index >= 0) && (index < styleInformation.getPropertyCount()))
			{
			    ((PropertyFormTableModelEx)dataModel).setPropertyValue(index,propertyValue);

			}else{
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "setPropertyValue", "Property index ("+index+") not found in property list");
				throw new NoSuchElementException(index+" not found in property list" );
			}
		}

		/**
		 * Accessor for the value of a property
		 * @param key of the property
		 * @return Object corresponding to the value the property currently has assigned
		 * @throws NoSuchElementException incase an attempt is made to get the value of
		 * 		   non-existent property
		 */
		public Object getPropertyValue(String key) throws NoSuchElementException{
			return this.getPropertyValue(styleInformation.getPropertyIndex(key));
		}

		/**
		 * Overriden accessor method to allow accessing the values of the property
		 * @param index of the property whose value is required
		 * @return Object whose value is required
		 * @throws NoSuchElementException when the property at index position is
		 * 		   out of range or is a non-existent property
		 */
		public Object getPropertyValue(int index) throws NoSuchElementException{

			// if a property is in edit mode, lock changes to the property before returning it
			if (cellEditor != null)
			{
                // Commits any edit in progress so the returned value includes what the user typed.
                cellEditor.stopCellEditing();
			}

			if ((index >= 0) && (index < styleInformation.getPropertyCount()))
			{
				// return the property value if the index is in range
				return ((PropertyFormTableModelEx) getModel()).getPropertyValue(index, 1);

			}else{
				// if the property was out of range, throw the exception for either the
				// client code or rather the developer to fix
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PropertyFormTemplate", "getPropertyValue", "Property index ("+index+") not found in property list");
				throw new NoSuchElementException(index+" not found in property list" );
			}
		}

		/**
		 * Stops any cell editing that is in progress.
		 * @return void
		 */
		public void stopEditing()
		{
            // Notifies the form editor first, then also stops whichever editor JTable currently
            // holds.
            thePropertyFormCellEditor.fireEditingStopped();
			if (this.cellEditor != null)
			{
				cellEditor.stopCellEditing();
			}
		}

		/**
		 * Accessor method for the renderer of a property. Also returns NULL when
		 * no such property is found.
		 * @param key of the property
		 * @return Object representing the {@link IRendererInterface}
		 */
		public IRendererInterface getPropertyRenderer(String key)
		{
			return thePropertyFormCellRenderer.getCellRenderer(key);
		}

		/**
		 * Accessor method for the editor of a property. Also returns NULL when
		 * no such property is found.
		 * @param key of the property
		 * @return Object representing the {@link IEditorInterface}
		 */
		public IEditorInterface getPropertyEditor(String key){
            return thePropertyFormCellEditor.getCellEditor(key);
		}

		/**
		 * Removes the property renderer of the property identified by
		 * key
		 * @param key {@link String} identifying the property
		 * @return boolean whether the property was found and removed
		 */
		public boolean removePropertyRenderer(String key)
		{
			return thePropertyFormCellRenderer.removeCellRenderer(key);
		}

		/**
		 * Removes the property editor pointed by the key value
		 * @param key of the editor to be removed
		 * @return boolean representing whether a matching editor was removed
		 */
		public boolean removePropertyEditor(String key){
			return thePropertyFormCellEditor.removeCellEditor(key);
		}

		/**
		 * Overridden method to test if a cell is editable.
		 * Only the value column of an editable property can be edited.
		 * @param row of the cell
		 * @param column of the cell
		 * @return boolean representing if a cell is edittable
		 */
		public boolean isCellEditable(int row, int column)
		{
			//looks for the field
			int viewProperty =
			   ((PropertyFormTableModelEx)dataModel).getPropertyIndexFromTableIndex(row);

		   // The row is a table row and is mapped to a property index because hidden properties
		   // make the two differ. The non-short-circuit & indexes the editable flags even for the
		   // name column, so the mapped index must be valid for every column.
		   return (column == VALUE_COLUMN) & (styleInformation.isPropertyEditable()[viewProperty]);
		}

		/**
		 * Overridden mutator method to handle setting of values in the model.
		 * Property listeners are notified when a value in the value column changes.
		 * @param value The new value of the cell
		 * @param row Row index of the cell
		 * @param column Column index of the cell
		 * @return void
		 */
		public void setValueAt(Object value, int row, int column){

			PropertyFormTableModelEx dataModel = (PropertyFormTableModelEx) getModel();
			int viewProperty =
			   dataModel.getPropertyIndexFromTableIndex(row);
			// The old value is read by property index, while the write below uses the table row.
			Object oldValue = dataModel.getPropertyValue(viewProperty, column);
			
			// Identical or equal values, including null to null, cause no write and no
			// notification.
			if (!((value == oldValue) || ((value != null) && value.equals(oldValue))))
			{
				dataModel.setValueAt(value, row, column);

				// notify the property listeners and display notifications if set so.
				if (column == VALUE_COLUMN)
				{
                   // Only changes in the value column reach the property listeners.
                   firePropertyChanged(
				      viewProperty, value);
				}
				
			}
		}

		/**
		 * Trigger method that handles firing of changes to particular property listeners and
		 * updating of the global mesage board.
		 * @param index of the property.
		 * @param value which is portraying the change
		 * @return void
		 */
		protected void firePropertyChanged(
		   int index,
		   Object value){
			
			// index is a property index, not a table row. The notification messages array must be
			// at least this long.
			String propertyName =
			   styleInformation.getPropertyNames()[index];
			
			Object listenerListHolder =
			   listeners.get(propertyName);

			   if (listenerListHolder != null)
				{
					//fire the value changed events on the listenerList
					ArrayList listenerList = (ArrayList) listenerListHolder;

					// The size is read once, so listeners added during dispatch are not called for
					// this change.
					int limit = listenerList.size();

					for (int i = 0; i < limit; i++)
					{
						//dispatch the event notifications for each of the listeners for the propety
						((IPropertyFormListener)listenerList.get(i)).valueChanged(
			                this,
			                propertyName,
			                value );
					}
				}
				
				// update the message board
				String notificationMessage =
				   styleInformation.getNotificationMessages()[index];

				// null entries are treated as empty strings....also making sure that there is a
				// message board available
				if ( (messageBoard != null) && (notificationMessage != null) && !("".equals(notificationMessage.trim()))){
					messageBoard.displayNotificationMessage(
			         this, // ref of the origin of event
			         notificationMessage);
				}

		}

        /**
         * Mutator method to set the Notification board.
         * @param messageBoard which implements the {@link INotifyInterface}
         * @return void
         */
        public void setNotificationDisplay(INotifyInterface messageBoard){
			this.messageBoard = messageBoard;
		}

        /**
         * Acts as an accessor method to the notification board interface associated
         * with this property form.
         * @return the notification board
         */
        public INotifyInterface getNotificationDisplay()
        {
        	return messageBoard;
        }

			/**
			 *
			 * Adds a new property to the property form model and to the
			 * property information associated with it
			 * @param key of the property
			 * @return void
			 */
			public void addProperty(String key){
	            // A name that already exists is ignored without any error. New properties are
	            // appended at the end.
	            if (styleInformation.contains(key))
	            {
					return;
				}

				int position =styleInformation.getPropertyCount();

			styleInformation.insertProperty(key, position);
			((PropertyFormTableModelEx) this.dataModel).addProperty(key, null, true);
			
		}

		/**
		 *
		 * Inserts a new property to the property form model and to the
		 * property information associated with it at the location specified by
		 * index
		 * @param key String of the new key to be inserted
		 * @param position of the insertion location
		 * @return boolean representing whether the insertion was successful or possible
		 */
		public boolean insertProperty(String key, int position){
		   boolean success = !styleInformation.contains(key);

		   if (success)
		   {
               // Out-of-range positions are clamped. A negative position becomes 0. A position
               // above the count becomes the count, so the key is appended. A position equal to
               // the count also appends.
               if (position < 0)
			   	{
					position = 0;
				}else if (position > styleInformation.getPropertyCount()){
				   position = styleInformation.getPropertyCount();
				}
				

				((DefaultTableModel) getModel()).insertRow(
				   position, // insertion location
				   new String[]{key, ""});
				  // Each inserted property gets its own default editor instance.
				  thePropertyFormCellEditor.addCellEditor(key, new PropertyFormDefaultEditor());
			  	// now that all is fine with the table model, update what we have in store here
				  // as well
				styleInformation.insertProperty(key, position);
		   }
		   return success;
		}

		/**
		 * Overriden Mutator method to allow updation of a property in the model
		 * and also reflect the updation to the style information tate
		 * Updates if and only if the property exists and another property
		 * doesnt exist by that name
		 * @param oldKey the old value of the property
		 * @param newKey the updated string value for the property
		 * @return boolean representing whether the updation was succesful
		 * @throws NoSuchElementException in the case that when a non existent element is accessed
		 */
		public boolean updateProperty(String oldKey, String newKey) throws NoSuchElementException{

			boolean success = styleInformation.contains(oldKey) & !styleInformation.contains(newKey);
			if (success)
			{

			// Writing column 0 changes only the displayed name and never fires property listeners.
			this.setValueAt(newKey, ((PropertyFormTableModelEx) dataModel).getTableIndexFromPropertyIndex(styleInformation.getPropertyIndex(oldKey)), 0); // always at first column

				// now that all is fine with the table model, update what we have in store here
				// as well
				styleInformation.updateProperty(oldKey,newKey);

				// The editor and renderer maps are keyed by name, so they are re-keyed to the new
				// name.
				thePropertyFormCellEditor.propertyNameChanged(oldKey, newKey);
				thePropertyFormCellRenderer.propertyNameChanged(oldKey, newKey);
		   }
		   return success;
		}

		/**
		 * Method to allow removal of a particular property located
		 * by key<br>
		 * @param key String identifying the property
		 * @throws NoSuchElementException in the case that when a non existent element is accessed
		 */
		public void removeProperty(String key) throws NoSuchElementException
		{
			// The index is read before styleInformation.removeProperty, because after that the key
			// can no longer be resolved. An unknown key throws here, before anything has been
			// removed.
			int viewIndex = styleInformation.getPropertyIndex(key);

			   // Take out all its associated mappings from the renderer and editors
			   thePropertyFormCellEditor.removeCellEditor(key);
			   thePropertyFormCellRenderer.removeCellRenderer(key);

			   // Finally remove the mapping from the tye styleInformation
			   styleInformation.removeProperty(key);

			   // remove the property from the table model
			   	(
				   (PropertyFormTableModelEx)dataModel).removeProperty(viewIndex);
		}

		/**
		 * Method to enable/disable a property at any time.
		 * @param key identifier of the property
		 * @param status whether this property is disabled or enabled; TRUE means enabled
		 * 			   and false means disabled
		 * @return void
		 * @throws NoSuchElementException when the string token is non existent or invalid
		 */
		public void setPropertyStatus(String key, boolean status)
		throws NoSuchElementException
		{
			// Set the status in the styleInformation
		    styleInformation.setPropertyEditable(key, status);
		    // Reselects the value cell of the first editable row, since the change may have made
		    // the current row read-only.
		    setFirstEditabledCellSellected();
		}

		/**
		 * Mutator method that will set the visibility of a property
		 * @param index of the property whose visibility is to be changed
		 * @param visible the visiblity status after the method is processed. TRUE means the
		 * 	field should be displayed and FALSE means to be hidden
		 * @return void
		 */
		public void setVisible(int index, boolean visible){
			((PropertyFormTableModelEx) dataModel).setVisible(index, visible);
		}

		/**
		 * Accessor method that will return the visibility of a property
		 * @param index of the property whose visibility is to be checked
		 * @return boolean representing the state of the visibility of the property
		 */
		public boolean isVisible(int index){
			return ((PropertyFormTableModelEx) dataModel).isVisible(index);
		}

		/**
		 * Accessor method that returns the index of the property
		 * @param key of the property
		 * @return int representing the index of the property
		 * @throws NoSuchElementException in the case that when a non existent element is accessed
		 */
		public int getPropertyIndex(String key) throws NoSuchElementException{
			return this.styleInformation.getPropertyIndex(key);
		}
		
		public void setVisible(Object visibleHintProvider, boolean status){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PropertyFormTemplate", "setVisible", "setVisible is a blank method" + visibleHintProvider.toString() + status);

		}

		// Additional TabKeyListener attached to the TAB with modifier 0
		
		/**
		 *
		 * It registers a TAB key listener to move to next cell automatically
		 */
		protected void registerTabKeyListener(){
			// While any property is editable, processKeyBinding consumes Tab before super is
			// reached, so this binding only fires when no property is editable.
			ActionListener tabListener = new TabMoveListener(this);
			KeyStroke tabKey = KeyStroke.getKeyStroke(
			   KeyEvent.VK_TAB,
			   0, // no modifiers to be checked
			   false); // when key is pressed down

			// remove any existing binding for the key

			this.unregisterKeyboardAction(tabKey);

			this.registerKeyboardAction(
			   tabListener,
			   "TAB",
			   tabKey,
			   JComponent.WHEN_FOCUSED // when focused
			  );
		}
		
		

		/**
		 *
		 * Moves to the next editable cell and starts editing it.
		 * @return void
		 */
		protected void moveFocusToNextCell()
		{
            // Moves to the next editable row and starts editing it.
            int editIndex = getNextEditabledCellIndex();

            // Scroll the cell into view if autoscrolling is on
            if (this.getAutoscrolls()){
				Rectangle rectangle = getCellRect(
			         editIndex,
			         0, // always at first index position
			         false);
				if (rectangle != null)
				{
                    scrollRectToVisible(rectangle);
				}
			}

			editDisplayPropertyAt(editIndex);
		}
		
		/**
		 * Moves the selection only. Unlike moveFocusToNextCell, it does not start editing.
		 */
		private void onlyMoveFocusToNextCell() {
		    int editIndex = getNextEditabledCellIndex();

		    // Scroll the cell into view if autoscrolling is on
		    if (this.getAutoscrolls()){
				Rectangle rectangle = getCellRect(
			           editIndex,
			           0, // always at first index position
			           false);
				if (rectangle != null)
				{
	                scrollRectToVisible(rectangle);
				}
			}
		    
		   
		    this.setRowSelectionInterval(editIndex,editIndex);
			this.setColumnSelectionInterval(1,1);
		  
		}

		private void onlyMoveFocusToPreviousCell() {
			
			int count = getRowCount();
	        int editIndex = getSelectedRow();
	        int selectedIndex = editIndex;
	        // search backwards, wrapping around, for the previous editable cell
	        for(int i=count;i>=0;i--){
	        	if( (editIndex-1)<0) editIndex = count;
	        	editIndex--;	        	
	        	if( this.isCellEditable(editIndex,1)){
	        		selectedIndex = editIndex;
	        		break;
	        	}
	        }
	       
	       editIndex = selectedIndex;
		
		    // Scroll the cell into view if autoscrolling is on
		    if (this.getAutoscrolls()){
				Rectangle rectangle = getCellRect(
			           editIndex,
			           0, // always at first index position
			           false);
				if (rectangle != null)
				{
	                scrollRectToVisible(rectangle);
				}
			}
		    
		   
		    this.setRowSelectionInterval(editIndex,editIndex);
			this.setColumnSelectionInterval(1,1);
		  
		}

		/**
		 * Finds the next editable cell from the current position, wrapping around
		 * @return int representing the index of the next editable cell
		 */
		private int getNextEditabledCellIndex(){

			int rowCount = getRowCount();
			int editIndex = this.getSelectedRow();
			if(editIndex == -1) 
				editIndex = 0;
			int index = editIndex;
			int adj = 0;
            if(this.getSelectedColumn()==1)
            	adj = 1;
             
             // When the value column is selected, adj is 1, so the current row is skipped. For
             // example, with 5 rows and row 3 selected, rows 4, 0, 1 and 2 are tried in that
             // order. If none is editable, the starting row is returned. With 0 rows the loop
             // never runs and no modulo by zero happens.
             for (int i=adj;i<rowCount;i++)
             {
              if (this.isCellEditable( (editIndex + i) % rowCount,1))
               {
                 index = (editIndex + i) % rowCount;
                 break;
              }
          }
             
            return index ;
		}

		/**
		 * Method called from within moveFocus to undergo the process of
		 * editing the cell under the default column
		 * @param denotedRowIndex row index to edit
		 * @return void
		 */
		protected void editDisplayPropertyAt(int denotedRowIndex)
		{
				// The selection is moved only if editing actually started.
				if(editCellAt(denotedRowIndex,VALUE_COLUMN))
				{
	       		setRowSelectionInterval(denotedRowIndex,denotedRowIndex);
	    		this.setColumnSelectionInterval(1,1);				
	       	}		
		}

		/**
		 * The method to edit a particular property located by index<br>
		 * Does nothing if the property is not displayed in the table.
		 * @param index int index of the property to edit
		 */
		public void editPropertyAt(int index)
		{
			int rowIndex =
			   ((PropertyFormTableModelEx)this.getModel()).getTableIndexFromPropertyIndex(index);
			// -1 means the property is not displayed, so there is nothing to edit.
			if (rowIndex == -1){
				return;
			}
            editDisplayPropertyAt(rowIndex);
		}

		/**
		 * Edits the property identified by name
		 * @param property String identifying the property
		 * @throws NoSuchElementException incase an attempt is made to edit a element which is
		 * 		   non existent
		 */
		public void editProperty(String property) throws NoSuchElementException{
			this.editPropertyAt(styleInformation.getPropertyIndex(property));
		}

		/**
		 * Overridden method that also selects the value cell of the edited row
		 * @param row
		 */
		public boolean editCellAt(int row, int column, EventObject e)
		{
			// Only the value column gets this far, since super.editCellAt rejects cells for which
			// isCellEditable is false.
			if (super.editCellAt(row, column, e)){
                      
				if (editorComp != null){
				}
				
				this.setRowSelectionInterval(row,row);
				this.setColumnSelectionInterval(1,1);
				
				return true;
			}else
			{
				return false;
			}
		}

		public PropertyFormCellEditor getPropertyFormCellEditor(){
			return thePropertyFormCellEditor;
		}
		
		public void addNecessaryPropertyName(String necessaryPropertyName,Color propertyColor){
			// Installs the name-column renderer, which is what makes these colors visible.
			this.getColumnModel().getColumn(0).setCellRenderer(render);
        	this.necessaryPropertyName.put(necessaryPropertyName,propertyColor);
		}
		public void addNecessaryPropertyName(String[] necessaryPropertyName,Color[] propertyColor){
			this.getColumnModel().getColumn(0).setCellRenderer(render);
			// The color array must be at least as long as the name array. A null color makes
			// Hashtable.put throw.
			for(int i=0;i<necessaryPropertyName.length;i++)
			   this.necessaryPropertyName.put(necessaryPropertyName[i],propertyColor[i]);
        	
		}
		public void removeNecessaryPropertyName(String necessaryName){
			if(necessaryPropertyName.containsKey(necessaryName))
               necessaryPropertyName.remove(necessaryName);
		}
		public void removeNecessaryPropertyName(){
               necessaryPropertyName.clear();
		}
		
		public void setShowPropertyToolTip(boolean isShowToolTip){
			// The name-column renderer is what reads this flag.
			this.getColumnModel().getColumn(0).setCellRenderer(render);
			this.isShowToolTip = isShowToolTip;
		}
		public void setSameBackground(boolean same) {

			thePropertyFormCellRenderer.setSameBackground(same);
		}
		public static void main(String args[]){
			
			DebugTracer.identifyDebugParam(args);
			JFrame frames = new JFrame();
			// This is the property count, so only the first four names and flags are used.
			int enable = 4 ;
			String[] names = {"name","type","start time","end time","xly","xxt","xxt1","xxt2","xxt3","xly4","xxt5","xxt16","xxt27","xxt37","xly32","xxt12","xxt1a","xxt2a","xxt3a"};
			String[] values = {"false","false","false","true","false","false","true","false","false","false","false","false","false","false","false","false","false","false","false","false"};
			PropertyFormStyleInformation info = new PropertyFormStyleInformation();
			info.setPropertyCount(enable);
			info.setPropertyNames(names);
			info.setPropertyEditable(values);
			
			
			PropertyFormTemplate SeForm = new PropertyFormTemplate(info);
			SeForm.setHasFocusColor(Color.BLUE);
			SeForm.setShowPropertyToolTip(true);
			SeForm.addNecessaryPropertyName("end time",Color.RED);
			
			// A single click starts editing.
			SeForm.getPropertyFormCellEditor().setClickCountToStart(1);
			frames.getContentPane().setLayout(new BorderLayout());
			Container container = new JPanel();
			container.setLayout(new BorderLayout());
			
		    JButton actionButton = new JButton("OK");
			actionButton.addActionListener(new ActionListener(){
				public void   actionPerformed(ActionEvent e){
				
				}
			});
			JButton btn = new JButton("CANCEL");
			btn.addActionListener(new ActionListener(){
				public void   actionPerformed(ActionEvent e){
				
				}
			});
			
			container.add(actionButton,BorderLayout.CENTER);
			container.add(btn,BorderLayout.EAST);
			frames.getContentPane().add(container,BorderLayout.SOUTH);
			frames.getContentPane().add(new JScrollPane(SeForm),BorderLayout.CENTER);
			KeyEventPostProcessor  sse= null;
			// Enter clicks OK, Escape clicks CANCEL
			KeyEventPostProcessor subfid = new KeyEventPostProcessor() {  
			      public boolean postProcessKeyEvent(KeyEvent e)  
			      {  
			    	if (e.getID() == KeyEvent.KEY_PRESSED) {		            	   
	   	            switch(e.getKeyCode()){
	   	              case KeyEvent.VK_ENTER: {
	   	            	  actionButton.doClick();
	   	            	  break;
	   	              }
	   	              case KeyEvent.VK_ESCAPE: {
	   	            	  btn.doClick();
	   	            	  break;
	   	              }
	   	              default:
	   	            	  break;
	   	            }
	   	      
			    	} 
			        // Returning false leaves the event to any other post-processors.
			        return false;  
			      }  
			    };  
           
			// The post-processor is added to the current KeyboardFocusManager, so it sees key
			// events from every component, not only this frame.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(subfid);
			frames.setBounds(256, 192, 512, 384);
		    frames.show();
		}
	

}
