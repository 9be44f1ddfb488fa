/*
 * Extends Component with the data for one installable package: display name, language, type,
 * archive file names, sizes, and lists of config files, scripts, shortcuts, environment, registry,
 * service and process entries. The constructor creates every list and the registry map, so each
 * starts empty rather than null. Equality, hashing and ordering all use only the inherited name,
 * so two packages with the same name are equal and sort by name. toString returns resName for
 * display.
 */
package com.huawei.install.packagemgr;

import java.util.ArrayList;
import java.util.HashMap;

public class Package extends Component implements Comparable
{
    /**
     * This is the initial capacity for every list and for the map built in the constructor.
     */
    private static final int ARRAYLIST_CAPACITY = 16;

    public String language;

    public String resName;

    public String type;

    public String bom;

    public static final int NOT_INSTALLED = 0;

    public static final int RESERVED = 1;

    public static final int COVERED = 2;

    public boolean defaultSelect;

    // 标识安装配置文件中，是否明确定义了缺省安装方案，从安装配置文件中提取的默认配置
    private boolean isDefaulSelectValueInXML = false;

    /**
     * Kept separate from the inherited dependency field, and starts empty rather than null.
     */
    private String dependencyInXML = "";

    public String packageFile;

    public String packageFile_zh;

    public String packageFile_en;

    public int extractFileSize;

    public int packageInitTime;

    public ArrayList configFiles;

    public ArrayList databases;

    public ArrayList preInstallScripts;

    public ArrayList postInstallScripts;

    public ArrayList preDBScripts;

    public ArrayList postDBScripts;

    public ArrayList preUninstallScripts;

    public ArrayList postUninstallScripts;

    public ArrayList shortcuts;

    public ArrayList envItems;

    public ArrayList envInfos;

    public HashMap registerItems;

    public ArrayList services;

    public ArrayList windowsInfo;

    public ArrayList processInfo;

    public boolean isNeedRestart;

    public boolean isNeedRepackage;

    public ArrayList reserveFiles;

    /**
     * Static, so a single list is shared by every Package instance and lives as long as the class.
     */
    public static ArrayList otherProResFile = new ArrayList(ARRAYLIST_CAPACITY);

    private String unzippath = "";

    public Package()
    {
        configFiles = new ArrayList(ARRAYLIST_CAPACITY);
        databases = new ArrayList(ARRAYLIST_CAPACITY);
        preInstallScripts = new ArrayList(ARRAYLIST_CAPACITY);
        postInstallScripts = new ArrayList(ARRAYLIST_CAPACITY);
        preDBScripts = new ArrayList(ARRAYLIST_CAPACITY);
        postDBScripts = new ArrayList(ARRAYLIST_CAPACITY);
        preUninstallScripts = new ArrayList(ARRAYLIST_CAPACITY);
        postUninstallScripts = new ArrayList(ARRAYLIST_CAPACITY);
        shortcuts = new ArrayList(ARRAYLIST_CAPACITY);
        envItems = new ArrayList(ARRAYLIST_CAPACITY);
        envInfos = new ArrayList(ARRAYLIST_CAPACITY);
        // registerItems is a HashMap, the only collection here that is not an ArrayList.
        registerItems = new HashMap(ARRAYLIST_CAPACITY);
        services = new ArrayList(ARRAYLIST_CAPACITY);
        windowsInfo = new ArrayList(ARRAYLIST_CAPACITY);
        processInfo = new ArrayList(ARRAYLIST_CAPACITY);
        reserveFiles = new ArrayList(ARRAYLIST_CAPACITY);
    }

    public String toString()
    {
        // May return null, since resName is given no initial value.
        return resName;
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public boolean equals(Object obj)
    {
        // Equal names decide equality, matching hashCode. obj must be a Package or the
        // cast throws.
        return name.equals(((Package) obj).name);
    }
    
    public int compareTo(Object obj)
    {
        Package pkg = (Package)obj;
        // Ordering uses String.compareTo, so it is case-sensitive and agrees with equals.
        return name.compareTo(pkg.name);
    }

    public boolean getDefaulSelectValueInXML()
    {
        return isDefaulSelectValueInXML;
    }

    public void setDefaulSelectValueInXML(boolean isDefaulSelectValueInXML)
    {
        this.isDefaulSelectValueInXML = isDefaulSelectValueInXML;
    }

    public String getUnzippath()
    {
        return unzippath;
    }

    public void setUnzippath(String unzippath)
    {
        this.unzippath = unzippath;
    }

    public String getDependencyInXML()
    {
        return dependencyInXML;
    }

    public void setDependencyInXML(String dependencyInXML)
    {
        this.dependencyInXML = dependencyInXML;
    }
}
