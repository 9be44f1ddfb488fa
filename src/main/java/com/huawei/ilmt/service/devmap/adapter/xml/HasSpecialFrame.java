/*
 * Wraps the text of a has-special-frame XML element; unmarshal casts the base unmarshal result to
 * this type, and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasSpecialFrame extends TextElement {
  public static String _tagName = "has-special-frame";

  public HasSpecialFrame() {
  }

  public HasSpecialFrame(String value) {
    super(value);
  }


  public static HasSpecialFrame unmarshal(Element element) {
    HasSpecialFrame __objHasSpecialFrame = (HasSpecialFrame)TextElement.unmarshal(element, new HasSpecialFrame());
    return __objHasSpecialFrame;
  }

  public String get_TagName() {
      return _tagName;
  }

}
