/*
 * Holds the text of an mmlcmd element stored as a Menuitem child; unmarshal has TextElement fill a
 * fresh instance.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Mmlcmd extends TextElement {

	public static String _tagName = "mmlcmd";

	public Mmlcmd() {
	}

	public Mmlcmd(String data) {
		super(data);
	}

	public static Mmlcmd unmarshal(Element elem) {
		Mmlcmd __objMmlcmd = (Mmlcmd) TextElement.unmarshal(elem, new Mmlcmd());
		return __objMmlcmd;
	}

	public String get_TagName() {
		return _tagName;
	}

}
