/*
 * Models one menu item element as up to nine optional child objects and converts it to and from an
 * XML element tree. unmarshal walks the element's children, builds each known child through that
 * child's own unmarshal and attaches it with the object setters. marshal writes the present
 * children back out in a fixed field order. Comments seen before a child element travel with that
 * child, and comments after the last element are kept as bottom comments, so a read followed by a
 * write keeps their placement. validate checks each present child and reports an absent LabelText
 * as an error.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Menuitem extends XmlObject {

	/**
	 * Cached LabelText class, used only to build the missing-label error in validate; it is filled
	 * on first need through classForName.
	 */
	static Class labelTextClass;

	/**
	 * Element name that marshal writes through get_TagName; it is public and not final, so
	 * assigning it changes the name for every instance.
	 */
	public static String _tagName = "menuitem";

	/**
	 * Each child field is null when that element is absent; marshal, validate and _getChildren
	 * skip null fields.
	 */
	protected ItemType _objItemType;
	protected LabelText _objLabelText;
	protected Mnemonic _objMnemonic;
	protected Accelerator _objAccelerator;
	protected Icon _objIcon;
	protected Mmlcmd _objMmlcmd;
	protected State _objState;
	protected ClassName _objClassName;
	protected ActionCommand _objActionCommand;

	public Menuitem() {
	}

	/**
	 * Returns null when no item type child is present, otherwise that child's text.
	 */
	public String getItemTypeText() {
		return (_objItemType == null ? null : _objItemType.getText());
	}

	/**
	 * Passing null removes the child entirely rather than storing empty text; otherwise an
	 * existing child is reused so only its text changes, and it is given this item as parent.
	 */
	public void setItemTypeText(String value) {
		if (value == null) {
			_objItemType = null;
			return;
		}
		if (_objItemType == null)
			_objItemType = new ItemType();
		_objItemType.setText(value);
		_objItemType._setParent(this);
	}

	public ItemType getItemType() {
		return (_objItemType);
	}

	/**
	 * Null clears the field; a non-null value is stored and given this item as parent, so it
	 * belongs to this item's tree.
	 */
	public void setItemType(ItemType value) {
		_objItemType = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getLabelTextText() {
		return (_objLabelText == null ? null : _objLabelText.getText());
	}

	/**
	 * Same pattern as the item type text setter, but dropping the LabelText here makes validate
	 * report it as missing.
	 */
	public void setLabelTextText(String value) {
		if (value == null) {
			_objLabelText = null;
			return;
		}
		if (_objLabelText == null)
			_objLabelText = new LabelText();
		_objLabelText.setText(value);
		_objLabelText._setParent(this);
	}

	public LabelText getLabelText() {
		return (_objLabelText);
	}

	public void setLabelText(LabelText value) {
		_objLabelText = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getMnemonicText() {
		return (_objMnemonic == null ? null : _objMnemonic.getText());
	}

	public void setMnemonicText(String value) {
		if (value == null) {
			_objMnemonic = null;
			return;
		}
		if (_objMnemonic == null)
			_objMnemonic = new Mnemonic();
		_objMnemonic.setText(value);
		_objMnemonic._setParent(this);
	}

	public Mnemonic getMnemonic() {
		return (_objMnemonic);
	}

	public void setMnemonic(Mnemonic value) {
		_objMnemonic = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getAcceleratorText() {
		return (_objAccelerator == null ? null : _objAccelerator.getText());
	}

	public void setAcceleratorText(String value) {
		if (value == null) {
			_objAccelerator = null;
			return;
		}
		if (_objAccelerator == null)
			_objAccelerator = new Accelerator();
		_objAccelerator.setText(value);
		_objAccelerator._setParent(this);
	}

	public Accelerator getAccelerator() {
		return (_objAccelerator);
	}

	public void setAccelerator(Accelerator value) {
		_objAccelerator = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getIconText() {
		return (_objIcon == null ? null : _objIcon.getText());
	}

	public void setIconText(String value) {
		if (value == null) {
			_objIcon = null;
			return;
		}
		if (_objIcon == null)
			_objIcon = new Icon();
		_objIcon.setText(value);
		_objIcon._setParent(this);
	}

	public Icon getIcon() {
		return (_objIcon);
	}

	public void setIcon(Icon value) {
		_objIcon = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getMmlcmdText() {
		return (_objMmlcmd == null ? null : _objMmlcmd.getText());
	}

	/**
	 * Creates the mmlcmd child only on first use, so repeated calls keep returning the same object
	 * from getMmlcmd with new text.
	 */
	public void setMmlcmdText(String value) {
		if (value == null) {
			_objMmlcmd = null;
			return;
		}
		if (_objMmlcmd == null)
			_objMmlcmd = new Mmlcmd();
		_objMmlcmd.setText(value);
		_objMmlcmd._setParent(this);
	}

	public Mmlcmd getMmlcmd() {
		return (_objMmlcmd);
	}

	public void setMmlcmd(Mmlcmd value) {
		_objMmlcmd = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getStateText() {
		return (_objState == null ? null : _objState.getText());
	}

	public void setStateText(String value) {
		if (value == null) {
			_objState = null;
			return;
		}
		if (_objState == null)
			_objState = new State();
		_objState.setText(value);
		_objState._setParent(this);
	}

	public State getState() {
		return (_objState);
	}

	public void setState(State value) {
		_objState = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getClassNameText() {
		return (_objClassName == null ? null : _objClassName.getText());
	}

	public void setClassNameText(String value) {
		if (value == null) {
			_objClassName = null;
			return;
		}
		if (_objClassName == null)
			_objClassName = new ClassName();
		_objClassName.setText(value);
		_objClassName._setParent(this);
	}

	public ClassName getClassName() {
		return (_objClassName);
	}

	public void setClassName(ClassName value) {
		_objClassName = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	public String getActionCommandText() {
		return (_objActionCommand == null ? null : _objActionCommand.getText());
	}

	public void setActionCommandText(String value) {
		if (value == null) {
			_objActionCommand = null;
			return;
		}
		if (_objActionCommand == null)
			_objActionCommand = new ActionCommand();
		_objActionCommand.setText(value);
		_objActionCommand._setParent(this);
	}

	public ActionCommand getActionCommand() {
		return (_objActionCommand);
	}

	public void setActionCommand(ActionCommand value) {
		_objActionCommand = value;
		if (value == null)
			return;
		value._setParent(this);
	}

	/**
	 * Children are emitted in the order item type, label text, mnemonic, accelerator, icon,
	 * mmlcmd, state, class name, action command, whatever order they were read in. Each child's
	 * comments are added just before it, and the bottom comments come last so they follow every
	 * child.
	 */
	public Element marshal() {
		Element elem = new Element(get_TagName());
		if (_objItemType != null) {
			elem.addComment(_objItemType._marshalCommentList());
			elem.addContent(_objItemType.marshal());
		}
		if (_objLabelText != null) {
			elem.addComment(_objLabelText._marshalCommentList());
			elem.addContent(_objLabelText.marshal());
		}
		if (_objMnemonic != null) {
			elem.addComment(_objMnemonic._marshalCommentList());
			elem.addContent(_objMnemonic.marshal());
		}
		if (_objAccelerator != null) {
			elem.addComment(_objAccelerator._marshalCommentList());
			elem.addContent(_objAccelerator.marshal());
		}
		if (_objIcon != null) {
			elem.addComment(_objIcon._marshalCommentList());
			elem.addContent(_objIcon.marshal());
		}
		if (_objMmlcmd != null) {
			elem.addComment(_objMmlcmd._marshalCommentList());
			elem.addContent(_objMmlcmd.marshal());
		}
		if (_objState != null) {
			elem.addComment(_objState._marshalCommentList());
			elem.addContent(_objState.marshal());
		}
		if (_objClassName != null) {
			elem.addComment(_objClassName._marshalCommentList());
			elem.addContent(_objClassName.marshal());
		}
		if (_objActionCommand != null) {
			elem.addComment(_objActionCommand._marshalCommentList());
			elem.addContent(_objActionCommand.marshal());
		}
		elem.addComment(_marshalBottomCommentList());
		return elem;
	}

	/**
	 * Returns null for a null element. Comments are gathered into commentList until an element
	 * arrives, and a child built from a known tag receives them. For example, a comment, then an
	 * ItemType element, then two comments yields an ItemType holding the first comment and an item
	 * with two bottom comments.
	 */
	public static Menuitem unmarshal(Element elem) {
		if (elem == null)
			return null;
		Menuitem __objMenuitem = new Menuitem();
		ArrayList commentList = null;
		for (Iterator jdomIter = elem.getChildObjects().iterator(); jdomIter.hasNext();) {
			Object o = jdomIter.next();
			if (o instanceof Comment) {
				if (commentList == null)
					commentList = new ArrayList(2);
				commentList.add(o);
			} else if (o instanceof Element) {
				Element __e = (Element) o;
				String name = __e.getName();
				// The tag tests use no else, so each element is checked against every name; a
				// repeated tag replaces the child set earlier, so only the last one is kept.
				if (name.equals(ItemType._tagName)) {
					ItemType __objItemType = ItemType.unmarshal(__e);
					__objMenuitem.setItemType(__objItemType);
					__objItemType._unmarshalCommentList(commentList);
				}
				if (name.equals(LabelText._tagName)) {
					LabelText __objLabelText = LabelText.unmarshal(__e);
					__objMenuitem.setLabelText(__objLabelText);
					__objLabelText._unmarshalCommentList(commentList);
				}
				if (name.equals(Mnemonic._tagName)) {
					Mnemonic __objMnemonic = Mnemonic.unmarshal(__e);
					__objMenuitem.setMnemonic(__objMnemonic);
					__objMnemonic._unmarshalCommentList(commentList);
				}
				if (name.equals(Accelerator._tagName)) {
					Accelerator __objAccelerator = Accelerator.unmarshal(__e);
					__objMenuitem.setAccelerator(__objAccelerator);
					__objAccelerator._unmarshalCommentList(commentList);
				}
				if (name.equals(Icon._tagName)) {
					Icon __objIcon = Icon.unmarshal(__e);
					__objMenuitem.setIcon(__objIcon);
					__objIcon._unmarshalCommentList(commentList);
				}
				if (name.equals(Mmlcmd._tagName)) {
					Mmlcmd __objMmlcmd = Mmlcmd.unmarshal(__e);
					__objMenuitem.setMmlcmd(__objMmlcmd);
					__objMmlcmd._unmarshalCommentList(commentList);
				}
				if (name.equals(State._tagName)) {
					State __objState = State.unmarshal(__e);
					__objMenuitem.setState(__objState);
					__objState._unmarshalCommentList(commentList);
				}
				if (name.equals(ClassName._tagName)) {
					ClassName __objClassName = ClassName.unmarshal(__e);
					__objMenuitem.setClassName(__objClassName);
					__objClassName._unmarshalCommentList(commentList);
				}
				if (name.equals(ActionCommand._tagName)) {
					ActionCommand __objActionCommand = ActionCommand.unmarshal(__e);
					__objMenuitem.setActionCommand(__objActionCommand);
					__objActionCommand._unmarshalCommentList(commentList);
				}
				// The reset follows every element, including one whose name matches no tag, so
				// comments ahead of an unknown element are attached nowhere.
				commentList = null;
			}
		}
		// Comments after the last element become the bottom comments that marshal writes. If there
		// are no child elements at all, every comment ends up here.
		__objMenuitem._unmarshalBottomCommentList(commentList);
		return __objMenuitem;
	}

	/**
	 * Returns null when no problem is found, otherwise the collected errors. With firstErrorOnly
	 * true it returns as soon as the list is non-empty after a child has been checked.
	 */
	public ErrorList validate(boolean firstErrorOnly) {
		ErrorList errors = new ErrorList();
		if (_objItemType != null) {
			errors.add(_objItemType.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objLabelText != null) {
			errors.add(_objLabelText.validate(firstErrorOnly));
		} else {
			// LabelText is the only required child: its absence adds an ElementError naming the
			// LabelText class, which is loaded once and then reused from labelTextClass.
			errors.add(new ElementError(this,
					labelTextClass == null ? labelTextClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.LabelText")
							: labelTextClass));
		}
		// This check sits after both branches so that a missing label also ends validation early.
		// With firstErrorOnly true and no label, the list holds one error here and the later
		// children are never checked.
		if (firstErrorOnly && (errors.size() > 0))
			return errors;
		if (_objMnemonic != null) {
			errors.add(_objMnemonic.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objAccelerator != null) {
			errors.add(_objAccelerator.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objIcon != null) {
			errors.add(_objIcon.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objMmlcmd != null) {
			errors.add(_objMmlcmd.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objState != null) {
			errors.add(_objState.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objClassName != null) {
			errors.add(_objClassName.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		if (_objActionCommand != null) {
			errors.add(_objActionCommand.validate(firstErrorOnly));
			if (firstErrorOnly && (errors.size() > 0))
				return errors;
		}
		return (errors.size() == 0 ? null : errors);
	}

	/**
	 * Lists only the present children, in the same order marshal writes them; a new list is built
	 * on each call, so changing it leaves this item's fields alone.
	 */
	public List _getChildren() {
		List children = new ArrayList();
		if (_objItemType != null)
			children.add(_objItemType);
		if (_objLabelText != null)
			children.add(_objLabelText);
		if (_objMnemonic != null)
			children.add(_objMnemonic);
		if (_objAccelerator != null)
			children.add(_objAccelerator);
		if (_objIcon != null)
			children.add(_objIcon);
		if (_objMmlcmd != null)
			children.add(_objMmlcmd);
		if (_objState != null)
			children.add(_objState);
		if (_objClassName != null)
			children.add(_objClassName);
		if (_objActionCommand != null)
			children.add(_objActionCommand);
		return children;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Like Class.forName, but throws a NoClassDefFoundError on failure rather
	 * than ClassNotFoundException. Used to load a class lazily when it is
	 * needed.
	 * 
	 * @param className
	 *            class name to load
	 * @return The class loaded.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// initCause keeps the ClassNotFoundException as the cause, so the reason for the
			// failure stays in the stack trace.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

}
