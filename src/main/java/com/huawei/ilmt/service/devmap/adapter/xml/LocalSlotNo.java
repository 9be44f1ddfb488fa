/*
 * Wraps the text of a local-slot-no XML element; unmarshal builds an instance from a parsed
 * Element, and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LocalSlotNo extends TextElement {
  public static String _tagName = "local-slot-no";

  public LocalSlotNo() {
  }

  public LocalSlotNo(String value) {
    super(value);
  }


  public static LocalSlotNo unmarshal(Element element) {
      LocalSlotNo __objLocalSlotNo = (LocalSlotNo)TextElement.unmarshal(element, new LocalSlotNo());
    return __objLocalSlotNo;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
