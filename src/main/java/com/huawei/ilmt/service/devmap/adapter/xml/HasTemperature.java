/*
 * Holds the text content of a has-temperature XML element: unmarshal creates an instance from a
 * parsed Element, and get_TagName gives the shared static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasTemperature extends TextElement {
  public static String _tagName = "has-temperature";

  public HasTemperature() {
  }

  public HasTemperature(String value) {
    super(value);
  }


  public static HasTemperature unmarshal(Element element) {
    HasTemperature __objHasTemperature = (HasTemperature)TextElement.unmarshal(element, new HasTemperature());
    return __objHasTemperature;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
