/*
 * Defines classes from a single jar file or class directory, keeping one cached loader per
 * normalized path. createClassLoader turns backslashes into slashes and returns the stored loader
 * for a known path. For a new path it builds a loader whose parent defaults to the loader of this
 * class. findClass then reads the class bytes from the jar entry or from the .class file under the
 * directory, and findResource builds a jar: or file: URL and opens it once to check that it
 * exists. A separate static helper adds a URL to the system class loader through an addURL method
 * found by reflection.
 */
package com.huawei.help.tools;

import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

/**
 * 动态加载类并以此类构造对象
 */

public final class DynClassLoader extends ClassLoader
{
    /**
     * Holds the jar path, or a directory path ending in a slash; set once by the constructor.
     */
    private String strClassPath = "";

    /**
     * True when the path ends in .jar; it chooses jar-entry reading over plain files in findClass
     * and findResource.
     */
    private boolean jarFile = false;
    
    private static final int iniCapacity = 10;
    
    private static final String STR_SEPARATOR = "/";
    
    private static final char CH_SEPARATOR = '/';

    /**
     * 从指定地址寻找类的类加载器哈希表
     */
    private static HashMap loaderMap = new HashMap(iniCapacity);
  
    /**
     * 构造一个从指定路径加载类的类加载器
     * @param strPath
     * @param parent
     */
    private DynClassLoader(String strPath, ClassLoader parent)
    {
        super(parent);
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader","parent",getParent().toString());
        if(null == strPath)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader",
                "DynClassLoader","null == strPath");
        }

        // The suffix test is case-sensitive, so a path ending in .JAR is handled as a directory.
        if(strPath.endsWith(".jar"))
        {
            jarFile = true;
        }
        else
        {
            // Directories get a trailing slash so that a class path can be appended directly; for
            // example, lib/classes becomes lib/classes/.
            if(!strPath.endsWith(STR_SEPARATOR))
            {
                strPath = strPath + STR_SEPARATOR;
            }
        }

        strClassPath = strPath;
    }
    
    /**
     * 以默认方式构建类加载器
     * @param strPath 它可以是一个Jar文件（最后用.jar结尾），也可以是一个
     * 类文件的基本路径。
     * @return
     */
    public static ClassLoader createClassLoader(String strPath)
    {
        // The parent is the loader that defined DynClassLoader itself; the Class object is looked
        // up by name once and kept in dynClassLoaderClass.
        return createClassLoader(strPath, 
            (dynClassLoaderClass==null?
                (dynClassLoaderClass = classForName("com.huawei.help.tools.DynClassLoader")):dynClassLoaderClass).getClassLoader());
    }
    
    /**
     * 构建一个针对我们指定位置的类加载器，同一位置返回已缓存的加载器。
     * @param strPath 参照createClassLoader(String)方法 
     * @param parent 哪个类加器加载该类加载器。
     * @return
     */
    public static ClassLoader createClassLoader(String strPath, ClassLoader parent)
    {
        // A null or blank path gives null instead of a loader.
        if(null == strPath || 0 == strPath.trim().length())
        {
            return null;
        }

        String strJarPath = strPath.replace('\\', CH_SEPARATOR);
        
        // A cached loader is returned even when a different parent is passed, so parent only
        // matters the first time a path is seen.
        if(loaderMap.containsKey(strJarPath))
        {
            return (ClassLoader) loaderMap.get(strJarPath);
        }
        else //不存在
        {                
            ClassLoader loader = new DynClassLoader(strJarPath, parent);
            loaderMap.put(strJarPath, loader);
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"DynClassLoader",
                "(String strPath, ClassLoader parent)","strJarPath="+strJarPath);
            return loader;
        }
    }
    
    /**
     * 准备完该加器之后，我们需要手动加载相应的类，比如：
     * Class clazz = clsLoader.loadClass(classFullName);
     * 再通过相应的方法创式对象：比如：
     * Object obj = clazz.newInstance();
     */
    protected Class findClass(String className) throws ClassNotFoundException
    {
        if(null == className)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","findClass","null == className");
            throw new ClassNotFoundException(className);
        }
        
        Class cls = null;
        String strFileName = null;

        // In directory mode the file is the base path plus the class name with dots turned into
        // slashes; for example, lib/ and a.b.C give lib/a/b/C.class.
        if(!jarFile)
        {
            StringBuffer strBuf = new StringBuffer(strClassPath);
            strBuf.append(className.replace('.', CH_SEPARATOR));
            strBuf.append(".class");
            strFileName = strBuf.toString();
        }

        InputStream jarIn = null;
        FileInputStream fileIn = null;
        JarFile openJar = null;
        
        try
        {
            if(jarFile)
            {
                StringBuffer strBuf = new StringBuffer(className.replace('.', CH_SEPARATOR));
                strBuf.append(".class");
                strFileName = strBuf.toString();

                // In jar mode the entry name is the class name with slashes plus .class, so a.b.C
                // is looked up as a/b/C.class; the jar is opened again on every findClass call.
                JarFile jarFile = new JarFile(
                    new File(strClassPath).getAbsoluteFile(), true, ZipFile.OPEN_READ);
                openJar = jarFile;
                JarEntry entry = jarFile.getJarEntry(strFileName);

                if(null == entry)
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE,
                        "DynClassLoader","findClass","null == entry");
                    // Closed here before throwing; closing it again in the finally block is
                    // harmless.
                    jarFile.close();
                    throw new ClassNotFoundException(className);
                }

                jarIn = jarFile.getInputStream(entry);

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                
                // Copies the bytes one at a time into memory until read returns -1.
                for(int ch = jarIn.read(); -1 != ch; ch = jarIn.read())
                {
                    out.write(ch);
                }

                byte[] contents = out.toByteArray();

                // Defines the class in this loader, so it belongs to this loader and path rather
                // than to the parent.
                cls = super.defineClass(className, contents, 0, contents.length);

                jarIn.close();
                out.close();
                jarFile.close();
            }
            else
            {
                File clsFile = new File(strFileName).getAbsoluteFile();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                 
                fileIn = new FileInputStream(clsFile);
                
                for(int ch = fileIn.read(); -1 != ch; ch = fileIn.read())
                {
                    out.write(ch);
                }
                
                byte[] contents = out.toByteArray();
  
                cls = super.defineClass(className, contents, 0, contents.length);
                fileIn.close();
                out.close();
            }
        }
        catch(Exception e)
        {
            // I/O failures from either branch reach callers only as ClassNotFoundException, and
            // the cause is traced at detail level.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "DynClassLoader","findClass()",e.toString());
            throw new ClassNotFoundException(className);
        }
        finally
        {
            // The finally block releases the entry stream, the jar and the file stream on every
            // exit, including when reading or defineClass fails.
            if(null != jarIn)
            {
                try
                {
                    jarIn.close();
                }
                catch (IOException e1)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                        "DynClassLoader","findClass",e1.toString());
                }
            }
            
            if(null != openJar)
            {
                try
                {
                    openJar.close();
                }
                catch (IOException e1)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                        "DynClassLoader","findClass",e1.toString());
                }
            }

            if(null != fileIn)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException e1)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                        "DynClassLoader","findClass",e1.toString());
                }
            }

        }
        
        return cls;
    }
    
    protected URL findResource(String name)
    {
        if(null == name)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","findResource","null == name");
        }
        
        String strFullName = null;
        
        // The jar form is jar:file:<path>!/<name> and the directory form is file:<path><name>,
        // which relies on the trailing slash the constructor adds; for example, lib/x.jar and
        // img/a.gif give jar:file:lib/x.jar!/img/a.gif.
        if(jarFile)
        {
            StringBuffer strUrlNameBuf = new StringBuffer("jar:file:");
            strUrlNameBuf.append(getRightPath(strClassPath));
            strUrlNameBuf.append("!/");
            strUrlNameBuf.append(name);
            strFullName = strUrlNameBuf.toString();
        }    
        else
        {
            StringBuffer strUrlNameBuf = new StringBuffer("file:");
            strUrlNameBuf.append(getRightPath(strClassPath));
            strFullName = 
                strUrlNameBuf.toString()+name;            
        }

        try
        {
            // The URL is built from the string, then opened once to confirm the entry or file
            // exists.
            URL url = super.findResource(strFullName);
            
            if(null != url)
            {
                return  url;
            }

            url = new URL(strFullName);
            URLConnection conn = url.openConnection();
            // Caching is off so that the existence probe reads the current jar or file rather than
            // a cached copy.
            conn.setUseCaches(false);
            conn.getInputStream().close();
            return url;
        }
        catch(IOException mue)
        {
            // A missing entry or file, or a malformed URL (MalformedURLException is an
            // IOException), gives null.
            return null;
        }
    }

    private String getRightPath(String path)
    {
        if(null == path)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","getRightPath","null == path");
        }
        
        String strFullPath = "";
        
        // A path containing .. is prefixed with the working directory from user.dir; for example,
        // ../x.jar run from /opt/app becomes /opt/app/../x.jar. Other paths are used as they are.
        if(-1 == path.indexOf(".."))
        {
            strFullPath = path;
        }
        else
        {
            String strUserDir = System.getProperty("user.dir");
            strFullPath = strUserDir+STR_SEPARATOR+path;
        }
        
        // Platform separators become slashes for use in URLs; on Windows, C:\a becomes C:/a.
        return strFullPath.replace(File.separatorChar, CH_SEPARATOR);
    }
    
    /**
     * Walks up the class hierarchy from the given class until some class declares addURL(URL),
     * makes that method accessible and returns it; returns null once the walk passes Object.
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
            result = clazz.getDeclaredMethod("addURL", 
                urlClass==null?(urlClass = classForName("java.net.URL")):urlClass);
            result.setAccessible(true);
            return result;
        }
        catch (NoSuchMethodException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "DynClassLoader","findAddURLMethod",e.toString());
        }
        catch (SecurityException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "DynClassLoader","findAddURLMethod",e.toString());
        }
        // Recursion ends when getSuperclass returns null above Object.
        return findAddURLMethod(clazz.getSuperclass());
    }

    /**
     * Add new URL to the class path, so that any class, or resource accessed
     * after this call will be able to load this resource.
     */
    public static boolean addURLToFrameworkClassPath(URL url)
    {
        if (url == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","addURLToFrameworkClassPath","url == null");
            return false;
        }
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "DynClassLoader","addURLToFrameworkClassPath",url.toString());
        
        // The search starts at the runtime class of the system class loader, and the method found
        // is invoked on that same loader so that later lookups through it see the URL.
        Method addURLMethod = 
            findAddURLMethod(ClassLoader.getSystemClassLoader().getClass());
        
        if (addURLMethod == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","addURLToFrameworkClassPath","addURLMethod == null");
            return false;
        }
        
        try
        {
            addURLMethod.invoke(ClassLoader.getSystemClassLoader(), url);
            return true;
        }
        catch (InvocationTargetException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","addURLToFrameworkClassPath",e.toString());
        }
        catch (Throwable t)
        {
            // Any other failure, such as an access or argument error, is traced and reported as
            // false.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DynClassLoader","addURLToFrameworkClassPath",t.toString());
        }
        return false;
    }


    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     *
     * @param className    The name of the class
     * @return             The Class
     */
    static Class classForName (String className) {
        try {
            try
            {
                // A checked ClassNotFoundException becomes NoClassDefFoundError with the original
                // as its cause; the outer catch passes every Throwable through rethrow unchanged.
                return Class.forName(className);
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Class objects stored on first use by createClassLoader and by findAddURLMethod, so each name
     * is resolved once.
     */
    static Class dynClassLoaderClass;
    static Class urlClass;
    
    /**
     * Throws x as it is while declaring only a type parameter, so checked exceptions escape
     * without a throws clause; the RuntimeException return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T)x;
    }
}
