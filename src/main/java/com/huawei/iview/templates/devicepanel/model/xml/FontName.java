/*
 * A text-only XML element named fontName. Font uses it as a required child, and unmarshal fills a
 * new instance through TextElement.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FontName extends TextElement
{
  public static String _tagName = "fontName";

  public FontName() {
  }

  public FontName(String text) {
    super(text);
  }

  public static FontName unmarshal(Element element)
  {
    return (FontName)unmarshal(element, new FontName());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
