package com.huawei.help.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

/**
 * Removes Web Start jar files left from earlier runs. The data file holds the cached jar paths
 * recorded on the previous run, one per line.
 */
public class GarbageCleanEngine {
    private static final int INIT_SIZE = 16;

    //according to java webstart rule
    private static final String META_INF = "META-INF";

    private static final String HEAD_WORD = "jar:file:/";

    private static final String PATH_FLAG = "jar:file:";

    private static final String TRAIL_WORD = "!/" + META_INF;

    /**
     * clean the XMjar file which dont using any more
     * can delete ,can not delete
     * @param oldPathDataFile file holding the saved jar file paths
     * */
    public static void cleanGarbage(File oldPathDataFile) {
        String[] classPaths = loadClassPaths();

        // First run: there is no earlier list to compare against, so only record the current
        // paths.
        if (!oldPathDataFile.exists()) {
            //not more operations needs
            saveClassPaths(classPaths, oldPathDataFile);
            return;
        }

        if (null == classPaths) {
            return;
        }

        String[] oldPaths = loadOldClassPaths(oldPathDataFile);

        //find the trash jar file which should be delete , by set
        HashSet currentPathSet = new HashSet(INIT_SIZE);

        // Old paths are looked up in a set, so each test against the current paths is a single
        // hash lookup.
        for (int i = 0; i < classPaths.length; i++) {
            currentPathSet.add(classPaths[i]);
        }

        String[] temp = null;

        //delete the old jar file from disk
        for (int i = 0; i < oldPaths.length; i++) {
            //if not contain in the current set
            if (!currentPathSet.contains(oldPaths[i])) {
                File delFile = new File(oldPaths[i]);

                if (delFile.exists()) {
                    if (!delFile.delete()) {
                        DebugTools.writeWarningLog(
                            "GarbageCleanEngine:delete jar file faild,path = " +
                            oldPaths[i]);

                        //keep it in the saved path list
                        temp = new String[classPaths.length + 1];
                        System.arraycopy(classPaths, 0, temp, 0,
                            classPaths.length);
                        temp[classPaths.length] = oldPaths[i];
                        classPaths = temp;
                    } else {
                        DebugTools.writeDetailLog(
                            "GarbageCleanEngine:delete trash jar file success : " +
                            oldPaths[i]);

                        //same for IM and RT files
                        delFile = null;

                        // The IM and RT companions sit at the same path with every "/XM" swapped.
                        // For example ".../XMclient/lib/x" becomes ".../IMclient/lib/x".
                        // parseJarPath then trims the cached file name.
                        String _IM_Path = oldPaths[i].replaceAll("/XM", "/IM");
                        _IM_Path = parseJarPath(_IM_Path);

                        String _RT_Path = oldPaths[i].replaceAll("/XM", "/RT");
                        _RT_Path = parseJarPath(_RT_Path);

                        File _IM_File = new File(_IM_Path);
                        File _RT_File = new File(_RT_Path);

                        if (_IM_File.exists()) {
                            if (!_IM_File.delete()) {
                                DebugTools.writeWarningLog(
                                    "GarbageCleanEngine:delete IM file faild,path = " +
                                    _IM_Path);

                                // If the IM file cannot be deleted, the RT file is left as well.
                                // Neither companion is added to the saved list.
                                continue;
                            } else {
                                DebugTools.writeDetailLog(
                                    "GarbageCleanEngine:delete trash IM file success : " +
                                    _IM_Path);
                            }
                        }

                        if (_RT_File.exists()) {
                            if (!_RT_File.delete()) {
                                DebugTools.writeWarningLog(
                                    "GarbageCleanEngine:delete RT file faild,path = " +
                                    _RT_Path);
                            } else {
                                DebugTools.writeDetailLog(
                                    "GarbageCleanEngine:delete trash RT file success : " +
                                    _RT_Path);
                            }
                        }
                    }
                }
            }
        }

        // The saved list is the current paths plus any old jars that could not be deleted.
        saveClassPaths(classPaths, oldPathDataFile);
    }

    /**
     * load the current jar file path form FileyXyz.jar/META-INF/ file names
     *
     * */
    private static String[] loadClassPaths() {
        try {
            return parseClassPath();
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * load the old jar file path from the given file, one path per line
     *
     * */
    private static String[] loadOldClassPaths(File f) {
        // An empty file gives an empty array. Blank lines come back as empty strings. Any read
        // failure returns null.
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));

            ArrayList al = new ArrayList(INIT_SIZE);
            String line = null;

            while (true) {
                line = br.readLine();

                if (null == line) {
                    break;
                }

                al.add(line);
            }

            Object[] os = al.toArray();
            String[] classPaths = new String[os.length];

            for (int i = 0; i < classPaths.length; i++) {
                classPaths[i] = (String) os[i];
                DebugTools.writeDebugLog("cleanGarbage:load old classpath = " +
                    classPaths[i]);
            }

            return classPaths;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * save the jar file path, far use
     *
     * @param classPaths jar file path array
     *
     * */
    private static void saveClassPaths(String[] classPaths, File f) {
        // With no paths, the existing data file is left untouched.
        if (null == classPaths) {
            //only for safe
            System.out.println("class path = null ??");

            return;
        }

        BufferedWriter bw = null;

        try {
            // Without append mode, the file is overwritten. Each path ends with '\n', so readLine
            // in loadOldClassPaths gets back one path per line. Both sides use the platform
            // default charset.
            bw = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(f)));

            for (int i = 0; i < classPaths.length; i++) {
                bw.write(classPaths[i]);
                DebugTools.writeDebugLog("GarbageCleanEngine: save classpath:" +
                    classPaths[i]);
                bw.write('\n');
                System.out.println("save path : " + classPaths[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bw) {
                try {
                    bw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * parse the class path using java webstart resources rule
     *
     * @return -  the jar file path, will use in other class
     * @throws IOException
     */
    private static String[] parseClassPath() throws IOException {
        ClassLoader cl = GarbageCleanEngine.class.getClassLoader();

        //find the path
        Enumeration e = cl.getResources(META_INF);
        ArrayList strArray = new ArrayList(INIT_SIZE);

        while (e.hasMoreElements()) {
            String path = e.nextElement().toString();
            System.out.println("find one path : " + path);

            //not check the jar path is end with jar
            strArray.add(path);
        }

        //not found any path
        if (0 == strArray.size()) {
            return null;
        }

        String[] paths = new String[strArray.size()];

        //simple the path
        for (int i = 0; i < paths.length; i++) {
            paths[i] = (String) strArray.get(i);

            //remove the jar head
            if ((File.separatorChar == '\\') && paths[i].startsWith(HEAD_WORD)) {
                paths[i] = paths[i].substring(HEAD_WORD.length(), paths[i].length() -
                        TRAIL_WORD.length());
            } else if (paths[i].startsWith(PATH_FLAG)) {
                paths[i] = paths[i].substring(PATH_FLAG.length(),
                        paths[i].length() - TRAIL_WORD.length());
            }

            System.out.println("find one path : " + paths[i]);
        }

        //keep only the paths inside the java webstart cache
        ArrayList clientClassPathList = new ArrayList(INIT_SIZE);
        // Backslashes are turned to '/' here and in fixClassPath, so both sides compare in the
        // same form.
        String cachePath = System.getProperty("deployment.user.cachedir")
                               .replace('\\', '/');
        System.out.println("cache path = " + cachePath);

        for (int i = 0; i < paths.length; i++) {
            paths[i] = fixClassPath(paths[i]);
            System.out.println("fix path:" + paths[i]);

            if (paths[i].startsWith(cachePath)) {
                clientClassPathList.add(paths[i]);
            }
        }

        //then not exist any client path
        if (0 == clientClassPathList.size()) {
            return null;
        }

        String[] classPaths = new String[clientClassPathList.size()];

        for (int i = 0; i < classPaths.length; i++) {
            classPaths[i] = (String) clientClassPathList.get(i);
            System.out.println("good path:" + classPaths[i]);
        }

        return classPaths;
    }

    /**
     * some url translated by java, not correct, like %20, \
     * only fix the %20(space) and replace the '\' with '/'
     * */
    private static String fixClassPath(String path) {
        // Only "%20" is decoded. Other escapes stay as they are.
        path = path.replaceAll("%20", " ");

        path = path.replace('\\', '/');

        return path;
    }

    /**
     * translate the jar file path which generate by java webstart to
     * the origin file path
     * @param jarPath  java webstart jar file path
     * @return the origin jar file path
     * */
    public static String parseJarPath(String jarPath) {
        int index = jarPath.lastIndexOf('/');

        String _head = jarPath.substring(0, index + 1);

        String _file_name = jarPath.substring(index + 1);

        //remove the 5 char prefix and everything after ".jar"
        _file_name = _file_name.substring(5);
        index = _file_name.indexOf(".jar");
        _file_name = _file_name.substring(0, index + 4);

        return _head + _file_name;
    }

    /**
     * delete the java webstart need not jar files
     * @param f  the folder which may need delete
     * */
    public static void removeDirectory(File f) {
        File[] childs = f.listFiles();

        for (int i = 0; i < childs.length; i++) {
            if (childs[i].isFile()) {
                childs[i].delete();
            } else {
                removeDirectory(childs[i]);
            }
        }

        f.delete();
    }

    /**
     * for test
     * */
    public static void main(String[] args) {
        String s = GarbageCleanEngine.parseJarPath(
                "C:/Documents and Settings/Administrator/Application Data/Sun/Java/Deployment/cache/javaws/http/D203.0.113.10/P8088/VV100R003C02B011_sp1/DMoms2600/DMlmt/XMclient/omu/lib/java-iviewclasses.jar17426tmp");

        System.out.println(s);
    }
}
