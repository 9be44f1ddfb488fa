/*
 * Builds the console form for sizing and placing the Sybase databases, then turns the user's
 * entries back into DBInfo records. initUI must run first because it creates one name label and
 * four text fields for each default DBInfo, using the same index as Database's default array.
 * updateDBTables clears the form and lays out blocks only for databases named by the selected
 * packages. toContinue reads those same databases back from the fields into Database's DBInfo
 * list. setDBSize and setLogSize reset one database's size field to its default.
 */
package com.huawei.install.db;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CAddNewLineLabel;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CTextField;
import com.huawei.install.packagemgr.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SybaseWatchmanCMDHelp extends DBCMDHelp {
    /**
     * Defaults from Database, read in initUI; every per-database array below uses the same index
     * as this array.
     */
    private DBInfo[] defaultDBInfo;
    private CLabel dbNameRes;
    private CLabel dataVolumeRes;
    private CLabel dataSizeRes;
    private CLabel logVolumeRes;
    private CLabel logSizeRes;
    /**
     * Blank-line label; like the caption labels above, this one instance is added in front of
     * every database block rather than once per database.
     */
    private CAddNewLineLabel addLineLabel;

    private CLabel[] dbName;
    private CTextField[] dataVolumePathAndNameInput;
    private CTextField[] dataSizeInput;
    private CTextField[] logVolumePathAndNameInput;
    private CTextField[] logSizeInput;

    /**
     * Default sizes as text, kept per database so the size fields can start with them.
     */
    private String[] defaultDataSize;
    private String[] defaultLogSize;

    /**
     * Loop index shared by addComponentOfDBs, getDBInfoFromComponents and its result copy, so each
     * of those loops overwrites it.
     */
    private int i = 0;
    /**
     * Number of default databases, set by initUI and used to size every per-database array.
     */
    private int k = 0;
    protected InstallResourceBundle resBundle;
    /**
     * selectPackage, pkg and dbname are scratch state, overwritten on every pass over the selected
     * packages.
     */
    private ArrayList selectPackage;
    private com.huawei.install.packagemgr.Package pkg;
    private String dbname;
    /**
     * Set only in silent mode, from DefaultValueManager; otherwise they stay null and each
     * database's own default paths are shown.
     */
    private String defaultDataVolumePath = null;
    private String defaultLogVolumePath = null;

    public SybaseWatchmanCMDHelp() {
        super();
        resBundle = InstallResourceBundle.getBundle("CreateDatabase", InstallDisk
                .getInstance().getLocale());
    }

    /**
     * Stores the entered values before moving on and then returns true; a size field that is not
     * an integer makes the new Integer call throw NumberFormatException out of here instead.
     */
    public boolean toContinue() {
        Database.getDatabase().setDBInfos(getDBInfoFromComponents());

        return true;
    }

    /**
     * Must run before updateDBTables or toContinue, which index the arrays filled here; components
     * are made for every default database, and addComponentOfDBs later picks which ones are shown.
     */
    public boolean initUI() {
        defaultDBInfo = Database.getDatabase().getDefaultDBInfos();
        addLineLabel = new CAddNewLineLabel();
        k = defaultDBInfo.length;

        dbName = new CLabel[k];
        dataVolumePathAndNameInput = new CTextField[k];
        dataSizeInput = new CTextField[k];
        logVolumePathAndNameInput = new CTextField[k];
        logSizeInput = new CTextField[k];
        defaultDataSize = new String[k];
        defaultLogSize = new String[k];

        String strDBSizeRes = resBundle.getString("CreateDatabase.DBSize");
        String strLogSizeRes = resBundle.getString("CreateDatabase.LogSize");
        String strDBNameRes = resBundle.getString("CreateDatabase.DBName");
        String strDataRes = resBundle.getString("CreateDatabase.Data");
        String strLogRes = resBundle.getString("CreateDatabase.Log");

        // label
        dataSizeRes = new CLabel(strDBSizeRes);
        logSizeRes = new CLabel(strLogSizeRes);
        dbNameRes = new CLabel(strDBNameRes, true);
        dataVolumeRes = new CLabel(strDataRes, true);
        logVolumeRes = new CLabel(strLogRes, true);

        // In silent mode the volume files are placed under the directories given by these two
        // default-value keys, and the path fields are disabled.
        if (InstallDisk.getInstance().isSilentMode()) {
            defaultDataVolumePath = DefaultValueManager.getInstance()
                    .getDefaultValue("DBDataVolumePath");
            defaultLogVolumePath = DefaultValueManager.getInstance()
                    .getDefaultValue("DBLogVolumePath");
        }

        for (int j = 0; j < k; j++) {
            // default sizes as text
            defaultDataSize[j] = new Integer(defaultDBInfo[j].dbSize).toString();
            defaultLogSize[j] = new Integer(defaultDBInfo[j].logSize).toString();
            dbName[j] = new CLabel(defaultDBInfo[j].resName, true);
            // input size
            dataSizeInput[j] = new CTextField("", defaultDataSize[j]);
            logSizeInput[j] = new CTextField("", defaultLogSize[j]);
            // input path

            if (InstallDisk.getInstance().isSilentMode()) {
                // Keeps only the file name after the last separator. For example, a default of
                // /a/b/data.dat with DBDataVolumePath /v gives /v/data.dat where the separator is
                // /. A path with no separator is kept whole, since lastIndexOf returns -1.
                String strDataVolumePathAndName = defaultDBInfo[j].dataVolumePathAndName;
                String strDataVolumeName = strDataVolumePathAndName.substring(strDataVolumePathAndName
                        .lastIndexOf(File.separator) + 1, strDataVolumePathAndName
                        .length());

                dataVolumePathAndNameInput[j] = new CTextField("",
                        new StringBuffer().append(defaultDataVolumePath).append(
                                File.separator).append(strDataVolumeName)
                                .toString());
                dataVolumePathAndNameInput[j].setEnable(false);

                String strLogVolumePathAndName = defaultDBInfo[j].logVolumePathAndName;
                String strLogVolumeName = strLogVolumePathAndName.substring(strLogVolumePathAndName
                        .lastIndexOf(File.separator) + 1, strLogVolumePathAndName
                        .length());

                logVolumePathAndNameInput[j] = new CTextField("",
                        new StringBuffer().append(defaultLogVolumePath).append(
                                File.separator).append(strLogVolumeName)
                                .toString());
                logVolumePathAndNameInput[j].setEnable(false);
            } else {
                // Outside silent mode each default path is shown as it is.
                dataVolumePathAndNameInput[j] = new CTextField("",
                        defaultDBInfo[j].dataVolumePathAndName);
                logVolumePathAndNameInput[j] = new CTextField("",
                        defaultDBInfo[j].logVolumePathAndName);
            }
        }

        return true;
    }

    /**
     * Adds one block of captions and fields for each distinct database named by the selected
     * packages, in package order; names that match no default DBInfo are counted but get no block.
     */
    private void addComponentOfDBs() {
        int dbCount = 0;
        // Maps the running index, as a string, to each database name seen so far, so that a later
        // repeat of a name can be detected.
        HashMap hm = new HashMap(16);
        selectPackage = PackageManager.getInstance().getSelectedPackage();

        Iterator it = selectPackage.iterator();
        boolean[] hasLoad = new boolean[defaultDBInfo.length];

        for (int t = 0; t < hasLoad.length; t++) {
            hasLoad[t] = false;
        }

        while (it.hasNext()) {
            pkg = (com.huawei.install.packagemgr.Package) it.next();

            if (pkg.databases.size() != 0) {
                Iterator itr = pkg.databases.iterator();

                while (itr.hasNext()) {
                    dbname = (String) itr.next();
                    // dbCount counts every name, repeats included; the current name is stored at
                    // dbCount - 1 and so is part of the scan below.
                    dbCount++;
                    hm.put(String.valueOf(dbCount - 1), dbname);

                    for (i = 0; i < defaultDBInfo.length; i++) {
                        if (dbname.equals(defaultDBInfo[i].dbName)) {
                            int m = 0;

                            // Counts copies of this name among all names seen so far, stopping at
                            // two; m is 1 exactly when this is the name's first appearance.
                            // Example: packages listing x, y and then x give keys 0:x, 1:y, 2:x,
                            // and the second x reaches m = 2 and is skipped.
                            for (int t = 0; t < dbCount; t++) {
                                if (hm.get(String.valueOf(t)).equals(dbname)) {
                                    m++;
                                }

                                if (m > 1) {
                                    break;
                                }
                            }

                            if (m <= 1) {
                                // hasLoad marks default entries already laid out; when it is set,
                                // the search stops without adding anything.
                                if (hasLoad[i]) {
                                    break;
                                } else {
                                    hasLoad[i] = true;
                                }

                                // Each block uses this fixed order: the separator, then caption
                                // and value pairs for name, data path, data size, log path and log
                                // size.
                                add(addLineLabel);
                                add(dbNameRes);
                                add(dbName[i]);
                                add(dataVolumeRes);
                                add(dataVolumePathAndNameInput[i]);
                                add(dataSizeRes);
                                add(dataSizeInput[i]);
                                add(logVolumeRes);
                                add(logVolumePathAndNameInput[i]);
                                add(logSizeRes);
                                add(logSizeInput[i]);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds DBInfo records from the fields, one for each distinct selected database name that
     * matches a default, in the same order addComponentOfDBs uses; an empty selection gives an
     * empty array.
     */
    private DBInfo[] getDBInfoFromComponents() {

        int dbCount = 0;
        ArrayList dbinfoList = new ArrayList(10);
        HashMap hm = new HashMap(16);
        selectPackage = PackageManager.getInstance().getSelectedPackage();

        Iterator it = selectPackage.iterator();

        while (it.hasNext()) {
            pkg = (com.huawei.install.packagemgr.Package) it.next();

            if (pkg.databases.size() != 0) {
                Iterator itr = pkg.databases.iterator();

                while (itr.hasNext()) {
                    dbname = (String) itr.next();
                    // Here the current name is stored at dbCount, and dbCount grows only at the
                    // end of the iteration, so the scan below runs up to and including dbCount.
                    hm.put(String.valueOf(dbCount), dbname);

                    DBInfo dbinfo = null;

                    for (i = 0; i < defaultDBInfo.length; i++) {
                        if (dbname.equals(defaultDBInfo[i].dbName)) {
                            int m = 0;

                            for (int t = 0; t <= dbCount; t++) {
                                if (hm.get(String.valueOf(t)).equals(dbname)) {
                                    m++;
                                }

                                if (m > 1) {
                                    break;
                                }
                            }

                            if (m <= 1) {
                                // Set before the sizes are parsed, so if parsing throws, the
                                // inherited currentDatabase names the database being read.
                                currentDatabase = dbName[i].getText();
                                dbinfo = new DBInfo();
                                // Device, file and growth settings are not on the form and come
                                // straight from the default entry.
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
                                dbinfo.isDBRaw = true;
                                dbinfo.isLogRaw = true;

                                dbinfo.dbMaxSize = defaultDBInfo[i].dbMaxSize;
                                // Throws NumberFormatException if the field text is not a plain
                                // integer; surrounding whitespace is not trimmed here.
                                dbinfo.dbSize = new Integer(dataSizeInput[i]
                                        .getText());
                                dbinfo.filePath = defaultDBInfo[i].filePath;
                                dbinfo.resName = dbName[i].getText();

                                dbinfo.logFilePath = defaultDBInfo[i].logFilePath;
                                dbinfo.logMaxSize = defaultDBInfo[i].logMaxSize;
                                dbinfo.logSize = new Integer(logSizeInput[i]
                                        .getText());

                                dbinfo.dataVolumePathAndName = dataVolumePathAndNameInput[i].getText().trim();
                                dbinfo.logVolumePathAndName = logVolumePathAndNameInput[i].getText().trim();

                                // Overwrites the default filePath and logFilePath copied above, so
                                // the trimmed volume paths from the form fill both the volume and
                                // the file path fields.
                                dbinfo.filePath = dataVolumePathAndNameInput[i]
                                        .getText().trim();
                                dbinfo.logFilePath = logVolumePathAndNameInput[i]
                                        .getText().trim();
                                dbinfoList.add(dbinfo);
                            }
                        }
                    }

                    dbCount++;
                }
            }
        }

        // Copies the list into a typed array, reusing the shared field i as the index.
        DBInfo[] tmpDBInfoArray = new DBInfo[dbinfoList.size()];

        for (i = 0; i < dbinfoList.size(); i++) {
            tmpDBInfoArray[i] = (DBInfo) dbinfoList.get(i);
        }

        return tmpDBInfoArray;
    }

    public void updateDBTables() {
        removeAll();
        addComponentOfDBs();
    }

    /**
     * i indexes Database's current DBInfo array, as stored by toContinue, not the default array.
     * The size field of the first default with the same dbName is reset, and nothing changes if
     * none matches.
     */
    public void setDBSize(int i) {
        DBInfo[] dbInfo = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;

        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                dataSizeInput[j].setText(String.valueOf(defaultDBInfo[j].dbSize));

                break;
            }
        }
    }

    public void setMaxDBSize(int i) {
    }

    public void setDBFilePath(int i) {
    }

    /**
     * Same lookup as setDBSize, resetting the log size field instead.
     */
    public void setLogSize(int i) {
        DBInfo[] dbInfo = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;

        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                logSizeInput[j].setText(String.valueOf(defaultDBInfo[j].logSize));

                break;
            }
        }
    }

    public void setMaxLogSize(int i) {
    }

    public void setLogFilePath(int i) {
    }

    public void setDBDevice(int i) {
    }

    public void setLogDevice(int i) {
    }
}
