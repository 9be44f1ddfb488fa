package com.huawei.ilmt.extern.framework;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ISelectLoginVersion;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Provide the method to obtain the corresponding internal/external/desc version
 * from a known internal/external/desc version.
 *
 */
public final class VersionUtil {
    /**
     * A hashmap including all the produceID and VersionUtil instance. It will be
     * used in each getInstance() to avoid repeatedly create a object for the same
     * product.
     */
    private static HashMap produceIDMap;

    /**
     * The initial capacity of the versionList.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 10;

    static {
        // one for all the products.
        produceIDMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * Save the version infomation parsed from the table.
     */
    private ArrayList versionList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

    /**
     * Parameter keys read from each entry of versionTable.xml.
     */
    private static final String VERSION_DESC_NAME = "VersionDescName";

    private static final String INTERNAL_VERSION = "InternalVersion";

    private static final String EXTERNAL_VERSION = "ExternalVersion";

    private static final String EMPTY_STRING = "";

    // for method invocation, the method is getVersionDescName.
    private static final char VERSION_DESC_INVOKE = 'D';

    // for method invocation, the method is getInternalVersion.
    private static final char INTERNAL_VERSION_INVOKE = 'I';

    // for method invocation, the method is getExternalVersion.
    private static final char EXTERNAL_VERSION_INVOKE = 'E';

    private static final String VERSION_CFG_AREANAME = "MAIN";

    /**
     * Version config file located in the {neType}/common directory.
     */
    private static final String VERSIONCFG_FILENAME = "productCfg.xml";

    private static final String JAR_PARANAME = "JarName";

    private static final String CLASS_PARANAME = "ClassName";

    private static final String COMMON = "common";

    /**
     * Name of the entry in the MAIN area of productCfg.xml that holds JarName and ClassName.
     */
    private static final String LMT_SELECT_LOGIN_VERSION_IMPL = "lmt_select_login_version_impl";

    /** The product ID of the latest getInstance call. */
    private static short iProductID = 0;

    /** The product ID this instance was built for. */
    private short productID = 0;

    /* this adaptor instance */
    private ISelectLoginVersion iSelectLoginVersionImpl = null;

    /**
     * Constructor.
     */
    private VersionUtil() {
    }

    /**
     * Return the VersionUtil instance for the specific product ID, creating it on
     * first use.
     *
     * @param neTypeID
     *            product ID
     * @return the VersionUtil instance
     */
    public static synchronized VersionUtil getInstance(short neTypeID) {
        VersionUtil verUtil = null;
        // iProductID is static and is overwritten on every call, cache hits included. update() and
        // getAdaptorInstance() use the productID of the instance instead.
        iProductID = neTypeID;
        Integer integer = new Integer(neTypeID);
        if (produceIDMap.containsKey(integer)) {
            verUtil = (VersionUtil) produceIDMap.get(integer);
            return verUtil;
        } else {
            verUtil = new VersionUtil();
            verUtil.productID = neTypeID;
            // Installed versions must be loaded before the table is parsed, because parseXML marks
            // table rows as installed by finding them in the list built here.
            verUtil.getAllInstalledVersions(neTypeID); // the INSTALLED
            // VERSIONs.
            verUtil.parseXML(neTypeID); // the TABLE VERSIONs
            // The instance is cached only after both lists are filled. Since this method is
            // synchronized, a caller never receives a half-built instance.
            produceIDMap.put(integer, verUtil);
            return verUtil;
        }

    }

    /**
     * Get internal version of specified NE.
     *
     * @param neInfo
     * @return
     */
    public String queryInternalVersion(LmtNEInfo neInfo) {
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "queryInternalVersion", "null == neInfo");
            return null;
        }

        ImapOnlineModel imapOnlineModel = CommunicateUtil.getOnlineEntry(neInfo);
        if (null == imapOnlineModel) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "queryInternalVersion", "null == imapOnlineModel");
            return null;
        }

        // The version comes from the online entry of the NE, not from versionList, so it may be
        // absent from the table.
        return imapOnlineModel.versionName;
    }

    /**
     * Obtain internal version from known desc version.
     *
     * @param strVersionDescName
     *            known desc version
     * @return the internal version
     */
    public String getInternalVersion(String strVersionDescName) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getInternalVersion", //$NON-NLS-1$
            "strVersionDescName is : " + strVersionDescName);//$NON-NLS-1$
        return getVersionByDesc(strVersionDescName, INTERNAL_VERSION_INVOKE);
    }

    /**
     * Obtain external version from known internal version.
     *
     * @param strInternalVersion
     *            known internal version
     * @return the external version
     */
    public String getExternalVersion(String strInternalVersion) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getExternalVersion", //$NON-NLS-1$
            "strInternalVersion is : " + strInternalVersion); //$NON-NLS-1$
        return getVersionByInternalVer(strInternalVersion, EXTERNAL_VERSION_INVOKE);
    }

    /**
     * Obtain the best internal version for the known external version, using all
     * installed internal versions as candidates.
     *
     * @param strInternalVersion
     *            known internal version
     * @param strExternalVersion
     *            known external version
     * @return the best internal version
     */
    public String getBestInternalVersion(String strInternalVersion, String strExternalVersion) {

        // check whether the strInternalVersion is null
        if ((null == strInternalVersion) || EMPTY_STRING.equals(strInternalVersion.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAllInternalVersion", //$NON-NLS-1$
                "strInternalVersion is null or empty"); //$NON-NLS-1$
        }

        // check whether the strExternalVersion is null
        if ((null == strExternalVersion) || EMPTY_STRING.equals(strExternalVersion.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAllInternalVersion", //$NON-NLS-1$
                "strExternalVersion is null or empty"); //$NON-NLS-1$
            // A null or blank external version is returned as is, so the result may be null or
            // blank. A missing internal version is only traced.
            return strExternalVersion;
        }

        List internalVersionLst = new Vector(DEFAULT_INITIAL_CAPACITY);

        VersionTable versionTableTmp = null;

        // Search internal version from version list
        int iVersionListSize = this.versionList.size();
        for (int i = 0; i < iVersionListSize; i++) {
            versionTableTmp = (VersionTable) this.versionList.get(i);

            // Candidates are every installed internal version, whatever its external version. The
            // list is only passed on to the adaptor.
            if (versionTableTmp.blInstalled) {
                internalVersionLst.add(versionTableTmp.internalVersion);
            }
        }

        return getBestInternalVersion(strInternalVersion, strExternalVersion, internalVersionLst);
    }

    /**
     * Get VersionDescName from the internalVersion.
     *
     * @param strInternalVersion
     *            internal version.
     * @return The versionDescName. Will return itself the parameter if it is not
     *         exist.
     */
    public String getVersionDescName(String strInternalVersion) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersionDescName", //$NON-NLS-1$
            "strInternalVersion is : " + strInternalVersion); //$NON-NLS-1$
        return getVersionByInternalVer(strInternalVersion, VERSION_DESC_INVOKE);
    }

    /**
     * Get the correct version,add a flag to specify the invoke method.
     *
     * @param strInternalVersion
     *            known internal version
     * @param invokedMethod
     *            to specify the invoke method
     * @return specified version
     */
    private String getVersionByInternalVer(String strInternalVersion, char invokedMethod) {
        if (null == strInternalVersion) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersion", //$NON-NLS-1$
                "parmeter \"strInternalVersion\" is null" + invokedMethod); //$NON-NLS-1$
            return null;
        }

        int iSize = this.versionList.size();

        if (0 >= iSize) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersionByInternalVer", "versionList.size() <= 0");
            // With an empty list every lookup echoes its input, so callers cannot tell "not found"
            // from "maps to itself".
            return strInternalVersion;
        }

        VersionTable verTable = null;
        for (int i = 0; i < iSize; i++) {
            verTable = (VersionTable) this.versionList.get(i);

            if (strInternalVersion.equalsIgnoreCase(verTable.internalVersion)) {
                // The first case-insensitive match decides. A desc name is given only for
                // installed entries, so an uninstalled match falls through, is traced as an error
                // and returns the input.
                if (verTable.blInstalled && VERSION_DESC_INVOKE == invokedMethod) {
                    return verTable.versionDescName;
                }

                if (EXTERNAL_VERSION_INVOKE == invokedMethod) {
                    return verTable.externalVersion;
                }

                // Any flag other than desc or external also ends here and returns the input
                // unchanged.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersionByInternalVer", "invokedMethod is error");
                return strInternalVersion;
            }
        }

        return strInternalVersion;
    }

    /*
     * This method obtains all the installed versions of the product through
     * getProductByID.
     */
    private void getAllInstalledVersions(short iProductID) {
        ImapProductPlugin product = null;
        ImapVersionPlugin version = null;
        // 1.obtain the ImapProductPlugin instance according to product
        // id.
        ImapPluginMgr.getInstance().initialize();
        product = ImapPluginMgr.getInstance().getProductByID(iProductID);
        // whether product is null
        if (null == product) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAllInstalledVersions", "product is null");
            return;
        }
        // 2.obtain the versions from the ImapProductPlugin instance which
        // created before

        // get version number of the ImapProductPlugin instance
        int iVersionNum = product.getVersionNum();
        VersionTable versionTableTmp = null;
        String strInternalVersionTmp = null;

        for (int i = 0; i < iVersionNum; i++) {
            version = product.getVersionByIndex(i);
            strInternalVersionTmp = version.getVersionName();
            versionTableTmp = new VersionTable();
            versionTableTmp.blInstalled = true;
            // Installed versions with no table row carry their own name in all three fields, so
            // every lookup on them returns that name.
            versionTableTmp.versionDescName = strInternalVersionTmp;
            versionTableTmp.internalVersion = strInternalVersionTmp;
            versionTableTmp.externalVersion = strInternalVersionTmp;
            this.versionList.add(versionTableTmp);
        }

    }

    /*
     * Parse the version table xml file.
     */
    private void parseXML(short iProductID) {
        String path;
        String strProAdpPath = VersionPathManager.getInstance().getLmtProductPath(iProductID);

        // The product path is concatenated without a separator, so getLmtProductPath must already
        // end with one.
        path = strProAdpPath + COMMON + File.separator + "versionTable.xml";

        CommStyleManager manager = CommStyleManager.getInstance();
        /* get the comm_style wrapper */
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(path, false);
        /* get the area container in the comm_style wrapper */
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "parseXML", "styleInfo is null");
            return;
        }
        // Area index 0 is used, so only the first area of versionTable.xml is read.
        // getAdaptorInstance instead selects its area by name.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);

        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "parseXML", "areaContainer is null");
            return;
        }

        DescContainer[] DESCs = areaContainer.getDescContainer();

        if (null == DESCs) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "parseXML", "DESCs is null");
            return;
        }

        VersionTable verTable = null;
        int iLength = DESCs.length;
        if (0 >= iLength) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "parseXML", "DESCs.length <= 0");
            return;
        }
        // i use for() to traverse the id of all the section,
        // and put the parameter into a normal VersionTable object.
        for (int i = 0; i < iLength; i++) {
            verTable = new VersionTable();
            verTable.blInstalled = false;
            verTable.versionDescName = DESCs[i].getParasItemValue(VersionUtil.VERSION_DESC_NAME);
            verTable.internalVersion = DESCs[i].getParasItemValue(VersionUtil.INTERNAL_VERSION);
            verTable.externalVersion = DESCs[i].getParasItemValue(VersionUtil.EXTERNAL_VERSION);

            // contains() and indexOf() use VersionTable.equals, which compares versionDescName
            // only. An installed entry's desc name is its version name, so a table row matches
            // when its VersionDescName equals an installed version name.
            if (versionList.contains(verTable)) {
                // The installed placeholder is replaced by the table row, now flagged installed,
                // and the row is appended at the end. List order is therefore not the plugin order
                // once the table has matches.
                this.versionList.remove(this.versionList.indexOf(verTable));
                verTable.blInstalled = true;
                this.versionList.add(verTable);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "parseXML",
                    "versionList.contains(verTable), verTable" + verTable.internalVersion);
            } else {
                // Table rows with no installed counterpart stay in the list with blInstalled
                // false. They still answer external-version lookups, but never desc or internal
                // ones.
                versionList.add(verTable);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "parseXML",
                    "verTable.internalVersion is not installed" + verTable.internalVersion);
            }
        }
    }

    public List getAllExternalVersion() {
        List externalVersionLst = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        int versionListSize = versionList.size();

        VersionTable versionTableTmp = null;
        String strExternalVersion = null;
        // Obtain all external versions from version list
        for (int i = 0; i < versionListSize; i++) {
            versionTableTmp = (VersionTable) versionList.get(i);
            strExternalVersion = versionTableTmp.externalVersion;
            // Only installed entries count. Duplicates are dropped, keeping the order of first
            // appearance in versionList.
            if (versionTableTmp.blInstalled && (!externalVersionLst.contains(strExternalVersion))) {
                externalVersionLst.add(strExternalVersion);
            }
        }

        return externalVersionLst;
    }

    public List getAllInternalVersion(String strExternalVersion) {
        List internalVersionLst = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        if ((null == strExternalVersion) || EMPTY_STRING.equals(strExternalVersion.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAllInternalVersion", //$NON-NLS-1$
                "strExternalVersion is null or empty");
            return internalVersionLst;
        }

        VersionTable versionTableTmp = null;
        int versionListSize = versionList.size();
        // Search internal version from version list
        for (int i = 0; i < versionListSize; i++) {
            versionTableTmp = (VersionTable) versionList.get(i);
            // The match is exact and case-sensitive. The result is never null; a blank argument
            // gives an empty list.
            if (versionTableTmp.blInstalled && strExternalVersion.equals(versionTableTmp.externalVersion)) {
                internalVersionLst.add(versionTableTmp.internalVersion);
            }
        }

        return internalVersionLst;
    }

    public String getBestInternalVersion(String strInternalVersion, String strExternalVersion, List internalVersionList) {
        if ((null == strInternalVersion) || EMPTY_STRING.equals(strInternalVersion)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getHighestInternalVersion",
                "parmeter \"strInternalVersion\" is null");
        }

        // Unlike the two-argument overload, this check does not trim, so a blank external version
        // passes and simply finds no candidates.
        if ((null == strExternalVersion) || EMPTY_STRING.equals(strExternalVersion)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getHighestInternalVersion",
                "parmeter \"strExternalVersion\" is null");
            return strExternalVersion;
        }

        // call the adaptor method
        String strAdaptorVersion = null;

        // The adaptor is loaded lazily. If loading fails the field stays null and loading is
        // retried, with its config parsing and trace, on every call.
        if (null == (this.iSelectLoginVersionImpl)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getHighestInternalVersion",
                "iSelectLoginVersionImpl is null");

            this.iSelectLoginVersionImpl = getAdaptorInstance();
        }

        if (null != iSelectLoginVersionImpl) {
            strAdaptorVersion = iSelectLoginVersionImpl.getForceLoginVersion(strInternalVersion, strExternalVersion,
                internalVersionList);
        }

        if ((null != strAdaptorVersion) && !"".equals(strAdaptorVersion)) {
            int iVersionListSize = this.versionList.size();

            VersionTable versionTableTmp = null;
            for (int i = 0; i < iVersionListSize; i++) {
                versionTableTmp = (VersionTable) this.versionList.get(i);

                // Judge the internal version is really installed.
                if (versionTableTmp.blInstalled && strAdaptorVersion.equalsIgnoreCase(versionTableTmp.internalVersion)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getBestInternalVersion()",
                        "Forcibly log in client with adaptorVersion : " + strAdaptorVersion);

                    return strAdaptorVersion;
                }
            }
        }

        // calculate the best version.
        List internalVersionLst = getAllInternalVersion(strExternalVersion);

        String[] strInternalVersions = (String[]) internalVersionLst.toArray(new String[internalVersionLst.size()]);

        if (null == strInternalVersions) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getHighestInternalVersion",
                "strInternalVersions is null");
            return strExternalVersion;
        }

        // iLength is the index of the last candidate: -1 means none and 0 means one, which is
        // returned without sorting. With two or more, digit runs are compared numerically. For
        // example, "V1R9" and "V1R10" sort as "V1R9", "V1R10", so "V1R10" is returned.
        int iLength = strInternalVersions.length - 1;

        if (0 > iLength) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getHighestInternalVersion",
                "strInternalVersions.length = 0");
            return strExternalVersion;
        }

        if (0 == iLength) {
            return strInternalVersions[iLength];
        }

        // the string array shall be ordered, or it will cause the error its max
        // value.
        Arrays.sort(strInternalVersions, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareVersionNames((String) o1, (String) o2);
            }
        });
        // also, it doesn't reflect the special versions correctly.
        return strInternalVersions[iLength]; // return the largest version
    }

    private static int compareVersionNames(String a, String b) {
        int i = 0;
        int j = 0;
        while ((i < a.length()) && (j < b.length())) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int si = i;
                int sj = j;
                while ((i < a.length()) && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while ((j < b.length()) && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                int cmp = new BigInteger(a.substring(si, i)).compareTo(new BigInteger(b.substring(sj, j)));
                if (0 != cmp) {
                    return cmp;
                }
            } else {
                if (ca != cb) {
                    return ca - cb;
                }
                i++;
                j++;
            }
        }
        return (a.length() - i) - (b.length() - j);
    }

    /**
     * Get the correct version,add a flag to specify the invoke method.
     *
     * @param strVersiondescName
     *            known desc version
     * @param invokedMethod
     *            to specify the invoke method
     * @return specified version
     */
    private String getVersionByDesc(String strVersiondescName, char invokedMethod) {
        // A null or blank desc name is returned unchanged, which may be null.
        if ((null == strVersiondescName) || EMPTY_STRING.equals(strVersiondescName.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersionByDesc", //$NON-NLS-1$
                "parmeter \"strVersiondescName\" is null or empty" + strVersiondescName //$NON-NLS-1$
                    + invokedMethod);
            return strVersiondescName;
        }

        int iSize = this.versionList.size();

        if (0 >= iSize) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersion", "versionList.size() <= 0");
            return strVersiondescName;
        }

        VersionTable verTable = null;
        for (int i = 0; i < iSize; i++) {
            verTable = (VersionTable) this.versionList.get(i);

            if (strVersiondescName.equalsIgnoreCase(verTable.versionDescName)) {
                // An internal version is given only for installed entries. Uninstalled matches
                // fall through to the error trace and return the desc name.
                if (verTable.blInstalled && INTERNAL_VERSION_INVOKE == invokedMethod) {
                    return verTable.internalVersion;
                }

                if (EXTERNAL_VERSION_INVOKE == invokedMethod) {
                    return verTable.externalVersion;
                }

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getVersionByDesc", "invokedMethod is error");
                return strVersiondescName;
            }
        }

        return strVersiondescName;
    }

    /**
     * Obtain external version from known desc version.
     *
     * @param strVersionDescName
     * @return the external version
     */
    public String getExternalVersionByDesc(String strVersionDescName) {
        return getVersionByDesc(strVersionDescName, EXTERNAL_VERSION_INVOKE);
    }

    /**
     * If some new versions added to the table, the versions of a netype in LMT
     * should be updated. Call this interface to remove current netype from
     * produceIDMap so that version list of the netype can be updated.
     */
    public void update() {
        // Remove the element with old netype records.
        produceIDMap.remove(new Integer(productID));
    }

    /**
     * The config and jar come from the common directory of the product this instance was
     * built for. The first adaptor that loads is kept in the field and not reloaded.
     */
    public ISelectLoginVersion getAdaptorInstance() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance", "begin to load adator class");

        String strVerAdaptorPath = VersionPathManager.getInstance().getLmtProductPath(productID);
        CommStyleManager manager = CommStyleManager.getInstance();

        /* get the comm_style wrapper */
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strVerAdaptorPath + COMMON + File.separator
            + VersionUtil.VERSIONCFG_FILENAME, false);

        /* get the area container in the comm_style wrapper */
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance", "styleInfo is null");
            return null;
        }

        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(VERSION_CFG_AREANAME);

        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance", "areaContainer is null");
            return null;
        }

        DescContainer aboutDlgDescContainer = areaContainer.getDescContainer(LMT_SELECT_LOGIN_VERSION_IMPL);

        if (null == aboutDlgDescContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance", "aboutDlgDescContainer is null ");
            return null;
        }

        String strJarName = aboutDlgDescContainer.getParasItemValue(JAR_PARANAME);
        String strClassName = aboutDlgDescContainer.getParasItemValue(CLASS_PARANAME);

        // Both JarName and ClassName must be non-blank, or no class loader is created.
        if ((null == strJarName) || (0 == strJarName.trim().length()) || (null == strClassName)
            || (0 == strClassName.trim().length())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance", "config information imcompletely!");
            return null;
        }

        ClassLoader classLoader = DynClassLoader
            .createClassLoader(strVerAdaptorPath + COMMON + File.separator + strJarName);

        if (null == classLoader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance", "ClassLoader is null");
            return null;
        }

        try {
            Class iSelectLoginVersionImplClass = classLoader.loadClass(strClassName);
            // The class needs an accessible no-argument constructor. Anything thrown by that
            // constructor other than the three caught exceptions propagates to the caller.
            Object instance = iSelectLoginVersionImplClass.newInstance();

            // A class that loads but does not implement ISelectLoginVersion yields null, the same
            // as every other failure here.
            if (instance instanceof ISelectLoginVersion) {
                return (ISelectLoginVersion) instance;
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "VersionUtil", "getAdaptorInstance()", "class cast error");

                return null;
            }
        } catch (ClassNotFoundException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "VersionUtil", "getAdaptorInstance", e.toString());
            return null;
        } catch (InstantiationException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "VersionUtil", "getAdaptorInstance", e.toString());
            return null;
        } catch (IllegalAccessException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "VersionUtil", "getAdaptorInstance", e.toString());
            return null;
        }
    }

    /**
     * Used for storing all the version infomation parsed from the table.
     */
    private final class VersionTable {
        /** VersionDescName */
        public String versionDescName = null;

        /** InternalVersion */
        public String internalVersion = null;

        /** ExternalVersion */
        public String externalVersion = null;

        /**
         * True for versions reported by the product plugin. Table rows become true only when
         * merged with such a version.
         */
        public boolean blInstalled = false;

        public VersionTable() {
        }

        /**
         * Determines whether two VersionTable instances are equal. The definition of
         * equality is that they share the same versionDescName value.
         *
         * @param obj
         *            the other specified object to compare with this one.
         * @return true if both objects have the same versionDescName.
         */
        public boolean equals(Object obj) {
            if (null == obj) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Version", "equals", "The parameter is null");
                return false;
            }
            // Rows must carry a VersionDescName. equals and hashCode dereference it, and parseXML
            // relies on this equality to merge rows.
            if (obj instanceof VersionTable) {
                return (this.versionDescName.equals(((VersionTable) obj).versionDescName));
            } else {
                return false;
            }
        }

        public int hashCode() {
            return this.versionDescName.hashCode();
        }
    }

}
