/*
 * Reads a helpset XML descriptor into resource paths for its map, table-of-contents and index
 * files, plus a title and a home target, and recursively builds a child HelpSet for each
 * resolvable subhelpset element. Names found in the descriptor are rewritten against this set's
 * path prefix by getRightPath and getRightTarget, the same prefixing that MapParser and
 * IndexParser apply, so every lookup key carries the prefix of the set that produced it. The map,
 * toc, index and helpid.properties data are loaded lazily through the book class loader on first
 * use and kept until dispose. Each lookup checks this set's own data first, then asks the children
 * in order, and returns the first non-null answer.
 */
package com.huawei.help.core;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.HelpParser;
import com.huawei.help.common.Tools;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Process helpset file header file parsing, map file parsing, toc file parsing, index file parsing
 */
final class HelpSet
{
    
    /**
     * Capacity for the empty placeholder collections installed when a file is absent or fails to
     * parse, so later lookups need no null checks.
     */
    private static final int INIT_MIN_CONTAINER_SIZE = 1;
    
    /**
     * Starting capacity for collections that a parser is about to fill.
     */
    private static final int INIT_CONTAINER_SIZE = 50;
    
    /**
     * These element and attribute names are matched case-sensitively by getElementsByTagName and
     * getAttribute, while the view names TOC and Index are compared ignoring case.
     */
    private static final String TITLE = "title";
    
    private static final String MAPS = "maps";
    
    private static final String MAPREF = "mapref";
    
    private static final String LOCATION = "location";
    
    private static final String HOME_ID = "homeID";
    
    private static final String VIEW_TOC = "TOC";
    
    private static final String VIEW_INDEX = "Index";
    
    private static final String VIEW = "view";
    
    private static final String NAME = "name";
    
    private static final String DATA = "data";
    
    private static final String SUBHELPSET = "subhelpset";
    
    /**
     * Home target from the homeID element, already prefixed by getRightTarget, e.g.
     * "books/a.start".
     */
    private String homeTarget;
    
    /**
     * This and the next two fields hold resource names resolved by getRightPath for the book class
     * loader; each stays null when the descriptor has no matching element.
     */
    private String mapPath;
    
    private String tocPath;
    
    private String indexPath;
    
    private String helpTitle;
    
    /**
     * Prefix used when resolving names; a jar:file: name passed to getRightPath can replace it
     * with the text up to the jar's '!'.
     */
    private String path;
    
    /**
     * Child sets in descriptor order; starts as an empty array so the recursive loops run when
     * there are no children, and becomes null after dispose.
     */
    private HelpSet[] helpSets = new HelpSet[0];
    
    /**
     * Filled lazily by TocParser; after loadTargetToTocMap it is non-null until dispose.
     */
    private Map targetToTocMap;
    
    /**
     * Prefixed target to resolved url, one put per mapID element.
     */
    private Map targetToURLMap;
    
    /**
     * Reverse of targetToURLMap; its null state is the only flag loadTargetToURLMap checks, so all
     * three url maps load together.
     */
    private Map urlToTargetMap;
    
    /**
     * Raw, unprefixed target attribute to resolved url, used only as the last fallback of
     * getURLByHelpID.
     */
    private Map targetURLMap;
    
    private List indexList;
    
    private DefaultMutableTreeNode tocNode;
    
    /**
     * Help id to raw target, read once from helpid.properties on the first getURLByHelpID call.
     */
    private Properties helpIdToTargetMap;
    
    private HelpSet(String path)
    {
        this.path = path;
    }
    
    /**
     * Returns null only when initialization throws; a descriptor that fails XML parsing is caught
     * inside parseHsFile, so that case yields a live instance whose paths are all null.
     */
    static HelpSet newInstance(String path, URL hsURL)
    {
        HelpSet helpSet = new HelpSet(path);
        try
        {
            helpSet.initializtion(hsURL);
        }
        catch (Exception e)
        {
            DebugTools.writeLogWrap(e);
            helpSet = null;
        }
        return helpSet;
    }
    
    private void initializtion(URL hsURL)
        throws Exception
    {
        parseHsFile(hsURL);
    }
    
    /**
     * Adds the toc-derived index items of this set, then of every child, to the shared map; a null
     * gather becomes "Public" here and that value is passed down to the children. Both lazy maps
     * are loaded first so the targetToURLMap handed to TocParser is non-null.
     */
    void makeIndexItemMap(Map indexItemMap, String gather)
    {
        if (null == gather)
        {
            gather = "Public";
        }
        
        if (null != getTocPath())
        {
            // If you haven't loaded the target map, load the target map first
            loadTargetToURLMap();
            
            // If you haven't loaded the target-toc map, load the target-toc map first
            loadTargetToTocMap();
            // A missing toc resource or a parser exception only skips this set; the children are
            // still visited below.
            URL url = BookManager.instance().getBookClassLoader().getResource(getTocPath());
            if (null != url)
            {
                try
                {
                    TocParser.makeIndexItemMap(this, indexItemMap, gather, targetToURLMap, url);
                }
                catch (Exception e)
                {
                    DebugTools.writeLogWrap(e);
                }
            }
        }
        
        for (int i = 0; i < helpSets.length; i++)
        {
            helpSets[i].makeIndexItemMap(indexItemMap, gather);
        }
    }
    
    /**
     * Null becomes ""; non-jar names lose one leading "./" and are joined to path with '/'.
     * Example: path "books/a" and "./html/x.htm" give "books/a/html/x.htm"; with an empty or null
     * path the stripped name is returned as is.
     */
    String getRightPath(String name)
    {
        if (null == name)
        {
            name = "";
        }
        
        String rightPath = name;
        
        // jar:file: names come back unchanged; when one does not start with the current path, path
        // is replaced by the part up to and including the last '!', e.g. "jar:file:/h/b.jar!/x.hs"
        // sets path to "jar:file:/h/b.jar!", and later relative names are joined to that.
        if (name.startsWith("jar:file:"))
        {
            if (name.startsWith(path))
            {
                return rightPath;
            }
            int index = name.lastIndexOf('!');
            if (-1 != index)
            {
                path = name.substring(0, index + 1);
            }
            return rightPath;
        }
        // Only one leading "./" is removed; "../" segments pass through untouched.
        if (rightPath.startsWith("./"))
        {
            rightPath = rightPath.substring("./".length());
        }
        if (null != this.path && 0 != this.path.length())
        {
            rightPath = new StringBuffer().append(this.path).append('/').append(rightPath).toString();
        }
        
        return rightPath;
    }
    
    /**
     * Joins path and name with a dot: path "books/a" and "intro" give "books/a.intro", an empty
     * path gives ".intro", and a null name gives "books/a.". MapParser and IndexParser use it on
     * every target, so lookup keys must be built the same way.
     */
    String getRightTarget(String name)
    {
        if (null == name)
        {
            name = "";
        }
        
        String rightTarget = new StringBuffer().append(".").append(name).toString();
        if (null != path && 0 != path.length())
        {
            rightTarget = new StringBuffer().append(path).append(rightTarget).toString();
        }
        
        return rightTarget;
    }
    
    /**
     * Parse help set file
     * @param hsURL help set file
     */
    private void parseHsFile(URL hsURL)
    {
        DebugTools.writeLog(1,
                "HelpSet",
                "parseHsFile",
                new StringBuffer().append("parse helpset file = ").append(hsURL).toString());
        
        Document doc = null;
        try
        {
            doc = HelpParser.parseXml(hsURL);
        }
        catch (Exception e)
        {
            DebugTools.writeLog(2,
                    "HelpSet",
                    "parseHsFile",
                    new StringBuffer().append("parseXml error, helpset URL = ").append(hsURL).toString());
            DebugTools.writeLogWrap(e);
            // On parse failure the method returns with every field still null and no children, and
            // newInstance still returns the instance.
            return;
        }
        
        // The four passes share the path field in this order; because getRightPath may rewrite
        // path when it meets a jar:file: name, a later pass resolves against the rewritten prefix,
        // and the children are built last.
        parseTitle(doc, hsURL);
        parseMaps(doc, hsURL);
        parseView(doc, hsURL);
        parseSubHelpSet(doc, hsURL);
    }
    
    private void parseTitle(Document doc, URL hsURL)
    {
        // Only the first title element is read, and its first child must be a text node, since an
        // element child has a null node value and leaves helpTitle null.
        NodeList titleItems = doc.getElementsByTagName(TITLE);
        if (null != titleItems && 0 < titleItems.getLength())
        {
            Node titleNode = titleItems.item(0).getFirstChild();
            if (null != titleNode)
            {
                helpTitle = titleNode.getNodeValue();
                if (null != helpTitle)
                {
                    helpTitle = helpTitle.trim();
                }
            }
        }
    }
    
    private void parseMaps(Document doc, URL hsURL)
    {
        NodeList mapItems = doc.getElementsByTagName(MAPS);
        // Only the first maps element and the first mapref inside it are used.
        if (0 < mapItems.getLength())
        {
            Node item = mapItems.item(0);
            String mapLocation = null;
            if (item instanceof Element)
            {
                Element ele = (Element) item;
                NodeList maprefItems = ele.getElementsByTagName(MAPREF);
                if (0 < maprefItems.getLength())
                {
                    Node maprefItem = maprefItems.item(0);
                    if (maprefItem instanceof Element)
                    {
                        Element maprefEle = (Element) maprefItem;
                        // DOM getAttribute returns "" rather than null for a missing attribute, so
                        // mapLocation stays null only when no mapref element exists; a mapref
                        // without location yields getRightPath(""), e.g. "books/a/".
                        mapLocation = maprefEle.getAttribute(LOCATION);
                    }
                }
                
                if (null != mapLocation)
                {
                    mapPath = getRightPath(mapLocation);
                    if (DebugTools.needWriteDebugLog())
                    {
                        DebugTools.writeLog(1,
                                "HelpSet",
                                "parseMaps",
                                new StringBuffer().append("mapRef = ")
                                        .append(mapLocation)
                                        .append(", mapPath = ")
                                        .append(mapPath)
                                        .toString());
                    }
                }
                else
                {
                    DebugTools.writeLog(2,
                            "HelpSet",
                            "parseMaps",
                            "can't found map file location!");
                }
                
                // homeID is searched only inside that first maps element, and its text is prefixed
                // like any map target.
                NodeList homeIdItems = ele.getElementsByTagName(HOME_ID);
                if (null != homeIdItems && 0 < homeIdItems.getLength())
                {
                    Node homeIdNode = homeIdItems.item(0).getFirstChild();
                    if (null != homeIdNode)
                    {
                        homeTarget = getRightTarget(homeIdNode.getNodeValue());
                    }
                }
            }
        }
    }
    
    private void parseView(Document doc, URL hsURL)
    {
        // Every view element is examined; when several carry the same name, the last one processed
        // sets the path.
        NodeList tocItems = doc.getElementsByTagName(VIEW);
        int length = tocItems.getLength();
        for (int i = 0; i < length; i++)
        {
            Node item = tocItems.item(i);
            if (item instanceof Element)
            {
                NodeList nameList = ((Element) item).getElementsByTagName(NAME);
                if (0 < nameList.getLength())
                {
                    Node nameNode = nameList.item(0).getFirstChild();
                    String viewName = null == nameNode ? null : nameNode.getNodeValue();
                    // "TOC" and "Index" match ignoring case, so a view named "toc" also counts.
                    if (VIEW_TOC.equalsIgnoreCase(viewName))
                    {
                        NodeList dataList = ((Element) item).getElementsByTagName(DATA);
                        if (0 < dataList.getLength())
                        {
                            Node dataNode = dataList.item(0).getFirstChild();
                            String data = null == dataNode ? null : dataNode.getNodeValue();
                            if (null == data)
                            {
                                DebugTools.writeLog(2,
                                        "HelpSet",
                                        "parseView",
                                        new StringBuffer().append("HelpSet error, toc path = null, helpset = ")
                                                .append(hsURL)
                                                .toString());
                            }
                            // A missing data text is logged but still resolved, and getRightPath
                            // turns null into "", so tocPath becomes the bare prefix such as
                            // "books/a/" instead of staying null.
                            tocPath = getRightPath(data);
                            if (DebugTools.needWriteDebugLog())
                            {
                                DebugTools.writeLog(1,
                                        "HelpSet",
                                        "parseView",
                                        new StringBuffer().append("data = ")
                                                .append(data)
                                                .append(", tocPath = ")
                                                .append(tocPath)
                                                .toString());
                            }
                        }
                    }
                    
                    if (VIEW_INDEX.equalsIgnoreCase(viewName))
                    {
                        NodeList dataList = ((Element) item).getElementsByTagName(DATA);
                        if (0 < dataList.getLength())
                        {
                            Node dataNode = dataList.item(0).getFirstChild();
                            String data = null == dataNode ? null : dataNode.getNodeValue();
                            if (null == data)
                            {
                                DebugTools.writeLog(2,
                                        "HelpSet",
                                        "parseView",
                                        new StringBuffer().append("HelpSet error, index path = null, helpset = ")
                                                .append(hsURL)
                                                .toString());
                            }
                            // Same null handling as the toc branch: indexPath becomes the bare
                            // prefix rather than null.
                            indexPath = getRightPath(data);
                            if (DebugTools.needWriteDebugLog())
                            {
                                DebugTools.writeLog(1,
                                        "HelpSet",
                                        "parseView",
                                        new StringBuffer().append("data = ")
                                                .append(data)
                                                .append(", indexPath = ")
                                                .append(indexPath)
                                                .toString());
                            }
                        }
                    }
                }
            }
        }
    }
    
    private void parseSubHelpSet(Document doc, URL hsURL)
    {
        NodeList subhelpsetItems = doc.getElementsByTagName(SUBHELPSET);
        // Without subhelpset elements the empty helpSets array from the field initializer is kept.
        if (null == subhelpsetItems || 0 == subhelpsetItems.getLength())
        {
            return;
        }
        
        int length = subhelpsetItems.getLength();
        ArrayList subhelpsetList = new ArrayList(length);
        for (int i = 0; i < length; i++)
        {
            Node item = subhelpsetItems.item(i);
            if (item instanceof Element)
            {
                Element subhelpsetEle = (Element) item;
                String subhelpsetLocation = subhelpsetEle.getAttribute(LOCATION);
                // Entries without a location attribute are skipped, since getAttribute yields ""
                // for them.
                if (null == subhelpsetLocation || 0 == subhelpsetLocation.length())
                {
                    continue;
                }
                
                subhelpsetLocation = getRightPath(subhelpsetLocation);
                if (DebugTools.needWriteDebugLog())
                {
                    DebugTools.writeLog(1,
                            "HelpSet",
                            "parseSubHelpSet",
                            new StringBuffer().append("subhelpsetLocation = ").append(subhelpsetLocation).toString());
                }
                
                // A location the class loader can't find is skipped without a log entry.
                URL url = BookManager.instance().getBookClassLoader().getResource(subhelpsetLocation);
                if (null != url)
                {
                    // Derives the child's path prefix from its resolved location: backslashes
                    // become '/', everything through the character after '!' is dropped, and the
                    // last segment is cut. Examples: "books/a/sub/s.hs" gives "books/a/sub",
                    // "jar:file:/h/b.jar!/sub/s.hs" gives "sub", and "s.hs" gives "".
                    String path = subhelpsetLocation.replace('\\', '/');
                    int index = path.indexOf('!');
                    if (-1 != index)
                    {
                        path = path.substring(index + 2);
                    }
                    index = path.lastIndexOf('/');
                    if (-1 != index)
                    {
                        if (path.startsWith("../"))
                        {
                            // A location starting with "../" is only logged; it is still cut and
                            // used as the child's path.
                            DebugTools.writeLog(2,
                                    "HelpSet",
                                    "parseSubHelpSet",
                                    new StringBuffer().append("subhelpsetLocation error, location = ")
                                            .append(path)
                                            .toString());
                        }
                        path = path.substring(0, index);
                    }
                    else
                    {
                        path = "";
                    }
                    
                    DebugTools.writeLog(1,
                            "HelpSet",
                            "parseSubHelpSet",
                            new StringBuffer().append("helpset path = ").append(path).toString());
                    
                    // newInstance parses the child and, recursively, its own subhelpsets; a child
                    // whose initialization throws comes back null and is left out.
                    HelpSet helpSet = newInstance(path, url);
                    if (null != helpSet)
                    {
                        subhelpsetList.add(helpSet);
                    }
                }
            }
        }
        
        // Generate subhelpset array
        helpSets = (HelpSet[]) subhelpsetList.toArray(new HelpSet[subhelpsetList.size()]);
    }
    
    String getHelpTitle()
    {
        return helpTitle;
    }
    
    String getMapPath()
    {
        return mapPath;
    }
    
    String getTocPath()
    {
        return tocPath;
    }
    
    String getIndexPath()
    {
        return indexPath;
    }
    
    String getHomeTarget()
    {
        return homeTarget;
    }
    
    /**
     * Look for the toc entry based on the target.
     * @param target the target of the help file.
     * @return the toc entry, or null if none is found.
     */
    String findTocByTarget(String target)
    {
        // If you haven't loaded the target-toc map, load the target-toc map first
        if (null == targetToTocMap)
        {
            // loadTargetToTocMap assigns the field on every path, so the containsKey call below
            // never sees null.
            loadTargetToTocMap();
        }
        
        // If it exists, it is returned.
        if (targetToTocMap.containsKey(target))
        {
            // Search is depth first: this map, then each child in order, where a child searches
            // its own children before the next sibling is tried.
            return (String) targetToTocMap.get(target);
        }
        
        // In each subhelp set
        String toc = null;
        for (int i = 0; i < helpSets.length; i++)
        {
            toc = helpSets[i].findTocByTarget(target);
            if (null != toc)
            {
                return toc;
            }
        }
        return null;
    }
    
    /**
     * Look for the target based on the helpId, and then look for the URL based on the target.
     * If no target is found, the helpId is looked up directly in the map entries.
     * @param helpID the ID of the help file.
     * @return the path of the help file.
     */
    String getURLByHelpID(String helpID)
    {
        String url = null;
        if (null == helpIdToTargetMap)
        {
            // The properties file is looked up once per instance, first as "helpid.properties"
            // under this set's path, then as "../helpid.properties"; whatever Tools.readProperties
            // returns is cached for later calls.
            ClassLoader classLoader = BookManager.instance().getBookClassLoader();
            
            InputStream inputStream = classLoader.getResourceAsStream(getRightPath("helpid.properties"));
            if (null == inputStream)
            {
                inputStream = classLoader.getResourceAsStream("../helpid.properties");
            }
            
            if (null == inputStream)
            {
                DebugTools.writeLog(2,
                        "HelpSet",
                        "getURLByHelpID",
                        new StringBuffer().append("this book Can't find helpSet helpid.properties, path = ")
                                .append(path)
                                .toString());
            }
            
            helpIdToTargetMap = Tools.readProperties(inputStream);
        }
        
        // The id maps to a raw target, which is prefixed with this set's path before
        // findURLByTarget checks this set and its children for that key.
        String targetID = helpIdToTargetMap.getProperty(helpID);
        
        if (null != targetID)
        {
            url = findURLByTarget(getRightTarget(targetID));
            if (null != url)
            {
                return url;
            }
        }
        
        // Each child then repeats the whole lookup with its own helpid.properties and its own
        // fallback.
        for (int i = 0; i < helpSets.length; i++)
        {
            url = helpSets[i].getURLByHelpID(helpID);
            if (null != url)
            {
                return url;
            }
        }
        
        if (url == null)
        {
            // If the target property file can't find the corresponding target, it will use the helpId to find it directly in all the maps.
            DebugTools.writeLog(2,
                    "HelpSet",
                    "getURLByHelpID(String helpID)",
                    "can't find target from helpid.properties. It will find helpId from all map files\uff01");
            
            // Last resort: the help id itself is looked up among this set's unprefixed mapID
            // targets; the children already tried this inside the loop above.
            if (null == targetURLMap)
            {
                loadTargetToURLMap();
            }
            
            // Keys here are raw target attributes, e.g. "intro" rather than "books/a.intro".
            if (targetURLMap.containsKey(helpID))
            {
                return (String) targetURLMap.get(helpID);
            }
        }
        
        return null;
    }
    
    /**
     * Find the matching file name based on the xml id.
     * @param target xml id.
     * @return file name
     */
    String findURLByTarget(String target)
    {
        // Expects a target in getRightTarget form; keys carry the prefix of the set that loaded
        // them, so a target built with one set's path matches only in a set with that same prefix.
        if (null == targetToURLMap)
        {
            loadTargetToURLMap();
        }
        
        if (targetToURLMap.containsKey(target))
        {
            return (String) targetToURLMap.get(target);
        }
        
        String url = null;
        for (int i = 0; i < helpSets.length; i++)
        {
            url = helpSets[i].findURLByTarget(target);
            if (null != url)
            {
                return url;
            }
        }
        
        return null;
    }
    
    /**
     * Find out the corresponding xml id based on the file name.
     * @param url file name
     * @return xml id
     */
    String findTargetByURL(String url)
    {
        // Expects a url in getRightPath form, such as "books/a/html/x.htm", since that is how
        // MapParser stores the keys.
        if (null == urlToTargetMap)
        {
            loadTargetToURLMap();
        }
        
        // When several mapID entries share a url, the one MapParser put last in document order is
        // the one found.
        if (urlToTargetMap.containsKey(url))
        {
            return (String) urlToTargetMap.get(url);
        }
        
        String target = null;
        for (int i = 0; i < helpSets.length; i++)
        {
            target = helpSets[i].findTargetByURL(url);
            if (null != target)
            {
                return target;
            }
        }
        
        return null;
    }
    
    private void loadTargetToTocMap()
    {
        if (null != targetToTocMap)
        {
            return;
        }
        
        // Every exit leaves targetToTocMap non-null: an empty map when there is no toc path or
        // resource, the parsed map otherwise, and a fresh empty map after a parse exception, which
        // drops any entries added before it.
        URL url = null == getTocPath() ? null : BookManager.instance().getBookClassLoader().getResource(getTocPath());
        
        if (null == url)
        {
            // If toc is not found, an empty collection is created
            targetToTocMap = new HashMap(INIT_MIN_CONTAINER_SIZE);
            return;
        }
        
        try
        {
            targetToTocMap = new HashMap(INIT_CONTAINER_SIZE);
            TocParser.loadTargetToTocMap(this, targetToTocMap, url);
        }
        catch (Exception e)
        {
            targetToTocMap = new HashMap(INIT_MIN_CONTAINER_SIZE);
            DebugTools.writeLog(2,
                    "HelpSet",
                    "loadTargetToTocMap",
                    "load target to toc map error");
            DebugTools.writeLogWrap(e);
        }
    }
    
    private void loadTargetToURLMap()
    {
        // urlToTargetMap alone gates the reload, so the three maps are always created together
        // below.
        if (null != urlToTargetMap)
        {
            return;
        }
        
        URL url = null == getMapPath() ? null : BookManager.instance().getBookClassLoader().getResource(getMapPath());
        if (null == url)
        {
            // If map is not found, an empty collection is created
            targetToURLMap = new HashMap(INIT_MIN_CONTAINER_SIZE);
            urlToTargetMap = new HashMap(INIT_MIN_CONTAINER_SIZE);
            targetURLMap = new HashMap(INIT_CONTAINER_SIZE);
            return;
        }
        
        try
        {
            targetToURLMap = new HashMap(INIT_CONTAINER_SIZE);
            urlToTargetMap = new HashMap(INIT_CONTAINER_SIZE);
            targetURLMap = new HashMap(INIT_CONTAINER_SIZE);
            
            // MapParser adds, for each mapID element, prefixed target to url, url to prefixed
            // target, and raw target to url.
            MapParser.loadTargetToURLMap(this, targetToURLMap, urlToTargetMap, targetURLMap, url);
        }
        catch (Exception e)
        {
            // On a parse exception the two prefixed maps are replaced with empty ones, while
            // targetURLMap keeps whatever entries were put before the exception.
            targetToURLMap = new HashMap(INIT_MIN_CONTAINER_SIZE);
            urlToTargetMap = new HashMap(INIT_MIN_CONTAINER_SIZE);
            
            DebugTools.writeLog(2,
                    "HelpSet",
                    "loadTargetToURLMap",
                    "load target to url map error");
            DebugTools.writeLogWrap(e);
        }
    }
    
    void getIndexList(List list)
    {
        // indexList is loaded once and reused; addAll then copies this set's items before the
        // children append theirs, giving a pre-order listing.
        if (null == indexList)
        {
            loadIndex();
        }
        
        // Index order, first this batch, then subhelp set index
        list.addAll(indexList);
        
        for (int i = 0; i < helpSets.length; i++)
        {
            helpSets[i].getIndexList(list);
        }
    }
    
    private void loadIndex()
    {
        // Each failure case (no index path, missing resource, parse exception) leaves an empty
        // list, so getIndexList can always call addAll. IndexParser adds only indexitem elements
        // that have both text and target, with the target prefixed.
        if (null == getIndexPath())
        {
            indexList = new ArrayList(INIT_MIN_CONTAINER_SIZE);
            
            DebugTools.writeLog(1,
                    "HelpSet",
                    "loadIndex",
                    new StringBuffer().append("Book load Index error,index path = null; book = ")
                            .append(path)
                            .toString());
            return;
        }
        
        URL url = BookManager.instance().getBookClassLoader().getResource(getIndexPath());
        if (null == url)
        {
            indexList = new ArrayList(INIT_MIN_CONTAINER_SIZE);
            return;
        }
        
        try
        {
            indexList = new ArrayList(INIT_CONTAINER_SIZE);
            IndexParser.loadIndex(this, indexList, url);
        }
        catch (Exception e)
        {
            indexList = new ArrayList(INIT_MIN_CONTAINER_SIZE);
            DebugTools.writeLog(2,
                    "HelpSet",
                    "loadIndex",
                    new StringBuffer().append("book load index error,parseXMLDocument error,book=")
                            .append(path)
                            .toString());
            DebugTools.writeLogWrap(e);
        }
    }
    
    /**
     * Unlike the lazy loaders, this reparses the toc on every call; if the resource is missing the
     * previous tocNode is kept, and the children are refreshed in either case.
     */
    void refreshTocNode(Book book)
    {
        if (null != getTocPath())
        {
            URL url = BookManager.instance().getBookClassLoader().getResource(getTocPath());
            if (null != url)
            {
                tocNode = TocParser.parse(this, url, book, path);
            }
        }
        else
        {
            DebugTools.writeLog(2,
                    "HelpSet",
                    "refreshTocNode",
                    new StringBuffer().append("toc path = null; book = ").append(path).toString());
        }
        
        for (int i = 0; i < helpSets.length; i++)
        {
            helpSets[i].refreshTocNode(book);
        }
    }
    
    /**
     * Collects the toc roots of this set and its subtree in pre-order, skipping sets with no
     * tocNode; refreshTocNode must have run first or those sets contribute nothing.
     */
    void getTocNode(List list)
    {
        if (null != tocNode)
        {
            list.add(tocNode);
        }
        
        for (int i = 0; i < helpSets.length; i++)
        {
            helpSets[i].getTocNode(list);
        }
    }
    
    /**
     * Releases this set and, recursively, all children; helpSets becomes null, so lookups,
     * getIndexList, getTocNode and refreshTocNode, which loop over it, must not be called
     * afterwards.
     */
    void dispose()
    {
        if (null != helpSets)
        {
            for (int i = 0; i < helpSets.length; i++)
            {
                helpSets[i].dispose();
            }
            helpSets = null;
        }
        
        if (null != helpIdToTargetMap)
        {
            helpIdToTargetMap.clear();
            helpIdToTargetMap = null;
        }
        
        if (null != indexList)
        {
            indexList.clear();
            indexList = null;
        }
        
        if (null != targetToTocMap)
        {
            targetToTocMap.clear();
            targetToTocMap = null;
        }
        
        if (null != targetToURLMap)
        {
            targetToURLMap.clear();
            targetToURLMap = null;
        }
        
        if (null != urlToTargetMap)
        {
            urlToTargetMap.clear();
            urlToTargetMap = null;
        }
        
        if (null != targetURLMap)
        {
            targetURLMap.clear();
            targetURLMap = null;
        }
        
        tocNode = null;
    }
    
}
