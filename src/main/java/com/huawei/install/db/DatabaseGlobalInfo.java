/*
 * Plain holder for a database's name and its temporary table space and buffer pool settings, all
 * kept as strings, with a required size that starts at MIN_DB_SIZE.
 */
package com.huawei.install.db;

final class DatabaseGlobalInfo {
    public static final int MIN_DB_SIZE = 200;
    
    public String dbName;
    public String tmpTableSpaceName;
    public String tmpTableSpaceFilePath;
    public String tmpTableSpacePageSize;
    public String tmpTableSpaceExtSize;
    public String tmpTableSpacePreSize;
    public String bufferPoolName;
    public String bufferPoolSize;
    public String bufferPoolPageSize;
    public int databaseRequiredSize = MIN_DB_SIZE;
}
