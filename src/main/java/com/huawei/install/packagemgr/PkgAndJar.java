package com.huawei.install.packagemgr;

/**
 * A selected package, the jar file that holds its files and the folder under the install
 * directory that the jar is unpacked into.
 */
public class PkgAndJar
{
    /**
     * Package name.
     */
    public String pkgName;

    /**
     * Jar file, relative to the install disk root.
     */
    public String jarName;

    /**
     * Unpack folder, relative to the install directory; "" for the install directory itself.
     */
    public String decmpPath;
}
