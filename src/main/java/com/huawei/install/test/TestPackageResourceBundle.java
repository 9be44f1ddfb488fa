/*
 * Provides an entry point whose main method does nothing when run.
 */
package com.huawei.install.test;

public class TestPackageResourceBundle {
    public static void main(String[] args) {
    }
}
