/*
 * Text-only key-name element; unmarshal fills a fresh KeyName through TextElement.unmarshal, and
 * get_TagName returns the mutable static _tagName.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class KeyName
  extends TextElement
{
  public static String _tagName = "key-name";
  
  public KeyName() {}
  
  public KeyName(String text)
  {
    super(text);
  }
  
  public static KeyName unmarshal(Element element)
  {
    return (KeyName)TextElement.unmarshal(element, new KeyName());
  }
  
  public String get_TagName()
  {
    return _tagName;
  }
}
