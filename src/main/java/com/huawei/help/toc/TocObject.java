/*
 * Holds one table-of-contents entry's string attributes, such as text, path, target and image, in
 * a Properties table so a tree node can carry them as its user object. toString gives the text
 * attribute, or the literal string "null" when it is absent, and that string is what a JTree shows
 * for the node.
 */
package com.huawei.help.toc;

import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

public class TocObject
{
    private Properties properties = new Properties();

    public void setAttribute(String key, String value)
    {
        properties.setProperty(key, value);
    }

    public String getAttribute(String key)
    {
        return properties.getProperty(key);
    }

    public boolean containsAttribute(String key)
    {
        return properties.containsKey(key);
    }

    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        if(properties.containsKey("text"))
        {
            return properties.getProperty("text");
        }

        return "null";
    }

    /**
     * Casts the node's user object, so a node carrying any other type fails with
     * ClassCastException.
     */
    public static TocObject getTocObject(DefaultMutableTreeNode treeNode)
    {
        return (TocObject)treeNode.getUserObject();
    }
}
