/*
 * Models a "task" XML element whose only content is an ordered list of Item children. Mutators set
 * each added Item's parent to this Task. marshal writes each Item preceded by its own comments,
 * then the task's trailing comments. unmarshal rebuilds that layout by attaching pending comments
 * to the next item, and validate requires at least one item before checking each one.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class Task extends com.borland.xml.toolkit.XmlObject
{
   /** XML Tag name for this object */
   public static String _tagName = "task";

   
   /** Field for Item list */
   protected ArrayList _objItem = new ArrayList();


   public Task() {
      super();
   }


   /**
    * Returns a new array copy on each call, so changing the array does not change this task's
    * items.
    */
   public Item[] getItem()
   {
      return (Item[])(_objItem.toArray(new Item[0]));
   }


   public void setItem(Item[] objArray)
   {
      // A null or empty array clears the list. Otherwise the list is replaced by a copy of the
      // array, and only its non-null entries get this task as parent.
      if (objArray == null || objArray.length == 0)
         _objItem.clear();
      else {
         _objItem = new ArrayList(java.util.Arrays.asList(objArray));
         for (int idx = 0; idx < objArray.length; idx++)
            if (objArray[idx] != null)
               objArray[idx]._setParent(this);
      }
   }


   public Item getItem(int index)
   {
      // will throw IndexOutOfBoundsException if not in list
      return (Item)(_objItem.get(index));
   }


   public void setItem(int index, Item obj)
   {
      // A null value removes the entry at index instead of storing null, so the list shrinks by
      // one. Either way the index must already exist.
      if (obj == null)
         removeItem(index);
      else {
         _objItem.set(index, obj);
         obj._setParent(this);
      }
   }


   public int getItemCount()
   {
      return _objItem.size();
   }


   public boolean isNoItem()
   {
      return (_objItem.size() == 0);
   }


   public List getItemList()
   {
     // The view follows later changes to the list but throws UnsupportedOperationException if the
     // caller tries to modify it.
     return java.util.Collections.unmodifiableList(_objItem);
   }


   public boolean addItem(Item obj)
   {
      // Rejecting null keeps this path from putting null entries into the list.
      if (obj == null)
         return false;

      obj._setParent(this);
      return _objItem.add(obj);
   }


   public boolean addItem(java.util.Collection coItem)
   {
      if (coItem == null)
         return false;

   Iterator xmlobj = coItem.iterator();
   while (xmlobj.hasNext()) {
         Object obj = xmlobj.next();
         // Parents are set only on XmlObject elements, but addAll below still appends every
         // element of the collection.
         if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject)
            ((com.borland.xml.toolkit.XmlObject)obj)._setParent(this);
      }

      return _objItem.addAll(coItem);
   }


   public Item removeItem(int index)
   {
      return (Item)_objItem.remove(index);
   }


   public boolean removeItem(Item obj)
   {
      // Removes the first entry equal to obj and reports whether one was found.
      return _objItem.remove(obj);
   }


   public void clearItemList()
   {
      _objItem.clear();
   }




   public com.borland.xml.toolkit.Element marshal()
   {
      com.borland.xml.toolkit.Element elem =
         new com.borland.xml.toolkit.Element(get_TagName());
      {
         Item obj;
         // Items are written in list order, and each item's leading comments go just before its
         // element.
         Iterator it1 = _objItem.iterator();
         while (it1.hasNext()) {
            obj = (Item)it1.next();
            if (obj != null) {
               elem.addComment(obj._marshalCommentList());
               elem.addContent(obj.marshal());
            }
         }
      }

      // Trailing comments come after all items, mirroring how unmarshal collects them.
      elem.addComment(_marshalBottomCommentList());
      return elem;
   }


   public static Task unmarshal(com.borland.xml.toolkit.Element elem)
   {
      if (elem == null)
         return null;

      Task __objTask = new Task();
      ArrayList __comments = null;
      {
         // Comments are buffered until the next element arrives, e.g. comment, comment, item gives
         // both comments to that item.
         for (Iterator it = elem.getChildObjects().iterator(); it.hasNext(); ) {
            Object __obj = it.next();
            if (__obj instanceof Comment) {
               if (__comments == null)
                  __comments = new ArrayList(2);

               __comments.add(__obj);
            }
            else if (__obj instanceof com.borland.xml.toolkit.Element) {
               com.borland.xml.toolkit.Element __e =
                  (com.borland.xml.toolkit.Element)__obj;
         
               String __name = __e.getName();
               // Only "item" elements become Items. Any element clears the buffer, so comments
               // before an element with another name are dropped.
               if (__name.equals(Item._tagName)) {
                  Item __objItem = Item.unmarshal(__e);
                  __objTask.addItem(__objItem);
                  __objItem._unmarshalCommentList(__comments);
               }
               __comments = null;
            }
         }
      }

      // Comments after the last element become the task's bottom comments. The value is null when
      // there are none.
      __objTask._unmarshalBottomCommentList(__comments);
      return __objTask;
   }


   public com.borland.xml.toolkit.ErrorList validate(boolean firstError)
   {
      com.borland.xml.toolkit.ErrorList errors =
         new com.borland.xml.toolkit.ErrorList();

      /*
       *       validate complex element "item"
       *
       */
      if (_objItem.size() == 0) {
         // An empty list is reported as a missing Item. The Item class is looked up once and then
         // cached in itemClass.
         errors.add(new com.borland.xml.toolkit.ElementError(this, itemClass == null ? (itemClass = classForName("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Item")) : itemClass));
         if (firstError)
            return errors;
      }
      else {
         Item obj;
         Iterator it1 = _objItem.iterator();
         while (it1.hasNext()) {
            obj = (Item)it1.next();
            if (obj != null) {
               errors.add(obj.validate(firstError));
               if (firstError && errors.size() > 0)
                  return errors;
            }
         }
      }

      // Returns null rather than an empty list when nothing failed, so callers test for null.
      return errors.size() == 0 ? null : errors;
   }


   public java.util.List _getChildren()
   {
      List children = new ArrayList();
         // The whole item list is added as a single child entry, not one entry per item.
         if (_objItem != null && _objItem.size() > 0)
            children.add(_objItem);

      return children;
   }


   public String get_TagName()
   {
      return _tagName;
   }


   /** Loads a class by name, reporting a missing class as NoClassDefFoundError. */
   static Class classForName(String className)
   {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The checked exception is turned into an Error, with the original kept as its cause.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }


   static Class itemClass;
}
