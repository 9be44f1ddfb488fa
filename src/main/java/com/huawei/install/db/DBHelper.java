package com.huawei.install.db;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;

/**
 * This class provides some basic operation functions of configuration tables of
 * the normal modes or watchman modes.
 */
public abstract class DBHelper {
    /**
     * InstallLogger
     */
    protected static InstallLogger logger = InstallLogger
            .getInstallLogger(DBHelper.class.getSimpleName());

    /**
     * InstallResourceBundle
     */
    protected InstallResourceBundle resBundle = null;

    /**
     * database name resource
     */
    protected String dbNameRes;

    /**
     * Data resource
     */
    protected String dataRes;

    /**
     * database size resource
     */
    protected String sizeRes;

    /**
     * max database size resource
     */
    protected String maxSizeRes;

    /**
     * Log database size resource
     */
    protected String logRes;

    /**
     * log size resource
     */
    protected String logSizeRes;

    /**
     * max log size resource
     */
    protected String maxLogSizeRes;

    /**
     * is raw resource
     */
    protected String isRawRes;

    /**
     * DatabaseTable
     */
    protected DatabaseTable databaseTable = null;

    /**
     * mouseListenerList
     */
    protected static ArrayList mouseListenerList = new ArrayList(10);
    
    /**
     * Null until set. getCurrentDatabase reports null as "", so callers never get null.
     */
    protected String currentDatabase;
    
    
    public String getCurrentDatabase() {
        if(currentDatabase!=null){
            return currentDatabase;
        }else{
            return "";
        }
    }
    /**
     * DBHelper Construction
     */
    protected DBHelper() {
        // Labels are fetched once, in the locale InstallDisk holds when the helper is built.
        resBundle = InstallResourceBundle.getBundle("CreateDatabase",
                InstallDisk.getInstance().getLocale());
        dbNameRes = resBundle.getString("CreateDatabase.DBName");
        dataRes = resBundle.getString("CreateDatabase.Data");
        sizeRes = resBundle.getString("CreateDatabase.DBSize");
        maxSizeRes = resBundle.getString("CreateDatabase.MaxDBSize");
        logRes = resBundle.getString("CreateDatabase.Log");
        logSizeRes = resBundle.getString("CreateDatabase.LogSize");
        maxLogSizeRes = resBundle.getString("CreateDatabase.MaxLogSize");
        isRawRes = resBundle.getString("CreateDatabase.RawDevice");
        tablespaceNameRes = resBundle.getString("CreateDatabase.TablespaceName");
        
        dataMountDirRes = resBundle.getString("CreateDatabase.dataMountDir");
        logMountDirRes = resBundle.getString("CreateDatabase.logMountDir");

    }
    protected String tablespaceNameRes;
    protected String dataMountDirRes;
    protected String logMountDirRes;
    /**
     * Gets DBHelper connecting database according to dual mode and database
     * table
     * 
     * @param isDualModel
     *            boolean
     * @param dbTable
     *            DatabaseTable
     * @return DBHelper
     */
    public static DBHelper getDBHelper(boolean isDualModel,
            DatabaseTable dbTable) {
        String className = null;

        if (isDualModel) {
            className = "com.huawei.install.db."
                    + Database.getDatabase().getType() + "Watchman"
                    + "Helper";
        } else {
            className = "com.huawei.install.db."
                    + Database.getDatabase().getType()
                    + "Helper";
        }

        try {
            // The class needs an accessible no-argument constructor. Any failure to load, build or
            // set up the helper is logged at debug level and yields null.
            DBHelper tmpInstance = (DBHelper) Class.forName(className)
                    .newInstance();
            // The table must be attached before the two calls below, which both work on
            // databaseTable.
            tmpInstance.databaseTable = dbTable;
            tmpInstance.resetDatabaseTable();
            tmpInstance.createDBTable();

            return tmpInstance;
        } catch (Exception e) {
            DBHelper.logger.debug(e);

            return null;
        }
    }

    /**
     * Gets DBHelper with normal mode (0), Watchman mode (1), and file volume
     * mode (2) according to table type and database table
     * 
     * @param type
     *            int
     * @param dbTable
     *            DatabaseTable
     * @return DBHelper
     */
    public static DBHelper getDBHelper(int type, DatabaseTable dbTable) {
        String className = null;

        // Type 0 follows the current database type. Types 1 and 2 always load Sybase helpers,
        // whatever that type is.
        switch (type) {
        case 0:
            className = "com.huawei.install.db."
                    + Database.getDatabase().getType()
                    + "Helper";

            break;

        case 1:
            className = "com.huawei.install.db.SybaseWatchmanHelper";

            break;

        case 2:
            className = "com.huawei.install.db.SybaseFileVolumeHelper";

            break;
        // An unknown type leaves className null, so Class.forName throws and the method returns
        // null.
        default:
            break;    
        }

        try {
            DBHelper tmpInstance = (DBHelper) Class.forName(className)
                    .newInstance();
            tmpInstance.databaseTable = dbTable;
            tmpInstance.resetDatabaseTable();
            tmpInstance.createDBTable();

            return tmpInstance;
        } catch (Exception e) {
            logger.debug(e.toString(), e);

            return null;
        }
    }

    /**
     * Creates database table
     */
    protected abstract void createDBTable();

    /**
     * Resets database table
     */
    protected void resetDatabaseTable() {
        if (databaseTable != null) {
            databaseTable.removeAll();

            // mouseListenerList is static, so it can hold listeners from whichever helper last
            // used this table. All of them are detached and the list emptied before the new helper
            // sets up.
            Iterator iterListener = mouseListenerList.iterator();

            while (iterListener.hasNext()) {
                MouseListener listener = (MouseListener) iterListener.next();
                databaseTable.removeMouseListener(listener);
            }

            mouseListenerList.clear();
        }
        databaseTable.setRowHeight(21);

        // The cast assumes the header's default renderer is a JLabel. Header and body rows share a
        // height of 21 pixels.
        JLabel label = (JLabel) databaseTable.getTableHeader()
                .getDefaultRenderer();
        label.setPreferredSize(new Dimension(20, 21));

    }

    /**
     * set the database data message
     */
    public abstract void setDBInfos();

    /**
     * recovery default database information
     */
    public abstract void restoreDefaultDBInfos();

    /**
     * set the same value of from the first row to the other rows.
     * 
     * @exception Exception
     */
    public abstract void setSameWithFirstRow() throws Exception;

    /**
     * update database table information
     */
    public abstract void updateDBTables();
    
    /**
     * reset the table to have nothing focused
     */
    public void ResetFocus()
    {
        // Moves the lead to cell (0, 0) first, then clears, leaving no row selected.
        databaseTable.changeSelection(0,0,false,false);
        databaseTable.clearSelection();
    }
}
