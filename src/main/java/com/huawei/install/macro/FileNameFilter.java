package com.huawei.install.macro;

import java.io.File;
import java.io.FileFilter;

/**
 * Package-private class to filter file names based on the regex provided 
 *
 */
final class FileNameFilter implements FileFilter {
    
    /**
     * Regular expression to filter file.
     */
    private String regex;
    
    /**
     * Creates a new instance of FileNameFilter.
     *
     * @param patternString - Regular expression.
     */
    FileNameFilter(final String patternString) {
        regex = patternString;
    }

    /**
     * check the filename.
     * 
     * @param f - the File to be checked.
     * @return boolean. true if the filename matches the regex. false in other cases.
     */
    public boolean accept(final File f) {
        // Directories and other non-file entries are rejected, even when the name matches.
        if (f.isFile()) {
            // matches needs the whole name to match, so a\.conf accepts a.conf but not xa.conf.
            return f.getName().matches(regex);
        }
        return false;
    }
        
}
