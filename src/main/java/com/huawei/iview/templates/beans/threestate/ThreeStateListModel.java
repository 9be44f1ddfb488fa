package com.huawei.iview.templates.beans.threestate;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * ThreeStateListModel
 * List model operation class
 * This class is different from the DefaultListModel saved
 * ItemObject reference, not original String reference
 */
public class ThreeStateListModel extends AbstractListModel {
 /**
  * Holds ItemObject wrappers, never the raw objects passed in.
  */
 private List items = new LinkedList();


 /**
  * Class object constructor
  * @param o , Object array of pointer
  */
 public ThreeStateListModel(Object[] o) {
  for (int i = 0; i < o.length; i++) {
  // Null elements are wrapped too; a null array throws NullPointerException.
  items.add(new ItemObject(o[i]));
  }
 }

  /**
   * Returns a component of the list of the number of
   * @return int,an int value
   */
 public int getSize() {
   return items.size();
 }

  /**
   * Returns the specified component is the index of the model of list
   * @param index  , an int
   * @return  Object , a Object type value, or null if the index is out of range
   */
 public Object getElementAt(int index) {
   // Out of range returns null instead of throwing; callers check for null.
   try {
     return items.get(index);
   } catch (IndexOutOfBoundsException ioou) {
     return null;
   }
 }

  /**
   * Compares the data stored in each ItemObject with o using equals,
   * Return true if one is equal, Otherwise returns false
   * @param o, Object
   * @return boolean
   */
 public boolean contains(Object o) {
   ItemObject item = null;
   for (Iterator itor = items.iterator(); itor.hasNext();) {
    item = (ItemObject) itor.next();
    // Items wrapping null never match, even when o is null.
    if( item.getElement() != null ){
        if( item.getElement().equals(o) ){
            return true;
        }
    }
  }
  return false;

 }

  /**
   * Returns all of the list data model
   * @return ItemObject[]
   */
 public ItemObject[] getAllItems() {
  // New array, same ItemObject references, so state changes through it affect the model.
  ItemObject[] temp = new ItemObject[items.size()];
  items.toArray(temp);
  return temp;
 }
}
