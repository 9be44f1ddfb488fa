/*
 * Text-only key-pressed element; unmarshal fills a fresh KeyPressed through TextElement.unmarshal,
 * and get_TagName returns the mutable static _tagName.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class KeyPressed
  extends TextElement
{
  public static String _tagName = "key-pressed";
  
  public KeyPressed() {}
  
  public KeyPressed(String text)
  {
    super(text);
  }
  
  public static KeyPressed unmarshal(Element element)
  {
    return (KeyPressed)TextElement.unmarshal(element, new KeyPressed());
  }
  
  public String get_TagName()
  {
    return _tagName;
  }
}
