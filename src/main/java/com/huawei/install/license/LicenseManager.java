/*
 * Validates an install license file and, when it is accepted, usually registers a package filter
 * with PackageManager and records that filter in the static filtersAdded list. checkLisense sniffs
 * the file text for keywords and picks either the AdaptiveLM path or the older LicenseService
 * path. The AdaptiveLM path reads the file into memory and tries it against two ESNs. Each try
 * walks the license features, collects FUNCTION entries into instance state, and turns entries set
 * to "1" into a BOM filter. The old path compares authorized hosts with local host ids and filters
 * by authorized components. setLicEnv and delLicEnv set and remove a GTL_ROOT environment variable
 * on systems other than Unix or Linux.
 */
package com.huawei.install.license;

import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageFilter;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;
import com.huawei.license.adaptivelm.LicErrorRecord;
import com.huawei.license.adaptivelm.LicManager;
import com.huawei.license.adaptivelm.LicRetObj;
import com.n2k.license.HostId;
import com.n2k.license.InvalidLicenseException;
import com.n2k.license.LicenseFilter;
import com.n2k.license.LicenseInfo;
import com.n2k.license.LicenseService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class LicenseManager {

    /**
     * Success code for AdaptiveLMStandAloneInit; the later feature calls are compared against a
     * literal 0 instead.
     */
    private static final int LIC_OK = 0;
    /**
     * ESN passed when the license is tried as a temporary license; dealWithFeature also compares
     * against it to decide whether to read the RESOURCE field.
     */
    private static final String TMP_LICENSE_ESN = "000000000000000000";

    /**
     * Filled by dealWithResourceField during a temporary-license check and shown in the
     * temporary-license dialog.
     */
    private String validTimeInTmpLicense = "";
    /**
     * Accumulates the inner text of each FUNCTION field seen, each followed by a comma; nothing in
     * this class clears it, so repeated checks on one instance keep earlier entries.
     */
    private String allFunctionField = "";

    private InstallLogger logger = null;

    /**
     * Static and shared by all instances: each filter this class hands to PackageManager is also
     * appended here, and this class never removes entries.
     */
    public static ArrayList filtersAdded = new ArrayList();

    public LicenseManager() {
        logger = InstallLogger.getInstallLogger(LicenseManager.class);
    }

    /* 根据License文件采用的不同策略做不同的处理！ */
    public boolean checkLisense(String licensefile, InstallResourceBundle resBundle) {
        /**** 当输入的License是AdaptiveLM策略的情况！ *******/
        if (isAdaptiveLMLicenseStrategy(licensefile)) {
            // Anything else, including a missing file, goes to the old strategy, which returns
            // false for a missing file without showing a dialog.
            return checkWithAdaptiveLMStrategy(licensefile, resBundle);
        }

        /*** 下面是输入的License为老的N2K方式产生的文件情况！ ****/
        return checkWithOldStrategy(licensefile, resBundle);
    }

    /**
     * Old strategy: LicenseService parses the file, a license with an all-hosts entry is accepted
     * at once with an expiry-days notice, and otherwise one authorized host id must equal a local
     * host id.
     */
    private boolean checkWithOldStrategy(String licensefile, InstallResourceBundle resBundle) {
        String tmp[];
        LicenseInfo licinfo = null;
        File f = new File(licensefile);
        if (!f.exists()) {
            return false;
        }
        // The do/while(false) runs once; any exception in the block, including the
        // InvalidLicenseException thrown when no host matches, is logged and ends in the
        // invalid-license dialog below.
        do {
            try {
                LicenseService licServ = new LicenseService();

                try {
                    licinfo = licServ.getLicenseInfo(f); // Throws an
                    // exception if not
                    // valid license
                } catch (InvalidLicenseException e) {
                    // A parse failure shows the dialog and returns directly instead of reaching
                    // the generic handler.
                    showInvalidLicense(resBundle);
                    return false;
                }
                licServ.setLicense(licinfo);
                HostId hids[] = licinfo.getAuthorizedHosts();
                for (int i = 0; i < hids.length; ++i) {
                    // A host entry matching all hosts marks a temporary license: the user sees its
                    // remaining days, and true is returned without registering any package filter.
                    if (hids[i].matchAllHosts()) {
                        String title = resBundle.getString("InputLicensePanel.Hint");
                        String message = resBundle.getString("InputLicensePanel.tempLicense");
                        tmp = new String[1];
                        tmp[0] = String.valueOf(licinfo.getExpireDays());
                        String txt = MessageFormat.format(message, tmp);
                        OptionPane.showInfoDialog(txt, title);
                        return true;
                    }
                }
                // Local host ids, compared pair by pair with the authorized ones below.
                HostId Tmp_hids[] = licServ.getLocalHostId();

                if (hids == null) {
                    return false;
                }
                for (int i = 0; i < hids.length; ++i) {
                    for (int j = 0; j < Tmp_hids.length; ++j) {
                        // The first matching pair wins: the license's authorized components become
                        // a LicenseFilter, which is recorded in filtersAdded and set as the
                        // PackageManager filter.
                        if (hids[i].equals(Tmp_hids[j])) {
                            LicenseFilter filter = new LicenseFilter(licinfo.getAuthorizedComponents());
                            LicenseManager.filtersAdded.add(filter);
                            PackageManager.getInstance().setPackageFilter(filter);
                            return true;
                        }
                    }
                }
                // No authorized host matched this machine; throwing routes to the shared
                // log-and-dialog path below.
                throw new InvalidLicenseException();

            } catch (Exception ex) {
                logger.debug(ex);
            }

            showInvalidLicense(resBundle);
            return false;

        } while (false);

    }

    /**
     * AdaptiveLM strategy: the whole file is read into memory and verified first under
     * TMP_LICENSE_ESN, then under the ESN from getESN, each attempt through
     * checkWithAdaptiveLMStrategy2.
     */
    private boolean checkWithAdaptiveLMStrategy(String licensefile, InstallResourceBundle resBundle) {
        // The license library home is set to the lib folder under the working directory before
        // LicManager is constructed here.
        System.setProperty("com.huawei.license.adaptivelm.home",
                System.getProperty("user.dir") + File.separator + "lib");

        LicManager app = new LicManager();
        File f = new File(licensefile);
        if (!f.exists()) {
            return false;
        }

        byte[] buffer = null;
        FileInputStream in = null;

        // Runs once; an exception is logged and breaks out, and the finally block closes the
        // stream on both paths.
        do {
            try {
                /*** 读取License文件内容到数组buffer ****/
                in = new FileInputStream(licensefile);

                buffer = new byte[in.available()];

                in.read(buffer);
                in.close();
            } catch (Exception e) {
                logger.debug(e);
                break;
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.debug(e.toString());
                }
            }
        } while (false);

        String esn1 = TMP_LICENSE_ESN;
        // The second candidate ESN comes from getESN, which hashes the last local host id.
        String esn2 = getESN(app);

        // 首先尝试临时License验证方式！
        if (checkWithAdaptiveLMStrategy2(esn1, buffer)) {
            // validTimeInTmpLicense was filled from the RESOURCE field during the check that just
            // succeeded, and it fills the hint message.
            String title = resBundle.getString("InputLicensePanel.Hint");
            String messages = resBundle.getString("InputLicensePanel.tempLicense");
            String[] tmp = {this.validTimeInTmpLicense};
            String messages2 = MessageFormat.format(messages, tmp);
            OptionPane.showInfoDialog(messages2, title);
            return true;
        }

        // 尝试临时License不成功的情况下，才尝试使用正式License
        if (checkWithAdaptiveLMStrategy2(esn2, buffer)) {
            // The license was accepted under the host-derived ESN; no dialog is shown in this
            // case.
            return true;
        }

        // 验证不成功才显示"无效许可证"
        showInvalidLicense(resBundle);
        return false;
    }

    /**
     * Passes the last local host id and a new string to LicManager.AdaptiveLMHashEx and returns
     * that same string object.
     */
    private String getESN(LicManager app) {
        LicenseService licSvc = new LicenseService();
        HostId[] hids = licSvc.getLocalHostId();
        String esn = new String();
        app.AdaptiveLMHashEx(esn, hids[hids.length - 1].getHostId());

        return esn;
    }

    /**
     * Shows the localized InputLicensePanel.InvalidLicense message in an error dialog.
     */
    private void showInvalidLicense(InstallResourceBundle resBundle) {
        String message = resBundle.getString("InputLicensePanel.InvalidLicense");
        OptionPane.showErrorDialog(message);
    }

    /**
     * Passes nativeBufferAddr to AdaptiveLMCleanup; its only caller is the successful-init branch
     * of checkWithAdaptiveLMStrategy2.
     */
    private void cleanupAdaptiveLM(LicManager app, Integer nativeBufferAddr) {
        app.AdaptiveLMCleanup(nativeBufferAddr);

        return;
    }

    /**
     * String.split drops trailing empty strings, so the trailing comma from dealWithFunctionField
     * adds no empty BOM: "A,B," gives [A, B], while an empty list gives a single empty BOM.
     */
    private void filterPackagesWithValidBOM(String validBOM) {
        String[] boms = validBOM.split(",");

        PackageFilter filter = new AdaptiveLMLicenseFilter(boms);
        LicenseManager.filtersAdded.add(filter);
        PackageManager.getInstance().setPackageFilter(filter);
    }

    /**
     * One verification attempt for one ESN: a workspace is initialised from the license bytes plus
     * the product name and version in InstallInfo, then every feature is walked. Features that
     * verify fully (0) or partly (2) go to dealWithFeature, and afterwards the collected FUNCTION
     * entries become the package filter. Returns true whenever init returns LIC_OK, even if single
     * features fail.
     */
    private boolean checkWithAdaptiveLMStrategy2(String esn, byte[] buffer) {
        LicErrorRecord error = null;
        String currentFeature = null;

        LicManager app = new LicManager();
        InstallDiskLicenseInfo licInfo = InstallInfo.getInstallInfo().getLicenseInfo();
        Integer handleOfWorkSpace = new Integer(0);
        Integer nativeBufferAddr = new Integer(0);
        app.AdaptiveLMPrintControl(1);
        int ret = 0;
        // A result other than LIC_OK sends control to the else branch, which only logs and returns
        // false so the caller can try the next ESN.
        if ((ret = app
                .AdaptiveLMStandAloneInit(buffer, licInfo.productName, licInfo.productVersion, esn, handleOfWorkSpace,
                        nativeBufferAddr)) == LIC_OK) {
            logger.debug("LicManager.AdaptiveLMStandAloneInit() success!");
            int handle = handleOfWorkSpace;
            int verifyResult = 0;
            currentFeature = new String();
            ret = app.AdaptiveLMGetFirstFeature(handle, currentFeature);
            // The loop ends on the first non-zero return from the feature iterator.
            while (ret == 0) {
                logger.debug("AdaptiveLMVerify()------");
                logger.debug("Feature = " + currentFeature);
                if ((verifyResult = app.AdaptiveLMVerify(handle, currentFeature)) == 0) {
                    logger.debug("VerifyResult : Success");
                } else {
                    // 获取错误信息
                    error = new LicErrorRecord();
                    app.AdaptiveLMGetError(handle, error);
                    logger.debug("error: " + error.errorNo + ", level: " + error.errorLevel);
                    logger.debug(app.AdaptiveLMErrorString(error.errorNo));
                    if (verifyResult == 2) {
                        logger.debug("VerifyResult : Partial Error");
                    } else {
                        logger.debug("VerifyResult : Failure");
                    }
                }
                // 处理某一特征字段
                if (verifyResult == 0 || verifyResult == 2) {
                    dealWithFeature(app, handle, currentFeature, esn);
                }

                ret = app.AdaptiveLMGetNextFeature(handle, currentFeature);
            }

            // 按各Package有效的BOM过滤
            filterPackagesWithValidBOM(dealWithFunctionField(allFunctionField));

            cleanupAdaptiveLM(app, nativeBufferAddr);
            return true;
        } else {
            // Error details need a workspace handle, so they are read only when it is non-zero.
            if (handleOfWorkSpace != 0) {
                // 获取错误信息
                error = new LicErrorRecord();
                app.AdaptiveLMGetError(handleOfWorkSpace, error);
                logger.debug("LicManager error: " + error.errorNo + ", level: " + error.errorLevel);
                logger.debug("LicManager error detail:" + app.AdaptiveLMErrorString(error.errorNo));
            }

            if (ret == 2) {
                logger.debug("LicManager.AdaptiveLMStandAloneInit() error partly!");
            } else {
                logger.debug("LicManager.AdaptiveLMStandAloneInit() error!");
            }

            return false;
        }
    }

    /**
     * For the temporary ESN, the item fetched with 9 (logged as RESOURCE) goes to
     * dealWithResourceField. For any ESN, the FUNCTION item loses its first and last characters
     * and is appended to allFunctionField.
     */
    private void dealWithFeature(LicManager app, int handle, String featureName, String esn) {
        LicRetObj retObj;
        /*** 只处理COMMON与INSTALL两个Feature */
        if (!"COMMON".equalsIgnoreCase(featureName) && !"INSTALL".equalsIgnoreCase(featureName)) {
            return;
        }

        retObj = new LicRetObj();
        logger.debug("AdaptiveLMGetLicenseInfo()------");
        // Compared by value, so only the exact temporary ESN string reads the RESOURCE data.
        if (esn.equals(TMP_LICENSE_ESN)) {
            if (app.AdaptiveLMGetLicenseInfo(handle, 9, "", retObj) == 0) {
                // The bytes are decoded with the platform default charset.
                String resourceField = new String(retObj.data);
                logger.debug("Field RESOURCE: " + resourceField);
                dealWithResourceField(resourceField);
            } else {
                logger.debug("No This Item Data");
            }
        }

        if (app.AdaptiveLMGetLicenseInfo(handle, 10 /*** 10 为FUNCTION字段 *****/, "", retObj) == 0) {
            String functionField = new String(retObj.data);
            logger.debug("Field FUNCTION: " + functionField);
            // For example, data "[A=1,B=0]" appends "A=1,B=0,"; data shorter than two characters
            // makes substring throw.
            this.allFunctionField += functionField.substring(1, functionField.length() - 1) + ',';
        } else {
            logger.debug("No This Item Data");
        }
    }

    /**
     * Drops the outer two characters, loads the comma-separated parts as Properties, and keeps
     * only the LSW1VALI01 value; for example, "[X=1,LSW1VALI01=v]" stores "v", and a missing key
     * stores null.
     */
    private void dealWithResourceField(String resourceField) {
        /**** 临时Resource下的变量注入属性中,多个属性之间用逗号分开的,需要转换成Properties属性注入 ****/
        String[] info = resourceField.substring(1, resourceField.length() - 1).split(",");
        String content = "";
        for (int i = 0; i < info.length; i++) {
            // Each entry becomes its own line so that Properties.load parses it as one key=value
            // pair.
            content += info[i] + '\n';
        }
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(content.getBytes());
        Properties p = new Properties();
        try {
            p.load(byteInputStream);
            this.validTimeInTmpLicense = p.getProperty("LSW1VALI01");

        } catch (IOException e) {
            logger.debug(e);
            // An IOException while loading the in-memory stream falls back to "0".
            this.validTimeInTmpLicense = "0";
        }
    }

    /**
     * Returns the keys whose value is exactly "1", each followed by a comma; for example,
     * "A=1,B=0,C=1," yields "A,C," or "C,A,", because Properties key order is unspecified. A key
     * listed twice keeps its last value.
     */
    private String dealWithFunctionField(String functionField) {
        String[] info = functionField.split(",");
        String content = "";
        for (int i = 0; i < info.length; i++) {
            content += info[i] + '\n';
        }
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(content.getBytes());
        Properties p = new Properties();
        try {
            p.load(byteInputStream);

            String validPackages = "";
            String key = null;
            String value = null;
            for (Enumeration enu = p.keys(); enu.hasMoreElements();) {
                key = (String) enu.nextElement();
                value = p.getProperty(key);
                // Any value other than the exact string "1", such as "0", leaves the key out.
                if ("1".equals(value)) {
                    /***** 这里的接口设计的是用逗号分开的字符串所以用这种方式拼接 *******/
                    validPackages += key + ',';
                }
            }

            return validPackages;
        } catch (IOException e) {
            logger.debug(e);
            return "";
        }
    }

    /**
     * Reads the whole file as platform-charset text and reports the AdaptiveLM format only if it
     * contains all of LicenseSerialNo, Feature, Esn, Function and Sign, case-sensitive and
     * anywhere in the text; a missing file gives false.
     */
    private boolean isAdaptiveLMLicenseStrategy(String licensefile) {
        File f = new File(licensefile);
        if (!f.exists()) {
            return false;
        }

        byte[] buffer = null;
        FileInputStream in = null;

        do {
            try {
                in = new FileInputStream(licensefile);

                buffer = new byte[in.available()];

                in.read(buffer);
                in.close();
            } catch (Exception e) {
                logger.debug(e);
                break;
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.debug(e.toString());
                }
            }
        } while (false);

        String content = new String(buffer);
        /*** 用是否同时包含这几个特定关键字来判断使用的License策略 **/
        if (content.indexOf("LicenseSerialNo") != -1 && content.indexOf("Feature") != -1
                && content.indexOf("Esn") != -1 && content.indexOf("Function") != -1 && content.indexOf("Sign") != -1) {
            return true;
        }

        return false;
    }

    /**
     * On Unix or Linux nothing happens. Elsewhere GTL_ROOT is set to the TMP environment value,
     * and TMP\HSS\log is created with backslash separators, whatever mkdirs returns. If reading
     * TMP throws, nothing is set.
     */
    public static void setLicEnv() {
        String licEnv = null;
        if (OS.getOS().isUnix() || OS.getOS().isLinux()) {

        } else {
            try {
                licEnv = OS.getOS().getEnv("TMP");
            } catch (Exception e1) {
                // not to process
                return;
            }
            OS.getOS().setEnv("GTL_ROOT", licEnv);
            // 创建日志目录
            File f = new File(licEnv + "\\HSS\\log");
            if (f.mkdirs()) {
            } else {
            }

        }
    }

    /**
     * Counterpart of setLicEnv: on other systems, if TMP can be read, GTL_ROOT is removed through
     * OS.deleteEnv with "%TMP%" and false; the value read is not used.
     */
    public static void delLicEnv() {
        if (OS.getOS().isUnix() || OS.getOS().isLinux()) {

        } else {
            try {
                OS.getOS().getEnv("TMP");
            } catch (Exception e1) {
                // not to process
                return;
            }
            OS.getOS().deleteEnv("GTL_ROOT", "%TMP%", false);
        }
    }

}
