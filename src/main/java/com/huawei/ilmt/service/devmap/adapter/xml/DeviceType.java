/*
 * Represents the device-type XML element as a text element whose text storage and parsing come
 * from the toolkit's TextElement; this class supplies only its tag name and a typed unmarshal
 * entry point.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class DeviceType extends TextElement {

   public static String _tagName = "device-type";


   public DeviceType() {}

   public DeviceType(String text) {
      super(text);
   }

   public static DeviceType unmarshal(Element elem) {
      DeviceType __objDeviceType = (DeviceType)TextElement.unmarshal(elem, new DeviceType());
      return __objDeviceType;
   }

   public String get_TagName() {
      return _tagName;
   }

}
