/*
 * Models a device-shelf XML element that holds an ordered list of DevicetypeDevicename children
 * and maps it to and from the toolkit's Element tree. Adders and setters store children and point
 * each one back at this object. marshal emits the children in list order with their comments ahead
 * of them, and unmarshal collects children by tag while attaching the comments seen before each.
 * validate requires at least one child and then checks each child in turn.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceShelf extends XmlObject {

   public static String _tagName = "device-shelf";

   /**
    * Child storage; null entries can enter through the array setter or the collection adder, and
    * marshal and validate step over them.
    */
   protected ArrayList _objDevicetypeDevicename = new ArrayList();


   public DevicetypeDevicename[] getDevicetypeDevicename() {
      return (DevicetypeDevicename[])this._objDevicetypeDevicename.toArray(new DevicetypeDevicename[0]);
   }

   /**
    * Swaps in a new list built from the array, so the caller's array stays separate; nulls stay in
    * the list without a parent link. Null or zero-length input empties the current list rather
    * than replacing it.
    */
   public void setDevicetypeDevicename(DevicetypeDevicename[] objArray) {
      if(objArray != null && objArray.length != 0) {
         this._objDevicetypeDevicename = new ArrayList(Arrays.asList(objArray));

         for(int i = 0; i < objArray.length; ++i) {
            if(objArray[i] != null) {
               objArray[i]._setParent(this);
            }
         }
      } else {
         this._objDevicetypeDevicename.clear();
      }

   }

   public DevicetypeDevicename getDevicetypeDevicename(int index) {
      return (DevicetypeDevicename)this._objDevicetypeDevicename.get(index);
   }

   /**
    * Passing null deletes the entry at index and shifts the rest down, for example size 4 with
    * index 0 leaves size 3.
    */
   public void setDevicetypeDevicename(int index, DevicetypeDevicename obj) {
      if(obj == null) {
         this.removeDevicetypeDevicename(index);
      } else {
         this._objDevicetypeDevicename.set(index, obj);
         obj._setParent(this);
      }

   }

   public int getDevicetypeDevicenameCount() {
      return this._objDevicetypeDevicename.size();
   }

   public boolean isNoDevicetypeDevicename() {
      return this._objDevicetypeDevicename.size() == 0;
   }

   /**
    * Unmodifiable view backed by the live list, so it shows later changes.
    */
   public List getDevicetypeDevicenameList() {
      return Collections.unmodifiableList(this._objDevicetypeDevicename);
   }

   public boolean addDevicetypeDevicename(DevicetypeDevicename obj) {
      if(obj == null) {
         return false;
      } else {
         obj._setParent(this);
         return this._objDevicetypeDevicename.add(obj);
      }
   }

   /**
    * Only XmlObject elements get a parent link, but addAll appends every element, including nulls;
    * false comes back for a null collection or an unchanged list.
    */
   public boolean addDevicetypeDevicename(Collection coDevicetypeDevicename) {
      if(coDevicetypeDevicename == null) {
         return false;
      } else {
         Iterator _it = coDevicetypeDevicename.iterator();

         Object obj;
         while(_it.hasNext()) {
            obj = _it.next();
            if(obj != null && obj instanceof XmlObject) {
               ((XmlObject)obj)._setParent(this);
            }
         }

         return this._objDevicetypeDevicename.addAll(coDevicetypeDevicename);
      }
   }

   public DevicetypeDevicename removeDevicetypeDevicename(int index) {
      return (DevicetypeDevicename)this._objDevicetypeDevicename.remove(index);
   }

   public boolean removeDevicetypeDevicename(DevicetypeDevicename obj) {
      return this._objDevicetypeDevicename.remove(obj);
   }

   public void clearDevicetypeDevicenameList() {
      this._objDevicetypeDevicename.clear();
   }

   public Element marshal() {
      Element elem = new Element(this.get_TagName());
      Iterator _it = this._objDevicetypeDevicename.iterator();

      while(_it.hasNext()) {
         DevicetypeDevicename obj = (DevicetypeDevicename)_it.next();
         if(obj != null) {
            // Writing a child's comments before its element keeps them in the spot unmarshal reads
            // them from.
            elem.addComment(obj._marshalCommentList());
            elem.addContent(obj.marshal());
         }
      }

      elem.addComment(this._marshalBottomCommentList());
      return elem;
   }

   public static DeviceShelf unmarshal(Element elem) {
      if(elem == null) {
         return null;
      } else {
         DeviceShelf __objDeviceShelf = new DeviceShelf();
         ArrayList __comments = null;
         // The comment buffer is cleared at every element, whether or not its tag matches, so
         // comments ahead of an unknown tag are not kept.
         Iterator __it = elem.getChildObjects().iterator();

         while(__it.hasNext()) {
            Object __obj = __it.next();
            if(__obj instanceof Comment) {
               if(__comments == null) {
                  __comments = new ArrayList(2);
               }

               __comments.add(__obj);
            } else if(__obj instanceof Element) {
               Element __e = (Element)__obj;
               String __name = __e.getName();
               if(__name.equals(DevicetypeDevicename._tagName)) {
                  DevicetypeDevicename __objDevicetypeDevicename = DevicetypeDevicename.unmarshal(__e);
                  __objDeviceShelf.addDevicetypeDevicename(__objDevicetypeDevicename);
                  __objDevicetypeDevicename._unmarshalCommentList(__comments);
               }

               __comments = null;
            }
         }

         // Leftover comments after the final element are stored as bottom comments; null if there
         // were none.
         __objDeviceShelf._unmarshalBottomCommentList(__comments);
         return __objDeviceShelf;
      }
   }

   public ErrorList validate(boolean firstError) {
      ErrorList errors = new ErrorList();
      // An empty list is invalid and produces a single ElementError for DevicetypeDevicename.
      if(this._objDevicetypeDevicename.size() == 0) {
         errors.add(new ElementError(this, DevicetypeDevicename.class));
         if(firstError) {
            return errors;
         }
      } else {
         Iterator _it = this._objDevicetypeDevicename.iterator();

         while(_it.hasNext()) {
            DevicetypeDevicename obj = (DevicetypeDevicename)_it.next();
            if(obj != null) {
               errors.add(obj.validate(firstError));
               // When firstError is true, checking ends as soon as a child adds an error.
               if(firstError && errors.size() > 0) {
                  return errors;
               }
            }
         }
      }

      // Null means no errors were found.
      return errors.size() == 0?null:errors;
   }

   public List _getChildren() {
      ArrayList children = new ArrayList();
      // Adds the whole list as one entry, and only when it has elements.
      if(this._objDevicetypeDevicename != null && this._objDevicetypeDevicename.size() > 0) {
         children.add(this._objDevicetypeDevicename);
      }

      return children;
   }

   public String get_TagName() {
      return _tagName;
   }


}
