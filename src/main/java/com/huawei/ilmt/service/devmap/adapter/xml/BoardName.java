/*
 * Wraps the text of a "board-name" element. BoardInfo.unmarshal matches children against _tagName
 * and calls unmarshal here, which fills a new instance through TextElement.unmarshal.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class BoardName extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "board-name";

	public BoardName() {
		super();
	}

	public BoardName(String text) {
		super(text);
	}

	public static BoardName unmarshal(Element elem) {
		BoardName __objBoardName = (BoardName) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new BoardName());

		return __objBoardName;
	}

	public String get_TagName() {
		return _tagName;
	}
}
