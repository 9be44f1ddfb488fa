/*
 * Text-only description element holding one string; unmarshal has TextElement fill a new
 * Description and casts the result, and get_TagName supplies the tag for marshalling.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Description extends TextElement
{
  public static String _tagName = "description";
  
  public Description()
  {
  }

  public Description(String value) {
    super(value);
  }

  public static Description unmarshal(Element element)
  {
    return (Description)TextElement.unmarshal(element, new Description());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
