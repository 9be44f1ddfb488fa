/*
 * Carries the license strategy and the product name and version; isAdaptiveLMLicenseStrategy
 * matches the strategy against "AdaptiveLM", ignoring case.
 */
package com.huawei.install.license;

public class InstallDiskLicenseInfo {
    // attribute
    public String licenseStrategy = "old";
    public String productName = "";
    public String productVersion = "";

    public boolean isAdaptiveLMLicenseStrategy() {
        return "AdaptiveLM".equalsIgnoreCase(this.licenseStrategy);
    }

}
