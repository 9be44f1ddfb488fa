/*
 * Wraps the text of a "board-module-no" element. unmarshal lets TextElement.unmarshal fill a new
 * BoardModuleNo from the parsed Element and casts the result back, and get_TagName returns the
 * static tag name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;

public class BoardModuleNo extends com.borland.xml.toolkit.TextElement {
	public static String _tagName = "board-module-no";

	public BoardModuleNo() {
		super();
	}

	public BoardModuleNo(String text) {
		super(text);
	}

	public static BoardModuleNo unmarshal(Element elem) {
		BoardModuleNo __objBoardModuleNo = (BoardModuleNo) com.borland.xml.toolkit.TextElement
				.unmarshal(elem, new BoardModuleNo());

		return __objBoardModuleNo;
	}

	public String get_TagName() {
		return _tagName;
	}
}
