/*
 * Wraps the text of a "board-type" element. unmarshal has TextElement.unmarshal populate a new
 * BoardType from the parsed Element and casts it back, and get_TagName returns the static tag.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class BoardType extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "board-type";

	public BoardType() {
		super();
	}

	public BoardType(String text) {
		super(text);
	}

	public static BoardType unmarshal(Element elem) {
		BoardType __objBoardType = (BoardType) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new BoardType());

		return __objBoardType;
	}

	public String get_TagName() {
		return _tagName;
	}
}
