/*
 * Models a "menu" element with optional single Name, LabelText and Mnemonic children and three
 * lists of nested Menu, Separator and Menuitem children, converting it to and from a toolkit
 * Element tree recursively. Setters and adders make this object the parent of what they store, and
 * the single-object adders also log each addition in _sequentChildren, which keeps the interleaved
 * order of the three kinds. marshal, by contrast, writes a fixed grouping: name, label text,
 * mnemonic, then all menus, all separators, all menuitems. unmarshal picks a builder by tag name
 * and calls itself for nested menus. validate requires a name and label text and at least one
 * menu, separator or menuitem.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.OrErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Menu extends XmlObject {
	
	protected Name _objName;
	protected LabelText _objLabelText;
	protected Mnemonic _objMnemonic;
	protected ArrayList _objMenu;
	protected ArrayList _objSeparator;
	protected ArrayList _objMenuitem;
	/**
	 * Filled only by addMenu, addSeparator and addMenuitem taking a single object, null arguments
	 * included; set, remove, clear and the collection adders leave it untouched. Because unmarshal
	 * uses those adders, a parsed menu holds its menu, separator and menuitem children here in
	 * document order.
	 */
	protected LinkedList _sequentChildren;
	
	public Menu() {
		_objMenu = new ArrayList();
		_objSeparator = new ArrayList();
		_objMenuitem = new ArrayList();
		_sequentChildren = new LinkedList();
	}

	public String getNameText() {
		// The text lives in the Name object; null means no Name element at all, not an empty one.
		return _objName == null ? null : ((TextElement) _objName).getText();
	}

	/**
	 * A null text drops the whole Name element; otherwise an existing Name is reused and only its
	 * text changes.
	 */
	public void setNameText(String s) {
		if (s == null) {
			_objName = null;
			return;
		}
		if (_objName == null)
			_objName = new Name();
		((TextElement) _objName).setText(s);
		_objName._setParent(this);
	}
	
	public Name getName() {
		return _objName;
	}

	/**
	 * Passing null clears the child; no parent is set in that case.
	 */
	public void setName(Name name) {
		_objName = name;
		if (name == null) {
			return;
		} else {
			name._setParent(this);
			return;
		}
	}

	public String getLabelTextText() {
		return _objLabelText == null ? null : ((TextElement) _objLabelText).getText();
	}

	/**
	 * Same rule as setNameText: null removes the LabelText, which validate then reports as
	 * missing.
	 */
	public void setLabelTextText(String s) {
		if (s == null) {
			_objLabelText = null;
			return;
		}
		if (_objLabelText == null)
			_objLabelText = new LabelText();
		((TextElement) _objLabelText).setText(s);
		_objLabelText._setParent(this);
	}
	
	public LabelText getLabelText() {
		return _objLabelText;
	}

	public void setLabelText(LabelText labeltext) {
		_objLabelText = labeltext;
		if (labeltext == null) {
			return;
		} else {
			labeltext._setParent(this);
			return;
		}
	}

	public String getMnemonicText() {
		return _objMnemonic == null ? null : ((TextElement) _objMnemonic).getText();
	}

	/**
	 * Null removes the Mnemonic, which validate treats as optional.
	 */
	public void setMnemonicText(String s) {
		if (s == null) {
			_objMnemonic = null;
			return;
		}
		if (_objMnemonic == null)
			_objMnemonic = new Mnemonic();
		((TextElement) _objMnemonic).setText(s);
		_objMnemonic._setParent(this);
	}
	
	public Mnemonic getMnemonic() {
		return _objMnemonic;
	}

	public void setMnemonic(Mnemonic mnemonic) {
		_objMnemonic = mnemonic;
		if (mnemonic == null) {
			return;
		} else {
			mnemonic._setParent(this);
			return;
		}
	}

	public Menu[] getMenu() {
		return (Menu[]) _objMenu.toArray(new Menu[0]);
	}

	public void setMenu(Menu amenu[]) {
		if (amenu == null || amenu.length == 0) {
			_objMenu.clear();
			return;
		}
		// Replaces the list instance, so views from getMenuList taken earlier keep showing the old
		// contents, and _sequentChildren is not updated.
		_objMenu = new ArrayList(Arrays.asList(amenu));
		for (int i = 0; i < amenu.length; i++)
			if (amenu[i] != null)
				amenu[i]._setParent(this);

	}

	public Menu getMenu(int i) {
		return (Menu) _objMenu.get(i);
	}
	
	/**
	 * A null value removes the entry, shifting later indices down by one.
	 */
	public void setMenu(int i, Menu menu) {
		if (menu == null) {
			removeMenu(i);
			return;
		} else {
			_objMenu.set(i, menu);
			menu._setParent(this);
			return;
		}
	}

	public int getMenuCount() {
		return _objMenu.size();
	}
	
	public boolean isNoMenu() {
		return _objMenu.size() == 0;
	}

	public List getMenuList() {
		return Collections.unmodifiableList(_objMenu);
	}

	/**
	 * The argument is logged in _sequentChildren before the null check, so a null still appears
	 * there although the method returns false and _objMenu is unchanged.
	 */
	public boolean addMenu(Menu menu) {
		_sequentChildren.add(menu);
		if (menu == null) {
			return false;
		} else {
			menu._setParent(this);
			return _objMenu.add(menu);
		}
	}
	
	/**
	 * Unlike the single-object form, this does not record anything in _sequentChildren;
	 * non-XmlObject elements are added without a parent.
	 */
	public boolean addMenu(Collection collection) {
		if (collection == null)
			return false;
		for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof XmlObject) {
				XmlObject xmlobject = (XmlObject) obj;
				if (xmlobject != null)
					xmlobject._setParent(this);
			}
		}
		return _objMenu.addAll(collection);
	}

	/**
	 * Removes only from _objMenu; the matching entry stays in _sequentChildren.
	 */
	public Menu removeMenu(int i) {
		return (Menu) _objMenu.remove(i);
	}
	
	public boolean removeMenu(Menu menu) {
		return _objMenu.remove(menu);
	}

	public void clearMenuList() {
		_objMenu.clear();
	}

	public Separator[] getSeparator() {
		return (Separator[]) _objSeparator.toArray(new Separator[0]);
	}
	
	public void setSeparator(Separator aseparator[]) {
		if (aseparator == null || aseparator.length == 0) {
			_objSeparator.clear();
			return;
		}
		_objSeparator = new ArrayList(Arrays.asList(aseparator));
		for (int i = 0; i < aseparator.length; i++)
			if (aseparator[i] != null)
				aseparator[i]._setParent(this);

	}

	public Separator getSeparator(int i) {
		return (Separator) _objSeparator.get(i);
	}
	
	public void setSeparator(int i, Separator separator) {
		if (separator == null) {
			removeSeparator(i);
			return;
		} else {
			_objSeparator.set(i, separator);
			separator._setParent(this);
			return;
		}
	}

	public int getSeparatorCount() {
		return _objSeparator.size();
	}
	
	public boolean isNoSeparator() {
		return _objSeparator.size() == 0;
	}

	public List getSeparatorList() {
		return Collections.unmodifiableList(_objSeparator);
	}

	/**
	 * As with addMenu, null is logged in _sequentChildren before being rejected.
	 */
	public boolean addSeparator(Separator separator) {
		_sequentChildren.add(separator);
		if (separator == null) {
			return false;
		} else {
			separator._setParent(this);
			return _objSeparator.add(separator);
		}
	}
	
	public boolean addSeparator(Collection collection) {
		if (collection == null)
			return false;
		for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof XmlObject) {
				XmlObject xmlobject = (XmlObject) obj;
				if (xmlobject != null)
					xmlobject._setParent(this);
			}
		}
		return _objSeparator.addAll(collection);
	}

	public Separator removeSeparator(int i) {
		return (Separator) _objSeparator.remove(i);
	}
	
	public boolean removeSeparator(Separator separator) {
		return _objSeparator.remove(separator);
	}

	public void clearSeparatorList() {
		_objSeparator.clear();
	}

	public Menuitem[] getMenuitem() {
		return (Menuitem[]) _objMenuitem.toArray(new Menuitem[0]);
	}

	public void setMenuitem(Menuitem amenuitem[]) {
		if (amenuitem == null || amenuitem.length == 0) {
			_objMenuitem.clear();
			return;
		}
		_objMenuitem = new ArrayList(Arrays.asList(amenuitem));
		for (int i = 0; i < amenuitem.length; i++)
			if (amenuitem[i] != null)
				amenuitem[i]._setParent(this);

	}

	public Menuitem getMenuitem(int i) {
		return (Menuitem) _objMenuitem.get(i);
	}
	
	public void setMenuitem(int i, Menuitem menuitem) {
		if (menuitem == null) {
			removeMenuitem(i);
			return;
		} else {
			_objMenuitem.set(i, menuitem);
			menuitem._setParent(this);
			return;
		}
	}

	public int getMenuitemCount() {
		return _objMenuitem.size();
	}

	public boolean isNoMenuitem() {
		return _objMenuitem.size() == 0;
	}

	public List getMenuitemList() {
		return Collections.unmodifiableList(_objMenuitem);
	}
	
	/**
	 * Null is logged in _sequentChildren before being rejected, like the other single-object
	 * adders.
	 */
	public boolean addMenuitem(Menuitem menuitem) {
		_sequentChildren.add(menuitem);
		if (menuitem == null) {
			return false;
		} else {
			menuitem._setParent(this);
			return _objMenuitem.add(menuitem);
		}
	}
	
	/**
	 * Returns the live list, so changes made by a caller alter this menu's recorded order
	 * directly.
	 */
	public List getSequentChildren() {
		return this._sequentChildren;
	}
	
	/**
	 * Does not append to _sequentChildren, so items added this way are missing from
	 * getSequentChildren.
	 */
	public boolean addMenuitem(Collection collection) {
		if (collection == null)
			return false;
		for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof XmlObject) {
				XmlObject xmlobject = (XmlObject) obj;
				if (xmlobject != null)
					xmlobject._setParent(this);
			}
		}
		return _objMenuitem.addAll(collection);
	}

	public Menuitem removeMenuitem(int i) {
		return (Menuitem) _objMenuitem.remove(i);
	}
	
	public boolean removeMenuitem(Menuitem menuitem) {
		return _objMenuitem.remove(menuitem);
	}

	public void clearMenuitemList() {
		_objMenuitem.clear();
	}

	/**
	 * Output is grouped by kind, not by _sequentChildren; a parsed menu holding menuitem,
	 * separator, menuitem is written back as separator, menuitem, menuitem. Each child's comments
	 * precede it and bottom comments come last.
	 */
	public Element marshal() {
		Element xmlelement = new Element(get_TagName());
		if (_objName != null) {
			xmlelement.addComment(_objName._marshalCommentList());
			xmlelement.addContent(_objName.marshal());
		}
		if (_objLabelText != null) {
			xmlelement.addComment(_objLabelText._marshalCommentList());
			xmlelement.addContent(_objLabelText.marshal());
		}
		if (_objMnemonic != null) {
			xmlelement.addComment(_objMnemonic._marshalCommentList());
			xmlelement.addContent(_objMnemonic.marshal());
		}
		Menu amenu[] = getMenu();
		for (int i = 0; i < amenu.length; i++) {
			if (amenu[i] == null)
				continue;
			xmlelement.addComment(amenu[i]._marshalCommentList());
			xmlelement.addContent(amenu[i].marshal());
		}

		Separator aseparator[] = getSeparator();
		for (int j = 0; j < aseparator.length; j++) {
			if (aseparator[j] == null)
				continue;
			xmlelement.addComment(aseparator[j]._marshalCommentList());
			xmlelement.addContent(aseparator[j].marshal());
		}

		Menuitem amenuitem[] = getMenuitem();
		for (int k = 0; k < amenuitem.length; k++) {
			if (amenuitem[k] == null)
				continue;
			xmlelement.addComment(amenuitem[k]._marshalCommentList());
			xmlelement.addContent(amenuitem[k].marshal());
		}

		xmlelement.addComment(_marshalBottomCommentList());
		return xmlelement;
	}

	/**
	 * Returns null for a null element. Each child element is matched against every tag in turn,
	 * and a repeated name, label-text or mnemonic element overwrites the earlier one, so the last
	 * wins.
	 */
	public static Menu unmarshal(Element xmlelement) {
		if (xmlelement == null)
			return null;
		Menu menu = new Menu();
		List list = null;
		for (Iterator iterator = xmlelement.getChildObjects().iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (obj instanceof Comment) {
				if (list == null)
					list = new ArrayList(2);
				list.add(obj);
			} else if (obj instanceof Element) {
				Element xmlelement1 = (Element) obj;
				String s = xmlelement1.getName();
				if (s.equals(Name._tagName)) {
					Name name = Name.unmarshal(xmlelement1);
					menu.setName(name);
					name._unmarshalCommentList(list);
				}
				if (s.equals(LabelText._tagName)) {
					LabelText labeltext = LabelText.unmarshal(xmlelement1);
					menu.setLabelText(labeltext);
					labeltext._unmarshalCommentList(list);
				}
				if (s.equals(Mnemonic._tagName)) {
					Mnemonic mnemonic = Mnemonic.unmarshal(xmlelement1);
					menu.setMnemonic(mnemonic);
					mnemonic._unmarshalCommentList(list);
				}
				// A nested menu element is parsed by calling this method recursively, so depth
				// follows the document.
				if (s.equals(_tagName)) {
					Menu menu1 = unmarshal(xmlelement1);
					menu.addMenu(menu1);
					menu1._unmarshalCommentList(list);
				}
				if (s.equals(Separator._tagName)) {
					Separator separator = Separator.unmarshal(xmlelement1);
					menu.addSeparator(separator);
					separator._unmarshalCommentList(list);
				}
				if (s.equals(Menuitem._tagName)) {
					Menuitem menuitem = Menuitem.unmarshal(xmlelement1);
					menu.addMenuitem(menuitem);
					menuitem._unmarshalCommentList(list);
				}
				// Cleared after every element, even unmatched ones, so comments before an unknown
				// tag are dropped and only comments after the last element reach the bottom list.
				list = null;
			}
		}

		menu._unmarshalBottomCommentList(list);
		return menu;
	}

	/**
	 * With flag true the method returns as soon as any error has been collected; with no errors it
	 * returns null.
	 */
	public ErrorList validate(boolean flag) {
		ErrorList errorlist = new ErrorList();
		if (_objName != null)
			errorlist.add(_objName.validate(flag));
		else
			errorlist.add(new ElementError(this, (nameClass != null) ? nameClass
					: (nameClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Name"))));
		// A missing Name is an error of its own, reported before label text is checked.
		if (flag && errorlist.size() > 0)
			return errorlist;
		if (_objLabelText != null)
			errorlist.add(_objLabelText.validate(flag));
		else
			errorlist.add(new ElementError(this, (labelTextClass != null) ? labelTextClass
					: (labelTextClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.LabelText"))));
		if (flag && errorlist.size() > 0)
			return errorlist;
		// Mnemonic is optional: only a present one is validated, and its absence adds no error.
		if (_objMnemonic != null) {
			errorlist.add(_objMnemonic.validate(flag));
			if (flag && errorlist.size() > 0)
				return errorlist;
		}
		// When menus or separators exist, each non-null one is validated in turn, menus first,
		// with nested menus checked recursively.
		if (_objMenu.size() > 0 || _objSeparator.size() > 0) {
			if (_objMenu.size() > 0)
				if (_objMenu.size() == 0) {
					errorlist.add(new ElementError(this, (menuClass != null) ? menuClass
							: (menuClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Menu"))));
					if (flag)
						return errorlist;
				} else {
					for (Iterator iterator = _objMenu.iterator(); iterator.hasNext();) {
						XmlObject xmlobject = (Menu) iterator.next();
						if (xmlobject != null) {
							errorlist.add(xmlobject.validate(flag));
							if (flag && errorlist.size() > 0)
								return errorlist;
						}
					}
				}
			if (_objSeparator.size() > 0) {
				if (_objSeparator.size() == 0) {
					errorlist.add(new ElementError(this, (separatorClass != null) ? separatorClass
							: (separatorClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Separator"))));
					if (flag)
						return errorlist;
				} else {
					for (Iterator iterator1 = _objSeparator.iterator(); iterator1.hasNext();) {
						XmlObject xmlobject1 = (Separator) iterator1.next();
						if (xmlobject1 != null) {
							errorlist.add(xmlobject1.validate(flag));
							if (flag && errorlist.size() > 0)
								return errorlist;
						}
					}
				}
			}
			if (_objMenu.size() <= 0 && _objSeparator.size() <= 0) {
				OrErrorList orerrorlist = new OrErrorList();
				orerrorlist.add(new ElementError(this, (menuClass != null) ? menuClass
						: (menuClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Menu"))));
				orerrorlist.add(new ElementError(this, (separatorClass != null) ? separatorClass
						: (separatorClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Separator"))));
				errorlist.add(orerrorlist);
				if (flag && errorlist.size() > 0)
					return errorlist;
			}
		}
		// Each non-null Menuitem is validated after menus and separators.
		if (_objMenuitem.size() > 0)
			if (_objMenuitem.size() == 0) {
				errorlist.add(new ElementError(this, (menuitemClass != null) ? menuitemClass
						: (menuitemClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Menuitem"))));
				if (flag)
					return errorlist;
			} else {
				for (Iterator iterator2 = _objMenuitem.iterator(); iterator2.hasNext();) {
					XmlObject xmlobject2 = (Menuitem) iterator2.next();
					if (xmlobject2 != null) {
						errorlist.add(xmlobject2.validate(flag));
						if (flag && errorlist.size() > 0)
							return errorlist;
					}
				}
			}
		// A menu with a name and label text but no children ends here with one OrErrorList naming
		// Menu, Separator and Menuitem as alternatives, so the result is non-null.
		if (_objMenu.size() <= 0 && _objSeparator.size() <= 0 && _objMenuitem.size() <= 0) {
			OrErrorList orerrorlist1 = new OrErrorList();
			orerrorlist1.add(new ElementError(this, (menuClass != null) ? menuClass
					: (menuClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Menu"))));
			orerrorlist1.add(new ElementError(this, (separatorClass != null) ? separatorClass
					: (separatorClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Separator"))));
			orerrorlist1.add(new ElementError(this, (menuitemClass != null) ? menuitemClass
					: (menuitemClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Menuitem"))));
			errorlist.add(orerrorlist1);
			if (flag && errorlist.size() > 0)
				return errorlist;
		}
		return errorlist.size() != 0 ? errorlist : null;
	}
	
	/**
	 * Single children are added as objects and each non-empty list is added as one entry, in the
	 * same order marshal writes them.
	 */
	public List _getChildren() {
		List list = new ArrayList();
		if (_objName != null)
			list.add(_objName);
		if (_objLabelText != null)
			list.add(_objLabelText);
		if (_objMnemonic != null)
			list.add(_objMnemonic);
		if (_objMenu != null && _objMenu.size() > 0)
			list.add(_objMenu);
		if (_objSeparator != null && _objSeparator.size() > 0)
			list.add(_objSeparator);
		if (_objMenuitem != null && _objMenuitem.size() > 0)
			list.add(_objMenuitem);
		return list;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Converts a missing class into an unchecked NoClassDefFoundError, so validate needs no try
	 * block.
	 */
	static Class classForName(String s) {
		Class class1;
		try {
			class1 = Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}

	public static String _tagName = "menu";
	/**
	 * Class objects cached lazily by validate the first time each kind of error is built.
	 */
	static Class nameClass;
	static Class labelTextClass;
	static Class separatorClass;
	static Class menuitemClass;
	static Class menuClass;
	
}
