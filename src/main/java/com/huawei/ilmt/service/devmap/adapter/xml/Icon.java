/*
 * Wraps the text of an icon XML element; unmarshal builds an instance from a parsed Element, and
 * get_TagName returns its tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Icon extends TextElement {
  public static String _tagName = "icon";

  public Icon() {
  }

  public Icon(String value) {
    super(value);
  }


  public static Icon unmarshal(Element element) {
    Icon __objIcon = (Icon)TextElement.unmarshal(element, new Icon());
    return __objIcon;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
