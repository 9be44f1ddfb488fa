/*
 * Reloads the ILMTShowPkgGUIWizardPage bundle for the disk's locale and makes the window and
 * process checks use InstallDiskUtil's selected-package list instead of every PackageManager
 * package.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.util.InstallDiskUtil;

import java.util.ArrayList;

/**
 * EMS variant: works on the selected packages
 */
public class ILMTShowPkgEMSGUIWizardPage extends ILMTShowPkgGUIWizardPage
{
    /**
     * constructor
     */
    public ILMTShowPkgEMSGUIWizardPage()
    {
        super();
        // Assigned after super(), so this bundle replaces whatever the superclass constructor set.
        resBundle = InstallResourceBundle.getBundle(
                "ILMTShowPkgGUIWizardPage", InstallDisk.getInstance()
                        .getLocale());
    }

    /**
     * @return ArrayList
     */
    @Override
    public ArrayList getLmtPackages()
    {
        return InstallDiskUtil.getSelectedPkgs();
    }
}
