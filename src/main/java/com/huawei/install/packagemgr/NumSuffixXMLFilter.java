/*
 * Accepts names ending in ".xml" in any letter case whose base name's last underscore-separated
 * part parses as an int, such as "pkg_3.xml".
 */
package com.huawei.install.packagemgr;

import java.io.File;
import java.io.FileFilter;

/**
 * 某子包信息文件过滤类
 * <p>
 * 子包信息文件是以“_”加一个子包编号结束的
 * </p>
 * 
 */
class NumSuffixXMLFilter implements FileFilter
{
    public boolean accept(File f)
    {
        // 数字编号过滤器，接受由子包编号结束的XML文件名
        String strFile = f.getName();
        
        if (strFile.toLowerCase().endsWith(".xml"))
        {
            // The four-character extension is stripped before splitting, so "pkg_3.XML" yields
            // "pkg_3" and parses as 3.
            String[] tmp = strFile.substring(0, strFile.length() - 4).split(
                "_");
            
            try
            {
                Integer.parseInt(tmp[tmp.length - 1]);
            }
            catch (Exception e)
            {
                return false;
            }
            return true;
        }
        
        return false;
    }
}
