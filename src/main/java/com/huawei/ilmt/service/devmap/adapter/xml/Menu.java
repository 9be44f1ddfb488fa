/*
 * Maps a "menu" XML element to an object tree and back, using the Borland XML toolkit's Element
 * and Comment types. A menu holds an optional label text and mnemonic, plus three lists of
 * children: nested menus, separators and menu items. Every setter and adder makes this menu the
 * parent of the child it stores. unmarshal walks the element's children, builds each one through
 * that child type's own unmarshal and hands it the comments that came before it. marshal writes
 * the tree back grouped by kind, and validate checks that the label text is present and then
 * checks each child recursively.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.OrErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class Menu
 */
public class Menu extends com.borland.xml.toolkit.XmlObject {
  /**
   * Tag name that unmarshal compares against to recognise a nested menu, and that get_TagName
   * returns so marshal can name the element it builds.
   */
  public static String _tagName = "menu";
  
  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/
  
  /**
   * Field _objLabelText
   */
  protected LabelText _objLabelText;
  
  /**
   * Field _objMnemonic
   */
  protected Mnemonic _objMnemonic;
  
  /**
   * Field _objMenu
   */
  protected ArrayList _objMenu;
  
  /**
   * Field _objSeparator
   */
  protected ArrayList _objSeparator;
  
  /**
   * Field _objMenuitem
   */
  protected ArrayList _objMenuitem;
  
  /**
   * Read-order preserved list of ordered elements
   */
  protected LinkedList _sequentChildren;
  
  //-----------/
  //- Methods -/
  //-----------/
  
  /**
   * Method getLabelTextText
   * 
   * @return String
   */
  public String getLabelTextText() {
    // Returns null when no LabelText child is held; an empty string is never substituted.
    return (_objLabelText == null) ? null : _objLabelText.getText();
  } //-- String getLabelTextText() 
  
  /**
   * Method setLabelTextText
   * 
   * @param text the value to assign
   */
  public void setLabelTextText(String text) {
    // A null text drops the whole LabelText child, so marshal then omits it and validate reports
    // it as missing.
    if (text == null) {
      _objLabelText = null;
      return;
    }
    // An existing LabelText is updated in place; a new one is created only when none is held yet.
    if (_objLabelText == null) {
      _objLabelText = new LabelText();
    }
    _objLabelText.setText(text);
    // The parent is set again on every call, including when the object already existed.
    _objLabelText._setParent(this);
  } //-- void setLabelTextText(String) 
  
  /**
   * Returns the value of field 'LabelText'.
   * 
   * @return LabelText
   */
  public LabelText getLabelText() {
    return _objLabelText;
  } //-- LabelText getLabelText()
  
  /**
   * Sets the value of field 'LabelText'.
   * 
   * @param obj
   */
  public void setLabelText(LabelText obj) {
    // The field is assigned before the null check, so passing null clears it.
    _objLabelText = obj;
    if (obj == null) {
      return;
    }
    obj._setParent(this);
  } //-- void setLabelText(LabelText) 
  
  /**
   * Returns the value of Mnemonic
   */
  public String getMnemonicText() {
    return (_objMnemonic == null) ? null : _objMnemonic.getText();
  } //-- String getMnemonicText() 
  
  /**
   * Method setMnemonicText
   * 
   * @param text the value to assign
   */
  public void setMnemonicText(String text) {
    // Same rule as for the label text: null removes the Mnemonic child, and any other text reuses
    // or creates it.
    if (text == null) {
      _objMnemonic = null;
      return;
    }
    if (_objMnemonic == null) {
      _objMnemonic = new Mnemonic();
    }
    _objMnemonic.setText(text);
    _objMnemonic._setParent(this);
  } //-- void setMnemonicText(String) 
  
  /**
   * Returns the value of field 'Mnemonic'.
   * 
   * @return Mnemonic
   */
  public Mnemonic getMnemonic() {
    return _objMnemonic;
  } //-- Mnemonic getMnemonic()
  
  /**
   * Sets the value of field 'Mnemonic'.
   * 
   * @param obj
   */
  public void setMnemonic(Mnemonic obj) {
    _objMnemonic = obj;
    if (obj == null) {
      return;
    }
    obj._setParent(this);
  } //-- void setMnemonic(Mnemonic) 
  
  
  /**
   * Each call returns a new array, so changing the array does not change the menu; an empty list
   * gives a zero-length array.
   */
  public Menu[] getMenu() {
    return ((Menu[])_objMenu.toArray(new Menu[0]));
  } //-- Menu[] getMenu() 
  
  /**
   * Method setMenu
   * 
   * @param objArray
   */
  public void setMenu(Menu[] objArray) {
    // A null or empty array clears the current list in place, so read-only views taken earlier
    // through getMenuList also show it as empty.
    if ((objArray == null) || (objArray.length == 0)) {
      _objMenu.clear();
      return;
    }
    // Otherwise a new ArrayList copied from the array replaces the field, and views taken earlier
    // keep showing the old list. Null entries stay in the list, but they are skipped when parents
    // are set.
    _objMenu = new ArrayList(Arrays.asList(objArray));
    for (int i = 0; i < objArray.length; i++) {
      if (objArray[i] != null) {
        objArray[i]._setParent(this);
      }
    }
  } //-- void setMenu(Menu[]) 
  
  /**
   * Method getMenu
   * 
   * @param index
   * 
   * @return Menu
   */
  public Menu getMenu(int index) {
    // Throws IndexOutOfBoundsException unless 0 <= index < getMenuCount().
    return (Menu)_objMenu.get(index);
  } //-- Menu getMenu(int) 
  
  /**
   * Method setMenu
   * 
   * @param index
   * @param obj
   */
  public void setMenu(int index, Menu obj) {
    // A null object removes the entry and shifts the later ones down: with [a, b, c], setMenu(1,
    // null) leaves [a, c] and a count of 2.
    if (obj == null) {
      removeMenu(index);
    }
    else {
      // set only replaces at an existing index and never appends.
      _objMenu.set(index, obj);
      obj._setParent(this);
    }
  } //-- void setMenu(int, Menu) 
  
  /**
   * Method getMenuCount
   * 
   * @return int
   */
  public int getMenuCount() {
    return _objMenu.size();
  } //-- int getMenuCount() 
  
  /**
   * Method isNoMenu
   * 
   * @return boolean
   */
  public boolean isNoMenu() {
    return (_objMenu.size() == 0);
  } //-- boolean isNoMenu() 
  
  /**
   * Method getMenuList
   * 
   * @return List
   */
  public List getMenuList() {
    // Returns a read-only live view, so later adds and removes through this menu show through it.
    return Collections.unmodifiableList(_objMenu);
  } //-- List getMenuList() 
  
  /**
   * Method addMenu
   * 
   * @param obj
   */
  public boolean addMenu(Menu obj) {
    if (obj == null) {
      return false;
    }
    // Only the single-object add methods of the three lists append to _sequentChildren. Collection
    // adds, array setters, index setters and removals change only the typed list.
    _sequentChildren.add(obj);
    obj._setParent(this);
    return _objMenu.add(obj);
  } //-- boolean addMenu(Menu) 
  
  
  /**
   * Parents are set only on entries that are XmlObjects, but addAll appends every entry, nulls
   * included. The result is true whenever the collection was non-empty.
   */
  public boolean addMenu(Collection coMenu) {
    if (coMenu == null) {
      return false;
    }
    for (Iterator iter = coMenu.iterator(); iter.hasNext(); ) {
      Object obj = iter.next();
      if ((obj != null) && (obj instanceof XmlObject)) {
        ((XmlObject)obj)._setParent(this);
      }
    }
    return _objMenu.addAll(coMenu);
  } //-- boolean addMenu(Collection) 
  
  /**
   * Method removeMenu
   * 
   * @param index
   * 
   * @return Menu
   */
  public Menu removeMenu(int index) {
  	// Removes by position, shifts the later entries down and returns the removed menu.
  	return (Menu)_objMenu.remove(index);
  } //-- Menu removeMenu(int) 
  
  /**
   * remove element from the collection menu
   */
  public boolean removeMenu(Menu obj) {
    // Removes the first entry that is equal by equals, and returns false when none matches.
    return _objMenu.remove(obj);
  } //-- boolean removeMenu(Menu) 
  
  /**
   * Method clearMenuList
   */
  public void clearMenuList() {
    _objMenu.clear();
  } //-- void clearMenuList() 
  
  
  /**
   * Same snapshot behaviour as getMenu(): a new Separator array on each call.
   */
  public Separator[] getSeparator() {
    return ((Separator[])_objSeparator.toArray(new Separator[0]));
  } //-- Separator[] getSeparator() 
  
  /**
   * Method setSeparator
   * 
   * @param objArray
   */
  public void setSeparator(Separator[] objArray) {
    if ((objArray == null) || (objArray.length == 0)) {
      _objSeparator.clear();
      return;
    }
    // As in setMenu(Menu[]), the field is replaced by a fresh copy of the array.
    _objSeparator = new ArrayList(Arrays.asList(objArray));
    for (int i = 0; i < objArray.length; i++) {
      if (objArray[i] != null) {
        objArray[i]._setParent(this);
      }
    }
  } //-- void setSeparator(Separator[]) 
  
  /**
   * Method getSeparator
   * 
   * @param index
   * 
   * @return Separator
   */
  public Separator getSeparator(int index) {
    return (Separator)_objSeparator.get(index);
  } //-- Separator getSeparator(int) 
  
  /**
   * Method setSeparator
   * 
   * @param index
   * @param obj
   */
  public void setSeparator(int index, Separator obj) {
    if (obj == null) {
      removeSeparator(index);
    }
    else {
      _objSeparator.set(index, obj);
      obj._setParent(this);
    }
  } //-- void setSeparator(int, Separator) 
  
  /**
   * Method getSeparatorCount
   * 
   * @return int
   */
  public int getSeparatorCount() {
    return _objSeparator.size();
  } //-- int getSeparatorCount() 
  
  /**
   * Method isNoSeparator
   * 
   * @return boolean
   */
  public boolean isNoSeparator() {
    return (_objSeparator.size() == 0);
  } //-- boolean isNoSeparator() 
  
  /**
   * Method getSeparatorList
   * 
   * @return List
   */
  public List getSeparatorList() {
    return Collections.unmodifiableList(_objSeparator);
  } //-- List getSeparatorList() 
  
  /**
   * Method addSeparator
   * 
   * @param obj
   */
  public boolean addSeparator(Separator obj) {
    if (obj == null) {
      return false;
    }
    // The separator is recorded in the read-order list before it is added to the typed list.
    _sequentChildren.add(obj);
    obj._setParent(this);
    return _objSeparator.add(obj);
  } //-- boolean addSeparator(Separator) 
  
  /**
   * add all elements from the collection coSeparator
   */
  public boolean addSeparator(Collection coSeparator) {
    if (coSeparator == null) {
      return false;
    }
    for (Iterator iter = coSeparator.iterator(); iter.hasNext(); ) {
      Object obj = iter.next();
      if ((obj != null) && (obj instanceof XmlObject)) {
        ((XmlObject)obj)._setParent(this);
      }
    }
    return _objSeparator.addAll(coSeparator);
  } //-- boolean addSeparator(Collection) 
  
  /**
   * Method removeSeparator
   * 
   * @param index
   * 
   * @return Separator
   */
  public Separator removeSeparator(int index) {
  	return (Separator)_objSeparator.remove(index);
  } //-- Separator removeSeparator(int) 
  
  /**
   * remove element from the collection separator
   */
  public boolean removeSeparator(Separator obj) {
    return _objSeparator.remove(obj);
  } //-- boolean removeSeparator(Separator) 
  
  /**
   * Method clearSeparatorList
   */
  public void clearSeparatorList() {
    _objSeparator.clear();
  } //-- void clearSeparatorList() 
  
  
  /**
   * Returns a new Menuitem array on each call, so changing it does not change the menu.
   */
  public Menuitem[] getMenuitem() {
    return ((Menuitem[])_objMenuitem.toArray(new Menuitem[0]));
  } //-- Menuitem[] getMenuitem() 
  
  /**
   * Method setMenuitem
   * 
   * @param objArray
   */
  public void setMenuitem(Menuitem[] objArray) {
    if ((objArray == null) || (objArray.length == 0)) {
      _objMenuitem.clear();
      return;
    }
    _objMenuitem = new ArrayList(Arrays.asList(objArray));
    for (int i = 0; i < objArray.length; i++) {
      if (objArray[i] != null) {
        objArray[i]._setParent(this);
      }
    }
  } //-- void setMenuitem(Menuitem[]) 
  
  /**
   * Method getMenuitem
   * 
   * @param index
   * 
   * @return Menuitem
   */
  public Menuitem getMenuitem(int index) {
    return (Menuitem)_objMenuitem.get(index);
  } //-- Menuitem getMenuitem(int) 
  
  /**
   * Method setMenuitem
   * 
   * @param index
   * @param obj
   */
  public void setMenuitem(int index, Menuitem obj) {
    // Null removes the item at that index, the same as setMenu(int, Menu).
    if (obj == null) {
      removeMenuitem(index);
    }
    else {
      _objMenuitem.set(index, obj);
      obj._setParent(this);
    }
  } //-- void setMenuitem(int, Menuitem) 
  
  /**
   * Method getMenuitemCount
   * 
   * @return int
   */
  public int getMenuitemCount() {
    return _objMenuitem.size();
  } //-- int getMenuitemCount() 
  
  /**
   * Method isNoMenuitem
   * 
   * @return boolean
   */
  public boolean isNoMenuitem() {
    return (_objMenuitem.size() == 0);
  } //-- boolean isNoMenuitem() 
  
  /**
   * Method getMenuitemList
   * 
   * @return List
   */
  public List getMenuitemList() {
    return Collections.unmodifiableList(_objMenuitem);
  } //-- List getMenuitemList() 
  
  /**
   * Method addMenuitem
   * 
   * @param obj
   */
  public boolean addMenuitem(Menuitem obj) {
    if (obj == null) {
      return false;
    }
    _sequentChildren.add(obj);
    obj._setParent(this);
    return _objMenuitem.add(obj);
  } //-- boolean addMenuitem(Menuitem) 
  
  /**
   * add all elements from the collection coMenuitem
   */
  public boolean addMenuitem(Collection coMenuitem) {
    // As with addMenu(Collection), every entry is appended and only XmlObject entries get a
    // parent.
    if (coMenuitem == null) {
      return false;
    }
    for (Iterator iter = coMenuitem.iterator(); iter.hasNext(); ) {
      Object obj = iter.next();
      if ((obj != null) && (obj instanceof XmlObject)) {
        ((XmlObject)obj)._setParent(this);
      }
    }
    return _objMenuitem.addAll(coMenuitem);
  } //-- boolean addMenuitem(Collection) 
  
  /**
   * Method removeMenuitem
   * 
   * @param index
   * 
   * @return Menuitem
   */
  public Menuitem removeMenuitem(int index) {
  	return (Menuitem)_objMenuitem.remove(index);
  } //-- Menuitem removeMenuitem(int) 
  
  /**
   * remove element from the collection menuitem
   */
  public boolean removeMenuitem(Menuitem obj) {
    return _objMenuitem.remove(obj);
  } //-- boolean removeMenuitem(Menuitem) 
  
  /**
   * Method clearMenuitemList
   */
  public void clearMenuitemList() {
    _objMenuitem.clear();
  } //-- void clearMenuitemList() 
  

  
  /**
   * Method marshal
   * 
   * @return Element
   */
  public Element marshal()
    //-- Element
  {
    // The element is named from get_TagName.
    Element elem = new Element(get_TagName());
    
    Iterator iter;
    
// Printing LabelText
    if (_objLabelText != null) {
    // Each child's stored comments are written just before that child, mirroring where unmarshal
    // collected them.
    elem.addComment(_objLabelText._marshalCommentList());  
    elem.addContent(_objLabelText.marshal());}
    
// Printing Mnemonic
    if (_objMnemonic != null) {
    elem.addComment(_objMnemonic._marshalCommentList());
    elem.addContent(_objMnemonic.marshal());}
    
    // Children are written grouped by kind (label text, mnemonic, menus, separators, then items),
    // not in _sequentChildren order. For example, a menu read as item A, menu B, separator C is
    // written as B, C, A.
    for (iter = _objMenu.iterator(); iter.hasNext(); ) {
      Menu obj = (Menu)iter.next();
      // Null entries, which the array setters and collection adds can insert, are skipped.
      if (obj != null) {
        
        elem.addComment(obj._marshalCommentList());  
        
        elem.addContent(obj.marshal());
      }
    }
    for (iter = _objSeparator.iterator(); iter.hasNext(); ) {
      Separator obj = (Separator)iter.next();
      if (obj != null) {
        
        elem.addComment(obj._marshalCommentList());  
        
        elem.addContent(obj.marshal());
      }
    }
    for (iter = _objMenuitem.iterator(); iter.hasNext(); ) {
      Menuitem obj = (Menuitem)iter.next();
      if (obj != null) {
        
        elem.addComment(obj._marshalCommentList());  
        
        elem.addContent(obj.marshal());
      }
    }
    
    // Bottom comments go after the last child, matching the trailing comments that unmarshal
    // stores.
    elem.addComment(_marshalBottomCommentList());
    
    return elem;
  } //-- Element marshal() 
  
  /**
   * Method unmarshal
   * 
   * @param elem
   * 
   * @return Menu
   */
  public static Menu unmarshal(Element elem)
    //-- Menu
  {
  	// A null element gives a null menu rather than an empty one.
  	if (elem == null) {
  		return null;
  	}
    Menu __objMenu = new Menu();
    
    String __name = null;
    
    Object __obj = null;
    
    ArrayList __comments = null;
    
    // Child objects are visited in document order, so comments and elements interleave as they
    // were read.
    for (Iterator iter = elem.getChildObjects().iterator(); iter.hasNext(); ) {
      __obj = iter.next();
      
      // Comments pile up until the next element, which takes them all.
      if (__obj instanceof Comment) {
        if (__comments == null) {
          __comments = new ArrayList(2);
        }
        __comments.add(__obj);
        continue;
      }
      
      if (__obj instanceof Element) {
        Element __e = (Element)__obj;
        __name = __e.getName();
        // The tag checks are separate ifs. An element that matches none of them is ignored, but it
        // still clears the pending comments, so comments before an unknown element are lost.
        if (__name.equals(LabelText._tagName)) {
          LabelText __objLabelText = LabelText.unmarshal(__e);
          // If labelText appears more than once, the last one wins; the same holds for mnemonic.
          __objMenu.setLabelText(__objLabelText);
          __objLabelText._unmarshalCommentList(__comments);
        }
        if (__name.equals(Mnemonic._tagName)) {
          Mnemonic __objMnemonic = Mnemonic.unmarshal(__e);
          __objMenu.setMnemonic(__objMnemonic);
          __objMnemonic._unmarshalCommentList(__comments);
        }
        if (__name.equals(_tagName)) {
          // Nested menus are built by recursion and added through addMenu, which also records them
          // in the read-order list.
          Menu ___objMenu = Menu.unmarshal(__e);
          __objMenu.addMenu(___objMenu);
          // Comments are attached after the child is stored; null is passed when no comment came
          // before it.
          ___objMenu._unmarshalCommentList(__comments);
        }
        if (__name.equals(Separator._tagName)) {
          Separator __objSeparator = Separator.unmarshal(__e);
          __objMenu.addSeparator(__objSeparator);
          __objSeparator._unmarshalCommentList(__comments);
        }
        if (__name.equals(Menuitem._tagName)) {
          Menuitem __objMenuitem = Menuitem.unmarshal(__e);
          __objMenu.addMenuitem(__objMenuitem);
          __objMenuitem._unmarshalCommentList(__comments);
        }
        // Reset after each element so comments are never carried on to a later sibling.
        __comments = null;
      }
    }
    // Comments after the last element become this menu's bottom comments. For
    // <menu><!--a--><labelText/><menuitem/><!--b--></menu>, "a" goes on the label text, the item
    // gets none and "b" goes to the bottom.
    __objMenu._unmarshalBottomCommentList(__comments);
    return __objMenu;
  } //-- Menu unmarshal(Element) 
  
  /**
   * Method validate
   * 
   * @param firstError
   * 
   * @return ErrorList
   */
  public ErrorList validate(boolean firstError)
    //-- ErrorList
  {
    // Errors are collected here; when firstError is true, the method returns as soon as the list
    // is non-empty.
    ErrorList errors = new ErrorList();
    
    // Validate Child objects
    if (_objLabelText != null) {
      errors.add(_objLabelText.validate(firstError));
    }
    else {
      // A missing label text is always an error, tagged with the LabelText class loaded once and
      // cached.
      errors.add(
               new ElementError(
                       this, 
                       (labelTextClass == null) ? (labelTextClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.LabelText")) : labelTextClass
               ));
    }
    if (firstError && errors.size() > 0) {
      return errors;
    }
    
    // Mnemonic is optional and is validated only when present.
    if (_objMnemonic != null) {
      errors.add(_objMnemonic.validate(firstError));
      if (firstError && errors.size() > 0) {
        return errors;
      }
    }
    {
      // Menus and separators are validated only when at least one of those lists is non-empty,
      // entry by entry, with recursion into nested menus.
      if ((_objMenu.size()>0) || (_objSeparator.size()>0)) {
        
        {
          if (_objMenu.size()>0) {
            if (_objMenu.size() == 0) {
              errors.add(new ElementError(this, 
                      (menuClass == null) ? (menuClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Menu")) : menuClass
              
              ));
              if (firstError) return errors;
            }
            else {
              for (Iterator iter = _objMenu.iterator(); iter.hasNext(); ) {
                Menu obj = (Menu)iter.next();
                if (obj != null) {
                  // The size is checked after each child, so with firstError the walk stops at the
                  // first child that added an error.
                  errors.add(obj.validate(firstError));
                  if (firstError && errors.size() > 0) {
                    return errors;
                  }
                }
              }
            }
          }
        }
        {
          if (_objSeparator.size()>0) {
            if (_objSeparator.size() == 0) {
              errors.add(new ElementError(this, 
                      (separatorClass == null) ? (separatorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Separator")) : separatorClass
              
              ));
              if (firstError) return errors;
            }
            else {
              for (Iterator iter = _objSeparator.iterator(); iter.hasNext(); ) {
                Separator obj = (Separator)iter.next();
                if (obj != null) {
                  errors.add(obj.validate(firstError));
                  if (firstError && errors.size() > 0) {
                    return errors;
                  }
                }
              }
            }
          }
        }
        if (_objMenu.size() <= 0 && _objSeparator.size() <= 0) {
          OrErrorList ore = new OrErrorList();
          ore.add(new ElementError(this, 
                  (menuClass == null) ? (menuClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Menu")) : menuClass
          ));
          ore.add(new ElementError(this, 
                  (separatorClass == null) ? (separatorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Separator")) : separatorClass
          ));
          errors.add(ore);
          if (firstError && errors.size() > 0) {
            return errors;
          }
        }
      }
    }
    
    {
      // Menu items are validated the same way, but separately from menus and separators.
      if (_objMenuitem.size()>0) {
        if (_objMenuitem.size() == 0) {
          errors.add(new ElementError(this, 
                  (menuitemClass == null) ? (menuitemClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Menuitem")) : menuitemClass
          
          ));
          if (firstError) return errors;
        }
        else {
          for (Iterator iter = _objMenuitem.iterator(); iter.hasNext(); ) {
            Menuitem obj = (Menuitem)iter.next();
            if (obj != null) {
              errors.add(obj.validate(firstError));
              if (firstError && errors.size() > 0) {
                return errors;
              }
            }
          }
        }
      }
    }
    // When all three lists are empty, one OrErrorList names Menu, Separator and Menuitem, meaning
    // at least one of them is required. A menu holding only a label text therefore yields exactly
    // this one combined error.
    if (!((_objMenu.size()>0) || (_objSeparator.size()>0) || (_objMenuitem.size()>0))) {
      if (_objMenu.size() <= 0 && _objSeparator.size() <= 0 && _objMenuitem.size() <= 0) {
        OrErrorList ore = new OrErrorList();
        ore.add(new ElementError(this, 
                (menuClass == null) ? (menuClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Menu")) : menuClass
        ));
        ore.add(new ElementError(this, 
                (separatorClass == null) ? (separatorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Separator")) : separatorClass
        ));
        ore.add(new ElementError(this, 
                (menuitemClass == null) ? (menuitemClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Menuitem")) : menuitemClass
        ));
        errors.add(ore);
        if (firstError && errors.size() > 0) {
          return errors;
        }
      }
    }
    

    // Null, not an empty list, signals a valid menu, so callers must test for null.
    return (errors.size() == 0) ? null : errors;
  } //-- ErrorList validate(boolean) 
  
  /**
   * A non-empty list is added as one entry (the list itself), so the result has at most five
   * entries: label text, mnemonic, the menu list, the separator list and the item list.
   */
  public List _getChildren() {
    List children = new ArrayList();
        
  	if (_objLabelText != null) 
      children.add(_objLabelText);
  	if (_objMnemonic != null) 
      children.add(_objMnemonic);
    
  	if ((_objMenu!= null) && (_objMenu.size() > 0)) 
    	 children.add(_objMenu);
    
  	if ((_objSeparator!= null) && (_objSeparator.size() > 0)) 
    	 children.add(_objSeparator);
    
  	if ((_objMenuitem!= null) && (_objMenuitem.size() > 0)) 
    	 children.add(_objMenuitem);
    
    return children;
  }
  
 /**
  * Returns the list of elements in the order
  * they were added to this menu
  */
  public List getSequentChildren() {
    // Returns the live list itself, so a caller's changes alter this menu's read order directly.
    return this._sequentChildren;
  }
  
  /**
   * Method get_TagName
   * 
   * @return String
   */
  public String get_TagName()
    //-- String
  {
    // An instance method that returns the static tag, so marshal names the element through it.
    return _tagName;
  } //-- String get_TagName() 
  
  /**
   * All three lists and the read-order list are created here, so the size, iterate and add calls
   * never meet a null list; label text and mnemonic start out null.
   */
  public Menu()
  {
    _objMenu         = new ArrayList();
    _objSeparator    = new ArrayList();
    _objMenuitem     = new ArrayList();

    _sequentChildren = new LinkedList();
       
    return ;
  } //-- Menu()

  /**
   * Class objects are filled lazily by classForName the first time validate needs them, and are
   * then reused as the expected type in each ElementError.
   */
  static Class labelTextClass;

  static Class menuClass;

  static Class separatorClass;

  static Class menuitemClass;


  
  /**
   * Loads a class by name, turning a missing class into NoClassDefFoundError
   */
  static Class classForName (final String className) {
    // Resolved with Class.forName through this class's loader.
    try {
        return Class.forName(className);
    } catch (final ClassNotFoundException ex) {
        // ClassNotFoundException is wrapped as an unchecked NoClassDefFoundError that keeps the
        // cause, so the lookups inside validate need no try block.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }
}
