package com.huawei.iview.templates.tree;

import java.util.ArrayList;

/**
 * This is a concrete implementation of the ISortHelper interface
 */

public class DefaultSortHelper implements ISortHelper {

  /**
   * The given object array consisting of the non leaf child nodes of a host non leaf
   * node. The aim is to find the right positions for each of these objects in the
   * array of child nodes. So any change in sorting order in a sorting operation
   * initiates a corresponding change in the physical positioning of the node objects
   * @param children the non leaf child objects to be sorted
   * @param ascending true - ascending sort order; false - descending sort order
   * @return ArrayList the list of indices into the given array, in sorted order
   */
  
  //qui viene effettivamente fatta l'ordinazione dei nodi
  public ArrayList getSortedNodes(Object children[],boolean ascending)
  {
    ArrayList sortedOrder=null;

    /** Construct the sortedOrder reference list*/
    sortedOrder= new ArrayList(children.length);
    // Builds the identity list [0, 1, ..., n-1]. The children array is never reordered; only this
    // list of indices is permuted. An empty array returns an empty list.
    for(int i=0;i<children.length;i++)
    {
      // Boxed to Integer because lines 94 and 95 cast the elements back to Integer.
      Object index=i;
      sortedOrder.add(i,index);
    }

    /**
     * Do a bubble sort of the child nodes based on the toString() method
     * Instead of physically changing the objects, some in depth thought would bring out that all
     * sort operations can be performed only by changing an integer reference the actual position
     * of an object in this array of objects.
     */
    for(int i=0;i<(children.length-1);i++)
    {
      // This is an exchange sort. Pass i leaves the smallest remaining name (or the largest, when
      // descending) at position i. With {"b","A","c"} ascending, the result is [1,0,2].
      for(int j=i+1;j<(children.length);j++)
      {
        int index1=((Integer)sortedOrder.get(i)).intValue();
        int index2=((Integer)sortedOrder.get(j)).intValue();
        /** Do a case insensitive sort*/
        String ob1=children[index1].toString().toLowerCase();
        String ob2=children[index2].toString().toLowerCase();
        // Both names are lower-cased first, so "A" and "a" compare as 0 and are never swapped.
        int compare=ob1.compareTo(ob2);

        //a swap in order be really required. Change _i_ th element of sortedOrder, with _j_th element
        if((compare>0 && ascending) || (compare<0 && !ascending))
        {
          Object temp=sortedOrder.get(i);
          sortedOrder.set(i,sortedOrder.get(j));
          sortedOrder.set(j,temp);
        }
      }
    }

    return sortedOrder;
  }

}
