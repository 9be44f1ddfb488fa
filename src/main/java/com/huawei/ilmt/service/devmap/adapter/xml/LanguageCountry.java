/*
 * Holds the language-country text that a Locale requires; unmarshal turns the parsed child Element
 * into this type, and get_TagName returns the tag Locale matches on.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LanguageCountry extends TextElement {
  public static String _tagName = "language-country";

  public LanguageCountry() {
  }

  public LanguageCountry(String value) {
    super(value);
  }

  public static LanguageCountry unmarshal(Element element) {
      LanguageCountry __objLanguageCountry = (LanguageCountry)TextElement.unmarshal(element, new LanguageCountry());
    return __objLanguageCountry;
  }

  public String get_TagName() {
      return _tagName;
  }


}
