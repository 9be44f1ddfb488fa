package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only element for the "has-fan" tag. get_TagName reports _tagName, a mutable static shared
 * by all instances.
 */
public class HasFan extends TextElement {
  public static String _tagName = "has-fan";

  public HasFan() {
  }

  public HasFan(String value) {
    super(value);
  }


  public static HasFan unmarshal(Element element) {
    HasFan __objHasFan = (HasFan)TextElement.unmarshal(element, new HasFan());
    return __objHasFan;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
