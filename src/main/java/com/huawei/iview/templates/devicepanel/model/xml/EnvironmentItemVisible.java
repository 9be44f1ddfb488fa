/*
 * A text-only XML element named environmentItem-visible, read and written through the toolkit's
 * TextElement. unmarshal fills a new instance from the given element.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class EnvironmentItemVisible extends TextElement
{
  public static String _tagName = "environmentItem-visible";

  public EnvironmentItemVisible() {
  }

  public EnvironmentItemVisible(String text) {
    super(text);
  }

  public static EnvironmentItemVisible unmarshal(Element element)
  {
    return (EnvironmentItemVisible)unmarshal(element, new EnvironmentItemVisible());
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
