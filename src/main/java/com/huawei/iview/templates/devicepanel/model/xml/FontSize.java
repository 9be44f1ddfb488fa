/*
 * A text-only XML element named fontSize. Both Font and EnvItem hold it as a child. unmarshal
 * fills a new instance through TextElement.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FontSize extends TextElement
{
  public static String _tagName = "fontSize";

  public FontSize() {
  }

  public FontSize(String text) {
    super(text);
  }

  public static FontSize unmarshal(Element element)
  {
    return (FontSize)unmarshal(element, new FontSize());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
