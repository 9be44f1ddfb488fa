/*
 * Holds the text of a has-power XML element: unmarshal builds an instance from a parsed Element,
 * and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasPower extends TextElement {
  public static String _tagName = "has-power";

  public HasPower() {
  }

  public HasPower(String value) {
    super(value);
  }


  public static HasPower unmarshal(Element element) {
    HasPower __objHasPower = (HasPower)TextElement.unmarshal(element, new HasPower());
    return __objHasPower;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
