/*
 * Reconciles per-user style XML files with the default style tree. For each user XML it loads the
 * default file at the same relative path, copies user parameter values into the default tree by
 * name, and writes that tree over the user file, so the user's values end up in the default
 * structure. The merge methods only transfer values. The update methods also carry user-only
 * areas, containers and parameters across while isSaveUserNewConfig is set, then remove containers
 * flagged in a matching file under style/updatedelete/conf/. updateStyle stores an optional base
 * path in currentPath, runs update(boolean) over the user-settings and users trees, and clears the
 * path again.
 */
package com.huawei.iview.commstyle.commini;

import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileFilter;

public class CommStyleMergeTool {

    /**
     * Name of the parameter a delete-file container must carry, with the exact value
     * DELETE_OPERATION, for the user container of the same description name to be removed.
     */
    private static final String PARAM_OPERATION = "operation";

    private static final String DELETE_OPERATION = "delete";

    /**
     * Prefixed with currentPath when one is set; update(File, boolean) appends conf/ and then the
     * relative XML path.
     */
    private static final String DELETE_PATH = "style/updatedelete/";

    /**
     * Keeps only directories; used to step from the users level to conf and then to the model
     * subdirectories.
     */
    private static FileFilter pathFilter = new FileFilter() {

        public boolean accept(File file) {
            return file.isDirectory();
        }

    };

    /**
     * The suffix test is case-sensitive, so a file named A.XML is skipped.
     */
    private static FileFilter xmlFilter = new FileFilter() {

        @Override
        public boolean accept(File file) {
            return file.isFile() && file.getName().endsWith(".xml");
        }

    };

    public static void merge(boolean isStyleUpdateMerge) {
        File dirFile = CommonUtil.getAbsoluteFile(DEFAULT_USER_STYLE_DIR);
        if (!dirFile.exists()) {
            return;
        }
        File[] subDir = dirFile.listFiles(pathFilter);
        if (subDir == null || subDir.length <= 0) {
            return;
        }
        // A fixed relative path; unlike the update methods, merge never prefixes currentPath.
        String defaultConf = "style/defaultstyle/conf/";
        String userConf = null;
        for (int i = 0; i < subDir.length; i++) {
            userConf = DEFAULT_USER_STYLE_DIR + subDir[i].getName() + "/conf/";
            File userStyle = CommonUtil.getAbsoluteFile(userConf);
            if (!userStyle.exists()) {
                continue;
            }
            File[] subSubDir = userStyle.listFiles(pathFilter);
            if (subSubDir == null || subSubDir.length <= 0) {
                continue;
            }

            for (int j = 0; j < subSubDir.length; j++) {
                File[] vaildXMLFileList = subSubDir[j].listFiles(xmlFilter);
                if (vaildXMLFileList == null || vaildXMLFileList.length == 0) {
                    continue;
                }

                for (int g = 0; g < vaildXMLFileList.length; g++) {
                    String modelFileRelatedName = new StringBuffer(subSubDir[j].getName()).append('/').append(vaildXMLFileList[g].getName()).toString();
                    String userConfFile = userConf.concat(modelFileRelatedName);
                    String defaultConfFile = defaultConf.concat(modelFileRelatedName);
                    System.out.println(new StringBuffer("Start to merge:").append(userConfFile).append(" and ").append(defaultConfFile));
                    merge(userConfFile, defaultConfFile, isStyleUpdateMerge);
                }
            }

        }
    }

    /**
     * For each user directory the user name is set on the shared CommStyleManager first, and only
     * then are the model paths merged, so the per-user lookup in merge(String, boolean) comes
     * after it. An empty modelPath array does nothing for any user.
     */
    public static void merge(String modelPath[], boolean isStyleUpdateMerge) {
        File file = CommonUtil.getAbsoluteFile(DEFAULT_USER_STYLE_DIR);
        if (!file.exists()) {
            return;
        }
        File[] userStyle = file.listFiles(pathFilter);
        if (userStyle == null || userStyle.length <= 0) {
            return;
        }
        for (int i = 0; i < userStyle.length; i++) {
            CommStyleManager.getInstance().setUserName(userStyle[i].getName());
            for (int j = 0; j < modelPath.length; j++) {
                merge(modelPath[j], isStyleUpdateMerge);
            }
        }
    }

    /**
     * modelPath is relative: the default is read from style/defaultstyle/ plus modelPath, and the
     * user copy comes from getUserCommonStyleFile.
     */
    public static void merge(String modelPath, boolean isStyleUpdateMerge) {
        System.out.println(new StringBuilder("<merge>:").append(modelPath));
        CommStyleInfo defaultStyle = CommStyleManager.getInstance().getAbsCommStyleFile(
            new StringBuilder("style/defaultstyle/").append(modelPath).toString());
        CommStyleInfo userStyle = CommStyleManager.getInstance().getUserCommonStyleFile(modelPath);

        // If either file is missing nothing is written; otherwise the default tree, now holding
        // the user values, is written under the user file's name.
        if (defaultStyle == null || userStyle == null)
            return;
        merge(userStyle, defaultStyle, isStyleUpdateMerge);
        defaultStyle.writeStyle(userStyle.getFileName(), false);
    }

    /**
     * Unlike merge(String, boolean), a file that loads but has no areas counts as missing: a
     * message is printed and the method returns before anything is written.
     */
    public static void merge(String assignedStyleFile, String defaultStyleFile, boolean isStyleUpdateMerge) {
        CommStyleInfo userStyle = CommStyleManager.getInstance().getAbsCommStyleFile(assignedStyleFile);
        if (null == userStyle || userStyle.getAreaDescCount() <= 0) {
            System.out.println("Can't get file from " + assignedStyleFile);
            return;
        }
        CommStyleInfo defaultStyle = CommStyleManager.getInstance().getAbsCommStyleFile(defaultStyleFile);
        if (null == defaultStyle || defaultStyle.getAreaDescCount() <= 0) {
            System.out.println("Can't get file from " + defaultStyleFile);
            return;
        }
        merge(userStyle, defaultStyle, isStyleUpdateMerge);
        defaultStyle.writeStyle(userStyle.getFileName(), false);
    }

    /**
     * Walks the default areas and looks for a user counterpart of each one. Default areas with no
     * counterpart keep their own values.
     */
    private static void merge(CommStyleInfo target, CommStyleInfo info, boolean isStyleUpdateMerge) {
        int areaDescContainerCount = info.getAreaDescContainerCount();
        AreaDescContainer tmpAreaDesc = null;
        AreaDescContainer tmpAreaDesc1 = null;
        String tmpName;
        for (int i = 0; i < areaDescContainerCount; ++i) {
            tmpAreaDesc1 = info.getAreaDescContainer(i);
            tmpName = tmpAreaDesc1.getAreaName();
            // An unnamed default area is paired by position: default area 2 named "" pairs with
            // user area 2, whatever that area is called. A named area is paired by name.
            if (tmpName == null || tmpName.equals("")) {
                tmpAreaDesc = target.getAreaDescContainer(i);
            } else {
                tmpAreaDesc = target.getAreaDescContainer(tmpName);
            }
            if (null != tmpAreaDesc) {
                merge(tmpAreaDesc, tmpAreaDesc1, isStyleUpdateMerge);
            }
        }

    }

    /**
     * Pairs containers by description name only. User containers absent from the default are left
     * out here, because only the default tree is written.
     */
    private static void merge(AreaDescContainer target, AreaDescContainer info, boolean isStyleUpdateMerge) {
        int descContainerCount = info.getDescContainerCount();
        DescContainer tmpDescContainer = null;
        DescContainer tmpDescContainer1 = null;
        for (int i = 0; i < descContainerCount; ++i) {
            tmpDescContainer = info.getDescContainer(i);
            tmpDescContainer1 = target.getDescContainer(tmpDescContainer.getDescName());
            if (null != tmpDescContainer1) {
                merge(tmpDescContainer1, tmpDescContainer, isStyleUpdateMerge);
            }
        }        
    }

    /**
     * Recurses into nested containers first, then transfers the parameter values of this
     * container.
     */
    private static void merge(DescContainer target, DescContainer info, boolean isStyleUpdateMerge) {
        int descContainerCount = info.getDescContainerCount();
        DescContainer tmpDescContainer = null;
        DescContainer tmpDescContainer1 = null;
        for (int i = 0; i < descContainerCount; ++i) {
            tmpDescContainer = info.getDescContainer(i);
            tmpDescContainer1 = target.getDescContainer(tmpDescContainer.getDescName());
            if (null != tmpDescContainer1) {
                merge(tmpDescContainer1, tmpDescContainer, isStyleUpdateMerge);
            }
        }

        PARA tmpPara1 = null;
        PARA tmpPara = null;
        int parasItemCount = info.getParasItemCount();
        for (int i = 0; i < parasItemCount; ++i) {
            tmpPara = info.getParasItem(i);
            tmpPara1 = target.getParasItem(tmpPara.getName());
            if (tmpPara1 != null) {
                // An update merge copies the user value unless the default parameter is typed
                // reserved; a plain merge copies it only when the default is typed replaced. Types
                // compare ignoring case. A null type is not equal to either string, so an untyped
                // parameter takes the user value under an update merge and keeps its default under
                // a plain merge.
                if (isStyleUpdateMerge && !"reserved".equalsIgnoreCase(tmpPara.getType())) {
                    tmpPara.setValue(tmpPara1.getValue());
                }
                else if (false == isStyleUpdateMerge && "replaced".equalsIgnoreCase(tmpPara.getType())){

                    tmpPara.setValue(tmpPara1.getValue());
                    
                }

            } else {
                // The default parameter is already in this container and keeps its value.
            }
        }
        
    }

    /**
     * Cleared by setSaveUserCfg(false). While it is true, the update methods add user-only areas,
     * containers and parameters to the default tree before it is written.
     */
    private static boolean isSaveUserNewConfig = true;
    /**
     * Set to true at the start of updateStyle and to false only when the users directory is
     * missing; skipped files and empty directories leave it true.
     */
    private static boolean isUpdateSuccess = true;
    /**
     * Base path set by updateStyle and reset to null when that method finishes. While it is null,
     * the update paths stay relative as written.
     */
    private static String currentPath = null;

    public static final String ARG_SAVEUSERCFG = "-reserved";
    public static final String ARG_USERINFO_CFG = "-mergeuserpath=";
    /**
     * Relative users directory. The merge methods use it as is, while update(boolean) prefixes
     * currentPath.
     */
    private static final String DEFAULT_USER_STYLE_DIR = "style/users/";
    private static final PathManager pathManager = PathManager.getInstance();
    private static final String USER_SETTING_PATH = "style/usersettings/";

    /**
     * 判断是否存在指定的用户配置目录,路径style/usersettings
     */
    public static boolean isSpecifyUserInfo() {

        // The result follows currentPath, so it can differ before and during an updateStyle call
        // that is given a path.
        File file = CommonUtil.getAbsoluteFile(getSpecifiedUserStylePath());
        return (file.isDirectory() && file.exists());

    }

    /**
     * currentPath is prepended as is, so it must end with a separator: "/opt/app/" gives
     * "/opt/app/style/usersettings/". currentPath itself is left as it was.
     */
    private static String getSpecifiedUserStylePath() {
        if (currentPath == null || currentPath.length() == 0) {
            return USER_SETTING_PATH;
        }

        return PathManager.getInstance().filterPath(currentPath) + USER_SETTING_PATH;
    }

    /**
     * Unlike getSpecifiedUserStylePath, currentPath is used here without filterPath: "/opt/app/"
     * gives "/opt/app/style/defaultstyle/conf/".
     */
    private static final String getDefaultStylePath() {
        if (currentPath == null || currentPath.length() == 0) {
            return "style/defaultstyle/conf/";
        }
        return new StringBuffer(currentPath).append("style/defaultstyle/").append("conf/").toString();
    }

    /**
     * Lists the subdirectories of the user-settings directory and hands them to the recursive
     * search. A missing directory makes listFiles return null and the method returns.
     */
    public static void updateSpecified(boolean isStyleUpdateMerge) {
        String specifyPath = getSpecifiedUserStylePath();
        File dirs = CommonUtil.getAbsoluteFile(specifyPath);
        File[] subDir = dirs.listFiles(pathFilter);
        if (subDir == null || subDir.length == 0) {
            return;
        }
        updateSpecified(specifyPath, subDir, isStyleUpdateMerge);
    }

    private static void update(File userStyle, boolean isStyleUpdateMerge) {
        File[] subSubDir = userStyle.listFiles(pathFilter);
        String modelFileRelatedName = null;
        // filterPath drops a leading "/", which is the root of an absolute Unix path, so a separator
        // is put in front of the absolute path first.
        String userConf = pathManager.filterPath(File.separator + userStyle.getAbsolutePath());

        // listFiles gives null when userStyle is not a readable directory, and then nothing is
        // merged.
        if (subSubDir == null) {
            return;
        }

        // With currentPath "/opt/app/" this becomes "/opt/app/style/updatedelete/conf/"; an empty
        // currentPath leaves it unchanged.
        String updateDeletePath = DELETE_PATH + "conf/";
        if (currentPath != null) {
            updateDeletePath = new StringBuffer(currentPath).append(DELETE_PATH).append("conf/").toString();
        }

        for (int j = 0; j < subSubDir.length; j++) {
            File[] vaildXMLFileList = subSubDir[j].listFiles(xmlFilter);
            if (vaildXMLFileList == null) {
                continue;
            }

            for (int g = 0; g < vaildXMLFileList.length; g++) {
                modelFileRelatedName = new StringBuffer(subSubDir[j].getName()).append('/').append(vaildXMLFileList[g].getName()).toString();
                // concat adds no separator, so userConf must already end with one, as the "conf/"
                // append in updateSpecified also expects of filterPath output.
                String userConfFile = userConf.concat(modelFileRelatedName);
                String defaultConfFile = getDefaultStylePath().concat(modelFileRelatedName);
                String deleteConfFile = updateDeletePath.concat(modelFileRelatedName);
                System.out.println(new StringBuffer("Start to merge:").append(userConfFile).append(" and ").append(defaultConfFile));
                DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool",
                        "update()", new StringBuffer("Start to merge:").append(userConfFile).append(" and ").append(defaultConfFile).toString());
                update(userConfFile, defaultConfFile, deleteConfFile, isStyleUpdateMerge);
            }
        }

    }

    /**
     * Searches depth-first for directories that have a conf/ child; path is passed down unchanged.
     * Plain files reached through the recursion stop at the null check, because listFiles gives
     * null for non-directories.
     */
    private static void updateSpecified(String path, File[] subDir, boolean isStyleUpdateMerge) {

        if (subDir == null) {
            return;
        }

        for (int i = 0; i < subDir.length; i++) {

            String userStylePath = pathManager.filterPath(File.separator + subDir[i].getAbsolutePath());
            System.out.println("User dir is " + userStylePath);

            File userStyle = CommonUtil.getAbsoluteFile(userStylePath + "conf/");

            if (!userStyle.exists()) {
                // A directory without conf/ is descended into with all its entries, so a layout
                // such as usersettings/group/u1/conf/ is still found.
                updateSpecified(path, new File(userStylePath).listFiles(), isStyleUpdateMerge);
                continue;
            }

            update(userStyle, isStyleUpdateMerge);

        }

    }

    /**
     * Takes effect on later update calls; the merge methods never read it.
     */
    public static void setSaveUserCfg(boolean isSave) {
        isSaveUserNewConfig = isSave;

    }

    /**
     * Update counterpart of merge(String[], boolean), with the same order of setUserName before
     * the model paths, always relative to style/users/.
     */
    public static void update(String[] modelPath, boolean isStyleUpdateMerge) {

        File file = CommonUtil.getAbsoluteFile(DEFAULT_USER_STYLE_DIR);
        if (!file.exists()) {
            return;
        }
        File[] userStyle = file.listFiles(pathFilter);

        if (userStyle == null || userStyle.length <= 0) {
            return;
        }

        for (int i = 0; i < userStyle.length; i++) {
            CommStyleManager.getInstance().setUserName(userStyle[i].getName());
            for (int j = 0; j < modelPath.length; j++) {
                update(modelPath[j], isStyleUpdateMerge);
            }
        }
    }

    /**
     * Loads and writes the same way as merge(String, boolean) but through the update walk, so
     * user-only entries can be added, and no delete file is applied.
     */
    public static void update(String modelPath, boolean isStyleUpdateMerge) {
        System.out.println(new StringBuilder("<merge>:").append(modelPath));
        CommStyleInfo defaultStyle = CommStyleManager.getInstance().getAbsCommStyleFile(
            new StringBuilder("style/defaultstyle/").append(modelPath).toString());
        CommStyleInfo userStyle = CommStyleManager.getInstance().getUserCommonStyleFile(modelPath);

        if (defaultStyle == null || userStyle == null) {
            return;
        }
        update(userStyle, defaultStyle, isStyleUpdateMerge);
        defaultStyle.writeStyle(userStyle.getFileName(), false);
    }

    /**
     * Runs the user-settings tree first when it exists, then each style/users/<user>/conf/
     * directory under currentPath. For example, currentPath "/opt/app/" and user u1 give
     * "/opt/app/style/users/u1/conf/".
     */
    public static void update(boolean isStyleUpdateMerge) {

        if (isSpecifyUserInfo()) {
            updateSpecified(isStyleUpdateMerge);
        }

        File file = null;

        if (currentPath != null) {
            file = CommonUtil.getAbsoluteFile(new StringBuilder(currentPath).append(DEFAULT_USER_STYLE_DIR).toString());
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "update()",
                    new StringBuffer(" current user style path of GUI = ").append(currentPath).append(DEFAULT_USER_STYLE_DIR).toString());
        } else {
            file = CommonUtil.getAbsoluteFile(DEFAULT_USER_STYLE_DIR);
        }

        // Only this case sets the failure flag; an empty users directory returns with the flag
        // unchanged.
        if (!file.exists()) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "update()", "The style/users/ File not exists");
            isUpdateSuccess = false;
            return;
        }

        File[] userStyle = file.listFiles(pathFilter);
        if (userStyle == null || userStyle.length <= 0) {
            return;
        }
        String modelPath = null;

        for (int i = 0; i < userStyle.length; i++) {

            // A user directory without a conf/ child is skipped silently and does not affect
            // isUpdateSuccess.
            modelPath = new StringBuilder(DEFAULT_USER_STYLE_DIR).append(userStyle[i].getName()).append("/conf/")
                    .toString();
            if (currentPath != null) {
                modelPath = new StringBuilder(currentPath).append(DEFAULT_USER_STYLE_DIR).append(userStyle[i].getName())
                        .append("/conf/").toString();
            }
            File userStyleFile = CommonUtil.getAbsoluteFile(modelPath);
            if (userStyleFile.exists()) {
                update(userStyleFile, isStyleUpdateMerge);
            }

        }
    }

    /**
     * A null path keeps whatever currentPath already holds, which is null after any earlier call.
     * The flag is reset before the run and the path is cleared after it, so the return value
     * reflects only this run; DebugTracer.cleanup runs before returning.
     */
    public static boolean updateStyle(boolean isStyleUpdateMerge, String path) {

        if (path != null) {
            currentPath = path;
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "updateStyle()"," path args = " + currentPath);

        }

        isUpdateSuccess = true;
        update(isStyleUpdateMerge);
        DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "updateStyle()", "merge result = " + isUpdateSuccess);
        DebugTracer.cleanup();
        currentPath = null;
        return isUpdateSuccess;

    }

    /**
     * Three-argument update: loads and writes like the merge version, with no delete step.
     */
    public static void update(String assignedStyleFile, String defaultStyleFile, boolean isStyleUpdateMerge) {
        CommStyleInfo userStyle = CommStyleManager.getInstance().getAbsCommStyleFile(assignedStyleFile);
        if (null == userStyle || userStyle.getAreaDescCount() <= 0) {
            System.out.println("Can't get file from " + assignedStyleFile);
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "update()", "Can't get file from " + assignedStyleFile);
            return;
        }
        CommStyleInfo defaultStyle = CommStyleManager.getInstance().getAbsCommStyleFile(defaultStyleFile);
        if (null == defaultStyle || defaultStyle.getAreaDescCount() <= 0) {
            System.out.println("Can't get file from " + defaultStyleFile);
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "update()", "Can't get file from " + defaultStyleFile);
            return;
        }
        update(userStyle, defaultStyle, isStyleUpdateMerge);
        defaultStyle.writeStyle(userStyle.getFileName(), false);
    }

    /**
     * After the merged tree is written, the user file is loaded again by path, the delete file's
     * flagged containers are removed from it, and it is written a second time. The delete step is
     * skipped when the delete file is missing or has no areas.
     */
    public static void update(String assignedStyleFile, String defaultStyleFile, String deleteStyleFile, boolean isStyleUpdateMerge) {

        CommStyleInfo userStyle = CommStyleManager.getInstance().getAbsCommStyleFile(assignedStyleFile);
        if (null == userStyle || userStyle.getAreaDescCount() <= 0) {
            System.out.println("Can't get file from " + assignedStyleFile);
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "update()", "Can't get file from " + assignedStyleFile);
            return;
        }
        CommStyleInfo defaultStyle = CommStyleManager.getInstance().getAbsCommStyleFile(defaultStyleFile);
        if (null == defaultStyle || defaultStyle.getAreaDescCount() <= 0) {
            System.out.println("Can't get file from " + defaultStyleFile);
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommStyleMergeTool", "update()", "Can't get file from " + defaultStyleFile);
            return;
        }
        update(userStyle, defaultStyle, isStyleUpdateMerge);
        defaultStyle.writeStyle(userStyle.getFileName(), false);

        File file = new File(deleteStyleFile);
        // Resolved with new File, so relative to the working directory, unlike the getAbsoluteFile
        // lookup on the next line.
        System.out.println("file: " + deleteStyleFile + " is " + file.exists());
        CommStyleInfo deleteStyle = CommStyleManager.getInstance().getAbsCommStyleFile(deleteStyleFile);
        // Only a delete file that loads with at least one area triggers the second load and write
        // of the user file.
        if ((null != deleteStyle) && (deleteStyle.getAreaDescCount() > 0)) {
            CommStyleInfo userFile = CommStyleManager.getInstance().getAbsCommStyleFile(assignedStyleFile);
            deleteDescWithFlag(userFile, deleteStyle);
            userFile.writeStyle(userFile.getFileName(), false);
        }
    }

    /**
     * The first pass copies values into matched areas, using the same index-or-name pairing as
     * merge.
     */
    public static void update(CommStyleInfo userStyle, CommStyleInfo defaultStyle, boolean isStyleUpdateMerge) {
        int areaDescContainerCount = defaultStyle.getAreaDescContainerCount();
        AreaDescContainer tmpAreaDesc = null;
        AreaDescContainer tmpAreaDesc1 = null;
        String tmpName;
        for (int i = 0; i < areaDescContainerCount; ++i) {
            tmpAreaDesc1 = defaultStyle.getAreaDescContainer(i);
            tmpName = tmpAreaDesc1.getAreaName();
            if (tmpName == null || tmpName.equals("")) {
                tmpAreaDesc = userStyle.getAreaDescContainer(i);
            } else {
                tmpAreaDesc = userStyle.getAreaDescContainer(tmpName);
            }
            if (null != tmpAreaDesc) {
                update(tmpAreaDesc, tmpAreaDesc1, isStyleUpdateMerge);
            }
        }

        // Runs after the value pass, whose count was read before any additions, so areas appended
        // here are not walked against themselves. Unnamed user areas are checked by position,
        // named ones by name.
        if (isSaveUserNewConfig) {
            int userAreaDescConatinerCount = userStyle.getAreaDescContainerCount();
            for (int i = 0; i < userAreaDescConatinerCount; ++i) {
                tmpAreaDesc = userStyle.getAreaDescContainer(i);
                tmpName = tmpAreaDesc.getAreaName();
                if (tmpName == null || tmpName.equals("")) {
                    tmpAreaDesc1 = defaultStyle.getAreaDescContainer(i);
                } else {
                    tmpAreaDesc1 = defaultStyle.getAreaDescContainer(tmpName);
                }
                if (null == tmpAreaDesc1) {
                    defaultStyle.addAreaDescContainer(tmpAreaDesc);
                }
            }
        }        

    }

    /**
     * User-only containers are added only when the user area holds more containers than the
     * default. User A,B,X against default A,B adds X, but user A,X against default A,B adds
     * nothing.
     */
    private static void update(AreaDescContainer userAreaDesc, AreaDescContainer defaultAreaDesc, boolean isStyleUpdateMerge) {
        if (isSaveUserNewConfig && (userAreaDesc.getDescContainerCount() > defaultAreaDesc.getDescContainerCount())) {
            int userDescConatinerCount = userAreaDesc.getDescContainerCount();
            DescContainer tmpUserDescContainer = null;
            for (int i = 0; i < userDescConatinerCount; i++) {
                tmpUserDescContainer = userAreaDesc.getDescContainer(i);
                if (defaultAreaDesc.getDescContainer(tmpUserDescContainer.getDescName()) == null) {
                    defaultAreaDesc.addDescContainer(tmpUserDescContainer);
                }
            }
        }
        // The count is read after the additions, so added containers are also visited by the
        // pairing loop.
        int descContainerCount = defaultAreaDesc.getDescContainerCount();
        DescContainer tmpDefaultDescContainer = null;
        DescContainer tmpUserDescContiner = null;
        for (int i = 0; i < descContainerCount; ++i) {
            tmpDefaultDescContainer = defaultAreaDesc.getDescContainer(i);
            tmpUserDescContiner = userAreaDesc.getDescContainer(tmpDefaultDescContainer.getDescName());
            if (null != tmpUserDescContiner) {
                update(tmpUserDescContiner, tmpDefaultDescContainer, isStyleUpdateMerge);
            }
        }        
    }
    
    /**
     * Areas are matched by name only, without the position fallback that update uses for unnamed
     * areas.
     */
    private static void deleteDescWithFlag (CommStyleInfo userStyle, CommStyleInfo deleteStyle) {
        int areaDescContainerCount = deleteStyle.getAreaDescContainerCount();
        AreaDescContainer tmpDeleteStyleAreaDesc = null;
        AreaDescContainer tmpUserStyleAreaDesc = null;
        for (int i = 0; i < areaDescContainerCount; ++i) {
            tmpDeleteStyleAreaDesc = deleteStyle.getAreaDescContainer(i);
            tmpUserStyleAreaDesc = userStyle.getAreaDescContainer(tmpDeleteStyleAreaDesc.getAreaName());
            if (null != tmpUserStyleAreaDesc) {
                deleteDescWithFlag(tmpUserStyleAreaDesc, tmpDeleteStyleAreaDesc);
            }
        }
    }
    
    /**
     * A user container is removed only when the delete file has a container of the same
     * description name whose operation parameter equals "delete" exactly. Case matters here,
     * unlike the type checks on parameters. Other containers in the delete file have no effect.
     */
    private static void deleteDescWithFlag(AreaDescContainer userAreaDesc, AreaDescContainer deleteAreaDesc) {
        boolean flag;
        String deleteOperationInfo = null;
        int descContainerCount = deleteAreaDesc.getDescContainerCount();
        DescContainer tmpDeleteDescContainer = null;
        DescContainer tmpUserDescContainer = null;
        for (int i = 0; i < descContainerCount; ++i) {
            tmpDeleteDescContainer = deleteAreaDesc.getDescContainer(i);
            tmpUserDescContainer = userAreaDesc.getDescContainer(tmpDeleteDescContainer.getDescName());
            if (null != tmpDeleteDescContainer) {
                if (null != tmpUserDescContainer) {
                    if (DELETE_OPERATION.equals(tmpDeleteDescContainer.getParasItemValue(PARAM_OPERATION))) {
                        // The result of the removal is only reported; a false result stops
                        // nothing.
                        flag = userAreaDesc.removeDescContainer(tmpUserDescContainer);
                        deleteOperationInfo = new StringBuffer("Delete ").append(tmpDeleteDescContainer.getDescName())
                                .append(". Result is ").append(flag).toString();
                        System.out.println(deleteOperationInfo);
                        DebugTracer.trace(deleteOperationInfo);
                    }
                }
            }
        }
    }

    /**
     * Same container rule as the area-level update (user-only children are added only when the
     * user container has more of them), then the same parameter rule as merge, then the user-only
     * parameters.
     */
    private static void update(DescContainer userDescContainer, DescContainer defaultDescContainer, boolean isStyleUpdateMerge) {
        if (isSaveUserNewConfig
                && (userDescContainer.getDescContainerCount() > defaultDescContainer.getDescContainerCount())) {
            int userDescConatinerCount = userDescContainer.getDescContainerCount();
            DescContainer tmpUserDescContainer = null;
            for (int i = 0; i < userDescConatinerCount; i++) {
                tmpUserDescContainer = userDescContainer.getDescContainer(i);
                if (defaultDescContainer.getDescContainer(tmpUserDescContainer.getDescName()) == null) {
                    defaultDescContainer.addDescContainer(tmpUserDescContainer);
                }
            }
        }
        int descContainerCount = defaultDescContainer.getDescContainerCount();
        DescContainer tmpDefaultDescContainer = null;
        DescContainer tmpUserDescContiner = null;
        for (int i = 0; i < descContainerCount; ++i) {
            tmpDefaultDescContainer = defaultDescContainer.getDescContainer(i);
            tmpUserDescContiner = userDescContainer.getDescContainer(tmpDefaultDescContainer.getDescName());
            if (null != tmpUserDescContiner) {
                update(tmpUserDescContiner, tmpDefaultDescContainer, isStyleUpdateMerge);
            }
        }

        PARA tmpUserPara = null;
        PARA tmpDefaultPara = null;
        int parasItemCount = defaultDescContainer.getParasItemCount();
        for (int i = 0; i < parasItemCount; ++i) {
            tmpDefaultPara = defaultDescContainer.getParasItem(i);
            tmpUserPara = userDescContainer.getParasItem(tmpDefaultPara.getName());
            if (tmpUserPara != null) {
                // For an update merge the user value wins unless the default is reserved;
                // otherwise it wins only when the default is replaced. For example, a parameter
                // typed Reserved keeps its default value here.
                if( isStyleUpdateMerge && !"reserved".equalsIgnoreCase(tmpDefaultPara.getType())) {

                    tmpDefaultPara.setValue(tmpUserPara.getValue());
                } else if (false == isStyleUpdateMerge && "replaced".equalsIgnoreCase(tmpDefaultPara.getType())){

                    tmpDefaultPara.setValue(tmpUserPara.getValue());
                    
                }
            } else {
                // The default parameter is already in this container and keeps its value.
            }
        }
        
        // User parameters with no parameter of the same name in the default container are
        // appended to it.
        if (isSaveUserNewConfig) {
            // Runs after the value pass, so appended user parameters are added with their own
            // values and are not looked up against themselves.
            int userParaConatinerCount = userDescContainer.getParasItemCount();
            for (int i = 0; i < userParaConatinerCount; ++i) {
                tmpUserPara = userDescContainer.getParasItem(i);
                if (defaultDescContainer.getParasItem(tmpUserPara.getName()) == null) {
                    defaultDescContainer.addParasItem(tmpUserPara);
                }
            }
        }
 
    }

    /**
     * Runs an update merge with no base path, so paths resolve as relative style/ locations.
     * updateStyle is not called, so currentPath and isUpdateSuccess are not reset.
     */
    public static void main(String[] args) {
        update(true);

    }

}
