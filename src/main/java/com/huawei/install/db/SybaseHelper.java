/*
 * Keeps a Swing table in which the installer user edits, for each database of the selected
 * packages, its data and log paths, raw-device flags and sizes, and writes the result back to
 * Database. The constructor fills rowsInfo with one nine-cell row per default DBInfo.
 * createDBTable hands that vector to a DefaultTableModel, which uses it as the table's data
 * vector, so later edits land in rowsInfo itself; it then sets column editors and widths and wires
 * mouse and key events to browsePerformed. updateDBTables, restoreDefaultDBInfos and
 * setSameWithFirstRow rewrite rows in place, and setDBInfos turns the rows into DBInfo objects.
 * Every method relies on the same fixed column order.
 */
package com.huawei.install.db;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.LimitedDocument;
import com.huawei.install.os.OS;
import com.huawei.install.util.DirectoryChooser;
import com.huawei.install.util.FileChooser;
import com.huawei.install.util.OptionPane;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * SybaseHelper
 */
public class SybaseHelper
    extends DBHelper
{
    /**
     * wrap char
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * One Vector per database in column order: resource name, data path, "..", data raw flag text,
     * data size as text, log path, "..", log raw flag text, log size as text; once createDBTable
     * has run this is also the table model's data.
     */
    private Vector rowsInfo = new Vector(16);

    /**
     * <p>
     * create default database info which is correspond to a row data.
     */
    public SybaseHelper()
    {
        // /get selected package default database info.
        DBInfo[] dbInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();
        Vector v = null;

        // Rows follow the order of the selected packages' default infos, with both raw flags
        // starting at the localized "No" and sizes stored as strings so the text editors can show
        // them.
        for (int i = 0; i < dbInfos.length; i++)
        {
            v = new Vector(16);
            v.add(dbInfos[i].resName);
            v.add(dbInfos[i].filePath);
            v.add("..");
            v.add(resBundle.getString("CreateDatabase.No"));
            v.add(Integer.toString(dbInfos[i].dbSize));
            v.add(dbInfos[i].logFilePath);
            v.add("..");
            v.add(resBundle.getString("CreateDatabase.No"));
            v.add(Integer.toString(dbInfos[i].logSize));
            rowsInfo.add(v);
        }
    }

    /**
     * create database table
     */
    public void createDBTable()
    {
        // //remove all the elements of the table
        databaseTable.removeAll();
        // ///create columnNames Vector
        Vector columnNames = createDBTableColumn();

        // ///create dateTable Model
        databaseTable.setModel(new DefaultTableModel(rowsInfo, columnNames));

        // Indices 0 to 8 match the header order built by createDBTableColumn and the cell order of
        // each row vector.
        TableColumnModel tcm = databaseTable.getColumnModel();
        TableColumn columnDBName = tcm.getColumn(0);
        TableColumn columnData = tcm.getColumn(1);
        TableColumn columnDataBtn = tcm.getColumn(2);
        TableColumn columnDataCbox = tcm.getColumn(3);
        TableColumn columnDBSize = tcm.getColumn(4);
        TableColumn columnLog = tcm.getColumn(5);
        TableColumn columnLogBtn = tcm.getColumn(6);
        TableColumn columnLogCbox = tcm.getColumn(7);
        TableColumn columnLogSize = tcm.getColumn(8);

        // ///creater dataTable Editor
        JTextField path = new JTextField();
        // ///only 60 characters can be edited.
        LimitedDocument document = new LimitedDocument(60);
        // The 60-character limit matches the length check in browsePerformed, so typed and browsed
        // paths obey the same bound.
        path.setDocument(document);

        JTextField sizeTextField = new JTextField();
        // Sizes are later read with Integer.parseInt, so text that is not a number, or a 10-digit
        // value above 2147483647 such as 9999999999, makes setDBInfos throw NumberFormatException.
        LimitedDocument sizeDocument = new LimitedDocument(10);
        sizeTextField.setDocument(sizeDocument);

        // ///click mouse to open Directory chooser to choose the Directory
        ButtonEditor browseBtnEditor = new ButtonEditor(databaseTable);

        // ///set dataTable cell render, cell editor, column width
        // ////dbName cell render, cell editor
        columnDBName.setCellRenderer(new ColorCellRenderer());
        // Column 0 holds the resource name that restoreDefaultDBInfos, setDBInfos and
        // updateDBTables use as the key for matching rows against default infos.
        columnDBName.setCellEditor(new SimpleCellEditor());
        columnDBName.setMaxWidth(400);

        // ////data, size and log column widths
        columnData.setMinWidth(90);
        columnDBSize.setMaxWidth(60);
        columnLog.setMinWidth(90);
        columnLogSize.setMaxWidth(60);

        // ////data,log column wrapper
        columnDataBtn.setMaxWidth(20);
        columnLogBtn.setMaxWidth(20);
        // ////data,log file wrapper
        columnDataBtn.setMinWidth(20);
        columnLogBtn.setMinWidth(20);

        // ////data,log IsNake cell/column wrapper
        columnDataCbox.setMaxWidth(75);
        columnLogCbox.setMaxWidth(75);

        // ////which columns can be resized
        columnDataCbox.setResizable(true);
        columnLogCbox.setResizable(true);

        columnDBName.setResizable(true);
        columnData.setResizable(true);
        columnDBSize.setResizable(true);
        columnLog.setResizable(true);
        columnLogSize.setResizable(true);
        columnDataBtn.setResizable(false);
        columnLogBtn.setResizable(false);

        // ///data,log cells are editable.
        columnData.setCellEditor(new DefaultCellEditor(path));
        // One text field backs both path editors; a JTable edits one cell at a time, so the shared
        // component holds only the active cell's text.
        columnLog.setCellEditor(new DefaultCellEditor(path));
        // ////size cells are editable.
        columnDBSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnLogSize.setCellEditor(new DefaultCellEditor(sizeTextField));

        // ///data, log Button
        columnDataBtn.setCellRenderer(new ButtonRenderer());
        // The browse columns 2 and 6 share one editor and one renderer, drawing the ".." cell as a
        // button.
        columnDataBtn.setCellEditor(browseBtnEditor);
        columnLogBtn.setCellRenderer(new ButtonRenderer());
        columnLogBtn.setCellEditor(browseBtnEditor);

        // ///Is Nake ComboBox
        JComboBox combox = new JComboBox();
        combox.addItem(resBundle.getString("CreateDatabase.No"));
        combox.addItem(resBundle.getString("CreateDatabase.Yes"));
        // Items are "No" then "Yes"; setDBInfos and browsePerformed test only for the localized
        // "Yes" text, ignoring case.
        columnDataCbox.setCellEditor(new DefaultCellEditor(combox));
        columnLogCbox.setCellEditor(new DefaultCellEditor(combox));

        // /////listeners
        // //process mouse event
        SybaseMouseAdapter listener = new SybaseMouseAdapter(this);
        // Any mouse press on the table calls browsePerformed, which does nothing unless column 2
        // or 6 is selected.
        databaseTable.addMouseListener(listener);
        databaseTable.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                // Enter or Space on a browse column opens the chooser; Enter on any other column
                // presses the wizard's Next button, while Space there does nothing.
                if (KeyEvent.VK_ENTER == e.getKeyCode() || KeyEvent.VK_SPACE == e.getKeyCode())
                {
                    if (databaseTable.isColumnSelected(2) || databaseTable.isColumnSelected(6))
                    {
                        browsePerformed();
                    }
                    else if (KeyEvent.VK_ENTER == e.getKeyCode())
                    {
                        GUIWizardFrame.getInstance().getNextButton().doClick();
                    }
                }

                // Escape cancels the wizard from any cell, separate from the Enter and Space
                // handling above.
                if (KeyEvent.VK_ESCAPE == e.getKeyCode())
                {
                    // cancel operation
                    GUIWizardFrame.getInstance().doCancel(true);
                }
            }
        });

        // //record all mouse listner
        mouseListenerList.add(listener);
    }

    /**
     * A static nested class that holds an explicit helper reference and forwards every mouse press
     * to that helper's browsePerformed.
     */
    private static class SybaseMouseAdapter
        extends MouseAdapter
    {
        /**
         * helper
         */
        private final SybaseHelper helper;

        /**
         * constructor
         * 
         * @param helper
         *            SybaseHelper
         */
        private SybaseMouseAdapter(SybaseHelper helper)
        {
            this.helper = helper;
        }

        /**
         * overrite super's method
         * 
         * @param e
         *            MouseEvent
         */
        public void mousePressed(MouseEvent e)
        {
            // Column selection is checked inside browsePerformed, not here.
            this.helper.browsePerformed();
        }
    }

    /**
     * override super's method
     */
    public void restoreDefaultDBInfos()
    {
        // Resets each row's paths, raw flags and sizes to the full default infos, matching rows by
        // the resource name in column 0.
        int i = 0;
        int k = 0;
        String s = null;

        // ///// accept data in all the cells.
        databaseTable.acceptInput();

        // These are all default infos, not only those of the selected packages; a row whose name
        // has no match is left unchanged.
        DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();

        int rowcount = databaseTable.getRowCount();

        for (i = 0; i < rowcount; i++)
        {
            s = (String)databaseTable.getValueAt(i, 0);

            for (k = 0; k < defaultDBInfos.length; k++)
            {
                if (s.equals(defaultDBInfos[k].resName))
                {
                    // Columns 2 and 6 hold the fixed ".." marker and are not rewritten; both raw
                    // flags go back to "No".
                    databaseTable.setValueAt(defaultDBInfos[k].resName, i, 0);
                    databaseTable.setValueAt(defaultDBInfos[k].filePath, i, 1);
                    databaseTable.setValueAt(resBundle.getString("CreateDatabase.No"), i, 3);
                    databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbSize), i, 4);
                    databaseTable.setValueAt(defaultDBInfos[k].logFilePath, i, 5);
                    databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].logSize), i, 8);
                    databaseTable.setValueAt(resBundle.getString("CreateDatabase.No"), i, 7);

                    break;
                }

            }
        }
    }

    /**
     * override super's method
     * 
     * @exception Exception
     *                Exception
     */
    public void setSameWithFirstRow()
        throws Exception
    {
        /* /accept data in all the cells. */
        databaseTable.acceptInput();

        // /copy file path and log path in first row to each row
        String dataPathIn1stRow = (String)((Vector)rowsInfo.get(0)).get(1);
        String logPathIn1stRow = (String)((Vector)rowsInfo.get(0)).get(5);

        // Only the data path (column 1) and log path (column 5) are copied; sizes and raw flags
        // keep their own values.
        for (int i = 0; i < rowsInfo.size(); i++)
        {
            databaseTable.setValueAt(dataPathIn1stRow, i, 1);
            databaseTable.setValueAt(logPathIn1stRow, i, 5);
        }
    }

    /**
     * override super's method, new DBInfos with info in TABLE.
     */
    public void setDBInfos()
    {
        // ////accept data in all the cells.
        databaseTable.acceptInput();

        String rawFlag = null;
        // One DBInfo per row in table order; sizes in columns 4 and 8 are trimmed before parsing,
        // so " 200 " becomes 200.
        DBInfo[] dbInfo = new DBInfo[rowsInfo.size()];

        for (int i = 0; i < rowsInfo.size(); i++)
        {
            dbInfo[i] = new DBInfo();

            // ////database resource name.
            dbInfo[i].resName = (String)((Vector)rowsInfo.get(i)).get(0);

            // Set before the sizes are parsed, so if parsing throws, currentDatabase names the row
            // being processed; after a full pass it holds the last row's name.
            currentDatabase = dbInfo[i].resName;

            // ////default value
            DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();

            // The loop does not stop at a match, so if names repeat, the last matching default
            // wins; a row with no match keeps the DBInfo field defaults for these settings.
            for (int k = 0; k < defaultDBInfos.length; k++)
            {
                // //if find the default value, then modify it.
                if (dbInfo[i].resName.equals(defaultDBInfos[k].resName))
                {
                    dbInfo[i].dbFileGrowth = defaultDBInfos[k].dbFileGrowth;
                    dbInfo[i].fileName = defaultDBInfos[k].fileName;
                    dbInfo[i].dbName = defaultDBInfos[k].dbName;
                    dbInfo[i].dbType = defaultDBInfos[k].dbType;
                    dbInfo[i].deviceName = defaultDBInfos[k].deviceName;
                    dbInfo[i].deviceNum = defaultDBInfos[k].deviceNum;
                    dbInfo[i].logDeviceName = defaultDBInfos[k].logDeviceName;
                    dbInfo[i].logDeviceNum = defaultDBInfos[k].logDeviceNum;
                    dbInfo[i].logFileGrowth = defaultDBInfos[k].logFileGrowth;
                    dbInfo[i].logFileName = defaultDBInfos[k].logFileName;
                }

            }

            // /// "isDBRaw"
            rawFlag = (String)((Vector)rowsInfo.get(i)).get(3);

            // Any text other than the localized "Yes", ignoring case, counts as not raw.
            if (rawFlag.equalsIgnoreCase(resBundle.getString("CreateDatabase.Yes")))
            {
                dbInfo[i].isDBRaw = true;
            }
            else
            {
                dbInfo[i].isDBRaw = false;
            }

            // //"isLogRaw"
            rawFlag = (String)((Vector)rowsInfo.get(i)).get(7);

            // Same rule as the data flag, applied to column 7.
            if (rawFlag.equalsIgnoreCase(resBundle.getString("CreateDatabase.Yes")))
            {
                dbInfo[i].isLogRaw = true;
            }
            else
            {
                dbInfo[i].isLogRaw = false;
            }

            // //"dbSize"
            dbInfo[i].dbSize = Integer.parseInt(((String)((Vector)rowsInfo.get(i)).get(4)).trim());
            // //////"logFilePath"
            dbInfo[i].logFilePath = (String)((Vector)rowsInfo.get(i)).get(5);
            // //////"logSize"
            dbInfo[i].logSize = Integer.parseInt(((String)((Vector)rowsInfo.get(i)).get(8)).trim());

            // //////"data file path"
            dbInfo[i].filePath = (String)((Vector)rowsInfo.get(i)).get(1);
        }

        // ////finally update DBInfos to database
        Database.getDatabase().setDBInfos(dbInfo);
    }

    /**
     * create the table column names
     * 
     * @return Vector
     */
    private Vector createDBTableColumn()
    {
        // The order of these headers fixes the column indices used throughout; the two blank
        // headers are the browse-button columns, and isRawRes appears twice so browsePerformed can
        // find the flag column right after either button.
        Vector columnNames = new Vector(16);
        columnNames.add(dbNameRes);
        columnNames.add(dataRes);
        columnNames.add(" ");
        columnNames.add(isRawRes);
        columnNames.add(sizeRes);
        columnNames.add(logRes);
        columnNames.add(" ");
        columnNames.add(isRawRes);
        columnNames.add(logSizeRes);
        return columnNames;
    }

    /**
     * function: update DBS when storage area is select.
     */
    public void updateDBTables()
    {
        // Makes the rows match the current package selection without losing edits to databases
        // that stay selected.
        int i = 0;
        int k = 0;
        boolean isNew = true;

        // Commits any open cell edit before rows are removed or added.
        databaseTable.acceptInput();

        DBInfo[] defaultSelectDBInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();
        DefaultTableModel tableModel = (DefaultTableModel)databaseTable.getModel();
        // getDataVector returns the model's own row vector, so removing and adding here changes
        // the table data, which is also rowsInfo.
        Vector rows = tableModel.getDataVector();

        // ///// remove unselected DBS
        Iterator iter = rows.iterator();

        while (iter.hasNext())
        {
            Object tmpObj = iter.next();
            String curDBResName = (String)((Vector)tmpObj).get(0);

            for (k = 0; k < defaultSelectDBInfos.length; k++)
            {
                String strDBRes = defaultSelectDBInfos[k].resName;

                if (curDBResName.equals(strDBRes))
                {
                    break;
                }
            }

            // k reaches the array length only when no selected default has this row's name, so the
            // row is dropped; for example rows A, B with selection B, C lose A.
            if (k == defaultSelectDBInfos.length)
            {
                iter.remove();
            }
        }

        // /////add selected DBS
        Vector v = null;

        for (i = 0; i < defaultSelectDBInfos.length; i++)
        {
            String strDBRes = defaultSelectDBInfos[i].resName;
            // A selected default is appended only when no remaining row has its name; continuing
            // the example, C is added after B, giving B, C.
            isNew = true;
            iter = rows.iterator();

            while (iter.hasNext())
            {
                Object tmpObj = iter.next();
                String curDBResName = (String)((Vector)tmpObj).get(0);

                if (strDBRes.equals(curDBResName))
                {
                    isNew = false;

                    break;
                }
            }

            if (isNew)
            {
                // New rows use the same nine-cell layout and "No" defaults as the constructor.
                v = new Vector(16);
                v.add(defaultSelectDBInfos[i].resName);
                v.add(defaultSelectDBInfos[i].filePath);
                v.add("..");
                v.add(resBundle.getString("CreateDatabase.No"));
                v.add(Integer.toString(defaultSelectDBInfos[i].dbSize));
                v.add(defaultSelectDBInfos[i].logFilePath);
                v.add("..");
                v.add(resBundle.getString("CreateDatabase.No"));
                v.add(Integer.toString(defaultSelectDBInfos[i].logSize));
                rows.add(v);
            }
        }

        ((DefaultTableModel)databaseTable.getModel()).fireTableDataChanged();
    }

    /**
     * database path browse
     */
    final void browsePerformed()
    {
        // Acts only when a browse column is selected; the path it edits is always the cell just
        // left of the button (column 1 or 5).
        if (databaseTable.isColumnSelected(2) || databaseTable.isColumnSelected(6))
        {
            // /get the selected row and column number
            int iRowIndex = databaseTable.getSelectedRow();
            int iColIndex = databaseTable.getSelectedColumn();

            JFileChooser chooser = null;
            // The column right of the button holds that path's raw flag, which decides what kind
            // of chooser opens.
            String strNakeColName = databaseTable.getColumnName(iColIndex + 1);

            // //"isNake" column
            if (strNakeColName.equalsIgnoreCase(isRawRes))
            {
                // "Yes" means a raw device, so files are listed from /dev/dsk; otherwise a
                // directory chooser opens at the current path in the cell to the left.
                String strIsNake = (String)databaseTable.getValueAt(iRowIndex, iColIndex + 1);

                // ////"Yes"
                if (strIsNake.equalsIgnoreCase(resBundle.getString("CreateDatabase.Yes")))
                {
                    // //////////show the devices in the dir "/dev/dsk"
                    chooser = new FileChooser("/dev/dsk");
                }
                else
                // ////"No".
                {
                    chooser = new DirectoryChooser((String)databaseTable.getValueAt(iRowIndex, iColIndex -
                        1));
                    chooser.setFileSelectionMode(DirectoryChooser.DIRECTORIES_ONLY);
                }
            }
            else
            // //"data", "log"
            {
                chooser = new DirectoryChooser((String)databaseTable.getValueAt(iRowIndex, iColIndex -
                    1));
                chooser.setFileSelectionMode(DirectoryChooser.DIRECTORIES_ONLY);
            }

            // The choice is applied only if the user approves and a file is selected; cancelling
            // leaves the cell unchanged.
            int returnVal = chooser.showOpenDialog(databaseTable);

            // ///get the selected file.
            if ((chooser.getSelectedFile() != null) && (returnVal == JFileChooser.APPROVE_OPTION))
            {
                // //length of the path not more than 60, it is OK.
                if ((chooser.getSelectedFile().getPath().length()) <= 60)
                {
                    // Paths of at most 60 characters, the same limit as the text editor, replace
                    // the cell text; an empty path is ignored.
                    String tmp = chooser.getSelectedFile().getPath();

                    if ((tmp != null) && !"".equals(tmp))
                    {
                        databaseTable.setValueAt(tmp, iRowIndex, iColIndex - 1);
                    }
                }
                else
                // //path too long: report the error and restore the default path
                {
                    // Builds the display form of a path that is too long for the error dialog; the
                    // table cell never receives this text.
                    String tmp = chooser.getSelectedFile().getPath();

                    // For example, a 100-character path becomes its first 65 characters,
                    // WRAP_CHAR, then the remaining 35; if the result is over 140 characters, the
                    // first 140 are kept and "..." is appended. Paths of 61 to 64 characters are
                    // shown without a break.
                    if (tmp.length() >= 65)
                    {
                        tmp = tmp.substring(0, 65) + WRAP_CHAR + tmp.substring(65, tmp.length());

                        if (tmp.length() > 140)
                        {
                            tmp = tmp.substring(0, 140) + "...";
                        }
                    }

                    String errorLabel = resBundle.getString("CreateDatabase.Error");
                    StringBuffer err = new StringBuffer();
                    err.append(resBundle.getString("CreateDatabase.DirectoryError"));
                    err.append(tmp);
                    err.append(WRAP_CHAR);
                    err.append(resBundle.getString("CreateDatabase.DirectoryMustBeCharAndNum"));
                    OptionPane.showErrorDialog(err.toString(), errorLabel);

                    // ///set default value for cell data
                    DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();
                    // After the error, the cell falls back to the default path of the row's
                    // database instead of keeping the old value.
                    tmp = null;

                    if (defaultDBInfos != null)
                    {
                        int k = 0;

                        while (k < defaultDBInfos.length)
                        {
                            if (((String)((Vector)rowsInfo.get(iRowIndex)).get(0))
                                .equals(defaultDBInfos[k].resName))
                            {
                                // The data button (column 2) takes the default data path; the log
                                // button takes the default log path.
                                if (2 == iColIndex)
                                {
                                    tmp = defaultDBInfos[k].filePath;
                                }
                                else
                                {
                                    tmp = defaultDBInfos[k].logFilePath;
                                }

                                break;
                            }

                            k = k + 1;
                        }

                        // If no default matches the row, or its path is empty, the first default's
                        // data path is used, even for the log column.
                        if ((null == tmp) || "".equals(tmp))
                        {
                            tmp = defaultDBInfos[0].filePath;
                        }
                    }

                    // If defaultDBInfos is null, tmp stays null and the cell keeps its old value.
                    if (tmp != null)
                    {
                        databaseTable.setValueAt(tmp, iRowIndex, iColIndex - 1);
                    }
                }
            }
        }
    }
}
