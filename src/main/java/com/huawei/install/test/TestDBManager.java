/*
 * Prints each database type reported by the DBManager singleton on its own line, wrapped in
 * asterisks so any surrounding spaces show.
 */
package com.huawei.install.test;

import com.huawei.install.db.DBManager;

public class TestDBManager {
    public static void main(String[] args) {
        DBManager dbmgr = DBManager.getInstance();
        String[] dbtypes = dbmgr.getDBTypes();
        for (int i = 0; i < dbtypes.length; i++)
            System.out.println("*" + dbtypes[i] + "*");
    }
}
