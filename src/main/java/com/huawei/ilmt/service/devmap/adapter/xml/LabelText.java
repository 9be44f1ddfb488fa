/*
 * Wraps the text of a label-text XML element: unmarshal builds an instance from a parsed Element,
 * and get_TagName returns the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LabelText extends TextElement {
  public static String _tagName = "label-text";

  public LabelText() {
  }

  public LabelText(String value) {
    super(value);
  }


  public static LabelText unmarshal(Element element) {
    LabelText __objLabelText = (LabelText)TextElement.unmarshal(element, new LabelText());
    return __objLabelText;
  }

  public String get_TagName() {
      return _tagName;
  }

}
