/*
 * Holds the text of an is-horizontal XML element: unmarshal casts the base TextElement result to
 * this type, and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class IsHorizontal extends TextElement {
  public static String _tagName = "is-horizontal";

  public IsHorizontal() {
  }

  public IsHorizontal(String value) {
    super(value);
  }

  public static IsHorizontal unmarshal(Element element) {
    IsHorizontal __objIsHorizontal = (IsHorizontal)TextElement.unmarshal(element, new IsHorizontal());
    return __objIsHorizontal;
  }

  public String get_TagName() {
      return _tagName;
  }

}
