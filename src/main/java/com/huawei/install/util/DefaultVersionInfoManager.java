/*
 * Supplies version and installed-system defaults: every package reports version "00000", any pair
 * of versions is compatible and none needs an update. getInstalledSysInfo builds an
 * InstalledSysInfo from the install disk's language, values kept in InstallStorage and the default
 * NM database user name, choosing a database type by OS when none is stored.
 */
package com.huawei.install.util;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallStorage;
import com.huawei.install.db.Database;
import com.huawei.install.os.OS;

public class DefaultVersionInfoManager implements IVersionInfoManager
{
    private String versionNum = "00000";
    private InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    public String getInstalledPkgVersion(com.huawei.install.packagemgr.Package installedPkg)
    {
        return versionNum;
    }

    public String getInstallingPkgVersion(com.huawei.install.packagemgr.Package installingPkg){
        return versionNum;
    }

    public boolean isCompatible(String strInstalledVersion,
                                String strInstallingVersion,
                                com.huawei.install.packagemgr.Package pkg){
        return true;
    }

    public boolean isNeedUpdate(String strInstalledVersion,
                                String strInstallingVersion,
                                com.huawei.install.packagemgr.Package pkg) {
        return false;
    }

    public InstalledSysInfo getInstalledSysInfo(){
        InstalledSysInfo tmp = new InstalledSysInfo();
        try
        {
            tmp.language = InstallDisk.getInstance().getLanguage();
            tmp.dbType = InstallStorage.getInstance().get("DBType");
            // An absent or empty DBType falls back by OS, with Unix tested before Linux and a
            // third type used for every other OS.
            if ((tmp.dbType==null) || ("".equals(tmp.dbType)))
            {
                if (OS.getOS().isUnix())
                {
                    tmp.dbType = "Sybase";
                }
                else if (OS.getOS().isLinux())
                {
                    tmp.dbType = "DB2";
                }
                else
                {
                    tmp.dbType = "SQLServer";
                }
            }

            tmp.dbServerIP = InstallStorage.getInstance().get("DBServerIP");
            tmp.dbServerPort = InstallStorage.getInstance().get("DBServerPort");
            tmp.dbNMSUser = DefaultValueManager.getInstance().getDefaultValue("NMDBUserName");
            tmp.dbNMSPassword = InstallStorage.getInstance().get("DBUserPassword");
            tmp.dbServerName = InstallStorage.getInstance().get("DBServerName");

            Database db = Database.getDatabase(tmp.dbType);
            // The admin name comes from the Database object for the chosen type; the super-user
            // password is always set to an empty string.
            tmp.dbSuperUserName = db.getAdminName();
            tmp.dbSuperUserPassword = "";
        }
        catch(Exception e)
        {
            // Exceptions are only logged at debug level; the object is still returned, keeping
            // whatever fields were set before the failure.
            logger.debug(e);
        }

        return tmp;
    }
}
