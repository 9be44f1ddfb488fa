/*
 * Binds the iViewTableCallbacks XML element to an object holding up to two children, a
 * TableCallbacks and a ColumnHeaderCallbacks. unmarshal walks the element's child objects,
 * buffering comments and handing them to the next recognized child. marshal writes the children
 * back in a fixed order, each preceded by its comment list, with trailing comments last. The
 * setters store a child and link it back to this object as its parent. validate treats each
 * missing child as an error and returns null when nothing is wrong.
 */
package com.huawei.iview.templates.table.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IViewTableCallbacks extends XmlObject
{
   /**
    * Public and not final, so assigning it changes the tag that every instance marshals under
    * through get_TagName.
    */
   public static String _tagName = "iViewTableCallbacks";

   protected TableCallbacks _objTableCallbacks;

   protected ColumnHeaderCallbacks _objColumnHeaderCallbacks;

   /**
    * Filled lazily by validate the first time a missing child is reported, then reused.
    */
   static Class columnHeaderCallbacksClass;
   static Class tableCallbacksClass;

   public IViewTableCallbacks()
   {
   }

   public TableCallbacks getTableCallbacks()
   {
      return _objTableCallbacks;
   }

   /**
    * A null argument clears the child; only a non-null child gets this object as its parent.
    */
   public void setTableCallbacks(TableCallbacks obj)
   {
      _objTableCallbacks = obj;
      if (obj == null)
         return;
      obj._setParent(this);
   }

   public ColumnHeaderCallbacks getColumnHeaderCallbacks()
   {
      return _objColumnHeaderCallbacks;
   }

   public void setColumnHeaderCallbacks(ColumnHeaderCallbacks obj)
   {
      _objColumnHeaderCallbacks = obj;
      if (obj == null)
         return;
      obj._setParent(this);
   }

   public Element marshal()
   {
      // TableCallbacks is always written before ColumnHeaderCallbacks, whatever order the source
      // document used.
      Element e = new Element(get_TagName());
      if (_objTableCallbacks != null)
      {
         e.addComment(_objTableCallbacks._marshalCommentList());
         e.addContent(_objTableCallbacks.marshal());
      }
      if (_objColumnHeaderCallbacks != null)
      {
         e.addComment(_objColumnHeaderCallbacks._marshalCommentList());
         e.addContent(_objColumnHeaderCallbacks.marshal());
      }
      e.addComment(_marshalBottomCommentList());
      return e;
   }

   public static IViewTableCallbacks unmarshal(Element element)
   {
      Element e;
      if (element == null)
         return null;
      IViewTableCallbacks newObj = new IViewTableCallbacks();
      // Holds the comments seen since the last element; created only when a comment arrives, so it
      // stays null otherwise.
      ArrayList savedCommentList = null;
      Iterator i = element.getChildObjects().iterator();
      while (i.hasNext())
      {
         Object obj = i.next();
         if (obj instanceof Comment)
         {
            if (savedCommentList == null)
               savedCommentList = new ArrayList(2);

            savedCommentList.add(obj);
         }
         else if (obj instanceof Element)
         {
            e = (Element)obj;
            String tagName = e.getName();
            // An element matching neither tag is skipped; a repeated tag replaces the child set
            // earlier, because the setter overwrites the field.
            if (tagName.equals(TableCallbacks._tagName))
            {
               TableCallbacks objTableCallbacks = TableCallbacks.unmarshal(e);
               newObj.setTableCallbacks(objTableCallbacks);
               objTableCallbacks._unmarshalCommentList(savedCommentList);
            }
            if (tagName.equals(ColumnHeaderCallbacks._tagName))
            {
               ColumnHeaderCallbacks objColumnHeaderCallbacks = ColumnHeaderCallbacks.unmarshal(e);
               newObj.setColumnHeaderCallbacks(objColumnHeaderCallbacks);
               objColumnHeaderCallbacks._unmarshalCommentList(savedCommentList);
            }
            // Cleared after every element, matched or not, so comments before an unknown element
            // are dropped.
            savedCommentList = null;
         }
      }
      // Comments after the last element become this object's bottom comments.
      newObj._unmarshalBottomCommentList(savedCommentList);
      return newObj;
   }

   /**
    * Example: with both children null and bStopOnError false, two ElementErrors are returned; with
    * bStopOnError true, only the TableCallbacks one is returned.
    */
   public ErrorList validate(boolean bStopOnError)
   {
      ErrorList errors = new ErrorList();
      if (_objTableCallbacks != null)
         errors.add(_objTableCallbacks.validate(bStopOnError));
      else
         errors.add(new ElementError(this, tableCallbacksClass == null ? (tableCallbacksClass = classForName("com.huawei.iview.templates.table.xml.TableCallbacks")) : tableCallbacksClass));
      if (bStopOnError && errors.size() > 0)
         return errors;


      if (_objColumnHeaderCallbacks != null)
         errors.add(_objColumnHeaderCallbacks.validate(bStopOnError));
      else
         errors.add(new ElementError(this, columnHeaderCallbacksClass == null ? (columnHeaderCallbacksClass = classForName("com.huawei.iview.templates.table.xml.ColumnHeaderCallbacks")) : columnHeaderCallbacksClass));
      if (bStopOnError && errors.size() > 0)
         return errors;


      // Callers get null, not an empty list, when validation finds nothing.
      if (errors.size() == 0)
         errors = null;
      return errors;
   }

   public List _getChildren()
   {
      List children = new ArrayList();
      if (_objTableCallbacks != null)
         children.add(_objTableCallbacks);
      if (_objColumnHeaderCallbacks != null)
         children.add(_objColumnHeaderCallbacks);
      return children;
   }

   public String get_TagName()
   {
      return _tagName;
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
    * validate expressions need no try block.
    */
   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
