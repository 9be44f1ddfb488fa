/*
 * Wraps the text of a "board-load-timeouts" element. unmarshal supplies a new empty
 * BoardLoadTimeouts to TextElement.unmarshal, which populates it from the parsed Element, and
 * casts the result back to this type; get_TagName reports the static tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class BoardLoadTimeouts extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "board-load-timeouts";

	public BoardLoadTimeouts() {
		super();
	}

	public BoardLoadTimeouts(String text) {
		super(text);
	}

	public static BoardLoadTimeouts unmarshal(Element elem) {
		BoardLoadTimeouts __objBoardLoadTimeouts = (BoardLoadTimeouts) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new BoardLoadTimeouts());

		return __objBoardLoadTimeouts;
	}

	public String get_TagName() {
		return _tagName;
	}
}
