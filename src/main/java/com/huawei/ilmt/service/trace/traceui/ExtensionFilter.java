package com.huawei.ilmt.service.trace.traceui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows every directory, plus files whose name ends, ignoring case, with
 * one of the given extensions.
 */
public class ExtensionFilter extends FileFilter {
    // description to be displayed
    private String desc;

    // extensions to be contained
    protected String extensions[];

    // Create an extension filter with the specified file extension
    // and description
    public ExtensionFilter (String desc, String[] extensions) {
        this.desc = desc;
        // The array is cloned, so later changes to the caller's array do not alter what the filter
        // accepts.
        this.extensions = extensions.clone();
    }

    // Returns true if this file should be shown in the directory pane,
    // false if it shouldn't.
    @Override
    public boolean accept(File f) {
       
        if (f.isDirectory())
        {
            return true;
        }
        String s = f.getName();
        int length = s.length();
        if (length < 4)
            return false;   // too short to have 3-letter extension plus "."
        for (int i = 0; i < extensions.length; i++) { 
            String ext = extensions[i];
            // a name shorter than the extension cannot end with it
            if (ext.length() > length)
                continue;
            String ext2 = s.substring(length- ext.length(), length);
            // The first character of the matched tail must be '.', so extensions are expected to
            // include the dot: ".log" accepts "trace.LOG" but "log" never matches anything.
            if (ext2.equalsIgnoreCase(ext) && 
                (s.charAt(length - ext.length()) == '.')) 
               return true; 
        }
        
        return false;
    }

    // The description of this filter.
    @Override
    public String getDescription() {
       
        return desc;
    }

}
