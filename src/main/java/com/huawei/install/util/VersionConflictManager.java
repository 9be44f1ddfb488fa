/*
 * Compares, for the products a user selects, the versions that each disk version file supports
 * with the version names already recorded in the depend directory, and copies the selected
 * products' disk files into that directory. getVersionMap parses every file of one directory with
 * CompareVerisonFile and folds the results into a map from product name to a list of version
 * strings. isConflict builds one such map per directory and compares them product by product.
 * Files that copyFileToDest writes are read back by a later isConflict as installed versions. The
 * public success flag is shared: each parse overwrites it, and callers test it after each
 * directory pass.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.packagemgr.CopyFilesManager;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class VersionConflictManager
{
    /**
     * Loaded in the installer's locale; only its message for an unreadable version file is used
     * here.
     */
    private InstallResourceBundle resBundle = InstallResourceBundle.getBundle("SelectPackage", InstallDisk.getInstance().getLocale());
    
    private static final int HASHMAP_CAPACITY = 16;
    
    private InstallLogger logger = InstallLogger.getInstallLogger(getClass());
    
    /**
     * Maps product name to a list of supported versions; isConflict replaces it and then keeps
     * only the selected products.
     */
    private HashMap versionMap = new HashMap(HASHMAP_CAPACITY);
    
    /**
     * Maps product name to the installed version names found in the depend directory; isConflict
     * replaces it.
     */
    private HashMap dependMap = new HashMap(HASHMAP_CAPACITY);
    
    /**
     * A relative path, so java.io.File resolves it against the process working directory.
     */
    public String diskVersion_dir = "etc/VersionConfig";
    
    /**
     * Built once, when the object is created, from the install dir that InstallDisk reports at
     * that moment; a later change of install dir needs setDependVersionDir.
     */
    public String dependVersion_dir = new StringBuffer().append(
        InstallDisk.getInstance().getInstallDir()).append("/uninstall/etc/VersionConfig").toString();
        
    /**
     * Holds the result of the latest parse and is true before any parse; after a failed file it
     * stays false until a later parse succeeds.
     */
    public boolean success = true;
    
    public void setDiskVersionDir(String dir)
    {
        diskVersion_dir = dir;
    }
    
    public String getDiskVersionDir()
    {
        return diskVersion_dir;
    }
    
    public void setDependVersionDir(String dir)
    {
        dependVersion_dir = dir;
    }
    
    public String getDepnedVersionDir()
    {
        return dependVersion_dir;
    }
    
    /**
     * With isDest false, each product maps to the versions its files list as dependencies; with
     * isDest true, it maps to the version names of its files. Several files for one product are
     * merged: if the disk files for P list [1.0] and then [2.0, 1.0], P ends with [2.0, 1.0]; dest
     * files with version names 1.0 then 1.1 give [1.1, 1.0].
     */
    private HashMap getVersionMap(String dir, boolean isDest)
    {
        HashMap anchorMap = new HashMap(HASHMAP_CAPACITY);
        ArrayList dependVersions = null;
        File versionDoc = new File(dir);
        
        File[] files = versionDoc.listFiles();
        CompareVerisonFile comVerFile = new CompareVerisonFile();
        String productName = null;
        String currenVersion = null;
        ArrayList existVersions = null;
        for (int i = 0; i < files.length; i++)
        {
            success = comVerFile.parseVersionConfigXml(files[i]);
            if (success)
            {
                productName = comVerFile.getProductName();
                if (!isDest)
                {
                    dependVersions = comVerFile.getDependVersions();
                }
                else
                {
                    dependVersions = new ArrayList(10);
                    currenVersion = comVerFile.getVersionName();
                    dependVersions.add(currenVersion);
                }
                existVersions = null;
                // Versions already kept for this product are appended unless the new list holds
                // them, so each version appears once per product.
                if (anchorMap.containsKey(productName))
                {
                    existVersions = (ArrayList) anchorMap.get(productName);
                    for (int j = 0; j < existVersions.size(); j++)
                    {
                        if (!dependVersions.contains(existVersions.get(j)))
                        {
                            dependVersions.add(existVersions.get(j));
                        }
                    }
                }
                anchorMap.put(productName, dependVersions);
            }
            else
            {
                String errorText = resBundle.getString("SelectPackage.IsVersionFileInvalid");
                String[] token = { files[i].getAbsolutePath() };
                errorText = MessageFormat.format(errorText, token);
                OptionPane.showInfoDialog(errorText);
                // Later files are not read; the caller sees success as false and ignores the
                // partial map.
                break;
            }
        }
        
        return anchorMap;
    }
    
    /**
     * Returns true only when some selected product has both supported and installed versions and
     * none of its installed versions is supported; a missing or empty directory or an unreadable
     * file gives false. Example: selected [A, B], supported A->[1.0, 1.1] and B->[2.0], installed
     * A->[1.0] and B->[1.5]; A matches on 1.0, B has no match, so the result is true.
     */
    public boolean isConflict(ArrayList productList)
    {
        File versionFile = new File(diskVersion_dir);
        if (!versionFile.exists() || 0 == versionFile.listFiles().length)
        {
            return false;
        }
        
        File dependFile = new File(dependVersion_dir);
        if (!dependFile.exists() || 0 == dependFile.listFiles().length)
        {
            return false;
        }
        // Each pass is checked at once, because the next pass overwrites success.
        versionMap = getVersionMap(diskVersion_dir, false);
        if (!success)
        {
            return false;
        }
        
        dependMap = getVersionMap(dependVersion_dir, true);
        if (!success)
        {
            return false;
        }
        
        
        // Only selected products that have a disk version file are kept, so unselected ones never
        // take part.
        HashMap anchorMap = new HashMap(HASHMAP_CAPACITY);
        int seleNumber = productList.size();
        for (int i = 0; i < seleNumber; i++)
        {
            if (versionMap.containsKey(productList.get(i)))
            {
                anchorMap.put(productList.get(i), versionMap.get(productList.get(i)));
            }
        }
        versionMap = anchorMap;
        
        // No selected product has an installed version file, so nothing can clash.
        if (!isProInMap(productList, dependMap))
        {
            return false;
        }
        
        
        ArrayList dependList = null;
        ArrayList preVersionList = null;
        Object productName = null;
        
        // a product is marked when none of its installed versions is among its supported versions
        boolean[] depends = new boolean[seleNumber];
        for (int i = 0; i < seleNumber; i++)
        {
            productName = productList.get(i);
            dependList = (ArrayList) versionMap.get(productName);
            preVersionList = (ArrayList) dependMap.get(productName);
            if (isDepend(dependList, preVersionList))
            {
                depends[i] = false;
            }
            else
            {
                depends[i] = true;
            }
            
        }
        
        if (!isAllDepend(depends))
        {
            return false;
        }
        logger.debug("Version conflicted!");
        return true;
    }
    
    /**
     * True on the first list element found as a key; an empty list gives false.
     */
    private boolean isProInMap(ArrayList ProductList, HashMap map)
    {
        for (int i = 0; i < ProductList.size(); i++)
        {
            if (map.containsKey(ProductList.get(i)))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * list1 holds supported versions and list2 installed ones. A product missing from either map
     * arrives here as null and counts as compatible; otherwise the first installed version found
     * in list1 gives true, and an empty list2 gives false.
     */
    private boolean isDepend(ArrayList list1, ArrayList list2)
    {
        if (null == list1 || null == list2)
        {
            return true;
        }
        
        for (int i = 0; i < list2.size(); i++)
        {
            if (list1.contains(list2.get(i)))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns true on the first true entry, so one marked product is enough; an empty array gives
     * false.
     */
    private boolean isAllDepend(boolean[] allDepends)
    {
        for (int i = 0; i < allDepends.length; i++)
        {
            if (allDepends[i])
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Copies only files that parse and whose product name is in selectList, each under its own
     * file name. A file that fails to parse shows the same message as in getVersionMap and stops
     * the loop, so later files are not copied.
     */
    public void copyFileToDest(ArrayList selectList) throws IOException
    {
        String productName = null;
        File versionDoc = new File(diskVersion_dir);
        File[] files = versionDoc.listFiles();
        ArrayList dependVersions = new ArrayList();
        if (!versionDoc.exists() || 0 == files.length)
        {
            return;
        }
        
        File dependDoc = new File(dependVersion_dir);
        if (!dependDoc.exists())
        {
            // Also creates any missing parent directories, so the copies below have a target.
            dependDoc.mkdirs();
        }
        
        File[] dependFiles = dependDoc.listFiles();
        CompareVerisonFile comVerFile = new CompareVerisonFile();
        for (int i = 0; i < files.length; i++)
        {
            success = comVerFile.parseVersionConfigXml(files[i]);
            if (success)
            {
                productName = comVerFile.getProductName();
                if (!selectList.contains(productName))
                {
                    continue;
                }
                
                File tmpFile = new File(new StringBuffer().append(dependVersion_dir).append(File.separator).append(
                    files[i].getName()).toString());
                // On a reinstall with backups turned on, an existing copy is renamed with the
                // backup name before the new one is written.
                if(InstallDisk.getInstance().isInstallAgain() && CopyFilesManager.getInstance().getIsBackupFile() && tmpFile.exists())
                {
                	if(!CopyFilesManager.getInstance().renameFile(tmpFile, CopyFilesManager.getBAKNAME()))
                	{
						// A failed rename cancels the wizard in whichever mode, GUI or command
						// line, is running.
						if (InstallDisk.getInstance().isGUIMode())
                			GUIWizardFrame.getInstance().doCancel(false);
                		else
                			CMDWizardFrame.getInstance().doCancel(false);
                	}
                }
                FileUtil.copyWithoutCount(files[i].getAbsolutePath(), new StringBuffer().append(dependVersion_dir)
                    .append(File.separator).append(files[i].getName()).toString());
            }
            else
            {
                String errorText = resBundle.getString("SelectPackage.IsVersionFileInvalid");
                String[] token = { files[i].getAbsolutePath() };
                errorText = MessageFormat.format(errorText, token);
                OptionPane.showInfoDialog(errorText);
                break;
            }
            
        }
    }
}
