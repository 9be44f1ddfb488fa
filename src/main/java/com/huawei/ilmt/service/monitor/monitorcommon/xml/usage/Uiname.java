/*
 * Represents a text-only "uiname" XML element. unmarshal hands a new empty instance to TextElement
 * so the element's text can be read into it.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

public class Uiname extends com.borland.xml.toolkit.TextElement
{
   public static String _tagName = "uiname";

   public Uiname() {
      super();
   }


   public Uiname(String value) {
      super(value);
   }


   /**
    * The cast is valid because a new Uiname is passed in as the target object.
    */
   public static Uiname unmarshal(com.borland.xml.toolkit.Element elem)
   {
      Uiname __objUiname =
         (Uiname)com.borland.xml.toolkit.TextElement.unmarshal(elem, new Uiname());
      return __objUiname;
   }


   public String get_TagName()
   {
      return _tagName;
   }
}
