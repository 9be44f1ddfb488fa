/*
 * Carries the text of an is-mini-shelf XML element; unmarshal turns a parsed Element into an
 * instance, and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class IsMiniShelf extends TextElement {
  public static String _tagName = "is-mini-shelf";

  public IsMiniShelf() {
  }

  public IsMiniShelf(String value) {
    super(value);
  }

  public static IsMiniShelf unmarshal(Element element) {
    IsMiniShelf __objIsMiniShelf = (IsMiniShelf)TextElement.unmarshal(element, new IsMiniShelf());
    return __objIsMiniShelf;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
