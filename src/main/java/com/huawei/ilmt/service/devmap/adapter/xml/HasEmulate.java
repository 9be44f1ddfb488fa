/*
 * Holds the text content of a has-emulate XML element; unmarshal converts a parsed Element into
 * this type, and get_TagName supplies its tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasEmulate extends TextElement {
  public static String _tagName = "has-emulate";

  public HasEmulate() {
  }

  public HasEmulate(String value) {
    super(value);
  }

  public static HasEmulate unmarshal(Element element) {
    HasEmulate __objHasEmulate = (HasEmulate)TextElement.unmarshal(element, new HasEmulate());
    return __objHasEmulate;
  }

  public String get_TagName() {
      return _tagName;
  }


}
