package com.huawei.install.db;

/**
 * The database table of DB2: one row per tablespace, with the same columns as Oracle's.
 */
public class DB2Helper extends OracleHelper
{
}
