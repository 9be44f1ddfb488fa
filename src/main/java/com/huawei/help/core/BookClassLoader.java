/*
 * Class loader with no parent that serves help resources from a help directory and the jar or zip
 * books in it. createClassLoader picks the root. A plain file switches to its parent directory,
 * which is also searched as a loose directory. A directory may be replaced by its default-locale
 * subdirectory. getResource searches the loader's URLs, then paths relative to the directory URLs,
 * then two levels above them, adding jars named by jar:file: URLs as it goes. getResources lists
 * the HTML pages found under all current URLs.
 */
package com.huawei.help.core;

import com.huawei.help.common.DebugTools;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>
 * 帮助类加载器。
 * </p>
 * 
 *
 */
public class BookClassLoader extends URLClassLoader
{
    /**
     * 初始化本书列表时的大小。
     */
    private static final int INIT_BOOK_LIST_SIZE = 16;
    
    /**
     * 加载资源列表时的大小。
     */
    private static final int INIT_RESOURCES_LIST_SIZE = 200;
    
    /**
     * 是否包含相对路经。
     */
    private boolean includeHelpDir;
    
    /**
     * 创建一个帮助类加载器。
     * 
     * @param helpDir 放置帮助文件的目录，或jar文件，或HelpSet文件。
     * 
     * @return 帮助类加载器。
     * 
     * @throws BookException 书操作异常。
     */
    public static BookClassLoader createClassLoader(File helpDir)
        throws BookException
    {
        if (null == helpDir)
        {
            throw new BookException("helpDir == null");
        }
        
        if (!helpDir.exists())
        {
            throw new BookException(helpDir.getAbsolutePath() + " is not exists");
        }
        
        boolean includeHelpDir = false;
        // A file, such as a HelpSet file or a single jar, is handled through its directory. Its
        // name goes into help.hs and the absolute parent path into path.help.hs, and the parent
        // becomes the directory searched.
        if (!helpDir.isDirectory())
        {
            System.setProperty("help.hs", helpDir.getName());
            helpDir = helpDir.getAbsoluteFile().getParentFile();
            System.setProperty("path.help.hs", helpDir.getPath());
            includeHelpDir = true;
        }
        else
        {
            // 确保没有help.hs属性和path.help.hs属性
            System.getProperties().remove("path.help.hs");
            // For a directory both properties are removed, so no value left by an earlier
            // file-based call remains.
            System.getProperties().remove("help.hs");
            // 帮助中心根目录
            File localeDir = new File(helpDir, Locale.getDefault().toString());
            // A subdirectory named after the default locale, for example zh_CN inside the help
            // directory, replaces the directory when it exists.
            if (localeDir.exists())
            {
                helpDir = localeDir;
            }
        }
        
        URL[] urls = searchBooks(helpDir, includeHelpDir);
        
        return new BookClassLoader(urls, includeHelpDir);
        
    }
    
    /**
     * 搜索帮助目录下的所有帮助（jar文件）。
     * 
     * @param helpDir 帮助目录。
     * @param includeHelpDir 指示方式。
     * 
     * @return URL数组。
     */
    private static URL[] searchBooks(File helpDir, boolean includeHelpDir)
    {
        DebugTools.writeLog(1,
                            BookClassLoader.class.getSimpleName(),
                            "searchBooks",
                            "helpDir = " + helpDir.toString());
        
        ArrayList bookFileList = new ArrayList(INIT_BOOK_LIST_SIZE);
        
        // Only in file mode is the directory itself placed first on the URL list, ahead of the
        // jars found in it.
        if (includeHelpDir)
        {
            try
            {
                // getCanonicalFile resolves relative parts. toURL adds a trailing slash for an
                // existing directory, which getRelativeResource relies on when it appends names.
                bookFileList.add(helpDir.getCanonicalFile().toURL());
            }
            catch (Exception exception)
            {
                DebugTools.writeLogWrap(exception);
            }
        }
        
        File[] jarFiles = helpDir.listFiles(new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // The suffix match ignores case, so A.JAR and b.Zip are both accepted.
                return name.toLowerCase().endsWith(".jar") || name.toLowerCase().endsWith(".zip");
            }
        });
        // listFiles returns null when the directory cannot be listed; then only the directory
        // entry added above, if any, is returned.
        if ((null != jarFiles) && (0 != jarFiles.length))
        {
            for (int i = 0; i < jarFiles.length; i++)
            {
                DebugTools.writeLog(1,
                                    BookClassLoader.class.getSimpleName(),
                                    "searchBooks",
                                    jarFiles[i].toString());
                
                try
                {
                    // A file that cannot be turned into a URL is logged and left out, and the scan
                    // continues.
                    bookFileList.add(jarFiles[i].getCanonicalFile().toURL());
                }
                catch (Exception exception)
                {
                    DebugTools.writeLogWrap(exception);
                }
            }
        }
        
        return (URL[])bookFileList.toArray(new URL[bookFileList.size()]);
    }
    
    /**
     * 建立一个帮助类加载器。
     * <p>
     * 此构造函数不允许外部调用。
     * </p>
     * 
     * @param urls 指定类文件的URL列表。
     * @param includeHelpDir 帮助文件夹是否直接放置有HelpSet文件。
     */
    protected BookClassLoader(URL[] urls, boolean includeHelpDir)
    {
        // A null parent leaves only the bootstrap loader above this one, so application classpath
        // resources are not found through it.
        super(urls, null);
        this.includeHelpDir = includeHelpDir;
    }
    
    /**
     * 查找指定名称的资源。名称以jar:file:开头时，先把对应的jar包加入搜索路径；
     * 依次在本加载器的路径、帮助目录及其上两级目录中查找。
     * 
     * @param  name 资源名。
     * 
     * @return 资源的URL，找不到时返回<code>null</code>。
     */
    public URL getResource(String name)
    {
        if (null == name)
        {
            return null;
        }
        
        // Backslashes are normalized so that Windows-style names match the slash-separated names
        // used in URLs and archives.
        name = name.replace('\\', '/');
        
        URL url = null;
        
        if (name.startsWith("jar:file:"))
        {
            // 这是jar包中的helpset文件，要以jar: file:为前导。
            DebugTools.writeLog(1,
                                BookClassLoader.class.getSimpleName(),
                                "getResource(String name)",
                                name);
            
            String jarFileName = name;
            // The last !/ separates the jar from the entry. Without it the name cannot be split,
            // and null is returned.
            int index = jarFileName.lastIndexOf("!/");
            if (-1 == index)
            {
                return null;
            }
            
            // For jar:file:/h/a.jar!/doc/x.hs the name becomes doc/x.hs and the jar file becomes
            // /h/a.jar.
            name = jarFileName.substring(index + 2);
            
            try
            {
                File file = new File(jarFileName.substring("jar:file:".length(),
                                                           index));
                file = file.getCanonicalFile();
                // The jar is added to the search path before its existence is checked, and a
                // missing file is only logged.
                addJar(file.toURL());
                
                if (!file.exists())
                {
                    DebugTools.writeLog(2,
                                        BookClassLoader.class.getSimpleName(),
                                        "getResource(String name)",
                                        file.getPath() + " is not exist.");
                }
            }
            catch (Exception exception)
            {
                // Any failure here, such as an unresolvable path, is logged, and the lookup ends
                // with null.
                DebugTools.writeLogWrap(exception);
                
                return null;
            }
        }
        
        // Lookup order is this loader's own URLs, then files relative to directory URLs, then the
        // same relative lookup two levels higher. The first hit wins.
        url = getShelfResource(name);
        if (url != null)
        {
            return url;
        }
        url = getRelativeResource(name);
        if (url != null)
        {
            return url;
        }
        
        /*
         * 如果找不到，则继续查找帮助顶级目录的上层目录的上层目录有无此文件（针对组件目录）
         */
        DebugTools.writeLog(2,
                            BookClassLoader.class.getSimpleName(),
                            "getResource(String)",
                            "search resource in the parent forlder of helpCenter:");
        
        // With directory URL /h/help/ and name a/b.htm this tries /h/help/../../a/b.htm. It only
        // applies in file mode, since getRelativeResource returns null otherwise.
        url = getRelativeResource("../../" + name);
        
        if (url == null)
        {
            DebugTools.writeLog(2,
                                BookClassLoader.class.getSimpleName(),
                                "getResource(String)",
                                "the file not exist : " + name);
        }
        return url;
    }
    
    /**
     * addJar。
     * 
     * @param url URL
     */
    private void addJar(URL url)
    {
        // Jars are compared by URL path, so a jar requested repeatedly is added only once.
        if (!contains(url.getPath()))
        {
            addURL(url);
            DebugTools.writeLog(1,
                                BookClassLoader.class.getSimpleName(),
                                "addJar(URL url)",
                                "add jar: " + url.toString());
        }
        else
        {
            DebugTools.writeLog(1,
                                BookClassLoader.class.getSimpleName(),
                                "addJar(URL url)",
                                "the jar exist: " + url.toString());
        }
    }
    
    /**
     * contains。
     * 
     * @param path String
     * 
     * @return boolean
     */
    private boolean contains(String path)
    {
        URL[] urls = getURLs();
        for (int i = 0; i < urls.length; i++)
        {
            if (path.equals(urls[i].getPath()))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /** 
     * getShelfResource。
     * 
     * @param name String
     * 
     * @return URL
     */
    private URL getShelfResource(String name)
    {
        // findResource searches only this loader's own URLs, without delegating to a parent.
        URL url = super.findResource(name);
        
        return url;
    }
    
    /**
     * 获取相对路径资源。如没有找到资源，则返回<code>null</code>。
     * 
     * @param name 资源名
     * 
     * @return 资源。
     */
    private URL getRelativeResource(String name)
    {
        // Relative lookup applies only when the loader was created from a single file, the case
        // where the help directory itself is one of the URLs.
        if (!this.includeHelpDir)
        {
            // 不指定相对目录。
            return null;
        }
        
        URL url = null;
        File file = null;
        
        URL[] urls = getURLs();
        
        // The loop stops at the first directory URL that holds the file.
        for (int i = 0; (null == url) && (i < urls.length); i++)
        {
            if ("file".equals(urls[i].getProtocol()))
            {
                file = new File(urls[i].getPath());
                
                // Only existing directories qualify; jar and zip URLs are skipped here.
                if (file.exists() && !file.isFile()) // 不是jar文件
                {
                    // Plain concatenation works because directory URLs end with a slash: /h/help/
                    // plus a/b.htm gives /h/help/a/b.htm.
                    String fileName = urls[i].getPath() + name;
                    file = new File(fileName);
                    if (file.exists())
                    {
                        try
                        {
                            url = file.toURL();
                        }
                        catch (Exception exception)
                        {
                            DebugTools.writeLogWrap(exception);
                        }
                        
                        if (null != url)
                        {
                            DebugTools.writeLog(1,
                                                BookClassLoader.class.getSimpleName(),
                                                "getRelativeResource(String name)",
                                                "find getRelativeResource: " + url.toString());
                        }
                    }
                }
            }
        }
        
        return url;
    }
    
    /**
     * 列出本加载器所有路径（jar/zip包、目录及单个文件）中的帮助文档（.html/.htm）。
     * 
     * @return 帮助文档相对路径的枚举，元素为<code>String</code>。
     * 
     * @throws IOException If I/O errors occur
     */
    public java.util.Enumeration getResources()
        throws IOException
    {
        // Relative document paths are collected from every URL in order. URLs with another
        // protocol than file are skipped.
        List list = new ArrayList(INIT_RESOURCES_LIST_SIZE);
        File file = null;
        
        URL[] urls = getURLs();
        
        for (int i = 0; i < urls.length; i++)
        {
            DebugTools.writeLog(1,
                                BookClassLoader.class.getSimpleName(),
                                "getResources()",
                                urls[i].toString());
            
            if ("file".equals(urls[i].getProtocol()))
            {
                file = new File(urls[i].getPath());
                
                if (file.exists())
                {
                    // A plain file is one of three things. An archive has its HTML entries listed,
                    // a single HTML page is listed by its bare name, and anything else is only
                    // logged.
                    if (file.isFile()) // jar文件
                    {
                        if (isZipFile(file.getPath()))
                        {
                            // The ZipFile is closed in finally even when reading its entries
                            // fails. An archive that cannot be opened throws IOException out of
                            // this method.
                            ZipFile zipFile = new ZipFile(file.getPath());
                            try
                            {
                                getZipDocs(list, zipFile);
                            }
                            finally
                            {
                                zipFile.close();
                            }
                        }
                        else if (isDocs(file.getPath()))
                        {
                            list.add(file.getName().replace('\\', '/'));
                        }
                        else
                        {
                            DebugTools.writeLog(1,
                                                BookClassLoader.class.getSimpleName(),
                                                "getResources()",
                                                "other file : " + file.getPath());
                        }
                    }
                    else
                    // 不是jar文件
                    {
                        // The directory's own path is passed as the base, so listed paths are
                        // relative to it.
                        getDirDocs(list, file, file.getPath());
                    }
                }
            }
        }
        
        // 除了帮助文档，其余都不需要。
        final Iterator it = list.iterator();
        // The enumeration walks the collected list through its iterator, and each element is a
        // String path.
        return new java.util.Enumeration()
        {
            /**
             * hasMoreElements
             * 
             * @return boolean
             */
            public boolean hasMoreElements()
            {
                return it.hasNext();
            }
            
            /**
             * nextElement
             * 
             * @return Object
             */
            public Object nextElement()
            {
                return it.next();
            }
        };
    }
    
    /**
     * 获取Zip中所有帮助文档的路径。
     * 
     * @param list 存放路径的列表。
     * @param zipFile Zip文件对象。
     */
    private static void getZipDocs(List list, ZipFile zipFile)
    {
        Enumeration it = zipFile.entries();
        ZipEntry zipEntry = null;
        while (it.hasMoreElements())
        {
            zipEntry = (ZipEntry)it.nextElement();
            if (isDocs(zipEntry.getName()))
            {
                // Entry names are used as stored in the archive, for example doc/a.html.
                list.add(zipEntry.getName());
            }
        }
    }
    
    /**
     * getDirDocs。
     * 
     * @param list List
     * @param dirFile File
     * @param baseFileName String
     */
    private static void getDirDocs(List list, File dirFile, String baseFileName)
    {
        // Directories are walked recursively, and only files ending in .html or .htm are recorded.
        if (dirFile.isDirectory())
        {
            File[] aFile = dirFile.listFiles();
            for (int i = 0; i < aFile.length; i++)
            {
                getDirDocs(list, aFile[i], baseFileName);
            }
        }
        else if (isDocs(dirFile.getPath()))
        {
            // Cutting off the base path and its separator makes the path relative: base /h/help
            // and file /h/help/doc/a.htm give doc/a.htm.
            list.add(dirFile.getPath().substring(baseFileName.length() + 1) // 去掉目录前缀
                                      .replace('\\', '/'));
        }
    }
    
    /**
     * 判断是否是Zip文件。
     * 
     * @param name 判断文件名称。
     * 
     * @return <code>true</code>是。
     */
    private static boolean isZipFile(String name)
    {
        name = name.toLowerCase();
        
        return name.endsWith(".jar") || name.endsWith(".zip");
    }
    
    /**
     * 判断是否是帮助文档。
     * 
     * @param name 判断文件名称。
     * 
     * @return <code>true</code>是。
     */
    private static boolean isDocs(String name)
    {
        // The check ignores case, so INDEX.HTM counts as a document.
        name = name.toLowerCase();
        
        return name.endsWith(".html") || name.endsWith(".htm");
    }
}
