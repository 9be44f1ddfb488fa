/*
 * Replaces the inherited resBundle with the ILMTShowPkgGUIWizardPageCMD bundle for the install
 * disk's locale, and makes getLmtPackages hand back the package list that InstallDiskUtil keeps as
 * selected.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.util.InstallDiskUtil;

import java.util.ArrayList;

/**
 * EMS variant: works on the selected packages
 */
public class ILMTShowPkgEMSGUIWizardPageCMD extends
        ILMTShowPkgGUIWizardPageCMD
{
    /**
     * constructor
     */
    public ILMTShowPkgEMSGUIWizardPageCMD()
    {
        super();
        // Runs after super(), so this bundle overrides any bundle the superclass constructor
        // assigned.
        resBundle = InstallResourceBundle.getBundle(
                "ILMTShowPkgGUIWizardPageCMD", InstallDisk.getInstance()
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
