/*
 * Decides whether a package's archive file is present in the relative "data" directory. The
 * constructor scans that directory once and collects the names of non-directory entries ending in
 * ".jar" or in "." plus any type from CopyFilesTypeManager. accept passes a package only when its
 * packageFile is among those names, and rejects every package when none were found.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.InstallLogger;
import com.huawei.install.util.CopyFilesTypeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 子包jar文件过滤类
 * <p>
 * 如果子包不存在jar文件，则过滤掉此子包
 * </p>
 * 
 */
public class PackageJarFileFilter extends PackageFilter
{
    /**
     * 系统的log记录类
     */
    protected InstallLogger logger = InstallLogger
        .getInstallLogger(getClass());
    
    private static final int ARRAYLIST_CAPACITY = 16;
    
    private ArrayList existJarFiles;
    
    /**
     * Read during field initialisation, before the constructor body runs; the types are lowercased
     * before matching, but the file names are not.
     */
    private ArrayList existOtherLegalFilesType = CopyFilesTypeManager
    .getInstance().getTypeOfCopyFiles();
    
    public PackageJarFileFilter()
    {
        existJarFiles = new ArrayList(ARRAYLIST_CAPACITY);
        File dataDir = new File("data");
        if (dataDir.exists())
        {
            File[] jarFiles = dataDir.listFiles();
            
            File tmpFile = null;
            Iterator it = null;
            for (int i = 0; i < jarFiles.length; i++)
            {
                if (existOtherLegalFilesType != null)
                {
                    // A fresh iterator is taken for each file because the inner loop may consume
                    // it; it stays null when there is no type list, so only .jar files are kept.
                    it = existOtherLegalFilesType.iterator();
                }
                tmpFile = jarFiles[i];
                if (!tmpFile.isDirectory())
                {
                    if (tmpFile.getName().endsWith(".jar"))
                    {
                        existJarFiles.add(tmpFile.getName());
                        logger.debug(new StringBuffer().append("PackageJarFileFilter initial : Package jar file ").append(
                                tmpFile.getName()).append(" added.").toString());
                    }
                    // 根据合法文件类型来判断子包应该被添加
                    else
                    {
                        if (it == null )
                        {
                            continue;
                        }
                        while (it.hasNext())
                        {
                            String tmpType = ((String)it.next()).toLowerCase();
                            // For example, type "ZIP" becomes ".zip", so "pkg.zip" is added but
                            // "pkg.ZIP" is not, because endsWith is case-sensitive.
                            if (tmpFile.getName().endsWith(new StringBuffer().append('.').append(tmpType).toString()))
                            {
                                existJarFiles.add(tmpFile.getName());
                                logger.debug(new StringBuffer().append("PackageJarFileFilter initial : Package ").append(
                                        tmpType).append(" file ").append(
                                        tmpFile.getName()).append(" added.").toString());
                                // One match is enough, and stopping here adds each name only once.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Compares packageFile by exact name against the collected list; a null packageFile is simply
     * not found.
     */
    public boolean accept(Package pkg)
    {
        // 如果不存在jar文件，则拒绝所有的子包，只能安装配置类别的子包
        if (existJarFiles == null || existJarFiles.size() == 0)
        {
            return false;
        }
        else if (existJarFiles.contains(pkg.packageFile))
        {
            return true;
        }
        else
        {
            logger.debug(new StringBuffer().append("PackageJarFileFilter: Package ").append(pkg.name).append(
                " has been denied because ").append(
                pkg.packageFile).append(" is not exist or be filtered.").toString());
            return false;
        }
    }
}
