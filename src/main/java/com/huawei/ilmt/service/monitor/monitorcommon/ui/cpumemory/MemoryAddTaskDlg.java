/*
 * Builds the tables of a dialog for adding memory monitoring task items. initBoardInfoTable fills
 * boardInfoIDMap from the memory config's board info columns, mapping each column ID to its index,
 * and initBoardInfo repeats that mapping without building a table. Each table model reports a
 * column's class as the integer-comparable class when the board info config is valid and the
 * column is configured as integer, and as String otherwise. Each class is loaded once into a
 * static field shared by all instances. The constructor also binds the dialog's help key.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import javax.swing.JFrame;

/**
 * 用来添加内存监控任务项的Dialog类 <hr>
 * 模块名称：MemoryAddTaskDlg<br>
 * 功能描述：用来添加内存监控任务项的Dialog类
 * 
 */
public class MemoryAddTaskDlg extends AbstractTaskDialog
{
    public ExtendedTable initBoardInfoTable()
    {
        // Each entry of BoardInfoColumns is read as a pair of column ID and display name, and its
        // row index i becomes the column index.
        this.BoardInfoColumns = ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo).getBoardInfoColumns();

        String[] ColumnsName = new String[this.BoardInfoColumns.length];

        for (int i = 0; i < this.BoardInfoColumns.length; i++)
        {
            this.boardInfoIDMap.put(this.BoardInfoColumns[i][0], new Integer(i));
            ColumnsName[i] = this.BoardInfoColumns[i][1];
        }

        this.boardInfoTableModel = new SortableTableModel(ColumnsName, 0)
        {
        	// This is evaluated once when the anonymous model is created, so later config changes
        	// do not alter the column classes.
        	boolean isBoardInfoConfigValid =  usageCfg.isBoardInfoConfigValid(usageCfg.getMonitorUsager());
        	
            public Class getColumnClass(int col)
            {
            	
				// Both classes are cached in static fields and loaded through loadClass on first
				// use.
				if (isBoardInfoConfigValid && usageCfg.isColumntypeInt(col)) 
					return classTableIntComparable == null ? (classTableIntComparable = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.model.TableIntComparable")) : classTableIntComparable;	
            	
                return classString == null ? (classString = loadClass("java.lang.String")) : classString;
            }
        };

        this.boardInfoTable = new ExtendedTable(this.boardInfoTableModel);

        // Every column is made sortable.
        for (int i = 0; i < ColumnsName.length; i++)
        {
            this.boardInfoTable.setColumnSortable(i, true);
            this.boardInfoTable.getTableHeader().setReorderingAllowed(false);
        }

        return this.boardInfoTable;
    }

    public void initBoardInfo()
    {
    	this.BoardInfoColumns = ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo).getBoardInfoColumns();
    	String[] ColumnsName = new String[this.BoardInfoColumns.length];	
    	for (int i = 0; i < this.BoardInfoColumns.length; i++)
        {
            this.boardInfoIDMap.put(this.BoardInfoColumns[i][0], new Integer(i));
            ColumnsName[i] = this.BoardInfoColumns[i][1];
        }
    	
    }
    
    public ExtendedTable initModuelNoInfoTable()
    {
        String moduleColumnName = lmtResourceBundle.getString("067_ModuleNumColumnName");
        this.queryByModuleNoTableModel = new SortableTableModel(new String[] { moduleColumnName }, 0)
        {
        	boolean isBoardInfoConfigValid =  usageCfg.isBoardInfoConfigValid(usageCfg.getMonitorUsager());
            public Class getColumnClass(int col)
            {
            	// The module-number table has one column, so only col 0 can be reported as
            	// integer-typed.
            	if (isBoardInfoConfigValid && usageCfg.isColumntypeInt(col)) 
            		return classTableIntComparable == null ? (classTableIntComparable = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.model.TableIntComparable")) : classTableIntComparable;
            	return classString == null ? (classString = loadClass("java.lang.String")) : classString;
            }
        };

        this.moduleNoInfoTable = new ExtendedTable(this.queryByModuleNoTableModel);
        this.moduleNoInfoTable.setColumnSortable(0, true);
        this.moduleNoInfoTable.getTableHeader().setReorderingAllowed(false);
        return this.moduleNoInfoTable;
    }

    /**
     * 构造函数
     * 
     * @param owner 应用程序的主框架
     * @param strTitle 标题
     * @param ui ui实例
     */
    public MemoryAddTaskDlg(JFrame owner, String strTitle, AbstractBaseUI ui)
    {
        super(owner, strTitle, ui);
        // Binds the help key on the root pane to the memory add dialog help topic for neInfo.
        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(), neInfo, "iLMT.Monitor.MemoryAddDialog");

    }
    
	static Class classTableIntComparable;
	static Class classString;
	
	static Class loadClass(String s)
	{
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // A missing class becomes an unchecked NoClassDefFoundError with the original
            // exception as its cause, so getColumnClass needs no checked-exception handling.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
