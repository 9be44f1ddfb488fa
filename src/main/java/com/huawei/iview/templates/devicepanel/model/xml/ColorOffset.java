/*
 * Text-only colorOffset element: unmarshal has TextElement fill a fresh ColorOffset from the
 * parsed element and casts the result back.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ColorOffset extends TextElement
{
  public static String _tagName = "colorOffset";
  
  public ColorOffset(String value) {
    super(value);
  }

  public ColorOffset()
  {
  }

  public static ColorOffset unmarshal(Element element)
  {
    return (ColorOffset)TextElement.unmarshal(element, new ColorOffset());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
