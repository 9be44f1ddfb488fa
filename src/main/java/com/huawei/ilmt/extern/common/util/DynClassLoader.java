package com.huawei.ilmt.extern.common.util;

import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

public final class DynClassLoader extends ClassLoader
{
    /**
     * Base location: either a path ending in ".jar", or a directory path that the constructor
     * extends to end with '/'.
     */
    private String    strClassPath = "";

    /**
     * True when strClassPath names a jar archive; it selects the archive branch in both findClass
     * and findResource.
     */
    private boolean   jarFile      = false;

    private static final int     iniCapacity = 10;
    private static final String  STR_SEPARATOR = "/";
    /**
     * 文件分割符.
     */
    private static final char    CH_SEPARATOR  = '/';

    /**
     * Static cache of loaders keyed by the normalized path string; createClassLoader adds to it
     * and only clearDynClass removes entries.
     */
    private static HashMap loaderMap = new HashMap(iniCapacity);

    private DynClassLoader(String strPath, final ClassLoader parent)
    {
        super(parent);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader","parent",getParent().toString());

        if(null == strPath){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader","DynClassLoader","null == strPath");
        }

        // The suffix test is case-sensitive, so "lib/a.JAR" is not treated as an archive and
        // becomes the directory path "lib/a.JAR/".
        if (strPath.endsWith(".jar"))
        {
            this.jarFile = true;
        }
        else if (!strPath.endsWith(STR_SEPARATOR))
        {
            // The trailing slash lets findClass append the class path directly, e.g. "classes"
            // plus "com/x/A.class" gives "classes/com/x/A.class".
            strPath = new StringBuffer().append(strPath).append(STR_SEPARATOR).toString();
        }

        this.strClassPath = strPath;
    }

    public static ClassLoader createClassLoader(final String strPath)
    {
        // The parent is the loader that defined this class; its Class object is looked up by name
        // once and then kept in dynClassLoaderClass.
        return createClassLoader(strPath, (dynClassLoaderClass == null ? (dynClassLoaderClass = classForName("com.huawei.ilmt.extern.common.util.DynClassLoader"))
                : dynClassLoaderClass).getClassLoader());
    }

    public static ClassLoader createClassLoader(final String strPath, final ClassLoader parent)
    {
        // Null or blank paths give null instead of a loader.
        if ((null == strPath) || (0 == strPath.trim().length()))
        {
            return null;
        }

        ClassLoader cl = null;

        // After this step "C:\lib\a.jar" and "C:/lib/a.jar" share one cache entry.
        final String strJarPath = strPath.replace('\\', '/');

        // A cached loader is returned as is, even when a different parent is passed than the one
        // it was created with.
        if (loaderMap.containsKey(strJarPath))
        {
            cl = (ClassLoader) loaderMap.get(strJarPath);
            return cl;
        }

        cl = new DynClassLoader(strJarPath, parent);

        loaderMap.put(strJarPath, cl);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "(String strPath, ClassLoader parent)", (new StringBuffer()).append(
                "strJarPath=").append(strJarPath).toString());

        return cl;
    }

    /**
     * Runs when the parent chain cannot supply the class. Exceptions raised while locating or
     * reading the bytes become ClassNotFoundException; in jar mode the archive is opened afresh on
     * every lookup.
     */
    protected Class findClass(final String className) throws ClassNotFoundException
    {
        if (null == className)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "findClass", "null == className");
            throw new ClassNotFoundException(className);
        }

        Class cls = null;
        String strFileName = null;

        // Directory mode builds the file path before the try block, e.g. base "/opt/cls/" and
        // "a.b.C" give "/opt/cls/a/b/C.class".
        if (false == this.jarFile)
        {
            final StringBuffer strBuf = new StringBuffer(this.strClassPath);
            strBuf.append(className.replace('.', CH_SEPARATOR));
            strBuf.append(".class");

            strFileName = strBuf.toString();
        }

        java.io.InputStream jarIn = null;
        java.io.FileInputStream fileIn = null;
        JarFile openJar = null;

        try
        {
            int ch = -1;

            if (this.jarFile)
            {
                // Jar entries are named from the archive root, so "a.b.C" looks up "a/b/C.class"
                // with no base prefix.
                final StringBuffer strBuf = new StringBuffer(className.replace('.', CH_SEPARATOR));
                strBuf.append(".class");

                strFileName = strBuf.toString();

                // The archive is opened read-only with verification enabled.
                final JarFile jarFile = new JarFile(new File(this.strClassPath).getAbsoluteFile(), true, ZipFile.OPEN_READ);
                openJar = jarFile;

                final JarEntry entry = jarFile.getJarEntry(strFileName);

                // The archive is closed before throwing.
                if (null == entry)
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "DynClassLoader", "findClass", "null == entry");

                    jarFile.close();

                    throw new ClassNotFoundException(className);
                }

                jarIn = jarFile.getInputStream(entry);

                final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();

                // Bytes are copied one at a time until read returns -1 at end of stream.
                ch = jarIn.read();

                while (-1 != ch)
                {
                    out.write(ch);

                    ch = jarIn.read();
                }

                final byte[] contents = out.toByteArray();

                cls = super.defineClass(className, contents, 0, contents.length);

                // The finally block closes the same objects again, which covers paths where an
                // exception skips these calls.
                jarIn.close();
                out.close();
                jarFile.close();
            }
            else
            {
                final File clsFile = new File(strFileName).getAbsoluteFile();

                final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();

                fileIn = new java.io.FileInputStream(clsFile);

                ch = fileIn.read();

                while (-1 != ch)
                {
                    out.write(ch);

                    ch = fileIn.read();
                }

                final byte[] contents = out.toByteArray();

                cls = super.defineClass(className, contents, 0, contents.length);

                fileIn.close();
                out.close();
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "DynClassLoader", "findClass()", e.toString());

            // Only the class name is carried; the underlying exception text goes to the trace.
            throw new ClassNotFoundException(className);
        }
        finally
        {
            if (null != jarIn)
            {
                try
                {
                    jarIn.close();
                }
                catch (java.io.IOException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "DynClassLoader", "findClass", e.toString());
                }
            }

            if (null != fileIn)
            {
                try
                {
                    fileIn.close();
                }
                catch (java.io.IOException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "DynClassLoader", "findClass", e.toString());
                }
            }

            if (null != openJar)
            {
                try
                {
                    openJar.close();
                }
                catch (java.io.IOException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "DynClassLoader", "findClass", e.toString());
                }
            }
        }

        return cls;
    }

    /**
     * An archive that cannot be opened also yields null; directory mode does not check that the
     * file exists.
     */
    protected java.net.URL findResource(final String name)
    {
        if(null == name){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader","findResource","null == name");
        }

        String strFullName = null;

        if (this.jarFile)
        {
            // A resource the jar lacks gives null.
            try (JarFile jar = new JarFile(new File(this.strClassPath).getAbsoluteFile(), true, ZipFile.OPEN_READ))
            {
                if (null == jar.getEntry(name))
                {
                    return null;
                }
            }
            catch (java.io.IOException e)
            {
                return null;
            }

            // Jar URLs take the form "jar:file:<path>!/<name>", e.g.
            // "jar:file:/opt/lib/a.jar!/img/x.png".
            final StringBuffer strUrlNameBuf = new StringBuffer("jar:file:");
            strUrlNameBuf.append(getRightPath(this.strClassPath));
            strUrlNameBuf.append("!/");
            strUrlNameBuf.append(name);

            strFullName = strUrlNameBuf.toString();
        }
        else
        {
            final StringBuffer strUrlNameBuf = new StringBuffer("file://");
            strUrlNameBuf.append(getRightPath(this.strClassPath));
            final int at = strUrlNameBuf.indexOf(":", 6);
            if (-1 != at)
            {
                strUrlNameBuf.insert(at + 1, "@");
            }

            // In directory mode strClassPath already ends with '/', so the name is appended
            // directly.
            strFullName = new StringBuffer().append(strUrlNameBuf.toString()).append(name).toString();
        }

        try
        {
            // ClassLoader's own findResource returns null, so callers normally get the URL built
            // below.
            java.net.URL url = super.findResource(strFullName);

            if (null != url)
            {
                return url;
            }

            // For a directory the URL is built from the string without checking that the resource
            // exists. A malformed string yields null.
            url = new java.net.URL(strFullName);

            return url;
        }
        catch (java.net.MalformedURLException mue)
        {
            return null;
        }
    }

    private String getRightPath(final String path)
    {
        String strFullPath = "";

        if(null == path){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader","getRightPath","null == path");
        }

        // Relative paths containing ".." are prefixed with user.dir, e.g. "../lib/a.jar" under "/opt/app"
        // becomes "/opt/app/../lib/a.jar". Other paths are kept as given, even relative ones.
        if (-1 == path.indexOf("..") || new File(path).isAbsolute())
        {
            strFullPath = path;
        }
        else
        {
            final String strUserDir = System.getProperty("user.dir");

            strFullPath = new StringBuffer().append(strUserDir).append(STR_SEPARATOR).append(path).toString();
        }

        // Separator replacement mostly affects the user.dir prefix, because createClassLoader has
        // already turned backslashes into '/'.
        return strFullPath.replace(File.separatorChar, CH_SEPARATOR);
    }

    /**
     * 获取是否卸载动态链接库的配置值
     *
     * @return String 是否卸载动态链接库的配置值，未配置时为null
     */
    private static String getUnloadNativeLibrary()
    {
        // 获取当前登录信息
        final ImapOnlineModel imapOnlineModel = ImapLoginMgr.getInstance().getOnlineEntry();

        // 版本适配器路径管理者
        VersionPathManager versionPathManager = VersionPathManager.getInstance();

        // 当前网元类型对应的产品路径
        final String strProAdpPath = versionPathManager.getLmtProductPath(imapOnlineModel.neTypeID);

        CommStyleManager manager = CommStyleManager.getInstance();

        // The product path is joined to "common" with no separator added, so the file is found
        // only if that path already ends with one.
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strProAdpPath + "common" + File.separator + "productCfg.xml", false);
        if (null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "enableUnloadNativeLibrary", "productCfg.xml file not found ");
            return null;
        }

        // 获取关系配置文件中对应的数据容器
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);

        // Only the first area container of productCfg.xml is consulted.
        DescContainer unloadImplDesc = areaContainer.getDescContainer("UnloadNativeLibrary");
        
        /*
         * 用户未配置卸载动态链接库的，返回null，使用默认机制
         */
        if (null == unloadImplDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "enableUnloadNativeLibrary", "user not config the UnloadNativeLibrary");
            return null;
        }
        
        return unloadImplDesc.getParasItemValue("enable");
    }

    /**
     * 判断卸载动态链接库是否使能
     *
     * @return true 使能
     */
    private static boolean enableUnloadNativeLibrary()
    {
        // The comparison is case-sensitive: "TRUE" or "yes" count as disabled.
        return "true".equals(getUnloadNativeLibrary());
    }

    /**
     * 移除动态加载Jar, 用户使能时卸载动态链接库
     */
    public static void clearDynClass(String strPath)
    {
        if ((null == strPath) || (0 == strPath.trim().length()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "clearDynClass(String strPath)", "null == strPath");

            return;
        }
        
        // With no UnloadNativeLibrary entry the method returns before touching the cache, so the
        // loader stays cached and later createClassLoader calls for this path reuse it.
        if(null == getUnloadNativeLibrary())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "clearDynClass(String strPath)", "Default mechanism is used.");
            return;
        } 

        ClassLoader loader = null;

        final String strJarPath = strPath.replace('\\', '/');

        // Once the entry exists the loader is removed whether or not unloading is enabled, so the
        // next createClassLoader for this path builds a new loader; remove returns null when
        // nothing was cached, and that null is still passed to the unloader.
        loader = (ClassLoader) loaderMap.remove(strJarPath);

        if (enableUnloadNativeLibrary())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "public static void clearDynClass(String strPath)", "enable unloadNativeLibrary method.");
            try
            {
                UnloadNativeLibrary unl = new UnloadNativeLibraryImp();

                if (unl.unloadNativeLibrary(loader))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "public static void clearDynClass(String strPath)", "unloadNativeLibrary succesful!");
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "clearDynClass(String strPath)", (new StringBuffer()).append(
                "strJarPath=").append(strJarPath).toString());

        return;
    }

    /**
     * Walks from the given class up through its superclasses until one declares addURL(URL),
     * returning that method made accessible, or null once the superclass chain ends.
     */
    private static Method findAddURLMethod(Class clazz)
    {
        if (clazz == null)
        {
            return null;
        }

        Method result = null;

        try
        {
            result = clazz.getDeclaredMethod("addURL", urlClass == null ? (urlClass = classForName("java.net.URL"))
                    : urlClass);
            result.setAccessible(true);

            return result; // If we get this far, we succeeded.
        }
        catch (NoSuchMethodException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "DynClassLoader", "findAddURLMethod", e.toString());
        }
        catch (SecurityException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "DynClassLoader", "findAddURLMethod", e.toString());
        }

        return findAddURLMethod(clazz.getSuperclass());
    }

    /**
     * Returns true only when the reflective call completes; a null URL, a system loader class with
     * no addURL in its hierarchy, or any throwable from the call yields false.
     */
    public static boolean addURLToFrameworkClassPath(URL url)
    {
        if (url == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "addURLToFrameworkClassPath", "url == null");

            return false;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "addURLToFrameworkClassPath", url.toString());

        Method addURLMethod = findAddURLMethod(ClassLoader.getSystemClassLoader().getClass());

        if (addURLMethod == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "addURLToFrameworkClassPath", "addURLMethod == null");

            return false;
        }

        try
        {
            addURLMethod.invoke(ClassLoader.getSystemClassLoader(), url);
            
            return true;
        }
        catch (InvocationTargetException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "addURLToFrameworkClassPath", e.toString());
        }
        catch (Throwable t)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DynClassLoader", "addURLToFrameworkClassPath", t.toString());
        }

        return false;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError with the original as cause,
     * so callers can use it inline in expressions without a try block.
     */
    static Class classForName(java.lang.String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex)
        {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Lazily filled by createClassLoader on first use; urlClass is filled the same way by
     * findAddURLMethod.
     */
    static Class dynClassLoaderClass;

    static Class urlClass;
}
