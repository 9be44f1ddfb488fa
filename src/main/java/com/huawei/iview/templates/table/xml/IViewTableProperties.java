/*
 * Maps the iViewTableProperties XML element onto an object with two optional parts,
 * CommonColumnProperties and IndividualColumnProperties, and converts it in both directions.
 * Parsing goes through unmarshal, which collects comments as it iterates the child objects and
 * attaches them to the next matching child. marshal emits the parts in a fixed order, with those
 * comments ahead of each part. Assigning a part through its setter makes this object its parent,
 * and validate requires both parts, reporting an ElementError for each absent one.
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

public class IViewTableProperties extends XmlObject
{
   /**
    * Tag written by marshal via get_TagName; it is public and not final, so reassigning it affects
    * all instances.
    */
   public static String _tagName = "iViewTableProperties";

   protected CommonColumnProperties _objCommonColumnProperties;

   protected IndividualColumnProperties _objIndividualColumnProperties;

   /**
    * Null until validate first needs the class for an ElementError about a missing part; cached
    * afterwards.
    */
   static Class individualColumnPropertiesClass;
   static Class commonColumnPropertiesClass;

   public IViewTableProperties()
   {
   }

   public CommonColumnProperties getCommonColumnProperties()
   {
      return _objCommonColumnProperties;
   }

   /**
    * Passing null just drops the part, since there is nothing to give a parent.
    */
   public void setCommonColumnProperties(CommonColumnProperties obj)
   {
      _objCommonColumnProperties = obj;
      if (obj == null)
         return;
      obj._setParent(this);
   }

   public IndividualColumnProperties getIndividualColumnProperties()
   {
      return _objIndividualColumnProperties;
   }

   public void setIndividualColumnProperties(IndividualColumnProperties obj)
   {
      _objIndividualColumnProperties = obj;
      if (obj == null)
         return;
      obj._setParent(this);
   }

   public Element marshal()
   {
      // Common properties come first and individual ones second on output, regardless of input
      // order.
      Element e = new Element(get_TagName());
      if (_objCommonColumnProperties != null)
      {
         e.addComment(_objCommonColumnProperties._marshalCommentList());
         e.addContent(_objCommonColumnProperties.marshal());
      }
      if (_objIndividualColumnProperties != null)
      {
         e.addComment(_objIndividualColumnProperties._marshalCommentList());
         e.addContent(_objIndividualColumnProperties.marshal());
      }
      e.addComment(_marshalBottomCommentList());
      return e;
   }

   public static IViewTableProperties unmarshal(Element element)
   {
      Element e;
      if (element == null)
         return null;
      IViewTableProperties newObj = new IViewTableProperties();
      // Comment buffer for the next element, allocated on the first comment only.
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
            // The two checks are independent; if the same tag appears twice, the later element
            // wins because its setter overwrites the field.
            if (tagName.equals(CommonColumnProperties._tagName))
            {
               CommonColumnProperties objCommonColumnProperties = CommonColumnProperties.unmarshal(e);
               newObj.setCommonColumnProperties(objCommonColumnProperties);
               objCommonColumnProperties._unmarshalCommentList(savedCommentList);
            }
            if (tagName.equals(IndividualColumnProperties._tagName))
            {
               IndividualColumnProperties objIndividualColumnProperties = IndividualColumnProperties.unmarshal(e);
               newObj.setIndividualColumnProperties(objIndividualColumnProperties);
               objIndividualColumnProperties._unmarshalCommentList(savedCommentList);
            }
            // The buffer is reset for any element, so comments preceding an unrecognized tag are
            // lost rather than carried forward.
            savedCommentList = null;
         }
      }
      // Whatever comments remain after the final element, possibly null, are kept as bottom
      // comments.
      newObj._unmarshalBottomCommentList(savedCommentList);
      return newObj;
   }

   /**
    * Example: with the common part set, the individual part null and bStopOnError true, any errors
    * from the common part are returned at once; only if that adds none is a single ElementError
    * naming IndividualColumnProperties added.
    */
   public ErrorList validate(boolean bStopOnError)
   {
      ErrorList errors = new ErrorList();
      if (_objCommonColumnProperties != null)
         errors.add(_objCommonColumnProperties.validate(bStopOnError));
      else
         errors.add(new ElementError(this, commonColumnPropertiesClass == null ? (commonColumnPropertiesClass = classForName("com.huawei.iview.templates.table.xml.CommonColumnProperties")) : commonColumnPropertiesClass));
      if (bStopOnError && errors.size() > 0) return errors;

      if (_objIndividualColumnProperties != null)
         errors.add(_objIndividualColumnProperties.validate(bStopOnError));
      else
         errors.add(new ElementError(this, individualColumnPropertiesClass == null ? (individualColumnPropertiesClass = classForName("com.huawei.iview.templates.table.xml.IndividualColumnProperties")) : individualColumnPropertiesClass));
      if (bStopOnError && errors.size() > 0) return errors;

      // An empty result is turned into null, the value callers read as valid.
      if (errors.size() == 0)
         errors = null;
      return errors;
   }

   /**
    * Only parts that are set are listed, in the same order marshal uses.
    */
   public List _getChildren()
   {
      List children = new ArrayList();
      if (_objCommonColumnProperties != null)
         children.add(_objCommonColumnProperties);
      if (_objIndividualColumnProperties != null)
         children.add(_objIndividualColumnProperties);
      return children;
   }

   public String get_TagName()
   {
      return _tagName;
   }

   /**
    * A failed class lookup becomes a NoClassDefFoundError, an unchecked error, which keeps
    * validate free of checked exceptions.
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
