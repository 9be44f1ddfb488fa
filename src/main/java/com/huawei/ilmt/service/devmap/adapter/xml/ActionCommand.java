/*
 * Wraps the text of an "action-command" element. unmarshal passes a new empty ActionCommand to
 * TextElement.unmarshal, which fills it from the parsed Element, then casts the result back;
 * get_TagName returns the static tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class ActionCommand extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "action-command";

	public ActionCommand() {
		super();
	}

	public ActionCommand(String text) {
		super(text);
	}

	public static ActionCommand unmarshal(Element elem) {
		ActionCommand __objActionCommand = (ActionCommand) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new ActionCommand());

		return __objActionCommand;
	}

	public String get_TagName() {
		return _tagName;
	}
}
