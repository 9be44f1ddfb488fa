package com.huawei.iview.templates.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This is a concrete implementation of the ISearchHelper interface
 */

public class DefaultSearchHelper implements ISearchHelper {

  /**
   * This method recursively searches the logical tree model structure, starting with
   * the given root, for the first occurrence of a node with the given name, and return the
   * visual tree path if found, else returns <code>null</code>
   *@param root the root of the sub tree to be searched
   *@param name the name of the node to be searched for
   *@return TreePath the visual tree path of the first match, or null
   */

  public TreePath searchNode(DefaultMutableTreeNode root,Object name)
  {
    TreePath path=null;
    int count;
    
		// The root itself is compared first, and a matching root returns its own path without
		// descending. A match needs root.toString() to equal name, so name should be a String for
		// a match to occur.
		if(!root.toString().equals(name))
		{
  		count=root.getChildCount();
	    for(int i=0;i<count && path==null;i++)
	    {
		  DefaultMutableTreeNode Fo;
  		  Fo=(DefaultMutableTreeNode)root.getChildAt(i);
	      if(Fo.toString().equals(name))
	      {
   		    path=new TreePath(Fo.getPath());
   		    return path;
		  }
  		  // Leaves were already compared on line 34, so only non-leaf children are descended into.
  		  // Once a subtree has produced a path, later children's subtrees are not searched.
  		  if(!Fo.isLeaf() && path==null) 
	         path=searchNode(Fo,name);
  		}//for
		}else
		{
		path=new TreePath(root.getPath());
		}
    return path;
  }

}
