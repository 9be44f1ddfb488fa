/*
 * Holds an ordered list of ColumnProperty children for the IndividualColumnProperties XML element,
 * with accessors to read, replace, add and remove entries and to convert the element to and from
 * XML. unmarshal appends each recognized child through addColumnProperty, which sets this object
 * as its parent. marshal writes the entries back in list order. validate requires at least one
 * entry and checks each non-null entry in turn.
 */
package com.huawei.iview.templates.table.xml;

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

public class IndividualColumnProperties extends XmlObject
{
   public static String _tagName = "IndividualColumnProperties";

   /**
    * Entries can be null when they come from the array setter or the collection adder; marshal and
    * validate skip them.
    */
   protected ArrayList _objColumnProperty = new ArrayList();

   static Class columnPropertyClass;

   public IndividualColumnProperties()
   {
   }

   public ColumnProperty[] getColumnProperty()
   {
      // Returns a fresh array, so changes to it do not touch the list.
      return (ColumnProperty[])_objColumnProperty.toArray(new ColumnProperty[0]);
   }

   /**
    * Null or empty clears the current list in place. Otherwise a new list copied from the array
    * replaces it, so a view taken earlier from getColumnPropertyList keeps showing the old list.
    * Null array entries are stored but get no parent.
    */
   public void setColumnProperty(ColumnProperty obj[])
   {
      if (obj == null || obj.length == 0)
         _objColumnProperty.clear();
      else
      {
         _objColumnProperty = new ArrayList(Arrays.asList(obj));
         for (int i = 0; i < obj.length; i++)
         {
            if (obj[i] == null)
               continue;
            obj[i]._setParent(this);
         }

      }
   }

   public ColumnProperty getColumnProperty(int idx)
   {
      return (ColumnProperty)_objColumnProperty.get(idx);
   }

   /**
    * Null removes rather than stores: for [a, b, c], setColumnProperty(1, null) leaves [a, c]. An
    * out-of-range idx throws from the list.
    */
   public void setColumnProperty(int idx, ColumnProperty obj)
   {
      if (obj == null)
         removeColumnProperty(idx);
      else
      {
         _objColumnProperty.set(idx, obj);
         obj._setParent(this);
      }
   }

   public int getColumnPropertyCount()
   {
      return _objColumnProperty.size();
   }

   public boolean isNoColumnProperty()
   {
      return _objColumnProperty.size() == 0;
   }

   /**
    * Read-only but live: later adds and removes show through it until the array setter swaps the
    * list.
    */
   public List getColumnPropertyList()
   {
      return Collections.unmodifiableList(_objColumnProperty);
   }

   /**
    * Null is refused with false, and the list is left unchanged.
    */
   public boolean addColumnProperty(ColumnProperty obj)
   {
      if (obj == null)
         return false;
      obj._setParent(this);
      return _objColumnProperty.add(obj);
   }

   /**
    * Only XmlObject entries get a parent; nulls and other objects are added as they are, so
    * callers must pass ColumnProperty instances for the casts in the getters and marshal to
    * succeed.
    */
   public boolean addColumnProperty(Collection obj)
   {
      if (obj == null)
         return false;
      for (Iterator i = obj.iterator(); i.hasNext();)
      {
         Object o = i.next();
         if (o != null && (o instanceof XmlObject))
            ((XmlObject)o)._setParent(this);
      }

      return _objColumnProperty.addAll(obj);
   }

   public ColumnProperty removeColumnProperty(int idx)
   {
      return (ColumnProperty)_objColumnProperty.remove(idx);
   }

   /**
    * Removes the first entry equal to obj; its parent link is left as it was.
    */
   public boolean removeColumnProperty(ColumnProperty obj)
   {
      return _objColumnProperty.remove(obj);
   }

   public void clearColumnPropertyList()
   {
      _objColumnProperty.clear();
   }

   public Element marshal()
   {
      Element e = new Element(get_TagName());
      Iterator i = _objColumnProperty.iterator();
      while (i.hasNext())
      {
         ColumnProperty obj = (ColumnProperty)i.next();
         if (obj == null)
            continue;
         e.addComment(obj._marshalCommentList());
         e.addContent(obj.marshal());
      }

      e.addComment(_marshalBottomCommentList());
      return e;
   }

   public static IndividualColumnProperties unmarshal(Element element)
   {
      Element e;
      if (element == null)
         return null;
      IndividualColumnProperties newObj = new IndividualColumnProperties();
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
            if (tagName.equals(ColumnProperty._tagName))
            {
               ColumnProperty objColumnProperty = ColumnProperty.unmarshal(e);
               newObj.addColumnProperty(objColumnProperty);
               objColumnProperty._unmarshalCommentList(savedCommentList);
            }
            // Reset for every element, so comments before a tag other than ColumnProperty are
            // discarded with it.
            savedCommentList = null;
         }
      }
      newObj._unmarshalBottomCommentList(savedCommentList);
      return newObj;
   }

   public ErrorList validate(boolean bStopOnError)
   {
      ErrorList errors = new ErrorList();
      // An empty list is an error, but a list holding only nulls passes, since its size is
      // non-zero and each null is skipped.
      if (_objColumnProperty.size() == 0)
      {
         errors.add(new ElementError(this, columnPropertyClass == null ? (columnPropertyClass = classForName("com.huawei.iview.templates.table.xml.ColumnProperty")) : columnPropertyClass));
         if (bStopOnError) return errors;
      } else
      {
         for (Iterator i = _objColumnProperty.iterator(); i.hasNext();)
         {
            ColumnProperty obj = (ColumnProperty)i.next();
            if (obj != null)
            {
               errors.add(obj.validate(bStopOnError));
               // With bStopOnError, validation ends at the first entry after which errors exist.
               if (bStopOnError && errors.size() > 0) return errors;
            }
         }

      }

      if (errors.size() == 0)
         errors = null;
      return errors;
   }

   public List _getChildren()
   {
      List children = new ArrayList();
      // The list itself is added as a single child, not its entries, so the result has at most one
      // item.
      if (_objColumnProperty != null && _objColumnProperty.size() > 0)
         children.add(_objColumnProperty);
      return children;
   }

   public String get_TagName()
   {
      return _tagName;
   }

   /**
    * Wraps ClassNotFoundException as NoClassDefFoundError, so callers handle no checked exception.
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
