/*
 * A text-only XML element named filteDegree. unmarshal fills a new instance through TextElement,
 * and get_TagName supplies the name used when writing it.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class FilteDegree extends TextElement
{
  public static String _tagName = "filteDegree";

  public FilteDegree() {
  }

  public FilteDegree(String text) {
    super(text);
  }

  public static FilteDegree unmarshal(Element element)
  {
    return (FilteDegree)unmarshal(element, new FilteDegree());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
