package com.huawei.iview.framework.classmanangement;

import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>
 * 功能描述：动态class加载器 <br>
 * </p>
 * <p>
 * 设计思想： 继承Classloader,完成class加载 <br>
 * </p>
 */
public final class DynClassLoader extends ClassLoader {
    /**
     * Class路径.
     */
    private String strClassPath = "";

    /**
     * 是否是Jar文件.
     */
    private boolean isJarFile = false;

    /**
     * 分隔符.
     */
    private static final String STR_SEPARATOR = "/";

    /**
     * 分隔符.
     */
    private static final char CH_SEPARATOR = '/';

    /**
     * 保存已经加载的class.
     */
    private static final Map loadedClassMap = Collections
            .synchronizedMap(new HashMap());

    /**
     * 实例对象数据，当反复收到同一路径时，直接返回存放的对象
     */
    private static final Map instanceMap = new HashMap();

    /**
     * 构造函数.
     * 
     * @param strClassPath
     *            java.lang.String
     */
    private DynClassLoader(String strClassPath) {
        // 构造类的路径
        if (strClassPath.endsWith(".jar")) {
            // A .jar path is kept exactly as given and is later opened as a file.
            isJarFile = true;
        } else {
            // Directory paths get a trailing slash so class file paths can be appended directly:
            // "classes" plus "com/x/A.class" gives "classes/com/x/A.class".
            if (!strClassPath.endsWith(STR_SEPARATOR)) {
                strClassPath += STR_SEPARATOR;
            }
        }
        this.strClassPath = strClassPath;
    }

    /**
     * 实例化对象DynClassLoader.
     * 
     * @param strClassPath
     *            java.lang.String
     * @return java.lang.ClassLoader
     */
    public static synchronized ClassLoader getDynClassLoader(
            final String strClassPath) {

        // Null or blank paths get no loader; ClassManager.loadClass turns that null into
        // ClassNotFoundException.
        if (strClassPath == null || strClassPath.trim().length() == 0) {
            return null;
        }

        // Backslashes become slashes before lookup, so "lib\a.jar" and "lib/a.jar" share one
        // instance. The key is taken before the constructor adds a trailing slash, so "classes"
        // and "classes/" get separate instances.
        String strNewPath = strClassPath.replace('\\', CH_SEPARATOR);

        // This method is synchronized because instanceMap is a plain HashMap, and it is touched
        // only here and in recordInstance, which is called only here.
        if (instanceMap.containsKey(strNewPath)) {
            return (ClassLoader) instanceMap.get(strNewPath);
        }

        DynClassLoader classLoader = new DynClassLoader(strNewPath);
        recordInstance(strNewPath, classLoader);
        return classLoader;
    }

    /**
     * 重写toString方法.
     * 
     * @return java.lang.String
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("[");
        buff.append("IsJar=").append(isJarFile).append(", ");
        buff.append("Path=").append(strClassPath).append(", ");
        // The loaded class count comes from the static map, so it covers every instance and not
        // just this one.
        buff.append("LoadedClass=").append(loadedClassMap.size());
        buff.append("]");
        return buff.toString();
    }

    /**
     * 自行实现的查找功能.
     * 
     * @param strClassName
     *            java.lang.String
     * @return java.lang.Class
     */
    protected Class findClass(final String strClassName)
            throws ClassNotFoundException {
        DebugTracer.trace(getInformation("Begin load class : ", strClassName));
        // A class already known to the shared map, to this loader or to the system class loader is
        // returned without reading any bytes.
        Class objClass = findAllClass(strClassName);
        if (objClass != null) {
            DebugTracer.trace(getInformation("End load class : ",
                    strClassName));
            return objClass;
        }
        if (isJarFile) {
            // Inside a jar, the entry name is relative to the jar root, e.g. "com/x/A.class"; for
            // a directory, the full file path is built from the path prefix.
            objClass = loadJarFile(strClassName.replace('.', CH_SEPARATOR)
                    + ".class", strClassName);
        } else {
            objClass = loadClassFile(strClassPath
                    + strClassName.replace('.', CH_SEPARATOR) + ".class",
                    strClassName);
        }
        // Both loading paths throw rather than return null, so the new class is always recorded,
        // and later requests for the same name from any instance find it.
        recordClass(objClass);
        DebugTracer.trace(getInformation("End load class : ", strClassName));
        return objClass;
    }

    /**
     * findResource.
     * 
     * @param strName java.lang.String
     * @return java.net.URL
     */
    protected URL findResource(final String strName) {
        URL resource = null;
        StringBuffer strUrl = null;
        String strUrlName = null;
        if (isJarFile) {
            // For a jar, a missing entry yields null before any URL is built.
            if (!hasJarEntry(strName)) {
                return null;
            }
            // Example: path "lib/a.jar" and name "img/x.gif" give "jar:file:lib/a.jar!/img/x.gif".
            strUrl = new StringBuffer("jar:file:");
            strUrl.append(getRightPath(strClassPath));
            strUrl.append("!/");
            strUrl.append(strName);
            strUrlName = strUrl.toString();
        } else {
            strUrl = new StringBuffer("file://");
            strUrl.append(getRightPath(strClassPath));
            int iColon = strUrl.indexOf(":", 6);
            if (iColon != -1) {
                strUrl.insert(iColon + 1, "@");
            }
            // The directory path already ends with "/", so the name is appended without adding a
            // separator.
            strUrlName = strUrl.toString() + strName;
        }
        try {
            // ClassLoader's own findResource gives null. A URL is then built; for a directory it is
            // built whether or not the resource exists, and only a malformed URL yields null.
            resource = super.findResource(strUrlName);
            if (resource != null) {
                return resource;
            }
            resource = new URL(strUrlName);
        } catch (MalformedURLException mue) {
            // 某些bundle可能不存在，默认不用抛出异常
            resource = null;
        }
        return resource;
    }

    /**
     * 路径敏感，须对每个路径进行合法性检查 当strPath包含..的符号的话，进行修改合成正确路径
     * 
     * @param strPath
     *            String
     * @return String
     */
    private String getRightPath(String strPath) {
        String strDir = "";
        String strRightPath = "";
        // A relative path containing ".." is prefixed with user.dir without collapsing the "..".
        // For example, "../lib/a.jar" with user.dir "/opt/app" gives "/opt/app/../lib/a.jar". Any
        // other path is used as given.
        if (strPath.indexOf("..") == -1 || new File(strPath).isAbsolute()) {
            // 无..符号或是绝对路径的话，直接返回这个路径
            strRightPath = strPath;
        } else {
            // 是.., 先得到当前目录，再合成
            strDir = System.getProperty("user.dir");
            StringBuffer strBuffer = new StringBuffer(strDir + STR_SEPARATOR);
            strBuffer.append(strPath);
            strRightPath = strBuffer.toString();
        }
        // On Windows this turns backslashes into "/"; where the file separator is already "/",
        // nothing changes.
        return strRightPath.replace(File.separatorChar, CH_SEPARATOR);
    }

    /**
     * 判断jar包中是否存在指定条目.
     * 
     * @param strName
     *            String
     * @return boolean
     */
    private boolean hasJarEntry(final String strName) {
        // The jar is opened for each check and closed in finally; a missing or unreadable jar
        // counts as having no such entry.
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(new File(strClassPath), true, ZipFile.OPEN_READ);
            return jarFile.getEntry(strName) != null;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
            } catch (IOException e) {
                DebugTracer.trace(e);
            }
        }
    }

    /**
     * 查找已经加载的classes中的一个指定class,并返回.
     * 
     * @param strClassName
     *            java.lang.String
     * @return java.lang.Class
     */
    private static Class findDynLoadedClass(final String strClassName) {
        // Looks up by class name alone, whichever instance defined the class.
        if (loadedClassMap.containsKey(strClassName)) {
            return (Class) loadedClassMap.get(strClassName);
        }
        return null;
    }

    /**
     * 记录已经加载的class.
     * 
     * @param objClass
     *            java.lang.Class
     */
    private static synchronized void recordClass(final Class objClass) {
        if (objClass == null) {
            return;
        }
        // A later class with the same name replaces the earlier entry.
        loadedClassMap.put(objClass.getName(), objClass);
    }

    /**
     * 保存实例化对象.
     * 
     * @param strClassPath
     *            String
     * @param classLoader
     *            DynClassLoader
     */
    private static void recordInstance(final String strClassPath,
            final DynClassLoader classLoader) {
        // Null arguments are ignored, so no null key or value enters the map.
        if (strClassPath == null || classLoader == null) {
            return;
        }
        instanceMap.put(strClassPath, classLoader);
    }

    /**
     * 查找所有loaded class.
     * 
     * @param strClassName
     *            java.lang.String
     * @return java.lang.Class
     */
    private Class findAllClass(final String strClassName) {
        // Checks three places in order and returns the first hit: the shared static map, classes
        // this loader has already defined, then the system class loader.
        Class objClass = findDynLoadedClass(strClassName);
        if (objClass != null) {
            DebugTracer.trace(getInformation(
                    "Class has been loaded at findDynLoadedClass: ",
                    strClassName));
            return objClass;
        }

        objClass = super.findLoadedClass(strClassName);
        if (objClass != null) {
            DebugTracer.trace(getInformation(
                    "Class has been loaded at findLoadedClass: ",
                    strClassName));
            return objClass;
        }

        try {
            objClass = super.findSystemClass(strClassName);
            if (objClass != null) {
                DebugTracer.trace(getInformation(
                        "Class has been loaded at findSystemClass: ",
                        strClassName));
            }
        } catch (ClassNotFoundException error) {
            // Not finding the class in the system loader is an expected outcome here; objClass
            // stays null, so findClass goes on to read the bytes itself.
            DebugTracer
                    .trace(getInformation(
                            "Not found class at super.findSystemClass(String): ",
                            strClassName));
        } catch (Exception error) {
            DebugTracer
                    .trace(
                            getInformation(
                                    "Exception when invoke super.findSystemClass(String):",
                                    strClassName));
        }

        return objClass;
    }

    /**
     * 在指定的jar包中,查找的class,并返回.
     * 
     * @param strJarPath
     *            java.lang.String
     * @param strClassName
     *            java.lang.String
     * @throws java.lang.ClassNotFoundException
     * @return java.lang.Class
     */
    private Class loadJarFile(final String strJarPath,
            final String strClassName) throws ClassNotFoundException {
        // The jar is opened fresh on each call, and its entries are scanned for an exact name
        // match. The matching entry's bytes are read in full before the finally block closes the
        // jar, because the entry stream needs the jar to stay open.
        Class objClass = null;
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(new File(strClassPath), true, ZipFile.OPEN_READ);
            Enumeration enu = jarFile.entries();
            ZipEntry ze = null;
            while (enu.hasMoreElements()) {
                ze = (ZipEntry) enu.nextElement();
                if (ze.getName().equals(strJarPath)) {
                    objClass = loadClass(jarFile.getInputStream(ze),
                            strClassName);
                    break;
                }
            }

        } catch (Exception e) {
            // Any Exception, including the ClassNotFoundException from reading the entry, is
            // traced and rethrown as a new ClassNotFoundException carrying this loader's details.
            DebugTracer.trace(getInformation(
                    "Exception when load jar file. class name: ", strClassName));
            DebugTracer.trace(e);
            throw new ClassNotFoundException(
                    getExceptionMessage(strClassName));
        } finally {
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
            } catch (IOException e) {
                DebugTracer.trace("Exception when close file. ");
                DebugTracer.trace(e);
            }
        }
        // No entry matched the name, so nothing was read.
        if (objClass == null) {
            DebugTracer
                    .trace(getInformation(
                            "After Load jar file, the class still is null. class name: ",
                            strClassName));
            // 还要抛出ClassNotFoundException，否则就不会去其他地方找资源了
            throw new ClassNotFoundException(
                    getExceptionMessage(strClassName));
        }
        return objClass;
    }

    /**
     * 找通过文件路径的形式查找class,并返回.
     * 
     * @param strClassPath
     *            java.lang.String
     * @param strClassName
     *            java.lang.String
     * @throws java.lang.ClassNotFoundException
     * @return java.lang.Class
     */
    private Class loadClassFile(final String strClassPath,
            final String strClassName) throws ClassNotFoundException {
        try {
            // The parameter shadows the field and holds the full .class file path; a missing or
            // unreadable file becomes ClassNotFoundException.
            return loadClass(new FileInputStream(new File(strClassPath)),
                    strClassName);
        } catch (Exception error1) {
            throw new ClassNotFoundException(
                    getExceptionMessage(strClassName));
        }
    }

    /**
     * 通过输入流得到的class,并返回.
     * 
     * @param inputStream
     *            InputStream
     * @param strClassName
     *            java.lang.String
     * @throws java.lang.ClassNotFoundException
     * @return java.lang.Class
     */
    private Class loadClass(final InputStream inputStream,
            final String strClassName) throws ClassNotFoundException {
        // Null input is reported as ClassNotFoundException instead of failing later in
        // defineClass.
        if (inputStream == null || strClassName == null) {
            throw new ClassNotFoundException(
                    getExceptionMessage(strClassName));
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            // Reads one byte at a time until end of stream, so the whole class file is held in
            // memory before it is defined.
            int iReadNum = inputStream.read();
            while (iReadNum != -1) {
                buffer.write(iReadNum);
                iReadNum = inputStream.read();
            }
            result = buffer.toByteArray();
        } catch (IOException exception) {
            DebugTracer.trace(getInformation(
                    "IOException when load class: ", strClassName));
            DebugTracer.trace(exception);
            throw new ClassNotFoundException(
                    getExceptionMessage(strClassName));
        } finally {
            // The input stream is closed whether or not reading succeeded, which releases the file
            // or jar entry before the caller closes the jar.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException exception) {
                DebugTracer.trace("Exception when close file.");
                DebugTracer.trace(exception);
            }
        }
        // defineClass throws ClassFormatError or NoClassDefFoundError for malformed bytes or for a
        // name that does not match the class file; because these are Errors, they pass through the
        // callers' Exception handlers.
        return super.defineClass(strClassName, result, 0, result.length);
    }

    /**
     * 返回提示信息.
     * 
     * @param strPre
     *            java.lang.String
     * @param strClassName
     *            java.lang.String
     * @return java.lang.String
     */
    private String getInformation(final String strPre,
            final String strClassName) {
        // Example: "Begin load class : " and "com.x.A" give "Begin load class : com.x.A
        // [IsJar=true, Path=lib/a.jar, LoadedClass=3]".
        StringBuffer buff = new StringBuffer(strPre);
        buff.append(strClassName).append(" ").append(toString());
        return buff.toString();
    }

    /**
     * 返回异常提示信息.
     * 
     * @param strClassName
     *            java.lang.String
     * @return java.lang.String
     */
    private String getExceptionMessage(final String strClassName) {
        // Gives, for example, "Class: com.x.A not found. [IsJar=false, Path=classes/,
        // LoadedClass=0]".
        StringBuffer buff = new StringBuffer();
        buff.append("Class: ").append(strClassName);
        buff.append(" not found. ").append(toString());
        return buff.toString();
    }
}
