package com.huawei.install.db;

/**
 * For database information
 */
public class DBInfo implements Comparable {
    /**
     * database name
     */
    public String dbName;

    /**
     * deviceName
     */
    public String deviceName;

    /**
     * device number
     */
    public String deviceNum;

    /**
     * log device name
     */
    public String logDeviceName;

    /**
     * log device No
     */
    public String logDeviceNum;

    /**
     * database size
     */
    public int dbSize;

    /**
     * minimum size of database
     */
    public int dbleastsize;

    /**
     * log size
     */
    public int logSize;

    /**
     * minimum size of log database
     */
    public int logleastsize;

    /**
     * whether the dblength is minimal
     */
    public boolean isCheckDBLeast = false;

    /**
     * whether the loglength is minimal
     */
    public boolean isCheckLogLeast = false;

    /**
     * database maximum size
     */
    public int dbMaxSize = Integer.MAX_VALUE;

    /**
     * Whether it is raw device
     */
    public boolean isDBRaw = false;

    /**
     * next block
     */
    public int nextBlock;

    /**
     * file Name
     */
    public String fileName;

    /**
     * fileGrowth
     */
    public int dbFileGrowth;

    /**
     * resName
     */
    public String resName;

    /**
     * filePath
     */
    public String filePath;

    /**
     * logFilePath
     */
    public String logFilePath;

    /**
     * logFileName
     */
    public String logFileName;

    /**
     * log maximum size
     */
    public int logMaxSize = Integer.MAX_VALUE;

    /**
     * logFileGrowth
     */
    public int logFileGrowth;

    /**
     * db type
     */
    public String dbType;

    /**
     * Whether the log is on a raw device
     */
    public boolean isLogRaw = false;

    /**
     * Path and name of data volume
     */
    public String dataVolumePathAndName = "";

    /**
     * Path and name of log volume
     */
    public String logVolumePathAndName = "";

    /**
     * Table space name
     */
    public String tableSpaceName = "";

    /**
     * Table space type
     */
    public String tableSapceType = "REGULAR";

    /**
     * Page size
     */
    public int pageSize;

    /**
     * Extent size
     */
    public int extentSize;

    /**
     * Prefetch size
     */
    public int prefetchSize;

    /**
     * Buffer pool name
     */
    public String bufferPoolName = "";

    /**
     * Buffer pool size
     */
    public int bufferPoolSize;

    /**
     * Buffer pool page size
     */
    public int bufferPoolPageSize;

    /**
     * Schema name
     */
    public String schema;

    /**
     * file system path for data
     */
    public String dataVolumeFileSystemPath = "";
    
    /**
     * file system path for log
     */
    public String logVolumeFileSystemPath = "";
    
    /**
     * Identity rests on dbName alone: two entries with the same name are equal and hash alike,
     * whatever their other fields hold. dbName must be non-null before an entry is hashed,
     * compared or sorted.
     */
    @Override
    public int hashCode() {
        return dbName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DBInfo) {
            return dbName.equals(((DBInfo) obj).dbName);
        }

        return false;
    }

    /**
     * Compares by database name.
     */
    public int compareTo(Object obj) {
        // Throws ClassCastException for a non-DBInfo argument. The order is String's
        // case-sensitive natural order, so "Zeta" sorts before "alpha".
        DBInfo dbInfo = (DBInfo) obj;

        return dbName.compareTo(dbInfo.dbName);
    }
}
