/*
 * Accepts a package only when the currently selected setup mode's info reports the package as part
 * of that mode.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.SetupModeInfo;
import com.huawei.install.SetupModeManager;

public class SetupModePkgFilter extends PackageFilter {
    public boolean accept(Package pkg) {
        SetupModeInfo modeInfo = SetupModeManager.getInstance().getSelectedModeInfo();

        return modeInfo.isPackageInMode(pkg);
    }
}
