package com.huawei.help.core;

import com.huawei.help.common.HelpParser;
import com.huawei.help.index.IndexObject;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The index file parsing class
 */
final class IndexParser
{
    
    /**
     * Loads the index items of the given index file into the list.
     * @param helpSet the help set the index belongs to
     * @param indexList the list receiving the index items
     * @param indexUrl the index file
     * @throws Exception if the index file can't be parsed
     */
    static void loadIndex(HelpSet helpSet, List indexList, URL indexUrl)
        throws Exception
    {
        // Parse errors propagate, and items already added stay in the list. loadIndex replaces the
        // list in that case.
        Document doc = HelpParser.parseXml(indexUrl);
        NodeList indexNodeList = doc.getElementsByTagName("indexitem");
        IndexObject item = null;
        Element e = null;
        int length = indexNodeList.getLength();
        String text = null;
        String target = null;
        for (int i = 0; i < length; i++)
        {
            if (indexNodeList.item(i) instanceof Element)
            {
                e = (Element) indexNodeList.item(i);
                text = e.getAttribute("text");
                target = e.getAttribute("target");
                if (!e.hasAttribute("text") || !e.hasAttribute("target"))
                {
                    continue;
                }
                // Items keep their file order. The target gets the helpset prefix so it matches
                // the keys of the map-file lookups.
                item = new IndexObject();
                item.target = helpSet.getRightTarget(target);
                item.text = text;
                indexList.add(item);
            }
        }
    }
}
