/*
 * Represents the text of a has-failure-bar XML element: unmarshal casts the base-class result to
 * this type, and get_TagName returns the shared static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasFailureBar extends TextElement {
  public static String _tagName = "has-failure-bar";

  public HasFailureBar() {
  }

  public HasFailureBar(String value) {
    super(value);
  }


  public static HasFailureBar unmarshal(Element element) {
    HasFailureBar __objHasFailureBar = (HasFailureBar)TextElement.unmarshal(element, new HasFailureBar());
    return __objHasFailureBar;
  }

  public String get_TagName() {
      return _tagName;
  }


}
