package com.huawei.help.core;

import com.huawei.help.common.HelpParser;

import java.net.URL;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The mapping file parser class.
 */
final class MapParser
{
    
    private static final String MAP_ID = "mapID";
    
    private static final String MAP_URL = "url";
    
    /**
     * The map file parser method, which fills the target and url maps.
     * @param helpSet the help set the map file belongs to
     * @param targetToURLMap target to url map
     * @param urlToTargetMap url to target map
     * @param targetURLMap unprefixed target to url map
     * @param mapUrl the map file
     * @throws Exception if the map file can't be parsed
     */
    static void loadTargetToURLMap(HelpSet helpSet, Map targetToURLMap, Map urlToTargetMap, Map targetURLMap, URL mapUrl)
        throws Exception
    {
        Document doc = HelpParser.parseXml(mapUrl);
        NodeList itemList = doc.getElementsByTagName(MAP_ID);
        int itemCount = itemList.getLength();
        Element e = null;
        for (int i = 0; i < itemCount; i++)
        {
            if (itemList.item(i) instanceof Element)
            {
                // Each mapID fills three maps. Targets are prefixed and urls are resolved, so they
                // match the keys HelpSet looks up. If a target or url is repeated, the later entry
                // overwrites the earlier one.
                e = (Element) itemList.item(i);
                String target = helpSet.getRightTarget(e.getAttribute("target"));
                String url = helpSet.getRightPath(e.getAttribute(MAP_URL));
                targetToURLMap.put(target, url);
                urlToTargetMap.put(url, target);
                
                // This map is keyed by the raw, unprefixed target. getURLByHelpID uses it as a
                // direct help-ID fallback.
                targetURLMap.put(e.getAttribute("target"), url);
            }
        }
    }
}
