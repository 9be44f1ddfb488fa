/*
 * Represents the TableCallbacks empty XML element, whose content is six NMTOKEN attributes naming
 * the function and the object for click, double-click and right-click actions. Each accessor pair
 * reads or writes the value of one Attribute field. marshal appends the six attributes to the
 * element the EmptyElement base builds. unmarshal fills a new instance through the base class,
 * then copies the six values from the element under the same attribute names. validate does no
 * checking.
 */
package com.huawei.iview.templates.table.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class TableCallbacks extends EmptyElement
{
   /**
    * Matched by IViewTableCallbacks.unmarshal when it looks for this child, and returned by
    * get_TagName for output.
    */
   public static String _tagName = "TableCallbacks";

   /**
    * Defined as: NMTOKEN
    */
   public Attribute double_click_action_function = new Attribute("double_click_action_function", "NMTOKEN", "REQUIRED", "");

   /**
    * Defined as: NMTOKEN
    */
   public Attribute right_click_action_function = new Attribute("right_click_action_function", "NMTOKEN", "REQUIRED", "");

   /**
    * Defined as: NMTOKEN
    */
   public Attribute click_action_object = new Attribute("click_action_object", "NMTOKEN", "REQUIRED", "");

   /**
    * Defined as: NMTOKEN
    */
   public Attribute double_click_action_object = new Attribute("double_click_action_object", "NMTOKEN", "REQUIRED", "");

   /**
    * Defined as: NMTOKEN
    */
   public Attribute click_action_function = new Attribute("click_action_function", "NMTOKEN", "REQUIRED", "");

   /**
    * Defined as: NMTOKEN
    */
   public Attribute right_click_action_object = new Attribute("right_click_action_object", "NMTOKEN", "REQUIRED", "");

   public TableCallbacks()
   {
   }

   /**
    * Passes bAddAttrs unchanged to the EmptyElement constructor.
    */
   public TableCallbacks(boolean bAddAttrs)
   {
      super(bAddAttrs);
   }

   /**
    * Like every accessor here, this only delegates to its Attribute; no check against the NMTOKEN
    * type is made at this point.
    */
   public String getDoubleClickActionFunction()
   {
      return double_click_action_function.getValue();
   }

   public void setDoubleClickActionFunction(String value)
   {
      double_click_action_function.setValue(value);
   }

   public String getRightClickActionFunction()
   {
      return right_click_action_function.getValue();
   }

   public void setRightClickActionFunction(String value)
   {
      right_click_action_function.setValue(value);
   }

   public String getClickActionObject()
   {
      return click_action_object.getValue();
   }

   public void setClickActionObject(String value)
   {
      click_action_object.setValue(value);
   }

   public String getDoubleClickActionObject()
   {
      return double_click_action_object.getValue();
   }

   public void setDoubleClickActionObject(String value)
   {
      double_click_action_object.setValue(value);
   }

   public String getClickActionFunction()
   {
      return click_action_function.getValue();
   }

   public void setClickActionFunction(String value)
   {
      click_action_function.setValue(value);
   }

   public String getRightClickActionObject()
   {
      return right_click_action_object.getValue();
   }

   public void setRightClickActionObject(String value)
   {
      right_click_action_object.setValue(value);
   }

   public Element marshal()
   {
      // The base element comes from EmptyElement; the six attributes are then appended in a fixed
      // order that differs from the accessor order.
      Element e = super.marshal();
      e.addAttribute(double_click_action_function.marshal());
      e.addAttribute(right_click_action_function.marshal());
      e.addAttribute(click_action_object.marshal());
      e.addAttribute(double_click_action_object.marshal());
      e.addAttribute(click_action_function.marshal());
      e.addAttribute(right_click_action_object.marshal());
      return e;
   }

   public static TableCallbacks unmarshal(Element element)
   {
      // A fresh instance is handed to the base unmarshal, and the attribute copies run only when
      // that call returns non-null.
      TableCallbacks newObj = (TableCallbacks)EmptyElement.unmarshal(element, new TableCallbacks());
      if (newObj != null)
      {
         // Values are read from the source element, not from newObj, under the same names marshal
         // writes.
         newObj.double_click_action_function.setValue(element.getAttribute("double_click_action_function"));
         newObj.right_click_action_function.setValue(element.getAttribute("right_click_action_function"));
         newObj.click_action_object.setValue(element.getAttribute("click_action_object"));
         newObj.double_click_action_object.setValue(element.getAttribute("double_click_action_object"));
         newObj.click_action_function.setValue(element.getAttribute("click_action_function"));
         newObj.right_click_action_object.setValue(element.getAttribute("right_click_action_object"));
      }
      return newObj;
   }

   public ErrorList validate(boolean bStopOnError)
   {
      // The list is new and never filled, so this method always returns null, the valid result,
      // whatever the attribute values are.
      ErrorList errors = new ErrorList();
      if (errors.size() == 0)
         errors = null;
      return errors;
   }

   /**
    * Returns the shared static tag, so reassigning _tagName changes it for all instances.
    */
   public String get_TagName()
   {
      return _tagName;
   }
}
