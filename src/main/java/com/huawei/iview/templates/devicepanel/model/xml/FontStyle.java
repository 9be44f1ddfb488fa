/*
 * A text-only XML element named fontStyle, which Font requires as a child. unmarshal fills a new
 * instance from the given element through TextElement.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FontStyle extends TextElement
{
  public static String _tagName = "fontStyle";

  public FontStyle() {
  }

  public FontStyle(String text) {
    super(text);
  }

  public static FontStyle unmarshal(Element element)
  {
    return (FontStyle)unmarshal(element, new FontStyle());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
