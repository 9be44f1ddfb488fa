/*
 * Wraps the text of an "alarm-state-model-class-name" element. The no-argument constructor serves
 * unmarshal, which hands a blank instance to TextElement.unmarshal to fill from the parsed Element
 * and casts the result back; get_TagName reports the static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class AlarmStateModelClassName extends
		com.borland.xml.toolkit.TextElement {
	public static String _tagName = "alarm-state-model-class-name";

	public AlarmStateModelClassName() {
		super();
	}

	public AlarmStateModelClassName(String text) {
		super(text);
	}

	public static AlarmStateModelClassName unmarshal(Element elem) {
		AlarmStateModelClassName __objAlarmStateModelClassName = (AlarmStateModelClassName) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new AlarmStateModelClassName());

		return __objAlarmStateModelClassName;
	}

	public String get_TagName() {
		return _tagName;
	}
}
