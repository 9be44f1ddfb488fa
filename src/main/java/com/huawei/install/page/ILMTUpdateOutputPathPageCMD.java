/*
 * Command-line counterpart of the output-path page; the merging is delegated to a new
 * ILMTUpdateOutputPathPage, so both modes follow the same rules.
 */
package com.huawei.install.page;

import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.util.InstallDiskUtil;

public class ILMTUpdateOutputPathPageCMD extends CMDWizardPage {
    
    /**
     * A fresh GUI page object is created only to reuse its merge logic for strRootPath.
     */
    public void updateOutput(String strRootPath) {
        ILMTUpdateOutputPathPage updatePath = new ILMTUpdateOutputPathPage();
        updatePath.updateOutput(strRootPath);
    }
    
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
     * Standalone entry: the first argument is the root path; with no arguments an error is logged
     * and nothing runs.
     */
    public static void main(String[] args) {
        if (0 == args.length) {
            logger.error("ILMTUpdateOutputPathPageCMD: main(): no root path specified.");
            
            return;
        }
        
        logger.debug("[UpdateOutputPath]-Enter ILMTUpdateOutputPathPageCMD, args(0) is: " + args[0]);
        
        ILMTUpdateOutputPathPageCMD updatePathCMD = new ILMTUpdateOutputPathPageCMD();
        updatePathCMD.updateOutput(args[0]);
    }
}
