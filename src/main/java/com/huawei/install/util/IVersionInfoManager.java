package com.huawei.install.util;

import com.huawei.install.packagemgr.Package;

/**
 * isCompatible takes the installed version first, while isNeedUpdate takes the installing version
 * first. Callers must keep each order.
 */
public interface IVersionInfoManager {

    /**
     * 获取已经安装的的软件包的版本信息
     * @return String
     */
    public String getInstalledPkgVersion(Package pkg);

    /**
     * 获取正在安装的软件包的版本信息
     * @return String
     */
    public String getInstallingPkgVersion(Package pkg);

    /**
     * 判断安装的软件包是否兼容已经安装的软件
     * @return boolean true： 兼容， false： 不兼容
     */
    public boolean isCompatible(String installedPkgVersion,
                                String installingPkgVersion, Package pkg);

    /**
     * 判断安装的软件包是否需要更新
     * @return boolean true：更新， false： 不更新
     */
    public boolean isNeedUpdate(String installingPkgVersion,
                                String installedPkgVersion, Package pkg);

    /**
     * @return a bean of InstalledSysInfo.
     */
    public InstalledSysInfo getInstalledSysInfo();
}
