/*
 * Drives the command-line page where the installer shows and edits creation settings for each
 * database that the selected packages need. initUI builds one set of labels and text fields per
 * default DBInfo from Database, seeded from those defaults and, in silent mode, from configured
 * data and log paths. addComponentOfDBs then lays out only the blocks whose database name appears
 * in a selected package, once per name. toContinue reads the fields back through
 * getDBInfoFromComponents and stores the resulting DBInfo array on Database, and the setXxx(int)
 * methods restore one field to its default by matching a stored DBInfo's name. All per-database
 * arrays are parallel and indexed like the default DBInfo array, so initUI must run before any
 * other method touches them.
 */
package com.huawei.install.db;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CAddNewLineLabel;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CTextField;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;

import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SybaseCMDHelp extends DBCMDHelp {
    /**
     * Default database settings from Database; their order fixes the index used by every parallel
     * array below.
     */
    private DBInfo[] defaultDBInfo;

    /**
     * Field-level loop counter reused by the matching loops and the final copy loop in
     * getDBInfoFromComponents, so it keeps whatever index the last loop stopped on.
     */
    private int i = 0;

    /**
     * Set by initUI to the number of default databases and used to size every per-database array.
     */
    private int k = 0;

    private CLabel dbNameRes;

    private CLabel dataRes;

    private CLabel sizeRes;

    private CLabel logRes;

    /**
     * A single instance shared by all blocks and added first for each displayed database.
     */
    private CAddNewLineLabel addLineLabel;

    private CLabel logSizeRes;

    private CLabel dataRawDeviceRes;

    private CLabel logRawDeviceRes;

    /**
     * Labels showing each database's resName; their text is copied back as resName and used as the
     * current database name in error messages.
     */
    private CLabel[] dbName;

    private CTextField[] sizeResInput;

    private CTextField[] logSizeResInput;

    private CTextField[] filePathInput;

    private CTextField[] logPathInput;

    private CTextField[] dataRawDeviceInput;

    private CTextField[] logRawDeviceInput;

    /**
     * Message built just before an invalid raw-device entry aborts getDBInfoFromComponents.
     */
    private String errorTxt;

    /**
     * Default texts are kept as strings so the setXxx methods can put a field back to its starting
     * value.
     */
    private String[] defaultDBFilePath;

    private String[] defaultDBDevice;

    private String[] defaultDBSize;

    //record the log size default value
    private String[] defaultLogSize;

    //record the log device form the configuration file.
    private String[] defaultLogDevice;

    //record the default log file path
    private String[] defaultLogFilePath;

    /**
     * Re-read from PackageManager on every walk, so each pass sees the current package selection.
     */
    private ArrayList selectPackage;

    private com.huawei.install.packagemgr.Package pkg;

    private String dbname;

    /**
     * Supplies the labels and also the localized Yes/No words that the raw-device parsing accepts,
     * so changing those strings changes which input is valid.
     */
    protected InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CreateDatabase",
            InstallDisk.getInstance().getLocale());

    /**
     * Returns true or propagates an exception: an IllegalCharsetNameException for a raw-device
     * entry matching neither yes nor no, or a NumberFormatException from a non-numeric size; in
     * both cases setDBInfos is not reached and Database keeps its previous infos.
     */
    public boolean toContinue() {
        // set up the database infos
        Database.getDatabase().setDBInfos(getDBInfoFromComponents());
        return true;
    }

    public boolean initUI() {
        // Every call allocates fresh arrays and components, so any text the user typed into
        // earlier fields is discarded.
        defaultDBInfo = Database.getDatabase().getDefaultDBInfos();

        addLineLabel = new CAddNewLineLabel();

        k = defaultDBInfo.length;
        sizeResInput = new CTextField[k];
        logSizeResInput = new CTextField[k];
        logPathInput = new CTextField[k];
        filePathInput = new CTextField[k];
        dbName = new CLabel[k];
        dataRawDeviceInput = new CTextField[k];
        logRawDeviceInput = new CTextField[k];
        defaultDBFilePath = new String[k];
        defaultDBDevice = new String[k];
        defaultDBSize = new String[k];
        defaultLogFilePath = new String[k];
        defaultLogDevice = new String[k];
        defaultLogSize = new String[k];

        //initailize the resource bundles
        String strDBSizeRes = resBundle.getString("CreateDatabase.DBSize");
        String strLogSizeRes = resBundle.getString("CreateDatabase.LogSize");
        String strDBNameRes = resBundle.getString("CreateDatabase.DBName");
        String strDataRes = resBundle.getString("CreateDatabase.Data");
        String strLogRes = resBundle.getString("CreateDatabase.Log");
        String strDataRawDevcie = resBundle
                .getString("CreateDatabase.RawDevice");

        sizeRes = new CLabel(strDBSizeRes);

        logSizeRes = new CLabel(strLogSizeRes);
        dbNameRes = new CLabel(strDBNameRes, true);
        dataRes = new CLabel(strDataRes, true);
        logRes = new CLabel(strLogRes, true);

        // Builds a label of the form RawDevice(isData); the log variant below uses the isLog
        // string.
        StringBuffer dataDev = new StringBuffer();
        dataDev.append(strDataRawDevcie);
        dataDev.append("(");
        dataDev.append(resBundle.getString("CreateDatabase.isData"));
        dataDev.append(")");
        dataRawDeviceRes = new CLabel(dataDev.toString(), true);
        StringBuffer logDev = new StringBuffer();
        logDev.append(strDataRawDevcie);
        logDev.append("(");
        logDev.append(resBundle.getString("CreateDatabase.isLog"));
        logDev.append(")");
        logRawDeviceRes = new CLabel(logDev.toString(), true);

        String installpath = null;
        String installlogpath = null;
        for (int j = 0; j < k; j++) {
            // Sizes are kept as text because the input fields and the later restore calls work
            // with strings.
            defaultDBSize[j] = new Integer(defaultDBInfo[j].dbSize).toString();
            defaultLogSize[j] = new Integer(defaultDBInfo[j].logSize)
                    .toString();

            dbName[j] = new CLabel(defaultDBInfo[j].resName, true);
            sizeResInput[j] = new CTextField("", defaultDBSize[j]);
            logSizeResInput[j] = new CTextField("", defaultLogSize[j]);

            String strDBRawRes = null;
            // The default text is the localized Yes or No word itself, so an unedited field always
            // passes the parsing in getDBInfoFromComponents.
            if (defaultDBInfo[j].isDBRaw) {
                strDBRawRes = resBundle.getString("CreateDatabase.Yes");
            } else {
                strDBRawRes = resBundle.getString("CreateDatabase.No");
            }
            defaultDBDevice[j] = strDBRawRes;

            String strLogRawRes = null;
            if (defaultDBInfo[j].isLogRaw) {
                strLogRawRes = resBundle.getString("CreateDatabase.Yes");
            } else {
                strLogRawRes = resBundle.getString("CreateDatabase.No");
            }
            defaultLogDevice[j] = strLogRawRes;

            // The prompt reads "y:" plus the localized Yes and "n:" plus the localized No, telling
            // the user the short forms that parsing also accepts.
            dataRawDeviceInput[j] = new CTextField(new StringBuffer()
                    .append("y:")
                    .append(resBundle.getString("CreateDatabase.Yes"))
                    .append(", ").append("n:")
                    .append(resBundle.getString("CreateDatabase.No")).toString(),
                    defaultDBDevice[j]);

            logRawDeviceInput[j] = new CTextField(new StringBuffer()
                    .append("y:")
                    .append(resBundle.getString("CreateDatabase.Yes"))
                    .append(", ").append("n:")
                    .append(resBundle.getString("CreateDatabase.No")).toString(),
                    defaultLogDevice[j]);

            // In silent mode a non-empty configured DBDataPath replaces the per-database path,
            // giving every database the same data directory; an empty value falls back to that
            // database's own default.
            if (InstallDisk.getInstance().isSilentMode()) {
                installpath = DefaultValueManager.getInstance()
                        .getDefaultValue("DBDataPath");
                if ("".equals(installpath)) {
                    defaultDBFilePath[j] = defaultDBInfo[j].filePath;
                } else {
                    defaultDBFilePath[j] = installpath;
                }
            } else {
                defaultDBFilePath[j] = defaultDBInfo[j].filePath;
            }
            filePathInput[j] = new CTextField(resBundle
                    .getString("CreateDatabase.DataDirectory"),
                    defaultDBFilePath[j]);

            // Same rule for the log directory, driven by the DBLogPath default value.
            if (InstallDisk.getInstance().isSilentMode()) {
                installlogpath = DefaultValueManager.getInstance()
                        .getDefaultValue("DBLogPath");
                if ("".equals(installlogpath)) {
                    defaultLogFilePath[j] = defaultDBInfo[j].logFilePath;
                } else {
                    defaultLogFilePath[j] = installlogpath;
                }
            } else {
                defaultLogFilePath[j] = defaultDBInfo[j].logFilePath;
            }
            logPathInput[j] = new CTextField(resBundle
                    .getString("CreateDatabase.LogDirectory"),
                    defaultLogFilePath[j]);
        }
        return true;
    }


    /**
     * Adds the UI blocks for databases named by the selected packages, in the order packages and
     * their database lists are iterated; names without a matching default are ignored.
     */
    private void addComponentOfDBs() {
        int dbCount = 0;
        // Maps the running occurrence number, as a string, to the database name seen at that
        // position across all packages.
        HashMap hm = new HashMap(16);
        selectPackage = PackageManager.getInstance().getSelectedPackage();
        Iterator it = selectPackage.iterator();
        // Marks which default entries already have a block, so no default index is shown twice.
        boolean hasLoad[] = new boolean[defaultDBInfo.length];
        for (int t = 0; t < hasLoad.length; t++) {
            hasLoad[t] = false;
        }
        while (it.hasNext()) {
            pkg = (com.huawei.install.packagemgr.Package) it.next();
            if (pkg.databases.size() != 0) {
                Iterator itr = pkg.databases.iterator();
                while (itr.hasNext()) {
                    dbname = (String) itr.next();
                    dbCount++;
                    hm.put(String.valueOf(dbCount - 1), dbname);
                    // Scans the defaults for one whose dbName equals the package's database name.
                    for (i = 0; i < defaultDBInfo.length; i++) {
                        if (dbname.equals(defaultDBInfo[i].dbName)) {
                            int m = 0;
                            // Counts occurrences of this name among all names seen so far,
                            // including the current one; for packages listing [x, y] and then [x],
                            // the second x finds matches at positions 0 and 2, reaching m = 2, and
                            // is skipped.
                            for (int t = 0; t < dbCount; t++) {
                                if (hm.get(String.valueOf(t)).equals(dbname)) {
                                    m++;
                                }
                                if (m > 1) {
                                    break;
                                }
                            }
                            // Only the first appearance of a name across all selected packages
                            // produces a block.
                            if (m <= 1) {
                                if (hasLoad[i]) {
                                    break;
                                }
                                hasLoad[i] = true;
                                // The add order fixes the screen order: name, data raw flag, data
                                // path, data size, log raw flag, log path, log size.
                                this.add(addLineLabel);
                                this.add(dbNameRes);
                                this.add(dbName[i]);
                                this.add(dataRawDeviceRes);
                                this.add(dataRawDeviceInput[i]);
                                this.add(dataRes);
                                this.add(filePathInput[i]);
                                this.add(sizeRes);
                                this.add(sizeResInput[i]);
                                this.add(logRawDeviceRes);
                                this.add(logRawDeviceInput[i]);
                                this.add(logRes);
                                this.add(logPathInput[i]);
                                this.add(logSizeRes);
                                this.add(logSizeResInput[i]);
                                // Leaves the scan over defaults once the matching entry has been
                                // added.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *according to the package's database infomation to produce its
     *database infomation.
     */
    private DBInfo[] getDBInfoFromComponents()
            throws IllegalCharsetNameException {
        // Walks the selected packages exactly as addComponentOfDBs does, so each displayed block
        // yields one DBInfo in the same order.
        int dbCount = 0;
        ArrayList dbinfoList = new ArrayList(10);
        HashMap hm = new HashMap(16);
        selectPackage = PackageManager.getInstance().getSelectedPackage();
        Iterator it = selectPackage.iterator();
        while (it.hasNext()) {
            pkg = (com.huawei.install.packagemgr.Package) it.next();
            if (pkg.databases.size() != 0) {
                Iterator itr = pkg.databases.iterator();
                DBInfo dbinfo = null;
                while (itr.hasNext()) {
                    dbname = (String) itr.next();
                    dbCount++;
                    hm.put(String.valueOf(dbCount - 1), dbname);
                    for (i = 0; i < defaultDBInfo.length; i++) {
                        if (dbname.equals(defaultDBInfo[i].dbName)) {
                            int m = 0;
                            for (int t = 0; t < dbCount; t++) {
                                if (hm.get(String.valueOf(t)).equals(dbname)) {
                                    m++;
                                }
                                if (m > 1) {
                                    break;
                                }
                            }
                            if (m <= 1) {
                                // Set before parsing so that an error message can name the
                                // database being processed.
                                currentDatabase = dbName[i].getText();
                                dbinfo = new DBInfo();
                                // These settings are copied unchanged from the defaults because
                                // the page offers no field for them.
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
                                // Raw flag parsing: text containing the localized Yes, or equal to
                                // Y or YES ignoring case, means raw; otherwise text containing the
                                // localized No, or equal to N or NOT ignoring case, means not raw;
                                // anything else is rejected. The Yes test runs first, so text
                                // containing both words counts as raw.
                                if (dataRawDeviceInput[i].getText().indexOf(
                                                resBundle
                                                        .getString("CreateDatabase.Yes")) == -1
                                        && !"Y"
                                        .equalsIgnoreCase(dataRawDeviceInput[i]
                                                .getText())
                                        && !"YES"
                                        .equalsIgnoreCase(dataRawDeviceInput[i]
                                                .getText())) {
                                    if (dataRawDeviceInput[i]
                                            .getText()
                                            .indexOf(
                                                    resBundle
                                                            .getString("CreateDatabase.No")) == -1
                                            && !"N"
                                            .equalsIgnoreCase(dataRawDeviceInput[i]
                                                    .getText())
                                            && !"NOT"
                                            .equalsIgnoreCase(dataRawDeviceInput[i]
                                                    .getText())) {
                                        errorTxt = new StringBuffer().append(
                                                getCurrentDatabase())
                                                .append(
                                                        resBundle
                                                                .getString("CreateDatabase.InvalidInput"))
                                                .append(
                                                        dataRawDeviceInput[i]
                                                                .getText())
                                                .toString();

                                        // The dialog is shown in every mode; in silent mode the
                                        // wizard is also cancelled, since no user can correct the
                                        // entry.
                                        OptionPane.showErrorDialog(errorTxt);
                                        if (InstallDisk.getInstance()
                                                .isSilentMode()) {
                                            CMDWizardFrame.getInstance()
                                                    .doCancel(false);
                                        }
                                        // Thrown to abort the whole collection, so no partial
                                        // DBInfo array reaches toContinue.
                                        throw new IllegalCharsetNameException(
                                                "Input RawDeviceInvalid");
                                    }
                                    dbinfo.isDBRaw = false;
                                } else {
                                    dbinfo.isDBRaw = true;
                                }

                                //the log device is raw or not
                                dbinfo.isLogRaw = defaultDBInfo[i].isLogRaw;

                                //parse the input for the log raw device
                                if (logRawDeviceInput[i]
                                                .getText()
                                                .indexOf(
                                                        resBundle
                                                                .getString("CreateDatabase.Yes")) == -1
                                        && !"Y"
                                        .equalsIgnoreCase(logRawDeviceInput[i]
                                                .getText())
                                        && !"YES"
                                        .equalsIgnoreCase(logRawDeviceInput[i]
                                                .getText())) {
                                    // Same acceptance rules as the data raw flag, applied to the
                                    // log field.
                                    if (logRawDeviceInput[i]
                                            .getText()
                                            .indexOf(
                                                    resBundle
                                                            .getString("CreateDatabase.No")) == -1
                                            && !"N"
                                            .equalsIgnoreCase(logRawDeviceInput[i]
                                                    .getText())
                                            && !"NOT"
                                            .equalsIgnoreCase(logRawDeviceInput[i]
                                                    .getText())) {
                                        errorTxt = new StringBuffer().append(
                                                getCurrentDatabase())
                                                .append(
                                                        resBundle
                                                                .getString("CreateDatabase.InvalidInput"))
                                                .append(
                                                        logRawDeviceInput[i]
                                                                .getText())
                                                .toString();

                                        OptionPane.showErrorDialog(errorTxt);
                                        if (InstallDisk.getInstance()
                                                .isSilentMode()) {
                                            CMDWizardFrame.getInstance()
                                                    .doCancel(false);
                                        }
                                        throw new IllegalCharsetNameException(
                                                "Input RawDeviceInvalid");
                                    }
                                    dbinfo.isLogRaw = false;
                                } else {
                                    dbinfo.isLogRaw = true;
                                }

                                dbinfo.dbMaxSize = defaultDBInfo[i].dbMaxSize;
                                // Parsed with Integer, so an empty or non-numeric size throws a
                                // NumberFormatException out of toContinue.
                                dbinfo.dbSize = new Integer(sizeResInput[i]
                                        .getText()).intValue();
                                dbinfo.filePath = filePathInput[i].getText();
                                dbinfo.resName = dbName[i].getText();

                                dbinfo.logFilePath = logPathInput[i].getText();
                                dbinfo.logMaxSize = defaultDBInfo[i].logMaxSize;
                                dbinfo.logSize = new Integer(logSizeResInput[i]
                                        .getText()).intValue();
                                // Added only after every field for this database parsed
                                // successfully.
                                dbinfoList.add(dbinfo);
                            }
                        }
                    }
                }
            }
        }
        // Copies the list into an array that keeps the package iteration order, empty when no
        // selected package names a known database.
        DBInfo tmpDBInfoArray[] = new DBInfo[dbinfoList.size()];
        for (i = 0; i < dbinfoList.size(); i++) {
            tmpDBInfoArray[i] = (DBInfo) dbinfoList.get(i);
        }
        return tmpDBInfoArray;
    }

    /**
     * rebuild the UI components for the databases of the selected packages.
     *
     */
    public void updateDBTables() {
        // removeAll clears the old blocks, initUI must come before addComponentOfDBs because it
        // creates the arrays and components that addComponentOfDBs indexes.
        removeAll();
        initUI();
        addComponentOfDBs();
    }

    /**
     * The argument indexes the DBInfo array stored on Database by toContinue, not the defaults;
     * the name found there selects the default entry whose size text is restored. No matching name
     * leaves every field unchanged, and an index outside the stored array throws.
     */
    public void setDBSize(int i) {
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;

        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                sizeResInput[j].setText(defaultDBSize[j]);
                break;
            }
        }
    }

    public void setMaxDBSize(int i) {

    }

    /**
     * Restores the data directory field, including a silent-mode override, for the database at
     * position i of the stored infos.
     */
    public void setDBFilePath(int i) {
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                filePathInput[j].setText(defaultDBFilePath[j]);
                break;
            }
        }
    }

    /**
     * Restores the log size text for the stored database at position i, matched by dbName.
     */
    public void setLogSize(int i) {
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                logSizeResInput[j].setText(defaultLogSize[j]);
                break;
            }
        }
    }

    public void setMaxLogSize(int i) {

    }

    /**
     * Restores the log directory default, including a silent-mode override, for the stored
     * database at position i.
     */
    public void setLogFilePath(int i) {
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                logPathInput[j].setText(defaultLogFilePath[j]);
                break;
            }
        }
    }

    /**
     * Puts back the localized Yes or No default for the data raw flag of the stored database at
     * position i.
     */
    public void setDBDevice(int i) {
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                dataRawDeviceInput[j].setText(defaultDBDevice[j]);
                break;
            }
        }
    }

    /**
     * Puts back the localized Yes or No default for the log raw flag of the stored database at
     * position i.
     */
    public void setLogDevice(int i) {
        DBInfo dbInfo[] = Database.getDatabase().getDBInfos();
        String strDBName = dbInfo[i].dbName;
        int len = defaultDBInfo.length;
        for (int j = 0; j < len; j++) {
            if (strDBName.equals(defaultDBInfo[j].dbName)) {
                logRawDeviceInput[j].setText(defaultLogDevice[j]);
                break;
            }
        }
    }
}
