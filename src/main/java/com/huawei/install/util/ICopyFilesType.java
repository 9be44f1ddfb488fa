/*
 * Contract for package copy handlers: list the copy types, report verification and file count per
 * package, and extract a package with progress and callbacks.
 */
package com.huawei.install.util;

import com.huawei.install.IProgress;

import java.util.ArrayList;

public interface ICopyFilesType {
    public ArrayList getTypeOfCopyFiles();

    public boolean isVerifyPackage(String pkgName);

    public void extract(IProgress progress, CallBackForExtract callBackForExtract,
                        String pkgName, String diskLabel) throws Exception;

    public int getFileCount(String pkgName);
}
