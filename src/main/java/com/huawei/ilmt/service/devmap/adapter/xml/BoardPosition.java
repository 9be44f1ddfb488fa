/*
 * Wraps the text of a "board-position" element. unmarshal passes a blank BoardPosition to
 * TextElement.unmarshal to be filled from the parsed Element, then casts the result back;
 * get_TagName reports the static tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class BoardPosition extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "board-position";

	public BoardPosition() {
		super();
	}

	public BoardPosition(String text) {
		super(text);
	}

	public static BoardPosition unmarshal(Element elem) {
		BoardPosition __objBoardPosition = (BoardPosition) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new BoardPosition());

		return __objBoardPosition;
	}

	public String get_TagName() {
		return _tagName;
	}
}
