/*
 * Maps the device-name XML element to a text-only object; unmarshal hands a new DeviceName to
 * TextElement.unmarshal to fill from the given element, and get_TagName supplies the tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.TextElement;

/**
 * 设备名称
 */
public class DeviceName extends TextElement {

    public static String _tagName = "device-name";

    public DeviceName() {
        super();
    }

    public DeviceName(String text) {
        super(text);
    }

    public static DeviceName unmarshal(com.borland.xml.toolkit.Element elem) {
        DeviceName __objDeviceName = (DeviceName) TextElement.unmarshal(elem, new DeviceName());
        return __objDeviceName;
    }

    public String get_TagName() {
        return _tagName;
    }
}
