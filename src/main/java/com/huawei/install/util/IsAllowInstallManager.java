package com.huawei.install.util;

import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;

/**
 * IsAllowInstallManager class that used to check  for upgradation or downgradation according to
 * used class implements IsAllowInstall.
 */

public class IsAllowInstallManager {

    /** Instance of this class IsAllowInstallManager. */
    private static IsAllowInstallManager instance = null;

    /** instance of IsAllowInstall interface to be used to get the version information of the installed version.
     *  We can then use the new package version and the installed version to perform our intended logic.  */
    private IsAllowInstall iVerInfoMgr = null;

    /** Logger to be used for this class. */
    private InstallLogger logger = InstallLogger
            .getInstallLogger(this.getClass());

    /**
     * This is to initialize the VerInfoMgr instance.
     */
    private IsAllowInstallManager() {
        // The implementation class name comes from the install information and is loaded
        // reflectively. It must implement IsAllowInstall and have an accessible no-argument
        // constructor.
        String strIsAllowInstallName = InstallInfo.getInstallInfo()
                .getIsAllowInstallManagerClassName();
        try {
            iVerInfoMgr = (IsAllowInstall) Class.forName(strIsAllowInstallName)
                    .newInstance();
        } catch (InstantiationException e) {
            logger.debug(e);
        } catch (IllegalAccessException e) {
            logger.debug(e);
        } catch (ClassNotFoundException e) {
            logger.debug(e);
        }
    }

    /**
     * Gets the single instance of IsAllowInstallManager.
     * 
     * @return single instance of IsAllowInstallManager
     */
    public static IsAllowInstallManager getInstance() {
        // The instance is created on first use, so the configured class is loaded only when a
        // check is first requested.
        if (instance == null) {
            instance = new IsAllowInstallManager();
        }
        return instance;
    }

    /**
     * Version Check, delegated to the configured IsAllowInstall implementation.
     * 
     * @param installDir the installation directory path
     * @return false if installation into the given directory is not allowed.
     */
    public boolean isAllowInstaling(String installDir) {
        return iVerInfoMgr.isAllowInstall(installDir);
    }

    /**
     * Gets the additional customer message retruned by IsAllowInstall during  version Check .
     * 
     * @return customer message
     */
    public String getMsg() {
        // A null message from the implementation is turned into "", so callers always get a
        // non-null string.
        if (null == iVerInfoMgr.getMsg()) {
            return "";
        }
        return iVerInfoMgr.getMsg();
    }
}
