/*
 * Accepts only regular files whose whole name matches the regular expression; directories are
 * always rejected.
 */
package com.huawei.n2000install;

import java.io.File;
import java.io.FileFilter;

final class FileNameFilter implements FileFilter
{
    private String regex = null;
    
    FileNameFilter(String patternString)
    {
        this.regex = patternString;
    }
    public boolean accept(File f)
    {
        if (f.isFile())
            return f.getName().matches(this.regex);
        else
            return false;
    }
}
