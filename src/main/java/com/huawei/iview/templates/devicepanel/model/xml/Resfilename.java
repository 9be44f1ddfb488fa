/*
 * Holds the text of a "resfilename" XML element; unmarshal fills a new empty instance through
 * TextElement.unmarshal and casts the result, and get_TagName returns the shared static tag name.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Resfilename extends TextElement {

  public Resfilename(String data) {
    super(data);
  }

  public Resfilename() {
  }

  public static Resfilename unmarshal(Element ee) {
    Resfilename r = new Resfilename();
    return (Resfilename) TextElement.unmarshal(ee, r);
  }

  public static String _tagName = "resfilename";

  public String get_TagName() {
    return _tagName;
  }
}
