package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 *	slotVisible 文本元素
 * 
 */
public class SlotVisible extends TextElement  {

	//Empty Constructor.
	public SlotVisible() { }

	/**
	 * Constructor taking in required data to set in.
	 * @param textArg
	 */
	public SlotVisible(java.lang.String textArg) {

		super(textArg);
	}


	// Marshal/Unmarshal Code

	/**
	 * Un-marshals this object from an XML element.
	 * @param e the XML Element to unmarshal data from
	 * @return an instance of slotVisible with its information data set in it.
	 */
	public static SlotVisible unmarshal(Element e) {
		// The new instance is filled from e. The cast holds only if TextElement.unmarshal returns
		// the instance it was given.
		return (SlotVisible) TextElement.unmarshal(e, new SlotVisible());
	}

	/**
	 * accessor method for the the element's tag name
	 * @return The current tag name String
	 */
	public String get_TagName() {
		// Parent unmarshal code matches child elements against _tagName, so changing it changes
		// which input elements are read.
		return SlotVisible._tagName;
	}

	// Static tag name
	static public String _tagName = "slotVisible";

}
