/*
 * Holds one "type-descriptor" XML element in memory and converts it to and from the toolkit's
 * Element tree. An optional description and six ordered child lists (frames, environment items,
 * shelves, cards, buckled cards, ports) live in protected fields. Setters and adders link non-null
 * children back to this object as parent. unmarshal reads children in document order and hands
 * pending comments to the next child element. marshal writes the children grouped by kind in a
 * fixed order, so interleaved input comes out regrouped. validate requires at least one frame and
 * one shelf and passes the rest of the checking to each child.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;

/**
 * The "type-descriptor" element: an optional description followed by frames,
 * environment items, shelves, cards, buckled cards and ports.
 */
public class TypeDescriptor extends com.borland.xml.toolkit.XmlObject {

	/**
	 * Element name that marshal writes through get_TagName. It is a non-final static, so a change
	 * affects every instance.
	 */
	public static String _tagName = "type-descriptor";

	/**
	 * Optional single child. When it is null, marshal writes no description and validate skips it.
	 */
	protected Description _objDescription;

	/**
	 * May hold null entries when filled through setFrame(Frame[]) or addFrame(Collection). The
	 * marshal and validate loops skip such entries.
	 */
	protected java.util.ArrayList _objFrame = new java.util.ArrayList();

	/**
	 * Follows the same null-entry rules as the frame list; entries keep their insertion order.
	 */
	protected java.util.ArrayList _objEnvItem = new java.util.ArrayList();

	protected java.util.ArrayList _objShelf = new java.util.ArrayList();

	protected java.util.ArrayList _objCard = new java.util.ArrayList();

	protected java.util.ArrayList _objBuckledCard = new java.util.ArrayList();

	protected java.util.ArrayList _objPort = new java.util.ArrayList();

	/**
	 * Returns the text of the 'Description' element, or null if there is none.
	 */
	public String getDescriptionText() {
		// Without this check, callers would get a NullPointerException when no description element
		// was read or set.
		if (_objDescription == null) {
			return null;
		}
		return _objDescription.getText();
	}

	/**
	 * Sets the text of the 'Description' element; null removes the element.
	 */
	public void setDescriptionText(String text) {
		if (text == null) {
			_objDescription = null;
		} else {
			// Reuses the existing Description object, so comments already attached to it survive a
			// text change.
			if (_objDescription == null) {
				_objDescription = new Description();
			}
			_objDescription.setText(text);
			_objDescription._setParent(this);
		}
	}

	public Description getDescription() {
		return _objDescription;
	}

	/**
	 * Passing null detaches the description from this descriptor but leaves the old object's
	 * parent link as it was.
	 */
	public void setDescription(Description _objDescription) {
		this._objDescription = _objDescription;
		if (_objDescription == null) {
			return;
		}
		_objDescription._setParent(this);
	}

	/**
	 * ArrayList.toArray returns a fresh array, so writing into it leaves the list unchanged. An
	 * empty list gives a zero-length array, not null.
	 */
	public Frame[] getFrame() {
		return (Frame[]) _objFrame.toArray(new Frame[0]);
	}

	/**
	 * Replaces all frames; a null or empty array clears the list.
	 */
	public void setFrame(Frame[] array) {
		// An empty array clears the current list in place, but a non-empty one swaps in a new
		// list. A view taken earlier from getFrameList sees the first change but keeps showing the
		// old frames after the second.
		if (array == null || array.length == 0) {
			_objFrame.clear();
		} else {
			// Null slots in the array become null entries in the list; only the non-null frames
			// receive this as parent.
			_objFrame = new java.util.ArrayList(java.util.Arrays.asList(array));
			int i = 0;
			for (i = 0; i < array.length; i++) {
				if (array[i] != null) {
					((com.borland.xml.toolkit.XmlObject) array[i])
							._setParent(this);
				}
			}
		}
	}

	public Frame getFrame(int index) {
		Object objRef = _objFrame.get(index);
		return (Frame) objRef;
	}

	/**
	 * Sets the frame at the given index; null removes the entry.
	 */
	public void setFrame(int index, Frame frame) {
		// A null frame removes the entry instead of storing it, so later frames shift down one
		// index. An index outside 0..size-1 makes the list throw.
		if (frame == null) {
			removeFrame(index);
		} else {
			_objFrame.set(index, frame);
			frame._setParent(this);
		}
	}

	public int getFrameCount() {
		return _objFrame.size();
	}

	public boolean isNoFrame() {
		return _objFrame.size() == 0;
	}

	/**
	 * The read-only view is backed by the current list, so it reflects later add, remove and clear
	 * calls.
	 */
	public java.util.List getFrameList() {
		return java.util.Collections
				.unmodifiableList(_objFrame);
	}

	public boolean addFrame(Frame ref) {
		// A null frame is refused with false instead of being stored as an entry.
		if (ref == null) {
			return false;
		}
		ref._setParent(this);
		return _objFrame.add(ref);
	}

	public boolean addFrame(java.util.Collection objects) {
		if (objects == null) {
			return false;
		}
		// Every object in the collection is added, including nulls and non-Frame objects, but only
		// XmlObject instances get this as parent. Callers should pass only Frames, because
		// getFrame(int) and marshal cast each entry to Frame.
		java.util.Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject) {
				((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			}
		}
		return _objFrame.addAll(objects);
	}

	/**
	 * Later frames shift down one index. An index out of range makes the list throw.
	 */
	public Frame removeFrame(int index) {
		return (Frame) _objFrame.remove(index);
	}

	/**
	 * Removes the first entry that is equal to obj under its equals method, and returns false when
	 * there is none.
	 */
	public boolean removeFrame(Frame obj) {
		return _objFrame.remove(obj);
	}

	public void clearFrameList() {
		_objFrame.clear();
	}

	public EnvItem[] getEnvItem() {
		return (EnvItem[]) _objEnvItem.toArray(new EnvItem[0]);
	}

	/**
	 * Replaces all environment items; a null or empty array clears the list.
	 */
	public void setEnvItem(EnvItem[] array) {
		// Like setFrame(Frame[]), an empty array clears in place while a non-empty one replaces
		// the list object.
		if (array == null || array.length == 0) {
			_objEnvItem.clear();
		} else {
			_objEnvItem = new java.util.ArrayList(java.util.Arrays
					.asList(array));
			int i = 0;
			for (i = 0; i < array.length; i++) {
				if (array[i] != null) {
					((com.borland.xml.toolkit.XmlObject) array[i])
							._setParent(this);
				}
			}
		}
	}

	public EnvItem getEnvItem(int index) {
		Object objRef = _objEnvItem.get(index);
		return (EnvItem) objRef;
	}

	/**
	 * Sets the environment item at the given index; null removes the entry.
	 */
	public void setEnvItem(int index, EnvItem envitem) {
		// A null item removes the entry at index, which shifts the later items down.
		if (envitem == null) {
			removeEnvItem(index);
		} else {
			_objEnvItem.set(index, envitem);
			envitem._setParent(this);
		}
	}

	public int getEnvItemCount() {
		return _objEnvItem.size();
	}

	public boolean isNoEnvItem() {
		return _objEnvItem.size() == 0;
	}

	public java.util.List getEnvItemList() {
		return java.util.Collections
				.unmodifiableList(_objEnvItem);
	}

	public boolean addEnvItem(EnvItem ref) {
		if (ref == null) {
			return false;
		}
		ref._setParent(this);
		return _objEnvItem.add(ref);
	}

	/**
	 * Adds every element, nulls included; only XmlObject instances are re-parented.
	 */
	public boolean addEnvItem(java.util.Collection objects) {
		if (objects == null) {
			return false;
		}
		java.util.Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject) {
				((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			}
		}
		return _objEnvItem.addAll(objects);
	}

	public EnvItem removeEnvItem(int index) {
		return (EnvItem) _objEnvItem.remove(index);
	}

	public boolean removeEnvItem(EnvItem obj) {
		return _objEnvItem.remove(obj);
	}

	public void clearEnvItemList() {
		_objEnvItem.clear();
	}

	public Shelf[] getShelf() {
		return (Shelf[]) _objShelf.toArray(new Shelf[0]);
	}

	/**
	 * Replaces all shelves; a null or empty array clears the list.
	 */
	public void setShelf(Shelf[] array) {
		// An empty array clears the existing shelves in place; otherwise a new list keeps the
		// array's null slots as entries.
		if (array == null || array.length == 0) {
			_objShelf.clear();
		} else {
			_objShelf = new java.util.ArrayList(java.util.Arrays.asList(array));
			int i = 0;
			for (i = 0; i < array.length; i++) {
				if (array[i] != null) {
					((com.borland.xml.toolkit.XmlObject) array[i])
							._setParent(this);
				}
			}
		}
	}

	public Shelf getShelf(int index) {
		Object objRef = _objShelf.get(index);
		return (Shelf) objRef;
	}

	/**
	 * Sets the shelf at the given index; null removes the entry.
	 */
	public void setShelf(int index, Shelf shelf) {
		// A null shelf removes the entry at index rather than storing null.
		if (shelf == null) {
			removeShelf(index);
		} else {
			_objShelf.set(index, shelf);
			shelf._setParent(this);
		}
	}

	public int getShelfCount() {
		return _objShelf.size();
	}

	public boolean isNoShelf() {
		return _objShelf.size() == 0;
	}

	public java.util.List getShelfList() {
		return java.util.Collections.unmodifiableList(_objShelf);
	}

	public boolean addShelf(Shelf ref) {
		if (ref == null) {
			return false;
		}
		ref._setParent(this);
		return _objShelf.add(ref);
	}

	public boolean addShelf(java.util.Collection objects) {
		if (objects == null) {
			return false;
		}
		java.util.Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject) {
				((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			}
		}
		return _objShelf.addAll(objects);
	}

	public Shelf removeShelf(int index) {
		return (Shelf) _objShelf.remove(index);
	}

	public boolean removeShelf(Shelf obj) {
		return _objShelf.remove(obj);
	}

	public void clearShelfList() {
		_objShelf.clear();
	}

	public Card[] getCard() {
		return (Card[]) _objCard.toArray(new Card[0]);
	}

	/**
	 * Replaces all cards; a null or empty array clears the list.
	 */
	public void setCard(Card[] array) {
		// Cards follow the same replace-or-clear rule as the other lists.
		if (array == null || array.length == 0) {
			_objCard.clear();
		} else {
			_objCard = new java.util.ArrayList(java.util.Arrays.asList(array));
			int i = 0;
			for (i = 0; i < array.length; i++) {
				if (array[i] != null) {
					((com.borland.xml.toolkit.XmlObject) array[i])
							._setParent(this);
				}
			}
		}
	}

	public Card getCard(int index) {
		Object objRef = _objCard.get(index);
		return (Card) objRef;
	}

	/**
	 * Sets the card at the given index; null removes the entry.
	 */
	public void setCard(int index, Card card) {
		// A null card removes the entry, which shifts the later cards down.
		if (card == null) {
			removeCard(index);
		} else {
			_objCard.set(index, card);
			card._setParent(this);
		}
	}

	public int getCardCount() {
		return _objCard.size();
	}

	public boolean isNoCard() {
		return _objCard.size() == 0;
	}

	public java.util.List getCardList() {
		return java.util.Collections.unmodifiableList(_objCard);
	}

	public boolean addCard(Card ref) {
		if (ref == null) {
			return false;
		}
		ref._setParent(this);
		return _objCard.add(ref);
	}

	public boolean addCard(java.util.Collection objects) {
		if (objects == null) {
			return false;
		}
		java.util.Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject) {
				((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			}
		}
		return _objCard.addAll(objects);
	}

	public Card removeCard(int index) {
		return (Card) _objCard.remove(index);
	}

	public boolean removeCard(Card obj) {
		return _objCard.remove(obj);
	}

	public void clearCardList() {
		_objCard.clear();
	}

	public BuckledCard[] getBuckledCard() {
		return (BuckledCard[]) _objBuckledCard.toArray(new BuckledCard[0]);
	}

	/**
	 * Replaces all buckled cards; a null or empty array clears the list.
	 */
	public void setBuckledCard(BuckledCard[] array) {
		// Buckled cards follow the same replace-or-clear rule; null slots in the array stay in the
		// list.
		if (array == null || array.length == 0) {
			_objBuckledCard.clear();
		} else {
			_objBuckledCard = new java.util.ArrayList(java.util.Arrays
					.asList(array));
			int i = 0;
			for (i = 0; i < array.length; i++) {
				if (array[i] != null) {
					((com.borland.xml.toolkit.XmlObject) array[i])
							._setParent(this);
				}
			}
		}
	}

	public BuckledCard getBuckledCard(int index) {
		Object objRef = _objBuckledCard.get(index);
		return (BuckledCard) objRef;
	}

	/**
	 * Sets the buckled card at the given index; null removes the entry.
	 */
	public void setBuckledCard(int index, BuckledCard buckledcard) {
		// A null buckled card removes the entry at index.
		if (buckledcard == null) {
			removeBuckledCard(index);
		} else {
			_objBuckledCard.set(index, buckledcard);
			buckledcard._setParent(this);
		}
	}

	public int getBuckledCardCount() {
		return _objBuckledCard.size();
	}

	public boolean isNoBuckledCard() {
		return _objBuckledCard.size() == 0;
	}

	public java.util.List getBuckledCardList() {
		return java.util.Collections
				.unmodifiableList(_objBuckledCard);
	}

	public boolean addBuckledCard(BuckledCard ref) {
		if (ref == null) {
			return false;
		}
		ref._setParent(this);
		return _objBuckledCard.add(ref);
	}

	public boolean addBuckledCard(java.util.Collection objects) {
		if (objects == null) {
			return false;
		}
		java.util.Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject) {
				((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			}
		}
		return _objBuckledCard.addAll(objects);
	}

	public BuckledCard removeBuckledCard(int index) {
		return (BuckledCard) _objBuckledCard.remove(index);
	}

	public boolean removeBuckledCard(BuckledCard obj) {
		return _objBuckledCard.remove(obj);
	}

	public void clearBuckledCardList() {
		_objBuckledCard.clear();
	}

	public Port[] getPort() {
		return (Port[]) _objPort.toArray(new Port[0]);
	}

	/**
	 * Replaces all ports; a null or empty array clears the list.
	 */
	public void setPort(Port[] array) {
		// Ports follow the same replace-or-clear rule as the other lists.
		if (array == null || array.length == 0) {
			_objPort.clear();
		} else {
			_objPort = new java.util.ArrayList(java.util.Arrays.asList(array));
			int i = 0;
			for (i = 0; i < array.length; i++) {
				if (array[i] != null) {
					((com.borland.xml.toolkit.XmlObject) array[i])
							._setParent(this);
				}
			}
		}
	}

	public Port getPort(int index) {
		Object objRef = _objPort.get(index);
		return (Port) objRef;
	}

	/**
	 * Sets the port at the given index; null removes the entry.
	 */
	public void setPort(int index, Port port) {
		// A null port removes the entry, which shifts the later ports down.
		if (port == null) {
			removePort(index);
		} else {
			_objPort.set(index, port);
			port._setParent(this);
		}
	}

	public int getPortCount() {
		return _objPort.size();
	}

	public boolean isNoPort() {
		return _objPort.size() == 0;
	}

	public java.util.List getPortList() {
		return java.util.Collections.unmodifiableList(_objPort);
	}

	public boolean addPort(Port ref) {
		if (ref == null) {
			return false;
		}
		ref._setParent(this);
		return _objPort.add(ref);
	}

	public boolean addPort(java.util.Collection objects) {
		if (objects == null) {
			return false;
		}
		java.util.Iterator it = objects.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj != null && obj instanceof com.borland.xml.toolkit.XmlObject) {
				((com.borland.xml.toolkit.XmlObject) obj)._setParent(this);
			}
		}
		return _objPort.addAll(objects);
	}

	public Port removePort(int index) {
		return (Port) _objPort.remove(index);
	}

	public boolean removePort(Port obj) {
		return _objPort.remove(obj);
	}

	public void clearPortList() {
		_objPort.clear();
	}

	/**
	 * Builds the XML element, writing each child's leading comments before it.
	 */
	public Element marshal() {
		// The element name comes from get_TagName, so a subclass can change the written tag.
		Element element = new Element(get_TagName());
		java.util.ArrayList comments = null;
		int i;

		// Each child's leading comments are added before its content, so they appear just above
		// that child in the output.
		if (_objDescription != null) {
			comments = _objDescription._marshalCommentList();
			element.addComment(comments);
			element.addContent(_objDescription.marshal());
		}

		// Null entries are skipped. Frames are written in list order, so list order is document
		// order within this kind.
		for (i = 0; i < _objFrame.size(); i++) {
			Object o = _objFrame.get(i);
			Frame frame = (o == null ? (Frame) null : (Frame) o);
			if (frame != null) {
				comments = ((com.borland.xml.toolkit.XmlObject) frame)
						._marshalCommentList();
				element.addComment(comments);
				element.addContent(frame.marshal());
			}
		}

		// Environment items always follow all frames, whatever order they had when read.
		for (i = 0; i < _objEnvItem.size(); i++) {
			Object o = _objEnvItem.get(i);
			EnvItem envItem = (o == null ? (EnvItem) null : (EnvItem) o);
			if (envItem != null) {
				comments = ((com.borland.xml.toolkit.XmlObject) envItem)
						._marshalCommentList();
				element.addComment(comments);
				element.addContent(envItem.marshal());
			}
		}

		for (i = 0; i < _objShelf.size(); i++) {
			Object o = _objShelf.get(i);
			Shelf shelf = (o == null ? (Shelf) null : (Shelf) o);
			if (shelf != null) {
				comments = ((com.borland.xml.toolkit.XmlObject) shelf)
						._marshalCommentList();
				element.addComment(comments);
				element.addContent(shelf.marshal());
			}
		}

		for (i = 0; i < _objCard.size(); i++) {
			Object o = _objCard.get(i);
			Card card = (o == null ? (Card) null : (Card) o);
			if (card != null) {
				comments = ((com.borland.xml.toolkit.XmlObject) card)
						._marshalCommentList();
				element.addComment(comments);
				element.addContent(card.marshal());
			}
		}

		for (i = 0; i < _objBuckledCard.size(); i++) {
			Object o = _objBuckledCard.get(i);
			BuckledCard buckledCard = (o == null ? (BuckledCard) null : (BuckledCard) o);
			if (buckledCard != null) {
				comments = ((com.borland.xml.toolkit.XmlObject) buckledCard)
						._marshalCommentList();
				element.addComment(comments);
				element.addContent(buckledCard.marshal());
			}
		}

		// Ports come last among the child elements; only the bottom comments follow them.
		for (i = 0; i < _objPort.size(); i++) {
			Object o = _objPort.get(i);
			Port port = (o == null ? (Port) null : (Port) o);
			if (port != null) {
				comments = ((com.borland.xml.toolkit.XmlObject) port)
						._marshalCommentList();
				element.addComment(comments);
				element.addContent(port.marshal());
			}
		}

		// These are the comments that unmarshal found after the last child element. Writing them
		// last puts them back at the end.
		comments = _marshalBottomCommentList();
		element.addComment(comments);

		return element;
	}

	/**
	 * Reads a TypeDescriptor from the element; comments preceding a child are
	 * attached to that child, trailing ones to the descriptor itself.
	 */
	public static TypeDescriptor unmarshal(Element element) {
		java.util.ArrayList comments = null;

		// A null element gives null, not an empty descriptor.
		if (element == null) {
			return null;
		}
		TypeDescriptor descriptor = new TypeDescriptor();

		// The children are walked in document order; comments and elements are mixed in one
		// sequence.
		java.util.Iterator it = element.getChildObjects().iterator();
		while (it.hasNext()) {
			Object _childObject = it.next();
			// Consecutive comments build up until the next element takes them. A list is created
			// only when a comment actually appears.
			if (_childObject instanceof com.borland.xml.toolkit.Comment) {
				if (comments == null) {
					comments = new java.util.ArrayList(2);
				}
				comments.add(_childObject);

			} else if (_childObject instanceof Element) {
				String childTagName = ((Element) _childObject).getName();
				if (childTagName.equals(Description._tagName)) {
					Description description = Description
							.unmarshal((Element) _childObject);
					// setDescription replaces any earlier one, so with two description elements
					// only the last one is kept.
					descriptor.setDescription(description);
					description._unmarshalCommentList(comments);
				}
				if (childTagName.equals(Frame._tagName)) {
					Frame frame = Frame.unmarshal((Element) _childObject);
					// The frame is appended, so several frame elements keep their relative order.
					descriptor.addFrame(frame);
					frame._unmarshalCommentList(comments);
				}
				if (childTagName.equals(EnvItem._tagName)) {
					EnvItem envItem = EnvItem.unmarshal((Element) _childObject);
					descriptor.addEnvItem(envItem);
					envItem._unmarshalCommentList(comments);
				}
				if (childTagName.equals(Shelf._tagName)) {
					Shelf shelf = Shelf.unmarshal((Element) _childObject);
					descriptor.addShelf(shelf);
					shelf._unmarshalCommentList(comments);
				}
				if (childTagName.equals(Card._tagName)) {
					Card card = Card.unmarshal((Element) _childObject);
					descriptor.addCard(card);
					card._unmarshalCommentList(comments);
				}
				if (childTagName.equals(BuckledCard._tagName)) {
					BuckledCard buckledCard = BuckledCard
							.unmarshal((Element) _childObject);
					descriptor.addBuckledCard(buckledCard);
					buckledCard._unmarshalCommentList(comments);
				}
				if (childTagName.equals(Port._tagName)) {
					Port port = Port.unmarshal((Element) _childObject);
					descriptor.addPort(port);
					port._unmarshalCommentList(comments);
				}
				// Reset after every element, recognized or not, so comments before an unknown tag
				// are attached to nothing. For the children [comment A, frame F, comment B], F
				// gets [A] and B is left for the bottom list.
				comments = null;
			}
		}

		// Here comments is null if the last child was an element, or the trailing comments
		// otherwise.
		descriptor._unmarshalBottomCommentList(comments);

		return descriptor;
	}

	/**
	 * Validates the descriptor; at least one frame and one shelf are required.
	 * With a full check it returns as soon as an error is found. Returns null
	 * when there are no errors.
	 */
	public ErrorList validate(boolean _fullCheck) {
		// Errors are gathered in one list. With _fullCheck set, the method returns as soon as that
		// list holds any entry, so later children are never checked.
		ErrorList errorlist = new ErrorList();
		int i;

		if (_objDescription != null) {
			errorlist.add(_objDescription.validate(_fullCheck));
			if (_fullCheck && errorlist.size() > 0) {
				return errorlist;
			}
		}

		// An empty frame list records an ElementError naming the Frame class. With no frames and
		// no shelves and _fullCheck false, two such errors are reported; with _fullCheck true,
		// only the frame error is returned.
		if (_objFrame.size() == 0) {
			errorlist.add(new ElementError(this,
					(frameClass == null ? (frameClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Frame")) : frameClass)));
			if (_fullCheck) {
				return errorlist;
			}
		} else {
			// Each non-null frame validates itself, and its result is appended to the shared list.
			for (i = 0; i < _objFrame.size(); i++) {
				Object o = _objFrame.get(i);
				Frame frame = (o == null ? (Frame) null : (Frame) o);
				if (frame != null) {
					errorlist.add(frame.validate(_fullCheck));
					if (_fullCheck && errorlist.size() > 0) {
						return errorlist;
					}
				}
			}
		}

		// Environment items are optional, so an empty list adds no error.
		for (i = 0; i < _objEnvItem.size(); i++) {
			Object o = _objEnvItem.get(i);
			EnvItem envItem = (o == null ? (EnvItem) null : (EnvItem) o);
			if (envItem != null) {
				errorlist.add(envItem.validate(_fullCheck));
				if (_fullCheck && errorlist.size() > 0) {
					return errorlist;
				}
			}
		}

		// A shelf is required just like a frame; the Shelf class is looked up once and then
		// reused.
		if (_objShelf.size() == 0) {
			errorlist.add(new ElementError(this,
					(shelfClass == null ? (shelfClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Shelf")) : shelfClass)));
			if (_fullCheck) {
				return errorlist;
			}
		} else {
			for (i = 0; i < _objShelf.size(); i++) {
				Object o = _objShelf.get(i);
				Shelf shelf = (o == null ? (Shelf) null : (Shelf) o);
				if (shelf != null) {
					errorlist.add(shelf.validate(_fullCheck));
					if (_fullCheck && errorlist.size() > 0) {
						return errorlist;
					}
				}
			}
		}

		// Cards, buckled cards and ports are optional and are only checked entry by entry.
		for (i = 0; i < _objCard.size(); i++) {
			Object o = _objCard.get(i);
			Card card = (o == null ? (Card) null : (Card) o);
			if (card != null) {
				errorlist.add(card.validate(_fullCheck));
				if (_fullCheck && errorlist.size() > 0) {
					return errorlist;
				}
			}
		}

		for (i = 0; i < _objBuckledCard.size(); i++) {
			Object o = _objBuckledCard.get(i);
			BuckledCard buckledCard = (o == null ? (BuckledCard) null : (BuckledCard) o);
			if (buckledCard != null) {
				errorlist.add(buckledCard.validate(_fullCheck));
				if (_fullCheck && errorlist.size() > 0) {
					return errorlist;
				}
			}
		}

		for (i = 0; i < _objPort.size(); i++) {
			Object o = _objPort.get(i);
			Port port = (o == null ? (Port) null : (Port) o);
			if (port != null) {
				errorlist.add(port.validate(_fullCheck));
				if (_fullCheck && errorlist.size() > 0) {
					return errorlist;
				}
			}
		}

		// null, rather than an empty list, signals that nothing failed.
		return (errorlist.size() == 0) ? null : errorlist;
	}

	/**
	 * Returns the description and each non-empty child list.
	 */
	public java.util.List _getChildren() {
		// Entries are the Description object and the ArrayList objects themselves, not their
		// elements, in marshal order. Empty lists are left out.
		java.util.List tmpList = new java.util.ArrayList();
		if (_objDescription != null) {
			tmpList.add(_objDescription);
		}
		if (_objFrame != null && _objFrame.size() > 0) {
			tmpList.add(_objFrame);
		}
		if (_objEnvItem != null && _objEnvItem.size() > 0) {
			tmpList.add(_objEnvItem);
		}
		if (_objShelf != null && _objShelf.size() > 0) {
			tmpList.add(_objShelf);
		}
		if (_objCard != null && _objCard.size() > 0) {
			tmpList.add(_objCard);
		}
		if (_objBuckledCard != null && _objBuckledCard.size() > 0) {
			tmpList.add(_objBuckledCard);
		}
		if (_objPort != null && _objPort.size() > 0) {
			tmpList.add(_objPort);
		}
		return tmpList;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Filled on first use by validate through classForName, then reused by later calls.
	 */
	private static Class frameClass;

	private static Class shelfClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
	 * the lookups inside validate need not declare it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
