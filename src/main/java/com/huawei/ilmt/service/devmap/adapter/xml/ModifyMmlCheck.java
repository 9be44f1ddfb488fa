/*
 * Text-only element for the modify MML check value; unmarshal has TextElement fill a new instance,
 * and get_TagName supplies its element name.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class ModifyMmlCheck extends TextElement {

	public static String _tagName = "modify-mml-check";

	public ModifyMmlCheck() {
	}

	public ModifyMmlCheck(String data) {
		super(data);
	}

	public static ModifyMmlCheck unmarshal(Element elem) {
		ModifyMmlCheck __objModifyMmlCheck = (ModifyMmlCheck) TextElement.unmarshal(elem,
				new ModifyMmlCheck());
		return __objModifyMmlCheck;
	}

	public String get_TagName() {
		return _tagName;
	}

}
