/*
 * Drives the Swing table where the user edits each Sybase database's name, data volume path, data
 * size, log volume path and log size. The constructor fills rowsInfo with one five-cell row for
 * each default DBInfo of the selected packages. createDBTable hands those rows to a
 * DefaultTableModel with headers and editors, and updateDBTables keeps the model rows in step with
 * a changed package selection. restoreDefaultDBInfos writes default values back into matching
 * rows, and setDBInfos turns rowsInfo into DBInfo records stored in Database.
 */
package com.huawei.install.db;

import com.huawei.install.gui.LimitedDocument;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SybaseWatchmanHelper extends DBHelper {
    /**
     * Row data. The cells of each row Vector follow the column order built by createDBTableColumn
     * (name, data path, data size, log path, log size), and sizes are kept as strings.
     */
    private Vector rowsInfo = new Vector(16);

    public SybaseWatchmanHelper() {
        super();

        DBInfo[] dbInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();
        Vector v = null;

        for (int i = 0; i < dbInfos.length; i++) {
            v = new Vector(16);

            v.add(dbInfos[i].resName);
            v.add(dbInfos[i].dataVolumePathAndName);
            v.add(Integer.toString(dbInfos[i].dbSize));
            v.add(dbInfos[i].logVolumePathAndName);
            v.add(Integer.toString(dbInfos[i].logSize));

            rowsInfo.add(v);
        }
    }

    public void createDBTable() {
        databaseTable.removeAll();

        Vector columnNames = createDBTableColumn();
        // rowsInfo itself is passed as the model's data vector; setDBInfos later reads rows from
        // rowsInfo rather than from the table.
        databaseTable.setModel(new DefaultTableModel(rowsInfo, columnNames));

        // set column attribute
        TableColumnModel tcm = databaseTable.getColumnModel();
        TableColumn columnDBName = tcm.getColumn(0);
        TableColumn columnDataVolumePathAndName = tcm.getColumn(1);
        TableColumn columnDBSize = tcm.getColumn(2);
        TableColumn columnLogVolumePathAndName = tcm.getColumn(3);
        TableColumn columnLogSize = tcm.getColumn(4);

        // One text field, using a LimitedDocument built with 10, backs the editors of both size
        // columns.
        JTextField sizeTextField = new JTextField();
        LimitedDocument sizeDocument = new LimitedDocument(10);
        sizeTextField.setDocument(sizeDocument);

        columnDBSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnLogSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnDBName.setCellRenderer(new ColorCellRenderer());
        columnDBName.setCellEditor(new SimpleCellEditor());
        // Size columns are capped at 80 wide while both path columns get a minimum of 155.
        columnDBName.setMaxWidth(400);
        columnDataVolumePathAndName.setMinWidth(155);
        columnDBSize.setMaxWidth(80);
        columnLogVolumePathAndName.setMinWidth(155);
        columnLogSize.setMaxWidth(80);

        columnDBName.setResizable(true);
        columnDataVolumePathAndName.setResizable(true);
        columnDBSize.setResizable(true);
        columnLogVolumePathAndName.setResizable(true);
        columnLogSize.setResizable(true);
    }

    /**
     * Rows are matched to defaults by the resource name in column 0. A matched row gets all five
     * cells reset, and a row with no matching default is left as it is.
     */
    public void restoreDefaultDBInfos() {
        int i = 0;
        int k = 0;
        String s = null;

        databaseTable.acceptInput();

        DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();
        int rowcount = databaseTable.getRowCount();

        for (i = 0; i < rowcount; i++) {
            s = (String) databaseTable.getValueAt(i, 0);

            for (k = 0; k < defaultDBInfos.length; k++) {
                if (!s.equals(defaultDBInfos[k].resName)) {
                    continue;
                }

                databaseTable.setValueAt(defaultDBInfos[k].resName, i, 0);
                databaseTable.setValueAt(defaultDBInfos[k].dataVolumePathAndName, i,
                        1);
                databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbSize),
                        i, 2);
                databaseTable.setValueAt(defaultDBInfos[k].logVolumePathAndName, i, 3);
                databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].logSize),
                        i, 4);

                break;
            }
        }
    }

    public void setSameWithFirstRow() throws Exception {

    }

    /**
     * Builds one DBInfo for each row of rowsInfo, in row order, and replaces Database's list with
     * them.
     */
    public void setDBInfos() {
        databaseTable.acceptInput();

        DBInfo[] dbInfo = new DBInfo[rowsInfo.size()];

        for (int i = 0; i < rowsInfo.size(); i++) {
            dbInfo[i] = new DBInfo();
            dbInfo[i].resName = (String) ((Vector) rowsInfo.get(i)).get(0);
            currentDatabase = dbInfo[i].resName;

            DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();

            // There is no break here, so if several defaults share the resource name, the last one
            // supplies the fixed fields; a row matching none keeps DBInfo's initial values for
            // them.
            for (int k = 0; k < defaultDBInfos.length; k++) {
                if (dbInfo[i].resName.equals(defaultDBInfos[k].resName)) {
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
                    dbInfo[i].filePath = defaultDBInfos[k].filePath;
                    dbInfo[i].logFilePath = defaultDBInfos[k].logFilePath;
                    dbInfo[i].isDBRaw = true;
                    dbInfo[i].isLogRaw = true;
                }
            }

            // Sizes are trimmed and parsed; non-integer text throws NumberFormatException, while
            // currentDatabase, set above, still names the row being read.
            dbInfo[i].dbSize = Integer.parseInt(((String) ((Vector) rowsInfo.get(i))
                    .get(2)).trim());
            dbInfo[i].logSize = Integer.parseInt(((String) ((Vector) rowsInfo.get(i))
                    .get(4)).trim());
            // The table's path cells replace the default filePath and logFilePath, and also fill
            // the volume path fields.
            dbInfo[i].filePath = (String) ((Vector) rowsInfo.get(i)).get(1);
            dbInfo[i].logFilePath = (String) ((Vector) rowsInfo.get(i)).get(3);

            dbInfo[i].dataVolumePathAndName = (String) ((Vector) rowsInfo.get(i))
                    .get(1);
            dbInfo[i].logVolumePathAndName = (String) ((Vector) rowsInfo.get(i))
                    .get(3);
        }

        Database.getDatabase().setDBInfos(dbInfo);
    }

    /**
     * Header order must match the cell order of every row vector, or values appear under the wrong
     * heading.
     */
    private Vector createDBTableColumn() {
        Vector columnNames = new Vector(16);
        columnNames.add(dbNameRes);
        columnNames.add(dataRes);
        columnNames.add(sizeRes);
        columnNames.add(logRes);
        columnNames.add(logSizeRes);

        return columnNames;
    }

    /**
     * Brings the model rows in line with the current package selection and keeps the edits on rows
     * that stay. Example: rows A and B with selected defaults B and C removes A, keeps B as edited
     * and appends C with default values.
     */
    public void updateDBTables() {
        int i = 0;
        int k = 0;

        databaseTable.acceptInput();

        DBInfo[] defaultSelectDBInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();

        DefaultTableModel tableModel = (DefaultTableModel) databaseTable.getModel();
        Vector rows = tableModel.getDataVector();
        Iterator iter = rows.iterator();

        Object tmpObj;
        String curDBResName;

        while (iter.hasNext()) {
            tmpObj = iter.next();
            curDBResName = (String) ((Vector) tmpObj).get(0);

            for (k = 0; k < defaultSelectDBInfos.length; k++) {
                String strDBRes = defaultSelectDBInfos[k].resName;

                if (curDBResName.equals(strDBRes)) {
                    break;
                }
            }

            // k reaches the array length only when no selected default has this name.
            if (k == defaultSelectDBInfos.length) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the row vector.
                iter.remove();
            }
        }

        Vector v = null;
        String strDBRes;
        boolean isNew;

        for (i = 0; i < defaultSelectDBInfos.length; i++) {
            strDBRes = defaultSelectDBInfos[i].resName;
            isNew = true;
            iter = rows.iterator();

            while (iter.hasNext()) {
                tmpObj = iter.next();
                curDBResName = (String) ((Vector) tmpObj).get(0);

                if (strDBRes.equals(curDBResName)) {
                    isNew = false;

                    break;
                }
            }

            if (isNew) {
                v = new Vector(16);

                v.add(defaultSelectDBInfos[i].resName);
                v.add(defaultSelectDBInfos[i].dataVolumePathAndName);
                v.add(Integer.toString(defaultSelectDBInfos[i].dbSize));
                v.add(defaultSelectDBInfos[i].logVolumePathAndName);
                v.add(Integer.toString(defaultSelectDBInfos[i].logSize));

                rows.add(v);
            }
        }

        ((DefaultTableModel) databaseTable.getModel()).fireTableDataChanged();
    }

    /**
     * Performs no checks; every DBInfo is accepted.
     */
    public boolean checkDBInfo(DBInfo dbInfo) {
        return true;
    }
}
