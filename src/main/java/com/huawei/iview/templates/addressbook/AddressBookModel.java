/*
 * Table model holding rows as a Vector of Vectors, one value per column: server name, IP and port.
 * insertRow adds an all-empty row that callers fill with setValueAt, which is how the dialog adds
 * entries. Cell reads and writes swallow index errors instead of throwing. The listener methods do
 * nothing, so no change is ever announced to a JTable using the model. Instances serialize by the
 * default mechanism.
 */
package com.huawei.iview.templates.addressbook;

import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * <p>Title: AddressBookModel </p>
 * 这个类是用来提供表模型，状态、可编辑属性等。此表模型不需要图形（Graphic）和Listener，只有数据<br>
 *
 */
public class AddressBookModel implements TableModel, Serializable
{
    private static ResourceBundle res =ResourceBundle.getBundle
        ("com.huawei.iview.templates.addressbook.Res");

    /**
     * Static, so the headers are shared by every model; setColumnNames changes them for all
     * instances.
     */
    private static String[] columnNames =
        {res.getString("ServerName"),
        res.getString("ServerIP"),
        res.getString("ServerPort")};

    /**
     * Each element is a row Vector sized to the column count at the time it was created.
     */
    private Vector tableData = new Vector();

    public AddressBookModel()
    {
    }

    /**
     * 返回表格中数据的行数
     *
     * @return int
     */
    public int getRowCount()
    {
        return tableData.size();
    }

    /**
     * 返回表格中数据的列数
     *
     * @return int
     */
    public int getColumnCount()
    {
        return columnNames.length;
    }

    /**
     *  返回指定列的表头
     * @param column int
     * @return String
     */
    public String getColumnName(int column)
    {
        return columnNames[column];
    }


//----------------------------------------------------------------------------
    /**
     * 在表中指定行处加入一个新的行,
     * @param row 要插入的行位置，小于0时插入到第一行
     */
    public void insertRow (int row){
    // A negative row maps to 0; a row beyond getRowCount() makes Vector.add throw, and this method
    // does not catch it.
    tableData.add(row < 0 ? 0 : row,createNewRow());
    }
    /**
     * 创建一个新的记录，这个记录的内容全部置空
     *
     * @return Vector
     */
    public Vector createNewRow(){
        // One "" per current column, so a later setColumnNames does not resize rows already
        // created.
        Vector newRow = new Vector();
        int colCount = columnNames.length;
        for (int i = 0; i < colCount; i++){
            newRow.add(i, "") ;
        }
        return newRow;
    }

    /**
     * 删除指定行的数据
     *
     * @param row int
     */
    public void removeRow(int row)
    {
        try{
           // An invalid index is only traced; the model is left unchanged.
           tableData.remove(row);
        }catch(Exception ex){
            DebugTracer.trace(ex);
        }
    }

    /**
     * 返回指定行的数据；
     *
     * @param row int
     * @return Vector
     */
    public Vector getRowData(int row)
    {
        // Unguarded, so a bad index throws; the returned Vector is the stored row itself, and
        // changing it changes the model.
        return (Vector) tableData.get(row);
    }

    /**
     * 返回表格中指定行指定列的数据
     *
     * @param row int
     * @param column int
     * @return Object
     */
    final public Object getValueAt(int row, int column)
    {
        try
        {
            // Any out-of-range row or column yields "", for example getValueAt(5, 0) on a
            // three-row model.
            return ( (Vector) tableData.get(row)).get(column);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            return "";
        }
    }


    /**
     * 设置数据；
     *
     * @param value Object
     * @param row int
     * @param column int
     */
    final public void setValueAt(Object value, int row, int column)
    {
        // A bad row or column is traced and the value is dropped.
        try
        {
            ( (Vector) tableData.get(row)).set(column, value);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     *  是否可编辑；总为false
     * @param row int
     * @param column int
     * @return boolean
     */
    public boolean isCellEditable(int row, int column)
    {
        // Cells are never editable through this model.
        return false;
    }

    static Class stringClass;

    /**
     * 返回每一列的类
     *
     * @param i int
     * @return Class
     */
    final public Class getColumnClass(int i){
        // Every column reports String; the Class is loaded on first call and cached in
        // stringClass.
        return stringClass == null ? stringClass = loadClass("java.lang.String"): stringClass;
    }

    /**
     * Static utility method for loading classes.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Turns the checked exception into an Error, so callers need no catch.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


    /**
     *
     * @param tablemodellistener TableModelListener
     */
    final public void addTableModelListener(TableModelListener
                                            tablemodellistener)
    {
    }

    /**
     *
     * @param tablemodellistener TableModelListener
     */
    final public void removeTableModelListener(TableModelListener
                                               tablemodellistener)
    {
    }

    public Vector getTableData()
    {
        // Returns the internal Vector, not a copy.
        return tableData;
    }

    public void setTableData(Vector tableData)
    {
        // Replaces the rows wholesale; elements are expected to be Vectors indexed by column.
        this.tableData = tableData;
    }

    public String[] getColumnNames()
    {
        return columnNames;
    }

    public void setColumnNames(String[] columnNames)
    {
        // Assigns the static field, affecting every model at once.
        AddressBookModel.columnNames = columnNames;
    }

    private void writeObject(ObjectOutputStream o) throws IOException{
        // Writes only tableData; the static headers and bundle are not part of the stream.
        o.defaultWriteObject();
    }

    private void readObject(ObjectInputStream o)
    throws IOException, ClassNotFoundException{
        o.defaultReadObject();
    }
}
