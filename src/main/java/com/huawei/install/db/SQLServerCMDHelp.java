/*
 * Builds a console form for the SQL Server databases of the selected install packages and turns
 * the edited values back into database settings. initUI reads the default settings from Database
 * and creates one set of labels and text fields per default entry, in parallel arrays indexed like
 * those defaults. addComponentOfDBs adds only the rows whose names occur in the selected packages.
 * getDBInfoFromComponents walks the same package selection to build new settings from the field
 * text, which toContinue stores back in Database. The set methods restore single fields to their
 * defaults; every method except the two empty ones and toContinue needs initUI to have run first.
 */
package com.huawei.install.db;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CAddNewLineLabel;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CTextField;
import com.huawei.install.packagemgr.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>SQLServerCMDHelp.java</p>
 */
public class SQLServerCMDHelp extends DBCMDHelp
{

    /**
     * Default per-database settings from Database; position j here matches position j in every
     * per-database array below.
     */
    private DBInfo[] defaultDBInfo;

    /**
     * Loop index shared by addComponentOfDBs and getDBInfoFromComponents as a field, so its value
     * after a call is whatever the last loop left.
     */
    private int i = 0;

    /**
     * Set by initUI to the number of default entries and used as the length of every per-database
     * array.
     */
    private int k = 0;

    /**
     * These caption labels are single instances, added again in front of each shown database row.
     */
    private CLabel dbNameRes;

    private CLabel dataRes;

    private CLabel sizeRes;

    private CLabel maxSizeRes;

    private CLabel logRes;

    /**
     * One separator instance, added at the start of each shown database row.
     */
    private CAddNewLineLabel addLineLabel;

    private CLabel logSizeRes;

    private CLabel maxLogSizeRes;

    /**
     * Per-database components, each array of length k and indexed like defaultDBInfo.
     */
    private CLabel[] dbName;

    private CTextField[] sizeResInput;

    private CTextField[] maxSizeResInput;

    private CTextField[] logSizeResInput;

    private CTextField[] maxLogSizeResInput;

    private CTextField[] filePathInput;

    private CTextField[] logPathInput;

    /**
     * Default texts kept after initUI so the set methods can put a field back to its start value.
     */
    private String defaultDBSize[];

    private String defaultMaxDBSize[];

    private String defaultDBFilePath[];

    private String defaultLogSize[];

    private String defaultMaxLogSize[];

    private String defaultLogFilePath[];

    /**
     * Selection, current package and current name are overwritten on each pass of the scans below.
     */
    private ArrayList selectPackage;

    private com.huawei.install.packagemgr.Package pkg;

    private String dbname;

    /**
     * resource bundle
     */
    protected InstallResourceBundle resBundle = InstallResourceBundle
            .getBundle("CreateDatabase", InstallDisk.getInstance().getLocale());

    /**
     * SQLServerCMDHelp
     */
    public SQLServerCMDHelp()
    {
    }

    /**
     * toContinue
     * 
     * @return boolean
     */
    public boolean toContinue()
    {
        // Replaces the database settings with what the form holds; any field text that is not a
        // decimal integer makes the parse in getDBInfoFromComponents throw before anything is
        // stored.
        Database.getDatabase().setDBInfos(getDBInfoFromComponents());
        return true;
    }

    /**
     * initUI
     * 
     * @return boolean
     */
    public boolean initUI()
    {
        // Rebuilds every component and default from the current defaults, so earlier edits in the
        // fields are lost; with no defaults all arrays are empty and no rows can be shown.
        defaultDBInfo = Database.getDatabase().getDefaultDBInfos();
        addLineLabel = new CAddNewLineLabel();
        k = defaultDBInfo.length;
        sizeResInput = new CTextField[k];
        maxSizeResInput = new CTextField[k];
        logSizeResInput = new CTextField[k];
        maxLogSizeResInput = new CTextField[k];
        logPathInput = new CTextField[k];
        filePathInput = new CTextField[k];
        dbName = new CLabel[k];
        defaultDBSize = new String[k];
        defaultMaxDBSize = new String[k];
        defaultDBFilePath = new String[k];
        defaultLogSize = new String[k];
        defaultMaxLogSize = new String[k];
        defaultLogFilePath = new String[k];

        String strDBSizeRes = resBundle.getString("CreateDatabase.DBSize");
        String strMaxSizeRes = resBundle.getString("CreateDatabase.MaxDBSize");
        String strLogSizeRes = resBundle.getString("CreateDatabase.LogSize");
        String strMaxLogSizeRes = resBundle
                .getString("CreateDatabase.MaxLogSize");

        String strDBNameRes = resBundle.getString("CreateDatabase.DBName");
        String strDataRes = resBundle.getString("CreateDatabase.Data");
        String strLogRes = resBundle.getString("CreateDatabase.Log");
        sizeRes = new CLabel(strDBSizeRes);
        maxSizeRes = new CLabel(strMaxSizeRes);
        logSizeRes = new CLabel(strLogSizeRes);

        maxLogSizeRes = new CLabel(strMaxLogSizeRes);
        dbNameRes = new CLabel(strDBNameRes, true);
        dataRes = new CLabel(strDataRes, true);
        logRes = new CLabel(strLogRes, true);

        String installpath = null;
        String installlogpath = null;
        for (int j = 0; j < k; j++)
        {
            // Sizes are ints in DBInfo but shown as text, for example 100 becomes "100".
            defaultDBSize[j] = new Integer(defaultDBInfo[j].dbSize).toString();
            defaultMaxDBSize[j] = new Integer(defaultDBInfo[j].dbMaxSize)
                    .toString();
            defaultLogSize[j] = new Integer(defaultDBInfo[j].logSize)
                    .toString();
            defaultMaxLogSize[j] = new Integer(defaultDBInfo[j].logMaxSize)
                    .toString();

            dbName[j] = new CLabel(defaultDBInfo[j].resName, true);
            sizeResInput[j] = new CTextField("", defaultDBSize[j]);
            maxSizeResInput[j] = new CTextField("", defaultMaxDBSize[j]);
            logSizeResInput[j] = new CTextField("", defaultLogSize[j]);
            maxLogSizeResInput[j] = new CTextField("", defaultMaxLogSize[j]);
            // In silent mode a DBDataPath default value other than the empty string replaces the
            // per-database data path; an empty value keeps the path from the defaults.
            if (InstallDisk.getInstance().isSilentMode())
            {
                installpath = DefaultValueManager.getInstance()
                        .getDefaultValue("DBDataPath");

                if ("".equals(installpath))
                {
                    defaultDBFilePath[j] = defaultDBInfo[j].filePath;
                }
                else
                {
                    defaultDBFilePath[j] = installpath;
                }
            }
            else
            {
                defaultDBFilePath[j] = defaultDBInfo[j].filePath;
            }
            // The field starts with the chosen path, which is also kept in defaultDBFilePath for
            // setDBFilePath.
            filePathInput[j] = new CTextField(resBundle.getString(
                    "CreateDatabase.DataDirectory"), defaultDBFilePath[j]);
            // Same choice as for the data path, using the DBLogPath default value and the log path
            // of the default entry.
            if (InstallDisk.getInstance().isSilentMode())
            {
                installlogpath = DefaultValueManager.getInstance()
                        .getDefaultValue("DBLogPath");
                if ("".equals(installlogpath))
                {
                    defaultLogFilePath[j] = defaultDBInfo[j].logFilePath;
                }
                else
                {
                    defaultLogFilePath[j] = installlogpath;
                }
            }
            else
            {
                defaultLogFilePath[j] = defaultDBInfo[j].logFilePath;
            }

            logPathInput[j] = new CTextField(resBundle
                    .getString("CreateDatabase.LogDirectory"),
                    defaultLogFilePath[j]);

        }

        return true;
    }

    /**
     * addComponentOfDBs
     */
    private void addComponentOfDBs()
    {
        // Scans the selected packages in order and adds one form row for each default entry whose
        // name a package lists, showing each name once.
        int dbCount = 0;

        // Maps the running position, as a string, to each database name met so far, including
        // names that match no default entry.
        HashMap hm = new HashMap(16);
        selectPackage = PackageManager.getInstance().getSelectedPackage();
        boolean duplicate;
        int m = 0;
        int n;
        boolean boolAddIndex[];
        n = defaultDBInfo.length;
        Iterator it = selectPackage.iterator();
        // Marks which default entries already have a row, so a second match cannot add the same
        // components twice.
        boolAddIndex = new boolean[n];
        for (int t = 0; t < n; t++)
        {
            boolAddIndex[t] = false;
        }
        while (it.hasNext())
        {
            pkg = (com.huawei.install.packagemgr.Package) (it.next());

            if (pkg.databases.size() == 0)
            {
                continue;
            }
            Iterator itr = pkg.databases.iterator();
            while (itr.hasNext())
            {
                dbname = (String) (itr.next());
                duplicate = false;
                dbCount++;
                // Recorded before the duplicate check, so the current name is counted once by
                // itself.
                hm.put(String.valueOf(dbCount - 1), dbname);
                for (i = 0; i < n; i++)
                {
                    if (!dbname.equals(defaultDBInfo[i].dbName))
                    {
                        continue;
                    }
                    // a database already named by an earlier package is not shown again
                    m = 0;
                    // Counts how often the name occurs among all names recorded so far; packages
                    // listing [x, y] then [x] give 0:x, 1:y, 2:x, so the second x reaches a count
                    // of 2 and is skipped.
                    for (int t = 0; t < dbCount; t++)
                    {

                        if (hm.get(String.valueOf(t)).equals(dbname))
                        {
                            m += 1;
                        }
                        if (m > 1)
                        {
                            duplicate = true;
                            break;
                        }

                    }

                    if (duplicate)
                    {
                        continue;
                    }
                    else
                    {
                        // Order matters here: add places components one after another, so the row
                        // follows the separator, name, data and log groups in this sequence.
                        if (boolAddIndex[i])
                        {
                            break;
                        }
                        boolAddIndex[i] = true;

                        add(addLineLabel);
                        add(dbNameRes);
                        add(dbName[i]);
                        add(dataRes);
                        add(filePathInput[i]);
                        add(sizeRes);
                        add(sizeResInput[i]);
                        add(maxSizeRes);
                        add(maxSizeResInput[i]);
                        add(logRes);
                        add(logPathInput[i]);
                        add(logSizeRes);
                        add(logSizeResInput[i]);
                        add(maxLogSizeRes);
                        add(maxLogSizeResInput[i]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * getDBInfoFromComponents
     * 
     * @return DBInfo[]
     */
    private DBInfo[] getDBInfoFromComponents()
    {
        // Repeats the scan of addComponentOfDBs so the result holds one entry per shown row, in
        // package order, with names that match no default left out.
        int dbCount = 0;
        ArrayList dbinfoList = new ArrayList(10);
        DBInfo dbinfo;
        HashMap hm = new HashMap(16);
        selectPackage = PackageManager.getInstance().getSelectedPackage();
        Iterator it = selectPackage.iterator();
        boolean duplicate;
        int m = 0;

        while (it.hasNext())
        {
            pkg = (com.huawei.install.packagemgr.Package) (it.next());

            if (pkg.databases.size() == 0)
            {
                continue;
            }
            Iterator itr = pkg.databases.iterator();
            while (itr.hasNext())
            {
                dbname = (String) (itr.next());
                duplicate = false;
                dbCount++;
                hm.put(String.valueOf(dbCount - 1), dbname);
                dbinfo = null;
                for (i = 0; i < defaultDBInfo.length; i++)
                {

                    if (dbname.equals(defaultDBInfo[i].dbName))
                    {

                        // The same name count as in addComponentOfDBs; a repeated name adds no
                        // second entry.
                        m = 0;
                        for (int t = 0; t < dbCount; t++)
                        {
                            if (hm.get(String.valueOf(t)).equals(dbname))
                            {
                                m += 1;
                            }
                            if (m > 1)
                            {
                                duplicate = true;
                                break;
                            }

                        }

                        if (duplicate)
                        {
                            continue;
                        }
                        else
                        {
                            // Sets the inherited current database to the shown name of the entry
                            // being read.
                            currentDatabase = dbName[i].getText();

                            dbinfo = new DBInfo();

                            // Fields not on the form are copied from the defaults; only sizes and
                            // paths come from the text fields.
                            dbinfo.dbFileGrowth = defaultDBInfo[i].dbFileGrowth;
                            dbinfo.dbName = defaultDBInfo[i].dbName;
                            dbinfo.dbType = defaultDBInfo[i].dbType;
                            dbinfo.deviceName = defaultDBInfo[i].deviceName;
                            dbinfo.deviceNum = defaultDBInfo[i].deviceNum;
                            dbinfo.fileName = defaultDBInfo[i].fileName;
                            dbinfo.logDeviceName = defaultDBInfo[i].logDeviceName;
                            dbinfo.logDeviceNum = defaultDBInfo[i].logDeviceNum;
                            dbinfo.logFileGrowth = defaultDBInfo[i].logFileGrowth;
                            dbinfo.logFileName = defaultDBInfo[i].logFileName;
                            dbinfo.isDBRaw = defaultDBInfo[i].isDBRaw;
                            dbinfo.isLogRaw = defaultDBInfo[i].isLogRaw;

                            // new Integer parses the field text as a decimal int and throws
                            // NumberFormatException for anything else, such as an empty field.
                            dbinfo.dbMaxSize = new Integer(maxSizeResInput[i]
                                    .getText()).intValue();
                            dbinfo.dbSize = new Integer(
                                    sizeResInput[i].getText()).intValue();
                            dbinfo.filePath = filePathInput[i].getText();
                            dbinfo.resName = dbName[i].getText();
                            dbinfo.logFilePath = logPathInput[i].getText();
                            dbinfo.logMaxSize = new Integer(maxLogSizeResInput[i]
                                    .getText()).intValue();

                            dbinfo.logSize = new Integer(logSizeResInput[i]
                                    .getText()).intValue();

                            dbinfoList.add(dbinfo);
                        }

                    }
                }
            }
        }

        // Copies the list into an array of exactly its size; with nothing selected the result is
        // an empty array.
        DBInfo tmpDBInfoArray[] = new DBInfo[dbinfoList.size()];

        for (i = 0; i < dbinfoList.size(); i++)
        {
            tmpDBInfoArray[i] = (DBInfo) dbinfoList.get(i);
        }

        return tmpDBInfoArray;

    }

    /**
     * updateDBTables
     */
    public void updateDBTables()
    {
        // Clears the form, rebuilds the components from the defaults and adds the rows for the
        // current selection; this order is what the other methods rely on.
        removeAll();
        initUI();
        addComponentOfDBs();
    }

    /**
     * setDBSize
     * 
     * @param i
     *            int
     */
    public void setDBSize(int i)
    {

        // The argument indexes the stored settings, not the form, and the name is mapped back to a
        // default position; with stored [y, x] and defaults [x, y], setDBSize(0) finds y at
        // position 1 and resets that size field.
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++)
        {
            if (strDBName.equals(defaultDBInfo[j].dbName))
            {
                sizeResInput[j].setText(defaultDBSize[j]);
                break;
            }
        }
    }

    /**
     * setMaxDBSize
     * 
     * @param i
     *            int
     */
    public void setMaxDBSize(int i)
    {

        // Same lookup by name as setDBSize, restoring the maximum data size text.
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++)
        {
            if (strDBName.equals(defaultDBInfo[j].dbName))
            {
                maxSizeResInput[j].setText(defaultMaxDBSize[j]);
                break;
            }
        }
    }

    /**
     * setDBDevice
     * 
     * @param i
     *            int
     */
    public void setDBDevice(int i)
    {
    }

    /**
     * setDBFilePath
     * 
     * @param i
     *            int
     */
    public void setDBFilePath(int i)
    {

        // Restores the data path chosen by initUI, which in silent mode may be the DBDataPath
        // default value.
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++)
        {
            if (strDBName.equals(defaultDBInfo[j].dbName))
            {
                filePathInput[j].setText(defaultDBFilePath[j]);
                break;
            }
        }
    }

    /**
     * setLogDevice
     * 
     * @param i
     *            int
     */
    public void setLogDevice(int i)
    {
    }

    /**
     * setLogSize
     * 
     * @param i
     *            int
     */
    public void setLogSize(int i)
    {

        // Same lookup by name, restoring the log size text.
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++)
        {
            if (strDBName.equals(defaultDBInfo[j].dbName))
            {
                logSizeResInput[j].setText(defaultLogSize[j]);
                break;
            }
        }

    }

    /**
     * setMaxLogSize
     * 
     * @param i
     *            int
     */
    public void setMaxLogSize(int i)
    {

        // Same lookup by name, restoring the maximum log size text.
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++)
        {
            if (strDBName.equals(defaultDBInfo[j].dbName))
            {
                maxLogSizeResInput[j].setText(defaultMaxLogSize[j]);
                break;
            }
        }

    }

    /**
     * setLogFilePath
     * 
     * @param i
     *            int
     */
    public void setLogFilePath(int i)
    {

        // Restores the log path chosen by initUI, which in silent mode may be the DBLogPath
        // default value.
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++)
        {
            if (strDBName.equals(defaultDBInfo[j].dbName))
            {
                logPathInput[j].setText(defaultLogFilePath[j]);
                break;
            }
        }

    }

}
