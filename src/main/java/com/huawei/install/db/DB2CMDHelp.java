package com.huawei.install.db;

/**
 * Console form of DB2Helper: the same fields as Oracle's.
 */
public class DB2CMDHelp extends OracleCMDHelp
{
}
