/*
 * Accepts directories whose last underscore-separated name part parses as an int, such as "pkg_3",
 * and rejects plain files.
 */
package com.huawei.install.packagemgr;

import java.io.File;
import java.io.FileFilter;

/**
 * 子包所在目录过滤类
 * <p>
 * 子包所在目录是以“_”加一个子包编号结束的
 * </p>
 * 
 */
class NumSuffixDirFilter implements FileFilter
{
    public boolean accept(File f)
    {
        // 数字编号过滤器，接受由子包编号结束的目录
        if (f.isDirectory())
        {
            String strDirName = f.getName();
            String[] tmp = strDirName.split("_");
            
            try
            {
                // A name without '_' is tested whole, so "12" passes and "pkg" fails.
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
