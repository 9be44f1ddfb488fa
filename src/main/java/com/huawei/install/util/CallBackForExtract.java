/*
 * A lazily created singleton that tracks extraction. callBackForExtractBefore runs before each
 * file and callBackForExtractAfter after it. Between the two calls, isCurrentFileComplete is false
 * and getCurrentCopyFile names that file. Before each file it also sets the progress note and
 * hands an existing non-directory target to CopyFilesManager. Names of finished files collect in
 * copiedFiles.
 */
package com.huawei.install.util;

import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.packagemgr.CopyFilesManager;

import java.io.File;
import java.util.ArrayList;

public class CallBackForExtract {
    private static CallBackForExtract callBackForExtract;

    public ArrayList copiedFiles = new ArrayList(10);

    private ArrayList tmpCopiedFiles = new ArrayList(10);

    /**
     * 当前正在拷贝的文件
     */

    private String currentCopyFile = "";

    /**
     * 正在拷贝的文件是否完毕
     */

    private boolean isCurrentFileComplete = true;

    /**
     * Read once when the singleton is built, so a later change to the install directory does not
     * reach this path.
     */
    private String installDirectory = InstallDisk.getInstance()
            .getInstallDir();

    public static CallBackForExtract getInstance() {

        if (callBackForExtract == null) {
            callBackForExtract = new CallBackForExtract();
        }

        return callBackForExtract;
    }

    public void callBackForExtractBefore(String copyFiles, IProgress progress) {

        // On a first pass every call advances the progress. When CopyFilesManager.isCopyAgain is
        // set, a name already recorded in tmpCopiedFiles does not advance it, so a file repeated
        // in a copy-again pass counts once.
        if (!CopyFilesManager.isCopyAgain) {
            progress.updateProgress();
            tmpCopiedFiles.add(copyFiles);
        } else {
            if (tmpCopiedFiles != null) {
                if (!tmpCopiedFiles.contains(copyFiles)) {
                    progress.updateProgress();
                    tmpCopiedFiles.add(copyFiles);
                }
            }
        }


        progress.setNote(copyFiles);
        currentCopyFile = copyFiles;
        isCurrentFileComplete = false;
        // Time-estimate updates happen only in GUI mode.
        if (InstallDisk.getInstance().isGUIMode())
            CopyFilesManager.getInstance().toNeedUpdateTime(progress);
        File copyFile = new File(installDirectory + File.separator + copyFiles);
        if (!copyFile.isDirectory() && copyFile.exists()) {
            CopyFilesManager.getInstance().isToDealWithExistFiles(copyFile);
        }

    }

    public String getCurrentCopyFile() {
        return currentCopyFile;
    }

    public boolean isCurrentFileComplete() {
        return isCurrentFileComplete;
    }

    public void callBackForExtractAfter(String copyFiles) {
        isCurrentFileComplete = true;
        copiedFiles.add(copyFiles);
    }

    public ArrayList getAlreadyCopiedFiles() {
        return copiedFiles;
    }
}
