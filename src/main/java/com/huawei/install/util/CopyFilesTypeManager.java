/*
 * A lazily created singleton that hands package checks, file counts and extraction to an
 * ICopyFilesType implementation. The implementation's class name comes from InstallInfo. The
 * private constructor loads that class by reflection once and creates it with its no-argument
 * constructor. Each public method then passes its arguments unchanged to that instance.
 */
package com.huawei.install.util;

import com.huawei.install.IProgress;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;

import java.util.ArrayList;

public class CopyFilesTypeManager {
    private static CopyFilesTypeManager copyFilesTypeManagerInstance = null;

    private InstallLogger logger = InstallLogger.getInstallLogger(this
            .getClass());

    private ICopyFilesType iCopyFilesTypeManager = null;

    private CopyFilesTypeManager() {
        String strCopyFilesTypeManagerClassName = InstallInfo.getInstallInfo()
                .getCopyFilesTypeManagerClassName();

        // A missing, abstract or inaccessible class is only logged and leaves the delegate null,
        // so each later call throws NullPointerException. A class that is not an ICopyFilesType
        // throws ClassCastException out of the constructor.
        try {
            iCopyFilesTypeManager = (ICopyFilesType) Class.forName(
                    strCopyFilesTypeManagerClassName).newInstance();
        } catch (InstantiationException e) {
            logger.debug(e);
        } catch (IllegalAccessException e) {
            logger.debug(e);
        } catch (ClassNotFoundException e) {
            logger.debug(e);
        }
    }

    public static CopyFilesTypeManager getInstance() {
        if (copyFilesTypeManagerInstance == null) {
            copyFilesTypeManagerInstance = new CopyFilesTypeManager();
        }
        return copyFilesTypeManagerInstance;
    }

    public boolean isVerifyPackage(String packageFilesName) {
        return iCopyFilesTypeManager.isVerifyPackage(packageFilesName);
    }

    public ArrayList getTypeOfCopyFiles() {
        return iCopyFilesTypeManager.getTypeOfCopyFiles();
    }

    public int getFileCount(String packageFilesName) {
        return iCopyFilesTypeManager.getFileCount(packageFilesName);
    }

    /**
     * Passes the progress and callback objects, the package name and the target path to the
     * delegate. Any exception it throws reaches the caller.
     */
    public void extract(IProgress progress,
                        CallBackForExtract callBackForExtract,
                        String packageFilesName, String copyPath)
            throws Exception {

        iCopyFilesTypeManager.extract(progress, callBackForExtract,
                packageFilesName, copyPath);

    }
}
