/*
 * Holds one help book: its HelpSet file URL, its path relative to the book class loader, its
 * category, product and version tags, and an optional Lucene search index. Instances come from
 * newInstance, which looks up the index directory through the BookManager's class loader, drops a
 * file-system index that Tools reports invalid, and loads the HelpSet. Table of contents, index
 * and target lookups are delegated to that HelpSet. The searcher is built lazily on the first
 * getSearcher call. dispose closes the searcher and releases the HelpSet, after which the
 * delegating methods can no longer be used.
 */
package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.search.JarDirectory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * <p>
 * 一本书代表一套帮助和一个HelpSet文件。
 * </p>
 * 
 *
 */
public class Book
{
    /**
     * 节点列表的初始大小。
     */
    private static final int DEFAULT_TREE_NODE_LIST_SIZE = 32;
    
    /**
     * 索引列表的初始大小。
     */
    private static final int DEFAULT_INDEX_LIST_SIZE = 64;
    
    /**
     * 生成索引的大小。
     */
    private static final int MAKE_INDEX_ITEM_MAP_SIZE = 300;
    
    /**
     * 本书所属的分类。
     */
    private String[] gathers = null;
    
    /**
     * 本书的启用状态。
     */
    private boolean enable = true;
    
    /**
     * 本书的名称。
     */
    private String name = null;
    
    /**
     * HelpSet文件的URL。
     */
    private URL hsURL = null;
    
    /**
     * HelpSet文件对象。
     */
    private HelpSet helpSet = null;
    
    /**
     * 帮助文件相对于帮助类加载器的路径。
     */
    private String path = null;
    
    /**
     * 搜索索引文件的URL。
     */
    private URL indexUrl = null;
    
    /**
     * 搜索是否已经创建。
     */
    private boolean isSearched = false;
    
    /**
     * 搜索器。
     */
    private Searcher searcher = null;
    
    /**
     * 本书所属的产品。
     */
    private String product = null;
    
    /**
     * 本书所属的产品的版本。
     */
    private String version = null;
    
    /**
     * 默认构造函数。
     */
    private Book()
    {
    }
    
    /**
     * 得到本书所属的分类。
     * 
     * @return 分类列表。
     */
    public String[] getGathers()
    {
        return this.gathers;
    }
    
    /**
     * 设置本书所属的分类。
     * 
     * @param gathers 分类列表。
     */
    final void setGathers(String[] gathers)
    {
        this.gathers = gathers;
    }
    
    /**
     * 获取本书的启用状态。
     * 
     * @return <code>true</code>为开启，否则为<code>false</code>。
     */
    public boolean isEnable()
    {
        return this.enable;
    }
    
    /**
     * 获取搜索器。
     * 
     * @return 搜索器。
     */
    public Searcher getSearcher()
    {
        // Once a build has been attempted, the stored result is returned as is. That result is
        // null when the build failed, and a failed build is not retried.
        if (this.isSearched)
        {
            return this.searcher;
        }
        
        // Any exception from building is logged and swallowed, so callers receive null rather than
        // an exception.
        try
        {
            buildSearcher();
        }
        catch (Exception ex)
        {
            DebugTools.writeLogWrap(ex);
        }
        
        return this.searcher;
    }
    
    /**
     * 设置搜索索引URL。
     * 
     * @param url 索引URL。
     * @param isAutoIndex 是否记录时间戳。
     */
    final void setIndexUrl(URL url, boolean isAutoIndex)
    {
        // needBuildIndex is true only while indexUrl is null, so the first non-null URL wins.
        // Later calls and null URLs are ignored.
        if (!needBuildIndex() || (null == url))
        {
            return;
        }
        
        this.indexUrl = url;
        
        // With auto indexing, Tools.writeAutoIndexFile gets the directory that holds the index
        // directory, together with the HelpSet file from hsURL's path. For an index path of
        // /h/help/index/, that directory is /h/help.
        if (isAutoIndex)
        {
            File helpsetFile = new File(this.hsURL.getPath());
            File indexDir = new File(url.getPath());
            Tools.writeAutoIndexFile(indexDir.getParentFile(), helpsetFile);
        }
    }
    
    /**
     * 建立搜索器。
     * 
     * @throws IOException IO异常。
     */
    private void buildSearcher() throws IOException
    {
        // This return comes before the try, so isSearched stays false. A later setIndexUrl
        // followed by getSearcher can then still build a searcher.
        if (null == this.indexUrl)
        {
            // 无索引文件。
            return;
        }
        
        try
        {
            Directory dir = null;
            // Only file and jar URLs are handled. For any other protocol dir stays null, and the
            // null branch below logs and returns.
            if ("file".equals(this.indexUrl.getProtocol()))
            {
                // The false argument asks Lucene to open the existing index directory rather than
                // create or erase it.
                dir = FSDirectory.getDirectory(new File(decodedPath(this.indexUrl)),
                                               false);
            }
            else if ("jar".equals(this.indexUrl.getProtocol()))
            {
                String szUrl = this.indexUrl.toString();
                int index = szUrl.indexOf('!');
                // For "jar:file:/C:/h/a.jar!/index/", the file URL before the first '!' gives
                // "C:\h\a.jar" on Windows and "/h/a.jar" for "jar:file:/h/a.jar!/index/".
                String jarFile = new File(java.net.URI.create(szUrl.substring("jar:".length(),
                                                 index))).getPath();
                // Skipping the '!' and the '/' after it leaves the entry path, for example index/
                // from jar:file:/h/a.jar!/index/.
                String indexPath = szUrl.substring(index + 2);
                dir = JarDirectory.create(jarFile, indexPath);
            }
            if (null == dir)
            {
                DebugTools.writeLog(1,
                                    Book.class.getSimpleName(),
                                    "buildSearcher()",
                                    "dir == null");
                return;
            }
            this.searcher = new IndexSearcher(dir);
        }
        finally
        {
            // Setting the flag in finally marks the build as attempted even when opening the index
            // throws, so getSearcher does not try again.
            this.isSearched = true;
        }
    }
    
    /**
     * 当前是否需要重建索引。
     * 
     * @return <code>true</code>表示要重建，否则为<code>false</code>。
     */
    final boolean needBuildIndex()
    {
        return (null == this.indexUrl);
    }
    
    /**
     * 获取URL解码后的路径。
     * 
     * @param url URL。
     * 
     * @return 解码后的路径。
     */
    private static String decodedPath(URL url)
    {
        // Plus signs are escaped first because URLDecoder turns '+' into a space. For
        // /h/a+b%20c/index/ the result is /h/a+b c/index/.
        try
        {
            // The class loader escapes only the resource name, not its own base path, so a
            // path may mix raw and escaped characters; toURI would refuse such a URL.
            return java.net.URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8");
        }
        catch (Exception ex)
        {
            // If decoding fails, the raw, still-escaped path is used.
            return url.getPath();
        }
    }
    
    /**
     * 生成索引。
     * 
     * @return 索引列表。
     */
    final Map makeIndexItemMap()
    {
        DebugTools.writeLog(1,
                            Book.class.getSimpleName(),
                            "makeIndexItemMap()",
                            "start make index item....");
        
        // The first category, or Public when none is set, is passed to the HelpSet along with the
        // map it fills.
        String gather = "Public";
        if ((null != this.gathers) && (0 < this.gathers.length))
        {
            gather = this.gathers[0];
        }
        
        Map indexItemMap = new HashMap(MAKE_INDEX_ITEM_MAP_SIZE);
        this.helpSet.makeIndexItemMap(indexItemMap, gather);
        
        DebugTools.writeLog(1,
                            Book.class.getSimpleName(),
                            "makeIndexItemMap()",
                            "make index item complete.");
        
        return indexItemMap;
    }
    
    /**
     * 启动本书。
     * 
     * @param enable <code>true</code>为开启，否则为<code>false</code>。
     */
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }
    
    /**
     * 得到本书的名称。
     * 
     * @return 名称。
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * 设置本书的名称。
     * 
     * @param name 名称。
     */
    final void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * 获取本书的HelpSet文件URL。
     * 
     * @return HelpSet文件URL。
     */
    final URL getHsURL()
    {
        return this.hsURL;
    }
    
    /**
     * 获取本书的标题。
     * 
     * @return HelpTitle。
     */
    final String getHelpTitle()
    {
        return this.helpSet.getHelpTitle();
    }
    
    /**
     * 获取唯一映射标识(helpID)对应页面URL。
     * 
     * @param helpID 唯一映射标识(helpID)。
     * 
     * @return 找到的URL。
     */
    final String getURLByHelpID(String helpID)
    {
        // Null or empty IDs return null without consulting the HelpSet.
        if ((null == helpID) || (0 == helpID.length()))
        {
            return null;
        }
        
        return this.helpSet.getURLByHelpID(helpID);
    }
    
    /**
     * 验证本书是否属于指定分类。
     * 
     * @param gatherName 分类名称。
     * 
     * @return boolean
     */
    public boolean isInGather(String gatherName)
    {
        // ALL matches every book, even one with no categories. Any other name must equal one of
        // the categories exactly, case included, and a null name never matches.
        if ("ALL".equals(gatherName))
        {
            return true;
        }
        
        if ((null == this.gathers) || (null == gatherName))
        {
            return false;
        }
        
        // 遍历,验证所属分类。
        for (int i = 0; i < this.gathers.length; i++)
        {
            if (gatherName.equals(this.gathers[i]))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 获取本书的名称。
     * 
     * @return 本书名称。
     */
    public String toString()
    {
        return this.name;
    }
    
    /**
     * 得到帮助文件相对于帮助类加载器的路径。
     * 
     * @return 帮助文件相对于帮助类加载器的路径。
     */
    public final String getPath()
    {
        return this.path;
    }
    
    /**
     * 生成一本书对象。
     * 
     * @param path 相对路径。
     * @param hsURL HelpSet文件URL。
     * 
     * @return 书对象。
     */
    static final Book newInstance(String path, URL hsURL)
    {
        // A book without a HelpSet URL is refused. A null path becomes the empty string, so its
        // index is looked up as plain index/.
        if (null == hsURL)
        {
            throw new IllegalArgumentException("hsURL == null");
        }
        
        if (null == path)
        {
            path = "";
        }
        
        Book book = new Book();
        book.initializtion(path, hsURL);
        
        return book;
    }
    
    /**
     * 初始化。
     * 
     * @param path 相对路径。
     * @param hsURL HelpSet文件URL。
     */
    private void initializtion(String path, URL hsURL)
    {
        this.path = path;
        this.hsURL = hsURL;
        
        // The index directory sits under the book's path: path books/a gives books/a/index/, and
        // an empty path gives index/.
        String indexPath = "index/";
        if ((null != path) && (0 != path.length()))
        {
            indexPath = path + '/' + indexPath;
        }
        
        // 获取索引定位器。
        this.indexUrl = BookManager.instance()
                                   .getBookClassLoader()
                                   .getResource(indexPath);
        DebugTools.writeLog(1,
                            Book.class.getSimpleName(),
                            "initializtion(String path, URL hsURL)",
                            "indexUrl = " + this.indexUrl);
        
        // Only file-system indexes are checked against the HelpSet file; an index inside a jar is
        // kept as found.
        if ((null != this.indexUrl) && "file".equals(this.indexUrl.getProtocol()))
        {
            // The path is decoded first so that escaped characters such as %20 name the real
            // directory.
            File indexDirFile = new File(decodedPath(this.indexUrl));
            if (!Tools.checkIndexFilesValid(indexDirFile, hsURL))
            {
                // 索引文件无效
                this.indexUrl = null;
            }
        }
        
        // The HelpSet is loaded after indexUrl is settled. Every delegating method below depends
        // on it being non-null.
        this.helpSet = HelpSet.newInstance(path, hsURL);
    }
    
    /**
     * 通过唯一映射标识(Target)查找页面所属的章节(toc)。
     * 
     * @param target 唯一映射标识(Target)。
     * 
     * @return 找到的TOC目录。
     */
    final String findTocByTarget(String target)
    {
        return this.helpSet.findTocByTarget(target);
    }
    
    /**
     * 通过唯一映射标识(Target)查找页面URL。
     * 
     * @param target 唯一映射标识(Target)。
     * 
     * @return 找到的URL。
     */
    public String findURLByTarget(String target)
    {
        return this.helpSet.findURLByTarget(target);
    }
    
    /**
     * 通过URL查找页面的唯一映射标识(Target)。
     * 
     * @param url 页面URL。
     * 
     * @return 找到的Target。
     */
    final String findTargetByURL(String url)
    {
        return this.helpSet.findTargetByURL(url);
    }
    
    /**
     * 得到本书所属的产品。
     * 
     * @return 产品名。
     */
    public String getProduct()
    {
        return this.product;
    }
    
    /**
     * 设置本书所属的产品。
     * 
     * @param product 产品名。
     */
    final void setProduct(String product)
    {
        this.product = product;
    }
    
    /**
     * 得到本书所属的产品的版本。
     * 
     * @return 产品的版本。
     */
    public String getVersion()
    {
        return this.version;
    }
    
    /**
     * 设置本书所属的产品的版本。
     * 
     * @param version 产品的版本。
     */
    final void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * 刷新TOC。
     */
    final void refreshTocNode()
    {
        this.helpSet.refreshTocNode(this);
    }
    
    /**
     * 得到树根节点数组。
     * 
     * @return 树根节点数组。
     */
    final DefaultMutableTreeNode[] getTocNode()
    {
        // The HelpSet appends its root nodes to the list, which is then copied into a typed array.
        // An empty list gives an empty array.
        ArrayList list = new ArrayList(DEFAULT_TREE_NODE_LIST_SIZE);
        this.helpSet.getTocNode(list);
        
        return (DefaultMutableTreeNode[])list.toArray(new DefaultMutableTreeNode[list.size()]);
    }
    
    /**
     * 获取Map文件的路径。
     * 
     * @return Map文件的路径。
     */
    public String getMapPath()
    {
        return this.helpSet.getMapPath();
    }
    
    /**
     * 获取Toc文件的路径。
     * 
     * @return Toc文件的路径。
     */
    public String getTocPath()
    {
        return this.helpSet.getTocPath();
    }
    
    /**
     * 获取Index文件的路径。
     * 
     * @return Index文件的路径。
     */
    public String getIndexPath()
    {
        return this.helpSet.getIndexPath();
    }
    
    /**
     * 获取主页面Target。
     * 
     * @return 主页面Target。
     */
    public String getHomeTarget()
    {
        return this.helpSet.getHomeTarget();
    }
    
    /**
     * 获取索引列表。
     * 
     * @return 索引列表。
     */
    final List getIndexList()
    {
        // The HelpSet fills the list, so the result is a fresh list on each call.
        List list = new ArrayList(DEFAULT_INDEX_LIST_SIZE);
        this.helpSet.getIndexList(list);
        
        return list;
    }
    
    /**
     * 释放所有资源。
     */
    final void dispose()
    {
        // A failure to close is only logged, and the reference is cleared either way.
        if (null != this.searcher)
        {
            try
            {
                this.searcher.close();
            }
            catch (IOException exception)
            {
                DebugTools.writeLogWrap(exception);
            }
            this.searcher = null;
        }
        
        // Once helpSet is null, methods that delegate to it can no longer be called, and
        // getSearcher returns null from then on.
        if (null != this.helpSet)
        {
            this.helpSet.dispose();
            this.helpSet = null;
        }
        
        // Clearing indexUrl also makes needBuildIndex report true again.
        this.gathers = null;
        this.hsURL = null;
        this.indexUrl = null;
    }
}
