package com.huawei.ilmt.adaptor.service.alarm.uitility;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of the cascade order of the alarm query components; the user object is a component
 * name.
 */
public class ExtendedTreeNode extends DefaultMutableTreeNode
{
    public ExtendedTreeNode()
    {
        super();
    }

    public ExtendedTreeNode(Object userObject)
    {
        super(userObject);
    }

    /**
     * @return the first node below this one (breadth first) whose user object equals name, or
     *         null
     */
    public ExtendedTreeNode searchAmongDescendantNodes(Object name)
    {
        Enumeration nodes = breadthFirstEnumeration();
        nodes.nextElement();
        while (nodes.hasMoreElements())
        {
            ExtendedTreeNode node = (ExtendedTreeNode) nodes.nextElement();
            if (null != name && name.equals(node.getUserObject()))
            {
                return node;
            }
        }
        return null;
    }
}
