/*
 * Moves data from <root>/client/output/main into <root>/client/output and then deletes main. It
 * runs as a wizard page on the install directory, or standalone through main with the root path as
 * its first argument. Failures are only logged, and the page never blocks the wizard.
 */
package com.huawei.install.page;

import com.huawei.ilmt.install.utill.ILMTFileUtil;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.util.InstallDiskUtil;

import java.io.File;
import java.io.IOException;

/**
 * <p>Description: 将更新安装完成后, 需要将安装目录下的"client\output\main"下的数据拷贝到"client\output"目录下,以免遗留垃圾数据
 * </p>
 */
public class ILMTUpdateOutputPathPage extends GUIWizardPage {
    
    /**
     * 拷贝所有数据文件
     * @param strRootPath 根目录
     */
    public void updateOutput(String strRootPath) {
        // A null or empty root is logged and nothing else is done.
        if (null == strRootPath 
            || "".equals(strRootPath)) {
            logger.error("ILMTUpdateOutputPathPage: updateOutput(): invalid strRootPath: " 
                + strRootPath);
            return;
        }
        
        StringBuffer sbOutputFolder = new StringBuffer(strRootPath);
        // A separator is added only when the root lacks a trailing slash or backslash. Example:
        // "D:\ilmt" gives "D:\ilmt\client\output\main" on Windows.
        if (!strRootPath.endsWith("\\") 
            && !strRootPath.endsWith("/")) {
            sbOutputFolder.append(File.separatorChar);
        }
        sbOutputFolder.append("client").append(File.separatorChar).append("output");
        
        String strMainFolder = sbOutputFolder.toString() + File.separatorChar + "main";
        File mainFolderFile = new File(strMainFolder);
        // Without a main directory there is nothing to merge.
        if (!mainFolderFile.exists()) {
            logger.debug("the \"main\" dir does not exists, abord update output path.");
            
            return;
        }
        
        File outputFolderFile = new File(sbOutputFolder.toString());
        try {
            // An IllegalArgumentException is logged and main is still deleted afterwards, while an
            // IOException returns early and keeps main.
            ILMTFileUtil.copyFolder(mainFolderFile, outputFolderFile
                , true, true);
            
        } catch (IllegalArgumentException e) {
            logger.fatal(e.toString());
        } catch (IOException e) {
            logger.fatal(e.toString());
            return;
        }
        
        /*
         * 删除"main"目录
         */
        try {
            ILMTFileUtil.delFile(mainFolderFile);
            
        } catch (IllegalArgumentException e) {
            logger.fatal(e.toString());
        }
    }
    
    /**
     * 在初始化完成后, 更新安装目录下的输出目录
     */
    public void doAfterInitUI() {
        updateOutput(InstallDiskUtil.getInstallDirectory());
    }
    
    public String getSummary() {
        return null;
    }
    
    public String getTitle() {
        return null;
    }
    
    public boolean initUI() {
        return true;
    }
    
    public boolean toContinue() {
        return true;
    }
    
    /**
     * Standalone entry: the first argument is the root path and any extra arguments are ignored.
     */
    public static void main(String[] args) {
        // arg check
        if (0 == args.length) {
            logger.error("ILMTUpdateOutputPathPage: main(): no root path specified.");
            
            return;
        }
        
        logger.debug("[UpdateOutputPath]-Enter ILMTUpdateOutputPathPage, args(0) is: " + args[0]);
        
        ILMTUpdateOutputPathPage updatePath = new ILMTUpdateOutputPathPage();
        updatePath.updateOutput(args[0]);
    }
}
