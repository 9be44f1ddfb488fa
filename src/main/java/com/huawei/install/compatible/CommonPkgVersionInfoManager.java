package com.huawei.install.compatible;

import com.huawei.ilmt.install.extern.util.FileUtil;
import com.huawei.install.InstallLogger;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.IVersionInfoManager;
import com.huawei.install.util.InstallDiskUtil;
import com.huawei.install.util.InstalledSysInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * @file CommonPkgVersionInfoManager.java<br>
 * @description Common Package version information manager.
 */
public class CommonPkgVersionInfoManager implements IVersionInfoManager
{
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    private static InstallLogger logger;
    /**
     * All of this state is static and is reset or overwritten by each new instance's init.
     */
    private static String strInstallingVer = null;
    private static String strInstalledVer = null;
    private static LMTVersion installingVersion = null;
    private static LMTVersion installedVersion = null;
    private static boolean isLmtCompatible = false;
    // Client version file path
    private static final String LMT_INSTALLED_VERSION_FILE_PATH = File.separator + "client" + File.separator
            + "version.property";
    // Compatible version file path
    private static final String LMT_COMPATIBLE_FILE_PATH = File.separator + "client" + File.separator
            + "LmtCompatibleVer.xml";
    // The jar holding the installing version files
    private static final String LMT_VERSION_AT_JARNAME = "./lib/ilmt_install.jar";
    // Installing version file path
    private static final String LMT_INSTALLING_VERSION_FILE_PATH = "version.property";
    // Installing compatible version file path
    private static final String INSTALLING_COMPATIBLE_FILE = "LmtCompatibleVer.xml";  
    /**
     * Both of these paths are resolved against the working directory.
     */
    private final String ILMT_PACKAGE_CONFIG_FILE="etc" + File.separator + "package" + File.separator + "imapm_01" + File.separator + "imapm_01.xml";
    //The relative path 
    private final String PRODUCT_COMPATIBLE_FILE_PATH="etc" + File.separator + "config" + File.separator + "LMTInstallDisk.xml";
    private static List lmtPkgList = null;
    private static boolean isJudgeProCompatible = false;
    private ArrayList installedPkgList = null;
    // Save all the product names that need update in ArrayList
    private static ArrayList allNeedUpdateList = null;
    private ArrayList installingPkgList = null;
    private IVersionInfoManager productCompatibleClass = null;
    //Reused buffer for building log messages
    private static StringBuffer strbuffer = new StringBuffer();
    
    /**
     * All version and package detection happens here, at construction.
     */
    public CommonPkgVersionInfoManager(){
    	init();
    }
    
    /**
     * @description Get all the names that need update
     * @return ArrayList need update product name 
     */
    public static ArrayList getNeedUpatePkgList()
    {
        // Stays null until init finds installed packages.
        return allNeedUpdateList;
    }
    
    /**
     * @description Initial the Product Version Information
     */
    private void init()
    {
        logger = InstallLogger.getInstallLogger(CommonPkgVersionInfoManager.class);
        logger.debug("CommonPkgVersionInfoManager init...");
        // get the LMT version information.
        getLMTVersionInfo();
        //Read the installed products information
        installedPkgList =InstallDiskUtil.getInstalledPkgs();
        // With nothing installed, this is a first install, and the package lists and versions stay
        // null.
        if(null != installedPkgList && 0 < installedPkgList.size()){
            // Set the version information
        	//installingVersion for get compatible version
            installingVersion = new LMTVersion(getInstallingVersionID(), getTempCompatibleFilePath(
                    LMT_VERSION_AT_JARNAME, 
                    INSTALLING_COMPATIBLE_FILE));
            logger.debug("installingVersionID is:"+LMTVersion.getLastLog());
           //installedVersion from the installed version.property file and compatible version file
            installedVersion = new LMTVersion(LMTVersion.getVersionID(InstallDiskUtil.getInstallDirectory()
                    + LMT_INSTALLED_VERSION_FILE_PATH),InstallDiskUtil.getInstallDirectory() + LMT_COMPATIBLE_FILE_PATH);
            logger.debug("installedVersionID is:" + LMTVersion.getLastLog());
            //Check if the two versions compatible
            isLmtCompatible = installingVersion.isForwardsCompatible(installedVersion);
            logger.debug(LMTVersion.getLastLog());
            // Reset logger
            logger = InstallLogger.getInstallLogger(CommonPkgVersionInfoManager.class);
            logger.debug("Two versions are compatible?" + isLmtCompatible);
            // Get the Product Compatible version information.
            productCompatibleClass = getProductComClass(PRODUCT_COMPATIBLE_FILE_PATH);
            lmtPkgList = getLmtPkg();
            //Get All the package and repeat packages
            ArrayList allPkgList = PackageManager.getInstance().getPackages();
            ArrayList repeatPkgList = PackageManager.getInstance().getRepeatedPkgs();

            Iterator iters = allPkgList.iterator();
            Package pkg = null;
            allNeedUpdateList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
            installingPkgList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
            String strLanguage = MacroManager.getInstance().getMacro("@{INSLANGUAGE}");
            while(iters.hasNext())
            {
                pkg = (Package) iters.next();
                // A package in the other language is skipped and also removed from
                // installedPkgList. This way the equals check in isNeedUpdate compares only
                // packages of the chosen language.
                if(("English".equalsIgnoreCase(strLanguage) && "Chinese".equalsIgnoreCase(pkg.language)) || 
                        ("Chinese".equalsIgnoreCase(strLanguage) && "English".equalsIgnoreCase(pkg.language)))
                {
                	installedPkgList.remove(pkg);
                	continue;
                }
                installingPkgList.add(pkg);
                // A package needs an update when it is not installed or is listed as repeated.
                if(null == installedPkgList || !installedPkgList.contains(pkg) || (null != repeatPkgList && repeatPkgList.contains(pkg)))
                {
                    allNeedUpdateList.add(pkg.name);
                }
            }
        }
        else
        {
        	//first installation
            logger.debug("No product has been installed.");
        }
    }
    
    /**
     * @Description: get installed package version
     * @param installedPkg installed package
     * @return String Version
     */
    public String getInstalledPkgVersion(Package installedPkg)
    {
          // Returns the installed LMT version whatever package is passed.
          return strInstalledVer;    
    }

	/**
     * @Description: get installing package version
     * @param installingPkg installing package
     * @return String Version
	 */
	public String getInstallingPkgVersion(Package installingPkg) {
		// Returns the installing LMT version whatever package is passed.
		return strInstallingVer;
	}
	
	/**
     * @Description:  judge whether two lMT versions are compatible
      * @param strInstalledVersion installed version
      * @param strInstallingVersion installng version
      * @param installingPackage installing package
     * @return boolean true/false
     */
	public boolean isCompatible(String strInstalledVersion,
			String strInstallingVersion,
			Package installingPackage) {
        //Judge whether two lMT versions are compatible
		//if is not lmt package compatible is judged by LMTInstallDisk.xml file
		if(isJudgeProCompatible && !lmtPkgList.contains(installingPackage.name))
        {
            // Non-LMT packages are judged by the product class, which exists only when
            // isJudgeProCompatible is true.
            boolean blCompatible = productCompatibleClass.isCompatible(productCompatibleClass.getInstalledPkgVersion(installingPackage),
            		productCompatibleClass.getInstallingPkgVersion(installingPackage), installingPackage);
            strbuffer.setLength(0);
            strbuffer.append("isProductCompatible():").append(installingPackage.name).append(' ').append(strInstalledVersion).append(' ')
                      .append(strInstallingVersion).append(' ').append(blCompatible);
            logger.debug(strbuffer.toString());
            return blCompatible;
        }
		//if is lmt package compatible is judged by version.property file
        strbuffer.setLength(0);
        // LMT packages, and all packages when no product class was loaded, use the LMT
        // compatibility result from init.
        strbuffer.append("isLmtCompatible():").append(installingPackage.name).append(' ').append(strInstalledVersion).append(' ')
        .append(strInstallingVersion).append(' ').append(isLmtCompatible);
        logger.debug(strbuffer.toString());
        return isLmtCompatible;
       
	}

	/**
     * @Description: Judge whether a package need update
     * @param strInstalledVer Installed version
     * @param strInstallingVer Installing version
     * @param jarPkg installing package
     * @return boolean true/false
     */
	public boolean isNeedUpdate(String strInstalledVer, String strInstallingVer,
			Package jarPkg) {
        // LMT packages are decided only by the version hierarchy. The copy-install flag records
        // that decision.
        if(null != jarPkg && null != lmtPkgList && lmtPkgList.contains(jarPkg.name))
        {
            if(!isLMTNeedUpdate())
            {
                allNeedUpdateList.remove(jarPkg.name);
                //Set the update information
                InstallDiskUtil.setCopyInstallInfo(false);
                logger.debug(jarPkg.name + " need update? false");
                return false;
            }
            InstallDiskUtil.setCopyInstallInfo(true);
            logger.debug(jarPkg.name + " need update? true");
            return true;
        }
        
        // When a product class is loaded, it decides for every non-LMT package.
        if(isJudgeProCompatible)
        {
            if(!productCompatibleClass.isNeedUpdate(productCompatibleClass.getInstalledPkgVersion(jarPkg),
            		productCompatibleClass.getInstallingPkgVersion(jarPkg), jarPkg))
            {
                allNeedUpdateList.remove(jarPkg.name);
                logger.debug("Productpkg " + jarPkg.name + " need update?false");
                return false;
            }
            logger.debug("Productpkg " + jarPkg.name + " need update? true");
            return true;
        }
        else
        {
            //Installed package and installing package are the same and lmt is not need update
            if(installedPkgList.equals(installingPkgList) && !isLMTNeedUpdate())
            {
                allNeedUpdateList.remove(jarPkg.name);
                logger.debug(jarPkg.name + " need update? false");
                return false;
            }  
            else
            {
                logger.debug(jarPkg.name + " need update? true");
                return true;
            }
        }
	}

	@Override
	public InstalledSysInfo getInstalledSysInfo() {
		return null;
	}

	 /**
     * @description Judge whether ILMT is need update.
     * @return boolen true/false
     */
    public static boolean isLMTNeedUpdate()
    {
       // If there is no client in the installation directory, it means that Common Package is installed first time, so need install client
        if(null != installingVersion && null != installedVersion)
        {
            int iCompare = installingVersion.compareVersionHierarchy(installedVersion);
            // Updates only when the installing version ranks strictly higher. Equal or lower gives
            // false.
            return 0 < iCompare;
        }
        else
        {
            // A missing version, as on a first install, always counts as needing an update.
            return true;
        }
    }
    
    /**
     * @description get LMT version information.
     */
    private static void getLMTVersionInfo()
    {
        logger.debug(" getLMTVersionInfo...");
        // Each string is read once and then cached statically for later instances.
        if(null == strInstalledVer)
        {
        	//Get installed version information from version.property file
            strInstalledVer = LMTVersion.getVersion(InstallDiskUtil.getInstallDirectory() + LMT_INSTALLED_VERSION_FILE_PATH);
        }
        if(null == strInstallingVer)
        {
        	//Get new version information from jar package
            strInstallingVer = getKeyValueFromJar(LMT_VERSION_AT_JARNAME, 
            		LMT_INSTALLING_VERSION_FILE_PATH, "version");
        }
        logger.debug(strInstalledVer + "=InstalledVersion,InstallingVersion=" + strInstallingVer);
    }
  
    /**
     * @description get installing version id
     * @return string installing version id
     */
    private String getInstallingVersionID()
    {
        String StrVersionID = getKeyValueFromJar(LMT_VERSION_AT_JARNAME, 
        		LMT_INSTALLING_VERSION_FILE_PATH, "versionID");
        // Falls back to the version string when versionID is missing or empty.
        if(null == StrVersionID || 0 >= StrVersionID.length())
        {
            StrVersionID = strInstallingVer;
        }
        logger.debug("The InstallingVersionID is " + StrVersionID);
        return StrVersionID;
    }
    
    /**
     * @description get value of the key from jar file, then return the key value.
     * @param strJarName    jar file name 
     * @param strFilePath   file path
     * @param strKey      version property key
     * @return String  key value
     */
    private static String getKeyValueFromJar(String strJarName, String strFilePath, String strKey)
    {
        // temp dir directory
        String strTempFilePath = System.getProperty("java.io.tmpdir");
        if(strTempFilePath.endsWith(File.separator))
        {
            strTempFilePath = strTempFilePath.substring(0, strTempFilePath.length() - 1);
        }
        FileUtil.extract(strJarName, strFilePath, strTempFilePath);
        // Reads version.property from the temp directory. The only callers pass that same path as
        // strFilePath.
        return LMTVersion.getKeyValue(strTempFilePath + File.separator + LMT_INSTALLING_VERSION_FILE_PATH, strKey);
    }

    
    /**
     * @description extract a file from the jar into the temp directory and return its path.
     * @param strJarName jar file name
     * @param strFromPath file path inside the jar
     * @return String path of the extracted file
     */
    private String getTempCompatibleFilePath(String strJarName, String strFromPath)
    {
        String strTempFilePath = System.getProperty("java.io.tmpdir");
        if(strTempFilePath.endsWith(File.separator))
        {
            strTempFilePath = strTempFilePath.substring(0, strTempFilePath.length() - 1);
        }
        FileUtil.extract(strJarName, strFromPath, strTempFilePath);
        // For example, "/tmp" + '/' + "LmtCompatibleVer.xml" gives "/tmp/LmtCompatibleVer.xml".
        return strTempFilePath + File.separatorChar + strFromPath;
    }
    
    /**
     * @description Get the names of the LMT packages.
     * @return The LMT package names
     */
    private List getLmtPkg()
    {
    	lmtPkgList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        SAXBuilder saxbuilder =new SAXBuilder();
        // External entities are turned off for this parse.
        saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxbuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        if(!(new File(ILMT_PACKAGE_CONFIG_FILE)).exists())
        {
            // A missing config gives an empty list, so every contains check on it is false.
            return lmtPkgList;
        }
        Document document;
        Element element = null;
        List pkgNames = null;
        String strPkgFilter = null;
        try
        {
            document = saxbuilder.build(new File(ILMT_PACKAGE_CONFIG_FILE));
            element=document.getRootElement();
            Element elementChild = element.getChild("packagegroup");
            pkgNames = elementChild.getChildren("package");
        }
        catch(Exception ex)
        {
            logger.debug("parse the productCompatible xml file failed.");
            return lmtPkgList;
        }
        int pkgNum = pkgNames.size();
        for(int i = 0; i < pkgNum; i++)
        {
            element = (Element)pkgNames.get(i);
            // Each package element contributes its name attribute.
            strPkgFilter = element.getAttributeValue("name");
            lmtPkgList.add(strPkgFilter);           
        }
        return lmtPkgList;
    }
    
    /**
     * @description Get the product compatible class.
     * @param strFilePath  The file path
     * @return IVersionInfoManager The class of product compatible
     */
    private IVersionInfoManager getProductComClass(String strFilePath)
    {
        // Cleared first so it is true only when the product class was actually created.
        isJudgeProCompatible = false;
        if(!(new File(strFilePath)).exists())
        {
            logger.debug("The LMTInstallDisk file does not exsit.");
            return null;
        }
        SAXBuilder saxbuilder = new SAXBuilder();
        saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxbuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document document;
        Element element = null;      
        String strClassName = null;
        try
        {
            document = saxbuilder.build(new File(strFilePath));
            element=document.getRootElement();
            if(null == element)
            {
               logger.debug("Parse the xml file failed.");
            }
            // The element text names the class to load. That class needs an accessible no-argument
            // constructor for newInstance.
            strClassName = element.getChild("VersionInfoManager").getTextTrim();
            if(null == strClassName)
            {
                logger.debug("VersionInfoManager area does not exsit.");
                return null;
            }
            IVersionInfoManager proClass = (IVersionInfoManager) Class.forName(strClassName).newInstance();
            isJudgeProCompatible = true;
            return proClass; 
        }
        catch(InstantiationException instantiationexception)
        {
            logger.debug(instantiationexception.toString());
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            logger.debug(illegalaccessexception.toString());
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            logger.debug(classnotfoundexception.toString());
        }
        catch(ClassCastException classcastexception)
        {
            logger.debug(classcastexception.toString());
        }
        catch(Exception ex)
        {
            logger.debug(ex.toString());
        }
        // Any failure returns null with isJudgeProCompatible left false, so callers fall back to
        // the LMT rules.
        return null;
    }
}
