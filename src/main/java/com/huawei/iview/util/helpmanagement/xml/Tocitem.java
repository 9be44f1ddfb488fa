/*
 * Models one tocitem element of a table-of-contents XML tree: eight attributes kept as Attribute
 * objects, plus an ordered list of nested Tocitem children, so items nest to any depth. unmarshal
 * builds the tree from an Element by reading the attributes and then recursing into child elements
 * that carry the same tag name. marshal writes the tree back in the same order, including the
 * comments captured while reading. The add and set methods make this item the parent of the
 * children they store. equals and hashCode use only text, image and target, and contains,
 * removeTocitem(Tocitem) and getChild rely on that.
 */
package com.huawei.iview.util.helpmanagement.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Tocitem extends XmlObject {
	/**
	 * Names the element that marshal writes, and selects which child elements unmarshal reads as
	 * nested items.
	 */
	public static String _tagName = "tocitem";

	public Attribute mergetype = new Attribute("mergetype", "CDATA",
			"IMPLIED", "");

	public Attribute expand = new Attribute("expand", "(true | false)",
			"IMPLIED", "");

	public Attribute presentationname = new Attribute("presentationname",
			"CDATA", "IMPLIED", "");

	public Attribute target = new Attribute("target", "CDATA", "IMPLIED", "");

	public Attribute image = new Attribute("image", "CDATA", "IMPLIED", "");

	/**
	 * The only attribute declared REQUIRED; it is also the key for getChild and one of the three
	 * fields used by equals.
	 */
	public Attribute text = new Attribute("text", "CDATA", "REQUIRED", "");

	public Attribute xml_lang = new Attribute("xml:lang", "CDATA", "IMPLIED",
			"");

	public Attribute presentationtype = new Attribute("presentationtype",
			"CDATA", "IMPLIED", "");

	/**
	 * Children in document order. setTocitem(Tocitem[]) can leave null entries here; marshal,
	 * validate and getChild skip them.
	 */
	protected ArrayList _objTocitem = new ArrayList();

	public String getMergetype() {
		return mergetype.getValue();
	}

	public void setMergetype(String mergetypeIn) {
		this.mergetype.setValue(mergetypeIn);
	}

	public String getExpand() {
		return expand.getValue();
	}

	public void setExpand(String expandIn) {
		this.expand.setValue(expandIn);
	}

	public String getPresentationname() {
		return presentationname.getValue();
	}

	public void setPresentationname(String presentationnameIn) {
		this.presentationname.setValue(presentationnameIn);
	}

	public String getTarget() {
		return target.getValue();
	}

	public void setTarget(String targetIn) {
		this.target.setValue(targetIn);
	}

	public String getImage() {
		return image.getValue();
	}

	public void setImage(String imageIn) {
		this.image.setValue(imageIn);
	}

	public String getText() {
		return text.getValue();
	}

	public void setText(String textIn) {
		this.text.setValue(textIn);
	}

	public String getXmlLang() {
		return xml_lang.getValue();
	}

	public void setXmlLang(String xml_langIn) {
		this.xml_lang.setValue(xml_langIn);
	}

	public String getPresentationtype() {
		return presentationtype.getValue();
	}

	public void setPresentationtype(String presentationtypeIn) {
		this.presentationtype.setValue(presentationtypeIn);
	}

	public Tocitem[] getTocitem() {
		return (Tocitem[]) _objTocitem.toArray(new Tocitem[0]);
	}

	/**
	 * A null or empty array clears the list. Otherwise the list is replaced by a copy of the
	 * array, so later writes to the array do not reach it. Null entries are kept but get no
	 * parent.
	 */
	public void setTocitem(Tocitem[] tocitemArray) {

		if (tocitemArray == null || tocitemArray.length == 0) {
			_objTocitem.clear();
		} else {

			_objTocitem = new ArrayList(Arrays.asList(tocitemArray));

			for (int i = 0; i < tocitemArray.length; i++) {
				if (tocitemArray[i] != null) {
					((XmlObject) tocitemArray[i])._setParent(this);
				}
			}
		}
	}

	public Tocitem getTocitem(int index) {
		return (Tocitem) _objTocitem.get(index);
	}

	/**
	 * Passing null removes the entry at index and shifts later entries down, instead of storing
	 * null.
	 */
	public void setTocitem(int index, Tocitem tocitem) {
		if (tocitem == null) {
			removeTocitem(index);
		} else {
			_objTocitem.set(index, tocitem);
			((XmlObject) tocitem)._setParent(this);
		}
	}

	public int getTocitemCount() {
		return _objTocitem.size();
	}

	public boolean isNoTocitem() {
		return _objTocitem.size() == 0;
	}

	/**
	 * The read-only view tracks later adds and removes. setTocitem(Tocitem[]) swaps in a new list,
	 * so a view taken before that call keeps showing the old children.
	 */
	public List getTocitemList() {
		return Collections.unmodifiableList(_objTocitem);
	}

	public boolean addTocitem(Tocitem tocitemobj) {
		if (tocitemobj == null) {
			return false;
		} else {
			((XmlObject) tocitemobj)._setParent(this);
			return _objTocitem.add(tocitemobj);
		}
	}

	/**
	 * All elements, nulls included, are appended, but only XmlObject elements get this item as
	 * parent. Returns false for a null collection.
	 */
	public boolean addTocitem(Collection tocitemCollection) {
		if (tocitemCollection == null) {
			return false;
		} else {

			for (Iterator iter = tocitemCollection.iterator(); iter.hasNext();) {
				Object to = iter.next();

				if (to != null && to instanceof XmlObject) {
					((XmlObject) to)._setParent(this);
				}
			}
			return _objTocitem.addAll(tocitemCollection);
		}
	}

	public Tocitem removeTocitem(int index) {
		return (Tocitem) _objTocitem.remove(index);
	}

	/**
	 * Matching uses equals, so this removes the first child with the same text, image and target,
	 * even if it is a different instance.
	 */
	public boolean removeTocitem(Tocitem tocitemobj) {
		return _objTocitem.remove(tocitemobj);
	}

	public void clearTocitemList() {
		_objTocitem.clear();
	}

	/**
	 * Each child's leading comments are added just before that child. This item's bottom comments
	 * go last, which mirrors how unmarshal splits them.
	 */
	public Element marshal() {
		Element element = new Element(get_TagName());

		element.addAttribute(mergetype.marshal());
		element.addAttribute(expand.marshal());
		element.addAttribute(presentationname.marshal());
		element.addAttribute(target.marshal());
		element.addAttribute(image.marshal());
		element.addAttribute(text.marshal());
		element.addAttribute(xml_lang.marshal());
		element.addAttribute(presentationtype.marshal());

		for (Iterator iter = _objTocitem.iterator(); iter.hasNext();) {
			Tocitem item = (Tocitem) iter.next();

			if (item != null) {
				element.addComment(item._marshalCommentList());
				element.addContent(item.marshal());
			}
		}

		element.addComment(this._marshalBottomCommentList());
		return element;
	}

	/**
	 * A null element yields null rather than an empty item.
	 */
	public static Tocitem unmarshal(Element element) {
		if (element == null) {
			return null;
		}

		Tocitem tocitem = new Tocitem();

		Object object = null;

		if (tocitem != null) {
			tocitem.mergetype.setValue(element.getAttribute("mergetype"));
			tocitem.expand.setValue(element.getAttribute("expand"));
			tocitem.presentationname.setValue(element
					.getAttribute("presentationname"));
			tocitem.target.setValue(element.getAttribute("target"));
			tocitem.image.setValue(element.getAttribute("image"));
			tocitem.text.setValue(element.getAttribute("text"));
			tocitem.xml_lang.setValue(element.getAttribute("xml:lang"));
			tocitem.presentationtype.setValue(element
					.getAttribute("presentationtype"));
		}

		ArrayList commentList = null;

		// Comments build up until the next element: a tocitem element takes them as its leading
		// comments, and any other element drops them. For example, comment, comment, tocitem,
		// comment attaches two comments to the child and leaves one as the bottom comment of this
		// item.
		List content = element.getChildObjects();
		for (Iterator iter = content.iterator(); iter.hasNext();) {
			object = iter.next();

			if (object instanceof Comment) {
				if (commentList == null) {
					commentList = new ArrayList(2);
				}

				commentList.add(object);
			} else {
				if (object instanceof Element) {
					Element elementItem = (Element) object;

					if (elementItem.getName().equals(_tagName)) {
						Tocitem item = Tocitem.unmarshal(elementItem);

						tocitem.addTocitem(item);
						item._unmarshalCommentList(commentList);
					}

					commentList = null;
				}
			}
		}

		// Whatever comments follow the last child element become this item's trailing comments.
		tocitem._unmarshalBottomCommentList(commentList);

		return tocitem;
	}

	/**
	 * Only the children are checked, recursively; this item's attributes are not. With
	 * quitOnFirstError set, it stops at the first child that adds errors. It returns null, not an
	 * empty list, when nothing is found.
	 */
	public ErrorList validate(boolean quitOnFirstError) {

		ErrorList errors = new ErrorList();

		if (_objTocitem.size() > 0) {
			Tocitem current = null;

			for (Iterator iter = _objTocitem.iterator(); iter.hasNext();) {
				current = (Tocitem) iter.next();

				if (current != null) {
					errors.add(current.validate(quitOnFirstError));

					if (quitOnFirstError && !errors.isEmpty()) {
						return errors;
					}
				}
			}
		}

		return errors.isEmpty() ? null : errors;
	}

	public List _getChildren() {

		List children = new ArrayList();

		if (_objTocitem != null && _objTocitem.size() > 0) {
			// Adds the child list itself as a single entry, not its elements one by one.
			children.add(_objTocitem);
		}

		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Null-safe comparison of text, image and target only. Two items that differ only in expand or
	 * in their children are equal.
	 */
	public boolean equals(Object object) {
		if (object instanceof Tocitem) {
			Tocitem anotherTocitem = (Tocitem) object;
			String thisText = this.getText();
			String thisImage = this.getImage();
			String thisTarget = this.getTarget();

			String anotherText = anotherTocitem.getText();
			String anotherImage = anotherTocitem.getImage();
			String anotherTarget = anotherTocitem.getTarget();

			return (thisText == anotherText || (thisText != null && thisText.equals(anotherText)))
					&& (thisImage == anotherImage || (thisImage != null && thisImage
							.equals(anotherImage)))
					&& (thisTarget == anotherTarget || (thisTarget != null && thisTarget
							.equals(anotherTarget)));
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Concatenates the same three fields that equals compares, so equal items hash alike.
		StringBuffer sb = new StringBuffer(this.getText());

		sb.append(this.getImage()).append(this.getTarget());

		return sb.toString().hashCode();

	}

	/**
	 * Scans only direct children, not deeper levels. Returns the first whose text matches, or
	 * null.
	 */
	public Tocitem getChild(String text) {
		Tocitem child = null;

		Iterator it = _objTocitem.iterator();

		while (it.hasNext()) {
			child = (Tocitem) it.next();

			if ((child != null) && child.getText().equals(text))
				return child;
		}

		return null;
	}

	/**
	 * Uses equals, so this is true for any child with the same text, image and target.
	 */
	public boolean contains(Tocitem tocitem) {
		return _objTocitem.contains(tocitem);
	}
}
