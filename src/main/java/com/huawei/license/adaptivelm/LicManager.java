package com.huawei.license.adaptivelm;

import java.io.File;

/**
  * ALM Mananger Interface Class
  */
public class LicManager {

    /**
     * ALM init for all features
     * @param arrLicFile alm data
     * @param arrUser user info
     * @param strSignerCN signerCN
     * @param strIssuerCN issuerCN
     * @param balanceCheckFlag check flag
     * @param nFileLen file len
     * @return file handle
     */
    public native int AdaptiveLMAllFeatureInit(byte[] arrLicFile, String arrUser, String strSignerCN,
                                        String strIssuerCN, Integer balanceCheckFlag, Integer nFileLen);

    /**
     * ALM Feature Interface
     * @param arrLicFile alm data
     * @param arrUser user info
     * @param strSignerCN signerCN
     * @param strIssuerCN issuerCN
     * @param bCheckCrl check crl
     * @param nFileLen file len
     * @return file handle
     */
    public native int AdaptiveLMStandAloneInit(byte[] arrLicFile, String arrUser, String strSignerCN,
                                               String strIssuerCN, Integer bCheckCrl, Integer nFileLen);

    /**
     * Get first feature no
     * @param nFid file handler
     * @param arrServiceName service name
     * @return error code
     */
    public native int AdaptiveLMGetFirstFeature(int nFid, String arrServiceName);

    /**
     * Get next feature no
     * @param nFid  file handler
     * @param arrServiceName service name
     * @return error code
     */
    public native int AdaptiveLMGetNextFeature(int nFid, String arrServiceName);

    /**
     * Verify service name
     * @param nFid file handle
     * @param arrServiceName service name
     * @return error code
     */
    public native int AdaptiveLMVerify(int nFid, String arrServiceName);

    /**
     * Verify Time
     * @param nFid  software handler
     * @param bCheckType TimeType Check Type
     * @param arrFeatureName feature name
     * @param nCheckDays checkDays
     * @return  error code
     */
    public native int AdaptiveLMVerifyTime(int nFid, int bCheckType, String arrFeatureName, Integer nCheckDays);

    /**
     * Get Licsence Info
     * @param nFid file handle
     * @param lInfoType info type
     * @param licRetValue LicRetValue Object
     * @param strServiceName service name
     * @return error code
     */
    public native int AdaptiveLMGetLicenseInfo(int nFid, int lInfoType,
                                               String strServiceName, LicRetObj licRetValue);

    /**
     * set Print Control
     * @param lLevel level
     * @return error code
     */
    public native int AdaptiveLMPrintControl(int lLevel);

    /**
     * Get Error
     * @param nFid file handler
     * @param errRecord   LicErrorRecord Object
     */
    public native void AdaptiveLMGetError(int nFid, LicErrorRecord errRecord);

    /**
     * get Error String
     * @param nError error code
     * @return   error string
     */
    public native String AdaptiveLMErrorString(int nError);

    /**
     * a function for hashex call directly
     * @param strHashFile hash file
     * @param strResult result
     */
    public native void AdaptiveLMHashEx(String strHashFile, String strResult);

    /**
     * Get Version Info
     * @param nFid  file info
     * @param strVerInfo version informations
     * @return error code
     */
    public native int AdaptiveLMGetVersionInfo(int nFid, String strVerInfo);

    /**
     * Release the resources of a file handle
     * @param nFid file handle
     */
    public native void AdaptiveLMCleanup(int nFid);

    static {
        // Runs once when the class is first loaded. Every native method here needs this library,
        // so a failed load ends the JVM instead of leaving a class without it.
        String strLibraryName = null;
        // Exact, case-sensitive match on os.name. Any other value, including Windows names, falls
        // to the .dll branch.
        if (System.getProperty("os.name").equals("SunOS") || System.getProperty("os.name").equals("AIX")
                || System.getProperty("os.name").equals("Linux")) {
            strLibraryName = "liblicjavainterface.so";
        } else if (System.getProperty("os.name").equals("HP-UX")) {
            // HP-UX shared libraries use the .sl suffix instead of .so.
            strLibraryName = "liblicjavainterface.sl";
        } else {
            strLibraryName = "licjavainterface.dll";
        }
        // This property, if set, names the library directory. Otherwise the working directory is
        // used.
        String strLibraryHome = System.getProperty("com.huawei.license.adaptivelm.home");
        if (strLibraryHome == null) {
            File file = new File(".");
            // Gives an absolute path ending in the "." entry, e.g. /opt/app/., so the load path
            // becomes /opt/app/./liblicjavainterface.so, which still resolves.
            strLibraryHome = file.getAbsolutePath();
        }
        String strSlash = System.getProperty("file.separator");
        strLibraryHome = strLibraryHome + strSlash;
        try {
            // System.load takes a full path and file name with no prefix or suffix added, hence
            // the per-OS names above. A relative home property also ends here as an
            // UnsatisfiedLinkError.
            System.load(strLibraryHome + strLibraryName);
        } catch (UnsatisfiedLinkError err) {
            System.err.println("Can not find the shared library for license");
            // Exits the whole process, not just this class. Only UnsatisfiedLinkError is caught;
            // other load errors propagate.
            System.exit(-1);
        }
    }
}
