/*
 * Models a device-port XML element that holds an ordered list of DevicetypeDevicename children,
 * and converts it to and from the toolkit's Element tree. The mutators keep the list and each
 * added child's parent link in step. marshal writes the children in list order, each preceded by
 * its own comments, and unmarshal rebuilds the list while handing buffered comments to the child
 * that follows them. validate treats an empty list as an error and otherwise defers to each child.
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

public class DevicePort extends XmlObject {

   public static String _tagName = "device-port";

   /**
    * Backing list for the children; the array setter and the collection adder can leave null
    * entries here, which marshal and validate skip.
    */
   protected ArrayList _objDevicetypeDevicename = new ArrayList();


   public DevicetypeDevicename[] getDevicetypeDevicename() {
      return (DevicetypeDevicename[])this._objDevicetypeDevicename.toArray(new DevicetypeDevicename[0]);
   }

   /**
    * Replaces the whole list with a fresh copy of the array, so later writes to the array do not
    * reach this object; null entries are kept but get no parent link. A null or empty array clears
    * the existing list instead.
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
    * A null value removes the entry at index, so later entries shift down: size 3 with index 1
    * leaves size 2.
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
    * Read-only view that still reflects later adds and removes made through this object.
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
    * Parent links are set only on XmlObject elements, yet every element is appended, nulls
    * included; returns false for a null collection or when addAll reports no change.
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
            // Each child's comments go just before its element, matching where unmarshal picks
            // them up.
            elem.addComment(obj._marshalCommentList());
            elem.addContent(obj.marshal());
         }
      }

      elem.addComment(this._marshalBottomCommentList());
      return elem;
   }

   public static DevicePort unmarshal(Element elem) {
      if(elem == null) {
         return null;
      } else {
         DevicePort __objDevicePort = new DevicePort();
         ArrayList __comments = null;
         // Comments are buffered until the next element; any element, matched or not, resets the
         // buffer, so comments before an unrecognised tag are not kept.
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
                  __objDevicePort.addDevicetypeDevicename(__objDevicetypeDevicename);
                  __objDevicetypeDevicename._unmarshalCommentList(__comments);
               }

               __comments = null;
            }
         }

         // Comments left after the last element become this object's bottom comments; null when
         // none remain.
         __objDevicePort._unmarshalBottomCommentList(__comments);
         return __objDevicePort;
      }
   }

   public ErrorList validate(boolean firstError) {
      ErrorList errors = new ErrorList();
      // At least one child is required; an empty list yields one ElementError naming
      // DevicetypeDevicename.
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
               // With firstError set, the scan stops at the first child whose check leaves the
               // list non-empty.
               if(firstError && errors.size() > 0) {
                  return errors;
               }
            }
         }
      }

      // A null return, not an empty list, signals a valid object.
      return errors.size() == 0?null:errors;
   }

   public List _getChildren() {
      ArrayList children = new ArrayList();
      // The list itself is the single entry, not its elements, and it is added only when
      // non-empty.
      if(this._objDevicetypeDevicename != null && this._objDevicetypeDevicename.size() > 0) {
         children.add(this._objDevicetypeDevicename);
      }

      return children;
   }

   public String get_TagName() {
      return _tagName;
   }


}
