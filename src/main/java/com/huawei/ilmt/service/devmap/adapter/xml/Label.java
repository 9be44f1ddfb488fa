/*
 * Holds the text of a label XML element; unmarshal converts a parsed Element into this type, and
 * get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Label extends TextElement {
  public static String _tagName = "label";

  public Label() {
  }

  public Label(String value) {
    super(value);
  }


  public static Label unmarshal(Element element) {
      Label __objLabel = (Label)TextElement.unmarshal(element, new Label());
    return __objLabel;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
