/*
 * Starts the installer or uninstaller from the command line and carries its run state in a single
 * lazily created instance. main calls init to read -runway, -mode, -file, -lang and -verify into
 * fields, then sets the locale, checks the temp directory and its free space, stops if another
 * installer holds the lock, loads the InstallDisk resource bundle, shows the splash, registers
 * macros and opens either the GUI or the command wizard frame. Getters such as getProductName
 * depend on that order, because resBundle is only assigned in main after init. The XML helpers
 * gather files into the shared tmpFilesList and parse each one, and exit releases the lock and
 * clears the lock folder before ending the process.
 */
package com.huawei.install;

import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.iview.util.SplashScreen;
import com.huawei.install.macro.CustomMacroManager;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageParser;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.UIUtil;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * This class is installation disk GUI Main page
 * 
 */
public final class InstallDisk {
    /**
     * Initial capacity for list
     */
    public static final int COLLECTION_CAPACITY = 16;

    /**
     * Install mode(cmd, gui, silent)
     */
    private String installMode;

    /**
     * Default value config file
     */
    private String fileName;

    /**
     * Language (Simplified Chinese, English)
     */
    private String lang;

    /**
     * Running mode (install or uninstall)
     */
    private String runway;

    /**
     * Product name
     */
    private String productName;

    /**
     * Product description
     */
    private String productDescription;

    /**
     * Product description for uninstall
     */
    private String productDescriptionUninstall;

    /**
     * Resource bundle of InstallDisk
     */
    private InstallResourceBundle resBundle;

    /**
     * Current Locale
     */
    private Locale locale;

    /**
     * Installation directory
     */
    private String installDir;

    /**
     * The value of key InstallDisk.ProductDescriptionUninstall
     */
    private String pdu;

    /**
     * Flag of verify or not
     */
    private String verify;

    /**
     * flag of whether verify the InstallDisk.jar.
     */
    private boolean isVerify = false;

    /**
     * Collected xml files
     */
    ArrayList tmpFilesList = new ArrayList();

    /**
     * get the disk install the lang
     */
    private void initSingleLanguage() {
        // A single language configured in InstallInfo wins; otherwise the -lang value held in lang
        // is used, and "en" when that is empty. Only "zh" (any case) selects Chinese, so "-lang
        // fr" or "-lang EN" both end up as English.
        String defineSingleLang = InstallInfo.getInstallInfo().getInstallSingleLang();
        if (defineSingleLang == null || "".equals(defineSingleLang)) {
            if (lang == null || "".equals(lang)) {
                defineSingleLang = "en";
            } else {
                defineSingleLang = lang;
            }
        }

        // The five values are chosen together per language so that every language macro published
        // below matches the others.
        String versionLang = null;
        String clientLang = null;
        String clientCountry = null;
        String serverLang = null;
        String imapLang = null;

        if ("zh".equalsIgnoreCase(defineSingleLang)) {
            // lang is overwritten with the normalized code, so getLanguage and the locale choice
            // in main only ever see "zh" or "en" after install init.
            lang = "zh";
            versionLang = "Chinese";
            clientLang = "zh";
            clientCountry = "CN";
            serverLang = "zh";
            imapLang = "zh";
        } else {
            lang = "en";
            versionLang = "English";
            clientLang = "en";
            clientCountry = "US";
            // For English the server language macro gets "C" while the other language macros get
            // "en"; the Chinese branch uses "zh" throughout.
            serverLang = "C";
            imapLang = "en";
        }

        // The macros go into the shared MacroManager singleton during init, before main adds the
        // OS and custom macros.
        MacroManager macroMgr = MacroManager.getInstance();
        macroMgr.addMacro("@{INSLANGUAGE}", versionLang);
        macroMgr.addMacro("@{INSCLIENTLANG}", clientLang);
        macroMgr.addMacro("@{INSCLIENTCOUNTRY}", clientCountry);
        macroMgr.addMacro("@{INSSERVERLANG}", serverLang);
        macroMgr.addMacro("@{INSIMAPLANG}", imapLang);
    }

    /**
     * Singleton mode
     */
    private InstallDisk() {}

    /**
     * This is a singleton mode
     */
    private static InstallDisk instance;

    /**
     * system logger
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /**
     * Get the current instance of the class
     * 
     * @return InstallDisk
     */
    public static InstallDisk getInstance() {
        // Created on first call; main and every helper go through this one object, so the fields
        // set by init are what the later getters read.
        if (instance == null) {
            instance = new InstallDisk();
        }
        return instance;
    }

    /**
     * check install mode
     * 
     * @return : true for GUI mode, false for cmd or silent mode
     */
    public boolean isGUIMode() {
        // Before init sets installMode the answer comes from InstallDiskLoader. After init an
        // empty mode ("" when -mode is absent) counts as GUI, so GUI is the default.
        if (installMode == null) {
             return InstallDiskLoader.getInstance().isGUIMode();
        }
        return "gui".equalsIgnoreCase(installMode) || "".equalsIgnoreCase(installMode);
    }

    /**
     * Check install mode
     * 
     * @return : true for silent mode
     */
    public boolean isSilentMode() {
        // True only for an explicit "-mode silent"; a null or empty mode gives false.
        return "silent".equalsIgnoreCase(installMode);
    }

    /**
     * Check running mode
     * 
     * @return : true for install, false for uninstall
     */
    public boolean isInstall() {
        // runway is only set by init, so before init both isInstall and isUninstall return false.
        return "install".equalsIgnoreCase(runway);
    }

    /**
     * Check running mode
     * 
     * @return : true for uninstall, false for install
     */
    public boolean isUninstall() {
        return "uninstall".equalsIgnoreCase(runway);
    }

    /**
     * Get product name
     * 
     * @return : product name
     */
    public String getProductName() {
        // Cached after the first lookup. resBundle is null until main assigns it, so a call made
        // before that point throws NullPointerException.
        if (productName == null) {
            productName = resBundle.getString("InstallDisk.ProductName");
        }
        return productName;
    }

    /**
     * Get product version
     * 
     * @return : version
     */
    public String getProductVersion() {
        // Not cached; the bundle is queried on every call.
        return resBundle.getString("InstallDisk.ProductVersion");
    }

    /**
     * Get product description
     * 
     * @return : product description
     */
    public String getProductDescription() {
        if (productDescription == null) {
            productDescription = resBundle.getString("InstallDisk.ProductDescription");
        }
        return productDescription;
    }

    /**
     * Get product description for uninstall
     * 
     * @return : product description for uninstall
     */
    public String getProductDescriptionUninstall() {
        if (productDescriptionUninstall == null) {
            // The trimmed uninstall text is used unless it is empty or equals the key text itself,
            // in which case the install description is used instead; the result is then cached.
            pdu = resBundle.getString("InstallDisk.ProductDescriptionUninstall");
            pdu = pdu.trim();
            if (pdu == null || "".equals(pdu) || "InstallDisk.ProductDescriptionUninstall".equals(pdu)) {
                pdu = resBundle.getString("InstallDisk.ProductDescription");
            }
            productDescriptionUninstall = pdu;
        }
        return productDescriptionUninstall;
    }

    /**
     * Get current locale Object
     * 
     * @return : current Locale Object
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Get current installation path
     * 
     * @return String current installation path
     */
    public String getInstallDir() {
        // For uninstall the directory is recomputed on every call as the parent of the working
        // directory, e.g. /opt/app/uninstall gives /opt/app, so a value from setInstallDir does
        // not survive the next call.
        if (isUninstall()) {
            installDir = new File(System.getProperty("user.dir")).getParent();
        } else if (installDir == null) {
            // DefaultValueManager gives "" for a missing key; because the cache test is on null,
            // an empty result stays cached and isInstallAgain then derives the directory from the
            // registry.
            installDir = DefaultValueManager.getInstance().getDefaultValue("InstallDir");
        }
        return installDir;
    }

    /**
     * Get current running language
     * 
     * @return String current running language
     */
    public String getLanguage() {
        // "zh" or "en" after init; setLocale can later replace it with the Locale's language code.
        return lang;
    }

    /**
     * set the install path
     * 
     * @param dir String
     */
    public void setInstallDir(String dir) {
        installDir = dir;
    }

    /**
     * Set whether the InstallDisk.jar is verified
     * 
     * @param b boolean
     */
    public void setIsVerifyJar(boolean b) {
        // Set to true by init only when -verify yes or y is given in GUI or default mode.
        isVerify = b;
    }

    /**
     * Check whether the InstallDisk.jar is verified
     * 
     * @return boolean
     */
    public boolean isVerifyJar() {
        return isVerify;
    }

    /**
     * Parse command line
     * 
     * @param args String[]
     */
    public void init(String[] args) {

        // Logging is configured first so the debug and info calls made during parsing are written.
        InstallLogger.configure();
        // Each usage printer calls exit, which ends the process, so args[0] and args[1] are read
        // below only once at least two arguments exist.
        if (args.length < 2) {
            printInstallUsage();
        }

        // The first argument must be exactly "-runway" here, matched case-sensitively, unlike the
        // count below.
        if (!"-runway".equals(args[0])) {
            printInstallUsage();
        }

        if ("install".equals(args[1])) {
            // -help is recognized only as the third argument.
            if (args.length > 2 && ("-help".equals(args[2]))) {
                printInstallUsage();
            }
        }

        if ("uninstall".equals(args[1])) {
            if (args.length > 2 && ("-help".equals(args[2]))) {
                printUninstallUsage();
            }
        }

        // Occurrences are counted case-insensitively, e.g. "-runway install -RUNWAY x" gives 2 and
        // ends with the install usage.
        int irunway = 0;
        for (int i = 0; i < args.length; i++) {
            if ("-runway".equalsIgnoreCase(args[i])) {
                irunway++;
            }
        }
        if (irunway > 1 && "install".equalsIgnoreCase(args[1])) {
            printInstallUsage();
        }

        if (irunway > 1 && "uninstall".equalsIgnoreCase(args[1])) {
            printUninstallUsage();
        }

        // Any second argument other than "install" (any case) takes the uninstall branch, e.g.
        // "-runway foo" runs as uninstall.
        if ("install".equalsIgnoreCase(args[1])) {
            runway = "install";
            // getArgValue returns "" when -mode is absent, so toLowerCase is never applied to null
            // and "" later means GUI.
            installMode = getArgValue(args, "-mode");
            installMode = installMode.toLowerCase();
            if (!"cmd".equals(installMode) && !"gui".equals(installMode) 
                    && !"silent".equals(installMode) && !"".equals(installMode)) {
                printInstallUsage();
            }
            // -file is accepted only with silent or default mode; passing it with cmd or gui
            // prints the usage.
            fileName = getArgValue(args, "-file");
            if (("cmd".equals(installMode) || "gui".equals(installMode)) && !"".equals(fileName)) {
                printInstallUsage();
            }

            if ("".equals(fileName)) {
                // Without -file the standard properties path is loaded again; with a file it must
                // exist and must not be a directory, otherwise the process ends with the file
                // error.
                DefaultValueManager.getInstance().setDefaultValuePath("etc/config/DefaultValues.properties");
            } else {
                File configFile = new File(fileName);
                if (configFile == null || !configFile.exists() || configFile.isDirectory()) {
                    printFileError();
                } else {
                    DefaultValueManager.getInstance().setDefaultValuePath(fileName);
                }
            }
        } else {
            // Uninstall accepts cmd, gui or no mode, never silent, and always uses the standard
            // properties path.
            runway = "uninstall";
            installMode = getArgValue(args, "-mode");
            installMode = installMode.toLowerCase();
            if (!"cmd".equals(installMode) && !"gui".equals(installMode) && !"".equals(installMode)) {
                printUninstallUsage();
            }
            DefaultValueManager.getInstance().setDefaultValuePath("etc/config/DefaultValues.properties");
        }

        if ("install".equalsIgnoreCase(runway)) {
            // The raw -lang value, possibly "", is handed to initSingleLanguage through the lang
            // field.
            lang = getArgValue(args, "-lang");
            initSingleLanguage();
        } else {
            // Uninstall uses -lang, or else the SetupLanguage value from InstallStorage; any value
            // containing "zh" after lowercasing, e.g. "zh_CN" or "ZH", selects Chinese. This
            // branch does not register the language macros.
            String selectedLang = getArgValue(args, "-lang");
            if (selectedLang == null || "".equals(selectedLang)) {
                selectedLang = InstallStorage.getInstance().get("SetupLanguage");
            }
            if (selectedLang == null || selectedLang.trim().length() == 0) {
                logger.debug("Error : UninstallLanguage is null,set English");
                lang = "en";
            } else {
                if (selectedLang.toLowerCase().indexOf("zh") != -1) {
                    lang = "zh";
                } else {
                    lang = "en";
                }
            }
        }

        // -verify is refused in cmd and silent mode; elsewhere only y or yes in any case is
        // accepted and anything else ends with the verify usage. Without -verify isVerify stays
        // false.
        verify = getArgValue(args, "-verify");
        if (verify != null && !"".equals(verify)) {
            if ("cmd".equals(installMode) || "silent".equals(installMode)) {
                printVerifyUsage();
            } else {
                if (!"y".equals(verify.toLowerCase()) && !"yes".equals(verify.toLowerCase())) {
                    printVerifyInputUsage();
                } else {
                    setIsVerifyJar(true);
                }
            }
        }
        if (isInstall()) {
            logger.info("Start Installation");
        }

        if (isUninstall()) {
            logger.info("Start Uninstall");
        }
    }

    /**
     * Check whether it should to be installed again
     * 
     * @return boolean whether it should to be installed again
     */
    public boolean isInstallAgain() {
        // Uninstall never counts as a reinstall. An empty install directory is looked up in the
        // registry under the folder register prefix plus the folder name, which defaults to
        // "InstallFolder".
        if (isUninstall()) {
            return false;
        }
        if (getInstallDir() == null || "".equals(getInstallDir())) {
            String installDir = InstallInfo.getInstallInfo().getInstallFolderName();
            if ("".equals(installDir)) {
                installDir = "InstallFolder";
            }
            String defaultFolderValue = OS.getOS().getRegister(
                    InstallInfo.getInstallInfo().getInstallFolderRegister() + installDir);
            setInstallDir(defaultFolderValue);
        }

        // A reinstall is detected when <installDir>/uninstall/etc/package lists at least one
        // entry; listFiles gives null for a missing path or a plain file, which yields false.
        File f = new File(installDir + "/uninstall/etc/package");
        return !(f.listFiles() == null || f.listFiles().length == 0);
    }

    /**
     * print install usage
     */
    private void printInstallUsage() {
        // exit(1) releases the lock and ends the process, so no caller continues after a usage
        // printer.
        System.out.println("Usage: setup.bat|setup.sh"
                + " -mode [ cmd | gui | silent]" + " -verify [yes | y]");
        exit(1);
    }

    /**
     * print use verify under cmd mode or silent mode
     */
    private void printVerifyUsage() {
        System.out.println("Usage: setup.bat|setup.sh can`t support -mode [cmd | silent]" 
                + " -verify [yes | y]");
        exit(1);
    }

    /**
     * print uninstall usage
     */
    private void printUninstallUsage() {
        System.out.println("Usage: uninstall.bat|uninstall.sh -mode [cmd | gui]"
                + " -lang [zh | en]");
        exit(1);
    }

    /**
     * the default file cannot find
     */
    private void printFileError() {
        System.out.println("The default file cannot find,please input the right file name!");
        exit(1);
    }

    /**
     * print verify usage
     */
    private void printVerifyInputUsage() {
        System.out.println("Usage: setup.bat|setup.sh -verify [yes | y]");
        exit(1);
    }

    /**
     * get string according the key
     * 
     * @param args String array
     * @param key String
     * @return String according the key
     */
    private String getArgValue(String[] args, String key) {
        // Scans from the start with a case-insensitive match and the first match decides, e.g.
        // {"-runway","install","-mode","GUI"} with "-mode" returns "GUI". When the key is absent
        // it returns "" rather than null, which the callers depend on.
        int i;
        int argc = args.length;

        for (i = 0; i < argc; i++) {
            if (args[i].equalsIgnoreCase(key)) {
                if (i + 1 <= argc - 1) {
                    // A value starting with a hyphen is taken as another option, and the usage
                    // for the runway in args[1] ends the process (a path such as a-b/x stays a value).
                    if (!args[i + 1].startsWith("-")) {
                        return args[i + 1];
                    } else {
                        if ("install".equalsIgnoreCase(args[1])) {
                            printInstallUsage();
                        } else {
                            printUninstallUsage();
                        }
                    }

                } else {
                    // The key is the last argument and has no value, so the usage for the runway
                    // ends the process.
                    if ("install".equalsIgnoreCase(args[1])) {
                        printInstallUsage();
                    } else {
                        printUninstallUsage();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Splash screen display time in milliseconds
     */
    private static final int SLEEP_TIME = 1000;

    /**
     * Access GUI splash Jframe, if the running mode is GUI mode
     * 
     */
    private static void showSplashScreen() {
        // The splash appears only in GUI install mode; uninstall, cmd and silent runs skip it.
        if (!getInstance().isGUIMode()) {
            return;
        }

        if (getInstance().isInstall()) {
            SplashScreen welcomeScreen = null;
            // The bundle uses the locale that main has already set, so the launch image matches
            // the chosen language.
            InstallResourceBundle resBundle = InstallResourceBundle.getBundle("WizardFrame", getInstance().getLocale());
            welcomeScreen = new SplashScreen(resBundle.getIcon("launch", true));

            try {
                // Blocks the main thread for SLEEP_TIME (1000 ms) while the splash is visible,
                // then closes it before the wizard opens.
                Thread.sleep(SLEEP_TIME);
            } catch (Exception e) {
                instance.logger.debug(e.getStackTrace());
            }
            welcomeScreen.close();
            welcomeScreen = null;
        }

    }

    /**
     * Set Locale
     * 
     * @param newLocale Locale
     */
    public void setLocale(Locale newLocale) {
        // A null locale is ignored, keeping the previous locale and lang; otherwise lang takes the
        // locale's language code, e.g. Locale.CHINESE gives "zh".
        if (newLocale != null) {
            this.locale = newLocale;
            this.lang = newLocale.getLanguage();
        }
    }

    /**
     * Add macro @{OS}, @{INSTALLDISKROOT}.
     */
    private void addMacro() {

        // Publishes the OS name and the working directory as macros, and for uninstall also sets
        // @{IsNeedRestartRDBM} to "no"; main calls this before the custom macros are added.
        String osName = OS.getOS().getOSName();
        MacroManager.getInstance().addMacro("@{OS}", osName);

        String installDiskRoot = System.getProperty("user.dir");
        MacroManager.getInstance().addMacro("@{INSTALLDISKROOT}", installDiskRoot);

        if (isUninstall()) {
            MacroManager.getInstance().addMacro("@{IsNeedRestartRDBM}", "no");
        }
    }

    /**
     * Delete CD driver clear script before install.
     */
    private void delClearDirScript() {
        // The Windows RunOnce value is read as a file path; the file is deleted if it exists, and
        // the registry value is removed even when that delete fails.
        String regKey = "HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Runonce\\"
                          + "ClearInstallDiskDir.bat";

        if (OS.getOS().getRegister(regKey) != null) {
            File tmp = new File(OS.getOS().getRegister(regKey));
            if (tmp.exists()) {
                if (!tmp.delete()) {
                    logger.error("Delete ClearInstallDiskDir.bat fail!");
                }
            }
            OS.getOS().deleteRegister(regKey);
        }
    }

    /**
     * Main entry.
     * 
     * @param args
     *            Arguments
     */
    public static void main(String[] args) {
    	
        try {
            // init may end the process through exit; if it returns, lang is "zh" or "en".
            getInstance().init(args);       
	        
            // The JVM default is changed only when it differs, and both this instance and
            // InstallDiskLocale get the same locale so bundles loaded through either one agree.
            if ("zh".equalsIgnoreCase(getInstance().getLanguage())) {
                if (!"zh".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                    Locale.setDefault(Locale.CHINESE);
                }
                getInstance().setLocale(Locale.CHINESE);
                InstallDiskLocale.getInstance().setLocale(Locale.CHINESE);
            } else {
                if (!"en".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                    Locale.setDefault(Locale.ENGLISH);
                }
                getInstance().setLocale(Locale.ENGLISH);
                InstallDiskLocale.getInstance().setLocale(Locale.ENGLISH);
            }

            // The look and feel is set before any window is created, including the splash and the
            // error dialogs below.
            if (getInstance().isGUIMode()) {
                if (InstallInfo.getInstallInfo().isUseComStyle()) {                    
                    UIStyleManager.loadUIStyleName();
                } else {
                    UIUtil.setUILookAndFeel();
                }
            }

            // A missing or blank temp directory shows an install or uninstall specific error and
            // ends the run with status 0.
            String sysDir = System.getProperty("java.io.tmpdir");
            if (null == sysDir || sysDir.trim().equals("")) {
                InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CopyFiles",
                        InstallDiskLocale.getInstance().getLocale());
                String errMsg = null;
                if (getInstance().isUninstall()) {
                    errMsg = resBundle.getString("CopyFiles.InvalidSystemDriveUninstall");
                } else {
                    errMsg = resBundle.getString("CopyFiles.InvalidSystemDrive");
                }
                OptionPane.showErrorDialog(errMsg);
                System.exit(0);
            }
            // The directory is created if missing so that the free space query has a real path.
            File sysDirFile = new File(sysDir);
            if (!sysDirFile.exists()) {
                sysDirFile.mkdirs();
            }
            // 20M
            final int LIMIT_DISK_SPACE = 20 * 1024 * 1024;
            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. Windows queries the temp path
            // itself, other systems query its partition name; the message gets "20 MB" as {0} and
            // the partition name as {1}.
            if (OS.getOS().isWindows()) {
                if (OS.getOS().getFreeDiskSpace(sysDir) < LIMIT_DISK_SPACE) {
                    InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CopyFiles",
                            InstallDiskLocale.getInstance().getLocale());
                    String errMsg = null;
                    if (getInstance().isUninstall()) {
                        errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDriveUninstall");
                    } else {
                        errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDrive");
                    }
                    String[] token = { "20 MB", OS.getOS().getPartitionName(sysDir) };
                    errMsg = MessageFormat.format(errMsg, token);
                    OptionPane.showErrorDialog(errMsg);
                    System.exit(0);
                }
            } else {
                if (OS.getOS().getFreeDiskSpace(OS.getOS().getPartitionName(sysDir)) < LIMIT_DISK_SPACE) {
                    InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CopyFiles",
                            InstallDiskLocale.getInstance().getLocale());
                    String errMsg = null;
                    if (getInstance().isUninstall()) {
                        errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDriveSolarisUninstall");
                    } else {
                        errMsg = resBundle.getString("CopyFiles.InsufficientSpaceOnSystemDriveSolaris");
                    }
                    String[] token = { "20 MB", OS.getOS().getPartitionName(sysDir) };
                    errMsg = MessageFormat.format(errMsg, token);
                    OptionPane.showErrorDialog(errMsg);
                    System.exit(0);
                }

            }           
            
            //If another installer/uninstall is running,warning and exit
            if (OS.getOS().isAnotherInstanceRunning()) {
                OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("AnotherInstance.Running"));
                exit(0);
            }
            
            // resBundle is assigned only here, so getProductName and the other bundle getters must
            // not run earlier.
            getInstance().resBundle = InstallResourceBundle.getBundle("InstallDisk", getInstance().locale);
            
            showSplashScreen();
            
            // The page manager is obtained before the macros are added and the frames are opened.
            WizardPageManager.getInstance();
            getInstance().addMacro();
            // Add customer macro
            CustomMacroManager.getInstance().addCustomMacro();
            // The RunOnce clear script is removed before any wizard page runs.
            getInstance().delClearDirScript();
            
            // Silent mode is not GUI, so it is handled by CMDWizardFrame.
            if (getInstance().isGUIMode()) {
                GUIWizardFrame gwf = GUIWizardFrame.getInstance();
                gwf.display();
            } else {
                CMDWizardFrame cwf = CMDWizardFrame.getInstance();
                cwf.display();
            }
        } catch (Exception e) {
            // Any exception during startup is logged and the process ends with status 0 through
            // exit, which releases the lock.
            instance.logger.error("InstallDisk internal exception. See the following information in detail.", e);
            exit(0);
        }
        
    }

    /**
     * @param files
     *            :xml files documentation array
     * @return ArrayList including all invalided xml files
     */
    public ArrayList getInvaildXmlFiles(File files) {
        // Returns null both for a null argument and when no XML file is found, otherwise the
        // trimmed absolute paths of files that fail to parse. tmpFilesList is an instance field
        // that is not cleared between calls, so files from earlier calls are checked again.
        if (files == null) {
            return null;
        }
        // a single xml file is checked as well
        if (files.isFile() && files.getName().endsWith(".xml")) {
            // A single file has no listing, so getAllXmlFiles returns tmpFilesList, which already
            // holds this file.
            tmpFilesList.add(files);
        }

        ArrayList filesList = getAllXmlFiles(files);
        ArrayList invaildFilesList = new ArrayList();
        if (filesList == null || filesList.isEmpty()) {
            return null;
        }

        // begin to parser these all xml files
        Iterator it = filesList.iterator();
        String tmpFileName;
        while (it.hasNext()) {
            tmpFileName = ((File) it.next()).getAbsoluteFile().toString().trim();
            // Each path is parsed once; a file too big under an etc/package path is also reported
            // here, since isXmlFilesLegal returns false for it.
            if (!isXmlFilesLegal(tmpFileName.trim())) {
                invaildFilesList.add(tmpFileName.trim());
            }
        }
        return invaildFilesList;
    }

    /**
     * @param files
     *            :xml folder
     * @return ArrayList aArrayList including all xml Files list
     */
    private ArrayList getAllXmlFiles(File files) {
        // Adds XML files directly inside the folder, the XML files of each subfolder, and recurses
        // into deeper folders; every level appends to the same field, which is also what is
        // returned. The ".xml" suffix is matched case-sensitively.
        if (files == null) {
            return null;
        }
        File[] tmpFirstFilesList = files.listFiles();
        if (tmpFirstFilesList == null) {
            return tmpFilesList;
        }

        // begin to iterate the xml files
        for (int i = 0; i < tmpFirstFilesList.length; i++) {
            if (tmpFirstFilesList[i].isDirectory()) {
                File[] tmpSecondFilesList = tmpFirstFilesList[i].listFiles();
                // here begin to judge the file is or not xml
                // if TRUE, add the xml file to the list, or begin iterate it
                // again
                if (tmpSecondFilesList != null) {
                    for (int j = 0; j < tmpSecondFilesList.length; j++) {
                        if (tmpSecondFilesList[j].isFile() && tmpSecondFilesList[j].getName().endsWith(".xml")) {
                            tmpFilesList.add(tmpSecondFilesList[j]);
                        } else if (tmpSecondFilesList[j].isDirectory()) {
                            getAllXmlFiles(tmpSecondFilesList[j]);
                        }
                    }
                }
            } else if (tmpFirstFilesList[i].isFile() && tmpFirstFilesList[i].getName().endsWith(".xml")) {
                tmpFilesList.add(tmpFirstFilesList[i]);
            }
        }
        return tmpFilesList;
    }

    /**
     * 
     * @param xmlFilesName
     *            String
     * @return boolean
     */
    private boolean isXmlFilesLegal(String xmlFilesName) {
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = null;
        File tmpFile = null;

        // The size limit applies only to paths containing "etc" and containing "package" past
        // index 0. An oversized file shows an error naming the path and "3 MB", cancels the
        // running wizard frame and is reported as invalid.
        if ((0 <= xmlFilesName.indexOf("etc") && 0 < xmlFilesName.indexOf("package"))
                && !PackageParser.isXMLFileSizeValid(xmlFilesName)) {
            String errMsg = MessageHandler.getResourceStringForKey("PackageFile.TooBig");
            String[] token = { xmlFilesName, "3 MB" };
            errMsg = MessageFormat.format(errMsg, token);
            OptionPane.showErrorDialog(errMsg);
            if (getInstance().isGUIMode()) {
                GUIWizardFrame.getInstance().doCancel(false);
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
            }
            return false;
        }

        // Building the document succeeds only for well-formed XML; any exception, whether from
        // reading or parsing, is logged and gives false.
        try {
            tmpFile = new File(xmlFilesName);
            doc = builder.build(tmpFile);
            doc.getRootElement();

            // parser file successfully
            return true;

        } catch (Exception e) {
            logger.error("The xml file " + xmlFilesName + " is invaild", e);
            return false;
        } finally {
        	 // Release the references held by the following variables
             builder = null;
             doc = null;
             tmpFile = null;
        }
    }

    /**
     * Exit
     * @param exitValue 
     *          exit(n)
     */
    public static void exit(int exitValue) {
        // The lock path and the instance check are both read before OS.releaseLock runs.
        String installDiskLockTempPath = OS.getInstallDiskLockTempPath();
        boolean anotherInstanceRunning = OS.getOS().isAnotherInstanceRunning();
        OS.releaseLock();
        // The lock folder is removed only when it differs from the system temp directory, which is
        // never deleted here, and no other installer holds the lock file in it.
        if (!anotherInstanceRunning && !System.getProperty("java.io.tmpdir").equals(installDiskLockTempPath)) {
            File tempFolder = new File(installDiskLockTempPath);
            if (tempFolder.exists()) {
                // Only the direct entries are deleted before the folder itself; File.delete
                // returns false for a non-empty subfolder, which then keeps the lock folder in
                // place as well.
                String[] fileList = tempFolder.list();
                if (null != fileList) {
                    for (int fileIndex = 0; fileIndex < fileList.length; fileIndex++) {
                        File tempFile = new File(tempFolder, fileList[fileIndex]);
                        tempFile.delete();
                    }
                }
                tempFolder.delete();
            }
        }
        // Every usage printer, the file error and the startup failure path end the JVM here with
        // the given status.
        System.exit(exitValue);
    }
}
