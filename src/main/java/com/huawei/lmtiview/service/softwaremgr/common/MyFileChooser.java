/*
 * Builds and shows a Swing file or directory chooser from the settings given at construction,
 * writes the chosen absolute path into a text field, and returns a directory path that the caller
 * can pass as defaultPath next time. showFileChooser picks the chooser kind from directoryFlag and
 * openFlag, adds filters according to fileFilterType, and shows the dialog over the workbench main
 * frame. It then derives the returned path from the selection. The static helpers only add or
 * remove choosable filters on the chooser they are given.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * @用途：<br><p>对JFileChooser类进行了封装，限制文件名的长度，作为打开、保存文件以及选择目录窗口的一个通用类</p>
 */
public class MyFileChooser {
	private String versionPath = "";
	
	private boolean directoryFlag = false;		//为false则表示是针对文件，为true则表示是针对目录
	private boolean openFlag = false;			//为true则显示打开窗口，为false则显示保存窗口
	/**
	 * -1 adds no filters; showFileChooser handles 0, 1 and 2 and ignores any other value.
	 */
	private int fileFilterType = -1;
	private String defaultPath = "";
	private String defaultName = "";
	
	/**
     * 构造方法，默认文件名为空
     */
	public MyFileChooser(boolean directoryFlag, boolean openFlag, int fileFilterType, String defaultPath) {
		// An empty name means no file name is prefilled in the chooser.
		this(directoryFlag, openFlag, fileFilterType, defaultPath, "");
	}
	
	/**
     *	构造方法
     * @param directoryFlag 表明操作的是文件还是目录
     * @param openFlag 为true则显示打开窗口，为false则显示保存窗口
     * @param fileFilterType 文件过滤器的类型
     * @param defaultPath 默认路径
     * @param defaultName 默认文件名
     */
	public MyFileChooser(boolean directoryFlag, boolean openFlag, int fileFilterType, String defaultPath, String defaultName) {
		// The static path is read once here, so a later change to SoftwareMgrMoudle.versionPath
		// does not affect this instance.
		this.versionPath = SoftwareMgrMoudle.versionPath;
		this.directoryFlag = directoryFlag;
		this.openFlag = openFlag;
		this.fileFilterType = fileFilterType;
		this.defaultPath = defaultPath;
		this.defaultName = defaultName;
	}
	
	/**
     * 作用：显示文件窗口
     * @param textField 操作的文本域
     * @return 最新的默认路径
     */
	public String showFileChooser(JTextField textField) {
		// Holds the effective default path and is replaced only when the dialog is approved.
		String newDefaultPath = "";			// 用于保存最新的默认路径
		
		// 创建一个公共的JFileChooser对象
		JFileChooser fileChooser = null;

		// An empty default falls back to the data folder under versionPath; the field itself is
		// overwritten, so later calls on the same instance reuse this path.
		if (defaultPath == null || defaultPath.length() == 0) {
			defaultPath = versionPath + "data" + System.getProperty("file.separator");
		}
		
	    //设置当前工作目录
        newDefaultPath = defaultPath;
        // Directory mode shows only directories, drops the accept-all filter and ignores
        // fileFilterType; openFlag still decides whether an open or a save dialog appears.
        if (directoryFlag) {
        	// 当操作对象为目录时，创建一个含有各种目录的窗口
   			fileChooser = new DirectoryChooser();
            
            fileChooser.setCurrentDirectory(fileChooser.getFileSystemView().createFileObject(newDefaultPath));
        	fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        	fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
        } else {
            if (openFlag) {
            	// 当操作的对象为文件并且为打开时，创建一个打开文件窗口
                fileChooser = new OpenFileChooser();
                // 设置文件名的最大长度
                ((OpenFileChooser)fileChooser).setFileNameMaxLength(230);
        		// The default name is put in the chooser's name field and fully selected, so
        		// typing replaces it.
        		if (defaultName != null && defaultName.length() != 0) {
        			JTextField tempField = ((OpenFileChooser)fileChooser).getTextField(fileChooser);
        			tempField.setText(defaultName);
        			tempField.setSelectionStart(0);
        			tempField.setSelectionEnd(defaultName.length());
        		}
            } else {
            	// 当操作的对象为文件并且为保存时，创建一个保存文件窗口
                fileChooser = new SaveFileChooser();
                // 设置文件名的最大长度
                ((SaveFileChooser)fileChooser).setFileNameMaxLength(230);
        		if (defaultName != null && defaultName.length() != 0) {
        			JTextField tempField = ((SaveFileChooser)fileChooser).getTextField(fileChooser);
        			tempField.setText(defaultName);
        			tempField.setSelectionStart(0);
        			tempField.setSelectionEnd(defaultName.length());
        		}
            }
        	// Type 0 keeps the accept-all filter and adds four more; types 1 and 2 remove it and
        	// add one; any other value leaves the chooser's filters as they are.
        	fileChooser.setCurrentDirectory(fileChooser.getFileSystemView().createFileObject(defaultPath));
            if (fileFilterType == 0) {
            	// 当文件类型为一般类型时
            	addNomalFilter(fileChooser);
        	} else if (fileFilterType == 1) {
        		// 当文件类型为xml类型时
        		addXmlFilter(fileChooser);
            } else if (fileFilterType == 2) {
            	// 当文件类型为bz2类型时
            	addBz2Filter(fileChooser);
            }
        }
 		
 		int result = -1;
 		
 		// 显示打开窗口
        if (openFlag) {
        	// Both dialogs are modal over the workbench main frame and return only once closed.
        	result = fileChooser.showOpenDialog(ImapWorkbench.getInstance().getMainFrame());
        } else {
        	// 显示保存窗口
        	result = fileChooser.showSaveDialog(ImapWorkbench.getInstance().getMainFrame());
        }
        
        Component theFc = fileChooser;
        
        // On cancel or error the text field is left unchanged and the starting default path is
        // returned.
        if (result == JFileChooser.APPROVE_OPTION) {
            // An existing directory is returned as is and an existing file gives its parent. A
            // name not yet on disk is created as a directory in directory mode, falling back to
            // defaultPath if creation fails; in file mode it gives the parent of the new file.
            File selectedFile = fileChooser.getSelectedFile();
            
            //设置当前工作目录
            if (selectedFile.isDirectory()) {
               	newDefaultPath = selectedFile.getAbsolutePath().trim();
            } else if (selectedFile.isFile()) {
                newDefaultPath = selectedFile.getParentFile().getAbsolutePath().trim();
            } else {
            	try {
            		boolean createFlag = false;
            		if (this.directoryFlag) {
            			createFlag = selectedFile.mkdirs();
            			if (!createFlag)
            				newDefaultPath = defaultPath;
            			else
            				newDefaultPath = selectedFile.getAbsolutePath().trim();
            		} else {
            			newDefaultPath = selectedFile.getParentFile().getAbsolutePath().trim();
            		}
            	} catch (Exception e) {
                    DebugTracer.trace(e);
                    newDefaultPath = defaultPath;
                }
            }
            

            // In file mode, the first extension of the selected FileChooserFilter gets a dot and
            // is appended unless the lower-cased path already ends with it: report with a first
            // extension of xml becomes report.xml. The accept-all filter is not a
            // FileChooserFilter, so with it the path is kept as chosen.
            String path = selectedFile.getAbsolutePath();
            if (path != null) {
            	// 操作文件时补全所选过滤器对应的扩展名
            	if (directoryFlag == false && fileChooser.getFileFilter() instanceof FileChooserFilter) {
            		FileChooserFilter fileChooserFilter = (FileChooserFilter) fileChooser.getFileFilter();
            		String usedFilter = (String) fileChooserFilter.getAllFilters().get(0);
            		
            		usedFilter = "." + usedFilter;
            		if (path.toLowerCase().endsWith(usedFilter) == false) {
            			path += usedFilter;
            		}
            	}
            	// The field gets the path with any added extension, while the returned directory
            	// came from the selection without it.
            	textField.setText(path);
            }
        }
        
        return newDefaultPath;
	}
	
    /**
     * <b>函数：</b><br>设置所要添加的普通的文件过滤器
     * @param fileChooser JFileChooser对象
     */
    private static void addNomalFilter(JFileChooser fileChooser) {
    	// Text, ini, log and data filters are built from resource strings and added in that order,
    	// and the accept-all filter is kept.
    	String txtDesc = SoftwareMgrRes.TXT_FILE_DESCRIPTION;
        String txtExtension = SoftwareMgrRes.TXT_FILE_EXTENSION;
        String iniDesc = SoftwareMgrRes.INI_FILE_DESCRIPTION;
        String iniExtension = SoftwareMgrRes.INI_FILE_EXTENSION;
        String logDesc = SoftwareMgrRes.LOG_FILE_DESCRIPTION;
        String logExtension = SoftwareMgrRes.LOG_FILE_EXTENSION;
    	String dataDesc = SoftwareMgrRes.DATA_FILE_DESCRIPTION;
        String dataExtension = SoftwareMgrRes.DATA_FILE_EXTENSION;
        FileChooserFilter txt_FileChooserFilter = new FileChooserFilter(txtExtension, txtDesc);
        FileChooserFilter ini_FileChooserFilter = new FileChooserFilter(iniExtension, iniDesc);
        FileChooserFilter log_FileChooserFilter = new FileChooserFilter(logExtension, logDesc);
        FileChooserFilter dat_FileChooserFilter = new FileChooserFilter(dataExtension, dataDesc);
        
        fileChooser.addChoosableFileFilter(txt_FileChooserFilter);
        fileChooser.addChoosableFileFilter(ini_FileChooserFilter);
        fileChooser.addChoosableFileFilter(log_FileChooserFilter);
        fileChooser.addChoosableFileFilter(dat_FileChooserFilter);
    }
    
    /**
     * <b>函数：</b><br>设置所要添加的XML文件过滤器
     * @param fileChooser JFileChooser对象
     */
    private static void addXmlFilter(JFileChooser fileChooser) {
        // Removing accept-all first leaves the XML filter as the only choice.
        fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
        
        String xmlDesc = SoftwareMgrRes.XML_FILE_DESCRIPTION;
        String xmlExtension = SoftwareMgrRes.XML_FILE_EXTENSION;
        FileChooserFilter xml_FileChooserFilter = new FileChooserFilter(xmlExtension, xmlDesc);
        fileChooser.addChoosableFileFilter(xml_FileChooserFilter);
    }
    
    /**
     * <b>函数：</b><br>设置所要添加的bz2文件过滤器
     * @param fileChooser JFileChooser对象
     */
    private static void addBz2Filter(JFileChooser fileChooser) {
        // As with XML, only the single filter built from the IDS_OPEN_FILE resource strings
        // remains selectable.
        fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
        
        String bz2Desc = SoftwareMgrRes.IDS_OPEN_FILE_DESCRIPTION;
        String bz2Extension = SoftwareMgrRes.IDS_OPEN_FILE_EXTENSION;
        FileChooserFilter bz2_FileChooserFilter = new FileChooserFilter(bz2Extension, bz2Desc);
        fileChooser.addChoosableFileFilter(bz2_FileChooserFilter);
    }

}
