package com.huawei.iview.commstyle.utils;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.CommStyleMergeTool;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileFilter;

/**
 * Carries the settings of the old working directory into the new one while
 * <code>UpdateTool</code> runs: a style file of the old directory is merged into its
 * counterpart of the new directory with the update rules of <code>CommStyleMergeTool</code>.
 * The new file keeps its layout and takes the old values, except "reserved" parameters.
 * File names are relative to the style directory, for example "conf/mainfrm/toolbar.xml".
 */
public class MergeUtil {

    private static FileFilter dirFilter = new FileFilter() {
        public boolean accept(File file) {
            return file.isDirectory();
        }
    };

    /**
     * Merges &lt;oldWorkingDir&gt;style/defaultstyle/oldFile into
     * &lt;newWorkingDir&gt;style/defaultstyle/newFile and writes the result to the latter.
     * 
     * @param oldFile The style file in the old working dir.
     * @param newFile The style file in the new working dir.
     */
    public static void mergeToDefaultFile(String oldFile, String newFile) {
        String newDefaultFile = UpdateTool.getNewWorkingDir()
                + CommStyleManager.DEFAULT_STYLE_DIR + newFile;
        merge(UpdateTool.getOldWorkingDir() + CommStyleManager.DEFAULT_STYLE_DIR
                + oldFile, newDefaultFile, newDefaultFile);
    }

    /**
     * For every user of the old working dir, merges &lt;oldWorkingDir&gt;style/users/user/file
     * with &lt;newWorkingDir&gt;style/defaultstyle/file and writes the result to
     * &lt;newWorkingDir&gt;style/users/user/file.
     * 
     * @param file The style file of the users.
     */
    public static void mergeToUserFile(String file) {
        File[] users = new File(UpdateTool.getOldWorkingDir()
                + CommStyleManager.USER_STYLE_DIR).listFiles(dirFilter);
        if (users == null) {
            DebugTracer.trace("No user style dir in " + UpdateTool.getOldWorkingDir());
            return;
        }

        for (int i = 0; i < users.length; i++) {
            String userFile = CommStyleManager.USER_STYLE_DIR + users[i].getName() + '/' + file;
            merge(UpdateTool.getOldWorkingDir() + userFile,
                    UpdateTool.getNewWorkingDir() + CommStyleManager.DEFAULT_STYLE_DIR + file,
                    UpdateTool.getNewWorkingDir() + userFile);
        }
    }

    /**
     * Nothing is written when the old or the base file is missing.
     */
    private static void merge(String oldFile, String baseFile, String targetFile) {
        CommStyleInfo oldStyle = CommStyleManager.getInstance().getAbsCommStyleFile(oldFile);
        if (oldStyle == null) {
            DebugTracer.trace("Can't get file from " + oldFile);
            return;
        }
        CommStyleInfo baseStyle = CommStyleManager.getInstance().getAbsCommStyleFile(baseFile);
        if (baseStyle == null) {
            DebugTracer.trace("Can't get file from " + baseFile);
            return;
        }

        CommStyleMergeTool.update(oldStyle, baseStyle, true);
        baseStyle.writeStyle(targetFile, false);
        DebugTracer.trace("Merged " + oldFile + " into " + targetFile);
    }
}
