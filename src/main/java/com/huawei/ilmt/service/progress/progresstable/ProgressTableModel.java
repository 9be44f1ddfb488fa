package com.huawei.ilmt.service.progress.progresstable;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * Title: ProgressTableModel
 * </p>
 * <p>
 * Description: This class is used to define the model of process table. The
 * table data is visible to the user, for details, see ProgressTable.
 * </p>
 * 
 * @see ProgressTable
 */
public class ProgressTableModel extends SortableTableModel
{
    /**
     * array length
     */
    private static final int SIZE_5 = 5;

    /**
     * Failure state
     */
    public static final int CMD_FAILED = -1;

    /**
     * Start processing
     */
    public static final int CMD_START = 0;

    /**
     * Processing
     */
    public static final int CMD_NORMAL = 1;

    /**
     * finish
     */
    public static final int CMD_FINISHED = 2;

    /**
     * Config file path
     */
    private static final String CONFIGFILEPATH = "style/defaultstyle/conf/progress/progress.xml";

    /**
     * Maximum number of rows
     */
    private int iMaxLine = 0;

    /**
     * Serial number of the table
     */
    private int iRowSerialNum = 0;

    /**
     * Whether to delete the uncompleted rows
     */
    private boolean blDelUnCompleted = false;
    
    /**
     * This variable is used to save the status of the table, and it's used to mark the status of each row. It holds a Map
     * object, whose key is the serial number of table and value is corresponding status.
     */
    private Map stateMap = new Hashtable(SIZE_5);

    /**
     * Index of the row to be deleted
     */
    private int iDelRowIndex = 0;

    /**
     * ResourceBundle
     */
    private static LmtResourceBundle lmtResource = LmtResourceBundle
            .getLmtResBundle("progress/Res");

    /**
     * Failure return value
     */
    private static final int FAILED = -1;

    /**
     * Minimum index value
     */
    private static final int INDEXZERO = 0;

    /**
     * Maximum number of rows
     */
    private static final int MAXLINE = 1000;

    /**
     * Minimum number of rows
     */
    private static final int MINLINE = 10;
    
    /**
     * Default maximum number of rows
     */
    private static final int DEFAULTMAXLINE = 200;

    /**
     * Constructor: sets the default maximum number of rows and reads the
     * configuration file.
     * 
     */
    public ProgressTableModel()
    {
        iMaxLine = DEFAULTMAXLINE;
        initModel();
    }

    /**
     * Constructor
     * 
     * @param columnNameArray
     *            String[]: itemName array
     */
    public ProgressTableModel(Object[] columnNameArray)
    {
        this(convertToVector(columnNameArray));
    }

    /**
     * Constructor. Initializes the model and then sets the column names.
     * 
     * @param columnNamesVct
     *            Vector: the Vector object of column name
     */
    public ProgressTableModel(Vector columnNamesVct)
    {
        this(); // Call the constructor without parameter
        setColumnIdentifiers(columnNamesVct);
    }
    
    /**
     * Constructor with column names and the maximum number of rows.
     * 
     * @param columnNameArray
     *            String[]: itemName array
     * @param iMaxLine
     *            int:set the maximum number of rows.
     */
    public ProgressTableModel(Object[] columnNameArray, int iMaxLine)
    {
        this(convertToVector(columnNameArray), iMaxLine);
    }

    /**
     * Constructor. Sets the maximum number of rows, initializes the model and
     * then sets the column names.
     * 
     * @param columnNamesVct
     *            Vector: the Vector object of column name
     * @param iMaxLines
     *            int:Set the maximum number of rows.
     */
    public ProgressTableModel(Vector columnNamesVct, int iMaxLines)
    {
        iMaxLine = DEFAULTMAXLINE;
        this.setMaxLine(iMaxLines);
        initModel();
        setColumnIdentifiers(columnNamesVct);
    }

    /**
     * Initialize model, read the configuration file
     * 
     */
    private void initModel()
    {
        CommStyleInfo progressStyleInfo = getProgressStyleInfo();
        if (null == progressStyleInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class.getSimpleName(),
                    "initModel()", "The configfile does not exsit.");
            return;
        }
        AreaDescContainer progressArea = progressStyleInfo
                .getAreaDescContainer("progress");
        if (null == progressArea)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class.getSimpleName(),
                    "initModel()", "The progressArea does not exsit.");
            return;
        }
        DescContainer maxLineDesc = progressArea
                .getDescContainer("progress table");
        if (null != maxLineDesc)
        {
            String strMaxLine = maxLineDesc
                    .getParasItemValue("MAX_ROW_COUNT");
            if (null != strMaxLine)
            {
                try
                {
                    this.setMaxLine(Integer.parseInt(strMaxLine.trim()));
                }
                catch(NumberFormatException ex)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class.getSimpleName(),
                            "init()", ex.toString());
                }
            }
        }
        DescContainer delInfoDesc = progressArea
                .getDescContainer("Delet info");
        if (null != delInfoDesc)
        {
            String strDelInfo = delInfoDesc
                    .getParasItemValue("IS_DEL_unfinished");
            if ((null != strDelInfo)
                    && "true".equalsIgnoreCase(strDelInfo.trim()))
            {
                this.setDelUnfinishedRow(true);
            }
        }

    }

    /**
     * Set the number of rows in the progress table
     * 
     * @param iMaxLine:This parameter is the number of set rows. 
     */
    public void setMaxLine(int iMaxLine)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class.getSimpleName(),
                "setMaxLine()", "The iMaxLine is " + iMaxLine);
        if ((ProgressTableModel.MINLINE < iMaxLine)
                && (ProgressTableModel.MAXLINE >= iMaxLine))
        {
            this.iMaxLine = iMaxLine;
        }
    }

    /**
     * Set whether to delete the uncompleted rows
     * 
     * @param blDelUnfinished:Parameter choices are: true or false. 
     */
    public void setDelUnfinishedRow(boolean blDelUnfinished)
    {
        this.blDelUnCompleted = blDelUnfinished;
    }

    /**
     * Whether to delete the uncompleted rows
     * 
     * @return blDelUnCompleted:The return values are: true or false.
     */
    public boolean isDelUnfinishedRow()
    {
        return blDelUnCompleted;
    }

    /**
     * Get the text of InstanceNo(the Serial number of table)
     * 
     * @return This method returns a string that contains the title of serial number.
     */
    public static String getSerialNoName()
    {
        return lmtResource.getString("111_progress_serialnumber");
    }

    /**
     * Set status of serial number
     * 
     * @param iRowSerialNo:The serial number of the table.
     * @param iState:The status of the table which expresses you changing it. 
     */
    public void setState(int iRowSerialNo, int iState)
    {
        stateMap.put(new Integer(iRowSerialNo), new Integer(iState));
    }

    /**
     * Get status of serial number
     * 
     * @param iRowSerialNo:The serial number of the table.
     * @return This method returns the status of the table.
     */
    public int getState(int iRowSerialNo)
    {
        Object stateobj = stateMap.get(new Integer(iRowSerialNo));
        if (null != stateobj)
        {
            return ((Integer) stateobj).intValue();
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, ProgressTableModel.class
                    .getSimpleName(), "getState()",
                    "The SerialNo has error." + iRowSerialNo);
            return FAILED;
        }
    }

    /**
     * Set status of this row, and calculate the serial number of the row
     * 
     * @param iRow:The row of the table.
     * @param iState:The status of the table which expresses you changing it. 
     */
    public void setRowState(int iRow, int iState)
    {
        int iRowSerialNo = getSerialNo(iRow);
        stateMap.put(new Integer(iRowSerialNo), new Integer(iState));
    }

    /**
     * Get the status of corresponding row
     * 
     * @param iRow:The row of the table.
     * @return This method returns a int value that is the status of the table. 
     */
    public int getRowState(int iRow)
    {
        return getState(getSerialNo(iRow));
    }

    /**
     * Get the serial number of the row of corresponding table 
     * 
     * @param iRow:The row of the table
     * @return This method returns the serial number of the table 
     */
    public int getSerialNo(int iRow)
    {
        if ((INDEXZERO <= iRow) && (iRow < getRowCount()))
        {
            Vector rowVct = dataVector
                    .elementAt(convertRowIndexToModel(iRow));
            if (null != rowVct)
            {
                if (INDEXZERO != rowVct.size())
                {
                    Object serialNo = rowVct.get(0);
                    if (serialNo instanceof Integer)
                    {
                        return ((Integer) serialNo).intValue();
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                                ProgressTableModel.class.getSimpleName(),
                                "getSerialNo()", "The iRow has error." + iRow);
                        return FAILED;
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                            .getSimpleName(), "getSerialNo()",
                            "RowData is null:" + iRow);
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                        .getSimpleName(), "getSerialNo()",
                        "RowData is null:" + iRow);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "getSerialNo()",
                    "iRow is out of range:" + iRow);
        }
        return FAILED;
    }

    /**
     * Set the data to be displayed to JTable. When the user sets the data, table
     * will automatically add Serial column.
     * 
     * @param dataVct Vector: Table content
     * @param columnNamesVct Vector: column identifier
     */
    public void setDataVector(Vector dataVct, Vector columnNamesVct)
    {
        super.setDataVector(getNewDataVector(dataVct),
                getNewColumnIdentifiersVector(columnNamesVct));
    }

    /**
     * Function: Add a line of record in the JTable.
     * 
     * @param iModelRow
     *            int: Index of the row in the Table
     * @param rowDataVct
     *            Vector: Contents of one line without the serial column
     */
    public void insertRow(int iModelRow, Vector rowDataVct)
    {
        if ((null == rowDataVct) || (getColumnCount() - 1 > rowDataVct.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class.getSimpleName(),
                    "addRow()", "rowData is null.");
            return;
        }
        
        // When the table has reached the maximum number of records, finished records are deleted
        // until the total line number is below the specified line number
        int iRows = getRowCount();
        if (iMaxLine <= iRows)
        {
            Integer stateInt = new Integer(CMD_FINISHED);
            Vector modelRowVct = null;

            int i; 
            for (i = 0; i < iRows; i++)
            {
                modelRowVct = dataVector.elementAt(i);
                if ((INDEXZERO != modelRowVct.size()) && stateInt.equals(stateMap.get(modelRowVct.get(0)))) {
                    iDelRowIndex = convertRowIndexToTable(i);
                    super.removeModelRow(i);
                    iRows--;
                    if (iModelRow > i) {
                        iModelRow--;
                    }
                    if (iMaxLine > iRows) {
                        break;
                    }
                    i--;
                }
            }
        }
        super.insertRow(iModelRow, getNewRowDataVector(rowDataVct));
    }

    /**
     * Add a line of records to the JTable, record the status of the line
     * 
     * @param rowDataVct
     *            Vector: Contents of one line without the serial column
     * @param iState
     *            int: Status of this row, for details, see ProgressTableModel 
     */
    public int addRow(Vector rowDataVct, int iState)
    {
        setState(iRowSerialNum + 1, iState);
        addRow(rowDataVct);
        return iRowSerialNum;
    }

    /**
     * Add a line of record
     * 
     * @param rowDataArray
     *            Object[]: The content of a line of array without the serial column
     * @param iState
     *            int: Status of this row, for details, see ProgressTable
     */
    public int addRow(Object[] rowDataArray, int iState)
    {
        return addRow(convertToVector(rowDataArray), iState);
    }

    /**
     * Update JTable records, this method is to final update a line of data
     * 
     * @param rowDataArray
     *            Object[] :The update data, that do not take the serial column data
     * @param iSerialNo
     *            int: The serial number of the column that you're updating
     * @param iState
     *            int: Status of this line of a record
     */
    public int refreshRow(Object[] rowDataArray, int iSerialNo, int iState)
    {
        return refreshRow(convertToVector(rowDataArray), iSerialNo, iState);
    }

    /**
     * Update JTable records, this method is to final update a line of data
     * 
     * @param rowDataVct
     *            Vector: The update data, that do not take the serial column data
     * @param iSerialNo
     *            int: The serial number of the column that you're updating
     * @param iState
     *            int: Status of this line of a record
     */
    public int refreshRow(Vector rowDataVct, int iSerialNo, int iState)
    {
        if ((INDEXZERO < iSerialNo) && (iSerialNo <= iRowSerialNum))
        {
            int iColumnSize = getColumnCount();
            if ((null == rowDataVct) || (iColumnSize - 1 > rowDataVct.size()))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                        .getSimpleName(), "refreshRow()", "rowData is null.");
                return iSerialNo;
            }
            int i = 0;
            int j = 0;
            Vector modelRowDataVct = null;
            Integer serialNoInt = new Integer(iSerialNo);
            for (i = getRowCount() - 1; INDEXZERO <= i; i--)
            {
                modelRowDataVct = dataVector.elementAt(i);
                if ((INDEXZERO != modelRowDataVct.size())
                        && serialNoInt.equals(modelRowDataVct.get(0)))
                {
                    setState(iSerialNo, iState);
                    Vector rowVector = dataVector.elementAt(i);
                    for (j = 1; j < iColumnSize; j++)
                    {
                        rowVector.setElementAt(rowDataVct.elementAt(j - 1), j);
                    }
                    fireTableRowsUpdated(i, i);
                    return iSerialNo;
                }
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "refreshRow()",
                    "iSerialNo has error:" + iSerialNo);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "refreshRow()",
                    "iSerialNo has error:" + iSerialNo);
        }
        return iSerialNo;
    }

    /**
     * Remove all the rows in the JTable
     * */
    public void removeAllRows()
    {
        int i = 0;
        for (i = getRowCount() - 1; INDEXZERO <= i; i--)
        {
            removeModelRow(i);
        }
    }

    /**
     * User clicks a row, such selected data can be deleted, that is, all removeRow
     * 
     * @param rowsArray
     *            int[]: Index of row and its corresponding index array
     * @pre rowsArray [i] can not exceed the range of Jtable
     */
    public void removeSelectedRows(int[] rowsArray)
    {
        if (null == rowsArray)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class.getSimpleName(),
                    "removeSelectedRows()", "rowsArray is null.");
            return;
        }
        int i = 0;
        int iRowsSize = 0;
        int[] modelArray = new int[rowsArray.length];
        iRowsSize = getRowCount();
        for (; i < modelArray.length; i++)
        { // Turn the view row index to a model row index
            if ((INDEXZERO <= rowsArray[i])
                    && (rowsArray[i] < iRowsSize))
            {
                modelArray[i] = convertRowIndexToModel(rowsArray[i]);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                        .getSimpleName(), "removeSelectedRows()",
                        "rowsArray has error." + rowsArray[i]);
                modelArray[i] = FAILED;
            }
        }

        // Sort the model row indexes in ascending order
        Arrays.sort(modelArray);
        // Then from back forth delete
        for (i = modelArray.length - 1; INDEXZERO <= i; i--)
        {
            removeModelRow(modelArray[i]);
        }
    }

    /**
     * Delete the row of index in the table model
     * 
     * @param iModelRow
     *            int: The index of the row in the table model
     */
    public void removeRow(int iModelRow)
    {
        removeModelRow(iModelRow);
    }

    /**
     * Delete the row of index in table model corresponding to JTable
     * 
     * @param iModelRow:The row of index in table. 
     */
    public void removeModelRow(int iModelRow)
    {
        if ((INDEXZERO <= iModelRow) && (iModelRow < getRowCount()))
        {
            Vector rowDataVct = dataVector.get(iModelRow);
            if (null == rowDataVct)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                        .getSimpleName(), "removeModelRow()",
                        "The data is null:" + iModelRow);
                super.removeModelRow(iModelRow);
                stateMap.remove(rowDataVct.get(0));
                return;
            }
            if (INDEXZERO == rowDataVct.size()) // Data is invalid
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                        .getSimpleName(), "removeModelRow()",
                        "The data is null:" + iModelRow);
                super.removeModelRow(iModelRow);
                stateMap.remove(rowDataVct.get(0));
                return;
            }
            if (!blDelUnCompleted)
            {
                if (new Integer(CMD_START).equals(stateMap.get(rowDataVct
                        .get(0)))
                        || new Integer(CMD_NORMAL).equals(stateMap
                                .get(rowDataVct.get(0))))

                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, ProgressTableModel.class
                            .getSimpleName(), "removeModelRow()",
                            "The data can not be deleted:" + iModelRow);
                    return;
                }
            }
            iDelRowIndex = convertRowIndexToTable(iModelRow);
            super.removeModelRow(iModelRow);
            stateMap.remove(rowDataVct.get(0));
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "removeModelRow()",
                    "iModelRow has error.");
        }
    }
    
    /**
     * Acquire index of the row to be deleted
     * 
     * @return This method returns the data by way of "int", that is, the index of the row to be deleted.
     */
    public int getDelRowIndex()
    {
        return iDelRowIndex;
    }

    /**
     * Delete several rows
     * 
     * @param modelRowsArray:Selected rows to be deleted, it holds the value of type "int". 
     */
    public void removeModelRows(int[] modelRowsArray)
    {
        if (null == modelRowsArray)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "removeModelRows()",
                    "modelRowsArray is null.");
            return;
        }
        int[] rowsArray = new int[modelRowsArray.length];
        System.arraycopy(modelRowsArray, 0, rowsArray, 0, rowsArray.length);
        Arrays.sort(rowsArray);
        int i = 0;
        for (i = rowsArray.length - 1; INDEXZERO <= i; i--)
        {
            removeModelRow(rowsArray[i]);
        }
    }

    /**
     * Determine whether the selected row is done
     * 
     * @param array:The array corresponding to the selected rows, it's of type "int" which contains the selected rows. 
     * @return This method returns "true" or "false"
     */
    public boolean checkSelectFinished(int[] array)
    {
        if (null == array)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "checkSelectFinished()",
                    "array is null.");
            return true;
        }
        int iState = 0;
        for (int i = 0; i < array.length; i++)
        {
            iState = getRowState(array[i]);
            if ((CMD_START == iState) || (CMD_NORMAL == iState))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine whether all the operation is finished 
     * 
     * @return This method returns "true" or "false"
     */
    public boolean checkAllFinished()
    {
        return !stateMap.containsValue(new Integer(CMD_NORMAL))
                && !stateMap.containsValue(new Integer(CMD_START));
    }

    /**
     * Read the configuration file
     * 
     * @return This method returns the configuration file.
     */
    final static CommStyleInfo getProgressStyleInfo()
    {
        String strVersionPath = VersionPathManager
                .getInstance().getLmtVersionPath(
                        ImapLoginMgr.getInstance().getDefaultNeInfo());
        CommStyleInfo progressStyleInfo = CommStyleManager
                .getInstance().getCommonStyleFileByPath(
                        strVersionPath + CONFIGFILEPATH, false);
        return progressStyleInfo;
    }

    /**
     * Add the serial column to the column name
     * 
     * @param columnNamesVct:The colume name of vector
     * @return This method returns the new colume name. 
     */
    private static Vector getNewColumnIdentifiersVector(Vector columnNamesVct)
    {
        if ((null == columnNamesVct) || (INDEXZERO == columnNamesVct.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "getNewColumnIdentifiersVector()",
                    "columnIdentifiers is null.");
            return null;
        }
        Vector columnVct = new Vector(columnNamesVct);
        columnVct.add(0, lmtResource.getString("111_progress_serialnumber"));
        return columnVct;
    }

    /**
     * Add serial number for each line of data
     * 
     * @param vct:The data set of the vector type. 
     * @return This method returns the new data set.
     */
    private Vector getNewDataVector(Vector vct)
    {
        if ((null == vct) || (INDEXZERO == vct.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ProgressTableModel.class
                    .getSimpleName(), "getNewDataVector()", "vector is null.");
            return null;
        }
        Vector dataVct = new Vector(vct);
        int i = 0;
        int iseriesVal = 0;
        Object dataObj = null;
        for (i = dataVct.size() - 1; INDEXZERO <= i; i--)
        {
            dataObj = dataVct.get(i);
            if (dataObj instanceof Vector) {
                iRowSerialNum++;
                iseriesVal = iRowSerialNum;
                setState(iRowSerialNum, CMD_FINISHED);
                ((Vector) dataObj).add(INDEXZERO, new Integer(iseriesVal));
            }
            else
            {
                dataVct.remove(i);
            }
        }
        return dataVct;
    }

    /**
     * Add serial column to the line of the data
     * 
     * @param rowDataVct:The data set of the vector type. 
     * @return This method returns the new data vector set.
     */
    private Vector getNewRowDataVector(Vector rowDataVct)
    {
        Vector rowVct = new Vector(rowDataVct);
        iRowSerialNum++;
        rowVct.add(INDEXZERO, new Integer(iRowSerialNum));
        return rowVct;
    }

    /**
     * Reset all the table data
     */
    public void clear()
    {
        dataVector.clear();
        stateMap.clear();
        super.fireTableDataChanged();
        super.clear();
    }
}
