/*
 * Loads installer settings from etc/config/InstallDisk.xml and keeps them in a single, lazily
 * created instance that getInstallInfo hands out. The private constructor runs
 * parseInstallInfoXMLFile once. That method fills the install, uninstall and post-uninstall script
 * lists, the shortcut and process-identifier lists, and many flags, class names and strings, each
 * with a field default kept when its element is absent. For every script item it also records the
 * item's "if" attribute in conditionScript, keyed by the script text, and isConditionString later
 * evaluates that through WizardPageManager. An XML or IO failure during parsing shows an error
 * dialog and ends the process. The five copy-again flags are never read from the file and change
 * only through their setters.
 */
package com.huawei.install;

import com.huawei.install.license.InstallDiskLicenseInfo;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.packagemgr.ShortcutInfo;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 
 * 
 * This will read the installScripts and other install settings from InstallDisk.xml
 * 
 */
public final class InstallInfo {
    /**
     * Logger instance
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());

    /**
     * Array Lists of Install scripts
     */
    private ArrayList installScripts;

    /**
     * Array Lists of Uninstall scripts
     */
    private ArrayList unInstallScripts;

    /**
     * 在执行完卸载脚本之后运行的脚本
     */
    private ArrayList postUninstallScripts;

    /**
     * shortcuts
     */
    private ArrayList shortcuts;

    /**
     * identifierProcess
     */
    private ArrayList identifierProcess;

    /**
     * Holds the ShortcutInfo most recently parsed; after parsing it refers to the last shortcut
     * added, or stays null when the file has no shortcut elements.
     */
    private ShortcutInfo info;

    /**
     * installInfo
     */
    private static InstallInfo installInfo = null;

    /**
     * scriptManager
     */
    private String scriptManager = "Yes";

    /**
     * installregister
     */
    private String installregister = "";

    /**
     * minMemorySize
     */
    private int minMemorySize = 0;

    /**
     * packageDirectory
     */
    private String packageDirectory = "upgrade";

    /**
     * conditionString
     */
    private String conditionString = null;

    /**
     * conditionScript
     */
    private Properties conditionScript = new Properties();

    /**
     * 是否固定安装文件夹不支持修改
     */
    private boolean isFixInstallFolder = false;

    /**
     * 安装单一语言版本
     */
    private String InstallSingleLang = "";

    /**
     * 是否支持双版本安装
     */
    private boolean isSupportDual = false;

    /**
     * 是否支持备份卸载升级
     */
    private boolean isSupportBackupFile = false;

    /**
     * 是否删除空文件夹
     */
    private boolean isDeleteEmptyDir = false;

    /**
     * 安装文件夹名称
     */
    private String InstallFolderName = "";

    /**
     * 获取版本信息的管理类
     */
    private String strVersionInfoManagerClassName = "com.huawei.install.util.DefaultVersionInfoManager";

    // 许可证信息
    private InstallDiskLicenseInfo licenseInfo;

    // 安装过程中是否设置壁纸
    private boolean isSetWallpaper = true;

    /**
     * Set true only when IsShowCreateShortcutDialog reads "yes" (any case, trimmed); any other
     * text sets it false, and an absent element keeps false.
     */
    private boolean isShowCreateShortcutDialog = false;

    /**
     * 判断是否允许安装的类
     */
    private String strIsAllowInstall = "com.huawei.install.util.DefaultIsAllowInstall";

    /**
     * 根据版本号是否实现拷贝文件的策略类
     */
    private String strCopyFilesTypeManagerClassName = "com.huawei.install.util.DefaultCopyFilesTypeManager";

    /**
     * 是否授权管理： yes -授权管理，没有授权，不允许安装 no -不授权管理，不判断，允许安装 默认值为no
     */
    private boolean isManageAuthority = false;

    /**
     * 安装过程中显示的版本
     */
    private String installProductShowVersion = "";

    /**
     * 是否安装库文件中包含的jre:yes-安装，no-不安装
     */
    private boolean isCopyDefaultJre = true;

    /**
     * 编辑框默认值优先开关
     */
    private boolean isDefaultValueFirst = false;

    /**
     * 用于判断是否覆盖安装时需要检测线程
     */
    private boolean isKillAuto = true;

    /**
     * 删除用户输入路径中的最后一个目录
     */
    private boolean isJustDeleteTheLastDir = false;

    /**
     * 用户输入的路径是否支持空格
     */
    private boolean isSupportPathBlank = true;

    /** 安装卸载样式 */
    private boolean isUseCommonStyle = false;

    /**
     * Set true when IsSaveOtherProResFile reads "yes" or "y" (any case, trimmed); any other text
     * sets it false.
     */
    private boolean IsSaveOtherProResFile = false;

    /** 数据库字符集类型 */
    private String databaseCharSet = "";

    /**
     * 是否只安装唯一的lib目录
     */
    private boolean isDsync = false;
    /**
     * jvm 最大堆大小
     */
    private String jvmHeapMaxSize = null;

    /**
     * Trimmed text of JRELoaderPath; stays empty when the element is absent.
     */
    private String jreLoaderPath = "";

    // 点击安装时是否重新拷贝资源
    private boolean isToCopyJREAgain = true;

    /**
     * Like the other copy-again flags, this starts true, is not read from InstallDisk.xml and is
     * changed only by its setter.
     */
    private boolean isToCopyUninstallResouceAgain = true;

    private boolean isToCopyUninstallScriptsAgain = true;

    private boolean isToCopyUninstallConfigAgain = true;

    private boolean isToCopyUninstallLibAgain = true;

    /**
     * Set true only when isMultipleLicenseRequired reads "Yes" in any case; parsing never sets it
     * back to false.
     */
    private boolean isMultipleLicenseRequired = false;

    /**
     * Null when ShortcutRootFolder is absent or blank; otherwise the trimmed text, cut to at most
     * 60 characters.
     */
    private String shortcutRootFolder = null;

    /**
     * Private default constructor
     */
    private InstallInfo(){
        // The whole file is read here, so the first getInstallInfo call does the parsing and may
        // end the process if the XML cannot be built.
        parseInstallInfoXMLFile();

    }

    /**
     * sizeInstall
     * 
     * @return
     */
    public int sizeInstall(){
        // Adds the install-script count to the shortcut count; for example, 3 install scripts and
        // 2 shortcuts give 5.
        return installScripts.size() + shortcuts.size();
    }

    /**
     * sizeUninstall
     * 
     * @return
     */
    public int sizeUninstall(){
        // Same sum as sizeInstall but with the uninstall scripts; post-uninstall scripts are not
        // counted, so 2 uninstall and 2 post-uninstall scripts with 1 shortcut give 3.
        return unInstallScripts.size() + shortcuts.size();
    }

    /**
     * getInstallScrpit
     * 
     * @return
     */
    public ArrayList getInstallScrpit(){
        // Returns the field itself, not a copy, so changes a caller makes to the list are seen by
        // every later caller.
        return installScripts;
    }

    /**
     * getUninstallScrpit
     * 
     * @return
     */
    public ArrayList getUninstallScrpit(){
        return unInstallScripts;
    }

    /**
     * getPostUninstallScript
     * 
     * @return
     */
    public ArrayList getPostUninstallScript(){
        // Holds the scripts read from PostUninstallScript, in file order, with items that have no
        // content left out.
        return postUninstallScripts;
    }

    /**
     * getShortcuts
     * 
     * @return the shortcuts
     */
    public ArrayList getShortcuts(){
        return shortcuts;
    }

    /**
     * @return the identifierProcess
     */
    public ArrayList getIdentifierProcess(){
        // Holds the first text of each non-empty item under identifierProcess; unlike script
        // items, these record no "if" condition.
        return identifierProcess;
    }

    /**
     * 删除路径中的最后一个目录
     * 
     * @return
     */
    public boolean isJustDeleteTheLastDir(){
        return isJustDeleteTheLastDir;
    }

    /**
     * 判断用户输入的路径是否支持空格
     * 
     * @return
     */
    public boolean isSupportPathBlank(){
        return this.isSupportPathBlank;
    }

    /**
     * 是否固定安装文件夹不能修改
     * 
     * @return
     */
    public boolean isFixedInstallFolder(){
        return isFixInstallFolder;
    }

    /**
     * 是否删除空文件夹
     * 
     * @return
     */
    public boolean isDeleteEmptyDir(){
        return isDeleteEmptyDir;
    }

    /**
     * 
     * 获取获取版本信息的管理类
     * 
     * @return
     */
    public String getVersionInfoManagerClassName(){
        return this.strVersionInfoManagerClassName;
    }

    /**
     * 
     * 获取版本号是否实现拷贝文件的策略类类名
     * 
     * @return
     */
    public String getCopyFilesTypeManagerClassName(){
        return this.strCopyFilesTypeManagerClassName;
    }

    /**
     * 获取判断是否允许安装的类
     * 
     * @return
     */
    public String getIsAllowInstallManagerClassName(){
        return this.strIsAllowInstall;
    }

    /**
     * Returns an instance of installInfo
     * 
     * @return InstallInfo
     */
    public static InstallInfo getInstallInfo(){

        // The first call builds and parses; every later call returns that same object, so settings
        // reflect the file as it was at the first call.
        if (installInfo == null) installInfo = new InstallInfo();

        return installInfo;

    }

    /**
     * getScriptErrorManager
     * 
     * @return
     */
    public String getScriptErrorManager(){
        // Defaults to "Yes"; when ScriptErrorManager is present, its full text replaces it without
        // trimming.
        return this.scriptManager;
    }

    /**
     * getInstallFolderRegister
     * 
     * @return
     */
    public String getInstallFolderRegister(){
        // Holds a registry key path that always ends in "\Folder\"; see the parse step for how it
        // is built.
        return installregister;
    }

    /**
     * 是否支持双版本安装
     * 
     * @return
     */
    public boolean getIsSupportDual(){
        // Set from IsSupportDual, which is true only for "yes" (any case, trimmed).
        return isSupportDual;
    }

    /**
     * isSetWallpaper
     * 
     */
    public boolean isSetWallpaper(){
        // Defaults to true; IsSetWallpaper sets it true only for "yes" and false for any other
        // text.
        return isSetWallpaper;
    }

    /**
     * isShowCreateShortcutDialog
     * 
     */
    public boolean isShowCreateShortcutDialog(){
        return isShowCreateShortcutDialog;
    }

    /**
     * getInstallProductShowVersion
     * 
     */
    public String getInstallProductShowVersion(){
        // Empty unless InstallProductShowVersion has non-blank text, which is then kept untrimmed.
        return installProductShowVersion;
    }

    public boolean isCopyInstallDefaultJre(){
        // Defaults to true; only the text "no" in IsCopyDefaultJre turns it off.
        return this.isCopyDefaultJre;
    }

    public boolean isDefaultValueFirst(){
        // Defaults to false; only "yes" in isDefaultValueFirst turns it on.
        return this.isDefaultValueFirst;
    }

    public boolean isKillProcessAuto(){
        // Defaults to true; only "no" in IsKillAuto turns it off.
        return this.isKillAuto;
    }

    public String getDatabaseCharSet(){
        // Empty unless DatabaseCharSet holds non-blank text, which is stored trimmed.
        return databaseCharSet;
    }

    /**
     * 
     * 解析InstallDisk.xml文件
     * 
     */
    private void parseInstallInfoXMLFile(){
        // All five lists are created before any element is read, so their getters return empty
        // lists rather than null when a section is missing.
        try {
            Iterator it = null;
            installScripts = new ArrayList(10); // Allocate memory for 10
            // install scripts
            unInstallScripts = new ArrayList(10); // Allocate memory for 10
            // uninstall scripts
            postUninstallScripts = new ArrayList(10); // Allocate memory for 10
            identifierProcess = new ArrayList(10); // Allocate memory for 10
            shortcuts = new ArrayList(10);

            org.jdom.Element installScrpitElement = null;
            org.jdom.Element unInstallScrpitElement = null;
            org.jdom.Element unInstallPostScrpitElement = null;
            org.jdom.Element shortcutsElement = null;
            org.jdom.Element identifierProcessElement = null;
            org.jdom.Element e = null;
            org.jdom.Element scriptErrorManager = null;
            List listItem = null;
            List listUnItem = null;
            List listUnPostItem = null;
            List shortcutsItem = null;
            List identifierProcessItem = null;
            Element registerInstallFolder = null;
            Element memorySizeElem = null;
            Element packageDirElem = null;
            Element fixInstallFolder = null;
            Element deleteEmptyDir = null;
            Element isJustDeleteTheLastDirElement = null;
            Element isSupportPathBlankElement = null;
            org.jdom.Element eleSingleLang = null;
            Element supportDualModel = null;
            Element isBackupFile = null;
            Element InstallFolderNameStr = null;
            Element verInfoMgrClsName = null;
            Element isAllowInsallEle = null;
            Element copyFilesTypeManagerClassName = null;
            Element licenseStrategyElement = null;
            Element isSetWallpaperElement = null;
            Element installProductShowVersionElement = null;
            Element isShowCreateShortcutDialogElement = null;
            Element isCopyDefaultJreElement = null;
            Element isDefaultValueFirstElement = null;
            Element isKillAutoElement = null;
            Element isUsedComStyle = null;
            Element isDsyncElement = null;
            Element isSaveOtherPro = null;
            Element dbCharSetElement = null;
            Element jrePath = null;
            Element jvmMaxHeapSizeElement = null;
            Element isManageAuth;
            Element isMultipleLicense = null;
            Element shortcutRootFolderElement = null;

            // The two SAX features below turn off external general and parameter entity expansion
            // before the document is built.
            SAXBuilder builder = new SAXBuilder();
            // 禁止解析外部实体
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The path is relative, so it resolves against the process working directory; a
            // missing file raises IOException and is handled by the catch at the end.
            Document document = builder.build(new File("etc/config/InstallDisk.xml"));

            Element rootElement = document.getRootElement();
            // getChild returns the first matching child, so a second InstallScript section would
            // be ignored.
            installScrpitElement = rootElement.getChild("InstallScript");
            if (installScrpitElement != null){
                listItem = installScrpitElement.getChildren("item");
                if (listItem != null) for (it = listItem.iterator(); it.hasNext();){
                    e = (Element) it.next();
                    // Items with no content are skipped; this also keeps getContent(0) below, and
                    // the same call in serializeConditionString, from running on an empty item.
                    if (e.getContentSize() == 0) {
                        continue;
                    }
                    // Only the first content node's value is taken; for an item holding just the
                    // text run.bat, "run.bat" is stored, and any later child nodes are not
                    // included.
                    installScripts.add(e.getContent(0).getValue());
                    this.serializeConditionString(e); // 处理脚本的约束条件
                }
            }
            unInstallScrpitElement = rootElement.getChild("UninstallScript");
            if (unInstallScrpitElement != null){
                listUnItem = unInstallScrpitElement.getChildren("item");
                if (listUnItem != null) for (it = listUnItem.iterator(); it.hasNext();){
                    e = (Element) it.next();
                    if (e.getContentSize() == 0) {
                        continue;
                    }
                    unInstallScripts.add(e.getContent(0).getValue());
                    // Records the item's condition under the same script text just added, so
                    // isConditionString can look it up later by that name.
                    this.serializeConditionString(e); // 处理脚本的约束条件
                }
            }
            unInstallPostScrpitElement = rootElement.getChild("PostUninstallScript");
            if (unInstallPostScrpitElement != null){
                listUnPostItem = unInstallPostScrpitElement.getChildren("item");
                if (listUnPostItem != null) for (it = listUnPostItem.iterator(); it.hasNext();){
                    e = (Element) it.next();
                    if (e.getContentSize() == 0) {
                        continue;
                    }
                    // Post-uninstall script conditions share the same conditionScript table as
                    // install and uninstall scripts, so identical script text in two sections ends
                    // up with the condition of whichever item was read last.
                    postUninstallScripts.add(e.getContent(0).getValue());
                    this.serializeConditionString(e); // 处理脚本的约束条件
                }
            }
            shortcutsElement = rootElement.getChild("shortcuts");
            if (shortcutsElement != null){
                shortcutsItem = shortcutsElement.getChildren("shortcut");
                // No empty check is made here; every shortcut element is handed to
                // ShortcutInfo.parseShortcutElement and its result is added.
                if (shortcutsItem != null) for (it = shortcutsItem.iterator(); it.hasNext();){
                    e = (Element) it.next();
                    info = ShortcutInfo.parseShortcutElement(e);
                    shortcuts.add(info);
                }
            }
            identifierProcessElement = rootElement.getChild("identifierProcess");
            if (identifierProcessElement != null){
                identifierProcessItem = identifierProcessElement.getChildren("item");
                if (identifierProcessItem != null) for (it = identifierProcessItem.iterator(); it.hasNext();){
                    e = (Element) it.next();
                    if (e.getContentSize() == 0) {
                        continue;
                    }
                    identifierProcess.add(e.getContent(0).getValue());
                }
            }

            scriptErrorManager = rootElement.getChild("ScriptErrorManager");
            // The value is taken untrimmed, so surrounding whitespace in the element becomes part
            // of scriptManager.
            if (scriptErrorManager != null) this.scriptManager = scriptErrorManager.getValue();

            // 注册表中的安装文件夹
            registerInstallFolder = rootElement.getChild("RegisterInstallFolder");
            if (registerInstallFolder != null){
                String s;
                s = registerInstallFolder.getValue();
                // Empty text, or no element at all, yields the fixed default key; the text is not
                // trimmed, so a value of only spaces counts as non-empty and goes into the path.
                if (("".equals(s)) || (s == null)){
                    installregister = "HKEY_LOCAL_MACHINE\\SOFTWARE\\HuaWei\\Folder\\";
                } else{
                    // For example, the text ABC gives HKEY_LOCAL_MACHINE\SOFTWARE\ABC\Folder\.
                    installregister = new StringBuffer().append("HKEY_LOCAL_MACHINE\\SOFTWARE\\").append(s)
                            .append("\\Folder\\").toString();
                }
            } else{
                installregister = "HKEY_LOCAL_MACHINE\\SOFTWARE\\HuaWei\\Folder\\";
            }

            memorySizeElem = rootElement.getChild("memory_size");
            if (null != memorySizeElem){
                try {
                    // The text is parsed untrimmed: "512" gives 512, but " 512" or "abc" throws
                    // NumberFormatException, which is logged at debug level and leaves 0.
                    minMemorySize = new Integer(memorySizeElem.getValue()).intValue();
                } catch (NumberFormatException numE) {
                    logger.debug(new StringBuffer().append("NumberFormatException:").append(numE).toString());
                    minMemorySize = 0;
                }
            }

            isManageAuth = rootElement.getChild("isManageAuthority");
            if (null != isManageAuth){
                // The value is trimmed and compared ignoring case, so " YES " turns authority
                // management on; any other text turns it off, and an absent element keeps false.
                if ("yes".equalsIgnoreCase(isManageAuth.getValue().trim())){
                    this.isManageAuthority = true;
                } else{
                    this.isManageAuthority = false;
                }
            }

            packageDirElem = rootElement.getChild("RepackageDir");
            // check if RepackageDir in InstallDisk.xml is non null, non empty
            if (null != packageDirElem){
                String tmpDir = packageDirElem.getValue();
                // Blank text keeps the default "upgrade"; non-blank text is stored as read,
                // without trimming.
                if (null != tmpDir && tmpDir.trim().length() > 0) packageDirectory = tmpDir;
            }

            fixInstallFolder = rootElement.getChild("IsFixedInstallFolder");
            if (fixInstallFolder != null){
                String strValue = fixInstallFolder.getValue().trim();
                // This element can only switch the flag on; any value other than "yes" leaves the
                // default false.
                if ("yes".equalsIgnoreCase(strValue)){ //$NON-NLS-1$
                    isFixInstallFolder = true;
                }
            }

            deleteEmptyDir = rootElement.getChild("DeleteEmptyDir");
            if (deleteEmptyDir != null){
                String strValue = deleteEmptyDir.getValue().trim();// no matter what is configured in the xml file
                // the variable should have a default value
                if ("true".equalsIgnoreCase(strValue)){ //$NON-NLS-1$
                    isDeleteEmptyDir = true;
                } else{
                    isDeleteEmptyDir = false;
                }
            }

            isJustDeleteTheLastDirElement = rootElement.getChild("IsJustDelLastDir");
            if (isJustDeleteTheLastDirElement != null){
                // Only "yes" (any case, trimmed) enables deleting just the last directory; any
                // other present value disables it.
                if (isJustDeleteTheLastDirElement.getValue().trim().equalsIgnoreCase("yes")){
                    this.isJustDeleteTheLastDir = true;
                } else{
                    this.isJustDeleteTheLastDir = false;
                }
            }

            isSupportPathBlankElement = rootElement.getChild("IsSupportPathBlank");
            if (isSupportPathBlankElement != null){
                // Blanks in paths stay allowed unless the element reads exactly "no" in any case;
                // an absent element keeps true.
                if (isSupportPathBlankElement.getValue().trim().equalsIgnoreCase("no")){
                    this.isSupportPathBlank = false;
                } else{
                    this.isSupportPathBlank = true;
                }
            }
            eleSingleLang = rootElement.getChild("InstallSingleLanguage");
            if (null != eleSingleLang){
                String strValue = eleSingleLang.getValue();
                // An absent element leaves InstallSingleLang empty, the same result as blank text.
                if (0 == strValue.trim().length()){
                    InstallSingleLang = "";
                } else{
                    strValue = strValue.trim();
                    // 当前支持的版本只有zh,en
                    if ("en".equalsIgnoreCase(strValue)){
                        InstallSingleLang = "en";
                    } else if ("zh".equalsIgnoreCase(strValue)){
                        InstallSingleLang = "zh";
                    } else{
                        // 其他配置按英文版处理
                        InstallSingleLang = "en";
                    }
                }
            }

            supportDualModel = rootElement.getChild("IsSupportDual");
            if (supportDualModel != null){
                if ("yes".equalsIgnoreCase(supportDualModel.getValue().trim())){ //$NON-NLS-1$
                    isSupportDual = true;
                } else{
                    isSupportDual = false;
                }
            }

            isBackupFile = rootElement.getChild("isBackupFile");
            if (isBackupFile != null){
                if ("yes".equalsIgnoreCase(isBackupFile.getValue().trim())){ //$NON-NLS-1$
                    isSupportBackupFile = true;
                } else{
                    isSupportBackupFile = false;
                }
            }

            // Blank text stores an empty string; otherwise the raw text is kept without trimming,
            // so surrounding spaces stay part of the folder name.
            InstallFolderNameStr = rootElement.getChild("InstallFolderName");
            if (InstallFolderNameStr != null){
                if ("".equalsIgnoreCase(InstallFolderNameStr.getValue().trim())){
                    InstallFolderName = "";
                } else{
                    InstallFolderName = InstallFolderNameStr.getValue();
                }
            }

            verInfoMgrClsName = rootElement.getChild("VersionInfoManager");
            if (verInfoMgrClsName != null){
                // This and the next two class-name settings are stored trimmed; a present but
                // blank element replaces the default class name with an empty string.
                this.strVersionInfoManagerClassName = verInfoMgrClsName.getValue().trim();
            }

            isAllowInsallEle = rootElement.getChild("IsAllowInstall");
            if (null != isAllowInsallEle){
                this.strIsAllowInstall = isAllowInsallEle.getValue().trim();
            }
            copyFilesTypeManagerClassName = rootElement.getChild("CopyFilesTypeManager");
            if (null != copyFilesTypeManagerClassName){
                this.strCopyFilesTypeManagerClassName = copyFilesTypeManagerClassName.getValue().trim();
            }
            // licenseInfo is always created, even without a License element, so getLicenseInfo
            // does not return null after a successful parse; each field is set only when its child
            // element exists.
            licenseInfo = new InstallDiskLicenseInfo();
            licenseStrategyElement = rootElement.getChild("License");
            if (licenseStrategyElement != null){
                if (licenseStrategyElement.getChild("Strategy") != null){
                    licenseInfo.licenseStrategy = licenseStrategyElement.getChildTextTrim("Strategy");

                }
                if (licenseStrategyElement.getChild("ProductName") != null){
                    licenseInfo.productName = licenseStrategyElement.getChildTextTrim("ProductName");
                    // Besides storing the trimmed product name, this registers it with
                    // MacroManager under @{LicenseProductName}; the version below is registered
                    // the same way under @{LicenseProductVersion}.
                    MacroManager.getInstance().addMacro("@{LicenseProductName}", licenseInfo.productName);

                }
                if (licenseStrategyElement.getChild("ProductVersion") != null){
                    licenseInfo.productVersion = licenseStrategyElement.getChildTextTrim("ProductVersion");
                    MacroManager.getInstance().addMacro("@{LicenseProductVersion}", licenseInfo.productVersion);

                }

            }

            isSetWallpaperElement = rootElement.getChild("IsSetWallpaper");
            if (null != isSetWallpaperElement){
                if ("yes".equalsIgnoreCase(isSetWallpaperElement.getValue().trim())){
                    this.isSetWallpaper = true;
                } else{
                    this.isSetWallpaper = false;
                }
            }

            isCopyDefaultJreElement = rootElement.getChild("IsCopyDefaultJre");
            if (null != isCopyDefaultJreElement){
                // JRE copying stays on for any value except "no" in any case.
                if ("no".equalsIgnoreCase(isCopyDefaultJreElement.getValue().trim())){
                    this.isCopyDefaultJre = false;
                } else{
                    this.isCopyDefaultJre = true;
                }
            }
            installProductShowVersionElement = rootElement.getChild("InstallProductShowVersion");
            if (null != installProductShowVersionElement){
                if ("".equals(installProductShowVersionElement.getValue().trim())){
                    this.installProductShowVersion = "";
                } else{
                    this.installProductShowVersion = installProductShowVersionElement.getValue();
                }
            }
            isShowCreateShortcutDialogElement = rootElement.getChild("IsShowCreateShortcutDialog");
            if (null != isShowCreateShortcutDialogElement){
                if ("yes".equalsIgnoreCase(isShowCreateShortcutDialogElement.getValue().trim())){
                    this.isShowCreateShortcutDialog = true;
                } else{
                    this.isShowCreateShortcutDialog = false;
                }
            }
            isDefaultValueFirstElement = rootElement.getChild("isDefaultValueFirst");
            if (isDefaultValueFirstElement != null){
                if (isDefaultValueFirstElement.getValue().trim().equalsIgnoreCase("yes")){
                    this.isDefaultValueFirst = true;
                } else{
                    this.isDefaultValueFirst = false;
                }
            }
            isKillAutoElement = rootElement.getChild("IsKillAuto");
            if (isKillAutoElement != null){
                if (isKillAutoElement.getValue().trim().equalsIgnoreCase("no")){
                    this.isKillAuto = false;
                } else{
                    this.isKillAuto = true;
                }
            }
            isUsedComStyle = rootElement.getChild("IsUseCommonStyle");
            if (isUsedComStyle != null){
                // Both "yes" and "y" in any case enable the common style; any other present value
                // disables it.
                if (isUsedComStyle.getValue().trim().equalsIgnoreCase("yes")
                        || isUsedComStyle.getValue().trim().equalsIgnoreCase("y")){
                    this.isUseCommonStyle = true;
                } else{
                    this.isUseCommonStyle = false;
                }
            }

            isDsyncElement = rootElement.getChild("IsDsync");
            if (isDsyncElement != null){
                // Only "yes" enables the single lib directory mode; any other present value sets
                // it false.
                if (isDsyncElement.getValue().trim().equalsIgnoreCase("yes")){
                    isDsync = true;
                } else{
                    isDsync = false;
                }
            }

            isSaveOtherPro = rootElement.getChild("IsSaveOtherProResFile");
            if (isSaveOtherPro != null){
                if (isSaveOtherPro.getValue().trim().equalsIgnoreCase("yes")
                        || isSaveOtherPro.getValue().trim().equalsIgnoreCase("y")){
                    this.IsSaveOtherProResFile = true;
                } else{
                    this.IsSaveOtherProResFile = false;
                }
            }

            /**
             * 添加标签数据库字符集配置
             */

            dbCharSetElement = rootElement.getChild("DatabaseCharSet");
            // The value is trimmed before the blank check and before storing, so whitespace-only
            // text keeps the empty default.
            if (null != dbCharSetElement && !"".equals(dbCharSetElement.getValue().trim())){
                databaseCharSet = dbCharSetElement.getValue().trim();
            }

            jrePath = rootElement.getChild("JRELoaderPath");
            if (null != jrePath){
                // Text from a present element is stored trimmed, so a blank element gives an empty
                // path, which is the same as the default.
                String strValue = jrePath.getValue();
                if (null != strValue){
                    jreLoaderPath = strValue.trim();
                }
            }

            jvmMaxHeapSizeElement = rootElement.getChild("JVMXmxMemory");
            if (jvmMaxHeapSizeElement != null){
                try {
                    // The trimmed text is parsed, then checked against the range: "512" is kept as
                    // "512", "2048" is capped to "1024", and "0" or "-5" leaves jvmHeapMaxSize
                    // null.
                    int maxHeapSize = Integer.parseInt(jvmMaxHeapSizeElement.getValue().trim());
                    // The bound is exclusive, so exactly 1024 goes to the else branch and is still
                    // stored as "1024".
                    if (0 < maxHeapSize && 1024 > maxHeapSize){
                        jvmHeapMaxSize = jvmMaxHeapSizeElement.getValue().trim();
                    } else if (0 < maxHeapSize){
                        jvmHeapMaxSize = "1024";
                    }
                } catch (NumberFormatException nfe) {
                    // A non-integer value such as "2g" is only logged, and jvmHeapMaxSize stays
                    // null.
                    logger.debug("JVMXmxMemory configured in Installdisk.xml is not a valid integer");
                }
            }

            // 读取是否检测多个许可证 yes --检测，no -不检测
            isMultipleLicense = rootElement.getChild("isMultipleLicenseRequired");
            if (null != isMultipleLicense){
                String strValue = isMultipleLicense.getValue();
                if (null != strValue && strValue.trim().equalsIgnoreCase("Yes")){
                    this.isMultipleLicenseRequired = true;
                }
            }
            shortcutRootFolderElement = rootElement.getChild("ShortcutRootFolder");
            if (null != shortcutRootFolderElement){
                shortcutRootFolder = shortcutRootFolderElement.getValue();
                // For example, a 75-character name is trimmed and then cut to its first 60
                // characters, while a blank one becomes null.
                if (null != shortcutRootFolder && 0 < shortcutRootFolder.trim().length()){
                    shortcutRootFolder = shortcutRootFolder.trim();
                    // 快捷方式根目录名最长60个字符
                    if (60 < shortcutRootFolder.length()){
                        shortcutRootFolder = shortcutRootFolder.substring(0,
                                60);
                    }
                } else{
                    shortcutRootFolder = null;
                }
            }
        } catch (JDOMException e1) {
            logger.fatal(e1);
            OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("Installdisk.xml.corrupt"));
            System.exit(0);

        }
        catch (IOException e) {
            // This catch covers a missing or unreadable file as well as read errors during the
            // build.
            logger.fatal(e);
            OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("Installdisk.xml.corrupt"));
            System.exit(0);

        }

    }

    public boolean isSupportBack(){
        // Reflects isBackupFile, which is true only for "yes" (any case, trimmed).
        return isSupportBackupFile;
    }

    public String getInstallFolderName(){
        // Empty by default or when the element is blank; otherwise it holds the untrimmed text of
        // InstallFolderName.
        return InstallFolderName;
    }

    public boolean isManagerAuthority(){
        // Reflects isManageAuthority; false unless the file says "yes".
        return this.isManageAuthority;
    }

    public int getMinMemorySize(){
        // 0 when memory_size is absent or does not parse as an integer.
        return minMemorySize;
    }

    public String getPackageDirectory(){
        // "upgrade" unless RepackageDir holds non-blank text.
        return this.packageDirectory;
    }

    private void serializeConditionString(Element element){
        // A null element is ignored; callers pass only items with content, so getContent(0) at the
        // end has a node to read.
        if (element == null) return;
        // conditionString is a shared scratch field, overwritten on each call here and in
        // isConditionString.
        conditionString = element.getAttributeValue("if");
        if (conditionString == null){
            // A missing "if" attribute is stored as an empty string, which isConditionString
            // treats as an unconditional script.
            conditionString = "";
        } else{
            conditionString = conditionString.trim();
        }

        // Keyed by the script text: two items with the same text keep only the later condition.
        conditionScript.setProperty(element.getContent(0).getValue(), conditionString);
    }

    /**
     * Returns false for a null name and true when the recorded condition is empty; otherwise
     * WizardPageManager decides.
     */
    public boolean isConditionString(String scriptName){
        if (scriptName == null) { return false; }

        // A name that was never recorded yields null here, which does not equal "" and so is
        // passed on to getCondition as null.
        conditionString = conditionScript.getProperty(scriptName);

        if ("".equals(conditionString)) { return true; }

        return WizardPageManager.getInstance().getCondition(conditionString);
    }

    public String getInstallSingleLang(){
        // Empty when InstallSingleLanguage is absent or blank; otherwise "zh" for zh, and "en" for
        // en or any other value.
        return this.InstallSingleLang;
    }

    /**
     * 获取许可证信息
     * 
     * @return
     */
    public InstallDiskLicenseInfo getLicenseInfo(){
        // Created during parsing whether or not a License element exists; its fields stay unset
        // for missing children.
        return licenseInfo;
    }

    public boolean isUseComStyle(){
        // True only when IsUseCommonStyle reads "yes" or "y".
        return isUseCommonStyle;
    }

    public boolean isSaveOthProFiles(){
        return IsSaveOtherProResFile;
    }

    public String getJvmHeapMaxSize(){
        // Null unless JVMXmxMemory held a positive integer; when set, it is a decimal string
        // between 1 and 1024.
        return jvmHeapMaxSize;
    }

    public String getJRELoaderPath(){
        // Trimmed JRELoaderPath text, or empty when the element is absent.
        return jreLoaderPath;
    }

    /**
     * @return "Whether to re-copy the jre by clicking the install button"
     */
    public boolean isToCopyJREAgain(){
        // Starts true and is not read from InstallDisk.xml; it changes only through
        // setToCopyJREAgain.
        return isToCopyJREAgain;
    }

    /**
     * @param isToCopyJREAgain
     *            "Whether to re-copy the jre by clicking the install button" to set
     */
    public void setToCopyJREAgain(boolean isToCopyJREAgain){
        // Because the instance is shared, the new value is seen by every caller of getInstallInfo.
        this.isToCopyJREAgain = isToCopyJREAgain;
    }

    /**
     * @return "Whether to re-copy the uninstall resouce by clicking the install button"
     */
    public boolean isToCopyUninstallResouceAgain(){
        // Starts true, is not read from the file, and changes only through its setter.
        return isToCopyUninstallResouceAgain;
    }

    /**
     * @param isToCopyUninstallResouceAgain
     *            "Whether to re-copy the uninstall resouce by clicking the install button" to set
     */
    public void setToCopyUninstallResouceAgain(boolean isToCopyUninstallResouceAgain){
        this.isToCopyUninstallResouceAgain = isToCopyUninstallResouceAgain;
    }

    /**
     * @return "Whether to re-copy the uninstall scripts by clicking the install button"
     */
    public boolean isToCopyUninstallScriptsAgain(){
        // Starts true, is not read from the file, and changes only through its setter.
        return isToCopyUninstallScriptsAgain;
    }

    /**
     * @param isToCopyUninstallScriptsAgain
     *            "Whether to re-copy the uninstall scripts by clicking the install button" to set
     */
    public void setToCopyUninstallScriptsAgain(boolean isToCopyUninstallScriptsAgain){
        this.isToCopyUninstallScriptsAgain = isToCopyUninstallScriptsAgain;
    }

    /**
     * @return "Whether to re-copy the uninstall config by clicking the install button" to get
     */
    public boolean isToCopyUninstallConfigAgain(){
        // Starts true, is not read from the file, and changes only through its setter.
        return isToCopyUninstallConfigAgain;
    }

    /**
     * @param isToCopyUninstallConfigAgain
     *            "Whether to re-copy the uninstall config by clicking the install button" to set
     */
    public void setToCopyUninstallConfigAgain(boolean isToCopyUninstallConfigAgain){
        this.isToCopyUninstallConfigAgain = isToCopyUninstallConfigAgain;
    }

    /**
     * @return "Whether to re-copy the uninstall lib by clicking the install button" to get
     */
    public boolean isToCopyUninstallLibAgain(){
        // Starts true, is not read from the file, and changes only through its setter.
        return isToCopyUninstallLibAgain;
    }

    /**
     * @param isToCopyUninstallLibAgain
     *            "Whether to re-copy the uninstall lib by clicking the install button" to set
     */
    public void setToCopyUninstallLibAgain(boolean isToCopyUninstallLibAgain){
        this.isToCopyUninstallLibAgain = isToCopyUninstallLibAgain;
    }

    /**
     * @return the isMultipleLicenseRequired
     */
    public boolean isMultipleLicenseRequired(){
        // True only when the file says "Yes" in any case; otherwise false.
        return isMultipleLicenseRequired;
    }

    /**
     * @return the shortcutRootFolder
     */
    public String getShortcutRootFolder(){
        // Either null or trimmed text of at most 60 characters, never blank.
        return shortcutRootFolder;
    }

    /**
     * @return the isDsync
     */
    public boolean isDsync(){
        // True only when IsDsync reads "yes" (any case, trimmed).
        return isDsync;
    }

}
