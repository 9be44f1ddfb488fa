/*
 * Sets up the install disk from the command-line arguments with a Chinese locale and fills in the
 * SQL Server connection fields on a Database.
 */
package com.huawei.install.test;

import com.huawei.install.InstallDisk;
import com.huawei.install.db.Database;

import java.util.Locale;

public class TestMain {
    public static void main(String args[]) {
        InstallDisk.getInstance().init(args);
        InstallDisk.getInstance().setLocale(Locale.CHINA);
        Database db = Database.getDatabase("SQLServer");
        db.adminUser = "sa";
        db.adminPassword = "";
        db.serverIP = "10.70.149.52";
        db.port = "1433";
        db.serverName = "dbhost.example";
        // The check of whether master is in use runs only after tryConnect reports success.
        if (db.tryConnect() == true) {
            System.out.println(db.checkDatabaseIsUse("master"));
        }
    }
}
