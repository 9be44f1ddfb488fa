package com.huawei.iview.commstyle.utils;

import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

/**
 * <pre>
 * To be used to update mainfrm.
 * Conf file <code>conf/mainfrm/updateclient</code> is used to config the update method in main frame.
 * Update files under <code>conf/ext_*&#47;updateclient</code> are loaded after it.
 * Here is the example:
 * %Update_List_Begin
 * update1{ClassName=java.lang.Class;MethodName=forName;serialnumber=20}
 * update2{ClassName=java.lang.Class;MethodName=forName;serialnumber=90}
 * %Update_List_End
 * </pre>
 */
public class UpdateTool {

    // Declared before extPaths so that it is set when getExtPath() runs.
    private static FileFilter pathFilter = new FileFilter() {
        public boolean accept(File file) {
            if (file.isDirectory()
                    && file.getName().indexOf("ext_") == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Computed once at class load, relative to the process working directory, not the directories
     * given to startUpdate.
     */
    static public String[] extPaths = getExtPath();

    private static String FRAMEWORK_UPDATE_FILE = 
            "conf/mainfrm/updateclient";

    private static String _oldWorkingDir = null;

    private static String _newWorkingDir = null;

    /**
     * Return the old working dir string.
     * 
     * @return Old working dir string.
     */
    public static String getOldWorkingDir() {
        return _oldWorkingDir;
    }

    /**
     * Return new working dir string.
     * 
     * @return New working dir string.
     */
    public static String getNewWorkingDir() {
        return _newWorkingDir;
    }

    /**
     * To update mainfrm.
     * 
     * @param oldWorkingDir Old working dir.
     * @param newWorkingDir New working dir.
     */
    public static void startUpdate(String oldWorkingDir, 
            String newWorkingDir) {
        // Trace output is set up first so that everything below goes to UpdateTrace.txt.
        DebugTracer
                .identifyDebugParam(new String[] { "-debuglevel", "1",
                        "-showtrace", "false", "-enabledebug", "true",
                        "-tracefile", "UpdateTrace.txt" });
        DebugTracer.trace("old working dir:" + oldWorkingDir);
        DebugTracer.trace("new working dir:" + newWorkingDir);

        // Ensures a trailing separator, so "/opt/old" becomes "/opt/old/". A path already ending
        // in a backslash is kept as is. A null argument throws here.
        if (oldWorkingDir.endsWith("/") || oldWorkingDir.endsWith("\\")) {
            _oldWorkingDir = oldWorkingDir;
        } else {
            _oldWorkingDir = oldWorkingDir + '/';
        }

        if (newWorkingDir.endsWith("/") || newWorkingDir.endsWith("\\")) {
            _newWorkingDir = newWorkingDir;
        } else {
            _newWorkingDir = newWorkingDir + '/';
        }

        loadUpdateFiles();
    }

    /**
     * load update file and execute updating.
     */
    private static void loadUpdateFiles() {
        UpdateList updateList = UpdateList
                .loadUpdateList(FRAMEWORK_UPDATE_FILE);
        if (updateList == null) {
            updateList = new UpdateList();
        }

        if (extPaths != null && extPaths.length > 0) {
            for (int i = 0; i < extPaths.length; i++) {
                // Extension files are loaded after the framework file and merged by serial number.
                // The serial decides invocation order, not the directory.
                updateList.loadExtUpdateList("conf/"
                        + extPaths[i]
                                + "/updateclient");
            }
        }

        Vector vct = updateList.getUpdateList();
        if (vct == null || vct.size() < 1) {
            return;
        }

        int listSize = vct.size();
        UpdateInformation updateInfo = null;
        for (int i = 0; i < listSize; i++) {
            updateInfo = (UpdateInformation) vct.elementAt(i);
            // Each method is invoked in sorted order. A failure is only traced and the remaining
            // updates still run.
            update(updateInfo.getClassName(), updateInfo.getMethodName());
        }
    }

    /**
     * To invoke update method with original parameter.
     * 
     * @param className Class name.
     * @param methodName Method name.
     */
    @SuppressWarnings("unchecked")
    private static void update(String className, String methodName) {
        DebugTracer.trace("Start to invoke: " + className + '.' 
                + methodName);
        try {
            Class cls = Class.forName(className);
            // The class needs an accessible no-argument constructor, even when the method is
            // static.
            Object instance = cls.newInstance();

            // Only pass null parameter to update method.
            Object[] parameters = null;
            // Finds only a public method with no parameters.
            Method method = cls.getMethod(methodName, null);
            method.invoke(instance, parameters);

        } catch (Exception e) {
            DebugTracer.trace(e);
            DebugTracer.trace("Failed to invoke: " + className + '.' 
                    + methodName);
            return;
        }

        DebugTracer.trace("Succeed to invoke: " + className + '.'
                + methodName);
    }

    public static String[] getExtPath() {
        File confPath = new File("style/defaultstyle/conf/");
        if (confPath.exists()) {
            File[] dirs = confPath.listFiles(pathFilter);
            if (dirs != null && dirs.length > 0) {
                String[] paths = new String[dirs.length];
                for (int i = 0; i < dirs.length; i++) {
                    paths[i] = dirs[i].getName();
                }
                // listFiles gives no guaranteed order, so names are sorted to make the extension
                // load order repeatable, for example ext_a before ext_b.
                Arrays.sort(paths);
                return paths;
            }
        }

        // An empty array, not null, when the directory or any matching subdirectory is absent.
        return new String[0];
    }

    public static void main(String[] args) {
        // Both working directories are required. Otherwise only the usage line is traced.
        if (args.length < 2) {
            DebugTracer.trace("java com.huawei.iview.commstyle.utils."
                    + "UpdateTool <oldWorkingDir> <newWorkingDir>");
            return;
        }

        startUpdate(args[0], args[1]);
    }
}
