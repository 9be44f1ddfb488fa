/*
 * Wraps the text of an item-type XML element: unmarshal builds an instance from a parsed Element,
 * and get_TagName supplies the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ItemType extends TextElement {
  public static String _tagName = "item-type";

  public ItemType() {
  }

  public ItemType(String value) {
    super(value);
  }


  public static ItemType unmarshal(Element element) {
    ItemType __objItemType = (ItemType)TextElement.unmarshal(element, new ItemType());
    return __objItemType;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
