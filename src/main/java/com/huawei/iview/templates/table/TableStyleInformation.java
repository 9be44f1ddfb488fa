package com.huawei.iview.templates.table;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Encapsulates all the information related to the style of a table template.
 */
public class TableStyleInformation implements Serializable {
	
   /**
    *  True if columns automatically resize.
    */
   private boolean columnAutoResizeAllowed;

   /**
    * True if the horizontal lines between the cells should be visible.
    */
   private boolean horizontalLinesVisible;

   /**
    * True if the vertical lines between the cells should be visible.
    */
   private boolean verticalLinesVisible;

   /**
    * Height of the rows.
    */
   private int rowHeight;

   /**
    * Margin between the rows.
    */
   private int rowMargin;

   /**
    * True if the user can select the rows.
    */
   private boolean rowSelectionAllowed;

   /**
    * True if the user can select the columns.
    */
   private boolean columnSelectionAllowed;

   /**
    * Number of columns to use in the table.
    */
   private int columnCount;

   /**
    * Array holding preferred column widths indexed by column.
    */
   private int preferredColumnWidths[];

   /**
    * Array holding minimum widths indexed by column.
    */
   private int minimumColumnWidths[];

   /**
    * Array holding maximum column widths indexed by column.
    */
   private int maximumColumnWidths[];

   /**
    * Lookup table for flags indicating the columns that can be
    * resized by the user.
    *
    * @label <<CONTROL>>
    */
   private boolean columnResizeAllowed[];

   /**
    * Denotes the columns which are sortable
    */
   private boolean[] sortingAllowed;

   /**
    * True if multiple rows can be selected at the same time.
    */
   private boolean multipleRowSelectionAllowed;

   /**
    * A lookup table holding the titles of the columns.
    *
    * @label <<CONTROL>>
    */
   private String[] columnLabels;

   /*
    * The following members hold the action associated with
    * different mouse events. However, they are not a part of
    * the style.
    */
   private String[] mouseClickAction;
   /**
    * Like mouseClickAction, these arrays are not transient, so they are saved and restored with
    * the style even though they are not part of it.
    */
   private String[] rightClickAction;
   private String[] mouseClickOnHeaderAction;
   private String[] doubleClickAction;
   private String[] rightClickOnHeaderAction;
   private String[] doubleClickOnHeaderAction;

   /**
    * Names of the cell renderers to use for this table
    */
   private String[] cellRendererNames;

   /**
    * The actual cell renderer objects. Not serialized; they are
    * recreated from their names.
    */
   private transient TableCellRenderer[] cellRenderers;

   /**
    * Names of the cell editors to use for this table
    */
   private String[] cellEditorNames;

   /**
    * The actual cell editor objects. Not serialized; they are
    * recreated from their names.
    */
   private transient TableCellEditor[] cellEditors;

   /**
    * The name of the model to use for this table. This is
    * fully qualified name of the class e.g.
    * <CODE>com.huawei.iview.modeling.OCOPMTableModel</CODE>
    */
   private String modelName;

   /**
    * The table model which is to be used for the table
    */
   private transient TableModel model;

   /**
    * The background color of the table.
    */
    private Color backgroundColor;

    /**
     * The foreground color of the table.
     */
    private Color foregroundColor;

    /**
     * Flag to indicate if there were errors while instantiating the classes
     * using reflection.
     */
    private transient boolean reflectionError = false;

    /**
     * Returns true if column auto resize is allowed.
     * @return boolean
     */
    public boolean isColumnAutoResizeAllowed() {
        return columnAutoResizeAllowed;
    }

    /**
     * Returns true if the horizontal lines between the cells should be visible.
     * @return boolean
     */
    public boolean isHorizontalLinesVisible() {
        return horizontalLinesVisible;
    }

    /**
     * Returns true if the vertical lines between the cells should be visible.
     * @return boolean
     */
    public boolean isVerticalLinesVisible() {
        return verticalLinesVisible;
    }

    /**
     * Returns the height of the rows.
     * @return int
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Returns the margin between the rows
     * @return int
     */
    public int getRowMargin() {
        return rowMargin;
    }

    /**
     * Returns true if the rows can be selected by the user.
     * @return boolean
     */
    public boolean isRowSelectionAllowed() {
        return rowSelectionAllowed;
    }

    /**
     * Returns true if the columns can be selected by the user.
     * @return boolean
     */
    public boolean isColumnSelectionAllowed() {
        return columnSelectionAllowed;
    }

    /**
     * Returns the number of columns in the table.
     * @return int
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns the titles of the columns.
     * @return String[]
     */
    public String[] getColumnLabels() {
        // This and the other array getters return the stored array itself. Changes made by a
        // caller alter this object's state.
        return columnLabels;
    }

    /**
     * Returns an array holding the preferred column widths for each column.
     * @return int[]
     */
    public int[] getPreferredColumnWidths() {
        return preferredColumnWidths;
    }

    /**
     * Returns an array holding the minimum column widths for each column.
     * @return int[]
     */
    public int[] getMinimumColumnWidths() {
        return minimumColumnWidths;
    }

    /**
     * Returns an array holding the maximum column widths for each column.
     * @return int[]
     */
    public int[] getMaximumColumnWidths() {
        return maximumColumnWidths;
    }

    /**
     * Returns an array holding the action to be executed named by the
     * right click event on each column.
     * @return String[]
     */
    public String[] getRightClickAction() {
        return rightClickAction;
    }

    /**
     * Returns an array holding the action to be executed named by each
     * single click event on a column.
     * @return String[]
     */
    public String[] getMouseClickAction() {
        return mouseClickAction;
    }

    /**
     * Returns an array holding the action to be executed named by each
     * double click event on a column.
     * @return String[]
     */
    public String[] getDoubleClickAction() {
        return doubleClickAction;
    }

    /**
     * Returns an array holding the action to be executed named by the
     * right click event on each column in the table header.
     * @return String[]
     */

    public String[] getRightClickOnHeaderAction() {
        return rightClickOnHeaderAction;
    }

    /**
     * Returns an array holding the action to be executed named by each
     * single click event on a column in the table header.
     * @return String[]
     */

    public String[] getMouseClickOnHeaderAction() {
        return mouseClickOnHeaderAction;
    }

    /**
     * Returns an array holding the action to be executed named by each
     * double click event on a column in the table header.
     * @return String[]
     */
    public String[] getDoubleClickOnHeaderAction() {
        return doubleClickOnHeaderAction;
    }

    /**
     * Returns an array of table cell renderers. The renderers are created
     * lazily by reflection from their class names.
     * @return TableCellRenderer[]
     */
    public TableCellRenderer[] getCellRenderer() {
        // After deserialization the transient renderers are null and are rebuilt here from the
        // saved names. A rebuilt array with failed entries is not null, so those failures are not
        // retried.
        if (cellRenderers == null && cellRendererNames != null) {
            instantiateCellRenderer(cellRendererNames);
        }
        return cellRenderers;
    }

    /**
     * Returns an array of table cell editors. The editors are created
     * lazily by reflection from their class names.
     * @return TableCellEditor[]
     */
    public TableCellEditor[] getCellEditor() {
        // Same lazy rebuild as getCellRenderer, for editors.
        if (cellEditors == null && cellEditorNames != null) {
            instantiateCellEditor(cellEditorNames);
        }
        return cellEditors;
    }

    /**
     * Returns the table model which is to be used for the table. This method
     * uses lazy instantiation.
     * @return TableModel
     */
    public TableModel getModel() {
        // A model that failed to instantiate stays null, so every call with a non-empty name tries
        // again and traces again. A name of only spaces passes this check but still yields null.
        if (model == null && modelName != null &&
            !"".equals(modelName)) {
            instantiateModel(modelName);

        }
        return model;
    }

    /**
     * Returns the background color of the table.
     * @return Color
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the foreground color of the table.
     * @return Color
     */
    public Color getForegroundColor() {
        return foregroundColor;
    }

    /**
     * This method sets the flag indicating if columns auto resize is allowed.
     * @param caaAllowed
     */

    public void setColumnAutoResizeAllowed(String caaAllowed) {
        // Only "true", ignoring case and surrounding spaces, sets the flag; any other text clears
        // it. A null argument throws NullPointerException from trim, as in the other String flag
        // setters.
        columnAutoResizeAllowed = "true".equalsIgnoreCase(caaAllowed.trim());
    }

    /**
     * This method sets the flag indicating if horizontal lines separating
     * the rows in the table are to be made visible.
     * @param hLinesVisible
     */
    public void setHorizontalLinesVisible(String hLinesVisible) {
        horizontalLinesVisible = "true".equalsIgnoreCase(hLinesVisible.trim());
    }

    /**
     * This method sets the flag indicating if vertical lines separating
     * the columns in the table are to be made visible.
     * @param vLineVisible
     */
    public void setVerticalLinesVisible(String vLineVisible) {
        verticalLinesVisible = "true".equalsIgnoreCase(vLineVisible.trim());
    }

    /**
     * Sets the height of the rows of the table.
     * @param rheight
     * @throws NumberFormatException if the rheight contains a value that
     * cannot be parsed as an integer
     */
    public void setRowHeight(String rheight) throws NumberFormatException {
        // On a bad value the height is reset to 0 before the exception is rethrown, so a failed
        // call never keeps the previous height. A null string also fails with
        // NumberFormatException.
        try {
            this.rowHeight = Integer.parseInt(rheight);
        }
        catch (NumberFormatException nfe) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "TableStyleInformation",
                              "setRowHeight",
                              "NumberFormatException encountered while parsing rowHeight. " +
                              rheight + " is not a valid integer. The " +
                              "exception is\n" + nfe);
            rowHeight = 0;
            throw nfe;
        }
    }

    /**
     * Sets the number by which rows of the table have to be spaced
     * @param rmargin String holding the rows margin
     * @throws NumberFormatException if the rmargin cannot be parsed as an
     * integer
     */
    public void setRowMargin(String rmargin) {
    	// Call after setRowHeight, since the check below compares against the height already
    	// stored.
    	try {
            rowMargin = Integer.parseInt(rmargin);
            // Only a warning is traced and the margin is kept. For example, height 16 and margin
            // 10 leave 6, below 8, and trigger it; height 20 and margin 4 do not.
            if (rowHeight - rowMargin < 8) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "TableStyleInformation",
                                  "setRowMargin",
                                  "The row margin should be distinctively smaller than " +
                                  "row height. With the current settings of row height = " +
                                  rowHeight + "and row margin = " + rowMargin + ", the " +
                                  "table row data might not " +
                                  "be visible. It is advicable that the difference between the " +
                                  "row height and row margin be increased");
            }
        }
        catch (NumberFormatException nfe) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "TableStyleInformation",
                              "setRowMargin",
                              "NumberFormatException encountered while parsing rowMargin. " +
                              rmargin + " is not a valid integer. The " +
                              "exception is\n" + nfe);
            // As in setRowHeight, a bad value resets the margin to 0 and the exception still
            // reaches the caller.
            rowMargin = 0;
            throw nfe;
        }
    }

    /**
     * Sets the flag to indicate whether multiple rows selection is allowed
     * by the table or not. If the rows are not selectable, then
     * multipleRowSelection is ignored
     * @param mrsAllowed "true" if multiple row selection is allowed
     */
    public void setMultipleRowSelectionAllowed(String mrsAllowed) {
        // Stored as given; isMultipleRowSelectionAllowed combines it with rowSelectionAllowed.
        multipleRowSelectionAllowed = "true".equalsIgnoreCase(mrsAllowed.trim());
    }

    public void setColumnSelectionAllowed(String csAllowed) {
        columnSelectionAllowed = "true".equalsIgnoreCase(csAllowed.trim());
    }

    /**
     * Sets the number of columns in the table
     * @param columnCount int value
     */
    public void setColumnCount(int columnCount){
        this.columnCount = columnCount;
    }

    /**
     * Sets the titles of each column separately
     * @param columnLabels an array of titles of columns
     */
    public void setColumnLabels(String[] columnLabels) {
        this.columnLabels = columnLabels;
    }

    /**
     * Sets the preferred column widths.
     * The preferredColumnWidth can be negative or positive.
     * @param preferredColumnWidth The array of string holding the preferred column widths
     * @throws NumberFormatException if a widths coult not be parsed as an integer
     */
    public void setPreferredColumnWidths(String[] preferredColumnWidth) {
        // One width per input string. A null array throws NullPointerException here, before the
        // try.
        this.preferredColumnWidths = new int[preferredColumnWidth.length];
        try {
            for (int i = 0; i < preferredColumnWidths.length; i++) {
                preferredColumnWidths[i] = Integer.parseInt(
                    preferredColumnWidth[i]);
            }
        }
        catch (NumberFormatException e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "TableStyleInformation",
                              "setPreferredColumnWidths",
                              "NumberFormatException encountered while " +
                              "parsing the preferred column widths" + e);
            // One bad entry discards every width parsed so far, leaving null rather than a partly
            // filled array, so the getter can return null.
            preferredColumnWidths = null;
            throw e;
        }
    }

    /**
     * Sets the minimum column widths.
     * @param minimumColumnWidth The array of string holding the minimum column widths
     * @throws NumberFormatException if a width coult not be parsed as an integer
     */

    public void setMinimumColumnWidths(String[] minimumColumnWidth) {
        // Same rules as setPreferredColumnWidths, as in setMaximumColumnWidths: one entry per
        // string, and any bad entry leaves the field null and rethrows.
        this.minimumColumnWidths = new int[minimumColumnWidth.length];
        try {
            for (int i = 0; i < minimumColumnWidths.length; i++) {
                minimumColumnWidths[i] = Integer.parseInt(
                    minimumColumnWidth[i]);
            }
        }
        catch (NumberFormatException e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "TableStyleInformation",
                              "setMinimumColumnWidths",
                              "NumberFormatException encountered while " +
                              "parsing the minimum column widths" + e);
            minimumColumnWidths = null;
            throw e;
        }
    }

    /**
     * Sets the maximum column widths.
     * @param maximumColumnWidth The array of string holding the maximum column widths
     * @throws NumberFormatException if a width coult not be parsed as an integer
     */
    public void setMaximumColumnWidths(String[] maximumColumnWidth) {
        this.maximumColumnWidths = new int[maximumColumnWidth.length];
        try {
            for (int i = 0; i < maximumColumnWidths.length; i++) {
                maximumColumnWidths[i] = Integer.parseInt(
                    maximumColumnWidth[i]);
            }
        }
        catch (NumberFormatException e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                              "TableStyleInformation",
                              "setMaximumColumnWidths",
                              "NumberFormatException encountered while " +
                              "parsing the maximum column widths" + e);
            maximumColumnWidths = null;
            throw e;
        }
    }

    public void setRightClickAction(String[] rightClickAction) {
        this.rightClickAction = rightClickAction;
    }

    public void setMouseClickAction(String[] mouseClickAction) {
        this.mouseClickAction = mouseClickAction;
    }

    public void setDoubleClickAction(String[] doubleClickAction) {
        this.doubleClickAction = doubleClickAction;
    }

    public void setRightClickOnHeaderAction(String[] rightClickOnHeaderAction) {
        this.rightClickOnHeaderAction = rightClickOnHeaderAction;
    }

    public void setMouseClickOnHeaderAction(String[] mouseClickOnHeaderAction) {
        this.mouseClickOnHeaderAction = mouseClickOnHeaderAction;
    }

    public void setDoubleClickOnHeaderAction(String[] doubleClickOnHeaderAction) {
        this.doubleClickOnHeaderAction = doubleClickOnHeaderAction;
    }

    /**
     * Renderers are built before the names are stored. A null array therefore fails before either
     * the stored names or the current renderers change.
     */
    public void setCellRenderer(String[] cellRendererNames) {
        instantiateCellRenderer(cellRendererNames);
        this.cellRendererNames = cellRendererNames;
    }
    /**
     * Produces one slot per name. A null or blank name leaves its slot null and does not set
     * reflectionError.
     */
    private void instantiateCellRenderer(String[] cellRendererNames) {
        cellRenderers = new TableCellRenderer[cellRendererNames.length];
        for (int i = 0; i < cellRenderers.length; i++) {
            if (cellRendererNames[i] != null &&
                !"".equals(cellRendererNames[i].trim())) {
                try {
                	   // Any failure, including a class that is not a TableCellRenderer, leaves
                	   // this slot null and sets reflectionError. The remaining names are still
                	   // processed.
                	   cellRenderers[i] = (TableCellRenderer)ReflectionUtilities.instantiateTheClass(cellRendererNames[i]);
                }
                catch (java.lang.ClassCastException cce) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                                      "instantiateCellRenderer",
                                      "ClassCastException encountered while instantiating " +
                                      "the table cell renderer named \"" +
                                      cellRendererNames[i] + "\"." +
                                      " DefaultCellRenderer will be used for column " + i +
                                      "\nDetails of the exception is \n" + cce);
                    cellRenderers[i] = null;
                    reflectionError = true;
                }
                catch (Exception e) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                                      "instantiateCellRenderer",
                                      "Exception encountered while instantiating " +
                                      "the table cell renderer named \"" +
                                      cellRendererNames[i] + "\"." +
                                      " DefaultCellRenderer will be used for column " + i +
                                      "\nDetails of the exception is \n" + e);
                    cellRenderers[i] = null;
                    reflectionError = true;
                }
            }
            else {
                cellRenderers[i] = null;
            }
        }
    }

    /**
     * Same order as setCellRenderer: editors are built before the names are stored.
     */
    public void setCellEditor(String[] cellEditorNames) {
        instantiateCellEditor(cellEditorNames);
        this.cellEditorNames = cellEditorNames;
    }

    /**
     * Mirrors instantiateCellRenderer. There is one slot per name, blank names give null slots,
     * and each failed name gives a null slot and sets reflectionError without stopping the loop.
     */
    private void instantiateCellEditor(String[] cellEditorNames) {
        cellEditors = new TableCellEditor[cellEditorNames.length];
        for (int i = 0; i < cellEditors.length; i++) {
            if (cellEditorNames[i] != null &&
                !"".equals(cellEditorNames[i].trim())) {
                try {
                	
                	cellEditors[i] = 	(TableCellEditor)ReflectionUtilities.instantiateTheClass(cellEditorNames[i]);
                }
                catch (ClassCastException e) {
                	
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                                      "instantiateCellEditors",
                                      "Exception encountered while instantiating " +
                                      "the table cell editor named \"" +
                                      cellEditorNames[i] + "\"." +
                                      " DefaultCellEditor will be used for column " + i +
                                      "\nDetails of the exception is \n" + e);
                    cellEditors[i] = null;
                    reflectionError = true;
                }
                catch (Exception Ex) {
                	
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                                      "instantiateCellEditors",
                                      "Exception encountered while instantiating " +
                                      "the table cell editor named \"" +
                                      cellEditorNames[i] + "\"." +
                                      " DefaultCellEditor will be used for column " + i +
                                      "\nDetails of the exception is \n" + Ex);
                    cellEditors[i] = null;
                    reflectionError = true;
                }
            }
            else {
                cellEditors[i] = null;
            }
        }
    }

    /**
     * This method sets the table model to an object of the passed class.
     * Suppose the model can be an object of
     * <CODE>com.huawei.iview.templates.table.OCOPMTableModel</CODE> class,
     * then this is the path to be passed
     * @param modelName the fully qualified name of the model.
     */
    public void setModel(String modelName) throws Exception {
        // Instantiation failures are caught inside, so a bad class name does not fail this call.
        // The name is stored anyway and getModel retries it.
        instantiateModel(modelName);
        this.modelName = modelName;
    }

    private void instantiateModel(String modelName) {
        // Blank names, including ones of only spaces, clear any previous model.
        if (modelName == null || "".equals(modelName.trim())) {
            model = null;
            return;
        }

        // A failure clears the previous model rather than keeping it.
        try {
        	model = (TableModel)ReflectionUtilities.instantiateTheClass(modelName);
        }
        catch (java.lang.ClassCastException cce) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                              "instantiateModel",
                              "Exception encountered while instantiating " +
                              "the table model named \"" + modelName + "\"." +
                              " DefaultTableModel will be used" +
                              "\nDetails of the exception is \n" + cce);
            model = null;
            reflectionError = true;
        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                              "instantiateModel",
                              "Exception encountered while instantiating " +
                              "the table model named \"" + modelName + "\"." +
                              " DefaultTableModel will be used" +
                              "\nDetails of the exception is \n" + e);
            model = null;
            reflectionError = true;
        }
    }

    /**
     * Sets the background color of the table
     * @param colors array of three values representing r, g and b values
     * @throws NumberFormatException
     */
    public void setBackgroundColor(String[] colors) throws NumberFormatException {
    	
        try {
            // Only the first three entries are read, as red, green and blue. Fewer entries throw
            // ArrayIndexOutOfBoundsException, and values outside 0 to 255 throw
            // IllegalArgumentException; both pass through without the reset below, keeping the
            // previous colour.
            backgroundColor = new Color(Integer.parseInt(colors[0]),
                                        Integer.parseInt(colors[1]),
                                        Integer.parseInt(colors[2]));
        }
        catch (NumberFormatException nfe) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                              "setBackgroundColor",
                              "NumberFormatException occurred while parsing " +
                              "the r, g and b values of background color. " +
                              "Error message obtained is\n " + nfe);
            // Only a parse failure clears the colour before rethrowing.
            backgroundColor = null;
            throw nfe;
        }
    }

    /**
     * Sets the foreground color of the table
     * @param colors array of three values representing r, g and b values
     * @throws NumberFormatException
     */
    public void setForegroundColor(String[] colors) throws NumberFormatException {
    	
        try {
            // Same rules as setBackgroundColor.
            foregroundColor = new Color(Integer.parseInt(colors[0]),
                                        Integer.parseInt(colors[1]),
                                        Integer.parseInt(colors[2]));
        }
        catch (NumberFormatException nfe) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableStyleInformation",
                              "setForegroundColor",
                              "NumberFormatException occurred while parsing " +
                              "the r, g and b values of foreground color. " +
                              "Error message obtained is\n " + nfe);
            foregroundColor = null;
            throw nfe;
        }
    }

    /**
     * Returns the flags indicating the columns which can be resized
     * by the user.
     * @return boolean[]
     */
    public boolean[] isColumnResizeAllowed() {
        return columnResizeAllowed;
    }

    /**
     * Returns the flags indicating the columns which can be sorted
     * @return boolean[]
     */
    public boolean[] isSortingAllowed() {
        return sortingAllowed;
    }

    /**
     * Sets whether sorting is allowed on a particular column
     * @param isSortable boolean flag to indicate whether sorting is allowed
     * on a particular column
     */
    public void setSortingAllowed(String[] isSortable) {
        // A null entry counts as not sortable and does not throw.
        sortingAllowed = new boolean[isSortable.length];
        for (int i = 0; i < sortingAllowed.length; i++) {
            sortingAllowed[i] = isSortable[i] == null ? false : "true".equalsIgnoreCase(isSortable[i].trim());
        }
    }

    /**
     * Sets the flags to indicate whether these columns can be resized by the
     * user. The array should contain a boolean flag for each column.
     * @param colResizable the strings specifying the columns that are
     * resizable.
     */
    public void setColumnResizeAllowed(String[] colResizable) {
        columnResizeAllowed = new boolean[colResizable.length];
        for (int i = 0; i < columnResizeAllowed.length; i++) {
            // A null entry throws NullPointerException after the new array has replaced the old
            // one; entries not yet reached stay false.
            columnResizeAllowed[i] = "true".equalsIgnoreCase(colResizable[i].trim());
        }
    }

    /**
     * Returns true if multiple rows can be selected.
     * @return boolean
     */
    public boolean isMultipleRowSelectionAllowed() {
       // True only when both flags are set, so the multiple-selection setting has no effect while
       // rows cannot be selected.
       return multipleRowSelectionAllowed & rowSelectionAllowed;
    }

    public void setRowSelectionAllowed(String rowSelectionAllowed) {
    	
        this.rowSelectionAllowed = "true".equalsIgnoreCase(rowSelectionAllowed.trim());
    }

    /**
     * Returns the flag which indicates whether there were errors in
     * creating the object of TableCellRenderer, TableModel or
     * TableCellEditor using reflection. The error is generated by
     * exception like ClassNotFoundException, ClassCastException,
     * etc. The application using errors may ignore the errors if they
     * occur using this flag, or may choose to report the failure.
     * @return boolean
     */
    public boolean isReflectionError() {
       // The flag is transient and only ever set, never cleared. It reports any failure among
       // renderers, editors and the model since construction or deserialization.
       return reflectionError;
    }
}
