/*
 * Holds a menu item's mnemonic text; unmarshal has TextElement fill a fresh instance, and
 * get_TagName names the element.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Mnemonic extends TextElement {

	public static String _tagName = "mnemonic";

	public Mnemonic() {
	}

	public Mnemonic(String data) {
		super(data);
	}

	public static Mnemonic unmarshal(Element elem) {
		Mnemonic __objMnemonic = (Mnemonic) TextElement.unmarshal(elem, new Mnemonic());
		return __objMnemonic;
	}

	public String get_TagName() {
		return _tagName;
	}

}
