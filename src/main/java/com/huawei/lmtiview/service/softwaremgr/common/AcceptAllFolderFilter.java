package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 
 * This filter accepts all files and folders for the DirectoryChooser.
 * 
 */

class AcceptAllFolderFilter  extends FileFilter{
	
    public AcceptAllFolderFilter(){	
    	
    }

    /**
     * Returns true for every entry, so plain files stay listed beside folders while this filter is
     * selected.
     */
    public boolean accept(File f){
        return true;
    }

    public String getDescription(){
	return SoftwareMgrRes.ACCEPT_ALL_FOLDER_FILTER_DESCRIPTION;
    }
}
