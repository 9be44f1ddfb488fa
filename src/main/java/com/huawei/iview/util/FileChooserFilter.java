package com.huawei.iview.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one or more file extensions. Extensions are kept without the dot and
 * in lower case; directories are always accepted so that the user can browse.
 */
public class FileChooserFilter extends FileFilter {

    /** The extensions, in the order given. */
    private List filters = new ArrayList();

    /** Text shown in the file type box. */
    private String description;

    /**
     * One extension, described as "*.ext".
     */
    public FileChooserFilter(String extension) {
        this(extension, "*." + extension.toLowerCase());
    }

    public FileChooserFilter(String extension, String description) {
        this(new String[] {extension}, description);
    }

    public FileChooserFilter(String[] extensions, String description) {
        for (int i = 0; i < extensions.length; i++) {
            filters.add(extensions[i].toLowerCase());
        }
        this.description = description;
    }

    /**
     * Accepts directories and files whose extension, compared without case, is one of the
     * filter's.
     */
    public boolean accept(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            return false;
        }
        return filters.contains(name.substring(dot + 1).toLowerCase());
    }

    public String getDescription() {
        return description;
    }

    /**
     * The extensions of this filter, first the one callers append to a typed file name.
     */
    public List getAllFilters() {
        return filters;
    }
}
