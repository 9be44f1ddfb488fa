/*
 * Models the device-typename-descriptor XML element, which holds at most one each of a shelf,
 * frame, board, buckled board and port child, and maps them to and from the toolkit's Element
 * tree. Setters store a child and link it back to this object. marshal writes the present children
 * in that fixed order with their leading comments, and unmarshal fills the slots from matching
 * child tags. validate requires the shelf, frame and board and checks the buckled board and port
 * only when they are present.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceTypenameDescriptor extends XmlObject {

   public static String _tagName = "device-typename-descriptor";

   /**
    * Each slot holds at most one child; a null slot means the element is absent, and marshal and
    * _getChildren skip it.
    */
   protected DeviceShelf _objDeviceShelf;
   protected DeviceFrame _objDeviceFrame;
   protected DeviceBoard _objDeviceBoard;
   protected DeviceBuckledBoard _objDeviceBuckledBoard;
   protected DevicePort _objDevicePort;


   public DeviceShelf getDeviceShelf() {
      return this._objDeviceShelf;
   }

   /**
    * Null empties the slot without setting any parent link; the previous child is simply dropped
    * from this object.
    */
   public void setDeviceShelf(DeviceShelf obj) {
      this._objDeviceShelf = obj;
      if(obj == null) {
         ;
      } else {
         obj._setParent(this);
      }
   }

   public DeviceFrame getDeviceFrame() {
      return this._objDeviceFrame;
   }

   public void setDeviceFrame(DeviceFrame obj) {
      this._objDeviceFrame = obj;
      if(obj == null) {
         ;
      } else {
         obj._setParent(this);
      }
   }

   public DeviceBoard getDeviceBoard() {
      return this._objDeviceBoard;
   }

   public void setDeviceBoard(DeviceBoard obj) {
      this._objDeviceBoard = obj;
      if(obj == null) {
         ;
      } else {
         obj._setParent(this);
      }
   }

   public DeviceBuckledBoard getDeviceBuckledBoard() {
      return this._objDeviceBuckledBoard;
   }

   public void setDeviceBuckledBoard(DeviceBuckledBoard obj) {
      this._objDeviceBuckledBoard = obj;
      if(obj == null) {
         ;
      } else {
         obj._setParent(this);
      }
   }

   public DevicePort getDevicePort() {
      return this._objDevicePort;
   }

   public void setDevicePort(DevicePort obj) {
      this._objDevicePort = obj;
      if(obj == null) {
         ;
      } else {
         obj._setParent(this);
      }
   }

   public Element marshal() {
      // Children are written in a fixed order, shelf, frame, board, buckled board, port, whatever
      // order they were read in.
      Element elem = new Element(this.get_TagName());
      if(this._objDeviceShelf != null) {
         elem.addComment(this._objDeviceShelf._marshalCommentList());
         elem.addContent(this._objDeviceShelf.marshal());
      }

      if(this._objDeviceFrame != null) {
         elem.addComment(this._objDeviceFrame._marshalCommentList());
         elem.addContent(this._objDeviceFrame.marshal());
      }

      if(this._objDeviceBoard != null) {
         elem.addComment(this._objDeviceBoard._marshalCommentList());
         elem.addContent(this._objDeviceBoard.marshal());
      }

      if(this._objDeviceBuckledBoard != null) {
         elem.addComment(this._objDeviceBuckledBoard._marshalCommentList());
         elem.addContent(this._objDeviceBuckledBoard.marshal());
      }

      if(this._objDevicePort != null) {
         elem.addComment(this._objDevicePort._marshalCommentList());
         elem.addContent(this._objDevicePort.marshal());
      }

      elem.addComment(this._marshalBottomCommentList());
      return elem;
   }

   public static DeviceTypenameDescriptor unmarshal(Element elem) {
      if(elem == null) {
         return null;
      } else {
         DeviceTypenameDescriptor __objDeviceTypenameDescriptor = new DeviceTypenameDescriptor();
         ArrayList __comments = null;
         // Comments are gathered until the next element and then attached to the child built from
         // it; every element clears the buffer, including one whose tag matches no slot.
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
               DeviceShelf __objDeviceShelf;
               // The tag checks are separate ifs, not an else-if chain; if the same tag appears
               // twice, the later element replaces the earlier one through the setter.
               if(__name.equals(DeviceShelf._tagName)) {
                  __objDeviceShelf = DeviceShelf.unmarshal(__e);
                  __objDeviceTypenameDescriptor.setDeviceShelf(__objDeviceShelf);
                  __objDeviceShelf._unmarshalCommentList(__comments);
               }

               DeviceFrame __objDeviceFrame;
               if(__name.equals(DeviceFrame._tagName)) {
                  __objDeviceFrame = DeviceFrame.unmarshal(__e);
                  __objDeviceTypenameDescriptor.setDeviceFrame(__objDeviceFrame);
                  __objDeviceFrame._unmarshalCommentList(__comments);
               }

               DeviceBoard __objDeviceBoard;
               if(__name.equals(DeviceBoard._tagName)) {
                  __objDeviceBoard = DeviceBoard.unmarshal(__e);
                  __objDeviceTypenameDescriptor.setDeviceBoard(__objDeviceBoard);
                  __objDeviceBoard._unmarshalCommentList(__comments);
               }

               DeviceBuckledBoard __objDeviceBuckledBoard;
               if(__name.equals(DeviceBuckledBoard._tagName)) {
                  __objDeviceBuckledBoard = DeviceBuckledBoard.unmarshal(__e);
                  __objDeviceTypenameDescriptor.setDeviceBuckledBoard(__objDeviceBuckledBoard);
                  __objDeviceBuckledBoard._unmarshalCommentList(__comments);
               }

               DevicePort __objDevicePort;
               if(__name.equals(DevicePort._tagName)) {
                  __objDevicePort = DevicePort.unmarshal(__e);
                  __objDeviceTypenameDescriptor.setDevicePort(__objDevicePort);
                  __objDevicePort._unmarshalCommentList(__comments);
               }

               __comments = null;
            }
         }

         // Comments after the last element are kept as this object's bottom comments.
         __objDeviceTypenameDescriptor._unmarshalBottomCommentList(__comments);
         return __objDeviceTypenameDescriptor;
      }
   }

   public ErrorList validate(boolean firstError) {
      ErrorList errors = new ErrorList();
      // Shelf, frame and board are required: a missing one adds an ElementError naming its class,
      // and a present one adds its own validation result.
      if(this._objDeviceShelf != null) {
         errors.add(this._objDeviceShelf.validate(firstError));
      } else {
         errors.add(new ElementError(this, DeviceShelf.class));
      }

      // With firstError set, each later check runs only while the list is still empty; for example
      // a missing shelf returns a list holding just that error, while with firstError false the
      // frame and board are still checked.
      if(!firstError || errors.size() <= 0) {
         if(this._objDeviceFrame != null) {
            errors.add(this._objDeviceFrame.validate(firstError));
         } else {
            errors.add(new ElementError(this, DeviceFrame.class));
         }

         if(!firstError || errors.size() <= 0) {
            if(this._objDeviceBoard != null) {
               errors.add(this._objDeviceBoard.validate(firstError));
            } else {
               errors.add(new ElementError(this, DeviceBoard.class));
            }

            if(!firstError || errors.size() <= 0) {
               // Buckled board and port are optional, so leaving them out adds no error.
               if(this._objDeviceBuckledBoard != null) {
                  errors.add(this._objDeviceBuckledBoard.validate(firstError));
                  if(firstError && errors.size() > 0) {
                     return errors;
                  }
               }

               if(this._objDevicePort != null) {
                  errors.add(this._objDevicePort.validate(firstError));
                  if(firstError && errors.size() > 0) {
                     return errors;
                  }
               }

               // Null means every check passed; the early returns above hand back the non-empty
               // list instead.
               return errors.size() == 0?null:errors;
            } else {
               return errors;
            }
         } else {
            return errors;
         }
      } else {
         return errors;
      }
   }

   public List _getChildren() {
      ArrayList children = new ArrayList();
      // Present children are listed in the same order marshal writes them.
      if(this._objDeviceShelf != null) {
         children.add(this._objDeviceShelf);
      }

      if(this._objDeviceFrame != null) {
         children.add(this._objDeviceFrame);
      }

      if(this._objDeviceBoard != null) {
         children.add(this._objDeviceBoard);
      }

      if(this._objDeviceBuckledBoard != null) {
         children.add(this._objDeviceBuckledBoard);
      }

      if(this._objDevicePort != null) {
         children.add(this._objDevicePort);
      }

      return children;
   }

   public String get_TagName() {
      return _tagName;
   }


}
