/*
 * Represents a text-only "uivalue" XML element. unmarshal passes a new empty instance to
 * TextElement so the element's text can be loaded into it.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

public class Uivalue extends com.borland.xml.toolkit.TextElement
{
   public static String _tagName = "uivalue";

   public Uivalue() {
      super();
   }


   public Uivalue(String value) {
      super(value);
   }


   /**
    * The cast holds because a new Uivalue is given as the target to fill.
    */
   public static Uivalue unmarshal(com.borland.xml.toolkit.Element elem)
   {
      Uivalue __objUivalue =
         (Uivalue)com.borland.xml.toolkit.TextElement.unmarshal(elem, new Uivalue());
      return __objUivalue;
   }


   public String get_TagName()
   {
      return _tagName;
   }
}
