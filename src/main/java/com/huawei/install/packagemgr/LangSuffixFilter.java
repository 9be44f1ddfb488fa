/*
 * Accepts regular files whose name contains an underscore followed by the given language code,
 * such as "pkg_zh.properties" for "zh", and rejects directories.
 */
package com.huawei.install.packagemgr;

import java.io.File;
import java.io.FileFilter;

/**
 * 资源包文件过滤类
 * <p>
 * 文件名包含文化相关信息
 * </p>
 * 
 */
final class LangSuffixFilter implements FileFilter
{
    private String lang;
    
    LangSuffixFilter(String language)
    {
        lang = language;
    }
    
    public boolean accept(File f)
    {
        if (f.isFile())
        {
            String fileName = f.getName();
            // This is a substring match anywhere in the name, not only at its end.
            return (fileName.indexOf(new StringBuffer().append('_').append(lang)
                .toString()) != - 1);
        }
        else
        {
            return false;
        }
    }
}
