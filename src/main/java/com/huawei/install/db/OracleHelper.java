/*
 * Keeps a Swing table of Oracle database settings for the selected packages and writes the edited
 * rows back to Database. The constructor builds rowsInfo with one Vector per database: name, data
 * path, the ".." browse cell, a raw-device Yes/No cell on Unix only, then size and maximum size.
 * createDBTable gives rowsInfo to a DefaultTableModel, which keeps that Vector as its data. As a
 * result, cell edits, restoreDefaultDBInfos, setSameWithFirstRow and updateDBTables all change the
 * rows that setDBInfos later reads. The size columns move by one between Unix and other systems,
 * so the methods that touch them choose indices with OS.getOS().isUnix(). browsePerformed fills
 * the path cell from a chooser opened by the button column.
 */
package com.huawei.install.db;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.LimitedDocument;
import com.huawei.install.os.OS;
import com.huawei.install.util.DirectoryChooser;
import com.huawei.install.util.FileChooser;

import java.awt.Dimension;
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
 * Oracle数据库配置表格的辅助类
 */
public class OracleHelper extends DBHelper
{

    /**
     * 表格中各行的数据
     */
    private Vector rowsInfo = new Vector(16);

    /**
     * 构造函数
     */
    public OracleHelper()
    {
        // Only databases of the selected packages get rows; on Unix each new row starts with No
        // for the raw device.
        DBInfo[] dbInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();
        Vector v = null;

        for (int i = 0; i < dbInfos.length; i++)
        {
            v = new Vector(16);
            v.add(dbInfos[i].resName);
            v.add(dbInfos[i].filePath);
            // The ".." text is the label of the browse button cell in column 2.
            v.add("..");
            if (OS.getOS().isUnix())
            {
                v.add(resBundle.getString("CreateDatabase.No"));
            }
            v.add(Integer.toString(dbInfos[i].dbSize));
            v.add(Integer.toString(dbInfos[i].dbMaxSize));

            rowsInfo.add(v);
        }
    }

    /**
     * 重新创建数据中的行与列
     */
    public void createDBTable()
    {
        databaseTable.removeAll();

        // The headers must match the row width: three fixed columns, the raw column on Unix, then
        // the two size columns.
        Vector columnNames = createDBTableColumn();

        // DefaultTableModel keeps the rowsInfo Vector itself as its data vector, so the table and
        // rowsInfo act as one store.
        databaseTable.setModel(new DefaultTableModel(rowsInfo, columnNames));

        TableColumnModel tcm = databaseTable.getColumnModel();

        TableColumn columnDBName = tcm.getColumn(0);
        TableColumn columnData = tcm.getColumn(1);
        TableColumn columnDataBtn = tcm.getColumn(2);
        TableColumn columnDataCbox = null;
        TableColumn columnDBSize = null;
        TableColumn columnMAXDBSize = null;

        if (OS.getOS().isUnix())
        {
            columnDataCbox = tcm.getColumn(3);
            columnDBSize = tcm.getColumn(4);
            columnMAXDBSize = tcm.getColumn(5);
        }
        else
        {
            // Without a raw column, columnDataCbox refers to column 2, the browse column. The
            // button editor is set on columnDataBtn after the combo editor, so it replaces the
            // combo editor there; keep that order.
            columnDataCbox = tcm.getColumn(2);
            columnDBSize = tcm.getColumn(3);
            columnMAXDBSize = tcm.getColumn(4);
        }

        // One text-field editor built on a LimitedDocument serves both size columns.
        JTextField sizeTextField = new JTextField();
        LimitedDocument sizeDocument = new LimitedDocument(10);
        sizeTextField.setDocument(sizeDocument);

        columnDBSize.setCellEditor(new DefaultCellEditor(sizeTextField));
        columnMAXDBSize.setCellEditor(new DefaultCellEditor(sizeTextField));

        ButtonEditor browseBtnEditor = new ButtonEditor(databaseTable);

        columnDBName.setCellRenderer(new ColorCellRenderer());
        columnDBName.setCellEditor(new SimpleCellEditor());

        columnDBName.setMinWidth(100);
        columnData.setMinWidth(70);
        columnDataBtn.setMaxWidth(20);
        columnDataBtn.setMinWidth(20);

        columnDataCbox.setMaxWidth(100);
        columnDBSize.setMaxWidth(100);
        columnMAXDBSize.setMaxWidth(100);

        columnDataCbox.setResizable(true);
        columnDBName.setResizable(true);
        columnData.setResizable(true);
        columnDBSize.setResizable(true);

        // The combo offers the same localized No/Yes words that setDBInfos compares against the
        // localized Yes.
        JComboBox combox = new JComboBox();
        combox.addItem(resBundle.getString("CreateDatabase.No"));
        combox.addItem(resBundle.getString("CreateDatabase.Yes"));

        columnDataCbox.setCellEditor(new DefaultCellEditor(combox));
        columnDataBtn.setResizable(false);

        columnDataBtn.setCellRenderer(new ButtonRenderer());
        columnDataBtn.setCellEditor(browseBtnEditor);

        // Any mouse press calls browsePerformed, which acts only when column 2 is selected.
        databaseTable.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                browsePerformed();
            }
        });
        databaseTable.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Enter or Space on the browse column opens the chooser; Enter elsewhere presses
                // the wizard's Next button; Escape cancels the wizard.
                if ((KeyEvent.VK_ENTER == e.getKeyCode())
                    || (KeyEvent.VK_SPACE == e.getKeyCode()))
                {
                    if (databaseTable.isColumnSelected(2))
                    {
                        browsePerformed();
                    }
                    else if (KeyEvent.VK_ENTER == e.getKeyCode())
                    {
                        GUIWizardFrame.getInstance().getNextButton().doClick();
                    }
                }
                if (KeyEvent.VK_ESCAPE == e.getKeyCode())
                {
                    GUIWizardFrame.getInstance().doCancel(true);
                }
            }
        });
    }

    /**
     * 恢复Oracle中Table的默认值
     * 
     */

    public void restoreDefaultDBInfos()
    {
        int i = 0;
        int k = 0;
        String s = null;

        DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();
        databaseTable.acceptInput();
        int rowcount = databaseTable.getRowCount();

        // Each row is matched to a default by the name in column 0. A matched row gets its path
        // and sizes back, and on Unix its raw cell is reset to No; an unmatched row keeps its
        // values.
        for (i = 0; i < rowcount; i++)
        {
            s = (String) databaseTable.getValueAt(i, 0);

            for (k = 0; k < defaultDBInfos.length; k++)
            {
                if (s.equals(defaultDBInfos[k].resName))
                {
                    databaseTable.setValueAt(defaultDBInfos[k].resName, i, 0);
                    databaseTable.setValueAt(defaultDBInfos[k].filePath, i, 1);

                    if (OS.getOS().isUnix())
                    {
                        databaseTable.setValueAt(resBundle.getString("CreateDatabase.No"), i, 3);
                        databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbSize), i, 4);
                        databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbMaxSize), i, 5);
                    }
                    else
                    {
                        databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbSize), i, 3);
                        databaseTable.setValueAt(Integer.toString(defaultDBInfos[k].dbMaxSize), i, 4);
                    }
                }
            }
        }
    }

    public void setSameWithFirstRow() throws Exception
    {
        databaseTable.acceptInput();

        // Reads row 0 of rowsInfo, which is the model's data, so an empty table makes get(0) throw
        // ArrayIndexOutOfBoundsException, which the throws clause allows.
        String dataPathIn1stRow = (String) ((Vector) rowsInfo.get(0)).get(1);

        for (int i = 0; i < rowsInfo.size(); i++)
        {
            databaseTable.setValueAt(dataPathIn1stRow, i, 1);
        }
    }

    /**
     * 将界面上输入的数据库可配置信息写入数据库实例
     *
     */
    public void setDBInfos()
    {
        databaseTable.acceptInput();

        String rawFlag = null;
        // Builds one DBInfo per table row. The fixed attributes come from the default whose
        // resName equals the row name; only the path, raw flag and sizes come from the table.
        DBInfo[] dbInfo = new DBInfo[rowsInfo.size()];

        for (int i = 0; i < rowsInfo.size(); i++)
        {
            dbInfo[i] = new DBInfo();
            dbInfo[i].resName = (String) ((Vector) rowsInfo.get(i)).get(0);

            // Updated before parsing, so if parsing throws it still holds this row's name.
            currentDatabase = dbInfo[i].resName;

            DBInfo[] defaultDBInfos = Database.getDatabase().getDefaultDBInfos();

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
                }
            }

            if (OS.getOS().isUnix())
            {
                rawFlag = (String) ((Vector) rowsInfo.get(i)).get(3);

                // Only the localized Yes, ignoring case, gives true; any other text gives false.
                if (rawFlag.equalsIgnoreCase(resBundle.getString("CreateDatabase.Yes")))
                {
                    dbInfo[i].isDBRaw = true;
                }
                else
                {
                    dbInfo[i].isDBRaw = false;
                }

                dbInfo[i].filePath = (String) ((Vector) rowsInfo.get(i)).get(1);
                // Size cells are trimmed and parsed; non-numeric text throws NumberFormatException
                // before Database is updated. Example on Unix: the row [name, path, "..", No, "
                // 200 ", "500"] gives dbSize 200, dbMaxSize 500 and isDBRaw false.
                dbInfo[i].dbSize = Integer.parseInt(((String) ((Vector) rowsInfo.get(i)).get(4)).trim());
                dbInfo[i].dbMaxSize = Integer.parseInt(((String) ((Vector) rowsInfo.get(i)).get(5)).trim());
            }
            else
            {
                dbInfo[i].filePath = (String) ((Vector) rowsInfo.get(i)).get(1);
                dbInfo[i].dbSize = Integer.parseInt(((String) ((Vector) rowsInfo.get(i)).get(3)).trim());
                dbInfo[i].dbMaxSize = Integer.parseInt(((String) ((Vector) rowsInfo.get(i)).get(4)).trim());
            }
        }

        Database.getDatabase().setDBInfos(dbInfo);
    }

    /**
     * 创建列名
     * 
     * @return 新的是表格列名
     */
    private Vector createDBTableColumn()
    {
        Vector columnNames = new Vector(16);

        columnNames.add(dbNameRes);
        columnNames.add(dataRes);
        // Blank header for the browse button column.
        columnNames.add(" ");

        if (OS.getOS().isUnix())
        {
            columnNames.add(isRawRes);
        }

        columnNames.add(sizeRes);
        columnNames.add(maxSizeRes);

        return columnNames;
    }

    /**
     * 每次自定义升级更新table：从数据库中取自定义升级选择的pkg数据的DB名加到table上 若table中某行的DB名不在选中的自定义升级pkg中，则删除该行 若table中已存在某行，则不需处理
     * 
     */
    public void updateDBTables()
    {
        int i = 0;
        int k = 0;

        databaseTable.acceptInput();

        DBInfo[] defaultSelectDBInfos = Database.getDatabase().getSelectedPkgsDefaultDBInfos();

        DefaultTableModel tableModel = (DefaultTableModel)databaseTable.getModel();
        // The model's data vector is edited in place; it is the same Vector as rowsInfo, so the
        // rows removed and added here are the ones setDBInfos reads.
        Vector rows = tableModel.getDataVector();

        for (Iterator iter = rows.iterator(); iter.hasNext();)
        {
            Object tmpObj = iter.next();
            String curDBResName = (String) ((Vector) tmpObj).get(0);

            for (k = 0; k < defaultSelectDBInfos.length; k++)
            {
                String strDBRes = defaultSelectDBInfos[k].resName;

                if (curDBResName.equals(strDBRes))
                {
                    break;
                }
            }

            // k equals the length only when the inner loop found no match, so the row's database
            // is no longer selected; the row is removed through the iterator.
            if (k == defaultSelectDBInfos.length)
            {
                iter.remove();
            }
        }

        Vector v = null;

        // The second pass appends selected defaults that have no row yet, built the same way as in
        // the constructor; existing rows keep any edits. Example: rows A and B with selection B
        // and C leave B with its edits and append C after A is removed. A data-changed event is
        // fired afterwards.
        for (i = 0; i < defaultSelectDBInfos.length; i++)
        {
            String strDBRes = defaultSelectDBInfos[i].resName;

            boolean isNew = true;

            for (Iterator iter = rows.iterator(); iter.hasNext();)
            {
                Object tmpObj = iter.next();
                String curDBResName = (String) ((Vector) tmpObj).get(0);

                if (strDBRes.equals(curDBResName))
                {
                    isNew = false;

                    break;
                }
            }

            if (isNew)
            {
                v = new Vector(16);
                v.add(defaultSelectDBInfos[i].resName);
                v.add(defaultSelectDBInfos[i].filePath);
                v.add("..");

                if (OS.getOS().isUnix())
                {
                    v.add(resBundle.getString("CreateDatabase.No"));
                }

                v.add(Integer.toString(defaultSelectDBInfos[i].dbSize));
                v.add(Integer.toString(defaultSelectDBInfos[i].dbMaxSize));
                rows.add(v);
            }
        }
        
        ((DefaultTableModel)databaseTable.getModel()).fireTableDataChanged();
    }

    /**
     * When the ".." button is pressed, a chooser is shown. The user can browse for a directory or a raw device
     */
    final void browsePerformed()
    {
        // Reacts only when the browse column is selected.
        if (databaseTable.isColumnSelected(2))
        {
            int iRowIndex = databaseTable.getSelectedRow();
            int iColIndex = databaseTable.getSelectedColumn();
            JFileChooser chooser = null;

            // Checks the column to the right of the button: on Unix it is the raw column;
            // elsewhere it is the size column, which leads to the directory chooser.
            String strNakeColName = databaseTable.getColumnName(iColIndex + 1);

            if (strNakeColName.equalsIgnoreCase(resBundle
                    .getString("CreateDatabase.RawDevice")))
            {
                String strIsNake = (String) databaseTable
                        .getValueAt(iRowIndex,
                                iColIndex + 1);

                // A Yes in the raw cell opens a file chooser at /dev/dsk; otherwise a directory
                // chooser starts at the current path in the column left of the button.
                if (strIsNake.equalsIgnoreCase(resBundle
                        .getString("CreateDatabase.Yes")))
                {
                    chooser = new FileChooser("/dev/dsk");
                }
                else
                {
                    chooser = new DirectoryChooser(
                            (String) databaseTable
                                    .getValueAt(iRowIndex,
                                            iColIndex - 1));
                    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    chooser.setPreferredSize(new Dimension(500, 300));
                }
            }
            else
            {
                chooser = new DirectoryChooser(
                        (String) databaseTable
                                .getValueAt(iRowIndex,
                                        iColIndex - 1));
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            }

            chooser.setDialogTitle(resBundle
                    .getString("CreateDatabase.Select"));
            chooser.setApproveButtonText(resBundle
                    .getString("CreateDatabase.Select"));
            chooser.setPreferredSize(new Dimension(500, 300));

            int result = chooser.showOpenDialog(databaseTable);

            // Only an approved, non-empty choice overwrites the path cell; cancelling leaves it
            // unchanged.
            if (result == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null)
            {
                String tmp = chooser.getSelectedFile().getPath();
                if (tmp != null && !"".equals(tmp))
                {
                    databaseTable.setValueAt(tmp, iRowIndex, iColIndex - 1);
                }
            }
        }
    }
}
