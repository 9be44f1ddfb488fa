package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only element for the "od-obj-id" tag. get_TagName reports _tagName, a mutable static shared
 * by all instances.
 */
public class OdObjId extends TextElement {
  public static String _tagName = "od-obj-id";

  public OdObjId() {
  }

  public OdObjId(String value) {
    super(value);
  }


  public static OdObjId unmarshal(Element element) {
    OdObjId __objOdObjId = (OdObjId)TextElement.unmarshal(element, new OdObjId());
    return __objOdObjId;
  }

  public String get_TagName() {
      return _tagName;
  }
  
}
