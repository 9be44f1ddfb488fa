/*
 * Returns the value paired by index with the first matching property name in an event payload, or
 * null when no name matches.
 */
package com.huawei.iview.framework.util;

import com.huawei.iview.corbahelpers.EventPayload;

public class EventPayloadHelper {
	public static String getValueForProperty(String property, EventPayload message) {
		String value = null;
		int size = message.properties.length;
		for (int i=0; i<size; i++) {
			if ( message.properties[i].equals(property) ) {
				value = message.values[i];
				break;
			}
		}
		return value;
	}
}
