/*
 * Only obtains the PackageManager singleton and does nothing further with it.
 */
package com.huawei.install.test;

import com.huawei.install.packagemgr.PackageManager;

public class TestPackageManager {
    public static void main(String[] args) {

        PackageManager packageManager = PackageManager.getInstance();

    }
}
