/*
 * Loads package display strings from properties files and looks them up by key. The lazily created
 * singleton first reads the files for the install locale's language from "resource/package". It
 * then reads "uninstall/resource/package" under the install directory, if that exists, and merges
 * everything into one map. getString re-decodes each value, as GB2312 for zh and with the default
 * charset otherwise, and returns the key itself when the key is missing.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallDiskLocale;
import com.huawei.install.InstallLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * 安装过程中子包信息资源包
 * <p>
 * 安装过程中用户能看到的子包信息都在该类中
 * </p>
 * 
 */
public final class PackageResourceBundle
{
    
    private static final int HASHMAP_SIZE = 16;

    /**
     * 单例对象
     */
    private static PackageResourceBundle instance;
    
    /**
     * 系统的log记录类
     */
    private static InstallLogger logger = InstallLogger
        .getInstallLogger("PackageResourceBundle");
    
    /**
     * 存储所有信息的map，其中key为资源关键字，属性值为对应的字符串
     */
    private HashMap resStrings = new HashMap(HASHMAP_SIZE);
    
    private PackageResourceBundle()
    {
        String pkgResDirName = "resource/package";
        // Loaded first, so entries from the install directory, which are read next, replace any
        // with the same key.
        getResource(pkgResDirName);
        // 除了原始的resource目录中的元素，还加载安装目录下uninstall中resource目录的元素
        pkgResDirName = new StringBuffer().append(InstallDisk.getInstance()
            .getInstallDir()).append("/uninstall/resource/package").toString();
        File f = new File(pkgResDirName);
        if (f.exists())
        {
            getResource(pkgResDirName);
        }
    }
    
    /**
     * 返回一个PackageResourceBundle对象
     */
    public static PackageResourceBundle getBundle()
    {
        // Created on the first call; later calls return the same instance with the strings already
        // loaded.
        if (instance == null)
        {
            instance = new PackageResourceBundle();
        }
        return instance;
    }
    
    /**
     * 根据资源包关键字返回相应结果
     * 
     * @param key
     *            资源包key
     * @return 关键字所对应的字符串
     */
    public String getString(String key)
        throws MissingResourceException
    {
        String ret = null;
        try
        {
            if (InstallDiskLocale.getInstance().getLanguage()
                .equalsIgnoreCase("zh"))
            {
                // Properties.load reads streams as ISO-8859-1, so the value is turned back into
                // its raw bytes and decoded again; a GB2312 file read as Latin-1 regains its
                // Chinese text this way.
                ret = new String(
                    ((String)resStrings.get(key)).getBytes("ISO-8859-1"),
                "GB2312");
            }
            else
            {
                ret = new String(
                    ((String)resStrings.get(key)).getBytes("ISO-8859-1"));
            }
            return ret;
        }
        catch (NullPointerException e)
        {
            logger.info(new StringBuffer().append("Miss package resource key ")
                .append(key).toString(), e);
            return key;
        }
        catch (UnsupportedEncodingException e)
        {
            logger.info(new StringBuffer().append("Miss package resource key ")
                .append(key).toString(), e);
            return key;
        }
    }
    
    /**
     * 获取资源数据
     */
    private void getResource(String pkgResDirName)
    {
        Locale locale = InstallDisk.getInstance().getLocale();
        File pkgResDir = new File(pkgResDirName);
        // Files are chosen by '_' plus the InstallDisk locale's language, such as "_zh".
        File[] resFiles = pkgResDir.listFiles(new LangSuffixFilter(locale
            .getLanguage()));
        
        // A single Properties object is reused across files, so it accumulates entries and each
        // putAll copies the earlier ones again.
        Properties p = new Properties();
        
        FileInputStream fis = null;
        try
        {
            for (int i = 0; i < resFiles.length; i++)
            {
                logger.debug(new StringBuffer().append("Resource file: ").append(resFiles[i].getName())
                    .toString());
                // 用来读取资源properties文件
                fis = new FileInputStream(resFiles[i]);
                // 将其加入到Properties
                p.load(fis);
                // 将其加入到Map
                resStrings.putAll(p);
                fis.close();
            }
        }
        catch (Exception e)
        {
            logger.error(e.toString(), e);
        }
        finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (IOException e)
            {
                logger.error(e.toString(), e);
            }
        }
    }
    
}
