package com.huawei.ilmt.service.trace.traceui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 功能描述:FileSelectInfo
 *
 */
public class FileSelectInfo {


    /**
     * The selectedFile.
     */
    private File selectedFile = null;

    /**
     * The filter.
     */
    private FileFilter filter = null;


    /**
     * 方法功能: getFilter.
     *
     * @return FileFilter
     */
    public FileFilter getFilter() {
        // Plain holder: both fields start null and setters store values without checks, so getters
        // return null until set.
        return filter;
    }

    /**
     * 方法功能: getSelectedFile.
     *
     * @return File
     */
    public File getSelectedFile() {
        return selectedFile;
    }

    /**
     * 方法功能: setFilter.
     *
     * @param filter the filter
     */
    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    /**
     * 方法功能: setSelectedFile.
     *
     * @param selectedFile the selected file
     */
    public void setSelectedFile(File selectedFile) {
        this.selectedFile = selectedFile;
    }

}
