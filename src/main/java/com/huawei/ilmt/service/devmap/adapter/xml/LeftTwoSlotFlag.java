/*
 * Carries the text of a left-two-slot-flag XML element: unmarshal casts the base TextElement
 * result to this type, and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LeftTwoSlotFlag extends TextElement {
  public static String _tagName = "left-two-slot-flag";

  public LeftTwoSlotFlag() {
  }

  public LeftTwoSlotFlag(String value) {
    super(value);
  }

  public static LeftTwoSlotFlag unmarshal(Element element) {
      LeftTwoSlotFlag __objLeftTwoSlotFlag = (LeftTwoSlotFlag)TextElement.unmarshal(element, new LeftTwoSlotFlag());
    return __objLeftTwoSlotFlag;
  }

  public String get_TagName() {
      return _tagName;
  }

}
