package com.huawei.iview.templates.tree;

import java.util.ArrayList;

/**
 * This interface defines methods to implement certain features in any tree
 * sorting operation. The algorithm to be used for sorting and even the sorting
 * order has to be decided upon by the implementor of this interface.
 */

public interface ISortHelper {

  /**
   * The given object array consisting of the non leaf child nodes of a host non leaf
   * node. The aim is to find the right positions for each of these objects in the
   * array of child nodes. So any change in sorting order in a sorting operation
   * initiates a corresponding change in the physical positioning of the node objects
   * @param children the non leaf child objects to be sorted
   * @param ascending a flag indicating whether to sort in ascending or descending
   * sort order
   * @return ArrayList the List of child nodes in the correct sorted order
   */
  public ArrayList getSortedNodes(Object children[],boolean ascending);

}
