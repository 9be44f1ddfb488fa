package com.huawei.install.db;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the database config files (*_type.xml) of one database type.
 */
public class DBFileFilter implements FileFilter {
    private String dbType;

    /**
     * DBFileFilter Construction
     * @param type
     *            String
     */
    public DBFileFilter(String type) {
        dbType = type;
    }

    /**
     * Tests whether a file matches the filter criteria.
     * 
     * @param f
     *            File
     * @return boolean
     */
    public boolean accept(File f) {
        // Case-sensitive: for type "Sybase", "main_Sybase.xml" passes, while "main_sybase.xml",
        // "main_Sybase.XML" and names without "_Sybase" before ".xml" fail.
        String fileName = f.getName();

        if (fileName.endsWith(".xml")) {
            String splittedFilename = fileName.substring(0, fileName
                    .lastIndexOf(".xml"));

            if (splittedFilename.endsWith("_" + dbType)) {
                return true;
            }
        }

        return false;
    }
}
