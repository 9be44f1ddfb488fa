/*
 * Builds and maintains the wizard's table of SQL Server database files, one row per selected
 * package, with columns for the data path, a data browse button, data size and maximum, the log
 * path, a log browse button, log size and maximum. The constructor fills rowsInfo from the
 * selected packages' defaults, and createDBTable hands rowsInfo to a DefaultTableModel and
 * attaches editors, renderers and key and mouse listeners. updateDBTables, restoreDefaultDBInfos
 * and setSameWithFirstRow rewrite cells in place, browsePerformed fills a path cell from a
 * directory chooser, and setDBInfos turns the rows back into DBInfo objects for Database. Each of
 * these except browsePerformed first calls acceptInput so that a cell still being edited is
 * included.
 */
package com.huawei.install.db;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.LimitedDocument;
import com.huawei.install.os.OS;
import com.huawei.install.util.DirectoryChooser;
import com.huawei.install.util.OptionPane;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 共同完成SQLServer数据库的安装操作
 * 
 */
public class SQLServerHelper extends DBHelper
{
    // 储存数据库表的每行信息
    private Vector rowsInfo = new Vector(16);
    /**
     * Line separator from the OS helper, used only in browsePerformed to break a long path and to
     * join the parts of the error message.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * 初始化，从数据库中导入默认数据库的信息 SQLServer安装界面所有数据库的信息放在rowsInfo中，并且顺序与DBInfo[]中的相同 导入的默认信息在Database的这个属性中
     */
    public SQLServerHelper()
    {
        // Only the selected packages' defaults are loaded here, while restoreDefaultDBInfos,
        // setDBInfos and browsePerformed look names up in the full default list instead.
        DBInfo[] dbInfos = Database.getDatabase()
                .getSelectedPkgsDefaultDBInfos();
        Vector v = null;

        for (int i = 0; i < dbInfos.length; i++)
        {
            // Element order must match the column order from createDBTableColumn, because
            // setDBInfos reads indexes 1, 3, 4, 5, 7 and 8 back by position. The ".." strings at
            // indexes 2 and 6 are the browse-button cell values.
            v = new Vector(16);
            v.add(dbInfos[i].resName);
            v.add(dbInfos[i].filePath);
            v.add("..");
            v.add(Integer.toString(dbInfos[i].dbSize));
            v.add(Integer.toString(dbInfos[i].dbMaxSize));
            v.add(dbInfos[i].logFilePath);
            v.add("..");
            v.add(Integer.toString(dbInfos[i].logSize));
            v.add(Integer.toString(dbInfos[i].logMaxSize));
            rowsInfo.add(v);
        }
    }

    /**
     * 制作SQLServer安装界面上的数据库表格(中间的那个)
     */
    public void createDBTable()
    {
        databaseTable.removeAll();
        Vector columnNames = createDBTableColumn();

        // 产生表格
        databaseTable.setModel(new DefaultTableModel(rowsInfo, columnNames));
        // DefaultTableModel keeps rowsInfo as its own data vector, so later cell edits and the row
        // changes made in updateDBTables are what setDBInfos and browsePerformed read through
        // rowsInfo.
        TableColumnModel tcm = databaseTable.getColumnModel();
        TableColumn columnDBName = tcm.getColumn(0);
        TableColumn columnData = tcm.getColumn(1);
        TableColumn columnDataBtn = tcm.getColumn(2);
        TableColumn columnDBSize = tcm.getColumn(3);
        TableColumn columnMAXDBSize = tcm.getColumn(4);
        TableColumn columnLog = tcm.getColumn(5);
        TableColumn columnLogBtn = tcm.getColumn(6);
        TableColumn columnLogSize = tcm.getColumn(7);
        TableColumn columnMAXLogSize = tcm.getColumn(8);

        // One path field serves both path columns and one size field serves all four size columns,
        // which works because a JTable edits at most one cell at a time. The 60 given to the path
        // document is the same length limit browsePerformed applies to chosen directories.
        JTextField path = new JTextField();
        LimitedDocument document = new LimitedDocument(60);
        path.setDocument(document);

        JTextField sizeTextField = new JTextField();
        LimitedDocument sizeDocument = new LimitedDocument(10);
        sizeTextField.setDocument(sizeDocument);

        // A single ButtonEditor instance is shared by both browse-button columns.
        ButtonEditor browseBtnEditor = new ButtonEditor(databaseTable);
        columnDBName.setCellRenderer(new ColorCellRenderer());
        columnDBName.setCellEditor(new SimpleCellEditor());
        columnDBName.setMaxWidth(400);
        columnData.setMinWidth(90);
        columnDBSize.setMaxWidth(60);
        columnMAXDBSize.setMaxWidth(80);
        columnLog.setMinWidth(90);
        columnLogSize.setMaxWidth(60);
        columnMAXLogSize.setMaxWidth(80);
        // Equal minimum and maximum widths pin the two button columns at 20 pixels, and they are
        // also made non-resizable below.
        columnDataBtn.setMaxWidth(20);
        columnLogBtn.setMaxWidth(20);
        columnDataBtn.setMinWidth(20);
        columnLogBtn.setMinWidth(20);

        // 设置表格各列可否调整大小，按钮列是不可以的
        columnDBName.setResizable(true);
        columnData.setResizable(true);
        columnDBSize.setResizable(true);
        columnLog.setResizable(true);
        columnLogSize.setResizable(true);
        columnDataBtn.setResizable(false);
        columnLogBtn.setResizable(false);

        // 设置Editor
        columnData
                .setCellEditor(new DefaultCellEditor(path));
        columnLog
                .setCellEditor(new DefaultCellEditor(path));

        columnDBSize
                .setCellEditor(new DefaultCellEditor(sizeTextField));
        columnMAXDBSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnLogSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnMAXLogSize.setCellEditor(new DefaultCellEditor(sizeTextField));

        // 设置按钮
        columnDataBtn.setCellRenderer(new ButtonRenderer());
        columnDataBtn.setCellEditor(browseBtnEditor);

        columnLogBtn.setCellRenderer(new ButtonRenderer());
        columnLogBtn.setCellEditor(browseBtnEditor);
        MSSQLMouseAdapter listener = new MSSQLMouseAdapter(this);
        databaseTable.addMouseListener(listener);
        // Key codes 10, 32 and 27 are KeyEvent's Enter, Space and Escape. On a browse column (2 or
        // 6), Enter or Space opens the directory chooser. Elsewhere, Enter presses the wizard's
        // Next button and Space does nothing. Escape cancels the wizard from any column.
        databaseTable.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if (10 == e.getKeyCode() || 32 == e.getKeyCode())
                {
                    if (!databaseTable.isColumnSelected(2)
                            && !databaseTable.isColumnSelected(6))
                    {
                        if (10 == e.getKeyCode())
                        {
                            GUIWizardFrame.getInstance().getNextButton()
                                    .doClick();
                        }
                    }
                    else
                    {
                        browsePerformed();
                    }
                }
                if (27 == e.getKeyCode())
                {
                    GUIWizardFrame.getInstance().doCancel(true);
                }
            }
        });
        // Only the mouse listener is kept in the inherited mouseListenerList, and the key listener
        // is not stored there.
        mouseListenerList.add(listener);// 将监听器保存起来
    }

    /**
     * Forwards every mouse press on the table to browsePerformed, which does nothing unless a
     * browse column is selected. Because the class is static, it reaches the helper only through
     * owner.
     */
    private static class MSSQLMouseAdapter extends MouseAdapter
    {
        private final SQLServerHelper owner;

        private MSSQLMouseAdapter(SQLServerHelper owner)
        {
            this.owner = owner;
        }

        public void mousePressed(MouseEvent e)
        {
            owner.browsePerformed();
        }
    }

    /**
     * 只给logSize、logMaxSize、dbSize、dbMaxSize和DBPath、LogPath重新设定数值
     * 
     */
    public void restoreDefaultDBInfos()
    {
        // Each row is matched against the full default list by the name in column 0, and the break
        // keeps only the first match. A row with no matching name keeps its values, and the button
        // columns 2 and 6 are never written.
        int i = 0;
        int k = 0;
        String s = null;
        DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();

        databaseTable.acceptInput();

        int rowcount = databaseTable.getRowCount();
        for (i = 0; i < rowcount; i++)
        {
            s = (String) databaseTable.getValueAt(i, 0);
            for (k = 0; k < defaultDBInfos.length; k++)
            {
                if (s.equals(defaultDBInfos[k].resName))
                {
                    // 如果找到默认值就设定它
                    databaseTable.setValueAt(defaultDBInfos[k].resName, i, 0);
                    databaseTable.setValueAt(defaultDBInfos[k].filePath, i, 1);
                    databaseTable.setValueAt(Integer
                            .toString(defaultDBInfos[k].dbSize), i, 3);
                    databaseTable.setValueAt(Integer
                            .toString(defaultDBInfos[k].dbMaxSize), i, 4);
                    databaseTable.setValueAt(defaultDBInfos[k].logFilePath, i, 5);
                    databaseTable.setValueAt(Integer
                            .toString(defaultDBInfos[k].logSize), i, 7);
                    databaseTable.setValueAt(Integer
                            .toString(defaultDBInfos[k].logMaxSize), i, 8);
                    break;
                }
            }
        }
    }

    /**
     * 将第一行Data和Log的路径赋给每一行
     * 
     * @throws Exception
     *             异常
     */
    public void setSameWithFirstRow() throws Exception
    {
        databaseTable.acceptInput();
        // acceptInput runs first so that a path still being typed in row 0 is the one copied. Row
        // 0's data path (column 1) and log path (column 5) then go into every row, row 0 included.
        // With no rows, rowsInfo.get(0) throws ArrayIndexOutOfBoundsException, which the throws
        // clause lets through.
        String dataPathIn1stRow = (String) ((Vector) rowsInfo.get(0)).get(1);
        String logPathIn1stRow = (String) ((Vector) rowsInfo.get(0)).get(5);
        for (int i = 0; i < rowsInfo.size(); i++)
        {
            databaseTable.setValueAt(dataPathIn1stRow, i, 1);
            databaseTable.setValueAt(logPathIn1stRow, i, 5);
        }

    }

    /**
     * 将用户在表格中输入的信息读入数据成员
     */
    public void setDBInfos()
    {
        // 将正在编辑的文字写入表中
        databaseTable.acceptInput();

        // The array is sized to the current row count, so rows removed by updateDBTables are not
        // in what Database receives.
        DBInfo[] dbInfo = new DBInfo[rowsInfo.size()];

        // 将表格中的信息番至Database中的DBInfo数组中
        for (int i = 0; i < rowsInfo.size(); i++)
        {
            dbInfo[i] = new DBInfo();
            dbInfo[i].resName = (String) ((Vector) rowsInfo.get(i)).get(0);       
            // This is set before the sizes are parsed. If a parse throws, it holds the name of the
            // failing row, and after a full pass it holds the last row's name.
            currentDatabase = dbInfo[i].resName;

            // 将默认值中不显示在表格中的属性赋给dbInfo中相同的属性
            DBInfo[] defaultDBInfos = Database.getDatabase()
                    .getDefaultDBInfos();
            // There is no break here, so if several defaults share a name the last one's hidden
            // fields win. A row with no match keeps whatever new DBInfo() gave those fields.
            for (int k = 0; k < defaultDBInfos.length; k++)
            {
                if (dbInfo[i].resName.equals(defaultDBInfos[k].resName))
                {
                    dbInfo[i].dbFileGrowth = defaultDBInfos[k].dbFileGrowth;
                    dbInfo[i].fileName = defaultDBInfos[k].fileName;
                    dbInfo[i].dbName = defaultDBInfos[k].dbName;
                    dbInfo[i].dbType = defaultDBInfos[k].dbType;
                    dbInfo[i].deviceName = defaultDBInfos[k].deviceName;
                    dbInfo[i].deviceNum = defaultDBInfos[k].deviceNum;
                    dbInfo[i].isDBRaw = defaultDBInfos[k].isDBRaw;
                    dbInfo[i].isLogRaw = defaultDBInfos[k].isLogRaw;
                    dbInfo[i].logDeviceName = defaultDBInfos[k].logDeviceName;
                    dbInfo[i].logDeviceNum = defaultDBInfos[k].logDeviceNum;
                    dbInfo[i].logFileGrowth = defaultDBInfos[k].logFileGrowth;
                    dbInfo[i].logFileName = defaultDBInfos[k].logFileName;
                }
            }
            dbInfo[i].filePath = (String) ((Vector) rowsInfo.get(i)).get(1);
            // Sizes are stored as strings and parsed after trim, so " 100 " gives 100. An empty or
            // non-numeric cell throws NumberFormatException, and Database.setDBInfos is then never
            // reached.
            dbInfo[i].dbSize = Integer.parseInt(((String) ((Vector) rowsInfo
                    .get(i)).get(3)).trim());
            dbInfo[i].dbMaxSize = Integer
                    .parseInt(((String) ((Vector) rowsInfo.get(i)).get(4))
                            .trim());
            dbInfo[i].logFilePath = (String) ((Vector) rowsInfo.get(i)).get(5);
            dbInfo[i].logSize = Integer.parseInt(((String) ((Vector) rowsInfo
                    .get(i)).get(7)).trim());
            dbInfo[i].logMaxSize = Integer
                    .parseInt(((String) ((Vector) rowsInfo.get(i)).get(8))
                            .trim());
        }
        Database.getDatabase().setDBInfos(dbInfo);
    }

    /**
     * @return Vector 用Vector产生列
     */
    private Vector createDBTableColumn()
    {
        // The two blank titles head the browse-button columns, and the positions here fix the
        // column indexes 0 to 8 used throughout this class.
        Vector columnNames = new Vector(16);
        // 按默认布局直接进行加载
        columnNames.add(dbNameRes);
        columnNames.add(dataRes);
        columnNames.add(" ");
        columnNames.add(sizeRes);
        columnNames.add(maxSizeRes);
        columnNames.add(logRes);
        columnNames.add(" ");
        columnNames.add(logSizeRes);
        columnNames.add(maxLogSizeRes);
        return columnNames;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.install.db.DBHelper#updateDBTables()
     */
    public void updateDBTables()
    {
        // Brings the rows in line with the current package selection while keeping the edited
        // values of rows that stay.
        int i = 0, k = 0;
        databaseTable.acceptInput();

        DBInfo[] defaultSelectDBInfos = Database.getDatabase()
                .getSelectedPkgsDefaultDBInfos();

        DefaultTableModel tableModel = (DefaultTableModel) databaseTable
                .getModel();
        // rows is the model's own data vector, so removing and adding through it changes the table
        // directly. That skips the model's change events, which is why fireTableDataChanged is
        // called at the end.
        Vector rows = tableModel.getDataVector();
        Object tmpObj = null;
        String curDBResName;
        Iterator iter = rows.iterator();

        // 从表格中除去用户取消的包
        while (iter.hasNext())
        {
            tmpObj = iter.next();
            curDBResName = (String) ((Vector) tmpObj).get(0);
            for (k = 0; k < defaultSelectDBInfos.length; k++)
            {

                String strDBRes = defaultSelectDBInfos[k].resName;
                if (curDBResName.equals(strDBRes))
                {
                    break; // 找到后跳出循环
                }
            }
            // 计数器形成与数据库信息数量相同表示用户取消了包
            if (k == defaultSelectDBInfos.length)
            {
                // Removal goes through the iterator so that the ongoing iteration over rows stays
                // valid.
                iter.remove();
            }
        }
        // 向表格中增加新加入的或者原来没有选择的包
        Vector v = null;
        for (i = 0; i < defaultSelectDBInfos.length; i++)
        {
            String strDBRes = defaultSelectDBInfos[i].resName;
            boolean isNew = true;
            iter = rows.iterator();
            while (iter.hasNext())
            {
                tmpObj = iter.next();
                curDBResName = (String) ((Vector) tmpObj).get(0);
                if (strDBRes.equals(curDBResName))
                {
                    isNew = false;
                    break; // 找到后跳出循环
                }
            }
            // 如果是新的信息，则增加到表格
            if (isNew)
            {
                // Rows for newly selected packages are appended at the end with their default
                // values, using the same layout as the constructor.
                v = new Vector(16);
                v.add(defaultSelectDBInfos[i].resName);
                v.add(defaultSelectDBInfos[i].filePath);
                v.add("..");
                v.add(Integer.toString(defaultSelectDBInfos[i].dbSize));
                v.add(Integer.toString(defaultSelectDBInfos[i].dbMaxSize));
                v.add(defaultSelectDBInfos[i].logFilePath);
                v.add("..");
                v.add(Integer.toString(defaultSelectDBInfos[i].logSize));
                v.add(Integer.toString(defaultSelectDBInfos[i].logMaxSize));
                rows.add(v);
            }
        }
        ((DefaultTableModel) databaseTable.getModel()).fireTableDataChanged();
    }

    /**
     * 选择目录发生在MSSql安装时选择日志和数据库路径处
     */
    final void browsePerformed()
    {
        DirectoryChooser chooser = null;
        // Acts only when column 2 or 6 is selected. The target path cell is the column just left
        // of the button, so column 2 writes column 1 and column 6 writes column 5, and the chooser
        // opens at that cell's current path.
        if (databaseTable.isColumnSelected(2)
                || databaseTable.isColumnSelected(6))
        {
            int iRowIndex = databaseTable.getSelectedRow();
            int iColIndex = databaseTable.getSelectedColumn();
            // 创建对话框
            chooser = new DirectoryChooser(
                    (String) databaseTable.getValueAt(iRowIndex,
                            iColIndex - 1));
            // 显示对话框
            int returnVal = chooser.showOpenDialog(databaseTable);
            // A cancelled dialog or no selection leaves the cell unchanged.
            if (chooser.getSelectedFile() != null
                    && returnVal == JFileChooser.APPROVE_OPTION)
            {
                // Paths of up to 60 characters are written straight into the cell.
                if (chooser.getSelectedFile().getPath().length() <= 60)
                {
                    // 将文件路径填入文本框
                    String tmp = chooser.getSelectedFile().getPath();
                    if (tmp != null && !"".equals(tmp))
                    {
                        databaseTable.setValueAt(tmp, iRowIndex, iColIndex - 1);
                    }
                    
                }
                else
                {
                    // A longer path is only shown in the error message, and the cell is then reset
                    // to a default. For display, a path of 65 or more characters gets WRAP_CHAR
                    // after its 65th character and is then cut to 140 characters plus "...". For
                    // example, a 200-character path becomes 65 characters, WRAP_CHAR, then 135
                    // characters, and only the first 140 are kept. A path of 61 to 64 characters
                    // is shown unchanged.
                    String tmp = chooser.getSelectedFile().getPath();
                    if (tmp.length() >= 65)
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append(tmp.substring(0, 65)).append(WRAP_CHAR)
                                .append(tmp.substring(65, tmp.length()));
                        tmp = sb.toString();
                        if (tmp.length() > 140)
                        {
                            tmp = tmp.substring(0, 140) + "...";
                        }
                    }
                    String errorLabel = resBundle
                            .getString("CreateDatabase.Error");
                    String errorTxt = resBundle
                            .getString("CreateDatabase.DirectoryError")
                            + tmp;
                    errorTxt += WRAP_CHAR;
                    errorTxt += resBundle
                            .getString("CreateDatabase.DirectoryMustBeCharAndNum");

                    // 错误对话框
                    OptionPane.showErrorDialog(errorTxt, errorLabel);
                    
                    // The reset value comes from the full default list, matched on the row's name
                    // in rowsInfo. It is the data path when the button column is 2, and the log
                    // path otherwise.
                    DBInfo[] defaultDBInfos = Database.getDatabase()
                            .getDefaultDBInfos();
                    tmp = null;
                    if (defaultDBInfos != null)
                    {
                        for (int k = 0; k < defaultDBInfos.length; k++)
                        {
                            if (((String) ((Vector) rowsInfo.get(iRowIndex))
                                    .get(0)).equals(defaultDBInfos[k].resName))
                            {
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
                        }
                        // If no default path was found or it is empty, the first default's data
                        // path is used instead.
                        if (null == tmp || "".equals(tmp))
                        {
                            tmp = defaultDBInfos[0].filePath;
                        }
                    }
                    // If the default list is null, tmp stays null and the cell keeps its previous
                    // value.
                    if (tmp != null)
                    {
                        databaseTable.setValueAt(tmp, iRowIndex, iColIndex - 1);
                    }
                }
            }
        }
    }

}
