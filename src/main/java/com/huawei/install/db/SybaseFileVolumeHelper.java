/*
 * Drives the Swing table in which the user edits the data and log volume paths, their file system
 * paths and their sizes for each database of the selected packages. Each row is a seven-element
 * Vector of strings in column order name, data volume, data file system path, data size, log
 * volume, log file system path, log size, and rowsInfo holds these rows. createDBTable hands
 * rowsInfo to a DefaultTableModel, which keeps that Vector as its data vector, so cell edits,
 * restoreDefaultDBInfos and updateDBTables all change rowsInfo, and setDBInfos later reads it to
 * build the DBInfo records stored in Database.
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

public class SybaseFileVolumeHelper extends DBHelper {
    /*保存表格数据*/
    private Vector rowsInfo = new Vector();

    /**
     * 初始化rowInfo，准备数据库表格的每行内容
     */
    public SybaseFileVolumeHelper() {
        // Rows start from the defaults of the selected packages only, in the order returned; sizes
        // are kept as strings because setDBInfos and restoreDefaultDBInfos treat every cell as a
        // String.
        DBInfo[] dbInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();
        Vector v = null;
        for (int i = 0; i < dbInfos.length; i++) {
            /*填充一次表格中每行的数据*/
            v = new Vector();
            v.add(dbInfos[i].resName);
            v.add(dbInfos[i].dataVolumePathAndName);
            v.add(dbInfos[i].dataVolumeFileSystemPath);
            v.add(Integer.toString(dbInfos[i].dbSize));
            v.add(dbInfos[i].logVolumePathAndName);
            v.add(dbInfos[i].logVolumeFileSystemPath);
            v.add(Integer.toString(dbInfos[i].logSize));
            rowsInfo.add(v);
        }
    }

    /**
     * 创建数据库表格
     */
    public void createDBTable() {
        databaseTable.removeAll();
        /*创建表格内容*/
        Vector columnNames = createDBTableColumn();
        // Column headers come from createDBTableColumn; the getColumn calls below assume its seven
        // columns in row order.
        databaseTable.setModel(new DefaultTableModel(rowsInfo, columnNames));

        /*设置各行列属性*/
        TableColumnModel tcm = databaseTable.getColumnModel();
        /*获取各列*/
        TableColumn columnDBName = tcm.getColumn(0);
        TableColumn columnDataVolumePathAndName = tcm.getColumn(1);
        TableColumn columnDataVolumeFSPath = tcm.getColumn(2);
        TableColumn columnDBSize = tcm.getColumn(3);
        TableColumn columnLogVolumePathAndName = tcm.getColumn(4);
        TableColumn columnLogVolumeFSPath = tcm.getColumn(5);
        TableColumn columnLogSize = tcm.getColumn(6);

        /*设置DBSize和LogSize单元的区域*/
        JTextField sizeTextField = new JTextField();
        LimitedDocument sizeDocument = new LimitedDocument(10);
        sizeTextField.setDocument(sizeDocument);
        columnDBSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnLogSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        new ButtonEditor(databaseTable);
        columnDBName.setCellRenderer(new ColorCellRenderer());
        columnDBName.setCellEditor(new SimpleCellEditor());
        columnDataVolumePathAndName.setCellRenderer(new ColorCellRenderer());
        columnDataVolumePathAndName.setCellEditor(new SimpleCellEditor());
        columnDataVolumeFSPath.setCellRenderer(new ColorCellRenderer());
        columnDataVolumeFSPath.setCellEditor(new SimpleCellEditor());
        columnLogVolumePathAndName.setCellRenderer(new ColorCellRenderer());
        columnLogVolumePathAndName.setCellEditor(new SimpleCellEditor());
        columnLogVolumeFSPath.setCellRenderer(new ColorCellRenderer());
        columnLogVolumeFSPath.setCellEditor(new SimpleCellEditor());
        // The name column may grow to 400 pixels and each size column to 60, while path columns
        // only get lower bounds.
        columnDBName.setMaxWidth(400);
        columnDataVolumePathAndName.setMinWidth(95);
        columnDataVolumeFSPath.setMinWidth(60);
        columnDBSize.setMaxWidth(60);
        columnLogVolumePathAndName.setMinWidth(95);
        columnLogVolumeFSPath.setMinWidth(60);
        columnLogSize.setMaxWidth(60);
        /*设置单元是否可调整大小*/
        columnDBName.setResizable(true);
        columnDataVolumePathAndName.setResizable(true);
        columnDBSize.setResizable(true);
        columnLogVolumePathAndName.setResizable(true);
        columnLogSize.setResizable(true);
    }

    /**
     * 清除用户设置作恢复默认数据库信息
     */
    public void restoreDefaultDBInfos() {
        String s = null;
        /*提交表格中的输入*/
        databaseTable.acceptInput();
        /*获取默认数据库信息*/
        DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();
        // Rows are matched to Database's default records by the resName in column 0, and every
        // cell of a matched row is overwritten, edits included; a row with no matching default
        // keeps its values. Sizes go back as strings so setDBInfos can still cast each cell to
        // String.
        int rowcount = databaseTable.getRowCount();
        for (int i = 0; i < rowcount; i++) {
            s = (String) databaseTable.getValueAt(i, 0);
            for (int k = 0; k < defaultDBInfos.length; k++) {
                /*对默认值中匹配内容填充*/
                if (s.equals(defaultDBInfos[k].resName)) {
                    databaseTable.setValueAt(defaultDBInfos[k].resName, i, 0);
                    databaseTable.setValueAt(defaultDBInfos[k].dataVolumePathAndName, i, 1);
                    databaseTable.setValueAt(defaultDBInfos[k].dataVolumeFileSystemPath, i, 2);
                    databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbSize), i, 3);
                    databaseTable.setValueAt(defaultDBInfos[k].logVolumePathAndName, i, 4);
                    databaseTable.setValueAt(defaultDBInfos[k].logVolumeFileSystemPath, i, 5);
                    databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].logSize), i, 6);
                    // The first matching default ends the search for this row.
                    break;
                }
            }
        }

    }

    public void setSameWithFirstRow() throws Exception {
    }

    /**
     * Commits pending input, then builds one DBInfo per row of rowsInfo in row order and stores
     * the array in Database.
     */
    public void setDBInfos() {
        databaseTable.acceptInput();
        String rawFlag = null;
        DBInfo[] dbInfo = new DBInfo[rowsInfo.size()];
        for (int i = 0; i < rowsInfo.size(); i++) {
            dbInfo[i] = new DBInfo();
            dbInfo[i].resName = (String) (((Vector) rowsInfo.get(i)).get(0));

            // Set before this row's sizes are parsed, so if parsing throws it names the row being
            // read.
            currentDatabase = dbInfo[i].resName;

            /*获取默认的数据库配置信息，某些不在JTable呈现且不用修改的字段取其值*/
            DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();
            // Fields not shown in the table come from the default record with the same resName;
            // there is no break, so with several matches the last one wins, and with none these
            // fields keep the values of a new DBInfo.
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
                    // Records from this table mark data and log as not raw.
                    dbInfo[i].isDBRaw = false;
                    dbInfo[i].isLogRaw = false;
                }
            }

            /*转换整数字段类型为整数格式*/
            dbInfo[i].dbSize = Integer.parseInt(((String) ((Vector) rowsInfo
                    .get(i)).get(3)).trim());
            dbInfo[i].logSize = Integer.parseInt(((String) ((Vector) rowsInfo
                    .get(i)).get(6)).trim());

            // filePath and logFilePath are replaced by the file system path columns, which also
            // fill the two FileSystemPath fields.
            dbInfo[i].filePath = (String) ((Vector) rowsInfo.get(i)).get(2);
            dbInfo[i].logFilePath = (String) ((Vector) rowsInfo.get(i)).get(5);
            dbInfo[i].dataVolumePathAndName = (String) ((Vector) rowsInfo.get(i)).get(1);
            dbInfo[i].logVolumePathAndName = (String) ((Vector) rowsInfo.get(i)).get(4);
            dbInfo[i].dataVolumeFileSystemPath = (String) ((Vector) rowsInfo.get(i)).get(2);
            dbInfo[i].logVolumeFileSystemPath = (String) ((Vector) rowsInfo.get(i)).get(5);
        }

        /* 给数据库配置模块缓存数据库信息 */
        Database.getDatabase().setDBInfos(dbInfo);

    }

    /**
     * 填充数据库表格的表头和列名
     * 
     * @return Vector
     */
    private Vector createDBTableColumn() {
        // Headers are superclass fields, added in the same order as the cells of each row.
        Vector columnNames = new Vector();
        columnNames.add(dbNameRes);
        columnNames.add(dataRes);
        columnNames.add(dataMountDirRes);
        columnNames.add(sizeRes);
        columnNames.add(logRes);
        columnNames.add(logMountDirRes);
        columnNames.add(logSizeRes);
        return columnNames;
    }

    /*
     * 通过数据库名称找到数据库的资源名称。
     * 
     * @param DBInfo[] dbInfos。
     * 
     * @param String strDBName。
     */
    private String getDBResName(DBInfo[] dbInfos, String strDBName) {
        // Linear search by dbName; returns the first match's resName, or an empty string when none
        // matches.
        for (int i = 0; i < dbInfos.length; i++) {
            if (strDBName.equals(dbInfos[i].dbName))
                return dbInfos[i].resName;
        }
        return "";
    }

    /**
     * 同步更新数据库表格，数据库的显示将会随着安装包的选择而变化。
     */
    public void updateDBTables() {

        // Brings the rows in line with the current package selection in two passes: rows whose
        // resName is no longer among the selected defaults are removed, then selected defaults
        // with no row are appended with default values. Kept rows keep their edits and their
        // place; for example rows A, B with selection B, C become B (as edited), then C with
        // defaults.
        String s = null;
        /* 提交表格中的输入 */
        databaseTable.acceptInput();
        /* 获取当前选择包的数据库对象 */
        DBInfo[] defaultSelectDBInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();
        /* 获取当前JTable的表格模型 */
        DefaultTableModel tableModel = (DefaultTableModel) databaseTable.getModel();
        /* 获取表格逻辑model */
        Vector rows = tableModel.getDataVector();
        /* 枚举表格逻辑model */
        Iterator iter = rows.iterator();
        /* 移除不在选择包中数据库 */
        while (iter.hasNext()) {
            // Removal goes through the iterator so the Vector can shrink while it is walked.
            Object tmpObj = iter.next();
            String curDBResName = (String) ((Vector) tmpObj).get(0);
            int k;
            for (k = 0; k < defaultSelectDBInfos.length; k++) {
                String strDBRes = defaultSelectDBInfos[k].resName;
                /* 如果表格中的数据库出现在最新的数据库集合中，表明不可移除之 */
                if (curDBResName.equals(strDBRes))
                    break;
            }
            // 最新数据库集合中没有任何匹配项，表明应该移除这个数据库。
            if (k == defaultSelectDBInfos.length)
                iter.remove();
        }

        /* 添加默认要填充的数据库 */
        for (int i = 0; i < defaultSelectDBInfos.length; i++) {
            String strDBRes = defaultSelectDBInfos[i].resName;
            boolean isNew = true;
            // A fresh iterator for each default, since each search must start from the first row.
            iter = rows.iterator();
            while (iter.hasNext()) {
                Object tmpObj = iter.next();
                String curDBResName = (String) ((Vector) tmpObj).get(0);
                if (strDBRes.equals(curDBResName)) {
                    isNew = false;
                    break;
                }
            }

            /* rows中没有对应的值，需要填充 */
            if (isNew) {
                Vector v = new Vector();
                v.add(defaultSelectDBInfos[i].resName);
                v.add(defaultSelectDBInfos[i].dataVolumePathAndName);
                v.add(defaultSelectDBInfos[i].dataVolumeFileSystemPath);
                v.add(Integer.toString(defaultSelectDBInfos[i].dbSize));
                v.add(defaultSelectDBInfos[i].logVolumePathAndName);
                v.add(defaultSelectDBInfos[i].logVolumeFileSystemPath);
                v.add(Integer.toString(defaultSelectDBInfos[i].logSize));
                rows.add(v);
            }

        }

        /*
         * 重新填充逻辑model需要通知JTable，否则用户仍然可以看到前一次访问时刻的Model
         */
        ((DefaultTableModel) databaseTable.getModel()).fireTableDataChanged();
    }
    
    /**
     * Accepts every record; this helper adds no checks of its own.
     */
    public boolean checkDBInfo(DBInfo dbInfo){
      return true;
    }

}
