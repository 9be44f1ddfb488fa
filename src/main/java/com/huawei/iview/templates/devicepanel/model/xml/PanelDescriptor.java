/*
 * Binds the XML "panel-descriptor" element to an object holding up to six child objects: size,
 * background, resource directory, shelf and slot label fonts, and popup menu reference. Each
 * setter stores a child and makes this object its parent. unmarshal rebuilds the tree from a
 * toolkit Element, keeping XML comments with the child they come before. marshal writes the
 * children back in a fixed order. validate treats size, background and resource directory as
 * required and the other three as optional.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

public class PanelDescriptor extends com.borland.xml.toolkit.XmlObject {
	/**
	 * Element name passed to the toolkit Element constructor in marshal, and compared by parents
	 * when they unmarshal this element.
	 */
	public static String _tagName = "panel-descriptor";
	protected Size _objSize;
	protected Background _objBackground;
	protected ResourceDirectory _objResourceDirectory;
	protected ShelfLableFont _objShelfLableFont;
	protected SlotLableFont _objSlotLableFont;
	protected PopupmenuRef _objPopupmenuRef;
	/**
	 * Class objects cached lazily by validate through classForName, so each lookup runs at most
	 * once per class load rather than on every validation.
	 */
	static Class backgroundClass;
	static Class resourceDirectoryClass;
	static Class sizeClass;

	public Size getSize() {
		return _objSize;
	}

	/**
	 * A null argument clears the child and sets no parent. Any other value is stored and linked
	 * back to this descriptor through _setParent.
	 */
	public void setSize(Size obj) {
		_objSize = obj;
		if (obj == null) {
			return;
		} else {
			((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			return;
		}
	}

	public Background getBackground() {
		return _objBackground;
	}

	public void setBackground(Background obj) {
		_objBackground = obj;
		if (obj == null) {
			return;
		} else {
			((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			return;
		}
	}

	/**
	 * Returns null, not an empty string, when no resource-directory element is present.
	 */
	public String getResourceDirectoryText() {
		return _objResourceDirectory != null ? ((com.borland.xml.toolkit.TextElement) _objResourceDirectory)
				.getText() : null;
	}

	/**
	 * Null removes the resource-directory element entirely. Otherwise an existing child is reused
	 * and only its text is replaced, or a new ResourceDirectory is created when none exists. In
	 * both cases the child is re-parented to this object.
	 */
	public void setResourceDirectoryText(String s) {
		if (s == null) {
			_objResourceDirectory = null;
		} else {
			if (_objResourceDirectory == null)
				_objResourceDirectory = new ResourceDirectory();
			((com.borland.xml.toolkit.TextElement) _objResourceDirectory)
					.setText(s);
			((com.borland.xml.toolkit.XmlObject) _objResourceDirectory)
					._setParent(this);
		}
	}

	public ResourceDirectory getResourceDirectory() {
		return _objResourceDirectory;
	}

	public void setResourceDirectory(ResourceDirectory obj) {
		_objResourceDirectory = obj;
		if (obj == null) {
			return;
		} else {
			((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			return;
		}
	}

	public ShelfLableFont getShelfLableFont() {
		return _objShelfLableFont;
	}

	public void setShelfLableFont(ShelfLableFont obj) {
		_objShelfLableFont = obj;
		if (obj == null) {
			return;
		} else {
			((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			return;
		}
	}

	public SlotLableFont getSlotLableFont() {
		return _objSlotLableFont;
	}

	public void setSlotLableFont(SlotLableFont obj) {
		_objSlotLableFont = obj;
		if (obj == null) {
			return;
		} else {
			((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			return;
		}
	}

	/**
	 * Like getResourceDirectoryText, this gives null when the popup menu reference is absent.
	 */
	public String getPopupmenuRefText() {
		return _objPopupmenuRef != null ? ((com.borland.xml.toolkit.TextElement) _objPopupmenuRef)
				.getText() : null;
	}

	/**
	 * Same create-or-reuse rule as setResourceDirectoryText: null drops the child, and any other
	 * string becomes the text of the existing or newly created PopupmenuRef.
	 */
	public void setPopupmenuRefText(String s) {
		if (s == null) {
			_objPopupmenuRef = null;
		} else {
			if (_objPopupmenuRef == null)
				_objPopupmenuRef = new PopupmenuRef();
			((com.borland.xml.toolkit.TextElement) _objPopupmenuRef)
					.setText(s);
			((com.borland.xml.toolkit.XmlObject) _objPopupmenuRef)
					._setParent(this);
		}
	}

	public PopupmenuRef getPopupmenuRef() {
		return _objPopupmenuRef;
	}

	public void setPopupmenuRef(PopupmenuRef obj) {
		_objPopupmenuRef = obj;
		if (obj == null) {
			return;
		} else {
			((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			return;
		}
	}

	/**
	 * Children are emitted in declaration order, and absent ones are skipped. Before each child,
	 * its own stored comment list is written, so comments read by unmarshal come back above the
	 * same element. Comments left after the last child are written at the end.
	 */
	public com.borland.xml.toolkit.Element marshal() {
		com.borland.xml.toolkit.Element element = new com.borland.xml.toolkit.Element(
				get_TagName());
		if (_objSize != null) {
			element
					.addComment(((com.borland.xml.toolkit.XmlObject) _objSize)
							._marshalCommentList());
			element.addContent(_objSize.marshal());
		}
		if (_objBackground != null) {
			element
					.addComment(((com.borland.xml.toolkit.XmlObject) _objBackground)
							._marshalCommentList());
			element.addContent(_objBackground.marshal());
		}
		if (_objResourceDirectory != null) {
			element
					.addComment(((com.borland.xml.toolkit.XmlObject) _objResourceDirectory)
							._marshalCommentList());
			element
					.addContent(((com.borland.xml.toolkit.TextElement) _objResourceDirectory)
							.marshal());
		}
		if (_objShelfLableFont != null) {
			element
					.addComment(((com.borland.xml.toolkit.XmlObject) _objShelfLableFont)
							._marshalCommentList());
			element.addContent(_objShelfLableFont.marshal());
		}
		if (_objSlotLableFont != null) {
			element
					.addComment(((com.borland.xml.toolkit.XmlObject) _objSlotLableFont)
							._marshalCommentList());
			element.addContent(_objSlotLableFont.marshal());
		}
		if (_objPopupmenuRef != null) {
			element
					.addComment(((com.borland.xml.toolkit.XmlObject) _objPopupmenuRef)
							._marshalCommentList());
			element
					.addContent(((com.borland.xml.toolkit.TextElement) _objPopupmenuRef)
							.marshal());
		}
		element.addComment(_marshalBottomCommentList());
		return element;
	}

	/**
	 * Returns null for a null element. Otherwise it walks the direct child nodes once, in document
	 * order.
	 */
	public static PanelDescriptor unmarshal(
			com.borland.xml.toolkit.Element element) {
		if (element == null)
			return null;
		PanelDescriptor panel_descriptor = new PanelDescriptor();
		java.util.ArrayList arraylist = null;
		com.borland.xml.toolkit.NodeList nodelist = element.getChildObjects();
		int i = 0;
		for (int j = nodelist.size(); i < j; i++) {
			Object obj = nodelist.get(i);
			// Comment nodes pile up in arraylist until the next element arrives. The list is
			// created only when the first comment is seen, so it stays null if there are none.
			if (obj instanceof com.borland.xml.toolkit.Comment) {
				if (arraylist == null)
					arraylist = new java.util.ArrayList(2);
				arraylist.add(obj);
			} else {
				// Nodes that are neither comments nor elements are skipped, and any comments
				// already gathered are kept for the next element.
				if (!(obj instanceof com.borland.xml.toolkit.Element))
					continue;
				com.borland.xml.toolkit.Element element1 = (com.borland.xml.toolkit.Element) obj;
				String s = element1.getName();
				// The tag names are compared one by one. If a tag appears twice, the later element
				// replaces the earlier one through its setter.
				if (s.equals(Size._tagName)) {
					Size size = Size.unmarshal(element1);
					panel_descriptor.setSize(size);
					((com.borland.xml.toolkit.XmlObject) size)
							._unmarshalCommentList(arraylist);
				}
				if (s.equals(Background._tagName)) {
					Background background = Background.unmarshal(element1);
					panel_descriptor.setBackground(background);
					((com.borland.xml.toolkit.XmlObject) background)
							._unmarshalCommentList(arraylist);
				}
				if (s.equals(ResourceDirectory._tagName)) {
					ResourceDirectory resourcedirectory = ResourceDirectory
							.unmarshal(element1);
					panel_descriptor.setResourceDirectory(resourcedirectory);
					((com.borland.xml.toolkit.XmlObject) resourcedirectory)
							._unmarshalCommentList(arraylist);
				}
				if (s.equals(ShelfLableFont._tagName)) {
					ShelfLableFont shelflablefont = ShelfLableFont
							.unmarshal(element1);
					panel_descriptor.setShelfLableFont(shelflablefont);
					((com.borland.xml.toolkit.XmlObject) shelflablefont)
							._unmarshalCommentList(arraylist);
				}
				if (s.equals(SlotLableFont._tagName)) {
					SlotLableFont slotlablefont = SlotLableFont
							.unmarshal(element1);
					panel_descriptor.setSlotLableFont(slotlablefont);
					((com.borland.xml.toolkit.XmlObject) slotlablefont)
							._unmarshalCommentList(arraylist);
				}
				if (s.equals(PopupmenuRef._tagName)) {
					PopupmenuRef popupmenuref = PopupmenuRef
							.unmarshal(element1);
					panel_descriptor.setPopupmenuRef(popupmenuref);
					((com.borland.xml.toolkit.XmlObject) popupmenuref)
							._unmarshalCommentList(arraylist);
				}
				// The gathered comments are cleared after every element, recognised or not.
				// Comments that come before an unknown tag are therefore discarded.
				arraylist = null;
			}
		}

		// Comments after the last element, or null when there are none, become this object's
		// bottom comment list.
		panel_descriptor._unmarshalBottomCommentList(arraylist);
		return panel_descriptor;
	}

	/**
	 * When flag is true, the method returns as soon as the list holds any entry. When flag is
	 * false, it collects every problem. For example, with flag true and no size set, it returns
	 * right away holding a single ElementError naming the Size class. A missing optional child
	 * never adds an error.
	 */
	public com.borland.xml.toolkit.ErrorList validate(boolean flag) {
		com.borland.xml.toolkit.ErrorList errorlist = new com.borland.xml.toolkit.ErrorList();
		if (_objSize != null)
			errorlist.add(_objSize.validate(flag));
		else
			errorlist
					.add(new com.borland.xml.toolkit.ElementError(
							this,
							sizeClass == null ? (sizeClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Size"))
									: sizeClass));
		if (flag && errorlist.size() > 0)
			return errorlist;
		if (_objBackground != null)
			errorlist.add(_objBackground.validate(flag));
		else
			errorlist
					.add(new com.borland.xml.toolkit.ElementError(
							this,
							backgroundClass == null ? (backgroundClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Background"))
									: backgroundClass));
		if (flag && errorlist.size() > 0)
			return errorlist;
		if (_objResourceDirectory != null)
			errorlist
					.add(((com.borland.xml.toolkit.XmlObject) _objResourceDirectory)
							.validate(flag));
		else
			errorlist
					.add(new com.borland.xml.toolkit.ElementError(
							this,
							resourceDirectoryClass == null ? (resourceDirectoryClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.ResourceDirectory"))
									: resourceDirectoryClass));
		if (flag && errorlist.size() > 0)
			return errorlist;
		if (_objShelfLableFont != null) {
			errorlist.add(_objShelfLableFont.validate(flag));
			if (flag && errorlist.size() > 0)
				return errorlist;
		}
		if (_objSlotLableFont != null) {
			errorlist.add(_objSlotLableFont.validate(flag));
			if (flag && errorlist.size() > 0)
				return errorlist;
		}
		if (_objPopupmenuRef != null) {
			errorlist
					.add(((com.borland.xml.toolkit.XmlObject) _objPopupmenuRef)
							.validate(flag));
			if (flag && errorlist.size() > 0)
				return errorlist;
		}
		// A valid descriptor yields null rather than an empty list.
		return errorlist.size() != 0 ? errorlist : null;
	}

	/**
	 * Returns the non-null children in the same order marshal writes them. An empty descriptor
	 * gives an empty list.
	 */
	public java.util.List _getChildren() {
		java.util.ArrayList arraylist = new java.util.ArrayList();
		if (_objSize != null)
			arraylist.add(_objSize);
		if (_objBackground != null)
			arraylist.add(_objBackground);
		if (_objResourceDirectory != null)
			arraylist.add(_objResourceDirectory);
		if (_objShelfLableFont != null)
			arraylist.add(_objShelfLableFont);
		if (_objSlotLableFont != null)
			arraylist.add(_objSlotLableFont);
		if (_objPopupmenuRef != null)
			arraylist.add(_objPopupmenuRef);
		return arraylist;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
	 * validate needs no throws clause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
