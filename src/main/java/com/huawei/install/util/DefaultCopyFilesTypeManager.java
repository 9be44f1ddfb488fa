/*
 * Implements ICopyFilesType with no behaviour: nothing is verified, getTypeOfCopyFiles returns
 * null rather than an empty list, the file count is zero, extract returns without work and main is
 * empty.
 */
package com.huawei.install.util;

import com.huawei.install.IProgress;

import java.util.ArrayList;

public class DefaultCopyFilesTypeManager implements ICopyFilesType
{
    public boolean isVerifyPackage(String packageFilesName)
    {
        return false;
    }

    public ArrayList getTypeOfCopyFiles()
    {
        return null;
    }

    public int getFileCount(String packageFilesName)
    {
        return 0;
    }

    public void extract(IProgress progress,
                        CallBackForExtract callBackForExtract,
                        String packageFilesName,
                        String copyPath) throws Exception
    {
    }

    public static void main(String[] arge)
    {
    }
}
