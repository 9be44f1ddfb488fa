/*
 * Carries the text of a has-load-guage XML element; unmarshal turns a parsed Element into an
 * instance, and get_TagName reads the static, reassignable tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasLoadGuage extends TextElement {
  public static String _tagName = "has-load-guage";

  public HasLoadGuage() {
  }

  public HasLoadGuage(String value) {
    super(value);
  }


  public static HasLoadGuage unmarshal(Element element) {
      HasLoadGuage __objHasLoadGuage = (HasLoadGuage)TextElement.unmarshal(element, new HasLoadGuage());
    return __objHasLoadGuage;
  }

  public String get_TagName() {
      return _tagName;
  }



  
}
