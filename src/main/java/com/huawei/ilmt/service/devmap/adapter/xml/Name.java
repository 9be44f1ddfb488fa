package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only element for the "name" tag. get_TagName reports _tagName, a mutable static shared
 * by all instances.
 */
public class Name extends TextElement {
  public static String _tagName = "name";

  public Name() {
  }

  public Name(String value) {
    super(value);
  }


  public static Name unmarshal(Element element) {
    Name __objName = (Name)TextElement.unmarshal(element, new Name());
    return __objName;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
