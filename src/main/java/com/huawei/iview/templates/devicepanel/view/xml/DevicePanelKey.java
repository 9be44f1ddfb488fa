/*
 * Maps a device-panel-key element, which holds an optional Description and an ordered list of
 * KeyStroke children, to an object and back. Setters and add methods link each child to this
 * object as its parent. marshal writes the description, then every non-null key stroke in list
 * order, each preceded by its comments. unmarshal(Element) appends key strokes in document order,
 * and validate requires at least one key stroke.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DevicePanelKey
  extends XmlObject
{
  public static String _tagName = "device-panel-key";
  protected Description _objDescription;
  /**
   * Ordered KeyStroke list; marshal and validate cast each entry to KeyStroke and skip nulls, so
   * only KeyStroke objects or nulls belong here.
   */
  protected ArrayList _objKeyStroke = new ArrayList();
  static Class keyStrokeClass;
  
  public String getDescriptionText()
  {
    if (this._objDescription == null) {
      return null;
    }
    return this._objDescription.getText();
  }
  
  public void setDescriptionText(String str)
  {
    if (str == null)
    {
      this._objDescription = null;
      return;
    }
    if (this._objDescription == null) {
      this._objDescription = new Description();
    }
    this._objDescription.setText(str);
    this._objDescription._setParent(this);
  }
  
  public Description getDescription()
  {
    return this._objDescription;
  }
  
  public void setDescription(Description objDescription)
  {
    this._objDescription = objDescription;
    if (objDescription == null) {
      return;
    }
    objDescription._setParent(this);
  }
  
  /**
   * Returns a new array copy, so editing it does not change the stored list.
   */
  public KeyStroke[] getKeyStroke()
  {
    return (KeyStroke[])this._objKeyStroke.toArray(new KeyStroke[0]);
  }
  
  /**
   * Null or empty clears the list in place; otherwise the list is replaced by a copy of the array,
   * so later edits to the caller's array are not seen. Null entries are kept but get no parent.
   */
  public void setKeyStroke(KeyStroke[] KeyStrokeArray)
  {
    if ((KeyStrokeArray == null) || (KeyStrokeArray.length == 0)) {
      this._objKeyStroke.clear();
    } else {
      this._objKeyStroke = new ArrayList(Arrays.asList(KeyStrokeArray));
      for (int i = 0; i < KeyStrokeArray.length; i++) {
        if (KeyStrokeArray[i] != null) {
          KeyStrokeArray[i]._setParent(this);
        }
      }
    }
  }
  
  public KeyStroke getKeyStroke(int index)
  {
    return (KeyStroke)this._objKeyStroke.get(index);
  }
  
  /**
   * Passing null removes the entry at index and shifts later key strokes down by one, instead of
   * storing null.
   */
  public void setKeyStroke(int index, KeyStroke KeyStroke)
  {
    if (KeyStroke == null) {
      removeKeyStroke(index);
    } else {
      this._objKeyStroke.set(index, KeyStroke);
      KeyStroke._setParent(this);
    }
  }
  
  public int getKeyStrokeCount()
  {
    return this._objKeyStroke.size();
  }
  
  public boolean isNoKeyStroke()
  {
    return this._objKeyStroke.size() == 0;
  }
  
  /**
   * Read-only view of the live list, so it reflects later adds and removes.
   */
  public List getKeyStrokeList()
  {
    return Collections.unmodifiableList(this._objKeyStroke);
  }
  
  public boolean addKeyStroke(KeyStroke KeyStroke)
  {
    if (KeyStroke == null) {
      return false;
    }
    KeyStroke._setParent(this);
    return this._objKeyStroke.add(KeyStroke);
  }
  
  /**
   * Gives a parent to every XmlObject in the collection, then appends all items, nulls included;
   * the result is that of ArrayList.addAll, true when the collection was non-empty.
   */
  public boolean addKeyStroke(Collection KeyStrokeArray)
  {
    if (KeyStrokeArray == null) {
      return false;
    }
    Iterator iter = KeyStrokeArray.iterator();
    while (iter.hasNext())
    {
      Object obj = iter.next();
      if ((obj != null) && ((obj instanceof XmlObject))) {
        ((XmlObject)obj)._setParent(this);
      }
    }
    return this._objKeyStroke.addAll(KeyStrokeArray);
  }
  
  public KeyStroke removeKeyStroke(int index)
  {
    return (KeyStroke)this._objKeyStroke.remove(index);
  }
  
  /**
   * Matches by equals and removes only the first occurrence.
   */
  public boolean removeKeyStroke(KeyStroke KeyStroke)
  {
    return this._objKeyStroke.remove(KeyStroke);
  }
  
  public void clearKeyStrokeList()
  {
    this._objKeyStroke.clear();
  }
  
  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (this._objDescription != null)
    {
      element.addComment(this._objDescription._marshalCommentList());
      element.addContent(this._objDescription.marshal());
    }
    Iterator iter = this._objKeyStroke.iterator();
    while (iter.hasNext())
    {
      KeyStroke obj = (KeyStroke)iter.next();
      if (obj != null)
      {
        element.addComment(obj._marshalCommentList());
        element.addContent(obj.marshal());
      }
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }
  
  /**
   * Comments before a child go to that child and trailing comments become bottom comments, as in
   * DevicePanel. Every key-stroke element is appended, so three in the source give a count of
   * three in the same order.
   */
  public static DevicePanelKey unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }
    DevicePanelKey _this = new DevicePanelKey();
    List<Comment> comments = null;
    Iterator iter = element.getChildObjects().iterator();
    Object obj;
    while (iter.hasNext())
    {
      obj = iter.next();
      if ((obj instanceof Comment))
      {
        if (comments == null) {
          comments = new ArrayList(2);
        }
        comments.add((Comment)obj);
      }
      else if ((obj instanceof Element))
      {
        Element elem = (Element)obj;
        String name = elem.getName();
        if (name.equals(Description._tagName))
        {
          Description member = Description.unmarshal(elem);
          _this.setDescription(member);
          member._unmarshalCommentList(comments);
        }
        if (name.equals(KeyStroke._tagName))
        {
          KeyStroke member = KeyStroke.unmarshal(elem);
          _this.addKeyStroke(member);
          member._unmarshalCommentList(comments);
        }
        comments = null;
      }
    }
    _this._unmarshalBottomCommentList(comments);
    return _this;
  }
  
  /**
   * An empty list is an error naming the KeyStroke class, since at least one key stroke is
   * required; otherwise each non-null key stroke is validated in order, stopping at the first
   * error when failFast is set. Returns null when no errors were found.
   */
  public ErrorList validate(boolean failFast)
  {
    ErrorList ve = new ErrorList();
    if (this._objDescription != null)
    {
      ve.add(this._objDescription.validate(failFast));
      if ((failFast) && (ve.size() > 0)) {
        return ve;
      }
    }
    if (this._objKeyStroke.size() == 0)
    {
      ve.add(new ElementError(this, 
        keyStrokeClass == null ? 
        keyStrokeClass = loadClass("com.huawei.iview.templates.devicepanel.view.xml.KeyStroke") : 
        keyStrokeClass));
      if (failFast) {
        return ve;
      }
    }
    else
    {
      Iterator iter = this._objKeyStroke.iterator();
      while (iter.hasNext())
      {
        KeyStroke obj = (KeyStroke)iter.next();
        if (obj != null)
        {
          ve.add(obj.validate(failFast));
          if ((failFast) && (ve.size() > 0)) {
            return ve;
          }
        }
      }
    }
    return ve.size() == 0 ? null : ve;
  }
  
  public List _getChildren()
  {
    List children = new ArrayList();
    if (this._objDescription != null) {
      children.add(this._objDescription);
    }
    // The key-stroke list itself is added as one entry, not element by element.
    if ((this._objKeyStroke != null) && (this._objKeyStroke.size() > 0)) {
      children.add(this._objKeyStroke);
    }
    return children;
  }
  
  public String get_TagName()
  {
    return _tagName;
  }
  
  /**
   * Used by validate to fill the keyStrokeClass cache; a missing class becomes
   * NoClassDefFoundError.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
